/*
 * OkHttp interceptor that Base64-encodes request payloads and decodes response bodies for calls to
 * QuanovanHost.HOST_URL, except paths whose first segment is "pulsar". It reads the "encryption"
 * mode from ConfigManager on every call. In "strict" or "normal" mode it moves a GET or DELETE
 * query into a single "v" parameter, and any other non-multipart body into a form field "v".
 * Responses marked "strict" or "simple" are decoded. A 400 to an encoded request, or a response
 * that does not decode to JSON, is retried once from the original request with the header set to
 * "none".
 */
package com.quavalio.company.lib.http.interceptor;

import android.text.TextUtils;
import android.util.Base64;

import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.utils.GsonUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okio.Buffer;

/**
 * 描述: v、x-content-security加解密拦截器
 */
public class EncryptionInterceptor implements Interceptor {

    public static final String MULTIPART = "multipart";

    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_DELETE = "DELETE";
    public static final String METHOD_PUT = "PUT";
    public static final String METHOD_PATCH = "PATCH";

    /**
     * Overwritten with the latest config value on every intercept call; intercept itself reads
     * only its local copy.
     */
    public String encryptionType;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // The default "none" matches neither encoding branch, so no payload is encoded when the
        // key is absent.
        String encryptionType = ConfigManager.getValue("encryption", "none");        //第二个参数是找不到配置时的默认值
        this.encryptionType = encryptionType;

        Request request = chain.request();

        String requestMethod = request.method();

        Request httpRequest = request;

        if (request != null) {

            // OkHttp's HttpUrl always has at least one path segment (an empty one for "/"), so the
            // get(0) calls below do not fail on a bare host.
            HttpUrl requestHttpUrl = request.url();

            // Only requests to QuanovanHost.HOST_URL whose first path segment is not "pulsar" get the
            // headers and encoding; others pass through unchanged.
            if ((requestHttpUrl.scheme() + "://" + requestHttpUrl.host() + "/").equals(QuanovanHost.HOST_URL) &&
                    !"pulsar".equals(requestHttpUrl.pathSegments().get(0))) {

                Request.Builder newRequestBuilder = request.newBuilder();

                newRequestBuilder.header("x-content-security", encryptionType);
                newRequestBuilder.header("x-ca-appkey", BaseParamsConstants.APP_KEY);

                // Only these two modes encode requests; "simple" is accepted for decoding
                // responses but never encodes a request.
                if (encryptionType.equals("strict") || encryptionType.equals("normal")) {

                    if (METHOD_GET.equals(requestMethod) || METHOD_DELETE.equals(requestMethod)) {
                        try {
                            String query = requestHttpUrl.encodedQuery();
                            if (!TextUtils.isEmpty(query)) {
                                // The whole encoded query is Base64 encoded and sent as one
                                // parameter, so "a=1&b=2" goes out as "?v=" plus that Base64 text, percent-encoded.
                                query = URLEncoder.encode(Base64.encodeToString(query.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT), StandardCharsets.UTF_8.name());
                                // The rebuilt URL keeps only scheme, host and encoded path,
                                // followed by the single "v" parameter.
                                httpRequest = newRequestBuilder
                                        .url(requestHttpUrl.scheme() + "://" + requestHttpUrl.host() + requestHttpUrl.encodedPath() + "?" + "v=" + query)
                                        .build();
                            }
                        } catch (Exception e) {
                            // On failure the original URL goes out with the header set to "none",
                            // so the plain query is sent as it was.
                            httpRequest = newRequestBuilder.header("x-content-security", "none")
                                    .url(requestHttpUrl)
                                    .build();
                        }
                    } else {
                        RequestBody requestBody = request.body();
                        if (requestBody != null) {
                            try {

                                MediaType mediaType = requestBody.contentType();
                                if (mediaType != null) {
                                    // Multipart bodies are sent as they are, without the security
                                    // header, so the server is not told to expect encoding; the
                                    // app key header stays.
                                    if (mediaType.type().equals(MULTIPART)) {
                                        httpRequest = newRequestBuilder
                                                .removeHeader("x-content-security")
                                                .build();
                                    } else {
                                        //json 请求体加密
                                        Buffer body = new Buffer();
                                        // Copies the body bytes into a buffer. Android's
                                        // Base64.DEFAULT inserts line breaks, which form encoding
                                        // percent-encodes.
                                        requestBody.writeTo(body);

                                        String content = body.readUtf8();
                                        content = Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

                                        body.close();

                                        FormBody.Builder formBuilder = new FormBody.Builder();
                                        // An empty body encodes to an empty string, which gives an
                                        // empty form with no "v" field.
                                        if (!TextUtils.isEmpty(content)) {
                                            formBuilder.add("v", content);
                                        }

                                        // Keeps the original method but swaps the body for a
                                        // URL-encoded form body, which also changes its content
                                        // type.
                                        httpRequest = newRequestBuilder.method(requestMethod, formBuilder.build()).build();
                                    }
                                }
                            } catch (Exception e) {
                                // Falls back to the unencoded original body, marked "none".
                                httpRequest = newRequestBuilder.header("x-content-security", "none")
                                        .method(requestMethod, requestBody)
                                        .build();
                            }
                        }
                    }
                }
            }
        }
        Response response = chain.proceed(httpRequest);

        // This is the request as the rest of the chain sent it, so the retries below copy any
        // headers added further down the chain.
        Request networkRequest = response.request();

        HttpUrl urlCheck = networkRequest.url();
        String xContentSecurityField = response.header("x-content-security");

        //服务端报错判断
        if (response.code() == 400 && httpRequest != request
                && encryptionType.equals(httpRequest.header("x-content-security"))) {
            // A 400 to a request whose payload was encoded above is retried once from the original
            // request, with the headers actually sent and the header set to "none"; that second
            // response is returned without decoding. Any other 400 is returned as it is.
            httpRequest = request.newBuilder()
                    .headers(networkRequest.headers())
                    .header("x-content-security", "none")
                    .build();

            // The first response is closed before the retry so that its connection is released.
            response.close();
            return chain.proceed(httpRequest);
        }

        // The response is decoded only when the server marks it "strict" or "simple" and the final
        // URL is still on the host and outside "pulsar".
        if ((
                ("strict".equals(xContentSecurityField) ||
                        "simple".equals(xContentSecurityField))
        ) && (urlCheck.scheme() + "://" + urlCheck.host() + "/").equals(QuanovanHost.HOST_URL) &&
                !"pulsar".equals(urlCheck.pathSegments().get(0))){

            try {
                ResponseBody body = response.body();
                if (body != null) {

                    // string() consumes the body, so a decoded body must be built in its place. On
                    // failure the original cannot be returned, which is why a new request is made.
                    String responseStr = body.string();
                    String decodeStr = new String(Base64.decode(responseStr.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT), StandardCharsets.UTF_8);
                    // Base64.decode throws on malformed input, and text that is empty or fails
                    // GsonUtil.isJson is rejected. Both cases reach the retry below.
                    if (!TextUtils.isEmpty(decodeStr) && GsonUtil.isJson(decodeStr)) {
                        ResponseBody newBody = ResponseBody.create(decodeStr, body.contentType());

                        response = response.newBuilder().headers(response.headers()).body(newBody).build();
                    } else {
                        throw new Exception("非json字符串");
                    }
                }
            } catch (Exception e) {
                //解析异常，用不加密的请求重试
                response.close();
                httpRequest = request.newBuilder()
                        .headers(networkRequest.headers())
                        .header("x-content-security", "none")
                        .build();
                // The retried response is returned as received, with no decoding, even if it
                // carries an encoding header.
                response = chain.proceed(httpRequest);
            }
        }
        return response;
    }
}
