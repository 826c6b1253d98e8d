package com.quavalio.company.jobs.manager.model;

import java.io.Serializable;

/**
 * One right of the fast-entry service: its icon and text.
 */
public class FastEntryRightIntroductionBean implements Serializable {
    public String content;
    public String icon;
}
