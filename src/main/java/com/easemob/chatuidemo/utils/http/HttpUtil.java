/*
 * Builds and sends xUtils HTTP requests for the app, each gated by a connectivity check that
 * toasts the user when there is no active network. Every send method configures the given
 * HttpCallback with the caller's context and progress-dialog choice before handing it to
 * HttpUtils, so the callback can show its dialog when the request starts. sendPostRequest always
 * adds the stored token and appKey from HXPreferenceUtils, while the GET, download and upload
 * helpers send only what the caller passes. If the network check fails nothing is sent and the
 * callback is never invoked.
 */
package com.easemob.chatuidemo.utils.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import com.easemob.applib.utils.HXPreferenceUtils;
import com.quavalio.companynew.utils.ContextUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * http请求帮助类
 */
public class HttpUtil {

    public static boolean isNetworkOpened() {
        ConnectivityManager connManager = (ConnectivityManager) ContextUtil.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the user gets a toast; an active but unavailable network returns
        // false without one.
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable();
        } else {
            Toast.makeText(ContextUtil.getInstance(), "网络断开，请检查网络", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    public static void sendPostRequest(Context context, String url, Map<String, String> params, boolean showProgress, HttpCallback<String> callback) {
        if (isNetworkOpened()) {
            String requestLogStr = "HTTP/1.1 POST " + url;
            HttpUtils post = new HttpUtils();
            RequestParams requestParams = new RequestParams("UTF-8");
            if (params != null) {
                // These puts go into the caller's map, so after the call it holds token and
                // appKey, and they replace any values the caller had under those keys.
                params.put("token", HXPreferenceUtils.getInstance().getHttpToken());
                params.put("appKey", HXPreferenceUtils.getInstance().getAppkey());
                Iterator i = params.keySet().iterator();
                while (i.hasNext()) {
                    String key = (String) i.next();
                    String value = params.get(key);
                    requestParams.addBodyParameter(key, value);
                    // the token is masked in the log
                    String logValue = "token".equals(key) ? "***" : value;
                    requestLogStr += "[" + key + "=" + logValue + "]";
                }
            } else {
                final String tokenName = "token";
                final String appKeyName = "appKey";
                final String tokenValue = HXPreferenceUtils.getInstance().getHttpToken();
                final String appKeyValue = HXPreferenceUtils.getInstance().getAppkey();
                requestParams.addBodyParameter(tokenName, tokenValue);
                requestParams.addBodyParameter(appKeyName, appKeyValue);
                requestLogStr += "[" + tokenName + "=***]";
                requestLogStr += "[" + appKeyName + "=" + appKeyValue + "]";
            }

            Log.i("http-request", requestLogStr);

            // Set before send because the callback's onStart reads both values to decide whether
            // and where to show its dialog.
            callback.setShowDialog(showProgress);
            callback.setCtx(context);
            post.send(HttpRequest.HttpMethod.POST, url, requestParams, callback);
        }
    }

    public static void sendGetRequest(Context context, String url, long httpCacheExpiry, boolean showProgress, HttpCallback<String> callback) {
        if (isNetworkOpened()) {
            String requestLogStr = "HTTP/1.1 GET " + url;
            HttpUtils get = new HttpUtils();
            RequestParams requestParams = new RequestParams("UTF-8");

            Log.i("http-request", requestLogStr);

            callback.setShowDialog(showProgress);
            callback.setCtx(context);
            // The caller's expiry applies to this request's cache; the map-based overload below
            // uses a fixed 2000 instead.
            get.configCurrentHttpCacheExpiry(httpCacheExpiry);
            get.send(HttpRequest.HttpMethod.GET, url, requestParams, callback);
        }
    }

    public static void sendGetRequest(Context context, String url, Map<String, String> params, boolean showProgress, HttpCallback<String> callback) {
        if (isNetworkOpened()) {
            String requestLogStr = "HTTP/1.1 GET " + url;
            HttpUtils get = new HttpUtils();
            RequestParams requestParams = new RequestParams("UTF-8");

            if (params != null) {
                Iterator i = params.keySet().iterator();
                while (i.hasNext()) {
                    String key = (String) i.next();
                    String value = params.get(key);
                    // Parameters go into the query string here, unlike the body parameters of the
                    // POST methods, and are logged without masking.
                    requestParams.addQueryStringParameter(key, value);
                    requestLogStr += "[" + key + "=" + value + "]";
                }
            }

            Log.i("http-request", requestLogStr);

            callback.setShowDialog(showProgress);
            callback.setCtx(context);
            get.configCurrentHttpCacheExpiry(2000);
            get.send(HttpRequest.HttpMethod.GET, url, requestParams, callback);
        }
    }

    public static void downloadFile(Context ctx, String url, String filePath, HttpCallback<File> callback) {
        if (isNetworkOpened()) {
            HttpUtils download = new HttpUtils();
            callback.setCtx(ctx);
            callback.setShowDialog(true);
            // Downloads always request the progress dialog regardless of the caller, and the
            // callback receives the saved File.
            download.download(url, filePath, true, true, callback);
        }
    }

    public static void uploadFile(Context context, String url, Map<String, Object> params, boolean showProgress, HttpCallback<String> callback) {
        if (isNetworkOpened()) {
            String requestLogStr = "HTTP/1.1 GET " + url;
            HttpUtils upload = new HttpUtils();
            RequestParams requestParams = new RequestParams("UTF-8");

            if (params != null) {
                Iterator i = params.keySet().iterator();
                String value = "";
                while (i.hasNext()) {
                    String key = (String) i.next();
                    // String values become plain form fields; any other value is cast to File and
                    // sent as a file part, so every value must be one of those two types.
                    if (params.get(key) instanceof String) {
                        value = (String) params.get(key);
                        requestParams.addBodyParameter(key, value);
                    } else {
                        File file = (File) params.get(key);
                        requestParams.addBodyParameter(key, file, "", "UTF-8");
                    }
                    requestLogStr += "[" + key + "=" + value + "]";
                }
            }

            Log.i("http-request", requestLogStr);

            callback.setShowDialog(showProgress);
            callback.setCtx(context);
            upload.send(HttpRequest.HttpMethod.POST, url, requestParams, callback);
        }
    }
}
