/*
 * Logs the shared IM SDK in and out with credentials cached in PreferenceHolder. It fans the SDK's
 * connection events out to a static list of ImConnectionListener objects and wraps the friendship
 * manager's blacklist calls. login registers the single SDK listener through init before anything
 * else, so listeners hear connection events only once a login has been attempted. SDK results are
 * forwarded to the optional caller callback.
 */
package shared.sdk.module.im;

import android.text.TextUtils;

import com.quanovan.mobile.qtstim.bean.IMLoginInfoResp;
import com.quavalio.company.lib.utils.PreferenceHolder;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import shared.sdk.module.im.callback.BlackCheckCallback;
import shared.sdk.module.im.callback.BlackOperationCallback;
import shared.sdk.module.im.callback.ImConnectionListener;
import shared.sdk.module.im.callback.ImLoginCallback;
import shared.sdk.module.im.callback.ImLogoutCallback;

/**
 * 腾讯 IM 的登录管理：用缓存的 IM 帐号（TIMAccount）和签名（TIMPassword）登录，
 * 把 SDK 的连接状态转给注册的 ImConnectionListener，并提供黑名单操作。
 * 第一次登录时初始化 SDK 监听。
 */
public class ImLoginManager {

    /**
     * Preference keys under which the IM user id and its signature are read at login.
     */
    public static final String KEY_IM_ACCOUNT = "TIMAccount";
    public static final String KEY_IM_SIG = "TIMPassword";

    /** 1：企业端，2：学生端 */
    public static final int CLIENT_TYPE_COMPANY = 1;

    /** IM 帐号缺失时的错误码 */
    public static final int ERROR_NO_ACCOUNT = -1;

    /**
     * Copy-on-write lets a listener add or remove itself while a notification loop runs, because
     * each loop walks a snapshot of the list.
     */
    private static final List<ImConnectionListener> LISTENERS = new CopyOnWriteArrayList<>();

    /**
     * Set once the SDK listener is registered and not reset by logout.
     */
    private static boolean inited;

    private static final V2TIMSDKListener SDK_LISTENER = new V2TIMSDKListener() {
        @Override
        public void onConnectSuccess() {
            for (ImConnectionListener listener : LISTENERS) {
                listener.onConnected();
            }
        }

        @Override
        public void onConnectFailed(int code, String error) {
            for (ImConnectionListener listener : LISTENERS) {
                listener.onDisconnected(code, error);
            }
        }

        @Override
        public void onKickedOffline() {
            for (ImConnectionListener listener : LISTENERS) {
                listener.onForceOffline();
            }
        }

        @Override
        public void onUserSigExpired() {
            for (ImConnectionListener listener : LISTENERS) {
                listener.onUserSigExpired();
            }
        }
    };

    /**
     * Synchronized so that concurrent first logins register SDK_LISTENER only once; registering it
     * twice would deliver every connection event twice.
     */
    private static synchronized void init() {
        if (!inited) {
            V2TIMManager.getInstance().addIMSDKListener(SDK_LISTENER);
            inited = true;
        }
    }

    public static boolean isInited() {
        return inited;
    }

    public static String getLoginUser() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    /**
     * Logged out means the SDK reports no current user, so this is also true before the first
     * login completes.
     */
    public static boolean isLogout() {
        return TextUtils.isEmpty(getLoginUser());
    }

    /**
     * Always the company client type.
     */
    public static int getClientType() {
        return CLIENT_TYPE_COMPANY;
    }

    public static void login() {
        login(null);
    }

    public static void login(final ImLoginCallback callback) {
        init();
        // Both values must be non-empty. Otherwise the SDK is never called and the caller gets
        // ERROR_NO_ACCOUNT; a call without a callback ends silently.
        final String account = PreferenceHolder.INSTANCE.getString(KEY_IM_ACCOUNT);
        final String sig = PreferenceHolder.INSTANCE.getString(KEY_IM_SIG);
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(sig)) {
            if (callback != null) {
                callback.onError(ERROR_NO_ACCOUNT, "IM account is empty");
            }
            return;
        }
        V2TIMManager.getInstance().login(account, sig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    // The response hands back the same account and signature that were used, read
                    // once before the call.
                    IMLoginInfoResp resp = new IMLoginInfoResp();
                    resp.userId = account;
                    resp.userSig = sig;
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    public static void logout() {
        logout(null);
    }

    /**
     * Logs the SDK out without touching the cached credentials, so a later login() reuses them.
     */
    public static void logout(final ImLogoutCallback callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /**
     * The same listener added twice is notified twice and needs two removals.
     */
    public static void addQtsTIMEvent(ImConnectionListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeQtsTIMEvent(ImConnectionListener listener) {
        LISTENERS.remove(listener);
    }

    /**
     * Fetches the whole blacklist and scans it for userId, so onBlack fires at most once and
     * always before onComplete. A fetch error also ends in onComplete alone, the same outcome as a
     * user who is not on the list.
     */
    public static void checkBlack(final String userId, final BlackCheckCallback callback) {
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> blackList) {
                if (blackList != null) {
                    for (V2TIMFriendInfo info : blackList) {
                        if (TextUtils.equals(userId, info.getUserID())) {
                            callback.onBlack(userId);
                            break;
                        }
                    }
                }
                callback.onComplete();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onComplete();
            }
        });
    }

    public static void addBlackList(String userId, final BlackOperationCallback callback) {
        // Sends a one-element list; the per-user result is checked in operationCallback.
        V2TIMManager.getFriendshipManager().addToBlackList(Collections.singletonList(userId), operationCallback(callback));
    }

    public static void deleteBlackList(String userId, final BlackOperationCallback callback) {
        V2TIMManager.getFriendshipManager().deleteFromBlackList(Collections.singletonList(userId), operationCallback(callback));
    }

    /**
     * Turns the SDK's per-user results into one outcome. The first non-zero result code is
     * reported through onError with its info. An all-zero list, an empty list or a null list
     * counts as success.
     */
    private static V2TIMValueCallback<List<V2TIMFriendOperationResult>> operationCallback(final BlackOperationCallback callback) {
        return new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> results) {
                if (results != null) {
                    for (V2TIMFriendOperationResult result : results) {
                        if (result.getResultCode() != 0) {
                            callback.onError(result.getResultCode(), result.getResultInfo());
                            return;
                        }
                    }
                }
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        };
    }
}
