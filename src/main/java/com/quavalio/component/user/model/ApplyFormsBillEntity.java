/*
 * Serializable group that pairs a time string with the list of bill item entries shown under it.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplyFormsBillEntity implements Serializable {
    public String time;
    public ArrayList<ApplyFormsBillItemEntity> registrationDisplayBOList;
}
