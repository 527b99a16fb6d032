/*
 * Package-private callback contract for drag deltas, fling start points and velocities, and scale
 * factor with focal point.
 */
package com.pelvaro.netpda.view.img.photoview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
