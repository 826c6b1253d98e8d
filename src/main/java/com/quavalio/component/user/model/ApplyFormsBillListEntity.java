/*
 * Extends BaseEntity and adds the grouped bill entries as a public results list.
 */
package com.quavalio.component.user.model;

import com.quavalio.company.lib.bean.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplyFormsBillListEntity extends BaseEntity implements Serializable {

    public ArrayList<ApplyFormsBillEntity> results;
}
