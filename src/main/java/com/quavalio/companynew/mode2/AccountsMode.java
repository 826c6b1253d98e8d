package com.quavalio.companynew.mode2;

import com.quavalio.companynew.bean.CompanyAccountBean;
import java.io.Serializable;
import java.util.List;

/**
 * The stores of the company and the one picked on the map.
 */
public class AccountsMode implements Serializable {
	private static final long serialVersionUID = 1L;
	private int index;
	private List<CompanyAccountBean> mList;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public List<CompanyAccountBean> getmList() {
		return mList;
	}

	public void setmList(List<CompanyAccountBean> mList) {
		this.mList = mList;
	}

}
