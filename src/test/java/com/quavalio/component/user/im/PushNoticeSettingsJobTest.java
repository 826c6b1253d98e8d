/*
 * Checks the message notification switch page against the server. The switch list loads after
 * setup, a switch toggled on screen is written to the server, and a fresh page reads the value
 * back. Row 1 is the chat message switch: after the tap, the test polls the server's
 * switchConfigDetail content at index 1. It then confirms on a new page that row 1 is off while
 * row 0 is still on.
 */
package com.quavalio.component.user.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.component.user.AccountJobSupport;
import com.quavalio.component.user.R;
import com.quavalio.component.user.systemNotify.view.SystemNotifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 2 (push notice settings): the message notification switches come from the server; one
 * turned off is saved and stays off when the page opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeSettingsJobTest extends AccountJobSupport {

    /**
     * Lays out the list in a 1080x1920 frame so view holders exist. Unlike the phrase test's
     * helper, it does not idle the looper, so callers first await the item count.
     */
    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void switchTurnedOffIsSavedAndShownOffAgain() throws Exception {
        String token = login("15040000041", "通知设置测试公司");
        ActivityController<SystemNotifyActivity> controller = Robolectric.buildActivity(SystemNotifyActivity.class).setup();
        RecyclerView rv = controller.get().findViewById(R.id.rv);
        // Three rows are expected. The await covers the load before any row is read.
        await(() -> rv.getAdapter().getItemCount() == 3);
        RecyclerView.ViewHolder chat = row(rv, 1);
        assertEquals("聊天消息", ((TextView) chat.itemView.findViewById(R.id.title)).getText().toString());
        SwitchCompat chatSwitch = chat.itemView.findViewById(R.id.open_switch);
        // The switch must start checked for the tap to turn it off.
        assertTrue(chatSwitch.isChecked());

        chatSwitch.performClick();

        // Waits until the server's stored value for item 1 is false. The checked exception from
        // seed.call is rethrown unchecked inside the lambda.
        await(() -> {
            try {
                return !seed.call("neptune/public/message/switchConfigDetail", token).getAsJsonObject()
                        .getAsJsonArray("content").get(1).getAsJsonObject().get("value").getAsBoolean();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        controller.pause().stop().destroy();

        ActivityController<SystemNotifyActivity> again = Robolectric.buildActivity(SystemNotifyActivity.class).setup();
        RecyclerView rv2 = again.get().findViewById(R.id.rv);
        await(() -> rv2.getAdapter().getItemCount() == 3);
        assertFalse(((SwitchCompat) row(rv2, 1).itemView.findViewById(R.id.open_switch)).isChecked());
        // Row 0 staying on shows that the tap changed only its own switch.
        assertTrue(((SwitchCompat) row(rv2, 0).itemView.findViewById(R.id.open_switch)).isChecked());
        again.pause().stop().destroy();
    }
}
