/*
 * Shows one part-time job's details to its employer. The job is loaded by id through the
 * presenter. The activity fills a header, the salary, the progress counters and an action bar that
 * depends on the job's status, and it can expand a second section of details when asked. Clicks
 * either call presenter actions (pause, restart, finish, delete, modify, republish) or open other
 * screens by route path. The presenter's results come back through the view callbacks here, which
 * adjust the buttons and post a PublishJobFinishRefreshEvent on RxBus. The activity listens for
 * that event and three others, and each one refetches the same job. mJobDetailEntity stays null
 * until showJobDetail runs.
 */
package com.quavalio.company.jobs.manager.detail;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.JobsConstant;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.dialog.JobsDetailPopupWindow;
import com.quavalio.company.jobs.dialog.PauseRecruitmentDialog;
import com.quavalio.company.jobs.dialog.PublishDialogUtils;
import com.quavalio.company.jobs.event.ValueServiceOpenSuccessEvent;
import com.quavalio.company.jobs.manager.adapter.JobPhotoAdapter;
import com.quavalio.company.jobs.manager.model.ArsPauseOrEndDescEntity;
import com.quavalio.company.jobs.manager.model.JobEndDialogEntity;
import com.quavalio.company.jobs.manager.popupwindow.InputEmailPopupWindow;
import com.quavalio.company.jobs.publish.model.CheckMemberRightResult;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.bean.QueuingJobInfoBean;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.event.JobResumePrecessedEvent;
import com.quavalio.company.lib.event.PublishJobFinishRefreshEvent;
import com.quavalio.company.lib.event.ZhiMaCreditSuccessEvent;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ShareUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.GuideView;
import com.quavalio.company.lib.widget.OnRecyclerViewItemClickListener;
import com.quavalio.company.lib.widget.dialog.ExpandEmployAccountDialog;
import com.quavalio.company.lib.widget.dialog.QtsAlertDialog;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;
import com.quavalio.company.lib.widget.permissionHelper.PermissionHelper;
import com.quavalio.company.lib.widget.permissionHelper.PermissionListener;
import com.quavalio.company.lib.widget.permissionHelper.PermissionToast;
import com.quavalio.company.lib.widget.popupwindow.SharePopupWindow;
import com.obdatix.common.dataengine.bean.BaseTraceJumpEntity;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
import com.quanovan.gartefen.entity.EventEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Routed by the path above, so other screens open it by path and pass the job id as the
 * "partJobId" extra. It is also the view for JobDetailPresenter, the email-input listener, the
 * share callback target and the share-popup listener.
 */
@Route(path = "/jobs/detail")
public class JobDetailActivity extends BaseActivity<JobDetailPresenter> implements JobDetailView,
        InputEmailPopupWindow.OnClickSureListener, UMShareListener, SharePopupWindow.ShareClickListener {

    /**
     * Views of the always-present layout, bound once in initView. tvTime and tvLocation are
     * declared further down because they belong to the expandable section.
     */
    public TextView tvTitle, tvFinish, tvStart, tvPause, tvRePublish, tvFailedReason, tvOutResume,
            tvJobTitle, tvJobStatus, tvJobDesc, tvDeadline, tvJobSalaryNum, tvSalaryUnit, tvCompleteNum,
            tvToSettleNum, tvToAcceptNum, tvProgressNum, tvNeedCharge, tvNeedAuth, tvPaySalary,
            tvMsgGroup, tvShortMsg, tvUndoModify, tvPriorDeadLine, tvSpeedRecruit;

    /**
     * Hiring progress bar: initJobDetail sets its maximum to the job's head count and its progress
     * to the admitted count.
     */
    public ProgressBar pb;
    public ImageView ivBack, ivShare, ivDetailShow, ivMore;
    /**
     * Stub for the second detail section. Setting a ViewStub visible inflates its layout, and only
     * after that can the views that fill it be found.
     */
    public ViewStub layJobDetail;
    public LinearLayout layJobDetailFinish, layJobDetailToSettle, layJobDetailToAccept, layOther;

    public ScrollView svRoot;
    public FrameLayout layRoot;
    public View vSpace;

    /**
     * Popups are built once and reused. The detail popup is built in initData and read by
     * initJobDetail to toggle its delete entry, and the share popup is built in initView.
     */
    public InputEmailPopupWindow mInputEmailPopupWindow;
    public SharePopupWindow mSharePopupWindow;
    public JobsDetailPopupWindow mDetailPopupWindow;

    /**
     * Entry to the flow-point detail screen. initJobDetail shows it only for verified jobs in
     * status 6 or 7, and initTraceData attaches exposure tracking to it.
     */
    public FrameLayout mFlPointDetail;

    // 职位编号
    public long partJobId = -1;
    //职位详情
    public JobsDetailEntity mJobDetailEntity;
    // 暂停状态
    public String pauseArsServer = "1";
    // 结束状态
    public String endArsServer = "2";

    //职位删除，修改，进度数据，操作栏
    public LinearLayout llDelete, llModify, llJobProgressData, llAction;

    //扩大招聘弹窗
    public ExpandEmployAccountDialog mExpandAccountDialog;

    //状态文字默认颜色
    private ColorStateList mDefaultStatusColors;

    /*引导功能*/
    public GuideView gvShortMsg, gvProgressData, gvAction;

    //分享申请权限
    public PermissionHelper mPermissionHelper;

    /**
     * Permission checked only before sharing to QQ, in clickQQ.
     */
    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Fills the always-visible part of the page from mJobDetailEntity, so it needs the entity set
     * and the views bound. It first hides every action view and restores the default status
     * colour, then lets the switch on getHint2 turn on only what fits the current status. Because
     * of that reset, running it again after a refresh leaves no buttons behind from the previous
     * status.
     */
    private void initJobDetail() {
        // The point-detail entry needs both conditions: verified equal to 2, and a status of 6 or
        // 7, which the switch below labels as paused and recruiting.
        if (mJobDetailEntity.getVerified() == 2 && (
                mJobDetailEntity.getHint2() == 6 ||
                        mJobDetailEntity.getHint2() == 7)) {
            mFlPointDetail.setVisibility(View.VISIBLE);
        } else {
            mFlPointDetail.setVisibility(View.GONE);
        }
        tvJobTitle.setText(mJobDetailEntity.getTitle());
        // Builds one summary line of classification name, head count and clearing form. With a
        // head count of 5 it reads "<name> | 5人 | <form>".
        tvJobDesc.setText(mJobDetailEntity.getClassification().getName()
                + " | " + mJobDetailEntity.getJobCount()
                + "人 | " + mJobDetailEntity.getClearingForm().getValue());
        // A cycle-type key of "1" means short-term and any other key means long-term. Only the
        // text chosen here lasts, because the status switch below decides the label's final
        // visibility.
        if (mJobDetailEntity.getCycleType() != null) {
            tvDeadline.setVisibility(View.VISIBLE);
            if ("1".equals(mJobDetailEntity.getCycleType().getKey())) {
                tvDeadline.setText("短期兼职");
            } else {
                tvDeadline.setText("长期兼职");
            }
        } else {
            tvDeadline.setVisibility(View.GONE);
        }
        // tvTime and tvLocation stay null until the user expands the second section, so on a
        // reload they are refreshed only if that section has already been opened.
        if (tvTime != null) {
            tvTime.setText(mJobDetailEntity.getJobDate() + "\n" + mJobDetailEntity.getJobTime());
        }
        if (tvLocation != null) {
            tvLocation.setText(mJobDetailEntity.getAddressDetail());
        }

        //薪酬(现金，青豆)
        if (mJobDetailEntity.getSalaryType() == 1) {
            // Cash salary shows a range when the minimum is present and parses above zero,
            // otherwise a single value. A minimum of "80" and a salary of "120" give "80-120",
            // followed by "元/" and the time unit.
            if (QTStringUtils.isNotNull(mJobDetailEntity.getMinSalaryUnit()) && Double.parseDouble(mJobDetailEntity.getMinSalaryUnit()) > 0) {
                tvJobSalaryNum.setText(mJobDetailEntity.getMinSalaryUnit() + "-" + mJobDetailEntity.getSalaryUnit());
            } else {
                tvJobSalaryNum.setText(mJobDetailEntity.getSalaryUnit());
            }
            tvSalaryUnit.setText("元/" + mJobDetailEntity.getSalaryTimeUnit().getValue());
        } else if (mJobDetailEntity.getSalaryType() == 2) {
            // Salary type 2 shows the green-bean amount instead of cash. Any other salary type
            // leaves both salary labels as they were.
            tvJobSalaryNum.setText(String.valueOf(mJobDetailEntity.getGreenBeans()));
            tvSalaryUnit.setText("青豆");
        }

        // The counters are converted to text by string concatenation, so 0 shows as "0".
        tvCompleteNum.setText(mJobDetailEntity.getWorkedCount() + "");
        tvToSettleNum.setText(mJobDetailEntity.getToSettlementCount() + "");
        tvToAcceptNum.setText(mJobDetailEntity.getToAcceptCount() + "");
        // Admitted count over head count. With 3 admitted out of 10 the label reads "3/10", and
        // the bar gets a maximum of 10 and a progress of 3.
        tvProgressNum.setText(mJobDetailEntity.getAdmitCount() + "/" + mJobDetailEntity.getJobCount());
        pb.setMax(mJobDetailEntity.getJobCount());
        pb.setProgress(mJobDetailEntity.getAdmitCount());
        // The priority-display line appears only when an end time is present.
        if (QUtils.checkEmpty(mJobDetailEntity.getPrioritiseEndTime())) {
            tvPriorDeadLine.setVisibility(View.GONE);
        } else {
            tvPriorDeadLine.setText("优先展示：" + mJobDetailEntity.getPrioritiseEndTime());
            tvPriorDeadLine.setVisibility(View.VISIBLE);
        }
        // The popup's delete entry is enabled only for status 3 (ended) and status 2 (rejected).
        // The same test decides whether ivMore is visible at the end of this method.
        if (mJobDetailEntity.getHint2() == 3 ||
                mJobDetailEntity.getHint2() == 2) {
            mDetailPopupWindow.setDeleteVisibility(true);
        } else {
            mDetailPopupWindow.setDeleteVisibility(false);
        }
        //操作
        llModify.setVisibility(View.GONE);
        // Reset block: every status-specific control starts hidden so that the switch alone
        // decides what shows.
        llDelete.setVisibility(View.GONE);
        tvStart.setVisibility(View.GONE);
        tvPause.setVisibility(View.GONE);
        tvRePublish.setVisibility(View.GONE);
        tvFinish.setVisibility(View.GONE);
        tvUndoModify.setVisibility(View.GONE);
        tvFailedReason.setVisibility(View.GONE);
        tvUndoModify.setVisibility(View.GONE);
        tvNeedCharge.setVisibility(View.GONE);
        tvNeedAuth.setVisibility(View.GONE);
        // Restores the colour captured in initView, because only status 7 recolours the status
        // text to green.
        tvJobStatus.setTextColor(mDefaultStatusColors);
        // Speed recruiting is disabled here and enabled again only for status 7.
        tvSpeedRecruit.setEnabled(false);
        //默认隐藏
        tvDeadline.setVisibility(View.GONE);
        // The action bar is visible by default. Only status 5 hides it, and the third guide step
        // checks this before it shows.
        llAction.setVisibility(View.VISIBLE);
        // Each status code sets its own label and buttons. An unknown code is treated like
        // recruiting, with pause and finish shown, but without modify, without speed recruiting
        // and without the green colour.
        switch (mJobDetailEntity.getHint2()) {
            case 5://审核中
                tvJobStatus.setText("审核中");
                tvFinish.setVisibility(View.VISIBLE);
                tvPause.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams) tvPause.getLayoutParams()).rightMargin = 1;
                tvDeadline.setVisibility(View.VISIBLE);
                // While the job is in review the whole action bar is hidden, even though pause and
                // finish were just made visible inside it.
                if (llAction != null && llAction.getVisibility() == View.VISIBLE) {
                    llAction.setVisibility(View.GONE);
                }
                break;
            // A rejected job offers delete and a rejection-reason entry, which opens the reason
            // dialog in onClick.
            case 2://审核驳回
                tvJobStatus.setText("审核驳回");
                llDelete.setVisibility(View.VISIBLE);
                tvFailedReason.setVisibility(View.VISIBLE);
                tvDeadline.setVisibility(View.VISIBLE);
                break;
            // Recruiting is the only status that offers modify and enables speed recruiting.
            case 7://招聘中
                tvJobStatus.setText("招聘中");
                tvJobStatus.setTextColor(getResources().getColor(R.color.greenStandard));
                tvFinish.setVisibility(View.VISIBLE);
                llModify.setVisibility(View.VISIBLE);
                tvPause.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams) tvPause.getLayoutParams()).rightMargin = 1;
                tvSpeedRecruit.setEnabled(true);
                tvDeadline.setVisibility(View.VISIBLE);
                break;
            // A paused job offers restart in place of pause.
            case 6://暂停中
                tvJobStatus.setText("暂停中");
                tvFinish.setVisibility(View.VISIBLE);
                tvStart.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams) tvStart.getLayoutParams()).rightMargin = 1;
                tvDeadline.setVisibility(View.VISIBLE);
                break;
            // An ended job offers delete and republish, and leaves the deadline label hidden.
            case 3://已结束
                tvJobStatus.setText("已结束");
                llDelete.setVisibility(View.VISIBLE);
                tvRePublish.setVisibility(View.VISIBLE);
                break;
            // Status 4 shows only the recharge prompt, which opens the sign route.
            case 4://报名单不足
                tvJobStatus.setText("报名单不足");
                tvNeedCharge.setVisibility(View.VISIBLE);
                break;
            // Status 1 shows only the real-name verification prompt.
            case 1://待实名认证
                tvJobStatus.setText("待实名认证");
                tvNeedAuth.setVisibility(View.VISIBLE);
                break;
            default:
                tvJobStatus.setText("招聘中");
                tvPause.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams) tvPause.getLayoutParams()).rightMargin = 1;
                tvFinish.setVisibility(View.VISIBLE);
                tvDeadline.setVisibility(View.VISIBLE);
                break;
        }
        //更多内容
        if (mJobDetailEntity.getHint2() == 3 ||
                mJobDetailEntity.getHint2() == 2) {
            // The "more" button shows only for statuses 2 and 3, the same ones that enable the
            // popup's delete entry.
            ivMore.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.GONE);
        }

    }

    /**
     * Reports an exposure event for this page and attaches the same event entity to mFlPointDetail
     * for the analytics SDK. It runs on every showJobDetail, so each reload reports again.
     */
    private void initTraceData(){
        trackerHelper.pepareDataAndReport();
        EventEntity eventEntity;
        eventEntity = makeEventEntity(1012L,
                1006L,
                1);
        TraceDataUtil.traceExposureEvent(eventEntity);
        SensorsDataAPI.getInstance().setViewTraceEntity(mFlPointDetail, eventEntity);
    }

    /**
     * Tags every event with business type 1 and the current partJobId, so it must run after
     * partJobId has been read from the intent.
     */
    private EventEntity makeEventEntity(Long posId, Long eventId, int type) {
        EventEntity eventEntity = EventEntityCompat.getEventEntity(posId, eventId, type);
        eventEntity.businessType = 1;
        eventEntity.businessId = partJobId;
        return eventEntity;
    }

    /**
     * 显示引导页面
     */
    private void showGuidView() {
        /*第一个指引*/
        View guidView = getLayoutInflater().inflate(R.layout.jobs_guide_detai_short_msg, null);
        // Chains three guides. Tapping the first hides it and shows the second. Tapping the second
        // shows the third only when the action bar is visible, otherwise it just hides. Each guide
        // is built with showOnce. Highlight radii come from the target view's current width or
        // height at the moment the detail arrives.
        gvShortMsg = GuideView.Builder
                .newInstance(this)
                .showOnce()
                .showDotLine(true)
                .setTargetView(tvShortMsg)
                .setCustomGuideView(guidView)
                .setHeightLightRadius(tvShortMsg.getWidth() / 2)
                .setDirction(GuideView.Direction.BOTTOM)
                .setShape(GuideView.LightShape.CIRCULAR)
                .setBgColor(getResources().getColor(R.color.guid_view_bg))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        gvShortMsg.hide();
                        gvProgressData.show();
                    }
                }).build();
        /*第二个指引*/
        View guidView2 = getLayoutInflater().inflate(R.layout.jobs_guide_detai_progress_data, null);
        // Second guide: it highlights the progress-data block, and its tap handler decides whether
        // the third guide runs at all.
        gvProgressData = GuideView.Builder
                .newInstance(this)
                .showOnce()
                .showDotLine(true)
                .setTargetView(llJobProgressData)
                .setCustomGuideView(guidView2)
                .setHeightLightRadius(llJobProgressData.getHeight() / 2)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.LightShape.RECTANGULAR)
                .setBgColor(getResources().getColor(R.color.guid_view_bg))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        if (llAction.getVisibility() == View.VISIBLE) {
                            gvProgressData.hide();
                            gvAction.show();
                        } else {
                            gvProgressData.hide();
                        }
                    }
                }).build();
        View guidView3 = getLayoutInflater().inflate(R.layout.jobs_guide_detai_action, null);
        // Third guide: it highlights the action bar, and only the second guide's tap handler shows
        // it.
        gvAction = GuideView.Builder
                .newInstance(this)
                .showOnce()
                .showDotLine(true)
                .setTargetView(llAction)
                .setCustomGuideView(guidView3)
                .setHeightLightRadius(llAction.getHeight())
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.LightShape.RECTANGULAR)
                .setBgColor(getResources().getColor(R.color.guid_view_bg))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        gvAction.hide();
                    }
                }).build();
        //开始显示
        gvShortMsg.show();
    }


    @Override
    public int getLayoutId() {
        return R.layout.jobs_activity_job_detail;
    }

    @Override
    public JobDetailPresenter createPresenter() {
        return new JobDetailPresenter();
    }

    /**
     * Returning true opts this screen into the base class's event-bus registration.
     */
    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void clickErrorRefresh() {

    }

    /**
     * Reads the job id from the extras, using 0 when the key is absent. Without any extras the
     * field keeps its initial -1. It then requests the detail and builds the email and detail
     * popups. The popup's delete item only performs a click on llDelete, so deleting from there
     * goes through the same onClick branch and null check.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            partJobId = BundleUtil.parse(bundle, "partJobId", 0L);
        }
        getmPresenter().getJobDetail(partJobId);
        mInputEmailPopupWindow = new InputEmailPopupWindow(this);
        mInputEmailPopupWindow.setListener(this);
        mDetailPopupWindow = new JobsDetailPopupWindow(this, new JobsDetailPopupWindow.onItemClick() {
            @Override
            public void onDeleteClick() {
                llDelete.performClick();
            }
        });
    }

    /**
     * Binds all views and routes every click to this activity's onClick. It also sizes the five
     * bottom function buttons to two ninths of the screen width minus 16dp each. On a 1080px
     * screen at 3x density, 16dp is 48px, so (1080-48)/9 = 114 in integer division and each button
     * is 228px wide.
     */
    @Override
    public void initView(View contentView) {
        initTrackerHelp(contentView);
        tvTitle = findViewById(R.id.tv_base_title);
        ivBack = findViewById(R.id.iv_base_title_back);
        ivShare = findViewById(R.id.iv_base_title_right);
        ivMore = findViewById(R.id.iv_base_title_more);
        // Shown at first. initJobDetail later hides it unless the status is 2 or 3.
        ivMore.setVisibility(View.VISIBLE);
        ivDetailShow = findViewById(R.id.iv_job_detail_show);
        layJobDetail = findViewById(R.id.lay_job_detail_second);
        layJobDetailFinish = findViewById(R.id.lay_job_detail_finish);
        layJobDetailToSettle = findViewById(R.id.lay_job_detail_to_settle);
        layJobDetailToAccept = findViewById(R.id.lay_job_detail_to_accept);
        svRoot = findViewById(R.id.sv_job_detail_root);
        layRoot = findViewById(R.id.lay_job_detail_root);
        mFlPointDetail = findViewById(R.id.fl_point_detail);

        tvJobTitle = findViewById(R.id.tv_job_detail_title);
        tvJobStatus = findViewById(R.id.tv_job_status);
        // The default colours must be captured before initJobDetail can turn the status text
        // green, because the reset in that method relies on them.
        mDefaultStatusColors = tvJobStatus.getTextColors();
        tvJobDesc = findViewById(R.id.tv_job_detail_desc);
        tvDeadline = findViewById(R.id.tv_job_detail_deadline);
        tvJobSalaryNum = findViewById(R.id.tv_job_detail_salary_num);
        tvSalaryUnit = findViewById(R.id.tv_job_detail_salary_unit);
        tvCompleteNum = findViewById(R.id.tv_job_detail_complete_num);
        tvToSettleNum = findViewById(R.id.tv_job_detail_to_settlement_num);
        tvToAcceptNum = findViewById(R.id.tv_job_detail_to_accept_num);
        pb = findViewById(R.id.pb_job_detail);
        tvProgressNum = findViewById(R.id.tv_job_detail_progress_num);

        llDelete = findViewById(R.id.ll_delete);
        llDelete.setOnClickListener(this);
        llModify = findViewById(R.id.ll_modify);
        llModify.setOnClickListener(this);
        tvRePublish = findViewById(R.id.tv_job_detail_restart);
        tvRePublish.setOnClickListener(this);
        tvFinish = findViewById(R.id.tv_job_detail_finish);
        tvFinish.setOnClickListener(this);
        tvStart = findViewById(R.id.tv_job_detail_start);
        tvStart.setOnClickListener(this);
        tvPause = findViewById(R.id.tv_job_detail_pause);
        tvPause.setOnClickListener(this);
        tvFailedReason = findViewById(R.id.tv_job_detail_failed_reason);
        tvFailedReason.setOnClickListener(this);
        tvUndoModify = findViewById(R.id.tv_undo_modify);
        tvUndoModify.setOnClickListener(this);
        tvNeedAuth = findViewById(R.id.tv_need_auth);
        tvNeedAuth.setOnClickListener(this);
        tvNeedCharge = findViewById(R.id.tv_need_charge);
        tvNeedCharge.setOnClickListener(this);
        tvPaySalary = findViewById(R.id.tv_job_more_pay_salary);
        tvMsgGroup = findViewById(R.id.tv_job_more_msg_group);
        tvShortMsg = findViewById(R.id.tv_job_more_short_msg_group);
        tvOutResume = findViewById(R.id.tv_job_more_out);
        vSpace = findViewById(R.id.v_space);
        llJobProgressData = findViewById(R.id.ll_job_progress_data);
        llAction = findViewById(R.id.ll_action);
        tvPriorDeadLine = findViewById(R.id.tv_job_detail_prior_deadline);
        //加急招聘
        tvSpeedRecruit = findViewById(R.id.tv_job_speed_recruit);

        tvTitle.setText("职位详情");

        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivDetailShow.setOnClickListener(this);
        layJobDetailFinish.setOnClickListener(this);
        layJobDetailToSettle.setOnClickListener(this);
        layJobDetailToAccept.setOnClickListener(this);

        tvPaySalary.setOnClickListener(this);
        tvMsgGroup.setOnClickListener(this);
        tvShortMsg.setOnClickListener(this);
        tvOutResume.setOnClickListener(this);
        mFlPointDetail.setOnClickListener(this);

        tvSpeedRecruit.setOnClickListener(this);
        mSharePopupWindow = new SharePopupWindow(this);
        mSharePopupWindow.setShareClickListener(this);

        // Records a page-level statistics event each time the views are set up.
        StatisticsUtils.simpleStatisticsAction("P0020004");

        int itemWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext, 16)) / 9;

        // All five buttons receive the same LayoutParams object, so any later change to it resizes
        // every one of them together.
        LinearLayout.LayoutParams layParam = (LinearLayout.LayoutParams) tvMsgGroup.getLayoutParams();
        layParam.width = 2 * itemWidth;

        tvSpeedRecruit.setLayoutParams(layParam);
        tvPaySalary.setLayoutParams(layParam);
        tvMsgGroup.setLayoutParams(layParam);
        tvShortMsg.setLayoutParams(layParam);
        tvOutResume.setLayoutParams(layParam);
    }

    /**
     * When this activity is reused with a new intent, it re-reads the job id and reloads. If the
     * new intent has no extras, the previous id is fetched again.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            partJobId = BundleUtil.parse(bundle, "partJobId", 0L);
        }
        getmPresenter().getJobDetail(partJobId);
    }

    /**
     * The tracker helper is created in initTrackerHelp from initView, so it is resumed only if it
     * exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(trackerHelper != null) {
            trackerHelper.resume();
        }
    }

    /**
     * Forwards every activity result to the share library so that share flows started from this
     * page can deliver their callbacks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Views of the expandable second section. They are looked up only when ivDetailShow is clicked
     * and stay null before that.
     */
    public TextView tvTime, tvLocation, tvContent, tvBonus, tvWelfare,
            tvPhotoTitle, tvOtherTitle, tvHeight, tvSex, tvHealth, tvJobDetailNeedLiveExp, tvJobDetailNeedPicture, tvJobDetailAge,
            tvInterViewTime, tvInterViewLocation;
    public RecyclerView mRvPhoto;
    public JobPhotoAdapter mPhotoAdapter;
    public ArrayList<PhotoEntity> mPhotos;

    /**
     * Dispatches by comparing the clicked view's identity with each bound field. The base handler
     * runs first, after the click tracker.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        super.onClick(v);
        if (v == ivBack) {
            finish();
        } else if (v == ivShare) {
            // Needs mJobDetailEntity to have loaded, because its id is read here for tracking.
            if (mJobDetailEntity == null) {
                return;
            }
            // The tracking entity carries only the job id, taken from the loaded detail.
            BaseTraceJumpEntity jumpEntity = new ResourceEntity();
            jumpEntity.partJobId = mJobDetailEntity.getPartJobId();
            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1012L,
                    1005L), 1L, jumpEntity);
            mSharePopupWindow.showAtLocation(layRoot, Gravity.BOTTOM, 0, 0);
        } else if (v == ivMore) {
            // Drops the popup below the "more" button, shifted 20 pixels to the left.
            mDetailPopupWindow.showAsDropDown(ivMore, -20, 0);
        } else if (v == ivDetailShow) {
            // Expanding happens once: the button hides itself and the stub is inflated.
            StatisticsUtils.simpleStatisticsAction("C0210002");
            ivDetailShow.setVisibility(View.GONE);
            // Making the stub visible inflates it, which is why the lookups below come after this
            // line and not in initView.
            layJobDetail.setVisibility(View.VISIBLE);
            tvTime = findViewById(R.id.tv_job_detail_time);
            tvLocation = findViewById(R.id.tv_job_detail_location);
            tvContent = findViewById(R.id.tv_job_detail_content);
            tvBonus = findViewById(R.id.tv_job_detail_bonus);
            tvWelfare = findViewById(R.id.tv_job_detail_welfare);
            mRvPhoto = findViewById(R.id.rv_job_detail_photo);
            tvPhotoTitle = findViewById(R.id.tv_job_detail_photo_title);
            tvOtherTitle = findViewById(R.id.tv_job_detail_other_title);
            layOther = findViewById(R.id.lay_job_detail_other_require);
            tvHeight = findViewById(R.id.tv_job_detail_other_height);
            tvHealth = findViewById(R.id.tv_job_detail_other_health);
            tvJobDetailNeedLiveExp = findViewById(R.id.tvJobDetailNeedLiveExp);
            tvJobDetailNeedPicture = findViewById(R.id.tvJobDetailNeedPicture);
            tvJobDetailAge = findViewById(R.id.tvJobDetailAge);
            tvSex = findViewById(R.id.tv_job_detail_other_sex);
            tvInterViewTime = findViewById(R.id.tv_job_detail_other_interview_time);
            tvInterViewLocation = findViewById(R.id.tv_job_detail_other_interview_location);
            // The views are bound even if the detail has not arrived yet, so a later initJobDetail
            // can still fill time and location.
            if (mJobDetailEntity == null) {
                return;
            }
            //工作时间和地点
            tvTime.setText(mJobDetailEntity.getJobDate() + "\n" + mJobDetailEntity.getJobTime());
            tvLocation.setText(mJobDetailEntity.getAddressDetail());
            //奖金福利
            if (QUtils.checkEmpty(mJobDetailEntity.getBonus()) && QUtils.checkEmpty(mJobDetailEntity.getWelfare())) {
                // The bonus/welfare title is hidden only when both bonus and welfare are empty.
                tvOtherTitle.setVisibility(View.GONE);
            } else {
                tvOtherTitle.setVisibility(View.VISIBLE);
            }
            // The bonus text defaults to the custom format. Bonus type 1 switches to the percent
            // format and bonus type 2 to the count format, each with the same bonus value.
            if (!QUtils.checkEmpty(mJobDetailEntity.getBonus())) {
                String bonusStr = getString(R.string.jobs_detail_bonus_custom, mJobDetailEntity.getBonus());
                if (1 == mJobDetailEntity.getBonusType()) {
                    bonusStr = getString(R.string.jobs_detail_bonus_percent, mJobDetailEntity.getBonus());
                } else if (2 == mJobDetailEntity.getBonusType()) {
                    bonusStr = getString(R.string.jobs_detail_bonus_count, mJobDetailEntity.getBonus());
                }
                tvBonus.setText(bonusStr);
                tvBonus.setVisibility(View.VISIBLE);
            }
            if (!QUtils.checkEmpty(mJobDetailEntity.getWelfare())) {
                tvWelfare.setText("福利：" + mJobDetailEntity.getWelfare());
                tvWelfare.setVisibility(View.VISIBLE);
            }
            // Fills the job description text.
            tvContent.setText(mJobDetailEntity.getJobDesc());

            //线下面试时间
            if (!QUtils.checkEmpty(mJobDetailEntity.getInterviewTime())) {
                tvInterViewTime.setText("线下面试时间：" + StringUtils.getNotNull(mJobDetailEntity.getInterviewTime()));
                tvInterViewTime.setVisibility(View.VISIBLE);
                // Any requirement that is present, from here through the photo requirement, also
                // reveals the shared "other requirements" container. When none is present the
                // container keeps its layout default.
                layOther.setVisibility(View.VISIBLE);
            }
            //线下面试地点
            if (!QUtils.checkEmpty(mJobDetailEntity.getInterviewAddress())) {
                tvInterViewLocation.setText("线下面试地点：" + StringUtils.getNotNull(mJobDetailEntity.getInterviewAddress()));
                tvInterViewLocation.setVisibility(View.VISIBLE);
                layOther.setVisibility(View.VISIBLE);
            }

            //身高要求
            if (mJobDetailEntity.getNeedHeight()) {
                tvHeight.setText("身高要求：" + StringUtils.getNotNull(mJobDetailEntity.getHeightRequire()));
                tvHeight.setVisibility(View.VISIBLE);
                layOther.setVisibility(View.VISIBLE);
            }

            //性别要求
            if (mJobDetailEntity.getSexRequire() != null) {
                // Sex-requirement key "1" shows male only and "2" shows female only. Any other key
                // leaves the label untouched.
                if ("1".equals(mJobDetailEntity.getSexRequire().getKey())) {
                    tvSex.setText("性别要求：仅限男生");
                    tvSex.setVisibility(View.VISIBLE);
                    layOther.setVisibility(View.VISIBLE);
                }
                if ("2".equals(mJobDetailEntity.getSexRequire().getKey())) {
                    tvSex.setText("性别要求：仅限女生");
                    tvSex.setVisibility(View.VISIBLE);
                    layOther.setVisibility(View.VISIBLE);
                }
            }

            //健康证
            if (mJobDetailEntity.getNeedHealth()) {
                tvHealth.setText("健康证：需要");
                tvHealth.setVisibility(View.VISIBLE);
                layOther.setVisibility(View.VISIBLE);
            }

            //直播经验
            if (mJobDetailEntity.getNeedLiveExper()) {
                tvJobDetailNeedLiveExp.setText("直播经验：需要");
                tvJobDetailNeedLiveExp.setVisibility(View.VISIBLE);
                layOther.setVisibility(View.VISIBLE);
            }

            //照片
            if (mJobDetailEntity.getNeedPicture()) {
                tvJobDetailNeedPicture.setText("照片：需要");
                tvJobDetailNeedPicture.setVisibility(View.VISIBLE);
                layOther.setVisibility(View.VISIBLE);
            }

            // Photos scroll horizontally in a single row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRvPhoto.setLayoutManager(layoutManager);
            mPhotos = mJobDetailEntity.getJobPhotos();
            // The title and the list are hidden together when there are no photos, although the
            // adapter is still created and attached.
            if (!QUtils.checkEmpty(mPhotos)) {
                tvPhotoTitle.setVisibility(View.VISIBLE);
                mRvPhoto.setVisibility(View.VISIBLE);
            } else {
                tvPhotoTitle.setVisibility(View.GONE);
                mRvPhoto.setVisibility(View.GONE);
            }
            mPhotoAdapter = new JobPhotoAdapter(mPhotos);
            mRvPhoto.setAdapter(mPhotoAdapter);
            //显示大图
            mPhotoAdapter.setmOnItemClickistener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(BaseViewHolder holder, int position) {
                    Bundle bundle = new Bundle();
                    // The whole photo list goes to the image viewer under the key
                    // "UserLoginEntity". The tapped position is not passed on.
                    bundle.putParcelableArrayList("UserLoginEntity", mPhotos);
                    BaseActivity.launchActivity("/image/show", bundle);
                }
            });
        } else if (v == layJobDetailFinish) {
            // Opens the resume center on index 2. The to-settle block and the pay-salary button
            // use index 1, and the to-accept block uses 0. Each one also passes showType 1.
            StatisticsUtils.simpleStatisticsAction("C0210004");
            if (mJobDetailEntity == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLong("partJobId", partJobId);
            // Falls back to a generic title when the job has no title.
            if (mJobDetailEntity != null && !TextUtils.isEmpty(mJobDetailEntity.getTitle())) {
                bundle.putString("partJobTitle", mJobDetailEntity.getTitle());
            } else {
                bundle.putString("partJobTitle", "职位详情");
            }
            bundle.putInt("index", 2);
            bundle.putInt("showType", 1);
            BaseActivity.launchActivity("/resume/center", bundle);

        } else if (v == layJobDetailToSettle) {
            StatisticsUtils.simpleStatisticsAction("C0210005");
            if (mJobDetailEntity == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLong("partJobId", partJobId);
            bundle.putString("partJobTitle", mJobDetailEntity != null ? mJobDetailEntity.getTitle() : "简历");
            bundle.putInt("index", 1);
            bundle.putInt("showType", 1);
            BaseActivity.launchActivity("/resume/center", bundle);

        } else if (v == layJobDetailToAccept) {
            // Unlike the two blocks above, this one opens even before the detail loads, using the
            // fallback title.
            StatisticsUtils.simpleStatisticsAction("C0210006");
            Bundle bundle = new Bundle();
            bundle.putLong("partJobId", partJobId);
            bundle.putString("partJobTitle", mJobDetailEntity != null ? mJobDetailEntity.getTitle() : "简历");
            bundle.putInt("index", 0);
            bundle.putInt("showType", 1);
            BaseActivity.launchActivity("/resume/center", bundle);
        } else if (v == llModify) {
            // Modify goes through the presenter's rights check in modify mode. It needs the
            // classification id and the leaf node id, so it does nothing until those are loaded.
            if (mJobDetailEntity != null && mJobDetailEntity.getClassification() != null) {
                getmPresenter().checkRightAndRePublish(partJobId, JobsConstant.PublishType.modify,
                        mJobDetailEntity.getClassification().getClassificationId(), mJobDetailEntity.getLeafNodeId());
            }
        } else if (v == llDelete) {
            if (mJobDetailEntity != null) {
                // Deletion always asks for confirmation first, using the id from the loaded
                // detail.
                showCommitDeleteDialog(mJobDetailEntity.getPartJobId());
            }
        } else if (v == tvStart) {
            // Restart and pause pass no dialog listener because no dialog is open at this point.
            getmPresenter().jobReStart(partJobId);
        } else if (v == tvPause) {
            // The outcome of a pause arrives at pauseResult.
            getmPresenter().jobPause(partJobId, null);
        } else if (v == tvRePublish) {
            // Republish uses the same rights-checked path as modify, but with the republish type.
            StatisticsUtils.simpleStatisticsAction("C0210012");
            if (mJobDetailEntity != null && mJobDetailEntity.getClassification() != null) {
                //重新发布
                getmPresenter().checkRightAndRePublish(partJobId, JobsConstant.PublishType.rePublish,
                        mJobDetailEntity.getClassification().getClassificationId(), mJobDetailEntity.getLeafNodeId());
            }
        } else if (v == tvFinish) {
            StatisticsUtils.simpleStatisticsAction("C0210014");
            // Asks the presenter for the end-recruitment prompt data instead of ending right away.
            // That data drives showEndDialog.
            getmPresenter().getEndDialog(partJobId, null);
        } else if (v == tvNeedCharge) {
            ARouter.getInstance().build("/user/center/sign").navigation();
        } else if (v == tvNeedAuth) {
            ARouter.getInstance().build("/user/main/VerifyContainer").navigation();
        } else if (v == tvFailedReason) {
            // The rejection dialog opens only when a verify remark exists. Its positive button
            // reopens publishing in the reject-publish mode, and its negative button contacts
            // online support.
            if (mJobDetailEntity != null && !TextUtils.isEmpty(mJobDetailEntity.verifyRemark)) {
                final QtsAlertDialog dialog = new QtsAlertDialog(mContext).setDisplayMsg("您的职位审核被驳回", mJobDetailEntity.verifyRemark, false);
                dialog.setNegative("咨询客服", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        QUtils.contactToQiYuOnline(mContext);
                        dialog.dismiss();
                    }
                });
                dialog.setPositive("修改", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);

                        if (mJobDetailEntity != null && mJobDetailEntity.getClassification() != null) {
                            getmPresenter().checkRightAndRePublish(partJobId, JobsConstant.PublishType.rejectPublish,
                                    mJobDetailEntity.getClassification().getClassificationId(), mJobDetailEntity.getLeafNodeId());
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                showShortToast("原因获取失败，请稍后重试");
            }
        } else if (v == tvPaySalary) {
            // Paying salary leads to the same resume center tab as the to-settle block, but it
            // shows a loading toast if the detail is not in yet.
            StatisticsUtils.simpleStatisticsAction("C0210007");
            if (mJobDetailEntity == null) {
                showShortToast("正在加载数据...");
                return;
            } else {
                Bundle bundle = new Bundle();
                bundle.putLong("partJobId", partJobId);
                bundle.putString("partJobTitle", mJobDetailEntity.getTitle());
                bundle.putInt("index", 1);
                bundle.putInt("showType", 1);
                BaseActivity.launchActivity("/resume/center", bundle);
            }
        } else if (v == tvMsgGroup) {
            // Opens the message-group screen with act type 1. The short-message button uses type
            // 2.
            StatisticsUtils.simpleStatisticsAction("C0210008");
            Bundle bundle = new Bundle();
            bundle.putInt("MessageGroupActType", 1);
            bundle.putLong("partJobId", partJobId);
            BaseActivity.launchActivity("/jobs/msggroup", bundle);
        } else if (v == tvShortMsg) {
            StatisticsUtils.simpleStatisticsAction("C0210009");
            if (mJobDetailEntity == null) {
                return;
            }
            // Jobs with line type 1 cannot send group SMS from here, so the user gets a
            // single-button dialog that leads to support.
            if (1 == mJobDetailEntity.getJobLineType()) {
                final QtsNormalDialog groupMsgTispDialog = new QtsNormalDialog(this);
                groupMsgTispDialog.setContentStr("线上职位短信群发功能暂不支持，请联系 客服群发短信");
                groupMsgTispDialog.setBtnDouble(false);
                groupMsgTispDialog.setConfirm("联系客服", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        groupMsgTispDialog.dismiss();
                        QUtils.contactToQiYuOnline(JobDetailActivity.this);
                    }
                });
                groupMsgTispDialog.show();
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("MessageGroupActType", 2);
                bundle.putLong("partJobId", partJobId);
                BaseActivity.launchActivity("/jobs/msggroup", bundle);
            }
        } else if (v == tvOutResume) {
            // Export is not done in the app. The button only shows a one-button tips dialog.
            StatisticsUtils.simpleStatisticsAction("C0210010");
            final QtsNormalDialog exportTilsDialog = new QtsNormalDialog(this);
            exportTilsDialog.setTitle("导出报名名单");
            SpannableString contentText = new SpannableString("请用电脑登录网页版 jobs.example,在兼职列表中使用该功能");
            // Colours characters 10 to 21 of the literal, because the end index is exclusive. The
            // indices are tied to this exact text, and an end beyond its length makes setSpan
            // throw.
            contentText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF960A")), 10, 22
                    , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            exportTilsDialog.setContentStr(contentText);
            exportTilsDialog.setBtnDouble(false);
            exportTilsDialog.setConfirm("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    exportTilsDialog.dismiss();
                }
            });
            exportTilsDialog.show();
        } else if (v == mFlPointDetail) {
            // Opens the flow-point detail screen for the current job id.
            QtsRouter.newInstance("/user/center/flowPointDetail")
                    .withLong("partJobId", partJobId)
                    .navigation();
        } else if (v == tvSpeedRecruit) {
            // Speed recruiting is clickable only while initJobDetail or restartResult has enabled
            // it.
            QtsRouter.newInstance("/jobs/speed_recruit")
                    .withLong("partJobId", partJobId)
                    .navigation();
        }
    }

    /**
     * Adds four bus subscriptions to the base class's disposables so they end with the activity.
     * Each one refetches the current job. The publish-finish event triggers the refetch only when
     * its status is true, which is the value every post in this class sets.
     */
    @Override
    public void onRegisterDisposable(CompositeDisposable disposables) {
        super.onRegisterDisposable(disposables);
        disposables.add(RxBus.getInstance().toObservable(this, PublishJobFinishRefreshEvent.class).subscribe(new Consumer<PublishJobFinishRefreshEvent>() {
            @Override
            public void accept(PublishJobFinishRefreshEvent publishJobFinishRefreshEvent) throws Exception {
                if (publishJobFinishRefreshEvent != null && publishJobFinishRefreshEvent.getStatus()) {
                    getmPresenter().getJobDetail(partJobId);
                }
            }
        }));
        disposables.add(RxBus.getInstance().toObservable(this, JobResumePrecessedEvent.class).subscribe(new Consumer<JobResumePrecessedEvent>() {
            @Override
            public void accept(JobResumePrecessedEvent jobResumePrecessedEvent) throws Exception {
                getmPresenter().getJobDetail(partJobId);
            }
        }));
        disposables.add(RxBus.getInstance().toObservable(this, ValueServiceOpenSuccessEvent.class).subscribe(new Consumer<ValueServiceOpenSuccessEvent>() {
            @Override
            public void accept(ValueServiceOpenSuccessEvent valueServiceOpenSuccessEvent) throws Exception {
                getmPresenter().getJobDetail(partJobId);
            }
        }));
        disposables.add(RxBus.getInstance().toObservable(this, ZhiMaCreditSuccessEvent.class).subscribe(new Consumer<ZhiMaCreditSuccessEvent>() {
            @Override
            public void accept(ZhiMaCreditSuccessEvent zhiMaCreditSuccessEvent) throws Exception {
                getmPresenter().getJobDetail(partJobId);
            }
        }));
    }

    /**
     * After ending succeeds, delete and republish are revealed right away. The posted refresh
     * event, which this activity also listens for, then leads to a reload that reapplies the full
     * status layout.
     */
    @Override
    public void finishResult(boolean succeed) {
        if (succeed) {
            llDelete.setVisibility(View.VISIBLE);
            tvRePublish.setVisibility(View.VISIBLE);
            PublishJobFinishRefreshEvent event = new PublishJobFinishRefreshEvent();
            event.setStatus(true);
            RxBus.getInstance().post(event);
        }
    }

    /**
     * After a pause succeeds, restart and finish appear, speed recruiting is disabled, and a
     * refresh is posted.
     */
    @Override
    public void pauseResult(boolean succeed) {
        if (succeed) {
            tvStart.setVisibility(View.VISIBLE);
            tvFinish.setVisibility(View.VISIBLE);

            tvSpeedRecruit.setEnabled(false);

            PublishJobFinishRefreshEvent event = new PublishJobFinishRefreshEvent();
            event.setStatus(true);
            RxBus.getInstance().post(event);
        }
    }

    /**
     * Types 1 to 4 mean the restart was not completed and a rights dialog is shown. Any other type
     * counts as restarted: modify, pause and finish appear, speed recruiting is re-enabled, and a
     * refresh is posted.
     */
    @Override
    public void restartResult(CheckMemberRightResult checkMemberRightResult) {
        int type = checkMemberRightResult.type;
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            PublishDialogUtils.showDialog(this, 1012L, checkMemberRightResult);
        } else {
            llModify.setVisibility(View.VISIBLE);
            tvPause.setVisibility(View.VISIBLE);
            tvFinish.setVisibility(View.VISIBLE);

            tvSpeedRecruit.setEnabled(true);

            PublishJobFinishRefreshEvent event = new PublishJobFinishRefreshEvent();
            event.setStatus(true);
            RxBus.getInstance().post(event);
        }
    }

    /**
     * Shows the publish-rights dialog, using the same position id that restartResult passes.
     */
    @Override
    public void showCheckRightResult(CheckMemberRightResult checkMemberRightResult) {
        PublishDialogUtils.showDialog(this, 1012L, checkMemberRightResult);
    }

    /**
     * Posts the same refresh event as the action results, which makes this screen and any other
     * listener reload.
     */
    public void postCpcStatus() {
        PublishJobFinishRefreshEvent event = new PublishJobFinishRefreshEvent();
        event.setStatus(true);
        RxBus.getInstance().post(event);
    }

    /**
     * Opens the publish screen with the fetched entity and then closes this page. Line type 1
     * passes offLine 0, and type 2 passes offLine 1. Any other type does nothing and stays here.
     * The job id is sent as a string.
     */
    @Override
    public void republishEntity(JobsDetailEntity entity, JobsConstant.PublishType publishType) {
        if (entity == null) {
            showShortToast("获取兼职详情失败");
            return;
        }
        switch (entity.getJobLineType()) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putInt("offLine", 0);
                bundle.putParcelable("JobsEntity", entity);
                bundle.putString("partJobId", String.valueOf(entity.getPartJobId()));
                bundle.putSerializable("publishType", publishType);
                BaseActivity.launchActivity("/jobs/publish_job", bundle);
                finish();
                break;
            case 2:
                bundle = new Bundle();
                bundle.putInt("offLine", 1);
                bundle.putParcelable("JobsEntity", entity);
                bundle.putString("partJobId", String.valueOf(entity.getPartJobId()));
                bundle.putSerializable("publishType", publishType);
                BaseActivity.launchActivity("/jobs/publish_job", bundle);
                finish();
                break;
        }
    }

    /**
     * Sends the entered email together with the job id to the presenter and closes the input
     * popup.
     */
    @Override
    public void onClickSure(String inputStr) {
        getmPresenter().jobOutResume(partJobId, inputStr);
        mInputEmailPopupWindow.dismiss();
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {

    }

    /**
     * Share errors and cancellations only show a toast. Start and result are ignored.
     */
    @Override
    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
        showShortToast(" 分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA shareMedia) {
        showShortToast("取消分享");
    }

    /**
     * Called once deletion succeeds, and closes the detail screen.
     */
    @Override
    public void closeJobs() {
        ToastUtils.showLongToast("职位删除成功");
        finish();
    }


    /**
     * Each share target receives the title, the share link, a summary of salary, date description
     * and address joined by commas, and the logo. A salary of "100元/天" and a date of "周末" give
     * "100元/天,周末,<address>".
     */
    @Override
    public void clickWXCirce() {
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.WEIXIN_CIRCLE,
                mJobDetailEntity.getTitle(), mJobDetailEntity.getShareUrl(), mJobDetailEntity.getSalary() + "," +
                        mJobDetailEntity.getJobDateDesc() + "," + mJobDetailEntity.getAddressDetail(), mJobDetailEntity.getLogo());
    }

    @Override
    public void clickWeiXin() {

        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.WEIXIN,
                mJobDetailEntity.getTitle(), mJobDetailEntity.getShareUrl(), mJobDetailEntity.getSalary() + "," +
                        mJobDetailEntity.getJobDateDesc() + "," + mJobDetailEntity.getAddressDetail(), mJobDetailEntity.getLogo());
    }

    @Override
    public void clickQQZone() {
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.QZONE,
                mJobDetailEntity.getTitle(), mJobDetailEntity.getShareUrl(), mJobDetailEntity.getSalary() + "," +
                        mJobDetailEntity.getJobDateDesc() + "," + mJobDetailEntity.getAddressDetail(), mJobDetailEntity.getLogo());
    }

    @Override
    public void clickSina() {
        ShareUtils.shareByShareUrl(this, this, SHARE_MEDIA.SINA,
                mJobDetailEntity.getTitle(), mJobDetailEntity.getShareUrl(), mJobDetailEntity.getSalary() + "," +
                        mJobDetailEntity.getJobDateDesc() + "," + mJobDetailEntity.getAddressDetail(), mJobDetailEntity.getLogo());
    }


    /**
     * Copies the share link only when it is non-empty, and closes the share popup only when the
     * copy succeeds.
     */
    @Override
    public void clickCopy() {
        if (!TextUtils.isEmpty(mJobDetailEntity.getShareUrl())) {
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("targetUrl", mJobDetailEntity.getShareUrl()));
            showShortToast("复制成功");
            mSharePopupWindow.dismiss();
        } else {
            showShortToast("操作失败");
        }
    }

    /**
     * QQ sharing first checks the storage permission. The share runs only when it is granted, and
     * a denial shows which permissions were refused.
     */
    @Override
    public void clickQQ() {
        mPermissionHelper = new PermissionHelper(permissions);
        mPermissionHelper.startCheckPermission(mContext, new PermissionListener() {
            @Override
            public void onGranted() {

                ShareUtils.shareByShareUrl(mContext, JobDetailActivity.this, SHARE_MEDIA.QQ,
                        mJobDetailEntity.getTitle(), mJobDetailEntity.getShareUrl(), mJobDetailEntity.getSalary() + "," +
                                mJobDetailEntity.getJobDateDesc() + "," + mJobDetailEntity.getAddressDetail(), mJobDetailEntity.getLogo());
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                PermissionToast.show(deniedPermissions);
            }
        });
    }

    /**
     * Entry point for loaded data. It stores the entity, then fills the page, then starts the
     * guides, then reports exposure. The order matters because the later steps read the stored
     * entity and the laid-out views.
     */
    @Override
    public void showJobDetail(JobsDetailEntity jobDetailEntity) {
        if (jobDetailEntity == null) {
            showShortToast("数据为空");
            return;
        }
        mJobDetailEntity = jobDetailEntity;
        initJobDetail();
        showGuidView();
        initTraceData();
    }

    /**
     * Confirms a pause or an end while speed recruiting is active. A statusStr of "1"
     * (pauseArsServer) pauses and "2" (endArsServer) goes on to the end-prompt flow. The presenter
     * closes this dialog through the listener passed in.
     */
    @Override
    public void showPauseOrEndDialog(ArsPauseOrEndDescEntity arsPauseOrEndDescEntity, String statusStr) {
        if (arsPauseOrEndDescEntity == null || TextUtils.isEmpty(statusStr)) {
            return;
        }
        final PauseRecruitmentDialog pauseOrEndDialog = new PauseRecruitmentDialog(this);
        pauseOrEndDialog.setTitle("职位正在加速招聘");
        // The negative button's label follows the status. Any value other than "1" is labelled as
        // ending, but only "2" actually triggers the end flow.
        pauseOrEndDialog.setNegative(statusStr.equals(pauseArsServer) ? "确认暂停" : "确认结束", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (statusStr.equals(pauseArsServer)) {
                    getmPresenter().jobPause(partJobId, new JobDetailPresenter.DialogListener() {
                        @Override
                        public void hideDialog() {
                            pauseOrEndDialog.dismiss();
                        }
                    });
                } else if (statusStr.equals(endArsServer)) {
                    getmPresenter().getEndDialog(partJobId, new JobDetailPresenter.DialogListener() {
                        @Override
                        public void hideDialog() {
                            pauseOrEndDialog.dismiss();
                        }
                    });
                }
            }
        });
        pauseOrEndDialog.setPositive("继续招聘", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                pauseOrEndDialog.dismiss();
            }
        });
        // The two description rows are filled only when the server sends text for them.
        if (!TextUtils.isEmpty(arsPauseOrEndDescEntity.getCptStatusDesc())) {
            pauseOrEndDialog.setHonorItemText(arsPauseOrEndDescEntity.getCptStatusDesc());
        }
        if (!TextUtils.isEmpty(arsPauseOrEndDescEntity.getCpcStatusDesc())) {
            pauseOrEndDialog.setPriorityItemText(arsPauseOrEndDescEntity.getCpcStatusDesc());
        }
        pauseOrEndDialog.show();
    }

    /**
     * The presenter closes the confirm dialog through the listener passed in, and closeJobs then
     * finishes the screen once deletion succeeds.
     */
    @Override
    public void showCommitDeleteDialog(final int partId) {
        final QtsNormalDialog commitDeleteDialog = new QtsNormalDialog(this);
        commitDeleteDialog.setTitle("删除职位");
        commitDeleteDialog.setContentStr("确认删除此职位吗？删除后职位不再显示在列表中，其收到的报名信息可继续在查看报名中查询");
        commitDeleteDialog.setNegative("保留职位", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                commitDeleteDialog.dismiss();
            }
        });
        commitDeleteDialog.setPositive("确认删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                getmPresenter().closeJobs(partId, new JobDetailPresenter.DialogListener() {
                    @Override
                    public void hideDialog() {
                        commitDeleteDialog.dismiss();
                    }
                });
            }
        });
        commitDeleteDialog.show();
    }

    /**
     * Builds the end-recruitment prompt from server data. A status of "1" turns the positive
     * button into "expand recruiting", which opens the head-count dialog with the queued count.
     * Otherwise that button just keeps recruiting and closes the prompt.
     */
    public void showEndDialog(final JobEndDialogEntity jobEndDialogEntity) {
        boolean isExpand = false;
        if (!TextUtils.isEmpty(jobEndDialogEntity.getStatus())) {
            isExpand = "1".equals(jobEndDialogEntity.getStatus());
        }
        final QtsNormalDialog endDialog = new QtsNormalDialog(this);
        endDialog.setBtnDouble(true);
        endDialog.setTitle("结束招聘");
        endDialog.setContentStr(jobEndDialogEntity.getTips());

        endDialog.setNegative("确认结束", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                getmPresenter().jobFinish(partJobId, new JobDetailPresenter.DialogListener() {
                    @Override
                    public void hideDialog() {
                        endDialog.dismiss();
                    }
                });
            }
        });
        // Copied into a final local so the click listener below can read it.
        final boolean isExpandCount = isExpand;
        endDialog.setPositive(isExpand ? "扩大招聘" : "继续招聘", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (isExpandCount) {
                    QueuingJobInfoBean queuingJobInfoBean = new QueuingJobInfoBean();
                    queuingJobInfoBean.partJobId = partJobId;
                    queuingJobInfoBean.number = jobEndDialogEntity.getEnqueueCount();
                    queuingJobInfoBean.partJobName = mJobDetailEntity.getTitle();
                    showExpandCountDialog(queuingJobInfoBean);
                    endDialog.dismiss();
                } else {
                    endDialog.dismiss();
                }
            }
        });
        endDialog.show();
    }

    /**
     * Reuses a single dialog instance and replaces its data and submit listener on every call. The
     * chosen number goes to the presenter's expandJobCount.
     */
    public void showExpandCountDialog(QueuingJobInfoBean queuingJobInfoEntity) {
        if (queuingJobInfoEntity == null) {
            return;
        }
        if (mExpandAccountDialog == null) {
            mExpandAccountDialog = new ExpandEmployAccountDialog(mContext);

        }
        mExpandAccountDialog.setJobData(queuingJobInfoEntity, getString(R.string.jobs_resume_bottom_tips, String.valueOf(queuingJobInfoEntity.number)));
        mExpandAccountDialog.setSubmitListner(new ExpandEmployAccountDialog.OnExpandJobCountClickListener() {
            @Override
            public void onExpandJobCountClick(QueuingJobInfoBean queuingJobInfoEntity, long num) {
                getmPresenter().expandJobCount(queuingJobInfoEntity.partJobId, num);
            }
        });
        mExpandAccountDialog.show();
    }

    /**
     * Closes the expand dialog after the expansion succeeds, if that dialog was ever created.
     */
    public void expandCountSuccess() {
        if (mExpandAccountDialog != null) {
            mExpandAccountDialog.dismiss();
        }
    }
}
