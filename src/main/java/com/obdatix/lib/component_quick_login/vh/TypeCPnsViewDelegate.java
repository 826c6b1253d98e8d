/*
 * Customizes the one-tap login page of the gateway auth SDK. onViewCreated wires tracking and
 * click handlers for switching to code or password login and for Alipay login. Once the first
 * layout pass finishes, it restyles and moves the SDK's own number, protocol and login views. The
 * protocol text is rebuilt into a fixed sentence that reuses the first three SDK links and adds
 * two app links. The manager's onLoginClick callback shows a privacy tip for 1.5 s when login is
 * tapped without consent, sharing isPrivacyShow and the manager's mDisposable with that timer,
 * while a top banner is filled from a module request with three built-in images as fallback.
 */
package com.obdatix.lib.component_quick_login.vh;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.quavalio.company.lib.bean.CommonResourceEntity;
import com.quavalio.company.lib.constant.ProtocolConstant;
import com.quavalio.company.lib.event.AliLoginEvent;
import com.quavalio.company.lib.event.ChangeLoginFragmentEvent;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.AntiShakeUtil;
import com.quavalio.company.lib.utils.AppUtil;
import com.quavalio.company.lib.utils.AuthUtil;
import com.quavalio.company.lib.utils.LoginAnimationUtils;
import com.quavalio.company.lib.utils.QPackageUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.convenientbanner.ConvenientBanner;
import com.quavalio.company.lib.widget.convenientbanner.holder.CBViewHolderCreator;
import com.quavalio.company.lib.widget.convenientbanner.holder.Holder;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.amodularization.observer.ResponseDataObserver;
import com.obdatix.common.dataengine.TrackerCompact;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.ScreenUtil;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.component_quick_login.QuickLoginFactory;
import com.obdatix.lib.component_quick_login.QuickLoginManagerImpl;
import com.obdatix.lib.component_quick_login.R;
import com.obdatix.lib.component_quick_login.constant.QLModuleConstant;
import com.obdatix.lib.component_quick_login.entity.QuickLoginModuleEntry;
import com.obdatix.lib.component_quick_login.interfaces.onLoginClick;
import com.obdatix.lib.component_quick_login.service.QuickLoginService;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.quanovan.mobile.qpm.QPM;
import com.quanovan.gartefen.entity.EventEntity;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tracking.click.ClickTracker;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import com.quavalio.company.lib.utils.RxBus;
import com.quanovan.mobile.qpm.TrackerEventIds;

/**
 * Delegate handed to the gateway auth SDK; it also serves as the click listener for the Alipay
 * button, which is the only view routed to its onClick.
 */
public class TypeCPnsViewDelegate extends AbstractPnsViewDelegate implements View.OnClickListener {
    /**
     * True while the privacy tip image is attached to the page, so a repeated consent-less tap
     * does not add it again; it is reset on the UI thread when the 1.5 s timer fires.
     */
    public boolean isPrivacyShow = false;

    /**
     * Manager that owns the login page; it receives the onLoginClick callbacks, holds the shared
     * tip timer disposable and answers whether consent was given.
     */
    public final QuickLoginManagerImpl mQuickLoginManager;

    public TypeCPnsViewDelegate(QuickLoginManagerImpl manager) {
        mQuickLoginManager = manager;
    }

    /**
     * Tracking entities built once per delegate and reused for both the exposure event in
     * onViewCreated and the later click event of the same control.
     */
    public TraceData tracePwd = new TraceData(8003L, 1003L, 1L);
    public TraceData traceProtocol = new TraceData(8003L, 1003L, 2L);
    public EventEntity traceChange = EventEntityCompat.buildEvent("", "QTS105813620000");
    public EventEntity traceLogin = EventEntityCompat.buildEvent("", "QTS105813630000");

    @Override
    public void onViewCreated(View rootView) {
        // The manager is told the quick login view exists before any wiring, and only when one was
        // supplied.
        if(mQuickLoginManager != null){
            mQuickLoginManager.onQuickLoginCreated();
        }
        Context context = rootView.getContext();
        // Exposure is reported for the password, switch and login entries each time the view is
        // created.
        TraceDataUtil.traceExposureEvent(tracePwd);
        TraceDataUtil.traceExposureEvent(traceChange);
        TraceDataUtil.traceExposureEvent(traceLogin);
        View loginBottomView = findViewById(R.id.rl_quick_login_root);
        View tvCodeLogin = findViewById(R.id.tv_code_login);
        // Switching to code login opens the regular login route as backable, asks it to show
        // fragment 0, then closes this quick login page without a result.
        tvCodeLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                TraceDataUtil.traceClickEvent(traceChange);
                QtsRouter.newInstance("/user/center/login").withBoolean("login_page_backable", true).navigation();
                RxBus.getInstance().post(new ChangeLoginFragmentEvent(0));
                QuickLoginFactory.getQuickLoginManager().finishLoginPage(false);
            }
        });
        View tvPwdLogin = findViewById(R.id.tv_pwd_login);
        View ivLock = findViewById(R.id.if_lock);

        // One listener shared by the password text and the lock icon, so both track the same click
        // and open the login route on fragment 1.
        View.OnClickListener pwdClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                TraceDataUtil.traceClickEvent(tracePwd);
                RxBus.getInstance().post(new ChangeLoginFragmentEvent(1));
                QtsRouter.newInstance("/user/center/login").withBoolean("login_page_backable", true).navigation();
                QuickLoginFactory.getQuickLoginManager().finishLoginPage(false);
            }
        };
        tvPwdLogin.setOnClickListener(pwdClickListener);
        ivLock.setOnClickListener(pwdClickListener);
        View alipayLogin = findViewById(R.id.alipay_login);
        alipayLogin.setOnClickListener(this);

        // The SDK's views only have real sizes and positions after layout, so all measurements and
        // restyling happen here; the listener removes itself at the end, after the try block, so
        // it runs once even if restyling throws.
        tvCodeLogin.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Walks four parents up from the code login text to the container that holds the
                // SDK's protocol, login and number views and that later receives the privacy tip.
                RelativeLayout layout1 = (RelativeLayout) tvCodeLogin.getParent().getParent().getParent().getParent();
                QuickLoginFactory.getQuickLoginManager().setStartDraw(false);//绘制部分完成,标记为false
                TrackerUtils.statisticEventActionP(new TrackPositionIdEntity(5001L, 1007L), 6L);
                try {
                    final RelativeLayout layout2 = (RelativeLayout) layout1.findViewById(R.id.authsdk_protocol_view);// 协议部分
                    RelativeLayout layout3 = (RelativeLayout) layout1.findViewById(R.id.authsdk_login_view);//登录部分
                    final RelativeLayout layout4 = (RelativeLayout) layout1.findViewById(R.id.authsdk_number_view);//本机号码
                    // The second child of the SDK's number view is taken as the text showing the
                    // phone number; a different child type makes the cast throw, which the catch
                    // below reports.
                    TextView textView3 = (TextView) layout4.getChildAt(1);
                    View quickLoginRootView = findViewById(R.id.rl_quick_login_root);
                    View numberRootView = findViewById(R.id.rl_quick_login_number_cl);

                    RelativeLayout.LayoutParams statusLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Aligns the number view with this layout's number area: both tops are summed
                    // into one offset from the shared root and the number view parent's top is
                    // subtracted, then 2dp more; e.g. 400 + 120 − 300 − 6 (2dp at density 3) gives
                    // a 214 px top margin.
                    statusLayoutParams.topMargin = quickLoginRootView.getTop() + numberRootView.getTop() - ((RelativeLayout) layout4.getParent()).getTop() - ScreenUtil.dp2px(getContext(),2);
                    layout4.setLayoutParams(statusLayoutParams);

                    // Prefixes the SDK's number text with a Chinese label; running this pass twice
                    // would prefix it twice, which the one-shot listener prevents.
                    textView3.setText("本机号码：" + textView3.getText().toString());
                    textView3.setTextSize(16);
                    textView3.setTextColor(Color.parseColor("#172238"));
                    textView3.getPaint().setFakeBoldText(true);

                    RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) textView3.getLayoutParams();
                    layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
                    layoutParams3.leftMargin = ScreenUtil.dp2px(loginBottomView.getContext(), 30);
                    textView3.setLayoutParams(layoutParams3);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout2.getLayoutParams();
                    // The single-argument addRule sets each rule to TRUE, so the protocol view
                    // spans the parent's width and sits on its bottom.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.rightMargin = layoutParams.leftMargin = ScreenUtil.dp2px(loginBottomView.getContext(), 25);
                    // Bottom margin measured from the bottom: full height minus 150dp minus the
                    // view's own height; if the parent is as tall as loginBottomView, the protocol
                    // view's top lands 150dp from the top, e.g. 2000 − 450 − 120 = 1430 px at
                    // density 3.
                    layoutParams.bottomMargin = loginBottomView.getHeight() - ScreenUtil.dp2px(loginBottomView.getContext(), 150) - layout2.getHeight();
                    layout2.setLayoutParams(layoutParams);
                    // Assumes the SDK wraps its consent CheckBox in a FrameLayout as the protocol
                    // view's first child; every later toggle goes through this cb.
                    final FrameLayout privacyCheckBox = (FrameLayout) layout2.getChildAt(0);
                    final CheckBox cb = (CheckBox) privacyCheckBox.getChildAt(0);
                    // The tip image is built now but only attached to layout1 when a consent-less
                    // login is tapped.
                    final ImageView privactTip = new ImageView(layout2.getContext());
                    privactTip.setImageResource(R.drawable.privacy_tips_bg);
                    RelativeLayout.LayoutParams layoutParamsForPrivactTip = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(layout2.getContext(), 182), ScreenUtil.dp2px(layout2.getContext(), 46));
                    layoutParamsForPrivactTip.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParamsForPrivactTip.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    // The bottom margin of height minus 142dp places the tip's bottom edge 142dp
                    // from the top when layout1 matches loginBottomView's height, just above the
                    // protocol view set to start at 150dp.
                    layoutParamsForPrivactTip.setMargins(ScreenUtil.dp2px(cb.getContext(), 14), 0, 0, loginBottomView.getHeight() - ScreenUtil.dp2px(layout2.getContext(), 142));
                    privactTip.setLayoutParams(layoutParamsForPrivactTip);
                    // The manager invokes onClick for a login that goes ahead and
                    // onClickWithoutPrivacy when consent is missing; both log the same tap probe.
                    mQuickLoginManager.setOnLoginClick(new onLoginClick() {
                        @Override
                        public void onClick() {
                            QPM.getEventLogProbe().probe(TrackerEventIds.EVENT_TYPES.getTAP_EVENT(),"QuickLog", "");
                            TraceDataUtil.traceClickEvent(traceLogin);
                        }

                        @Override
                        public void onClickWithoutPrivacy() {
                            QPM.getEventLogProbe().probe(TrackerEventIds.EVENT_TYPES.getTAP_EVENT(),"QuickLog", "");
                            // The protocol view plays the shared login translate animation first,
                            // and the tip appears only when it ends.
                            TranslateAnimation translateAnimation = LoginAnimationUtils.loginTranslateAnimation();
                            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    //add privactTip
                                    if (!isPrivacyShow) {
                                        ViewGroup v = (ViewGroup) privactTip.getParent();
                                        if (v != null) {
                                            v.removeView(privactTip);
                                        }
                                        layout1.addView(privactTip);
                                    }
                                    // The login view is disabled while the tip shows and
                                    // re-enabled when the timer clears it.
                                    layout3.setEnabled(false);
                                    isPrivacyShow = true;
                                    // Any running tip timer is cancelled first, so a second
                                    // consent-less tap restarts the full 1.5 s window instead of
                                    // an older timer removing the tip early.
                                    if (mQuickLoginManager.mDisposable != null) {
                                        mQuickLoginManager.mDisposable.dispose();
                                        mQuickLoginManager.mDisposable = null;
                                    }
                                    // Observable.timer emits a single 0L after the delay on
                                    // RxJava's computation scheduler by default, so the check
                                    // below always passes and the view work must be posted to the
                                    // UI thread.
                                    mQuickLoginManager.mDisposable = Observable.timer(1500, TimeUnit.MILLISECONDS).
                                            subscribe(new Consumer<Long>() {
                                                @Override
                                                public void accept(Long aLong) throws Exception {
                                                    if (aLong <= 0) {
                                                        // Removal, the flag and the enabled state are
                                                        // all posted to layout1's UI thread.
                                                        layout1.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                layout1.removeView(privactTip);
                                                                isPrivacyShow = false;
                                                                layout3.setEnabled(true);
                                                            }
                                                        });
                                                    }
                                                }
                                            });
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            layout2.startAnimation(translateAnimation);
                        }
                    });

                    // Tapping anywhere on the protocol view or on its text flips the consent
                    // checkbox, each logging a checkBoxParent probe.
                    layout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            QPM.getEventLogProbe().probe(TrackerEventIds.EVENT_TYPES.getTAP_EVENT(),"checkBoxParent", "");
                            cb.setChecked(!cb.isChecked());
                        }
                    });

                    layout2.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickTracker.onClick(view);
                            QPM.getEventLogProbe().probe(TrackerEventIds.EVENT_TYPES.getTAP_EVENT(),"checkBoxParent", "");
                            cb.setChecked(!cb.isChecked());
                        }
                    });
                    TextView tv = (TextView) layout2.getChildAt(1);
                    tv.setIncludeFontPadding(false);//去除首行文字上方空白
                    // Text is forced to start gravity at 12sp before the content is replaced.
                    tv.setGravity(Gravity.START);
                    tv.setTextSize(12);
                    //获取SpannableString对象

                    SpannableString sp = (SpannableString) tv.getText();
                    // Book-title brackets are turned into '#' so split yields the text after the
                    // first opening bracket; text without one throws an index error that the catch
                    // handles.
                    String s = sp.toString().replace("《", "#").replace("》", "#");
                    String tempUrl = s.split("#")[1];

                    String pName1 = "用户协议";
                    String pName2 = "隐私政策";
                    String pName3 = "行为管理规范";
                    String pName4 = "保证金管理规范";
                    // The fixed sentence is 36 characters: a 5-character lead, then the four names
                    // and the final agreement name, each separated by one enumeration comma.
                    SpannableString msp = new SpannableString("阅读并同意" + pName1 + "、" + pName2 + "、" + pName3 + "、" + pName4 + "、一键登录协议");
                    //获取运营商配置的协议以及跳转链接
                    final ClickableSpan[] sps = sp.getSpans(0, sp.length(), ClickableSpan.class);
                    //获取第一个超链
                    final ClickableSpan mp1, mp2, pr;
                    mp1 = sps[0];
                    //获取第二个超链
                    mp2 = sps[1];
                    //获取第三个超链
                    pr = sps[2];
                    // App-side link for the fourth name: opens the web view route with the app's
                    // constant URL and also flips the checkbox.
                    ClickableSpan mp4 = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ClickTracker.onClick(widget);
                            QtsRouter.newInstance("/lib/webview").withString("targetUrl", ProtocolConstant.BZJGF).navigation(context);
                            cb.setChecked(!cb.isChecked());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#172238"));
                            ds.setUnderlineText(false);
                        }
                    };
                    // App-side link for the trailing one-tap login agreement, styled and behaving
                    // like mp4 but opening a different constant URL.
                    ClickableSpan mp5 = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ClickTracker.onClick(widget);
                            QtsRouter.newInstance("/lib/webview").withString("targetUrl", ProtocolConstant.YJDL).navigation(context);
                            cb.setChecked(!cb.isChecked());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.parseColor("#172238"));
                            ds.setUnderlineText(false);
                        }
                    };
                    // Span ranges follow the sentence layout: lead 0–4, names at 5–8, 10–13,
                    // 15–20, 22–28 and 30–35, with commas at 9, 14, 21 and 29; end indices are
                    // exclusive, so 5,9 covers the four-character first name.
                    msp.setSpan(mp1, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(mp2, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(pr, 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(mp4, 22, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    msp.setSpan(mp5, 30, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(msp);
                    RelativeLayout.LayoutParams tvLayoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                    tvLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    tv.setLayoutParams(tvLayoutParams);
                    // The login view is stretched full width and bottom-aligned with 29dp side
                    // margins.
                    final RelativeLayout.LayoutParams loginLayoutParams = (RelativeLayout.LayoutParams) layout3.getLayoutParams();
                    loginLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    loginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    loginLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    // Same bottom-margin scheme as the protocol view but 200dp, so when the parent
                    // matches loginBottomView's height the login view's top lands 200dp from the
                    // top, 50dp below the protocol view's top.
                    loginLayoutParams.bottomMargin = loginBottomView.getHeight() - ScreenUtil.dp2px(loginBottomView.getContext(), 200) - layout3.getHeight();
                    loginLayoutParams.leftMargin = ScreenUtil.dp2px(loginBottomView.getContext(), 29);
                    loginLayoutParams.rightMargin = ScreenUtil.dp2px(loginBottomView.getContext(), 29);
                    layout3.setLayoutParams(loginLayoutParams);

                    // The SDK login view's first child is assumed to be its label text, which is
                    // made bold.
                    TextView tvLogin = (TextView) layout3.getChildAt(0);
                    tvLogin.getPaint().setFakeBoldText(true);

                } catch (final Exception e) {
                    // Any failure while restyling the SDK views is reported to Bugly instead of
                    // crashing; steps already applied stay in place.
                    CrashReport.postCatchedException(e);
                }
                tvCodeLogin.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Tags the Alipay button for automatic exposure and click tracking with its own event ids.
        TrackerCompact.INSTANCE.trackerTag(alipayLogin, EventEntityCompat.buildEvent("5679", "820028890000") );
        ConvenientBanner banner = (ConvenientBanner) findViewById(R.id.banner_top);
        getBannerList(rootView.getContext(), banner);
    }

    /**
     * Debouncer for Alipay taps, created lazily on the first tap.
     */
    public AntiShakeUtil aliLoginAnti;
    /**
     * Starts Alipay auth only when the manager's activity is still alive, using an id made from
     * the device id plus the current milliseconds.
     */
    private void alipayLogin() {
        if (mQuickLoginManager == null) {
            return;
        }
        Activity activity = mQuickLoginManager.getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            String id = QPackageUtils.getDeviceId(getContext()) + System.currentTimeMillis();

            AuthUtil.sesameAuth(id, 1, activity);
            // Subscribes to AliLoginEvent only when no live subscription exists, so repeated taps
            // do not stack listeners; the activity is passed as lifecycle owner, and a
            // non-LifecycleOwner activity gets no subscription, so the page is not closed by the
            // event.
            if (aliLoginDisposable == null || aliLoginDisposable.isDisposed()) {
                if (activity instanceof LifecycleOwner) {
                    aliLoginDisposable = RxBus.getInstance().toObservable((LifecycleOwner) activity, AliLoginEvent.class)
                            .subscribe(aliEvent -> {
                                // Any AliLoginEvent closes the quick login page without a result.
                                mQuickLoginManager.finishLoginPage(false);
                            });
                }

            }
        }
    }


    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        // Only the Alipay button is routed here; other ids fall through with just the click
        // tracking.
        int id = view.getId();
        if (id == R.id.alipay_login) {
            QPM.getEventLogProbe().probe(TrackerEventIds.EVENT_TYPES.getTAP_EVENT(),"alipay_login","");
            if (mQuickLoginManager != null) {
                if (aliLoginAnti == null) {
                    aliLoginAnti = new AntiShakeUtil(500);
                }
                // A tap inside the 500 threshold window of the previous accepted tap is dropped
                // silently.
                if(aliLoginAnti.inThreshold()){
                    return ;
                }

                // Missing Alipay shows a toast and returns before aliLoginAnti.onClick(), so this
                // tap does not start the threshold window.
                if (!AppUtil.checkAliPayInstalled(view.getContext())) {
                    ToastUtils.showShortToast("请先安装支付宝");
                    return;
                }

                aliLoginAnti.onClick();
                // 检查用户是否需要同意协议
                if (mQuickLoginManager.isCheckPrivacy()) {
                    alipayLogin();
                } else {
                    mQuickLoginManager.clickWithoutPrivacy();
                }
            }

        }
    }

    /**
     * Requests one module group and fills the banner from its entries; a request error falls back
     * to the default images.
     */
    private void getBannerList(Context context, ConvenientBanner bannerView) {
        QuickLoginService quickLoginService = DiscipleHttp.create(QuickLoginService.class);
        GeneralModule generalModule = new GeneralModule();
        generalModule.addModule(QLModuleConstant.INSTANCE.getGROUP_ID_1240());
        quickLoginService.getModuleList(generalModule.getModuleJsonData(), ClickTracker.lastClickInfo).compose(new DefaultTransformer<>(context)).subscribe(new ResponseDataObserver<QuickLoginModuleEntry>(context) {
            @Override
            public void onError(Throwable e) {
                setBanner(context, bannerView, getDefaultBannerList());
            }

            @Override
            public void onResult(SparseArray<BaseResponse<?>> moduleData) {
                BaseResponse<?> baseResponse = moduleData.get(QLModuleConstant.INSTANCE.getGROUP_ID_1240());
                List<CommonResourceEntity> dataList;
                // Falls back to the defaults when the group is missing, not a List, empty, or its
                // first item is not a CommonResourceEntity; only the first item's type is checked
                // before the list cast.
                if (baseResponse != null && baseResponse.getData() instanceof List) {
                    List<?> response = (List<?>) baseResponse.getData();
                    if (response.size() > 0 && response.get(0) instanceof CommonResourceEntity) {
                        List<CommonResourceEntity> serverBanner = (List<CommonResourceEntity>) response;
                        List<CommonResourceEntity> finalList = new ArrayList<>();
                        // Entries without an image are dropped; e.g. 3 entries with one empty
                        // image leave 2, while 3 all-empty entries fall back to the 3 defaults.
                        for (CommonResourceEntity entity : serverBanner) {
                            if (!TextUtils.isEmpty(entity.getImage())) finalList.add(entity);
                        }

                        if (finalList.size() <= 0) {
                            dataList = getDefaultBannerList();
                        } else {
                            dataList = finalList;
                        }
                    } else {
                        dataList = getDefaultBannerList();
                    }
                } else {
                    dataList = getDefaultBannerList();
                }
                setBanner(context, bannerView, dataList);
            }
        });


    }

    /**
     * Builds three image-only entries; indices 0 and 1 have their own URLs and index 2 takes the
     * default branch. They carry no jump key, so tapping them does nothing.
     */
    private ArrayList<CommonResourceEntity> getDefaultBannerList() {
        ArrayList<CommonResourceEntity> bannerList = new ArrayList<>();
        int banCount = 3;
        for (int i = 0; i < banCount; i++) {
            String picUrl;
            switch (i) {
                case 0:
                    picUrl = "https://cdn.example/mobile/business/login_banner_v3_1.png";
                    break;
                case 1:
                    picUrl = "https://cdn.example/mobile/business/login_banner_v2_2.jpg";
                    break;
                default:
                    picUrl = "https://cdn.example/mobile/business/login_banner_v2_3.jpg";
                    break;
            }
            CommonResourceEntity entity = new CommonResourceEntity(picUrl);
            bannerList.add(entity);
        }
        return bannerList;
    }

    /**
     * Binds the entries through a holder creator that inflates the banner item layout for each
     * page.
     */
    private void setBanner(Context context, ConvenientBanner banner, List<CommonResourceEntity> bannerList) {

        CBViewHolderCreator cbViewHolderCreator = new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new QuickLoginBannerItemHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.login_quick_top_banner_item;
            }
        };
        // With two or more pages, indicator dots are drawn 5dp apart and aligned left with 32dp
        // left and 52dp bottom margins; a single page disables looping and hides the dots.
        if (bannerList.size() > 1) {
            banner.setPageIndicator(new int[]{R.drawable.bg_banner_unselect_indicator, R.drawable.bg_banner_select_indicator}, ScreenUtil.dp2px(context, 5));
            banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_LEFT);
            banner.setPageIndicatorMargin(ScreenUtil.dp2px(context, 32), 0, 0, ScreenUtil.dp2px(context, 52));
        } else {
            banner.setCanLoop(false);
            banner.setPointViewVisible(false);
        }


        banner.setPages(cbViewHolderCreator, bannerList);
        // A tap navigates only when the entry at that position is a CommonResourceEntity with a
        // non-empty jumpKey.
        banner.setOnItemClickListener(position -> {
            Object data = banner.getDatas(position);
            if (data instanceof CommonResourceEntity) {
                BaseJumpEntity entity = (CommonResourceEntity) data;
                if (!TextUtils.isEmpty(entity.jumpKey)) {
                    JumpUtil.jump(context, entity);
                }
            }
        });
        // Turning starts in every case, including a single page, where looping is disabled.
        banner.startTurning();
    }

    /**
     * Subscription to AliLoginEvent created in alipayLogin; a disposed or null value lets the next
     * Alipay login subscribe again.
     */
    public Disposable aliLoginDisposable;
}
