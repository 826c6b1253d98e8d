package com.quavalio.companynew.bean;

import java.util.Calendar;
import java.util.Date;

/**
 * One cell of the date picker: its date, the text shown, and whether it can be and is picked.
 */
public class DayBean {
	private Date date;
	private String hintText;
	private boolean active;
	private boolean checked;

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getHintText() {
		return hintText;
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * The date as a calendar, or null when the cell has no date.
	 */
	public Calendar getCalendar() {
		if (date == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

}
