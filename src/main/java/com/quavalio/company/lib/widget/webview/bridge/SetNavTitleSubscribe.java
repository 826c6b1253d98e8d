/*
 * Handles the setNavTitle bridge call: puts a non-empty payload title into the title bar and
 * records "hasSettitle" as true in the cache. An empty title leaves both unchanged.
 */
package com.quavalio.company.lib.widget.webview.bridge;

import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.R;
import com.obdatix.biz.jsbridge.bean.NativeTitleBean;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "setNavTitle")
public class SetNavTitleSubscribe extends JsSubscriber {

    @Override
    public void onCall(String data, CallBackFunction function) {
        setNativeTitle(JSON.parseObject(data, NativeTitleBean.class), function);
    }

    private void setNativeTitle(NativeTitleBean bean, CallBackFunction function) {
        if (!TextUtils.isEmpty(bean.getTitle())) {
            TextView toolTv = (TextView) findViewById(R.id.tv_base_title);
            if (toolTv != null) {
                toolTv.setText(bean.getTitle());
                // Set only when a non-empty title was actually shown, so a missing title view
                // leaves the flag unset.
                setCacheData("hasSettitle", true);
            }
        }
        // Replies in every case, including empty titles.
        function.onCallBack(responseMessage());
    }
}
