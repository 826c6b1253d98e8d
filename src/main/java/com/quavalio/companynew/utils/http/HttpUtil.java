/*
 * Static helpers that send form POST, GET, multipart upload and resumable download requests
 * through xUtils HttpUtils, each first checking connectivity. Each method builds a fresh
 * HttpUtils, fills request parameters where needed, hands the context and dialog flag to the
 * HttpCallback, and then sends. Results arrive only through that callback. When no network is
 * active nothing is sent and the callback is never invoked, so callers get no onFailure in that
 * case.
 */
package com.quavalio.companynew.utils.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import com.quavalio.companynew.utils.ContextUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Map;

public class HttpUtil {

	/**
	 * Returns true only when an active network exists and reports itself available. With no active
	 * network it also shows a long toast, while an active but unavailable network returns false
	 * silently. Depends on ContextUtil.getInstance() being ready.
	 */
	public static boolean isNetworkOpened() {
		boolean open = true;
		ConnectivityManager con = (ConnectivityManager) ContextUtil
				.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (con.getActiveNetworkInfo() != null) {
			open = con.getActiveNetworkInfo().isAvailable();
		} else {
			open = false;
			Toast.makeText(ContextUtil.getInstance(), "网络断开，请检查网络",
					Toast.LENGTH_LONG).show();
		}
		return open;
	}

	// requestURL : http://**/**/**/SERVICENAME
	// showProgress : 请求数据时是否显示一个进度条
	public static void sendPostRequest(Context context,
			final String requestURL, Map<String, String> params,
			final boolean showProgress, final HttpCallback<String> callable) {
		if (isNetworkOpened()) {
			String requestStr = "HTTP/1.1 POST " + requestURL;
			HttpUtils http = new HttpUtils();
			RequestParams re = new RequestParams("UTF-8");
			if (params != null) {
				// Each pair goes into the form body and is appended to the log line, e.g. {id=7}
				// logs as "HTTP/1.1 POST url[id=7]"; order follows the map's iteration.
				for (String key : params.keySet()) {
					String value = params.get(key);
					re.addBodyParameter(key, value);
					requestStr += "[" + key + "=" + value + "]";
				}
			}
			
			Log.i("http-request", requestStr);
			// Must precede send, because the callback reads both values in onStart.
			callable.setShowDialog(showProgress);
			callable.setCtx(context);

			http.send(HttpRequest.HttpMethod.POST, requestURL, re, callable);
		}
	}

	// requestURL : http://**/**/**/SERVICENAME
	// httpCacheExpiry : GET 请求结果的缓存有效期
	// showProgress : 请求数据时是否显示一个进度条
	public static void sendGetRequest(Context context,
			final String requestURL, long httpCacheExpiry,
			final boolean showProgress, final HttpCallback<String> callable) {
		if (isNetworkOpened()) {
			String requestStr = "HTTP/1.1 GET " + requestURL;
			HttpUtils http = new HttpUtils();
			RequestParams re = new RequestParams("UTF-8");

			Log.i("http-request", requestStr);
			callable.setShowDialog(showProgress);
			callable.setCtx(context);
			// The caller's expiry applies only to this fresh HttpUtils instance's GET cache.
			http.configCurrentHttpCacheExpiry(httpCacheExpiry);

			http.send(HttpRequest.HttpMethod.GET, requestURL, re, callable);
		}
	}

	// requestURL : http://**/**/**/SERVICENAME
	// showProgress : 请求数据时是否显示一个进度条
	public static void sendGetRequest(Context context,
			final String requestURL, Map<String, String> params,
			final boolean showProgress, final HttpCallback<String> callable) {
		if (isNetworkOpened()) {
			String requestStr = "HTTP/1.1 GET " + requestURL;
			HttpUtils http = new HttpUtils();
			RequestParams re = new RequestParams("UTF-8");
			if (params != null) {
				for (String key : params.keySet()) {
					String value = params.get(key);
					// Unlike the POST helper, parameters go into the URL query string rather than
					// the body.
					re.addQueryStringParameter(key, value);
					requestStr += "[" + key + "=" + value + "]";
				}
			}
			
			Log.i("http-request", requestStr);
			callable.setShowDialog(showProgress);
			callable.setCtx(context);
			// This overload fixes the cache expiry at 2000 instead of taking it from the caller.
			http.configCurrentHttpCacheExpiry(2000);

			http.send(HttpRequest.HttpMethod.GET, requestURL, re, callable);
		}
	}

	public static void downloadFile(Context ctx, String url,
			String savePath, HttpCallback<File> callback) {
		if (isNetworkOpened()) {
			HttpUtils http = new HttpUtils();
			callback.setCtx(ctx);
			// Downloads always show the progress dialog, so ctx must be able to host one.
			callback.setShowDialog(true);

			// 默认将断点续传，以文件名称重复时自动更改文件名
			http.download(url, savePath, true, true, callback);
		}
	}

	// requestURL : http://**/**/**/SERVICENAME
	// showProgress : 请求数据时是否显示一个进度条
	public static void uploadFile(Context context,
			final String requestURL, Map<String, Object> params,
			final boolean showProgress, final HttpCallback<String> callable) {
		if (isNetworkOpened()) {
			String requestStr = "HTTP/1.1 GET " + requestURL;
			HttpUtils http = new HttpUtils();
			RequestParams re = new RequestParams("UTF-8");
			if (params != null) {
				String value = "";
				for (String key : params.keySet()) {
					// String values become plain form fields; any other value is cast to File and
					// attached with an empty MIME type, so a value of another type throws
					// ClassCastException.
					if (params.get(key) instanceof String) {
						value = (String) params.get(key);
						re.addBodyParameter(key, value);
					} else {
						re.addBodyParameter(key, (File) params.get(key), "",
								"UTF-8");
					}

					requestStr += "[" + key + "=" + value + "]";
				}
			}

			Log.i("http-request", requestStr);
			callable.setShowDialog(showProgress);
			callable.setCtx(context);

			// Sent as POST so the multipart body can carry the attached files.
			http.send(HttpRequest.HttpMethod.POST, requestURL, re, callable);
		}
	}

}
