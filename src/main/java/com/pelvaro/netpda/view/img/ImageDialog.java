/*
 * Full-screen black dialog for browsing a list of image URIs. A PicGallery fills the screen with
 * one ImageView per URI, a counter at the top shows position/total, and tapping any image closes
 * the dialog. Pictures are loaded by the caller's ImageLoader, and without one the pages stay
 * empty. setIndex works before or after show, because the value is stored and onCreate applies it
 * once the gallery exists.
 */
package com.pelvaro.netpda.view.img;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvaro.netpda.view.PicGallery;

import java.util.List;

/**
 * 大图浏览对话框: 左右滑动翻看图片, 点击图片关闭; 图片由 ImageLoader 加载
 */
public class ImageDialog extends Dialog {

    /**
     * Callback that fills an ImageView from a URI; the dialog never loads images itself.
     */
    public interface ImageLoader {
        void displayImage(ImageView iv, String uri);
    }

    private List<String> urls;
    private ImageLoader imageLoader;
    /**
     * Starting position, applied when onCreate builds the gallery.
     */
    private int index;
    private PicGallery gallery;
    private TextView tvIndex;

    public ImageDialog(Context context, List<String> urls) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.urls = urls;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /** 打开时显示的图片位置 */
    public void setIndex(int index) {
        this.index = index;
        // Before onCreate the gallery is null, so only the stored index is kept.
        if (gallery != null) {
            gallery.setSelection(index);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout layout = new FrameLayout(getContext());
        layout.setBackgroundColor(Color.BLACK);
        gallery = new PicGallery(getContext());
        gallery.setAdapter(new ImageAdapter());
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows a one-based counter: position 2 of 10 images displays 3/10.
                tvIndex.setText((position + 1) + "/" + urls.size());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
            }
        });
        layout.addView(gallery, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The counter must exist before the first selection event reaches the listener above; it
        // is created before setSelection is called below.
        tvIndex = new TextView(getContext());
        tvIndex.setTextColor(Color.WHITE);
        layout.addView(tvIndex, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(layout);
        gallery.setSelection(index);
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list shows no pages.
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Object getItem(int position) {
            return urls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A passed-in view is reused, and a new ImageView is made only otherwise; the loader
            // runs every time, so a reused view shows the new position's image.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(getContext());
                imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            if (imageLoader != null) {
                imageLoader.displayImage(imageView, urls.get(position));
            }
            return imageView;
        }
    }
}
