/*
 * Handles the bridge call "CleanCache". It clears the WebView cache, then measures the app's
 * internal and external cache folders. If their combined size exceeds 1024, it clears all cache
 * and a throwaway WebView. It then replies with a tips string inside a ResponseMessage converted
 * to a map.
 */
package com.quavalio.component.user.event.flutter;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.quavalio.company.lib.utils.CacheUtil;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import com.quavalio.company.lib.base.ViewManager;
import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;
import flutter.bridge.gson.GsonUtils;

@BridgeBinding(targetName = "CleanCache")
public class CleanCacheFEvent implements MessageHandler<Object> {
    public Context mContext;

    @Override
    public void onCall(Object o, BridgeResult result) {
        mContext = ViewManager.getInstance().currentActivity();
        ResponseMessage<CleanCache> message = new ResponseMessage<CleanCache>();
        CacheUtil.clearWebViewCache(mContext);
        // The folders are measured before clearAllCache runs, so the reported freed space is this
        // pre-clear total. For example, 600 plus 500 gives 1100, which passes the 1024 check,
        // while 500 plus 400 does not.
        long totalSize = CacheUtil.getFolderFileSize(mContext.getCacheDir()) +
                CacheUtil.getFolderFileSize(mContext.getExternalCacheDir());

        CleanCache cleanCache = new CleanCache();
        if (totalSize > 1024) {
            cleanAllCache();

            // A WebView instance is needed to call clearCache, clearHistory and clearFormData, and
            // it is destroyed right after.
            WebView webView = new WebView(mContext);
            webView.clearCache(true);
            webView.clearHistory();
            webView.clearFormData();
            webView.destroy();
            cleanCache.tips = "已成功为您腾出" + CacheUtil.getFormatFolderSize(totalSize) + "空间";
        } else {
            cleanCache.tips = "您的应用很干净";
        }
        message.setData(cleanCache);
        result.success(GsonUtils.Gson2Map(message));
    }

    private void cleanAllCache() {
        CacheUtil.clearAllCache(mContext);
    }

    @Keep
    public class CleanCache {
        public String tips;
    }
}
