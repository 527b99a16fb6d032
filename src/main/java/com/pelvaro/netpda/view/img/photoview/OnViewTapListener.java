/*
 * Callback for taps on the view, given the view and tap coordinates.
 */
package com.pelvaro.netpda.view.img.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
