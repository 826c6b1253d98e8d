package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import android.os.Bundle;
import android.view.View;

import com.quavalio.company.lib.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job 3 (mine tab): the tab shows the account's company and its apply-form count from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabJobTest extends AccountJobSupport {

    /** The tab's host as on the main screen: a BaseActivity with a fragment container. */
    public static class Host extends BaseActivity {
        @Override
        public int getLayoutId() {
            return R.layout.activity_root;
        }

        @Override
        public void initView(View view) {
        }

        @Override
        public void initData(Bundle state) {
        }

        @Override
        public Object createPresenter() {
            return null;
        }

        @Override
        public void registerReceiver() {
        }

        @Override
        public void unRegisterReceiver() {
        }

        @Override
        public void clickErrorRefresh() {
        }
    }

    private static Host openTab() {
        Host host = open(Robolectric.buildActivity(Host.class).setup());
        // the tab reloads at most once in 1.5 s of uptime
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        host.getSupportFragmentManager().beginTransaction().add(R.id.core_fragment_container, new UserMainFragment()).commitNow();
        return host;
    }

    @Test
    public void mineTabShowsTheCompanyAndItsCounts() throws Exception {
        String token = login("13800008201", "矿泉测试公司");
        seed.call("_stub/account/audit", null, "mobile", "13800008201", "pass", "true");
        seed.publishJob(token, "超市促销员");
        long companyId = seed.call("companyCenter/companyApp/base/info", token).getAsJsonObject().get("companyId").getAsLong();
        seed.call("_stub/company/applyForms", null, "companyId", String.valueOf(companyId), "count", "7");

        Host host = openTab();

        TextView company = host.findViewById(R.id.tvCompanyName);
        await(() -> "矿泉测试公司".equals(company.getText().toString()));
        assertEquals("剩余报名单7份", ((TextView) host.findViewById(R.id.tv_list_count)).getText().toString());
        assertTrue(((TextView) host.findViewById(R.id.tv_point_count)).getText().toString().endsWith("点卡"));
    }

    @Test
    public void withoutPersonalVerificationTheTabAsksForItInsteadOfShowingTheCompany() throws Exception {
        login("13800008208", "未实名测试公司");

        Host host = openTab();

        TextView authenticate = host.findViewById(R.id.tvAuthenticate);
        await(() -> "未完成个人认证，去认证".equals(authenticate.getText().toString()));
        assertEquals(View.GONE, host.findViewById(R.id.llCompany).getVisibility());
    }
}
