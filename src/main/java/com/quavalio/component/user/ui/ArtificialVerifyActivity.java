/*
 * Collects a real name, an ID card number and two ID photos (the card's portrait side and the card
 * held in hand), then hands them to the presenter for review. Tapping either image sets `state`,
 * which picks the PhotoEntity slot that the next camera or gallery result fills; onActivityResult
 * passes that slot to the presenter, and transferImagePath shows a filled slot's image, choosing
 * the view by the tag kept in localPath. submitData checks the fields in a fixed order before
 * calling verifyUser. showVerifyResult opens the result screen, posts PeopleAuthSuccessEvent and
 * closes this screen, but only for response code 4000.
 */
package com.quavalio.component.user.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.RxBus;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.event.PeopleAuthSuccessEvent;
import com.quavalio.component.user.presenter.ArtificialVerifyPresenter;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
import com.obdatix.mobile.qtsui.dialog.QtsBottomListDialog;
import com.obdatix.mobile.qtsui.image.QtsViewImage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 人工审核
 */
@Route(path = "/user/main/artificial_verify",name = "实名认证")
public class ArtificialVerifyActivity extends BaseActivity<ArtificialVerifyPresenter> {
    /**
     * Request codes for gallery pick, camera capture and camera permission; they must stay
     * distinct because the result callbacks switch on them.
     */
    public final static int REQUEST_CODE_SELECT_PHOTO = 100;
    public final static int REQUEST_CODE_TAKE_PHOTO = 101;
    public final static int REQUEST_CODE_ASK_CAMERA = 104;//申请

    public EditText etName;
    public EditText etCardNum;
    public TextView tvSubmit;
    public FrameLayout flForeground;
    public FrameLayout flPeopel;
    public ImageView ivForeground;
    public ImageView ivPeopel;

    /**
     * Prefilled from the launch extras, then overwritten with the trimmed field text when the user
     * submits.
     */
    public String certName;
    public String certNo;

    /**
     * The two upload slots. A non-empty getImageMax() counts as "uploaded", both for the dialog
     * choice and for the submit checks.
     */
    public PhotoEntity forePhoto;
    public PhotoEntity handPhoto;

    public ImageView ivForegroundAdd;
    public ImageView ivPeopleAdd;
    //1 前置 3 手持
    public int state = 1;

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_artificial_verify;
    }

    @Override
    public void initView(View view) {
        //info
        etName = (EditText) view.findViewById(R.id.etName);
        etCardNum = (EditText) view.findViewById(R.id.etCardNum);

        //image
        flForeground = (FrameLayout) view.findViewById(R.id.flForeground);
        flPeopel = (FrameLayout) view.findViewById(R.id.flPeople);
        ivForeground = (ImageView) view.findViewById(R.id.ivForeground);
        ivPeopel = (ImageView) view.findViewById(R.id.ivPeople);
        ivForegroundAdd = (ImageView) view.findViewById(R.id.ivForegroundAdd);
        ivPeopleAdd = (ImageView) view.findViewById(R.id.ivPeopleAdd);

        tvSubmit = (TextView) view.findViewById(R.id.tvSubmit);

        // Extras are optional; without them certName and certNo stay unset and the fields get
        // StringUtils.getNotNull of them.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            certName = BundleUtil.parse(bundle,"certName","");
            certNo = BundleUtil.parse(bundle,"certNo","");
        }
        etName.setText(StringUtils.getNotNull(certName));
        etCardNum.setText(StringUtils.getNotNull(certNo));

        tvSubmit.setOnClickListener(this);
        ivForeground.setOnClickListener(this);
        ivPeopel.setOnClickListener(this);

        setTitle("实名认证", "咨询客服", R.color.greenStandard, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                onBackPressed();
            }
        }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        QUtils.contactToQiYuOnline(mContext);
                    }
                });
        // Moves the cursor to the end of any prefilled text so the user can keep typing.
        etName.setSelection(etName.getText().toString().length());
        etCardNum.setSelection(etCardNum.getText().toString().length());

        // localPath holds a slot tag rather than a file path: "1" for the portrait side and "3"
        // for the hand-held photo. transferImagePath switches on these tags, so they must match
        // its cases.
        forePhoto = new PhotoEntity();
        forePhoto.localPath = "1";

        handPhoto = new PhotoEntity();
        handPhoto.localPath = "3";
        StatisticsUtils.simpleStatisticsAction("P0330002");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns early and leaves both slots unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SELECT_PHOTO://选择照片
                // The slot is resolved from `state` when the result arrives, so it is the slot
                // whose image the user tapped last.
                getmPresenter().takePhotoInLocalCallBack(data,
                        getPhotoEntity());
                break;
            case REQUEST_CODE_TAKE_PHOTO:
                getmPresenter().takePhotoCallBack(getPhotoEntity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        super.onClick(v);
        if (v == tvSubmit) {
            submitData();
        } else if (v == ivForeground) {
            state = 1;
            showSelectPhotoDialog();
        } else if (v == ivPeopel) {
            state = 3;
            showSelectPhotoDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMERA:
                // An empty grantResults array, which Android gives when the request is
                // interrupted, is treated the same as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getmPresenter().takePhoto();
                } else {
                    ToastUtils.showLongToast("对不起，您已禁用拍照权限，请去设置中开启");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 显示结果
     */
    public void showVerifyResult(BaseResponse baseResponse) {
        // Any other code leaves the user on this screen, and this method shows no message for it.
        if (baseResponse.getCode() == 4000) {
            Intent intent = new Intent(this, UserVerifyResultActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("status", 1);
            bundle.putString("reason", "我们会在1个工作日内审核您的申请，届时会有短信通知，请耐心等待，提前祝您招聘顺利！");
            intent.putExtras(bundle);
            startActivity(intent);
            // The event is posted before finish() so other screens can react to the successful
            // submission.
            RxBus.INSTANCE.post(new PeopleAuthSuccessEvent());
            finish();
        }
    }

    /**
     * 转化图片地址
     */
    public void transferImagePath(PhotoEntity photoEntity) {
        switch (photoEntity.localPath) {
            case "1"://前面
                // Clears the frame's padding so the photo fills it, and hides the add icon once an
                // image is shown.
                flForeground.setPadding(0, 0, 0, 0);
                ImageLoaderProvider.getLoader().displayImage(
                        ivForeground, photoEntity.realFilePath);
                ivForegroundAdd.setVisibility(View.GONE);
                break;
            case "3"://手持
                flPeopel.setPadding(0,0,0,0);
                ImageLoaderProvider.getLoader().displayImage(
                        ivPeopel, photoEntity.realFilePath);
                ivPeopleAdd.setVisibility(View.GONE);
                break;
            // Tags other than "1" and "3" change nothing on screen.
            default:
                break;
        }

    }


    /**
     * 获取照片
     */
    private PhotoEntity getPhotoEntity() {
        // `state` only ever takes 1 or 3 in this class. The default branch returns a fresh entity
        // that is not kept anywhere.
        switch (state) {
            case 1:
                return forePhoto;
            case 3:
                return handPhoto;
            default:
                return new PhotoEntity();
        }
    }

    /**
     * 选择照片
     */
    private void showSelectPhotoDialog() {
        // With no image in the current slot, the dialog offers taking a photo or picking from the
        // gallery. Otherwise it also offers viewing the current image full size first.
        if (TextUtils.isEmpty(getPhotoEntity().getImageMax())) {
            QtsBottomListDialog.Companion.with(this)
                    .withItemTexts("拍照")
                    .withItemClicks(
                            view -> {
                                takePhoto();
                            },
                            view -> {
                                getmPresenter().takePhotoInLocal();
                            }
                    ).show();
        } else {
            // The viewer takes a list, so the single current image is wrapped in one.
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(getPhotoEntity().getImageMax());
            QtsBottomListDialog.Companion.with(this)
                    .withItemTexts("查看大图", "拍照")
                    .withItemClicks(
                            view -> {
                                QtsViewImage.Companion.with(this)
                                        .images(arrayList)
                                        .isShowSave(false)
                                        .show(view);
                            },
                            view -> {
                                takePhoto();
                            },
                            view -> {
                                getmPresenter().takePhotoInLocal();
                            }).show();
        }
    }

    /**拍照功能*/
    private void takePhoto() {
        // Runtime permission checks apply from API 23. Earlier versions grant the camera at
        // install, so they go straight to the presenter.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this,  Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult under REQUEST_CODE_ASK_CAMERA,
                // which starts the camera only if the permission was granted.
                requestPermissions(new String[] {Manifest.permission.CAMERA},
                        REQUEST_CODE_ASK_CAMERA);
            } else {
                getmPresenter().takePhoto();
            }
        } else {
            getmPresenter().takePhoto();
        }
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // Checks run in order (name, ID number, portrait photo, hand-held photo), and the first
        // failure shows a toast and stops. Trimming means input made only of spaces counts as
        // empty.
        certName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(certName)) {
            ToastUtils.showShortToast("请输入真实姓名");
            return;
        }
        certNo = etCardNum.getText().toString().trim();
        if (TextUtils.isEmpty(certNo)) {
            ToastUtils.showShortToast("请输入身份证号");
            return;
        }

        if (TextUtils.isEmpty(forePhoto.getImageMax())) {
            ToastUtils.showShortToast("请上传身份证（人像）");
            return;
        }

        if (TextUtils.isEmpty(handPhoto.getImageMax())) {
            ToastUtils.showShortToast("请上传手持身份证");
            return;
        }
        // The click statistic is logged only after every check passes.
        StatisticsUtils.simpleStatisticsAction("C0330002");
        // Sends the slots' getImageMax values, the same values the checks above require to be
        // non-empty.
        getmPresenter().verifyUser(certName, certNo
                , forePhoto.getImageMax(), handPhoto.getImageMax());
    }



    /**
     * These base-class hooks are left empty; all setup happens in initView.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public ArtificialVerifyPresenter createPresenter() {
        return new ArtificialVerifyPresenter();
    }
}
