/*
 * Adapts Glide to the picture selector's ImageEngine interface and supplies a single shared
 * instance through double-checked creation. Full images load at their natural size. Previews, grid
 * cells and album covers use an override with centre cropping, a half-size multiplier and a
 * placeholder drawable, so thumbnails decode smaller than their nominal size. Pause and resume are
 * no-ops, so scrolling never suspends Glide requests.
 */
package com.quavalio.company.lib.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.quavalio.company.lib.R;

import com.luck.picture.lib.engine.ImageEngine;
import com.bumptech.glide.request.RequestOptions;

/**
 * 描述: 图片加载管理
 */
public class GlideEngine implements ImageEngine {

    public static GlideEngine instance;

    /**
     * The lock is taken only while no instance exists, and the second null check stops two racing
     * callers from both creating one.
     */
    public static GlideEngine createGlideEngine() {
        if (null == instance) {
            synchronized (GlideEngine.class) {
                if (null == instance) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int width, int height) {
        // The half multiplier is applied to the override, so a 200x200 request decodes at about
        // 100x100 before centre cropping.
        RequestOptions requestOptions = new RequestOptions()
                .override(width, height)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.icon_placeholder);
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The fixed 260 override with the 0.5 multiplier loads grid cells at about 130x130 pixels.
        RequestOptions requestOptions = new RequestOptions()
                .override(260, 260)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.icon_placeholder);
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        RequestOptions requestOptions = new RequestOptions()
                .override(260, 260)
                .centerCrop()
                .sizeMultiplier(0.5f)
                .placeholder(R.drawable.icon_placeholder);
        Glide.with(context)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    @Override
    public void pauseRequests(Context context) {
    }

    @Override
    public void resumeRequests(Context context) {
    }
}
