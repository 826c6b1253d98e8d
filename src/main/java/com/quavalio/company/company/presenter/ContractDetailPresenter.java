/*
 * Shows one contract taken from the launch bundle; without a bundle it shows a parameter error and
 * finishes the activity.
 */
package com.quavalio.company.company.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.quavalio.company.company.R;
import com.quavalio.company.company.contract.ContractDetailContract;
import com.quavalio.company.company.entity.ContractEntityNew;
import com.quavalio.company.lib.utils.ToastUtils;

import mvp.presenter.BasePresenter;

public class ContractDetailPresenter extends BasePresenter<ContractDetailContract.View> implements ContractDetailContract.Presenter {
    public ContractEntityNew data;

    public ContractDetailPresenter(ContractDetailContract.View view, Bundle bundle) {
        super(view);
        if (bundle != null) {
            // data is null if the bundle lacks "contract_entity".
            data = bundle.getParcelable("contract_entity");
        } else {
            // mView is already usable here because super(view) ran first.
            ToastUtils.showShortToast(R.string.lib_page_params_err);
            ((Activity) mView.getViewActivity()).finish();
        }
    }

    @Override
    public void task() {
        // The contract is passed on as is, which may be null.
        mView.showView(data);
    }
}
