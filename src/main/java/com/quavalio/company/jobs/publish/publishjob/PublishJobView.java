/*
 * Declares the calls a view must accept: four argument-free notifications, plus calls that hand it
 * lists of PartJobClassifications for online and offline, a PhotoBean, and a PublishJobBean for
 * online or offline setup.
 */
package com.quavalio.company.jobs.publish.publishjob;

import com.quavalio.company.lib.bean.PartJobClassifications;
import com.quavalio.company.lib.bean.PhotoBean;
import com.quavalio.company.lib.bean.PublishJobBean;

import java.util.List;

public interface PublishJobView {

    void backApplyMoney();

    void shortageApply();

    void noCash();

    void blackBusiness();

    void setOnLinePartJobType(List<PartJobClassifications> bean);

    void setOffLinePartJobType(List<PartJobClassifications> bean);

    void upPhotoSuccess(PhotoBean photoList);

    void onLineInit(PublishJobBean bean);

    void offLineInit(PublishJobBean bean);
}
