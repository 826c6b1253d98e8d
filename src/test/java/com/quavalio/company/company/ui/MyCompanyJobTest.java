package com.quavalio.company.company.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.quavalio.company.JobSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job 2: my company. An account whose company is not verified sees it as not bound and is offered
 * to bind; once verified, the header shows the server's status and no bind button.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCompanyJobTest extends JobSupport {

    @Test
    public void unverifiedIsOfferedToBindVerifiedIsNot() throws Exception {
        String token = seed.register("13800007702", "123456");
        login(token);
        // the page drops a request made within a second of the previous two (device uptime counts)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MyCompanyActivity page = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        await(() -> page.fragment.tvBindStatus.getText().length() > 0);
        assertEquals("未绑定", page.fragment.tvBindStatus.getText().toString());
        assertEquals(View.VISIBLE, page.fragment.tvAction.getVisibility());
        assertEquals("去绑定", page.fragment.tvAction.getText().toString());

        login(seed, "13800007703", "我的企业测试公司");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MyCompanyActivity second = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        await(() -> second.fragment.tvBindStatus.getText().length() > 0);
        assertEquals("已认证", second.fragment.tvBindStatus.getText().toString());
        assertEquals(View.GONE, second.fragment.tvAction.getVisibility());
    }
}
