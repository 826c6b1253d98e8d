/*
 * Shows a share-only screen after a job is published. initView reads the share URL, logo URL,
 * title and content from the launching intent's extras. It passes each through
 * StringUtils.getNotNull and builds a SharePopupWindow that calls back into this activity. Each
 * share-target callback hands those four values to ShareUtils with a different SHARE_MEDIA, and
 * the outcome comes back through the UMShareListener methods. onActivityResult forwards to
 * UMShareAPI so a share finished in another app can report back here.
 */
package com.quavalio.company.jobs.publish;

import android.Manifest.permission;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.ShareUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.widget.popupwindow.SharePopupWindow;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import tracking.click.ClickTracker;

/**
 * 类描述:发布成功
 * 纯粹分享界面
 */
@Deprecated
@Route(path = PublishConstant.PUBLISH_SUCCESS)
public class PublishSuccessActivity extends BaseActivity implements SharePopupWindow.ShareClickListener, UMShareListener {
    /**
     * Title-bar views, found in initView. The back arrow is hidden there.
     */
    public ImageView ivBack;
    public TextView tvTitle;
    public TextView tvComplete;

    public TextView tvBack;
    public TextView tvShare;
    public LinearLayout layRoot;

    /**
     * Filled once in initView. Every share callback and clickCopy read these fields.
     */
    public String shareUrl;
    public String logoUrl;
    public String content;
    public String title;

    public SharePopupWindow mSharePopupWindow;
    public String[] mPermissionList = new String[]{permission.WRITE_EXTERNAL_STORAGE, permission.ACCESS_FINE_LOCATION,
            permission.READ_PHONE_STATE, permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public int getLayoutId() {
        return R.layout.publish_activity_publish_success;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void initView(View view) {
        ivBack = (ImageView) findViewById(R.id.iv_base_title_back);
        tvTitle = (TextView) findViewById(R.id.tv_base_title);
        tvComplete = (TextView) findViewById(R.id.tv_base_right_two);


        tvBack = (TextView) findViewById(R.id.tv_publish_result_back);
        tvShare = (TextView) findViewById(R.id.tv_publish_result_share);
        layRoot = (LinearLayout) findViewById(R.id.lay_publish_success_root);
        // Hides the title-bar back arrow. The right-hand text view set up below becomes the finish
        // action instead.
        ivBack.setVisibility(View.GONE);
        // When no extras were passed, the four fields stay null until getNotNull runs on them
        // below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shareUrl = bundle.getString(PublishConstant.PUBLISH_SUCCESS_SHAREURL);
            logoUrl = bundle.getString(PublishConstant.PUBLISH_SUCCESS_LOGOURL);
            content = bundle.getString(PublishConstant.PUBLISH_SUCCESS_CONTENT);
            title = bundle.getString(PublishConstant.PUBLISH_SUCCESS_TITLE);
        }
        shareUrl = StringUtils.getNotNull(shareUrl);
        logoUrl=StringUtils.getNotNull(logoUrl);
        title=StringUtils.getNotNull(title);
        content=StringUtils.getNotNull(content);

        tvTitle.setVisibility(View.GONE);
        tvComplete.setText("完成");
        tvComplete.setVisibility(View.VISIBLE);
        tvComplete.setTextColor(getResources().getColor(R.color.greenStandard));

        ivBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvShare.setOnClickListener(this);

        // The popup reports taps through this activity's ShareClickListener methods, because this
        // activity is set as its listener.
        mSharePopupWindow = new SharePopupWindow(this);
        mSharePopupWindow.setShareClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void clickErrorRefresh() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class handles it, UMShareAPI gets every result here, not only share
        // results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }



    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Tracking runs before the base-class handler, and only after that does this method check
        // which view was clicked.
        super.onClick(v);
        if (v == ivBack) {
            finish();
        } else if (v == tvComplete) {
            StatisticsUtils.simpleStatisticsAction("C0030042");
            finish();
        } else if (v == tvBack) {
            StatisticsUtils.simpleStatisticsAction("C0030040");
            finish();
        } else if (v == tvShare) {
            StatisticsUtils.simpleStatisticsAction("C0030041");
        }
    }

    @Override
    public void clickWXCirce() {
        // This activity is both the context and the share listener. The click methods differ only
        // in their SHARE_MEDIA target.
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.WEIXIN_CIRCLE, title, shareUrl, content, logoUrl);
    }

    @Override
    public void clickWeiXin() {
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.WEIXIN, title, shareUrl, content, logoUrl);
    }

    @Override
    public void clickSina() {
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.SINA, title, shareUrl, content, logoUrl);
    }

    @Override
    public void clickQQ() {
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.QQ, title, shareUrl, content, logoUrl);
    }

    @Override
    public void clickQQZone() {
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.QZONE, title, shareUrl, content, logoUrl);
    }

    @Override
    public void clickCopy() {
        // Copying needs a non-empty share URL. The popup is dismissed only after a successful copy
        // and stays open on failure.
        if (!TextUtils.isEmpty(shareUrl)) {
            //设置系统剪贴板的内容
            ClipboardManager cbmanager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cbmanager.setPrimaryClip(ClipData.newPlainText("targetUrl", shareUrl));
            showShortToast("复制成功");
            mSharePopupWindow.dismiss();
        } else {
            showShortToast("操作失败");
        }
    }

    /**
     * Start and success need no handling; only error and cancel show a toast.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {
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


}
