/*
 * Fetches the personal-center record from UserService with an empty parameter map, copies several
 * of its fields into local caches and reports progress through CheckFirstPostCallBack. The three
 * checkFirstPost entry points all end in requestToCheckFirstPost: the launch variant passes source
 * 1 with a login entity, and the main-page variant passes source 2 with null. The callback gets
 * onStart at subscription, onNoConsume after the cache writes or after an error, and onComplete
 * when the observer completes.
 */
package com.quavalio.component.user.util;

import android.app.Activity;

import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.model.UserLoginEntity;
import com.quavalio.component.user.model.UserPersonalCenterEntity;
import com.quavalio.component.user.service.UserService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;

import app.cache.CacheManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * @Description 获取用户信息接口调用
 * <p>
 */

public class UserUtil {

    public static final String EXTRA_IS_CER_KEY = "IS_CER";
    public static final String EXTRA_KEY = "FROM";

    /**
     * 获取用户信息
     */

    public static void checkFirstPost(final Activity activity, final CheckFirstPostCallBack callBack, final int source, UserLoginEntity userLoginEntity) {

        requestToCheckFirstPost(activity, callBack, source, userLoginEntity);
    }

    public static void checkFirstPostFromLaunch(final Activity activity, final CheckFirstPostCallBack callBack, UserLoginEntity userLoginEntity) {
        checkFirstPost(activity, callBack, 1, userLoginEntity);
    }

    public static void checkFirstPostFromMainPage(final Activity activity, final CheckFirstPostCallBack callBack) {
        checkFirstPost(activity, callBack, 2, null);
    }

    /**
     * 请求个人中心信息并缓存
     *
     * @param activity
     * @param callBack
     * @param source
     */
    public static void requestToCheckFirstPost(final Activity activity, final CheckFirstPostCallBack callBack, final int source, UserLoginEntity userLoginEntity) {

        HashMap<String, String> maps = new HashMap<>();

        DiscipleHttp.create(UserService.class)
                .getPersonalCenterInfo(maps)
                .compose(new DefaultTransformer<BaseResponse<UserPersonalCenterEntity>>(activity))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs at subscription, before any response arrives. callBack is used here
                        // and in every handler without a null check, so it must not be null.
                        callBack.onStart();
                    }
                }).subscribe(new BaseObserver<BaseResponse<UserPersonalCenterEntity>>(activity) {
            @Override
            public void onNext(BaseResponse<UserPersonalCenterEntity> t) {
                // A null response, a 4009 code or null data each return early, which skips the
                // cache writes and onNoConsume.
                if (t == null) {
                    return;
                }

                //个人中心接口取值，如果返回码为4009，直接toast提示返回
                if (t.getCode() == 4009) {
                    ToastUtils.showShortToast(t.getMsg());
                    return;
                }

                if (t.getData() == null) {
                    return;
                }

                UserPersonalCenterEntity userPersonalCenterEntity = t.getData();

                //获取该变量如果为true表示已经发布兼职
                CacheManager.INSTANCE.putBoolean("realPublishPartJob", userPersonalCenterEntity.realPublishPartJob);

                // Role and auth keys are written only when the response has them, so a missing
                // field leaves the earlier cached key in place.
                if (userPersonalCenterEntity.getAccountRole() != null) {
                    UserCacheUtils.getInstance(activity).setAccountRoleKey(userPersonalCenterEntity.getAccountRole().getKey());
                }
                if (userPersonalCenterEntity.orgStatus != null) {
                    UserCacheUtils.getInstance(activity).setAuthKey(userPersonalCenterEntity.orgStatus.getKey());
                }
                // The auth key is read back from the cache, so it may be the one just written or
                // an older one kept above. Example: auth key "3", getZhiMaCredit() false and
                // company type key "1" give true, while credit true with the other two unchanged
                // gives false.
                boolean needZmxy = ("3".equals(UserCacheUtils.getInstance(activity).getAuthKey())
                        && !userPersonalCenterEntity.getZhiMaCredit()
                        && userPersonalCenterEntity.getCompanyType() != null
                        && "1".equals(userPersonalCenterEntity.getCompanyType().getKey()));
                // Written on every pass that reaches this point, so a false result replaces an
                // earlier true.
                UserCacheUtils.getInstance(activity).setNeedAuthZMXY(needZmxy);

                callBack.onNoConsume();
            }

            @Override
            public void onComplete() {
                callBack.onComplete();
            }

            @Override
            public void onError(Throwable e) {
                // BaseObserver handles the error first, then onNoConsume runs. Under the RxJava
                // contract, onComplete does not follow an error.
                super.onError(e);
                callBack.onNoConsume();
            }
        });

    }

    public interface CheckFirstPostCallBack {
        void onStart();

        void onNoConsume();

        void onComplete();
    }
}
