package com.easemob.chatuidemo.utils.http.vo;

import java.io.Serializable;

/**
 * A key with its Chinese text (an enum value from the server), and whether it is checked in a
 * list of choices.
 */
public class ChineseKeyVO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String key;
	private String chinese;
	private boolean checked;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getChinese() {
		return chinese;
	}

	public void setChinese(String chinese) {
		this.chinese = chinese;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
