/*
 * Collects the on-disk layout and the preference-backed state of offline web packages. Paths nest
 * as offline_web under the app's internal data directory, then one folder per project. Each
 * project folder holds cur for the live package and newsub for sub-package downloads. Most
 * switches, marks and counters live in OfflineWebManager's shared preferences, while the two
 * package-configuration strings are delegated to OfflineCacheUtil. White-screen counts are stored
 * as 'version:count' strings so that a new package version restarts the count, and
 * whiteScreenCountOver is the gate OffWebRuleUtil uses before sending a page offline.
 */
package com.obdatix.offline.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.webkit.WebViewCompat;

import com.obdatix.offline.OfflineConfigManager;
import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.info.OffPkgInfo;
import com.obdatix.offline.log.OfflineWebLog;

import java.io.File;

public class OfflinePackageUtil {

    public static final String TAG = "OfflinePackageUtil";

    /**
     * Key prefixes that get the project name appended, e.g. 'off_enable_' plus 'shop' is the
     * switch key for project shop.
     */
    public static final String CUR_VERSION_PRE = "cur_version_";
    public static final String WHITE_SCREEN_VERSION_PRE = "white_screen_";
    public static final String PROJECT_ENABLE_PRE = "off_enable_";
    public static final String HAS_PROCESS_INTERNAL_PKG = "has_process_internal_pkg";

    /**
     * Defaults to false when never set.
     */
    public static boolean appendGray() {
        return OfflineWebManager.getInstance().getSharedPreferences().getBoolean("appendGray", false);
    }

    public static void cleanOffResLostMark() {
        OfflineWebManager.getInstance().getSharedPreferences().edit().remove("lostResFileProjectNames").apply();
    }

    /**
     * Clears every key in the manager's shared preferences, so all switches, marks and counters
     * kept there by this class return to their defaults.
     */
    public static void cleanOfflinePackage() {
        OfflineWebManager.getInstance().getSharedPreferences().edit().clear().apply();

    }

    /**
     * Removes the entry under this project's white-screen key, but only if it holds a non-empty
     * value.
     */
    public static void clearWhiteScreenMark(String projectName) {
        String key = keyWhiteScreen(projectName);
        String value = OfflineWebManager.getInstance().getSharedPreferences().getString(key, null);
        if (!TextUtils.isEmpty(value)) {
            OfflineWebManager.getInstance().getSharedPreferences().edit().remove(key).apply();
        }
    }

    /**
     * Global switch that reads as on when it was never written.
     */
    public static boolean enableOff() {
        boolean enable = OfflineWebManager.getInstance().getSharedPreferences().getBoolean("enableOff", true);
        if (!enable) {
            OfflineWebLog.d(TAG, "本地离线包开关关闭");
        }
        return enable;
    }

    public static String getBisDir(String projectName) {
        return getResDir() + File.separator + projectName;
    }

    public static String getChromiumVersion(Context context) {
        PackageInfo info = WebViewCompat.getCurrentWebViewPackage(context);
        if (info == null) {
            return null;
        }
        return info.versionName;
    }

    /**
     * For project 'p' and file 'index.html' this yields the internal data path followed by
     * offline_web/p/cur/index.html.
     */
    public static String getCurHtmlPath(String projectName, String htmlFileName) {
        String curResPath = getCurPkgPath(projectName);
        //当前版本正在使用的离线zip
        return curResPath + File.separator + htmlFileName;
    }

    /**
     * Returns 0 when the project has no current package info; white-screen counts are then tied to
     * version 0.
     */
    public static int getCurOffVersion(String projectName) {
        OffPkgInfo info = OfflineConfigManager.getCurOffPkgInfo(projectName);
        return info == null ? 0 : info.versionCode;
    }

    public static String getCurPkgConfig() {
        return OfflineCacheUtil.getInstance().getCurPkgConfig();
    }

    public static String getCurPkgPath(String projectName) {
        return getBisDir(projectName) + File.separator + "cur";
    }

    public static String getNewPkgConfig() {
        return OfflineCacheUtil.getInstance().getNewPkgConfig();
    }

    public static String getOffResLostProjectName() {
        return OfflineWebManager.getInstance().getSharedPreferences().getString("lostResFileProjectNames", null);
    }

    /**
     * Splits the comma list built by markOffResLost; returns null rather than an empty array when
     * nothing is marked.
     */
    public static String[] getOffResLostProjectNames() {
        String names = getOffResLostProjectName();
        if (!TextUtils.isEmpty(names)) {
            return names.split(",");
        }

        return null;
    }

    public static int getOldCacheCurOffVersion(String projectName) {
        // Reads a version kept under the cur_version_ prefix, 0 when absent;
        // removeCacheCurOffVersion deletes the same key.
        String key = CUR_VERSION_PRE + projectName;
        return OfflineWebManager.getInstance().getSharedPreferences().getInt(key, 0);
    }

    public static String getResDir() {
        return OfflineFileUtils.getInternalAppDataPath() + File.separator + "offline_web";
    }

    public static File getSubPkgDownloadFile(String projectName, String fileName) {
        String newSubResPath = getSubPkgDownloadPath(projectName);
        return new File(newSubResPath + File.separator + fileName);
    }

    public static String getSubPkgDownloadPath(String projectName) {
        return getBisDir(projectName) + File.separator + "newsub";
    }

    public static String getSubPkgUnzipPath(String projectName) {
        return getSubPkgDownloadPath(projectName) + File.separator;
    }

    /**
     * The stored value defaults to -1, so this is false until markInternalPkgProcessStatus has
     * recorded the same version code.
     */
    public static boolean hasProcessInternalPkg(int currentVersionCode) {
        int version = OfflineWebManager.getInstance().getSharedPreferences().getInt(HAS_PROCESS_INTERNAL_PKG, -1);
        return currentVersionCode == version;
    }

    /**
     * True only when the current package info names an entry file and that file exists in the
     * project's cur folder; any exception counts as no file.
     */
    public static boolean hasValidFile(String projectName) {
        try {
            OffPkgInfo curInfo = OfflineConfigManager.getCurOffPkgInfo(projectName);
            if (curInfo == null || TextUtils.isEmpty(curInfo.entryName)) {
                return false;
            }
            String curResPath = OfflinePackageUtil.getCurPkgPath(projectName);
            //当前版本正在使用的离线zip
            File file = new File(curResPath + File.separator + curInfo.entryName);
            return file.exists();
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isOffEnable(String projectName, boolean defaultBoolean) {
        String key = PROJECT_ENABLE_PRE + projectName;
        return OfflineWebManager.getInstance().getSharedPreferences().getBoolean(key, defaultBoolean);
    }

    public static String keyWhiteScreen(String projectName) {
        return WHITE_SCREEN_VERSION_PRE + projectName;
    }

    public static void markInternalPkgProcessStatus(int currentVersionCode) {
        OfflineWebManager.getInstance()
                .getSharedPreferences()
                .edit()
                .putInt(HAS_PROCESS_INTERNAL_PKG, currentVersionCode)
                .apply();
    }

    /**
     * Prepends the name to the comma list without checking for duplicates, so a project can appear
     * more than once.
     */
    public static void markOffResLost(String projectName) {
        String names = getOffResLostProjectName();
        String toAppendNames;
        if (!TextUtils.isEmpty(names)) {
            toAppendNames = projectName + "," + names;
        } else {
            toAppendNames = projectName;
        }

        OfflineWebManager.getInstance().getSharedPreferences().edit()
                .putString("lostResFileProjectNames", toAppendNames)
                .apply();
    }

    /**
     * 统计某个离线包的白屏次数
     */
    public static void offlineWhiteScreen(String projectName, String url) {
        // The counter key comes from the url, not the project; the project only supplies the
        // version. With '5:2' stored and current version 5, the entry becomes '5:3'; with version
        // 6 it restarts as '6:1'. A malformed stored value throws while parsing and is left as is.
        int version = getCurOffVersion(projectName);
        String key = keyWhiteScreen(url);
        String value = OfflineWebManager.getInstance().getSharedPreferences().getString(key, null);

        if (TextUtils.isEmpty(value)) {
            OfflineWebManager.getInstance().getSharedPreferences().edit().putString(key, version + ":" + 1).apply();
            OfflineWebLog.d(TAG, "白屏一次 url:" + url);
            return;
        }

        try {
            String[] arr = value.split(":");
            int verCodeSP = Integer.parseInt(arr[0]);
            if (version == verCodeSP) {
                int count = Integer.parseInt(arr[1]);
                count++;
                OfflineWebManager.getInstance().getSharedPreferences().edit().putString(key, version + ":" + count).apply();
                OfflineWebLog.i(TAG, "白屏" + count + "次 url:" + url);
            } else {
                OfflineWebManager.getInstance().getSharedPreferences().edit().putString(key, version + ":" + 1).apply();
                OfflineWebLog.i(TAG, "新版离线包，白屏重新累计 url:" + url);
            }
        } catch (Exception e) {
        }
    }

    public static void removeCacheCurOffVersion(String projectName) {
        String key = CUR_VERSION_PRE + projectName;
        OfflineWebManager.getInstance().getSharedPreferences().edit().remove(key).apply();
    }

    public static void removeCurPkgConfig() {
        OfflineCacheUtil.getInstance().removeCurPkgConfig();
    }

    public static void removeNewPkgConfig() {
        OfflineCacheUtil.getInstance().removeNewPkgConfig();
    }

    public static void setAppendGray(boolean appendGray) {
        OfflineWebManager.getInstance().getSharedPreferences().edit().putBoolean("appendGray", appendGray).apply();
    }

    public static void setCurPkgConfig(String json) {
        OfflineCacheUtil.getInstance().setCurPkgConfig(json);
    }

    public static void setNewPkgConfig(String json) {
        OfflineCacheUtil.getInstance().setNewPkgConfig(json);
    }

    public static void setOffEnable(boolean enable) {
        OfflineWebManager.getInstance().getSharedPreferences().edit().putBoolean("enableOff", enable).apply();
    }

    /**
     * Per-project switch read by isOffEnable; ReplaceResUtils turns it on after each successful
     * swap.
     */
    public static void setOffProjectEnable(String projectName, boolean enable) {
        String key = PROJECT_ENABLE_PRE + projectName;
        OfflineWebManager.getInstance().getSharedPreferences().edit().putBoolean(key, enable).apply();
    }

    public static int whiteScreenCount(String projectName, String url) {
        int version = getCurOffVersion(projectName);
        return whiteScreenCount(url, version);
    }

    /**
     * Three or more white screens recorded for the current version block offline use of that url.
     */
    public static boolean whiteScreenCountOver(String projectName, String url) {
        int whiteScreen = whiteScreenCount(projectName, url);

        if (whiteScreen > 2) {
            return true;
        }

        return false;
    }

    /**
     * Returns 0 when nothing is stored, when the stored version differs or when the value cannot
     * be parsed; e.g. '5:3' read with version 5 gives 3, and with version 4 gives 0.
     */
    public static int whiteScreenCount(String url, int version) {
        String value = OfflineWebManager.getInstance().getSharedPreferences().getString(keyWhiteScreen(url), null);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }

        try {
            String[] arr = value.split(":");
            int verCodeSP = Integer.parseInt(arr[0]);
            if (version == verCodeSP) {
                return Integer.parseInt(arr[1]);
            }

        } catch (Exception e) {
        }

        return 0;
    }
}
