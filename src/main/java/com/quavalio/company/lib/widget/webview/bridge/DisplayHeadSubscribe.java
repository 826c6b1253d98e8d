/*
 * Handles the displayAppHead bridge call: parses the JSON payload, shows or hides the page's title
 * bar by its show flag, then replies with the default response.
 */
package com.quavalio.company.lib.widget.webview.bridge;

import android.view.View;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.R;
import com.quavalio.company.lib.utils.GsonUtil;
import com.obdatix.biz.jsbridge.bean.DisplayHeadBean;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "displayAppHead")
public class DisplayHeadSubscribe extends JsSubscriber {
    @Override
    public void onCall(String data, CallBackFunction function) {
        DisplayHeadBean displayBean = GsonUtil.GsonToBean(data, DisplayHeadBean.class);
        View headView = findViewById(R.id.view_webview_title);
        // When the title view is absent the toggle is skipped, but the reply is still sent.
        if(headView != null) {
            if (displayBean.isShow()) headView.setVisibility(View.VISIBLE);
            else headView.setVisibility(View.GONE);
        }
        function.onCallBack(responseMessage());
    }
}
