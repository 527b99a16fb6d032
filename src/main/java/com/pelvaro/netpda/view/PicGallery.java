/*
 * Gallery that turns every fling into a single-step page change.
 */
package com.pelvaro.netpda.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 图片浏览用的 Gallery: 一次滑动只翻一页
 */
public class PicGallery extends Gallery {

    public PicGallery(Context context) {
        super(context);
    }

    public PicGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PicGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 按方向键翻页, 避免快速滑动跳过多张
        if (e1 != null && e2 != null && e2.getX() < e1.getX()) {
            // A leftward swipe (end x smaller than start x) moves to the next item, and any other
            // fling, including one with a missing event, moves back one; returning true consumes
            // the fling so Gallery's own momentum scroll never runs.
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        } else {
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        }
        return true;
    }
}
