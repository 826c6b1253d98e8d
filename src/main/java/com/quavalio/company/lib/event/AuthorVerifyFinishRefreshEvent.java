package com.quavalio.company.lib.event;

/**
 * Sent once verification is done: the resume tab selects the job partJobId (0 for none) on its
 * page at selectIndex.
 */
public class AuthorVerifyFinishRefreshEvent {

    public long partJobId;
    public int selectIndex;

    public AuthorVerifyFinishRefreshEvent(long partJobId, int selectIndex) {
        this.partJobId = partJobId;
        this.selectIndex = selectIndex;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public int getSelectIndex() {
        return selectIndex;
    }
}
