/*
 * Builds a vertical list of month calendars starting at the current month, each row hosting a
 * seven-column grid driven by QtsCalenderStopAdapterDetail. The constructor precomputes one
 * SelfDate per month. Each bind hands the detail adapter that month, the final month's date as the
 * end of the range, and the shared selection list. In single mode a day tap replaces the whole
 * selection with that date and redraws every month, and the caller reads the result through
 * getSelectedDate.
 */
package com.quavalio.company.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.SelectedDateBean;
import com.quavalio.company.lib.bean.SelfDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class QtsCalStopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<SelfDate> mData;
    public Context mContext;
    public int mSize = 2;
    public List<SelectedDateBean> mSelected;
    public Calendar mCalendar;
    public boolean single = false;
    public List<SelectedDateBean> mJobDate;


    /**
     * selectedList is kept by reference and is cleared and refilled in place, so it must be
     * mutable, and the caller's list sees every change.
     */
    public QtsCalStopAdapter(Context context, int size, boolean single, List<SelectedDateBean> selectedList) {
        this.mContext = context;
        mData = new ArrayList<>();
        this.mSize = size;
        this.single = single;
        this.mSelected = selectedList;
        mCalendar = Calendar.getInstance();
        // Steps through size consecutive months. Example: if the 1st is a Wednesday, DAY_OF_WEEK
        // is 4 and mExtraDay is 3, giving three blanks before day 1 in a Sunday-first grid. The
        // day is restored after reading the 1st so the next month step starts from it.
        for (int i = 0; i < size; i++) {
            SelfDate selfDate = new SelfDate();
            selfDate.setmMonth(mCalendar.get(Calendar.MONTH));
            selfDate.setmYear(mCalendar.get(Calendar.YEAR));
            selfDate.setmDayLength(mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            selfDate.setmDay(mCalendar.get(Calendar.DAY_OF_MONTH));
            mCalendar.set(Calendar.DATE, 1);
            selfDate.setmExtraDay(mCalendar.get(Calendar.DAY_OF_WEEK) - 1);
            mCalendar.set(Calendar.DATE, selfDate.getmDay());
            mData.add(selfDate);
            mCalendar.add(Calendar.MONTH, 1);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.publish_rv_second_cal_item2, parent, false);
        return new SecondCalViewHolder2(view);
    }

    public void setJobDate(List<SelectedDateBean> jobDate) {
        this.mJobDate = jobDate;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SecondCalViewHolder2) {
            SecondCalViewHolder2 second = (SecondCalViewHolder2) holder;
            if (position == 0) {
                second.tvTitle.setVisibility(View.GONE);
            } else {
                second.tvTitle.setVisibility(View.VISIBLE);
            }
            // A new detail adapter is built on every bind and reads mJobDate at that moment, so
            // setJobDate must come before the rows bind or be followed by a refresh. The final
            // SelfDate's day, month and year mark the end of the shown range.
            QtsCalenderStopAdapterDetail adapterDetail = new QtsCalenderStopAdapterDetail(mContext, mData.get(position), mData.get(mData.size() - 1).getmDay(), mData.get(mData.size() - 1).getmMonth(), mData.get(mData.size() - 1).getmYear(), second.tvTitle, mSelected, single);
            second.rv.setAdapter(adapterDetail);
            adapterDetail.setJobDate(mJobDate);
            adapterDetail.setOnItemClickListener(new QtsCalenderStopAdapterDetail.OnCalendarItemClickListener() {
                @Override
                public void onCalendarClick(int year, int month, int day) {
                    SelectedDateBean dateBean = new SelectedDateBean();
                    dateBean.setDay(day);
                    dateBean.setMonth(month);
                    dateBean.setYear(year);
                    // Only single mode reacts. Re-tapping the chosen date is ignored; any other
                    // date replaces the selection, and notifyDataSetChanged rebuilds every month
                    // so the old highlight disappears.
                    if (single) {
                        if (containsDate(dateBean) != -1) {
                            return;
                        }
                        mSelected.clear();
                        mSelected.add(dateBean);
                        notifyDataSetChanged();
                    }


                }
            });
        }
    }


    /**
     * Matches on day, month and year and returns the first matching index, or -1 when none
     * matches.
     */
    public int containsDate(SelectedDateBean date) {
        int size = mSelected.size();
        for (int i = 0; i < size; i++) {
            SelectedDateBean dateBean = mSelected.get(i);
            if (date.getDay() == dateBean.getDay()
                    && date.getMonth() == dateBean.getMonth()
                    && date.getYear() == dateBean.getYear()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SecondCalViewHolder2 extends RecyclerView.ViewHolder {
        public RecyclerView rv;
        public TextView tvTitle;

        public SecondCalViewHolder2(View itemView) {
            super(itemView);
            rv = (RecyclerView) itemView.findViewById(R.id.rv_second_cal_item);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_rv_cal_title);
            // Seven columns put one week on each grid row, in line with the detail adapter's
            // Sunday-first offset.
            rv.setLayoutManager(new GridLayoutManager(itemView.getContext(), 7, GridLayoutManager.VERTICAL, false));
        }
    }


    /**
     * Returns the same list object passed to the constructor, including the changes made by taps.
     */
    public List<SelectedDateBean> getSelectedDate() {
        return mSelected;
    }
}
