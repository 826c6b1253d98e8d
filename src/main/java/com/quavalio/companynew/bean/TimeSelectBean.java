/*
 * Holds the start and end texts that TimeSelectAdapter joins with "-", and the showIcon flag that
 * decides whether the row's delete icon shows; the times are never checked or parsed.
 */
package com.quavalio.companynew.bean;

/**
 * A work time range "HH:mm"-"HH:mm" in the time picker list.
 */
public class TimeSelectBean {
	private String startTimeStr;
	private String endTimeStr;
	private boolean showIcon;

	public String getStartTimeStr() {
		return startTimeStr;
	}

	public void setStartTimeStr(String startTimeStr) {
		this.startTimeStr = startTimeStr;
	}

	public String getEndTimeStr() {
		return endTimeStr;
	}

	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
	}

	public boolean isShowIcon() {
		return showIcon;
	}

	public void setShowIcon(boolean showIcon) {
		this.showIcon = showIcon;
	}

}
