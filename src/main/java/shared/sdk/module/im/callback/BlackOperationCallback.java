/*
 * Receives the outcome of ImLoginManager's add or delete blacklist calls.
 */
package shared.sdk.module.im.callback;

/**
 * 拉黑 / 取消拉黑的结果。
 */
public interface BlackOperationCallback {

    void onSuccess();

    void onError(int code, String msg);
}
