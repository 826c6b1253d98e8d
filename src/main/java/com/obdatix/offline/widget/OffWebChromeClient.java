/*
 * A WebChromeClient that logs page console errors, answers geolocation prompts, shows HTML
 * fullscreen (custom) views above the Activity's decor view, and tells the blank monitor when
 * loading reaches 100. While fullscreen is shown, customView is non-null. showCustomView adds a
 * black FullscreenHolder that takes all touches and hides the status bar, and hideCustomView
 * undoes both and calls the stored callback. It needs an Activity because it works on that
 * Activity's window.
 */
package com.obdatix.offline.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.obdatix.common.util.ScreenUtil;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.monitor.impl.BlankMonitorImpl;
import com.quavalio.company.lib.widget.webview.NativeJsUtil;

/**
 * @desc 比如window.alter() 和 console.log()
 */
public class OffWebChromeClient extends WebChromeClient {

    /**
     * Non-null only while a custom view is shown; the show, hide and isShowCustomView methods all
     * check it.
     */
    public View customView;
    public Activity context;
    public FrameLayout fullscreenContainer;
    public CustomViewCallback customViewCallback;
    public OffWebChromeClient(Activity mactivity) {
        this.context = mactivity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR){
            OfflineWebLog.e("consoleMessage",consoleMessage.message());
        }
        return super.onConsoleMessage(consoleMessage);
    }
    /*
       处理定位权限请求：只给应用自己的页面（QuanovanHost 的页面和它的离线包 file://）
    */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,GeolocationPermissions.Callback callback) {
        // The scheme must equal "file" exactly; any other origin is granted only if
        // NativeJsUtil.isAppHost accepts it.
        boolean isAppPage = "file".equals(Uri.parse(origin).getScheme()) || NativeJsUtil.isAppHost(origin);
        callback.invoke(origin, isAppPage, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }


    @Nullable
    @Override
    public View getVideoLoadingProgressView() {

        // A plain full-size frame, so nothing is drawn while a video loads.
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        showCustomView(view, callback);
    }

    private void showCustomView(View view, CustomViewCallback callback) {
        // If a custom view is already shown, a new request is refused at once by reporting it as
        // hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // customView is assigned only after the container is added, so if any step throws it stays
        // null and a later request can try again.
        try {
            ViewGroup decorView = (ViewGroup)context.getWindow().getDecorView();
            fullscreenContainer = new FullscreenHolder(context);
            fullscreenContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The height comes from ScreenUtil.getScreenHeight instead of matching the parent.
            params.height = ScreenUtil.getScreenHeight(context);
            decorView.addView(fullscreenContainer, params);
            customView = view;
            setStatusBarVisibility(false);
            // Saved for hideCustomView, which calls it after removing the container.
            customViewCallback = callback;
        }catch (Exception e){
        }
    }

    @Override
    public void onHideCustomView() {
        hideCustomView();
    }

    public void hideCustomView() {
        if (customView == null) {
            return;
        }
        // The status bar is restored before removal, so it comes back even if the removal below
        // throws.
        setStatusBarVisibility(true);

        try {

            ViewGroup decorView = (ViewGroup)context.getWindow().getDecorView();
            decorView.removeView(fullscreenContainer);
            fullscreenContainer = null;
            customView = null;
            customViewCallback.onCustomViewHidden();
        }catch (Exception ignore){
        }
    }

    public boolean isShowCustomView(){
        return customView!=null;
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask, so a flag of 0 clears only that bit and every other window
        // flag stays as it is.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        try {
            context.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }catch (Exception e){

        }

    }

    public static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Takes every touch so none reaches the views under the fullscreen video.
            return true;
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Only an EnhOfflineWebView at exactly 100 counts, and this runs each time progress
        // reports 100: the load is marked finished and monitoring starts.
        if (view instanceof EnhOfflineWebView && 100 == newProgress) {
            BlankMonitorImpl blankMonitor = ((EnhOfflineWebView) view).getBlankMonitor();
            if (blankMonitor != null) {
                blankMonitor.setHasFinishLoadUrl(true);
                blankMonitor.startBlankMonitor();
            }
        }
    }

}
