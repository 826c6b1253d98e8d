/*
 * Pairs a hint text with a display flag. hintText starts null and showLine starts false until they
 * are set.
 */
package com.quavalio.companynew.bean;

public class MonthHintBean {
	/** 提示文字 */
	private String hintText;
	/** 是否显示垂直线 */
	private boolean showLine;

	public String getHintText() {
		return hintText;
	}

	public void setHintText(String hintText) {
		this.hintText = hintText;
	}

	public boolean isShowLine() {
		return showLine;
	}

	public void setShowLine(boolean showLine) {
		this.showLine = showLine;
	}

}
