package com.quavalio.company.lib.event;

/**
 * Asks the job tab to show its page at selectIndex.
 */
public class SelectJobPageEvent {

    public int selectIndex;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }
}
