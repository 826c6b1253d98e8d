package com.quavalio.company.ui;

import com.quavalio.company.lib.base.BaseApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.component.user.im.conversation.ConversationFragmentV2;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import shared.sdk.module.im.ImLoginManager;

/**
 * The main screen of a logged-in company: each bottom tab (home, jobs, messages, mine) opens its
 * page; at a start with the stored login the chat is connected on the company's IM account; the
 * messages tab's system notice row opens its web page, and its 30-day tip sits under the last conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends JobSupport {
    @Test
    public void eachTabOpensItsPage() throws Exception {
        String token = seed.register("13800009104", StartSupport.password("123456"));
        seed.verifyCompany(token, "主页测试公司");
        StartSupport.loggedIn(token);
        // the main screen comes after the privacy terms were agreed on the first screen
        BaseApplication app = (BaseApplication) BaseApplication.getInstance();
        app.afterPermissionGranted(app);
        // a new process: nobody is logged in to IM yet
        ImLoginManager.logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        View[] tabs = {main.qnvBottomNav.rlResume, main.qnvBottomNav.rlJobs, main.qnvBottomNav.rlIm, main.qnvBottomNav.rlMine};
        for (int page = tabs.length - 1; page >= 0; page--) {
            tabs[page].performClick();
            StartSupport.await(() -> true);
            assertEquals(page, main.mPager.getCurrentItem());
            Fragment shown = main.mFragments.get(page);
            assertTrue(shown.isAdded());
            assertTrue(shown.getView() != null);
        }
        ConversationFragmentV2 messages = (ConversationFragmentV2) main.mFragments.get(2);
        assertEquals(View.GONE, messages.llStatusNotifyBar.getVisibility());
        assertEquals(seed.call("huanxin/obtain/account", token).getAsJsonObject().get("huanxinAccount").getAsString(),
                ImLoginManager.getLoginUser());
    }

    @Test
    public void systemNoticeRowOpensItsWebPage() throws Exception {
        ConversationFragmentV2 messages = (ConversationFragmentV2) messagesTab("13800009105", "通知测试公司").mFragments.get(2);
        StartSupport.await(() -> messages.vSystem != null);
        StartSupport.clearStarted();
        messages.vSystem.performClick();
        Intent web = StartSupport.nextStarted();
        assertEquals(QuanovanHost.M_HOST + "mine/#/pages/systemNotification/index", web.getStringExtra("targetUrl"));
    }

    @Test
    public void thirtyDayTipSitsUnderTheLastConversation() throws Exception {
        MainActivity main = messagesTab("13800009106", "会话提示测试公司");
        // each step of the clock is a frame: the pager's scroller moves on as a drawn frame moves it
        StartSupport.await(() -> {
            main.mPager.computeScroll();
            return main.mPager.getScrollX() == 2 * main.mPager.getWidth() && ImLoginManager.getLoginUser() != null;
        });
        // two candidates write to the company
        V2TIMManager.deliverC2CMessage("u9106a", V2TIMManager.getMessageManager().createTextMessage("你好"));
        V2TIMManager.deliverC2CMessage("u9106b", V2TIMManager.getMessageManager().createTextMessage("在吗"));

        ConversationFragmentV2 messages = (ConversationFragmentV2) main.mFragments.get(2);
        View tip = ScreenSteps.findText(messages.getView(), "仅显示最近30天的会话");
        RecyclerView list = messages.mConversationLayout.getConversationList();
        // the header row, then the conversations: the tip is in the last row
        assertEquals(list.getAdapter().getItemCount() - 1, list.getChildAdapterPosition(list.findContainingItemView(tip)));
    }

    @Test
    public void secondLongPressMenuStaysItsFullTenSeconds() throws Exception {
        MainActivity main = messagesTab("13800009107", "会话菜单测试公司");
        StartSupport.await(() -> {
            main.mPager.computeScroll();
            return main.mPager.getScrollX() == 2 * main.mPager.getWidth() && ImLoginManager.getLoginUser() != null;
        });
        V2TIMManager.deliverC2CMessage("u9107a", V2TIMManager.getMessageManager().createTextMessage("你好"));
        V2TIMManager.deliverC2CMessage("u9107b", V2TIMManager.getMessageManager().createTextMessage("在吗"));
        ConversationFragmentV2 messages = (ConversationFragmentV2) main.mFragments.get(2);
        RecyclerView list = messages.mConversationLayout.getConversationList();

        // a long press opens the menu; another row's long press 6 s later opens a new one, which the
        // first menu's 10 s timer must leave open
        list.findContainingItemView(ScreenSteps.findText(messages.getView(), "你好")).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        list.findContainingItemView(ScreenSteps.findText(messages.getView(), "在吗")).performLongClick();
        PopupWindow second = messages.mConversationPopWindow;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(second.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(!second.isShowing());
    }

    /** A new verified company's main screen, its messages tab tapped. */
    private MainActivity messagesTab(String mobile, String company) throws Exception {
        String token = seed.register(mobile, StartSupport.password("123456"));
        seed.verifyCompany(token, company);
        StartSupport.loggedIn(token);
        MainActivity main = mainScreen().get();
        main.qnvBottomNav.rlIm.performClick();
        return main;
    }
}
