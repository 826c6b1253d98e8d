/*
 * Builds a date picker for today and the next 30 days, laid out as up to three month grids with
 * weeks starting on Sunday. The user can tick single days, or tick all weekend days or all
 * weekdays at once. onCreateView reads preset dates from the host activity's intent, then initView
 * computes the window and decides from the start and end months how many grids to fill. It feeds
 * each DayAdapter a list from getDayListInSingleMonth or one of the per-month builders, and every
 * builder ends with initCheckStatus to tick days that match a preset. The window calendars and
 * initDates are shared state the builders read, so they must be set before any builder runs.
 */
package com.quavalio.companynew.fragment;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.DayAdapter;
import com.quavalio.companynew.adapter.MonthHintAdapter;
import com.quavalio.companynew.bean.DayBean;
import com.quavalio.companynew.bean.MonthHintBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.component.user.adapter.MyGridView;
import com.quavalio.companynew.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The hosting activity must be a BaseActivity, because onCreateView casts getActivity() to it and
 * reads the dateType and jobTimeStandard intent extras from it.
 */
@SuppressLint("ValidFragment")
public class PartJobShortTermFragment extends Fragment {

    private BaseActivity activity;
    /**
     * Kept across view recreation so the layout is inflated only once per fragment instance.
     */
    private View view;
    private MyGridView firstMonthHint, firstMonthDay;
    private MyGridView secondMonthHint, secondMonthDay;
    private MyGridView thirdMonthHint, thirdMonthDay;

    /**
     * Each adapter stays null when its month is not part of the window, which is why the checkbox
     * handlers and getters must allow for null.
     */
    private DayAdapter firstDayAdapter;
    private DayAdapter secondDayAdapter;
    private DayAdapter thirdDayAdapter;

    /**
     * Reset to the current moment in initView, so its time of day carries into endCalendar and
     * every active date walked from it.
     */
    private Calendar startCalendar = Calendar.getInstance();
    /**
     * Lies exactly 30 days after startCalendar at the same time of day, so a day-by-day walk from
     * the start lands on it and the !after(endCalendar) checks keep it as the last active cell.
     */
    private Calendar endCalendar = Calendar.getInstance();
    /**
     * Set in initView to the 1st of the month after the start month; it is both the second grid's
     * start and the month the second-grid loops must stay inside.
     */
    private Calendar secondMonthFirstDay = Calendar.getInstance();
    /**
     * Set to the 1st of the month two after the start month; only read when the window spans three
     * months.
     */
    private Calendar thirdMonthFirstDay = Calendar.getInstance();

    private String dateType;
    private String jobTimeStandard;
    private CheckBox weekendRadio, weekdayRadio;
    /**
     * Preset selections parsed from jobTimeStandard; initCheckStatus compares active days against
     * them by calendar date only, ignoring the time of day.
     */
    private List<Date> initDates = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (BaseActivity) getActivity();
        // Either extra may be absent: a null dateType simply fails the equals check below, and
        // TextUtils.isEmpty treats a null jobTimeStandard as empty.
        dateType = activity.getIntent().getStringExtra("dateType");
        jobTimeStandard = activity.getIntent().getStringExtra("jobTimeStandard");

        // Presets are only read for the short-term date type. The string is split on commas and
        // each part is parsed with DateUtil.DEFAULT_PATTERN; a part that parses to null is skipped
        // without discarding the rest.
        if (Constant.JOB_DATE_SHORT_TERM.equals(dateType) && !TextUtils.isEmpty(jobTimeStandard) && jobTimeStandard.length() > 0) {
            String[] dateStrArray = jobTimeStandard.split(",");
            for (String dateStr : dateStrArray) {
                Date date = DateUtil.parseDate(dateStr, DateUtil.DEFAULT_PATTERN);
                if (date != null)
                    initDates.add(date);
            }
        }
        // The cached layout is reused, but initView still runs on every call and rebuilds the
        // calendars, adapters and listeners.
        if (view == null)
            view = inflater.inflate(R.layout.fragment_short_term_date, null);
        initView();
        return view;
    }

    private void initView() {
        // Window example: a start of 15 May gives an end of 14 June, 31 days inclusive.
        startCalendar.setTime(new Date());
        endCalendar.setTime(startCalendar.getTime());
        endCalendar.add(Calendar.DAY_OF_MONTH, 30);

        // Calendar is lenient by default, so a month value of 12 from a December start rolls over
        // to January of the next year, and the same holds for month + 2 below.
        secondMonthFirstDay.set(startCalendar.get(Calendar.YEAR),startCalendar.get(Calendar.MONTH)+1,1);
        thirdMonthFirstDay.set(startCalendar.get(Calendar.YEAR),startCalendar.get(Calendar.MONTH)+2,1);

        firstMonthHint = (MyGridView) view.findViewById(R.id.firstMonthHint);
        firstMonthDay = (MyGridView) view.findViewById(R.id.firstMonthDay);

        secondMonthHint = (MyGridView) view.findViewById(R.id.secondMonthHint);
        secondMonthDay = (MyGridView) view.findViewById(R.id.secondMonthDay);

        thirdMonthHint = (MyGridView) view.findViewById(R.id.thirdMonthHint);
        thirdMonthDay = (MyGridView) view.findViewById(R.id.thirdMonthDay);


        // A fully transparent selector hides the grid's built-in press and selection highlight on
        // every cell.
        firstMonthHint.setSelector(new ColorDrawable(0x00000000));
        firstMonthDay.setSelector(new ColorDrawable(0x00000000));
        secondMonthHint.setSelector(new ColorDrawable(0x00000000));
        secondMonthDay.setSelector(new ColorDrawable(0x00000000));
        thirdMonthHint.setSelector(new ColorDrawable(0x00000000));
        thirdMonthDay.setSelector(new ColorDrawable(0x00000000));

        // Because the window is always 31 days long, start and end share a month only when the
        // start is the 1st of a 31-day month, e.g. 1 March to 31 March.
        int startMonth,endMonth;
        startMonth = startCalendar.get(Calendar.MONTH);
        endMonth = endCalendar.get(Calendar.MONTH);
        if(startMonth == endMonth){
            //说明一个月
            MonthHintAdapter firstMonthHintAdapter = new MonthHintAdapter(activity);
            // The hint row is aligned on today's weekday, so the month label sits above the column
            // of the first active cell.
            firstMonthHintAdapter.setMonths(getMonthHintList(startCalendar));
            firstMonthHint.setAdapter(firstMonthHintAdapter);

            firstDayAdapter = new DayAdapter(activity);
            firstDayAdapter.setDays(getDayListInSingleMonth());
            firstMonthDay.setAdapter(firstDayAdapter);

            secondMonthHint.setVisibility(View.GONE);
            secondMonthDay.setVisibility(View.GONE);

        } else if(endMonth - startMonth ==1 || endMonth -startMonth == -11){
            //说明两个月
            MonthHintAdapter firstMonthHintAdapter = new MonthHintAdapter(activity);
            firstMonthHintAdapter.setMonths(getMonthHintList(startCalendar));
            firstMonthHint.setAdapter(firstMonthHintAdapter);

            firstDayAdapter = new DayAdapter(activity);
            firstDayAdapter.setDays(getFirstDayList(startCalendar));
            firstMonthDay.setAdapter(firstDayAdapter);

            MonthHintAdapter secondMonthHintAdapter = new MonthHintAdapter(activity);
            secondMonthHintAdapter.setMonths(getMonthHintList(secondMonthFirstDay));
            secondMonthHint.setAdapter(secondMonthHintAdapter);

            secondDayAdapter = new DayAdapter(activity);
            secondDayAdapter.setDays(getSecondDayList(secondMonthFirstDay));
            secondMonthDay.setAdapter(secondDayAdapter);

        } else if(endMonth-startMonth == 2 ){
            //说明三个月
            MonthHintAdapter firstMonthHintAdapter = new MonthHintAdapter(activity);
            firstMonthHintAdapter.setMonths(getMonthHintList(startCalendar));
            firstMonthHint.setAdapter(firstMonthHintAdapter);

            firstDayAdapter = new DayAdapter(activity);
            firstDayAdapter.setDays(getFirstDayList(startCalendar));
            firstMonthDay.setAdapter(firstDayAdapter);

            MonthHintAdapter secondMonthHintAdapter = new MonthHintAdapter(activity);
            secondMonthHintAdapter.setMonths(getMonthHintList(secondMonthFirstDay));
            secondMonthHint.setAdapter(secondMonthHintAdapter);

            secondDayAdapter = new DayAdapter(activity);
            secondDayAdapter.setDays(getSecondDayList(secondMonthFirstDay));
            secondMonthDay.setAdapter(secondDayAdapter);

            MonthHintAdapter thirdMonthHintAdapter = new MonthHintAdapter(activity);
            thirdMonthHintAdapter.setMonths(getMonthHintList(thirdMonthFirstDay));
            thirdMonthHint.setAdapter(thirdMonthHintAdapter);

            thirdDayAdapter = new DayAdapter(activity);
            thirdDayAdapter.setDays(getThirdDayList(thirdMonthFirstDay));
            thirdMonthDay.setAdapter(thirdDayAdapter);
        }

        weekendRadio = (CheckBox) view.findViewById(R.id.weekendRadio);
        weekdayRadio = (CheckBox) view.findViewById(R.id.weekdayRadio);

        // Ticking or unticking applies the same state to every active Saturday (7) and Sunday (1)
        // in each adapter that exists. Earlier single-day choices on those days are overwritten,
        // and weekdays are left unchanged.
        weekendRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    weekendRadio.setTextColor(getResources().getColor(R.color.date_selectcolor));
                else
                    weekendRadio.setTextColor(getResources().getColor(R.color.date_unselectcolor));
                if (firstDayAdapter != null) {
                    for (DayBean bean : firstDayAdapter.getDays()) {
                        if(bean.isActive() && bean.getCalendar() !=null){
                            int dayOfWeek = bean.getCalendar().get(Calendar.DAY_OF_WEEK);
                            if(dayOfWeek == 7 || dayOfWeek == 1)
                                bean.setChecked(isChecked);
                        }
                    }
                    // The grid only redraws the new checked flags after this notification.
                    firstDayAdapter.notifyDataSetChanged();
                }
                if (secondDayAdapter != null) {
                    for (DayBean bean : secondDayAdapter.getDays()) {
                        if(bean.isActive() && bean.getCalendar() !=null){
                            int dayOfWeek = bean.getCalendar().get(Calendar.DAY_OF_WEEK);
                            if(dayOfWeek == 7 || dayOfWeek == 1)
                                bean.setChecked(isChecked);
                        }
                    }
                    secondDayAdapter.notifyDataSetChanged();
                }
                if (thirdDayAdapter != null) {
                    for (DayBean bean : thirdDayAdapter.getDays()) {
                        if(bean.isActive() && bean.getCalendar() !=null){
                            int dayOfWeek = bean.getCalendar().get(Calendar.DAY_OF_WEEK);
                            if(dayOfWeek == 7 || dayOfWeek == 1)
                                bean.setChecked(isChecked);
                        }
                    }
                    thirdDayAdapter.notifyDataSetChanged();
                }
            }
        });

        // Mirrors the weekend handler for Monday through Friday, so with both boxes the user can
        // tick or clear every active day in the window.
        weekdayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    weekdayRadio.setTextColor(getResources().getColor(R.color.date_selectcolor));
                else
                    weekdayRadio.setTextColor(getResources().getColor(R.color.date_unselectcolor));

                if (firstDayAdapter != null) {
                    for (DayBean bean : firstDayAdapter.getDays()) {
                        if(bean.isActive() && bean.getCalendar() !=null){
                            int dayOfWeek = bean.getCalendar().get(Calendar.DAY_OF_WEEK);
                            if(dayOfWeek != 7 && dayOfWeek != 1)
                                bean.setChecked(isChecked);
                        }
                    }
                    firstDayAdapter.notifyDataSetChanged();
                }
                if (secondDayAdapter != null) {
                    for (DayBean bean : secondDayAdapter.getDays()) {
                        if(bean.isActive() && bean.getCalendar() !=null){
                            int dayOfWeek = bean.getCalendar().get(Calendar.DAY_OF_WEEK);
                            if(dayOfWeek != 7 && dayOfWeek != 1)
                                bean.setChecked(isChecked);
                        }
                    }
                    secondDayAdapter.notifyDataSetChanged();
                }
                if (thirdDayAdapter != null) {
                    for (DayBean bean : thirdDayAdapter.getDays()) {
                        if(bean.isActive() && bean.getCalendar() !=null){
                            int dayOfWeek = bean.getCalendar().get(Calendar.DAY_OF_WEEK);
                            if(dayOfWeek != 7 && dayOfWeek != 1)
                                bean.setChecked(isChecked);
                        }
                    }
                    thirdDayAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds the seven header cells for one Sunday-first week row by comparing i with DAY_OF_WEEK.
     * Example: a Wednesday (4) gives cells 1 to 3 blank without a line, cell 4 with the month name
     * and a line, and cells 5 to 7 blank with a line.
     */
    private List<MonthHintBean> getMonthHintList(Calendar calendar) {
        List<MonthHintBean> list = new ArrayList<>();
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        String monthHintStr = getMonthHintStr(calendar);
        for (int i = 1; i < 8; i++) {
            MonthHintBean bean = new MonthHintBean();
            if (i < weekday) {
                bean.setHintText("");
                bean.setShowLine(false);
            } else if (i == weekday) {
                bean.setHintText(monthHintStr);
                bean.setShowLine(true);
            } else {
                bean.setHintText("");
                bean.setShowLine(true);
            }
            list.add(bean);
        }
        return list;
    }

    /**
     * Maps the zero-based Calendar.MONTH to its Chinese month name; any other value leaves the
     * empty string.
     */
    private String getMonthHintStr(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH);
        String monthHint = "";
        switch (month) {
            case 0:
                monthHint = "一月";
                break;
            case 1:
                monthHint = "二月";
                break;
            case 2:
                monthHint = "三月";
                break;
            case 3:
                monthHint = "四月";
                break;
            case 4:
                monthHint = "五月";
                break;
            case 5:
                monthHint = "六月";
                break;
            case 6:
                monthHint = "七月";
                break;
            case 7:
                monthHint = "八月";
                break;
            case 8:
                monthHint = "九月";
                break;
            case 9:
                monthHint = "十月";
                break;
            case 10:
                monthHint = "十一月";
                break;
            case 11:
                monthHint = "十二月";
                break;
        }
        return monthHint;
    }

    /**
     * Fills a window that stays within one month: blanks for the weekdays before the start, then
     * one active cell per day through endCalendar. Example: starting Tuesday 1 March (weekday 3)
     * gives two blanks, then 31 active cells numbered 1 to 31.
     */
    private List<DayBean> getDayListInSingleMonth(){
        // Works on copies so walking forward does not move the shared window calendars.
        Calendar startDayCalendar = Calendar.getInstance();
        startDayCalendar.setTime(startCalendar.getTime());
        Calendar endDayCalendar = Calendar.getInstance();
        endDayCalendar.setTime(endCalendar.getTime());

        List<DayBean> result = new ArrayList<>();

        int weekdayOfStartDay = startDayCalendar.get(Calendar.DAY_OF_WEEK);
        for (int i = 1; i < weekdayOfStartDay; i++) {
            DayBean bean = new DayBean();
            bean.setActive(false);
            // Placeholder cells are inactive and have no date, so neither initCheckStatus nor the
            // checkbox handlers change them.
            bean.setHintText("    ");
            result.add(bean);
        }
        while (!startDayCalendar.after(endDayCalendar)) {
            DayBean bean = new DayBean();
            bean.setActive(true);
            bean.setHintText(String.valueOf(startDayCalendar.get(Calendar.DAY_OF_MONTH)));
            bean.setDate(startDayCalendar.getTime());
            result.add(bean);
            startDayCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        initCheckStatus(result);
        return result;
    }


    //获取开始第一个月的数据
    private List<DayBean> getFirstDayList(Calendar calendar) {
        // Fills the start week back to its Sunday with inactive dated cells, or with blanks before
        // the 1st. It then adds active cells from the start date until the month ends or
        // endCalendar is passed, whichever comes first.
        List<DayBean> result = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(calendar.getTime());
        int month = mCalendar.get(Calendar.MONTH);

        List<DayBean> leadingDays = new ArrayList<>();
        // Walks backwards from yesterday, collecting inactive past days of the same month until it
        // records a Sunday or leaves the month. Example: a start on Wednesday 15th collects the
        // 14th, the 13th and Sunday 12th.
        mCalendar.add(Calendar.DAY_OF_MONTH, -1);
        //此方法找到开头 周日 的日期
        while (mCalendar.get(Calendar.MONTH) == month) {
            DayBean bean = new DayBean();
            bean.setActive(false);
            bean.setDate(mCalendar.getTime());
            bean.setHintText(String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH)));
            leadingDays.add(bean);
            // After recording the Sunday, one more step back puts the cursor on a Saturday (7), so
            // the padding step below adds nothing.
            if (mCalendar.get(Calendar.DAY_OF_WEEK) == 1) {
                mCalendar.add(Calendar.DAY_OF_MONTH, -1);
                break;
            }
            mCalendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        // If the walk left the month instead, the cursor is on the previous month's last day, and
        // its weekday d equals the number of columns before the 1st. Example: a month ending on
        // Tuesday (3) needs three blanks before a Wednesday 1st.
        int dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
        if (dayOfWeek < 7) {
            for (int i = 1; i <= dayOfWeek; i++) {
                DayBean bean = new DayBean();
                bean.setHintText("    ");
                bean.setActive(false);
                leadingDays.add(bean);
            }
        }
        // Cells were gathered newest first with the blanks last, so reversing gives blanks, then
        // past days in date order.
        Collections.reverse(leadingDays);
        result.addAll(leadingDays);


        mCalendar.setTime(calendar.getTime());
        List<DayBean> activeDays = new ArrayList<>();
        while (mCalendar.get(Calendar.MONTH) == month && !mCalendar.after(endCalendar)) {
            DayBean bean = new DayBean();
            bean.setActive(true);
            bean.setHintText(String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH)));
            bean.setDate(mCalendar.getTime());
            activeDays.add(bean);
            mCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        result.addAll(activeDays);
        boolean flag = false;
        //如果第一周7天都不可选，去掉第一周
        if (result.size() >= 7) {
            for (int i = 0; i < 7; i++) {
                if(result.get(i).isActive()){
                    flag = true;
                    break;
                }
            }
            if(!flag){
                for (int i = 0; i < 7; i++) {
                    result.remove(0);
                }
            }
        }
        initCheckStatus(result);
        return result;
    }
    //获取 第二个月的数据
    private List<DayBean> getSecondDayList(Calendar calendar) {
        List<DayBean> result = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(calendar.getTime());
        // The blank count is the weekday of the 1st minus one, e.g. a Thursday 1st (5) gets four
        // blanks.
        int dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
        //获取开始一周让前面添加日期
        for (int i = 1; i < dayOfWeek; i++) {
            DayBean bean = new DayBean();
            bean.setActive(false);
            bean.setHintText("    ");
            result.add(bean);
        }
        // Stops at endCalendar when the window spans two months. When it runs into a third month,
        // the loop stops at the month change instead, leaving the whole second month active.
        while (!mCalendar.after(endCalendar) && secondMonthFirstDay.get(Calendar.MONTH) == mCalendar.get(Calendar.MONTH)) {
            DayBean bean = new DayBean();
            bean.setActive(true);
            bean.setHintText(String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH)));
            bean.setDate(mCalendar.getTime());
            result.add(bean);
            mCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        //获取最后一周的日期
        mCalendar.setTime(endCalendar.getTime());
        // Trailing cells start the day after endCalendar and fill the rest of that week, but only
        // while still in the second month. Example: an end on Thursday 14th adds inactive Friday
        // 15 and Saturday 16; in a three-month window that next day falls in the third month, so
        // nothing is added.
        mCalendar.add(Calendar.DAY_OF_MONTH,1);
        int weekdayOfEndNextDay = mCalendar.get(Calendar.DAY_OF_WEEK);
        for (int i = weekdayOfEndNextDay; i < 8 && secondMonthFirstDay.get(Calendar.MONTH) == mCalendar.get(Calendar.MONTH); i++) {
            DayBean bean = new DayBean();
            bean.setActive(false);
            bean.setDate(mCalendar.getTime());
            bean.setHintText(String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH)));
            mCalendar.add(Calendar.DAY_OF_MONTH,1);
            result.add(bean);
        }

        boolean flag = false;
        int size = result.size();
        //如果最后一周后面7天不可选，去掉最后一周
        if (result.size() >= 7) {
            // When endCalendar is a Saturday, the next day is a Sunday (1) and the loop above can
            // add a full row of seven inactive days. This scan then finds no active cell among the
            // last seven, and that row is removed.
            for (int i = size-1; i > size-8; i--) {
                if(result.get(i).isActive()){
                    flag = true;
                    break;
                }
            }
            if(!flag){
                for (int i = 0; i < 7; i++) {
                    result.remove(result.size()-1);
                }
            }
        }

        initCheckStatus(result);
        return result;
    }
    //获取第三个月的数据
    private List<DayBean> getThirdDayList(Calendar calendar) {
        // Called only for a three-month window. Active cells run from the 1st through endCalendar
        // with no month check, since the end always lies in this month.
        List<DayBean> result = new ArrayList<>();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(calendar.getTime());
        int dayOfWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
        //获取开始一周让前面添加日期
        for (int i = 1; i < dayOfWeek; i++) {
            DayBean bean = new DayBean();
            bean.setActive(false);
            bean.setHintText("    ");
            result.add(bean);
        }

        while (!mCalendar.after(endCalendar) ) {
            DayBean bean = new DayBean();
            bean.setActive(true);
            bean.setHintText(String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH)));
            bean.setDate(mCalendar.getTime());
            result.add(bean);
            mCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        //获取最后一周的日期
        mCalendar.setTime(endCalendar.getTime());
        mCalendar.add(Calendar.DAY_OF_MONTH,1);
        int weekdayOfEndNextDay = mCalendar.get(Calendar.DAY_OF_WEEK);
        // Pads the final week up to Saturday with inactive dated cells. Example: an end on
        // Wednesday 1 March adds Thursday 2 through Saturday 4.
        for (int i = weekdayOfEndNextDay; i < 8; i++) {
            DayBean bean = new DayBean();
            bean.setActive(false);
            bean.setDate(mCalendar.getTime());
            bean.setHintText(String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH)));
            mCalendar.add(Calendar.DAY_OF_MONTH,1);
            result.add(bean);
        }

        boolean flag = false;
        int size = result.size();
        //如果最后一周后面7天不可选，去掉最后一周
        if (result.size() >= 7) {
            // Applies the same Saturday-end check as the second month: a last row with no active
            // cell is removed.
            for (int i = size-1; i > size-8; i--) {
                if(result.get(i).isActive()){
                    flag = true;
                    break;
                }
            }
            if(!flag){
                for (int i = 0; i < 7; i++) {
                    result.remove(result.size()-1);
                }
            }
        }

        initCheckStatus(result);
        return result;
    }

    /**
     * Ticks each active, dated day when some preset date has the same year, month and day of
     * month. The inner break stops at the first match, and a fresh Calendar is built for every day
     * and preset pair.
     */
    private void initCheckStatus(List<DayBean> days) {
        for (DayBean day : days) {
            for (Date date : initDates) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Placeholder blanks have no date and past days in the first row are inactive, so
                // neither can be preselected; presets outside the window simply find no matching
                // cell.
                if(day.isActive() && day.getDate()!=null){
                    if(calendar.get(Calendar.YEAR) == day.getCalendar().get(Calendar.YEAR)
                            && calendar.get(Calendar.MONTH)==day.getCalendar().get(Calendar.MONTH)
                            && calendar.get(Calendar.DAY_OF_MONTH)==day.getCalendar().get(Calendar.DAY_OF_MONTH) ){
                        day.setChecked(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Replaced on every initView call; it holds the first grid's day cells, whose checked flags
     * the checkbox handlers and initCheckStatus change.
     */
    public DayAdapter getFirstDayAdapter() {
        return firstDayAdapter;
    }

    /**
     * Null when the window stays inside one month.
     */
    public DayAdapter getSecondDayAdapter() {
        return secondDayAdapter;
    }

    /**
     * Non-null only when the window spans three months.
     */
    public DayAdapter getThirdDayAdapter() {
        return thirdDayAdapter;
    }

}
