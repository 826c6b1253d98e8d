/*
 * A full-screen popup for choosing a job's working-date cycle and working hours. It reads a
 * ReleaseJobTemplateEntity to label the long-term and short-term tabs and to fill two
 * single-select tag grids. The short-term branch collects a start and end date from three-wheel
 * dialogs, and the custom-hours branch collects start and end times from two-wheel dialogs. The
 * fields cycType, timeType, mLongJobSelectTagPos and the wheel indices are written by tab clicks,
 * tag callbacks and dialogs, and read when Save is pressed. Save validates them, then passes
 * cycType, the date text and the time text to OnPopupWindowDismissListenerNew before dismissing.
 */
package com.quavalio.company.lib.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.bean.ReleaseJobTemplateEntity;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.SingleTagAdapter;
import com.quavalio.company.lib.widget.SingleTagFlowLayout;
import com.quavalio.company.lib.widget.dialog.DoubleWheelDialog;
import com.quavalio.company.lib.widget.dialog.ThreeWheelDialog;
import com.obdatix.common.dataengine.bean.BaseTrace;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.QTDateUtils;
import com.obdatix.common.util.QTListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wx.wheelview.widget.WheelView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.zhy.view.flowlayout.TagAdapter;
import tracking.click.ClickTracker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Every clickable view in the content layout registers this instance, so all taps go through
 * onClick, which tells them apart by id or by reference.
 */
public class SelectedDatePopupWindowNew extends PopupWindow implements View.OnClickListener {
    public TextView tvLong;
    public TextView tvShort;
    public View mContentView;
    public LinearLayout layShortBottom;
    public LinearLayout layLongBottom;
    /**
     * Filled only by setSelectedData from a preset short-term value split on commas.
     * getSelectedDate returns this same list, and Save does not update it.
     */
    public List<String> mSelected;
    public TextView tvSave;
    public TextView tvCancel;
    public Context mContext;
    public OnPopupWindowDismissListenerNew mListener;
    /**
     * Compared against cycType and against the value strings of the template's workingDate entries
     * to decide which tab a value belongs to.
     */
    public static String SHORT_JOB = "1";
    public static String LONG_JOB = "2";
    public TextView startDate;
    public TextView endDate;
    public ReleaseJobTemplateEntity mJobTemplateEntity;
    public TagAdapter mRecTagAdapter;
    /**
     * Each flag starts false, so the first onSelected call on its tag grid only sets the flag and
     * sends no click trace. Only later selections are traced.
     */
    public boolean selectAInit = false;
    public boolean selectBInit = false;
    public SingleTagFlowLayout tagLongJob;
    /**
     * Shared by the exposure trace in showAtLocation and by the tab, Save and Cancel click traces
     * in onClick.
     */
    public TrackPositionIdEntity mTrackPositionIdEntity = new TrackPositionIdEntity(2001L, 6001L);
    public SingleTagFlowLayout tagJobTime;
    public JobsDetailEntity mJobsDetailEntity;
    public SingleTagAdapter longJobAdapter;
    /**
     * Index into workingDate.requirement that Save reads as the long-term date value. It is
     * written by getView when an entry is flagged selected, and by onSelected.
     */
    public int mLongJobSelectTagPos = 0;
    public int jobTimeSelectPos = 0;
    /**
     * "-1" means no hours tag has been picked yet, and Save rejects it. Otherwise it holds the
     * picked jobTime entry's value, where "1" and "2" drive the branches below.
     */
    public String timeType = "-1";
    /**
     * Starts as long-term. It changes only through showShortTermJob and showLoneTermJob.
     */
    public String cycType = LONG_JOB;
    public TextView jobTimeTitle;
    public LinearLayout llJobTime;
    public TextView startTime;
    public TextView endTime;
    /**
     * The wheel indices live in fields, so a dialog reopened on a field whose text does not parse
     * starts from the last scrolled position.
     */
    public int leftDateSelection = 0;
    public int centerDateSelection = 0;
    public int rightDateSelection = 0;
    public int leftTimeSelection = 0;
    public int rightTimeSelection = 0;
    /**
     * Kept in a field so the month wheel's listener, which runs after the builder returns, can
     * push a rebuilt day list into the open dialog.
     */
    public ThreeWheelDialog jobDateDialog;
    public int tagHeight;
    public SingleTagAdapter jobTimeAdapter;
    public int longJobWidth;
    public int jobTimeWidth;

    /**
     * The context is cast to Activity here and in showTimeWheelDialog, so passing a non-Activity
     * context throws ClassCastException.
     */
    public SelectedDatePopupWindowNew(Context context, ReleaseJobTemplateEntity jobEntity, JobsDetailEntity jobsDetailEntity) {

        super();
        this.mContext = context;
        this.mJobTemplateEntity = jobEntity;
        this.mJobsDetailEntity = jobsDetailEntity;
        // Two long-term tags fit per row. For example, a 1080px-wide screen at 3x density gives
        // (1080 - 180) / 2 = 450px per tag.
        longJobWidth = (ScreenUtils.getScreenWidth((Activity) mContext) - ScreenUtils.dp2px(mContext, 60)) / 2;
        jobTimeWidth = ScreenUtils.dp2px(mContext, 80);
        tagHeight = ScreenUtils.dp2px(mContext, 48);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.publish_popup_job_date_selected, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        setOutsideTouchable(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mSelected = new ArrayList<>();
        // Every view must be bound before the init calls at the end, because the tag adapters and
        // initCycleTypeView write into these views.
        tvLong = mContentView.findViewById(R.id.tv_selected_date_long);
        tvShort = mContentView.findViewById(R.id.tv_selected_date_short);
        layLongBottom = mContentView.findViewById(R.id.lay_selected_date_long_bottom);
        layShortBottom = mContentView.findViewById(R.id.lay_selected_date_short_bottom);
        tvSave = mContentView.findViewById(R.id.tv_sure);
        tvSave.setVisibility(View.VISIBLE);
        tvCancel = mContentView.findViewById(R.id.tv_cancel);
        tvCancel.setVisibility(View.VISIBLE);
        startDate = mContentView.findViewById(R.id.startDate);
        endDate = mContentView.findViewById(R.id.endDate);
        tagLongJob = mContentView.findViewById(R.id.tagLongJob);
        tagJobTime = mContentView.findViewById(R.id.tagJobTime);
        jobTimeTitle = mContentView.findViewById(R.id.jobTimeTitle);
        llJobTime = mContentView.findViewById(R.id.llJobTime);
        startTime = mContentView.findViewById(R.id.startTime);
        endTime = mContentView.findViewById(R.id.endTime);
        tvCancel.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvLong.setOnClickListener(this);
        tvShort.setOnClickListener(this);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        // The tag grids are built first. initCycleTypeView then only relabels the tabs and
        // switches the visible panel.
        initLongJobTag();
        initJobTimeTag();
        initCycleTypeView();
    }

    private void initLongTermRecTag() {
    }

    /**
     * Parses both texts with QTDateUtils.DATE_FORMAT_yMd_1 and returns Date.before. Equal dates
     * therefore give false, which is why Save checks sameTime separately. A ParseException or a
     * null start date yields true.
     */
    private boolean checkDateOrder(String startDate, String endDate) {
        try {
            Date startTime = QTDateUtils.DATE_FORMAT_yMd_1.parse(startDate);
            Date endTime = QTDateUtils.DATE_FORMAT_yMd_1.parse(endDate);
            if (startTime != null) {
                return startTime.before(endTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Builds zero-padded day labels for the wheel. Month "4" gives "01" to "30", and a non-numeric
     * year or month throws NumberFormatException.
     */
    private List<String> generateDays(String year, String month) {
        List<String> dayList = new ArrayList<>();
        int days = getDaysInMonth(Integer.parseInt(year), Integer.parseInt(month));
        for (int i = 1; i <= days; i++) {
            String day = i < 10 ? "0" + i : String.valueOf(i);
            dayList.add(day);
        }
        return dayList;
    }

    /**
     * Returns the day count for a month from 1 to 12 and throws IllegalArgumentException for any
     * other month.
     */
    private int getDaysInMonth(int year, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                // February gets 29 days whenever the year is divisible by 4, and 28 otherwise.
                if (year % 4 == 0) {
                    return 29;
                } else {
                    return 28;
                }
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    /**
     * Sets the hours title from workingHours.key when present. The tags themselves come from
     * jobTime.value.
     */
    private void initJobTimeTag() {
        ReleaseJobTemplateEntity.ChildrenSimpleEntity jobTime = mJobTemplateEntity.workingHours;
        if (jobTime != null) {
            if (QTStringUtils.isNotNull(jobTime.key)) {
                jobTimeTitle.setText(mJobTemplateEntity.workingHours.key);
            }
        }
        jobTimeAdapter = new SingleTagAdapter<ReleaseJobTemplateEntity.TemplateValue>(mJobTemplateEntity.jobTime.value) {
            @Override
            public void onSelected(int position, View child) {
                super.onSelected(position, child);
                jobTimeSelectPos = position;
                // The tapped entry's value becomes timeType, which Save later branches on.
                timeType = mJobTemplateEntity.jobTime.value.get(jobTimeSelectPos).value;
                if (child instanceof ViewGroup) {
                    if (((ViewGroup) child).getChildAt(0) != null) {
                        ((ViewGroup) child).getChildAt(0).setSelected(true);
                    }
                }
                // "2" reveals the start and end time row and "1" hides it. Any other value leaves
                // the row's visibility unchanged.
                if (timeType.equals("2")) { //自定义
                    llJobTime.setVisibility(View.VISIBLE);
                } else if (timeType.equals("1")) { //不限
                    llJobTime.setVisibility(View.GONE);
                }
                if (selectAInit) {
                    BaseTrace baseTrace = new BaseTrace();
                    if (!QTListUtils.isEmpty(mJobTemplateEntity.jobTime.value) && position < mJobTemplateEntity.jobTime.value.size()) {
                        baseTrace.remark = mJobTemplateEntity.jobTime.value.get(position).value;
                    }
                    // The event code is position + 201, so the second tag (position 1) reports
                    // 202. The remark carries that entry's value when the index is in range.
                    TraceDataUtil.traceClickEvent(EventEntityCompat.getEventEntity(2001L, 6001L, position + 201, baseTrace));
                } else {
                    selectAInit = true;
                }
            }

            @Override
            public void unSelected(int position, View child) {
                super.unSelected(position, child);
                if (child instanceof ViewGroup) {
                    if (((ViewGroup) child).getChildAt(0) != null) {
                        ((ViewGroup) child).getChildAt(0).setSelected(true);
                    }
                }
            }

            @Override
            public View getView(FlowLayout parent, int position, ReleaseJobTemplateEntity.TemplateValue TemplateValue) {
                // Each tag is inflated without attaching to the grid and given a fixed 80dp by
                // 48dp size, 4dp side margins and an 8dp top margin.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.publish_tv_tag, tagJobTime, false);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(jobTimeWidth, tagHeight);
                int margin = ScreenUtils.dp2px(mContext, 4);
                params.leftMargin = margin;
                params.rightMargin = margin;
                params.topMargin = margin * 2;
                tv.setLayoutParams(params);
                if (TemplateValue != null) {
                    tv.setText(TemplateValue.key);
                    if (TemplateValue.selected) {
                        // A template entry flagged selected records its position, so a later
                        // setSelectedList can use it.
                        jobTimeSelectPos = position;
                    }
                }
                return tv;
            }
        };
        tagJobTime.setAdapter(jobTimeAdapter);
        // Selects whatever jobTimeSelectPos holds at this moment, which is 0 unless getView has
        // already run for a flagged entry.
        jobTimeAdapter.setSelectedList(new int[]{jobTimeSelectPos});
        // Prefills the time fields from jobTime.requirement entries 0 and 1, but only if timeType
        // is already "2" when setSelectedList returns.
        if (timeType.equals("2")) {
            //自定义工作时间
            if (QTListUtils.isNotEmpty(mJobTemplateEntity.jobTime.requirement) && mJobTemplateEntity.jobTime.requirement.size() > 1) {
                startTime.setText(mJobTemplateEntity.jobTime.requirement.get(0));
                endTime.setText(mJobTemplateEntity.jobTime.requirement.get(1));
            }
        }
    }

    private void initLongJobTag() {
        // Tags come from workingDate.requirement, and unlike the hours grid each label shows the
        // entry's value rather than its key.
        longJobAdapter = new SingleTagAdapter<ReleaseJobTemplateEntity.TemplateValue>(mJobTemplateEntity.workingDate.requirement) {
            @Override
            public void onSelected(int position, View child) {
                super.onSelected(position, child);
                mLongJobSelectTagPos = position;
                if (selectBInit) {
                    BaseTrace baseTrace = new BaseTrace();
                    if (!QTListUtils.isEmpty(mJobTemplateEntity.workingDate.requirement) && position < mJobTemplateEntity.workingDate.requirement.size()) {
                        baseTrace.remark = mJobTemplateEntity.workingDate.requirement.get(position).value;
                    }
                    // Same scheme as the hours grid with base 101, so position 0 reports 101.
                    TraceDataUtil.traceClickEvent(EventEntityCompat.getEventEntity(2001L, 6001L, position + 101, baseTrace));
                } else {
                    selectBInit = true;
                }
            }

            @Override
            public void unSelected(int position, View child) {
                super.unSelected(position, child);
            }

            @Override
            public View getView(FlowLayout parent, int position, ReleaseJobTemplateEntity.TemplateValue TemplateValue) {
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.publish_tv_tag, tagLongJob, false);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(longJobWidth, tagHeight);
                int margin = ScreenUtils.dp2px(mContext, 4);
                params.leftMargin = margin;
                params.rightMargin = margin;
                params.topMargin = margin * 2;
                tv.setLayoutParams(params);
                if (TemplateValue != null) {
                    tv.setText(TemplateValue.value);
                    if (TemplateValue.selected) {
                        mLongJobSelectTagPos = position;
                    }
                }
                return tv;
            }
        };
        // These no-op listeners leave selection handling entirely to the adapter's onSelected.
        tagLongJob.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
        tagLongJob.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });
        tagLongJob.setAdapter(longJobAdapter);
        // Preselects mLongJobSelectTagPos, which is 0 unless a flagged entry has already been
        // rendered.
        longJobAdapter.setSelectedList(new int[]{mLongJobSelectTagPos});
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        TraceDataUtil.traceExposureEvent(mTrackPositionIdEntity, 1L);
    }

    public String getCycType() {
        return cycType;
    }

    /**
     * Returns the internal list itself, holding only what setSelectedData last parsed.
     */
    public List<String> getSelectedDate() {
        return this.mSelected;
    }

    /**
     * Walks workingDate.value and skips entries with an empty key or value. Value "2" labels the
     * long tab and "1" labels the short tab. A selected entry switches to its panel, so if both
     * are selected the later entry wins.
     */
    public void initCycleTypeView() {
        ReleaseJobTemplateEntity.ChildrenMultiTimeEntity tempData = mJobTemplateEntity.workingDate;
        if (tempData != null && tempData.value.size() > 0) {
            for (ReleaseJobTemplateEntity.TemplateValue temp : mJobTemplateEntity.workingDate.value) {
                if (temp != null) {
                    if (TextUtils.isEmpty(temp.value) || TextUtils.isEmpty(temp.key)) {
                        continue;
                    }
                    if (LONG_JOB.equals(temp.value)) {
                        tvLong.setText(temp.key);
                        if (temp.selected) {
                            showLoneTermJob();
                        }
                    } else if (SHORT_JOB.equals(temp.value)) {
                        tvShort.setText(temp.key);
                        if (temp.selected) {
                            showShortTermJob();
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Both analytics helpers see every click before the app-specific handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);
        if (view.getId() == R.id.tv_selected_date_long) {
            showLoneTermJob();
            TraceDataUtil.traceClickEvent(mTrackPositionIdEntity, 100L);
        } else if (view.getId() == R.id.tv_selected_date_short) {
            showShortTermJob();
            // Switching to the short-term panel also hides the soft keyboard for the tapped view.
            QUtils.hideSystemKeyBoard(mContext, view);
            TraceDataUtil.traceClickEvent(mTrackPositionIdEntity, 200L);
        } else if (view == startDate) {
            // The field's current text is passed so the dialog can preselect the year, month and
            // day it already shows.
            showDataWheelDialog(true, startDate.getText().toString());
        } else if (view == endDate) {
            showDataWheelDialog(false, endDate.getText().toString());
        } else if (view == startTime) {
            showTimeWheelDialog(true, startTime.getText().toString());
        } else if (view == endTime) {
            showTimeWheelDialog(false, endTime.getText().toString());
        } else if (view == tvCancel) {
            TraceDataUtil.traceClickEvent(mTrackPositionIdEntity, 3L);
            // Cancel dismisses without calling the listener.
            dismiss();
        } else if (view == tvSave) {
            TraceDataUtil.traceClickEvent(mTrackPositionIdEntity, 2L);
            // Any failed check below returns early, which shows a toast and keeps the popup open.
            // If no listener is set, the popup simply dismisses.
            if (mListener != null) {
                String workDateResult;
                boolean sameTime;
                String workTimeResult;
                if (cycType.equals(SHORT_JOB)) {//cycType==1是短期
                    // Computed before the emptiness checks, so two blank fields count as equal
                    // here, but the next check still rejects them.
                    sameTime = startDate.getText().toString().equals(endDate.getText().toString());
                    if (QTStringUtils.isEmpty(startDate.getText().toString()) || QTStringUtils.isEmpty(endDate.getText().toString())) {
                        ToastUtils.showLongToast("请输入起始日期和结束日期");
                        return;
                    }
                    // Rejects the literal placeholder text the date fields may still show.
                    if (startDate.getText().toString().equals("请选择") || endDate.getText().toString().equals("请选择")) {
                        ToastUtils.showLongToast("请输入起始日期和结束日期");
                        return;
                    }

                    boolean isStartBeforeEnd = checkDateOrder(startDate.getText().toString(), endDate.getText().toString());

                    if (isStartBeforeEnd || sameTime) {
                        // Equal dates give a single date string. Dates A and B with A before B
                        // give "A,B".
                        workDateResult = sameTime ? startDate.getText().toString() : startDate.getText().toString() + "," + endDate.getText().toString();
                    } else {
                        ToastUtils.showLongToast("起始日期不能大于结束日期哦");
                        return;
                    }
                } else {
                    // Long-term reads the requirement entry at mLongJobSelectTagPos. An empty
                    // value is rejected, and an index past the list's end throws.
                    if (TextUtils.isEmpty(mJobTemplateEntity.workingDate.requirement.get(mLongJobSelectTagPos).value)) {
                        ToastUtils.showLongToast("请选择工作日期");
                        return;
                    }
                    workDateResult = mJobTemplateEntity.workingDate.requirement.get(mLongJobSelectTagPos).value;
                }

                if (timeType.equals("-1")) {
                    ToastUtils.showLongToast("请选择工作时段");
                    return;
                } else if (timeType.equals("1")) {
                    // Unrestricted hours are reported as a fixed text instead of a range.
                    workTimeResult = "不限";
                } else {
                    if (QTStringUtils.isEmpty(startTime.getText().toString()) || QTStringUtils.isEmpty(endTime.getText().toString())) {
                        ToastUtils.showLongToast("请选择工作时段");
                        return;
                    }

                    if (startTime.getText().toString().equals("请选择") || endTime.getText().toString().equals("请选择")) {
                        ToastUtils.showLongToast("请选择工作时段");
                        return;
                    }
                    // Custom hours are joined with a tilde, so "09:00" and "18:00" give
                    // "09:00~18:00".
                    workTimeResult = startTime.getText().toString() + "~" + endTime.getText().toString();
                }
                mListener.onSelectedDateDismiss(cycType, workDateResult, workTimeResult);
            }
            dismiss();
        }
    }

    /**
     * 显示短期视图
     */
    private void showShortTermJob() {
        // Setting cycType first means Save takes the short-term branch even if the panel swap
        // below fails to render.
        cycType = SHORT_JOB;
        tvShort.setTextColor(mContext.getResources().getColor(R.color.font_101d37));
        tvLong.setTextColor(mContext.getResources().getColor(R.color.font_838d99));
        layLongBottom.setVisibility(View.GONE);
        layShortBottom.setVisibility(View.VISIBLE);
    }

    private void showDataWheelDialog(boolean isStart, String startDateText) {
        String dateTitle = isStart ? "选择开始时间" : "选择结束时间";
        List<String> leftDataList = new ArrayList<>();
        String[] months = mContext.getResources().getStringArray(R.array.jobs_release_job_month);
        List<String> months2 = new ArrayList<>(Arrays.asList(months));
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // The year wheel holds exactly three entries, the current year and the next two.
        for (int i = currentYear; i < currentYear + 3; i++) {
            leftDataList.add(String.valueOf(i));
        }
        List<String> rightDataList = new ArrayList<>(); //根据月份，计算得到天数~

        // Dashes are turned into tildes, so a field showing "Y-M-D" splits into three parts. Each
        // indexOf yields -1 when that part is not in its wheel list.
        String[] startDates = startDateText.replace("-", "~").split("~");
        if (startDates.length > 2) {
            leftDateSelection = leftDataList.indexOf(startDates[0]);
            centerDateSelection = months2.indexOf(startDates[1]);
            rightDataList.addAll(generateDays(startDates[0], startDates[1]));

            //根据选中项，选中天数
            rightDateSelection = rightDataList.indexOf(startDates[2]);

        } else {
            // Unparseable text, such as the placeholder, loads the days of month "1" of the
            // current year and keeps the previous wheel indices.
            rightDataList.addAll(generateDays(String.valueOf(currentYear), "1"));
        }
        jobDateDialog = new ThreeWheelDialog.Builder()
                .withLeftData(leftDataList)
                .withCenterData(months2)
                .withRightData(rightDataList)
                .withLeftSelection(leftDateSelection)
                .withCenterSelection(centerDateSelection)
                .withRightSelection(rightDateSelection)
                .withTitle(dateTitle)
                .withLeftSelectListener(new WheelView.OnWheelItemSelectedListener<String>() {
                    @Override
                    public void onItemSelected(int index, String item) {
                        // The year wheel only stores its index, which the month wheel's listener
                        // reads when rebuilding the days.
                        if (index == leftDateSelection) {
                            return;
                        }
                        leftDateSelection = index;
                    }
                })
                .withCenterSelectListener(new WheelView.OnWheelItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index, Object item) {
                        if (index == centerDateSelection) {
                            return;
                        }
                        centerDateSelection = index;
                        // The month wheel's entries are parsed as integers, so the month resource
                        // array must hold numeric strings.
                        int days = getDaysInMonth(Integer.parseInt(leftDataList.get(leftDateSelection)), Integer.parseInt(months2.get(index)));
                        // The day list is rebuilt only when the count changes. For example, moving
                        // from a 31-day month to a 30-day month rebuilds it, but moving between
                        // two 31-day months does not.
                        if (days == rightDataList.size() || jobDateDialog == null) {
                            return;
                        }
                        // The list is refilled in place because the same list object was handed to
                        // the builder and is captured by this listener.
                        rightDataList.clear();
                        rightDataList.addAll(generateDays(leftDataList.get(leftDateSelection), months2.get(centerDateSelection)));
                        jobDateDialog.notifyRightData(rightDataList);
                    }
                })
                .withRightSelectListener(new WheelView.OnWheelItemSelectedListener<String>() {
                    @Override
                    public void onItemSelected(int index, String item) {
                        if (index == rightDateSelection) {
                            return;
                        }
                        rightDateSelection = index;
                    }
                })
                .withConfirmClickListener(new ThreeWheelDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(String leftSelectedText, String centerSelectedText, String rightSelectedText) {
                        if (isStart) {
                            // The three wheel texts are joined with dashes, which is the shape the
                            // parse above and checkDateOrder expect.
                            startDate.setText(leftSelectedText + "-" + centerSelectedText + "-" + rightSelectedText);
                        } else {
                            endDate.setText(leftSelectedText + "-" + centerSelectedText + "-" + rightSelectedText);
                        }
                    }
                })
                .builder(mContext);
        jobDateDialog.show();
    }

    private void showTimeWheelDialog(boolean isStart, String startTimeText) {
        String timeTitle = isStart ? "选择开始时间" : "选择结束时间";
        String[] timeHours = mContext.getResources().getStringArray(R.array.jobs_release_job_hours);
        String[] timeMinutes = mContext.getResources().getStringArray(R.array.jobs_release_job_min);
        List<String> leftTimeList = new ArrayList<>(Arrays.asList(timeHours));
        // The hours resource's last entry is dropped, so it never appears on the wheel.
        leftTimeList.remove(leftTimeList.size() - 1);
        List<String> rightTimeList = new ArrayList<>(Arrays.asList(timeMinutes));

        // Text without a colon, such as the placeholder, keeps the previous wheel indices. A part
        // missing from its list yields -1.
        String[] timeSplit = startTimeText.split(":");
        if (timeSplit.length > 1) {
            leftTimeSelection = leftTimeList.indexOf(timeSplit[0]);
            rightTimeSelection = rightTimeList.indexOf(timeSplit[1]);
        }
        DoubleWheelDialog timeDialog = new DoubleWheelDialog.Builder()
                .withLeftData(leftTimeList)
                .withRightData(rightTimeList)
                .withLeftSelection(leftTimeSelection)
                .withRightSelection(rightTimeSelection)
                .withTitle(timeTitle)
                .withLeftSelectListener(new WheelView.OnWheelItemSelectedListener<String>() {
                    @Override
                    public void onItemSelected(int index, String item) {
                        if (index == leftTimeSelection) {
                            return;
                        }
                        leftTimeSelection = index;
                    }
                })
                .withRightSelectListener(new WheelView.OnWheelItemSelectedListener<String>() {
                    @Override
                    public void onItemSelected(int index, String item) {
                        if (index == rightTimeSelection) {
                            return;
                        }
                        rightTimeSelection = index;
                    }
                })
                .withConfirmClickListener(new DoubleWheelDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(String leftSelectedText, String rightSelectedText) {
                        if (isStart) {
                            // Hour text H and minute text M are stored as "H:M", which Save joins
                            // with "~".
                            startTime.setText(leftSelectedText + ":" + rightSelectedText);
                        } else {
                            endTime.setText(leftSelectedText + ":" + rightSelectedText);
                        }
                    }
                })
                .builder((Activity) mContext);
        timeDialog.show();
    }

    /**
     * 显示长期视图
     */
    private void showLoneTermJob() {
        // The mirror of showShortTermJob: it sets cycType to long-term and swaps the highlighted
        // tab and the visible panel.
        cycType = LONG_JOB;
        tvLong.setTextColor(mContext.getResources().getColor(R.color.font_101d37));
        tvShort.setTextColor(mContext.getResources().getColor(R.color.font_838d99));
        layLongBottom.setVisibility(View.VISIBLE);
        layShortBottom.setVisibility(View.GONE);
    }


    /**
     * The listener receives the results only from a Save that passes every check.
     */
    public void setOnDateSelectedListener(OnPopupWindowDismissListenerNew listener) {
        this.mListener = listener;
    }

    /**
     * Text containing the unrestricted marker selects tag 0. Any other text is split on "-" or
     * "~", so "09:00-18:00" fills the start and end fields, and tag 1 is selected.
     */
    public void setSelectJobTime(String jobTime) {
        if (QTStringUtils.isNotNull(jobTime)) {
            if (jobTime.contains("不限")) {
                jobTimeAdapter.setSelectedList(new int[]{0});
            } else {
                String[] jobTimes = jobTime.replace("-", "~").split("~");
                if (jobTimes != null && jobTimes.length > 1) {
                    startTime.setText(jobTimes[0]);
                    endTime.setText(jobTimes[1]);
                }
                jobTimeAdapter.setSelectedList(new int[]{1});
            }
        }
    }

    /**
     * 设置已经选择的日期
     */
    public void setSelectedData(String selected, String cycType) {
        // Only non-empty text as judged by QUtils.checkEmpty is applied. The cycType argument
        // shadows the field and does not switch tabs.
        if (!QUtils.checkEmpty(selected)) {
            if (SHORT_JOB.equals(cycType)) {//cycType==1是短期
                mSelected.clear();
                // A value "A,B" sets the start field to A and the end field to B. A single date
                // with no comma fills both fields with the same date.
                String[] data = selected.split(",");
                for (String aData : data) {
                    mSelected.add(aData);
                }
                startDate.setText(mSelected.get(0));
                endDate.setText(mSelected.get(mSelected.size() - 1));
            } else {//cycType==2是长期
                if (mJobTemplateEntity != null) {
                    ReleaseJobTemplateEntity.ChildrenMultiTimeEntity tempData = mJobTemplateEntity.workingDate;
                    if (tempData != null && tempData.requirement != null) {
                        // Selects each requirement entry whose value equals the text, so with
                        // duplicates the last match wins. An entry with a null value throws here.
                        for (int i = 0; i < mJobTemplateEntity.workingDate.requirement.size(); i++) {
                            if (mJobTemplateEntity.workingDate.requirement.get(i).value.equals(selected)) {
                                longJobAdapter.setSelectedList(new int[]{i});
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Parses "yyyy-MM-dd" with a new formatter on each call and returns null when parsing fails.
     */
    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date strtodate = null;
        try {
            strtodate = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return strtodate;
    }
}
