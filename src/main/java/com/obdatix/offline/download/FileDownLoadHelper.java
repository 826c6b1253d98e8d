/*
 * Streams the response body into a sibling "<fileName>.tmp" file and only then swaps it in for the
 * target, so the target is replaced only after the whole body is on disk. Every listener callback
 * runs on the calling thread: onDownloading after each chunk when the length is known, then
 * onDownloaded, or fail for any exception along the way. On any failure the temp file is deleted,
 * and the connection is closed in every case.
 */
package com.obdatix.offline.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on the calling thread into dir/fileName, reporting progress and the result.
 */
public class FileDownLoadHelper {

    public void download(String requestUrl, String dirPath, String fileName, OnHttpGetFileListener listener) {
        HttpURLConnection connection = null;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".tmp");
        try {
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            // Only 2xx is accepted; any other code becomes an IOException so it takes the same
            // cleanup-and-fail path as a network error.
            if (code < 200 || code >= 300) {
                throw new IOException("download http code " + code + ": " + requestUrl);
            }
            // This is -1 when the server sends no length, and then no progress callbacks are made
            // at all.
            long total = connection.getContentLengthLong();
            long read = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    read += len;
                    if (listener != null && total > 0) {
                        // Multiplying before dividing, in long, keeps precision without overflow:
                        // 50000 of 200000 bytes gives 5000000 / 200000 = 25.
                        listener.onDownloading(total, (int) (read * 100 / total));
                    }
                }
            }
            // How renameTo treats an existing destination depends on the platform, so the old
            // target is removed first.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new IOException("rename failed: " + temp.getAbsolutePath());
            }
            if (listener != null) {
                listener.onDownloaded(target);
            }
        } catch (Exception e) {
            // A partial temp file never survives a failure, so the next attempt starts from an
            // empty file.
            temp.delete();
            if (listener != null) {
                listener.fail(e);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface OnHttpGetFileListener {
        /**
         * recordeBytes receives the total content length, not the bytes read so far.
         */
        void onDownloading(long recordeBytes, int downloadPercent);

        void onDownloaded(File file);

        void fail(Throwable e);
    }
}
