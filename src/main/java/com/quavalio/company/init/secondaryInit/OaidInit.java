/*
 * Sets up the OAID value once the privacy agreement is accepted, after ZXManager.init and
 * AppUtil.setupZXId run. A value already saved in preferences is reused as it stands, and a new
 * fetch starts only when that value is empty. The remote config flag "useZXOAID" chooses how the
 * fetch runs: the ZX route through AppUtil.getOaidByZX, or loading the "msaoaidsec" native library
 * and calling QPackageUtils.dealMiitDeviceId.
 */
package com.quavalio.company.init.secondaryInit;

import android.app.Application;
import android.text.TextUtils;

import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.AppUtil;
import com.quavalio.company.lib.utils.QPackageUtils;
import com.quavalio.company.lib.utils.StorageUtil;
import com.obdatix.init.absInit.AbsInit;
import com.zx.sdk.api.ZXManager;

import java.util.Objects;

public class OaidInit extends AbsInit {

    @Override
    public String tag() {
        return "OaidInit";
    }

    @Override
    public int process() {
        return 1;
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public void privacyAgreeAsyncInit(Application application) {
        ZXManager.init(application);
        AppUtil.setupZXId();
        // The saved value is copied into BaseParamsConstants.OAID even when it is empty. The
        // static therefore holds "" rather than a stale value while a fetch is running.
        String sLocalOaid = StorageUtil.getPrfStorage(application).getString("oaid", "");
        BaseParamsConstants.OAID = sLocalOaid;
        if (TextUtils.isEmpty(sLocalOaid)) {
            initOAID(application);
        }
    }

    private void initOAID(Application application) {


        //配置是否采用知信OAID 判定标位
        String useZXOAID = ConfigManager.getValue("useZXOAID", "0");
        // Only the exact string "1" picks the ZX route. The default "0", and any other or missing
        // value, falls through to the MSA route.
        if (Objects.equals(useZXOAID, "1")) {
            initFromZXID(application);
        } else {
            initFromMSA(application);
        }
    }

    private void initFromZXID(Application application) {
        AppUtil.getOaidByZX(application);
    }

    private void initFromMSA(Application application) {
        // System.loadLibrary throws UnsatisfiedLinkError when the library cannot be found. In that
        // case dealMiitDeviceId is never reached.
        System.loadLibrary("msaoaidsec");
        QPackageUtils.dealMiitDeviceId(application);
    }
}
