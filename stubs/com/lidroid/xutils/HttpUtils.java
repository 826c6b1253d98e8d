// Stand-in for xUtils 2 (com.lidroid.xutils): a small working replacement on the Apache HTTP client.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Runs each request on a thread of its own and reports to the callback on the main thread. A GET
 * carries the query string parameters and no body, a POST the body parameters. The cache expiry
 * setting is kept but no cache is used.
 */
public class HttpUtils {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long currentHttpCacheExpiry;

    /**
     * A client for http: URLs. The https scheme is left out: the Apache client's SSL socket
     * factory does not load beside the platform's own legacy copy of these classes.
     */
    public HttpClient getHttpClient() {
        // Each call builds a new client with its own single-connection manager, and send and
        // download call it once per request, whereas xUtils returns the one client the HttpUtils
        // instance keeps.
        Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
        return HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(registry)).build();
    }

    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        this.currentHttpCacheExpiry = expiry;
        return this;
    }

    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        handler.post(callBack::onStart);
        // Every request starts a thread of its own, with no cap on how many run at once, whereas
        // xUtils queues requests on a shared thread pool.
        new Thread(() -> {
            try {
                HttpUriRequest request;
                if (method == HttpRequest.HttpMethod.GET) {
                    String query = params == null ? "" : URLEncodedUtils.format(params.getQueryStringParams(), "UTF-8");
                    request = new HttpGet(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
                } else {
                    HttpPost post = new HttpPost(url);
                    if (params != null) post.setEntity(params.getEntity());
                    request = post;
                }
                HttpResponse response = getHttpClient().execute(request);
                int status = response.getStatusLine().getStatusCode();
                HttpEntity entity = response.getEntity();
                String body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
                if (status < 300) {
                    @SuppressWarnings("unchecked") final ResponseInfo<T> info = new ResponseInfo<>((T) body, status);
                    handler.post(() -> callBack.onSuccess(info));
                } else {
                    final HttpException error = new HttpException(status, response.getStatusLine().getReasonPhrase());
                    handler.post(() -> callBack.onFailure(error, body));
                }
            } catch (Exception e) {
                final HttpException error = new HttpException(e.getMessage(), e);
                handler.post(() -> callBack.onFailure(error, String.valueOf(e.getMessage())));
            }
        }).start();
    }

    /**
     * autoResume and autoRename are ignored here, so the file is always written from its start at
     * target; xUtils can resume a partial file with a Range request and rename it after the
     * server's file name.
     */
    public void download(final String url, final String target, boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        handler.post(callBack::onStart);
        new Thread(() -> {
            try {
                HttpResponse response = getHttpClient().execute(new HttpGet(url));
                int status = response.getStatusLine().getStatusCode();
                if (status >= 300) {
                    final HttpException error = new HttpException(status, response.getStatusLine().getReasonPhrase());
                    handler.post(() -> callBack.onFailure(error, error.getMessage()));
                    return;
                }
                HttpEntity entity = response.getEntity();
                final long total = entity.getContentLength();
                File file = new File(target);
                long current = 0;
                try (InputStream in = entity.getContent(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        current += n;
                        final long done = current;
                        handler.post(() -> callBack.onLoading(total, done, false));
                    }
                }
                final ResponseInfo<File> info = new ResponseInfo<>(file, status);
                handler.post(() -> callBack.onSuccess(info));
            } catch (Exception e) {
                final HttpException error = new HttpException(e.getMessage(), e);
                handler.post(() -> callBack.onFailure(error, String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
