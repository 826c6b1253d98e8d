package com.quavalio.company.lib.event;

/**
 * A job was published or changed; with status true the job pages refresh.
 */
public class PublishJobFinishRefreshEvent {

    public boolean status;

    /**
     * True when this was the company's first published job.
     */
    public boolean isFirstPublish;

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
