/*
 * Handles the initRightJump bridge call by configuring the title bar's right text button. When the
 * payload has text, the button shows it in green and, on tap, opens a BaseWebViewActivity at the
 * payload URL with that text as title. The showBtn flag then sets the final visibility and, when
 * shown, hides the share icon.
 */
package com.quavalio.company.lib.widget.webview.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.R;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.widget.webview.BaseWebViewActivity;
import com.obdatix.biz.jsbridge.bean.JumpBean;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "initRightJump")
public class InitRightJumpSubscribe extends JsSubscriber {

    @Override
    public void onCall(String data, CallBackFunction function) {
        // Calls from a non-Activity context are ignored and get no reply.
        if (context instanceof Activity) {
            initRightJump(JSON.parseObject(data, JumpBean.class), function);
        }
    }

    private void initRightJump(final JumpBean bean, CallBackFunction function) {
        TextView rightTextBtn = (TextView) findViewById(R.id.tvRight);
        // Without the button the method returns before replying.
        if (rightTextBtn == null) return;
        if (!TextUtils.isEmpty(bean.getText())) {
            rightTextBtn.setTextColor(context.getResources().getColor(R.color.green_4DC0A4));
            rightTextBtn.setText(bean.getText());
            rightTextBtn.setVisibility(View.VISIBLE);
            rightTextBtn.setOnClickListener(view -> {
                Bundle bundle = new Bundle();
                String title = TextUtils.isEmpty(bean.getText()) ? "" : bean.getText();
                bundle.putString("title", title);
                bundle.putString("targetUrl", bean.getUrl());
                QUtils.startActivity(context, BaseWebViewActivity.class, bundle);
            });
        }

        // Checked after the text branch, so a false flag hides the button even when text was just
        // set, and a true flag with empty text shows it with whatever text it already held.
        if (bean.isShowBtn()) {
            rightTextBtn.setVisibility(View.VISIBLE);
            dismissShareButton();
        } else {
            rightTextBtn.setVisibility(View.GONE);
        }
        function.onCallBack(responseMessage());
    }

    private void dismissShareButton() {
        View shareButton = findViewById(R.id.iv_base_title_right);
        if (shareButton != null) {
            shareButton.setVisibility(View.GONE);
        }
    }
}
