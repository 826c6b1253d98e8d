/*
 * Tests leaving a company from UnBindCompanyTipsActivity and checks the result through the
 * server's base info rather than the UI. In the first test, an unbind tap without the tick only
 * shows a toast, and after ticking the page finishes and the auth state drops from 3 to 1. In the
 * second, a published job makes the screen show a refusal dialog with no unbind button. Dismissing
 * that dialog closes the page, and the company stays verified.
 */
package com.quavalio.company.company.ui;

import static com.quavalio.company.company.ui.CompanyJobSupport.await;
import static com.quavalio.company.company.ui.CompanyJobSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.quavalio.company.company.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Seed;

/**
 * Job 2: leave (unbind) the company. The impacts must be confirmed first; while a job is recruiting
 * the platform refuses and the screen only explains why.
 */
@RunWith(RobolectricTestRunner.class)
public class UnbindCompanyJobTest {
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = CompanyJobSupport.startServer();
    }

    /**
     * Reads the authenticated key from the base info; the tests expect 3 after verifyCompany and 1
     * once the account has left.
     */
    private static int authState(Seed seed, String token) throws Exception {
        return seed.call("companyCenter/companyApp/base/info", token).getAsJsonObject()
                .getAsJsonObject("authenticated").get("key").getAsInt();
    }

    @Test
    public void unbindLeavesTheCompanyOnceConfirmed() throws Exception {
        Seed seed = new Seed(url);
        String token = seed.register("13800007830", "123456");
        seed.verifyCompany(token, "解绑测试公司");
        login(token);

        UnBindCompanyTipsActivity page = Robolectric.buildActivity(UnBindCompanyTipsActivity.class).setup().get();
        // The unbind button is looked up only after it exists, since the page fills in after it
        // loads.
        await(() -> page.findViewById(R.id.btn_unbind) != null);
        // not confirmed: nothing is sent
        page.findViewById(R.id.btn_unbind).performClick();
        assertEquals("请确认解绑影响", ShadowToast.getTextOfLatestToast());
        // A state still at 3 shows the untick tap changed nothing on the server.
        assertEquals(3, authState(seed, token));

        // Ticks the agreement row so the next unbind tap is sent.
        page.findViewById(R.id.agrv_already_read).performClick();
        page.findViewById(R.id.btn_unbind).performClick();
        await(page::isFinishing);
        // the account now stands in a new, unverified company
        assertEquals(1, authState(seed, token));
    }

    @Test
    public void recruitingJobKeepsTheCompany() throws Exception {
        Seed seed = new Seed(url);
        String token = seed.register("13800007831", "123456");
        seed.verifyCompany(token, "解绑受限测试公司");
        seed.publishJob(token, "超市促销员");
        login(token);

        UnBindCompanyTipsActivity page = Robolectric.buildActivity(UnBindCompanyTipsActivity.class).setup().get();
        // the refusal, not the loading dialog shown while it loads
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog refused = ShadowDialog.getLatestDialog();
        // While refused, the screen has no unbind button at all.
        assertEquals(null, page.findViewById(R.id.btn_unbind));
        refused.dismiss();
        assertFalse(refused.isShowing());
        // Dismissing the refusal closes the page, and the server state stays verified.
        await(page::isFinishing);
        assertEquals(3, authState(seed, token));
    }
}
