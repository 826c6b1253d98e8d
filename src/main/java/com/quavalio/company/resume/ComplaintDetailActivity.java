/*
 * Shows one complaint, identified by an id taken from the launching intent, and lets the user
 * revoke it and view, add or delete evidence photos. parseIntent sets mComplaintId, which the
 * detail request, the revoke request and every photo call pass to the presenter.
 * showComplaintFail, showComplaintHandling and showComplaintSuccess render a loaded entity: each
 * sets the status text, whether photos can be edited and whether revoke is shown, then fills the
 * shared fields through showCommonDetail. Adding a photo goes from the bottom dialog through a
 * permission check to the presenter, back through onActivityResult to the presenter's callbacks,
 * and ends with addImageFile.
 */
package com.quavalio.company.resume;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.SelectPhotoLayout;
import com.quavalio.company.lib.widget.permissionHelper.PermissionHelper;
import com.quavalio.company.lib.widget.permissionHelper.PermissionListener;
import com.quavalio.company.lib.widget.permissionHelper.PermissionToast;
import com.quavalio.company.resume.contract.CompliantDetailContract;
import com.quavalio.company.resume.model.ComplaintDetailEntity;
import com.quavalio.company.resume.presenter.ComplaintDetailPresenter;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.mobile.qtsui.dialog.QtsBottomListDialog;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.obdatix.mobile.qtsui.image.QtsViewImage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description 投诉详情页
 */
@Route(path = "/resume/compliant/detail", name = "投诉详情页")
public class ComplaintDetailActivity extends BaseActivity<CompliantDetailContract.ICompliantPresenter>
        implements CompliantDetailContract.ICompliantView {

    /**
     * Views are bound in initView and stay null until then.
     */
    public TextView mRevoke;
    public TextView mReason;
    public TextView mStatus;
    public TextView mContent;
    public TextView mDescription;
    public TextView mCertificate;

    /**
     * Holds -1 when the intent carries no id, and parseIntent then closes the screen.
     */
    public long mComplaintId;

    public SelectPhotoLayout mPhotoLayout;
    public PermissionHelper mPermissionHelper;
    /**
     * Storage permission checked by PermissionHelper before picking from the gallery.
     */
    public String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Override
    public int getLayoutId() {
        return R.layout.resume_activity_compliant_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Requests the details for the id parsed from the intent.
        getmPresenter().performDetail(mComplaintId);
    }

    @Override
    public void initView(View rootView) {
        // The title's right-hand action is tracked as a click and then opens online customer
        // service.
        setTitle("投诉", "咨询客服", R.color.resume_status_link, view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            QUtils.contactToQiYuOnline(mContext);
        });

        mRevoke = (TextView) findViewById(R.id.tv_revoke);
        mReason = (TextView) findViewById(R.id.tv_reason);
        mStatus = (TextView) findViewById(R.id.tv_compliant_status);
        mContent = (TextView) findViewById(R.id.tv_compliant_content);
        mDescription = (TextView) findViewById(R.id.tv_description);
        mCertificate = (TextView) findViewById(R.id.tv_certificate);

        mPhotoLayout = (SelectPhotoLayout) findViewById(R.id.resume_selectphotolayout);
        // Photos start read-only, and of the three status methods only showComplaintHandling turns
        // editing on.
        mPhotoLayout.setEditEnable(false);

        mRevoke.setOnClickListener(view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            // Revoking needs confirmation, and only the positive button sends the revoke request
            // for this complaint.
            new QtsDialog.Builder(this)
                    .withTitle("撤销投诉")
                    .withContent("撤销后，平台将不再处理本次投诉")
                    .withNegative("不撤销")
                    .withPositive("确认撤销")
                    .withOnPositiveClickListener((v, dialog) -> getmPresenter().revokeCompliant(mComplaintId))
                    .show();
        });

        mPhotoLayout.setOnSelectPhotoListener(new SelectPhotoLayout.OnSelectPhotoClickListener() {
            @Override
            public void onCameraSelect() {
                changeHead();
            }

            @Override
            public void onPhotoClick(ImageView imageView, List<String> photos, int position) {
                // Opens a full-screen viewer at the tapped photo with saving hidden.
                QtsViewImage.Companion.with(ComplaintDetailActivity.this).images((ArrayList<String>) photos)
                        .index(position).isShowSave(false).show(imageView);
            }

            @Override
            public void onPhotoDelete(String file) {
                // Loading is shown when the delete request is subscribed and dismissed in
                // onComplete, and results are handled on the main thread.
                getmPresenter().deletePhoto(file, mComplaintId)
                        .doOnSubscribe(disposable -> { showloading(); })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ToastObserver<BaseResponse>(ComplaintDetailActivity.this) {
                            @Override
                            public void onComplete() {
                                dismissLoading();
                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {
                                if (baseResponse!=null && baseResponse.getSuccess()) {
                                    // After a successful delete the label reads "未上传" once no
                                    // photos remain; otherwise it is cleared.
                                    mCertificate.setText(mPhotoLayout.getData().size() == 0? "未上传" : "");
                                }
                            }
                        });
            }
        });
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

    /**
     * 选择拍照或相册添加凭证
     */
    private void changeHead() {
        // The first click handler opens the camera and the second opens the gallery.
        QtsBottomListDialog.Companion.with(this)
                .withItemTexts("拍照", "我的相册", "取消")
                .withItemClicks(view -> {//拍照的Click
                    // Runtime camera permission is only checked on Android M and above, where
                    // request code 104 is answered in onRequestPermissionsResult; older versions
                    // open the camera directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                            //申请CAMERA权限
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 104);
                        } else {//有调用相机权限
                            getmPresenter().takePhoto();
                        }
                    } else {
                        getmPresenter().takePhoto();
                    }
                }, view -> { //我的相册的onclick
                    // A new helper is created on each gallery pick and kept in the field so
                    // onRequestPermissionsResult can forward results to it.
                    mPermissionHelper = new PermissionHelper(permission);
                    mPermissionHelper.startCheckPermission(ComplaintDetailActivity.this, new PermissionListener() {
                        @Override
                        public void onGranted() {
                            getmPresenter().takePhotoByLocal();
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                            PermissionToast.show(deniedPermissions);
                        }
                    });
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result only dismisses the loading indicator and calls neither
        // presenter callback.
        if (resultCode != RESULT_OK) {
            dismissLoading();
            return;
        }

        // 拍照
        if (requestCode == 101) {
            getmPresenter().takePhotoCallBack(mComplaintId);
            return;
        }
        // 从相册选择
        if (requestCode == 100) {
            getmPresenter().takePhotoByLocalCallBack(data, mComplaintId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every result is forwarded to the gallery helper first, which stays null until the
        // gallery item is tapped once.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        switch (requestCode) {
            case 104:
                // An empty result array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getmPresenter().takePhoto();
                } else {
                    ToastUtils.showShortToast(getResources().getString(R.string.resume_take_photo_denied));
                }
                break;
            default:
                // Codes other than 104 go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void parseIntent() {
        super.parseIntent();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // Missing extras or a missing key give "" and so -1; for example "123" becomes 123.
            String complaintId = bundle != null ? bundle.getString("complaintId","") : "";
            mComplaintId = TextUtils.isEmpty(complaintId)? -1: Long.valueOf(complaintId);
        }
        // With no usable id, an error toast is shown and the activity finishes.
        if (mComplaintId == -1) {
            getViewDelegate().showShortToast("参数错误");
            finish();
        }
    }

    @Override
    public void showComplaintFail(ComplaintDetailEntity detailEntity) {
        mStatus.setText(R.string.resume_complaint_fail);
        mPhotoLayout.setEditEnable(false);
        // INVISIBLE hides the revoke button but keeps its space in the layout.
        mRevoke.setVisibility(View.INVISIBLE);
        showCommonDetail(detailEntity);
    }

    @Override
    public void showComplaintHandling(ComplaintDetailEntity detailEntity) {
        mStatus.setText(R.string.resume_complaint_handling);
        mPhotoLayout.setEditEnable(true);
        mRevoke.setVisibility(View.VISIBLE);
        showCommonDetail(detailEntity);
    }

    @Override
    public void showComplaintSuccess(ComplaintDetailEntity detailEntity) {
        mStatus.setText(R.string.resume_complain_success);
        mPhotoLayout.setEditEnable(false);
        mRevoke.setVisibility(View.INVISIBLE);
        showCommonDetail(detailEntity);
    }

    /**
     * Fills the fields shared by all statuses; a null entity leaves the view unchanged.
     */
    private void showCommonDetail(ComplaintDetailEntity detailEntity) {
        if (detailEntity != null) {

            // The entity is handed to the presenter before any field is filled.
            getmPresenter().initDetailEntity(detailEntity);

            mContent.setText(detailEntity.getResult());
            if (!TextUtils.isEmpty(detailEntity.getReason())) {
                // Reason codes 1 to 5 map to their own labels and any other number to "other"; an
                // empty reason leaves the label unchanged.
                int reason = Integer.valueOf(detailEntity.getReason());
                switch (reason) {
                    case 1:
                        mReason.setText(R.string.resume_complaint_r_gone);
                        break;
                    case 2:
                        mReason.setText(R.string.resume_complaint_r_none);
                        break;
                    case 3:
                        mReason.setText(R.string.resume_complaint_r_fake);
                        break;
                    case 4:
                        mReason.setText(R.string.resume_complaint_r_resume_fake);
                        break;
                    case 5:
                        mReason.setText(R.string.resume_complaint_r_ad);
                        break;
                    default:
                        mReason.setText(R.string.resume_complaint_r_other);
                }
            }
            mDescription.setText(TextUtils.isEmpty(detailEntity.getDescription()) ? "无": detailEntity.getDescription());
            // The label reads "未上传" without a photo string and is cleared otherwise, since
            // thumbnails then appear.
            mCertificate.setText(TextUtils.isEmpty(detailEntity.getComplaintPhotos()) ? "未上传" : "");
            if (!TextUtils.isEmpty(detailEntity.getComplaintPhotos())) {
                // Paths are comma-separated, e.g. "a.jpg,b.jpg" gives two entries. They are added
                // from last to first in an idle handler that runs once the main message queue is
                // idle, and returning false removes the handler after that single run.
                String[] split = detailEntity.getComplaintPhotos().split(",");
                Looper.myQueue().addIdleHandler(() -> {
                    for (int i = split.length - 1; i >= 0; i--) {
                        mPhotoLayout.addLocalPath(split[i]);
                    }
                    return false;
                });
            }
        }
    }

    /**
     * Adds a newly captured or picked file and clears the "未上传" label once the layout holds any
     * photo; it does nothing before initView binds the layout.
     */
    public void addImageFile(File imageFile) {
        if(mPhotoLayout != null){
            mPhotoLayout.addFile(imageFile);
            if(mPhotoLayout.getData().size() != 0){
                mCertificate.setText("");
            }
        }
    }
    @Override
    public CompliantDetailContract.ICompliantPresenter createPresenter() {
        return new ComplaintDetailPresenter();
    }

}
