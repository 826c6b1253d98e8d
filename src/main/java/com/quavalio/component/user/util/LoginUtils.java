/*
 * Converts this component's login and personal-center entities into the lib's entity types with a
 * Gson round trip, then hands them to the inherited lib methods. It also runs the one-click login
 * request. login sends the carrier token to authorizedLoginV2, stores the returned login, starts
 * the first-post check and posts a LoginEvent. The loading dialog closes either on an error or
 * when the check calls onNoConsume.
 */
package com.quavalio.component.user.util;

import android.content.Context;
import android.text.TextUtils;

import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.GsonUtil;
import com.quavalio.company.lib.utils.RxBus;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.quavalio.component.user.model.UserLoginEntity;
import com.quavalio.component.user.model.UserPersonalCenterEntity;

import java.util.HashMap;

/**
 * The user component's login helper: the lib LoginUtils, taking the entities that this component's
 * services answer with.
 */
public class LoginUtils extends com.quavalio.company.lib.utils.LoginUtils {

    public static boolean updateLoginInfo(Context context, UserLoginEntity data) {
        // Without a flag, the abtest refresh is off.
        return updateLoginInfo(context, data, false);
    }

    public static boolean updateLoginInfo(Context context, UserLoginEntity data, boolean refreshAbtest) {
        // The entity is written to JSON and read back as the lib class. Fields are matched by JSON
        // name, and any the lib class lacks are dropped.
        return updateLoginInfo(context, GsonUtil.GsonToBean(GsonUtil.GsonString(data),
                com.quavalio.company.lib.bean.UserLoginEntity.class), refreshAbtest);
    }

    public static void savePersonalCenterInfo(Context context, UserPersonalCenterEntity data) {
        // A null entity returns without saving anything.
        if (null == data) {
            return;
        }
        savePersonalCenterInfo(context, GsonUtil.GsonToBean(GsonUtil.GsonString(data),
                com.quavalio.company.lib.bean.UserPersonalCenterEntity.class));
    }

    /**
     * 一键登录：the carrier token is exchanged for a login (authorizedLoginV2); the login is stored,
     * then the first-post check leads to the main screen, as lib's login does for a PageActivity.
     */
    public static void login(final BaseActivity activity, String mobileToken) {
        // Nothing is sent and no loading dialog appears when either the activity or the token is
        // missing.
        if (activity == null || TextUtils.isEmpty(mobileToken)) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("mobileToken", mobileToken);
        activity.showloading("加载中");
        // The response is unwrapped with getData. In RxJava a null from map becomes a
        // NullPointerException, so a response without data ends in onError.
        DiscipleHttp.create(CommonApiService.class).authorizedLoginV2(param)
                .compose(new DefaultTransformer<BaseResponse<com.quavalio.company.lib.bean.UserLoginEntity>>(activity))
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<com.quavalio.company.lib.bean.UserLoginEntity>(activity) {
                    @Override
                    public void onError(Throwable e) {
                        // The dialog closes before the observer's own error handling runs.
                        activity.dismissLoading();
                        super.onError(e);
                    }

                    @Override
                    public void onNext(com.quavalio.company.lib.bean.UserLoginEntity data) {
                        // The login is stored before the check runs, and the check receives the
                        // same data.
                        updateLoginInfo(activity, data, false);
                        com.quavalio.company.lib.utils.UserUtil.checkFirstPostFromLaunch(activity, new com.quavalio.company.lib.utils.UserUtil.CheckFirstPostCallBack() {
                            @Override
                            public void onStart(io.reactivex.disposables.Disposable disposable) {
                            }

                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onNoConsume() {
                                // Only this callback closes the loading dialog and moves on to the
                                // next screen; the others are empty.
                                activity.dismissLoading();
                                gotoNextAfterLoginSuccess(activity);
                            }
                        }, data);
                        // The event is posted right after the check starts, without waiting for
                        // its callbacks.
                        RxBus.getInstance().post(new LoginEvent(true));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
