/*
 * ARouter service contract for forwarding a typed call and its payload, with the outcome reported
 * through a BridgeResult callback.
 */
package com.quavalio.component.resume.api;

import com.alibaba.android.arouter.facade.template.IProvider;

import bridge.core.BridgeResult;

public interface ResumeApiProvider extends IProvider {

    void resumePluginCall(String type, Object object, BridgeResult resumePluginCallback);
}
