/*
 * Bridge web view that tells an optional WebViewListener about finger-drag touch events, then lets
 * the base bridge view handle every event as usual.
 */
package com.obdatix.jsbridge.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.lzyzsd.jsbridge.BridgeWebView;

public class QtsWebView extends BridgeWebView {
    public WebViewListener mWebViewListener;

    public interface WebViewListener {
        void onScrollListener();

        void onClickListener(String url);
    }

    public QtsWebView(Context context) {
        super(context);
    }

    public QtsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QtsWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires on each ACTION_MOVE sample, so one scroll gesture calls onScrollListener many
        // times; down and up events are not reported.
        if (event.getAction() == MotionEvent.ACTION_MOVE && mWebViewListener != null) {
            mWebViewListener.onScrollListener();
        }
        // The super result is returned unchanged, so the listener cannot consume or block the
        // event.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean callOnClick() {
        return super.callOnClick();
    }

    public void setWebViewListener(WebViewListener webViewListener) {
        this.mWebViewListener = webViewListener;
    }


}
