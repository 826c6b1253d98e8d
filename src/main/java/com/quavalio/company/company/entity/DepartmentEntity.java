/*
 * Holds one department as Serializable public fields: its id, its name, its head count kept as a
 * string, and an administrator flag.
 */
package com.quavalio.company.company.entity;

import java.io.Serializable;

public class DepartmentEntity implements Serializable {
    /**
     * 部门id
     *
     * organizationDepartmentId
     */
    public String organizationDepartmentId;

    /**
     * 部门名称
     *
     * name
     */
    public String name;

    /**
     * 部门人数
     *
     * countNum
     */
    public String countNum;

    /**
     * 是否负责人
     *
     * administrator
     */
    public boolean administrator;
}
