package com.quavalio.company.jobs.manager.model;

import java.io.Serializable;

/**
 * Answer of restarting a job: type 0 is a success, the other types name the right that is missing
 * (see CheckMemberRightResult), with the dialog's title and subtitle.
 */
public class RestartData implements Serializable {
    public int type;
    public String title;
    public String subTitle;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
