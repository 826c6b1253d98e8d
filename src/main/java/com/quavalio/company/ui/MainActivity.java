package com.quavalio.company.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavalio.company.R;
import com.quavalio.company.adapter.FragmentAdapter;
import com.quavalio.company.jobs.ui.JobH5Fragment;
import com.quavalio.company.lib.arouter.Interface.IJob;
import com.quavalio.company.lib.bean.CompatVersionVo;
import com.quavalio.company.lib.bean.PublishStatusResp;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.dataengine.util.QTraceDataUtil;
import com.quavalio.company.lib.event.EnterpriseCertificationCloseEvent;
import com.quavalio.company.lib.event.EnterpriseCertificationSuccessEvent;
import com.quavalio.company.lib.event.EnterpriseCertificationSuccessNewEvent;
import com.quavalio.company.lib.event.GiftEffectEvent;
import com.quavalio.company.lib.event.JobTopEvent;
import com.quavalio.company.lib.event.LoadAuthStatusEvent;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.event.MainEntranceViewVisibilityEvent;
import com.quavalio.company.lib.event.MineTabDotEvent;
import com.quavalio.company.lib.event.NotifyRefreshEvent;
import com.quavalio.company.lib.event.PublishGiftEntity;
import com.quavalio.company.lib.event.PublishJobFinishRefreshEvent;
import com.quavalio.company.lib.event.PublishToAuthEvent;
import com.quavalio.company.lib.event.RefreshTabStatusEvent;
import com.quavalio.company.lib.event.ResumeTabEvent;
import com.quavalio.company.lib.event.StartP2PSessionEvent;
import com.quavalio.company.lib.event.SwitchByJobStateEvent;
import com.quavalio.company.lib.event.SwitchTabEvent;
import com.quavalio.company.lib.event.ToPublishJobsEvent;
import com.quavalio.company.lib.event.VerifiedCloseEvent;
import com.quavalio.company.lib.event.VerifiedSuccessEvent;
import com.quavalio.company.lib.event.getCurrentFragmentEvent;
import com.quavalio.company.lib.event.setCurrentFragmentEvent;
import com.quavalio.company.lib.flutterBridge.ChooseImageFEvent;
import com.quavalio.company.lib.http.interceptor.ExtraCommonParamEntity;
import com.quavalio.company.lib.route.jump.IMainActivity;
import com.quavalio.company.lib.route.jump.LaunchJumpManger;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.AntiShakeUtil;
import com.quavalio.company.lib.utils.AppSwitchManager;
import com.quavalio.company.lib.utils.AppUtil;
import com.quavalio.company.lib.utils.AuthVerifyRouterManager;
import com.quavalio.company.lib.utils.DownloadApp;
import com.quavalio.company.lib.utils.HomeDialogManager;
import com.quavalio.company.lib.utils.IMUserInfoUtil;
import com.quavalio.company.lib.utils.ImageAdManager;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.LoginUtils;
import com.quavalio.company.lib.utils.MemberUtils;
import com.quavalio.company.lib.utils.OfflineWebUtils;
import com.quavalio.company.lib.utils.QPackageUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.utils.WebMainCompat;
import com.quavalio.company.lib.utils.WechatSwitchManager;
import com.quavalio.component.user.model.DownloadProgress;
import com.quavalio.company.lib.utils.download.QtsNotification;
import com.quavalio.company.lib.utils.webview.PreWebViewInitUtil;
import com.quavalio.company.lib.vm.CommonMainVM;
import com.quavalio.company.lib.widget.NoScrollViewPager;
import com.quavalio.company.lib.widget.QtsBadgeView;
import com.quavalio.company.lib.widget.dialog.ExchangeRateDialog;
import com.quavalio.company.lib.widget.dialog.ExperienceMemberDialog;
import com.quavalio.company.lib.widget.dialog.IPointStrategyCallback;
import com.quavalio.company.lib.widget.dialog.PointStrategyBDialog;
import com.quavalio.company.lib.widget.dialog.PointStrategyCDialog;
import com.quavalio.company.lib.widget.dialog.PreciseGroupSendGiveDialog;
import com.quavalio.company.lib.widget.dialog.PreciseGroupSendResultDialog;
import com.quavalio.company.lib.widget.dialog.QtsNewButtonDialog;
import com.quavalio.company.lib.widget.dialog.VipGiftDialog;
import com.quavalio.company.resume.dialog.NotContactTipsPopupWindow;
import com.quavalio.company.resume.event.CandidateNotContactEvent;
import com.quavalio.company.resume.event.HomeH5TabSwitchEvent;
import com.quavalio.company.resume.fragment.HomeFragment;
import com.quavalio.company.view.BottomNavigation;
import com.quavalio.company.vm.IWebSupport;
import com.quavalio.company.vm.MainViewModel;
import com.quavalio.component.user.GuideActivity;
import com.quavalio.component.user.MineFragment;
import com.quavalio.component.user.entity.GivingMemberEntity;
import com.quavalio.component.user.event.RefreshRecentContactsEvent;
import com.quavalio.component.user.im.ImUtil;
import com.quavalio.component.user.im.MerchantsRecentContactsFragment;
import com.quavalio.component.user.model.RefreshInfoCountEntity;
import com.quavalio.component.user.popup.ActivityPopupWindow;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdatix.canary.DefaultQtsCanary;
import com.obdatix.canary.VersionVo;
import com.obdatix.common.dataengine.TrackerCompact;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.util.ExecutorImpl;
import com.obdatix.common.util.FileUtil;
import com.obdatix.common.util.ImmersedHelper;
import com.obdatix.common.util.QTListUtils;
import com.obdatix.lib.base.mvvm.BaseViewModelActivity;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.quanovan.mobile.qpm.QPM;
import com.quanovan.mobile.qpm.bean.SDKBean;
import com.quanovan.mobile.qtstim.bean.IMLoginInfoResp;
import com.quanovan.gartefen.entity.EventEntity;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tracking.click.ClickTracker;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.quanovan.mobile.qpm.IWebFragmentHost;
import shared.sdk.module.im.callback.ImConnectionListener;
import shared.sdk.module.im.callback.ImLoginCallback;
import shared.sdk.module.im.ImLoginManager;
import gartefen.container.FragmentContainer;
import com.quavalio.company.lib.utils.RxBus;
import com.luck.picture.lib.basic.PictureSelector;
import kotlin.Unit;

@FragmentContainer
@Route(path = "/main/index", name = "新版主页")
public class MainActivity extends BaseViewModelActivity implements Handler.Callback, ChooseImageFEvent.ChooseImageListener, IWebFragmentHost, IPointStrategyCallback, IWebSupport, IMainActivity {
    public static Boolean isExit = false;
    public static final long DURATION = 2000;

    public List<Fragment> mFragments;
    public FragmentAdapter mAdapter;
    public NoScrollViewPager mPager;
    public int mDefaultTab = 0;
    public Handler handler;
    public boolean showPublish = false;
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    public ConversationManagerKit.MessageUnreadWatcher mTimUnreadWatcher;
    public BottomNavigation qnvBottomNav;
    /**
     * IM未读数
     */
    public QtsBadgeView qbvMsgUnreadCount;
    public View layRoot;
    public View recruitmentToolView; //招聘道具 ---合并了 ‘企业推广’
    public int entranceLayoutRecruitmentToolVisibility = View.GONE; //主页入口招聘道具显隐状态
    public boolean isMineFlutter = false;
    /**
     * -1 lets the first tab selection through the same-tab check.
     */
    public int preTabIndex = -1;
    public boolean isHomeH5 = false;
    /**
     * 快速点击
     */
    public AntiShakeUtil publishClick = new AntiShakeUtil(500);

    /**
     * Bottom tabs run 0..4, but the pager holds only four pages. setIndex turns the tab into a
     * page index, and it stays -1 for tab 2 (publish), which never moves the pager. A logged-out
     * user is sent to the guide screen before any tab state changes.
     */
    public BottomNavigation.OnTabSelectListener mOnNavigationItemSelectedListener = tabIndex -> {
        if (LoginUtils.isLogout()) {
            GuideActivity.launch();
            return;
        }
        int setIndex = -1;
        // Tapping the tab that is already selected does nothing, except for tab 2. Tab 2 has no
        // page of its own, so it must react to every tap.
        if (tabIndex != 2 && preTabIndex == tabIndex) {
            preTabIndex = tabIndex;
            return;
        }
        preTabIndex = tabIndex;
        isMineFlutter = false;
        if (tabIndex == 0) {
            setIndex = 0;
            setupMainEntrance(true, tabIndex);
            QTraceDataUtil.INSTANCE.traceClickEvent(5000,1001,1);
        } else if (tabIndex == 1) {
            setIndex = 1;
            isInJobTabFlag = true;
            setupMainEntrance(true, tabIndex);
            checkPublishGift();
            QTraceDataUtil.INSTANCE.traceClickEvent(5000,1001,2);
        } else if (tabIndex == 2) {
            QTraceDataUtil.INSTANCE.traceClickEvent(5000,1001,3);
            // The 500 ms AntiShakeUtil ignores repeat taps within the threshold. Tracking is still
            // recorded before this check, so every tap is counted.
            if (publishClick.inThreshold()) return;
            WebMainCompat.INSTANCE.jumpToPublish(this);
            if (("3").equals(UserCacheUtils.getInstance(this).getAuthKey())){
                StatisticsUtils.simpleStatisticsAction("C0030001");
            }else {
                StatisticsUtils.simpleStatisticsAction("C0030043");
            }
            publishClick.onClick();
        } else if (tabIndex == 3) {
            setIndex = 2;
            setupMainEntrance(false, tabIndex);
            QTraceDataUtil.INSTANCE.traceClickEvent(5000,1001,4);
            StatisticsUtils.simpleStatisticsAction("P0040001");
        } else if (tabIndex == 4) {
            setIndex = 3;
            isMineFlutter = true;
            setupMainEntrance(false, tabIndex);
            //我的：个人中心
            QTraceDataUtil.INSTANCE.traceClickEvent(5000,1001,5);
            StatisticsUtils.simpleStatisticsAction("P0050001");
        }
        if (setIndex > -1) {
            mPager.setCurrentItem(setIndex);
        }
    };
    public boolean isInJobTabFlag = false;
    public TextView refreshJobTipTv;
    public boolean mSwitchByJobState = false;
    public MainViewModel mMainViewModel;
    public CommonMainVM commonMainVM;
    public File mFile;
    public MineFragment mMineFragment;
    public PublishStatusResp publishStatus;

    /**
     * The connection listener is registered even when logged out, and it is removed in onDestroy.
     * Login starts only for a logged-in user. Only login failures are reported.
     */
    private void initIMLogin(){
        //注册tim事件监听
        mQtsTIMEventListener = new ImConnectionListener() {
            @Override
            public void onForceOffline() {
                super.onForceOffline();
                LoginUtils.clearIMInfo(MainActivity.this);
                /**
                 * 该帐号在其它设备登录
                 */
                QPM.getSDKProbe().probe(new SDKBean("1", "该帐号已在其它设备登录", "IM",
                        "IM_KICKED_OUT"));

            }

            @Override
            public void onUserSigExpired() {
                super.onUserSigExpired();
                LoginUtils.clearIMInfo(MainActivity.this);
                ImLoginManager.login(new ImLoginCallback() {
                    @Override
                    public void onError(int i, String s) {
                        QPM.getSDKProbe().probe(new SDKBean(String.valueOf(i), s, "IM",
                                "IM_LOGIN_FAIL"));
                    }

                    @Override
                    public void onSuccess(IMLoginInfoResp imLoginInfoResp) {
                    }
                });
            }
        };
        ImLoginManager.addQtsTIMEvent(mQtsTIMEventListener);
        //初始化IM
        if(!LoginUtils.isLogout()) {
            ImLoginManager.login(new ImLoginCallback() {
                @Override
                public void onError(int i, String s) {
                    QPM.getSDKProbe().probe(new SDKBean(String.valueOf(i), s, "IM",
                            "IM_LOGIN_FAIL"));
                }

                @Override
                public void onSuccess(IMLoginInfoResp imLoginInfoResp) {
                }
            });
        }
    }

    /**
     * 更新tab中招聘环节未读数量
     *
     * @param unReadCount IM未读数量
     * @param unReadSysMsgCount 系统消息未读数量
     */
    private void updateUnreadCount(int unReadCount, int unReadSysMsgCount) {
        // A positive IM count shows a number badge and hides the dot. With no IM messages, the dot
        // only signals unread system messages.
        if (unReadCount > 0) {
            qbvMsgUnreadCount.setBadgeNumber(unReadCount);
            showDot(false, qnvBottomNav.getIMPoint());
        } else {
            qbvMsgUnreadCount.hide(false);
            showDot(unReadSysMsgCount > 0, qnvBottomNav.getIMPoint());
        }
    }

    private void showNewAppInfo(CompatVersionVo compatVersionVo) {
        final VersionVo versionVo = compatVersionVo.versionVo;
        LayoutInflater cardInflater = getLayoutInflater();
        View view = cardInflater.inflate(R.layout.user_dialog_new_version, null);
        final TextView ok = (TextView) view.findViewById(R.id.download_ok);
        final TextView cancel = (TextView) view.findViewById(R.id.download_cancel);
        final TextView info = (TextView) view.findViewById(R.id.new_version_info);
        final View divider = view.findViewById(R.id.divider);
        info.setText(versionVo.changeLog);
        // The dialog width is 280/375 of the screen width. On a 1080 px screen that is 1080 * 280
        // / 375 = 806 px, after integer division.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenUtils.getScreenWidth(this) * 280 / 375, ViewGroup.LayoutParams.WRAP_CONTENT);
        final Dialog dialog = new Dialog(this, R.style.user_style_translucentDialog);
        dialog.setContentView(view, params);
        // A forced update cannot be dismissed by back or by an outside touch, and launch jumps are
        // disabled while it is shown. The cancel button and divider are made visible only for
        // optional updates.
        if (versionVo.forceUpdate) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            LaunchJumpManger.INSTANCE.setDisableJump(true);
        } else {
            divider.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
        }
        // The dialog is shown only while the activity is alive and both windows exist. The canary
        // counter is updated only when the dialog really shows.
        if (!isFinishing()) {
            if (getWindow() != null) {
                if (dialog.getWindow() != null) {
                    dialog.show();
                    DefaultQtsCanary.INSTANCE.updateCount(this,versionVo);
                }
            }

        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (compatVersionVo.updateFromAppMarket) {
                    // Starting the market intent throws when no app handles the market URI. That
                    // case falls back to a toast.
                    try {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLongToast("无法更新，请前往应用市场重新下载App");
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDownloadApp = DownloadApp.getInstance(MainActivity.this, handler);
                            mDownloadApp.setmContext(MainActivity.this);
                            String downloadUrl = versionVo.packageUrl;
                            // The file name is the part after the last '/'. For example,
                            // ".../files/app.apk" gives "app.apk". A URL with no '/' gives index
                            // -1 + 1 = 0, which keeps the whole string.
                            String downloadname = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
                            // The notify queue is keyed by file name, which stops a second
                            // download of the same package while one is in progress.
                            if (!mDownloadApp.mNotifyQueue.containsKey(downloadname)) {
                                File filef = new File(FileUtil.getDownloadFileDir(MainActivity.this) + File.separator + downloadname);
                                // Each new download gets the next notification number, so
                                // concurrent downloads do not share a notification.
                                mDownloadApp.mNotifyNum = mDownloadApp.mNotifyNum + 1;
                                mDownloadApp.downloadAppX(downloadUrl, filef, mDownloadApp.mNotifyNum);
                            } else {
                                ToastUtils.showShortToast("正在下载中...");
                            }

                            // A forced update keeps the dialog open and only relabels the button,
                            // so the user cannot get past it.
                            if (!versionVo.forceUpdate) {
                                dialog.dismiss();
                            } else {
                                ok.setText("正在下载中...");
                            }
                        }
                    });


                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public DownloadApp mDownloadApp;

    private Fragment getHomeFragment(){
        return HomeFragment.Companion.newFragment();
    }

    private Fragment getJobFragment(){
        return JobH5Fragment.Companion.newFragment();
    }

    private void initObserve() {
        mMainViewModel.mVersionVoLD.observe(this, this::showNewAppInfo);
        mMainViewModel.mToStartDialogLD.observe(this, aBoolean -> toStartDialog());
        // After the launch jump has run, true schedules the start-dialog check. onCreate passes
        // true and onNewIntent passes false, so the check runs only on first creation.
        mMainViewModel.mToStartJumpActionLD.observe(this, aBoolean ->
                LaunchJumpManger.INSTANCE.jump(MainActivity.this,()->{
                    if (aBoolean){
                        mMainViewModel.mToStartDialogLD.setValue(true);
                    }
                    return null;
                }));
        mMainViewModel.mResourceEntityLD.observe(this, this::showActivityDialog);
        mMainViewModel.mPublishGiftEntityLD.observe(this, this::showPublishGift);
        mMainViewModel.mAuthorStatusRespLD.observe(this, authorStatusResp -> {
            QtsNewButtonDialog qtsNewButtonDialog=new QtsNewButtonDialog(this);
            qtsNewButtonDialog.setTitle("企业认证获得曝光");
            qtsNewButtonDialog.setContentStr("通过企业认证后可获得更多曝光");
            qtsNewButtonDialog.setNegative("以后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    qtsNewButtonDialog.dismiss();
                }
            });
            qtsNewButtonDialog.setPositive("去认证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    qtsNewButtonDialog.dismiss();
                    // orgStatus is compared as text. 1 opens the enterprise certification page,
                    // and every other value opens the company binding page.
                    switch (authorStatusResp.getOrgStatus()+""){
                        case "1":
                            JumpUtil.jumpPage(MainActivity.this, "AUTH_ENTERPRISE_CERTIFICATION_PAGE", null);
                            break;
                        default:
                            JumpUtil.jumpPage(MainActivity.this, "PUSH_COMPANY_BINDING_INFO", null);
                    }
                }
            });
            qtsNewButtonDialog.show();
        });

        mMainViewModel.mCardRateRespLD.observe(this, cardRateResp -> {

            // Home dialogs are skipped while HomeDialogManager reports another one showing. Each
            // dialog registers the shared listener so the manager can track it.
            if (HomeDialogManager.getInstance().hasDialogShowing()){
                return;
            }
            ExchangeRateDialog cardRateDialog = new ExchangeRateDialog(this, cardRateResp);
            cardRateDialog.setListener(HomeDialogManager.getInstance().getHomeDialogListener());
            cardRateDialog.show();
        });
        commonMainVM.getUnReadSysMsgCount().observe(this, count -> {
            try {
                // A null system-message count counts as 0. Any failure while reading the IM total
                // is ignored, and the badge keeps its old state.
                int unReadSysMsgCount = (null != count ? count : 0);
               // 更新IM消息数
                updateUnreadCount((int) ConversationManagerKit.getInstance().getUnreadTotal(),unReadSysMsgCount);
            } catch (Exception e) {
            }
        });
        mMainViewModel.mPublishStatusRespLD.observe(this, publishStatusResp -> {
            publishStatus = publishStatusResp;
            if (publishStatusResp != null) {
                // Ongoing jobs take priority and route to the resume tab. Otherwise any published
                // job at all routes to the job tab. A null response routes nowhere.
                if (publishStatusResp.onGoingNum > 0) {
                    AuthVerifyRouterManager.getInstance().toMainResume(0, AuthVerifyRouterManager.getMAIN_RESUME_FIRST(),mMainViewModel.pageSegmentIndex);
                } else if (publishStatusResp.total > 0) {
                    AuthVerifyRouterManager.getInstance().toMainJob(AuthVerifyRouterManager.getMAIN_JOB_SECOND());
                }
            }

        });
        mMainViewModel.refreshInfoCountRespLD.observe(this, refreshInfoCountEntity -> {
            hideShowRecruitmentTool(qnvBottomNav.getCurrentSelectTab());
        });

        mMainViewModel.pointStrategyBLD.observe(this, integer -> {
            if (HomeDialogManager.getInstance().hasDialogShowing()){
                return;
            }
            PointStrategyBDialog pointStrategyBDialog = new PointStrategyBDialog();
            Bundle bundle = new Bundle();
            // A value of 0 gets its own title. Otherwise the value is shown as the decrease, for
            // example 3 gives "减少了3份".
            if (integer == 0) {
                bundle.putString("dialogTitle", "今日报名量\n同比昨天没有增加");
            } else {
                bundle.putString("dialogTitle", "今日报名量\n同比昨天减少了" + integer + "份");
            }
            pointStrategyBDialog.setArguments(bundle);
            pointStrategyBDialog.setListener(HomeDialogManager.getInstance().getHomeDialogListener());
            pointStrategyBDialog.show(getSupportFragmentManager(), "PointStrategyBDialog");
        });

        mMainViewModel.pointStrategyCLD.observe(this,b->{
            if (b&&!HomeDialogManager.getInstance().hasDialogShowing()) {
                PointStrategyCDialog pointStrategyCDialog = new PointStrategyCDialog();
                pointStrategyCDialog.setListener(HomeDialogManager.getInstance().getHomeDialogListener());
                pointStrategyCDialog.show(getSupportFragmentManager(), "PointStrategyCDialog");
            }
        });

        mMainViewModel.groupSendGiveLd.observe(this, groupSendGiveResp -> {
            if (HomeDialogManager.getInstance().hasDialogShowing()){
                return;
            }
            PreciseGroupSendGiveDialog.Companion.show(this,groupSendGiveResp,HomeDialogManager.getInstance().getHomeDialogListener());
        });

        mMainViewModel.groupSendResultLd.observe(this, groupSendResultResp -> {
            if (HomeDialogManager.getInstance().hasDialogShowing()){
                return;
            }
            PreciseGroupSendResultDialog.Companion.show(this,groupSendResultResp,HomeDialogManager.getInstance().getHomeDialogListener());
        });

        mMainViewModel.jobListCheckLD.observe(this, jobListCheckBean -> {
            // When the bottom tab must be hidden, the job tab is forced and the recruitment tool
            // is hidden with it. A null bean counts as "show".
            if (jobListCheckBean != null && jobListCheckBean.isHiddenBottomTab()) {
                qnvBottomNav.setVisibility(View.GONE);
                setCurrentItem(1);
                recruitmentToolView.setVisibility(View.GONE);
            }else {
                qnvBottomNav.setVisibility(View.VISIBLE);
            }
        });

        mMainViewModel.vipGiftLd.observe(this, vipGiftEntity -> {

            if (HomeDialogManager.getInstance().hasDialogShowing()){
                return;
            }
            if (vipGiftEntity!=null&&vipGiftEntity.needShow()){
                VipGiftDialog vipGiftDialog = new VipGiftDialog(this);
                vipGiftDialog.setDialogListener(HomeDialogManager.getInstance().getHomeDialogListener());
                vipGiftDialog.show();
            }
        });
    }

    private void hideShowEntranceView(boolean isShow) {
        if (isShow) {
            recruitmentToolView.setVisibility(entranceLayoutRecruitmentToolVisibility);
        } else {
            recruitmentToolView.setVisibility(View.GONE);
        }
    }

    private void initViewPager() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        } else {
            mFragments.clear();
        }
        mMainViewModel.pageSegmentIndex = BundleUtil.parse(this.getIntent().getExtras(), "pageSegmentIndex", 0);
        // The order of pages here must match the setIndex mapping in the tab listener and
        // setCurrentItem: home, job, contacts, mine.
        mFragments.add(getHomeFragment());
        mFragments.add(getJobFragment());
        mFragments.add(new MerchantsRecentContactsFragment());
        mMineFragment =  MineFragment.Companion.newFragment();
        mFragments.add(mMineFragment);
        mPager = (NoScrollViewPager) findViewById(R.id.nsvp_container_pager);
        mAdapter = new FragmentAdapter(getSupportFragmentManager());
        mAdapter.setFragments(mFragments);
        // Swiping is disabled, so the page only changes through the bottom navigation or
        // setCurrentItem.
        mPager.setPagerEnabled(false);
        mPager.setAdapter(mAdapter);
        // A limit of 3 with four pages keeps every page alive, so switching tabs never recreates a
        // fragment.
        mPager.setOffscreenPageLimit(3);
        // Old listeners are cleared first so that running this again does not stack duplicate
        // listeners.
        mPager.clearOnPageChangeListeners();
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 2 holds the recent-contacts list. It is told to refresh each time it is
                // shown.
                if (position == 2) {
                    if (mFragments != null && mFragments.size() > position) {
                        RxBus.getInstance().post(new RefreshRecentContactsEvent());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Nullable
    @Override
    public String getCustomComponentName() {
        return getComponentName().getShortClassName();
    }

    @Nullable
    @Override
    public String getFlutterUrlName() {
        // Returns "mine" only while tab 4 was the last tab selected, and empty text otherwise.
        if (isMineFlutter) {
            return "mine";
        } else {
            return "";
        }
    }

    @Override
    public BridgeWebView getWebView() {
        // Null until the mine page has created its web view.
        if (mMineFragment != null && mMineFragment.getQtsWebView() != null) {
            return mMineFragment.getQtsWebView();
        } else {
            return null;
        }
    }

    /**
     * Download progress messages come from DownloadApp through the Handler created in initView. 22
     * starts a notification, 20 updates its progress, 21 ends it with a failure toast, and 23 ends
     * it, removes it and installs the file. Entries are looked up by file name. Returning false
     * lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 22:
                DownloadProgress downloadProgress = (DownloadProgress) msg.obj;
                QtsNotification download = mDownloadApp.addDownload(downloadProgress.key, downloadProgress.name);
                if (download != null) {
                    download.begin();
                }
                break;
            case 20:
                DownloadProgress downloadProgress1 = (DownloadProgress) msg.obj;
                QtsNotification downloading = mDownloadApp.getDownload(downloadProgress1.name);
                if (downloading != null) {
                    downloading.downloading(downloadProgress1.progress);
                }
                break;

            case 21:
                DownloadProgress downloadProgress2 = (DownloadProgress) msg.obj;
                QtsNotification downloadErr = mDownloadApp.getDownload(downloadProgress2.name);
                if (downloadErr != null) {
                    downloadErr.end();
                }
                // The entry is removed even when no notification was found, so a retry with the
                // same file name is not blocked as "already downloading".
                mDownloadApp.delDownload(downloadProgress2.name);
                ToastUtils.showShortToast("下载失败");
                break;
            case 23:
                DownloadProgress downloadProgress3 = (DownloadProgress) msg.obj;
                QtsNotification downloadComplete = mDownloadApp.getDownload(downloadProgress3.name);
                if (downloadComplete != null) {
                    downloadComplete.end();
                }
                mDownloadApp.delDownload(downloadProgress3.name);
                ToastUtils.showShortToast("下载完成");
                mDownloadApp.installApp(downloadProgress3.name);
            default:
                break;
        }
        return false;
    }

    /**
     * Switches to the job tab and asks it to scroll to the top.
     */
    @Override
    public void performStrategyC(@NonNull View view) {
        setCurrentItem(1);
        RxBus.getInstance().post(new JobTopEvent());
    }

    @Override
    public void downloadApp(VersionVo versionVo) {

    }

    @Override
    public void requestUpdateDialog(VersionVo versionVo) {
        mMainViewModel.setupAppVersion(versionVo);
    }

    public void initData(Bundle savedInstanceState) {
        HomeDialogManager.getInstance().init();
        ImageAdManager.getInstant().requestAd(this);
        UserCacheUtils.getInstance(this).setAuthFailedDialogShown("false");//重置：认证失败弹框显示次数
        UserCacheUtils.getInstance(this).setToZhiMaCreditDialogShown("false");// 重置进入芝麻信用弹框
        mMainViewModel.checkRegionUpdate();
        // "BNState" is written in onSaveInstanceState. A restored activity whose navigation was
        // already set up keeps its tab instead of jumping to the default tab.
        if (null == savedInstanceState || !savedInstanceState.getBoolean("BNState")) {
            setCurrentItem(mDefaultTab);
        }
        // 获取设备ID
        QPackageUtils.dealMiitDeviceId(MainActivity.this);
    }

    public void initEvent(CompositeDisposable disposableGroup) {
        // Position 2 opens the publish flow rather than a pager page.
        disposableGroup.add(RxBus.getInstance().toObservable(this, ToPublishJobsEvent.class).subscribe(new Consumer<ToPublishJobsEvent>() {
            @Override
            public void accept(ToPublishJobsEvent event) throws Exception {
                if (null != qnvBottomNav) {
                    setCurrentItem(2);//切换到发布
                }
            }
        }));

        disposableGroup.add(RxBus.getInstance().toObservable(this, StartP2PSessionEvent.class).subscribe(new Consumer<StartP2PSessionEvent>() {
            @Override
            public void accept(StartP2PSessionEvent event) throws Exception {
                ImUtil.startP2PSession(event);
            }
        }));

        // A logout finishes this activity, but the auth-status reload and update query still run
        // after that.
        disposableGroup.add(RxBus.getInstance().toObservable(this, LoginEvent.class).subscribe(new Consumer<LoginEvent>() {
            @Override
            public void accept(LoginEvent event) throws Exception {
                if (!event.isLogin()) {
                    finish();
                }
                RxBus.getInstance().post(new LoadAuthStatusEvent(false));
                commonMainVM.queryUpdate();
            }
        }));

        disposableGroup.add(RxBus.getInstance().toObservable(this, PublishJobFinishRefreshEvent.class).subscribe(new Consumer<PublishJobFinishRefreshEvent>() {
            @Override
            public void accept(PublishJobFinishRefreshEvent event) throws Exception {
                setCurrentItem(1);
            }
        }));

        disposableGroup.add(RxBus.getInstance().toObservable(this, getCurrentFragmentEvent.class).subscribe(new Consumer<getCurrentFragmentEvent>() {
            @Override
            public void accept(getCurrentFragmentEvent getCurrentFragmentEvent) throws Exception {
                RxBus.getInstance().post(new setCurrentFragmentEvent(mPager.getCurrentItem()));
            }
        }));

        disposableGroup.add(RxBus.getInstance().toObservable(this, SwitchTabEvent.class).subscribe(new Consumer<SwitchTabEvent>() {
            @Override
            public void accept(SwitchTabEvent switchTabEvent) throws Exception {
                setCurrentItem(switchTabEvent.getPosition());
            }
        }));
        disposableGroup.add(RxBus.getInstance().toObservable(this, NotifyRefreshEvent.class).subscribe(new Consumer<NotifyRefreshEvent>() {
            @Override
            public void accept(NotifyRefreshEvent e) throws Exception {
                showDot(e.isCanRefresh(), qnvBottomNav.getMTvRefreshPoint());
            }
        }));
        disposableGroup.add(RxBus.getInstance().toObservable(this, MineTabDotEvent.class).subscribe(new Consumer<MineTabDotEvent>() {
            @Override
            public void accept(MineTabDotEvent e) throws Exception {
                showDot(e.showRed, qnvBottomNav.getMTvMineRefreshPoint());
            }
        }));
        disposableGroup.add(RxBus.getInstance().toObservable(this, EnterpriseCertificationSuccessEvent.class).subscribe(new Consumer<EnterpriseCertificationSuccessEvent>() {
            @Override
            public void accept(EnterpriseCertificationSuccessEvent enterpriseCertificationSuccessEvent) throws Exception {
                mSwitchByJobState = true;
            }
        }));
        disposableGroup.add(RxBus.getInstance().toObservable(this, SwitchByJobStateEvent.class).subscribe(new Consumer<SwitchByJobStateEvent>() {
            @Override
            public void accept(SwitchByJobStateEvent switchByJobStateEvent) throws Exception {
                mSwitchByJobState = switchByJobStateEvent.getStatus() > 0;
            }
        }));
        disposableGroup.add(RxBus.getInstance().toObservable(this, EnterpriseCertificationSuccessNewEvent.class).subscribe(new Consumer<EnterpriseCertificationSuccessNewEvent>() {
            @Override
            public void accept(EnterpriseCertificationSuccessNewEvent e) throws Exception {
                if("1".equals(e.getFrom())){
                    mSwitchByJobState = true;
                }
            }
        }));

        disposableGroup.add(RxBus.getInstance().toObservable(this, EnterpriseCertificationCloseEvent.class).subscribe(new Consumer<EnterpriseCertificationCloseEvent>() {
            @Override
            public void accept(EnterpriseCertificationCloseEvent enterpriseCertificationCloseEvent) throws Exception {
                mSwitchByJobState = true;
            }
        }));
        disposableGroup.add(RxBus.getInstance().toObservable(this, VerifiedCloseEvent.class).subscribe(new Consumer<VerifiedCloseEvent>() {
            @Override
            public void accept(VerifiedCloseEvent verifiedCloseEvent) throws Exception {
                AuthVerifyRouterManager.getInstance().toMainJob(AuthVerifyRouterManager.getMAIN_JOB_SECOND());
            }
        }));
        disposableGroup.add(RxBus.getInstance().toObservable(this, VerifiedSuccessEvent.class).subscribe(new Consumer<VerifiedSuccessEvent>() {
            @Override
            public void accept(VerifiedSuccessEvent verifiedSuccessEvent) {
                if (verifiedSuccessEvent.isPublish()){
                    AuthVerifyRouterManager.getInstance().verifyToJump(MainActivity.this,null,false,false);
                }else {
                    AuthVerifyRouterManager.getInstance().verifyToJump(MainActivity.this);
                }
            }
        }));
        disposableGroup.add(RxBus.getInstance().toObservable(this, CandidateNotContactEvent.class).subscribe(new Consumer<CandidateNotContactEvent>() {
            @Override
            public void accept(CandidateNotContactEvent e) {
                if (e != null && e.needShowTips()) {
                    NotContactTipsPopupWindow notContactTipsPopupWindow = new NotContactTipsPopupWindow(MainActivity.this);
                    // The popup is offset by the combined height of the top entrance and the
                    // bottom navigation.
                    notContactTipsPopupWindow.show(mPager, e.getType(), mMainEntrance.getHeight()+qnvBottomNav.getHeight());
                }
            }
        }));

        disposableGroup.add(RxBus.getInstance().toObservable(this, MainEntranceViewVisibilityEvent.class).subscribe(new Consumer<MainEntranceViewVisibilityEvent>() {
            @Override
            public void accept(MainEntranceViewVisibilityEvent e) {
                if (e != null) {
                    // A batch event hides the tool outright. Otherwise the remembered visibility
                    // is applied or the tool is hidden.
                    if (e.isBatch()) {
                        recruitmentToolView.setVisibility(View.GONE);
                    } else {
                        hideShowEntranceView(e.isShow());
                    }
                }
            }
        }));

        disposableGroup.add(RxBus.getInstance().toObservable(this, RefreshTabStatusEvent.class).subscribe(new Consumer<RefreshTabStatusEvent>() {
            @Override
            public void accept(RefreshTabStatusEvent o) {
                reqBottomTabStatus();
            }
        }));

        disposableGroup.add(RxBus.getInstance().toObservable(this, PublishToAuthEvent.class).subscribe(new Consumer<PublishToAuthEvent>() {
            @Override
            public void accept(final PublishToAuthEvent publishToAuthEvent) {
                // Brings the main page to the front before routing to the job tab and the
                // post-publish verification.
                QtsRouter.newInstance("/main/index").navigation();
                AuthVerifyRouterManager.getInstance().toMainJob(AuthVerifyRouterManager.Companion.getMAIN_JOB_SECOND());
                AuthVerifyRouterManager.getInstance().publishJobSuccessVerifyToJump(MainActivity.this, AuthVerifyRouterManager.getAUTH_FROM_PUBLISH(), new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean isPublish) {
                        // Only a publish-success origin marks a pending auth-result switch for
                        // onResume.
                        if (publishToAuthEvent.getFromPublishSuccess() > 0) {
                            mSwitchByJobState = true;
                        }
                        return null;
                    }
                });
            }
        }));

    }

    public void initView() {
        initIMLogin();
        qnvBottomNav = (BottomNavigation) findViewById(R.id.qnv_bottom_nav);
        // Without the navigation view the rest of setup is skipped, and every other view field
        // stays null.
        if (qnvBottomNav == null) return;
        qnvBottomNav.setOnTabSelectListener(mOnNavigationItemSelectedListener);
        layRoot = findViewById(R.id.lay_bottom_root);
        initViewPager();
        // The delay defers the publish page until after the main page has started.
        if (showPublish) {
            layRoot.postDelayed(() -> {
                Bundle bundle = new Bundle();
                bundle.putString("auth_verify","1");
                WebMainCompat.INSTANCE.jumpToPublish(MainActivity.this,bundle);
            }, 300);
        }
        /**
         * 注意只有 IM 未读消息使用红点显示
         */
        qbvMsgUnreadCount = new QtsBadgeView(this);
        qbvMsgUnreadCount.bindTarget(qnvBottomNav.findViewById(R.id.rlIm))
                .setShowShadow(false)
                .setBadgeTextSize(10, true)
                .setBadgePadding(2, true)
                .setBadgeBackgroundColor(ContextCompat.getColor(this, R.color.c_red_100))
                .setGravityOffset(18, 1.0f, true);
        mMainEntrance = findViewById(R.id.main_entrance_layout);
        recruitmentToolView = mMainEntrance.findViewById(R.id.main_entrance_layout_recruitment_tool);
        refreshJobTipTv = mMainEntrance.findViewById(R.id.recruitment_props_tv);
        // The Handler must exist before any update download, because DownloadApp is given this
        // handler.
        handler = new Handler(this);
        mMainViewModel.getBuyDialogTips();
        AppSwitchManager.Companion.getInstance().init(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        });
    }
    @Override
    public void onStart() {
        super.onStart();
        WechatSwitchManager.Companion.getInstance().init(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        });
    }

    public ImConnectionListener mQtsTIMEventListener;//QtsTIM状态监听。

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Result 255 uploads mFile. mFile is the file set by onChoose, or the one made in
        // onCreate. Cancelled results are dropped above.
        if (requestCode == 255) {
            //uploadImage
            if (mFile != null && mFile.exists()) {
                mMainViewModel.upLoadImage(mFile, this);
            } else {
                ToastUtils.showLongToast("文件不存在");
            }
        } else if (requestCode == 254) {
            // 图片、视频选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            if (QTListUtils.isEmpty(selectList)) {
                return;
            }
            List<String> result = new ArrayList<>();
            // For each selected item the first existing file wins, in this order: compressed,
            // original, real path. Null items and items with no existing file are skipped.
            for (LocalMedia media : selectList) {
                if (media == null) {
                    continue;
                }
                String compressPath = media.getCompressPath();
                if (!TextUtils.isEmpty(compressPath) && new File(compressPath).exists()) {
                    result.add(compressPath);
                    continue;
                }
                String path = media.getPath();
                if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                    result.add(path);
                    continue;
                }
                String realPath = media.getRealPath();
                if (!TextUtils.isEmpty(realPath) && new File(realPath).exists()) {
                    result.add(realPath);
                }
            }
            selectPicturesCallBack(result);
        }

    }


    /**
     * Only the first path in the list is uploaded. An empty or null list does nothing.
     */
    public void selectPicturesCallBack(List<String> imgPathList) {
        if (QTListUtils.isEmpty(imgPathList)) {
            return;
        }
        List<File> files = new ArrayList<>();
        File fileImg = null;
        for (String imgPath : imgPathList) {
            fileImg = new File(imgPath);
            break;
        }
        if (fileImg != null) {
            mMainViewModel.upLoadImage(fileImg, this);
        }
    }

    private void checkPublishGift() {
        mMainViewModel.checkPublishGift();
    }

    /**
     * Maps a bottom-navigation tab to an action. Tab 2 is the publish entry and has no pager page,
     * so it opens the publish flow instead. Tabs above 2 shift down by one to reach their page:
     * tab 3 goes to page 2 (recent contacts) and tab 4 goes to page 3 (MineFragment). Any
     * exception is swallowed, so a bad position leaves the current page as it is.
     */
    private void setCurrentItem(final int position) {
        try {
            if (position == 2) {
                WebMainCompat.INSTANCE.jumpToPublish(this);
            } else {
                qnvBottomNav.setTabSelected(position);
                if (position > 2) {
                    mPager.setCurrentItem(position - 1);
                } else {
                    mPager.setCurrentItem(position);
                }
            }
        } catch (Exception e) {
            String a = "error position" + position;
            //化作蒲公英飘散在天涯海角
        }
    }

    /**
     * A first back press arms exit for 2000 ms. A second press inside that window clears the
     * shared request params and the last clicked view, then finishes. isExit is static, so it is
     * shared by all instances.
     */
    @Override
    public void onBackPressed() {
        if (!isExit) {
            isExit = true;
            ToastUtils.showShortToast("再按一次退出程序");
            ExecutorImpl.INSTANCE.uiDelay(DURATION,()->isExit = false);
        } else {
            ExtraCommonParamEntity.getCommonInfoParams().clear();
            ClickTracker.lastView = null;
            finish();
        }
    }

    /**
     * Releases in turn the subscriptions, the unread watcher, the IM listener, the popup and the
     * shared managers that this activity registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtil.setMainCreated(false);
        PreWebViewInitUtil.destroy();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        if (ConversationManagerKit.getInstance() != null && mTimUnreadWatcher != null) {
            ConversationManagerKit.getInstance().unRegisterUnreadWatcher(mTimUnreadWatcher);
        }
        if(mQtsTIMEventListener != null) {
            ImLoginManager.removeQtsTIMEvent(mQtsTIMEventListener);
        }
        if(mActivityPopupWindow != null && mActivityPopupWindow.isShowing()) {
            mActivityPopupWindow.dismiss();
        }
        IMUserInfoUtil.INSTANCE.destroy();
        HomeDialogManager.getInstance().destroy();
    }


    /**
     * setIntent must come before the extras are parsed, so that getIntent returns the new extras.
     * pageSegmentIndex defaults to -1 here, so no segment event is posted unless the intent names
     * one.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //从新的Intent当中获取Bundle
        mMainViewModel.startJumpAction(false);
        setIntent(intent);
        int tabIndex = BundleUtil.parse(this.getIntent().getExtras(), "tabIndex", -1);
        mMainViewModel.pageSegmentIndex = BundleUtil.parse(this.getIntent().getExtras(), "pageSegmentIndex", -1);
        boolean publish = BundleUtil.parse(this.getIntent().getExtras(), "showPublish", false);
        // A publish request wins over any tab or segment in the same intent.
        if (publish) {
            WebMainCompat.INSTANCE.jumpToPublish(this);
            return;
        }
        // A pending auth-result switch takes priority over the tab in the intent. onResume
        // performs that switch.
        if (!mSwitchByJobState) {
            if (tabIndex > -1&&null!=qnvBottomNav) {
                setCurrentItem(tabIndex);
            }
        }
        //分段值，0 第一段，1.第二段.....
        if (mMainViewModel.pageSegmentIndex >= 0) {
            Map<String, Object> pageParams = new HashMap<>();
            long partJobId = BundleUtil.parse(this.getIntent().getExtras(), "partJobId", (long) -1);
            // partJobId is passed on only when positive. A missing id (-1) sends empty page
            // params.
            if (partJobId > 0) {
                pageParams.put("partJobId", partJobId);
            }
            RxBus.getInstance().post(new ResumeTabEvent(mMainViewModel.pageSegmentIndex, pageParams));
            //首页跳转
            if (isHomeH5){
                RxBus.getInstance().post(new HomeH5TabSwitchEvent(mMainViewModel.pageSegmentIndex,partJobId));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        reqBottomTabStatus();
        ImmersedHelper.setImmersedMode(this, false);
        if (!LoginUtils.isLogout()) {
            setUnreadWatcherAndLoadData();
        }
        commonMainVM.queryUpdate();
        if(null!=qnvBottomNav&&1 == qnvBottomNav.getCurrentSelectTab()){
            checkPublishGift();
        }

        // 还没有处理，或者会员身份变化了
        if (mMainViewModel.memberRightsShowRespLD.getValue()==null||
                (mMainViewModel.memberRightsShowRespLD.getValue()!=null &&!MemberUtils.Companion.isVip())){
            mMainViewModel.getMemberInfo();
        }
        mMainViewModel.getRefreshInfoCount();
        // The flag is set by the certification and job-state events and consumed once here. It is
        // cleared before the switch so the switch runs only once.
        if (mSwitchByJobState) {
            mSwitchByJobState = false;
            mMainViewModel.performAuthResultSwitch();
        }
    }

    private void reqBottomTabStatus() {
        mMainViewModel.newListCheck();
    }

    private void setUnreadWatcherAndLoadData() {
        // The watcher is created only once. It is registered only if IM is initialised at that
        // moment.
        if (null == mTimUnreadWatcher) {
            mTimUnreadWatcher = new ConversationManagerKit.MessageUnreadWatcher() {
                @Override
                public void onUnreadMessageChange(long unReadTotal) {
                    commonMainVM.queryUpdate();
                }
            };
            if (ImLoginManager.isInited() && ConversationManagerKit.getInstance() != null) {
                ConversationManagerKit.getInstance().registerUnreadWatcher(mTimUnreadWatcher);
            }
        }
        // The unread total is refreshed on every resume. This in turn triggers queryUpdate through
        // the watcher.
        if (ImLoginManager.isInited() && ConversationManagerKit.getInstance() != null) {
            ConversationManagerKit.getInstance().fetchUnreadTotal();
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The flag is put into the bundle before super saves it, so it is in the bundle that comes
        // back after recreation.
        if (null != qnvBottomNav) {
            outState.putBoolean("BNState", qnvBottomNav.hasSelectBottomInit());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mFragments != null && mFragments.size() > mPager.getCurrentItem()) {
            mFragments.get(mPager.getCurrentItem()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * tabIndex defaults to 0 and showPublish to false when the extras do not hold them.
     */
    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mDefaultTab = BundleUtil.parse(bundle, "tabIndex", 0);
            showPublish = BundleUtil.parse(bundle, "showPublish", false);
            bundle.putBoolean("showPublish", false);
        }
    }

    /**
     * The order matters. The view models must exist before initView, which uses mMainViewModel.
     * initObserve and initData need the navigation, pager and entrance views that initView finds.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.setMainCreated(true);
        ImmersedHelper.setImmersedMode(this, false);
        parseIntent();
        mFile = ImageUtils.getImageFile(this);
        mMainViewModel = getViewModel(MainViewModel.class);
        mMainViewModel.setWebSupport(this);
        setContentView(R.layout.activity_main_navigation);
        commonMainVM=getViewModel(CommonMainVM.class);
        initView();
        initEvent(mCompositeDisposable);
        initObserve();
        initData(savedInstanceState);
        //启动跳转
        mMainViewModel.startJumpAction(true);
        // The WebView is prewarmed 5 s after creation, on the first idle moment of the main queue.
        // Returning false removes the idle handler, so this runs once.
        OfflineWebUtils.requestConfig();
        if (qnvBottomNav != null) {
            qnvBottomNav.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                        @Override
                        public boolean queueIdle() {
                            PreWebViewInitUtil.initPreWebView(MainActivity.this);
                            return false;
                        }
                    });
                }
            }, 5000);
        }
    }

    //请求开始弹窗检查
    public void toStartDialog() {
        mMainViewModel.checkDialog();
    }

    @Override
    public void onChoose(@NonNull File file, int maxSize) {
        this.mFile = file;
    }

    @Override
    public BaseViewModelActivity getActivity() {
        return this;
    }

    public ActivityPopupWindow mActivityPopupWindow;

    /**
     * 显示活动对话框
     */
    public void showActivityDialog(ResourceEntity resourceEntity) {
        // Dropped while another home dialog is showing. An earlier popup is dismissed before it is
        // replaced.
        if(HomeDialogManager.getInstance().hasDialogShowing()){
            return;
        }
        if(mActivityPopupWindow != null) {
            if(mActivityPopupWindow.isShowing()) {
                mActivityPopupWindow.dismiss();
            }
        }
        mActivityPopupWindow = new ActivityPopupWindow(this, resourceEntity);
        mActivityPopupWindow.setDialogListener(HomeDialogManager.getInstance().getHomeDialogListener());
        // The popup is shown only when the root view exists and the activity is not finishing.
        if (layRoot != null && !isFinishing()) {
            mActivityPopupWindow.showAfterImageLoaded(layRoot,this);
        }
    }

    /**
     * 主页顶部入口
     */
    public View mMainEntrance;

    private void setupMainEntrance(boolean isShow, int tabIndex) {
        hideShowRecruitmentTool(tabIndex);
        if (isShow && AppSwitchManager.Companion.getInstance().needMainShow(this)) {
            TraceDataUtil.traceExposureEvent(new TraceData(5000,1001,7));
        }
    }

    /**
     * While isInJobTabFlag is set, the tool, its remembered visibility and the refresh dot are all
     * hidden. Otherwise they change only when both the refreshable count and the remind count are
     * positive. Zero or missing counts leave the views as they are.
     */
    private void hideShowRecruitmentTool(int tabIndex) {
        if (isInJobTabFlag) {
            recruitmentToolView.setVisibility(View.GONE);
            entranceLayoutRecruitmentToolVisibility = View.GONE;
            qnvBottomNav.getMTvRefreshPoint().setVisibility(View.GONE);
            return;
        }
        RefreshInfoCountEntity value = mMainViewModel.refreshInfoCountRespLD.getValue();
        if (value != null && value.getCanRefreshJobNumber() > 0 && value.getRemindNumber() > 0) {
            qnvBottomNav.getMTvRefreshPoint().setVisibility(tabIndex == 0 ? View.VISIBLE : View.GONE);
            // Uses bottom-navigation indices: the tool shows only on tab 3 or 4, and the refresh
            // dot only on tab 0.
            boolean showRecruitmentTool = tabIndex == 0 ? false : (tabIndex == 3 || tabIndex == 4);
            recruitmentToolView.setVisibility(showRecruitmentTool ? View.VISIBLE : View.GONE);
            if (showRecruitmentTool) {
                refreshJobTipTv.setText("免费刷新 " + value.getRemindNumber() + " 次");
                qnvBottomNav.playJobTabGuideMode();
            } else {
                qnvBottomNav.resetJobTabLottie();
            }
            // The remembered visibility is what hideShowEntranceView restores when the entrance is
            // shown again.
            entranceLayoutRecruitmentToolVisibility = showRecruitmentTool ? View.VISIBLE : View.GONE;
        }
    }

    /**
     * 主tab位置信息上报
     *
     * @param isShow   1：曝光，其他：点击
     * @param tabIndex 4 不上报
     */
    private void memberInfoTrack(int isShow, int tabIndex) {
        if (tabIndex == 4)
            return;
        EventEntity bean;
        if (tabIndex == 0) {
            bean = EventEntityCompat.buildEvent("", "828421110000");
        } else if (tabIndex == 1) {
            bean = EventEntityCompat.buildEvent("", "QTS107014791013");
        } else
            bean = EventEntityCompat.buildEvent("", "814420910000");
        if (isShow == 1) {
            TraceDataUtil.traceExposureEvent(bean);
            EventEntity bean1 = EventEntityCompat.buildEvent("","QTS107014791014");
            TrackerCompact.INSTANCE.trackerExposureEvent(bean1);

            EventEntity revision = EventEntityCompat.buildEvent("","QTS107014790000");
            TrackerCompact.INSTANCE.trackerExposureEvent(revision);
        } else {
            TraceDataUtil.traceClickEvent(bean);
        }
    }

    private void showDot(boolean isShow, TextView tipNum) {
        if (isShow) {
            tipNum.setVisibility(View.VISIBLE);
        } else {
            tipNum.setVisibility(View.GONE);
        }
    }

    /**
     * 显示推广类的对话框
     */
    public void showPublishGift(PublishGiftEntity publishGiftEntity) {
        RxBus.getInstance().post(new GiftEffectEvent());
        // The position id is set before either branch, so both the member dialog and the job
        // provider receive it.
        publishGiftEntity.pagePositionId = 1011L;
        // Button type 1 shows a trial-member dialog. Every other type is handed to the jobs
        // provider.
        if (publishGiftEntity.buttonType == 1) {
            GivingMemberEntity givingMemberEntity = new GivingMemberEntity();
            givingMemberEntity.memberDuration = publishGiftEntity.memberDuration;
            givingMemberEntity.deadline = publishGiftEntity.deadline;
            showGivingDialog(givingMemberEntity);
        } else {
            IJob iJob = (IJob) ARouter.getInstance().build("/jobs/jobsProvider").navigation();
            iJob.showPublishGift(MainActivity.this, publishGiftEntity);
        }
    }

    /**
     * 展示会员体验弹窗
     */
    public void showGivingDialog(GivingMemberEntity givingMemberEntity) {
        ExperienceMemberDialog experienceMemberDialog = new ExperienceMemberDialog(this);
        experienceMemberDialog.setTitle("送您" + givingMemberEntity.memberDuration + "天体验会员");
        experienceMemberDialog.setContentStr(givingMemberEntity.deadline);
        // The trial-member dialog can be closed only through its own buttons.
        experienceMemberDialog.setCancelable(false);
        experienceMemberDialog.setCanceledOnTouchOutside(false);
        experienceMemberDialog.show();
    }

}
