package com.quavalio.company.company.ui;

import static com.quavalio.company.company.ui.CompanyJobSupport.await;
import static com.quavalio.company.company.ui.CompanyJobSupport.login;
import static org.junit.Assert.assertEquals;

import com.quavalio.company.company.entity.InvoiceListItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Seed;

/**
 * Job 3: invoice history. An order paid outside the app (recorded by the platform) is invoiced;
 * the history lists the application, waiting for its service fee.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceHistoryJobTest {
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = CompanyJobSupport.startServer();
    }

    @Test
    public void historyListsTheApplication() throws Exception {
        Seed seed = new Seed(url);
        String token = seed.register("13800007840", "123456");
        seed.verifyCompany(token, "开票历史测试公司");
        String orderId = seed.call("companyCenter/common/card/buy", token, "cardConfigId", "1", "cardCount", "2", "payType", "1")
                .getAsJsonObject().getAsJsonObject("thirdPayOrderVO").get("orderId").getAsString();
        seed.call("_stub/order/paid", null, "orderId", orderId);
        seed.call("qtbCompanyCenter/app/invoice/project/apply", token, "projectIds", orderId, "title", "开票历史测试公司", "type", "1");
        login(token);

        InvoiceHistoryActivity page = Robolectric.buildActivity(InvoiceHistoryActivity.class).setup().get();
        await(() -> page.fragment.adapter.getDataCount() > 0);
        InvoiceListItem row = page.fragment.adapter.getItem(0);
        assertEquals("开票历史测试公司", row.title);
        // type 1: what the apply form sends for a VAT invoice
        assertEquals("增值税专用发票", row.typeTitle);
        // the service fee is not paid yet
        assertEquals(1, row.status);
    }
}
