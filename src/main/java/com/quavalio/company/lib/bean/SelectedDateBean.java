/*
 * A mutable day held as three ints for year, month and day. The setters store any value without a
 * range check, so an invalid date such as day 0 can be kept.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * A day picked in a calendar.
 */
public class SelectedDateBean implements Serializable {

    public int year;
    public int month;
    public int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
