/*
 * Callback for a single fling, given both motion events and velocities, returning a boolean.
 */
package com.pelvaro.netpda.view.img.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                    float velocityY);
}
