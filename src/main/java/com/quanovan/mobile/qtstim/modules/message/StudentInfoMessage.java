/*
 * Plain data of the candidate card message, exposed through public fields and matching getters.
 * Age is carried as text like the other descriptive fields. partJobApplyId ties the card to one
 * job application.
 */
package com.quanovan.mobile.qtstim.modules.message;

import com.tencent.qcloud.tim.uikit.modules.message.CustomBaseMessage;

/**
 * Custom message 106: the candidate's card (name, age, sex, education, profession, job).
 */
public class StudentInfoMessage extends CustomBaseMessage {
    public String userName;
    public String age;
    public String sex;
    public String educationType;
    public String profession;
    public String jobName;
    public long partJobApplyId;

    public String getUserName() {
        return userName;
    }

    public String getAge() {
        return age;
    }

    public String getSex() {
        return sex;
    }

    public String getEducationType() {
        return educationType;
    }

    public String getProfession() {
        return profession;
    }

    public String getJobName() {
        return jobName;
    }

    public long getPartJobApplyId() {
        return partJobApplyId;
    }
}
