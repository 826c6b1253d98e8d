/*
 * Wraps a list of SubAccountEntity results on top of the fields that BaseEntity supplies.
 */
package com.quavalio.company.company.entity;

import com.quavalio.company.lib.bean.BaseEntity;

import java.util.List;

/**
 * 查询部门列表结构的对象
 */
public class QueryDepartmentListEntity extends BaseEntity {
    public List<SubAccountEntity> results;
}
