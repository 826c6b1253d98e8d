package com.quavalio.component.user;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Empty activity whose only role here is registering this route path: it forwards to the main
 * screen (/main/index) with the extras it was given.
 */
@Route(path = "/user/main/realIndex")
public class CompatMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().build("/main/index").with(getIntent().getExtras()).navigation(this);
        finish();
    }
}
