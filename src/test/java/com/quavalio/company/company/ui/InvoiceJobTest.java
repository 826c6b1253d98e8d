package com.quavalio.company.company.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.utils.UserCacheUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.Seed;

/**
 * Job 3: invoices. With nothing paid (the pay stand-ins answer unpaid) there is nothing to invoice:
 * the list stays empty and the total shows nothing chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceJobTest {
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("quavalio.host", url);
        // the host class may have been loaded by an earlier test of this JVM, before the setting
        QuanovanHost.init(url);
    }

    @Test
    public void nothingPaidNothingToInvoice() throws Exception {
        Seed seed = new Seed(url);
        String token = seed.register("13800007704", "123456");
        seed.verifyCompany(token, "开票测试公司");
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setJwtToken(token);
        BaseParamsConstants.TOKEN = token;
        BaseParamsConstants.JWT_TOKEN = token;

        InvoiceActivity page = Robolectric.buildActivity(InvoiceActivity.class).setup().get();
        await(() -> page.fragment.tvExpense.getText().length() > 0);
        assertEquals("开票金额：0.0元，服务费：0.0元", page.fragment.tvExpense.getText().toString());
        assertEquals(0, page.fragment.adapter.getCheckedData().size());
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
