package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * One candidate of the v2 candidate list (jobApplyCenter/applyCompanyApp/v2/applyList).
 */
public class CandidateResumeEntity implements Serializable {
}
