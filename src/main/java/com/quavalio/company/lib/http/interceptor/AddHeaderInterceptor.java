/*
 * Stamps each outgoing request with an Authorization bearer header, a version header and a
 * sanitized User-Agent, then passes it down the OkHttp chain.
 */
package com.quavalio.company.lib.http.interceptor;

import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.QUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AddHeaderInterceptor implements Interceptor {
    /**
     * 将系统UA中的非可见ASCII字符转义为\\uXXXX形式
     */
    public static String getUserAgent() {
        StringBuffer sb = new StringBuffer();
        String systemUserAgent = System.getProperty("http.agent");
        for (int i = 0, length = systemUserAgent.length(); i < length; i++) {
            char c = systemUserAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        String token = "";
        if (!QUtils.isEmpty(BaseParamsConstants.JWT_TOKEN)) {
            token = BaseParamsConstants.JWT_TOKEN;
        }
        // With no token the value is just the Bearer prefix, so the Authorization header is still
        // sent.
        token = "Bearer " + token;

        Request request = original
                .newBuilder()
                .header("Authorization", token)
                .header("X-QTS-ANDROID-VERSION", BaseParamsConstants.VERSION)
                .removeHeader("User-Agent")
                .addHeader("User-Agent", getUserAgent())
                .build();
        return chain.proceed(request);

    }
}
