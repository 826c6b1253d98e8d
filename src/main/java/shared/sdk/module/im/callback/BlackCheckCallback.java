/*
 * Receives the result of ImLoginManager.checkBlack from its SDK callback.
 */
package shared.sdk.module.im.callback;

/**
 * 黑名单查询：对方在黑名单中时先回调 onBlack，查询结束（无论结果）回调 onComplete。
 */
public interface BlackCheckCallback {

    void onBlack(String userId);

    void onComplete();
}
