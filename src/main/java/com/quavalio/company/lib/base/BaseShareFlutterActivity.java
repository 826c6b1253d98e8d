/*
 * An Android host screen for Flutter content that carries out share requests arriving through
 * SharePlugin's listener callbacks. Each platform click passes the bean's title, URL, description
 * and logo to ShareUtils for one UMeng platform. This activity is given as both context and share
 * listener, so the outcome comes back to onCancel or onError here. The copy action puts the share
 * URL on the system clipboard instead of sharing.
 */
package com.quavalio.company.lib.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.activity.BaseFlutterActivity;
import com.quavalio.company.lib.flutterBridge.ShareFlutterBean;
import com.quavalio.company.lib.flutterBridge.SharePlugin;
import com.quavalio.company.lib.subscriber.ReleaseJobUtilSubscriber;
import com.quavalio.company.lib.utils.ShareUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.popupwindow.SharePopupWindow;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

@Deprecated
@Route(path = "/flutter/base_share_flutter")
public class BaseShareFlutterActivity extends BaseFlutterActivity implements SharePlugin.ShareEventListener, UMShareListener {
    public ReleaseJobUtilSubscriber mReleaseJobUtilSubscriber;
    public SharePlugin mSharePlugin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void preformShare(SharePopupWindow sharePopupWindow) {
        // The popup is anchored to the window's decor view at the bottom edge with no offset.
        sharePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void clickWeiXin(ShareFlutterBean shareBean) {
        // Passing this twice makes the activity receive the UMShareListener callbacks for this
        // share.
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.WEIXIN, shareBean.title, shareBean.shareUrl, shareBean.desc, shareBean.logoUrl);
    }

    @Override
    public void clickWXCirce(ShareFlutterBean shareBean) {
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.WEIXIN_CIRCLE, shareBean.title, shareBean.shareUrl, shareBean.desc, shareBean.logoUrl);
    }

    @Override
    public void clickSina(ShareFlutterBean shareBean) {
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.SINA, shareBean.title, shareBean.shareUrl, shareBean.desc, shareBean.logoUrl);
    }

    @Override
    public void clickQQ(ShareFlutterBean shareBean) {
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.QQ, shareBean.title, shareBean.shareUrl, shareBean.desc, shareBean.logoUrl);
    }

    @Override
    public void clickQQZone(ShareFlutterBean shareBean) {
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.QZONE, shareBean.title, shareBean.shareUrl, shareBean.desc, shareBean.logoUrl);
    }

    @Override
    public void clickCopy(ShareFlutterBean shareBean) {
        // TextUtils.isEmpty covers both null and empty URLs, so nothing is copied and a failure
        // toast is shown.
        if (TextUtils.isEmpty(shareBean.shareUrl)) {
            ToastUtils.showShortToast("操作失败");
            return;
        }
        ClipboardManager copy = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip is labelled targetUrl and holds only the URL, replacing the current primary
        // clip.
        ClipData textCd = ClipData.newPlainText("targetUrl", shareBean.shareUrl);
        copy.setPrimaryClip(textCd);
        ToastUtils.showShortToast("复制成功");
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * A successful share shows no toast here; only cancel and error give the user feedback.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showShortToast("取消分享");

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.showShortToast(" 分享失败");
    }


}
