/*
 * Tests the unpaid-order list and the order detail against the server. Orders come from buyCombo
 * and are never marked paid, so they stay in the unpaid list. List and detail screens are built
 * directly, the detail from an intent carrying orderId. The server's order status is then read
 * back. One test cuts the network by replacing RxRetrofitClient's shared retrofit and restores it
 * in a finally block, so the tests after it get the working client.
 */
package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalio.company.ScreenSteps;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Job 5 (orders): the unpaid orders list shows the account's order, also after a retry on the empty
 * list; its detail opens, and paying it through Alipay (the stand-in answers unpaid) leaves it
 * unpaid; the picked pay method's mark draws apart from the other's.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest extends AccountJobSupport {

    /** The colour a pay method's mark draws in. */
    private static int markColor(View row) {
        // Reads the ImageView tagged "ICON" in the row. getCurrent resolves a state-list drawable
        // to the one now drawn, and the default colour of its GradientDrawable colour list is
        // returned. A mark that is not a GradientDrawable throws ClassCastException.
        return ((GradientDrawable) ((ImageView) row.findViewWithTag("ICON")).getDrawable().getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void orderListsOpensAndStaysUnpaidAfterAlipay() throws Exception {
        String token = login("13800008207", "订单测试公司");
        long orderId = seed.call("memberCenter/companyApp/member/buyCombo", token, "comboId", "2").getAsJsonObject().get("orderId").getAsLong();

        PayListActivity list = open(Robolectric.buildActivity(PayListActivity.class).setup());
        await(() -> list.mAdapter.getCount() == 1);
        // The adapter's item id is the order id, so the single row must be the order just bought.
        assertEquals(orderId, list.mAdapter.getItemId(0));

        // what a tap on the row hands to the detail page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("orderId", orderId);
        OrderActivity detail = open(Robolectric.buildActivity(OrderActivity.class, intent).setup());
        TextView price = detail.findViewById(R.id.order_discount);
        // The price is awaited by prefix because the view fills in once the detail loads.
        await(() -> price.getText().toString().startsWith("499"));
        assertEquals(String.valueOf(orderId), ((TextView) detail.findViewById(R.id.order_num)).getText().toString());

        // The pay rows are tapped only after walletDetail is loaded.
        await(() -> detail.walletDetail != null);
        View screen = detail.getWindow().getDecorView();
        View qingpay = detail.findViewById(R.id.qingpay_layout);
        View alipay = detail.findViewById(R.id.alipay_layout);
        ScreenSteps.tapText(screen, "青团宝支付");
        // The colour the tapped row draws is taken as the picked colour. The other row must
        // differ, and after switching, the colours must swap.
        int picked = markColor(qingpay);
        assertNotEquals(picked, markColor(alipay));
        ScreenSteps.tapText(screen, "支付宝支付");
        assertEquals(picked, markColor(alipay));
        assertNotEquals(picked, markColor(qingpay));
        detail.findViewById(R.id.pay_btn).performClick();
        // After the Alipay answer the result dialog shows, and the server still reads 待支付.
        await(() -> detail.resultDialog.isShowing());
        assertEquals("待支付", seed.call("qtbCompanyCenter/app/trader/order/obtain/id", token, "orderId", String.valueOf(orderId))
                .getAsJsonObject().get("statusValue").getAsString());
    }

    @Test
    public void unpaidOrderShowsAfterRetryOnTheEmptyList() throws Exception {
        String token = login("13800008215", "重试订单测试公司");
        PayListActivity list = open(Robolectric.buildActivity(PayListActivity.class).setup());
        View screen = list.getWindow().getDecorView();
        await(() -> ScreenSteps.findText(screen, "没找到未支付的订单") != null);

        // The order is created after the empty list showed, so only the retry tap can bring it in.
        seed.call("memberCenter/companyApp/member/buyCombo", token, "comboId", "2");
        ScreenSteps.tapText(screen, "点击重试");
        await(() -> ScreenSteps.findText(screen, "招聘套餐2") != null);
    }

    @Test
    public void loadMoreThatFailsOnTheNetworkLoadsTheSamePageOnTheNextTap() throws Exception {
        String token = login("13971000104", "翻页订单测试公司");
        // With 21 orders the first page holds 20 and the second holds 1.
        for (int i = 0; i < 21; i++) {
            seed.call("memberCenter/companyApp/member/buyCombo", token, "comboId", "1");
        }
        PayListActivity list = open(Robolectric.buildActivity(PayListActivity.class).setup());
        await(() -> list.mAdapter.getCount() == 20);
        View screen = list.getWindow().getDecorView();

        // the network drops while the second page loads
        Retrofit online = RxRetrofitClient.getInstance().retrofit;
        // Every call now throws IOException from an added interceptor. The rest of the client is
        // copied from the online OkHttpClient, so restoring the old retrofit undoes it.
        RxRetrofitClient.getInstance().retrofit = online.newBuilder().client(((OkHttpClient) online.callFactory()).newBuilder()
                .addInterceptor(chain -> {
                    throw new IOException("no network");
                }).build()).build();
        try {
            // scrolled to the end of the list, where its footer offers more
            list.xlistview.setSelection(list.xlistview.getCount() - 1);
            ScreenSteps.tapText(screen, "查看更多");
            await(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            RxRetrofitClient.getInstance().retrofit = online;
        }
        // back online: the footer offers more again and brings the second page
        list.xlistview.setSelection(list.xlistview.getCount() - 1);
        ScreenSteps.tapText(screen, "查看更多");
        // Reaching 21 shows the failed page was asked for again. Had the page number moved on, the
        // next request would have found nothing and the count would stay at 20.
        await(() -> list.mAdapter.getCount() == 21);
    }

    @Test
    public void cancelledOrderIsCancelledOnTheServer() throws Exception {
        String token = login("13800008209", "取消订单测试公司");
        long orderId = seed.call("memberCenter/companyApp/member/buyCombo", token, "comboId", "1").getAsJsonObject().get("orderId").getAsLong();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("orderId", orderId);
        OrderActivity detail = open(Robolectric.buildActivity(OrderActivity.class, intent).setup());
        // A filled order number marks the detail as loaded before cancelling.
        await(() -> ((TextView) detail.findViewById(R.id.order_num)).getText().length() > 0);
        detail.findViewById(R.id.btn_cancel_order).performClick();
        detail.cancleDialog.btnPositive.performClick();
        // The page finishes once the cancel is confirmed, and the server then reads 已取消.
        await(detail::isFinishing);
        assertEquals("已取消", seed.call("qtbCompanyCenter/app/trader/order/obtain/id", token, "orderId", String.valueOf(orderId))
                .getAsJsonObject().get("statusValue").getAsString());
    }
}
