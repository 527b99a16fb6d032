/*
 * Callback for taps on the photo, given the view and coordinates.
 */
package com.pelvaro.netpda.view.img.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView imageView, float x, float y);
}
