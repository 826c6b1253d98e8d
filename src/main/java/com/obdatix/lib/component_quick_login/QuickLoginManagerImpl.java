/*
 * Drives one-click phone-number login through the carrier auth helper. preLoginPage creates the
 * helper once, installs the click listener and can pre-warm the page; startLoginAuthPage then
 * records the activity and listener and requests a token, which opens the auth page. Results
 * arrive in mTokenResultListener, which delivers the token, reports to trackers and QPM, and
 * closes the page through quitPage. quitPage resets the privacy box, rebuilds the UI config, sends
 * onFinish, hides the page on the main thread and drops the listener. Until preLoginPage has
 * created the helper, starting, styling and availability checks do nothing or return false.
 */
package com.obdatix.lib.component_quick_login;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Keep;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.constant.ProtocolConstant;
import com.quavalio.company.lib.utils.ProtocolUtil;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.widget.permissionHelper.PrivacyCompat;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PnsReporter;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.manager.FeatureManager;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.lib.component_quick_login.interfaces.IQuickLoginManager;
import com.obdatix.lib.component_quick_login.interfaces.onLoginClick;
import com.quanovan.mobile.qpm.QPM;
import com.quanovan.mobile.qpm.bean.SDKBean;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

@Keep
public class QuickLoginManagerImpl implements IQuickLoginManager {

    /**
     * Stays null until preLoginPage creates it; startLoginAuthPage, configLoginTokenUi and
     * checkAvailable skip their work or return false while it is null.
     */
    public PhoneNumberAuthHelper mAuthHelper;

    /**
     * Set by each startLoginAuthPage and cleared by quitPage, so each listener gets at most one
     * onFinish from quitPage.
     */
    public IQuickLoginManager.LoginTokenListener mLoginTokenListener;
    public onLoginClick mOnLoginClick;

    public final int CLAUSE_COLOR_ACCENT = 0xff33bbff;//重点协议颜色

    /**
     * A soft reference keeps this shared manager from holding the activity alive; get() can then
     * return null, which the token callback treats as the page being gone.
     */
    public SoftReference<Activity> activitySoftReference;//软引用
    /**
     * Bound to the main looper, so hiding the loading view, quitting the page and delivering the
     * token run on the main thread.
     */
    public Handler mHandler;
    /**
     * True from startLoginAuthPage until quitPage.
     */
    public boolean onStartDraw;
    public TokenResultListener mTokenResultListener;//监听器
    /**
     * Mirrors the agreement checkbox: flipped by each 700003 click, reset to false in quitPage,
     * and fed to setPrivacyState whenever the UI config is rebuilt.
     */
    public boolean isCheckPrivacy;
    public boolean isPrivacyShow;
    /**
     * Reset by startLoginAuthPage and set on code 600001; picks the QPM tag for a later failure,
     * "OneKeyLoginToken" after launch and "OneKeyLogin" before it.
     */
    public boolean isAuthSuccess;//授权页是否已成功拉起
    public Disposable mDisposable;

    /**
     * 运营商错误码，默认是点击登录失败
     */
    public int loginErrorTraceCode = 3;

    public QuickLoginManagerImpl() {
        ARouter.getInstance().inject(this);
        mHandler = new Handler(Looper.getMainLooper());
        onStartDraw = false;
        isCheckPrivacy = false;
        isPrivacyShow = false;
        isAuthSuccess = false;
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                // A parse failure leaves tokenRet null, which falls to the else branch below: the
                // page closes and tracking gets an empty remark.
                TokenRet tokenRet = null;
                try {
                    tokenRet = JSON.parseObject(ret, TokenRet.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tokenRet != null) {
                    if ("600000".equals(tokenRet.getCode())) {
                        // If the activity was collected, the page closes without delivering the
                        // token; otherwise delivery is posted to the main thread and only happens
                        // if a listener is still set when it runs.
                        if (activitySoftReference == null || activitySoftReference.get() == null) {
                            quitPage(false);
                        } else {
                            TokenRet finalTokenRet = tokenRet;
                            mHandler.post(() -> {
                                // 600000-用户成功取到token
                                if (mLoginTokenListener != null) {
                                    mAuthHelper.hideLoginLoading();
                                    mLoginTokenListener.loginSuccess(finalTokenRet.getToken());
                                    ProtocolUtil.getInstance().policyLoginLog(true);
                                    quitPage(false);
                                }
                            });

                        }
                        // Logged for code 600000 whether or not the token was actually delivered.
                        QPM.getSDKProbe().probe(new SDKBean("0", "", "OneKeyLoginToken"));
                    } else if ("600001".equals(tokenRet.getCode())) {
                        loginErrorTraceCode = 13;
                        isAuthSuccess = true;
                        QPM.getSDKProbe().probe(new SDKBean("0", "",  "OneKeyLogin"));
                    } else {
                        quitPage(false);
                    }

                    // Every parsed code, including 600001, is tracked as action 7 with the raw
                    // response.
                    TrackerUtils.statisticWithRemarkEventActionP(new TrackPositionIdEntity(5001L, 1007L),
                            7L, ret);
                } else {
                    quitPage(false);
                    TrackerUtils.statisticWithRemarkEventActionP(new TrackPositionIdEntity(5001L, 1007L),
                            7L, "");
                }
            }


            @Override
            public void onTokenFailed(String ret) {

                TokenRet tokenRet = null;

                try {
                    tokenRet = JSON.parseObject(ret, TokenRet.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tokenRet != null) {
                    // All three branches close the page; only codes starting with 600 are also
                    // probed. Example: "600002" after a 600001 is tagged "OneKeyLoginToken".
                    if (tokenRet.getCode().startsWith("600")) {
                        quitPage(false);
                        QPM.getSDKProbe().probe(new SDKBean(tokenRet.getCode(), tokenRet.getMsg(), isAuthSuccess ? "OneKeyLoginToken" : "OneKeyLogin"));
                    } else if (QTStringUtils.isNotNull(tokenRet.getCarrierFailedResultData())) {
                        quitPage(false);
                    } else {
                        quitPage(false);
                    }
                } else {
                    quitPage(false);
                }
                // Code 700000 is tracked as action 8; every other failure, including an unparsed
                // one, is tracked as 3.
                if (tokenRet != null && tokenRet.getCode().equals("700000")) {
                    TrackerUtils.statisticWithRemarkEventActionP(new TrackPositionIdEntity(5001L, 1007L),
                            8L, ret);
                } else {
                    TrackerUtils.statisticWithRemarkEventActionP(new TrackPositionIdEntity(5001L, 1007L),
                            3L, ret);
                }
            }
        };
    }

    /**
     * 设置授权页UI
     *
     * @param context
     */
    private void setMyAuthUIConfig(final Context context) {
        // A null context leaves the previously applied UI config in place.
        if (context == null) {
            return;
        }
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;//默认竖屏模式
        //Android 8.0 上跟随下层页面方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // Rebuilt on every call so setPrivacyState takes the current isCheckPrivacy; quitPage
        // relies on this to reopen the page unchecked.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavHidden(true)//隐藏导航栏
                .setWebViewStatusBarColor(Color.WHITE) // 授权页面的H5界面状态栏颜色
                .setWebNavColor(Color.WHITE)// 授权页面的H5界面导航栏颜色
                .setStatusBarColor(Color.TRANSPARENT)//状态栏颜色
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)//view的visible
                .setLogoHidden(true)//隐藏logo
                .setSloganHidden(true)//隐藏slogan
                .setSloganTextSize(12)//Slogan字体大小
                .setSloganTextColor(Color.parseColor("#3c3c3c"))//Slogan字体颜色
                .setSloganOffsetY_B(295)//slogan Y轴偏移 底部
                .setSwitchAccHidden(true)//隐藏切换账号按钮
                .setLightColor(true)//导航栏字体颜色
                .setNumberLayoutGravity(Gravity.START)//手机号码对齐方式
                .setNumberSize(14)//手机号码字体大小
                .setNumberFieldOffsetX(0)//手机号码 X 轴偏移
                .setLogBtnBackgroundPath("qts_quick_login_btn_bg")//登录按钮背景 drawable
                .setLogBtnText("本机号码一键登录")//登录按钮文字
                .setLogBtnTextColor(context.getResources().getColor(R.color.white))//登录按钮文字颜色
                .setLogBtnTextSize(16)//登录按钮字体大小
                .setLogBtnOffsetY_B(198)//登录按钮Y轴偏移量 底部
                .setLogBtnMarginLeftAndRight(0)//登录按钮左右间距
                .setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL)//登录按钮位置（无间距的居中）
                .setLogBtnHeight(48)//登录按钮高度
                .setLogBtnWidth(311)//登录按钮宽度
                .setCheckboxHidden(false)//是否隐藏协议勾选控件
                .setCheckBoxHeight(16)//选项框的高度
                .setCheckBoxWidth(16) //选项框的宽度
                .setDialogWidth(-1)//跳转容器宽度
                .setDialogHeight(-1)//跳转容器高度
                .setPageBackgroundPath(null)//不设置
                .setPrivacyState(isCheckPrivacy)//协议是否默认勾选
                .setLogBtnToastHidden(true)//隐藏一键登录Toast
                .setCheckedImgPath("phone_login_privacy_check") //勾选图片路径
                .setUncheckedImgPath("phone_login_privacy_uncheck")//不勾选图片路径
                .setProtocolGravity(Gravity.CENTER)//层级居中显示
                .setPrivacyBefore("已阅读并同意")//协议声明前显示的文字
                .setAppPrivacyOne("用户协议", ProtocolConstant.USER)//软件协议一名称、url
                .setAppPrivacyColor(0xFF808999, context.getResources().getColor(R.color.c_172238))//协议文字颜色
                .setVendorPrivacyPrefix("《")//协议前缀
                .setVendorPrivacySuffix("》")//协议后缀
                .setAppPrivacyTwo("隐私政策", ProtocolConstant.PRIVACY)//软件协议二名称，url
                .setAppPrivacyThree("行为管理规范", ProtocolConstant.XWGF)//软件协议三名称，url
                .setAuthPageActIn("quick_slide_in_from_right", "quick_slide_out_to_right")//授权页面的动画效果
                .setAuthPageActOut("quick_slide_in_from_right", "quick_slide_out_to_right")//关闭页面的动画效果
                .setProtocolLayoutGravity(Gravity.START)//协议文本的对齐方式
                .setWebNavReturnImgPath("quick_back_dark")//返回按钮图标
                .setWebNavTextColor(Color.BLACK)//服务条款页面导航条文字颜色
                .setLoadingImgPath("quick_loading")//加载中图标
                .setScreenOrientation(screenOrientation)//设置授权页横竖屏
                .setProtocolAction("com.aliqin.mytel.protocolWeb")
                .setPackageName(context.getPackageName())
                .create());
    }

    /**
     * 提供在其他页面通过设置监听，来回调登录结果
     *
     * @param mLoginTokenListener
     */
    private void setLoginListen(LoginTokenListener mLoginTokenListener) {
        // Overwritten by each start and cleared by quitPage.
        this.mLoginTokenListener = mLoginTokenListener;
    }

    @Override
    public boolean isStartDraw() {
        return onStartDraw;
    }

    @Override
    public void setStartDraw(boolean onStartDraw) {
        this.onStartDraw = onStartDraw;
    }

    public boolean isCheckPrivacy() {
        return isCheckPrivacy;
    }

    public Activity getActivity() {
        // Null both before any start and after the activity has been collected.
        return activitySoftReference == null ? null : activitySoftReference.get();
    }

    private void configLoginTokenUi(Context context, int type) {
        if (mAuthHelper != null) {
            // Both earlier registrations are removed first, so repeated updateStyle calls do not
            // stack layouts on the page.
            mAuthHelper.removeAuthRegisterXmlConfig();
            mAuthHelper.removeAuthRegisterViewConfig();
            mAuthHelper.addAuthRegisterXmlConfig(QuickLoginFactory.getAuthRegisterXmlConfig(this, type));
            setMyAuthUIConfig(context);
        }
    }


    @Override
    public void startLoginAuthPage(Activity activity, LoginTokenListener listener) {
        setLoginListen(listener);
        // Per-attempt state is reset before the token request, so values left by an earlier
        // attempt cannot leak into this one.
        loginErrorTraceCode = 3;
        isAuthSuccess = false;
        onStartDraw = true;
        activitySoftReference = new SoftReference<>(activity);
        if (mAuthHelper != null) {
            // The timeout is the configured value minus 500, cast to int; for example, a
            // configured 5000 gives 4500.
            mAuthHelper.getLoginToken(activity,(int)  (ConfigManager.oneClickLoginOverTime-500));//getToken，会直接拉起授权页，返回值在TokenResultListener中
        }
    }

    @Override
    public void updateStyle(Context context, int type) {
        configLoginTokenUi(context, type);
    }

    public void onQuickLoginCreated() {
        if (mLoginTokenListener != null) {
            mLoginTokenListener.onQuickLoginCreated();
        }
    }

    @Override
    public boolean checkAvailable() {
        if (mAuthHelper == null) {
            return false;
        }
        return mAuthHelper.checkEnvAvailable();
    }

    @Override
    public void finishLoginPage(boolean isRouter) {
        // isRouter is ignored; the page always closes with request false.
        quitPage(false);
    }

    @Override
    public void preLoginPage(Context context, boolean needInitTime) {
        // When this check returns true, the method returns before anything is set up, leaving the
        // helper null for later calls.
        if (PrivacyCompat.checkPrivacy(context)){
            return;
        }

        // The helper is created only once; the token listener is passed to getInstance and also
        // set through setAuthListener.
        if (null == mAuthHelper) {
            // 关闭SDK崩溃收集功能
            FeatureManager.getInstance().put("CRASH_SDK", false);
            // 初始化SDK
            mAuthHelper = PhoneNumberAuthHelper.getInstance(context, mTokenResultListener);
            mAuthHelper.setAuthListener(mTokenResultListener);
            mAuthHelper.setAuthPageUseDayLight(false);
            //设置SDK信息
            String sdkInfo = QTStringUtils.getMetaData(Constant.OneClickLogin.SECRET);
            if (!TextUtils.isEmpty(sdkInfo)) {
                mAuthHelper.setAuthSDKInfo(sdkInfo);
            }

            final PnsReporter reporter = mAuthHelper.getReporter();
            if (reporter != null) {
                reporter.setLoggerEnable(false);
            }
        }

        // Installed on every call, outside the creation check, so each preLoginPage replaces the
        // previous click listener.
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                // onClick fires for every UI event code before the specific handling below.
                if (null != mOnLoginClick) mOnLoginClick.onClick();
                // 700002-点击登录按钮，700003-点击协议勾选框
                if (code.equals("700002")) {
                    // A login click with the box unchecked fires onClickWithoutPrivacy after
                    // onClick.
                    if (!isCheckPrivacy){
                        if (null != mOnLoginClick) mOnLoginClick.onClickWithoutPrivacy();
                    }
                } else if (code.equals("700003")) {
                    // The state is tracked locally instead of being read from the SDK, so it stays
                    // in step only while each checkbox click reaches this listener.
                    isCheckPrivacy = !isCheckPrivacy;
                }
            }
        });

        if (needInitTime) {
            /* 加速拉起：在需要调用登录场景后，能够尽快的调起授权界面
             * */
            mAuthHelper.accelerateLoginPage(5000, new PreLoginResultListener() {
                @Override
                public void onTokenSuccess(String vendor) {
                    TrackerUtils.statisticWithRemarkEventActionP(new TrackPositionIdEntity(5001L, 1007L),
                            11L, vendor);
                }

                @Override
                public void onTokenFailed(String vendor, String ret) {
                    Map<String, String> map = new HashMap<>();
                    map.put("vendor", vendor);
                    map.put("ret", ret);
                    try {
                        // If serialization throws, that tracking event is skipped silently.
                        String remark = JSON.toJSONString(map);
                        TrackerUtils.statisticWithRemarkEventActionP(new TrackPositionIdEntity(5001L, 1007L),
                                12L, remark);
                    } catch (Exception ignored) {
                    }
                }
            });
        }

    }

    /**
     * Fires the same callback as a login click with the box unchecked, for callers outside the SDK
     * click listener.
     */
    public void clickWithoutPrivacy() {
        if (null != mOnLoginClick) mOnLoginClick.onClickWithoutPrivacy();
    }

    public void setOnLoginClick(onLoginClick onLoginClick){
        mOnLoginClick = onLoginClick;
    }

    /**
     * 关闭授权页面
     */
    private void quitPage(final boolean request) {
        // Reset before the config rebuild below, so the page reopens with the box unchecked.
        isCheckPrivacy = false;
        if (activitySoftReference != null && activitySoftReference.get() != null) {
            setMyAuthUIConfig(activitySoftReference.get());
        }
        // Every call in this class passes false, and onFinish runs before the listener is cleared
        // a few lines down.
        if (mLoginTokenListener != null) {
            mLoginTokenListener.onFinish(request);
        }
        if (mHandler != null) {
            // The hide and quit calls are queued to the main thread and may run after the state
            // resets below have already happened.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mAuthHelper != null) {
                        mAuthHelper.hideLoginLoading();
                        mAuthHelper.quitLoginPage();
                    }

                }
            });
        }
        onStartDraw=false;
        // A token-delivery runnable still queued after this point finds no listener and does not
        // deliver the token.
        mLoginTokenListener = null;
        if (mDisposable != null){
            mDisposable.dispose();
            mDisposable = null;
        }
    }

}
