/*
 * Callback reporting each scale change with its factor and focal point.
 */
package com.pelvaro.netpda.view.img.photoview;

public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
