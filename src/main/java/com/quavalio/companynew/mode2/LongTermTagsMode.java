/*
 * Holds two tag lists and stamps each tag's default flag as it is read: tags from getDefaults get
 * true, tags from getPersonals get false.
 */
package com.quavalio.companynew.mode2;

import com.quavalio.companynew.bean.LongTermTagBean;

import java.util.ArrayList;
import java.util.List;

public class LongTermTagsMode {

	private List<LongTermTagBean> defaults = new ArrayList<LongTermTagBean>();
	private List<LongTermTagBean> personals = new ArrayList<LongTermTagBean>();

	/**
	 * The flag is rewritten on every call, so a list swapped in by setDefaults is marked on its
	 * next read; a null list is returned as null.
	 */
	public List<LongTermTagBean> getDefaults() {
		if (defaults != null) {
			for (LongTermTagBean item : defaults) {
				item.setDefault(true);
			}
		}
		return defaults;
	}

	public void setDefaults(List<LongTermTagBean> defaults) {
		this.defaults = defaults;
	}

	public List<LongTermTagBean> getPersonals() {
		if (personals != null) {
			for (LongTermTagBean item : personals) {
				item.setDefault(false);
			}
		}
		return personals;
	}

	public void setPersonals(List<LongTermTagBean> personals) {
		this.personals = personals;
	}

}
