/*
 * A Serializable record for one partJobId, with its title, time, address, salary and deadline
 * strings. It also holds a residueValue int and cptMeals entries of PriorShowPreOrderComboEntity.
 */
package com.quavalio.company.jobs.manager.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class PriorShowPreOrderEntity implements Serializable {

    public long partJobId;
    public String title;
    public String tip;
    public int residueValue;
    public String jobTime;
    public String jobAddress;
    public String salary;
    public String deadline;
    public String cptDesc;
    public ArrayList<PriorShowPreOrderComboEntity> cptMeals;
}
