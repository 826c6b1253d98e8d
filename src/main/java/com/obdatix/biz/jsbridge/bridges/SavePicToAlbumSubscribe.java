/*
 * Downloads an image through Glide when page script asks, draws it into a bitmap, writes it into
 * the device picture collection and answers the script with a boolean result. onCall parses the
 * payload, and saveImage shows a loading indicator and starts a preload. The Glide listener then
 * either reports a network failure or hands a bitmap and a timestamped file name to save2Album.
 * save2Album writes a file copy under the pictures directory, then inserts a MediaStore entry, and
 * only that insert decides the reported result. The url field is shared state read by
 * uploadErrorLog, so each reported error carries the source being saved.
 */
package com.obdatix.biz.jsbridge.bridges;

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
import com.quanovan.mobile.qpm.QPM;
import com.quanovan.mobile.qpm.bean.BridgeLogBean;
import com.quanovan.mobile.qpm.bean.PayloadBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.HttpException;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.quanovan.bridge_annotation.JsBridge;

/**
 * js主动调用原生保存图片到相册能力
 *
 */
@JsBridge(name = "saveImageToPhotosAlbum")
public class SavePicToAlbumSubscribe extends JsSubscriber {
    /**
     * Overwritten first with the raw params in onCall and then with the image URL in saveImage.
     * Logs from parse failures therefore show the JSON, while later logs show the address.
     */
    public String url = "";//记录当前保存的图片地址，方便上传js错误时跟踪错误地址

    /**
     * Follows the first cause of each nested GlideException until it reaches a non-Glide cause, or
     * a Glide exception with no causes, and returns that. Null input returns null. Example:
     * Glide(causes=[Glide(causes=[SocketTimeoutException])]) yields the SocketTimeoutException,
     * which uploadNetErrorLog then labels socket_timeout.
     */
    private Throwable getException(GlideException exception) {
        try {
            if (exception == null) {
                return exception;
            }
            List<Throwable> throwables = exception.getCauses();
            if (throwables == null || throwables.isEmpty()) {
                return exception;
            } else {
                if (throwables.get(0) instanceof GlideException) {
                    return getException((GlideException) throwables.get(0));
                } else {
                    return throwables.get(0);
                }
            }
        } catch (Exception e) {
            uploadErrorLog("获取错误信息时出错：" + exception.getMessage(), "jsBridgeException");
        }
        return null;
    }

    private void toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a bridge-log payload tagged with this bridge's function name and the given type
     * label, and appends the current url field to the message before sending it to the QPM probe.
     */
    private void uploadErrorLog(String errorMsg, String type) {
        try {
            PayloadBean bean = new PayloadBean();
            bean.setEventType("27");
            bean.setType(type);
            BridgeLogBean bridgeLogBean = new BridgeLogBean();
            bridgeLogBean.setFnName("saveImageToPhotosAlbum");
            bridgeLogBean.setExtra(errorMsg + "，数据源：" + url);
            bean.setBridgeLogBean(bridgeLogBean);
            QPM.getJsBridgeProbe().probe(bean);
        } catch (Exception e) {
            // 此处吞了异常，用于保护js错误上传步骤
        }
    }


    /**
     * 上传js服务异常信息
     */
    private void uploadNetErrorLog(Throwable throwable, String url) {
        try {
            PayloadBean bean = new PayloadBean();
            bean.setEventType("27");
            // The label is chosen by exception class: SocketTimeoutException gives socket_timeout,
            // ConnectException gives connect_error, retrofit HttpException gives service_error,
            // and anything else gives other_net_error.
            if (throwable instanceof SocketTimeoutException) {
                bean.setType("socket_timeout");
            } else if (throwable instanceof ConnectException) {
                bean.setType("connect_error");
            } else if (throwable instanceof HttpException) {
                bean.setType("service_error");
            } else {
                bean.setType("other_net_error");
            }
            BridgeLogBean bridgeLogBean = new BridgeLogBean();
            bridgeLogBean.setFnName("saveImageToPhotosAlbum");
            bridgeLogBean.setExtra("错误信息：" + throwable.getMessage() + ",url：" + url);
            bean.setBridgeLogBean(bridgeLogBean);
            QPM.getJsBridgeProbe().probe(bean);
        } catch (Exception e) {
            // 此处吞了异常，用于保护js错误上传步骤
        }
    }

    @Override
    public void onCall(String params, CallBackFunction callBackFunction) {
        // The raw params are recorded before parsing, so a parse failure is logged with the
        // payload that caused it.
        url = params;
        try {
            ImageBean bean = JsBridgeConstant.gson.fromJson(params, ImageBean.class);
            // A parse failure, or a null bean, throws into the catch below, which logs the error
            // and answers false to the script.
            saveImage(bean.getImageUrl(), callBackFunction);
        } catch (Exception e) {
            uploadErrorLog("错误信息：" + e.getMessage(), "jsBridgeException");
            if (callBackFunction != null) {
                callBackFunction.onCallBack(responseMessage(false));
            }
        }
    }

    /**
     * 用于将保存的图片显示在相册中
     *
     * @param context          上下文
     * @param bitmap           要保存的图片
     * @param fileName         文件名字
     * @param isPng            是否是png
     * @param callBackFunction js回调方法
     */
    public void save2Album(Context context, Bitmap bitmap, String fileName, boolean isPng, CallBackFunction callBackFunction) {
        // The encoder and the MIME type are picked together from isPng. Both formats are written
        // at quality 90.
        Bitmap.CompressFormat format;
        String type;
        if (isPng) {
            format = Bitmap.CompressFormat.PNG;
            type = "image/png";
        } else {
            format = Bitmap.CompressFormat.JPEG;
            type = "image/jpeg";
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, type);
        File file;
        // On Android 10 and later, the MediaStore entry is placed through RELATIVE_PATH and the
        // file copy goes to the app-specific pictures directory. Older versions set the DATA
        // column to an absolute path in the public pictures directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //android 10.0 适配
            file = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath() + "/" + fileName);
        }
        // The file copy is written straight away if the directory exists, or after mkdir succeeds.
        // If mkdir returns false, no file copy is made and the MediaStore step still runs.
        if (file.exists()) {
            File saveFile = new File(file + "/" + fileName);
            try (FileOutputStream outputStream = new FileOutputStream(saveFile)) {
                bitmap.compress(format, 90, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (file.mkdir()) {
                File saveFile = new File(file + "/" + fileName);
                try (FileOutputStream outputStream = new FileOutputStream(saveFile)) {
                    bitmap.compress(format, 90, outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    uploadErrorLog("写入到相册出错：" + e.getMessage(), "save_to_album_fail");
                }
            }
        }
        // Only the MediaStore write below sets this flag; the file copy above has no effect on the
        // result sent to script.
        boolean saved = false;
        try {
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, type);//指定格式
            // insert returns the new content URI, or null when no entry could be created, which
            // the else branch reports as an empty path.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (uri != null) {
                try (OutputStream os = context.getContentResolver().openOutputStream(uri)) {
                    if (os != null) {
                        bitmap.compress(format, 90, os);
                        os.flush();
                        os.close();
                        saved = true;
                        toast("保存成功");
                    }
                } catch (Exception e) {
                    // Removes the partly written entry so a failed write leaves no empty item in
                    // the gallery, then rethrows to the outer catch, which shows a toast and logs
                    // the error.
                    context.getContentResolver().delete(uri, null, null);
                    throw e;
                }
            } else {
                toast("保存失败");
                uploadErrorLog("存储路径为空", "save_to_album_fail");
            }
        } catch (Exception e) {
            toast("保存失败");
            uploadErrorLog("添加文件出错：" + e.getMessage(), "save_to_album_fail");
        }
        // The script gets its reply here with the saved flag, after both the file write and the
        // MediaStore write have been attempted.
        if (callBackFunction != null) {
            callBackFunction.onCallBack(responseMessage(saved));
        }
    }


    /**
     * 网络获取图片保存到相册
     */
    public void saveImage(final String data, final CallBackFunction callBackFunction) {
        // Narrows the logged source from the whole JSON payload to just the image address.
        url = data;
        // The loading indicator is dismissed in both listener callbacks, whether the download
        // fails or succeeds.
        showLoading("下载中");
        // preload() runs the request with no view target, so all follow-up work happens in this
        // listener.
        Glide.with(context).load(data).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).addListener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The nested Glide cause is unwrapped first, so the network log is labelled by its
                // root cause.
                uploadNetErrorLog(getException(e), data);
                toast("保存失败");
                dismissLoading();
                // On failure the reply is sent here; on success it comes from save2Album.
                callBackFunction.onCallBack(responseMessage(false));
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                dismissLoading();
                Bitmap bitmap;
                // The bitmap takes the drawable's own pixel size; for example, a 1080x1920
                // drawable gives a 1080x1920 bitmap.
                int w = resource.getIntrinsicWidth();
                int h = resource.getIntrinsicHeight();
                // Drawables that are not opaque get ARGB_8888 to keep alpha. Opaque ones use
                // RGB_565, which needs 2 bytes per pixel instead of 4.
                Bitmap.Config config = resource.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                bitmap = Bitmap.createBitmap(w, h, config);
                Canvas canvas = new Canvas(bitmap);
                resource.setBounds(0, 0, w, h);
                resource.draw(canvas);
                if (bitmap != null) {
                    try {
                        // The format is chosen only by whether the URL string ends with "png". For
                        // example, ".../a.png" gives PNG, while ".../a.png?x=1" gives JPEG.
                        boolean isPng = data.endsWith("png");
                        // The name is "qts_" plus a 14-digit timestamp at one-second resolution,
                        // so two saves in the same second produce the same name.
                        String name = "qts_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + (isPng ? ".png" : ".jpg");
                        save2Album(context, bitmap, name, isPng, callBackFunction);
                    } catch (Exception e) {
                        toast("保存失败");
                        uploadErrorLog("保存图片到相册出错：" + e.getMessage(), "save_to_album_fail");
                        e.printStackTrace();
                    }
                } else {
                    toast("保存失败");
                    uploadErrorLog("图片为空", "jsBridgeException");
                }
                return false;
            }
        }).preload();

    }
}
