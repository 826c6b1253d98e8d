package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.ScreenSteps;
import com.quavalio.component.user.ui.MemberCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/**
 * Job 4 (member centre): the centre shows the server's member levels with the rights and price of
 * the level in view; the level is bought from the wallet, and the centre then shows the membership.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterJobTest extends AccountJobSupport {

    @Test
    public void memberCentreShowsTheLevelsRightsAndALevelIsBoughtFromTheWallet() throws Exception {
        String token = login("13800009303", "会员中心测试公司");
        // money in the wallet (a top-up the platform records) and a pay password
        String topUp = seed.call("qtbCompanyCenter/app/wallet/deposit/alipay", token, "money", "300").getAsJsonObject().get("orderId").getAsString();
        seed.call("_stub/order/paid", null, "orderId", topUp);
        seed.call("qtbCompanyCenter/app/wallet/password/set", token, "password", "135790");

        MemberCenterActivity page = open(Robolectric.buildActivity(MemberCenterActivity.class).setup());
        await(() -> page.mBenefitAdapter.getItemCount() == 2 && page.mRechargeAdapter.getItemCount() == 1);

        RecyclerView rights = page.mRvBenefit;
        rights.measure(0, 0);
        rights.layout(0, 0, 1080, 2000);
        RecyclerView.ViewHolder first = rights.findViewHolderForAdapterPosition(0);
        assertEquals("在招职位数", ((TextView) first.itemView.findViewById(R.id.tv_benefit_name)).getText().toString());
        // a company without membership is told so on the card header
        assertEquals("会员中心测试公司", ((TextView) page.findViewById(R.id.tv_member_name)).getText().toString());

        // the level's price shown, the buy bar offers to open it, on screen below the company's logo
        page.mRvCardType.measure(0, 0);
        page.mRvCardType.layout(0, 0, 1080, 400);
        assertEquals(View.VISIBLE, page.mClBuy.getVisibility());
        await(() -> page.mIvMemberAvatar.getDrawable() != null);
        View screen = page.getWindow().getDecorView();
        View buy = ScreenSteps.findText(screen, "立即开通");
        await(() -> buy.isShown() && buy.getHeight() > 0);
        int[] at = new int[2];
        buy.getLocationInWindow(at);
        assertTrue(at[1] + buy.getHeight() <= screen.getHeight());
        buy.performClick();
        ((CheckBox) page.confirmDialogView.findViewById(R.id.cb_agreement)).setChecked(true);
        // the wallet is the sheet's way to pay
        await(() -> ScreenSteps.findText(page.confirmDialogView, "确认支付") != null);
        ScreenSteps.tapText(page.confirmDialogView, "确认支付");
        await(() -> page.mPassWordPop != null && page.mPassWordPop.isShowing());
        typeOnKeypad(page.mPassWordPop, page.adapter, "135790");
        await(() -> !page.mPassWordPop.isShowing());

        // the centre opened again: a member of the level till a month on, who may renew it
        MemberCenterActivity again = open(Robolectric.buildActivity(MemberCenterActivity.class).setup());
        await(() -> again.mRechargeAdapter.getItemCount() == 1);
        again.mRvCardType.measure(0, 0);
        again.mRvCardType.layout(0, 0, 1080, 400);
        assertEquals(LocalDate.now().plusMonths(1).toString(), again.mTvEndTime.getText().toString());
        assertEquals("立即续费", again.mTvBuyNow.getText().toString());
        // the level's apply forms came with it
        assertEquals(100, seed.call("memberCenter/companyApp/member/residueValue", token).getAsJsonObject().get("residueValue").getAsInt());
    }
}
