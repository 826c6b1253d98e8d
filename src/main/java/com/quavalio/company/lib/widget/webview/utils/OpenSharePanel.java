/*
 * Shows a share panel for one Activity and sends the chosen channel to ShareUtils. The caller sets
 * title, content, URL and logo through chained setters, then calls showSharePanel to pop the panel
 * up from the bottom of the window. Each channel click passes the stored fields and its
 * SHARE_MEDIA value to ShareUtils.shareByShareUrl, with this object as the UMShareListener.
 * Because of that, share errors and cancels come back here as toasts. The copy option puts the URL
 * on the clipboard instead of sharing it.
 */
package com.quavalio.company.lib.widget.webview.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.quavalio.company.lib.utils.ShareUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.popupwindow.SharePopupWindow;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class OpenSharePanel implements SharePopupWindow.ShareClickListener, UMShareListener {

    public String shareTitle;//分享的标题
    public String shareContent;//分享内容
    public String shareUrl;//分享链接
    public String shareLogo;//分享图
    /**
     * Created on the first showSharePanel and reused afterwards; it stays null until then.
     */
    public SharePopupWindow mSharePopupWindow;
    public final Activity activity;


    public OpenSharePanel(Activity activity) {
        this.activity = activity;
    }


    /**
     * Each setter returns this for chaining. The fields are read only when a channel is clicked,
     * so values changed after the panel opens still apply to the next click.
     */
    public OpenSharePanel setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public OpenSharePanel setShareContent(String shareContent) {
        this.shareContent = shareContent;
        return this;
    }

    public OpenSharePanel setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
        return this;
    }

    public OpenSharePanel setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }


    public void showSharePanel() {
        View decorview = activity.getWindow().getDecorView();
        if (mSharePopupWindow == null) {
            mSharePopupWindow = new SharePopupWindow(activity);
        }
        // The click listener is set again on every show, so the reused popup always calls back
        // into this object.
        mSharePopupWindow.setShareClickListener(this);
        mSharePopupWindow.showAtLocation(decorview, Gravity.BOTTOM, 0, 0);
    }

    public void dismissSharePanel() {
        // Safe to call before the panel was ever shown, because of the null check.
        if (mSharePopupWindow != null && mSharePopupWindow.isShowing()) {
            mSharePopupWindow.dismiss();
        }
    }

    @Override
    public void clickWeiXin() {
        ShareUtils.shareByShareUrl(activity, this, SHARE_MEDIA.WEIXIN, shareTitle, shareUrl, shareContent, shareLogo);
    }

    @Override
    public void clickWXCirce() {
        ShareUtils.shareByShareUrl(activity, this, SHARE_MEDIA.WEIXIN_CIRCLE, shareTitle, shareUrl, shareContent, shareLogo);
    }

    @Override
    public void clickQQZone() {
        ShareUtils.shareByShareUrl(activity, this, SHARE_MEDIA.QZONE, shareTitle, shareUrl, shareContent, shareLogo);
    }

    @Override
    public void clickCopy() {
        // A null or empty URL only shows the failure toast and leaves the panel open.
        if (!TextUtils.isEmpty(shareUrl)) {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("targetUrl", shareUrl);
            cmb.setPrimaryClip(mClipData);
            ToastUtils.showShortToast("复制成功");
            // Copy is the only click handler here that closes the panel itself; the share channels
            // leave that to the popup or ShareUtils.
            mSharePopupWindow.dismiss();
        } else {
            ToastUtils.showShortToast("操作失败");
        }
    }

    @Override
    public void clickQQ() {
        ShareUtils.shareByShareUrl(activity, this, SHARE_MEDIA.QQ, shareTitle, shareUrl, shareContent, shareLogo);
    }

    @Override
    public void clickSina() {
        ShareUtils.shareByShareUrl(activity, this, SHARE_MEDIA.SINA, shareTitle, shareUrl, shareContent, shareLogo);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.showShortToast(" 分享失败");

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showShortToast(" 取消分享");

    }

}
