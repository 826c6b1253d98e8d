/*
 * Drives the launch screen: it runs a version check, decides whether to show a cached image ad,
 * and signals mNextLD once two steps are done. Each step sets a bit in mLoadingFlags through
 * updateFlag. finishByWithoutAds sets the ad bit, and onNoConsume or showADAfterLogin sets the
 * publish bit. A cached ad is requested through mImageAdBeanMutableLiveData instead of setting the
 * ad bit. tryShowADBeforeJump marks a timeout so that late version-check results are ignored, and
 * mJumpStrategy decides where jump() navigates.
 */
package com.quavalio.company.vm;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.quavalio.company.lib.bean.ImageAdBean;
import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.route.jump.ForceUpdateAction;
import com.quavalio.company.lib.route.jump.LaunchJumpManger;
import com.quavalio.company.lib.route.jump.NormalUpdateAction;
import com.quavalio.company.lib.utils.ImageAdManager;
import com.quavalio.company.lib.utils.UserUtil;
import com.quavalio.component.user.http.AccountApiService;
import com.obdatix.canary.DefaultQtsCanary;
import com.obdatix.canary.IQtsCanary;
import com.obdatix.canary.VersionVo;
import com.obdatix.lib.base.mvvm.BaseViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

public class LoadingViewModel extends BaseViewModel {

    public AccountApiService service = null;
    /**
     * Holds the first-post check's Disposable so that destroy() can cancel it.
     */
    public CompositeDisposable mDisposables = new CompositeDisposable();
    //为true时展示缓存广告
    public MutableLiveData<Boolean> mImageAdBeanMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> mNextLD = new MutableLiveData<>();

    public JumpStrategy mJumpStrategy = new NormalJumpStrategy();
    public boolean isLoadingOutTime = false;
    public boolean isUpdateDone = false;

    /**
     * Bit set of finished steps; LOADING_DONE is 1 | 2 = 3.
     */
    public int mLoadingFlags = 0; // 已完成的加载步骤标志位

    public LoadingViewModel(@NonNull Application application) {
        super(application);
    }

    public static int LOADING_AD = 1 << 0;
    public static int LOADING_PUBLISH = 1 << 1;



    /**
     * OR-ing makes repeats harmless: ad (1) and then publish (2) give 3, which posts true. Any
     * later call while the value is 3 posts true again.
     */
    private void updateFlag(int flag) {
        mLoadingFlags |= flag;
        if (mLoadingFlags == LOADING_DONE) {
            mNextLD.setValue(true);
        }
    }

    public static int LOADING_DONE = LOADING_AD | LOADING_PUBLISH;

    public void setupADStrategy(@Nullable ImageAdBean imageAdBean) {
        // Replaces the current strategy, so the next jump() uses the ad click target; a null bean
        // is accepted.
        mJumpStrategy = new ClickADJumpStrategy(imageAdBean);
    }

    public void jump(Activity activity, boolean isJumpNoticeActivity) {
        mJumpStrategy.jump(activity, isJumpNoticeActivity);
    }


    public void checkFirstPostFromLaunch(Activity activity) {
        // onComplete does nothing, so only onNoConsume marks the publish step; on the other path
        // mNextLD waits for showADAfterLogin or another call that sets LOADING_PUBLISH.
        UserUtil.checkFirstPostFromLaunch(activity, new UserUtil.CheckFirstPostCallBack() {
            @Override
            public void onStart(Disposable cancellable) {
                mDisposables.add(cancellable);
            }

            @Override
            public void onNoConsume() {
                mJumpStrategy = new NormalJumpStrategy();
                updateFlag(LOADING_PUBLISH);
            }

            @Override
            public void onComplete() {

            }
        }, null);
    }


    /**
     * Each result calls onFinish exactly once, after any update action has been handed to
     * LaunchJumpManger; a non-forced update is skipped when isPushOrLinkedMe() is true.
     */
    public void checkCanary(ICanaryFinish iCanaryFinish) {

        DefaultQtsCanary.INSTANCE.checkCanaryWithoutUpdateCount(getApplication(), new IQtsCanary.CanaryResultListener() {
            @Override
            public void onUpgrade(@Nullable VersionVo localVersionVo) {
                if (localVersionVo.forceUpdate) {
                    LaunchJumpManger.INSTANCE.update(new ForceUpdateAction(localVersionVo));
                    iCanaryFinish.onFinish();
                } else {
                    if (LaunchJumpManger.INSTANCE.isPushOrLinkedMe()) {
                        iCanaryFinish.onFinish();
                    } else {
                        LaunchJumpManger.INSTANCE.update(new NormalUpdateAction(localVersionVo));
                        iCanaryFinish.onFinish();
                    }
                }
            }

            @Override
            public void onUpToDate(@Nullable VersionVo localVersionVo) {
                iCanaryFinish.onFinish();
            }

            @Override
            public long getShowLimitCount() {
                try {
                    // A missing key falls back to "1", and a value that does not parse as a long
                    // also yields 1.
                    return Long.parseLong(ConfigManager.getValue("updateShowLimit", "1"));
                } catch (Exception e) {
                    return 1;
                }
            }
        });

    }

    /**
     * Marks the publish step, then either requests the cached ad or completes the ad step, which
     * makes mLoadingFlags 3.
     */
    public void showADAfterLogin() {
        updateFlag(LOADING_PUBLISH);
        tryShowAD();
    }

    public void getLoadingPre() {

        // Cleared first so that a version from an earlier check is not reused; it is only set
        // again for a non-forced upgrade.
        ForceUpdateAction.Companion.setLocalVersionVo(null);

        DefaultQtsCanary.INSTANCE.checkCanaryWithoutUpdateCount(getApplication(), new IQtsCanary.CanaryResultListener() {
            @Override
            public void onUpgrade(@Nullable VersionVo localVersionVo) {
                // Set before the timeout check so that tryShowADBeforeJump knows the check has
                // returned even when its result is then ignored.
                isUpdateDone = true; //已经走完
                if (isLoadingOutTime) {//假如加载太久,则直接返回
                    return;
                }
                if (localVersionVo.forceUpdate) {
                    LaunchJumpManger.INSTANCE.update(new ForceUpdateAction(localVersionVo));
                    finishByWithoutAds();
                } else {
                    if (LaunchJumpManger.INSTANCE.isPushOrLinkedMe()) {
                        finishByWithoutAds();
                    } else {
                        ForceUpdateAction.Companion.setLocalVersionVo(localVersionVo);
                        LaunchJumpManger.INSTANCE.update(new NormalUpdateAction(localVersionVo));

                        tryShowAD();
                    }
                }
            }

            @Override
            public void onUpToDate(@Nullable VersionVo localVersionVo) {
                isUpdateDone = true;
                if (isLoadingOutTime) {//假如加载太久,则直接返回
                    return;
                }

                if (LaunchJumpManger.INSTANCE.isPushOrLinkedMe()) {
                    finishByWithoutAds();
                } else {
                    tryShowAD();
                }
            }

            @Override
            public long getShowLimitCount() {
                try {
                    return Long.parseLong(ConfigManager.getValue("updateShowLimit", "1"));
                } catch (Exception e) {
                    return 1;
                }
            }
        });
    }

    /**
     * Requesting the ad does not set LOADING_AD, so mNextLD then waits until finishByWithoutAds is
     * called.
     */
    private void tryShowAD() {
        if (ImageAdManager.getInstant().isExistCacheAd()) {
            showAd();
        } else {
            finishByWithoutAds();
        }
    }

    private void showAd() {
        mImageAdBeanMutableLiveData.setValue(true);
    }

    /**
     * 更新&推送,都会走到这个方法
     */
    public void finishByWithoutAds() {
        updateFlag(LOADING_AD);
    }

    /**
     * After dispose(), the CompositeDisposable disposes anything added to it immediately.
     */
    public void destroy() {
        if (mDisposables != null) {
            mDisposables.dispose();
        }
    }

    /**
     * @return 是否展示了缓存广告
     */
    public boolean tryShowADBeforeJump() {
        // Set unconditionally, so version-check callbacks arriving later return early. The ad is
        // requested only if the check has not returned and a cached ad exists.
        isLoadingOutTime = true;
        if (!isUpdateDone && ImageAdManager.getInstant().isExistCacheAd()) {//加载太久且存在缓存
            mImageAdBeanMutableLiveData.setValue(true);
            return true;
        }
        return false;
    }
}
