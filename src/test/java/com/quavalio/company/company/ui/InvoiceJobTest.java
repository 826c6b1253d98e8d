package com.quavalio.company.company.ui;

import static org.junit.Assert.assertEquals;

import com.quavalio.company.JobSupport;
import com.quavalio.company.company.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3: invoices. A paid order is listed to invoice with its service fee; chosen, the total shows
 * its amount and fee.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceJobTest extends JobSupport {

    @Test
    public void paidOrderIsListedWithItsFee() throws Exception {
        String token = login(seed, "13800007704", "开票测试公司");
        // a 199 yuan combo, paid outside the app (the platform records it)
        String orderId = seed.call("memberCenter/companyApp/member/buyCombo", token, "comboId", "1").getAsJsonObject().get("orderId").getAsString();
        seed.call("_stub/order/paid", null, "orderId", orderId);

        InvoiceActivity page = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        await(() -> page.fragment.tvExpense.getText().length() > 0 && page.fragment.adapter.getDataCount() > 0);
        assertEquals("开票金额：0.0元，服务费：0.0元", page.fragment.tvExpense.getText().toString());
        page.fragment.getView().findViewById(R.id.flRbContainer).performClick();
        assertEquals("开票金额：199.0元，服务费：11.94元", page.fragment.tvExpense.getText().toString());
        assertEquals(1, page.fragment.adapter.getCheckedData().size());
    }
}
