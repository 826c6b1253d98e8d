/*
 * Swaps a downloaded update into a project's current offline-package directory and then switches
 * the project to the new configuration. replace disables the project, moves each changed
 * sub-package and the new entry HTML from the download directory into the current directory, then
 * installs the new config, re-enables the project and marks files as replaced. A failed move
 * deletes the whole package and throws, so the steps after the moves are skipped and the project
 * stays disabled. Clearing leftover files from the download directory is handed to the manager's
 * executor.
 */
package com.obdatix.offline.task;

import android.text.TextUtils;

import com.obdatix.offline.OfflineConfigManager;
import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.flow.resource.DownloadSubFlow;
import com.obdatix.offline.info.NewOffPkgInfo;
import com.obdatix.offline.info.OffPkgInfo;
import com.obdatix.offline.info.OfflineModuleInfo;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.resource.CurOffPkgManager;
import com.obdatix.offline.utils.Md5Utils;
import com.obdatix.offline.utils.OfflineFileUtils;
import com.obdatix.offline.utils.OfflinePackageUtil;
import com.obdatix.offline.utils.ReplaceResUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

/**
 * 子离线包替换线程
 * 主要步骤：离线包子包文件替换、entryHtml替换、切换到新配置
 */
public class ReplaceSubTask implements Runnable {

    public static final String TAG = "ReplaceSubTask";

    /**
     * Supplies the project name, entry file name and MD5, and the map of sub-packages to compare
     * against the current config.
     */
    public NewOffPkgInfo newOffPkgInfo;

    public ReplaceSubTask(NewOffPkgInfo newOffPkgInfo) {
        this.newOffPkgInfo = newOffPkgInfo;
    }

    @Override
    public void run() {
        // The boolean result is discarded here, and a RuntimeException from replace propagates out
        // of run to the executing thread.
        replace();
    }

    /**
     * @return 是否替换成功
     */
    public boolean replace() throws RuntimeException {
        String projectName = newOffPkgInfo.projectName;

        // Files of a page in use are not swapped; the caller sees false and nothing on disk or in
        // config has changed.
        if (OfflineWebManager.getInstance().getPageManager().isInUse(projectName)) {
            OfflineWebLog.d(TAG, "离线包使用中，未替换");
            return false;
        }

        //设置离线包不可用
        OfflinePackageUtil.setOffProjectEnable(projectName, false);

        //下载路径，用于删除下载目录的无关文件
        final String downloadPath = OfflinePackageUtil.getSubPkgDownloadPath(projectName);
        //离线包当前目录，用于替换更新文件
        String pkgCurPath = OfflinePackageUtil.getCurPkgPath(projectName);

        //子包替换
        OffPkgInfo curOffPkgInfo = OfflineConfigManager.getCurOffPkgInfo(projectName);
        Map<String, OfflineModuleInfo> subPkgMap = newOffPkgInfo.subPkgMd5Map;

        // Only modules that DownloadSubFlow.needUpgrade reports as changed against the current
        // config are moved; the others keep their existing files.
        for (Map.Entry<String, OfflineModuleInfo> entry : subPkgMap.entrySet()) {
            OfflineModuleInfo subInfo = entry.getValue();
            if (!DownloadSubFlow.needUpgrade(curOffPkgInfo, subInfo)) {
                OfflineWebLog.i(TAG, subInfo.name + "分包无需升级替换");
                continue;
            }
            // The source is the unzipped download for this module, while the target is the module
            // name under the current path; for example, current path "/cur/app" and module "js"
            // give "/cur/app/js".
            File tempFile = OfflinePackageUtil.getSubPkgDownloadFile(projectName, subInfo.getUnzipFileName());
            String subName = subInfo.name;

            //替换文件
            File targetFile = new File(pkgCurPath + File.separator + subName);
            try {
                // When the target is a non-empty directory, Files.move with REPLACE_EXISTING
                // fails, so the old copy is deleted first.
                if (targetFile.exists()) {
                    //删除旧文件
                    OfflineFileUtils.deleteFile(targetFile);
                }
                Files.move(tempFile.toPath(), targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                OfflineWebLog.i(TAG, subName + "分包移动替换成功");
            } catch (Exception e) {
                //替换异常，删除整个离线包
                OfflineConfigManager.cleanOffPkg(projectName);
                // The original exception's message is appended to the new message, but the
                // exception itself is not attached as the cause.
                throw new RuntimeException(subName + "分包替换异常，删除离线包" + projectName + "\n" + e.getMessage());
            }
        }

        //更新入口html文件
        String entryHtmlName = newOffPkgInfo.entryName;
        String entryHtmlPath = downloadPath + File.separator + entryHtmlName;
        File entryHtml = new File(entryHtmlPath);
        // A missing downloaded entry file is not an error. In that case the config is still
        // switched below, and the else branch only logs whether the current copy already matches
        // entryMd5.
        if (entryHtml.exists()) {
            try {
                //移除旧html
                if (curOffPkgInfo != null) {
                    // The old entry is found by the current config's entry name. When that name
                    // differs from the new one, the old file would otherwise remain; when the
                    // names match, REPLACE_EXISTING would cover it anyway. A failed delete is only
                    // logged.
                    String curEntryHtmlPath = pkgCurPath + File.separator + curOffPkgInfo.entryName;
                    File xmlFile = new File(curEntryHtmlPath);
                    if (xmlFile.exists()) {
                        if (!xmlFile.delete()) {
                            OfflineWebLog.e(TAG, "老版html删除失败");
                        } else {
                            OfflineWebLog.i(TAG, curOffPkgInfo.entryName + "删除成功");
                        }
                    }
                }
                //新html移动进当前离线包目录中
                File pkgCurDir = new File(pkgCurPath);
                Files.move(entryHtml.toPath(), new File(pkgCurDir, entryHtmlName).toPath(), StandardCopyOption.REPLACE_EXISTING);
                OfflineWebLog.i(TAG, "新版html移动成功");
            } catch (IOException e) {
                //html替换异常，删除整离线包
                OfflineConfigManager.cleanOffPkg(projectName);
                throw new RuntimeException(entryHtmlName + "移动失败，删除离线包\n" + e.getMessage());
            }
        } else {
            //再检测下是否替换过
            File curEntryHtml = new File(pkgCurPath + File.separator + entryHtmlName);
            // When entryMd5 is null, this always takes the "not found" log branch, even if a
            // current file exists.
            if (curEntryHtml.exists() && newOffPkgInfo.entryMd5 != null
                    && newOffPkgInfo.entryMd5.equals(Md5Utils.getFileMD5String(curEntryHtml))) {
                OfflineWebLog.e(TAG, "html无需替换：" + entryHtmlName);
            } else {
                OfflineWebLog.e(TAG, "本地html不存在：" + entryHtmlPath);
            }
        }

        //切换到新配置
        CurOffPkgManager.getInstance().replaceNewConfig(newOffPkgInfo);

        //设置离线包可用
        OfflinePackageUtil.setOffProjectEnable(projectName, true);

        //标记离线文件已替换
        ReplaceResUtils.markOffFileHasReplace();

        //下载目录清空，不是删除离线包
        if (OfflineWebManager.getInstance().getExecutor() != null) {
            OfflineWebManager.getInstance().getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    //清空下载目录多余文件
                    try {
                        // Failures here are only logged; by this point the replace has already
                        // counted as a success.
                        OfflineFileUtils.deleteSubFiles(new File(downloadPath));
                    } catch (Exception e) {
                        OfflineWebLog.e(TAG, downloadPath + "目录清空异常，" + e.getMessage());
                    }
                }
            });
        }
        return true;
    }

    /**
     * 子下载目录若有无关文件则进行清理
     *
     * @param pathName    下载目录
     * @param projectName 包名
     */
    private void dirtyFileClean(String pathName, String projectName) {
        // Deletes every entry in the directory whose name is not a key in the current config's
        // sub-package map. Nothing happens when the path is empty, the directory cannot be listed,
        // there is no current config, or the map is null or empty, so an empty map never wipes the
        // whole directory.
        if (!TextUtils.isEmpty(pathName)) {
            File dirFile = new File(pathName);
            File[] subFiles = dirFile.listFiles();
            OffPkgInfo offPkgInfo = CurOffPkgManager.getInstance().getCurOffPkgInfo(projectName);
            if (subFiles != null && offPkgInfo != null) {
                Map<String, OfflineModuleInfo> subPkgMd5Map = offPkgInfo.subPkgMd5Map;
                if (subPkgMd5Map != null && !subPkgMd5Map.isEmpty()) {
                    for (File subFile : subFiles) {
                        String subName = subFile.getName();
                        if (!subPkgMd5Map.containsKey(subName)) {
                            //不包含该文件，删除文件
                            OfflineFileUtils.deleteFile(subFile);
                            OfflineWebLog.i(TAG, projectName + "离线包" + offPkgInfo.versionName + "版本" + subName + "文件废弃删除");
                        }
                    }
                }
            }
        }

    }

}
