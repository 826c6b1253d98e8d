// Stand-in for Tencent Map search's HttpResponseListener (com.tencent.lbssearch.httpresponse).
package com.tencent.lbssearch.httpresponse;

public interface HttpResponseListener<T> {
    void onSuccess(int statusCode, T object);

    void onFailure(int statusCode, String responseString, Throwable throwable);
}
