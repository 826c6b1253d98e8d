package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * One page of the company's jobs that have applicants (prometheus/company/apply/jobList).
 */
public class ApplyJobsEntity extends BaseList<ApplyJobsEntity.Result> implements Serializable {

    public static class Result implements Serializable {
        public long id;
        /** The job's state (JobApi: 1 in review, 3 recruiting, ...); -1 for the "all jobs" row. */
        public int status;
        public String title;
        /** Applications of this job waiting to be handled. */
        public int toAcceptCount;

        public Result() {
        }

        public Result(long id, int status, String title, int toAcceptCount) {
            this.id = id;
            this.status = status;
            this.title = title;
            this.toAcceptCount = toAcceptCount;
        }

        public void setToAcceptCount(int toAcceptCount) {
            this.toAcceptCount = toAcceptCount;
        }
    }
}
