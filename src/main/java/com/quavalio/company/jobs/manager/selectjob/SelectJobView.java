/*
 * Lets the presenter hand a page of jobs to the screen.
 */
package com.quavalio.company.jobs.manager.selectjob;

import com.quavalio.company.jobs.manager.model.SelectJobEntity;

public interface SelectJobView {

    void showJobs(SelectJobEntity data);
}
