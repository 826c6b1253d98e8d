/*
 * Runs the launch screen: it shows a splash layout, arms a Handler timer for an automatic
 * hand-off, and may replace the splash with a dated image ad that restarts the timer. When the
 * timer fires or the user taps skip, clickSkip chooses where to go: an incompatible-system dialog,
 * the home route, the guide screen, or the privacy popup when the saved version differs. Ad
 * loading, push setup and one-click login prefetch all wait for privacy consent, so the consent
 * handler calls them again. On destroy, unless skipPush is set, any push payload in the launching
 * intent is routed to its target screen.
 */
package com.quavalio.component.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.base.BaseApplication;
import com.quavalio.company.lib.base.ViewManager;
import com.quavalio.company.lib.bean.PushDataBean;
import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.constant.QtsConstant;
import com.quavalio.company.lib.event.LoadAuthStatusEvent;
import com.quavalio.company.lib.event.LoadUnreadMsgEvent;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.location.RouteTrackUtil;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.obdatix.common.util.ImmersedHelper;
import com.quavalio.company.lib.utils.PushUtil;
import com.quavalio.company.lib.utils.QPackageUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.dialog.QtsAlertDialog;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;
import com.quavalio.company.lib.widget.permissionHelper.PermissionHelper;
import com.quavalio.company.lib.widget.permissionHelper.PermissionListener;
import com.quavalio.company.lib.widget.permissionHelper.PrivacyCompat;
import com.quavalio.company.lib.widget.permissionHelper.PrivacyPopup;
import com.quavalio.component.user.amodularization.entity.MainModuleEntry;
import com.quavalio.component.user.entity.ImageAdBean;
import com.quavalio.component.user.entity.ImageAdResp;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.im.MessageListActivity;
import com.quavalio.company.push.QtsUserMessageProcessor;
import com.quavalio.company.lib.utils.LoginUtils;
import com.quavalio.component.user.util.OneClickLoginUtil;
import com.quavalio.component.user.util.UserUtil;
import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.obdatix.mobile.qtspush.utils.PushPlatFormClient;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

/**
 * 引导页
 */
@Route(path = "/main/loading", name = "引导页")
public class UserLoadingActivity extends BaseActivity implements Handler.Callback {

    /**
     * Message code that both schedules and cancels the automatic hand-off; handleMessage acts only
     * on this value, and clickAds and onDestroy remove it so clickSkip cannot run late.
     */
    public static final int HANDLER_MESSAGE_JUMP = 10001;

    /**
     * Bound in initView; showLoadingImg hides mFlLogo when a loaded ad image leaves less than
     * bottomHeight dp of screen below it.
     */
    public ImageView mImage;
    public TextView mSkipBtn;
    public FrameLayout mFlLogo;
    /**
     * skip_push 不执行onDestroy中的处理
     */
    public boolean skipPush = false;
    /**
     * Created only in showPrivacyPopup, so it stays null when consent is not pending and
     * onRequestPermissionsResult then skips forwarding.
     */
    public PermissionHelper mPermissionHelper;
    /**
     * Version name read in initView; clickSkip compares it with the cached last version, and
     * jump2GuidePage or privacy acceptance writes it back.
     */
    public String currentVersion;
    /**
     * 权限列表
     */
    public String[] permissions;
    /**
     * Opens the screen without extras by passing a null intent to the overload below.
     */
    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Starts from the application context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
     * required for startActivity to be allowed.
     */
    public static void startFromOutSide() {
        Intent intent = new Intent();
        intent.setClass(BaseApplication.getInstance(), UserLoadingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getInstance().startActivity(intent);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP removes activities above an existing instance instead of stacking
     * a second splash; extras of the given intent are copied, and dealPush later looks for a
     * KEY_PUSH_DATA extra in the activity's intent.
     */
    public static void start(Context context, Intent intent) {
        Intent userLoadingActivityIntent = new Intent();
        userLoadingActivityIntent.setClass(context, UserLoadingActivity.class);
        userLoadingActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (intent != null) {
            userLoadingActivityIntent.putExtras(intent);
        }
        context.startActivity(userLoadingActivityIntent);
    }

    /**
     * Created in initData with this activity as its Callback, so it is null before then, which is
     * why onDestroy checks it.
     */
    public Handler mHandler;

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_loading;
    }

    /**
     * Both timer paths end here (the initial 3 or 4 s delay and the 3 s delay after an ad shows);
     * returning false also lets the Handler's own handleMessage run.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == HANDLER_MESSAGE_JUMP) {
            clickSkip();
        }
        return false;
    }

    @Override
    public void initData(Bundle bundle) {

        // The daily statistics upload is isolated so that any exception is only printed and the
        // timer, ad and push setup below still run.
        try {
            //数据统计
            tracker.event.core.TrackerCore.getInstance().postDataEveryDay();
        } catch (Exception e) {
            e.printStackTrace();
            // Initialisation still continues below.
        }

        // Writes an empty string under HAS_SHOWED in the view delegate's cache on every launch.
        getViewDelegate().getACache().put("HAS_SHOWED", "");

        try {
            // Publishes the screen width on the application instance; a failure is printed and
            // leaves the previous value.
            BaseApplication.getInstance().mScreenWidth = ScreenUtils.getScreenWidth(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mHandler = new Handler(this);

        // 未选城市时停留4秒，否则停留3秒
        String townId = com.quavalio.company.lib.utils.PreferenceHolder.INSTANCE.getString("townId");
        // TextUtils.isEmpty treats both null and an empty string as no town saved, giving 4000 ms;
        // any saved town gives 3000 ms.
        long delayTime = TextUtils.isEmpty(townId) ? 4000 : 3000;

        // If an ad image later loads, showLoadingImg removes this message and reposts it with 3000
        // ms, so the total time on screen can exceed this delay.
        mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_JUMP, delayTime);

        /*获取广告*/
        getLoadingAds();

        // 推送初始化
        initPush();

        // Launch counter kept within a bound: a negative stored value resets to 0, otherwise it is
        // incremented and wraps from above 300 down to 200. Example: 150 becomes 151, 300 becomes
        // 301 and is stored as 200, -5 becomes 0.
        long openCount = UserCacheUtils.getInstance(this).getOpenCount();

        if (openCount < 0) {
            openCount = 0;
        } else {
            openCount = openCount + 1;
            if (openCount > 300) {
                openCount = 200;
            }
        }

        UserCacheUtils.getInstance(this).setOpenCount(openCount);

    }

    @Override
    public void initEvent() {
        super.initEvent();
        // When the layout has no skip button this returns early, which also skips the one-click
        // login prefetch below.
        if (mSkipBtn == null) {
            return;
        }

        mSkipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the skip click with argument 2, whereas the ad image click in
                // showLoadingImg passes 1; mAdsEntity is still null if no ad was shown.
                TrackerUtils.statisticNewEventActionC(
                        new TrackPositionIdEntity(1001L, 1001L),
                        2, mAdsEntity);
                clickSkip();
            }
        });

        //提前做好一键登录
        preOneClickLogin();
    }

    @Override
    public void initView(View view) {
        mImage = (ImageView) findViewById(R.id.iv_loading_img);
        mSkipBtn = (TextView) findViewById(R.id.tv_skip_btn);
        mFlLogo = (FrameLayout) findViewById(R.id.flLogo);
        currentVersion = QPackageUtils.getVersionName(getApplicationContext());
        // Reserves a bottom strip below the image: its height is the screen height minus
        // dp2px(bottomHeight). For example, with a 2000 px screen and dp2px returning 330, the
        // image gets 1670 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(this)-ScreenUtils.dp2px(this,bottomHeight));
        mImage.setLayoutParams(layoutParams);
    }

    /**
     * Height in dp of the reserved bottom strip; it drives both the initial image height in
     * initView and the threshold in showLoadingImg for hiding mFlLogo.
     */
    public int bottomHeight = 110;

    /**
     * 跳过
     */
    private void clickSkip() {
        //检查系统版本与当前App版本是否不兼容
        if(!TextUtils.isEmpty(ConfigManager.downloadOutSideTag) && ConfigManager.downloadOutSideTag.contains(QUtils.getSystemVersion()+"-"+BaseParamsConstants.VERSION)
                && !TextUtils.isEmpty(ConfigManager.downloadOutSideUrl)) {
            // Shown when the configured tag string contains "<system version>-<app VERSION>" and a
            // download URL is configured; navigation stops here and the user can only leave
            // through the dialog button.
            QtsAlertDialog alertDialog = new QtsAlertDialog(mContext).setDisplayMsg("手机系统不兼容",
                    "您的手机系统版本版本太低和当前App版本不兼容，无法正常使用，请下载专用版App", false);

            // Opens the configured URL with ACTION_VIEW, then exits the app through ViewManager
            // instead of continuing the launch flow.
            alertDialog.setOneButton("下载", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new  Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri=Uri.parse(ConfigManager.downloadOutSideUrl);
                    intent.setData(uri);
                    startActivity(intent);
                    alertDialog.dismiss();
                    ViewManager.getInstance().exitAppKillBgProgress(mContext);
                }
            });
            alertDialog.show();
            // The timer message has already been consumed, so returning here leaves the splash
            // open behind the dialog.
            return;
        }

        //最后保存的版本号为空或与当前版本号不一致时，进入隐私协议或引导页
        String lastVersion = UserCacheUtils.getInstance(this).getLastVersion();
        // Same version as last time: a user with a non-empty TOKEN goes through the first-post
        // check, otherwise to the guide. A missing or changed version shows the privacy popup if
        // consent is pending, else the guide, which also records the version.
        if (!QUtils.isEmpty(lastVersion) && lastVersion.equals(currentVersion)) {
            if (!TextUtils.isEmpty(BaseParamsConstants.TOKEN)) {
                // Only onNoConsume navigates and finishes; onStart and onComplete are empty, so
                // for those outcomes this activity neither navigates nor finishes from here.
                UserUtil.checkFirstPostFromLaunch(this, new UserUtil.CheckFirstPostCallBack() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNoConsume() {
                        // Finishing is delayed by 300 ms, so the home route built next is started
                        // before the splash closes.
                        delayFinish();
                        ARouter.getInstance().build("/user/main/realIndex")
                                .withBoolean("isLaunch", true).navigation();
                    }
                }, null);
            } else {
                // The stored version already equals the current one, so unlike jump2GuidePage
                // nothing is saved here.
                GuideActivity.launch();
                delayFinish();
            }
        } else {
            // A true result means consent is still pending; the same check gates getLoadingAds,
            // initPush and preOneClickLogin.
            boolean showProtocol = PrivacyCompat.checkPrivacy(this);
            if (showProtocol) {
                showPrivacyPopup();
            } else {
                jump2GuidePage();
            }
        }
    }

    /**
     * Saves the current version before opening the guide, so the next launch on the same version
     * takes the first branch of clickSkip.
     */
    private void jump2GuidePage() {
        UserCacheUtils.getInstance(this).setLastVersion(currentVersion);
        GuideActivity.launch();
        delayFinish();
    }

    /**
     * This screen has no error-refresh action, no receivers and no presenter, so these overrides
     * are empty or return null.
     */
    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    /**
     * 延时关闭
     */
    private void delayFinish() {
        // Posted on the decor view rather than through mHandler, so removing HANDLER_MESSAGE_JUMP
        // in onDestroy does not cancel this finish.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300L);
    }

    private void getLoadingAds() {
        // Fetching waits for consent; the privacy popup's accept handler calls this method again
        // once consent is saved.
        boolean showProtocol = PrivacyCompat.checkPrivacy(this);
        if (showProtocol) {
            return;
        }
        AccountApiService accountApi = null;
        try {
            // If service creation throws, accountApi stays null and the method returns without
            // requesting an ad.
            accountApi = DiscipleHttp.create(AccountApiService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(accountApi==null) {
            return;
        }

        Map<String, String> param = new HashMap<>();
        // Sends the screen size in pixels as parameters of module 1062, the only module this
        // request asks for.
        param.put("width", String.valueOf(ScreenUtils.getScreenWidth(this)));
        param.put("height", String.valueOf(ScreenUtils.getScreenHeight(this)));
        GeneralModule generalModule = new GeneralModule();
        generalModule.addModule(1062, param);
        // The request runs on the io scheduler and delivers on the main thread, bound to the
        // lifecycle; the Disposable is kept so onDestroy can dispose it.
        disposable = accountApi.getModuleList(generalModule.getModuleJsonData())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<Response<BaseResponse<List<MainModuleEntry>>>>bindToLifecycle())
                .subscribe(new Consumer<Response<BaseResponse<List<MainModuleEntry>>>>() {
                    @Override
                    public void accept(Response<BaseResponse<List<MainModuleEntry>>> response) throws Exception {
                        if (response == null || response.body() == null) {
                            return;
                        }
                        BaseResponse<List<MainModuleEntry>> modulesRequestEntry = response.body();
                        // Any response code other than 4000 drops the result, and no ad is shown.
                        if (modulesRequestEntry == null || modulesRequestEntry.getCode() != 4000) {
                            return;
                        }
                        try {
                            if (modulesRequestEntry.getData() == null) {
                                return;
                            }
                            // Maps each GeneralEntry's groupId to its response; an entry with a
                            // repeated groupId replaces the earlier one, and items that are not
                            // GeneralEntry are ignored.
                            SparseArray<BaseResponse> orderMatchs = new SparseArray<>();
                            for (MainModuleEntry entry : modulesRequestEntry.getData()) {
                                if (entry instanceof GeneralEntry) {
                                    orderMatchs.put(((GeneralEntry) entry).groupId, ((GeneralEntry) entry).response);
                                }
                            }
                            if (orderMatchs.size() != 0 && orderMatchs.get(1062) != null) {
                                BaseResponse<ImageAdResp> imageAdRespBaseResponse = orderMatchs.get(1062);
                                if (imageAdRespBaseResponse != null && imageAdRespBaseResponse.getSuccess() && imageAdRespBaseResponse.getData() != null) {
                                    ImageAdBean imageAdsEntity = imageAdRespBaseResponse.getData().getToday();
                                    long currentTime = System.currentTimeMillis();
                                    // Shown only when now lies strictly between begin and end.
                                    // Example: begin 1000 and end 5000 show the ad at 3000 but not
                                    // at 5000. A beginTime that Long.parseLong cannot read throws,
                                    // the catch swallows it, and no ad is shown.
                                    if (imageAdsEntity != null
                                            && Long.parseLong(imageAdsEntity.beginTime) < currentTime
                                            && imageAdsEntity.getEndTime() > currentTime) {
                                        showLoadingImg(imageAdsEntity);
                                    }
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only printed; the pending timer still calls clickSkip as
                        // usual.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Set by showLoadingImg; read by the skip and ad-click tracking and by JumpCallBack after the
     * home route is reached.
     */
    public ImageAdBean mAdsEntity;

    /**
     * 点击广告
     */
    private void clickAds() {
        // A logged-in user goes home with JumpCallBack, which opens the ad target on arrival;
        // otherwise only the login route opens and the ad target is not followed.
        if (!TextUtils.isEmpty(BaseParamsConstants.TOKEN)) {
            ARouter.getInstance().build("/user/main/realIndex")
                    .withBoolean("isLaunch", true)
                    .navigation(this, new JumpCallBack());

        } else {
            ARouter.getInstance().build("/user/center/login").navigation(this);
        }
        // Cancels the auto-jump so clickSkip cannot run during the 300 ms before this activity
        // finishes.
        mHandler.removeMessages(HANDLER_MESSAGE_JUMP);
        delayFinish();
    }

    private void showLoadingImg(ImageAdBean imageAdBean) {
        // Stored even when the image URL is empty; in that case nothing is displayed and no click
        // listener is set.
        mAdsEntity = imageAdBean;
        if (!TextUtils.isEmpty(imageAdBean.image)) {
            app.common.image.ImageLoaderProvider.getLoader().displayImage(
                    mImage,
                    mAdsEntity.image,
                    new app.common.image.ImageLoadCallback() {

                        @Override
                        public void onDisplayCanceled() {
                            super.onDisplayCanceled();
                        }

                        @Override
                        public void onLoadFailed(Exception errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                        }

                        @Override
                        public void onResourceReady(Bitmap resource) {
                            // The impression is recorded only after the bitmap is ready, not when
                            // the ad data arrives.
                            TrackerUtils.statisticNewEventActionP(
                                    new TrackPositionIdEntity(1001L, 1001L),
                                    1, mAdsEntity);
                                    StatisticsUtils.simpleStatisticsAction("P0000001");

                            // Scales the image to screen width. Example: a 1080x1920 bitmap has a
                            // ratio of 0.5625, so on a 1080-wide, 2340-high screen realHeight is
                            // 1920 and diffVal is 420. If dp2px(110) returns 330, then 420 is at
                            // least 330, so the image is 1920 px high and mFlLogo stays; a smaller
                            // gap hides the frame and the image fills the screen.
                            double bitWidth = resource.getWidth();
                            double bitHeight = resource.getHeight();
                            double ratio = bitWidth / bitHeight;
                            int realHeight = (int) (ScreenUtils.getScreenWidth(UserLoadingActivity.this)/ratio);
                            int diffVal = ScreenUtils.getScreenHeight(UserLoadingActivity.this)-realHeight;
                            if(diffVal<ScreenUtils.dp2px(UserLoadingActivity.this, bottomHeight)) {
                                //自动隐藏
                                mFlLogo.setVisibility(View.GONE);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                                mImage.setLayoutParams(layoutParams);
                            }else {
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, realHeight);
                                mImage.setLayoutParams(layoutParams);
                            }

                            mImage.setImageBitmap(resource);
                            if (null != mSkipBtn) {
                                mSkipBtn.setVisibility(View.VISIBLE);
                            }

                            // Restarts the hand-off so the ad gets a full 3000 ms from the moment
                            // it appears.
                            mHandler.removeMessages(HANDLER_MESSAGE_JUMP);
                            mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_JUMP, 3000);
                            mSkipBtn.setVisibility(View.VISIBLE);

                        }
                    });
            // The click listener is set right away, before the bitmap finishes loading.
            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrackerUtils.statisticNewEventActionC(
                            new TrackPositionIdEntity(1001L, 1001L),
                            1, mAdsEntity);
                    clickAds();
                }
            });
        }
        if (mImage == null) {

        }
    }

    /**
     * 显示隐私弹窗
     */
    private void showPrivacyPopup() {
        // These two permissions are requested only after the user agrees; the result decides
        // whether location starts.
        permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION};
        // A new helper is created each time the popup is shown, including after a refusal, so
        // results go to the most recent one.
        mPermissionHelper = new PermissionHelper(permissions);
        PrivacyPopup popup = new PrivacyPopup(mContext);
        popup.showAtLocation(getContentView(), Gravity.CENTER, 0, 0);
        // Declining shows a dialog that either shows the popup again or finishes this activity 300
        // ms later, without saving the version or consent.
        popup.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //不同意
                popup.dismiss();
                QtsNormalDialog refuseDialog = new QtsNormalDialog(mContext);
                refuseDialog.setBtnDouble(true);
                refuseDialog.setTitle("温馨提示");
                refuseDialog.setContentStr("您需要同意《青团社用户协议》,才能继续使用我们的服务哦");
                refuseDialog.setPositive("去同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //再次显示协议
                        showPrivacyPopup();
                        refuseDialog.dismiss();
                    }
                });
                refuseDialog.setNegative("退出应用", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //退出应用
                        refuseDialog.dismiss();
                        delayFinish();
                    }
                });
                refuseDialog.show();
            }
        });
        popup.setPositiveClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //同意按钮,开始初始化相应的数据采集
                popup.dismiss();

                //先设置已同意隐私协议前置
                UserCacheUtils.getInstance(UserLoadingActivity.this).setPrivacyShow("1");

                //保存当前版本号
                UserCacheUtils.getInstance(UserLoadingActivity.this).setLastVersion(currentVersion);

                // Runs after the consent flag and version are saved; the ad, push and one-click
                // calls below each recheck PrivacyCompat.checkPrivacy and do nothing while it
                // reports consent pending.
                BaseApplication.getInstance().afterPermissionGranted(BaseApplication.getInstance());

                //获取广告
                getLoadingAds();

                //进行推送的初始化
                initPush();

                //提前做好一键登录
                preOneClickLogin();

                // Both outcomes continue to the guide page; location starts unless
                // ACCESS_FINE_LOCATION is in the denied list, and the results come in through
                // onRequestPermissionsResult.
                mPermissionHelper.startCheckPermission(mContext, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        //权限通过，开启定位
                        RouteTrackUtil.getInstance().startLocation();
                        jump2GuidePage();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermissionList) {
                        //定位权限未被拒绝时开启定位
                        if(!deniedPermissionList.contains(Manifest.permission.ACCESS_FINE_LOCATION)){
                            RouteTrackUtil.getInstance().startLocation();
                        }
                        jump2GuidePage();
                    }
                });
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionHelper != null) {
            // Passes system permission results to the helper created in showPrivacyPopup so its
            // listener can fire.
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 处理启动页携带的推送数据
     */
    private void dealPush() {
        // Reads a fastjson-encoded PushDataBean from the KEY_PUSH_DATA extra; a missing extra, an
        // empty string or a null parse result ends routing without any event.
        String content = "";
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                content = extras.getString("KEY_PUSH_DATA");
            }
            if (TextUtils.isEmpty(content)) {
                return;
            }

            PushDataBean pushBean = JSON.parseObject(content, PushDataBean.class);
            if (pushBean == null) {
                return;
            }
            String type = pushBean.getType();
            String targetUrl = pushBean.getTargetUrl();
            int dataId = pushBean.getDataId();
            // The controller type prefers jumpKey, then targetUrl, else shows a toast; exceptions
            // from either jump are printed and routing continues.
            if (pushBean.getType().equals("NOTIFICATION_TO_CONTROLLER")) {
                if (!TextUtils.isEmpty(pushBean.jumpKey)) {
                    try{
                        JumpUtil.jump(mContext, pushBean);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (!TextUtils.isEmpty(pushBean.getTargetUrl())) {
                    try{
                        QUtils.universalPushJump(mContext, pushBean);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    showLongToast("无法找到跳转连接，请检查配置");
                }

            } else if (type.equalsIgnoreCase(QtsConstant.PUSH_NOTIFICATION_TEMPLATE)
                    || type.equalsIgnoreCase(QtsConstant.PUSH_COMPANY_VERIFY_PASS)
                    || type.equalsIgnoreCase(QtsConstant.PUSH_COMPANY_VERIFY_FAIL)) {
                //有普通的通知信息,或者企业认证审核通过，重新获取起企业认证信息，
                RxBus.getEventBus().post(new LoadAuthStatusEvent(false));
                // 但是登陆状态未退出的情况下 刷新登陆信息
                if(!LoginUtils.isLogout()){
                    // The auth-status event is posted for these types in every case; the login
                    // refresh follows only when the user is not logged out.
                    RxBus.getEventBus().post(new LoginEvent(true));
                }
            } else if (type.equalsIgnoreCase(QtsConstant.PUSH_NEW_SIGN_UP) || type.equalsIgnoreCase(QtsConstant.REMIND_COMPANY_PAY)
                    || type.equalsIgnoreCase(QtsConstant.PUSH_CANCEL_SIGN_UP) || type.equalsIgnoreCase(QtsConstant.PUSH_REMIND_COMPANY_ADMIT)
                    || type.equalsIgnoreCase(QtsConstant.PART_JOB_APPLY_EXPIRED_REMIND)) {
                //新的报名， 或者取消报名  也就是企业查看简历
                Bundle bundle = new Bundle();
                // Opens the resume detail, widening the int dataId to the long partJobApplyId.
                bundle.putLong("partJobApplyId", dataId);
                BaseActivity.launchActivity("/resume/center/detail", bundle);

            } else if (type.equalsIgnoreCase(QtsConstant.CONFIRM_TO_WORK) || type.equalsIgnoreCase(QtsConstant.PUSH_TO_CANCEL)) {
                //确认上岗， 或者取消上岗，不做跳转

            } else if (type.equalsIgnoreCase(QtsConstant.PART_JOB_VERIFY_PASS) || type.equalsIgnoreCase(QtsConstant.PUSH_PART_JOB_VERIFY_FAIL)) {
                //职位审核通过了，或者职位审核失败了，跳转到职位详情
                Bundle bundle = new Bundle();
                // Opens the job detail, with dataId as partJobId.
                bundle.putLong("partJobId", dataId);
                BaseActivity.launchActivity("/jobs/detail", bundle);

            } else if (type.equalsIgnoreCase("COMPANY_PAY")) {
                //支付完成，不做跳转
            } else if (type.equalsIgnoreCase(QtsConstant.SALES_INVITATION_BUY)) {

                Bundle bundle = new Bundle();
                // Passes dataId unchanged as the int orderId.
                bundle.putInt("orderId", dataId);
                InvitationActivity.launch(bundle);
            } else if (type.equals(QtsConstant.PUSH_LINK_TEMPLATE)) {
                //链接模板消息   直接打开webview即可
                //获取到链接后跳转
                Bundle bundle = new Bundle();
                // PUSH_LINK_TEMPLATE is matched case-sensitively, unlike most other types;
                // shareContent is added only for shareable web payloads.
                bundle.putString("targetUrl", targetUrl);
                if (pushBean.isShareWeb()) {
                    bundle.putString("shareContent", pushBean.getContent());
                }
                bundle.putString("title", pushBean.getTitle());
                BaseActivity.launchActivity("/lib/webview", bundle);
            } else if (type.equalsIgnoreCase(QtsConstant.PUSH_COMPANY_ACCOUNT_BLACK) || type.equalsIgnoreCase(QtsConstant.PUSH_COMPANY_ACCOUNT_WHITE)) {
                //企业账号黑名单和白名单
                Bundle bundle = new Bundle();
                // Opens the message list marked as coming from outside the system.
                bundle.putString("from", "non-system");
                MessageListActivity.launch(bundle);
            } else if(type.equalsIgnoreCase(QtsConstant.MEMBER_COMBO_GOODS_SELLS_LACK)
                    || type.equalsIgnoreCase("MEMBER_COMBO_GOODS_SELLS_ZERO")){
                //会员报名权益不足
                BaseActivity.launchActivity("/user/center/sign");
            }
            // Posted for every payload that parses, including types that open no screen and
            // unmatched types.
            RxBus.getEventBus().post(new LoadUnreadMsgEvent());
        }
    }

    /**
     * 初始化推送
     */
    private void initPush() {
        // 厂商推送初始化
        try {
            // Vendor push setup waits until consent; the accept handler in showPrivacyPopup calls
            // initPush again.
            boolean privacyCheck = PrivacyCompat.checkPrivacy(this);
            if(!privacyCheck){
                com.quavalio.company.push.PushPlatFormClient.initPushChannel(getApplicationContext());
                // Both onSuccess and onFailure call callBackSuccess, so the client treats the
                // connection step as finished either way.
                PushPlatFormClient.init(getApplicationContext(), QtsUserMessageProcessor.class, new PushPlatFormClient.ConnectListener() {
                    @Override
                    public void onSuccess(String token) {
                        PushPlatFormClient.callBackSuccess();
                    }

                    @Override
                    public void onFailure() {
                        PushPlatFormClient.callBackSuccess();
                    }
                });

                PushUtil.initPush(getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void preOneClickLogin(){
        boolean checkPrivacy = PrivacyCompat.checkPrivacy(this);
        // Number prefetch for one-click login runs only after consent; it is called from initEvent
        // and again after acceptance.
        if(!checkPrivacy){
            //提前做好一键登录预取号
            OneClickLoginUtil.preOneClickLoading(this.getApplication());
        }
    }

    /**
     * Makes onDestroy skip dealPush, so any push payload in the intent is not routed.
     */
    public void setSkipPush() {
        skipPush = true;
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Stops a pending auto-jump so clickSkip never runs on a destroyed activity.
            mHandler.removeMessages(HANDLER_MESSAGE_JUMP);
        }

        if(!skipPush){
            // Push routing runs during destruction, after clickSkip or clickAds has already
            // started the next screen.
            dealPush();
        }

        if(disposable != null){
            // Cancels an unfinished ad request so its callback does not reach this activity's
            // views.
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive mode is applied after super.onCreate, once the window is set up.
        ImmersedHelper.setImmersedMode(this, true);
    }

    public Disposable disposable;

    /**
     * 到达首页后打开广告
     */
    public class JumpCallBack extends NavCallback {

        /**
         * Runs when the home route is reached from clickAds; it opens the ad target using this
         * activity as context, which delayFinish closes 300 ms after clickAds.
         */
        @Override
        public void onArrival(Postcard postcard) {
            if (mAdsEntity != null) {
                JumpUtil.jump(UserLoadingActivity.this, mAdsEntity);
            }
        }
    }

}
