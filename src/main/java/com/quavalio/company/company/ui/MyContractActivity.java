/*
 * Hosts a MyContractFragment under the my-contract route with a fixed title; the whole activity is
 * marked deprecated. The fragment is created inline without arguments, and no results are
 * forwarded to it.
 */
package com.quavalio.company.company.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.company.R;
import com.quavalio.company.company.ui.fragment.MyContractFragment;
import com.quavalio.company.lib.activity.BaseBackActivity;

@Deprecated
@Route(path = "/company/my_contract", name = "我的合同")
public class MyContractActivity extends BaseBackActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity);
        setTitle(R.string.company_my_contract_title);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.core_fragment_container, new MyContractFragment())
                .commit();
    }
}
