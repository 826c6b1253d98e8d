/*
 * Exercises the native side of the JavaScript bridge under Robolectric by acting as the page: each
 * call posts a message to the web view's registered JavaScript interface, lets the main looper
 * run, and reads the answer from the last script the web view evaluated. setUp builds an activity
 * and injects the bridge manager with a page adapter. It registers the "callNative" handler on the
 * manager's dispatcher and finishes a page load, so every test starts on a loaded page. The tests
 * then check each handler's effect on storage, the clipboard, window flags, started activities,
 * the RxBus or an upload server, and check the 3001 and 3002 error answers.
 */
package com.obdatix.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obdatix.biz.jsbridge.BizBridgeManager;
import com.obdatix.biz.jsbridge.media.MediaSelectUtil;
import com.obdatix.biz.jsbridge.media.SelectMediaResultCallback;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.jsbridge.handler.IAppNavHandler;
import com.obdatix.jsbridge.handler.PageHandlerAdapter;
import com.obdatix.jsbridge.handler.QtsBaseBridgeHandler;
import com.obdatix.offline.widget.EnhOfflineWebView;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.FragmentActivity;

import com.quavalio.company.init.mainlyInit.H5Init;
import com.quavalio.company.lib.event.WeChatSwitchEvent;
import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import server.ApiServer;

/**
 * A page in a bridge web view calls native handlers by name (as its JS does, through the bridge's
 * message channel) and gets their answers in its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeManagerTest {
    Activity activity;
    EnhOfflineWebView webView;
    /**
     * The adapter's findViewById returns this view for the base title id, so setNavTitle writes
     * into it and the test can read the title back.
     */
    TextView titleView;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its window and decor
        // view exist for the status-bar and finishing checks.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BizBridgeManager.init(activity.getApplication());
        webView = new EnhOfflineWebView(activity);
        titleView = new TextView(activity);
        // Loading UI, file-path registration and navigation are stubbed out (no-ops or null); only
        // the base title id resolves to a view, and any other id gives null.
        JsBridgeManager manager = JsBridgeManager.inject(activity, webView, new PageHandlerAdapter() {
            public void showLoading(String msg) {
            }

            public void dismissLoading() {
            }

            @SuppressWarnings("unchecked")
            public <T extends View> T findViewById(int id) {
                // The unchecked cast holds because the one id that gets a view always gets the
                // TextView.
                return id == com.quavalio.company.lib.R.id.tv_base_title ? (T) titleView : null;
            }

            public String registerFilePath(String key, String filePath) {
                return null;
            }

            public IAppNavHandler getIAppNavHandler() {
                return null;
            }
        });
        // The name registered here must match the handlerName that post() puts in every message,
        // or no handler receives the test's calls.
        webView.registerHandler("callNative", new QtsBaseBridgeHandler(manager.getMessageDispatcher(), webView));
        webView.loadUrl("https://m.example/page");
        // Robolectric's web view does not really load pages, so the client's onPageFinished is
        // called by hand to run the end-of-load work a real load would trigger.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://m.example/page");
    }

    /** Sends {fnName, params} the way the page's WebViewJavascriptBridge.callHandler("callNative") does; returns the answer. */
    JSONObject callNative(String fnName, String params) throws Exception {
        // params goes in as a JSON string nested inside the request, not as an object, and
        // queueIndex is always 1.
        JSONObject request = new JSONObject().put("fnName", fnName).put("params", params).put("queueIndex", 1);
        return send(request.toString(), "cb_" + fnName);
    }

    /**
     * Takes the raw data string, so a malformed payload can be sent unchanged; the answer is the
     * text between the last script's first '(' and last ')', parsed as JSON; for a script shaped
     * like f({...}) that gives {...}.
     */
    public JSONObject send(String data, String callbackId) throws Exception {
        post(data, callbackId);
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        JSONObject toPage = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        // Ties the answer to this call: a script left over from an earlier call carries another
        // responseId and fails here.
        assertEquals(callbackId, toPage.getString("responseId"));
        // responseData is itself a JSON string, so it is parsed a second time to get code and
        // data.
        return new JSONObject(toPage.getString("responseData"));
    }

    /** As {@link #callNative}, for a handler that answers once its request to the server is back. */
    JSONObject callNativeAndWait(String fnName, String params, String callbackId) throws Exception {
        post(new JSONObject().put("fnName", fnName).put("params", params).put("queueIndex", 1).toString(), callbackId);
        // The 15 s deadline is polled every 20 ms; each round sleeps and then idles the main
        // looper so answers posted from the network thread get delivered.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            // Waits for a script that mentions this callbackId, because the last evaluated script
            // may still be an earlier answer; "cb_pick" and "cb_log" differ, so the second upload
            // cannot match the first answer.
            if (script != null && script.contains(callbackId)) {
                JSONObject toPage = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
                return new JSONObject(toPage.getString("responseData"));
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reached only if no matching script appeared within the 15 s.
        throw new AssertionError("no answer to " + callbackId);
    }

    /**
     * Wraps data in the bridge message {handlerName, data, callbackId}; callbackId comes back as
     * responseId, and that is how send() matches the answer.
     */
    void post(String data, String callbackId) throws Exception {
        JSONObject message = new JSONObject().put("handlerName", "callNative")
                .put("data", data).put("callbackId", callbackId);
        // The native object is whatever the web view registered under NATIVE_OBJECT; postMessage
        // is found by reflection so the test need not know its type, and setAccessible lets the
        // call through even if its class is not public.
        Object nativeSide = shadowOf(webView).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT);
        Method postMessage = nativeSide.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(nativeSide, message.toString());
        // Handler work posted to the main looper runs only when the looper is idled, so the answer
        // exists before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storageKeepsWhatThePageSets() throws Exception {
        // Set and get both pass persistence true and the same key; code 0 is the success answer.
        assertEquals(0, callNative("Storage", "{\"method\":\"setNativeStorage\",\"params\":{\"key\":\"draft\",\"value\":\"hello\",\"persistence\":true}}").getInt("code"));
        JSONObject answer = callNative("Storage", "{\"method\":\"getNativeStorage\",\"params\":{\"key\":\"draft\",\"persistence\":true}}");
        assertEquals("hello", answer.getString("data"));
    }

    @Test
    public void storageKeepsADoubleWhole() throws Exception {
        // valueType double is given on both calls, and the zero delta below demands exact
        // equality, so all twelve decimal digits must survive the round trip.
        callNative("Storage", "{\"method\":\"setNativeStorage\",\"params\":{\"key\":\"ratio\",\"value\":0.123456789012,\"valueType\":\"double\",\"persistence\":true}}");
        JSONObject answer = callNative("Storage", "{\"method\":\"getNativeStorage\",\"params\":{\"key\":\"ratio\",\"valueType\":\"double\",\"persistence\":true}}");
        assertEquals(0.123456789012, answer.getDouble("data"), 0);
    }

    @Test
    public void copyToClipBoardPutsTheText() throws Exception {
        assertEquals(0, callNative("copyToClipBoard", "{\"content\":\"job link\"}").getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("job link", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void getSystemInfoAnswersBarHeights() throws Exception {
        // The answer's data object must carry a titleBarHeight of 44.
        assertEquals(44, callNative("getSystemInfo", "{}").getJSONObject("data").getInt("titleBarHeight"));
    }

    @Test
    public void closeWebViewFinishesThePage() throws Exception {
        callNative("closeWebView", "{}");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setNavTitleSetsTheTitle() throws Exception {
        assertEquals(0, callNative("setNavTitle", "{\"title\":\"Apply form\"}").getInt("code"));
        assertEquals("Apply form", titleView.getText().toString());
    }

    @Test
    public void statusBarStyleTurnsDarkText() throws Exception {
        // isDark true must set SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view, the flag that
        // draws dark status-bar icons.
        callNative("ChangeStatusBarStyle", "{\"isDark\":true}");
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void commonJumpOpensTheNativeScreen() throws Exception {
        final String screen = "com.quavalio.companynew.activity.BalanceActivity";
        // The jump map is filled before the call, so the key "wallet" resolves to the class name
        // the started intent must name.
        JumpUtil.initJumpMap(map -> map.put("wallet", screen));
        assertEquals(0, callNative("commonJump", "{\"jumpKey\":\"wallet\"}").getInt("code"));
        assertEquals(screen, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subscribedBroadcastReachesThePage() throws Exception {
        // The subscription must come before the post; postIfSubscribe delivers only names the page
        // subscribed to.
        callNative("broadcast", "{\"method\":\"subscribe\",\"params\":{\"name\":\"jobPublished\"}}");
        WebBroadcastManager.getInstance().postIfSubscribe("jobPublished", "42");
        // The broadcast reaches the page through main-looper work, so the looper is idled before
        // the last script is read.
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        JSONObject toPage = new JSONObject(script.substring(script.indexOf('(') + 1, script.lastIndexOf(')')));
        assertEquals("functionInJs", toPage.getString("handlerName"));
        // The payload is a JSON string whose fnName is the broadcast's name.
        assertEquals("jobPublished", new JSONObject(toPage.getString("data")).getString("fnName"));
    }

    @Test
    public void notificationCenterPostsTheMappedNativeEvent() throws Exception {
        // the app's H5 init item fills the event-name map that the notification centre reads
        new H5Init().init(activity.getApplication());
        List<WeChatSwitchEvent> received = new ArrayList<>();
        // RxBus is a shared instance, so the subscription is disposed in finally to keep it from
        // collecting events in other tests.
        Disposable d = RxBus.getInstance().toObservable(WeChatSwitchEvent.class).subscribe(received::add);
        try {
            callNative("notificationCenter", "{\"eventName\":\"wechat_switch\",\"eventParams\":{\"isOn\":true}}");
            // Exactly one event is expected, with eventParams.isOn carried into the event's isOn
            // field.
            assertEquals(1, received.size());
            assertTrue(received.get(0).isOn);
        } finally {
            d.dispose();
        }
    }

    @Test
    public void uploadFileSendsThePickedFileButNoOtherFileOfTheApp() throws Exception {
        String url = ApiServer.start();
        try {
            DiscipleHttp.init(activity.getApplication(), new DiscipleHttp.Builder().baseUrl(url));
            // A picked picture, copied into the cache folder as selectImageFileFromAlbum does before it hands the page its path.
            File picked = new File(activity.getCacheDir(), "pick.jpg");
            // The three bytes are arbitrary file content; only the file's name is checked in the
            // answer.
            Files.write(picked.toPath(), new byte[]{1, 2, 3});
            String params = new JSONObject().put("url", url + "uploadCenter/image/app").put("filePath", picked.getPath()).toString();
            JSONObject answer = callNativeAndWait("uploadFile", params, "cb_pick");
            assertEquals(0, answer.getInt("code"));
            // Success is code 0 with a data.url that ends in the picked file's name.
            assertTrue(answer.getJSONObject("data").getString("url").endsWith("pick.jpg"));
            // The app's own log file was never given to the page: it stays on the phone.
            File log = new File(activity.getFilesDir(), "log.txt");
            Files.write(log.toPath(), "app log".getBytes());
            params = new JSONObject().put("url", url + "uploadCenter/image/app").put("filePath", log.getPath()).toString();
            // The same call on a file in the app's files folder must answer code 1 instead of
            // uploading it.
            assertEquals(1, callNativeAndWait("uploadFile", params, "cb_log").getInt("code"));
        } finally {
            ApiServer.stop();
        }
    }

    @Test
    public void pickedPictureArrivesAfterTheHostIsRecreated() throws Exception {
        // The write-storage permission is granted first, so the selection goes straight to the
        // gallery picker.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        List<String> picked = new ArrayList<>();
        MediaSelectUtil.selectMultiPicture(host.get(), 1, 0, new SelectMediaResultCallback() {
            public void success(List<String> list) {
                picked.addAll(list);
            }

            public void error(String error) {
            }

            public void cancel(String error) {
            }
        }, 0L);
        shadowOf(Looper.getMainLooper()).idle();
        // The first picker must be a for-result start with ACTION_PICK; its request code is kept
        // for the result sent later.
        ShadowActivity.IntentForResult picker = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        // The phone is turned while the gallery is open: the host is recreated and the gallery stays the only picker.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // No second picker may start when the recreated host is set up.
        assertNull(shadowOf(host.get()).getNextStartedActivityForResult());
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The result goes through the recreated host's result registry with the first request
        // code, so the callback registered before recreation must still be reached.
        host.get().getActivityResultRegistry().dispatchResult(picker.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one path arrives, from the single photo in the result.
        assertEquals(1, picked.size());
    }

    @Test
    public void unparsableMessageAnswers3001() throws Exception {
        // send() is used because "{fnName:" is not valid JSON and must reach the bridge as is; the
        // expected code is 3001.
        assertEquals(3001, send("{fnName:", "cb_bad").getInt("code"));
    }

    @Test
    public void unknownNameAnswers3002() throws Exception {
        // A well-formed call with an fnName no handler knows answers 3002.
        assertEquals(3002, callNative("noSuchBridge", "{}").getInt("code"));
    }
}
