/*
 * Registers the user module's main fragment with ViewManager at index 3 when the application
 * starts; its other lifecycle callbacks do nothing.
 */
package com.quavalio.component.user;

import com.quavalio.company.lib.base.ViewManager;
import com.quavalio.company.lib.delegate.IApplicationDelegate;

public class UserDelegate implements IApplicationDelegate {

    public static final String ROUTE = "flutter://mine_main";

    @Override
    public void onCreate() {
        ViewManager.getInstance().addFragment(3, new UserMainFragment());
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }
}
