/*
 * Sends a request to another host when its "Multi-Domain-Name" header names a key in the
 * DiscipleHttp multi-host map, keeping the original path and query. The header is stripped only
 * when a replacement is used. An absent header, an unmapped or empty key, or a mapped value that
 * does not parse as an HttpUrl lets the original request proceed unchanged, header included.
 */
package com.obdatix.disciplehttp.interceptor;

import android.text.TextUtils;

import com.obdatix.disciplehttp.DiscipleHttp;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.HttpUrl;

public class MultiHostInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request orignalRequest = chain.request();

        //获取header多域名标识
        List<String> domainList = orignalRequest.headers("Multi-Domain-Name");
        //标注了需要替换域名
        if (domainList != null && domainList.size() != 0) {
            Request.Builder builder = orignalRequest.newBuilder();
            //删除 上面加的 Headers
            builder.removeHeader("Multi-Domain-Name");
            //获取设置的动态域名key
            String host = domainList.get(0);
            //设置的多域名配置表
            Map<String, String> multiHostMap = DiscipleHttp.getInstance().getMultiHostMap();
            //获取要替换的host
            String newHost = multiHostMap.get(host);

            //如果没有配置对应的替换域名，则使用原始的请求链接
            if (TextUtils.isEmpty(newHost)) {
                return chain.proceed(orignalRequest);
            }

            // 解析链接
            HttpUrl newUrl = HttpUrl.parse(newHost);
            //解析失败则使用原请求连接
            if (newUrl == null) {
                return chain.proceed(orignalRequest);
            }

            // 重新设置request
            HttpUrl httpUrl = orignalRequest.url().newBuilder()
                    .scheme(newUrl.scheme())
                    .host(newUrl.host())
                    .port(newUrl.port())
                    .build();
            Request request;
            try {
                request = builder.url(httpUrl).build();
                return chain.proceed(request);

            } catch (Exception e) {
                // The exception is printed and rethrown, so the caller still sees the same
                // failure.
                e.printStackTrace();
                throw e;
            }
        }
        return chain.proceed(orignalRequest);
    }
}
