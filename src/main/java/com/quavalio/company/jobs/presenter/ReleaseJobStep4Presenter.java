/*
 * Presenter for publish step 4. The constructor links it to its view through setPresenter and
 * creates a JobsService client, and task() does no work.
 */
package com.quavalio.company.jobs.presenter;

import com.quavalio.company.jobs.contract.ReleaseJobStep4Contract;
import com.quavalio.company.jobs.service.JobsService;
import com.obdatix.disciplehttp.DiscipleHttp;

public class ReleaseJobStep4Presenter implements ReleaseJobStep4Contract.Presenter {

    public ReleaseJobStep4Contract.View view;
    public JobsService jobsService;

    public ReleaseJobStep4Presenter(ReleaseJobStep4Contract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        jobsService = DiscipleHttp.create(JobsService.class);
    }

    @Override
    public void task() {
    }
}
