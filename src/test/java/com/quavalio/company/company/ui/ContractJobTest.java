/*
 * Checks that the contracts list holds only paid purchases and that its row opens the matching
 * detail. The test registers and verifies a company, buys two combos, marks only the first order
 * paid, logs in, and opens MyContractActivity, expecting exactly one row. It lays out the list by
 * hand so that row has a view to click. It then replays the click's started intent into
 * ContractDetailActivity, whose fragment must show that combo's name, price and count.
 */
package com.quavalio.company.company.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.quavalio.company.JobSupport;
import com.quavalio.company.StartSupport;
import com.quavalio.company.company.R;
import com.quavalio.company.company.ui.fragment.ContractDetailFragment;
import com.quavalio.company.company.ui.fragment.MyContractFragment;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 4: the contracts list shows the company's paid purchases; one opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class ContractJobTest extends JobSupport {
    @Test
    public void paidPurchaseIsListedAndOpensItsDetail() throws Exception {
        String token = seed.register("15060000021", "123456");
        seed.verifyCompany(token, "合同测试公司");
        // Only this order's id is kept, because it is the one marked paid below; the second
        // purchase gives the list an unpaid order to leave out.
        String orderId = seed.call("memberCenter/companyApp/member/buyCombo", token, "comboId", "2")
                .getAsJsonObject().get("orderId").getAsString();
        // an order left unpaid is no contract
        seed.call("memberCenter/companyApp/member/buyCombo", token, "comboId", "1");
        // The paid mark is set on the server with no user token, as a payment made outside the app
        // would be.
        seed.call("_stub/order/paid", null, "orderId", orderId);
        StartSupport.loggedIn(token);
        // Clearing the recorded starts here means the later nextStarted lookup can only match an
        // intent from this test's row click.
        StartSupport.clearStarted();

        ActivityController<MyContractActivity> list = Robolectric.buildActivity(MyContractActivity.class).setup();
        // The fragment and its data appear asynchronously, so the test waits for the container to
        // hold a fragment before casting it, then for the adapter to hold rows.
        StartSupport.await(() -> list.get().getSupportFragmentManager().findFragmentById(R.id.core_fragment_container) != null);
        MyContractFragment contracts = (MyContractFragment) list.get().getSupportFragmentManager().findFragmentById(R.id.core_fragment_container);
        StartSupport.await(() -> contracts.adapter.getDataCount() > 0);
        // Exactly one row: the unpaid combo-1 order must not be counted.
        assertEquals(1, contracts.adapter.getDataCount());
        TitanRecyclerView rows = list.get().findViewById(R.id.titan);
        // An explicit measure and layout at 1080 by 1920 px binds the rows, so getChildAt(0)
        // returns a view that can be clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View row = rows.getChildAt(0);
        assertEquals("招聘套餐2", ((android.widget.TextView) row.findViewById(R.id.user_contract_item_title)).getText().toString());
        row.performClick();

        // Robolectric does not launch the next activity by itself, so the started intent is fed to
        // a new controller.
        Intent open = StartSupport.nextStarted(ContractDetailActivity.class);
        ActivityController<ContractDetailActivity> detail = Robolectric.buildActivity(ContractDetailActivity.class, open).setup();
        ContractDetailFragment shown = null;
        // Keeps the last ContractDetailFragment among the activity's fragments.
        for (androidx.fragment.app.Fragment f : detail.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof ContractDetailFragment) {
                shown = (ContractDetailFragment) f;
            }
        }
        assertEquals("招聘套餐2", shown.qibCombo.getContentText());
        // Price and count come from the server's data for combo 2.
        assertEquals("499", shown.qibMoney.getContentText());
        assertEquals("200", shown.qibNum.getContentText());
        detail.destroy();
        list.destroy();
    }
}
