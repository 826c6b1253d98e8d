package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.component.user.ui.MemberCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 4 (member centre): the centre shows the server's member levels with the rights and price of
 * the level in view.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterJobTest extends AccountJobSupport {

    @Test
    public void memberCentreShowsTheLevelsRights() throws Exception {
        login("13800009303", "会员中心测试公司");
        MemberCenterActivity page = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
        await(() -> page.mBenefitAdapter.getItemCount() == 2 && page.mRechargeAdapter.getItemCount() == 1);

        RecyclerView rights = page.mRvBenefit;
        rights.measure(0, 0);
        rights.layout(0, 0, 1080, 2000);
        RecyclerView.ViewHolder first = rights.findViewHolderForAdapterPosition(0);
        assertEquals("在招职位数", ((TextView) first.itemView.findViewById(R.id.tv_benefit_name)).getText().toString());
        // a company without membership is told so on the card header
        assertEquals("会员中心测试公司", ((TextView) page.findViewById(R.id.tv_member_name)).getText().toString());
    }
}
