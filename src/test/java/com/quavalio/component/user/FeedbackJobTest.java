/*
 * Drives the feedback page twice. With text entered, the title bar's right button sends it, the
 * page closes and a success toast shows. With the field left empty, the same button only shows a
 * prompt toast and the page stays open.
 */
package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.quavalio.company.lib.utils.UserCacheUtils;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 2 (feedback): the written opinion is sent to the server, and the page closes on its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest extends AccountJobSupport {

    @Test
    public void feedbackIsSent() throws Exception {
        login("13800008203", "反馈测试公司");
        // The account's mobile is written to the user cache before the page opens, matching the
        // account that just logged in.
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setUserMobile("13800008203");

        UserFeedbackActivity page = open(Robolectric.buildActivity(UserFeedbackActivity.class).setup());
        ((EditText) page.findViewById(R.id.ed_feedback)).setText("希望能按区域筛选报名者");
        page.findViewById(R.id.tv_universal_right).performClick();
        await(page::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        login("13800008204", "反馈测试公司二");
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setUserMobile("13800008204");

        UserFeedbackActivity page = open(Robolectric.buildActivity(UserFeedbackActivity.class).setup());
        page.findViewById(R.id.tv_universal_right).performClick();
        // The main looper is idled instead of awaited, because nothing is sent and the prompt
        // toast is expected at once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入您的反馈意见", ShadowToast.getTextOfLatestToast());
        assertEquals(false, page.isFinishing());
    }
}
