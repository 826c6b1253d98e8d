/*
 * Updates a project that already has local package info by downloading only the sub-packages whose
 * md5 differs from the local record, and then the entry html, checking every file by md5 before
 * handing control back to the ResourceFlow through process() or error(). process() fills the
 * shared list of pending file names and starts one asynchronous download per sub-package. Each
 * finished download calls itemPkgDownloadFinish, which removes its name from that list. The caller
 * that removes the last name either fails the flow or moves on to downloadHtml. A project with no
 * recorded local package info skips this step.
 */
package com.obdatix.offline.flow.resource;

import android.text.TextUtils;

import com.obdatix.offline.OfflineConfigManager;
import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.download.IDownLoader;
import com.obdatix.offline.info.OffPkgInfo;
import com.obdatix.offline.info.OfflineModuleInfo;
import com.obdatix.offline.info.OfflineProjectInfo;
import com.obdatix.offline.info.ReportLog;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.utils.Md5Utils;
import com.obdatix.offline.utils.OfflinePackageUtil;
import com.obdatix.offline.utils.UrlParamsUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 下载流程，下载分包及当前版本html文件
 */
public class DownloadSubFlow implements ResourceFlow.IFlow {

    public static final String TAG = "DownloadF";
    public final ResourceFlow mResourceFlow;

    /**
     * 下载离线包信息
     */
    public OfflineProjectInfo downloadPkgInfo;
    /**
     * Local package info for the project; needUpgrade compares each remote module against its
     * sub-package map.
     */
    public OffPkgInfo curPkgInfo;

    /**
     * 离线包名
     */
    public String projectName;

    /**
     * 下载目的文件夹
     */
    public String destPath;

    /**
     * 需要下载的子包文件名
     */
    public List<String> downloadFileNames;

    /**
     * 需要下载的子包
     */
    public List<OfflineModuleInfo> needDownloadPkg;

    /**
     * Set by any sub-package that ends in failure, possibly on a downloader thread; volatile so
     * whichever thread finishes last reads the latest value.
     */
    public volatile boolean hasResDownloadFailed;
    public final IDownLoader downLoader;

    public DownloadSubFlow(ResourceFlow resourceFlow) {
        mResourceFlow = resourceFlow;
        downLoader = OfflineWebManager.getInstance().getDownLoader();
    }

    @Override
    public void process() {
        // The package info must be non-null here, since its name is read right away.
        downloadPkgInfo = mResourceFlow.getPackageInfo();
        projectName = downloadPkgInfo.name;
        //该离线包为第一次下载，当前流程不处理，直接跳过
        curPkgInfo = OfflineConfigManager.getCurOffPkgInfo(projectName);
        if (null == curPkgInfo) {
            mResourceFlow.process();
            return;
        }

        List<OfflineModuleInfo> allSubPackage = downloadPkgInfo.fileList;

        //需要下载的分包文件名 根据异步线程实时更新，下载文件数量不多，可直接使用synchronizedList包装
        downloadFileNames = Collections.synchronizedList(new ArrayList<String>());
        needDownloadPkg = Collections.synchronizedList(new ArrayList<OfflineModuleInfo>());
        for (OfflineModuleInfo moduleInfo : allSubPackage) {
            if (DownloadSubFlow.needUpgrade(curPkgInfo, moduleInfo)) {
                // The names list is the completion counter: itemPkgDownloadFinish removes one
                // entry per finished module, and the step ends when it becomes empty.
                downloadFileNames.add(moduleInfo.getDownloadFileName());
                needDownloadPkg.add(moduleInfo);
            }
        }
        // Must be set before any download starts, because both downloadSubPkg and downloadHtml
        // pass it to the downloader as the target folder.
        destPath = OfflinePackageUtil.getSubPkgDownloadPath(projectName);

        // Called once before any download, so the reporting object can mark the start of this
        // step; the sub-package success report later reads getDownloadStartTime from it.
        mResourceFlow.getReportParams().downloadStart();

        //如果没有需要下载的分包文件
        if (needDownloadPkg.isEmpty()) {
            //对htmlmd5判断,若一致，直接跳过，若不一致，重新下载
            File existHtmlFile = new File(OfflinePackageUtil.getCurPkgPath(projectName) + File.separator
                    + downloadPkgInfo.getEntryName());
            // The html is checked in the current package folder. If its md5 equals entryMd5, the
            // whole step ends with nothing to download. A null entryMd5 never matches, so the html
            // is then fetched.
            if (existHtmlFile.exists()) {
                String downloadHtmlMd5 = Md5Utils.getFileMD5String(existHtmlFile);
                if (null != downloadPkgInfo.entryMd5 && downloadPkgInfo.entryMd5.equals(downloadHtmlMd5)) {
                    mResourceFlow.getReportParams().downloadResult(true, projectName + "离线包没有要下载的分包和html, 版本:" + downloadPkgInfo.version);
                    mResourceFlow.process();
                    return;
                }
            }
            // downloadHtml ends the step itself by calling process() or error(), so nothing more
            // happens here.
            downloadHtml();
            OfflineWebLog.i(TAG, projectName + "离线包没有要下载的分包, 版本:" + downloadPkgInfo.version);
            return;
        }

        // The names list is filled completely before this loop. A sub-package that is already
        // valid finishes synchronously, and it cannot empty the list early while later modules are
        // still unstarted.
        for (OfflineModuleInfo moduleInfo : needDownloadPkg) {
            downloadSubPkg(moduleInfo);
        }
    }

    private void downloadSubPkg(final OfflineModuleInfo subPkg) {
        final String fileName = subPkg.getDownloadFileName();

        // Looks in the download folder, so an archive left from an earlier run with the right md5
        // is reused without a network request.
        File file = OfflinePackageUtil.getSubPkgDownloadFile(projectName, fileName);
        //如果分包存在，校验md5，校验成功，直接跳过
        if (file.exists()) {
            String md5 = Md5Utils.getFileMD5String(file);
            if (!TextUtils.isEmpty(md5) && md5.equals(subPkg.md5)) {
                OfflineWebLog.i(TAG, fileName + "已经下载过无需下载");
                itemPkgDownloadFinish(fileName, true);
                return;
            }
            // A mismatched file is deleted so that the downloader starts from scratch; the delete
            // result is only logged.
            OfflineWebLog.i(TAG, fileName + "已经下载过，但md5不一致，删除重新下载" + ", 是否删除:" + file.delete());
        }

        OfflineWebLog.d(TAG, "开始下载分包：" + fileName);
        // The same callback instance is passed again on retry, so retryTimes persists across
        // attempts. Each sub-package gets at most two attempts, and a failure or an md5 mismatch
        // both use up the single retry. Example: the first attempt fails, so retryTimes becomes 1;
        // the second attempt has a bad md5, so the module finishes with false.
        downLoader.download(subPkg.target, destPath, fileName, new IDownLoader.DownloadCallback() {
            public int retryTimes = 0;

            @Override
            public void success(File file, boolean isBreakFileContinue) {
                String md5String = Md5Utils.getFileMD5String(file);
                // An empty md5, for example when the file cannot be read, is treated as a
                // mismatch.
                if (!TextUtils.isEmpty(md5String) && md5String.equals(subPkg.md5)) {
                    itemPkgDownloadFinish(fileName, true);
                    OfflineWebLog.report(new ReportLog("DownloadSuccess").appendProjectName(projectName)
                            .appendUrl(subPkg.target).appendLevel(2)
                            .appendDuration(System.currentTimeMillis() - mResourceFlow.getReportParams().getDownloadStartTime()));
                }
                //md5值不对，直接删除，然后重新下载一次
                else {
                    // The length is read before the delete so the log still shows the size of the
                    // bad file.
                    long length = file.length();
                    boolean delete = file.delete();
                    if (retryTimes == 0) {
                        retryTimes = 1;
                        OfflineWebLog.e(TAG, fileName + "分包md5异常，重新下载。删除：" + delete + " 大小：" + length + " md5:" + md5String);
                        downLoader.download(subPkg.target, destPath, fileName, this);
                    } else {
                        itemPkgDownloadFinish(fileName, false);
                        OfflineWebLog.report(new ReportLog("DownloadFailure").appendProjectName(projectName)
                                .appendUrl(subPkg.target).appendMsg(fileName + "分包md5异常，结束更新。删除：" + delete + " 大小：" + length + " md5:" + md5String)
                                .appendLevel(0));
                    }
                }
            }

            /**
             * 下载进度
             */
            @Override
            public void onDownloading(long fileSize, int downloadSize) {
            }

            @Override
            public void fail(Throwable e) {
                if (retryTimes == 0) {
                    retryTimes = 1;
                    downLoader.download(subPkg.target, destPath, fileName, this);
                    OfflineWebLog.e(TAG, fileName + "分包下载失败，重新下载：" + e.getMessage());
                } else {
                    itemPkgDownloadFinish(fileName, false);
                    OfflineWebLog.report(new ReportLog("DownloadFailure").appendProjectName(projectName)
                            .appendUrl(subPkg.target).appendMsg(fileName + "分包下载失败：" + e.getMessage())
                            .appendLevel(0));
                }
            }
        });
    }

    /**
     * Called exactly once per pending file name, whether it succeeded, failed or was already on
     * disk.
     */
    private void itemPkgDownloadFinish(String fileName, boolean isSuccess) {
        if (!isSuccess) {
            // The flag is set before the name is removed, so the thread that empties the list
            // already sees this failure.
            hasResDownloadFailed = true;
            OfflineWebLog.e(TAG, fileName + "分包下载失败");
        }
        boolean allFinished;
        // The remove and the emptiness check run under one lock, so exactly one caller sees the
        // list turn empty. remove returns false for a name that is already gone, so a repeated
        // finish cannot trigger completion again. Example: with [a, b], finishing a gives true &&
        // false; finishing b gives true && true, so allFinished is true.
        synchronized (downloadFileNames) {
            allFinished = downloadFileNames.remove(fileName) && downloadFileNames.isEmpty();
        }
        if (allFinished) {
            if (hasResDownloadFailed) {
                mResourceFlow.getReportParams().downloadResult(false, "离线包分包下载失败");
                mResourceFlow.error(new RuntimeException(projectName + "离线包分包下载失败，结束更新流程"));
            } else {
                OfflineWebLog.i(TAG, "所有分包下载成功");
                // The full list of updated modules is handed to the ResourceFlow so a later step
                // can unzip them.
                mResourceFlow.setUpgradePkgNameList(needDownloadPkg);
                downloadHtml();
            }
        }
    }

    private void downloadHtml() {
        final String url = downloadPkgInfo.entry;
        // Requires a non-empty online url; otherwise the flow ends with an error and no download
        // is attempted.
        if (TextUtils.isEmpty(url) || !UrlParamsUtils.isOnlineUrl(url)) {
            mResourceFlow.getReportParams().downloadResult(false, "html下载路径异常：" + url);
            mResourceFlow.error(new RuntimeException("html下载路径异常：" + url));
            OfflineWebLog.report(new ReportLog("DownloadFailure").appendProjectName(projectName)
                    .appendUrl(url).appendMsg("html下载路径异常").appendLevel(0));
            return;
        }
        final String entryName = downloadPkgInfo.getEntryName();
        // Unlike the check in process(), this one looks in the download folder, where a previous
        // run may already have placed a matching html.
        File htmlFile = OfflinePackageUtil.getSubPkgDownloadFile(projectName, entryName);
        if (htmlFile.exists()) {
            String htmlMd5 = Md5Utils.getFileMD5String(htmlFile);
            if (null != downloadPkgInfo.entryMd5 && downloadPkgInfo.entryMd5.equals(htmlMd5)) {
                mResourceFlow.getReportParams().downloadResult(true, "已下载html：" + url);
                mResourceFlow.process();
                return;
            }
        }
        OfflineWebLog.i(TAG, "开始下载html：" + url);

        // The html gets no retry: a single failure or md5 mismatch ends the flow with an error.
        downLoader.download(url, destPath, entryName, new IDownLoader.DownloadCallback() {
            @Override
            public void success(File file, boolean isBreakFileContinue) {
                OfflineWebLog.i(TAG, entryName + "下载完成");
                String md5String = Md5Utils.getFileMD5String(file);
                // A null entryMd5 never equals a computed md5, so the download then counts as a
                // failure.
                if (!TextUtils.isEmpty(md5String) && md5String.equals(downloadPkgInfo.entryMd5)) {
                    mResourceFlow.getReportParams().downloadResult(true, projectName + "离线包所有资源下载完成" + downloadPkgInfo.version);
                    mResourceFlow.process();
                    OfflineWebLog.report(new ReportLog("DownloadSuccess").appendProjectName(projectName)
                            .appendUrl(url).appendLevel(2)
                            .appendDuration(mResourceFlow.getReportParams().getDownloadTime()));
                } else {
                    String msg = "html文件MD5异常，configMd5:" + downloadPkgInfo.entryMd5 + " downloadFileMd5:" + md5String;
                    mResourceFlow.getReportParams().downloadResult(false, msg);
                    mResourceFlow.error(new RuntimeException(msg));
                    OfflineWebLog.report(new ReportLog("DownloadFailure").appendProjectName(projectName)
                            .appendUrl(url).appendMsg(msg).appendLevel(0));
                }
            }

            @Override
            public void fail(Throwable e) {
                mResourceFlow.getReportParams().downloadResult(false, e.getMessage());
                mResourceFlow.error(e);
                OfflineWebLog.report(new ReportLog("DownloadFailure").appendProjectName(projectName)
                        .appendUrl(url).appendMsg("html下载失败：" + e.getMessage())
                        .appendLevel(0));
            }

            @Override
            public void onDownloading(long fileSize, int downloadSize) {
            }
        });
    }

    /**
     * Returns true when there is no local info, no local sub-package map, no local entry under the
     * module name, or a different md5. Example: local map {a: x} and remote a with md5 y gives
     * true; remote a with md5 x gives false.
     */
    public static boolean needUpgrade(OffPkgInfo offPkgInfo, OfflineModuleInfo needUpdateModuleInfo) {
        //如果本地不存在离线包，需要升级
        if (null == offPkgInfo) {
            OfflineWebLog.i(TAG, "本地不存在离线包，需要升级");
            return true;
        }
        //本地离线包分包信息为空，需要下载
        Map<String, OfflineModuleInfo> localPkgMap = offPkgInfo.subPkgMd5Map;
        if (null == localPkgMap) {
            OfflineWebLog.i(TAG, "本地不存在该分包" + needUpdateModuleInfo.name + "，需要下载");
            return true;
        }
        OfflineModuleInfo localModuleInfo = localPkgMap.get(needUpdateModuleInfo.name);
        //本地分包为空，或者本地和远端md5不一致，需要升级
        if (null == localModuleInfo || !localModuleInfo.md5.equals(needUpdateModuleInfo.md5)) {
            OfflineWebLog.i(TAG, needUpdateModuleInfo.name + "本地和远端md5不一致，需要更新");
            return true;
        }
        OfflineWebLog.i(TAG, needUpdateModuleInfo.name + "不需要更新");
        return false;
    }
}
