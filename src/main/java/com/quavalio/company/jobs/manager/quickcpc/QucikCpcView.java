/*
 * Callbacks a quick-CPC screen implements to receive the apply and click balances and the price
 * list, plus boolean results for starting CPC and for buying applies.
 */
package com.quavalio.company.jobs.manager.quickcpc;

import com.quavalio.company.jobs.manager.model.BalanceEntity;
import com.quavalio.company.jobs.manager.model.CpcClickBalanceEntity;
import com.quavalio.company.jobs.manager.model.CpcPriceEntity;

public interface QucikCpcView {

    void showApplyBalance(BalanceEntity balanceEntity);

    void showCpcBalance(CpcClickBalanceEntity cpcClickBalanceEntity);

    void showApplyList(CpcPriceEntity cpcPriceEntity);

    void startCpc(boolean isSuccess);
    
    void buyApplyResult(boolean isSuccess);
}
