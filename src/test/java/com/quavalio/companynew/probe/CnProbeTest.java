package com.quavalio.companynew.probe;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.quavalio.companynew.CompanyNewTestSupport;
import com.quavalio.companynew.activity.*;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.Seed;

/** Scratch probe (temporary): opens the screens and prints what fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtil.class)
public class CnProbeTest {
    @Test
    public void probe() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "13800006099", "secret99");
        String token = UserUtil.getToken(RuntimeEnvironment.getApplication());
        seed.verifyCompany(token, "Probe Co");
        long jobId = seed.publishJob(token, "Probe job");
        long a1 = seed.apply(jobId, "Stu One", "13900000091");
        long cid = seed.call("company/authenticate/info", token).toString().length();
        System.out.println("PROBE authinfo " + seed.call("company/authenticate/info", token));
        open(WorkDetailActivity.class, new Intent().putExtra("partJobId", jobId).putExtra("status", "1"));
        for (int i = 0; i < 0; i++) {
            open(HomeManagerDetailActivity.class, new Intent().putExtra("PartJobId", jobId).putExtra("title", "Probe job").putExtra("defaultposition", i));
        }
        open(NotifyStudentActivity.class, new Intent().putExtra("partJobId", jobId));
        open(InviteActivity.class, new Intent().putExtra("partJobId", jobId));
        open(ResetPayPwActivity.class, new Intent());
        open(ReSubmitCompanyActivity.class, new Intent());
        open(CompanyHomeActivity.class, new Intent());
        open(ChangeCompanyHomeActivity.class, new Intent().putExtra("logo", "").putExtra("introduction", "intro").putExtra("allCompanyImage", new java.util.ArrayList<com.quavalio.companynew.bean.CompanyImage>()));
        open(ChangeCompanyHomeIntroActivity.class, new Intent().putExtra("introduction", "intro"));
        open(RepeatReleasePartTimeActivity.class, new Intent().putExtra("partJobId", jobId).putExtra("classificationId", 1L));
        open(MessageListActivity.class, new Intent().putExtra("from", "system"));
        open(MessageListActivity.class, new Intent().putExtra("from", ""));
        open(NotificationSettingActivity.class, new Intent());
        open(CommonProblemActivity.class, new Intent().putExtra("isCommon", true));
        open(CustomerServicePhoneActivity.class, new Intent());
        open(WebViewActivity.class, new Intent().putExtra("webUrl", System.getProperty("quavalio.companynew.url") + "web/index.html").putExtra("title", "t"));
    }

    private void open(Class<? extends Activity> cls, Intent intent) {
        System.out.println("PROBE open " + cls.getSimpleName() + " " + intent.getExtras());
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            long end = System.currentTimeMillis() + 4000;
            while (System.currentTimeMillis() < end) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("PROBE ok " + cls.getSimpleName() + " finishing=" + c.get().isFinishing()
                    + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            try { c.pause().stop().destroy(); } catch (Throwable t) { System.out.println("PROBE destroyfail " + t); }
        } catch (Throwable t) {
            System.out.println("PROBE FAIL " + cls.getSimpleName() + " " + t);
            t.printStackTrace(System.out);
        }
    }
}
