/*
 * Supplies page names for tracking. For Flutter activities and the Flutter dialog activity it uses
 * the page id, for web-view activities the loaded URL path, and for web-view fragments the real
 * URL with its query string cut off. Whenever that value is null or empty it falls back to the
 * base helper's name. onFragmentResume passes the fragment's name and its toString() identity to
 * TrackerCore.setCreateCurrentId.
 */
package com.quavalio.company.helper;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.quavalio.company.lib.activity.BaseFlutterActivity;
import com.quavalio.company.lib.activity.QtsFlutterDialogActivity;
import com.quavalio.company.lib.widget.webview.BaseWebViewActivity;
import com.quavalio.company.lib.widget.webview.WebViewFragment;
import com.obdatix.offline.widget.BaseWebFragment;

import tracker.event.core.TrackerCore;
import tracker.event.core.BaseTraceHelper;

public class QtsTraceIdHelper extends BaseTraceHelper {

    /**
     * Cuts everything from the first '?' on, so "a/b?x=1" becomes "a/b". A '?' at index 0 is not
     * cut, so "?x=1" comes back whole, and null stays null.
     */
    public static String assembleUrl(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf("?");
        if (index > 0) {
            return url.substring(0, index);
        }
        return url;
    }

    @Override
    public String getActivityName(Activity activity) {
        // Returns a fixed placeholder string in these cases, so none of the instanceof branches or
        // the base helper runs without an activity and its component name.
        if (activity == null || activity.getComponentName() == null) {
            return "activity_or_activity.getComponentName()_is_null";
        }
        if (activity instanceof BaseFlutterActivity) {
            String result = ((BaseFlutterActivity) activity).getPageId();
            if (!TextUtils.isEmpty(result)) {
                return result;
            } else {
                return super.getActivityName(activity);
            }
        } else if (activity instanceof QtsFlutterDialogActivity) {
            String result = ((QtsFlutterDialogActivity) activity).getPageId();
            if (!TextUtils.isEmpty(result)) {
                return result;
            } else {
                return super.getActivityName(activity);
            }
        } else if (activity instanceof BaseWebViewActivity) {
            String result = ((BaseWebViewActivity) activity).getLoadUrlPath();
            if (!TextUtils.isEmpty(result)) {
                return result;
            } else {
                return super.getActivityName(activity);
            }
        }
        return super.getActivityName(activity);
    }

    @Override
    public String getFragmentName(Fragment fragment) {
        if (fragment instanceof WebViewFragment) {
            // A null or empty URL falls through to the base helper's name.
            String url = assembleUrl(((BaseWebFragment) fragment).getRealUrl());
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return super.getFragmentName(fragment);
    }

    @Override
    public void onFragmentResume(Fragment fragment) {
        TrackerCore.setCreateCurrentId(getFragmentName(fragment), fragment.toString());
    }
}
