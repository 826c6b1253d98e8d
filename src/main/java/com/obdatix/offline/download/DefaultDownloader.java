/*
 * Default downloader that hands each download to a new FileDownLoadHelper and relays its progress,
 * completion and failure to the caller's callback.
 */
package com.obdatix.offline.download;

import java.io.File;

public class DefaultDownloader implements IDownLoader {

    /**
     * 使用FileDownLoadHelper下载
     */
    private void doDownloadByHelper(String requestUrl, String phoneCachePath, String zipName, DownloadCallback callback) {
        // A fresh helper per call, so separate downloads share no helper instance.
        FileDownLoadHelper fileDownLoadHelper = new FileDownLoadHelper();

        fileDownLoadHelper.download(requestUrl, phoneCachePath, zipName, new FileDownLoadHelper.OnHttpGetFileListener() {

            @Override
            public void onDownloading(long recordeBytes, int downloadPercent) {
                // Each relay drops the event when the callback is null.
                if (null != callback) {
                    callback.onDownloading(recordeBytes, downloadPercent);
                }
            }

            @Override
            public void onDownloaded(File file) {
                if (null != callback) {
                    // Downloads through this path always report false as the second argument.
                    callback.success(file, false);
                }
            }

            @Override
            public void fail(Throwable e) {
                if (null != callback) {
                    callback.fail(e);
                }
            }
        });
    }


    @Override
    public void download(String requestUrl, String zipFilePath, String zipName, DownloadCallback callback) {
        // zipFilePath is passed through as the helper's cache directory path.
        doDownloadByHelper(requestUrl, zipFilePath, zipName, callback);
    }

}
