/*
 * Backs the app's main Android screen: it sends requests through DiscipleHttp service proxies and
 * publishes the results into MutableLiveData fields that the screen observes, or writes them to
 * UserCacheUtils, AppSwitchManager, RxBus or a web page. Region data is refreshed in two steps:
 * checkRegionUpdate compares the cached update time with the server's, and when the server is
 * newer or nothing is cached, getAllTown downloads every town, groups the towns by province and
 * caches both lists. checkDialog fills the MainDialogChainManager once with seven dialog chains
 * and then starts it; each chain gets a service and the LiveData it reports into. unDisposable
 * disposes those chains along with the base class's subscriptions. An avatar change runs
 * upLoadImage and then updateLogo, which stores the new image, posts a ChangeAvatarEvent and
 * notifies the page when a web support object has been set.
 */
package com.quavalio.company.vm;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.bean.CardRateResp;
import com.quavalio.company.lib.bean.CompatVersionVo;
import com.quavalio.company.lib.bean.GroupSendGiveEntity;
import com.quavalio.company.lib.bean.GroupSendResultResp;
import com.quavalio.company.lib.bean.JobListCheckBean;
import com.quavalio.company.lib.bean.MemberRightsShowEntity;
import com.quavalio.company.lib.bean.MessageUnReadBean;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.bean.ProvinceBean;
import com.quavalio.company.lib.bean.PublishStatusResp;
import com.quavalio.company.lib.bean.PushMessageBean;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.company.lib.bean.UpdateTownsEntity;
import com.quavalio.company.lib.bean.VipGiftEntity;
import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.event.ChangeAvatarEvent;
import com.quavalio.company.lib.event.PublishGiftEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.utils.AppSwitchManager;
import com.quavalio.company.lib.utils.FirstLettersUtil;
import com.quavalio.company.lib.utils.GsonUtil;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.MainDialogChainManager;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.vm.dialog_chain.ActivityInfoChain;
import com.quavalio.company.vm.dialog_chain.GroupSendGiveDialogChain;
import com.quavalio.company.vm.dialog_chain.GroupSendResultDialogChain;
import com.quavalio.company.vm.dialog_chain.PointStrategyBChain;
import com.quavalio.company.vm.dialog_chain.PointStrategyCChain;
import com.quavalio.company.vm.dialog_chain.SpeedSetSwitchChain;
import com.quavalio.company.vm.dialog_chain.VipGiftDialogChain;
import com.quavalio.component.user.entity.AuthorStatusResp;
import com.quavalio.component.user.entity.BuyDialogTipsEntity;
import com.quavalio.component.user.im.service.MessageService;
import com.quavalio.component.user.model.RefreshInfoCountEntity;
import com.quavalio.component.user.service.UserService;
import com.obdatix.canary.VersionVo;
import com.obdatix.common.util.QTDateUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.jsbridge.calljs.NotifyJs;
import com.obdatix.lib.base.mvvm.BaseViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import com.quavalio.company.lib.utils.PreferenceHolder;
import com.quavalio.company.lib.utils.RxBus;

public class MainViewModel extends BaseViewModel {
    /**
     * The three service proxies are built once per ViewModel; several methods below instead call
     * DiscipleHttp.create again for UserService, JobsService or MessageService.
     */
    public final UserService userService = DiscipleHttp.create(UserService.class);
    public final JobsService jobsService = DiscipleHttp.create(JobsService.class);
    public final CommonApiService apiService = DiscipleHttp.create(CommonApiService.class);
    public MutableLiveData<CompatVersionVo> mVersionVoLD = new MutableLiveData<>();
    public MutableLiveData<PublishGiftEntity> mPublishGiftEntityLD = new MutableLiveData<>();
    public MutableLiveData<Boolean> mToStartDialogLD = new MutableLiveData<>();
    public MutableLiveData<Boolean> mToStartJumpActionLD = new MutableLiveData<>();
    public MutableLiveData<ResourceEntity> mResourceEntityLD = new MutableLiveData<>();
    public MutableLiveData<VipGiftEntity> vipGiftLd = new MutableLiveData<>();
    public MutableLiveData<GroupSendGiveEntity> groupSendGiveLd = new MutableLiveData<>();
    public MutableLiveData<GroupSendResultResp> groupSendResultLd = new MutableLiveData<>();
    public MutableLiveData<AuthorStatusResp> mAuthorStatusRespLD = new MutableLiveData<>();
    public MutableLiveData<CardRateResp> mCardRateRespLD = new MutableLiveData<>();
    public MutableLiveData<PublishStatusResp> mPublishStatusRespLD = new MutableLiveData<>();
    public MutableLiveData<MemberRightsShowEntity> memberRightsShowRespLD = new MutableLiveData<>();
    public MutableLiveData<RefreshInfoCountEntity> refreshInfoCountRespLD = new MutableLiveData<>();
    /**
     * pointStrategyBLD carries an Integer while pointStrategyCLD carries a Boolean; checkDialog
     * hands each to its PointStrategy chain as the LiveData that chain reports into.
     */
    public MutableLiveData<Integer> pointStrategyBLD = new MutableLiveData<>();
    public MutableLiveData<Boolean> pointStrategyCLD = new MutableLiveData<>();
    public MutableLiveData<JobListCheckBean> jobListCheckLD = new MutableLiveData<>();
    public int pageSegmentIndex;
    /**
     * The manager lives as long as the ViewModel. checkDialog only fills it while it is empty, so
     * calling checkDialog again restarts the same seven chains instead of adding duplicates.
     */
    public MainDialogChainManager mMainDialogChainManager = new MainDialogChainManager();
    /**
     * Set through setWebSupport and may stay null; updateLogo checks it before notifying the web
     * view.
     */
    public IWebSupport mWebSupport;


    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Downloads every town, caches the sorted town list as JSON, then merges the towns into the
     * province list returned by QUtils.getRegion and caches that list as well. The server's update
     * time is stored last, so checkRegionUpdate can compare against it next time. The request
     * subscribes on Schedulers.io with no observeOn, so the success consumer runs on an io thread;
     * it only writes caches and sets no LiveData.
     */
    private void getAllTown() {
        Disposable disposable = apiService.getAllRegion()
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Response<BaseResponse<UpdateTownsEntity>>>() {
                    @Override
                    public void accept(Response<BaseResponse<UpdateTownsEntity>> response) throws Exception {
                        // Needs an HTTP success, a non-null body and the body's own success flag.
                        // If any check fails, the caches stay as they were. Request errors go to
                        // the empty error consumer below, so a failed download changes nothing.
                        if (response != null && response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                            UpdateTownsEntity dat = response.body().getData();
                            if (null != dat) {
                                if (dat.getTowns() != null && dat.getTowns().size() > 0) {
                                    List<TownsBean> townsBeans = dat.getTowns();
                                    // Sorts by TownsBean's own Comparable order. The grouping loop
                                    // walks this sorted list and appends in sequence, so each
                                    // province's town list keeps the same order.
                                    Collections.sort(townsBeans);
                                    UserCacheUtils.getInstance(QUtils.getContext()).setACacheCity(GsonUtil.GsonString(townsBeans));
                                    Map<String, ProvinceBean> map = new HashMap<>();
                                    for (TownsBean townsBean : townsBeans) {
                                        ProvinceBean provinceBean;
                                        // The map is keyed by the province id string. The first
                                        // town of a province creates its ProvinceBean, and later
                                        // towns reuse it. Example: towns A(province 1), B(2), C(1)
                                        // give the map {1: [A, C], 2: [B]}.
                                        if (map.containsKey(townsBean.getProviceId())) {
                                            provinceBean = map.get(townsBean.getProviceId());
                                        } else {
                                            provinceBean = new ProvinceBean();
                                        }
                                        List<TownsBean> townsBeans1 = provinceBean.getTowns();
                                        if (townsBeans1 == null) townsBeans1 = new ArrayList<>();
                                        townsBean.setFistLetters(FirstLettersUtil.getSpellFirstLetters(townsBean.getTownName()));
                                        townsBeans1.add(townsBean);
                                        provinceBean.setTowns(townsBeans1);
                                        map.put(townsBean.getProviceId(), provinceBean);
                                    }
                                    // The cast needs QUtils.getRegion to return an ArrayList. That
                                    // list's province ids are turned into strings on the next line
                                    // so they match the map's string keys.
                                    ArrayList<ProvinceBean> provinceBeans = (ArrayList<ProvinceBean>) QUtils.getRegion(QUtils.getContext());
                                    for (ProvinceBean bean : provinceBeans) {
                                        String provinceId = String.valueOf(bean.getProvinceId());
                                        if (bean != null) {
                                            // Only provinces with at least one downloaded town get
                                            // their towns replaced; every other province keeps
                                            // whatever getRegion returned.
                                            if (map.containsKey(provinceId) && map.get(provinceId).getTowns() != null && map.get(provinceId).getTowns().size() > 0) {
                                                bean.setTowns(map.get(provinceId).getTowns());
                                            }
                                        }
                                    }
                                    UserCacheUtils.getInstance(QUtils.getContext()).setACacheRegion(GsonUtil.GsonString(provinceBeans));
                                }
                                // The update time is saved whenever it is non-empty, even if the
                                // town list was empty and no region cache was written.
                                if (!TextUtils.isEmpty(dat.getUpdateTime())) {
                                    UserCacheUtils.getInstance(QUtils.getContext()).setAllTownsUpdateTime(dat.getUpdateTime());
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        addDisposable(disposable);
    }

    /**
     * Returns true when the value stored under key differs from today's date in DATE_FORMAT_yMd_3.
     * saveToday writes today's date under the same key in the same format, so after that call this
     * returns false until the date changes.
     */
    private boolean isOtherDay(String key) {
        String getLastDay = PreferenceHolder.INSTANCE.getString(key);
        SimpleDateFormat simpleDateFormat = QTDateUtils.DATE_FORMAT_yMd_3;
        //获取当前时间
        long s_time = Calendar.getInstance().getTimeInMillis();
        String s_date = simpleDateFormat.format(new Date(s_time));

        return !(getLastDay.equals(s_date));
    }

    /**
     * Stores today's date, formatted exactly as isOtherDay formats it, so the two strings compare
     * equal for the rest of the day.
     */
    private void saveToday(String key) {
        SimpleDateFormat simpleDateFormat = QTDateUtils.DATE_FORMAT_yMd_3;
        //获取当前时间
        long s_time = Calendar.getInstance().getTimeInMillis();
        //保存当天日期到Preferences中
        String s_date = simpleDateFormat.format(new Date(s_time));
        PreferenceHolder.INSTANCE.putString(key, s_date);
    }

    //检查所有需要展示的弹框
    public void checkDialog() {
        // Chains are added in this order: VIP gift, group-send give, group-send result, speed set
        // switch, point strategy B and C, then activity info. The manager receives them in that
        // sequence.
        if (mMainDialogChainManager.isEmpty()) {
            mMainDialogChainManager.addDialogChain(new VipGiftDialogChain(getApplication(), apiService, vipGiftLd));
            mMainDialogChainManager.addDialogChain(new GroupSendGiveDialogChain(getApplication(), jobsService, groupSendGiveLd));
            mMainDialogChainManager.addDialogChain(new GroupSendResultDialogChain(getApplication(), apiService, groupSendResultLd));
            mMainDialogChainManager.addDialogChain(new SpeedSetSwitchChain(getApplication(), userService, mCardRateRespLD));
            mMainDialogChainManager.addDialogChain(new PointStrategyBChain(getApplication(), apiService, pointStrategyBLD));
            mMainDialogChainManager.addDialogChain(new PointStrategyCChain(getApplication(), apiService, pointStrategyCLD));
            mMainDialogChainManager.addDialogChain(new ActivityInfoChain(getApplication(), userService, mResourceEntityLD));

        }
        // start runs on every call, whether the chains were just added or already there.
        mMainDialogChainManager.start();
    }

    /**
     * Asks the server for a publish gift with empty parameters. The gift is published only when
     * data is present, a context still exists and buttonType is above zero.
     */
    public void checkPublishGift() {
        userService.getPublishGift(new HashMap<>())
                .compose(new DefaultTransformer<>(getApplication()))
                .subscribe(new BaseObserver<BaseResponse<PublishGiftEntity>>(getApplication()) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<PublishGiftEntity> publishGiftEntityBaseResponse) {
                        if (publishGiftEntityBaseResponse.getData() != null && getContext() != null) {
                            if (publishGiftEntityBaseResponse.getData() != null && publishGiftEntityBaseResponse.getData().buttonType > 0) {
                                mPublishGiftEntityLD.setValue(publishGiftEntityBaseResponse.getData());
                                // Records today under KEY_LAST_SHOW_DIALOG_DATE in the format
                                // isOtherDay compares against, but only after a gift has actually
                                // been posted.
                                saveToday("KEY_LAST_SHOW_DIALOG_DATE");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Starts from the update time that getAllTown last cached, and asks the server whether region
     * data has changed since then.
     */
    public void checkRegionUpdate() {
        String localUpdateStr = UserCacheUtils.getInstance(QUtils.getContext()).getAllTownsUpdateTime();
        if (!TextUtils.isEmpty(localUpdateStr)) {
            apiService.getRegionUpdateInfo(localUpdateStr)
                    .compose(new DefaultTransformer<>(getApplication()))
                    .subscribe(new ToastObserver<BaseResponse<UpdateTownsEntity>>(getApplication()) {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onNext(@NonNull BaseResponse<UpdateTownsEntity> entityBaseResponse) {
                            if (entityBaseResponse.getSuccess() && entityBaseResponse.getData() != null) {
                                UpdateTownsEntity dat = entityBaseResponse.getData();
                                if (null != dat) {
                                    // String.compareTo compares the times lexicographically, so a
                                    // server time that sorts after the cached one triggers a full
                                    // download; an equal or earlier time does nothing. This
                                    // ordering holds only while both strings share the same
                                    // fixed-width format.
                                    if (!TextUtils.isEmpty(dat.getUpdateTime()) && dat.getUpdateTime().compareTo(localUpdateStr) > 0) {
                                        getAllTown();
                                    }
                                }
                            }
                        }
                    });
        } else {
            // When no update time is cached yet, for example on first launch or after getAllTown
            // never succeeded, the whole town list is downloaded directly.
            getAllTown();
        }
    }

    //获取购买弹窗提示并缓存
    public void getBuyDialogTips() {
        DiscipleHttp.create(UserService.class).getBuyDialogTips(new HashMap<>())
                .compose(new DefaultTransformer<>(getApplication()))
                .subscribe(new BaseObserver<BaseResponse<BuyDialogTipsEntity>>(getApplication()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<BuyDialogTipsEntity> baseResponse) {
                        if (baseResponse.getData() != null) {
                            // enterList is saved as the member-purchase tips and signUp as the
                            // application-form purchase tips; if data is null, the earlier cached
                            // tips stay.
                            UserCacheUtils.getInstance(getApplication()).setMemberBuyTips(baseResponse.getData().enterList);
                            UserCacheUtils.getInstance(getApplication()).setApplyformsBuyTips(baseResponse.getData().signUp);
                        }
                    }
                });
    }

    public void getMemberInfo() {
        final HashMap<String, String> params = new HashMap<>();

        DiscipleHttp.create(JobsService.class).getMemberRightsShowInfo(params)
                .compose(new DefaultTransformer<>(getApplication()))
                .subscribe(new BaseObserver<BaseResponse<MemberRightsShowEntity>>(getApplication()) {

                    @Override
                    public void onComplete() {
                        MainViewModel.this.dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the subscription lets unDisposable cancel this request when
                        // the ViewModel is cleared.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<MemberRightsShowEntity> memberRightsShowEntityBaseResponse) {
                        if (memberRightsShowEntityBaseResponse.getData() != null) {
                            // The same entity goes both to the screen's LiveData and to the
                            // app-wide AppSwitchManager, so other parts of the app read the latest
                            // member-rights settings.
                            memberRightsShowRespLD.setValue(memberRightsShowEntityBaseResponse.getData());
                            AppSwitchManager.Companion.getInstance().updateMemberRightsShowEntity(memberRightsShowEntityBaseResponse.getData());
                        }
                    }

                });
    }

    /**
     * Fetches the refresh-count entity and posts it only when data is non-null; the subscription
     * is registered for disposal like getMemberInfo's.
     */
    public void getRefreshInfoCount() {
        userService.getRefreshInfoCount()
                .compose(new DefaultTransformer<>(getApplication()))
                .subscribe(new BaseObserver<BaseResponse<RefreshInfoCountEntity>>(getApplication()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<RefreshInfoCountEntity> entity) {
                        if (entity.getData() != null) {
                            refreshInfoCountRespLD.setValue(entity.getData());
                        }
                    }
                });
    }

    /**
     * 是否刷新职位列表
     */
    public void newListCheck() {
        apiService.newListCheck(new HashMap<>())
                .compose(new DefaultTransformer<>(getApplication()))
                .subscribe(new BaseObserver<BaseResponse<JobListCheckBean>>(getApplication()) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<JobListCheckBean> response) {
                        // Posts whenever the success flag is set, even if the data is null, so
                        // observers of jobListCheckLD must handle a null value.
                        if (response != null && response.getSuccess()) {

                            jobListCheckLD.setValue(response.getData());
                        }
                    }
                });
    }

    /**
     * 请求认证结果,保证数据更新
     */
    public void performAuthResultSwitch() {
        // The loading indicator is shown when the request is subscribed and dismissed in
        // onComplete. The status is posted only when the response's success flag is true.
        userService.getPublishStatus(new HashMap<>())
                .compose(new DefaultTransformer<>(getApplication()))
                .doOnSubscribe(disposable -> showLoading())
                .subscribe(new BaseObserver<BaseResponse<PublishStatusResp>>(getApplication()) {
                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<PublishStatusResp> publishStatusRespBaseResponse) {
                        if (publishStatusRespBaseResponse.getSuccess()) {
                            mPublishStatusRespLD.setValue(publishStatusRespBaseResponse.getData());
                        }
                    }
                });
    }

    /**
     * 如果是推送消息，需要调后台统计
     */
    public void pushStatistics(PushMessageBean pushMessageBean) {
        // The statistics request sends the push type, the data id as a string and the push order
        // number under the key "id". The response body is ignored.
        final HashMap<String, String> map = new HashMap<>();
        map.put("type", pushMessageBean.getType());
        map.put("dataId", String.valueOf(pushMessageBean.getDataId()));
        map.put("id", pushMessageBean.getPushOrderNumber());
        DiscipleHttp.create(MessageService.class).sendNotificationMsgV2(map)
                .compose(new DefaultTransformer<>(getApplication()))
                .subscribe(new BaseObserver<BaseResponse<MessageUnReadBean>>(getApplication()) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<MessageUnReadBean> messageUnReadBeanBaseResponse) {
                    }

                });
    }

    /**
     * Called by the hosting screen so that updateLogo can reach its web view.
     */
    public void setWebSupport(IWebSupport webSupport) {
        this.mWebSupport = webSupport;
    }

    public void setupAppVersion(VersionVo versionVo) {
        // The remote config flag defaults to "0", and only the exact string "1" turns market
        // updates on. A null versionVo posts nothing at all.
        final String updateFromAppMarket = ConfigManager.getValue("updateFromAppMarket", "0");
        if (versionVo != null) {
            CompatVersionVo tmpVo = new CompatVersionVo();
            tmpVo.versionVo = versionVo;
            tmpVo.updateFromAppMarket = "1".equals(updateFromAppMarket);
            mVersionVoLD.setValue(tmpVo);
        }
    }

    public void startJumpAction(boolean isInit) {
        // Only forwards the flag to observers; the jump itself is handled by whoever observes
        // mToStartJumpActionLD.
        mToStartJumpActionLD.setValue(isInit);
    }

    @Override
    public void unDisposable() {
        // The base class's disposables are released first, then every dialog chain the manager
        // holds, so chain requests are cancelled too.
        super.unDisposable();
        mMainDialogChainManager.disposableAll();
    }

    /**
     * 上传图片并更新头像
     */
    public void upLoadImage(File photo, Activity activity) {
        // ImageUtils corrects the photo's rotation and returns a path. That file, not the original
        // photo, is sent as the multipart part named "image".
        String paths = ImageUtils.amendRotatePhoto(photo.getAbsolutePath(), activity);
        File file = new File(paths);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        final MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        HttpManager.upLoadImage(activity, "https://upload.company.example/uploadCenter/image/app", body, new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult restResult) {
                if (file != null) {
                    // The uploaded file is deleted as soon as any non-null-or-null result arrives,
                    // before the result is checked.
                    file.delete();
                }
                if (restResult != null) {
                    if (restResult.isSuccess()) {
                        // The result's data is turned to a string and parsed as a PhotoEntity;
                        // only a non-empty imageMax goes on to updateLogo, so the avatar is not
                        // changed otherwise.
                        PhotoEntity photoEntity = RESTResult.toObject(restResult.getData().toString(), PhotoEntity.class);
                        if (!TextUtils.isEmpty(photoEntity.getImageMax())) {
                            updateLogo(photoEntity.getImageMax());
                        }
                    } else {
                        // A failed upload shows the server's message, while a null result shows a
                        // fixed data-error toast.
                        ToastUtils.showShortToast(restResult.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast("数据异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (e != null) {
                    ToastUtils.showShortToast(e.getMessage());
                }
            }

            @Override
            public void onFinished() {
                // onFinished dismisses the loading indicator whether the upload succeeded or
                // failed.
                dismissLoading();
            }
        }, true);

    }

    /**
     * Sends the new image address to the server as headImg. Once the server answers, the local
     * cache, the event bus and the web page are updated in that order.
     */
    public void updateLogo(String headImg) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("headImg", headImg);
        DiscipleHttp.create(UserService.class).updateLogo(params)
                .compose(new DefaultTransformer<>(getApplication()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        dismissLoading();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<String>>(getApplication()) {
                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the subscription lets unDisposable cancel an avatar update
                        // still in flight.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<String> stringBaseResponse) {
                        //存储头像
                        UserCacheUtils.getInstance(getApplication()).setLogo(headImg);
                        //通知头像变更
                        ChangeAvatarEvent changeAvatarEvent = new ChangeAvatarEvent(headImg);
                        RxBus.getInstance().post(changeAvatarEvent);

                        //头像更换后通知js
                        if (mWebSupport != null) {
                            // The same event object is forwarded to the page under the
                            // "change_avatar" name, but only when setWebSupport has supplied a web
                            // support object.
                            NotifyJs.Companion.post(mWebSupport.getWebView(), "change_avatar", changeAvatarEvent);
                        }
                    }
                });
    }
}
