/*
 * Shows a full-screen popup where the user picks a start date and an end date on one shared set of
 * year, month and day wheels, and the isStartDate flag decides which date a wheel scroll edits.
 * The constructor inflates the views in initView and then calls initData, which fills the wheels
 * from mStartCalendar and registers each scroll listener once. When scrolling stops, a listener
 * builds a candidate Calendar from the date being edited and accepts it only if it is not after
 * now and stays on the right side of the other date; otherwise it shows a toast and resetToToday
 * moves the wheels back. onClick switches between the two date fields, resets everything on
 * cancel, checks order and span on confirm before calling commitListener, and dismisses on a
 * background tap. Callers read the result as "year-month-day" strings through getStarDateString
 * and getEndDateString.
 */
package com.quavalio.component.user.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.popupwindow.SimpleFixedPopupwindow;
import com.quavalio.companynew.ui.wheel.OnWheelScrollListener;
import com.quavalio.companynew.ui.wheel.WheelView;
import com.quavalio.component.user.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class SelectStartAndEndDatePopupWindow extends SimpleFixedPopupwindow implements View.OnClickListener {

    /**
     * Placeholder shown in tvEndDate until an end date is chosen; onClick compares the end text
     * with it to tell whether an end date has been picked yet.
     */
    public static final String END_TIME_HOLDER_STR = "结束时间";
    //半年时间
    public long SIX_MONTH = 15552000000L;
    /**
     * These three wheels are shared by both dates, so every listener and click handler must
     * reposition them for whichever date isStartDate names.
     */
    public WheelView wheelYear;
    public WheelView wheelMonth;
    public WheelView wheelDay;

    public RelativeLayout rlFilterContainer;
    public LinearLayout llRootView;
    public TextView tvStartDate;
    public TextView tvEndDate;
    public TextView tvCancel;
    public TextView tvConfirm;
    public View vStartDateBottomLine;
    public View vEndDateBottomLine;
    /**
     * Months with 31 days; months_little lists the 30-day months, and February is the only month
     * in neither list, so it reaches the leap-year branch of setDayValue. The entries are unpadded
     * because setDayValue looks them up with String.valueOf(int).
     */
    public String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
    public final List<String> list_big = Arrays.asList(months_big);
    public String[] months_little = {"4", "6", "9", "11"};
    public final List<String> list_little = Arrays.asList(months_little);
    /**
     * Both calendars start at the current instant, including time of day, and the code compares
     * them by millis; accepted edits replace them with new Calendar objects rather than changing
     * them.
     */
    public Calendar mStartCalendar = Calendar.getInstance();
    public Calendar mEndCalendar = Calendar.getInstance();


    /**
     * Hold the wheel-selected year and zero-padded month exactly as stored in yearList and
     * monList, for example "2024" and "03"; they build the display strings and feed setDayValue.
     */
    public String selectYear;
    public String selectMon;

    public OnClickListener cancleListener;
    public OnClickListener commitListener;

    /**
     * yearList holds the bare year strings that the listeners parse, while the adapters show
     * copies with a "年" suffix. monList holds "01".."12", so a month's index equals
     * Calendar.MONTH, and dayList holds the zero-padded days that setDayAdapter rebuilds for the
     * current month.
     */
    public ArrayList<String> yearList = new ArrayList<>();
    public ArrayList<String> monList = new ArrayList<>();
    public ArrayList<String> dayList = new ArrayList<>();
    public Context mContext;
    /**
     * Font sizes handed to every SubSetListAdapter, presumably for the selected and the other
     * rows.
     */
    public int maxTextSize = 16;
    public int minTextSize = 14;
    //滚轮更改的是否是开始日期
    public boolean isStartDate = true;
    /**
     * initData runs again on every cancel; this flag stops each wheel from getting another
     * listener each time, which would run the same handler several times per scroll.
     */
    private boolean mListenersAdded = false;

    //如果开始日期选最新的时间，当结束日期小于开始日期的时候，要重置时间
    public String mSelectStartDate = "";
    /**
     * Stays empty until an end date is accepted or shown, so getEndDateString returns "" before
     * that.
     */
    public String mSelectEndDate = "";

    /**
     * initView must run before initData, because initData uses the wheels and text views that
     * initView looks up.
     */
    public SelectStartAndEndDatePopupWindow(Context context){
        super(context);
        this.mContext = context;
        initView();
        initData();
    }

    /**
     * Rebuilds the year and month lists from mStartCalendar, puts the wheels on that date, shows
     * it as the start date, and returns the end field to its placeholder, with the start field
     * highlighted for editing.
     */
    private void initData(){
            setYearAndMonthDate();
            // Display copies get the "年" suffix, while yearList keeps the bare numbers that
            // Integer.valueOf parses in the listener.
            ArrayList tempYearList = new ArrayList<>();
            for (String year : yearList) {
                if (!TextUtils.isEmpty(year)) {
                    tempYearList.add(year + "年");
                }
            }
            // The third argument is the selected row, found by looking up selectYear in yearList.
            wheelYear.setViewAdapter(new SubSetListAdapter(mContext, tempYearList,yearList.indexOf(selectYear),maxTextSize,minTextSize));
            if (!mListenersAdded)
            wheelYear.addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    // The year comes from the wheel, and the month stays at the last accepted
                    // selectMon.
                    String year = yearList.get(wheel.getCurrentItem());
                    // The day list is rebuilt for the new month length before the day index is
                    // read; if the day wheel sat past the end, for example index 28 (the 29th)
                    // when moving from 2024 to 2023 in February, it is clamped to 27 (the 28th).
                    setDayValue(Integer.valueOf(year), Integer.valueOf(selectMon));
                    int day = wheelDay.getCurrentItem();
                    if (day >= dayList.size()) {
                        day = dayList.size() - 1;
                        wheelDay.setCurrentItem(day);
                    }
                    // The candidate copies the edited calendar so it keeps that calendar's month
                    // and time of day, and only the year and day change.
                    Calendar tempCalendar = Calendar.getInstance();
                    if (isStartDate) {
                        tempCalendar.setTime(mStartCalendar.getTime());
                        tempCalendar.set(Calendar.YEAR, Integer.valueOf(year));
                        tempCalendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dayList.get(day)));
                        // A start date is accepted only if it is not after now and not after
                        // mEndCalendar. Before an end date is picked, mEndCalendar still holds the
                        // instant it was created or reset.
                        if (tempCalendar.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis()
                                &&tempCalendar.getTimeInMillis()<=mEndCalendar.getTimeInMillis()) {
                            selectYear = year;
                            mStartCalendar = tempCalendar;
                            mSelectStartDate = selectYear + "-" + selectMon + "-" + dayList.get(day);
                            tvStartDate.setText(mSelectStartDate);
                        }else{
                            // On rejection the calendar stays unchanged and the wheels are moved
                            // back to it.
                            resetToToday(mStartCalendar);
                        }
                    } else {
                        // An end date must not be after now and must not be before the start
                        // calendar.
                        tempCalendar.setTime(mEndCalendar.getTime());
                        tempCalendar.set(Calendar.YEAR, Integer.valueOf(year));
                        tempCalendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dayList.get(day)));
                        if (tempCalendar.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis()
                                &&tempCalendar.getTimeInMillis()>=mStartCalendar.getTimeInMillis()) {
                            selectYear = year;
                            mEndCalendar = tempCalendar;
                            mSelectEndDate = selectYear + "-" + selectMon + "-" + dayList.get(day);
                            tvEndDate.setText(mSelectEndDate);
                        }else{
                            resetToToday(mEndCalendar);
                        }
                    }
                }
            });
            wheelYear.setCurrentItem(yearList.indexOf(selectYear));
            // Month labels get a "月" suffix for display; monList keeps the padded numbers.
            ArrayList tempMonthList = new ArrayList<>();
            for (String month : monList) {
                if (!TextUtils.isEmpty(month)) {
                    tempMonthList.add(month + "月");
                }
            }
            wheelMonth.setViewAdapter(new SubSetListAdapter(mContext, tempMonthList, mStartCalendar.get(Calendar.MONTH),maxTextSize,minTextSize));
            if (!mListenersAdded)
            wheelMonth.addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    // The month comes from the wheel, and the year stays at the last accepted
                    // selectYear.
                    String month = monList.get(wheel.getCurrentItem());
                    setDayValue(Integer.valueOf(selectYear), Integer.valueOf(month));
                    int day = wheelDay.getCurrentItem();
                    if (day >= dayList.size()) {
                        day = dayList.size() - 1;
                        wheelDay.setCurrentItem(day);
                    }
                    Calendar tempCalendar = Calendar.getInstance();
                    if (isStartDate) {
                        tempCalendar.setTime(mStartCalendar.getTime());
                        // Calendar.MONTH is zero-based, so the wheel entry "03" becomes 2.
                        tempCalendar.set(Calendar.MONTH, Integer.valueOf(month) - 1);
                        tempCalendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dayList.get(day)));
                        if (tempCalendar.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis()
                                &&tempCalendar.getTimeInMillis()<=mEndCalendar.getTimeInMillis()) {
                            selectMon = month;
                            mStartCalendar = tempCalendar;
                            mSelectStartDate = selectYear + "-" + selectMon + "-" + dayList.get(day);
                            tvStartDate.setText(mSelectStartDate);
                        }else{
                            resetToToday(mStartCalendar);
                        }
                    } else {
                        tempCalendar.setTime(mEndCalendar.getTime());
                        tempCalendar.set(Calendar.MONTH, Integer.valueOf(month) - 1);
                        tempCalendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dayList.get(day)));
                        if (tempCalendar.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis()
                                &&tempCalendar.getTimeInMillis()>=mStartCalendar.getTimeInMillis()) {
                            selectMon = month;
                            mEndCalendar = tempCalendar;
                            mSelectEndDate = selectYear + "-" + selectMon + "-" + dayList.get(day);
                            tvEndDate.setText(mSelectEndDate);
                        }else{
                            resetToToday(mEndCalendar);
                        }
                    }
                }
            });

            // Because monList is ordered "01".."12", the wheel index equals Calendar.MONTH; the
            // day list is then built for the start calendar's month so the day index below is
            // valid.
            wheelMonth.setCurrentItem(mStartCalendar.get(Calendar.MONTH));
            setDayValue(mStartCalendar.get(Calendar.YEAR),1 + mStartCalendar.get(Calendar.MONTH));
            if (!mListenersAdded)
            wheelDay.addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    // Only the day changes here. dayList must already match the edited calendar's
                    // month, which the year and month listeners and the date-field clicks take
                    // care of.
                    Calendar tempCalendar = Calendar.getInstance();
                    if(isStartDate){
                        tempCalendar.setTime(mStartCalendar.getTime());
                        tempCalendar.set(Calendar.DAY_OF_MONTH,Integer.valueOf(dayList.get(wheelDay.getCurrentItem())));
                        if (tempCalendar.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis()
                                &&tempCalendar.getTimeInMillis()<=mEndCalendar.getTimeInMillis()){
                            mStartCalendar = tempCalendar;
                            mSelectStartDate = selectYear + "-" + selectMon + "-" + dayList.get(wheelDay.getCurrentItem());
                            tvStartDate.setText(mSelectStartDate);
                        }else{
                            resetToToday(mStartCalendar);
                        }

                    }else{
                        tempCalendar.setTime(mEndCalendar.getTime());
                        tempCalendar.set(Calendar.DAY_OF_MONTH,Integer.valueOf(dayList.get(wheelDay.getCurrentItem())));
                        if (tempCalendar.getTimeInMillis() <= Calendar.getInstance().getTimeInMillis()
                                &&tempCalendar.getTimeInMillis()>=mStartCalendar.getTimeInMillis()){
                            mEndCalendar = tempCalendar;
                            mSelectEndDate = selectYear + "-" + selectMon + "-" + dayList.get(wheelDay.getCurrentItem());
                            tvEndDate.setText(mSelectEndDate);
                        }else{
                            resetToToday(mEndCalendar);
                        }
                    }
                }
            });

            // The day row index is the day of month minus one, for example the 5th is row 4.
            wheelDay.setCurrentItem(mStartCalendar.get(Calendar.DAY_OF_MONTH) - 1);
            // Shows the start date and highlights the start field. The end text goes back to the
            // placeholder and mSelectEndDate is cleared, but mEndCalendar itself is not touched
            // here.
            mSelectStartDate = selectYear + "-" + selectMon + "-" + dayList.get(wheelDay.getCurrentItem());
            tvStartDate.setText(mSelectStartDate);
            tvStartDate.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
            vStartDateBottomLine.setBackgroundResource(R.color.greenStandard);
            isStartDate = true;
            // From now on, later initData calls skip adding listeners.
            mListenersAdded = true;
            mSelectEndDate = "";
            tvEndDate.setText(END_TIME_HOLDER_STR);
            tvEndDate.setTextColor(mContext.getResources().getColor(R.color.qts_ui_text_color));
            vEndDateBottomLine.setBackgroundResource(R.color.qts_ui_text_color);
    }

    private void initView() {
        // The popup fills the whole screen, takes focus and accepts touches outside it; the dimmed
        // background is part of the inflated layout.
        View v = LayoutInflater.from(mContext).inflate(R.layout.popup_select_start_and_end_date, null);
        setContentView(v);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        rlFilterContainer = v.findViewById(R.id.rl_filter_container);
        llRootView = v.findViewById(R.id.ll_root_bg);
        tvStartDate = v.findViewById(R.id.tv_start_date);
        tvEndDate = v.findViewById(R.id.tv_end_date);
        vStartDateBottomLine = v.findViewById(R.id.v_start_date_bottom_line);
        vEndDateBottomLine = v.findViewById(R.id.v_end_date_bottom_line);
        tvCancel = v.findViewById(R.id.tv_cancel);
        tvConfirm = v.findViewById(R.id.tv_confirm);
        // All six views send their clicks to onClick, which tells them apart by view id.
        rlFilterContainer.setOnClickListener(this);
        llRootView.setOnClickListener(this);
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        wheelYear = v.findViewById(R.id.wheel_year);
        wheelMonth = v.findViewById(R.id.wheel_month);
        wheelDay = v.findViewById(R.id.wheel_day);
    }

    /**
     * Despite the name, this moves the wheels back to the given calendar: the year wheel goes to
     * selectYear, the last accepted year, and the day list is rebuilt for the calendar's month
     * before the day wheel moves, so its index stays in range.
     */
    private void resetToToday(Calendar date){
        ToastUtils.showLongToast("结束时间必须大于开始时间，且最多可查询截止今日数据");
        wheelYear.setCurrentItem(yearList.indexOf(selectYear));
        wheelMonth.setCurrentItem(date.get(Calendar.MONTH));
        setDayValue(date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1);
        wheelDay.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * 设置day
     */
    private void setDayAdapter(int day1, int day2) {
        // Fills the inclusive range day1..day2 with zero-padded strings; for example (1, 30) gives
        // "01" to "30".
        dayList.clear();
        for (; day1 < day2 + 1; day1++) {
            if (day1 < 10) {
                dayList.add("0" + String.valueOf(day1));
            } else {
                dayList.add(String.valueOf(day1));
            }
        }
    }

    /**
     * 设置day
     */
    private void setDayValue(int year, int month) {

        // Picks the month length: 31 or 30 by list lookup, and otherwise February with the
        // Gregorian leap rule, so 2024 and 2000 get 29 days and 1900 and 2023 get 28.
        if (list_big.contains(String.valueOf(month))) {
            setDayAdapter(1, 31);
        } else if (list_little.contains(String.valueOf(month))) {
            setDayAdapter(1, 30);
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                setDayAdapter(1, 29);
            else
                setDayAdapter(1, 28);
        }
        // Day labels get a "日" suffix; dayList keeps the padded numbers used in the date strings.
        ArrayList tempDayList = new ArrayList<>();
        for(String day : dayList){
            if (!TextUtils.isEmpty(day)) {
                tempDayList.add(day + "日");
            }
        }
        SubSetListAdapter tempDayAdapter = new SubSetListAdapter(mContext,tempDayList,mStartCalendar.get(Calendar.DAY_OF_MONTH) - 1,maxTextSize,minTextSize);;
        wheelDay.setViewAdapter(tempDayAdapter);
    }

    private void setYearAndMonthDate(){
        // The year range comes from the start calendar's year. In the constructor and on cancel
        // that calendar is the current time, so the wheel covers this year and the three before
        // it.
        int year = mStartCalendar.get(Calendar.YEAR);
        selectYear = String.valueOf(year);
        yearList.clear();
        monList.clear();
        // The years go in descending order, for example 2024 gives "2024", "2023", "2022", "2021";
        // a year outside this range gives -1 from indexOf.
        for(int i =0;i<4;i++){
            yearList.add(String.valueOf(year-i));
        }
        for(int i=1;i<13;i++){
            if(i<10){
                monList.add("0" + String.valueOf(i));
            }else{
                monList.add(String.valueOf(i));
            }
        }
        // The zero-based month picks its padded label, for example MONTH 2 gives "03".
        selectMon = monList.get(mStartCalendar.get(Calendar.MONTH));
    }
    /**
     * 获取选择的截止日期
     */
    public String getEndDateString() {
        // Returns "" until an end date has been set, and otherwise a value such as "2024-03-05".
        return mSelectEndDate;
    }

    /**
     * 获取选择的开始日期
     */
    public String getStarDateString() {
        return mSelectStartDate;
    }

    @Override
    public void onClick(View v) {
        // Reports the click to both analytics trackers before the view id is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        int viewId = v.getId();
        // The state is reset only when a cancel listener is registered. Both calendars go back to
        // now and initData runs again; mListenersAdded stops it from registering the listeners a
        // second time.
        if (viewId == R.id.tv_cancel) {
            if (cancleListener != null) {
                mStartCalendar = Calendar.getInstance();
                mEndCalendar = Calendar.getInstance();
                initData();
                cancleListener.onClick(v);
            }

        } else if (viewId == R.id.tv_confirm) {
            // If no end date was picked, mEndCalendar is still its creation or reset time, so this
            // compares against that.
            if(mEndCalendar.getTimeInMillis()<mStartCalendar.getTimeInMillis()){
                ToastUtils.showLongToast("结束时间必须大于开始时间");
                return;
            }
            // The limit is 15552000000 ms, which is 180 days, and times of day count. For example,
            // 2024-01-01 to 2024-07-01 spans 182 days and is rejected.
            if(mEndCalendar.getTimeInMillis()-mStartCalendar.getTimeInMillis()>SIX_MONTH){
                ToastUtils.showLongToast("请缩短日期区间，最多支持查询6个月的数据");
                return;
            }
            if (commitListener != null) {
                commitListener.onClick(v);
            }

        }else if (viewId == R.id.tv_start_date) {

            // Switches the wheels to editing the start date and rebuilds the day list for the
            // start calendar's month. The wheels are moved only when an end date has already been
            // shown.
            isStartDate = true;
            setDayValue(mStartCalendar.get(Calendar.YEAR), mStartCalendar.get(Calendar.MONTH) + 1);
            if(!END_TIME_HOLDER_STR.equals(tvEndDate.getText())){
                // If the end is before the start, the start text is also rewritten from the
                // wheels; otherwise only the wheels move back to the start calendar.
                if(mEndCalendar.getTimeInMillis()<mStartCalendar.getTimeInMillis()){
                    wheelYear.setCurrentItem(yearList.indexOf(String.valueOf(mStartCalendar.get(Calendar.YEAR))));
                    selectYear = yearList.get(wheelYear.getCurrentItem());
                    wheelMonth.setCurrentItem(mStartCalendar.get(Calendar.MONTH));
                    selectMon = monList.get(wheelMonth.getCurrentItem());
                    wheelDay.setCurrentItem(mStartCalendar.get(Calendar.DAY_OF_MONTH) - 1);
                    mSelectStartDate = selectYear + "-" + selectMon + "-" + dayList.get(wheelDay.getCurrentItem());
                    tvStartDate.setText(mSelectStartDate);
                }else{
                    wheelDay.setCurrentItem(mStartCalendar.get(Calendar.DAY_OF_MONTH) - 1);
                    wheelMonth.setCurrentItem(mStartCalendar.get(Calendar.MONTH));
                    selectMon = monList.get(wheelMonth.getCurrentItem());
                    wheelYear.setCurrentItem(yearList.indexOf(String.valueOf(mStartCalendar.get(Calendar.YEAR))));
                    selectYear = yearList.get(wheelYear.getCurrentItem());
                }
                // Highlights the start field and dims the end field.
                if(mContext!=null&&mContext.getResources()!=null){
                    tvStartDate.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
                    vStartDateBottomLine.setBackgroundResource(R.color.greenStandard);
                    tvEndDate.setTextColor(mContext.getResources().getColor(R.color.qts_ui_text_color));
                    vEndDateBottomLine.setBackgroundResource(R.color.qts_ui_text_color);
                }
            }

        }else if (viewId == R.id.tv_end_date) {
            // Switches the wheels to editing the end date and rebuilds the day list for the end
            // calendar's month.
            isStartDate = false;
            setDayValue(mEndCalendar.get(Calendar.YEAR), mEndCalendar.get(Calendar.MONTH) + 1);
            // When an end date is shown and lies after the start, the wheels simply move to it.
            if(!END_TIME_HOLDER_STR.equals(tvEndDate.getText())
                    && mStartCalendar.getTimeInMillis()<mEndCalendar.getTimeInMillis()){
                wheelDay.setCurrentItem(mEndCalendar.get(Calendar.DAY_OF_MONTH) - 1);
                wheelMonth.setCurrentItem(mEndCalendar.get(Calendar.MONTH));
                selectMon = monList.get(wheelMonth.getCurrentItem());
                wheelYear.setCurrentItem(yearList.indexOf(String.valueOf(mEndCalendar.get(Calendar.YEAR))));
                selectYear = yearList.get(wheelYear.getCurrentItem());
            }else{
                // On the first tap, or when the end is not after the start, the wheels move to
                // mEndCalendar and the end text is filled from it. The first tap therefore sets
                // the end date to the time stored in mEndCalendar, which is the current time at
                // first.
                wheelYear.setCurrentItem(yearList.indexOf(String.valueOf(mEndCalendar.get(Calendar.YEAR))));
                selectYear = yearList.get(wheelYear.getCurrentItem());
                wheelMonth.setCurrentItem(mEndCalendar.get(Calendar.MONTH));
                selectMon = monList.get(wheelMonth.getCurrentItem());
                wheelDay.setCurrentItem(mEndCalendar.get(Calendar.DAY_OF_MONTH) - 1);
                mSelectEndDate = selectYear + "-" + selectMon + "-" + dayList.get(wheelDay.getCurrentItem());
                tvEndDate.setText(mSelectEndDate);
            }
            // Highlights the end field and dims the start field.
            if(mContext!=null&&mContext.getResources()!=null){
                tvEndDate.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
                vEndDateBottomLine.setBackgroundResource(R.color.greenStandard);
                tvStartDate.setTextColor(mContext.getResources().getColor(R.color.qts_ui_text_color));
                vStartDateBottomLine.setBackgroundResource(R.color.qts_ui_text_color);
            }

        }else if (viewId == R.id.rl_filter_container) {

        }else if (viewId == R.id.ll_root_bg) {
            // Only a tap on the root background closes the popup. The container's click branch
            // does nothing, but because it has a listener, taps on the panel itself are consumed
            // and do not reach the root.
            dismiss();
        }
    }
    /**
     * Cancel resets the selection only when a non-null cancel listener is set here.
     */
    public void setClickListener(OnClickListener cancelListener,OnClickListener commitListener){
        this.cancleListener = cancelListener;
        this.commitListener = commitListener;
    }
}
