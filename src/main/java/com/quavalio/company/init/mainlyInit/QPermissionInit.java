/*
 * Configures the permission helper in two stages. At startup it gets the app name and a permission
 * config string read from ConfigManager, with the bundled qts_permission_config.json contents as
 * default. After privacy consent, the config is refreshed from ACM, and a PermissionSection setup
 * and mapping step runs while checkoutVersion("v1.0") returns false.
 */
package com.quavalio.company.init.mainlyInit;

import android.app.Application;

import com.selbevan.qpermission.utils.PermissionUtil;
import com.quavalio.company.R;
import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.permission.PermissionSection;
import com.obdatix.init.absInit.AbsInit;
import com.obdatix.qtsconfigurationcenter.ACMConfiguration;
import com.obdatix.qtsconfigurationcenter.entity.RequestEntity;
import com.obdatix.qtsconfigurationcenter.service.ConnectCallBack;

import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.Nullable;
import com.selbevan.qpermission.PermissionHelper;
import kotlin.Unit;

public class QPermissionInit extends AbsInit {

    @Override
    public void init(Application application) {
        super.init(application);
        // The data id and group here match those in getPermissionFromACM, whose onSuccess reads
        // the refreshed value back under the same pair.
        PermissionHelper.INSTANCE.init(application, application.getString(R.string.app_name_qts),
                ConfigManager.getValue("permissionConfigs",
                        PermissionUtil.INSTANCE.getPermissionConfigStrListByJsonV2(application, "qts_permission_config.json"),
                        "permission_company",
                        "com.obdatix.mobile.android"), 0, PermissionSection.INSTANCE);
    }

    @Override
    public void privacyAgreeInit(Application application) {
        super.privacyAgreeInit(application);
        // The config is fetched once now, and again whenever the helper invokes this callback.
        // Returning null satisfies the Unit signature.
        getPermissionFromACM();
        PermissionHelper.INSTANCE.privacyAgreeInit(new Function0<Unit>() {
            @Override
            public Unit invoke() {

                getPermissionFromACM();
                return null;
            }
        });

        // The setup and the mapping into QPermission both run only when this version check returns
        // false.
        if (!PermissionSection.INSTANCE.checkoutVersion("v1.0")) {
            PermissionSection.INSTANCE.setupVersion();

            PermissionSection.INSTANCE.mapToQPermission(application);
        }


    }

    /**
     * Requests permission_company in group com.obdatix.mobile.android from ACM, using
     * ConfigManager's key. On success, the value is read back through ConfigManager with an empty
     * default and passed to PermissionHelper.setupConfig. onComplete and onError do nothing, so a
     * failed request makes no setupConfig call.
     */
    private void getPermissionFromACM() {
        RequestEntity requestConfig = new RequestEntity();
        requestConfig.setKey(ConfigManager.getKey());
        requestConfig.setDataId("permission_company");
        requestConfig.setGroup("com.obdatix.mobile.android");
        ACMConfiguration.getInstance().updateConfigs(requestConfig, new ConnectCallBack() {
            @Override
            public void onSuccess(@Nullable String s) {
                String permissionStr = ConfigManager.getValue("permissionConfigs", "",
                        "permission_company",
                        "com.obdatix.mobile.android");
                PermissionHelper.INSTANCE.setupConfig(permissionStr);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public String tag() {
        return "QPermissionInit";
    }

}
