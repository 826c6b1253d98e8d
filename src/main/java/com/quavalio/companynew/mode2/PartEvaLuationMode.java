/*
 * Wraps a list of evaluation beans; the getter returns the same list reference that was set, or
 * null before any set.
 */
package com.quavalio.companynew.mode2;

import com.quavalio.companynew.bean.EvaluationBean;
import java.util.List;

/**
 * A page of evaluations of the company.
 */
public class PartEvaLuationMode {
	private List<EvaluationBean> partJobEvaluations;

	public List<EvaluationBean> getPartJobEvaluations() {
		return partJobEvaluations;
	}

	public void setPartJobEvaluations(List<EvaluationBean> partJobEvaluations) {
		this.partJobEvaluations = partJobEvaluations;
	}

}
