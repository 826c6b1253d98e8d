// Stand-in for xUtils 2 (com.lidroid.xutils): a small working replacement on the Apache HTTP client.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.lidroid.xutils.http.client.multipart.content.StringBody;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters of a request: query string parameters, and body parameters sent as a url-encoded form,
 * or multipart once a file is added.
 */
public class RequestParams {
    private final String charset;
    private final List<NameValuePair> queryStringParams = new ArrayList<>();
    private final List<NameValuePair> bodyParams = new ArrayList<>();
    private final Map<String, FileBody> fileParams = new LinkedHashMap<>();

    public RequestParams(String charset) {
        this.charset = charset;
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, File file, String mimeType, String charset) {
        // The charset argument is ignored in this stub, while xUtils passes it on to the FileBody.
        fileParams.put(name, new FileBody(file, file.getName(), mimeType));
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    public HttpEntity getEntity() throws UnsupportedEncodingException {
        if (fileParams.isEmpty()) return new UrlEncodedFormEntity(bodyParams, charset);
        MultipartEntity entity = new MultipartEntity();
        for (NameValuePair p : bodyParams)
            entity.addPart(p.getName(), new StringBody(p.getValue() == null ? "" : p.getValue(), Charset.forName(charset)));
        for (Map.Entry<String, FileBody> e : fileParams.entrySet()) entity.addPart(e.getKey(), e.getValue());
        return entity;
    }
}
