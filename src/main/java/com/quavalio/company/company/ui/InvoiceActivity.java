/*
 * Hosts InvoiceFragment under the invoice-list route, makes the toolbar title bold, and forwards
 * activity results to the fragment. The fragment gets no arguments from the launching intent.
 */
package com.quavalio.company.company.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.company.R;
import com.quavalio.company.company.ui.fragment.InvoiceFragment;
import com.quavalio.company.lib.activity.BaseBackActivity;

@Route(path = "/company/invoice_list", name = "发票申请")
public class InvoiceActivity extends BaseBackActivity {

    public InvoiceFragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity);
        setTitle(R.string.company_invoice_title);
        // Finds the base class's toolbar title view by its id so the title set above can be made
        // bold.
        TextView tvTitle = findViewById(getToolbarTitleRes());
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        fragment = new InvoiceFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.core_fragment_container, fragment)
                .commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment field is assigned in onCreate, which always runs before a result is
        // delivered.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
