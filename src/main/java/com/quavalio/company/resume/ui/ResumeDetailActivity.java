/*
 * Shows one job application's résumé to an employer and runs the actions the employer can take on
 * it. The launch bundle carries the application ID, and parseIntent reads it with a default of 0.
 * initData asks the presenter to load the detail. displayData then stores the result in
 * mDetailEntity, fills the sections and picks the bottom buttons through updateBottomOptionLayout.
 * Taps go through the single onClick dispatcher to presenter requests, route launches or dialogs
 * that are built once and reused. The public methods displayData, showDiscardDialog,
 * showSignUseOut, updateRemarkItem, showComplaintStatus and call are not called by the rest of
 * this class; they take results back into the screen. Bus events for a reject or an evaluation
 * either reload everything or only change the stored status.
 */
package com.quavalio.company.resume.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.quavalio.company.lib.api.CommonApiOldService;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.BatchPayBean;
import com.quavalio.company.lib.bean.OptionsEntity;
import com.quavalio.company.lib.bean.OrderBean;
import com.quavalio.company.lib.bean.RecruitmentProblemOption;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.bean.ResumeDetailEntity;
import com.quavalio.company.lib.cache.ACache;
import com.quavalio.company.lib.event.RejectEvent;
import com.quavalio.company.lib.event.ResumeEvaluationEvent;
import com.quavalio.company.lib.event.StartP2PSessionEvent;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.FlexibleRatingBar;
import com.quavalio.company.lib.widget.popupwindow.PhoneAndSmsPopWindow;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.model.UnPassValidateEntity;
import com.quavalio.company.resume.presenter.ResumeDetailPresenter;
import com.quavalio.company.resume.util.ResumeUtils;
import com.quavalio.company.resume.widget.ResumeDescItemView;
import com.quavalio.company.resume.widget.ResumeDetailStatusStepView;
import com.quavalio.company.resume.widget.ResumePhotoItemView;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.viewtracker.TraceTagHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
import com.obdatix.mobile.qtsui.image.QtsViewImage;
import com.quanovan.gartefen.entity.EventEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;
import app.common.image.ImageLoaderProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历详情页面
 */
@Route(name = "简历详情页", path = "/resume/center/detail")
public class ResumeDetailActivity extends BaseActivity<ResumeDetailPresenter> implements View.OnClickListener {
    /**
     * Suffix of the cache key: the full key is "mobile" plus this suffix. It holds one of the two
     * values below, and once the stored value is CHECKED, the get-phone confirm dialog is skipped
     * and the phone is fetched directly.
     */
    public static final String GET_PHONE_KEY_SUFFIX = "GetPhoneCheck";
    public static final String GET_PHONE_DIALOG_CHECKED = "CHECKED";
    public static final String GET_PHONE_DIALOG_UNCHECKED = "UNCHECKED";

    /**
     * Request code shared by the complaint-detail and complaint-commit launches. onActivityResult
     * reloads the page only when the returned intent has COMPLAINT_DETAIL_KEY set to true.
     */
    public static final int COMPLAINT_DETAIL_CODE = 201;
    public static final String COMPLAINT_DETAIL_KEY = "COMPLAINT_DETAIL";
    /**
     * 简历ID
     */
    public long partJobApplyId;
    /**
     * Last phone number handed to call(). callOk falls back to it when the entity's mobile is
     * empty or masked with '*'. The call-permission result re-enters call() with it, so it must
     * survive until the permission answer arrives.
     */
    public String tempPhoneNum = "";

    public LinearLayout llResumeDetailExpItem;
    public LinearLayout llResumeDetailInfoItem;
    public LinearLayout llResumeDetailUserInfoItem;
    public LinearLayout llResumeDetailIntroduceItem;
    public LinearLayout llResumeDetailLabelItem;
    public LinearLayout llResumeDetailPhotoItem;
    public LinearLayout llResumeDetailLabel;
    public LinearLayout llResumeDetailPhoto;
    public LinearLayout llAnswer, llIntentMatch;
    public TextView tvResumeDetailScore, tvResumeDetailDiscardTime, tvResumeDetailJobTime, tvResumeDetailDesc;
    public FlexibleRatingBar frbResumeDetailScoreBar;
    public TextView tvResumeDetailUserSchoolMajor, tvResumeDetailUserSchoolYear, tvResumeDetailUserSchoolName, tvResumeDetailUserGrade, tvContact;
    public ImageView ivUserHead;
    public TextView tvResumeDetailUserName, tvResumeDetailUserVerifyTag, tvResumeDetailUserGender, tvResumeDetailUserZhimaScore, tvDetailJobTitle;
    public LinearLayout llResumeBottomAction;
    public TextView tvResumeDetailInfo;
    public TextView tvAddInfo;
    public LinearLayout llResumeDetailRemarkItem;
    public TextView tvResumeDetailRemark;
    public TextView tvDetailDiscard;
    public TextView tvDiscard, tvPass, tvPay, tvEval, tvOnlineChat, tvGetPhone;
    public ResumeDetailStatusStepView resumeDetailStatusStepView;
    public EditText mEtRemark;
    public PhoneAndSmsPopWindow mContactWindow;
    public PopupWindow mToGetPhoneWindow;

    public Dialog mAddRemarkDialog;
    public Dialog mDiscardDialog, mGetPhoneDialog, mSignUsedOutDialog;

    /**
     * One-shot guards. Each is cleared right after its presenter request is sent, so repeated taps
     * do not resend. Nothing in this class sets them back to true, so each action goes out at most
     * once per screen instance.
     */
    public boolean mDiscardClickable = true;
    public boolean mPassClickable = true;
    /**
     * Starts as an empty entity rather than null, so click handlers that read status, IDs or flags
     * before the first load do not throw. displayData replaces it only with a non-null result.
     */
    public ResumeDetailEntity mDetailEntity = new ResumeDetailEntity();

    /**
     * Complaint ID stored by showComplaintStatus. initData resets it to -1, and in that case the
     * complaint-detail launch omits the complaintId extra entirely.
     */
    public long mComplaintId;
    public FrameLayout mStateTip;
    public TextView mCompliantStatus, mToCompliantDetail;

    /**
     * Opens this screen through its route path. The ID is put under the same key that parseIntent
     * reads, and an ID of 0 makes the screen close at once with an error toast.
     */
    public static void launch(long partJobApplyId) {
        Bundle bundle = new Bundle();
        //简历ID
        bundle.putLong("partJobApplyId", partJobApplyId);
        BaseActivity.launchActivity("/resume/center/detail", bundle);
    }

    /**
     * Builds the presenter with whatever partJobApplyId holds at that moment. initData passes the
     * ID again explicitly on every load, so the loads do not depend on the constructor argument.
     */
    @Override
    public ResumeDetailPresenter createPresenter() {
        return new ResumeDetailPresenter(partJobApplyId);
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.resume_activity_detail;
    }

    /**
     * Loads or reloads the detail. The reject-event handler also calls this with null, so it
     * resets the complaint ID and closes a get-phone or discard dialog left open from the previous
     * state. The loading indicator shows until the result arrives.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        showloading();
        mComplaintId = -1;
        getmPresenter().getDetailInfo(partJobApplyId);

        if (mGetPhoneDialog != null && mGetPhoneDialog.isShowing()) {
            mGetPhoneDialog.dismiss();
        }

        if (mDiscardDialog != null && mDiscardDialog.isShowing()) {
            mDiscardDialog.dismiss();
        }
        StatisticsUtils.simpleStatisticsAction("P0010004");
    }

    /**
     * Wires every tappable view to the single onClick dispatcher. The fields must already have
     * been found by initView, otherwise these calls would dereference null.
     */
    @Override
    public void initEvent() {
        super.initEvent();
        tvDiscard.setOnClickListener(this);
        tvOnlineChat.setOnClickListener(this);
        tvGetPhone.setOnClickListener(this);
        tvPass.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvEval.setOnClickListener(this);
        tvAddInfo.setOnClickListener(this);
        llResumeDetailInfoItem.setOnClickListener(this);
        tvDetailJobTitle.setOnClickListener(this);
        llResumeDetailExpItem.setOnClickListener(this);
        tvContact.setOnClickListener(this);
        mToCompliantDetail.setOnClickListener(this);

    }

    /**
     * Looks up every view once and keeps it in a field for the activity's life. If the layout has
     * its own toolbar, it is hidden; the title and the right-hand text come from the inherited
     * setTitle and setRightText.
     */
    @Override
    public void initView(View rootView) {
        setTitle("简历详情");
        initTrackerHelp(rootView);
        llResumeBottomAction = findViewById(R.id.ll_resume_detail_option);
        tvDiscard = findViewById(R.id.tv_discard);
        tvOnlineChat = findViewById(R.id.tv_online_chat);
        tvGetPhone = findViewById(R.id.tv_get_phone);
        tvPass = findViewById(R.id.tv_pass);
        tvPay = findViewById(R.id.tv_pay);
        tvEval = findViewById(R.id.tv_eval);
        llResumeDetailInfoItem = findViewById(R.id.ll_resume_detail_info);
        tvResumeDetailInfo = findViewById(R.id.tv_resume_detail_info);
        tvAddInfo = findViewById(R.id.tv_add_info);
        llResumeDetailUserInfoItem = findViewById(R.id.ll_resume_detail_introduce);
        llResumeDetailIntroduceItem = findViewById(R.id.ll_resume_detail_introduce_item);
        llResumeDetailLabelItem = findViewById(R.id.ll_resume_detail_label_item);
        llResumeDetailLabel = findViewById(R.id.ll_resume_detail_label);
        llResumeDetailPhotoItem = findViewById(R.id.ll_resume_detail_photo_item);
        llResumeDetailPhoto = findViewById(R.id.ll_resume_detail_photo);
        tvResumeDetailDesc = findViewById(R.id.tv_resume_detail_desc);
        llAnswer = findViewById(R.id.ll_answer);
        llIntentMatch = findViewById(R.id.ll_intent_match);
        llResumeDetailExpItem = findViewById(R.id.ll_resume_detail_exp_item);
        tvResumeDetailJobTime = findViewById(R.id.tv_resume_detail_job_time);
        tvResumeDetailScore = findViewById(R.id.tv_resume_detail_score);
        tvResumeDetailDiscardTime = findViewById(R.id.tv_resume_detail_discard_time);
        frbResumeDetailScoreBar = findViewById(R.id.frb_resume_detail_score_bar);
        tvResumeDetailUserGrade = findViewById(R.id.tv_resume_detail_user_grade);
        tvResumeDetailUserSchoolMajor = findViewById(R.id.tv_resume_detail_user_school_major);
        tvResumeDetailUserSchoolYear = findViewById(R.id.tv_resume_detail_user_school_year);
        tvResumeDetailUserSchoolName = findViewById(R.id.tv_resume_detail_user_school_name);
        ivUserHead = findViewById(R.id.lib_user_head);
        tvResumeDetailUserName = findViewById(R.id.tv_resume_detail_user_name);
        tvResumeDetailUserVerifyTag = findViewById(R.id.tv_resume_detail_user_verify_tag);
        tvResumeDetailUserGender = findViewById(R.id.tv_resume_detail_user_gender);
        tvResumeDetailUserZhimaScore = findViewById(R.id.tv_resume_detail_user_zhima_score);
        tvContact = findViewById(R.id.tv_contact_btn);
        tvDetailJobTitle = findViewById(R.id.tv_detail_job_title);
        llResumeDetailRemarkItem = findViewById(R.id.ll_resume_detail_remark);
        tvResumeDetailRemark = findViewById(R.id.tv_resume_detail_remark);
        tvDetailDiscard = findViewById(R.id.tv_detail_discard);
        resumeDetailStatusStepView = findViewById(R.id.resumeDetailStatusStepView);
        mStateTip = findViewById(R.id.fl_state_tip);
        mCompliantStatus = findViewById(R.id.tv_compliant_status);
        mToCompliantDetail = findViewById(R.id.tv_to_compliant_detail);
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void clickErrorRefresh() {

    }

    /**
     * Reloads only for a result from the complaint screens that carries the key set to true, using
     * the two-argument getDetailInfo. A cancelled or data-less result leaves the screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode ==COMPLAINT_DETAIL_CODE && data !=null && data.getBooleanExtra(COMPLAINT_DETAIL_KEY,false) ) {
            getmPresenter().getDetailInfo(partJobApplyId,true);
        }
    }

    /**
     * Central click dispatcher. Every tap is first reported to the two click trackers, then
     * matched by view ID. Most branches end with a statistics call that receives up to three
     * action codes; ResumeUtils picks among them by the current status, and an empty string means
     * that status logs nothing for this button.
     */
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        int id = v.getId();
        //不合适
        if (id == R.id.tv_discard) {
            // Status 50 sends the reject through a separate screen launched with source 2. A
            // RejectEvent with source 2 later reloads this page. Every other status sends the ID,
            // as a string, to getDiscard instead.
            if (mDetailEntity.getStatus() == 50) {
                ResumeRejectActivity.launch(2, partJobApplyId);
            } else {
                getmPresenter().getDiscard(String.valueOf(partJobApplyId));
            }
            ResumeUtils.bottomOptionStatistics(mDetailEntity.getStatus(), "C0110002", "C0110006", "");
        //在线聊天
        } else if (id == R.id.tv_online_chat) {
            // Chat opens only when isExpendGoods is true, and it also needs a non-empty user UUID
            // and a positive application ID, otherwise a toast appears. When isExpendGoods is
            // false, each tap toggles a small hint popup above the button instead.
            if (mDetailEntity.isExpendGoods()) {
                if(!TextUtils.isEmpty(mDetailEntity.getUserUuid()) && mDetailEntity.getPartJobApplyId()>0){
                    RxBus.getInstance().post(new StartP2PSessionEvent(mDetailEntity.getUserUuid(), mDetailEntity.getPartJobApplyId()));
                }else {
                    ToastUtils.showShortToastSafe("职位id为空，或者会话id为空，请联系后端");
                }
            } else {
                showGetPhoneHintWindow(v);
            }
            ResumeUtils.bottomOptionStatistics(mDetailEntity.getStatus(), "C0110001", "C0110005", "C0110009");
        //获取电话
        } else if (id == R.id.tv_get_phone) {
            // Reads the remembered checkbox state. Any value other than CHECKED, including nothing
            // stored, shows the confirm dialog, and the fetch then waits for its confirm button.
            // CHECKED skips the dialog and calls getMobile at once. isFinishing only guards the
            // dialog, not the direct fetch.
            ACache dialogACache = getViewDelegate().getACache();
            String mobileGetPhoneDialogCheck = dialogACache.getAsString("mobile" + GET_PHONE_KEY_SUFFIX);
            if (!isFinishing() && !GET_PHONE_DIALOG_CHECKED.equals(mobileGetPhoneDialogCheck)) {
                showGetPhoneDialog(dialogACache);
            }
            if (GET_PHONE_DIALOG_CHECKED.equals(mobileGetPhoneDialogCheck)) {
                getmPresenter().getMobile(partJobApplyId);
            }
            ResumeUtils.bottomOptionStatistics(mDetailEntity.getStatus(), "C0110003", "", "");
        //通过申请
        } else if (id == R.id.tv_pass) {
            // Only the first tap per screen instance sends passApply. Later taps still log the
            // statistic but send nothing.
            if (mPassClickable) {
                getmPresenter().passApply(partJobApplyId);
                mPassClickable = false;
            }
            ResumeUtils.bottomOptionStatistics(mDetailEntity.getStatus(), "C0110004", "", "");
        //点击支付薪资
        } else if (id == R.id.tv_pay) {
            paySalary();
            ResumeUtils.bottomOptionStatistics(mDetailEntity.getStatus(), "", "C0110007", "");
        //评价
        } else if (id == R.id.tv_eval) {
            // The evaluate route takes the ID as a string, unlike the long this screen's own route
            // uses.
            Bundle bundle = new Bundle();
            bundle.putString("partJobApplyId", String.valueOf(partJobApplyId));
            BaseActivity.launchActivity("/resume/evaluate", bundle);
            ResumeUtils.bottomOptionStatistics(mDetailEntity.getStatus(), "", "", "C0110008");
        } else if (id == R.id.tv_add_info) {
            // The add button and the existing remark row both open the same dialog, which prefills
            // itself from the remark row's current text.
            if (!isFinishing()) {
                showAddInfoDialog();
            }
            StatisticsUtils.simpleStatisticsAction("C0110011");
        } else if (id == R.id.ll_resume_detail_info) {
            if (!isFinishing()) {
                showAddInfoDialog();

            }
        } else if (id == R.id.tv_detail_job_title) {
            StatisticsUtils.simpleStatisticsAction("C0110010");
            Bundle bundle = new Bundle();
            // Before the first load, the job ID comes from the initial empty entity, since
            // mDetailEntity is never null.
            bundle.putLong("partJobId", mDetailEntity.getPartJobId());
            BaseActivity.launchActivity("/jobs/detail", bundle);
        } else if (id == R.id.ll_resume_detail_exp_item) {
            if (mDetailEntity != null) {
                ResumeUserExpActivity.launch(mDetailEntity.getUserId());
            }
        } else if (id == R.id.tv_contact_btn) {
            // A hidden mobile always goes through getVirtualPhone. Otherwise a non-empty mobile
            // opens the contact popup directly, and an empty one also falls back to
            // getVirtualPhone.
            if (mDetailEntity.hideMobile) {
               getmPresenter().getVirtualPhone(mDetailEntity.getPartJobApplyId());
            } else {
                if (!TextUtils.isEmpty(mDetailEntity.getMobile())) {
                    showContactDialog(v);
                } else {
                    getmPresenter().getVirtualPhone(mDetailEntity.getPartJobApplyId());
                }
            }
        } else if (id == R.id.tv_to_compliant_detail) {
            // The complaint ID is added only after showComplaintStatus has stored one. The result
            // comes back to onActivityResult under COMPLAINT_DETAIL_CODE.
            Bundle cb = new Bundle();
            if (mComplaintId != -1) {
                cb.putString("complaintId", String.valueOf(mComplaintId));
            }
            BaseActivity.launchActivity("/resume/compliant/detail", cb, this, COMPLAINT_DETAIL_CODE);
        }

    }

    /**
     * Reads the ID through BundleUtil with a default of 0. A null bundle also gives 0, and 0 shows
     * an error toast and finishes the screen. Later steps therefore can assume a non-zero ID.
     */
    @Override
    public void parseIntent() {
        super.parseIntent();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            partJobApplyId = bundle != null ? BundleUtil.parse(bundle, "partJobApplyId", 0L) : 0L;
        }

        if (partJobApplyId == 0L) {
            getViewDelegate().showShortToast("参数错误");
            finish();
        }
    }

    /**
     * Both subscriptions are added to the supplied CompositeDisposable so they are disposed
     * together with it. Each is also registered with this activity as its owner.
     */
    @Override
    public void onRegisterDisposable(CompositeDisposable mCompositeDisposable) {
        super.onRegisterDisposable(mCompositeDisposable);
        //不合适
        mCompositeDisposable.add(RxBus.getInstance().toObservable(this, RejectEvent.class).subscribe(new Consumer<RejectEvent>() {
            @Override
            public void accept(@NonNull RejectEvent event) throws Exception {
                if (event != null) {
                    // Only rejects from source 2, the launch used above for status 50, reload the
                    // whole page through initData(null).
                    if (event.getFrom() == 2) {
                        initData(null);
                    }
                }
            }
        }));
        //评价
        mCompositeDisposable.add(RxBus.getInstance().toObservable(this, ResumeEvaluationEvent.class).subscribe(new Consumer<ResumeEvaluationEvent>() {
            @Override
            public void accept(@NonNull ResumeEvaluationEvent event) throws Exception {
                if (event != null) {
                    // An evaluation only changes the stored status and the button row. The step
                    // view and the other sections keep their current state until the next full
                    // load.
                    if (mDetailEntity != null) {
                        mDetailEntity.setStatus(event.getStatus());
                        updateBottomOptionLayout(mDetailEntity);
                    }
                }
            }
        }));
    }

    @Override
    public void unRegisterReceiver() {

    }


    /**
     * Logs a contact event with action 1, keeps a non-empty phone in tempPhoneNum, then opens the
     * contact popup anchored on the contact button. An empty phone leaves the earlier tempPhoneNum
     * in place.
     */
    public void call(String phone) {
        TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1302L, 1010L), 1L, new ResourceEntity());
        if (!TextUtils.isEmpty(phone)) {
            tempPhoneNum = phone;
        }
        showContactDialog(tvContact);
    }

    /**
     * Handles the permission answer. Request code 1 retries call() with the saved number, and code
     * 2 sends the SMS. A denial or an empty grant array shows the matching toast, and any other
     * code goes to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //1：拨打电话，2：发送短信
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    call(tempPhoneNum);
                } else {
                    getViewDelegate().showShortToast(R.string.resume_call_denied);
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendSMSOk();
                } else {
                    getViewDelegate().showShortToast(R.string.resume_sms_denied);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Prefers the entity's mobile when it is non-empty and has no '*' mask, otherwise uses
     * tempPhoneNum. Example: the entity holds a masked mobile and tempPhoneNum is set, so
     * tempPhoneNum is dialled. If neither is usable, a format-error toast appears.
     */
    private void callOk() {
        if (mDetailEntity != null && !TextUtils.isEmpty(mDetailEntity.getMobile()) && !mDetailEntity.getMobile().contains("*")) {
            QUtils.callOk(this, mDetailEntity.getMobile());
        } else if (QTStringUtils.isNotNull(tempPhoneNum)) {
            QUtils.callOk(this, tempPhoneNum);
        } else {
            showShortToast("电话号码格式错误");
        }
    }

    /**
     * Logs action 2, then uses only the entity's mobile. Unlike callOk there is no tempPhoneNum
     * fallback, so an empty or masked mobile just shows the format-error toast.
     */
    private void sendSMSOk() {
        TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1302L, 1010L), 2L, new ResourceEntity());
        if (mDetailEntity != null && !TextUtils.isEmpty(mDetailEntity.getMobile()) && !mDetailEntity.getMobile().contains("*")) {
            QUtils.sendSMSOk(this, mDetailEntity.getMobile());
        } else {
            showShortToast("电话号码格式错误");
        }
    }

    /**
     * Builds a one-item list for this application, serialises it with fastjson and posts it to
     * checkOrder. onFinished dismisses the loading dialog for every outcome.
     */
    private void paySalary() {
        showloading("支付处理中…");
        //提交结算工资
        List<BatchPayBean> payBeans = new ArrayList<>();
        //结算工资
        BatchPayBean payBean = new BatchPayBean();
        payBean.setApplyId(mDetailEntity.getPartJobApplyId());
        payBean.setMoney(1.0d);
        payBeans.add(payBean);
        String jsonBeans = JSON.toJSONString(payBeans);
        RxCallback<RESTResult> checkOrderRx = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult restResult) {
                // On success, opens the continue-pay screen with the student and job fields
                // (isFirstPay 0) and closes this one. On failure, shows the server message; error
                // code 4036 with a non-empty data payload is parsed as an OrderBean, which opens
                // the order-detail screen and also closes this one. A null result shows a
                // data-error toast.
                if (restResult != null) {
                    if (restResult.isSuccess()) {
                        Bundle bundle = new Bundle();
                        //0显示非首次支付界面
                        bundle.putInt("isFirstPay", 0);
                        bundle.putString("studentLogo", mDetailEntity.getUserLogo());
                        bundle.putString("studentName", mDetailEntity.getUserName());
                        bundle.putString("partJobApplyId", String.valueOf(mDetailEntity.getPartJobApplyId()));
                        bundle.putString("jobId", String.valueOf(mDetailEntity.getPartJobId()));
                        bundle.putString("jobTitle", mDetailEntity.getPartJobTitle());
                        bundle.putString("jobDesc", mDetailEntity.getCompanyRemark());
                        BaseActivity.launchActivity("/user/pay/center/continue/pay", bundle);
                        finish();
                    } else {
                        showLongToast(restResult.getErrMsg());
                        if (restResult.getErrCode() == 4036 && restResult.getData() != null && !TextUtils.isEmpty(restResult.getData().toString())) {
                            OrderBean orderBean = RESTResult.toObject(restResult.getData().toString(), OrderBean.class);
                            if (payBeans != null) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("orderBean", orderBean);
                                BaseActivity.launchActivity("/user/pay/center/order/detail", bundle);
                                finish();
                            }
                        }

                    }
                } else {
                    showLongToast("数据异常");
                }
            }
        };

        // The two compose steps apply the shared scheduler setup and bind the request to this
        // activity's lifecycle before the callback subscribes.
        RxRetrofitClient.getInstance().getRetrofit().create(CommonApiOldService.class).checkOrder(jsonBeans)
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(checkOrderRx);
    }

    /**
     * Sets the bottom buttons from the status. Statuses not listed change nothing. The chat button
     * is hidden only for 120; every other case leaves it as it was. For 10, get-phone shows while
     * isExpendGoods is false. For 30, pass replaces get-phone once isExpendGoods is true. Example:
     * status 30 with isExpendGoods false shows discard and get-phone and hides pass, pay and
     * evaluate. Called from displayData and from the evaluation event handler.
     */
    private void updateBottomOptionLayout(ResumeDetailEntity detailEntity) {
        switch (detailEntity.getStatus()) {
            case 10:
                tvDiscard.setVisibility(View.GONE);
                tvPass.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                tvEval.setVisibility(View.GONE);
                if (detailEntity.isExpendGoods()) {
                    tvGetPhone.setVisibility(View.GONE);
                } else {
                    tvGetPhone.setVisibility(View.VISIBLE);
                }
                break;
            case 30:
                tvDiscard.setVisibility(View.VISIBLE);
                if (detailEntity.isExpendGoods()) {
                    tvGetPhone.setVisibility(View.GONE);
                    tvPass.setVisibility(View.VISIBLE);
                } else {
                    tvGetPhone.setVisibility(View.VISIBLE);
                    tvPass.setVisibility(View.GONE);
                }
                tvPay.setVisibility(View.GONE);
                tvEval.setVisibility(View.GONE);
                break;
            case 50:
                tvDiscard.setVisibility(View.VISIBLE);
                tvGetPhone.setVisibility(View.GONE);
                tvPass.setVisibility(View.GONE);
                tvPay.setVisibility(View.VISIBLE);
                tvEval.setVisibility(View.GONE);
                break;
            case 100:
                tvDiscard.setVisibility(View.GONE);
                tvGetPhone.setVisibility(View.GONE);
                tvPass.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                tvEval.setVisibility(View.VISIBLE);
                break;
            case 110:
                tvDiscard.setVisibility(View.GONE);
                tvGetPhone.setVisibility(View.GONE);
                tvPass.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                tvEval.setVisibility(View.GONE);
                break;
            case 120:
                tvDiscard.setVisibility(View.GONE);
                tvOnlineChat.setVisibility(View.GONE);
                tvGetPhone.setVisibility(View.GONE);
                tvPass.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                tvEval.setVisibility(View.GONE);
                break;
            case 130:
                tvDiscard.setVisibility(View.GONE);
                tvGetPhone.setVisibility(View.GONE);
                tvPass.setVisibility(View.GONE);
                tvPay.setVisibility(View.GONE);
                tvEval.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 显示获取联系方式确认框
     */
    private void showGetPhoneDialog(final ACache cache) {
        if (mGetPhoneDialog == null) {
            View dialogView = getLayoutInflater().inflate(R.layout.resume_dialog_get_phone, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext) * 280 / 375, ViewGroup.LayoutParams.WRAP_CONTENT);
            CheckBox rbCheck = dialogView.findViewById(R.id.rb_get_phone_check);
            TextView tvConfirm = dialogView.findViewById(R.id.resume_tv_confirm);
            TextView tvCancel = dialogView.findViewById(R.id.resume_tv_cancel);
            mGetPhoneDialog = new Dialog(mContext, R.style.resume_translucentDialog);
            mGetPhoneDialog.setContentView(dialogView, params);
            mGetPhoneDialog.setCanceledOnTouchOutside(false);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    mGetPhoneDialog.dismiss();
                }
            });

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    getmPresenter().getMobile(partJobApplyId);
                }
            });

            rbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView, isChecked);
                    ClickTracker.onCheckedChanged(this, buttonView, isChecked);
                    if (isChecked) {
                        cache.put("mobile" + GET_PHONE_KEY_SUFFIX, GET_PHONE_DIALOG_CHECKED);
                    } else {
                        cache.put("mobile" + GET_PHONE_KEY_SUFFIX, GET_PHONE_DIALOG_UNCHECKED);
                    }
                }
            });
        }

        mGetPhoneDialog.show();
    }

    /**
     * 显示获取电话提示窗口
     */
    private void showGetPhoneHintWindow(View anchorView) {
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.resume_dialog_hint_get_phone, null);
        if (mToGetPhoneWindow == null) {
            mToGetPhoneWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mToGetPhoneWindow.setOutsideTouchable(true);
            mToGetPhoneWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        int windowHeight = contentView.getMeasuredHeight();
        if (mToGetPhoneWindow.isShowing()) {
            mToGetPhoneWindow.dismiss();
        } else {
            mToGetPhoneWindow.showAsDropDown(anchorView,
                    ScreenUtils.dp2px(mContext, 6f),
                    -windowHeight - ScreenUtils.dp2px(mContext, 16f));
        }
    }

    /**
     * 显示电话、短信、在线聊天选择弹窗
     */
    private void showContactDialog(View view) {
        if (mContactWindow == null) {
            mContactWindow = new PhoneAndSmsPopWindow(mContext);
            mContactWindow.setIsVirtualPhone(mDetailEntity.hideMobile);
            mContactWindow.setClickListener(new PhoneAndSmsPopWindow.OnPhoneAndSmsClickListener() {
                @Override
                public void onPhoneClick() {
                    callOk();
                }

                @Override
                public void onSmsClick() {
                    sendSMSOk();
                }

                @Override
                public void onChatClick() {
                    if(!TextUtils.isEmpty(mDetailEntity.getUserUuid()) && mDetailEntity.getPartJobApplyId()>0){
                        RxBus.getInstance().post(new StartP2PSessionEvent(mDetailEntity.getUserUuid(), mDetailEntity.getPartJobApplyId()));
                    }else {
                        ToastUtils.showShortToastSafe("职位id为空，或者会话id为空，请联系后端");
                    }
                    TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1302L, 1010L), 3L, new ResourceEntity());
                }
            });
        }
        mContactWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 显示更新数据
     */
    public void displayData(ResumeDetailEntity detailEntity) {
        if (detailEntity != null) {
            mDetailEntity = detailEntity;
            setAnswers();
            switch (detailEntity.getStatus()) {
                case 30:
                    resumeDetailStatusStepView.setProgress(1);
                    resumeDetailStatusStepView.setVisibility(View.VISIBLE);
                    break;
                case 50:
                    resumeDetailStatusStepView.setProgress(2);
                    resumeDetailStatusStepView.setVisibility(View.VISIBLE);
                    break;
                case 100:
                    resumeDetailStatusStepView.setProgress(3);
                    resumeDetailStatusStepView.setVisibility(View.VISIBLE);
                    break;
                case 110:
                    resumeDetailStatusStepView.setProgress(3);
                    resumeDetailStatusStepView.setVisibility(View.VISIBLE);
                    llResumeBottomAction.setVisibility(View.GONE);
                    break;
                case 10:
                case 120:
                case 130:
                    if (detailEntity.getSecondStatus() == 7) {
                        tvDetailDiscard.setText("应聘者已取消报名");
                    }else {
                        tvDetailDiscard.setText("已放弃该应聘者");
                    }
                    tvDetailDiscard.setVisibility(View.VISIBLE);
                    llResumeBottomAction.setVisibility(View.GONE);
                    resumeDetailStatusStepView.setVisibility(View.GONE);
                    break;
            }

            tvDetailJobTitle.setText("报名兼职：" + detailEntity.getPartJobTitle());
            if (!TextUtils.isEmpty(detailEntity.getUserRemark())) {
                tvResumeDetailRemark.setText(detailEntity.getUserRemark());
                llResumeDetailRemarkItem.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(detailEntity.getUserLogo())) {
                ImageLoaderProvider.getLoader().displayCircleImage(ivUserHead, detailEntity.getUserLogo());
            } else {
                ImageLoaderProvider.getLoader().displayCircleResource(ivUserHead, R.mipmap.default_user_head);
            }

            tvResumeDetailUserName.setText(detailEntity.getUserName());
            tvResumeDetailUserGender.setText(ResumeUtils.convertGender(detailEntity.getUserSex()));
            if (!TextUtils.isEmpty(detailEntity.getZhimaScore())) {
                tvResumeDetailUserZhimaScore.setText("芝麻信用分：" + detailEntity.getZhimaScore() + "分");
            }


            // The contact button shows only when isExpendGoods is true. Until then the bottom
            // get-phone button is the way to reach the applicant.
            if (detailEntity.isExpendGoods()) {
                tvContact.setVisibility(View.VISIBLE);
            } else {
                tvContact.setVisibility(View.GONE);
            }


            //认证
            if (detailEntity.isAuthStatus()) {
                tvResumeDetailUserVerifyTag.setVisibility(View.VISIBLE);
            }

            tvResumeDetailUserSchoolName.setText(TextUtils.isEmpty(detailEntity.getSchoolName()) ? "未填写" : detailEntity.getSchoolName());
            tvResumeDetailUserSchoolYear.setText(TextUtils.isEmpty(detailEntity.getStartYear()) ? "未填写" : detailEntity.getStartYear());
            tvResumeDetailUserSchoolMajor.setText(TextUtils.isEmpty(detailEntity.getMajor()) ? "未填写" : detailEntity.getMajor());
            tvResumeDetailUserGrade.setText(TextUtils.isEmpty(detailEntity.getEducationType()) ? "未填写" : detailEntity.getEducationType());

            // Counts are wrapped as text, for example 3 applications give "(3)" and 2 defaults
            // give "2次". The star value feeds both the rating bar and the score text.
            tvResumeDetailJobTime.setText("(" + detailEntity.getJobApplyCount() + ")");
            tvResumeDetailDiscardTime.setText(detailEntity.getDefaultedCount() + "次");
            frbResumeDetailScoreBar.setRating(detailEntity.getEvaluationStar());
            tvResumeDetailScore.setText(detailEntity.getEvaluationStar() + "分");

            if (!TextUtils.isEmpty(detailEntity.getUserDesc())) {
                tvResumeDetailDesc.setText(detailEntity.getUserDesc());
                llResumeDetailIntroduceItem.setVisibility(View.VISIBLE);
                llResumeDetailUserInfoItem.setVisibility(View.VISIBLE);
            }
            // The tag and photo containers are cleared before they are refilled, so a reload does
            // not duplicate children. If any of the introduction, tags or photos is present, the
            // shared user-info block is shown as well.
            if (detailEntity.getUserTags() != null && detailEntity.getUserTags().size() > 0) {
                llResumeDetailLabel.removeAllViews();
                llResumeDetailLabel.addView(ResumeUtils.getChangeableView(mContext, detailEntity.getUserTags()));
                llResumeDetailLabelItem.setVisibility(View.VISIBLE);
                llResumeDetailUserInfoItem.setVisibility(View.VISIBLE);
            }

            if (detailEntity.getUserPhotos() != null && detailEntity.getUserPhotos().size() > 0) {
                llResumeDetailPhoto.removeAllViews();
                int margin = ScreenUtils.dp2px(mContext, 1);
                for (int index = 0; index < detailEntity.getUserPhotos().size(); index++) {
                    //Lambda中需捕获当前下标
                    final int photoIndex;
                    photoIndex = index;
                    // Each thumbnail opens the image viewer over the large image of every photo,
                    // starting at its own index, with saving turned off. Example: tapping the
                    // third of four thumbnails opens four images at index 2.
                    ResumePhotoItemView resumePhotoItemView = new ResumePhotoItemView(mContext, detailEntity.getUserPhotos().get(index), margin, () -> {
                        ArrayList<String> images = new ArrayList<>();
                        for (int i = 0; i < detailEntity.getUserPhotos().size(); i++) {
                            images.add(detailEntity.getUserPhotos().get(i).getImageMax());
                        }
                        QtsViewImage.Companion.with(this).isShowSave(false).images(images).index(photoIndex).show();
                    });
                    llResumeDetailPhoto.addView(resumePhotoItemView);
                }
                llResumeDetailPhotoItem.setVisibility(View.VISIBLE);
                llResumeDetailUserInfoItem.setVisibility(View.VISIBLE);
            }

            // An empty company remark shows the add button and hides the remark row. A non-empty
            // remark does the reverse, and showAddInfoDialog later reads this row's text to
            // prefill.
            if (TextUtils.isEmpty(detailEntity.getCompanyRemark())) {
                tvAddInfo.setVisibility(View.VISIBLE);
                llResumeDetailInfoItem.setVisibility(View.GONE);
            } else {
                tvAddInfo.setVisibility(View.GONE);
                tvResumeDetailInfo.setText(detailEntity.getCompanyRemark());
                llResumeDetailInfoItem.setVisibility(View.VISIBLE);
            }
            // The countdown on the step view is set only while the step view is visible,
            // isExpendGoods is false and a timer string exists. Otherwise the time is hidden.
            if (resumeDetailStatusStepView.getVisibility() == View.VISIBLE) {
                if (mDetailEntity.isExpendGoods() || TextUtils.isEmpty(mDetailEntity.getAutoMobileTimer())) {
                    resumeDetailStatusStepView.hideTime();
                } else {
                    resumeDetailStatusStepView.setTime(mDetailEntity.getAutoMobileTimer());
                }

            }
            updateBottomOptionLayout(detailEntity);
        } else {
            getViewDelegate().showShortToast("数据获取失败");
        }
        initTraceData();
    }


    /**
     * Built once. The title and tips come from the entity of the first call, and the layout's own
     * texts stay where those are empty. Confirm sends unPassApply at most once per screen instance
     * through mDiscardClickable and does not close the dialog itself; initData closes it on
     * reload.
     */
    public void showDiscardDialog(UnPassValidateEntity entity) {
        if (mDiscardDialog == null) {
            View dialogView = getLayoutInflater().inflate(R.layout.resume_dialog_discard_apply, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext) * 280 / 375, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tvTitle = dialogView.findViewById(R.id.tv_title);
            if (!TextUtils.isEmpty(entity.title)) {
                tvTitle.setText(entity.title);
            }

            TextView tvTips = dialogView.findViewById(R.id.tv_tips);
            if (!TextUtils.isEmpty(entity.tips)) {
                tvTips.setText(entity.tips);
            }

            TextView tvConfirm = dialogView.findViewById(R.id.resume_tv_confirm);
            TextView tvCancel = dialogView.findViewById(R.id.resume_tv_cancel);
            mDiscardDialog = new Dialog(mContext, R.style.resume_translucentDialog);
            mDiscardDialog.setContentView(dialogView, params);
            mDiscardDialog.setCanceledOnTouchOutside(false);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    mDiscardDialog.dismiss();
                }
            });

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    if (!mDiscardClickable) {
                        return;
                    }
                    getmPresenter().unPassApply(partJobApplyId);
                    mDiscardClickable = false;
                }
            });
        }
        mDiscardDialog.show();
    }

    /**
     * Closes the get-phone dialog first so the two do not stack. The message and button depend on
     * the cached account role: "2" gets a confirm that only dismisses, and "1" gets a buy button
     * that opens the /user/center/sign route and then dismisses. The listeners read
     * mSignUsedOutDialog when clicked, by which time it has been assigned below. The role-based
     * text is fixed on the first call.
     */
    public void showSignUseOut() {
        if (mGetPhoneDialog != null && mGetPhoneDialog.isShowing()) {
            mGetPhoneDialog.dismiss();
        }
        if (mSignUsedOutDialog == null) {
            View dialogView = getLayoutInflater().inflate(R.layout.resume_dialog_sign_use_out, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext) * 280 / 375, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tips = dialogView.findViewById(R.id.tv_dialog_message);
            TextView ok = dialogView.findViewById(R.id.tv_confirm);
            if ("2".equals(UserCacheUtils.getInstance(mContext).getAccountRoleKey())) {
                tips.setText("剩余报名单不足，无法获取电话，请联系负责人，在购买报名单后再尝试。");
                ok.setText("确定");
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        mSignUsedOutDialog.dismiss();
                    }
                });
            }
            if ("1".equals(UserCacheUtils.getInstance(mContext).getAccountRoleKey())) {
                tips.setText("剩余报名单不足，无法获取电话，请在购买报名单后再尝试。");
                ok.setText("立即购买");
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        BaseActivity.launchActivity("/user/center/sign");
                        mSignUsedOutDialog.dismiss();
                    }
                });
            }
            mSignUsedOutDialog = new Dialog(mContext, R.style.resume_translucentDialog);
            mSignUsedOutDialog.setContentView(dialogView, params);
            mSignUsedOutDialog.setCanceledOnTouchOutside(false);
        }
        mSignUsedOutDialog.show();
    }

    /**
     * 答案与意向匹配模块信息
     */
    private void setAnswers() {
        llAnswer.removeAllViews();
        if (mDetailEntity!=null&&mDetailEntity.getRecruitAssistants()!=null&&mDetailEntity.getRecruitAssistants().size()>0) {
            llIntentMatch.setVisibility(View.VISIBLE);
            for (RecruitmentProblemOption recruitInitiativeQuestionResult : mDetailEntity.getRecruitAssistants()) {
                ResumeDescItemView mResumeDetailItemView = new ResumeDescItemView(mContext);
                llAnswer.addView(mResumeDetailItemView);
                mResumeDetailItemView.setQuestion(recruitInitiativeQuestionResult.getDescription());
                StringBuilder answer = new StringBuilder();
                for (OptionsEntity optionsEntity : recruitInitiativeQuestionResult.getRecruitmentProblemOptions()) {
                    if (!QTStringUtils.isEmpty(answer.toString())) {
                        answer.append(",");
                    }
                    answer.append(optionsEntity.getOptionTitle());
                }
                mResumeDetailItemView.setAnswer(answer.toString());
            }
        } else {
            llIntentMatch.setVisibility(View.GONE);
        }
    }

    /**
     * 添加或修改企业备注
     */
    private void showAddInfoDialog() {
        if (mAddRemarkDialog == null) {
            View dialogView = getLayoutInflater().inflate(R.layout.resume_dialog_add_remark, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext) * 280 / 375, ViewGroup.LayoutParams.WRAP_CONTENT);
            mEtRemark = dialogView.findViewById(R.id.ed_add_remark);
            TextView tvConfirm = dialogView.findViewById(R.id.resume_tv_confirm);
            TextView tvCancel = dialogView.findViewById(R.id.resume_tv_cancel);
            mAddRemarkDialog = new Dialog(mContext, R.style.resume_translucentDialog);
            mAddRemarkDialog.setContentView(dialogView, params);
            mAddRemarkDialog.setCanceledOnTouchOutside(false);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    mAddRemarkDialog.dismiss();
                }
            });

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    String remark = mEtRemark.getText().toString();
                    if (TextUtils.isEmpty(remark)) {
                        getViewDelegate().showShortToast("请填写备注");
                    } else {
                        getmPresenter().addRemark(partJobApplyId, remark);
                    }
                }
            });
        }
        String remarkText = tvResumeDetailInfo.getText().toString();
        if (!TextUtils.isEmpty(remarkText)) {
            mEtRemark.setText(remarkText);
            mEtRemark.setSelection(remarkText.length()); //将光标移至文字末尾
        }
        mAddRemarkDialog.show();
    }

    /**
     * Shows the saved remark the same way displayData does for a non-empty remark, then closes the
     * remark dialog if it is open.
     */
    public void updateRemarkItem(String remarkText) {
        tvAddInfo.setVisibility(View.GONE);
        tvResumeDetailInfo.setText(remarkText);
        llResumeDetailInfoItem.setVisibility(View.VISIBLE);

        if (mAddRemarkDialog != null && mAddRemarkDialog.isShowing()) {
            mAddRemarkDialog.dismiss();
        }
    }

    /**
     * Single-method interface with no arguments, so a no-argument lambda can implement it.
     */
    public interface OnResumePhotoClickListener {
        void onClick();
    }

    /**
     * 有投诉状态时显示状态提示；没有时显示右侧投诉入口
     */
    public void showComplaintStatus(long complaintId, @Nullable String status) {
        mComplaintId = complaintId;
        if (TextUtils.isEmpty(status)) {
            mStateTip.setVisibility(View.GONE);
            setRightText("投诉", R.color.resume_status_link, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    StatisticsUtils.simpleStatisticsAction("P0390001");
                    Bundle b = new Bundle();
                    if (mDetailEntity != null) {
                        b.putLong("partJobId", mDetailEntity.getPartJobId());
                        b.putLong("userId", mDetailEntity.getUserId());
                    }
                    BaseActivity.launchActivity("/resume/compliant/commit", b, ResumeDetailActivity.this, COMPLAINT_DETAIL_CODE);
                }
            });
        } else {
            mStateTip.setVisibility(View.VISIBLE);
            setRightText("", null);
            mCompliantStatus.setText(status);
        }
    }


    /**
     * Resumes the inherited exposure tracker when it has been set up.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (trackerHelper != null) {
            trackerHelper.resume();
        }
    }


    /**
     * Reports the page data, then tags each tracked view with page 1302 and its own event ID. The
     * six bottom buttons share event 1015 and differ only by position, 1 to 6. The experience row
     * is the only one passing true as the last argument. Runs after every displayData, including a
     * failed load.
     */
    private void initTraceData() {
        trackerHelper.pepareDataAndReport();
        TraceTagHelper.INSTANCE.makeTag(tvUniversalRight, "tvUniversalRight", makeEventEntity(1302L, 1011L, 1), false);
        TraceTagHelper.INSTANCE.makeTag(tvDetailJobTitle, "tvDetailJobTitle", makeEventEntity(1302L, 1012L, 1), false);
        TraceTagHelper.INSTANCE.makeTag(tvContact, "tvContact", makeEventEntity(1302L, 1001L, 1), false);
        TraceTagHelper.INSTANCE.makeTag(llResumeDetailExpItem, "llResumeDetailExpItem", makeEventEntity(1302L, 1013L, 1), true);
        TraceTagHelper.INSTANCE.makeTag(tvAddInfo, "tvAddInfo", makeEventEntity(1302L, 1014L, 1), false);
        TraceTagHelper.INSTANCE.makeTag(tvPass, "tvPass", makeEventEntity(1302L, 1015L, 1), false);
        TraceTagHelper.INSTANCE.makeTag(tvDiscard, "tvDiscard", makeEventEntity(1302L, 1015L, 2), false);
        TraceTagHelper.INSTANCE.makeTag(tvPay, "tvPay", makeEventEntity(1302L, 1015L, 3), false);
        TraceTagHelper.INSTANCE.makeTag(tvGetPhone, "tvGetPhone", makeEventEntity(1302L, 1015L, 4), false);
        TraceTagHelper.INSTANCE.makeTag(tvEval, "tvEval", makeEventEntity(1302L, 1015L, 5), false);
        TraceTagHelper.INSTANCE.makeTag(tvOnlineChat, "tvOnlineChat", makeEventEntity(1302L, 1015L, 6), false);
    }

    /**
     * Takes the entity from the compat helper and stamps it with business type 24 and this
     * application's ID. Every tag made in initTraceData therefore carries the current application
     * ID.
     */
    private EventEntity makeEventEntity(Long pageId, Long eventId, int position){
        EventEntity entity = EventEntityCompat.INSTANCE.getEventEntity(pageId, eventId, position);
        entity.businessType = 24;
        entity.businessId = partJobApplyId;
        return entity;
    }

}
