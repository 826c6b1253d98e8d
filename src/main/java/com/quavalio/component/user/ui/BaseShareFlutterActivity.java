/*
 * Carries out share actions that arrive through ShareFEvent inside a Flutter-hosted screen.
 * preformShare shows the share popup at the bottom of the window. Each platform button sends the
 * bean's title, URL, description and logo through ShareUtils, with this activity also acting as
 * the UMShareListener. Share errors and cancellations therefore come back here as toasts, while
 * the copy action places the URL on the clipboard.
 */
package com.quavalio.component.user.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.activity.BaseFlutterActivity;
import com.quavalio.company.lib.subscriber.ReleaseJobUtilSubscriber;
import com.quavalio.company.lib.utils.ShareUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.popupwindow.SharePopupWindow;
import com.quavalio.component.user.event.flutter.ShareFEvent;
import com.quavalio.component.user.model.ShareFlutterBean;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

@Route(path = "/myflutter/base_share_flutter")
public class BaseShareFlutterActivity extends BaseFlutterActivity implements ShareFEvent.ShareEventListener, UMShareListener {

    /**
     * clickCopy uses this to close the share panel after copying. Nothing in this class assigns
     * it, so it has to be set before a copy action runs.
     */
    public ShareFEvent mShareFEvent;
    public ReleaseJobUtilSubscriber mReleaseJobUtilSubscriber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void preformShare(SharePopupWindow window) {
        // Anchored to the decor view with zero offsets, so the popup sits at the bottom edge of
        // the whole window.
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void clickQQ(ShareFlutterBean flutterBean) {
        // The first `this` is the activity doing the sharing, and the second is the listener that
        // receives the result callbacks.
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.QQ, flutterBean.title, flutterBean.shareUrl, flutterBean.desc, flutterBean.logoUrl);
    }

    @Override
    public void clickQQZone(ShareFlutterBean flutterBean) {
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.QZONE, flutterBean.title, flutterBean.shareUrl, flutterBean.desc, flutterBean.logoUrl);
    }

    @Override
    public void clickWeiXin(ShareFlutterBean flutterBean) {
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.WEIXIN, flutterBean.title, flutterBean.shareUrl, flutterBean.desc, flutterBean.logoUrl);
    }

    @Override
    public void clickWXCirce(ShareFlutterBean flutterBean) {
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.WEIXIN_CIRCLE, flutterBean.title, flutterBean.shareUrl, flutterBean.desc, flutterBean.logoUrl);
    }

    @Override
    public void clickSina(ShareFlutterBean flutterBean) {
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.SINA, flutterBean.title, flutterBean.shareUrl, flutterBean.desc, flutterBean.logoUrl);
    }

    @Override
    public void clickCopy(ShareFlutterBean flutterBean) {
        // A null or empty URL shows the failure toast and leaves the panel open. Only a successful
        // copy dismisses it.
        if (!TextUtils.isEmpty(flutterBean.shareUrl)) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData
                    .newPlainText("targetUrl", flutterBean.shareUrl));
            ToastUtils.showShortToast("复制成功");
            mShareFEvent.dismiss();
        } else {
            ToastUtils.showShortToast("操作失败");
        }
    }

    /**
     * A successful share gets no message, and neither does the start of a share; only onError and
     * onCancel notify the user.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        ToastUtils.showShortToast(" 分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        ToastUtils.showShortToast("取消分享");
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
