/*
 * Hosts a web page in a QtsWebView and connects it to native screens, the title bar, sharing,
 * login and file picking. parseIntent fills the URL, title and share fields from the launch
 * extras. initView then builds the web view into its container, and initData runs initSettings
 * (clients, settings, JS bridge subscriptions) before it adds the "android" JavaScript object and
 * loads the URL. Bridge calls come back through the BaseWebActivityView methods, most of which
 * change views inside runOnUiThread and then answer with an empty ResponseMessage. Pending login
 * and file-chooser callbacks are held in fields until a LoginEvent or onActivityResult answers
 * them.
 */
package com.quavalio.company.lib.widget.webview;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.quavalio.company.lib.route.jump.IWebJumpActivity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.R;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.BlackHoleBean;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.utils.QPackageUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ShareUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.popupwindow.SharePopupWindow;
import com.quavalio.company.lib.widget.webview.bean.DisplayHeadBean;
import com.quavalio.company.lib.widget.webview.bean.JumpBean;
import com.quavalio.company.lib.widget.webview.bean.NativeTitleBean;
import com.quavalio.company.lib.widget.webview.bean.RefreshBean;
import com.obdatix.biz.jsbridge.bean.ShareBean;
import com.quavalio.company.lib.widget.webview.bean.UserInfoBean;
import com.quavalio.company.lib.widget.webview.handlerIm.CloseWebViewSubScribe;
import com.quavalio.company.lib.widget.webview.handlerIm.CommonJumpSubscribe;
import com.quavalio.company.lib.widget.webview.handlerIm.CopyToClipBoardSubscribe;
import com.quavalio.company.lib.widget.webview.handlerIm.DisplayHeadSubscribe;
import com.quavalio.company.lib.widget.webview.handlerIm.GetUserInfoSubScribe;
import com.quavalio.company.lib.widget.webview.handlerIm.InitShareInfoSubscribe;
import com.quavalio.company.lib.widget.webview.handlerIm.OpenSharePanelSubscribe;
import com.quavalio.company.lib.widget.webview.handlerIm.SetNavTitleSubscribe;
import com.obdatix.jsbridge.JsBridgeManager;
import com.obdatix.jsbridge.QtsJsDefaultHandler;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.jsbridge.util.GsonUtil;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
import com.obdatix.loglib.QtsLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The router path here is the same literal that both launch overloads pass to
 * BaseActivity.launchActivity.
 */
@Route(path = "/lib/webview", name = "WebView页面")
public class BaseWebViewActivity extends BaseActivity implements View.OnClickListener, BaseWebActivityView, SharePopupWindow.ShareClickListener, UMShareListener, IWebJumpActivity {
    public static final String TAG = BaseWebViewActivity.class.getSimpleName();
    /**
     * This is the single request code used by every file-chooser start in QtsWebChromClient, and
     * onActivityResult matches on it to find which callback to answer.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * mLogoUrl and mShareContent come from the "shareImage" and "shareContent" extras, and the JS
     * method setShareInfo can overwrite them later. Only mShareContent is also written by the
     * bridge method initShareInfo.
     */
    public String mLogoUrl = "";
    public String mShareContent = "";
    /**
     * mLoadUrl is the page loaded by initData and by onResume. The JS method setShareInfo can
     * replace it, which also changes what getLoadUrlPath returns.
     */
    public String mLoadUrl = "";
    public String mTitle = "示例应用";
    public QtsWebView wvBaseWebView;
    public ProgressBar pbProgress;
    public RelativeLayout rlTitle;
    public ImageView ivBack;
    public ImageView ivShare;
    public TextView tvTitle;
    public SharePopupWindow mSharePopupWindow;
    /**
     * This holds the multi-file callback from onShowFileChooser (API 21+) until onActivityResult
     * delivers a result and clears it.
     */
    public ValueCallback<Uri[]> uploadMessage;

    public LinearLayout llContainer; //web控件加载父容器
    /**
     * This holds the single-Uri callback from the openFileChooser overloads, answered and cleared
     * in the pre-LOLLIPOP branch of onActivityResult.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * The JS method closeWindow sets this to true, and onPageStarted resets it to false on every
     * new page. While it is true, the back key closes the activity instead of stepping back in web
     * history.
     */
    public boolean mSuredClose = false;
    public TextView tvRight;

    public static void launch() {
        BaseActivity.launchActivity("/lib/webview");
    }

    public static void launch(Bundle bundle) {
        BaseActivity.launchActivity("/lib/webview", bundle);
    }
    /**
     * The activity is started by explicit class name with FLAG_ACTIVITY_NEW_TASK, so the context
     * passed in need not be an Activity. Only "targetUrl" is put in the extras, so the title keeps
     * its default.
     */
    public static void lanchFromIm(Context context,String targetUrl) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(context, "com.quavalio.company.lib.widget.webview.BaseWebViewActivity");
        Bundle bundle = new Bundle();
        bundle.putString("targetUrl", targetUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * wvBaseWebView must already exist, which initView provides. The bridge subscriptions at the
     * end are handed this activity, so they can reach its BaseWebActivityView methods.
     */
    private void initSettings() {
        //通知 WebView 使用这个自定义的 WebViewClient 而不是默认的。
        wvBaseWebView.setWebViewClient(new QtsWebViewClient(wvBaseWebView));
        //将 WebChromeClient 类的一个实例设置为连接 WebView 的方法。
        wvBaseWebView.setWebChromeClient(new QtsWebChromClient());


        // Downloads are handed to whatever app handles ACTION_VIEW for the URL. If no app does,
        // the exception is printed and the download is dropped.
        wvBaseWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        //启用JavaScript
        wvBaseWebView.getSettings().setJavaScriptEnabled(true);
        wvBaseWebView.getSettings().setDomStorageEnabled(true);
        wvBaseWebView.getSettings().setBuiltInZoomControls(true);
        wvBaseWebView.getSettings().setSupportZoom(true);
        //适配手机屏幕大小
        wvBaseWebView.getSettings().setUseWideViewPort(true);
        wvBaseWebView.getSettings().setLoadWithOverviewMode(true);
        //允许地理位置/标志
        wvBaseWebView.getSettings().setGeolocationEnabled(true);
        //启动数据库功能
        wvBaseWebView.getSettings().setDatabaseEnabled(true);
        //设置地理位置路径
        wvBaseWebView.getSettings().setGeolocationDatabasePath(this.getFilesDir().getPath());
        //设置userAgent 通过使用userAgent的标示来进行前后端交互

        String version = QPackageUtils.getVersionName(this);
        String ua = wvBaseWebView.getSettings().getUserAgentString();
        wvBaseWebView.getSettings().setUserAgentString(ua + "-qtsapp-business-android-" + version);

        wvBaseWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //启用缓存
        wvBaseWebView.getSettings().setAppCacheEnabled(true);
        //设置文件访问
        wvBaseWebView.getSettings().setAllowFileAccess(true);
        //设置默认字体大小
        wvBaseWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        wvBaseWebView.requestFocus();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The bitwise AND is non-zero only when the installed app carries FLAG_DEBUGGABLE, so
            // remote web debugging is turned on only for debuggable builds.
            int flag = getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
            if (0 != flag) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        // The test is strictly greater than LOLLIPOP, so compatibility mixed-content mode applies
        // from API 22 up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            wvBaseWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();

        wvBaseWebView.getSettings().setAppCachePath(appCachePath);
        // 8 * 1024 * 1024 gives an 8 MiB (8,388,608 byte) limit for the app cache.
        wvBaseWebView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        //和js交互绑定
        JsBridgeManager jsBridgeManager = JsBridgeManager.inject(wvBaseWebView);
        // The "callNative" handler and the default handler are built on the same message
        // dispatcher from jsBridgeManager.
        wvBaseWebView.registerHandler("callNative", new QtsBaseBridgeHandler(jsBridgeManager.getMessageDispatcher()));
        wvBaseWebView.setDefaultHandler(new QtsJsDefaultHandler(jsBridgeManager.getMessageDispatcher()));
        //bridge JS订阅
        jsBridgeManager.subscribe(new CloseWebViewSubScribe(this));//关闭webview
        jsBridgeManager.subscribe(new CommonJumpSubscribe(this));// 通用跳转
        jsBridgeManager.subscribe(new DisplayHeadSubscribe(this));//原生标题展示/隐藏
        jsBridgeManager.subscribe(new InitShareInfoSubscribe(this));//分享信息配置
        jsBridgeManager.subscribe(new GetUserInfoSubScribe(this));//获取用户信息
        jsBridgeManager.subscribe(new SetNavTitleSubscribe(this));//设置webview标题
        jsBridgeManager.subscribe(new OpenSharePanelSubscribe(this));//打开分享面板
        jsBridgeManager.subscribe(new CopyToClipBoardSubscribe(this));//复制到剪切板

    }

    /**
     * Opens the page of the jump key through the jump map, with params as its bundle.
     */
    @Override
    public void jumpWebByMap(String jumpKey, String params) {
        // params is passed to JumpUtil as the raw string, with no parsing here.
        BaseJumpEntity entity = new BaseJumpEntity();
        entity.jumpKey = jumpKey;
        entity.param = params;
        JumpUtil.jump(this, entity);
    }

    /**
     * The path of the loaded URL (its fragment route for a hash-routed page), "" without a URL.
     */
    public String getLoadUrlPath() {
        // getLoadUrlPath returns the URL path, plus "#" and the part of the fragment before the
        // first "?" when a fragment exists. For example, a URL with path "/app/index.html" and
        // fragment "/detail?id=3" gives "/app/index.html#/detail". A fragment of "?id=3" gives
        // "/app/index.html#", because split yields an empty first element.
        if (TextUtils.isEmpty(mLoadUrl)) {
            return "";
        }
        Uri uri = Uri.parse(mLoadUrl);
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (!TextUtils.isEmpty(uri.getFragment())) {
            path += "#" + uri.getFragment().split("\\?")[0];
        }
        return path;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_activity_base_webview;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("targetUrl")) {
                mLoadUrl = BundleUtil.parse(intent.getExtras(), "targetUrl", "");
            }
            if (intent.hasExtra("title")) {
                mTitle = BundleUtil.parse(intent.getExtras(), "title", "");
            }
            if (intent.hasExtra("shareContent")) {
                mShareContent = BundleUtil.parse(intent.getExtras(), "shareContent", "");
            }
            if (intent.hasExtra("shareImage")) {
                mLogoUrl = BundleUtil.parse(intent.getExtras(), "shareImage", "");
            }

            if (TextUtils.isEmpty(mLoadUrl)) {
                showShortToast("参数异常");
                finish();
            }
        }

    }
    /**
     * This close button is made visible in initView, and onClick finishes the activity when it is
     * tapped.
     */
    public ImageView ivClose;

    @Override
    public void initView(View view) {
        llContainer = (LinearLayout) findViewById(R.id.ll_webview_container);
        wvBaseWebView = new QtsWebView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //加载子容器，添加WEB控件
        if (llContainer != null) {
            llContainer.removeAllViews();
            llContainer.addView(wvBaseWebView, layoutParams);
        }


        pbProgress = (ProgressBar) findViewById(R.id.pb_progress_bar);
        rlTitle = (RelativeLayout) findViewById(R.id.view_webview_title);

        ivBack = (ImageView) findViewById(R.id.iv_base_title_back);
        ivClose = (ImageView) findViewById(R.id.iv_close);

        tvTitle = (TextView) findViewById(R.id.tv_base_title);
        tvRight = (TextView) findViewById(R.id.tvRight);
        ivShare = (ImageView) findViewById(R.id.iv_base_title_right);
        // The share button starts hidden until a page enables it through initShareInfo,
        // setShareInfo or disPlayShareBtn.
        ivShare.setVisibility(View.GONE);
        ivClose.setVisibility(View.VISIBLE);
        if (!QUtils.checkEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
    }

    /**
     * These three fields are filled only by the initShareInfo bridge call. The clickXxx share
     * handlers and clickCopy read them, while the JS method setShareInfo writes to different
     * fields (mTitle, mLoadUrl, mLogoUrl).
     */
    public String mShareTitle = "";
    public String mShareUrl = "";
    public String mShareLogo = "";

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);
        super.onClick(view);
        if (R.id.iv_base_title_back == view.getId()) {
            if (wvBaseWebView != null && wvBaseWebView.canGoBack()) {
                wvBaseWebView.goBack();
            } else {
                onBackPressed();
            }
        } else if (view == ivShare) {
            if (mSharePopupWindow == null) {
                mSharePopupWindow = new SharePopupWindow(this);
                mSharePopupWindow.setShareClickListener(this);
            }
            mSharePopupWindow.showAtLocation(llContainer, Gravity.BOTTOM, 0, 0);
        } else if (view.getId() == R.id.iv_close) {
            finish();
        }
    }

    @Override
    public void onRegisterDisposable(CompositeDisposable mCompositeDisposable) {
        super.onRegisterDisposable(mCompositeDisposable);
        // When a LoginEvent arrives while a login callback is pending, a successful login answers
        // it with user info via successLogin, and any other outcome answers it with code 4002.
        // mLoginCallBackFunc is never cleared, so each later event answers the same callback
        // again.
        mCompositeDisposable.add(RxBus.getInstance().toObservable(this, LoginEvent.class).subscribe(new Consumer<LoginEvent>() {
            @Override
            public void accept(LoginEvent loginEvent) throws Exception {
                if (loginEvent.isLogin()) {
                    if (mLoginCallBackFunc != null) {
                        successLogin(mLoginCallBackFunc);
                    }
                } else {
                    if (mLoginCallBackFunc != null) {
                        ResponseMessage message = new ResponseMessage();
                        message.setCode(4002);
                        mLoginCallBackFunc.onCallBack(GsonUtil.GsonString(message));
                    }
                }
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (null == uploadMessage)
                    return;

                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams
                        .parseResult(resultCode, intent));
                uploadMessage = null;

            } else {
                if (null == mUploadMessage)
                    return;
                Uri result = intent == null || resultCode != RESULT_OK ? null
                        : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showShortToast(" 分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        showShortToast("取消分享");
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Links are routed through BridgeWebViewClient so the bridge's own URL handling stays in the
     * super call. Only "tel:" links are taken out first and sent to the dialer.
     */
    public class QtsWebViewClient extends BridgeWebViewClient {

        public QtsWebViewClient(QtsWebView qtsWebView) {
            super(qtsWebView);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (url.startsWith("tel:")) {
                call(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onPageFinished(WebView webView, String s) {
            if (!TextUtils.isEmpty(wvBaseWebView.getTitle()) && !wvBaseWebView.getTitle().startsWith("https://")) {
                tvTitle.setText(wvBaseWebView.getTitle());
            }
            super.onPageFinished(webView, s);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Resetting the flag on every page start means a closeWindow request applies only to
            // the page that made it.
            mSuredClose = false;
            super.onPageStarted(view, url, favicon);
            QtsLog.i("--->onPageStarted \nurl=" + url);
        }


        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            QtsLog.i("--->onReceivedError \nerrorCode=" + errorCode + "\ndescription=" + description + "\nfailingUrl=" + failingUrl);
        }


        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslerror) {
            // Any SSL error cancels the load, so the page does not continue over a failed
            // certificate check.
            handler.cancel();
        }
    }

    public class QtsWebChromClient extends WebChromeClient {


        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Geolocation is granted only when NativeJsUtil.isAppHost accepts the origin. Passing
            // retain as false keeps the decision from being remembered, so the check runs again on
            // each request.
            callback.invoke(origin, NativeJsUtil.isAppHost(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);

        }


        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // At 100 the bar is hidden. Any lower value shows it again if it was hidden and sets
            // its progress, so a second page load brings the bar back.
            if (newProgress == 100) {
                pbProgress.setVisibility(View.GONE);
            } else {
                if (pbProgress.getVisibility() == View.GONE) {
                    pbProgress.setVisibility(View.VISIBLE);
                }
                pbProgress.setProgress(newProgress);
            }
            super.onProgressChanged(webView, newProgress);

        }


        @Override
        public void onReceivedTitle(WebView webView, String s) {
            super.onReceivedTitle(webView, s);
        }


        @Override
        @RequiresApi(value = Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Any earlier pending callback is answered with null before it is replaced, so the web
            // view is not left waiting on it. If no activity can handle the chooser intent, the
            // callback is dropped and false is returned to report that no chooser was shown.
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            uploadMessage = filePathCallback;
            Intent intent = fileChooserParams.createIntent();
            try {
                BaseWebViewActivity.this.startActivityForResult(intent, FILECHOOSER_RESULTCODE);
            } catch (ActivityNotFoundException e) {
                uploadMessage = null;
                return false;
            }
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            BaseWebViewActivity.this.startActivityForResult(Intent.createChooser(intent, "选择图片"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            BaseWebViewActivity.this.startActivityForResult(Intent.createChooser(intent, "选择图片"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            BaseWebViewActivity.this.startActivityForResult(Intent.createChooser(intent, "选择图片"), FILECHOOSER_RESULTCODE);
        }


    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. There is
     * no catch here, unlike the download listener.
     */
    private void call(String url) {
        Uri uri = Uri.parse(url);

        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && wvBaseWebView.canGoBack()) {
                if (!mSuredClose) {
                    wvBaseWebView.goBack();
                    return true;
                } else {
                    finish();
                }
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
            }
        }
        return false;
    }

    /**
     * The refresh bridge call sets this flag. While it is true, every onResume reloads the current
     * page.
     */
    public boolean canRefrash=false;
    @Override
    public void onResume() {
        super.onResume();
        if(wvBaseWebView==null){
            return ;
        }
        if(TextUtils.isEmpty(wvBaseWebView.getUrl())){
            wvBaseWebView.loadUrl(mLoadUrl);
        }else{
            if(canRefrash){
                wvBaseWebView.reload();
            }
        }
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }


    /**
     * TokenBean is an inner class because it reads the activity's cache, package manager and IMEI
     * helper. getAppData serializes it with fastjson to send it to the page. version falls back to
     * "" when the package lookup throws.
     */
    public class TokenBean {

        public String token;
        public String appKey;
        public String version;
        public String deviceId;
        public String townName;

        public TokenBean() {
            token = getViewDelegate().getACache().getAsString(BaseParamsConstants.KEY_TOKEN);
            appKey = "YOUR_COMPANY_APP_KEY";
            try {
                version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (Exception e) {
                version = "";
            }
            deviceId = QPackageUtils.getIMEI(BaseWebViewActivity.this);
            townName = getViewDelegate().getACache().getAsString("townName");
        }


    }

    /**
     * mPushData keeps the last JSON string pushed to the page through setAppData.
     */
    public String mPushData = ""; //传递给网页的数据


    @Override
    public void disPlayShareBtn(DisplayHeadBean bean, CallBackFunction function) {

        runOnUiThread(() -> {
            if (bean.isShow()) {
                showShareButton();
                setRightVisible(View.GONE);
            } else {
                dismissShareButton();
            }
            function.onCallBack(GsonUtil.GsonString(new ResponseMessage()));
        });


    }

    /**
     * This bridge version of displayHead reads a boolean from the bean. The JS-interface
     * displayHead further down compares a string instead.
     */
    @Override
    public void displayHead(DisplayHeadBean bean, CallBackFunction function) {
        runOnUiThread(() -> {
            if (bean.isShow()) {
                rlTitle.setVisibility(View.VISIBLE);
            } else {
                rlTitle.setVisibility(View.GONE);
            }
            function.onCallBack(GsonUtil.GsonString(new ResponseMessage()));
        });

    }

    private void dismissShareButton() {
        ivShare.setVisibility(View.GONE);
    }

    /**
     * The share button and the right text button are kept exclusive here: showing one hides the
     * other. initRightJump does the reverse.
     */
    private void showShareButton() {
        ivShare.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.GONE);

    }

    /**
     * This holds the bridge callback of a showLogin call that had to wait for the login screen.
     * The LoginEvent subscriber answers it.
     */
    public CallBackFunction mLoginCallBackFunc;

    @Override
    public void showLogin(CallBackFunction callBackFunction) {
        if (!TextUtils.isEmpty(BaseParamsConstants.TOKEN)) {
            successLogin(callBackFunction);
        } else {
            mLoginCallBackFunc = callBackFunction;
            ARouter.getInstance().build("/user/center/login").navigation();
        }

    }

    /**
     * The response has code 0 and a UserInfoBean built from BaseParamsConstants and the
     * UserCacheUtils cache. A townId that fails to parse is only printed and left unset. The
     * userId parse has no catch, so a non-numeric cached mobile value throws out of this method.
     */
    private void successLogin(CallBackFunction callBackFunction) {
        ResponseMessage responseTemplate = new ResponseMessage();
        responseTemplate.setCode(0);
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setAppKey("YOUR_USER_APP_KEY");
        userInfoBean.setToken(BaseParamsConstants.TOKEN);
        userInfoBean.setDeviceId(BaseParamsConstants.DEVICE_ID);
        userInfoBean.setTownName(UserCacheUtils.getInstance(QUtils.getContext()).getTownName());
        userInfoBean.setVersion(BaseParamsConstants.VERSION);
        if (!TextUtils.isEmpty(UserCacheUtils.getInstance(QUtils.getContext()).getTownId())) {
            try {
                userInfoBean.setTownId(Long.parseLong(UserCacheUtils.getInstance(QUtils.getContext()).getTownId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        userInfoBean.setLongtitude(BaseParamsConstants.LONGITUDE);
        userInfoBean.setLatitude(BaseParamsConstants.LATITUDE);
        // jwtToken is sent as "" instead of an empty-checked value when QUtils.isEmpty reports
        // JWT_TOKEN empty.
        userInfoBean.setJwtToken(QUtils.isEmpty(BaseParamsConstants.JWT_TOKEN) ? "" : BaseParamsConstants.JWT_TOKEN);
        if (!TextUtils.isEmpty(UserCacheUtils.getInstance(QUtils.getContext()).getUserMobile())) {
            userInfoBean.setUserId(Long.parseLong(UserCacheUtils.getInstance(QUtils.getContext()).getUserMobile()));
        }
        responseTemplate.setData(userInfoBean);
        callBackFunction.onCallBack(GsonUtil.GsonString(responseTemplate));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initSettings();
        // Methods marked @JavascriptInterface are called by WebView on a background thread. That
        // is why each method that touches views posts its work with runOnUiThread. close and
        // closeWindow do not post: closeWindow only sets the flag.
        wvBaseWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void androidFinish(String str) {
                BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (wvBaseWebView != null && wvBaseWebView.canGoBack()) {
                            wvBaseWebView.goBack();
                        } else {
                            finish();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void close(String str) {
                finish();
            }

            @JavascriptInterface
            public void closeWindow(String str) {
                mSuredClose = true;
            }

            /**
             * 是否展示标题栏 "true" 展示标题栏，其他值隐藏标题栏
             *
             * @param is_show
             */
            @JavascriptInterface
            public void displayHead(final String is_show) {

                BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The comparison ignores case, so "TRUE" also shows the title bar.
                        if (is_show.equalsIgnoreCase("true")) {
                            rlTitle.setVisibility(View.VISIBLE);
                        } else {
                            rlTitle.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @JavascriptInterface
            public void meiqia(final String server_id) {
                BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortToast("跳转到美洽");
                    }
                });
            }

            @JavascriptInterface
            public void getAppData(final String callback) {
                BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!NativeJsUtil.isAppHost(wvBaseWebView.getUrl())) {
                            return;
                        }
                        TokenBean bean = new TokenBean();
                        mPushData = JSON.toJSONString(bean);
                        wvBaseWebView.loadUrl("javascript:setAppData(" + mPushData + ")");
                    }
                });
            }

            @JavascriptInterface
            public void shareBanner(String title, String description, String link, String imageLink) {
                BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortToast("分享sdk需更新");
                    }
                });
            }

            @JavascriptInterface
            public void setShareInfo(String title, String content, String url, String imageUrl) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    mLogoUrl = imageUrl;
                }
                if (!TextUtils.isEmpty(content)) {
                    mShareContent = content;
                }
                if (!TextUtils.isEmpty(title)) {
                    mTitle = title;
                }
                if (!TextUtils.isEmpty(url)) {
                    mLoadUrl = url;
                }
                BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(mShareContent)) {
                            ivShare.setVisibility(View.VISIBLE);
                            ivShare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                    ClickTracker.onClick(view);
                                    showShortToast("分享sdk需更新");
                                }
                            });
                        } else {
                            ivShare.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @JavascriptInterface
            public void setTitle(final String title) {
                BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(title)) {
                            rlTitle.setVisibility(View.VISIBLE);
                            tvTitle.setText(title);
                        }
                    }
                });
            }

            @JavascriptInterface
            public void toNativeChildClassification(final String str) {
                printLog(TAG, "====>toNativeChildClassification：" + str);
                BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(str)) {
                            return;
                        }
                        try {
                            //判断是否是数字
                            Integer.parseInt(str);
                        } catch (Exception e) {
                            return;
                        }
                        showShortToast("根据认证信息跳转相关页面");
                        finish();
                    }
                });
            }

            //发布兼职
            @JavascriptInterface
            public void toNativeRelease(final String str) {
                printLog(TAG, "====>toNativeRelease：" + str);
                BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showShortToast("跳转到发布页");
                        finish();
                    }
                });
            }

            @JavascriptInterface
            public void generalViewClose(final String str) {
                printLog(TAG, "====>" + str);
                BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(str) || !NativeJsUtil.isAppHost(wvBaseWebView.getUrl())) {
                            return;
                        }
                        try {
                            BlackHoleBean blackHoleBean = JSON.parseObject(str, BlackHoleBean.class);
                            QUtils.universalJump(mContext, blackHoleBean);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void generalView(final String str) {
                printLog(TAG, "====>generalView：" + str);
                BaseWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(str) || !NativeJsUtil.isAppHost(wvBaseWebView.getUrl())) {
                            return;
                        }
                        try {
                            // 旧的页面类名替换为路由路径
                            BlackHoleBean blackHoleBean = JSON.parseObject(str.replace("com.quavalio.component.user.auth.FillCompanyInfoActivity", "/user/main/auth/companyFillInfo"), BlackHoleBean.class);
                            if (blackHoleBean != null) {
                                QUtils.universalJump(mContext, blackHoleBean);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }


            @JavascriptInterface
            public void zhiMaCredit() {
                // Posting LoginEvent(true) reaches the subscriber in onRegisterDisposable, which
                // answers any pending login callback with successLogin.
                RxBus.getInstance().post(new LoginEvent(true));
            }


        }, "android");
        // initData loads the page as long as mLoadUrl is non-null. onResume loads it again only
        // when the web view still reports no URL.
        if (mLoadUrl != null) {
            wvBaseWebView.loadUrl(mLoadUrl);
        }
    }


    @Override
    public void clickWeiXin() {
        ShareUtils.shareByShareUrl(BaseWebViewActivity.this, BaseWebViewActivity.this, SHARE_MEDIA.WEIXIN, mShareTitle, mShareUrl, mShareContent, mShareLogo);
    }

    @Override
    public void clickWXCirce() {
        ShareUtils.shareByShareUrl(BaseWebViewActivity.this, BaseWebViewActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, mShareTitle, mShareUrl, mShareContent, mShareLogo);
    }

    @Override
    public void clickQQ() {
        ShareUtils.shareByShareUrl(BaseWebViewActivity.this, BaseWebViewActivity.this, SHARE_MEDIA.QQ, mShareTitle, mShareUrl, mShareContent, mShareLogo);
    }

    @Override
    public void clickQQZone() {
        ShareUtils.shareByShareUrl(BaseWebViewActivity.this, BaseWebViewActivity.this, SHARE_MEDIA.QZONE, mShareTitle, mShareUrl, mShareContent, mShareLogo);
    }

    @Override
    public void clickSina() {
        ShareUtils.shareByShareUrl(BaseWebViewActivity.this, BaseWebViewActivity.this, SHARE_MEDIA.SINA, mShareTitle, mShareUrl, mShareContent, mShareLogo);
    }

    @Override
    public void clickCopy() {
        if (!TextUtils.isEmpty(mShareUrl)) {
            ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("targetUrl", mShareUrl);
            myClipboard.setPrimaryClip(myClip);
            showShortToast("复制成功");
            mSharePopupWindow.dismiss();
        } else {
            showShortToast("操作失败");
        }
    }

    @Override
    public void clickErrorRefresh() {

    }


    @Override
    public void initShareInfo(ShareBean bean, CallBackFunction callBackFunction) {
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(bean.getImgUrl())) {
                mShareLogo = bean.getImgUrl();
            }
            if (!TextUtils.isEmpty(bean.getDesc())) {
                mShareContent = bean.getDesc();
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                mShareTitle = bean.getTitle();
            }
            if (!TextUtils.isEmpty(bean.getLink())) {
                mShareUrl = bean.getLink();
            }
            if (bean.isShowBtn()) {
                ivShare.setVisibility(View.VISIBLE);
            } else {
                ivShare.setVisibility(View.GONE);

            }
            callBackFunction.onCallBack(GsonUtil.GsonString(new ResponseMessage()));
        });
    }

    @Override
    public void openSharePannel(CallBackFunction callBackFunction) {
        runOnUiThread(() -> {
            if (mSharePopupWindow == null) {
                mSharePopupWindow = new SharePopupWindow(this);
                mSharePopupWindow.setShareClickListener(this);
            }
            mSharePopupWindow.showAtLocation(llContainer, Gravity.BOTTOM, 0, 0);
            callBackFunction.onCallBack(GsonUtil.GsonString(new ResponseMessage()));
        });
    }

    @Override
    public void setRightTextColor(@ColorInt int color) {
        tvRight.setTextColor(color);
    }

    public void setRightVisible(int visible) {
        tvRight.setVisibility(visible);

    }

    /**
     * This replaces the tvRight listener registered in initEvent.
     */
    private void setRightTextVisible(String text, View.OnClickListener onClickListener) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setOnClickListener(onClickListener);


    }

    @Override
    public void initRightJump(JumpBean bean, CallBackFunction function) {
        runOnUiThread(() -> {
            if (!TextUtils.isEmpty(bean.getText())) {
                setRightTextColor(getResources().getColor(R.color.green_4DC0A4));
                setRightTextVisible(bean.getText(), v -> {

                    //神策埋点
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", TextUtils.isEmpty(bean.getText()) ? "" : bean.getText());
                    bundle.putString("targetUrl", bean.getUrl());
                    QUtils.startActivity(BaseWebViewActivity.this, BaseWebViewActivity.class, bundle);

                });
            }
            if (bean.isShowBtn()) {
                setRightVisible(View.VISIBLE);
                dismissShareButton();
            } else {
                setRightVisible(View.GONE);
            }
            function.onCallBack(GsonUtil.GsonString(new ResponseMessage()));
        });


    }


    /**
     * 刷新操作的
     *
     * @param bean
     */
    @Override
    public void refresh(RefreshBean bean) {
        canRefrash = bean.refresh;
    }


    @Override
    public void setNativeTitle(NativeTitleBean bean, CallBackFunction callBackFunction) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(bean.getTitle())) {
                    tvTitle.setText(bean.getTitle());
                }
                ResponseMessage responseTemplate = new ResponseMessage();
                callBackFunction.onCallBack(GsonUtil.GsonString(responseTemplate));
            }
        });
    }
}
