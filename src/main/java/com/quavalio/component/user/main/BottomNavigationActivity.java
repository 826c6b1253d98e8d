package com.quavalio.component.user.main;

import android.os.Bundle;

import com.quavalio.company.lib.base.BaseActivity;

/**
 * 主页入口：the main screen with the bottom navigation stands as com.quavalio.company.ui.MainActivity
 * (/main/index); these open it, on the tab given by tabIndex.
 */
public class BottomNavigationActivity {

    public static void launch() {
        BaseActivity.launchActivity("/main/index");
    }

    public static void launch(int tabIndex) {
        Bundle bundle = new Bundle();
        bundle.putInt("tabIndex", tabIndex);
        launch(bundle);
    }

    public static void launch(Bundle bundle) {
        BaseActivity.launchActivity("/main/index", bundle);
    }
}
