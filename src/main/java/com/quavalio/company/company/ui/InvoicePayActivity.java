/*
 * Hosts InvoicePayFragment under the invoice-payment route with the invoice title and passes the
 * intent extras to it as arguments. Nothing is forwarded back to the fragment, which lives only in
 * a local variable.
 */
package com.quavalio.company.company.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.company.R;
import com.quavalio.company.company.ui.fragment.InvoicePayFragment;
import com.quavalio.company.lib.activity.BaseBackActivity;

@Route(path = "/company/invoice_history_pay", name = "发票申请支付页")
public class InvoicePayActivity extends BaseBackActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity);
        setTitle(R.string.company_invoice_title);
        Fragment fragment = new InvoicePayFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.core_fragment_container, fragment)
                .commit();
    }
}
