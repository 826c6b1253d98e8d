/*
 * Holds one membership right as a key plus member, remaining and people values, all kept as
 * strings. Being Serializable, every field it adds must stay serializable too.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;

public class MemberRightEntity implements Serializable {

    /**
     * rightKey : FLOW
     * memberValue : 0
     * memberValueRemaining : 0
     * peopleValue : 0
     */

    public String imageUrl;
    public String rightKey;
    /**
     * Values that look numeric, such as 0 in the sample, are stored as text, so any arithmetic on
     * them needs parsing by the caller.
     */
    public String memberValue;
    public String memberValueRemaining;
    public String peopleValue;

    /**
     * Each getter here turns a null field into an empty string, so callers can use the result
     * without a null check. The public fields read directly can still be null.
     */
    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public String getMemberValue() {
        return memberValue == null ? "" : memberValue;
    }

    public String getMemberValueRemaining() {
        return memberValueRemaining == null ? "" : memberValueRemaining;
    }

    public String getPeopleValue() {
        return peopleValue == null ? "" : peopleValue;
    }

    public String getRightKey() {
        return rightKey == null ? "" : rightKey;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMemberValue(String memberValue) {
        this.memberValue = memberValue;
    }

    public void setMemberValueRemaining(String memberValueRemaining) {
        this.memberValueRemaining = memberValueRemaining;
    }

    public void setPeopleValue(String peopleValue) {
        this.peopleValue = peopleValue;
    }

    public void setRightKey(String rightKey) {
        this.rightKey = rightKey;
    }
}
