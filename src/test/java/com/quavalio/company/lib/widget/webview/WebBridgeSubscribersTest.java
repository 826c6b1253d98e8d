package com.quavalio.company.lib.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obdatix.biz.jsbridge.BizBridgeManager;
import com.obdatix.jsbridge.JsBridgeManager;
import com.obdatix.jsbridge.handler.IAppNavHandler;
import com.obdatix.jsbridge.handler.PageHandlerAdapter;
import com.obdatix.jsbridge.handler.QtsBaseBridgeHandler;
import com.obdatix.offline.widget.EnhOfflineWebView;
import com.quavalio.company.lib.utils.PreferenceHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * A page in the web container calls the app's own bridge subscribers (lib/widget/webview/bridge)
 * by name and gets their answers.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeSubscribersTest {
    EnhOfflineWebView webView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BizBridgeManager.init(activity.getApplication());
        webView = new EnhOfflineWebView(activity);
        JsBridgeManager manager = JsBridgeManager.inject(activity, webView, new PageHandlerAdapter() {
            public void showLoading(String msg) {
            }

            public void dismissLoading() {
            }

            public <T extends View> T findViewById(int id) {
                return null;
            }

            public String registerFilePath(String key, String filePath) {
                return null;
            }

            public IAppNavHandler getIAppNavHandler() {
                return null;
            }
        });
        webView.registerHandler("callNative", new QtsBaseBridgeHandler(manager.getMessageDispatcher(), webView));
        webView.loadUrl("https://m.example/page");
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://m.example/page");
    }

    @Test
    public void canIUsePageKnowsTheFlutterPages() throws Exception {
        JSONObject known = callNative("canIUsePage", "{\"method\":\"all\",\"params\":{\"jumpKey\":\"PUBLISH_JOB_CHOOSE_CITY\"}}");
        assertEquals(1, known.getJSONObject("data").getInt("state"));
        JSONObject unknown = callNative("canIUsePage", "{\"method\":\"all\",\"params\":{\"jumpKey\":\"NO_SUCH_PAGE_9401\"}}");
        assertEquals(false, unknown.getJSONObject("data").has("state"));
    }

    @Test
    public void locationGivesTheStoredCityWithoutItsSuffix() throws Exception {
        PreferenceHolder.INSTANCE.putString("townId", "2");
        PreferenceHolder.INSTANCE.putString("townName", "上海市");
        JSONObject city = callNative("location", "{\"method\":\"getLocalCity\"}").getJSONObject("data");
        assertEquals("上海", city.getString("cityName"));
        assertEquals(2, city.getInt("cityId"));

        PreferenceHolder.INSTANCE.putString("townName", "");
        city = callNative("location", "{\"method\":\"getLocalCity\"}").getJSONObject("data");
        assertEquals("杭州", city.getString("cityName"));
        assertEquals(87, city.getInt("cityId"));
    }

    /** Sends {fnName, params} the way the page's bridge does; returns the answer. */
    JSONObject callNative(String fnName, String params) throws Exception {
        JSONObject request = new JSONObject().put("fnName", fnName).put("params", params).put("queueIndex", 1);
        String callbackId = "cb_" + fnName + System.nanoTime();
        JSONObject message = new JSONObject().put("handlerName", "callNative")
                .put("data", request.toString()).put("callbackId", callbackId);
        Object nativeSide = shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT);
        Method postMessage = nativeSide.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(nativeSide, message.toString());
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        JSONObject toPage = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        assertEquals(callbackId, toPage.getString("responseId"));
        return new JSONObject(toPage.getString("responseData"));
    }
}
