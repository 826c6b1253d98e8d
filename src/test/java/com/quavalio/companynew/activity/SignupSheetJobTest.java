package com.quavalio.companynew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.quavalio.company.R;
import com.quavalio.companynew.CompanyNewTestSupport;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Seed;

/** Job 5: one sign-up sheet admitted from its sheet, another one rejected with a reason. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtil.class)
public class SignupSheetJobTest {

    @Test
    public void admitOneRejectAnother() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "13800007777", "secret7");
        String token = UserUtil.getToken(RuntimeEnvironment.getApplication());
        seed.verifyCompany(token, "Night Market");
        long jobId = seed.publishJob(token, "Stall helper");
        long admitted = seed.apply(jobId, "Han Mei", "13900000001");
        long rejected = seed.apply(jobId, "Li Ming", "13900000002");

        SignupSheetBaseActivity sheet = Robolectric.buildActivity(SignupSheetBaseActivity.class,
                new Intent().putExtra("partJobApplyId", admitted)).setup().get();
        CompanyNewTestSupport.await(() -> sheet.findViewById(R.id.notice_layout).hasOnClickListeners());
        sheet.findViewById(R.id.notice_layout).performClick();
        Intent toPass = shadowOf(sheet).getNextStartedActivity();
        assertEquals(PartJobApplyPass.class.getName(), toPass.getComponent().getClassName());
        PartJobApplyPass pass = Robolectric.buildActivity(PartJobApplyPass.class, toPass).setup().get();
        pass.findViewById(R.id.partjobapplypass_lq).performClick();
        CompanyNewTestSupport.await(pass::isFinishing);
        String afterPass = status(pass, admitted);
        // the sheet shows both as admitted, waiting for the work
        assertTrue(afterPass, Constant.ALREADY_ACCEPT.equals(afterPass) || Constant.TO_WORK.equals(afterPass));

        PartJobApplyunPass unPass = Robolectric.buildActivity(PartJobApplyunPass.class,
                new Intent().putExtra("partJobApplyId", rejected)).setup().get();
        ((RadioButton) unPass.findViewById(R.id.partjobapplyunpass_rb1)).setChecked(true);
        unPass.findViewById(R.id.right_text).performClick();
        CompanyNewTestSupport.await(unPass::isFinishing);
        assertEquals(Constant.APPLY_FAIL, status(unPass, rejected));
    }

    private static String status(android.content.Context context, long applyId) {
        return HttpFactory.getInstance().getApplyDeatil(context, String.valueOf(applyId)).getAsJsonObject().getString("status");
    }
}
