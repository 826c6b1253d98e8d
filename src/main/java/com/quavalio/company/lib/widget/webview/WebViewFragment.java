/*
 * Hosts a web page in a native screen with a title bar. It reads the page URL, title and share
 * data from the fragment arguments, moves the inherited WebView into its own container, and runs
 * the title bar's back, close and share icons and its progress bar. Page script can change that
 * bar through the IAppNavHandler methods. Page callbacks run the MTJs start and end scripts,
 * report a successful launch and ask for offline config. It also passes file-chooser results back
 * to the page, shows a help dialog when a blank page is reported, and hands jump data to page
 * functions through evaluateJavascript.
 */
package com.quavalio.company.lib.widget.webview;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.mt.IMTJs;
import com.quavalio.company.lib.utils.OfflineWebUtils;
import com.quavalio.company.lib.utils.QPackageUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.SPUtil;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.webview.utils.OpenSharePanel;
import com.obdatix.biz.jsbridge.bean.JumpBean;
import com.obdatix.common.commonwidget.QEmptyView;
import com.obdatix.jsbridge.JsBridgeConstant;
import com.obdatix.jsbridge.handler.IAppNavHandler;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.monitor.impl.BlankMonitorImpl;
import com.obdatix.offline.proxy.IOfflineWebViewProxy;
import com.obdatix.offline.widget.BaseWebFragment;
import com.quanovan.mobile.qpm.QPM;

import tracking.click.ClickTracker;
import tracker.event.core.TrackerCore;
import com.quanovan.mobile.qpm.IWebFragmentHost;
import com.quavalio.company.lib.mt.MTJsImpl;
import bridge.core.route.MessageHandler;

/**
 * Serves as its own IAppNavHandler and click listener, so title-bar calls from page script and
 * taps on the title icons both land on this instance.
 */
public class WebViewFragment extends BaseWebFragment implements View.OnClickListener, IWebFragmentHost, IAppNavHandler {
    public static final String TAG = WebViewFragment.class.getSimpleName();
    public ImageView     ivBack;
    public ImageView     ivClose;
    public TextView      tvTitle;
    public ImageView     ivShare;
    public ProgressBar   pbProgress;
    public RelativeLayout rlTitle;
    public ViewGroup     flContent;
    public LinearLayout  llContainer;

    public String mLogoUrl      = "";
    public String mShareContent = "";
    public String mTitle        = "";
    /**
     * Holds the last value seen by onProgressChanged; setAppNavVisible reads it so the progress
     * bar comes back only while a load is still below 100.
     */
    public int    curProgress;

    public OpenSharePanel openSharePanel;
    public WebPageHelper  webPageHelper;
    /**
     * One final instance gets injectStart on page start and injectEnd on page finish, so both
     * calls go to the same object.
     */
    public final IMTJs             mIMTJs   = new MTJsImpl();
    /**
     * Stays null until initBlankDialog runs on the first blank report, then is reused.
     */
    public BlankHelpDialog        blankHelpDialog;

    @Override
    public int getLayoutId() {
        return R.layout.lib_activity_base_webview;
    }


    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            TrackerCore.getTraceIdHelper().onFragmentResume(this);
        }
    }

    @Override
    public ViewGroup getRootView() {
        return this.flContent;
    }

    @Override
    public void initView(View view) {
        errorNetView = view.findViewById(R.id.error_net_view);
        flContent = view.findViewById(R.id.fl_content);
        pbProgress = view.findViewById(R.id.pb_progress_bar);
        rlTitle = view.findViewById(R.id.view_webview_title);
        ivBack = view.findViewById(R.id.iv_base_title_back);
        ivClose = view.findViewById(R.id.iv_close);
        tvTitle = view.findViewById(R.id.tv_base_title);
        ivShare = view.findViewById(R.id.iv_base_title_right);
        // mShareContent is filled by parseArguments, so the share icon shows here only if that has
        // already run with a non-empty shareContent argument.
        if (!TextUtils.isEmpty(mShareContent))
            ivShare.setVisibility(View.VISIBLE);
        ivClose.setVisibility(View.VISIBLE);
        // canShowTitleBar returns true in this class, so this branch hides the title bar and
        // progress bar only when an override returns false.
        if (!canShowTitleBar()) {
            setAppNavVisible(false);
        }

        // An empty title argument leaves whatever text the layout gives tvTitle.
        if (!QUtils.checkEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
    }


    @Override
    public void initWebView(View view) {
        llContainer = view.findViewById(R.id.ll_webview_container);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Android will not add a view that already has a parent, so the WebView is detached from
        // any earlier container first.
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        if (llContainer != null) {
            // Emptying the container first leaves the WebView as its only child, filling it
            // through the MATCH_PARENT params.
            llContainer.removeAllViews();
            llContainer.addView(webView, params);
        }
    }

    /**
     * 处理跳转url加入的参数
     */
    @Override
    public void parseArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                // When neither targetUrl nor url gives a URL, a toast is shown, back is pressed
                // and the other arguments are not read.
                pageUrl = getWebViewUrl(bundle);
                if (TextUtils.isEmpty(pageUrl)) {
                    ToastUtils.showShortToast("参数异常");
                    getActivity().onBackPressed();
                    return;
                }
                // pageUrl keeps the value returned by NativeJsUtil.appendAKeyParam, not the raw
                // argument.
                pageUrl = NativeJsUtil.appendAKeyParam(pageUrl);
                mTitle = BundleUtil.parse(bundle, "title", "");
                mShareContent = BundleUtil.parse(bundle, "shareContent", "");
                mLogoUrl = BundleUtil.parse(bundle, "shareImage", "");
            } catch (Exception e) {
                // Any exception is only logged, and the fields keep whatever was set before it.
                OfflineWebLog.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * targetUrl wins unless it is empty. For example, a bundle with only url = "p" returns "p",
     * and a bundle with neither key returns null.
     */
    public static String getWebViewUrl(Bundle bundle) {
        String param = BundleUtil.parse(bundle, "targetUrl", "");
        return TextUtils.isEmpty(param) ? BundleUtil.parse(bundle, "url", null) : param;
    }

    @Override
    public IAppNavHandler getIAppNavHandler() {
        return this;
    }

    public void initEvent() {
        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivShare.setOnClickListener(this);
    }


    /**
     * At most one pending file-chooser callback at a time; it is cleared once it has been
     * answered.
     */
    public ValueCallback<Uri[]> uploadMessage;

    public static final int FILECHOOSER_RESULTCODE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == uploadMessage) {
                return;
            }

            // parseResult gives null when the chooser did not return RESULT_OK, so the page sees
            // the choice as cancelled. Clearing the field afterwards makes the callback fire only
            // once.
            Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            uploadMessage.onReceiveValue(results);
            uploadMessage = null;
        }
    }


    @Override
    public void initWebSetting(WebSettings webSettings) {
        super.initWebSetting(webSettings);
        // Downloads are handed to another app through ACTION_VIEW; if no app can take the URL, the
        // error is only logged.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    OfflineWebLog.e(TAG, e.getMessage());
                }
            }
        });

        String ua = QPackageUtils.getVersionName(getContext());
        // Appends the app version to the default agent; with version name "1.2.0" the agent ends
        // in "-qtsapp-business-android-1.2.0".
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "-qtsapp-business-android-" + ua);
    }

    /**
     * 判断是否可以调试H5
     */
    @Override
    public boolean canH5Debug() {
        return SPUtil.canH5Debug(getContext());
    }

    public boolean canShowTitleBar() {
        return true;
    }

    @Override
    public void initRightJump() {
        try {
            Object jumpObject = mJsBridgeManager.removePageCacheData("rightJumpData");
            if (jumpObject instanceof JumpBean) {//自定义文字右边按钮
                TextView tvRight = (TextView) findViewById(R.id.tvRight);
                if (tvRight == null) {
                    return;
                }
                JumpBean jumpBean = (JumpBean) jumpObject;
                // The text button opens a new BaseWebViewActivity, passing the jump's URL as
                // targetUrl and its text as the title.
                if (!TextUtils.isEmpty(jumpBean.getText())) {
                    int color = getContext().getResources().getColor(R.color.green_4DC0A4);
                    tvRight.setTextColor(color);
                    tvRight.setText(jumpBean.getText());
                    tvRight.setVisibility(View.VISIBLE);
                    tvRight.setOnClickListener((view) -> {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", TextUtils.isEmpty(jumpBean.getText()) ? "" : jumpBean.getText());
                        bundle.putString("targetUrl", jumpBean.getUrl());
                        QUtils.startActivity(getContext(), BaseWebViewActivity.class, bundle);
                    });
                }
                // isShowBtn has the final say on visibility even after text was set. When the
                // button shows, the share icon is hidden.
                if (jumpBean.isShowBtn()) { //显示js自带的控制按钮
                    tvRight.setVisibility(View.VISIBLE);
                    dismissShareButton();
                }else{
                    tvRight.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Failures here are logged and leave the right button as it was.
            OfflineWebLog.e("", e.getMessage());
        }
    }

    @Override
    public void onFirstLoadUrl() {
        super.onFirstLoadUrl();
        // Shows the loading animation only when the base flag asks for it and the fragment is
        // visible. webPageHelper is null before onViewCreated.
        if (showFirstLoadLoading && isFragmentVisible()) {
            if (webPageHelper != null) {
                webPageHelper.showLottieLoading();
            }
        }
    }

    @Override
    public void onPageStart(WebView view, String url, Bitmap favicon) {
        super.onPageStart(view, url, favicon);
        mIMTJs.injectStart(view);
    }

    @Override
    public void onPageFinish(String url, boolean isSuccess) {
        super.onPageFinish(url, isSuccess);
        // On success, the launch probe is closed under pageUrl and offline config is requested
        // only if an offline proxy served the page. injectEnd runs on success and on failure.
        if (isSuccess) {
            //回调加载成功API
            QPM.getPageLaunchProbe().endCustomActivity(pageUrl);
            ///////离线web包处理/////////////////////////////////////////////////
            IOfflineWebViewProxy iOfflineWebViewProxy = webView.getOfflineWebViewProxy();
            if (iOfflineWebViewProxy != null && iOfflineWebViewProxy.isOffline()) {
                OfflineWebUtils.requestConfig();
            }
            /////////离线web包处理/////////////////////////////////////////////////
        }
        // Runs after the success handling, whatever isSuccess was.
        mIMTJs.injectEnd(webView);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        curProgress = newProgress;
        // At 100 the bar is always hidden. Below 100 it is updated only while the nav bar is
        // visible, so a hidden nav bar keeps the progress bar hidden.
        if (newProgress == 100) {
            pbProgress.setVisibility(View.GONE);
        } else {
            if (isAppNavVisible) {
                if (pbProgress.getVisibility() == View.GONE) {
                    pbProgress.setVisibility(View.VISIBLE);
                }
                pbProgress.setProgress(newProgress);
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void blankMonitorCallback(boolean isBlank) {
        if (isBlank) {
            try {
                // The dialog is skipped when the monitor switch is 3 or 4. Any exception while
                // building or showing it is swallowed.
                if (BlankMonitorImpl.blankMonitorSwitch != 3 && BlankMonitorImpl.blankMonitorSwitch != 4) {
                    initBlankDialog();
                    if (!blankHelpDialog.isShowing()) {
                        blankHelpDialog.show();
                        OfflineWebLog.i("BlankMonitor", "显示白屏兜底弹窗,url=" + webView.getUrl());
                    }
                }
            } catch (Exception e) {
            }
        } else {
            //  没有白屏
            if (blankHelpDialog != null && blankHelpDialog.isShowing()) {
                // A later non-blank report closes a dialog that is still open.
                blankHelpDialog.dismiss();
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // An older pending request is answered with null before it is replaced, so it ends as
        // cancelled rather than left waiting.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }

        // Stored before launching the chooser so onActivityResult can deliver the result for
        // FILECHOOSER_RESULTCODE.
        uploadMessage = filePathCallback;

        Intent intent = fileChooserParams.createIntent();
        try {
            startActivityForResult(intent, FILECHOOSER_RESULTCODE);
        } catch (ActivityNotFoundException e) {
            // Returning false tells the WebView no chooser was shown, and the callback is dropped
            // so onActivityResult ignores any late result.
            uploadMessage = null;
            return false;
        }
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helper exists only from here on, which is why onFirstLoadUrl, onSubscriberInit and
        // onDestroyView check it for null. initEvent needs the views found in initView.
        webPageHelper = new WebPageHelper(this, webView);
        initEvent();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (R.id.iv_base_title_back == v.getId()) {// 返回按钮被点击
            // Back first walks the WebView history, and leaves the screen only when there is no
            // page to go back to.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        } else if (v == ivShare) {
            if (openSharePanel == null) {
                // The panel is built once, with the share content and logo as they stand at the
                // first tap; later changes to those fields do not reach it.
                openSharePanel = new OpenSharePanel(getActivity()).setShareContent(mShareContent).setShareLogo(mLogoUrl);
            }
            openSharePanel.showSharePanel();
        } else if (v.getId() == R.id.iv_close) {
            if (getActivity() != null) {
                // Close ends the activity directly, ignoring the WebView history.
                getActivity().finish();
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webPageHelper != null) {
            // Releases the helper and then empties the container, so the WebView is no longer
            // attached to this fragment's layout.
            webPageHelper.onDestroy();
        }
        if (llContainer != null) {
            llContainer.removeAllViews();
        }
    }

    private void showShareButton() {
        ivShare.setVisibility(View.VISIBLE);
    }

    @Override
    @Nullable
    public String getCustomComponentName() {
        // May run before parseArguments, so the URL is read from the arguments here. If it is
        // still empty, the activity's short class name is used instead.
        if (TextUtils.isEmpty(pageUrl)) {
            pageUrl = getWebViewUrl(getArguments());
        }
        return TextUtils.isEmpty(pageUrl) ? getActivity().getComponentName().getShortClassName(): pageUrl;
    }

    /////////////AppNavHandler///////////////////////////////////
    @Override
    public void setNavTitle(String navTitle) {
        // The flag is set even for an empty title, which keeps the current text but still counts
        // as set by the page.
        hasSetAppNavTitle = true;
        if (!TextUtils.isEmpty(navTitle))
            tvTitle.setText(navTitle);
    }

    @Override
    public void setShareBtnVisible(boolean visible) {
        if (visible) {
            showShareButton();
        } else {
            dismissShareButton();
        }
    }

    private void dismissShareButton() {
        ivShare.setVisibility(View.GONE);
    }

    @Override
    public void setAppNavVisible(boolean visible) {
        // Showing needs both canShowTitleBar and visible. isAppNavVisible is what
        // onProgressChanged checks before it touches the progress bar.
        if (canShowTitleBar() && visible) {
            rlTitle.setVisibility(View.VISIBLE);
            if (curProgress < 100) {
                pbProgress.setVisibility(View.VISIBLE);
            }
            isAppNavVisible = true;
        } else {
            rlTitle.setVisibility(View.GONE);
            pbProgress.setVisibility(View.GONE);
            isAppNavVisible = false;
        }
    }

    @Override
    public void onSubscriberInit(MessageHandler initEvent) {
        super.onSubscriberInit(initEvent);
        // Forwards the init event only after the helper has been created in onViewCreated.
        if (webPageHelper != null) {
            webPageHelper.onSubscriberInit(initEvent);
        }
    }

    @Override
    @Nullable
    public String getFlutterUrlName() {
        // Returns null, so there is no Flutter URL name for this page.
        return null;
    }


    public void initBlankDialog() {
        // Created once and reused. Back presses back on the activity, and reload reloads the
        // current page.
        if (blankHelpDialog == null) {
            blankHelpDialog = new BlankHelpDialog(getActivity());
            blankHelpDialog.setListener(new BlankHelpDialog.OnClickListener() {
                @Override
                public void onBack() {
                    getActivity().onBackPressed();
                }

                @Override
                public void onReload() {
                    webView.reload();
                }
            });
        }
    }

    public void handleJumpJs(String jumpId, String param) {
        if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(jumpId)) {
            // jumpId goes in double quotes, but param is inserted as a raw script expression; both
            // must be non-empty. For example, jumpId "a" and param {"k":1} give
            // window.handleJumpFromApp("a",{"k":1}).
            String jumpJs = "window.handleJumpFromApp(\"" + jumpId + "\"," + param + ")";
            webView.evaluateJavascript(jumpJs, null);
        }
    }

    public void handleJumpJsByBaseJump(@Nullable BaseJumpEntity jump) {
        if (jump != null) {
            String param = jump.param;
            // A null or empty param falls back to jumpParam.
            if (param == null || param.isEmpty()) {
                param = jump.jumpParam;
            }
            if (!TextUtils.isEmpty(param)) {
                // Gson turns the param into a quoted JSON string, so param "x=1" reaches the page
                // as the string "x=1".
                String jumpJs = "window.handleJumpFromApp(\"" + jump.jumpKey + "\"," + JsBridgeConstant.gson.toJson(param) + ")";
                webView.evaluateJavascript(jumpJs, null);
            } else {
                // With no param at all the page still gets the call, with an empty string as its
                // second argument.
                String jumpJs = "window.handleJumpFromApp(\"" + jump.jumpKey + "\",'')";
                webView.evaluateJavascript(jumpJs, null);
            }
        }
    }

    public void handleJumpJsForLaunch(@Nullable BaseJumpEntity jump) {
        String param;
        // A null jump gives window.handleCodeLaunchJump() with no argument. Otherwise the whole
        // entity is passed as a JSON object.
        if (jump == null) {
            param = "";
        } else {
            param = JsBridgeConstant.gson.toJson(jump);
        }
        String jumpJs = "window.handleCodeLaunchJump(" + param + ")";
        webView.evaluateJavascript(jumpJs, null);
    }
}
