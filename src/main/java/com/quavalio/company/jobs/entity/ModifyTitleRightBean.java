/*
 * Holds an edit-allowed flag and an accompanying message string.
 */
package com.quavalio.company.jobs.entity;

import java.io.Serializable;

public class ModifyTitleRightBean implements Serializable {
    public boolean editFlag;
    public String msg;

}
