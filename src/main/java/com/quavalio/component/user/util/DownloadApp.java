/*
 * Downloads an app package over HTTP with OkHttp and writes it to a given file. It reports start,
 * progress, completion and failure to a Handler as DownloadProgress messages, and can launch the
 * system installer for a package in the app's files directory. getInstance hands out one shared
 * instance. A map from file name to QtsNotification lets callers register, look up and remove a
 * notification per download. Each status message reaches the handler one second after it is sent,
 * and the network callbacks run on OkHttp's own threads, so the Handler is what brings results
 * back to its looper.
 */
package com.quavalio.component.user.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.FileProvider;

import com.quavalio.company.lib.utils.ProviderUtil;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.component.user.model.DownloadProgress;
import com.quavalio.company.lib.utils.download.QtsNotification;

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
    public int mNotifyNum = 0;
    public Context mContext;
    public Handler mHandler;
    /**
     * 按文件名保存的下载通知
     */
    public Map<String, QtsNotification> mNotifyQueue = new HashMap<String, QtsNotification>();
    /** 文件大小 */
    public long length = -1;
    public final static String TAG = "DownloadApp";

    /**
     * Created once in the constructor; every download made through this instance is enqueued on
     * this client.
     */
    public final OkHttpClient okHttpClient;

    public static DownloadApp instance;

    /**
     * Creates the shared instance on the first call; later calls return it unchanged and ignore
     * their arguments, so the first Context and Handler stay in use until setmContext swaps the
     * context.
     */
    public static DownloadApp getInstance(Context mContext, Handler mHandler) {
        if (null == instance) {
            instance = new DownloadApp(mContext, mHandler);
        }
        return instance;
    }

    public DownloadApp(Context mContext, Handler mHandler) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        okHttpClient = new OkHttpClient();
    }

    /**
     * Wraps what and obj in a fresh Message and posts it 1000 ms later, so every status update,
     * including the final one, arrives at least a second after the event.
     */
    private void sendMessage(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessageDelayed(message, 1000);//延迟一秒发送
    }

    /**
     * Every caller passes null for the file, so the DownloadProgress carries only the name,
     * percentage, key and context.
     */
    private void sendProgressMessage(int type, String appfilename, File appfile, int progress, int key, Context mContext) {
        sendMessage(type, new DownloadProgress(appfilename, appfile, progress, key, mContext));
    }

    /**
     * 开启通知
     */
    public QtsNotification addDownload(int key, String value) {
        // A null or empty name gets no notification, and the caller receives null.
        if (null == value || value.equals("")) {
            return null;
        }
        QtsNotification mNotification = new QtsNotification(mContext, key, value);
        // Keyed by file name, so registering the same name again replaces the earlier
        // notification.
        mNotifyQueue.put(value, mNotification);
        return mNotification;
    }

    /**
     * 查找通知
     */
    public QtsNotification getDownload(String key) {
        if (key == null || key.equals("")) {
            return null;
        } else {
            return mNotifyQueue.get(key);
        }

    }

    /**
     * 清除通知
     */
    public boolean delDownload(String key) {
        if (key == null) {
            return false;
        }
        // Returns true for any non-null key, whether or not an entry was present.
        mNotifyQueue.remove(key);
        return true;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 下载应用
     */
    public void downloadAppX(final String url, final String appfilename, final File appfile, final int key) {
        // Takes everything after the last slash, e.g. "a/b/app.apk" gives "app.apk"; this name
        // tags every progress message and is the name installApp looks for.
        final String filePath = url.substring(url.lastIndexOf("/") + 1);
        if (appfile != null && appfile.exists()) {
            // An existing file whose size equals length counts as already downloaded and goes
            // straight to installation; any other existing file is deleted so the download starts
            // fresh.
            if (length == appfile.length()) {
                installApp(filePath);
                return;
            } else {
                appfile.delete();
            }
        }
        try {
            Request request = new Request.Builder().url(url).build();
            Call call = okHttpClient.newCall(request);
            // The request runs asynchronously: this method returns at once, and results arrive
            // only through the handler messages below.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network-level failure sends code 21 with progress 0, the same code the
                    // catch below sends for any error while writing.
                    sendProgressMessage(21, filePath, null, 0, key, mContext);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = response.body().byteStream();
                        // The body stream is opened before the status check so that the finally
                        // block closes it even for a non-2xx reply; the thrown IOException lands
                        // in the catch, which deletes the file and reports 21.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // contentLength is -1 when the server gives no length; the percentage then
                        // stays 0, and only the start and end messages go out.
                        final long total = response.body().contentLength();
                        long sum = 0;
                        // Opening the stream truncates any existing content; a null appfile throws
                        // here and ends in the catch.
                        fos = new FileOutputStream(appfile);
                        //首次传0
                        int progress = 0;
                        sendProgressMessage(22, filePath, null, 0, key, mContext);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // Integer percentage of bytes read so far, e.g. sum 150000 of total
                            // 4000000 gives 15000000 / 4000000 = 3.
                            final int progressFinal = total > 0 ? (int) (100 * sum / total) : 0;
                            String progressText = sum + ".." + total + ".." + progressFinal;
                            // Only a rise of more than two points sends code 20: from 0, 3% is
                            // sent, 5% is not (5 - 3 = 2), and 6% is. This keeps the delayed
                            // message queue from receiving one message per 2048-byte chunk.
                            if ((progressFinal - progress) > 2) {
                                sendProgressMessage(20, filePath, null, progressFinal, key, mContext);
                                progress = progressFinal;
                            }
                        }
                        fos.flush();
                        // Code 23 with 100 marks success whatever the last throttled percentage
                        // was.
                        sendProgressMessage(23, filePath, null, 100, key, mContext);
                    } catch (Exception e) {
                        // Any error mid-write removes the partial file, so a later call does not
                        // find a truncated package.
                        if (appfile != null) {
                            appfile.delete();
                        }
                        sendProgressMessage(21, filePath, null, 0, key, mContext);
                    } finally {
                        // Each stream is closed separately and close errors are swallowed, so a
                        // failing input close still lets the output close run.
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Only exceptions from building or enqueuing the request reach here, e.g.
            // Request.Builder rejecting a malformed URL; they are printed and no message is sent.
            e.printStackTrace();
        }

    }

    /**
     * 安装应用
     */
    public void installApp(String mLocalPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Looks up the package by file name inside the app's internal files directory.
        File file = new File(mContext.getFilesDir() + File.separator + mLocalPath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(QUtils.getContext(), ProviderUtil.getFileProviderName(QUtils.getContext()), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Required for starting an activity from a non-activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

}
