package com.quavalio.company.jobs.manager.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class SpeedRecruitIntroEntity implements Serializable {

    // 极速纳新
    public int cpcCount;
    public String headImg;
    public ArrayList<SpeedRecruitIntroItemEntity> intros;
    public int residueValue;
}
