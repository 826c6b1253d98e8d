/*
 * Calls MinePageSubscriber by hand, as the mine page would, and checks the effect on the main
 * screen and the event bus. Each test seeds a company on the stub server and opens the main screen
 * with mainScreen. It then invokes onCall with a method name and its arguments. One test waits for
 * the bridge's success answer before checking the tab's dot. The other counts LoadAuthStatusEvent
 * posts between two saves of the personal centre.
 */
package com.quavalio.company.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quavalio.company.JobSupport;
import com.quavalio.company.lib.event.LoadAuthStatusEvent;
import com.quavalio.company.lib.utils.RxBus;
import com.quavalio.component.user.subscriber.MinePageSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bridge.core.BridgeResult;
import io.reactivex.disposables.Disposable;

/** Events the main screen receives from the pages it hosts. */
@RunWith(RobolectricTestRunner.class)
public class MainEventsJobTest extends JobSupport {
    /** The mine page asks for its exposure dot: after a speed-up the "mine" tab shows its red dot too. */
    @Test
    public void mineTabDotAfterASpeedUp() throws Exception {
        String token = login(seed, "15300000001", "红点测试公司");
        long job = seed.publishJob(token, "餐厅服务员");
        // A speed-up of the job, with a target amount of 10, through the seed server.
        seed.call("prometheus/jobSpeed/speed", token, "partJobId", String.valueOf(job), "targetAmount", "10");
        MainActivity main = mainScreen().get();
        View dot = main.qnvBottomNav.getMTvMineRefreshPoint();
        // The dot starts hidden, so the visible state later comes from the call below.
        assertEquals(View.GONE, dot.getVisibility());

        List<Object> answers = new ArrayList<>();
        // The call passes hasRedDotMine false, yet the assertion below expects the dot visible
        // after the speed-up.
        new MinePageSubscriber().onCall("showExposureDot", Collections.singletonMap("hasRedDotMine", false), new BridgeResult() {
            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void notImplemented() {
            }

            @Override
            public void success(Object data) {
                // Only a success answer is recorded; error or notImplemented leave the list empty,
                // so the await below would not end.
                answers.add(data);
            }
        });
        // The dot is checked only after the subscriber has answered.
        await(() -> !answers.isEmpty());
        assertEquals(View.VISIBLE, dot.getVisibility());
    }

    /** The mine page saves the personal centre it loaded: once the company's audit passed, the app is told to reload the verification status. */
    @Test
    public void minePageSavingAPassedAuditAsksForTheVerificationStatus() throws Exception {
        String token = seed.register("13967341301", "123456");
        String logo = seed.uploadImage(token, "logo.png", Color.GREEN);
        String licence = seed.uploadImage(token, "licence.png", Color.LIGHT_GRAY);
        // The submit call returns the company id as a string, which the audit stub needs below.
        String companyId = seed.call("companyCenter/companyApp/oauthInfo/submit", token, "name", "认证状态测试公司", "industry", "1",
                "townId", "1", "areaId", "101", "address", "文三路1号", "chargerName", "张三", "position", "经理", "logo", logo,
                "bussinessLicence", licence, "brandName", "认证状态测试公司").getAsString();
        login(token);
        mainScreen().get();
        List<Object> events = new ArrayList<>();
        // Subscribed without a lifecycle owner, so the disposable is kept and disposed by hand
        // once the counting is done.
        Disposable heard = RxBus.getInstance().toObservable(LoadAuthStatusEvent.class).subscribe(events::add);
        MinePageSubscriber minePage = new MinePageSubscriber();
        // in the audit
        minePage.onCall("saveEntity", seed.call("companyCenter/companyApp/myCenter", token).toString(), null);
        int before = events.size();

        // The stub marks the audit passed, so the next loaded personal centre shows a passed
        // audit.
        seed.call("_stub/company/audit", null, "companyId", companyId, "pass", "true");
        minePage.onCall("saveEntity", seed.call("companyCenter/companyApp/myCenter", token).toString(), null);
        heard.dispose();
        // Exactly one more reload request must follow the save that carries the passed audit.
        assertEquals(before + 1, events.size());
    }
}
