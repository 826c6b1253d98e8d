/*
 * Builds a filter bar for a résumé list with three tabs (part-time job, conditions, ordering), a
 * batch-processing toggle, and a drop-down panel under the bar. Tapping a tab calls show(), which
 * highlights that tab, fills the shared list view or the condition form, and reports the expansion
 * through RxBus and the callback. Picking an item or confirming calls hide(), which restores tab
 * styling and reports the collapse. The host supplies jobs, problem options and the type status
 * through setters and sets the callback, which receives each chosen job, ordering, condition set
 * and batch toggle. Fields such as lastShowPosition, isBatchMode and isHideByCommit carry state
 * from one of these calls to the next.
 */
package com.quavalio.company.resume.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quavalio.company.lib.bean.RecruitmentProblemOption;
import com.quavalio.company.lib.event.ResumeFilterEvent;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.widget.MaxHeightListView;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.adapter.ResumeFliterProrityAdapter;
import com.quavalio.company.resume.adapter.ResumeJobFilterAdapter;
import com.quavalio.company.resume.callback.ResumeFilterCallback;
import com.quavalio.company.resume.entity.ResumePartJobEntity;
import com.quavalio.company.resume.entity.ResumeProrityEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条件，包含企业备注和用户留言，可以自选分类
 */
public class ResumeFilterView extends LinearLayout implements View.OnClickListener {
    public LinearLayout llResumeFilterJob;
    public LinearLayout llResumeFilterCondition;
    public LinearLayout llResumeFilterPriority;

    public TextView tvBatchProcessing;
    public TextView tvFilterJobTitle;
    public TextView tvFilterConditionTitle;
    public TextView tvFilterPriorityTitle;
    public ImageView ivFilterJobArrow;
    public ImageView ivFilterConditionArrow;
    public ImageView ivFilterPriorityArrow;

    public LinearLayout llContentView;
    public View viewMaskBg;
    public MaxHeightListView lvJobs;

    public FrameLayout llConditionFilter;
    public LinearLayout mLlProblems;
    public FilterItemView mFilterSex;
    public FilterItemView mFilterInfo;
    public FilterItemView mFilterRemark;
    public TextView tvResetCondition;
    public TextView tvConfirmCondition;

    /**
     * Synthetic first entry of the job list, with id 0L and the "全部兼职" title. It is created once
     * and reused each time the list is rebuilt.
     */
    public ResumePartJobEntity mAllPartJobEntity;
    public List<ResumePartJobEntity> mPartJobEntities;
    public List<ResumeProrityEntity> mProrityEntities;
    public List<RecruitmentProblemOption> mProblemOptions;

    public static final int POSITION_JOB = 0;
    public static final int POSITION_CONDITION = 1;
    public static final int POSITION_PRIORITY = 2;
    /**
     * Holds the same value as POSITION_PRIORITY.
     */
    public static final int POSITION_FILTER = 2;

    /**
     * Several paths call this without a null check: the item clicks, confirm, reset and the batch
     * toggle. It must be set before the user can tap them.
     */
    public ResumeFilterCallback mFilterCallback;
    /**
     * Job chosen in the job list. When it is null, displayPartJobList fills it with the first
     * entry, which is the "all" entity.
     */
    public ResumePartJobEntity setSelectedEntity;
    public ResumeProrityEntity setProritySelectedEntity;

    public Context mContext;
    public ResumeFliterProrityAdapter mJobProrityAdapter;
    public ResumeJobFilterAdapter mJobFilterAdapter;

    public boolean isBatchMode;
    public boolean isShowing;
    /**
     * Index of the tab whose panel is open, or -1 after hide(). It starts at 0 before the first
     * show().
     */
    public int lastShowPosition;
    /**
     * Set to true by setProblemOptions and by the reset button so that displayCondition rebuilds
     * the problem rows. It is cleared once the rows are rebuilt.
     */
    public boolean hasUpdate = false;
    public int panelHeight;
    public int filterHeight;

    /**
     * 20dp converted to pixels, used as the top margin of each problem row added in
     * displayCondition.
     */
    public int mMarginTop;

    /**
     * Set to true only by the confirm button, just before hide(), so that hide() keeps the chosen
     * sex and remark values. show() sets it back to false.
     */
    public boolean isHideByCommit = false;

    /**
     * null means no restriction, 1 is taken from "男" and 2 from "女" in castSex.
     */
    public Integer sex;
    public String userRemark;
    public String companyRemark;

    /**
     * 0 (equal to POSITION_JOB) selects sign-up ordering and any other value selects hire
     * ordering, both in initProrityEntity and in resetViewStatus.
     */
    public int TYPE_STATUS;

    public void hideJobFilter() {
        llResumeFilterJob.setVisibility(GONE);
    }

    /**
     * Only stores the list and flags it. The rows are built lazily the next time the condition
     * panel opens.
     */
    public void setProblemOptions(List<RecruitmentProblemOption> problemOptions) {
        mProblemOptions = problemOptions;

        hasUpdate = true;
    }

    /**
     * The list instance is reused once created, and the "all" entity is placed first. For example,
     * passing [A, B] leaves [All, A, B]. A null argument makes addAll throw.
     */
    public void setmPartJobEntities(List<ResumePartJobEntity> partJobEntities) {
        if (mPartJobEntities == null) {
            mPartJobEntities = new ArrayList<>();
        } else {
            mPartJobEntities.clear();
        }
        if (mAllPartJobEntity == null) {
            mAllPartJobEntity = new ResumePartJobEntity(0L, "全部兼职");
        }
        mPartJobEntities.add(mAllPartJobEntity);
        mPartJobEntities.addAll(partJobEntities);
    }

    /**
     * The priority list is rebuilt in place for the new status. tvBatchProcessing has no null
     * check, so this must run after onFinishInflate.
     */
    public void setTypeStatus(int TYPE_STATUS, boolean visible) {
        this.TYPE_STATUS = TYPE_STATUS;
        initProrityEntity();
        if (tvFilterPriorityTitle != null) {
            tvFilterPriorityTitle.setText(this.TYPE_STATUS == 0 ? "最早报名" : "最新录取");
        }
        tvBatchProcessing.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setmFilterCallback(ResumeFilterCallback filterCallback) {
        mFilterCallback = filterCallback;
    }

    public ResumeFilterView(Context context) {
        this(context, null);
    }

    public ResumeFilterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only stores the context and the margin. The child views are inflated later, in
     * onFinishInflate.
     */
    public ResumeFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mMarginTop = ScreenUtils.dp2px(mContext, 20.0F);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
        initEvent();
    }

    private void initEvent() {
        llResumeFilterJob.setOnClickListener(this);
        llResumeFilterCondition.setOnClickListener(this);
        llResumeFilterPriority.setOnClickListener(this);
        tvBatchProcessing.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);
        // Returning true consumes every touch on the panel content, so it is not passed on to
        // views beneath it.
        llContentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截消费掉事件
                return true;
            }
        });
    }

    /**
     * Builds exactly two entries, and index 0 is the default selection used by displayPriority.
     * For status 0 the order is "asc" then "desc". For any other status it is "desc" then "asc".
     */
    private void initProrityEntity() {
        if (mProrityEntities != null) {
            mProrityEntities.clear();
        } else {
            mProrityEntities = new ArrayList<>();
        }

        ResumeProrityEntity entity1 = new ResumeProrityEntity();
        ResumeProrityEntity entity2 = new ResumeProrityEntity();
        if (TYPE_STATUS == ResumeFilterView.POSITION_JOB) {
            //升序：asc  降序：desc
            entity1.setItemTitle("最早报名");
            entity1.setItemKey("asc");
            entity2.setItemTitle("最新报名");
            entity2.setItemKey("desc");
        } else {
            entity1.setItemTitle("最新录取");
            entity1.setItemKey("desc");
            entity2.setItemTitle("最早录取");
            entity2.setItemKey("asc");
        }

        mProrityEntities.add(entity1);
        mProrityEntities.add(entity2);
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout as children of this view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.resume_filter_view, this);
        llResumeFilterJob = view.findViewById(R.id.ll_resume_filter_job);
        llResumeFilterCondition = view.findViewById(R.id.ll_resume_filter_condition);
        llResumeFilterPriority = view.findViewById(R.id.ll_resume_filter_priority);

        tvFilterJobTitle = view.findViewById(R.id.tv_filter_job_title);
        tvFilterConditionTitle = view.findViewById(R.id.tv_filter_condition_title);
        tvFilterPriorityTitle = view.findViewById(R.id.tv_filter_priority_title);
        tvBatchProcessing = view.findViewById(R.id.tv_batch_processing);
        ivFilterJobArrow = view.findViewById(R.id.iv_filter_job_arrow);
        ivFilterConditionArrow = view.findViewById(R.id.iv_filter_condition_arrow);
        ivFilterPriorityArrow = view.findViewById(R.id.iv_filter_priority_arrow);

        llContentView = view.findViewById(R.id.ll_content_view);
        viewMaskBg = view.findViewById(R.id.view_mask_bg);
        lvJobs = view.findViewById(R.id.lv_jobs);

        llConditionFilter = view.findViewById(R.id.ll_condition_filter);
        mLlProblems = view.findViewById(R.id.ll_problems);

        mFilterSex = view.findViewById(R.id.filter_sex);
        mFilterInfo = view.findViewById(R.id.filter_info);
        mFilterRemark = view.findViewById(R.id.filter_remark);

        // The three fixed selectors start at their first option, the same state that hide() and
        // the reset button restore.
        mFilterSex.setSelectPosition(0);
        mFilterInfo.setSelectPosition(0);
        mFilterRemark.setSelectPosition(0);

        tvResetCondition = view.findViewById(R.id.resume_tv_cancel);
        tvConfirmCondition = view.findViewById(R.id.resume_tv_confirm);
        initProrityEntity();
    }

    /**
     * A label other than the three listed leaves the previous value of sex unchanged.
     */
    private void castSex(String sex) {
        if (sex.equals("不限")) {
            this.sex = null;
        } else if (sex.equals("男")) {
            this.sex = 1;
        } else if (sex.equals("女")) {
            this.sex = 2;
        }
    }

    /**
     * For the user field, "不限" gives null, "有留言" gives "1" and any other label gives "0". For the
     * company field, only "有备注" gives "HAS_REMARK"; every other label gives null.
     */
    private void castRemarkOrInfo(String value, boolean isUserRemark) {
        if (value.equals("不限")) {
            if (isUserRemark) {
                userRemark = null;
            } else {
                companyRemark = null;
            }
        } else {
            if (isUserRemark) {
                if (value.equals("有留言")) {
                    userRemark = "1";
                } else {
                    userRemark = "0";
                }
            } else {
                if (value.equals("有备注")) {
                    companyRemark = "HAS_REMARK";
                } else {
                    companyRemark = null;
                }
            }
        }
    }

    private void preFilterData() {
        // The mFilterInfo selection feeds companyRemark and the mFilterRemark selection feeds
        // userRemark, as the boolean arguments decide.
        castSex(mFilterSex.getSelectItem());
        castRemarkOrInfo(mFilterInfo.getSelectItem(), false);
        castRemarkOrInfo(mFilterRemark.getSelectItem(), true);

        StringBuilder problemOptionIds = new StringBuilder();
        // Each child is cast to FilterItemView, and non-empty selections are joined with commas.
        // For example, selections "12", "" and "30" yield "12,30". If nothing is selected, an
        // empty string is sent.
        for (int i = 0; i < mLlProblems.getChildCount(); i++) {
            FilterItemView filterItem = (FilterItemView) mLlProblems.getChildAt(i);
            if (!QTStringUtils.isEmpty(filterItem.getSelectItem())) {
                if (!QTStringUtils.isEmpty(problemOptionIds.toString())) {
                    problemOptionIds.append(",");
                }
                problemOptionIds.append(filterItem.getSelectItem());
            }
        }

        mFilterCallback.onConditionClick(sex, userRemark, companyRemark, problemOptionIds.toString());
    }

    /**
     * Only positions 0 and 1 animate an arrow. Position 2 (priority) and -1 (closed) fall through
     * to default and do nothing.
     */
    private void rotateArrowDown(int position) {
        switch (position) {
            case POSITION_JOB:
                rotateArrowDownAnimation(ivFilterJobArrow);
                break;
            case POSITION_CONDITION:
                rotateArrowDownAnimation(ivFilterConditionArrow);
                break;
            default:
        }
    }

    private void rotateArrowUp(int position) {
        switch (position) {
            case POSITION_JOB:
                rotateArrowUpAnimation(ivFilterJobArrow);
                break;
            case POSITION_CONDITION:
                rotateArrowUpAnimation(ivFilterConditionArrow);
                break;
            default:
        }
    }

    public static void rotateArrowUpAnimation(ImageView view) {
        if (view == null) {
            return;
        }
        // Turns the arrow from 0 to 180 degrees around its centre over 200 ms. setFillAfter keeps
        // the final angle after the animation ends.
        RotateAnimation rotateAnimation = new RotateAnimation(
            0, 180,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }

    public static void rotateArrowDownAnimation(ImageView view) {
        if (view == null) {
            return;
        }
        // The reverse turn, from 180 back to 0 degrees, with the same pivot and duration.
        RotateAnimation rotateAnimation = new RotateAnimation(
            180, 0,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }

    // 重置状态
    private void resetViewStatus() {
        // The job title reads "已筛选" in green when any job other than the "all" entity is chosen;
        // otherwise it reads "全部兼职" in gray.
        if (setSelectedEntity == null || "全部兼职".equals(setSelectedEntity.getPartJobTitle())) {
            tvFilterJobTitle.setText("全部兼职");
            tvFilterJobTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray5));
        } else {
            tvFilterJobTitle.setText("已筛选");
            tvFilterJobTitle.setTextColor(ContextCompat.getColor(mContext, R.color.greenStandard));

        }
        ivFilterJobArrow.setImageResource(R.mipmap.lib_filter_down_icon);

        // The title text follows the chosen ordering for status 0 or 1. For any other status the
        // text is left as it is.
        if (TYPE_STATUS == ResumeFilterView.POSITION_JOB) {
            if (setProritySelectedEntity == null || "最早报名".equals(setProritySelectedEntity.getItemTitle())) {
                tvFilterPriorityTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray5));
                tvFilterPriorityTitle.setText("最早报名");
            } else {
                tvFilterPriorityTitle.setTextColor(ContextCompat.getColor(mContext, R.color.greenStandard));
                tvFilterPriorityTitle.setText("最新报名");
            }
        } else if (TYPE_STATUS == ResumeFilterView.POSITION_CONDITION) {
            if (setProritySelectedEntity == null || "最新录取".equals(setProritySelectedEntity.getItemTitle())) {
                tvFilterPriorityTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray5));
                tvFilterPriorityTitle.setText("最新录取");
            } else {
                tvFilterPriorityTitle.setTextColor(ContextCompat.getColor(mContext, R.color.greenStandard));
                tvFilterPriorityTitle.setText("最早录取");
            }
        }
        // Runs after both branches, so the priority title ends gray here. show() then colours the
        // tab being opened green.
        tvFilterPriorityTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray5));
        ivFilterPriorityArrow.setImageResource(R.mipmap.lib_filter_down_icon);

        tvFilterConditionTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray5));
        ivFilterConditionArrow.setImageResource(R.mipmap.lib_filter_down_icon);

        // This is the only place where the batch label colour follows isBatchMode.
        tvBatchProcessing.setTextColor(ContextCompat.getColor(mContext, isBatchMode ? R.color.greenStandard : R.color.gray5));
    }

    private void show(int position) {
        // Tapping the tab that is already open closes the panel instead of reopening it.
        if (isShowing && lastShowPosition == position) {
            hide();
            return;
        }
        viewMaskBg.setVisibility(VISIBLE);
        llContentView.setVisibility(VISIBLE);
        isShowing = true;
        isHideByCommit = false;

        // Every tab is restored before the opened one is highlighted, so a tab opened earlier
        // loses its green colour.
        resetViewStatus();

        rotateArrowUp(position);
        // This turns back the arrow of the tab that was open before. After hide(),
        // lastShowPosition is -1, so nothing turns here.
        rotateArrowDown(lastShowPosition);
        lastShowPosition = position;
        switch (position) {
            case POSITION_JOB:
                tvFilterJobTitle.setTextColor(ContextCompat.getColor(mContext, R.color.greenStandard));
                displayPartJobList();
                break;
            case POSITION_CONDITION:
                tvFilterConditionTitle.setTextColor(ContextCompat.getColor(mContext, R.color.greenStandard));
                displayCondition();
                break;
            case POSITION_PRIORITY:
                tvFilterPriorityTitle.setTextColor(ContextCompat.getColor(mContext, R.color.greenStandard));
                displayPriority();
                break;
            default:
        }
        // Listeners are told about the expansion in two ways: a bus event carrying true, and
        // onExpand when a callback is set.
        RxBus.getInstance().post(new ResumeFilterEvent(true));
        if (mFilterCallback != null) {
            mFilterCallback.onExpand(Boolean.TRUE);
        }
    }

    private void displayPartJobList() {
        // lvJobs is shared with the priority list, so the adapter is set again on each opening to
        // swap between the two.
        lvJobs.setVisibility(VISIBLE);
        llConditionFilter.setVisibility(GONE);

        if (mJobFilterAdapter == null) {
            mJobFilterAdapter = new ResumeJobFilterAdapter(mPartJobEntities, mContext);
            lvJobs.setAdapter(mJobFilterAdapter);
        } else {
            lvJobs.setAdapter(mJobFilterAdapter);
            mJobFilterAdapter.setPartJobEntities(mPartJobEntities);
            mJobFilterAdapter.notifyDataSetChanged();
        }
        // mPartJobEntities is non-empty here because onClick returns early when it is empty. This
        // makes index 0, the "all" entity, the default.
        if (setSelectedEntity == null) {
            setSelectedEntity = mPartJobEntities.get(0);
        }

        mJobFilterAdapter.setSelectedItem(setSelectedEntity);
        // The listener is replaced on every opening, so a tap on lvJobs reaches whichever list was
        // shown last.
        lvJobs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackViewOnClick(parent, view, position);
                ClickTracker.onItemClick(this, parent, view, position, id);
                setSelectedEntity = (ResumePartJobEntity) parent.getAdapter().getItem(position);
                mJobFilterAdapter.setSelectedItem(setSelectedEntity);
                mFilterCallback.onPartJobClick(setSelectedEntity);
                hide();
            }
        });
    }

    private void displayCondition() {
        lvJobs.setVisibility(GONE);
        llConditionFilter.setVisibility(VISIBLE);
        // With no options, any existing rows stay, and hasUpdate stays set until options arrive.
        if (mProblemOptions != null && !mProblemOptions.isEmpty()) {
            if (hasUpdate) {
                mLlProblems.removeAllViews();
                for (RecruitmentProblemOption problemOption : mProblemOptions) {
                    // Each option becomes a new row. A type of 2 is passed to setData as true.
                    FilterItemView filterItem = new FilterItemView(mContext);
                    filterItem.setItemTitle(problemOption.getDescription());
                    filterItem.setProblemId(String.valueOf(problemOption.getId()));
                    filterItem.setData(problemOption.getRecruitmentProblemOptionRestVOS(), problemOption.getType() == 2);
                    ViewGroup.MarginLayoutParams params = new MarginLayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                    params.topMargin = mMarginTop;
                    filterItem.setLayoutParams(params);
                    mLlProblems.addView(filterItem);
                }
                hasUpdate = false;
            }
        }

        // Reset clears the three values and selectors, sends null problem ids, and sets hasUpdate.
        // Because of that flag, the next opening replaces the problem rows with new views that
        // have no selection.
        tvResetCondition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                userRemark = null;
                companyRemark = null;
                sex = null;
                mFilterSex.setSelectPosition(0);
                mFilterInfo.setSelectPosition(0);
                mFilterRemark.setSelectPosition(0);

                mFilterCallback.onConditionClick(sex, userRemark, companyRemark, null);
                hasUpdate = true;
                hide();
            }
        });
        // Confirm reads the selections into fields and sends them through preFilterData. It then
        // sets isHideByCommit so that hide() keeps those values.
        tvConfirmCondition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                preFilterData();
                isHideByCommit = true;
                hide();
            }
        });
    }

    /**
     * Shows the ordering choices in the same lvJobs used for jobs. When nothing is chosen, the
     * first entry from initProrityEntity is selected.
     */
    private void displayPriority() {
        lvJobs.setVisibility(VISIBLE);
        llConditionFilter.setVisibility(GONE);

        if (mJobProrityAdapter == null) {
            mJobProrityAdapter = new ResumeFliterProrityAdapter(mProrityEntities, mContext);
            lvJobs.setAdapter(mJobProrityAdapter);
        } else {
            lvJobs.setAdapter(mJobProrityAdapter);
            mJobProrityAdapter.setProrityEntities(mProrityEntities);
            mJobProrityAdapter.notifyDataSetChanged();
        }
        if (setProritySelectedEntity == null) {
            setProritySelectedEntity = mProrityEntities.get(0);
        }
        mJobProrityAdapter.setSelectedItem(setProritySelectedEntity);
        lvJobs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackViewOnClick(parent, view, position);
                ClickTracker.onItemClick(this, parent, view, position, id);
                setProritySelectedEntity = (ResumeProrityEntity) parent.getAdapter().getItem(position);
                mJobProrityAdapter.setSelectedItem(setProritySelectedEntity);
                mFilterCallback.onProrityClick(setProritySelectedEntity);
                hide();
            }
        });
    }

    /**
     * Closing always sets lastShowPosition to -1, so the next tap on any tab counts as a new
     * opening and rotateArrowDown matches no case. Unless the panel's last opening was closed by
     * the confirm button, the sex and remark values are dropped and the three fixed selectors
     * return to their first option.
     */
    public void hide() {
        // resetViewStatus runs before lastShowPosition is changed, and rotateArrowDown still sees
        // the old position so that the open tab's arrow turns back.
        isShowing = false;
        resetViewStatus();

        rotateArrowDown(lastShowPosition);
        lastShowPosition = -1;
        viewMaskBg.setVisibility(GONE);
        llContentView.setVisibility(GONE);


        // When isHideByCommit is true, the stored values and selectors are kept until the next
        // show() clears the flag.
        llConditionFilter.setVisibility(GONE);
        if (!isHideByCommit) {
            isHideByCommit = false;
            userRemark = null;
            companyRemark = null;
            sex = null;
            mFilterSex.setSelectPosition(0);
            mFilterInfo.setSelectPosition(0);
            mFilterRemark.setSelectPosition(0);
        }

        // Mirrors show(): a bus event carrying false, then onExpand(false) when a callback is set.
        RxBus.getInstance().post(new ResumeFilterEvent(false));
        if (mFilterCallback != null) {
            mFilterCallback.onExpand(Boolean.FALSE);
        }
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);
        int id = view.getId();
        if (id == R.id.ll_resume_filter_job) {
            // The job tab does nothing until setmPartJobEntities has supplied a list with at least
            // one entry.
            if (mPartJobEntities == null || mPartJobEntities.size() == 0) {
                return;
            }
            // Opening any tab leaves batch mode first. onBatchClick is called so the host can
            // switch batch handling off, and its return value is ignored here.
            if (isBatchMode) {
                isBatchMode = false;
                resetViewStatus();
                mFilterCallback.onBatchClick();
            }
            show(POSITION_JOB);
        } else if (id == R.id.ll_resume_filter_condition) {
            if (isBatchMode) {
                isBatchMode = false;
                resetViewStatus();
                mFilterCallback.onBatchClick();
            }
            show(POSITION_CONDITION);
        } else if (id == R.id.ll_resume_filter_priority) {
            if (isBatchMode) {
                isBatchMode = false;
                resetViewStatus();
                mFilterCallback.onBatchClick();
            }
            show(POSITION_PRIORITY);
        } else if (id == R.id.tv_batch_processing) {
            showBatchProcess();
        } else if (id == R.id.view_mask_bg) {
            hide();
        }
    }

    /**
     * Any open panel is closed first. If batch mode is already on, it is switched off whatever
     * onBatchClick returns. Otherwise the return value decides. For example, true turns the label
     * green and sets isBatchMode, while false changes nothing.
     */
    private void showBatchProcess() {
        if (isShowing) {
            hide();
        }
        boolean isShow = mFilterCallback.onBatchClick();

        if (isBatchMode) {
            isBatchMode = false;
            resetViewStatus();
        } else {
            if (isShow) {
                tvBatchProcessing.setTextColor(ContextCompat.getColor(mContext, R.color.greenStandard));
                lvJobs.setVisibility(GONE);
                llConditionFilter.setVisibility(GONE);
                isBatchMode = true;
            }
        }
    }
}
