/*
 * Sets a message processor, builds the landing activity and calls onSysNoticeOpened with a title,
 * a content and an "extra" entry. The test then checks three things: the next started intent names
 * the user loading class and carries the extra unchanged, the processor saw the click, and the
 * landing page is finishing.
 */
package com.obdatix.mobile.qtspush.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.obdatix.mobile.push.QtsPush;
import com.obdatix.mobile.qtspush.BusinessMessageProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** A vendor notification opens the landing page, which forwards its extra to the app's first page. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPushPopupActivityTest {

    /**
     * Static so the static nested processor can hand the value back to the test method.
     */
    private static String clickedTitle;

    public static class Processor extends BusinessMessageProcessor {
        @Override
        public void onNotificationMessageClicked(Context context, String msgId, String title, String content) {
            // Stores the msgId argument; the test expects it to equal the title given to
            // onSysNoticeOpened.
            clickedTitle = msgId;
        }
    }

    @Test
    public void openedNoticeStartsTheConfiguredPageWithItsExtra() {
        QtsPush.setMessageProcessor(new Processor());
        ThirdPushPopupActivity landing = Robolectric.buildActivity(ThirdPushPopupActivity.class).setup().get();

        landing.onSysNoticeOpened("新的报名", "有人报名了你的兼职",
                Collections.singletonMap("extra", "{\"type\":\"APPLY\"}"));

        Intent next = shadowOf(landing).getNextStartedActivity();
        assertEquals("com.quavalio.component.user.UserLoadingActivity", next.getComponent().getClassName());
        assertEquals("{\"type\":\"APPLY\"}", next.getStringExtra("extra"));
        assertEquals("新的报名", clickedTitle);
        assertTrue(landing.isFinishing());
    }
}
