/*
 * A Serializable response with three count ints, a tip and a list of ClickTime entries.
 */
package com.quavalio.company.jobs.manager.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class QuickCpcPreOrderResponse implements Serializable {

    public List<ClickTime> clickList;
    public int partJobResidueClick;
    public int residueApply;
    public int residueClick;
    public String tip;

    /**
     * A static nested type that pairs a times count with its timesUnit text.
     */
    @Keep
    public static class ClickTime implements Serializable {
        public String timesUnit;
        public int times;
    }
}
