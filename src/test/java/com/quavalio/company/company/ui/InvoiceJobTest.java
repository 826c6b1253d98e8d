package com.quavalio.company.company.ui;

import static org.junit.Assert.assertEquals;

import com.quavalio.company.JobSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3: invoices. With nothing paid (the pay stand-ins answer unpaid) there is nothing to invoice:
 * the list stays empty and the total shows nothing chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceJobTest extends JobSupport {

    @Test
    public void nothingPaidNothingToInvoice() throws Exception {
        login(seed, "13800007704", "开票测试公司");

        InvoiceActivity page = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        await(() -> page.fragment.tvExpense.getText().length() > 0);
        assertEquals("开票金额：0.0元，服务费：0.0元", page.fragment.tvExpense.getText().toString());
        assertEquals(0, page.fragment.adapter.getCheckedData().size());
    }
}
