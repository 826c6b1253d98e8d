package com.quavalio.company;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quanovan.flutterbridgeplugin.message.RequestMessage;
import com.quavalio.company.pay.component.PayKeyBoardDialog;

import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import flutter.bridge.dispatch.MessageDispatcher2;
import io.flutter.plugin.common.MethodChannel;

/** Steps several parts' tests take: a text found on a screen, the pay keyboard, a Flutter page's call, a web page's entry. */
public final class ScreenSteps {
    private ScreenSteps() {
    }

    /**
     * The view under the given one that shows the text as a user sees it, once the screen is drawn: shown, with a size,
     * and on the screen once the lists and scroll views that hold it are scrolled to it, as a user scrolls.
     */
    public static View findText(View view, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View found = search(view, text);
        if (found == null) {
            found = scrollLists(view, view, text);
        }
        if (found == null) {
            return null;
        }
        found.requestRectangleOnScreen(new Rect(0, 0, found.getWidth(), found.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return found.isShown() && found.getGlobalVisibleRect(new Rect()) ? found : null;
    }

    private static View search(View view, String text) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A row that its list hasn't laid out yet: each list under the view is scrolled on, as a user scrolls, till the text shows. */
    private static View scrollLists(View root, View view, String text) {
        if (view instanceof RecyclerView && view.isShown()) {
            RecyclerView list = (RecyclerView) view;
            int offset = -1;
            while (list.canScrollVertically(1) && offset != list.computeVerticalScrollOffset()) {
                offset = list.computeVerticalScrollOffset();
                list.scrollBy(0, Math.max(1, list.getHeight() / 2));
                shadowOf(Looper.getMainLooper()).idle();
                View found = search(root, text);
                if (found != null) {
                    return found;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = scrollLists(root, ((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the word shown under the given view: the click goes to the clickable view that holds it. */
    public static void tapText(View root, String word) {
        View view = findText(root, word);
        assertTrue(word, view != null);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Types the digits on the pay keyboard, its keys laid out as on a phone. */
    public static void typeOnPayKeyboard(PayKeyBoardDialog keyboard, String digits) {
        RecyclerView keys = keyboard.findViewById(com.quavalio.company.pay.R.id.rvKeyBoard);
        keys.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        keys.layout(0, 0, 1080, 1200);
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                TextView key = keys.getChildAt(i).findViewById(com.quavalio.company.pay.R.id.tvNum);
                if (key.getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
        }
    }

    /** A Flutter page's call through the bridge; its answers (a result, an error's code) are collected. */
    public static void callFlutter(String fnName, Object params, List<Object> answers) {
        RequestMessage call = new RequestMessage();
        call.setFnName(fnName);
        call.setParams(params);
        MessageDispatcher2.getInstance().dispatch(call, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answers.add(errorCode);
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        });
    }

    /**
     * A tap on the web page's entry that shows the text, as the page's bridge.js sends it: the entry's
     * data-fn and data-params, read from the page the web view loaded, reach the app through the page's bridge.
     */
    public static void tapWebEntry(WebView page, String text) throws Exception {
        String html;
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher entry = Pattern.compile("<button data-fn=\"([^\"]+)\" data-params='([^']*)'>" + Pattern.quote(text) + "</button>").matcher(html);
        assertTrue("no entry " + text, entry.find());
        JSONObject call = new JSONObject().put("fnName", entry.group(1)).put("params", entry.group(2));
        Object nativeSide = shadowOf(page).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT);
        Method postMessage = nativeSide.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        postMessage.invoke(nativeSide, new JSONObject().put("handlerName", "callNative").put("data", call.toString()).toString());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
