package app.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 图片加载入口：getLoader().displayXxx(...)，由 Universal Image Loader 完成加载与缓存（内存 + 磁盘）。
 * 圆角半径与边距的单位为 px。
 */
public class ImageLoaderProvider {

    private static final int DEFAULT_CORNER_DP = 4;

    private static final ImageLoaderProvider LOADER = new ImageLoaderProvider();

    private static final BitmapDisplayer CIRCLE_DISPLAYER = (bitmap, imageAware, loadedFrom) -> {
        View view = imageAware.getWrappedView();
        if (view == null) {
            return;
        }
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
        drawable.setCircular(true);
        imageAware.setImageDrawable(drawable);
    };

    public static ImageLoaderProvider getLoader() {
        return LOADER;
    }

    private static ImageLoader loader(Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return imageLoader;
    }

    private static DisplayImageOptions.Builder options() {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
    }

    private static ImageLoadingListener listener(final ImageLoadCallback callback) {
        if (callback == null) {
            return null;
        }
        return new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.onResourceReady(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Throwable cause = failReason.getCause();
                callback.onLoadFailed(cause instanceof Exception ? (Exception) cause : new Exception(String.valueOf(failReason.getType()), cause));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                callback.onDisplayCanceled();
            }
        };
    }

    public void displayImage(ImageView imageView, String url) {
        displayImage(imageView, url, null);
    }

    public void displayImage(ImageView imageView, String url, ImageLoadCallback callback) {
        loader(imageView.getContext()).displayImage(url, imageView, options().build(), listener(callback));
    }

    public void displayCircleImage(ImageView imageView, String url) {
        loader(imageView.getContext()).displayImage(url, imageView, options().displayer(CIRCLE_DISPLAYER).build());
    }

    public void displayCircleResource(ImageView imageView, int resId) {
        displayCircleImage(imageView, "drawable://" + resId);
    }

    public void displayRoundCornersImage(ImageView imageView, String url) {
        int radius = (int) (DEFAULT_CORNER_DP * imageView.getResources().getDisplayMetrics().density);
        displayRoundCornersImage(imageView, url, radius, 0);
    }

    public void displayRoundCornersImage(ImageView imageView, String url, int radius, int margin) {
        loader(imageView.getContext()).displayImage(url, imageView,
                options().displayer(new RoundedBitmapDisplayer(radius, margin)).build());
    }

    public void displayRoundCornersImage(ImageView imageView, String url, int radius, int placeholder, int margin) {
        loader(imageView.getContext()).displayImage(url, imageView,
                options().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
                        .displayer(new RoundedBitmapDisplayer(radius, margin)).build());
    }

    public void displayRoundCornersImage(ImageView imageView, String url, int radius, ImageLoadCallback callback) {
        loader(imageView.getContext()).displayImage(url, imageView,
                options().displayer(new RoundedBitmapDisplayer(radius)).build(), listener(callback));
    }

    /**
     * 只下载进缓存，不显示。
     */
    public void cacheOnly(Context context, String url) {
        preLoadImage(context, url, null);
    }

    public void preLoadImage(Context context, String url, ImageLoadCallback callback) {
        loader(context).loadImage(url, options().build(), listener(callback));
    }

    public void clearDiskCache(Context context) {
        loader(context).clearDiskCache();
    }
}
