/*
 * ImLoginManager forwards each SDK connection event to the matching no-op method here.
 */
package shared.sdk.module.im.callback;

/**
 * IM 连接状态，按需覆盖。
 */
public class ImConnectionListener {

    public void onConnected() {
    }

    public void onDisconnected(int code, String error) {
    }

    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }
}
