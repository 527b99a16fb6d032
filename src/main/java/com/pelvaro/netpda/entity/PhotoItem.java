/*
 * Pairs a file path with a bitmap held through a SoftReference, so the collector may drop the
 * image under memory pressure while the path remains.
 */
package com.pelvaro.netpda.entity;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;

public class PhotoItem {
    private String filePath; //文件的路径
    private SoftReference<Bitmap> pic;//软连接方式

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Bitmap getPic() {
        // Returns null both when no picture was set and when the reference was cleared.
        return pic == null ? null : pic.get();
    }

    public void setPic(Bitmap pic) {
        this.pic = new SoftReference<Bitmap>(pic);
    }

    @Override
    public String toString() {
        return "PhotoItem [filePath=" + filePath + "]";
    }
}
