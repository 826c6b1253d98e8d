/*
 * Shows a welcome screen with one button. On create it starts one-click login preparation using
 * the application context. The button forwards this screen's launch extras to the login route and
 * then finishes, so pressing back from login does not return here.
 */
package com.quavalio.component.user.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.AbsActivity;
import com.quavalio.component.user.R;
import com.quavalio.component.user.util.OneClickLoginUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * 用户欢迎页
 */
@Route(path = "/user/center/greet", name = "欢迎页")
public class GreetActivity extends AbsActivity implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_greet_activity);
        AppCompatTextView btnGreet = findViewById(R.id.btnGreet);
        btnGreet.setOnClickListener(this);
        // The application context outlives this activity, which finishes as soon as the button is
        // pressed.
        OneClickLoginUtil.preOneClickLoading(getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        ARouter.getInstance()
                .build("/user/center/login")
                .with(getIntent().getExtras())
                .navigation();
        finish();
    }

}
