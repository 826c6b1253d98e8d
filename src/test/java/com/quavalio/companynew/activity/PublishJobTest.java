package com.quavalio.companynew.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.CompanyNewTestSupport;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import server.Seed;

/** Job 3: publish a part-time job (step two, after the class, dates, times and address of step one). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtil.class)
public class PublishJobTest {

    @Test
    public void publishPartTimeJob() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "13800005555", "secret5");
        seed.verifyCompany(UserUtil.getToken(RuntimeEnvironment.getApplication()), "Blue Cafe");

        // what step one hands on (its pictures go through ContextUtil)
        ContextUtil.setImgpaths(new ArrayList<String>());
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 86400000L));
        Intent stepOne = new Intent().putExtra("title", "Weekend barista").putExtra("wage", 25.0)
                .putExtra("wage_unit", "元/时").putExtra("clearingForm", "日结").putExtra("classificationId", 101)
                .putExtra("townId", 1).putExtra("areaId", 101).putExtra("number", 3).putExtra("work_content", "make coffee")
                .putExtra("addressDetail", "2 River Street").putExtra("jobTimeStandard", tomorrow)
                .putExtra("work_time", "09:00-17:00").putExtra("type", "SHORT_TERM").putExtra("logoUrl", "")
                .putExtra("sexRequire", "").putExtra("ticheng", "").putExtra("fuli", "");
        ReleasePartTimeTwoActivity stepTwo = Robolectric.buildActivity(ReleasePartTimeTwoActivity.class, stepOne).setup().get();
        ((RadioButton) stepTwo.findViewById(R.id.rb_no_interview_request)).setChecked(true);
        ((RadioButton) stepTwo.findViewById(R.id.rb_no_height_request)).setChecked(true);
        ((TextView) stepTwo.findViewById(R.id.tv_job_deadlineday)).setText(tomorrow);
        ((EditText) stepTwo.findViewById(R.id.chargename)).setText("Zhao");
        ((EditText) stepTwo.findViewById(R.id.chargephone)).setText("13800005555");
        stepTwo.findViewById(R.id.releaseparttimesubmit).performClick();
        CompanyNewTestSupport.await(() -> HttpFactory.getInstance()
                .companyJobList(stepTwo, String.valueOf(UserUtil.getCompanyId(stepTwo)), "").getData().contains("Weekend barista"));
        assertTrue(HttpFactory.getInstance().getPartJobList(stepTwo, 0, 20, 0).isSuccess());
    }
}
