/*
 * Declares a download contract that saves a URL to fileDir/fileName and reports progress, the
 * saved file or a failure through a callback.
 */
package com.obdatix.offline.download;

import java.io.File;

public interface IDownLoader {

    void download(String downloadUrl, String fileDir, String fileName, DownloadCallback callback);

    interface DownloadCallback {

        void success(File file, boolean isBrokenDown);

        void fail(Throwable t);

        void onDownloading(long totalBytes, int progress);

    }
}
