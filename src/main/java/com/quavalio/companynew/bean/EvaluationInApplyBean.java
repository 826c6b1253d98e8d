/*
 * Pairs an evaluation id with a flag saying whether that evaluation may still be updated. It is
 * the light form ApplyBean holds, while EvaluationBean carries the full record under the same id
 * field.
 */
package com.quavalio.companynew.bean;

import java.io.Serializable;

public class EvaluationInApplyBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 评价id */
	private long partJobEvaluationId;
	/** 是否可以更新评价 */
	private boolean canUpdate;

	public long getPartJobEvaluationId() {
		return partJobEvaluationId;
	}

	public void setPartJobEvaluationId(long partJobEvaluationId) {
		this.partJobEvaluationId = partJobEvaluationId;
	}

	public boolean isCanUpdate() {
		return canUpdate;
	}

	public void setCanUpdate(boolean canUpdate) {
		this.canUpdate = canUpdate;
	}

}
