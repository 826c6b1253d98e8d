package com.quavalio.component.user;

import static com.quavalio.company.ScreenSteps.typeOnPayKeyboard;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavalio.company.StartSupport;
import com.quavalio.company.pay.component.PayKeyBoardDialog;
import com.quavalio.component.user.ui.TraceSpeedListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 6 (speed-up a job): a speed-up set to 100 points while the point balance holds none waits
 * paused; the speed-up list shows it with "充值并加速", whose points payment asks for the missing 100
 * points as a recharge prompt; the recharge orders the points from the wallet, which without a pay
 * password sends the user to set one first; with one, the paid points go to the speed-up, which runs.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedUpJobTest extends AccountJobSupport {

    @Test
    public void pausedSpeedUpPromptsRechargeOfTheMissingPoints() throws Exception {
        StartSupport.routerOnThisApp();
        String token = login("15030000201", "加速测试公司");
        long job = seed.publishJob(token, "周末促销员");
        // the set screen's request: a target of 100 points, starting now, ending when reached
        seed.call("prometheus/jobSpeed/speed", token, "partJobId", String.valueOf(job), "speedType", "1",
                "startType", "1", "endType", "1", "targetAmount", "100", "targetPvTotal", "0");

        ActivityController<TraceSpeedListActivity> controller = Robolectric.buildActivity(TraceSpeedListActivity.class).setup();
        try {
            TraceSpeedListActivity page = controller.get();
            RecyclerView rv = page.findViewById(R.id.rv);
            await(() -> {
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 1920);
                return rv.findViewHolderForAdapterPosition(0) != null;
            });
            View item = rv.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("周末促销员", ((TextView) item.findViewById(R.id.title)).getText().toString());
            TextView button = item.findViewById(R.id.trace_bt);
            assertEquals("充值并加速", button.getText().toString());

            button.performClick();
            await(() -> page.getSupportFragmentManager().findFragmentByTag("pay") != null
                    && page.getSupportFragmentManager().findFragmentByTag("pay").getView() != null);
            DialogFragment pay = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("pay");
            View dialog = pay.getView();
            assertEquals("需支付 100 点卡", ((TextView) dialog.findViewById(R.id.pay_need_tv)).getText().toString());
            assertEquals("点卡余额不足，还需充值 100 点卡", ((TextView) dialog.findViewById(R.id.pay_tips_tv)).getText().toString());
            TextView recharge = dialog.findViewById(R.id.pay_bt);
            assertEquals("立即充值", recharge.getText().toString());

            // nothing was added: the speed-up still waits for its points
            JsonObject row = seed.call("prometheus/jobSpeed/list", token).getAsJsonObject().getAsJsonArray("results").get(0).getAsJsonObject();
            assertEquals(0, row.get("balanceAmount").getAsInt());

            recharge.performClick();
            // the point order is paid from the wallet, which has no pay password yet
            await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("开通支付密码"));
            assertEquals(Boolean.FALSE, page.getPayViewModel().getPayLoadingLd().getValue());

            // with a pay password and money in the wallet the recharge goes through and the points reach the speed-up
            seed.call("qtbCompanyCenter/app/wallet/password/set", token, "password", "135790");
            String topUp = seed.call("qtbCompanyCenter/app/wallet/deposit/alipay", token, "money", "300").getAsJsonObject().get("orderId").getAsString();
            seed.call("_stub/order/paid", null, "orderId", topUp);
            button.performClick();
            await(() -> page.getSupportFragmentManager().findFragmentByTag("pay") != pay
                    && page.getSupportFragmentManager().findFragmentByTag("pay") != null
                    && page.getSupportFragmentManager().findFragmentByTag("pay").getView() != null);
            page.getSupportFragmentManager().findFragmentByTag("pay").getView().findViewById(R.id.pay_bt).performClick();
            await(() -> ShadowDialog.getLatestDialog() instanceof PayKeyBoardDialog && ShadowDialog.getLatestDialog().isShowing());
            PayKeyBoardDialog keyboard = (PayKeyBoardDialog) ShadowDialog.getLatestDialog();
            typeOnPayKeyboard(keyboard, "135790");
            // paid, the order's state is asked after 3 s, then the 100 points are added and the list reloads
            await(() -> Boolean.TRUE.equals(page.getPayViewModel().getPayResultLD().getValue()));
            row = seed.call("prometheus/jobSpeed/list", token).getAsJsonObject().getAsJsonArray("results").get(0).getAsJsonObject();
            assertEquals(100, row.get("balanceAmount").getAsInt());
            assertEquals(1, row.get("speedStatus").getAsInt());
            await(() -> {
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 1920);
                RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(0);
                return h != null && "加速中".equals(((TextView) h.itemView.findViewById(R.id.trace_bt)).getText().toString());
            });
        } finally {
            controller.destroy();
        }
    }
}
