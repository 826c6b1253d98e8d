package com.quavalio.company.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavalio.company.StartSupport;
import com.quavalio.company.lib.arouter.WebRouteMap;
import com.quavalio.company.lib.base.BaseApplication;
import com.quavalio.company.lib.event.SwitchTabEvent;
import com.quavalio.company.lib.utils.RxBus;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;

import server.Seed;

/**
 * Job 6: the web main screen (/main/main_web_container; nothing in the app opens it, so it is started
 * directly) loads the recruit list page; a tab asked for natively waits until the page says it has
 * loaded, then goes to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebMainJobTest {
    private static Seed seed;

    @BeforeClass
    public static void startServer() throws Exception {
        seed = StartSupport.server();
    }

    @Test
    public void loadsTheRecruitPageAndHandsTabSwitchesToIt() throws Exception {
        String token = seed.register("15160000001", StartSupport.password("123456"));
        seed.verifyCompany(token, "Web首页测试公司");
        StartSupport.loggedIn(token);
        BaseApplication app = (BaseApplication) BaseApplication.getInstance();
        app.afterPermissionGranted(app);
        ActivityController<WebMainActivity> web = Robolectric.buildActivity(WebMainActivity.class,
                new Intent().putExtra("isLaunch", true)).setup();

        WebView page = web.get().fragment.webView;
        // the page's address as the app gives it (the page itself comes from the offline package once it is unpacked)
        String target = web.get().fragment.webView.getOfflineWebViewProxy().getOriginalUrl();
        assertTrue(target.startsWith(WebRouteMap.getUrl("mine/#/pages/recruitList/index")));
        // asked before the page has loaded: nothing goes to the page yet
        RxBus.getInstance().post(new SwitchTabEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        String before = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(before == null || !before.contains("handleJumpFromApp"));

        // the page tells the app it has loaded (notificationCenter), and the waiting switch goes to it
        JSONObject request = new JSONObject().put("fnName", "notificationCenter")
                .put("params", "{\"eventName\":\"LoadRecruitListOver\"}");
        Object nativeSide = shadowOf(page).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT);
        Method postMessage = nativeSide.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(nativeSide, new JSONObject().put("handlerName", "callNative")
                .put("data", request.toString()).toString());
        shadowOf(Looper.getMainLooper()).idle();
        String toPage = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(toPage, toPage.startsWith("window.handleJumpFromApp(\"PUSH_COMPANY_SELECT_TAB_CLASS\",{")
                && toPage.contains("\"tabIndex\":\"1\""));
        web.pause().stop().destroy();
    }
}
