/*
 * Runs the bottom-navigation screen's startup checks: each method sends a network request and
 * passes the result to the attached activity or writes it to UserCacheUtils. getAuthStatus merges
 * the company auth status with the personal center info, caches the fields and posts
 * GetAuthStatusSuccess on RxBus. dealAuthStatus later reads those cached values to pick a dialog.
 * checkRegionUpdate compares the cached region timestamp with the server's and calls getAllTown to
 * rebuild the cached town and province lists. checkMemberExpireInfo falls back to
 * checkActivityInfo when its request fails.
 */
package com.quavalio.component.user.main.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.quavalio.company.lib.api.CommonApiOldService;
import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.bean.ProvinceBean;
import com.quavalio.company.lib.bean.RefreshShowEntity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.company.lib.event.GetAuthStatusSuccess;
import com.quavalio.company.lib.event.PublishGiftEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.FirstLettersUtil;
import com.quavalio.company.lib.utils.QLogErrorObserver;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.amodularization.entity.HomePageModleEntry;
import com.quavalio.component.user.entity.CompanyAuthUserCenterMergeEntity;
import com.quavalio.component.user.entity.PopupVo;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.main.BottomNavigationActivity;
import com.quavalio.component.user.model.CompnayAuthStatus;
import com.quavalio.component.user.model.UpdateTownsEntity;
import com.quavalio.component.user.model.UserPersonalCenterEntity;
import com.quavalio.component.user.model.UserVersionEntity;
import com.quavalio.component.user.service.UserService;
import com.quavalio.component.user.util.DialogUtils;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.amodularization.observer.ResponseDataObserver;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;
import com.quavalio.company.lib.utils.RxBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomNavigationPresenter extends QBasePresenter<BottomNavigationActivity> {
    /**
     * getAuthStatus, checkActivityInfo, checkPublishGift and checkMemberExpireInfo share this
     * service; the other methods create their service clients per call.
     */
    public UserService userService = DiscipleHttp.create(UserService.class);

    @Deprecated
    public void getAuthStatus(final boolean isForceShow) {
        //查询用户是否显示认证信息
        RxCallback<RESTResult> authShowCallBack = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // The response data is parsed again as a JSON object, and its "show"
                        // boolean is read.
                        boolean isok = result.getAsJsonObject(result.getData().toString()).getBoolean("show");
                        //如果为true，才修改缓存data的值
                        if (isok) {
                            // Only a true value is written, so a false response leaves any earlier
                            // cached value in place; dealAuthStatus later compares that string
                            // with "true".
                            UserCacheUtils.getInstance(getView()).setAuthSuccessShow(String.valueOf(isok));
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        };
        RxRetrofitClient.getInstance()
                .getRetrofit()
                .create(AccountApiOldService.class)
                .systemProptRecordShow(new HashMap<String, String>())
                .compose(Utils.normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(authShowCallBack);

        // zip waits for both requests. Each source drops responses whose data is null, so if
        // either one is filtered out, nothing is merged, cached or posted.
        Observable.zip(
                userService.getCompanyAuthStatus(new HashMap<String, Object>())
                        .compose(new DefaultTransformer<BaseResponse<CompnayAuthStatus>>(getView()))
                        .observeOn(Schedulers.io())
                        .filter(new Predicate<BaseResponse<CompnayAuthStatus>>() {
                            @Override
                            public boolean test(BaseResponse<CompnayAuthStatus> compnayAuthStatusBaseResponse) throws Exception {
                                return compnayAuthStatusBaseResponse != null && compnayAuthStatusBaseResponse.getData() != null;
                            }
                        })
                        .map(new Function<BaseResponse<CompnayAuthStatus>, CompnayAuthStatus>() {
                            @Override
                            public CompnayAuthStatus apply(BaseResponse<CompnayAuthStatus> compnayAuthStatusBaseResponse) {
                                return compnayAuthStatusBaseResponse.getData();
                            }
                        }),
                userService.getPersonalCenterInfo(new HashMap<String, Object>())
                        .compose(new DefaultTransformer<BaseResponse<UserPersonalCenterEntity>>(getView()))
                        .observeOn(Schedulers.io())
                        .filter(new Predicate<BaseResponse<UserPersonalCenterEntity>>() {
                            @Override
                            public boolean test(BaseResponse<UserPersonalCenterEntity> compnayAuthStatusBaseResponse) {
                                return compnayAuthStatusBaseResponse != null && compnayAuthStatusBaseResponse.getData() != null;
                            }
                        })
                        .map(new Function<BaseResponse<UserPersonalCenterEntity>, UserPersonalCenterEntity>() {
                            @Override
                            public UserPersonalCenterEntity apply(BaseResponse<UserPersonalCenterEntity> baseResponse) {
                                return baseResponse.getData();
                            }
                        }), new BiFunction<CompnayAuthStatus, UserPersonalCenterEntity, CompanyAuthUserCenterMergeEntity>() {
                    @Override
                    public CompanyAuthUserCenterMergeEntity apply(
                            CompnayAuthStatus companyEntity, UserPersonalCenterEntity userPersonalCenterEntity) {
                        //构造新的对象
                        CompanyAuthUserCenterMergeEntity mergeEntity = new CompanyAuthUserCenterMergeEntity();
                        mergeEntity.company = companyEntity.getCompany();
                        mergeEntity.isAuthEmail = userPersonalCenterEntity.isAuthMail();
                        mergeEntity.publishPartJob = userPersonalCenterEntity.isPublishPartJob();
                        // This is true only when all four conditions hold. For example, auth key
                        // "3", no ZhiMa credit and user company type "1" gives true; if any one of
                        // these differs, it gives false.
                        mergeEntity.needAuthZMXY = mergeEntity.company.getAuthenticated() != null
                                && "3".equals(mergeEntity.company.getAuthenticated().getKey())
                                && !userPersonalCenterEntity.getZhiMaCredit() && "1".equals(userPersonalCenterEntity.getCompanyType().getKey());
                        return mergeEntity;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QLogErrorObserver<CompanyAuthUserCenterMergeEntity>(getView()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(CompanyAuthUserCenterMergeEntity entity) {

                        // Every field is cached before the event is posted, so a
                        // GetAuthStatusSuccess listener such as dealAuthStatus reads the fresh
                        // values.
                        UserCacheUtils.getInstance(getView()).setCompanyAuthInfo(entity.company);
                        //更新缓存中的信息
                        if (entity.company.getAuthenticated() != null) {
                            // The cached auth key changes only when the company has an
                            // authenticated object; otherwise the previous key stays.
                            UserCacheUtils.getInstance(getView()).setAuthKey(entity.company.getAuthenticated().getKey());
                        }
                        UserCacheUtils.getInstance(getView()).setBondStatusKey(entity.company.getCompanyBondStatus().getKey());
                        //邮件
                        UserCacheUtils.getInstance(getView()).setAuthMailState(entity.isAuthEmail);
                        if (entity.company.getCompanyType() != null && entity.company.getCompanyType().getKey() != null) {
                            UserCacheUtils.getInstance(getView()).setCompanyTypeKey(entity.company.getCompanyType().getKey());
                        }
                        //设置芝麻信用
                        UserCacheUtils.getInstance(getView()).setNeedAuthZMXY(entity.needAuthZMXY);
                        //通知其他页面已经更新
                        RxBus.getInstance().post(new GetAuthStatusSuccess(isForceShow));
                    }
                });
    }

    /**
     * Decides which auth dialog to show, using only cached values, so it reflects what
     * getAuthStatus last stored. The ZhiMa credit dialog takes precedence and returns early. Key
     * "2" then shows the auditing dialog, and key "4" shows the failed dialog. In every other
     * case, the success dialog needs key "3" and the show flag "true".
     */
    public void dealAuthStatus(boolean isForceShow) {
        String key = UserCacheUtils.getInstance(getView()).getAuthKey();
        String showAuthSuccess = UserCacheUtils.getInstance(getView()).getAuthSuccessShow();
        String companyType = UserCacheUtils.getInstance(getView()).getCompanyTypeKey();
        if (UserCacheUtils.getInstance(getView()).getNeedAuthZMXY()) {
            //展示芝麻信用认证弹框
            DialogUtils.showToZhiMaCreditDialog(getView(), getView().getContentView(), isForceShow);
            return;
        }
        //认证中
        if ("2".equals(key)) {
            DialogUtils.showAuditingDialog(getView(), getView().getContentView(), isForceShow);

        } else if ("4".equals(key)) {
            //认证失败
            DialogUtils.showAuthFailedDialog(getView(), getView().getContentView(), isForceShow);

        } else {
            //公司类型为 1 时不展示认证成功弹框
            if ("1".equals(companyType)) {

            } else if ("3".equals(key) && "true".equals(showAuthSuccess)) {
                //认证成功
                DialogUtils.showAuthSuccessDialog(getView(), getView().getContentView(), false, isForceShow);
            }
        }
    }

    /**
     * Downloads the full town list on the io scheduler, sorts and caches it, groups the towns by
     * province id, attaches those groups to the provinces from QUtils.getRegion, and caches the
     * result as the region list.
     */
    private void getAllTown() {
        RxCallback rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult value) {
                if (value != null && value.isSuccess() && value.getData() != null) {
                    UpdateTownsEntity town = RESTResult.toObject(value.getData().toString(), UpdateTownsEntity.class);
                    if (town != null) {
                        if (town.getTowns() != null && town.getTowns().size() > 0) {
                            List<TownsBean> townsBeans = town.getTowns();
                            //排序
                            Collections.sort(townsBeans);
                            UserCacheUtils.getInstance(QUtils.getContext()).setACacheCity((ArrayList<TownsBean>) townsBeans);
                            Map<String, ProvinceBean> provinceBeannMap = new HashMap<>();
                            // Grouping example: towns A (province 11), B (12), C (11) give the map
                            // {11: [A, C], 12: [B]}. The first town of a province creates its
                            // ProvinceBean, and first letters are computed from each town name.
                            for (TownsBean city : townsBeans) {
                                ProvinceBean provinceBean = null;
                                if (provinceBeannMap.containsKey(city.getProviceId())) {
                                    provinceBean = provinceBeannMap.get(city.getProviceId());
                                } else {
                                    provinceBean = new ProvinceBean();
                                }
                                List<TownsBean> towns = provinceBean.getTowns();
                                if (towns == null) {
                                    towns = new ArrayList<>();
                                }
                                city.setFistLetters(FirstLettersUtil.getSpellFirstLetters(city.getTownName()));
                                towns.add(city);
                                provinceBean.setTowns(towns);
                                provinceBeannMap.put(city.getProviceId(), provinceBean);
                            }

                            ArrayList<ProvinceBean> provinceBeans = (ArrayList<ProvinceBean>) QUtils.getRegion(QUtils.getContext());
                            for (ProvinceBean province : provinceBeans) {
                                // The map is keyed by the town's province id string, so the
                                // province id goes through String.valueOf to match. Provinces with
                                // no grouped towns keep the town list that getRegion returned.
                                String key = String.valueOf(province.getProvinceId());
                                if (province != null && provinceBeannMap.containsKey(key)
                                        && provinceBeannMap.get(key).getTowns() != null
                                        && provinceBeannMap.get(key).getTowns().size() > 0) {
                                    province.setTowns(provinceBeannMap.get(key).getTowns());
                                }
                            }
                            UserCacheUtils.getInstance(QUtils.getContext()).setACacheRegion(provinceBeans);
                        }
                        // The update time is stored even when the town list was empty, as long as
                        // it is non-empty. checkRegionUpdate compares against it next time.
                        if (!TextUtils.isEmpty(town.getUpdateTime())) {
                            UserCacheUtils.getInstance(QUtils.getContext()).setAllTownsUpdateTime(town.getUpdateTime());
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        };
        RxRetrofitClient.getInstance()
                .getRetrofit()
                .create(CommonApiOldService.class)
                .getAllRegion()
                .subscribeOn(Schedulers.io())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(rxCallback);
    }

    /**
     * With no cached timestamp, this goes straight to the full download. Otherwise it asks the
     * server for its timestamp.
     */
    public void checkRegionUpdate() {
        final String localUpdateStr = UserCacheUtils.getInstance(QUtils.getContext()).getAllTownsUpdateTime();
        if (!TextUtils.isEmpty(localUpdateStr)) {
            DiscipleHttp.create(CommonApiOldService.class).getRegionUpdateInfo(localUpdateStr)
                    .compose(new DefaultTransformer<BaseResponse>(getView()))
                    .compose(getView().<BaseResponse>bindToLifecycle())
                    .subscribe(new ToastObserver<BaseResponse>(getView()) {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(BaseResponse value) {
                            if (value != null && value.getSuccess() && value.getData() != null) {
                                UpdateTownsEntity town = RESTResult.toObject(value.getData().toString(), UpdateTownsEntity.class);
                                if (town != null && !TextUtils.isEmpty(town.getUpdateTime())) {
                                    String newUpdateStr = town.getUpdateTime();
                                    // String.compareTo compares character by character, so a
                                    // server string that is equal to or sorts before the cached
                                    // one skips the download.
                                    if (newUpdateStr.compareTo(localUpdateStr) > 0) {
                                        //重新更新整个地区库
                                        getAllTown();
                                    }
                                }
                            }
                        }
                    });
        } else {
            getAllTown();
        }
    }

    /**
     * Requests a single module and reads only that module's entry from the SparseArray. The
     * activity dialog opens only when the data is a non-empty list whose first element is a
     * ResourceEntity; an empty list or any other type shows nothing.
     */
    public void checkActivityInfo() {
        GeneralModule generalModule = new GeneralModule();
        generalModule.addModule(1089);
        userService.getModuleList(generalModule.getModuleJsonData())
                .compose(new DefaultTransformer(getView()))
                .compose(getView().<BaseResponse>bindToLifecycle())
                .subscribe(new ResponseDataObserver<HomePageModleEntry>(getView()) {
                    @Override
                    public void onResult(SparseArray<BaseResponse<?>> array) {
                        BaseResponse baseResponse = array.get(1089);
                        if (baseResponse != null && baseResponse.getData() != null && baseResponse.getData() instanceof List) {
                            List list = (List) baseResponse.getData();
                            if (list.size() > 0 && list.get(0) instanceof ResourceEntity) {
                                ResourceEntity resourceEntity = (ResourceEntity) list.get(0);
                                getView().showActivityDialog(resourceEntity);
                            }
                        }

                    }
                });

    }

    /**
     * The response data is handed to showRefreshStatus unchanged; any decision about it is left to
     * the activity.
     */
    public void checkJobRefresh() {
        DiscipleHttp.create(CommonApiService.class).queryRefreshShow(new HashMap<String, String>())
                .compose(new DefaultTransformer<BaseResponse<RefreshShowEntity>>(getView()))
                .compose(getView().<BaseResponse<RefreshShowEntity>>bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<RefreshShowEntity>>(getView()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<RefreshShowEntity> baseResponse) {
                        getView().showRefreshStatus(baseResponse.getData());
                    }
                });
    }

    /**
     * The gift is shown only when the data is present and a view is still attached, since this
     * request is not bound to the view's lifecycle.
     */
    public void checkPublishGift() {
        userService.getPublishGift(new HashMap<String, String>())
                .compose(new DefaultTransformer<BaseResponse<PublishGiftEntity>>(getView()))
                .subscribe(new BaseObserver<BaseResponse<PublishGiftEntity>>(getView()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<PublishGiftEntity> publishGiftEntityBaseResponse) {
                        if (publishGiftEntityBaseResponse.getData() != null
                                && getView() != null) {
                            getView().showPublishGift(publishGiftEntityBaseResponse.getData());
                        }
                    }
                });
    }

    /**
     * The activity is told about a new version only when the parsed entity has a non-empty source
     * URL; an empty or failed response shows nothing.
     */
    public void getAppVersion() {
        RxCallback<RESTResult> rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess() && result.getData() != null) {
                        UserVersionEntity entity = RESTResult.toObject(result.getData().toString(), UserVersionEntity.class);
                        if (entity != null && !TextUtils.isEmpty(entity.getSourceUrl())) {
                            getView().showNewAppInfo(entity);
                        }
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        };
        RxRetrofitClient.getInstance()
                .getRetrofit()
                .create(AccountApiOldService.class)
                .getAppVersion(new HashMap<String, String>())
                .compose(Utils.normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(rxCallback);
    }

    /**
     * 会员到期提醒
     */
    public void checkMemberExpireInfo() {
        userService.getMemberExpireInfo(new HashMap<String, String>())
                .compose(new DefaultTransformer<BaseResponse<PopupVo>>(getView()))
                .subscribe(new BaseObserver<BaseResponse<PopupVo>>(getView()) {
                    // After the base error handling, a failed expiry check still goes on to the
                    // activity check, provided the view is still attached.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (getView() != null) {
                            checkActivityInfo();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<PopupVo> popupVoBaseResponse) {
                        // The expiry dialog is shown only for non-null data with an attached view.
                        // A successful response does not trigger checkActivityInfo; only the error
                        // path does.
                        if (popupVoBaseResponse.getData() != null && getView() != null) {
                            getView().showMemberExpireDialog(popupVoBaseResponse.getData());
                        }
                    }
                });
    }
}
