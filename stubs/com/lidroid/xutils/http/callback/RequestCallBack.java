// Stand-in for xUtils 2 (com.lidroid.xutils): a small working replacement on the Apache HTTP client.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/** Called on the main thread: onStart, onLoading while the body is read, then onSuccess or onFailure. */
public abstract class RequestCallBack<T> {
    public void onStart() {
    }

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
