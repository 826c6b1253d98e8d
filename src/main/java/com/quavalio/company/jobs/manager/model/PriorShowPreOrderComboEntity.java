/*
 * A Serializable entry pairing int cost and days with their text forms, plus a discount, mealId
 * and mealName.
 */
package com.quavalio.company.jobs.manager.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PriorShowPreOrderComboEntity implements Serializable {

    public int cost;
    public String costDesc;
    public int days;
    public String daysDesc;
    public String discount;
    public int mealId;
    public String mealName;
}
