package com.quavalio.company.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quavalio.company.JobSupport;
import com.quavalio.component.user.subscriber.MinePageSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bridge.core.BridgeResult;

/** Events the main screen receives from the pages it hosts. */
@RunWith(RobolectricTestRunner.class)
public class MainEventsJobTest extends JobSupport {
    /** The mine page asks for its exposure dot: after a speed-up the "mine" tab shows its red dot too. */
    @Test
    public void mineTabDotAfterASpeedUp() throws Exception {
        String token = login(seed, "15300000001", "红点测试公司");
        long job = seed.publishJob(token, "餐厅服务员");
        seed.call("prometheus/jobSpeed/speed", token, "partJobId", String.valueOf(job), "targetAmount", "10");
        MainActivity main = mainScreen().get();
        View dot = main.qnvBottomNav.getMTvMineRefreshPoint();
        assertEquals(View.GONE, dot.getVisibility());

        List<Object> answers = new ArrayList<>();
        new MinePageSubscriber().onCall("showExposureDot", Collections.singletonMap("hasRedDotMine", false), new BridgeResult() {
            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void notImplemented() {
            }

            @Override
            public void success(Object data) {
                answers.add(data);
            }
        });
        await(() -> !answers.isEmpty());
        assertEquals(View.VISIBLE, dot.getVisibility());
    }
}
