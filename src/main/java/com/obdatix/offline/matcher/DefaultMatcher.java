package com.obdatix.offline.matcher;

import android.net.Uri;
import android.text.TextUtils;

import com.obdatix.offline.OfflineConfigManager;
import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.info.OffPkgInfo;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.utils.EnhWebUriUtils;
import com.obdatix.offline.utils.OfflinePackageUtil;

import java.io.File;

public class DefaultMatcher implements BisNameMatcher {

    public static final String TAG = "DefaultMatcher";

    @Override
    public String matching(String bisName, String url) {

        Uri uri = null;
        try {
            uri = Uri.parse(url);
            if (TextUtils.isEmpty(bisName)) {
                bisName = EnhWebUriUtils.getUrlOffKey(uri);
            }
        } catch (Exception e) {
            OfflineWebLog.e(TAG, e);
        }

        if (uri != null && !TextUtils.isEmpty(bisName)) {
            // Both the stored enable switch and the user disable list must allow the package
            // before any file lookup.
            if (!OfflineWebManager.getInstance().isEnable(bisName, true)) {
                OfflineWebLog.i(TAG, "match url:" + bisName + " is disabled by sp");
                return url;
            }

            if (OfflineWebManager.getInstance().isDisable(bisName)) {
                OfflineWebLog.i(TAG, "match url:" + bisName + " is disabled by user");
                return url;
            }

            OffPkgInfo curOffPkgInfo = OfflineConfigManager.getCurOffPkgInfo(bisName);
            if (curOffPkgInfo != null && !TextUtils.isEmpty(curOffPkgInfo.entryName)) {
                // The entry file sits under the current package directory; if it is missing, the
                // method logs and falls through to the unchanged URL.
                File file = new File(OfflinePackageUtil.getCurPkgPath(bisName) + File.separator + curOffPkgInfo.entryName);
                if (file.exists()) {
                    OfflineWebLog.d(TAG, "离线html文件地址：" + file.getAbsolutePath());
                    // url 没有查询参数时不追加任何内容
                    int queryIndex = url.indexOf("?");
                    String s = queryIndex >= 0 ? url.substring(queryIndex) : "";

                    String fragment = uri.getFragment();

                    if (s.contains("#")) {
                        String query = uri.getQuery();
                        return "file://" + file.getAbsolutePath() + "?" + query + "#" + fragment;
                    } else {
                        if (!TextUtils.isEmpty(fragment)) {
                            return "file://" + file.getAbsolutePath() + "#" + fragment;
                        }else{
                            return "file://" + file.getAbsolutePath() + s;
                        }
                    }

                }else{
                    OfflineWebLog.i(TAG, "离线包html文件不存在: " + file.getAbsolutePath());
                }
            }
        }

        return url;

    }
}
