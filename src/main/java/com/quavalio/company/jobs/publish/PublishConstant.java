/*
 * Holds constants for job publishing: string keys whose values are their own names, two route
 * paths and an int request code. PublishSuccessActivity is registered at PUBLISH_SUCCESS and reads
 * its share data with the PUBLISH_SUCCESS_* keys.
 */
package com.quavalio.company.jobs.publish;

public class PublishConstant {
    //入口参数
    public final static String JOB_TYPE="JOB_TYPE";
    /**
     * Renaming one of these constants keeps its key string. Editing the string itself changes the
     * key that every sender and reader must match.
     */
    public final static String JOB_LOCATION="JOB_LOCATION";
    public final static String JOB_PHOTO_BEAN="JOB_PHOTO_BEAN";
    public final static String JOB_TITLE="JOB_TITLE";
    public final static String JOB_INTERVIEW_LOCATION="JOB_INTERVIEW_LOCATION";
    public final static String JOB_INTERVIEW_TIME="JOB_INTERVIEW_TIME";
    public final static String JOB_CLEARING_FORM="JOB_CLEARING_FORM";
    public final static String JOB_REQUIRE="JOB_REQUIRE";
    public final static String JOB_WELFARE="JOB_WELFARE";

    public final static String SALARY_TYPE="SALARY_TYPE";
    public final static String SALARY_COUNT="SALARY_COUNT";
    public final static String SALARY_TIME_UNIT="SALARY_TIME_UNIT";
    public final static String SALARY_BONUS="SALARY_BONUS";
    public final static String SALARY_WELFARE="SALARY_WELFARE";

    public final static String JOB_TIME="JOB_TIME";

    public final static String JOB_DATE="JOB_DATE";
    public final static String JOB_SALARY="JOB_SALARY";
    public final static String JOB_SALARY_UNIT="JOB_SALARY_UNIT";
    public final static String JOB_COUNT="JOB_COUNT";
    public final static String JOB_HEIGHT="JOB_HEIGHT";

    public final static String JOB_HEIGHT_MAX="JOB_HEIGHT_MAX";
    public final static String JOB_HEIGHT_MIN="JOB_HEIGHT_MIN";
    public final static String JOB_BONUS="JOB_BONUS";
    public final static String JOB_HEALTH="JOB_HEALTH";
    public final static String JOB_SEXEDMLAE="JOB_SEXEDMLAE";

    public final static String PUBLISH_PREVIEW="/com/quavalio/company/jobs/publish/preview";
    public final static String PUBLISH_SUCCESS="/com/quavalio/company/jobs/publish/success";



    //发布成功
    public final static String PUBLISH_SUCCESS_SHAREURL="PUBLISH_SUCCESS_SHAREURL";
    /**
     * PublishSuccessActivity reads these four keys from its intent extras in initView. Whoever
     * launches it has to put the data under the same constants.
     */
    public final static String PUBLISH_SUCCESS_LOGOURL="PUBLISH_SUCCESS_LOGOURL";
    public final static String PUBLISH_SUCCESS_TITLE="PUBLISH_SUCCESS_TITLE";
    public final static String PUBLISH_SUCCESS_CONTENT="PUBLISH_SUCCESS_CONTENT";


    public final static int REQUEST_SALARY=100;



}
