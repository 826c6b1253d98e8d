/*
 * Hosts InvoiceHistoryFragment under the invoice-history route, passes the intent extras to it as
 * arguments, makes the toolbar title bold, and forwards activity results to the fragment.
 */
package com.quavalio.company.company.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.company.R;
import com.quavalio.company.company.ui.fragment.InvoiceHistoryFragment;
import com.quavalio.company.lib.activity.BaseBackActivity;

@Route(path = "/company/invoice_history_list", name = "开票历史")
public class InvoiceHistoryActivity extends BaseBackActivity {

    public InvoiceHistoryFragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity);
        setTitle(R.string.company_invoice_history_title);
        fragment = new InvoiceHistoryFragment();
        // Arguments are set before the transaction commits, while the fragment is still
        // unattached.
        fragment.setArguments(getIntent().getExtras());
        TextView tvTitle = findViewById(getToolbarTitleRes());
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.core_fragment_container, fragment)
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for requests the fragment started reach it only through this explicit
        // forwarding.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
