/*
 * Holds one page of sign-up sheets with totalPageNum and totalCount, so a caller can compare its
 * page number with totalPageNum to stop paging; the list stays null until set.
 */
package com.quavalio.companynew.mode2;

import com.quavalio.companynew.bean.ApplyBean;
import java.util.List;

/**
 * A page of sign-up sheets.
 */
public class ApplyMode {
	private List<ApplyBean> partJobApplyVOs;
	private int totalPageNum;
	private int totalCount;

	public List<ApplyBean> getPartJobApplyVOs() {
		return partJobApplyVOs;
	}

	public void setPartJobApplyVOs(List<ApplyBean> partJobApplyVOs) {
		this.partJobApplyVOs = partJobApplyVOs;
	}

	public int getTotalPageNum() {
		return totalPageNum;
	}

	public void setTotalPageNum(int totalPageNum) {
		this.totalPageNum = totalPageNum;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
