/*
 * Loads images into views through Glide, from one shared instance that getLoader returns. The
 * plain display methods hand each request straight to the view. The methods that take an
 * ImageLoadCallback build a bitmap request and pass it to into, whose target lets Glide set the
 * view first and then reports ready, failed or cleared to the callback. The round-corner variants
 * center-crop before rounding. The remaining methods warm the cache, fetch a bitmap without a
 * view, or clear the disk cache on a new thread.
 */
package app.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 图片加载入口：getLoader().displayXxx(...)，由 Glide 完成加载与缓存。
 * 圆角半径的单位为 px。
 */
public class ImageLoaderProvider {

    /**
     * Corner radius in dp for the round-corner call that takes only a view and a url; that call
     * converts it to px.
     */
    private static final int DEFAULT_CORNER_DP = 4;

    /**
     * Built eagerly and shared; the class has no instance fields, so one instance serves every
     * caller.
     */
    private static final ImageLoaderProvider LOADER = new ImageLoaderProvider();

    public static ImageLoaderProvider getLoader() {
        return LOADER;
    }

    /**
     * A BitmapImageViewTarget keeps Glide drawing into the view. A null callback means only the
     * view is updated.
     */
    private static void into(RequestBuilder<Bitmap> request, ImageView imageView, final ImageLoadCallback callback) {
        request.into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The super call puts the bitmap on the view before the callback sees it.
                super.onResourceReady(resource, transition);
                if (callback != null) {
                    callback.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (callback != null) {
                    // Glide's error drawable is not passed on; the callback gets a generic
                    // Exception with a fixed message.
                    callback.onLoadFailed(new Exception("image load failed"));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Glide clears a target when its request is cleared or another load goes into the
                // same view; the callback hears this as a cancel.
                super.onLoadCleared(placeholder);
                if (callback != null) {
                    callback.onDisplayCanceled();
                }
            }
        });
    }

    public void displayImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public void displayImage(ImageView imageView, String url, ImageLoadCallback callback) {
        into(Glide.with(imageView).asBitmap().load(url), imageView, callback);
    }

    public void displayCircleImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).circleCrop().into(imageView);
    }

    public void displayCircleResource(ImageView imageView, int resId) {
        Glide.with(imageView).load(resId).circleCrop().into(imageView);
    }

    public void displayRoundCornersImage(ImageView imageView, String url) {
        // Converts dp to px, and the cast truncates. At density 3.0 the radius is 4 * 3 = 12 px;
        // at 2.625 it is 10.5, which becomes 10.
        int radius = (int) (DEFAULT_CORNER_DP * imageView.getResources().getDisplayMetrics().density);
        displayRoundCornersImage(imageView, url, radius, 0);
    }

    /**
     * @param margin 圆角图片四周的留白（px），调用方都传 0
     */
    public void displayRoundCornersImage(ImageView imageView, String url, int radius, int margin) {
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped image that
        // actually fills the view.
        Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    public void displayRoundCornersImage(ImageView imageView, String url, int radius, int placeholder, int margin) {
        // The same drawable resource shows while the image loads and when it fails.
        Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    public void displayRoundCornersImage(ImageView imageView, String url, int radius, ImageLoadCallback callback) {
        // Same crop-then-round order as the other variants, but as a bitmap request so that the
        // callback receives the Bitmap.
        into(Glide.with(imageView).asBitmap().load(url).transform(new CenterCrop(), new RoundedCorners(radius)), imageView, callback);
    }

    /**
     * 只下载进缓存，不显示。
     */
    public void cacheOnly(Context context, String url) {
        Glide.with(context).load(url).preload();
    }

    public void preLoadImage(Context context, String url, final ImageLoadCallback callback) {
        // With no callback there is nothing to deliver, so the method falls back to a plain
        // preload into the cache.
        if (callback == null) {
            Glide.with(context).load(url).preload();
            return;
        }
        // A CustomTarget passes the bitmap only to the callback and shows nothing. When the target
        // is cleared, the callback hears a cancel, and after that the bitmap should not be used.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                callback.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                callback.onLoadFailed(new Exception("image load failed"));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                callback.onDisplayCanceled();
            }
        });
    }

    /**
     * Glide 要求在后台线程清理磁盘缓存。
     */
    public void clearDiskCache(Context context) {
        final Glide glide = Glide.get(context);
        // Glide.get runs on the calling thread, and only the clearing runs on the new thread. The
        // thread is not joined, so the method returns before the cache is empty.
        new Thread(glide::clearDiskCache).start();
    }
}
