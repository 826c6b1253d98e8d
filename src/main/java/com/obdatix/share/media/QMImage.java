/*
 * Holds one image to share, built only from a URL; no setter exists, so for every instance the
 * bitmap, bytes and file getters return null and getResId returns 0.
 */
package com.obdatix.share.media;

import android.graphics.Bitmap;

import java.io.File;

/**
 * 分享用的图片；由网址给出，位图、字节、文件与资源来源未设置时为空
 */
public class QMImage {
    private Bitmap bitmap;
    private byte[] imgBytes;
    private File imgFile;
    private int resId;
    private String imgUrl;

    public QMImage(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getImgBytes() {
        return imgBytes;
    }

    public File getImgFile() {
        return imgFile;
    }

    public int getResId() {
        return resId;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
