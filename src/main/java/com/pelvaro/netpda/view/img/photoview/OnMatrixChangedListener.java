/*
 * Callback that receives the displayed rectangle whenever the image matrix changes.
 */
package com.pelvaro.netpda.view.img.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {
    void onMatrixChanged(RectF rect);
}
