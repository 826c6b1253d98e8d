package com.quavalio.company.lib.event;

/**
 * Event carrying whether batch selection is on; off by default.
 */
public class BatchStatusEvent {
    public boolean isBatchSelect = false;

    public boolean isBatchSelect() {
        return isBatchSelect;
    }

    public void setBatchSelect(boolean batchSelect) {
        isBatchSelect = batchSelect;
    }
}
