/*
 * Follows a pass-through push from its arrival to the screen it opens. The server is seeded with a
 * company, a job and two applications, and the app is started once so push handling is registered.
 * Then two NEW_SIGN_UP messages go through AlibabaMessageIntentService. The notification with id 0
 * must show the second message. Its content intent, replayed into UserLoadingActivity, must end by
 * starting ResumeDetailActivity for the second application. StartSupport's started intents are
 * consumed and cleared in step with each stage, so every nextStarted call reads what that stage
 * started.
 */
package com.quavalio.company.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.obdatix.mobile.qtspush.receiver.AlibabaMessageIntentService;
import com.quavalio.company.JobSupport;
import com.quavalio.company.StartSupport;
import com.quavalio.company.resume.ui.ResumeDetailActivity;
import com.quavalio.component.user.UserLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 6: a pass-through push (a new sign-up) becomes a notification; opening it starts the app's first
 * screen with the push, which opens the application's detail page. A second push replaces the first
 * untapped one, and opening it opens the second push's page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationJobTest extends JobSupport {
    @Test
    public void newSignUpPushOpensTheApplication() throws Exception {
        String token = seed.register("15060000011", StartSupport.password("123456"));
        seed.verifyCompany(token, "推送测试公司");
        long job = seed.publishJob(token, "推送兼职");
        // Both applications are for the same job; the first one's push is shown and then replaced,
        // the second one's push stays.
        long first = seed.apply(job, "钱五", "15060000013");
        long apply = seed.apply(job, "赵六", "15060000012");
        StartSupport.loggedIn(token);
        // a start after consent registers the app's push message processor
        ActivityController<UserLoadingActivity> start = Robolectric.buildActivity(UserLoadingActivity.class).setup();
        // nextStarted consumes the intent the first start produced, and clearStarted drops the
        // rest, so later reads see only intents that follow from the push.
        StartSupport.nextStarted();
        start.pause().stop().destroy();
        StartSupport.clearStarted();

        CPushMessage earlier = new CPushMessage();
        earlier.setContent("{\"type\":\"NEW_SIGN_UP\",\"title\":\"新的报名\",\"content\":\"钱五报名了推送兼职\",\"dataId\":" + first + "}");
        new AlibabaMessageIntentService().onMessage(RuntimeEnvironment.getApplication(), earlier);
        CPushMessage message = new CPushMessage();
        message.setContent("{\"type\":\"NEW_SIGN_UP\",\"title\":\"新的报名\",\"content\":\"赵六报名了推送兼职\",\"dataId\":" + apply + "}");
        new AlibabaMessageIntentService().onMessage(RuntimeEnvironment.getApplication(), message);

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Both pushes end up under id 0, so seeing 赵六's text there shows that the second push
        // replaced the first.
        Notification shown = shadowOf(nm).getNotification(0);
        assertEquals("新的报名", shadowOf(shown).getContentTitle().toString());
        assertEquals("赵六报名了推送兼职", shadowOf(shown).getContentText().toString());

        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(UserLoadingActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<UserLoadingActivity> opened = Robolectric.buildActivity(UserLoadingActivity.class, open).setup();
        // This call consumes the intent started during setup, so the next read finds the detail
        // page that starts once the splash is destroyed.
        StartSupport.nextStarted();
        // the splash hands the push on as it leaves
        opened.pause().stop().destroy();
        Intent detail = StartSupport.nextStarted(ResumeDetailActivity.class);
        // The detail page gets the id of the second application, not the first, so opening the
        // notification follows the newest push.
        assertEquals(apply, detail.getLongExtra("partJobApplyId", -1));
    }
}
