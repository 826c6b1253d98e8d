package com.quavalio.company.resume.entity;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Response body of ResumeServiceV2.seenMeList (companyCenter/recommend/candidate/seeMe/list): one
 * page of the job seekers who looked at the company's jobs, the newest look first.
 */
@Keep
public class SeenMeResp implements Serializable {
    public List<SeenMeCandidateHolderEntity> results;
    public int pageNum;
    public int totalCount;
    public boolean isEnd;
}
