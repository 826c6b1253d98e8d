/*
 * Groups a paged sub-account result with two lists of DepartmentEntity; the two lists share one
 * element type and differ only by field name.
 */
package com.quavalio.company.company.entity;

import java.io.Serializable;
import java.util.List;

public class DepartmentListEntity implements Serializable {

    /**
     * basePageInfo
     */
    public SubAccountList basePageInfo;

    /**
     * organizationDepartmentNameVOList
     */
    public List<DepartmentEntity> organizationDepartmentNameVOList;


    /**
     * organizationDepartmentVOList
     */
    public List<DepartmentEntity> organizationDepartmentVOList;

}
