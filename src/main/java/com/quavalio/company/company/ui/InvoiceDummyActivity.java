/*
 * Forwarding activity that sets no layout: on creation it passes its launch intent's extras, or
 * null when there is no intent, to a navigation to another route, then finishes itself straight
 * away.
 */
package com.quavalio.company.company.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/company/invoice_pay", name = "发票申请支付页")
public class InvoiceDummyActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        ARouter.getInstance()
                .build("/user/center/invoice/apply/invoice_pay")
                .with(extras)
                .navigation();
        finish();
    }
}
