/*
 * Holds one page of common problems and totalPageNum, the page count a caller can compare with its
 * current page to stop loading; the list stays null until set.
 */
package com.quavalio.companynew.mode2;

import com.quavalio.component.user.model.CommonProblemBean;
import java.util.List;

/**
 * A page of common problems.
 */
public class CommonProblemListBean {
	private List<CommonProblemBean> commonProblemVOs;
	private int totalPageNum;

	public List<CommonProblemBean> getCommonProblemVOs() {
		return commonProblemVOs;
	}

	public void setCommonProblemVOs(List<CommonProblemBean> commonProblemVOs) {
		this.commonProblemVOs = commonProblemVOs;
	}

	public int getTotalPageNum() {
		return totalPageNum;
	}

	public void setTotalPageNum(int totalPageNum) {
		this.totalPageNum = totalPageNum;
	}

}
