package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * One candidate of the v2 candidate list (jobApplyCenter/applyCompanyApp/v2/applyList).
 */
public class CandidateResumeEntity implements Serializable {
    public String partJobApplyId;
    public String partJobId;
    public String partJobTitle;
    /** The job's address detail. */
    public String partJobAddressDetail;
    public String userId;
    public String userName;
    public int userSex;
    public String userLogo;
    public String schoolName;
    public String userAgeRange;
    public String userTencentUuId;
    public String applyTime;
    public String statusDesc;
    public String userRemark;
    public String companyRemark;
    /** The candidate's handling state, see com.quavalio.company.lib.candidate.CandidateProcessStatus. */
    public Integer processStatus;
}
