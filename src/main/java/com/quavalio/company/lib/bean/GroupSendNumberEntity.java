package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * How many jobs may be group-sent.
 */
public class GroupSendNumberEntity implements Serializable {
    public Integer checkedJobNumber;

    public Integer getCheckedJobNumber() {
        return checkedJobNumber;
    }
}
