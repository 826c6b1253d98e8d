/*
 * Hands out one shared quick-login manager, creating it lazily with double-checked locking, and
 * builds the custom XML layout config that the manager registers on the auth page.
 */
package com.obdatix.lib.component_quick_login;

import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.obdatix.lib.component_quick_login.interfaces.IQuickLoginManager;
import com.obdatix.lib.component_quick_login.vh.TypeCPnsViewDelegate;

public class QuickLoginFactory {
    public static final int TYPE_A = 1;
    public static final int TYPE_B = 2;
    public static final int TYPE_C = 3;



    /**
     * volatile keeps the double-checked locking below from publishing a partly constructed
     * instance to another thread.
     */
    public static volatile IQuickLoginManager singleton = null;

    public static IQuickLoginManager getQuickLoginManager() {
        if (singleton == null) {
            synchronized (IQuickLoginManager.class) {
                if (singleton == null) {
                    singleton = new QuickLoginManagerImpl();
                }
            }
        }
        return singleton;
    }


    /**
     * The type argument is ignored; each call gets the C layout with a new view delegate bound to
     * the given manager.
     */
    public static AuthRegisterXmlConfig getAuthRegisterXmlConfig(QuickLoginManagerImpl loginManager, int type) {
        // 所有类型都使用 C 样式布局
        return new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.login_quick_background_c, new TypeCPnsViewDelegate(loginManager))
                .build();
    }


}
