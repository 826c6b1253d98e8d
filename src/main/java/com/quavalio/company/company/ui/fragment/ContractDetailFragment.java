/*
 * Shows one contract's details. The presenter, built in onCreate from the fragment arguments, is
 * asked in onViewCreated to load through task, and it hands a ContractEntityNew to showView.
 * showView copies the entity's buyDesc, countValue, price and createTime into four item rows.
 */
package com.quavalio.company.company.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavalio.company.company.R;
import com.quavalio.company.company.contract.ContractDetailContract;
import com.quavalio.company.company.entity.ContractEntityNew;
import com.quavalio.company.company.presenter.ContractDetailPresenter;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.obdatix.mobile.qtsui.item.QtsItemButton;

public class ContractDetailFragment extends BaseSimpleFragment<ContractDetailContract.Presenter> implements ContractDetailContract.View {

    public QtsItemButton qibCombo;
    public QtsItemButton qibNum;
    public QtsItemButton qibMoney;
    public QtsItemButton qibTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_contract_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        qibCombo = view.findViewById(R.id.qibCombo);
        qibNum = view.findViewById(R.id.qibNum);
        qibMoney = view.findViewById(R.id.qibMoney);
        qibTime = view.findViewById(R.id.qibTime);
        // Logs the page statistics event each time the view is created, before the load request is
        // made.
        StatisticsUtils.simpleStatisticsAction("P0050005");
        presenter.task();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated calls the inherited presenter field, so this construction has to leave
        // that field set before the view exists.
        new ContractDetailPresenter(this, getArguments());
    }

    @Override
    public void showView(ContractEntityNew contractEntityNew) {
        // Expects a non-null entity and views that are already bound, which means showView must
        // come after onViewCreated.
        qibCombo.setContentText(contractEntityNew.buyDesc);
        qibNum.setContentText(contractEntityNew.countValue);
        qibMoney.setContentText(contractEntityNew.price);
        qibTime.setContentText(contractEntityNew.createTime);

    }
}
