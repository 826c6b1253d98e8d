/*
 * Subclasses CommonParamEntity, adding one public string field named oaid.
 */
package com.quavalio.company.lib.http.interceptor;

import com.quanovan.gartefen.entity.CommonParamEntity;

public class ExtraCommonParamEntity extends CommonParamEntity {
    public String oaid;
}
