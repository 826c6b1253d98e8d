/*
 * Callback interface for a priority display screen to receive the balance, priority data and a
 * payment result.
 */
package com.quavalio.company.jobs.manager.prior;

import com.quavalio.company.jobs.manager.model.BalanceEntity;
import com.quavalio.company.jobs.manager.model.PriorEntity;

public interface PriorShowView {


    void getBalance(BalanceEntity balanceEntity);

    void showPrior(PriorEntity priorEntity);

    void paySuccess(boolean need_pv);

}
