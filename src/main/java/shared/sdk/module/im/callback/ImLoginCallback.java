/*
 * ImLoginManager.login reports here; onSuccess carries the account and signature used.
 */
package shared.sdk.module.im.callback;

import com.quanovan.mobile.qtstim.bean.IMLoginInfoResp;

/**
 * IM 登录结果。
 */
public interface ImLoginCallback {

    void onSuccess(IMLoginInfoResp resp);

    void onError(int code, String desc);
}
