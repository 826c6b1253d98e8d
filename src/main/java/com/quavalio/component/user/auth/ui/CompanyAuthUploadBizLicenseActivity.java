/*
 * Drives a screen where a company uploads a photo of its business license and submits its
 * verification record. At start it loads the existing record through the presenter and shows that
 * record's license URL, if it has one. Tapping the image opens the picker with type "1". A gallery
 * pick or a camera shot is cropped into a temp file, and the crop result is compressed and passed
 * to the presenter for upload. The URL the upload returns is written into the shared record.
 * Submit sends that record only when it holds a license URL, and success shows a dialog that leads
 * to the main navigation screen.
 */
package com.quavalio.component.user.auth.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.AbsImageUploadActivity;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.base.ViewManager;
import com.quavalio.company.lib.event.ChooseJobTypeEvent;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.utils.FileUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.widget.ageementView.QtsLinkMovementMethod;
import com.quavalio.company.lib.widget.dialog.QtsAlertDialog;
import com.quavalio.component.user.R;
import com.quavalio.component.user.UserHelpCenterActivity;
import com.quavalio.component.user.auth.contract.CompanyAuthUploadBizLicenseContract;
import com.quavalio.component.user.auth.presenter.CompanyAuthUploadBizLicensePresenter;
import com.quavalio.component.user.main.BottomNavigationActivity;
import com.quavalio.component.user.model.CompanyAuthEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;
import app.common.image.ImageLoaderProvider;

import java.io.File;

/**
 * 描述：上传营业执照
 */
@Route(name = "上传营业执照", path = "/user/main/auth/uploadBizLicense")
public class CompanyAuthUploadBizLicenseActivity extends AbsImageUploadActivity implements CompanyAuthUploadBizLicenseContract.View, View.OnClickListener {
    /**
     * Temp file name that a gallery pick is cropped into; the camera branch crops into a file with
     * a different name.
     */
    public static final String TEMP_LOGO_FILE_NAME = "TEMP_LICENSE_FILE_NAME.jpg";

    /**
     * Assigned through setPresenter in initData, which must happen before getCompanyAuthInfo is
     * called on it.
     */
    public CompanyAuthUploadBizLicenseContract.Presenter mPresenter;
    public ImageView ivCompanyLicense;
    public Button btnSubmitCredit;
    public TextView tvContactAssistant;

    /**
     * Crop target, set by the gallery or camera branch and read by the crop-result branch, which
     * returns early if neither branch has set it in this instance.
     */
    public File mLicenseFile;
    /**
     * Last non-empty URL shown; copied into the record's license field by showBizLicense.
     */
    public String mLicenseUrl;

    // 企业认证实体
    public CompanyAuthEntity mCompanyAuthInfo = new CompanyAuthEntity();

    /**
     * 启动入口
     */
    public static void launch() {
        // The path must match the @Route path on this class, or the launch will not reach this
        // screen.
        BaseActivity.launchActivity("/user/main/auth/uploadBizLicense");
    }


    /**
     * 处理 联系助理
     */
    private void dealAssitantTips() {
        // Returns quietly when the text view or context is not ready yet, leaving the tip text as
        // the layout defines it.
        if (tvContactAssistant == null || mContext == null) {
            return;
        }
        String tips = "无营业执照？" + "联系客服";
        SpannableString s = StringUtils.changeKeywordColor(mContext.getResources().getColor(R.color.user_part_job_list_item_gray), tips, "联系客服");
        // The span starts at index 6, the length of the six-character prefix, so it covers exactly
        // the last four characters, up to tips.length() of 10.
        s.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ClickTracker.onClick(widget);
                QUtils.contactToQiYuOnline(getActivity());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, 6, tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContactAssistant.setText(s);
        // A ClickableSpan only gets taps when the TextView has a movement method that passes
        // touches to it.
        tvContactAssistant.setMovementMethod(QtsLinkMovementMethod.getInstance());
        // A second listener on the whole view also opens the contact, so taps outside the span
        // work too.
        tvContactAssistant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                QUtils.contactToQiYuOnline(getActivity());
            }
        });

    }

    @Override
    public int getLayoutId() {
        // This layout must contain the three ids that initView looks up.
        return R.layout.user_company_auth_upload_biz_license;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("上传营业执照", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // The title back button goes through onBackPressed, so it shows the same
                // exit-confirmation dialog.
                onBackPressed();
            }
        });
        dealAssitantTips();
        setPresenter(new CompanyAuthUploadBizLicensePresenter(this));
        showloading("正在初始化…");
        mPresenter.getCompanyAuthInfo();
    }

    @Override
    public void initView(View view) {
        ivCompanyLicense = (ImageView) findViewById(R.id.iv_company_biz_license);
        ivCompanyLicense.setOnClickListener(this);
        btnSubmitCredit = (Button) findViewById(R.id.btn_submit_credit);
        btnSubmitCredit.setOnClickListener(this);
        tvContactAssistant = findViewById(R.id.tv_contact_assistant);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and the current file and image stay as they are.
        if (resultCode == RESULT_OK) {
            try {
                // Gallery pick: handled only for image type "1", and cropped only when the temp
                // file exists and the result carries data.
                if (requestCode == 1) {//获取指定图片
                    if ("1".equals(mImgType)) {
                        mLicenseFile = FileUtils.getImageFile(this, TEMP_LOGO_FILE_NAME);
                        if (mLicenseFile != null && mLicenseFile.exists() && data != null) {
                            cropImage(data.getData(), mLicenseFile);
                        }
                    }
                } else if (requestCode == 0) {//拍照获取
                    // Camera shot: crops the base class's mOutPutFileUri into a separate temp
                    // file; mImgType is not checked here.
                    mLicenseFile = FileUtils.getImageFile(this, "TEMP_SELECTED_IMGE_FILE_NAME.jpg");
                    cropImage(mOutPutFileUri, mLicenseFile);
                } else if (requestCode == 118) {// 处理裁剪后图片
                    if (mLicenseFile == null || TextUtils.isEmpty(mLicenseFile.getAbsolutePath())) {
                        return;
                    }
                    mTempImgPath = mLicenseFile.getAbsolutePath();
                    Bitmap bitmap = null;
                    // For any other type the bitmap stays null, the file stays as cropped, and
                    // postImage gets a null bitmap.
                    if ("1".equals(mImgType)) {
                        // Scales the photo to fit within 1280 by 1280.
                        bitmap = FileUtils.compresPhoto(mTempImgPath, 1280, 1280);
                    }

                    if (bitmap != null && mLicenseFile != null && mLicenseFile.exists()) {
                        // Overwrites the cropped file with the compressed bitmap, so the upload
                        // sends the smaller image.
                        FileUtils.saveBitmapFile(bitmap, mLicenseFile);
                    }
                    if (mLicenseFile != null && mLicenseFile.exists()) {
                        // 上传图片
                        mPresenter.postImage(bitmap, mLicenseFile);
                    }
                }
            } catch (Exception e) {
                // Any failure while handling the picture is reported with a toast. The screen stays as it was.
                showLongToast("图片处理失败，请重试");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly: only the "退出" button in this dialog calls finish().
        showKeyboard(false);
        final QtsAlertDialog dialog = new QtsAlertDialog(this).setDisplayMsg("就差一点点啦",
                "上传营业执照，即可完成部分认证流程；放弃认证，应聘者将无法看到您发布的兼职", false);
        dialog.setPositive("继续认证", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                dialog.dismiss();
            }
        });
        dialog.setNegative("退出", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // The base class gets the click first, for any views it handles itself.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_company_biz_license) {
            // "1" marks this picture as the license; onActivityResult and postLicenseSuccess both
            // check for this value.
            showImgSelectMenu("1");
        } else if (id == R.id.btn_submit_credit) {
            // The record's license is set only by showBizLicense, from an upload or a loaded
            // record, so submit needs one of these to have succeeded.
            if (TextUtils.isEmpty(mCompanyAuthInfo.getBussinessLicence())) {
                showLongToast("请上传营业执照");
                return;
            }
            showloading("正在提交认证");
            mPresenter.saveCompanyAuthInfo(mCompanyAuthInfo);
        }
    }

    @Override
    public void postLicenseSuccess(String url) {
        // Upload results for any other image type are ignored.
        if ("1".equals(mImgType)) {
            showBizLicense(url);
        }
    }

    /**
     * 展示营业执照
     *
     * @param url
     */
    private void showBizLicense(String url) {
        // An empty URL leaves the previous image and the record unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mLicenseUrl = url;
        if (mCompanyAuthInfo != null) {
            mCompanyAuthInfo.setBussinessLicence(mLicenseUrl);
        }
        ImageLoaderProvider.getLoader().displayRoundCornersImage(ivCompanyLicense, mLicenseUrl);
    }

    @Override
    public void updateCompanyAuthInfo(CompanyAuthEntity companyAuthEntity) {
        if (companyAuthEntity != null) {
            // The loaded record replaces the local one entirely; its license URL is shown and kept
            // only when non-empty.
            mCompanyAuthInfo = companyAuthEntity;
            showBizLicense(mCompanyAuthInfo.getBussinessLicence());
        }
    }

    @Override
    public void dealCompanyAuthSuccess() {
        final QtsAlertDialog dialog = new QtsAlertDialog(this).setDisplayMsg(
                "恭喜您", "所有信息审核将在24小时内完成，建议您进入帮助中心了解更多功能", false);
        dialog.setNegative("开始招聘", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dialog.dismiss();
                // Both buttons post LoginEvent(true) and ChooseJobTypeEvent, open the navigation
                // screen with argument 1, then close this screen.
                RxBus.getInstance().post(new LoginEvent(true));
                RxBus.getInstance().post(new ChooseJobTypeEvent());
                BottomNavigationActivity.launch(1);
                // Asks ViewManager to finish any instances of this class it tracks, then finishes
                // this one directly.
                ViewManager.getInstance().finishActivity(CompanyAuthUploadBizLicenseActivity.class);
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                return KeyEvent.KEYCODE_BACK == keyCode && dialog.isShowing();
            }
        });
        dialog.setPositive("进入帮助中心", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dialog.dismiss();
                RxBus.getInstance().post(new LoginEvent(true));
                RxBus.getInstance().post(new ChooseJobTypeEvent());
                BottomNavigationActivity.launch(1);
                // Opened after the navigation screen, so help center is launched last of the two.
                UserHelpCenterActivity.launch();
                ViewManager.getInstance().finishActivity(CompanyAuthUploadBizLicenseActivity.class);
                finish();

            }
        });
        dialog.show();
    }

    @Override
    public void setPresenter(CompanyAuthUploadBizLicenseContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Both accessors return this activity, meeting the contract's two activity types.
     */
    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public RxAppCompatActivity getRxActivity() {
        return this;
    }
}
