/*
 * Downloads an APK over HTTP, reports its progress to a caller-supplied Handler, and opens the
 * system installer for a downloaded file. downloadAppX either reuses an existing local file or
 * enqueues an OkHttp request, and the asynchronous callback streams the body to disk. Each state
 * change is wrapped in a DownloadProgress and posted as a Message whose what field holds the state
 * code. installApp resolves the APK from the download directory by file name and builds a URI that
 * suits the platform version. A URL-keyed map separately holds QtsNotification objects for callers
 * that track per-download notifications.
 */
package com.quavalio.company.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.quavalio.component.user.model.DownloadProgress;
import com.quavalio.company.lib.utils.download.QtsNotification;
import com.obdatix.common.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadApp {

    public static final String TAG = "DownloadApp";
    public Context mContext;
    public Handler mHandler;
    public final OkHttpClient okHttpClient;
    public int mNotifyNum = 0;//通知当前的数目
    /**
     * Keyed by download URL, so adding a second notification for the same URL replaces the first.
     */
    public Map<String, QtsNotification> mNotifyQueue = new HashMap(); //通知的存储
    /**
     * Compared with the size of an existing local file in downloadAppX; when they are equal, the
     * download is skipped and the installer opens directly.
     */
    public long length = -1;//APP 大小

    public DownloadApp(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        this.okHttpClient = new OkHttpClient();
    }

    public static DownloadApp instance;

    /**
     * Lazily created; later calls return the first instance and ignore the context and handler
     * passed to them.
     */
    public static DownloadApp getInstance(Context context, Handler handler) {
        if (instance == null) {
            instance = new DownloadApp(context, handler);
        }
        return instance;
    }

    private void sendMessage(int state, Object object) {
        Message message = new Message();
        message.what = state;
        message.obj = object;
        // Every state message, including each progress update, reaches the handler one second
        // after it is posted.
        mHandler.sendMessageDelayed(message, 1000);
    }

    private void sendProgressMessage(int state, String appName, File localFile, int progress, int statusInStore, Context context) {
        DownloadProgress downloadProgress = new DownloadProgress(appName, localFile, progress, statusInStore, context);
        sendMessage(state, downloadProgress);
    }

    /**
     * 普通请求更新
     *
     * @param updateUrl        下载地址
     * @param localFile        本地的file文件
     * @param statusInStore    状态
     */
    public void downloadAppX(String updateUrl, final File localFile, final int statusInStore) {
        // The file name is the text after the last slash, so ".../files/app.apk" gives "app.apk";
        // with no slash, lastIndexOf returns -1 and the whole URL is used.
        int index = updateUrl.lastIndexOf('/');
        final String appfilename = updateUrl.substring(index + 1);//xxx.apk
        if (localFile != null && localFile.exists()) {    //文件存在
            /*获取本次大小*/
            if (length == localFile.length()) {//说明下载的是最新的一个
                installApp(appfilename);
                return;
            } else {
                // A stale or partial file of a different size is removed so the new download
                // starts from an empty file.
                localFile.delete();
            }
        }
        try {
            Request okRequest = new Request.Builder()
                    .url(updateUrl).build();
            // enqueue returns at once, and the callbacks run on an OkHttp worker thread, which is
            // why results go through the Handler instead of touching the UI.
            okHttpClient.newCall(okRequest).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // 21: 下载失败
                    sendProgressMessage(21, appfilename, null, 0, statusInStore, mContext);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = response.body().byteStream();
                        // A non-2xx status is thrown into the catch below, so it is reported and
                        // cleaned up in the same way as a stream failure.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // contentLength is -1 when the server sends no length, and the ternary
                        // below then keeps the progress at 0.
                        long total = response.body().contentLength();
                        fos = new FileOutputStream(localFile);
                        long sum = 0;
                        // 22: 开始下载
                        sendProgressMessage(22, appfilename, null, 0, statusInStore, mContext);
                        int prePro = 0;
                        int curPro = 0;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Percentage of the bytes written so far; for example, 250 of 1000
                            // bytes gives 25, and the long multiplication avoids int overflow on
                            // large files.
                            curPro = total > 0 ? (int) (sum * 100 / total) : 0;
                            String x = sum + ".." + total + ".." + curPro;
                            // A progress message is sent only when the value has risen by 3 or
                            // more points since the last one, which limits how many messages are
                            // queued.
                            if (curPro - prePro > 2) {
                                prePro = curPro;
                                // 20: 下载进度
                                sendProgressMessage(20, appfilename, null, curPro, statusInStore, mContext);
                            }
                        }
                        fos.flush();
                        // 23: 下载完成
                        sendProgressMessage(23, appfilename, null, 100, statusInStore, mContext);
                    } catch (Exception e) {
                        // 出错时删除未完成的文件并发送下载失败消息
                        if (localFile != null) {
                            localFile.delete();
                        }
                        // 21: 下载失败
                        sendProgressMessage(21, appfilename, null, 0, statusInStore, mContext);
                    } finally {
                        // The two streams are closed in separate try blocks, so a failure to close
                        // one still lets the other close.
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setmContext(Context context) {
        this.mContext = context;
    }

    /**
     * 跳转到安装应用界面
     */
    public void installApp(String appfilename) {
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // The APK is looked up by name in the download directory, so localFile has to live there
        // for this install path to find it.
        File apkfile = new File(FileUtil.getDownloadFileDir(mContext) + File.separator + appfilename);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(QUtils.getContext(), ProviderUtil.getFileProviderName(QUtils.getContext()), apkfile);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            data = Uri.fromFile(apkfile);
        }
        installIntent.setDataAndType(data, "application/vnd.android.package-archive");
        // Needed because mContext may not be an Activity.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(installIntent);
    }

    /**
     * 添加下载通知
     */
    public QtsNotification addDownload(int id, String url) {
        // Null or empty URLs are rejected, so they never become map keys.
        if (url == null || url.equals("")) return null;

        QtsNotification QtsNotification = new QtsNotification(mContext, id, url);
        mNotifyQueue.put(url, QtsNotification);
        return QtsNotification;
    }

    /**
     * 删除下载通知
     */
    public boolean delDownload(String url) {
        if (url == null) return false;

        // Returns true even when no notification was stored under this URL.
        mNotifyQueue.remove(url);
        return true;
    }

    /**
     * 查找下载通知
     */
    public QtsNotification getDownload(String url) {
        if (url == null || url.equals("")) return null;

        return mNotifyQueue.get(url);
    }
}
