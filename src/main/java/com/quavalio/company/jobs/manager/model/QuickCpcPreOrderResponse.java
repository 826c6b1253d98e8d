package com.quavalio.company.jobs.manager.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class QuickCpcPreOrderResponse {

    public List<ClickTime> clickList;
    public int partJobResidueClick;
    public int residueApply;
    public int residueClick;
    public String tip;

    @Keep
    public static class ClickTime {
        public String timesUnit;
        public int times;
    }
}
