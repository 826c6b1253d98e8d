/*
 * Loads the user's personal-center profile after launch or login, caches role, auth, member type
 * and a credit-check flag through UserCacheUtils, and queues launch jumps through
 * LaunchJumpManger. The profile request runs first; its onNext then starts a second batch whose
 * make-up depends on `from`: 1 zips five requests (publish style, A/B test, member count,
 * job-complete and pay), and any other value zips only publish style and A/B test. Every request
 * in a batch has an onErrorReturn fallback that yields an unsuccessful BaseResponse with code
 * 6001, so one failed call does not fail the zip. Callers follow progress through
 * CheckFirstPostCallBack.
 */
package com.quavalio.company.lib.utils;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.bean.JobCompleteStatusResp;
import com.quavalio.company.lib.bean.JobPublishFlowResp;
import com.quavalio.company.lib.bean.PayStatusResp;
import com.quavalio.company.lib.bean.UserLoginEntity;
import com.quavalio.company.lib.bean.UserPersonalCenterEntity;
import com.quavalio.company.lib.config.ABTestManager;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.route.jump.AuthJumpAction;
import com.quavalio.company.lib.route.jump.JobEditJumpAction;
import com.quavalio.company.lib.route.jump.LaunchJumpManger;
import com.quavalio.company.lib.route.jump.PublishJumpAction;
import com.quavalio.company.lib.route.jump.PurchaseJumpAction;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;

import java.util.HashMap;
import java.util.List;

import io.reactivex.functions.BiFunction;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function5;
import io.reactivex.Observable;
import retrofit2.Response;

public class UserUtil {
    /**
     * 用来区分从哪里跳转
     */
    public static final String EXTRA_KEY = "FROM";
    public static final String EXTRA_IS_CER_KEY = "IS_CER";


    /**
     * 开屏后判断用户是否发布过兼职,角色信息
     */
    public static void checkFirstPostFromLaunch(Activity activity, CheckFirstPostCallBack callBack,UserLoginEntity userLoginEntity) {
        // Passes from 1, which later selects the five-request batch.
        checkFirstPost(activity, callBack, 1,userLoginEntity);
    }

    /**
     * 登录页登录成功后判断用户是否发布过兼职,角色信息
     */
    public static void checkFirstPostFromMainPage(Activity activity, CheckFirstPostCallBack callBack) {
        // Passes from 2 with no login entity, which selects the two-request batch.
        checkFirstPost(activity, callBack, 2,null);
    }


    /**
     * Forwards unchanged to requestToCheckFirstPost.
     */
    public static void checkFirstPost(Activity activity, CheckFirstPostCallBack callBack, int from,UserLoginEntity userLoginEntity) {
        requestToCheckFirstPost(activity, callBack, from,userLoginEntity);
    }

    /**
     * Fetches the profile, writes its fields to the caches, then starts the follow-up batch chosen
     * by `from`; every path that ends normally or with an error reports through callBack.
     */
    public static void requestToCheckFirstPost(Activity activity, CheckFirstPostCallBack callBack, int from,UserLoginEntity userLoginEntity) {

            // The same service instance is reused below for getMemberCount, requestJobComplete and
            // requestPay.
            CommonApiService commonApiService = DiscipleHttp.create(CommonApiService.class);

            commonApiService.getPersonalCenterInfo(new HashMap<>())
                    .compose(new DefaultTransformer<>(activity))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            // Hands the subscription to the caller, so it can dispose of the
                            // profile request.
                            callBack.onStart(disposable);
                        }
                    })
                    .subscribe(new BaseObserver<BaseResponse<UserPersonalCenterEntity>>(activity) {
                        @Override
                        public void onNext(BaseResponse<UserPersonalCenterEntity> response) {
                            // A response without data skips all caching and jumps and ends at
                            // onNoConsume.
                            if(response!=null&&response.getData()!=null){
                                UserPersonalCenterEntity data = response.getData();
                                // The user info is saved before any cache field is set.
                                LoginUtils.saveUserInfo(activity,data);
                                if (data.accountAuditStatus != null) {
                                    String value = data.accountAuditStatus.getKey();
                                    // Only audit-status keys "0" and "3" queue an AuthJumpAction;
                                    // any other key, or no status, queues nothing.
                                    if ("0".equals(value) || "3".equals(value)) {
                                        LaunchJumpManger.INSTANCE.update(new AuthJumpAction());
                                    }
                                }

                                if (data.getAccountRole() != null) {
                                    UserCacheUtils.getInstance(activity).setAccountRoleKey(data.getAccountRole().getKey());
                                }

                                if (data.orgStatus != null) {
                                    UserCacheUtils.getInstance(activity).setAuthKey(data.orgStatus.getKey());
                                }

                                // A membership object takes precedence; otherwise the flat
                                // memberType field is cached.
                                if (data.memberShip != null) {
                                    UserCacheUtils.getInstance(activity).setMemberType(data.memberShip.getMemberType());
                                }else {
                                    UserCacheUtils.getInstance(activity).setMemberType(data.memberType);
                                }

                                // 处理是否认证成功,且没有做芝麻信用,且选择雇主类型为个人的情况
                                UserCacheUtils.getInstance(activity).setNeedAuthZMXY("3".equals(UserCacheUtils.getInstance(activity).getAuthKey()) && !data.getZhiMaCredit() && data.getCompanyType() != null && "1".equals(data.getCompanyType().getKey()));

                                // These filters are sent only with getMemberCount in the from == 1
                                // branch.
                                HashMap<String, String> params = new HashMap<>();
                                params.put("statusStrList", "2,3");
                                params.put("verifiedStrList", "1,2");

                                // Any value other than 1, including 2 from the main page, takes
                                // the else branch.
                                if (from == 1) {
                                    // zip emits only once all five sources have each emitted, so
                                    // every source carries a fallback in place of an error.
                                    Observable.zip(PublishRouterManager.Companion.getInstance().checkPublishStyle(new HashMap<>())
                                                    .onErrorReturn(new Function<Throwable, Response<BaseResponse<JobPublishFlowResp>>>() {
                                                        @Override
                                                        public Response<BaseResponse<JobPublishFlowResp>> apply(Throwable throwable) throws Exception {
                                                            // The fallback is wrapped in Response.success, so it
                                                            // reaches the combiner like an ordinary reply that
                                                            // has code 6001 and success false.
                                                            BaseResponse<JobPublishFlowResp> response = new BaseResponse<>();
                                                            response.setCode(6001);
                                                            response.setSuccess(false);
                                                            return Response.success(response);
                                                        }
                                                    }),
                                            ABTestManager.requestABFirst()
                                                    .onErrorReturn(new Function<Throwable, BaseResponse<List<JsonObject>>>() {
                                                        @Override
                                                        public BaseResponse<List<JsonObject>> apply(Throwable throwable) throws Exception {
                                                            BaseResponse<List<JsonObject>> response = new BaseResponse<>();
                                                            response.setCode(6001);
                                                            response.setSuccess(false);
                                                            return response;
                                                        }
                                                    }),
                                            commonApiService.getMemberCount(params)
                                                    .onErrorReturn(new Function<Throwable, Response<BaseResponse<Integer>>>() {
                                                        @Override
                                                        public Response<BaseResponse<Integer>> apply(Throwable throwable) throws Exception {
                                                            BaseResponse<Integer> response = new BaseResponse<>();
                                                            response.setCode(6001);
                                                            response.setSuccess(false);
                                                            return Response.success(response);
                                                        }
                                                    }),
                                            requestJobComplete(commonApiService),
                                            requestPay(commonApiService),
                                            new Function5<Response<BaseResponse<JobPublishFlowResp>>, BaseResponse<List<JsonObject>>, Response<BaseResponse<Integer>>,
                                                    Response<BaseResponse<JobCompleteStatusResp>>, Response<BaseResponse<PayStatusResp>>, Response<BaseResponse<Integer>>>() {
                                                @Override
                                                public Response<BaseResponse<Integer>> apply(Response<BaseResponse<JobPublishFlowResp>> publishStyleResponse, BaseResponse<List<JsonObject>> abTestBaseResponse,
                                                                                             Response<BaseResponse<Integer>> response, Response<BaseResponse<JobCompleteStatusResp>> jobCompleteStatusRespBaseResponse,
                                                                                             Response<BaseResponse<PayStatusResp>> payStatusRespBaseResponse) throws Exception {
                                                    // Only the member-count reply moves on to
                                                    // getBaseObserver; the other four results are
                                                    // dropped here.
                                                    return response;
                                                }
                                            })
                                            .compose(new DefaultTransformer<>(activity))
                                            .subscribe(getBaseObserver(activity, callBack));
                                } else {
                                    // Same publish-style and A/B requests as above, with the same
                                    // fallbacks, but without member count, job-complete or pay.
                                    Observable.zip(PublishRouterManager.Companion.getInstance().checkPublishStyle(new HashMap<>())
                                                    .onErrorReturn(new Function<Throwable, Response<BaseResponse<JobPublishFlowResp>>>() {
                                                        @Override
                                                        public Response<BaseResponse<JobPublishFlowResp>> apply(Throwable throwable) throws Exception {
                                                            BaseResponse<JobPublishFlowResp> response = new BaseResponse<>();
                                                            response.setCode(6001);
                                                            response.setSuccess(false);
                                                            return Response.success(response);
                                                        }
                                                    }),
                                            ABTestManager.requestABFirst()
                                                    .onErrorReturn(new Function<Throwable, BaseResponse<List<JsonObject>>>() {
                                                        @Override
                                                        public BaseResponse<List<JsonObject>> apply(Throwable throwable) throws Exception {
                                                            BaseResponse<List<JsonObject>> response = new BaseResponse<>();
                                                            response.setCode(6001);
                                                            response.setSuccess(false);
                                                            return response;
                                                        }
                                                    }),
                                            new BiFunction<Response<BaseResponse<JobPublishFlowResp>>, BaseResponse<List<JsonObject>>, Response<BaseResponse<JobPublishFlowResp>>>() {
                                                @Override
                                                public Response<BaseResponse<JobPublishFlowResp>> apply(Response<BaseResponse<JobPublishFlowResp>> baseResponse, BaseResponse<List<JsonObject>> listBaseResponse) throws Exception {
                                                    // Keeps the publish-style reply and drops the A/B
                                                    // result; getNewIntentBaseObserver ignores it
                                                    // anyway.
                                                    return baseResponse;
                                                }
                                            })
                                            .compose(new DefaultTransformer<>(activity))
                                            .subscribe(getNewIntentBaseObserver(activity, callBack));
                                }
                            }else{
                                // No profile data, so the caller is told that processing ended.
                                callBack.onNoConsume();
                            }
                        }

                        @Override
                        public void onComplete() {
                            // This tracks the profile stream only, not the follow-up batch started
                            // from onNext.
                            callBack.onComplete();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // Runs after the base observer's own error handling, so the caller is
                            // still released on failure.
                            callBack.onNoConsume();
                        }
                    });
    }

    /**
     * Handles the member-count result of the from == 1 batch. A count of 0 queues a
     * PublishJumpAction, while 5 queues nothing. Both onNext and onError end with onNoConsume, and
     * onComplete is left empty so the caller's onComplete is not fired a second time.
     */
    public static BaseObserver<BaseResponse<Integer>> getBaseObserver(Activity activity, CheckFirstPostCallBack callBack) {
        return new BaseObserver<BaseResponse<Integer>>(activity) {
            @Override
            public void onNext(BaseResponse<Integer> response) {
                if(response.getData().intValue()==0){
                    LaunchJumpManger.INSTANCE.update(new PublishJumpAction());
                }
                callBack.onNoConsume();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callBack.onNoConsume();
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Observer for the two-request batch: it ignores the value and releases the caller through
     * onNoConsume on both success and error.
     */
    public static BaseObserver<BaseResponse<JobPublishFlowResp>> getNewIntentBaseObserver(Activity activity, CheckFirstPostCallBack callBack) {
        return new BaseObserver<BaseResponse<JobPublishFlowResp>>(activity) {
            @Override
            public void onNext(BaseResponse<JobPublishFlowResp> jobPublishFlowRespBaseResponse) {

                callBack.onNoConsume();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callBack.onNoConsume();
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Requests pay status and passes the reply through unchanged. It queues a PurchaseJumpAction
     * with the pay flag and job id only when the HTTP call succeeded, the body is present with
     * success true, the data is non-null and the pay flag is true. Errors become the code 6001
     * fallback.
     */
    public static Observable<Response<BaseResponse<PayStatusResp>>> requestPay(CommonApiService commonApiService) {
        return commonApiService.queryPay(new HashMap<>()).map(new Function<Response<BaseResponse<PayStatusResp>>, Response<BaseResponse<PayStatusResp>>>() {
            @Override
            public Response<BaseResponse<PayStatusResp>> apply(Response<BaseResponse<PayStatusResp>> result) throws Exception {
                if(result.isSuccessful()&&result.body()!=null&&result.body().getSuccess()){
                    if(result.body().getData()!=null){
                        if(result.body().getData().getPayFlag()){
                           LaunchJumpManger.INSTANCE.update(new PurchaseJumpAction(result.body().getData().getPayFlag(),result.body().getData().getJobId()));
                        }
                    }
                }
                return result;
            }
        }).onErrorReturn(new Function<Throwable, Response<BaseResponse<PayStatusResp>>>() {
            @Override
            public Response<BaseResponse<PayStatusResp>> apply(Throwable throwable) throws Exception {
                BaseResponse<PayStatusResp> response = new BaseResponse<>();
                response.setCode(6001);
                response.setSuccess(false);
                return Response.success(response);
            }
        });
    }

    /**
     * Requests job-complete status and passes the reply through unchanged. It queues a
     * JobEditJumpAction with the job id only when the HTTP call succeeded, the body reports
     * success, the data is non-null and the complete flag is true. Errors become the code 6001
     * fallback.
     */
    public static Observable<Response<BaseResponse<JobCompleteStatusResp>>> requestJobComplete(CommonApiService commonApiService) {
        return commonApiService.queryJobComplete(new HashMap<>())
                .map(new Function<Response<BaseResponse<JobCompleteStatusResp>>, Response<BaseResponse<JobCompleteStatusResp>>>() {
                    @Override
                    public Response<BaseResponse<JobCompleteStatusResp>> apply(Response<BaseResponse<JobCompleteStatusResp>> result) throws Exception {
                        if(result.isSuccessful()&&result.body()!=null&&result.body().getSuccess()){
                            if(result.body().getData()!=null){
                                if(result.body().getData().getCompleteFlag()){
                                    LaunchJumpManger.INSTANCE.update(new JobEditJumpAction(result.body().getData().getJobId()));
                                }
                            }
                        }
                        return result;
                    }
                }).onErrorReturn(new Function<Throwable, Response<BaseResponse<JobCompleteStatusResp>>>() {
                    @Override
                    public Response<BaseResponse<JobCompleteStatusResp>> apply(Throwable throwable) throws Exception {
                        BaseResponse<JobCompleteStatusResp> response = new BaseResponse<>();
                        response.setCode(6001);
                        response.setSuccess(false);
                        return Response.success(response);
                    }
                });
    }

    public void preLoading() {
    }

    /**
     * Progress hooks for the first-post check: onStart gets the profile subscription, onComplete
     * follows completion of the profile stream, and onNoConsume marks the end of processing on
     * every other path.
     */
    public interface CheckFirstPostCallBack {
        void onStart(Disposable disposable);
        void onComplete();
        void onNoConsume();
    }

}
