/*
 * Collects the recruitable jobs and the town ids being recruited in, built from JobsEntity data,
 * and answers whether a town is among them.
 */
package com.quavalio.company.resume.entity;

import com.quavalio.company.lib.bean.JobsEntity;

import java.util.ArrayList;

public class ResumeJobsAndCitys {

    public ArrayList<JobsEntity.JobResult> jobsResults;
    public ArrayList<String> townIds;

    public ArrayList<JobsEntity.JobResult> getJobsResults() {
        return jobsResults;
    }

    public ArrayList<String> getTownIds() {
        return townIds;
    }

    /**
     * Returns false when townIds is null or empty, for example before toTownIds has run.
     */
    public boolean isContainTownId(String townId) {
        return townIds != null && townIds.size() > 0 && townIds.contains(townId);
    }

    /**
     * Each call replaces the list with a fresh one, which stays empty rather than null when there
     * are no results; jobsEntity itself must be non-null.
     */
    public void toJobsResults(JobsEntity jobsEntity) {

        jobsResults = new ArrayList<>();
        if (jobsEntity.getResults() != null && jobsEntity.getResults().size() > 0) {//有无可招岗位
            jobsResults.addAll(jobsEntity.getResults());
        }
    }

    public void toTownIds(ArrayList<JobsEntity.PublishTown> publishTowns) {

        // Builds a new list on each call with one townId per PublishTown, keeping duplicates.
        townIds = new ArrayList<>();
        if (publishTowns != null && publishTowns.size() != 0) {//有正在招聘
            for (JobsEntity.PublishTown publishTown : publishTowns) {
                townIds.add(publishTown.getTownId());
            }
        }
    }
}
