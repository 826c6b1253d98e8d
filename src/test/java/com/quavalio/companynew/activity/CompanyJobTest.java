package com.quavalio.companynew.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.quavalio.company.R;
import com.quavalio.companynew.CompanyNewTestSupport;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.FileUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import server.Seed;

/**
 * Job 2: certify the company (step two, with the licence and ID pictures), wait in the audit
 * state, and see it pass once the platform approves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtil.class)
public class CompanyJobTest {

    @Test
    public void certifyCompanyThenAuditPasses() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        String mobile = "13800004444";
        CompanyNewTestSupport.logIn(seed, mobile, "secret4");
        // pictures kept from an earlier attempt, as the screen reloads them
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        File licence = FileUtil.saveBitmap(RuntimeEnvironment.getApplication(), picture, "licence.png");
        File card = FileUtil.saveBitmap(RuntimeEnvironment.getApplication(), picture, "card.png");
        UserUtil.setCreateCompanybusinesslicense(RuntimeEnvironment.getApplication(), licence.getPath());
        UserUtil.setCreateCompanyidentitycard(RuntimeEnvironment.getApplication(), card.getPath());

        Intent stepOne = new Intent().putExtra("logobitmappath", licence.getPath()).putExtra("townId", 1)
                .putExtra("areaId", 1).putExtra("name", "Green Tea House").putExtra("address", "1 Long Road")
                .putExtra("introduction", "tea shop").putExtra("industry", "FOOD");
        CreateCompanyCertificatedInformationActivity stepTwo =
                Robolectric.buildActivity(CreateCompanyCertificatedInformationActivity.class, stepOne).setup().get();
        ((EditText) stepTwo.findViewById(R.id.etv_chargerName)).setText("Wang");
        ((EditText) stepTwo.findViewById(R.id.tv_chargermobile)).setText(mobile);
        ((EditText) stepTwo.findViewById(R.id.etv_company_position)).setText("owner");
        stepTwo.findViewById(R.id.btn_company_verify_submit).performClick();
        CompanyNewTestSupport.await(stepTwo::isFinishing);
        assertEquals(Constant.AUDITING, UserUtil.getAuthenticated(stepTwo));
        assertEquals(CreateCompanyAuditingActivity.class.getName(),
                shadowOf(stepTwo).getNextStartedActivity().getComponent().getClassName());

        seed.call("_stub/company/audit", null, "mobile", mobile);
        HttpFactory.getInstance().getCompanyAuditInfo(stepTwo);
        assertEquals(Constant.AUDIT_SUCCESS, UserUtil.getAuthenticated(stepTwo));
    }
}
