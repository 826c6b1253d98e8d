package com.quavalio.company.lib.event;

import java.util.Map;

/**
 * Asks the resume tab to show its segment of the given type.
 */
public class ResumeTabEvent {

    public int type;
    public Map<String, Object> params;

    public ResumeTabEvent() {
    }

    public ResumeTabEvent(int type) {
        this.type = type;
    }

    /**
     * The tab to show and the page parameters it opens with.
     */
    public ResumeTabEvent(int type, Map<String, Object> params) {
        this.type = type;
        this.params = params;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
