package com.quavalio.company.lib.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** The H5 container loads its page, and the page's bridge calls reach the container and are answered. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {
    static final String PAGE = "http://127.0.0.1/h5/apply";

    @Test
    public void pageLoadsAndItsSetNavTitleCallIsAnswered() throws Exception {
        // The app opens the container by its route.
        Postcard route = ARouter.getInstance().build("/lib/webview");
        LogisticsCenter.completion(route);
        assertEquals(BaseWebViewActivity.class, route.getDestination());
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class,
                new Intent().putExtra("targetUrl", PAGE)).setup().get();
        BridgeWebView webView = activity.wvBaseWebView;
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(PAGE));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);

        JSONObject request = new JSONObject().put("fnName", "setNavTitle").put("params", "{\"title\":\"报名表\"}");
        JSONObject message = new JSONObject().put("handlerName", "callNative")
                .put("data", request.toString()).put("callbackId", "cb_title");
        Object nativeSide = shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT);
        Method postMessage = nativeSide.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(nativeSide, message.toString());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("报名表", activity.tvTitle.getText().toString());
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        JSONObject toPage = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        assertEquals("cb_title", toPage.getString("responseId"));
    }

    @Test
    public void telLinkOpensTheDialerAndTheWebViewLeavesIt() {
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class,
                new Intent().putExtra("targetUrl", PAGE)).setup().get();
        BridgeWebView webView = activity.wvBaseWebView;
        // The page's phone link: the container dials, and the web view does not try to load tel:.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:4008000000"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008000000", dial.getDataString());
    }
}
