package com.quavalio.component.user;

import android.app.Activity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Empty activity whose only role here is registering this route path.
 */
@Route(path = "/user/main/realIndex")
public class CompatMainActivity extends Activity {
}
