/*
 * Full-screen page view for the image gallery, sized from ShowImagesActivity's static screen
 * dimensions and scaled to fit centred.
 */
package com.pelvaro.netpda.view;

import android.content.Context;
import android.widget.Gallery;
import android.widget.ImageView;

import com.pelvaro.netpda.activity.fragment.busi.problem.ShowImagesActivity;

/**
 * 图片浏览(PicGallery)中的一页: 铺满屏幕, 按比例居中显示
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context) {
        super(context);
        // A size of 0 or less falls back to MATCH_PARENT.
        int width = ShowImagesActivity.screenWidth > 0 ? ShowImagesActivity.screenWidth : Gallery.LayoutParams.MATCH_PARENT;
        int height = ShowImagesActivity.screenHeight > 0 ? ShowImagesActivity.screenHeight : Gallery.LayoutParams.MATCH_PARENT;
        setLayoutParams(new Gallery.LayoutParams(width, height));
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }
}
