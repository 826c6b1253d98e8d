package com.quavalio.company.lib.widget.webview.bridge;

import android.app.Activity;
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
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.utils.GsonUtil;
import com.quavalio.company.lib.widget.webview.BaseWebViewActivity;
import com.obdatix.common.commonpage.PageActivity;
import com.obdatix.biz.jsbridge.bean.ImageBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.quanovan.mobile.qpm.QPM;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.quanovan.mobile.qpm.LogTags;

/**
 * @desc 保存图片到相册
 */
public class SavePicToAlbumSubscribe implements Subscriber {

    public Activity activity;

    public SavePicToAlbumSubscribe(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCall(RequestMessage message, final CallBackFunction callBackFunction) {
        try {
            if (message == null || TextUtils.isEmpty(message.getParams())) {
                downloadFailed(callBackFunction);
                return;
            }
            ImageBean mImageBean = GsonUtil.GsonToBean(message.getParams(), ImageBean.class);
            saveImage(activity, mImageBean.getImageUrl(), callBackFunction);
        } catch (Exception e) {
            saveFailed(callBackFunction);
        }
    }

    /**
     * 保存到相册
     *
     * @param context
     * @param bitmap   待保存的位图
     * @param fileName 保存的文件名
     * @param isPng    储存的图片是否为无损的PNG
     */
    public void save2Album(Context context, Bitmap bitmap, String fileName, boolean isPng, CallBackFunction callBackFunction) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        String mimeType = "image/jpeg";
        if (isPng) {
            format = Bitmap.CompressFormat.PNG;
            mimeType = "image/png";
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
        File fileDir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            fileDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            fileDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            String localPath = fileDir.getAbsolutePath() + "/" + fileName;
            values.put(MediaStore.Images.ImageColumns.DATA, localPath);
        }


        if (fileDir.exists()) {
            File file = new File(fileDir + "/" + fileName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(format, 90, fos);
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (fileDir.mkdir()) {
                File file = new File(fileDir + "/" + fileName);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    bitmap.compress(format, 90, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    QPM.getCommonLogProbe().probe(LogTags.Companion.getTAG_COMMON(), 0, "saveImageToPhotosAlbum桥接：" + e.getMessage());
                }
            }
        }
        try {
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                OutputStream fos = context.getContentResolver().openOutputStream(uri);
                if (fos != null) {
                    try {
                        bitmap.compress(format, 90, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    saveSuccess(callBackFunction);
                }
            } else {
                saveFailed(callBackFunction);
            }
        } catch (Exception e) {
            saveFailed(callBackFunction);
            QPM.getCommonLogProbe().probe(LogTags.Companion.getTAG_COMMON(), 0, "saveImageToPhotosAlbum桥接：" + e.getMessage());

        }
    }


    public void saveImage(Activity context, String imageUrl, final CallBackFunction callBackFunction) {
        showLoading();
        Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                dismissLoading();
                downloadFailed(callBackFunction);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                dismissLoading();
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                Bitmap drawToBitmap = Bitmap.createBitmap(
                        width,
                        height,
                        resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(drawToBitmap);
                resource.setBounds(0, 0, width, height);
                resource.draw(canvas);
                if (drawToBitmap != null) {
                    try {
                        final boolean isPng = imageUrl.endsWith("png");
                        save2Album(context, drawToBitmap,
                                "qts_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + (isPng ? ".png" : ".jpg")
                                , isPng, callBackFunction);
                    } catch (Exception e) {
                        saveFailed(callBackFunction);
                        e.printStackTrace();
                    }
                } else {
                    downloadFailed(callBackFunction);
                }
                return false;
            }
        }).preload();
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        if (activity instanceof BaseWebViewActivity) {
            ((BaseWebViewActivity) activity).showNormalLoading("下载中");
        } else if (activity instanceof PageActivity) {
            ((PageActivity) activity).showDialogLoading("下载中");
        }
    }

    /**
     * 关闭加载框
     */
    public void dismissLoading() {
        if (activity instanceof BaseWebViewActivity) {
            ((BaseWebViewActivity) activity).dismissNormalLoading();
        } else if (activity instanceof PageActivity) {
            ((PageActivity) activity).hideDialogLoading();
        }
    }

    /**
     * 图片下载失败时回调
     */
    private void downloadFailed(CallBackFunction callBackFunction) {
        if (callBackFunction != null) {
            ResponseMessage responseMessage = new ResponseMessage();
            responseMessage.setCode(6001);
            responseMessage.setMsg("下载失败");
            callBackFunction.onCallBack(GsonUtil.GsonString(responseMessage));
        }
    }

    /**
     * 保存到相册失败时回调
     */
    private void saveFailed(CallBackFunction callBackFunction) {
        if (callBackFunction != null) {
            ResponseMessage responseMessage = new ResponseMessage();
            responseMessage.setCode(6002);
            responseMessage.setMsg("保存到相册失败");
            callBackFunction.onCallBack(GsonUtil.GsonString(responseMessage));
        }
    }

    /**
     * 保存到相册成功时回调
     */
    private void saveSuccess(CallBackFunction callBackFunction) {
        if (callBackFunction != null) {

            callBackFunction.onCallBack(GsonUtil.GsonString(new ResponseMessage()));
        }
    }


    @Override
    public String subscribe() {
        return "saveImageToPhotosAlbum";
    }
}
