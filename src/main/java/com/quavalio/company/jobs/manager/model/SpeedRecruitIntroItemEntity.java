package com.quavalio.company.jobs.manager.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SpeedRecruitIntroItemEntity implements Serializable {

    // 极速纳新的介绍

    public String title;
    public String desc;
    public String image;
}
