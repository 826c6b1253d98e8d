/*
 * Checks the system notice list and the messages tab against the notices held for each fresh
 * account. The first test reads MessageListActivity's allmsg data and its first rendered row. The
 * second mounts MerchantsRecentContactsFragment in a bare FragmentActivity and waits for a
 * positive unread count in its view model. It then opens the list and resumes the tab until the
 * count drops to zero. The third removes the active network before opening the list, finds the
 * error panel text, restores the network and taps the retry label.
 */
package com.quavalio.component.user.im;

import static com.quavalio.company.ScreenSteps.findText;
import static com.quavalio.company.ScreenSteps.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quavalio.component.user.AccountJobSupport;
import com.quavalio.component.user.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shared.sdk.module.im.ImLoginManager;

/**
 * Job 2 (system messages): the notice the server sent (company verified) is listed; the messages
 * tab shows the newest notice, marked unread until the list has been read; opened offline, the
 * list loads from the error panel's retry once the network is back.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageJobTest extends AccountJobSupport {

    /** The messages tab logs in to IM when it shows; this test leaves it logged out. */
    @After
    public void imLogout() {
        ImLoginManager.logout();
    }

    @Test
    public void systemMessageListLoads() throws Exception {
        login("13800009204", "通知测试公司");

        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class).setup();
        MessageListActivity page = controller.get();
        await(() -> !page.allmsg.isEmpty());
        assertEquals("公司认证通过", page.allmsg.get(0).title);
        // After a manual layout, the child at index getHeaderViewsCount is the first data row,
        // because header views come first.
        page.list_main.measure(0, 0);
        page.list_main.layout(0, 0, 1080, 1920);
        TextView content = page.list_main.getChildAt(page.list_main.getHeaderViewsCount()).findViewById(R.id.tv_content);
        // Comparing the rendered text with the data checks the row binding, not just the load.
        assertEquals(page.allmsg.get(0).content, content.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void messagesTabShowsTheNewestNoticeUnreadUntilTheListIsRead() throws Exception {
        login("15040000051", "通知已读测试公司");
        // commitNow attaches the fragment and creates its view before the await begins.
        ActivityController<FragmentActivity> tab = Robolectric.buildActivity(FragmentActivity.class).setup();
        MerchantsRecentContactsFragment messages = new MerchantsRecentContactsFragment();
        tab.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, messages).commitNow();
        // The unread count is null until it is loaded. The null check keeps the comparison from
        // unboxing null.
        await(() -> messages.commonMainVM.getUnReadSysMsgCount().getValue() != null
                && messages.commonMainVM.getUnReadSysMsgCount().getValue() > 0);

        ActivityController<MessageListActivity> list = Robolectric.buildActivity(MessageListActivity.class).setup();
        await(() -> !list.get().allmsg.isEmpty());
        // The tab's last notice text must equal the newest entry, allmsg index 0.
        assertEquals(list.get().allmsg.get(0).content, messages.tvLastSystemPushDesc.getText().toString());
        list.pause().stop().destroy();

        // Pausing and resuming the host runs the fragment's resume again. With the list now read,
        // the count is expected to reach 0.
        tab.pause().resume();
        await(() -> messages.commonMainVM.getUnReadSysMsgCount().getValue() == 0);
        tab.pause().stop().destroy();
    }

    @Test
    public void noticesOpenedOfflineLoadFromTheRetryOnceTheNetworkIsBack() throws Exception {
        login("15040000052", "离线通知测试公司");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored. Setting null leaves the app with no
        // active network.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class).setup();
        MessageListActivity page = controller.get();
        View screen = page.getWindow().getDecorView();
        // With no network, the page shows its error panel instead of the notices.
        assertTrue(findText(screen, "网络异常，请检查网络后重试") != null);

        // the network is back: the retry on the error panel loads the notices
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // tapText finds the retry label by its text and taps it.
        tapText(screen, "刷新试试");
        await(() -> !page.allmsg.isEmpty());
        assertEquals("公司认证通过", page.allmsg.get(0).title);
        controller.pause().stop().destroy();
    }
}
