/*
 * Contract for a job-release view. It is fed publish data, an existing job detail, categories and
 * a template, is told whether an address is required, reports results through an
 * IReleaseJobCallBack, and is displayed with show.
 */
package com.quavalio.company.jobs.interfaces;

import com.quavalio.company.lib.bean.JobCategoryBean;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.bean.PublishAllClasses;
import com.quavalio.company.lib.bean.ReleaseJobTemplateEntity;

import java.util.List;

public interface IReleaseJob {
    void show();

    void setPublishBean(PublishAllClasses result);

    void setJobDetailBean(JobsDetailEntity jobsDetailEntity);

    void setCategoryBean(List<JobCategoryBean> value);

    void setTemplateBean(JobCategoryBean categoryBean, ReleaseJobTemplateEntity releaseJobTemplateEntity);

    void setReleaseJobCallBack(IReleaseJobCallBack releaseJobCallBack);

    void needAddress(boolean needAddress);
}
