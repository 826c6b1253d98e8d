/*
 * ImLoginManager.logout forwards the SDK's logout success or error code here.
 */
package shared.sdk.module.im.callback;

/**
 * IM 登出结果。
 */
public interface ImLogoutCallback {

    void onSuccess();

    void onError(int code, String desc);
}
