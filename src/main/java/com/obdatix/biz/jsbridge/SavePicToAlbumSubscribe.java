/*
 * Handles saveImageToPhotosAlbum. It parses imageUrl from the JSON data, loads it with Glide while
 * a loading indicator shows, draws the loaded Drawable into a Bitmap and hands that to save2Album.
 * save2Album writes the bitmap as a file into a pictures folder, then inserts a MediaStore image
 * row and writes the bitmap again through the row's content URI. The callback's reply reflects
 * only the MediaStore step, and each outcome is also shown as a success or failure toast, with
 * failures replying code -1.
 */
package com.obdatix.biz.jsbridge;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.ImageBean;
import com.obdatix.jsbridge.JsBridgeConstant;
import com.obdatix.jsbridge.handler.JsSubscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.RequestBuilder;
import com.quanovan.bridge_annotation.JsBridge;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

/**
 * 页面保存图片到相册
 * data:{
 *     "imageUrl":""
 * }
 */
@JsBridge(name = "saveImageToPhotosAlbum")
public class SavePicToAlbumSubscribe extends JsSubscriber {

    private void toast(String msg) {
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCall(String data, CallBackFunction function) {
        try {
            ImageBean imageBean = JsBridgeConstant.gson.fromJson(data, ImageBean.class);
            saveImage(imageBean.getImageUrl(), function);
        } catch (Exception e) {

        }

    }

    /**
     * Encodes bmp at quality 90, as PNG when tempIsPng is set and JPEG otherwise, with the
     * matching MIME type. function may be null, in which case only toasts report the result.
     */
    public void save2Album(Context context, Bitmap bmp, String fileName, boolean tempIsPng, CallBackFunction function) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        String mime = "image/jpeg";
        if (tempIsPng) {
            format = Bitmap.CompressFormat.PNG;
            mime = "image/png";
        }

        ContentValues values = new ContentValues();
        File folder = null;
        // From API 29 the direct copy goes to the app-specific Pictures directory, and MediaStore
        // files the row under Pictures via RELATIVE_PATH. Before that, both use the shared public
        // Pictures directory, and the row names the full file path in DATA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            folder = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {

            folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            values.put(MediaStore.MediaColumns.DATA, folder.getAbsolutePath() + "/" + fileName);
        }

        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);

        // The direct copy is written only if the folder exists or a single-level mkdir creates it.
        // IOExceptions there are printed and do not change the reply.
        if (folder.exists()) {
            File file = new File(folder + "/" + fileName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bmp.compress(format, 90, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (folder.mkdir()) {
            File file = new File(folder + "/" + fileName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bmp.compress(format, 90, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Uri uri;
        try {
            OutputStream out;
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            //插入文件(内容使用者解析)
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime);

            // insert returns the new row's content URI, or null, which is reported as failure.
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (uri != null) {
                // The bitmap is compressed again into the MediaStore stream. The finally block
                // closes the stream even if compress or flush throws, and the outer catch then
                // reports failure.
                out = context.getContentResolver().openOutputStream(uri);
                if (out != null) {
                    try {
                        bmp.compress(format, 90, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    toast("保存成功");
                    if (function != null) {
                        function.onCallBack(responseMessage());
                    }
                }
            } else {
                toast("保存失败");
                if (function != null) {
                    function.onCallBack(responseMessage(-1, "保存失败", null));
                }
            }
        } catch (Exception e) {
            toast("保存失败");
            if (function != null) {
                function.onCallBack(responseMessage(-1, "保存失败", null));
            }
        }
    }

    /**
     * 保存图片
     */
    public void saveImage(String imageUrl, CallBackFunction function) {
        // Both listener paths dismiss this indicator.
        showLoading("下载中");
        // Loads the URL with AUTOMATIC disk caching. preload at the end starts the request without
        // a view, so results arrive only through the listener.
        RequestBuilder imageRequest = Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        imageRequest.addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                toast("保存失败");
                dismissLoading();
                if (function != null) {
                    function.onCallBack(responseMessage(-1, "保存失败", null));
                }
                // Returning false lets Glide carry on with its normal failure handling.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                dismissLoading();
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();

                // Draws the drawable at its intrinsic size into a new bitmap. A drawable that is
                // not fully opaque gets ARGB_8888 to keep alpha; an opaque one gets RGB_565, at
                // half the bytes per pixel.
                Bitmap bmp = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                        drawable.getOpacity() != PixelFormat.OPAQUE
                                ? Bitmap.Config.ARGB_8888
                                : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bmp);
                drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                drawable.draw(canvas);
                if (bmp != null) {
                    try {
                        // A URL ending in png, such as .../a.png, is saved as PNG with a .png
                        // name. Anything else, including a query string after the extension, is
                        // saved as JPEG with .jpg.
                        boolean tempIsPng = imageUrl.endsWith("png");
                        String format = tempIsPng ? ".png" : ".jpg";
                        // The name is qts_ followed by the local time as yyyyMMddHHmmss and the
                        // extension, so saves within the same second share a name.
                        String fileName = "qts_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + format;
                        save2Album(context, bmp, fileName, tempIsPng, function);
                    } catch (Exception e) {
                        toast("保存失败");
                        if (function != null) {
                            function.onCallBack(responseMessage(-1, "保存失败", null));
                        }
                        e.printStackTrace();
                    }
                } else {
                    toast("保存失败");
                }

                // false lets Glide also hand the resource to the preload target as usual.
                return false;
            }
        }).preload();
    }
}
