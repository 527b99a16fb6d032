/*
 * Callback fired with the image view for taps outside the photo.
 */
package com.pelvaro.netpda.view.img.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
