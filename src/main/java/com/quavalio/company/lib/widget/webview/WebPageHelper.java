/*
 * Puts a white, touch-absorbing overlay with a spinner over the fragment's content container. It
 * removes the overlay when the page's hideLoading message arrives. onSubscriberInit registers this
 * helper on the HideLoadingSubscribe handler. onHiddenLoading then removes the overlay through the
 * WebView's queue. mLoadingView is the only state, and it is null whenever no overlay is attached.
 */
package com.quavalio.company.lib.widget.webview;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.quavalio.company.lib.widget.webview.bridge.HideLoadingSubscribe;

import bridge.core.route.MessageHandler;

/**
 * WebViewFragment 的首屏加载动画：首次加载时盖在页面上，网页通过 hideLoading 通知后移除
 */
public class WebPageHelper implements HideLoadingSubscribe.HideLoadingListener {
    public WebViewFragment mFragment;
    public WebView mWebView;
    public View mLoadingView;

    public WebPageHelper(WebViewFragment fragment, WebView webView) {
        mFragment = fragment;
        mWebView = webView;
    }

    public void showLottieLoading() {
        // Without a container nothing is shown; a second call while an overlay is up adds nothing.
        if (mFragment.flContent == null || mLoadingView != null) {
            return;
        }
        FrameLayout loading = new FrameLayout(mFragment.flContent.getContext());
        loading.setBackgroundColor(Color.WHITE);
        // A clickable overlay takes the touches, so the page below cannot be used while it shows.
        loading.setClickable(true);
        ProgressBar progressBar = new ProgressBar(loading.getContext());
        loading.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The overlay is added last, so it sits above the WebView already in the container.
        mFragment.flContent.addView(loading, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mLoadingView = loading;
    }

    public void hideLottieLoading() {
        // Removes the view from whatever parent holds it. Calling this again, or with no overlay,
        // only leaves mLoadingView null.
        if (mLoadingView != null && mLoadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mLoadingView.getParent()).removeView(mLoadingView);
        }
        mLoadingView = null;
    }

    /**
     * The page's hideLoading subscriber is handed over when the bridge creates it.
     */
    public void onSubscriberInit(MessageHandler initEvent) {
        // Other MessageHandler types are ignored, so this can be called for every subscriber the
        // bridge creates.
        if (initEvent instanceof HideLoadingSubscribe) {
            ((HideLoadingSubscribe) initEvent).setListener(this);
        }
    }

    @Override
    public void onHiddenLoading() {
        if (mWebView != null) {
            // View.post runs the removal on the UI thread, whichever thread delivered the message.
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    hideLottieLoading();
                }
            });
        } else {
            hideLottieLoading();
        }
    }

    public void onDestroy() {
        hideLottieLoading();
        // Once the references are cleared, a late onHiddenLoading takes the direct branch and
        // finds nothing to remove.
        mFragment = null;
        mWebView = null;
    }
}
