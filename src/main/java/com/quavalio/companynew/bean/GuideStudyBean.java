/*
 * Describes one guide overlay step: a direction string, an integer shape type, four edge offsets
 * for the guide shape, four more for the text, and the guide text itself. All are plain mutable
 * fields with getters and setters and no checks. Ints left unset stay 0 and strings stay null.
 */
package com.quavalio.companynew.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * renaming a field or a non-private method therefore breaks deserialization of instances stored
 * earlier.
 */
public class GuideStudyBean implements Serializable {
	/**
	 * 提示框方向
	 */
	private String direction;

	/**
	 * 指引图形类型
	 */
	private int drawtype;

	/**
	 * 指引图形左边距
	 */
	private int left;

	/**
	 * 指引图形上边距
	 */
	private int top;

	/**
	 * 指引图形右边距
	 */
	private int right;

	/**
	 * 指引图形下边距
	 */
	private int bottom;

	/**
	 * 文字左边距
	 */
	private int txtLeft;

	/**
	 * 文字上边距
	 */
	private int txtTop;

	/**
	 * 文字右边距
	 */
	private int txtRight;

	/**
	 * 文字下边距
	 */
	private int txtBottom;

	/**
	 * 指引内容
	 */
	private String txt;

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public int getDrawtype() {
		return drawtype;
	}

	public void setDrawtype(int drawtype) {
		this.drawtype = drawtype;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	public int getTxtLeft() {
		return txtLeft;
	}

	public void setTxtLeft(int txtLeft) {
		this.txtLeft = txtLeft;
	}

	public int getTxtTop() {
		return txtTop;
	}

	public void setTxtTop(int txtTop) {
		this.txtTop = txtTop;
	}

	public int getTxtRight() {
		return txtRight;
	}

	public void setTxtRight(int txtRight) {
		this.txtRight = txtRight;
	}

	public int getTxtBottom() {
		return txtBottom;
	}

	public void setTxtBottom(int txtBottom) {
		this.txtBottom = txtBottom;
	}

	public String getTxt() {
		return txt;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

}
