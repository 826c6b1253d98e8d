/*
 * Empty default hooks for an image load's outcome, so callers override only the outcomes they
 * need.
 */
package app.common.image;

import android.graphics.Bitmap;

/**
 * 图片加载结果回调，按需覆盖。
 */
public abstract class ImageLoadCallback {

    public void onResourceReady(Bitmap resource) {
    }

    public void onLoadFailed(Exception errorDrawable) {
    }

    public void onDisplayCanceled() {
    }
}
