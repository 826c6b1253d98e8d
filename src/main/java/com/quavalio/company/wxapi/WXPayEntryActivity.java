/*
 * Receives WeChat Pay results for the app. On creation, and again when relaunched with a new
 * intent, it hands the intent to the WxPay singleton with itself as the IWXAPIEventHandler, so
 * events come back to onReq and onResp. Pay responses go to WxPay.onResp and close the screen;
 * requests and other response types are ignored.
 */
package com.quavalio.company.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavalio.company.pay.WxPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 支付回调页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(WxPay.getInstance(this) != null){
            WxPay.getInstance(this).handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this launch, not the
        // first one.
        setIntent(intent);
        if(WxPay.getInstance(this) != null){
            WxPay.getInstance(this).handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            WxPay.getInstance(this).onResp(resp);
            // The screen closes only after a pay response; any other response type leaves it open.
            finish();
        }
    }
}
