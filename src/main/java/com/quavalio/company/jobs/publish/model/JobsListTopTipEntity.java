/*
 * Serializable data for a tip: a status, prompt and apply texts, a button label with its target
 * page, and a close flag.
 */
package com.quavalio.company.jobs.publish.model;

import java.io.Serializable;

/**
 *@desc :提示信息
 */
public  class JobsListTopTipEntity implements Serializable {

    public int status;
    public String prompt;
    public String whatApply;
    public String applyDesc;
    public String btn;
    public int btnPage;
    public boolean close;
}
