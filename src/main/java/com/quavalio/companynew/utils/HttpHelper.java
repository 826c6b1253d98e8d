/*
 * Sends HTTP requests through an Apache HttpClient taken from xUtils and returns the response body
 * as a string. Each public method builds one kind of request (GET, URL-encoded form, multipart,
 * XML text or file upload) and passes it to httpRequest. httpRequest executes it, reads the body
 * only for status 200 and otherwise returns null. Exceptions are printed, not thrown, so null is
 * the only signal of a bad URL, a network error or a non-200 status. xmlCreater builds the body
 * for the XML post.
 */
package com.quavalio.companynew.utils;

import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.multipart.HttpMultipartMode;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public abstract class HttpHelper {
	private static String TAG = HttpHelper.class.getSimpleName();

	/**
	 * 请求方式GET
	 * 
	 * @param url
	 * @return
	 */
	public String httpGet(String url) {
		// Stays null when either URL check throws, and in that case no request is sent.
		String result = null;
		Log.d(TAG, url);
		try {
			URL u = new URL(url);
			// 校验URL格式,非法时抛出异常
			new URI(u.getProtocol(), u.getHost(), u.getPath(), u.getQuery(), null);
			HttpGet request = new HttpGet(url);
			result = httpRequest(request);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 请求方式Post
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public String httpPost(String url, List<NameValuePair> params) {
		// The log line lists every parameter name and value.
		String logStr = url + " ";
		for (NameValuePair param : params) {
			logStr += param.getName() + "=" + param.getValue() + "; ";
		}
        HttpPost httpPost=new HttpPost(url);

		try {
			// UTF-8 is always supported by Java, so the catch does not run in practice and the
			// form is always attached.
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			System.out.println(logStr);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httpRequest(httpPost);
	}

	public String httpPost(String url, MultipartEntity reqEntity) {

		HttpPost httpPost = new HttpPost(url);

		httpPost.setEntity(reqEntity);

		// Logs the request line, that is the method, URL and protocol version.
		System.out.println("url:" + httpPost.getRequestLine());

		return httpRequest(httpPost);
	}

	/**
	 * 请求方式POST
	 * 
	 * @param url
	 * @param xmlStr
	 * @return
	 */
	public String httpPost(String url, String xmlStr) {
		Log.d(TAG, url);
        HttpPost httpPost = new HttpPost(url);
		// The XML is sent as a UTF-8 string body.
		httpPost.addHeader("Content-Type", "text/xml");
		try {
			StringEntity myEntity = new StringEntity(xmlStr, "UTF-8");
			httpPost.setEntity(myEntity);
		} catch (java.nio.charset.UnsupportedCharsetException e) {
			e.printStackTrace();
		}
		return httpRequest(httpPost);
	}

	private String httpRequest(HttpUriRequest request) {
		String result = null;
		HttpResponse response = null;
		// A new client is obtained for each request through initHttp.
		HttpClient httpClient = initHttp();
		try {
			response = httpClient.execute(request);
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		if (response == null) {
			Log.d(TAG, "httpRequest null");
		} else {
            Log.d(TAG, "StatusLine:"+ response.getStatusLine());
        }
		if (response != null) {
			// Only status 200 returns a body. Any other status, 201 or 204 included, returns null
			// after the entity is consumed so the connection is released.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				try {
					HttpEntity httpentity = response.getEntity();
					// Decodes with the charset from the response Content-Type, or ISO-8859-1 when
					// none is given.
					result = EntityUtils.toString(httpentity);
					System.out.println(result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					HttpEntity httpentity = response.getEntity();
					if (httpentity != null) {
						httpentity.consumeContent();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Public and non-final, so a subclass may override it; httpRequest calls it once per request.
	 */
	public HttpClient initHttp() {
		HttpUtils utils = new HttpUtils();
		HttpClient httpClient = utils.getHttpClient();
		return httpClient;
	}

    /**
     * 封装请求数据xml
     *
     * @param headName xml
     * @param params
     * @return
     */
	public String xmlCreater(String headName, List<NameValuePair> params) {
		// Example: headName "req" with params a=1 and b=x gives
		// "<req>\n<a>1</a>\n<b>x</b>\n</req>". Names are not escaped, and a null value is written
		// as the text "null".
		String content = "";
		for (int i = 0, j = params.size(); i < j; i++) {
			NameValuePair p = params.get(i);

			// The value is escaped (& < > " '), so a value such as "A & B" keeps the XML well formed.
			content += "<" + p.getName() + ">" + TextUtils.htmlEncode(String.valueOf(p.getValue())) + "</"
					+ p.getName() + ">\n";
		}

		// With a null headName, the elements are returned without a root element.
		if (headName != null) {
			content = "<" + headName + ">\n" + content + "</" + headName + ">";
		}
		Log.d(TAG, content);
		return content;
	}

    /**
     * 图片上传
     *
     * @param url     上传服务器地址
     * @param map     封装请求参数
     * @param filMap  封装需要上传文件
     * @return
     */
	public String postImage(String url, Map<String, Object> map, Map<String, File> filMap) {
		// Stays null if building a text part throws.
		String result = null;
		HttpPost httpPost = new HttpPost(url);
		try {
			// Each map value is sent as a text part via String.valueOf, so a null value becomes
			// "null". Each file becomes a file part under its key.
			MultipartEntity mEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			// 为httpPost设置参数和文件
			if (map != null) {
				for (String s : map.keySet()) {
					System.out.println(s + ":map:" + map.get(s));
					mEntity.addPart(s, new StringBody(String.valueOf(map.get(s))));
				}
			}
			if (filMap != null) {
				for (String s : filMap.keySet()) {
					// A null File in filMap throws NullPointerException here, and it is not
					// caught.
					System.out.println(s + filMap.get(s).getPath());
					mEntity.addPart(s, new FileBody(filMap.get(s)));
				}
			}
			httpPost.setEntity(mEntity);
			result = httpRequest(httpPost);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

}
