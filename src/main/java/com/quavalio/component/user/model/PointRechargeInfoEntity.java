/*
 * Holds recharge settings as ints plus a list of integers. @Keep tells code shrinking not to
 * remove or rename the class, so its field names stay available.
 */
package com.quavalio.component.user.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class PointRechargeInfoEntity implements Serializable {

    public int cardConfigId;

    public List<Integer> fixConfigs;

    public int memberAmount;

    public int rate;

    public int getCardConfigId() {
        return cardConfigId;
    }

    public List<Integer> getFixConfigs() {
        // When the field is null, a new empty list is returned on each call, so items added to
        // that result are lost and the field stays null; otherwise the stored list itself is
        // returned.
        return fixConfigs == null ? new ArrayList<>() : fixConfigs;
    }

    public int getMemberAmount() {
        return memberAmount;
    }

    public int getRate() {
        return rate;
    }

    public void setCardConfigId(int cardConfigId) {
        this.cardConfigId = cardConfigId;
    }

    public void setFixConfigs(List<Integer> fixConfigs) {
        this.fixConfigs = fixConfigs;
    }

    public void setMemberAmount(int memberAmount) {
        this.memberAmount = memberAmount;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }
}
