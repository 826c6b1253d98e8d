/*
 * Startup step for offline web packages. The base init sets up OfflineWebUtils and hybrid web
 * event interception. After privacy consent, a foreground listener passes each foreground and
 * background change to OfflinePkgManager.
 */
package com.quavalio.company.init.mainlyInit;

import android.app.Application;

import com.quavalio.company.lib.lifecycle.ForegroundCallbacks;
import com.quavalio.company.lib.utils.OfflineWebUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.widget.permissionHelper.PrivacyCompat;
import com.quavalio.company.lib.widget.webview.HybridNotification;
import com.obdatix.init.absInit.AbsInit;
import com.obdatix.offline.OfflinePkgManager;

public class OfflineWebInit extends AbsInit {
    @Override
    public String tag() {
        return "OfflineWebInit";
    }

    @Override
    public void init(Application application) {
        super.init(application);
        OfflineWebUtils.init(application);
        HybridNotification.interceptWebEventListener(application);
    }

    @Override
    public void privacyAgreeInit(Application application) {
        /**
         *   检测程序是否在前台
         */
        ForegroundCallbacks.get(application).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                // Runs before the config check, so the package manager sees every foreground
                // change.
                OfflinePkgManager.onBecameForeground();

                // The offline config request goes out on each return to the foreground, but only
                // while PrivacyCompat.checkPrivacy returns false.
                if (!PrivacyCompat.checkPrivacy(QUtils.getContext())) {
                    OfflineWebUtils.requestConfig();
                }
            }

            @Override
            public void onBecameBackground() {
                OfflinePkgManager.onBecameBackground();
            }
        });
    }
}
