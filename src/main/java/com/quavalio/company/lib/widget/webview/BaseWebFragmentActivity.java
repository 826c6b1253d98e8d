package com.quavalio.company.lib.widget.webview;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.obdatix.lib.base.mvvm.BaseViewModelActivity;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.quavalio.company.lib.route.jump.IWebJumpActivity;

/**
 * Web container that hosts its page as a fragment (getWebFragment), the intent's extras (targetUrl,
 * title...) being the fragment's arguments; jumps are handed to the page (window.handleJumpFromApp).
 * The older BaseWebViewActivity keeps its own WebView.
 */
public class BaseWebFragmentActivity extends BaseViewModelActivity implements IWebJumpActivity {
    public WebViewFragment fragment;

    public WebViewFragment getWebFragment() {
        return new WebViewFragment();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = getWebFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
    }

    public void handleJumpJs(String jumpKey, String param) {
        fragment.handleJumpJs(jumpKey, param);
    }

    public void handleJumpJsForLaunch(@Nullable BaseJumpEntity jump) {
        fragment.handleJumpJsForLaunch(jump);
    }

    public void jumpWebByBaseJump(@Nullable BaseJumpEntity jump) {
        fragment.handleJumpJsByBaseJump(jump);
    }

    @Override
    public void jumpWebByMap(String jumpKey, String params) {
        fragment.handleJumpJs(jumpKey, params);
    }
}
