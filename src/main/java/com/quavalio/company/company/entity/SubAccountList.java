/*
 * Wraps a list of SubAccountEntity results alongside whatever BaseEntity supplies.
 */
package com.quavalio.company.company.entity;

import com.quavalio.company.lib.bean.BaseEntity;

import java.util.List;

public class SubAccountList extends BaseEntity {
    public List<SubAccountEntity> results;
}
