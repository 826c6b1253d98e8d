/*
 * Carries a modify flag plus a purchase type, text and icon.
 */
package com.quavalio.company.jobs.entity;

import java.io.Serializable;

public class ModifyRightBean implements Serializable {
    /**
     * This is a boxed Boolean, so it can be null, and unboxing an unset value throws
     * NullPointerException.
     */
    public Boolean modFlag;
    public int buyType;
    public String buyText;
    public String buyIcon;
}
