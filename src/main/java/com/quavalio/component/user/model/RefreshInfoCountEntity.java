/*
 * Holds refresh-related counts as public ints.
 */
package com.quavalio.component.user.model;

public class RefreshInfoCountEntity {
    public int canRefreshJobNumber;
    public int remindNumber;

    public int getCanRefreshJobNumber() {
        return canRefreshJobNumber;
    }

    public int getRemindNumber() {
        return remindNumber;
    }

    public void setCanRefreshJobNumber(int canRefreshJobNumber) {
        this.canRefreshJobNumber = canRefreshJobNumber;
    }

    public void setRemindNumber(int remindNumber) {
        this.remindNumber = remindNumber;
    }
    /**
     * Unlike the two fields above, todayUsedRefreshNumber has no getter or setter, so code must
     * read or write the field directly.
     */
    public int todayUsedRefreshNumber;
}
