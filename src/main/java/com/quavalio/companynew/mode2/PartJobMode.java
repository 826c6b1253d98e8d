/*
 * Pairs one page of job beans with totalCount, a separate int that is never derived from the
 * list's size; the list is null and the count 0 until set.
 */
package com.quavalio.companynew.mode2;

import com.quavalio.companynew.bean.PartJobBean;
import java.util.List;

/**
 * A page of the company's jobs.
 */
public class PartJobMode {
	private List<PartJobBean> partJobs;
	private int totalCount;

	public List<PartJobBean> getPartJobs() {
		return partJobs;
	}

	public void setPartJobs(List<PartJobBean> partJobs) {
		this.partJobs = partJobs;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
