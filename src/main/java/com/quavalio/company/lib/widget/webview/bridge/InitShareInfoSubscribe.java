/*
 * Handles the initShareInfo bridge call: parses the payload into a ShareBean, caches it under
 * "shareBean", and shows or hides the share icon by its showBtn flag. Showing the icon hides the
 * right text button, the reverse of initRightJump, which hides the icon when it shows that button.
 * A payload that fails to parse gets a reply with code -1 and a message.
 */
package com.quavalio.company.lib.widget.webview.bridge;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.R;
import com.obdatix.biz.jsbridge.bean.ShareBean;
import com.obdatix.jsbridge.handler.JsSubscriber;

import tracking.click.ClickTracker;
import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "initShareInfo")
public class InitShareInfoSubscribe extends JsSubscriber {

    @Override
    public void onCall(String data, CallBackFunction function) {
        ShareBean bean;
        try {
            bean = JSON.parseObject(data, ShareBean.class);
        } catch (Exception e) {
            function.onCallBack(responseMessage(-1, "参数解析异常", null));
            return;
        }
        initShareInfo(bean, function);
    }

    private void initShareInfo(final ShareBean bean, CallBackFunction function) {
        try {
            // Cached before any view work, so the bean is kept even when the views are missing.
            setCacheData("shareBean", bean);
            TextView rightTextBtn = (TextView) findViewById(R.id.tvRight);
            if (bean.isShowBtn()) {
                setShareButtonVisible(View.VISIBLE);
                // If tvRight is not found this throws inside the try, and the catch below ends the
                // call without a reply.
                rightTextBtn.setVisibility(View.GONE);
            } else {
                setShareButtonVisible(View.GONE);
            }
            function.onCallBack(responseMessage());
        } catch (Exception e) {

        }
    }

    private void setShareButtonVisible(int visibility) {
        View shareButton = findViewById(R.id.iv_base_title_right);
        if (shareButton != null) {
            shareButton.setVisibility(visibility);
            // The listener only records a click-tracking event, and it replaces any listener set
            // earlier.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                }
            });
        }
    }
}
