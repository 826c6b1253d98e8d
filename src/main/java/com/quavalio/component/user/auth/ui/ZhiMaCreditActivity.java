package com.quavalio.component.user.auth.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.widget.webview.BaseWebViewActivity;
import com.quavalio.component.user.main.BottomNavigationActivity;

/**
 * 描述：芝麻认证
 */
@Route(name = "芝麻信用授权页", path = "/user/main/auth/zhiMaCreditAuth")
public class ZhiMaCreditActivity extends BaseWebViewActivity {
    public static final String KEY_EXTRA_TYPE = "key_extra_type";
    // Set once the back handling has run, so onStop does not run it again.
    private boolean backHandled;

    @Override
    public void onBackPressed() {
        backHandled = true;
        Bundle bundle = getIntent().getExtras();
        // The default is -1 when there are no extras. A missing key inside the extras reads as 0.
        int fromWhere = -1;
        if (bundle != null) {
            fromWhere = bundle.getInt("KEY_AUTH_FROM_WHERE");
        }
        // Only a from-where value of 2 returns to tab 1 before the page closes.
        if (2 == fromWhere) {
            BottomNavigationActivity.launch(1);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        String type = "1";
        if (bundle != null) {
            type = bundle.getString(KEY_EXTRA_TYPE, "1");
        }
        // Title and URL are assigned before super.onCreate runs.
        mTitle = "芝麻信用授权";
        if (QUtils.isProductEnv()) {
            mLoadUrl = "https://m.jobapp.example/app/sesameAuth?type=" + type;
        } else {
            mLoadUrl = "https://t2-m.jobapp.example/app/sesameAuth?type=" + type;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A page left without the back handling (its close icon, the page's own close) still takes
        // it, including the tab 1 redirect. A page only hidden (another app, screen off) stays.
        if (isFinishing() && !backHandled) {
            onBackPressed();
        }
    }
}
