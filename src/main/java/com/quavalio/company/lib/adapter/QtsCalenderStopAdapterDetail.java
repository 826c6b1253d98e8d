/*
 * Lays out one month as a Sunday-first grid: blank cells for the weekday offset, then one cell per
 * day. Each day is coloured by whether it falls outside the range, is today, is a job date or is
 * selected. The outer adapter creates one instance per month with the end of the range; a month
 * equal to the current month starts its range at today. The Calendar is set to this month in the
 * constructor and moved to single days during each bind to read week numbers.
 */
package com.quavalio.company.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.bean.SelectedDateBean;
import com.quavalio.company.lib.bean.SelfDate;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class QtsCalenderStopAdapterDetail extends RecyclerView.Adapter<BaseViewHolder> {
    public int mMonth;
    public int mYear;
    public int mDay;
    public int mDayLength;
    public int mExtraDay;
    public Context mContext;
    public List<SelectedDateBean> mSelected;
    public int lastShowDay;
    public int lastShowMonth;
    public OnCalendarItemClickListener mListener;
    public Calendar mCalendar;
    public TextView tvTitle;
    public boolean single;
    public List<SelectedDateBean> mJobDate;
    public int nowDay;
    public int nowMonth;

    public QtsCalenderStopAdapterDetail(Context context, SelfDate data, int lastDay, int lastMonth, int lastYear, TextView tvTitle, List<SelectedDateBean> selectedDate, boolean single) {
        this.mContext = context;
        mCalendar = Calendar.getInstance();
        // nowDay is today's day of month only when the shown month index equals the current one.
        // For any other month it is 1, which puts every day at or after the start of the range.
        nowMonth = mCalendar.get(Calendar.MONTH);
        if (nowMonth == data.getmMonth()) {
            nowDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        } else {
            nowDay = 1;
        }
        this.mSelected = selectedDate;
        this.lastShowDay = lastDay;
        this.lastShowMonth = lastMonth;
        this.tvTitle = tvTitle;
        this.single = single;
        this.mJobDate = new ArrayList<>();
        // From here the Calendar stays in the shown month. Setting DATE to 1 gives the weekday of
        // the 1st, so mExtraDay counts the blank cells (0 when the month starts on a Sunday).
        mCalendar.set(data.getmYear(), data.getmMonth(), data.getmDay());
        mMonth = mCalendar.get(Calendar.MONTH);
        mYear = mCalendar.get(Calendar.YEAR);
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        mDayLength = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mCalendar.set(Calendar.DATE, 1);
        mExtraDay = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        String message = "mExtraDay:" + mExtraDay;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_rv_calender, parent, false);
        return new CalenderViewHolder(view);
    }

    public void setJobDate(List<SelectedDateBean> jobDate) {
        this.mJobDate = jobDate;
    }

    /**
     * Job dates get a filled background and white text; a selected date drawn afterwards
     * overwrites this.
     */
    private void showJobDate(TextView tvCal) {
        tvCal.setBackgroundResource(R.drawable.shape_selected_date);
        tvCal.setTextColor(mContext.getResources().getColor(R.color.white));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof CalenderViewHolder) {
            CalenderViewHolder calender = (CalenderViewHolder) holder;
            SelectedDateBean dateBean;
            SelectedDateBean dateBean1;
            // Leading blank cells are hidden and return early, so they get no text, tap handler or
            // title update.
            if (position < mExtraDay) {
                calender.tvCal.setVisibility(View.GONE);
                return;
            }
            // This branch wins when the shown month is also the final month, so the
            // earlier-than-today rules below do not apply to it. realPosition turns a grid index
            // into a day: with mExtraDay 3, position 3 is day 1.
            if (mMonth == lastShowMonth) {
                int realPosition = position - mExtraDay + 1;
                mCalendar.set(Calendar.DATE, lastShowDay);
                int lastWeekNum = mCalendar.get(Calendar.WEEK_OF_MONTH);
                mCalendar.set(Calendar.DATE, realPosition);
                int currentWeekNum = mCalendar.get(Calendar.WEEK_OF_MONTH);
                // Weeks after the one holding lastShowDay are hidden, and later days inside that
                // week stay visible but greyed and disabled. Example: with lastShowDay 15, day 16
                // is greyed if it falls in the same week, and day 22, in a later week, is hidden.
                if (currentWeekNum > lastWeekNum) {
                    calender.tvCal.setVisibility(View.GONE);
                } else {
                    calender.tvCal.setVisibility(View.VISIBLE);
                    if (realPosition > lastShowDay) {
                        calender.tvCal.setBackgroundResource(R.color.transparent);
                        calender.tvCal.setTextColor(mContext.getResources().getColor(R.color.grayC));
                        calender.tvCal.setEnabled(false);
                    } else {
                        calender.tvCal.setEnabled(true);
                        dateBean1 = new SelectedDateBean();
                        dateBean1.setYear(mYear);
                        dateBean1.setMonth(mMonth);
                        dateBean1.setDay(realPosition);
                        int selectedIndex1 = containsDate(dateBean1);
                        int selectedIndex2 = containsJobDate(dateBean1);
                        // A job date is painted first, and a selected date then overrides it with
                        // the stop-date shape. Only a day that is neither is reset to plain grey,
                        // which also clears styles left on a recycled cell.
                        if (selectedIndex2 != -1) {
                            showJobDate(calender.tvCal);
                        }
                        if (selectedIndex1 != -1) {
                            calender.tvCal.setBackgroundResource(R.drawable.shape_selected_stop_date);
                            calender.tvCal.setTextColor(mContext.getResources().getColor(R.color.white));
                        } else if (selectedIndex2 == -1) {
                            calender.tvCal.setBackgroundResource(R.color.transparent);
                            calender.tvCal.setTextColor(mContext.getResources().getColor(R.color.gray5));
                        }
                    }
                }
            } else {
                int realPosition = position - mExtraDay + 1;
                mCalendar.set(Calendar.DATE, nowDay);
                int lastWeekNum = mCalendar.get(Calendar.WEEK_OF_MONTH);
                mCalendar.set(Calendar.DATE, realPosition);
                int currentWeekNum = mCalendar.get(Calendar.WEEK_OF_MONTH);
                // Mirror of the end rule: weeks before the one holding nowDay are hidden, and
                // earlier days in that week are greyed and disabled. For later months nowDay is 1,
                // so nothing is hidden or greyed.
                if (currentWeekNum < lastWeekNum) {
                    calender.tvCal.setVisibility(View.GONE);
                } else {
                    calender.tvCal.setVisibility(View.VISIBLE);
                    if (realPosition < nowDay) {
                        calender.tvCal.setBackgroundResource(R.color.transparent);
                        calender.tvCal.setTextColor(mContext.getResources().getColor(R.color.grayC));
                        calender.tvCal.setEnabled(false);
                    } else if (realPosition == nowDay && nowMonth == mMonth) {
                        calender.tvCal.setEnabled(true);
                        dateBean = new SelectedDateBean();
                        dateBean.setYear(mYear);
                        dateBean.setMonth(mMonth);
                        dateBean.setDay(realPosition);
                        int selectedIndex = containsJobDate(dateBean);
                        if (selectedIndex != -1) {
                            showJobDate(calender.tvCal);
                        }

                        if (containsDate(dateBean) != -1) {
                            calender.tvCal.setBackgroundResource(R.drawable.shape_selected_stop_date);
                            calender.tvCal.setTextColor(mContext.getResources().getColor(R.color.white));
                        } else if (selectedIndex == -1) {
                            calender.tvCal.setBackgroundResource(R.color.transparent);
                            calender.tvCal.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
                        }
                    } else {
                        calender.tvCal.setEnabled(true);
                        dateBean = new SelectedDateBean();
                        dateBean.setYear(mYear);
                        dateBean.setMonth(mMonth);
                        dateBean.setDay(realPosition);
                        int selectedIndex = containsJobDate(dateBean);
                        if (selectedIndex != -1) {
                            showJobDate(calender.tvCal);
                        }

                        if (containsDate(dateBean) != -1) {
                            calender.tvCal.setBackgroundResource(R.drawable.shape_selected_stop_date);
                            calender.tvCal.setTextColor(mContext.getResources().getColor(R.color.white));
                        } else if (selectedIndex == -1) {
                            calender.tvCal.setBackgroundResource(R.color.transparent);
                            calender.tvCal.setTextColor(mContext.getResources().getColor(R.color.gray5));
                        }
                    }
                }
            }

            // Same day number as realPosition, recomputed because that variable lives only inside
            // the branches above.
            final int toDay = position - mExtraDay + 1;
            if (toDay == nowDay && nowMonth == mMonth) {
                // Today's cell shows a fixed label instead of its number.
                calender.tvCal.setText("\u4eca\u5929");
            } else {
                calender.tvCal.setText("" + toDay);
            }
            calender.tvCal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // Taps go on only in single mode. Greyed cells were disabled above, so they do
                    // not respond and never reach the listener.
                    if (single && mListener != null) {
                        mListener.onCalendarClick(mYear, mMonth, toDay);
                    }
                }
            });

            // The outer row's title is filled when day 1 binds. mMonth is zero-based, so a stored
            // 2 displays as 3.
            if (toDay == 1) {
                tvTitle.setText(mYear + "\u5e74" + (mMonth + 1) + "\u6708");
                tvTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Matches on day and month only, not year, unlike the outer adapter's check. Returns the first
     * matching index or -1.
     */
    public int containsDate(SelectedDateBean date) {
        int size = mSelected.size();
        for (int i = 0; i < size; i++) {
            SelectedDateBean dateBean = mSelected.get(i);
            if (date.getDay() == dateBean.getDay()
                    && date.getMonth() == dateBean.getMonth()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A null or empty job-date list means no day is a job date. Otherwise it matches by day and
     * month, as containsDate does.
     */
    public int containsJobDate(SelectedDateBean date) {
        if (mJobDate == null || mJobDate.size() == 0) {
            return -1;
        }
        int size = mJobDate.size();
        for (int i = 0; i < size; i++) {
            SelectedDateBean dateBean = mJobDate.get(i);
            if (date.getDay() == dateBean.getDay()
                    && date.getMonth() == dateBean.getMonth()) {
                return i;
            }
        }
        return -1;
    }

    public class CalenderViewHolder extends BaseViewHolder {
        public TextView tvCal;
        public LinearLayout layRoot;

        public CalenderViewHolder(View itemView) {
            super(itemView);
            tvCal = (TextView) itemView.findViewById(R.id.tv_rv_cal);
            layRoot = (LinearLayout) itemView.findViewById(R.id.lay_rv_cal_root);
        }
    }

    @Override
    public int getItemCount() {
        // One cell per day plus the leading blanks. Example: a 30-day month starting on a
        // Wednesday has 3 + 30 = 33 cells, filling the seven-column grid row by row.
        return mDayLength + mExtraDay;
    }

    public void setOnItemClickListener(OnCalendarItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnCalendarItemClickListener {
        void onCalendarClick(int year, int month, int day);
    }
}
