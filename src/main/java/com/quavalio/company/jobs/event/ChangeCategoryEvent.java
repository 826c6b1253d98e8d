package com.quavalio.company.jobs.event;

/**
 * Sent from Flutter ("change_category_event") to preselect a category path in the publish
 * category picker: the ids of the first, second and third level and the job type they belong to.
 */
public class ChangeCategoryEvent {
    public int firstId;
    public int secondId;
    public int thirdId;
    public int jobType;

    public int getFirstId() {
        return firstId;
    }

    public int getSecondId() {
        return secondId;
    }

    public int getThirdId() {
        return thirdId;
    }

    public int getJobType() {
        return jobType;
    }
}
