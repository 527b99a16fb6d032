/*
 * Callback that receives the horizontal and vertical drag distances for a view drag.
 */
package com.pelvaro.netpda.view.img.photoview;

public interface OnViewDragListener {
    void onDrag(float dx, float dy);
}
