package com.quavalio.company.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.mobile.qtspush.entity.PushTokenEvent;
import com.tencent.mmkv.MMKV;

import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * Binds the device's push token to the logged-in account: the push client posts a
 * PushTokenEvent once it has a token; the token is kept and reported at login, and unbound at
 * logout.
 */
public class PushUtil {

    public static final String KEY_PUSH_CLIENT_ID = "KEY_USER_PUSH_CLIENT_ID";

    public static void initPush(final Context context) {
        RxBus.getInstance().toObservable(PushTokenEvent.class).subscribe(event -> {
            if (event != null && !TextUtils.isEmpty(event.token)) {
                MMKV.defaultMMKV().encode(KEY_PUSH_CLIENT_ID, event.token);
                refreshPushToken(context, false);
            }
        }, Functions.emptyConsumer());
    }

    public static String getPushTokenStr(Context context) {
        return MMKV.defaultMMKV().decodeString(KEY_PUSH_CLIENT_ID, "");
    }

    /**
     * Reports the token for the logged-in account, or with logout an empty one so that no more
     * pushes reach this device.
     */
    public static void refreshPushToken(Context context, boolean logout) {
        String pushId = logout ? "" : getPushTokenStr(context);
        if (TextUtils.isEmpty(BaseParamsConstants.TOKEN) || (!logout && TextUtils.isEmpty(pushId))) {
            return;
        }
        try {
            DiscipleHttp.create(CommonApiService.class).addPushId(pushId)
                    .subscribeOn(Schedulers.io())
                    .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
