/*
 * Drives the invoice application screens under Robolectric and then checks what the server
 * recorded through seed.call. Each test logs in, prepares server state with seed calls (buying a
 * combo and marking it paid, topping up the wallet, setting a pay password or applying directly),
 * and then opens the screens in the app's own order. Each next activity is built from the intent
 * the previous one started. applyPage, fill, click and pick carry the shared steps. The history
 * checks read results.get(0), so each test expects its account to hold a single application.
 */
package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.quavalio.company.company.ui.InvoiceActivity;
import com.quavalio.company.company.ui.InvoiceDummyActivity;
import com.quavalio.company.company.ui.InvoiceHistoryActivity;
import com.quavalio.company.lib.widget.dialog.AlertDialog2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 6 (invoices): a paid order is invoiced; the application is kept by the server and its
 * service fee, paid through Alipay (the stand-in answers unpaid), stays unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceApplyJobTest extends AccountJobSupport {

    @Test
    public void paidOrderIsInvoicedAndTheFeeStaysUnpaid() throws Exception {
        // The mobile number and company name differ from those of every other test here, so the
        // history and detail read by this token below are this test's own.
        String token = login("13800008206", "开票测试公司");
        UserInvoiceApplyActivity page = applyPage(token);
        fill(page, "开票测试公司", "91330100MA2AXXXX0X", "张三", "13800008206", "文三路1号");
        // The region row shows the three names fill picked, joined without separators, so this
        // checks that the picker's whole path was taken.
        assertEquals("浙江杭州西湖区", page.tv_user_apply_location.getContentText());
        click(page, "我已阅读并同意");
        // The confirm button is pressed only once mWalletEntity, the page's wallet data, is set.
        await(() -> page.mWalletEntity != null);
        // The agreement was ticked first. Without it the click only shows a toast, as the next
        // test checks.
        click(page, "确认支付（服务费95.94元）");

        TextView notice = page.findViewById(R.id.tv_apply_invoice_notice);
        // The notice changing to the pending state is the sign that Alipay's answer reached the
        // page. The AlertDialog2 result dialog is awaited after it.
        await(() -> "支付状态：待支付".equals(notice.getText().toString()));
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog2 && ShadowDialog.getLatestDialog().isShowing());

        // The server side of the check is the account's first application in the history list,
        // whose title must be the header typed into the form.
        JsonObject invoice = seed.call("qtbCompanyCenter/app/invoice/project/apply/history/list", token)
                .getAsJsonObject().getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("开票测试公司", invoice.get("title").getAsString());
        // The fee's payment state is under "order" in the application's detail, looked up by the
        // invoiceProjectId taken from the history entry.
        JsonObject fee = seed.call("qtbCompanyCenter/app/invoice/project/apply/detail", token,
                "invoiceProjectId", invoice.get("invoiceProjectId").getAsString()).getAsJsonObject().getAsJsonObject("order");
        assertEquals("待支付", fee.get("statusValue").getAsString());
        assertTrue(page.isHistory);
    }

    @Test
    public void withoutTheAgreementNothingIsApplied() throws Exception {
        String token = login("13800008210", "开票测试公司二");
        UserInvoiceApplyActivity page = applyPage(token);
        fill(page, "开票测试公司二", "91330100MA2AXXXX0Y", "李四", "13800008210", "文三路2号");
        click(page, "确认支付（服务费95.94元）");
        // Idling the main looper runs the work the click posted, so the toast can be read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("您未勾选接受电子服务协议", ShadowToast.getTextOfLatestToast());
        // A totalCount of 0 shows that no application reached the server.
        assertEquals(0, seed.call("qtbCompanyCenter/app/invoice/project/apply/history/list", token)
                .getAsJsonObject().get("totalCount").getAsInt());
    }

    @Test
    public void vatDetailsAreKeptAndTheFeeIsPaidFromTheWallet() throws Exception {
        String token = login("15051000014", "专票测试公司");
        // The top-up of 100 is marked paid so the wallet holds more than the 95.94 fee (100 ≥
        // 95.94). This is why the wallet is the chosen way to pay below.
        long deposit = seed.call("qtbCompanyCenter/app/wallet/deposit/alipay", token, "money", "100", "depositWay", "ALIPAY")
                .getAsJsonObject().get("orderId").getAsLong();
        seed.call("_stub/order/paid", null, "orderId", String.valueOf(deposit));
        // This is the pay password later typed on the keypad.
        seed.call("qtbCompanyCenter/app/wallet/password/set", token, "password", "135790");
        UserInvoiceApplyActivity page = applyPage(token);
        // the type row's picker: a VAT invoice asks for the bank details
        ((View) ScreenSteps.findText(page.getWindow().getDecorView(), "普通发票").getParent()).performClick();
        // Picking the VAT type in the type row's popup sets page.type to 1 and brings up the 未完善
        // row for the bank details.
        pick(page.invoiceTypePopupWindow.mRv, "增值税发票");
        assertEquals(1, page.type);
        com.quavalio.company.StartSupport.routerOnThisApp();
        click(page, "未完善");
        // The VAT page is started for a result. The test builds it from that intent and later
        // hands its result back by hand.
        await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult forVat = shadowOf(page).getNextStartedActivityForResult();
        UserVATInvoice vat = open(Robolectric.buildActivity(UserVATInvoice.class, forVat.intent).setup());
        ((EditText) vat.findViewById(R.id.ed_vat_bank)).setText("招商银行杭州分行");
        ((EditText) vat.findViewById(R.id.ed_vat_account)).setText("571900000000001");
        ((EditText) vat.findViewById(R.id.ed_vat_register_place)).setText("文三路3号");
        ((EditText) vat.findViewById(R.id.ed_vat_phone)).setText("057188880000");
        // Saving is expected to set the result intent and finish the page, and both are used on
        // the next lines.
        ScreenSteps.findText(vat.getWindow().getDecorView(), "保存").performClick();
        assertTrue(vat.isFinishing());
        // The result is delivered to the apply page as RESULT_OK with the VAT page's result
        // intent, and the status row then reads 已完善.
        shadowOf(page).receiveResult(forVat.intent, Activity.RESULT_OK, shadowOf(vat).getResultIntent());
        assertEquals("已完善", ((TextView) page.findViewById(R.id.tv_val_info_status)).getText().toString());

        fill(page, "专票测试公司", "91330100MA2AXXXX1X", "张三", "15051000014", "文三路1号");
        click(page, "我已阅读并同意");
        // mQtbaoCheck being true shows the wallet was preselected, since its balance covers the
        // fee. The next test covers the opposite case.
        await(() -> page.mWalletEntity != null && page.mQtbaoCheck);
        click(page, "确认支付（服务费95.94元）");
        // Paying from the wallet opens the password popup rather than going to Alipay.
        await(() -> page.payPopupWindow != null && page.payPopupWindow.isShowing());
        typeOnKeypad(page.payPopupWindow, page.adapter, "135790");
        JsonObject invoice = seed.call("qtbCompanyCenter/app/invoice/project/apply/history/list", token)
                .getAsJsonObject().getAsJsonArray("results").get(0).getAsJsonObject();
        String invoiceId = invoice.get("invoiceProjectId").getAsString();
        // The detail is polled until the fee's order reads 已支付.
        await(() -> {
            try {
                return "已支付".equals(seed.call("qtbCompanyCenter/app/invoice/project/apply/detail", token, "invoiceProjectId", invoiceId)
                        .getAsJsonObject().getAsJsonObject("order").get("statusValue").getAsString());
            } catch (Exception e) {
                // Any exception from the call or from reading the order counts as not paid yet, so
                // the poll retries instead of failing the test.
                return false;
            }
        });
        JsonObject apply = seed.call("qtbCompanyCenter/app/invoice/project/apply/detail", token, "invoiceProjectId", invoiceId)
                .getAsJsonObject().getAsJsonObject("invoiceApply");
        // openAccount holding the account typed on the VAT page shows that the VAT details reached
        // the server with the application.
        assertEquals("571900000000001", apply.get("openAccount").getAsString());
    }

    @Test
    public void aPendingFeeTheWalletCannotCoverIsLeftToAlipay() throws Exception {
        String token = login("13800008213", "开票测试公司三");
        long orderId = seed.call("memberCenter/companyApp/member/buyCombo", token, "comboId", "3").getAsJsonObject().get("orderId").getAsLong();
        seed.call("_stub/order/paid", null, "orderId", String.valueOf(orderId));
        StartSupport.routerOnThisApp();
        InvoiceActivity list = open(Robolectric.buildActivity(InvoiceActivity.class).setup());
        StartSupport.await(() -> ScreenSteps.findText(list.getWindow().getDecorView(), "招聘套餐3") != null);
        // the order is applied for, its fee (95.94) above the empty wallet; the history's 支付服务费 opens it
        seed.call("qtbCompanyCenter/app/invoice/project/apply", token, "projectIds", String.valueOf(orderId), "title", "开票测试公司三", "type", "0");
        StartSupport.clearStarted();
        // The list's action menu item opens the history. Its started intent builds
        // InvoiceHistoryActivity.
        shadowOf(list).clickMenuItem(com.quavalio.company.company.R.id.action);
        InvoiceHistoryActivity history = open(Robolectric.buildActivity(InvoiceHistoryActivity.class,
                StartSupport.nextStarted(InvoiceHistoryActivity.class)).setup());
        View screen = history.getWindow().getDecorView();
        StartSupport.await(() -> ScreenSteps.findText(screen, "支付服务费") != null);
        ScreenSteps.tapText(screen, "支付服务费");
        UserInvoiceApplyActivity page = open(Robolectric.buildActivity(UserInvoiceApplyActivity.class,
                StartSupport.nextStarted(UserInvoiceApplyActivity.class)).setup());
        StartSupport.await(() -> page.mWalletEntity != null
                && ScreenSteps.findText(page.getWindow().getDecorView(), "确认支付（服务费95.94元）") != null);
        // With an empty wallet (0 < 95.94) the page marks the balance as short, preselects Alipay
        // and leaves the wallet unticked.
        assertTrue(ScreenSteps.findText(page.getWindow().getDecorView(), "余额不足") != null);
        assertTrue(page.mAlipayCheck);
        assertFalse(page.mQtbaoCheck);
    }

    @Test
    public void aWebPagesPayJumpOpensThePayScreenAndLeavingItBeforeAlipayAnswersShowsNoResult() throws Exception {
        String token = login("13967341202", "开票测试公司四");
        long orderId = seed.call("memberCenter/companyApp/member/buyCombo", token, "comboId", "3").getAsJsonObject().get("orderId").getAsLong();
        seed.call("_stub/order/paid", null, "orderId", String.valueOf(orderId));
        // The application exists before any screen opens, so the jump below only needs its
        // invoiceProjectId.
        seed.call("qtbCompanyCenter/app/invoice/project/apply", token, "projectIds", String.valueOf(orderId), "title", "开票测试公司四", "type", "0");
        String invoiceId = seed.call("qtbCompanyCenter/app/invoice/project/apply/history/list", token)
                .getAsJsonObject().getAsJsonArray("results").get(0).getAsJsonObject().get("invoiceProjectId").getAsString();
        StartSupport.routerOnThisApp();
        InvoiceActivity list = open(Robolectric.buildActivity(InvoiceActivity.class).setup());
        StartSupport.clearStarted();

        // a web page's jump to the invoice's pay page (its jump key's route, /company/invoice_pay), with the application
        Bundle application = new Bundle();
        application.putString("invoiceProjectId", invoiceId);
        // The jump goes through InvoiceDummyActivity before InvoicePayActivity is started, so both
        // are built in that order from the recorded starts.
        JumpUtil.jumpPage(list, "APPLY_INVOICE_INPUT_PAGE", application);
        open(Robolectric.buildActivity(InvoiceDummyActivity.class, StartSupport.nextStarted(InvoiceDummyActivity.class)).setup());
        InvoicePayActivity page = open(Robolectric.buildActivity(InvoicePayActivity.class,
                StartSupport.nextStarted(InvoicePayActivity.class)).setup());
        View screen = page.getWindow().getDecorView();
        StartSupport.await(() -> ScreenSteps.findText(screen, "余额不足") != null
                && ScreenSteps.findText(screen, "确认支付（服务费95.94元）") != null);
        assertTrue(ScreenSteps.findText(screen, "支付状态：待支付") != null);
        // The agreement is ticked by its view id before the pay button is pressed.
        page.findViewById(R.id.cb_invoice_apply_agree).performClick();
        ScreenSteps.findText(screen, "确认支付（服务费95.94元）").performClick();
        // the page is left by its back arrow while Alipay's answer is on its way
        page.findViewById(R.id.iv_universal_title_back).performClick();
        assertTrue(page.isFinishing());
        // Sleeping 500 ms and then idling the main looper gives a late Alipay answer time to
        // arrive and run. The page has already finished, so no result dialog may show.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog2 && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The invoice application of the account's paid order (a 1599 yuan combo), ticked on the invoice list and taken on with 下一步. */
    private static UserInvoiceApplyActivity applyPage(String token) throws Exception {
        // Each call buys comboId 3 and marks it paid, so the invoice list has an invoiceable order
        // to tick.
        long orderId = seed.call("memberCenter/companyApp/member/buyCombo", token, "comboId", "3").getAsJsonObject().get("orderId").getAsLong();
        seed.call("_stub/order/paid", null, "orderId", String.valueOf(orderId));
        StartSupport.routerOnThisApp();
        InvoiceActivity list = open(Robolectric.buildActivity(InvoiceActivity.class).setup());
        View screen = list.getWindow().getDecorView();
        StartSupport.await(() -> ScreenSteps.findText(screen, "招聘套餐3") != null);
        ScreenSteps.tapText(screen, "招聘套餐3");
        // 下一步 acts on the row ticked just before. It starts the apply page for a result, and that
        // intent builds the returned activity.
        ScreenSteps.tapText(screen, "下一步");
        StartSupport.await(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
        return open(Robolectric.buildActivity(UserInvoiceApplyActivity.class, intent).setup());
    }

    /** The form's header and contact, as typed, and the region picked in the region row's picker. */
    private static void fill(UserInvoiceApplyActivity page, String head, String number, String name, String phone, String place) throws Exception {
        ((EditText) page.findViewById(R.id.ed_user_apply_invoice_head)).setText(head);
        ((EditText) page.findViewById(R.id.ed_user_apply_invoice_register_number)).setText(number);
        ((EditText) page.findViewById(R.id.ed_user_apply_invoice_name)).setText(name);
        ((EditText) page.findViewById(R.id.ed_user_apply_invoice_phone)).setText(phone);
        ((EditText) page.findViewById(R.id.ed_user_apply_invoice_place)).setText(place);
        ((EditText) page.findViewById(R.id.ed_user_apply_invoice_zip)).setText("310000");
        ((View) ScreenSteps.findText(page.getWindow().getDecorView(), "请选择所在地区").getParent()).performClick();
        // One RecyclerView in the region popup serves province, city and district in turn. After
        // the third pick the popup is expected to close.
        RecyclerView regions = page.mSelectedAddressPopup.mRv;
        pick(regions, "浙江");
        pick(regions, "杭州");
        pick(regions, "西湖区");
        assertFalse(page.mSelectedAddressPopup.isShowing());
    }

    /** Clicks the view of the screen that shows the word, once the screen shows it. */
    private static void click(UserInvoiceApplyActivity page, String word) throws Exception {
        // The text is looked up again after the wait because the wait only yields a boolean, not
        // the view found.
        StartSupport.await(() -> ScreenSteps.findText(page.getWindow().getDecorView(), word) != null);
        ScreenSteps.findText(page.getWindow().getDecorView(), word).performClick();
    }

    /** Clicks the row of a picker's list that shows the word, once the picker shows it. */
    private static void pick(RecyclerView list, String word) throws Exception {
        // The search is limited to the picker's list, so the same word elsewhere on screen is not
        // clicked.
        StartSupport.await(() -> ScreenSteps.findText(list, word) != null);
        ScreenSteps.findText(list, word).performClick();
    }
}
