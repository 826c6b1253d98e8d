package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * One month of a calendar: its year, month (0-11), day count, today's day and the blank cells
 * before the 1st.
 */
public class SelfDate implements Serializable {

    public int mYear;
    public int mMonth;
    public int mDayLength;
    public int mDay;
    public int mExtraDay;

    public int getmYear() {
        return mYear;
    }

    public void setmYear(int mYear) {
        this.mYear = mYear;
    }

    public int getmMonth() {
        return mMonth;
    }

    public void setmMonth(int mMonth) {
        this.mMonth = mMonth;
    }

    public void setmDayLength(int mDayLength) {
        this.mDayLength = mDayLength;
    }

    public int getmDay() {
        return mDay;
    }

    public void setmDay(int mDay) {
        this.mDay = mDay;
    }

    public void setmExtraDay(int mExtraDay) {
        this.mExtraDay = mExtraDay;
    }
}
