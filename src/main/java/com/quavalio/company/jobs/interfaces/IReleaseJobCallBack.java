/*
 * Single-method callback that receives an untyped response object.
 */
package com.quavalio.company.jobs.interfaces;

/**
 * 发布兼职回调
 */
public interface IReleaseJobCallBack {
    void onNext(Object response);
}
