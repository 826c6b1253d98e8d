package com.quavalio.company.jobs.publish;

import com.quavalio.company.lib.retrofitmanager.QuanovanHost;

public class PublishHttpConstant {

    /**
     * The full URL is fixed once this class is initialized. It is built from QuanovanHost.HOST_URL
     * and the publish path.
     */
    public final  static String PUBLISH_JOB = QuanovanHost.HOST_URL + "/jobCenter/companyApp/partJob/publish";//发布兼职
}
