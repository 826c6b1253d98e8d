/*
 * Checks both ends of a WeChat payment. At the start, ImplPayProvider answers a page directly when
 * WeChat is absent. At the end, WXPayEntryActivity turns WeChat's cancel answer into a call on the
 * listener held by WxPay's instance. The first test feeds ORDER to onCall and reads the JSON
 * string that onCall passes to the callback. The second test builds the intent that reaches the
 * result page and creates the activity from it.
 */
package com.quavalio.company.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.quavalio.company.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 5: a web page pays with WeChat: without WeChat the page is told it failed; WeChat's answer (cancelled)
 * comes back through the pay result page to the pay's listener, and the result page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayJobTest {
    /**
     * This is the order the page passes to onCall; its type is wechat, and neither test checks the
     * other fields.
     */
    private static final String ORDER = "{\"type\":\"wechat\",\"partnerid\":\"p1\",\"prepayid\":\"wx1\",\"nonceStr\":\"n\","
            + "\"timeStamp\":\"1\",\"packages\":\"Sign=WXPay\",\"paySign\":\"s\"}";

    /** The answer as WeChat hands it to the app's pay result page. */
    private static Intent weChatAnswer(int errCode) {
        // The result page turns errCode into a listener call; toBundle writes the response fields
        // into extras, which become the intent's extras.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The same content, sdkVersion and package string go into their own extras and also into
        // the checksum call below.
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        int sdkVersion = 0x2021;
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_wxapi_command_type", 5)
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, "com.tencent.mm"));
    }

    @Test
    public void withoutWeChatThePageIsToldItFailed() {
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        List<String> answers = new ArrayList<>();
        // answers::add collects each string that onCall passes back, and the test reads only the
        // first.
        new ImplPayProvider().onCall(page.get(), ORDER, answers::add);
        // No WeChat app is installed in the test environment, so the answer's code is 9002 and a
        // toast asks the user to install WeChat.
        assertEquals(9002, JSON.parseObject(answers.get(0)).getIntValue("code"));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        page.destroy();
    }

    @Test
    public void weChatsCancelComesBackThroughTheResultPage() {
        List<String> outcomes = new ArrayList<>();
        // The listener is set on WxPay's instance before the result page is created, because
        // creating the page is what delivers the answer.
        WxPay.getInstance(RuntimeEnvironment.getApplication()).setPayListener(new PayListener() {
            @Override public void onPayWaiting() { outcomes.add("waiting"); }
            @Override public void onPaySuccess() { outcomes.add("paid"); }
            @Override public void onPayCancel() { outcomes.add("cancelled"); }
            @Override public void onPayFailure() { outcomes.add("failed"); }
        });
        // Only create() runs, so the answer is handled in onCreate; exactly one outcome is
        // recorded, cancelled, with no waiting call before it.
        ActivityController<WXPayEntryActivity> result = Robolectric.buildActivity(WXPayEntryActivity.class,
                weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL)).create();
        assertEquals("[cancelled]", outcomes.toString());
        // After passing the answer on, the result page finishes itself.
        assertTrue(result.get().isFinishing());
        result.destroy();
    }
}
