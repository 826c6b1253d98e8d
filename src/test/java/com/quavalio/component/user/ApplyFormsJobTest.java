package com.quavalio.component.user;

import static com.quavalio.company.ScreenSteps.typeOnPayKeyboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.applyform.BuyApplyFormsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 5 (apply forms): the purchase screen shows the quota and the server's combos; buying a combo
 * makes an order, and a wallet payment without balance leaves it unpaid and the quota as it was;
 * with the balance topped up, the payment adds the combo's apply forms.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyFormsJobTest extends AccountJobSupport {

    @Test
    public void combosLoadAndAWalletPayAddsTheComboOnceTheBalanceAllows() throws Exception {
        String token = login("13800009301", "报名单测试公司");
        seed.call("qtbCompanyCenter/app/wallet/password/set", token, "password", "135790");
        long residue = seed.call("memberCenter/companyApp/member/residueValue", token).getAsJsonObject().get("residueValue").getAsLong();

        BuyApplyFormsActivity page = Robolectric.buildActivity(BuyApplyFormsActivity.class).setup().get();
        // header + the server's three combos + footer, the header's quota and the wallet loaded
        await(() -> page.mComboAdapter.getItemCount() == 5 && page.mComboAdapter.mResidueAndHistroy != null && page.mWalletDetail != null);
        assertEquals(residue, UserCacheUtils.getInstance(page).getResidueValue());
        // the header reads 剩余报名单 <count> 份
        View remain = ScreenSteps.findText(page.getWindow().getDecorView(), String.valueOf(residue));
        assertNotNull(ScreenSteps.findText((View) remain.getParent(), "剩余报名单"));
        assertNotNull(ScreenSteps.findText((View) remain.getParent(), "份"));
        // the first combo's card on the screen, its name and price each on one line, bought by its 立即购买
        TextView name = (TextView) ScreenSteps.findText(page.getWindow().getDecorView(), "月度会员");
        assertEquals(1, name.getLineCount());
        View combo = page.mRv.findContainingItemView(name);
        assertEquals(1, ((TextView) ScreenSteps.findText(combo, "¥199")).getLineCount());
        ScreenSteps.tapText(combo, "立即购买");
        await(() -> page.mOrderBean != null && page.bottomShowDialog != null && page.bottomShowDialog.isShowing());
        long orderId = page.mOrderBean.getTradeOrderId();
        // the sheet's 订单内容 reads the combo's 100 apply forms
        assertNotNull(ScreenSteps.findText(page.confirmDialogView, "100份报名单"));

        // the sheet pays only once the terms are agreed; the wallet is the default way
        ((CheckBox) page.confirmDialogView.findViewById(R.id.cb_agreement)).setChecked(true);
        ScreenSteps.findText(page.confirmDialogView, "确认支付").performClick();
        assertNotNull(page.mPayKeyBoardDialog);
        typeOnPayKeyboard(page.mPayKeyBoardDialog, "135790");
        await(() -> "余额不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        JsonObject order = seed.call("companyCenter/member/pay/query", token, "orderNo", String.valueOf(orderId)).getAsJsonObject();
        assertFalse(order.get("paid").getAsBoolean());
        assertEquals(residue, seed.call("memberCenter/companyApp/member/residueValue", token).getAsJsonObject().get("residueValue").getAsLong());
        assertTrue(page.mPayKeyBoardDialog.isShowing());

        // a top-up the platform records; the password typed again pays the combo
        String topUp = seed.call("qtbCompanyCenter/app/wallet/deposit/alipay", token, "money", "300").getAsJsonObject().get("orderId").getAsString();
        seed.call("_stub/order/paid", null, "orderId", topUp);
        typeOnPayKeyboard(page.mPayKeyBoardDialog, "135790");
        await(() -> "支付成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(seed.call("companyCenter/member/pay/query", token, "orderNo", String.valueOf(orderId)).getAsJsonObject().get("paid").getAsBoolean());
        // the screen's quota shows the combo's 100 apply forms
        await(() -> UserCacheUtils.getInstance(page).getResidueValue() == residue + 100);
    }
}
