/*
 * Rewrites a page URL so it carries an offweb query parameter naming the offline package that
 * should serve it. A shared rule table keyed by host is filled and emptied through addPageRules,
 * removePageRules and resetPageRule, and each URL is looked up in it by its host. The normalized
 * path, plus any fragment, must equal one of that rule's paths. The matched project must then pass
 * checks on its package file, its switches and its white-screen count before addParams either
 * appends a new parameter or rebuilds the query with the existing one replaced. Every failed check
 * returns the input URL unchanged.
 */
package com.obdatix.offline.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.info.OfflineRuleConfig;
import com.obdatix.offline.info.UrlParseInfo;
import com.obdatix.offline.log.OfflineWebLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OffWebRuleUtil {

    public static final String TAG = "OffWebRuleUtil";
    public static final String OFF_WEB_KEY = "offweb";

    /**
     * Keyed by URL host; until rules are added, every URL passes through unchanged.
     */
    public static final Map<String, OfflineRuleConfig> pageRuleMap = new HashMap<>();

    public static String addOfflineParam(String url, UrlParseInfo urlParseInfo) {
        return addOfflineParamInternal(url, urlParseInfo);
    }

    /**
     * urlParseInfo may be null; it is filled only after every check passes, just before the URL is
     * rewritten.
     */
    public static String addOfflineParamInternal(String url, UrlParseInfo urlParseInfo) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        if (OfflineWebManager.getInstance().isOpen() == false) {
            return url;
        }

        if (pageRuleMap.isEmpty()) {
            OfflineWebLog.d(TAG, "页面映射为空");
            return url;
        }

        try {
            Uri carUri = Uri.parse(url);
            String host = carUri.getHost();
            OfflineRuleConfig config = pageRuleMap.get(host);
            if (TextUtils.isEmpty(host) || config == null) {
                OfflineWebLog.d(TAG, "host对应的页面映射不存在, host:" + host);
                return url;
            }

            String path = carUri.getPath();

            // Drops one trailing slash so '/app/' and '/app' match the same rule path; a bare '/'
            // becomes empty and is rejected below.
            if (path != null && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }

            if (TextUtils.isEmpty(path)) {
                return url;
            }

            // Hash-routed pages are told apart by their fragment: with path '/app/' and fragment
            // '/detail?id=1', the query inside the fragment is cut and the key becomes
            // '/app/#/detail', which is how rule paths must spell it.
            String fragment = carUri.getFragment();
            if (!TextUtils.isEmpty(fragment)) {
                //去掉query参数
                if (fragment.contains("?")) {
                    fragment = fragment.substring(0, fragment.indexOf("?"));
                }
                path = path + "/#" + fragment;
            }

            String projectName = matchRule(path, config);
            if (TextUtils.isEmpty(projectName)) {
                //没有匹配到
                return url;
            }

            // Checks run in this order: package file present, project switch on (treated as on
            // when never set), isDisable false, and at most two white screens recorded for this
            // path under the current package version.
            boolean exist = OfflinePackageUtil.hasValidFile(projectName);
            if (!exist) {
                OfflineWebLog.i(TAG, "离线包不存在:" + projectName);
                return url;
            }

            boolean enable = OfflineWebManager.getInstance().isEnable(projectName, true);
            if (!enable) {
                OfflineWebLog.i(TAG, "add param:" + projectName + " is disabled by sp");
                return url;
            }

            boolean disable = OfflineWebManager.getInstance().isDisable(projectName);
            if (disable) {
                OfflineWebLog.i(TAG, "add param:" + projectName + " is disabled by user");
                return url;
            }

            boolean over = OfflinePackageUtil.whiteScreenCountOver(projectName, path);
            if (over) {
                OfflineWebLog.i(TAG, "白屏累计次数超出，不走离线  url:" + path);
                return url;
            }

            if (urlParseInfo != null) {
                urlParseInfo.projectName = projectName;
                urlParseInfo.simpleUrl = path;
            }

            return addParams(url, carUri, projectName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Merges into the shared table; a host already present is overwritten by the new rule.
     */
    public static void addPageRules(Map<String, OfflineRuleConfig> pageRules) {
        pageRuleMap.putAll(pageRules);
    }

    /**
     * The fragment split and trailing-slash trim feed only the replace branch; the append branch
     * works on the whole URL. Which branch runs depends on whether EnhWebUriUtils finds an offline
     * key already in the URL.
     */
    public static String addParams(String url, Uri carUri, String projectName) {
        String urlPart = url;
        String fragmentPart = "";

        int sharpIndex = url.indexOf("#");
        if (sharpIndex != -1) {
            urlPart = url.substring(0, sharpIndex);
            fragmentPart = url.substring(sharpIndex);
        }

        if (urlPart.endsWith("/")) {
            urlPart = urlPart.substring(0, urlPart.length() - 1);
        }

        String offParam = EnhWebUriUtils.getUrlOffKey(carUri);
        if (TextUtils.isEmpty(offParam)) {
            //append
            return appendParams(projectName, url);
        } else {
            //replace
            return replaceParams(url, carUri, projectName, urlPart, fragmentPart);
        }
    }

    /**
     * Picks the separator from whether a '?' is already present: 'page?a=1' becomes
     * 'page?a=1&offweb=proj', and 'page' becomes 'page?offweb=proj'.
     */
    public static String appendParams(String projectName, String urlPart) {
        StringBuilder sb = new StringBuilder(urlPart);
        if (urlPart.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append(OFF_WEB_KEY).append("=").append(projectName);

        return sb.toString();
    }

    public static OfflineRuleConfig getOfflinePages(String key) {
        return pageRuleMap.get(key);
    }

    /**
     * Compares by exact string equality against each non-empty configured path, not by pattern;
     * the first equal entry wins.
     */
    public static boolean isMatchPath(String path, OfflineRuleConfig config) {
        List<String> remotePaths = config.getPath();
        for (String regex : remotePaths) {
            if (!TextUtils.isEmpty(regex) && path.equals(regex)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the rule's project name only when the config exists, names a project, lists at least
     * one path and one of those paths equals the given one; otherwise null.
     */
    public static String matchRule(String url, OfflineRuleConfig config) {
        if (config == null) {
            return null;
        }

        String projectName = config.getOffWeb();
        if (TextUtils.isEmpty(projectName)) {
            return null;
        }
        List<String> remotePaths = config.getPath();
        if (remotePaths == null || remotePaths.isEmpty()) {
            OfflineWebLog.i(TAG, "remote path 为空 projectName:" + projectName);
            return null;
        }

        if (!isMatchPath(url, config)) {
            OfflineWebLog.i(TAG, "path不匹配path:" + url + " projectName:" + projectName);
            return null;
        }

        return projectName;
    }

    /**
     * Removes by host key only; the values in the given map are ignored.
     */
    public static void removePageRules(Map<String, OfflineRuleConfig> pageRules) {
        if (pageRules == null || pageRules.isEmpty()) {
            return;
        }

        Set<String> keys = pageRules.keySet();
        for (String key : keys) {
            pageRuleMap.remove(key);
        }
    }

    /**
     * Rebuilds the query from carUri's parameter names, writing projectName in place of the old
     * offweb value and re-encoding every other value with Uri.encode, then re-attaches the
     * fragment. A repeated key is written once, with the first value. If urlPart has no '?' or
     * starts with one, the URL is returned as is.
     */
    public static String replaceParams(String url, Uri carUri, String projectName, String urlPart, String fragmentPart) {
        int startIndex = urlPart.indexOf("?");
        if (startIndex <= 0) {
            return url;
        }

        String urlWithoutQueryPart = urlPart.substring(0, startIndex);

        StringBuilder sb = new StringBuilder(urlWithoutQueryPart);

        Set<String> keys = carUri.getQueryParameterNames();

        int index = 0;

        for (String key : keys) {
            if (index == 0) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            index++;

            if (OFF_WEB_KEY.equals(key)) {
                sb.append(OFF_WEB_KEY);
                sb.append("=");
                sb.append(projectName);
            } else {
                sb.append(key);
                sb.append("=");
                sb.append(Uri.encode(carUri.getQueryParameter(key)));
            }
        }
        sb.append(fragmentPart);
        return sb.toString();
    }

    public static void resetPageRule() {
        pageRuleMap.clear();
    }

    /**
     * Strips at most one leading and one trailing slash: '/a/b/' gives 'a/b'. A null path throws.
     */
    public static String trimPath(String path) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }

        return path;
    }
}
