package com.quavalio.companynew.bean;

import java.util.List;

/**
 * A jump to a native screen asked for by a web page: the class name vc and its extras.
 */
public class ActivityBean {
	private String vc;
	private List<ValueBean> value;

	public String getVc() {
		return vc;
	}

	public void setVc(String vc) {
		this.vc = vc;
	}

	public List<ValueBean> getValue() {
		return value;
	}

	public void setValue(List<ValueBean> value) {
		this.value = value;
	}

}
