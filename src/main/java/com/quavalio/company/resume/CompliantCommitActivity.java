/*
 * Complaint submission screen: it reads a part-job id and a user id from the launching intent and
 * lets the user pick a complaint type from a radio group, write a description and attach photos,
 * then hands the filled ComplainCustomerBody to ComplaintCommitPresenter. Radio button ids map to
 * numeric type codes through a SparseIntArray that initData fills. Type code 1 makes the
 * description optional and, on submit, goes through a confirmation dialog first. The radio and
 * text listeners report type and description status to the presenter. Photo capture runs through a
 * bottom-sheet chooser with permission checks, and the results come back through
 * onRequestPermissionsResult and onActivityResult, which route them to presenter callbacks.
 */
package com.quavalio.company.resume;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.SelectPhotoLayout;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;
import com.quavalio.company.lib.widget.permissionHelper.PermissionHelper;
import com.quavalio.company.lib.widget.permissionHelper.PermissionListener;
import com.quavalio.company.lib.widget.permissionHelper.PermissionToast;
import com.quavalio.company.resume.model.ComplainCustomerBody;
import com.quavalio.company.resume.presenter.ComplaintCommitPresenter;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
import com.obdatix.mobile.qtsui.dialog.QtsBottomListDialog;
import com.obdatix.mobile.qtsui.image.QtsViewImage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 投诉提交页
 */
@Route(path = "/resume/compliant/commit", name = "投诉提交页")
public class CompliantCommitActivity extends BaseActivity<ComplaintCommitPresenter> {

    public RadioGroup mResumeRadiogroup;
    public EditText mResumeEdittext;
    public SelectPhotoLayout mResumeSelectphotolayout;
    public Button mBtnCommit;
    public QtsNormalDialog mCommitDialog;
    /**
     * Both default to -1 in parseIntent when missing, and are copied into mBody on each submit.
     */
    public long mPartJobId, mUserId;
    /**
     * A single request body is reused: each submit overwrites type, partJobId, userId and
     * description on the same object.
     */
    public ComplainCustomerBody mBody;
    public TextView mResumeDesHead;
    public TextView mTvCount;
    /**
     * Request code for the camera permission request made in changeHead, matched again in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_ASK_CAMERA = 104;
    /**
     * Maps radio button id to complaint type code; reading an unmapped id, such as -1 when nothing
     * is checked, yields whatever default is passed to get.
     */
    public SparseIntArray mSparseArray = new SparseIntArray();
    /**
     * Kept in a field so onRequestPermissionsResult can forward results to the helper created for
     * the album path.
     */
    public PermissionHelper mPermissionHelper;
    public String[] permission;

    @Override
    public int getLayoutId() {
        return R.layout.resume_activity_compliant_commit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fills the id-to-code map that the submit button and the confirmation dialog read.
        initArray();
        mBody = new ComplainCustomerBody();

    }



    @Override
    public void initEvent() {
        super.initEvent();
        // Resets presenter status before the listeners below start reporting changes.
        getmPresenter().resetStatus();
        mResumeEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With the code-1 button checked, the radio listener has already reported the
                // description as satisfied, so typing must not override that.
                if (mResumeRadiogroup.getCheckedRadioButtonId() != R.id.gone) {
                    getmPresenter().updateDesStatus(!editable.toString().trim().isEmpty());
                }

                // The counter caps at 200: 150 characters shows 150, and 250 shows 200. Length
                // here counts untrimmed text, unlike the blank check above.
                int length = editable.toString().length();
                if (length >= 200) {
                    mTvCount.setText(getString(R.string.resume_word_count, 200));
                } else {
                    mTvCount.setText(getString(R.string.resume_word_count, length));
                }


            }
        });

        // Any check reports a type as chosen. Code 1 marks the description satisfied and drops the
        // asterisk from the heading; other types require non-blank text, rechecked from the
        // field's current content.
        mResumeRadiogroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            getmPresenter().updateRadioStatus(true);
            if (checkedId == R.id.gone) {
                getmPresenter().updateDesStatus(true);
                mResumeDesHead.setText("投诉描述");
            } else {
                getmPresenter().updateDesStatus(!mResumeEdittext.getText().toString().trim().isEmpty());
                mResumeDesHead.setText("*投诉描述");
            }
        });
        mBtnCommit.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // get without a default returns 0 for an unmapped id, so only the code-1 button opens
            // the confirmation dialog; every other choice submits at once with no dialog listener.
            if(mSparseArray.get(mResumeRadiogroup.getCheckedRadioButtonId()) == 1){
                showCommitDialog();
            }else{
                // Default -1 turns the type into "-1" when no button is checked, because
                // getCheckedRadioButtonId then returns -1.
                mBody.type = String.valueOf(mSparseArray.get(mResumeRadiogroup.getCheckedRadioButtonId(), -1));
                mBody.partJobId = mPartJobId;
                mBody.userId = mUserId;
                mBody.description = mResumeEdittext.getText().toString();
                getmPresenter().commit(mBody, mResumeSelectphotolayout.getData(), null);
            }
        });
    }




    @Override
    public void initView(View view) {
        // The title bar's right-hand action opens online customer service through QUtils.
        setTitle("投诉", "咨询客服", R.color.resume_status_link, view2 -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view2);
            QUtils.contactToQiYuOnline(mContext);
        });
        mResumeRadiogroup = findViewById(R.id.resume_radiogroup);
        mResumeEdittext = findViewById(R.id.resume_edittext);
        mTvCount = findViewById(R.id.tv_count);
        mResumeSelectphotolayout = findViewById(R.id.resume_selectphotolayout);
        mBtnCommit = findViewById(R.id.btn_commit);
        mResumeDesHead = findViewById(R.id.resume_des_head);
        // The camera tile opens the photo source chooser; tapping a photo opens a full-screen
        // viewer at that index with its save button hidden.
        mResumeSelectphotolayout.setOnSelectPhotoListener(new SelectPhotoLayout.OnSelectPhotoClickListener() {
            @Override
            public void onCameraSelect() {
                changeHead();
            }

            @Override
            public void onPhotoDelete(String photoPath) {

            }

            @Override
            public void onPhotoClick(ImageView photoIv, List<String> images, int click) {
                QtsViewImage.Companion.with(CompliantCommitActivity.this)
                        .images((ArrayList<String>) images)
                        .index(click)
                        .isShowSave(false)//隐藏默认的保存按钮
                        .show(photoIv);
            }
        });
    }

    /**
     * Bottom sheet with three items; only the first two get click handlers, taking a photo and
     * picking from the album.
     */
    private void changeHead() {
        QtsBottomListDialog.Companion.with(CompliantCommitActivity.this)
                .withItemTexts("拍照", "我的相册", "取消")
                .withItemClicks(
                        view -> {
                            // Runtime permission checks exist only from API 23; older devices hold
                            // the camera permission from install, so they shoot directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(CompliantCommitActivity.this, Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    // The answer arrives in onRequestPermissionsResult under
                                    // REQUEST_CODE_ASK_CAMERA.
                                    requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_ASK_CAMERA);
                                } else {
                                    getmPresenter().takePhoto();
                                }
                            } else {
                                getmPresenter().takePhoto();
                            }
                        }
                        , view -> {
                            // The album path asks for storage write permission through
                            // PermissionHelper; a new helper replaces the field each time, so
                            // forwarded results reach the latest one.
                            permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            mPermissionHelper = new PermissionHelper(permission);
                            mPermissionHelper.startCheckPermission(CompliantCommitActivity.this, new PermissionListener() {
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
        // Cancelled or failed results only clear the loading indicator, and neither presenter
        // callback runs.
        if (Activity.RESULT_OK != resultCode) {
            dismissLoading();
            return;
        }

        // The request code picks the presenter callback: the 101 callback gets no intent, while
        // the 100 callback receives the returned data.
        if (requestCode == 101) {
            getmPresenter().takePhotoCallBack();
        } else if (requestCode == 100) {
            getmPresenter().takePhotoByLocalCallBack(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        getIntent().getBundleExtra("partJobId");
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // Missing extras or keys leave the ids at -1.
            mPartJobId = bundle != null ? BundleUtil.parse(bundle, "partJobId", -1L) : -1L;
            mUserId = bundle != null ? BundleUtil.parse(bundle, "userId", -1L) : -1L;
        }
        // Either id at -1 shows an error toast and closes the screen.
        if (mPartJobId == -1 || mUserId == -1) {
            getViewDelegate().showShortToast("参数错误");
            finish();
        }
    }

    @Override
    public ComplaintCommitPresenter createPresenter() {
        return new ComplaintCommitPresenter();
    }

    public void addImageFile(File file) {
        // Guards against a call before initView has bound the layout.
        if (mResumeSelectphotolayout != null) {
            mResumeSelectphotolayout.addFile(file);
        }
    }

    /**
     * Public so code outside the activity can enable or disable submission.
     */
    public void setEnableCommit(boolean isEnable) {
        mBtnCommit.setEnabled(isEnable);
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    /**
     * Called from the submit button only for type code 1. The positive button just dismisses; the
     * negative button fills mBody the same way the direct path does and submits, passing a
     * listener through which the presenter can close the dialog.
     */
    private void showCommitDialog() {
        mCommitDialog = new QtsNormalDialog(CompliantCommitActivity.this);
        mCommitDialog.setTitle("放鸽子确认");
        mCommitDialog.setContentStr("如果暂时联系不上对方，他可能是在校大学生，上课期间不方便接听电话，推荐您隔段时间再尝试电话联系");
        mCommitDialog.setPositive("暂不提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                mCommitDialog.dismiss();
            }
        });
        mCommitDialog.setNegative("确认提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Same -1 default as the direct submit path when no button is checked.
                mBody.type = String.valueOf(mSparseArray.get(mResumeRadiogroup.getCheckedRadioButtonId(), -1));
                mBody.partJobId = mPartJobId;
                mBody.userId = mUserId;
                mBody.description = mResumeEdittext.getText().toString();
                getmPresenter().commit(mBody, mResumeSelectphotolayout.getData(), new ComplaintCommitPresenter.DialogListener() {
                    @Override
                    public void dismiss() {
                        mCommitDialog.dismiss();
                    }
                });
            }
        });
        mCommitDialog.show();
    }

    // Maps each radio button to its complaint type code
    private void initArray() {
        // Codes 1 to 6 are sent as strings in mBody.type; code 1 also drives the dialog and the
        // optional description.
        mSparseArray.put(R.id.gone, 1);
        mSparseArray.put(R.id.none, 2);
        mSparseArray.put(R.id.fake, 3);
        mSparseArray.put(R.id.resume_fake, 4);
        mSparseArray.put(R.id.ad, 5);
        mSparseArray.put(R.id.other, 6);
    }


    /**
     * Joins paths with commas and then removes the trailing one: a.jpg and b.jpg give
     * "a.jpg,b.jpg". An empty list leaves the buffer empty, so nothing is deleted.
     */
    private String getComplaintPhotos(@NonNull List<String> photos) {
        StringBuffer buffer = new StringBuffer();
        for (String value : photos) {
            buffer.append(value);
            buffer.append(",");
        }
        if (buffer.length() != 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper sees every result first; the switch then handles the camera request and
        // passes other codes to the superclass.
        if (mPermissionHelper != null) mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_ASK_CAMERA:
                // An empty grant array, which Android returns when the request is interrupted,
                // counts as denied and shows the denial toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getmPresenter().takePhoto();
                } else {
                    ToastUtils.showShortToast(getResources().getString(R.string.resume_take_photo_denied));
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
