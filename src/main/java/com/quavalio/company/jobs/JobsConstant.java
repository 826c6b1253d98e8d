package com.quavalio.company.jobs;

/**
 * Constants of the jobs module.
 */
public class JobsConstant {

    /**
     * How the publish screen was opened. The ordinal is passed on as the "publishType" value
     * (Flutter bridge, bundles), so the order must stay.
     */
    public enum PublishType {
        publish,
        modify,
        rePublish,
        rejectPublish
    }
}
