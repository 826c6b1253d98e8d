/*
 * Each test opens BaseWebViewActivity with a "targetUrl" extra and works the web view through
 * Robolectric's shadow: the last loaded URL, the registered web and chrome clients, the JavaScript
 * interfaces and the last evaluated script. Bridge messages are JSON with handlerName
 * "callNative", a data string holding fnName and params, and a callbackId. They are posted to the
 * bridge's native object by reflection, and the reply is read from the script evaluated back into
 * the page. The host tests compare a page on a QuanovanHost address with an outside page for three
 * things: the login data, opening a screen by class name, and geolocation. Two of those tests
 * first log in through JobSupport.login.
 */
package com.quavalio.company.lib.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavalio.company.JobSupport;
import com.quavalio.company.StartSupport;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.component.user.auth.ui.CompanyAuthActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/** The H5 container loads its page, and the page's bridge calls reach the container and are answered. */
@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {
    /**
     * Serves as both the target URL and the page reported as finished.
     */
    static final String PAGE = "http://127.0.0.1/h5/apply";

    @Test
    public void pageLoadsAndItsSetNavTitleCallIsAnswered() throws Exception {
        // The app opens the container by its route.
        Postcard route = ARouter.getInstance().build("/lib/webview");
        // The container must be reachable by the "/lib/webview" route, not only by building the
        // activity directly.
        LogisticsCenter.completion(route);
        assertEquals(BaseWebViewActivity.class, route.getDestination());
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class,
                new Intent().putExtra("targetUrl", PAGE)).setup().get();
        BridgeWebView webView = activity.wvBaseWebView;
        // startsWith rather than equals, so the check passes even if the loaded URL carries more
        // after PAGE.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith(PAGE));
        // Robolectric's web view never finishes a load on its own, so the client is told by hand
        // before any bridge message is posted.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);

        // params is a JSON string nested inside the data string, which is itself a string inside
        // the message, so the title is encoded twice.
        JSONObject request = new JSONObject().put("fnName", "setNavTitle").put("params", "{\"title\":\"报名表\"}");
        JSONObject message = new JSONObject().put("handlerName", "callNative")
                .put("data", request.toString()).put("callbackId", "cb_title");
        Object nativeSide = shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT);
        Method postMessage = nativeSide.getClass().getMethod("postMessage", String.class);
        // Needed because the class of the object the bridge registered need not be public to this
        // test.
        postMessage.setAccessible(true);
        postMessage.invoke(nativeSide, message.toString());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("报名表", activity.tvTitle.getText().toString());
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The reply is a script that calls a function with one JSON argument. The text between the
        // first '(' and the last ')' is that argument, for example {"responseId":"cb_title",…}.
        JSONObject toPage = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        // The responseId echoes the callbackId, which is how the page pairs the reply with its
        // call.
        assertEquals("cb_title", toPage.getString("responseId"));
    }

    @Test
    public void onlyPagesOnTheAppsOwnHostAreHandedTheLogin() throws Exception {
        // The token returned by the login is what the checks below look for in the answers.
        String token = JobSupport.login(StartSupport.server(), "13967263001", "网页登录测试公司");
        // the member centre, on the app's own H5 host, asks for the login both ways
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class,
                new Intent().putExtra("targetUrl", QuanovanHost.MEMBER_CENTER)).setup().get();
        BridgeWebView webView = activity.wvBaseWebView;
        // The first route to the login data: the bridge's getAppInfo reply must contain the token.
        assertTrue(askAppInfo(webView, QuanovanHost.MEMBER_CENTER).contains(token));
        Object android = shadowOf(webView).getJavascriptInterface("android");
        Method getAppData = android.getClass().getMethod("getAppData", String.class);
        getAppData.setAccessible(true);
        // The second route: the "android" interface's getAppData, which answers by loading a
        // javascript:setAppData(...) URL.
        getAppData.invoke(android, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:setAppData("));

        // a link on it leads to an outside page, which asks the same and is handed nothing
        String outside = "https://www.example.com/news";
        // Loading the outside URL makes it the page the container sees as current.
        webView.loadUrl(outside);
        assertFalse(askAppInfo(webView, outside).contains(token));
        getAppData.invoke(android, "");
        shadowOf(Looper.getMainLooper()).idle();
        // The last loaded URL is still the outside page, so no setAppData script was loaded for
        // it.
        assertEquals(outside, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void onlyPagesOnTheAppsOwnHostOpenAScreenByItsName() throws Exception {
        JobSupport.login(StartSupport.server(), "13967263006", "网页跳转测试公司");
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class,
                new Intent().putExtra("targetUrl", QuanovanHost.MEMBER_CENTER)).setup().get();
        Object android = shadowOf(activity.wvBaseWebView).getJavascriptInterface("android");
        Method generalView = android.getClass().getMethod("generalView", String.class);
        generalView.setAccessible(true);
        String fillCompanyInfo = "{\"targetUrl\":\"" + CompanyAuthActivity.class.getName() + "\"}";
        // the member centre opens the company information form
        StartSupport.clearStarted();
        generalView.invoke(android, fillCompanyInfo);
        shadowOf(Looper.getMainLooper()).idle();
        // The class name given as targetUrl in the JSON is the activity that gets started.
        assertEquals(CompanyAuthActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // a link on it leads to an outside page, which asks the same and opens nothing
        activity.wvBaseWebView.loadUrl("https://www.example.com/news");
        generalView.invoke(android, fillCompanyInfo);
        shadowOf(Looper.getMainLooper()).idle();
        // Null means nothing was started for the outside page.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void onlyPagesOnTheAppsOwnHostGetTheLocation() {
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class,
                new Intent().putExtra("targetUrl", QuanovanHost.MEMBER_CENTER)).setup().get();
        WebChromeClient chrome = shadowOf(activity.wvBaseWebView).getWebChromeClient();
        Map<String, Boolean> granted = new HashMap<>();
        // The callback records, for each origin, whether location access was allowed.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> granted.put(origin, allow);
        // the web view asks for each page that calls navigator.geolocation: the app's page and a linked site
        chrome.onGeolocationPermissionsShowPrompt(QuanovanHost.M_HOST, callback);
        chrome.onGeolocationPermissionsShowPrompt("https://www.example.com/", callback);
        // The app's own host is allowed and the linked site is refused.
        assertTrue(granted.get(QuanovanHost.M_HOST));
        assertFalse(granted.get("https://www.example.com/"));
    }

    /** The loaded page asks for the app's info through the bridge; its answer as the page gets it. */
    private static String askAppInfo(BridgeWebView webView, String page) throws Exception {
        // The finished page is reported first, so the container treats the given page as the one
        // asking.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        JSONObject message = new JSONObject().put("handlerName", "callNative")
                .put("data", new JSONObject().put("fnName", "getAppInfo").toString()).put("callbackId", "cb_info");
        Object nativeSide = shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT);
        Method postMessage = nativeSide.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(nativeSide, message.toString());
        shadowOf(Looper.getMainLooper()).idle();
        // The whole evaluated script is returned, and callers check whether the token appears
        // anywhere in it.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void telLinkOpensTheDialerAndTheWebViewLeavesIt() {
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class,
                new Intent().putExtra("targetUrl", PAGE)).setup().get();
        BridgeWebView webView = activity.wvBaseWebView;
        // The page's phone link: the container dials, and the web view does not try to load tel:.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:4008000000"));
        // The activity the container started is expected to be a dial intent carrying the same
        // number.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008000000", dial.getDataString());
    }
}
