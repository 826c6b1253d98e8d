/*
 * Buys two speed-up cards for the account of a newly published job, spends one on that job from
 * the card speed-up screen, and checks that the card screen, the speed-up screen and the server's
 * speed-card list agree. The card screen stays open while the speed-up screen, built from the
 * intent its job row started, does the work. A pause and resume of the card screen then lets it
 * show the new state.
 */
package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.component.user.ui.JobSpeedActivity;
import com.quavalio.component.user.ui.MySpeedCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 6 (speed-up a job) with speed-up cards: "我的加速卡" (the mine tab's /user/center/speed/mySpeedCard)
 * shows the two cards bought and the job not sped up; the job opens the card speed-up, where one card
 * starts it: the job shows as sped up and one card is left.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedCardJobTest extends AccountJobSupport {

    @Test
    public void aCardSpeedsUpAJobFromMySpeedCards() throws Exception {
        StartSupport.routerOnThisApp();
        String token = login("15140000201", "加速卡职位公司");
        long job = seed.publishJob(token, "展会引导员");
        // The order id sits under thirdPayOrderVO; marking it paid through the stub is what
        // delivers the two cards.
        long order = seed.call("companyCenter/common/card/buy", token, "cardConfigId", "1", "cardCount", "2", "payType", "1")
                .getAsJsonObject().getAsJsonObject("thirdPayOrderVO").get("id").getAsLong();
        seed.call("_stub/order/paid", null, "orderId", String.valueOf(order));

        ActivityController<MySpeedCardActivity> controller = Robolectric.buildActivity(MySpeedCardActivity.class).setup();
        MySpeedCardActivity page = open(controller);
        LinearLayout cards = page.findViewById(R.id.ll_cards);
        LinearLayout jobs = page.findViewById(R.id.ll_jobs);
        // One row for the card kind, holding its count, and one row for the job.
        await(() -> cards.getChildCount() == 1 && jobs.getChildCount() == 1);
        assertEquals("职位加速卡 ×2", ((TextView) cards.getChildAt(0)).getText().toString());
        assertTrue(((TextView) jobs.getChildAt(0)).getText().toString().startsWith("展会引导员"));
        assertTrue(((TextView) jobs.getChildAt(0)).getText().toString().endsWith("未加速"));

        // Cleared so nextStarted returns the speed-up screen that the job row opens.
        StartSupport.clearStarted();
        jobs.getChildAt(0).performClick();
        Intent intent = StartSupport.nextStarted(JobSpeedActivity.class);
        JobSpeedActivity speed = open(Robolectric.buildActivity(JobSpeedActivity.class, intent).setup());
        LinearLayout rights = speed.findViewById(R.id.ll_cards);
        // The speed-up screen lists two options in its ll_cards; the first is chosen before
        // starting.
        await(() -> rights.getChildCount() == 2);
        assertEquals("立即加速", ((TextView) speed.findViewById(R.id.tv_start)).getText().toString());
        rights.getChildAt(0).performClick();
        ScreenSteps.findText(speed.getWindow().getDecorView(), "立即加速").performClick();
        await(speed::isFinishing);

        // The server's first speed-card row must be this job, with speedType 1.
        JsonObject row = seed.call("prometheus/speedCard/list", token).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(job, row.get("jobId").getAsLong());
        assertEquals(1, row.get("speedType").getAsInt());
        // back on my cards: one card left, the job sped up
        controller.pause().resume();
        await(() -> cards.getChildCount() == 1 && "职位加速卡 ×1".equals(((TextView) cards.getChildAt(0)).getText().toString()));
        await(() -> jobs.getChildCount() == 1 && ((TextView) jobs.getChildAt(0)).getText().toString().endsWith("加速中"));
    }
}
