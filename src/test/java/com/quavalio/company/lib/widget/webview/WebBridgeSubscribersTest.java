/*
 * Calls the app's bridge subscribers by name from a bridge web view, which the bridge library's
 * JsBridgeManagerTest fixture sets up, and checks the JSON each one returns. The tests cover page
 * availability by jump key, the stored local city, and a call that has no params.
 */
package com.quavalio.company.lib.widget.webview;

import static org.junit.Assert.assertEquals;

import com.obdatix.jsbridge.JsBridgeManagerTest;
import com.quavalio.company.lib.utils.PreferenceHolder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page in the web container calls the app's own bridge subscribers (lib/widget/webview/bridge)
 * by name and gets their answers.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeSubscribersTest {
    /** A page in a bridge web view, as the bridge's own test sets it up. */
    final JsBridgeManagerTest page = new JsBridgeManagerTest();

    @Before
    public void setUp() {
        // JUnit builds a new test instance for each test, so every test gets a newly set-up page
        // before it sends anything.
        page.setUp();
    }

    @Test
    public void canIUsePageKnowsTheFlutterPages() throws Exception {
        JSONObject known = callNative("canIUsePage", "{\"method\":\"all\",\"params\":{\"jumpKey\":\"PUBLISH_JOB_CHOOSE_CITY\"}}");
        assertEquals(1, known.getJSONObject("data").getInt("state"));
        JSONObject unknown = callNative("canIUsePage", "{\"method\":\"all\",\"params\":{\"jumpKey\":\"NO_SUCH_PAGE_9401\"}}");
        // An unknown jump key is answered with no state field at all, rather than with state 0.
        assertEquals(false, unknown.getJSONObject("data").has("state"));
    }

    @Test
    public void locationGivesTheStoredCityWithoutItsSuffix() throws Exception {
        PreferenceHolder.INSTANCE.putString("townId", "2");
        PreferenceHolder.INSTANCE.putString("townName", "上海市");
        JSONObject city = callNative("location", "{\"method\":\"getLocalCity\"}").getJSONObject("data");
        // The stored name 上海市 comes back as 上海, and the string townId "2" comes back as the number
        // 2.
        assertEquals("上海", city.getString("cityName"));
        assertEquals(2, city.getInt("cityId"));

        // The name is emptied but townId is still "2", yet the answer falls back to 杭州 with id 87,
        // so the stored id is not used on its own.
        PreferenceHolder.INSTANCE.putString("townName", "");
        city = callNative("location", "{\"method\":\"getLocalCity\"}").getJSONObject("data");
        assertEquals("杭州", city.getString("cityName"));
        assertEquals(87, city.getInt("cityId"));
    }

    @Test
    public void refreshWithoutParamsIsAnswered() throws Exception {
        // Unlike callNative, this request has no params key, so it checks that a request without
        // one still gets code 0.
        JSONObject request = new JSONObject().put("fnName", "refresh").put("queueIndex", 1);
        assertEquals(0, page.send(request.toString(), "cb_refresh").getInt("code"));
    }

    /** Sends {fnName, params} the way the page's bridge does; returns the answer. */
    JSONObject callNative(String fnName, String params) throws Exception {
        // params is put in as a JSON string, not as a nested object, and queueIndex is always 1.
        JSONObject request = new JSONObject().put("fnName", fnName).put("params", params).put("queueIndex", 1);
        // The nanoTime suffix gives each call its own callback name, so the two location calls in
        // one test don't share one.
        return page.send(request.toString(), "cb_" + fnName + System.nanoTime());
    }
}
