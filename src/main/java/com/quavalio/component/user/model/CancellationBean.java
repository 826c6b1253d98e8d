/*
 * Plain holder for cancellation information: an explanation text, a list of category strings, a
 * list of condition entries and a boolean status, each a public field with a getter and setter.
 */
package com.quavalio.component.user.model;

import java.util.List;

public class CancellationBean {
    public String explain;
    public List<String> categoryList;
    public List<CancellationConditionEntity> reminderList;
    /**
     * Primitive boolean, so it reads false until set.
     */
    public boolean status;

    public List<String> getCategoryList() {
        return categoryList;
    }

    public String getExplain() {
        return explain;
    }

    public List<CancellationConditionEntity> getReminderList() {
        return reminderList;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCategoryList(List<String> categoryList) {
        this.categoryList = categoryList;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setReminderList(List<CancellationConditionEntity> reminderList) {
        this.reminderList = reminderList;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
