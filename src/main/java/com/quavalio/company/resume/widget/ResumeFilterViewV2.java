/*
 * A filter bar for a resume list with three entry points: a condition panel, a sort-priority list
 * and a batch-processing toggle. onFinishInflate inflates the layout, looks up the child views,
 * builds the two sort entries and then wires the clicks. onClick routes taps either to
 * show(position), which opens or closes one shared dropdown (llContentView) holding the priority
 * list or the condition panel, or to showBatchProcess. The shared state is which panel is open
 * (isShowing, lastShowPosition), isBatchMode, and the lastTime* snapshot that hide() restores
 * unless isHideByCommit is set. Results go to ResumeFilterCallback, and open/close changes are
 * posted on RxBus, with ResumeUtils.batchMap recording whether the condition panel is open for the
 * current resumeType.
 */
package com.quavalio.company.resume.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quavalio.company.lib.bean.RecruitmentProblemOption;
import com.quavalio.company.lib.event.IsCoverListHalfTransparentEvent;
import com.quavalio.company.lib.event.ResumeFilterEvent;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.widget.MaxHeightListView;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.adapter.ResumeFliterProrityAdapter;
import com.quavalio.company.resume.callback.ResumeFilterCallback;
import com.quavalio.company.resume.entity.ResumePartJobEntity;
import com.quavalio.company.resume.entity.ResumeProrityEntity;
import com.quavalio.company.resume.event.HiddenOrVisibleRefreshIcon;
import com.quavalio.company.resume.util.ResumeUtils;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 筛选
 */
public class ResumeFilterViewV2 extends LinearLayout implements View.OnClickListener {

    /**
     * 职位选择
     */
    public static final int POSITION_JOB = 0;
    /**
     * 简历筛选
     */
    public static final int POSITION_CONDITION = 1;
    /**
     * Has the same value as POSITION_PRIORITY, so show(POSITION_FILTER) takes the priority branch
     * of the switch.
     */
    public static final int POSITION_FILTER = 2;
    /**
     * 优先级
     */
    public static final int POSITION_PRIORITY = 2;
    /**
     * 简历筛选
     */
    public LinearLayout llResumeFilterCondition;
    /**
     * 优先级
     */
    public LinearLayout llResumeFilterPriority;
    /**
     * 报名栏 分割线
     */
    public View vLine;
    /**
     * 职位tag
     */
    public TextView tvFilterJobTitle;
    /**
     * 简历筛选Tag
     */
    public TextView tvFilterConditionTitle;
    /**
     * tag title
     */
    public TextView tvFilterPriorityTitle;
    /**
     * 批量处理
     */
    public TextView tvBatchProcessing;
    /**
     * Tap target for batch mode; its background switches between the bordered drawable and
     * transparent as isBatchMode changes.
     */
    public LinearLayout llBatchProcessing;
    /**
     * Switches between filter_down_icon and filter_down_icon_check to mirror the condition title's
     * grey or green state.
     */
    public ImageView ivFilterConditionArrow;
    /**
     * 优先级tag title arrow
     */
    public ImageView ivFilterPriorityArrow;
    /**
     * Visible only while isBatchMode is true.
     */
    public ImageView ivBatchClose;

    /**
     * Single dropdown area shared by lvJobs and llConditionFilter; touches that reach it directly
     * are consumed so they do not pass to the list behind it.
     */
    public LinearLayout llContentView;
    /**
     * Shows the sort-priority entries while the priority panel is open and is set to GONE when the
     * condition panel or batch mode is shown.
     */
    public MaxHeightListView lvJobs;

    /*条件筛选-start*/
    public FilterItemView mFilterSex;
    /**
     * Unlike the other fixed filters, its unrestricted state is an empty selection, cleared with
     * removeSelect rather than setSelectPosition(0).
     */
    public FilterItemView mFilterApplyDate;
    /**
     * Its selection becomes companyRemark through castRemarkOrInfo(..., false).
     */
    public FilterItemView mFilterInfo;
    /**
     * Its selection becomes userRemark through castRemarkOrInfo(..., true).
     */
    public FilterItemView mFilterRemark;
    /**
     * Reset button; its listener is attached in displayCondition, not initEvent.
     */
    public LinearLayout llResetCondition;
    public TextView tvConfirmCondition;
    /*条件筛选-end*/

    public Context mContext;
    /**
     * "批量处理"是否选中
     */
    public boolean isBatchMode;
    /**
     * Position of the open panel, set to -1 by hide(); together with isShowing it makes a second
     * tap on the same tab close the panel.
     */
    public int lastShowPosition;
    public boolean isShowing;


    /**
     * Currently chosen sort entry; filled with the first entry of mProrityEntities the first time
     * the priority list is shown.
     */
    public ResumeProrityEntity setProritySelectedEntity;
    public ResumePartJobEntity setSelectedEntity;
    /**
     * Holds exactly two sort entries, rebuilt in place by initProrityEntity with an order that
     * depends on TYPE_STATUS.
     */
    public List<ResumeProrityEntity> mProrityEntities;

    public List<ResumePartJobEntity> mPartJobEntities;

    public ResumePartJobEntity mAllPartJobEntity;

    /**
     * Created on the first displayPriority and reused afterwards.
     */
    public ResumeFliterProrityAdapter mJobProrityAdapter;
    public ResumeFilterCallback mFilterCallback;

    /*条件筛选*/
    public FrameLayout llConditionFilter;
    /**
     * Question definitions from setProblemOptions; each becomes one FilterItemView inside
     * mLlProblems.
     */
    public List<RecruitmentProblemOption> mProblemOptions;
    public LinearLayout mLlProblems;

    /**
     * Snapshot of the fixed filters taken when the condition panel opens; hide() restores it
     * unless the panel was closed by confirm or reset. "不限" is the unrestricted choice.
     */
    public String lastTimeSex = "不限";
    public String lastTimeLeaveNotes = "不限";
    /**
     * Empty string is the apply-date filter's unrestricted state.
     */
    public String lastTimeApplyDate = "";
    public String lastTimeRemark = "不限";

    /**0是按报名排序，其他是按录取排序**/
    public int TYPE_STATUS;
    /**
     * Converted once from 20dp in the constructor and applied as the top margin of each dynamic
     * question view.
     */
    public int mMarginTop; //筛选问题间距


    /**
     * Request values derived by preFilterData and passed to onConditionClick; null means no
     * restriction, "1" or "0" mean has or has not.
     */
    public String companyRemark;
    public String userRemark;
    /**
     * 1 or 2, or null for no restriction, as set by castSex.
     */
    public Integer sex;
    /**
     * Day count 1, 3 or 7, or null when no apply date is chosen.
     */
    public Integer timeEnum;


    /**
     * Set by setProblemOptions and by reset; the next displayCondition then rebuilds the question
     * views and clears this flag.
     */
    public boolean hasUpdate = false;
    /**
     * Set to false when the condition panel opens and to true by confirm or reset, so hide() knows
     * whether to roll back the selections.
     */
    public boolean isHideByCommit = false;

    /**
     * Offsets the batchMap key, so resumeType 2 writes key 1002.
     */
    public int resumeType = 0;

    /**
     * Five trace records that differ only in their last value: 1 for panel exposure and confirm, 2
     * for batch, 3 for the condition tab, 4 for priority, 5 for reset and condition exposure.
     */
    public TraceData traceData1 = new TraceData(1104L, 1006L, 1L);
    public TraceData traceData2 = new TraceData(1104L, 1006L, 2L);
    public TraceData traceData3 = new TraceData(1104L, 1006L, 3L);
    public TraceData traceData4 = new TraceData(1104L, 1006L, 4L);
    public TraceData traceData5 = new TraceData(1104L, 1006L, 5L);

    public ResumeFilterViewV2(Context context) {
        this(context, null);
    }

    public ResumeFilterViewV2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the context and the pixel margin; child views do not exist until
     * onFinishInflate.
     */
    public ResumeFilterViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.mMarginTop = ScreenUtils.dp2px(context, 20.0F);

    }


    /**
     * Must run after initView, because it registers listeners on the views that initView looks up.
     */
    private void initEvent() {
        llResumeFilterCondition.setOnClickListener(this);
        llResumeFilterPriority.setOnClickListener(this);
        llBatchProcessing.setOnClickListener(this);

        llContentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true claims the gesture so it ends here.
                return true;
            }
        });

    }
    /**
     * 初始化条件筛选动态问题的view
     */
    private void displayCondition() {
        lvJobs.setVisibility(GONE);
        llConditionFilter.setVisibility(VISIBLE);
        // true marks the condition panel as open for this resumeType; the posted event lets
        // subscribers read the new flag.
        ResumeUtils.batchMap.put(1000+resumeType,true);
        RxBus.getInstance().post(new HiddenOrVisibleRefreshIcon());

        // Rebuilds only after new options or a reset, so reopening keeps the existing question
        // views and their selections; a null or empty list leaves whatever views are already
        // there.
        if(mProblemOptions!=null && !mProblemOptions.isEmpty() && hasUpdate){
            mLlProblems.removeAllViews();
            for (RecruitmentProblemOption option : mProblemOptions) {
                FilterItemView filterProblemsItemView = new FilterItemView(mContext);
                filterProblemsItemView.setItemTitle(option.getDescription());
                filterProblemsItemView.setProblemId(String.valueOf(option.getId()));
                filterProblemsItemView.setData(option.getRecruitmentProblemOptionRestVOS(),option.getType() == 2);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every question gets the same 20dp top spacing.
                layoutParams.topMargin = mMarginTop;
                filterProblemsItemView.setLayoutParams(layoutParams);
                mLlProblems.addView(filterProblemsItemView);
            }
            hasUpdate = false;
        }

        // Reassigned on each display, replacing the previous listener.
        llResetCondition.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);

                TraceDataUtil.traceClickEvent(traceData5);

                // Clears the derived values and the fixed widgets, then sends all nulls so the
                // list is unfiltered; dynamic question selections are cleared by the hasUpdate
                // rebuild on the next opening.
                companyRemark = null;
                userRemark = null;
                sex = null;
                timeEnum = null;
                mFilterSex.setSelectPosition(0);
                mFilterInfo.setSelectPosition(0);
                mFilterRemark.setSelectPosition(0);
                mFilterApplyDate.removeSelect();
                tvFilterConditionTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_8990A0));
                tvFilterConditionTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ivFilterConditionArrow.setImageResource(R.mipmap.filter_down_icon);
                mFilterCallback.onConditionClick(null, null, null, null,null);
                hasUpdate = true; //为了重置输入框 要先刷新视图
                // Makes hide() keep this reset state instead of restoring the snapshot.
                isHideByCommit = true;
                hide();

            }
        });


        tvConfirmCondition.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Values are sent before hide(), and isHideByCommit is set first so hide() does
                // not roll back the confirmed selections.
                preFilterData();
                isHideByCommit = true;
                hide();

                TraceDataUtil.traceClickEvent(traceData1);

            }
        });
    }

    /**
     * 初始化事件列表优先级view
     */
    private void displayPriority() {
        // false in batchMap because the priority list, not the condition panel, is now open.
        lvJobs.setVisibility(VISIBLE);
        llConditionFilter.setVisibility(GONE);
        ResumeUtils.batchMap.put(1000+resumeType,false);
        RxBus.getInstance().post(new HiddenOrVisibleRefreshIcon());

        // On later calls the adapter is reattached and given the current list, since
        // initProrityEntity may have refilled it.
        if(mJobProrityAdapter == null) {
            mJobProrityAdapter = new ResumeFliterProrityAdapter(mProrityEntities, mContext);
            lvJobs.setAdapter(mJobProrityAdapter);
        } else {
            lvJobs.setAdapter(mJobProrityAdapter);
            mJobProrityAdapter.setProrityEntities(mProrityEntities);
            mJobProrityAdapter.notifyDataSetChanged();
        }

        // initView always fills two entries, so get(0) is valid; the first entry becomes the
        // default choice.
        if(setProritySelectedEntity == null) {
            setProritySelectedEntity = mProrityEntities.get(0);
        }
        mJobProrityAdapter.setSelectedItem(setProritySelectedEntity);

        // Hides first, which restyles the tab titles, then updates the title text, the selection
        // and the callback with the tapped entry.
        lvJobs.setOnItemClickListener((parent, view, position, id) -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(parent, view, position);

            hide();

            tvFilterPriorityTitle.setText(((ResumeProrityEntity)parent.getAdapter().getItem(position)).getItemTitle());
            setProritySelectedEntity = (ResumeProrityEntity) parent.getAdapter().getItem(position);
            mJobProrityAdapter.setSelectedItem(setProritySelectedEntity);
            mFilterCallback.onProrityClick(setProritySelectedEntity);

        });
    }

    public void setResumeType(int resumeType) {
        this.resumeType = resumeType;
    }

    /**
     * Inflates with this view as parent and attaches, so the layout's views become children of
     * this LinearLayout.
     */
    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.resume_filter_view_v2, this);

        llResumeFilterCondition = (LinearLayout)findViewById(R.id.ll_resume_filter_condition);
        llResumeFilterPriority = (LinearLayout)findViewById(R.id.ll_resume_filter_priority);

        tvFilterJobTitle = (TextView)findViewById(R.id.tv_filter_job_title);
        tvFilterConditionTitle = (TextView)findViewById(R.id.tv_filter_condition_title);
        tvFilterPriorityTitle = (TextView)findViewById(R.id.tv_filter_priority_title);

        tvBatchProcessing = (TextView)findViewById(R.id.tv_batch_processing);
        llBatchProcessing = (LinearLayout)findViewById(R.id.ll_batch_processing);

        ivFilterConditionArrow = (ImageView) findViewById(R.id.iv_filter_condition_arrow);
        ivFilterPriorityArrow = (ImageView) findViewById(R.id.iv_filter_priority_arrow);
        ivBatchClose = (ImageView)findViewById(R.id.iv_batch_close);

        llContentView = (LinearLayout)findViewById(R.id.ll_content_view);
        vLine = (View)findViewById(R.id.v_line);

        lvJobs = (MaxHeightListView)findViewById(R.id.lv_jobs);

        /*条件筛选-start*/
        llConditionFilter = (FrameLayout) findViewById(R.id.ll_condition_filter);
        mLlProblems = (LinearLayout) findViewById(R.id.ll_problems);
        mFilterSex = (FilterItemView) findViewById(R.id.filter_sex);
        mFilterApplyDate = (FilterItemView) findViewById(R.id.filter_apply_date);
        mFilterInfo = (FilterItemView) findViewById(R.id.filter_info);
        mFilterRemark = (FilterItemView)findViewById(R.id.filter_remark);
        // Index 0 is the unrestricted choice of each fixed filter.
        mFilterSex.setSelectPosition(0);
        mFilterInfo.setSelectPosition(0);
        mFilterRemark.setSelectPosition(0);
        llResetCondition = (LinearLayout) findViewById(R.id.resume_ll_cancel);
        tvConfirmCondition = (TextView) findViewById(R.id.resume_tv_confirm);

        /*条件筛选-end*/
        initProrityEntity();
    }

    /**
     * Clears the existing list instead of replacing it, so an adapter holding it sees the new
     * contents. For TYPE_STATUS 0 the order is 最早报名/ASC then 最新报名/DESC; otherwise 最新录取/DESC then
     * 最早录取/ASC, so the first entry is always the default.
     */
    private void initProrityEntity() {
        if(mProrityEntities != null ) {
            mProrityEntities.clear();
        }else {
            mProrityEntities = new ArrayList<>();
        }

        ResumeProrityEntity dirctionEntity = new ResumeProrityEntity();
        ResumeProrityEntity dirctionEntity1 = new ResumeProrityEntity();
        if(TYPE_STATUS == 0) {
            dirctionEntity.setItemTitle("最早报名");
            dirctionEntity.setItemKey("ASC");
            dirctionEntity1.setItemTitle("最新报名");
            dirctionEntity1.setItemKey("DESC");
        }else {
            dirctionEntity.setItemTitle("最新录取");
            dirctionEntity.setItemKey("DESC");
            dirctionEntity1.setItemTitle("最早录取");
            dirctionEntity1.setItemKey("ASC");
        }
        mProrityEntities.add(dirctionEntity);
        mProrityEntities.add(dirctionEntity1);
    }
    /**
     * View lookups and listeners happen here, so setters that touch views, such as setTypeStatus
     * and setPeopleCountTitle, work only after inflation.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initEvent();
    }

    /**
     * 显示隐藏
     * @param position
     */
    private void show(int position) {
        // Tapping the tab of the panel that is already open closes it.
        if(isShowing && lastShowPosition == position) {
            hide();
        }else {

            TraceDataUtil.traceExposureEvent(traceData1);

            llContentView.setVisibility(VISIBLE);
            // Restores tab styling from the current selections first, then the switch highlights
            // the tab being opened.
            resetViewStatus();

            isShowing = true;
            lastShowPosition = position;
            switch (position) {
                // Shows the content area but leaves lvJobs and llConditionFilter as they were.
                case ResumeFilterViewV2.POSITION_JOB:
                    break;
                case ResumeFilterViewV2.POSITION_CONDITION:
                    tvFilterConditionTitle.setTextColor(ContextCompat.getColor(mContext, R.color.greenStandard));
                    tvFilterConditionTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ivFilterConditionArrow.setImageResource(R.mipmap.filter_down_icon_check);
                    // 筛选数据备份
                    isHideByCommit = false; //初始化是否是提交事件
                    // The snapshot is taken before the panel appears, so closing without confirm
                    // restores these values.
                    saveLastTimeCondition();
                    // 初始化条件筛选问题数据
                    displayCondition();
                    break;
                case ResumeFilterViewV2.POSITION_PRIORITY:
                    tvFilterPriorityTitle.setTextColor(ContextCompat.getColor(mContext, R.color.greenStandard));
                    tvFilterPriorityTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    ivFilterPriorityArrow.setImageResource(R.mipmap.filter_down_icon_check);
                    displayPriority();
                    break;
            }

            // Tells subscribers and the callback that a panel is open and asks for the list to be
            // covered.
            RxBus.getInstance().post(new ResumeFilterEvent(true));
            if (mFilterCallback!=null){
                mFilterCallback.onExpand(true);
            }

            IsCoverListHalfTransparentEvent halfTransparentEvent = new IsCoverListHalfTransparentEvent();
            halfTransparentEvent.setHaveCover(true);
            RxBus.getInstance().post(halfTransparentEvent);

        }
    }



    /**
     * Restores each fixed filter to its snapshot title; dynamic questions are not included.
     */
    private void reductionLastTimeCondition() {
        mFilterSex.reductionSelect(lastTimeSex);
        mFilterInfo.reductionSelect(lastTimeLeaveNotes);
        mFilterApplyDate.reductionSelect(lastTimeApplyDate);
        mFilterRemark.reductionSelect(lastTimeRemark);
    }

    private void saveLastTimeCondition() {
        lastTimeSex = mFilterSex.getSelectItem();
        lastTimeLeaveNotes = mFilterInfo.getSelectItem();
        lastTimeApplyDate = mFilterApplyDate.getSelectItem();
        lastTimeRemark = mFilterRemark.getSelectItem();
    }
    /**
     * Closes whichever panel is open, clears the batchMap flag for this resumeType, and posts the
     * matching closed events.
     */
    public void hide() {
        llContentView.setVisibility(GONE);
        llConditionFilter.setVisibility(GONE);

        ResumeUtils.batchMap.put(1000+resumeType,false);
        RxBus.getInstance().post(new HiddenOrVisibleRefreshIcon());

        isShowing = false;
        lastShowPosition = -1;
        if(!isHideByCommit) { //如果不是点击了"提交"则回退上一次条件状态，否则维持
            reductionLastTimeCondition();
        }
        // Runs after the rollback so the condition title reflects the restored selections.
        resetViewStatus();
        RxBus.getInstance().post(new ResumeFilterEvent(false));
        if (mFilterCallback!=null){
            mFilterCallback.onExpand(false);
        }
        IsCoverListHalfTransparentEvent halfTransparentEvent = new IsCoverListHalfTransparentEvent();
        halfTransparentEvent.setHaveCover(false);
        RxBus.getInstance().post(halfTransparentEvent);

    }
    private void resetViewStatus() {

        // The priority title is always green and bold, whether or not its panel is open.
        tvFilterPriorityTitle.setTextColor(ContextCompat.getColor(mContext, R.color.greenStandard));
        tvFilterPriorityTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ivFilterPriorityArrow.setImageResource(R.mipmap.filter_down_icon_check);

        // The condition title is grey only when all four fixed filters are unrestricted; dynamic
        // questions are ignored. Choosing "男" for sex, for example, makes it green and bold.
        boolean isAllReset = mFilterInfo.getSelectItem().equals("不限");
        if(isAllReset && mFilterSex.getSelectItem().equals("不限") && mFilterRemark.getSelectItem().equals("不限") && TextUtils.isEmpty(mFilterApplyDate.getSelectItem())) {
            tvFilterConditionTitle.setTextColor(ContextCompat.getColor(mContext, R.color.font_8990A0));
            tvFilterConditionTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            ivFilterConditionArrow.setImageResource(R.mipmap.filter_down_icon);


        } else {
            tvFilterConditionTitle.setTextColor(ContextCompat.getColor(mContext, R.color.greenStandard));
            tvFilterConditionTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            ivFilterConditionArrow.setImageResource(R.mipmap.filter_down_icon_check);
        }

        // 批量的颜色和图标
        tvBatchProcessing.setTextColor(isBatchMode ? ContextCompat.getColor(mContext, R.color.greenStandard) : ContextCompat.getColor(mContext, R.color.font_8990A0));
        // Batch styling is taken from isBatchMode on every reset, so it survives panel open and
        // close.
        ivBatchClose.setVisibility(isBatchMode ? VISIBLE : GONE);
        llBatchProcessing.setBackgroundResource(isBatchMode ? R.drawable.bg_e8fcf7_border_1ecdb9_12 : R.color.transparent);
    }

    /**
     * Closes any open panel first. The callback is asked each time, but its answer matters only
     * when entering batch mode; leaving batch mode always succeeds.
     */
    public void showBatchProcess() {
        if(isShowing) {
            hide();
        }
        // Called without a null check, so setmFilterCallback must have been called.
        boolean isAllowBatchProcess = mFilterCallback.onBatchClick();

        if(isBatchMode) {
            //关闭批量操作时
            RxBus.getInstance().post(new HiddenOrVisibleRefreshIcon());
            isBatchMode = false;
            resetViewStatus();
        }else {
            if(isAllowBatchProcess) {
                RxBus.getInstance().post(new HiddenOrVisibleRefreshIcon());

                tvBatchProcessing.setTextColor(ContextCompat.getColor(mContext, R.color.greenStandard));
                ivBatchClose.setVisibility(VISIBLE);
                llBatchProcessing.setBackgroundResource(R.drawable.bg_e8fcf7_border_1ecdb9_12);
                lvJobs.setVisibility(GONE);
                llConditionFilter.setVisibility(GONE);

                // Batch mode hides both dropdown contents and marks the condition panel closed for
                // this resumeType.
                ResumeUtils.batchMap.put(1000+resumeType,false);
                RxBus.getInstance().post(new HiddenOrVisibleRefreshIcon());

                isBatchMode = true;
            }

        }
    }


    public void setmFilterCallback(ResumeFilterCallback mFilterCallback) {
        this.mFilterCallback = mFilterCallback;
    }

    /**
     * Only records the options; question views are built the next time the condition panel opens.
     */
    public void setProblemOptions(List<RecruitmentProblemOption> problemOptions) {
        mProblemOptions = problemOptions;
        hasUpdate = true;
    }


    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);

        int id = v.getId();
        if (id == R.id.ll_resume_filter_condition) {
            // Batch mode is turned off and the callback told before the panel opens, so batch and
            // a dropdown are never active together.
            if(isBatchMode) { //先取消批量操作
                isBatchMode = false;
                resetViewStatus();
                mFilterCallback.onBatchClick();
            }


            TraceDataUtil.traceExposureEvent(traceData5);
            TraceDataUtil.traceClickEvent(traceData3);
            show(ResumeFilterViewV2.POSITION_CONDITION);
        } else if (id == R.id.ll_resume_filter_priority) {
            if(isBatchMode) {  //先取消批量操作
                isBatchMode = false;
                resetViewStatus();
                mFilterCallback.onBatchClick();
            }

            TraceDataUtil.traceClickEvent(traceData4);
            show(ResumeFilterViewV2.POSITION_PRIORITY);
        } else if (id == R.id.ll_batch_processing) {
            TraceDataUtil.traceClickEvent(traceData2);
            showBatchProcess();
        }
    }

    /**
     *  0: 按报名排序 其他:按录取排序
     * @param type
     * @param isShowPriority
     * @param isBatchVisible
     */
    public void setTypeStatus(int type, boolean isShowPriority,boolean isBatchVisible) {
        // Rebuilds the sort entries for the new type; llBatchProcessing is used without a null
        // check, so this must follow inflation.
        this.TYPE_STATUS = type;
        initProrityEntity();
        if(tvFilterPriorityTitle != null) {
            // Matches the label of the first entry that initProrityEntity just built.
            tvFilterPriorityTitle.setText(TYPE_STATUS == 0 ?"最早报名" : "最新录取");
        }

        //优先级筛选埋点
        if(isShowPriority){
            TraceDataUtil.traceExposureEvent(traceData4);
        }

        //批量筛选埋点
        if(isBatchVisible){
            TraceDataUtil.traceExposureEvent(traceData2);
        }

        // The divider follows the batch button's visibility.
        llBatchProcessing.setVisibility(isBatchVisible ? VISIBLE : GONE);
        vLine.setVisibility(isBatchVisible ? VISIBLE : GONE);
        llResumeFilterPriority.setVisibility(isShowPriority ? VISIBLE : GONE);

    }

    public void setPeopleCountTitle(String peopleCountTitle) {
        tvFilterJobTitle.setText(peopleCountTitle);
    }

    /**
     * Maps "女" to 2 and "男" to 1; any other title leaves sex unchanged.
     */
    private void castSex(String itemTitle) {
        if(itemTitle.equals("不限")) {
            sex = null;
        }else if(itemTitle.equals("男")) {
            sex = 1;
        }else if(itemTitle.equals("女")) {
            sex = 2;
        }
    }

    /**
     * "3天内" gives 3; an unknown non-empty title leaves timeEnum unchanged.
     */
    private void castTimeEnum(String itemTitle) {
        if(TextUtils.isEmpty(itemTitle)) {
            timeEnum = null;
        }else if(itemTitle.equals("1天内")) {
            timeEnum = 1;
        }else if(itemTitle.equals("3天内")) {
            timeEnum = 3;
        }else if(itemTitle.equals("7天内")) {
            timeEnum = 7;
        }
    }

    /**
     * 有备注与备注 转换
     * @param itemTitle
     * @param isUserNode
     */
    private void castRemarkOrInfo(String itemTitle ,boolean isUserNode) {
        // Any title other than "不限" or the positive label maps to "0"; with isUserNode true, "有留言"
        // gives userRemark "1", and with it false, "有备注" gives companyRemark "1".
        if(itemTitle.equals("不限")) {
            if (isUserNode){
                userRemark = null;
            }else {
                companyRemark = null;
            }
        }else if (isUserNode){
            if(itemTitle.equals("有留言")) {
                userRemark = "1";
            }else {
                userRemark = "0";
            }
        }else {
            if(itemTitle.equals("有备注")) {
                companyRemark = "1";
            }else {
                companyRemark = "0";
            }
        }
    }

    /**
     * 预处理过滤数据
     */
    private void preFilterData() {

        castSex(mFilterSex.getSelectItem());
        castTimeEnum(mFilterApplyDate.getSelectItem());
        // mFilterInfo feeds companyRemark and mFilterRemark feeds userRemark.
        castRemarkOrInfo(mFilterInfo.getSelectItem(),false);
        castRemarkOrInfo(mFilterRemark.getSelectItem(),true);
        // Joins non-empty question selections with commas; selections "12", "" and "15" give
        // "12,15", and no selections give an empty string.
        StringBuilder problemOptionIds = new StringBuilder();
        for (int i = 0; i < mLlProblems.getChildCount(); i++) {
            FilterItemView filterItemView = (FilterItemView) mLlProblems.getChildAt(i);
            if (!QTStringUtils.isEmpty(filterItemView.getSelectItem())){
                // A comma is added only once something is already written, so there is no leading
                // separator.
                if (!QTStringUtils.isEmpty(problemOptionIds.toString())) {
                    problemOptionIds.append(",");
                }
                problemOptionIds.append(filterItemView.getSelectItem());
            }
        }
        // Argument order is sex, userRemark, timeEnum, companyRemark, problem options.
        mFilterCallback.onConditionClick(sex,userRemark,timeEnum,companyRemark,problemOptionIds.toString());

    }


    /**
     * Turns the view 180 degrees about its centre in 200 ms, and fillAfter keeps it at the end
     * angle; a null view is ignored.
     */
    public static void rotateArrowUpAnimation( ImageView ivArrow) {
        if (ivArrow==null)
            return;
        RotateAnimation animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);

        animation.setFillAfter(true);
        ivArrow.startAnimation(animation);
    }

    /**
     * Reverse of rotateArrowUpAnimation, turning from 180 back to 0.
     */
    public static void rotateArrowDownAnimation( ImageView ivArrow) {
        if (ivArrow==null)
            return;
        RotateAnimation animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);

        animation.setFillAfter(true);
        ivArrow.startAnimation(animation);
    }


    /**
     * Only the condition arrow is animated; other positions do nothing.
     */
    private void rotateArrowUp(int position) {
        if(position == POSITION_CONDITION) {
            rotateArrowUpAnimation(ivFilterConditionArrow);

        }
    }

    /**
     * Same position rule as rotateArrowUp.
     */
    private void rotateArrowDown(int position) {
        if(position == POSITION_CONDITION) {
            rotateArrowDownAnimation(ivFilterConditionArrow);

        }
    }
}
