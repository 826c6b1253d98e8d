package com.quavalio.component.user;

import static org.junit.Assert.assertFalse;

import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 2 (settings): opened from the mine page's settings entry, the SMS notice switch shows the
 * account's setting and turning it off is kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest extends JobSupport {

    @Test
    public void smsNoticeSwitchIsSavedOnTheServer() throws Exception {
        String token = login(seed, "13800008102", "设置测试公司");

        // the settings screen is reached from the main screen's mine page, through the app's bridge
        MineFragment mine = MineTabJobTest.mainScreensMineTab(token);
        ScreenSteps.tapWebEntry(mine.getQtsWebView(), "设置");
        org.robolectric.android.controller.ActivityController<UserSettingActivity> controller =
                Robolectric.buildActivity(UserSettingActivity.class, StartSupport.nextStarted(UserSettingActivity.class)).setup();
        UserSettingActivity page = controller.get();
        SwitchButton sms = page.findViewById(R.id.sb_user_setting_sms);
        await(sms::isChecked);

        sms.setChecked(false);
        String get = "companyCenter/companyAccountApp/get/account/smsConfig";
        await(() -> {
            try {
                return !seed.call(get, token).getAsBoolean();
            } catch (Exception e) {
                return false;
            }
        });
        assertFalse(seed.call(get, token).getAsBoolean());
        controller.destroy();
    }
}
