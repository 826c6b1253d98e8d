/*
 * Shows ContractDetailFragment under the contract-detail route with a fixed title and hands it the
 * intent extras as arguments. No results are forwarded, and the fragment is held only in a local
 * variable.
 */
package com.quavalio.company.company.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.company.R;
import com.quavalio.company.company.ui.fragment.ContractDetailFragment;
import com.quavalio.company.lib.activity.BaseBackActivity;

@Route(path = "/company/contract_detail", name = "合同明细")
public class ContractDetailActivity extends BaseBackActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity);
        setTitle(R.string.company_contract_detail_title);
        Fragment fragment = new ContractDetailFragment();
        // getExtras() may return null, in which case the fragment simply has no arguments.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.core_fragment_container, fragment)
                .commit();
    }
}
