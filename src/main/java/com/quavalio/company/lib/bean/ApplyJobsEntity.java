package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * One page of the company's jobs that have applicants (prometheus/company/apply/jobList).
 */
public class ApplyJobsEntity extends BaseList<ApplyJobsEntity.Result> implements Serializable {

    public static class Result implements Serializable {
        public long id;
    }
}
