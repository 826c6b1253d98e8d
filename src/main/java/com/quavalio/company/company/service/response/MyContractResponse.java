/*
 * Carries two contract lists: results holds the newer contract entity type, and history holds the
 * older type, which is marked deprecated.
 */
package com.quavalio.company.company.service.response;

import androidx.annotation.Keep;

import com.quavalio.company.company.entity.ContractEntity;
import com.quavalio.company.company.entity.ContractEntityNew;

import java.util.List;

@Keep
public class MyContractResponse {
    // 新商家劳动合同列表
    public List<ContractEntityNew> results;
    /**
     * 商家劳动合同列表
     */
    @Deprecated
    public List<ContractEntity> history;
}
