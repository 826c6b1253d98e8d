/*
 * Holds setup options for creating a part-time job: clearing forms and salary time units as
 * MapBean2 lists, a logo string and a list of tip words. Every field starts non-null. The getters
 * return the held lists themselves, so callers that edit them change this object.
 */
package com.quavalio.companynew.mode2;

import com.quavalio.companynew.bean.MapBean2;
import com.quavalio.companynew.bean.ReleaseTipWordBean;

import java.util.ArrayList;
import java.util.List;

public class PartJobInitInfoMode {
	/**
	 * A setter given null replaces these defaults, and the matching getter then returns null.
	 */
	private List<MapBean2> clearingForms = new ArrayList<MapBean2>();
	private List<MapBean2> salaryTimeUnits = new ArrayList<MapBean2>();
	private String partJobLogo = "";
	private List<ReleaseTipWordBean> words = new ArrayList<ReleaseTipWordBean>();

	public List<MapBean2> getClearingForms() {
		return clearingForms;
	}

	public void setClearingForms(List<MapBean2> clearingForms) {
		this.clearingForms = clearingForms;
	}

	public List<MapBean2> getSalaryTimeUnits() {
		return salaryTimeUnits;
	}

	public void setSalaryTimeUnits(List<MapBean2> salaryTimeUnits) {
		this.salaryTimeUnits = salaryTimeUnits;
	}

	public String getPartJobLogo() {
		return partJobLogo;
	}

	public void setPartJobLogo(String partJobLogo) {
		this.partJobLogo = partJobLogo;
	}

	public List<ReleaseTipWordBean> getWords() {
		return words;
	}

	public void setWords(List<ReleaseTipWordBean> words) {
		this.words = words;
	}
}
