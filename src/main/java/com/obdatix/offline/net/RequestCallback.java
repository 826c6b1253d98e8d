/*
 * A generic callback with one success path that carries a value and one failure path that carries
 * the error.
 */
package com.obdatix.offline.net;

public interface RequestCallback<T> {

    void onSuccess(T t);

    void onFail(Throwable throwable);
}
