// Stand-in for xUtils 2 (com.lidroid.xutils): a small working replacement on the Apache HTTP client.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
