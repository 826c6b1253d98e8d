/*
 * Installs offline packages bundled in the app's assets, once per app version code. init checks a
 * per-version processed mark, finds the config JSON in the asset folder and reads it with parse.
 * For each project flagged as internal, it compares the bundled version with the current, pending
 * and legacy cached versions. A legacy copy that is already new enough is adopted in place by
 * renaming folders and entry files. Other packages are copied out by copyInternalPkg and extracted
 * by unzipInternalPkg. The static flag isInternalPkgProcess marks work in progress, and
 * unzipFailed holds back the processed mark so that a failed extraction is retried on a later
 * init.
 */
package com.obdatix.offline;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.offline.info.OffPkgInfo;
import com.obdatix.offline.info.OfflineConfigResp;
import com.obdatix.offline.info.OfflineProjectInfo;
import com.obdatix.offline.info.OfflineUpdateInfo;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.resource.CurOffPkgManager;
import com.obdatix.offline.resource.NewOffPkgManager;
import com.obdatix.offline.utils.OfflineFileUtils;
import com.obdatix.offline.utils.OfflineGsonUtils;
import com.obdatix.offline.utils.OfflinePackageUtil;
import com.obdatix.offline.utils.OfflineStringUtils;
import com.obdatix.offline.utils.ReplaceResUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class InternalPkgManager {

    /**
     * Base name of the bundled config asset; init prepends the optional prefix, so a prefix a_
     * looks for a_offweb_config.json.
     */
    public static final String CONFIG_FILE = "offweb_config.json";

    /**
     * Set to true once init passes the dedup check, and reset on each path out of init after that,
     * including the exception path.
     */
    public static volatile boolean isInternalPkgProcess = false;

    /**
     * Set by unzipInternalPkg when extraction throws; init clears it at the start and skips the
     * processed mark when it is set, so the bundles are tried again on a later init.
     */
    private static volatile boolean unzipFailed = false;

    /**
     * Version code 0 is used when no switch params are supplied, so in that case the per-version
     * dedup keys on 0.
     */
    public static void init(Context context, String assetPath, String offPkgConfigFilePre, String offPkgOriginProjectName, OfflineParams offlineParams) {
        int curVersionCode = 0;
        if (offlineParams != null && offlineParams.getSwitchParams() != null) {
            curVersionCode = offlineParams.getSwitchParams().getVersionCode();
        }
        //按版本号防重
        if (OfflinePackageUtil.hasProcessInternalPkg(curVersionCode)) {
            OfflineWebLog.d("InternalPkgManager", curVersionCode + "版本内置离线包已经处理过");
            return;
        }
        // The asset listing is searched for this exact name; when a prefix is set, the unprefixed
        // name is not looked for.
        String configFileName = CONFIG_FILE;
        if (!TextUtils.isEmpty(offPkgConfigFilePre)) {
            //配置文件名前缀
            configFileName = offPkgConfigFilePre + CONFIG_FILE;
        }
        try {
            isInternalPkgProcess = true;
            unzipFailed = false;
            // A null folder means the asset root: the empty string makes list() enumerate
            // top-level assets and keeps configPath unprefixed.
            if (assetPath == null) {
                assetPath = "";
            }

            String[] list = context.getAssets().list(assetPath);
            // An empty or missing asset folder still counts as processed, so later inits for this
            // version code return early without listing assets again.
            if (list == null || list.length == 0) {
                isInternalPkgProcess = false;
                OfflinePackageUtil.markInternalPkgProcessStatus(curVersionCode);
                return;
            }
            boolean exist = false;
            for (String fileName : list) {
                if (configFileName.equals(fileName)) {
                    exist = true;
                    break;
                }
            }
            // A folder without the config file is likewise marked as processed for this version
            // code.
            if (!exist) {
                isInternalPkgProcess = false;
                OfflinePackageUtil.markInternalPkgProcessStatus(curVersionCode);
                OfflineWebLog.i("InternalPkgManager", "内置包不存在" + configFileName);
                return;
            }
            OfflineWebLog.i("InternalPkgManager", "开始处理内置包逻辑");
            String configPath = configFileName;
            if (!TextUtils.isEmpty(assetPath)) {
                configPath = assetPath + File.separator + configFileName;
            }
            // parse returns null on read errors; in that case no project is handled and the
            // version stays unmarked, so the next init tries again.
            OfflineConfigResp configResp = parse(context, configPath);
            if (configResp != null) {
                List<OfflineUpdateInfo> upgradeConfigs = configResp.upgradeConfigs;
                if (upgradeConfigs != null && !upgradeConfigs.isEmpty()) {
                    for (OfflineUpdateInfo upgradeConfig : upgradeConfigs) {
                        OfflineProjectInfo project = upgradeConfig.project;
                        // Only projects with isInternalToApp are installed; any other projects in
                        // the same config are ignored here.
                        if (project != null && project.isInternalToApp) {
                            String projectName = project.getProjectName();
                            int version = upgradeConfig.version;
                            //1.对比本地版本号缓存
                            OffPkgInfo curConfig = OfflineConfigManager.getCurOffPkgInfo(projectName);
                            // The active version wins if it is not older than the bundled one:
                            // current 5 against bundled 5 skips, while current 4 goes on.
                            if (curConfig != null && curConfig.versionCode >= version) {
                                OfflineWebLog.i("InternalPkgManager", projectName + "当前版本不小于内置包版本，跳过内置离线包解析，当前版本：" + curConfig.versionCode + "  内置包版本：" + version);
                                continue;
                            }
                            //2.对比待替换的新版本
                            OffPkgInfo newConfig = OfflineConfigManager.getNewOffPkgInfo(projectName);
                            // A downloaded version that is still waiting to be swapped in also
                            // wins if it is not older than the bundle.
                            if (newConfig != null && newConfig.versionCode >= version) {
                                OfflineWebLog.i("InternalPkgManager", projectName + "-跳过内置离线包解析，待替换的新版本：" + newConfig.versionCode + "  内置包版本：" + version);
                                continue;
                            }
                            int oldCacheVersion;
                            //3.acm 转 内置包
                            if (!TextUtils.isEmpty(offPkgOriginProjectName)) {
                                oldCacheVersion = OfflinePackageUtil.getOldCacheCurOffVersion(offPkgOriginProjectName);
                            } else {
                                oldCacheVersion = OfflinePackageUtil.getOldCacheCurOffVersion(projectName);
                            }
                            String htmlName = project.getEntryName();
                            // Adopting the legacy copy needs a positive cached version at least as
                            // high as the bundled one and a non-empty entry name; otherwise the
                            // zip in the assets is copied out. For example, cached 7, bundled 6
                            // and entry a.html adopts the copy in place.
                            if (oldCacheVersion > 0 && oldCacheVersion >= version && !TextUtils.isEmpty(htmlName)) {
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("从acm配置离线包的版本更新到此版本,");
                                stringBuilder.append("projectName:");
                                stringBuilder.append(projectName);
                                // Errors while renaming are ignored, so the adoption still goes on
                                // and registers the bundled config.
                                try {
                                    // 离线包名和内置包名称不一样的情况，需要改名，才能使用acm配置的离线包生效
                                    if (!TextUtils.isEmpty(offPkgOriginProjectName) && !offPkgOriginProjectName.equals(projectName)) {
                                        stringBuilder.append("  项目名称不一样，需要重命名，旧名称：");
                                        stringBuilder.append(offPkgOriginProjectName);
                                        stringBuilder.append(" 新名称：");
                                        stringBuilder.append(projectName);
                                        String offlineRootPath = OfflinePackageUtil.getResDir();
                                        File oldName = new File(offlineRootPath, offPkgOriginProjectName);
                                        File newName = new File(offlineRootPath, projectName);
                                        // The folder is renamed only when the old folder exists as
                                        // a directory and the target name is free, so an existing
                                        // project folder is never overwritten.
                                        if (oldName.exists() && oldName.isDirectory() && !newName.exists()) {
                                            boolean rename = oldName.renameTo(newName);
                                            stringBuilder.append("  重命名完成，结果：");
                                            stringBuilder.append(rename);
                                        }
                                    }
                                } catch (Exception ignore) {

                                }
                                String offPkgHtmlPath = OfflinePackageUtil.getCurHtmlPath(projectName, htmlName);
                                //原acm配置下发升级到内置包上
                                stringBuilder.append(" 内置包版本:");
                                stringBuilder.append(version);
                                stringBuilder.append(" 本地生效版本：");
                                stringBuilder.append(oldCacheVersion);
                                File offPkgHtml = new File(offPkgHtmlPath);
                                // If the configured entry file is missing, the legacy index.html
                                // is renamed to that entry name so the adopted files open where
                                // the config points; if the entry already exists, nothing is
                                // renamed.
                                if (!offPkgHtml.exists()) {
                                    File curIndex = new File(OfflinePackageUtil.getCurHtmlPath(projectName, "index.html"));
                                    if (curIndex.exists()) {
                                        boolean rename = OfflineFileUtils.rename(curIndex, htmlName);
                                        stringBuilder.append(" 离线包index.html替换成内置包配置的html文件：");
                                        stringBuilder.append(rename);
                                    } else {
                                        stringBuilder.append(" 离线包index.html不存在");
                                    }
                                } else {
                                    stringBuilder.append(" 离线包entry已存在");
                                    stringBuilder.append(htmlName);
                                }

                                //4.acm转内置包标识，预置包处理
                                CurOffPkgManager.getInstance().replaceNewConfig(OffPkgInfo.trans(upgradeConfig));
                                if (!TextUtils.isEmpty(offPkgOriginProjectName)) {
                                    OfflinePackageUtil.removeCacheCurOffVersion(offPkgOriginProjectName);
                                } else {
                                    OfflinePackageUtil.removeCacheCurOffVersion(projectName);
                                }
                                OfflineWebLog.i("InternalPkgManager", stringBuilder.toString());
                                // The zip copy is skipped because the files already on disk are
                                // used.
                                continue;
                            }
                            //5.复制内置包解析
                            copyInternalPkg(context, upgradeConfig, project, version, assetPath, offPkgConfigFilePre);
                            OfflinePackageUtil.removeCacheCurOffVersion(projectName);
                        }
                    }
                }
                //标识处理完成
                if (!unzipFailed) {
                    // The mark is written only when no extraction threw; a copy from assets that
                    // failed does not set unzipFailed, so it still counts as processed.
                    OfflinePackageUtil.markInternalPkgProcessStatus(curVersionCode);
                }
            }
            isInternalPkgProcess = false;
        } catch (Exception e) {
            // Any exception, such as an IOException from listing assets, leaves the version
            // unmarked so that the next init retries.
            isInternalPkgProcess = false;
            OfflineWebLog.e("InternalPkgManager", "内置包处理异常：" + e.getMessage());
        }
    }

    /**
     * Reads the asset line by line as UTF-8 and maps the joined text to OfflineConfigResp with
     * Gson; dropping line breaks is harmless for JSON outside strings. Returns null when the asset
     * cannot be opened or read.
     */
    public static OfflineConfigResp parse(Context context, String path) {
        OfflineConfigResp config = null;
        InputStream isr = null;
        InputStreamReader ir = null;
        BufferedReader br = null;
        try {
            isr = context.getAssets().open(path);
            ir = new InputStreamReader(isr, "UTF-8");
            br = new BufferedReader(ir);
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
            br.close();
            ir.close();
            config = OfflineGsonUtils.fromJson(stringBuilder.toString(), OfflineConfigResp.class);
        } catch (IOException e) {
            e.printStackTrace();
            OfflineWebLog.e("InternalPkgManager", e.getMessage());
        } finally {
            // Closing again in finally covers the read-error path; closing a reader that is
            // already closed does nothing for these JDK readers.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ir != null) {
                try {
                    ir.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return config;
    }

    /**
     * Copies the bundled zip to <project dir>/<version>.zip and hands it to unzipInternalPkg. The
     * asset name is folder + prefix + projectName + .zip, so folder off, prefix a_ and project
     * shop give off/a_shop.zip. Returns early, with only a log, when the project name is empty,
     * the asset is missing or the copy fails.
     */
    public static void copyInternalPkg(Context context, OfflineUpdateInfo offUpdateConfig, OfflineProjectInfo project, int version, String assetPath, String offPkgConfigFilePre) {
        //1.复制
        String projectName = project.getProjectName();
        if (TextUtils.isEmpty(projectName)) {
            return;
        }
        String projectPath = OfflinePackageUtil.getBisDir(projectName);
        String zipPath = projectPath + File.separator + version + ".zip";
        String filePath = "";
        if (!TextUtils.isEmpty(assetPath)) {
            filePath = assetPath + File.separator;
        }
        if (!TextUtils.isEmpty(offPkgConfigFilePre)) {
            filePath = filePath + offPkgConfigFilePre + projectName + ".zip";
        } else {
            filePath = filePath + projectName + ".zip";
        }
        InputStream internalPkgInputStream = openAssetInputStream(context, filePath);
        // openAssetInputStream returns null instead of throwing when the asset is absent.
        if (internalPkgInputStream == null) {
            OfflineWebLog.e("InternalPkgManager", "内置包解析失败");
            return;
        }
        boolean b = OfflineFileUtils.copyFile(internalPkgInputStream, zipPath);
        if (!b) {
            OfflineWebLog.e("InternalPkgManager", "内置包拷贝失败");
            return;
        }
        //2.解析
        unzipInternalPkg(offUpdateConfig, project, version, zipPath);

    }

    /**
     * Extracts into a temp folder first and only then replaces the new folder with it, so an
     * extraction that throws leaves any existing new folder untouched.
     */
    public static void unzipInternalPkg(OfflineUpdateInfo offUpdateConfig, OfflineProjectInfo project, int version, String zipFilePath) {
        String projectName = project.getProjectName();
        try {
            String projectPath = OfflinePackageUtil.getBisDir(projectName);
            String tempPath = OfflineStringUtils.appendUnsafeString(projectPath, File.separator, "temp");
            String newPath = OfflineStringUtils.appendUnsafeString(projectPath, File.separator, "new");
            File tempFile = new File(tempPath);
            File filePath = new File(newPath);
            // 如果有temp，删除
            OfflineFileUtils.deleteDir(tempFile);
            OfflineFileUtils.unzipFile(zipFilePath, tempPath);
            //删除new
            OfflineFileUtils.deleteDir(filePath);
            //rename to new
            OfflineFileUtils.rename(tempFile, "new");
            //删除压缩包
            OfflineFileUtils.deleteFile(new File(zipFilePath));
            String projectTempPath = OfflinePackageUtil.getBisDir(projectName);
            File sourceFile = new File(projectTempPath);
            // replaceOrMark decides whether the extracted files can take effect now; if they can,
            // the config becomes current at once, otherwise it is cached as pending with the true
            // flag.
            if (ReplaceResUtils.replaceOrMark(projectName, sourceFile)) {
                //替换成功，直接使用内置包配置
                CurOffPkgManager.getInstance().replaceNewConfig(OffPkgInfo.trans(offUpdateConfig));
                OfflineWebLog.i("InternalPkgManager", "内置包解析生效成功," + "projectName:" + projectName + "  version:" + version);
            } else {
                NewOffPkgManager.getInstance().cacheNewOffConfig(offUpdateConfig, true);
                OfflineWebLog.i("InternalPkgManager", "内置包解析成功，待生效," + "projectName:" + projectName + "  version:" + version);
            }
        } catch (Exception e) {
            // A failure sets unzipFailed, so init leaves this app version unmarked and the bundles
            // are retried later.
            e.printStackTrace();
            unzipFailed = true;
            OfflineWebLog.e("InternalPkgManager", "projectName:" + projectName + "  version:" + version + " \n" + e.getMessage());
        }
    }

    /**
     * Returns null rather than throwing when the asset cannot be opened.
     */
    public static InputStream openAssetInputStream(Context mContext, String assetsZipPath) {
        InputStream assetsPreZipIS = null;
        try {
            assetsPreZipIS = mContext.getAssets().open(assetsZipPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assetsPreZipIS;
    }

    public static boolean isInternalPkgProcess() {
        return isInternalPkgProcess;
    }
}
