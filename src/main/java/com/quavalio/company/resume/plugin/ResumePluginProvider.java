/*
 * Provider registered at an ARouter path that hands every resume plugin call to a
 * ResumeItemBtnClickPlugin.
 */
package com.quavalio.company.resume.plugin;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.component.resume.api.ResumeApiProvider;

import bridge.core.BridgeResult;

/**
 * 简历插件
 */
@Route(path = "/resume/provider")
public class ResumePluginProvider implements ResumeApiProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void resumePluginCall(String topic, Object param, BridgeResult callback) {
        // A new plugin object is created for each call, and the provider keeps no reference to it.
        new ResumeItemBtnClickPlugin().onCall(topic, param, callback);
    }

}
