/*
 * Tests the messages tab and the chat screen together over the IM SDK.
 * MerchantsRecentContactsFragment is hosted in a bare FragmentActivity to show the conversation
 * list, and MerchantsP2PMessageActivity shows a single chat. Messages come either from the company
 * side, through send or the chat's send button, or from a candidate through
 * V2TIMManager.deliverC2CMessage. find and rowView locate a conversation's data and its laid-out
 * row, and the tests check last-message text, unread counts, read tips and the stored
 * conversation. @Before logs into IM with account c13800009201 and @After logs out.
 */
package com.quavalio.component.user.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.utils.PreferenceHolder;
import com.quavalio.component.user.AccountJobSupport;
import com.quavalio.component.user.R;
import com.quavalio.component.user.im.chat.MerchantsP2PMessageActivity;
import com.quanovan.mobile.qtstim.modules.chat.QChatLayout;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import shared.sdk.module.im.ImLoginManager;

/**
 * Job 1 (chat with a candidate): the messages tab lists the IM conversations, a text sent on the
 * chat screen goes into the conversation, and a text the candidate sends reaches the open chat and
 * the messages tab (through the IM stand-in), unread there until the chat is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest extends AccountJobSupport {

    @Before
    public void imLogin() {
        PreferenceHolder.INSTANCE.putString(ImLoginManager.KEY_IM_ACCOUNT, "c13800009201");
        PreferenceHolder.INSTANCE.putString(ImLoginManager.KEY_IM_SIG, "sig");
        ImLoginManager.login();
    }

    @After
    public void imLogout() {
        ImLoginManager.logout();
    }

    /**
     * Sends a text to the user with null push info and empty callbacks, so a failed send shows up
     * only in the assertions that follow.
     */
    private static void send(String to, String text) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text);
        V2TIMManager.getMessageManager().sendMessage(message, to, null, 0, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Test
    public void messagesTabShowsConversationWithItsLastMessage() throws Exception {
        login("13800009201", "消息测试公司");
        send("u9201", "明天上午来面试");

        // A bare FragmentActivity hosts the fragment in android.R.id.content, and commitNow adds
        // it at once so its views can be looked up right after.
        ActivityController<FragmentActivity> tab = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = tab.get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MerchantsRecentContactsFragment()).commitNow();
        ConversationLayout layout = host.findViewById(R.id.conversation_layout);
        // The list fills after the fragment loads, so the test waits until u9201's conversation is
        // in the data set before reading it.
        await(() -> find(layout, "u9201") != null);

        ConversationInfo row = find(layout, "u9201");
        // getExtra holds the summary text of the last message, here the text sent before the tab
        // opened.
        assertEquals("明天上午来面试", row.getLastMessage().getExtra());
        RecyclerView list = layout.getConversationList();
        // The list is laid out on a 1080 by 1920 area so the row has a view holder, and the row's
        // index in the data set serves as its adapter position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        int position = layout.getAdapter().getDataSet().indexOf(row);
        TextView lastMessage = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.conversation_last_msg);
        assertEquals("明天上午来面试", lastMessage.getText().toString());
        tab.destroy();
    }

    @Test
    public void textFromTheCandidateReachesTheOpenChatAndTheMessagesTab() throws Exception {
        login("15040000001", "收消息测试公司");
        ActivityController<FragmentActivity> tab = Robolectric.buildActivity(FragmentActivity.class).setup();
        tab.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MerchantsRecentContactsFragment()).commitNow();
        ConversationLayout layout = tab.get().findViewById(R.id.conversation_layout);
        // Waiting for a non-empty data set ensures the tab has loaded before the chat opens and
        // the message arrives.
        await(() -> !layout.getAdapter().getDataSet().isEmpty());
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId("u15040000002");
        chatInfo.setType(1);
        Intent intent = new Intent().putExtra("chatInfo", chatInfo).putExtra("partJobApplyId", 0L);
        ActivityController<MerchantsP2PMessageActivity> controller = Robolectric.buildActivity(MerchantsP2PMessageActivity.class, intent).setup();
        QChatLayout chat = controller.get().findViewById(R.id.chat_layout);

        // The message is delivered while the chat is open, and the checks below read the chat and
        // the tab with no wait in between.
        V2TIMManager.deliverC2CMessage("u15040000002", V2TIMManager.getMessageManager().createTextMessage("我下午三点到"));

        java.util.List<MessageInfo> shown = chat.getMessageLayout().getAdapter().getDataSource();
        assertEquals("我下午三点到", shown.get(shown.size() - 1).getExtra());
        // isSelf is false, so the message is shown as the candidate's and not the company's.
        assertTrue(!shown.get(shown.size() - 1).isSelf());
        ConversationInfo row = find(layout, "u15040000002");
        assertEquals("我下午三点到", row.getLastMessage().getExtra());
        // While the chat is open, the conversation's unread count stays at 0.
        assertEquals(0, row.getUnRead());

        // Once the chat is destroyed, the next message raises unread to 1; reopening the chat
        // brings it back to 0.
        controller.pause().stop().destroy();
        V2TIMManager.deliverC2CMessage("u15040000002", V2TIMManager.getMessageManager().createTextMessage("到了吗"));
        row = find(layout, "u15040000002");
        assertEquals("到了吗", row.getLastMessage().getExtra());
        assertEquals(1, row.getUnRead());

        controller = Robolectric.buildActivity(MerchantsP2PMessageActivity.class, intent).setup();
        assertEquals(0, find(layout, "u15040000002").getUnRead());
        controller.pause().stop().destroy();
        tab.destroy();
    }

    @Test
    public void locationFromTheCandidateShowsAsItsPlaceInTheMessagesTab() throws Exception {
        login("15040000005", "位置摘要测试公司");
        ActivityController<FragmentActivity> tab = Robolectric.buildActivity(FragmentActivity.class).setup();
        tab.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MerchantsRecentContactsFragment()).commitNow();
        ConversationLayout layout = tab.get().findViewById(R.id.conversation_layout);
        await(() -> !layout.getAdapter().getDataSet().isEmpty());

        // A custom message of type 101 carries a place title and coordinates, and the tab
        // summarises it as [定位] followed by the title.
        V2TIMManager.deliverC2CMessage("u15040000006", V2TIMManager.getMessageManager().createCustomMessage(
                "{\"type\":101,\"title\":\"西湖文化广场\",\"latitude\":30.27,\"longitude\":120.15}".getBytes(StandardCharsets.UTF_8)));

        TextView lastMessage = rowView(layout, "u15040000006").findViewById(R.id.conversation_last_msg);
        assertEquals("[定位]西湖文化广场", lastMessage.getText().toString());
        tab.destroy();
    }

    @Test
    public void textSentOnChatScreenShowsUnreadInTheMessagesTab() throws Exception {
        login("13800009213", "已读回执测试公司");
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId("u9203");
        chatInfo.setType(1);
        Intent intent = new Intent().putExtra("chatInfo", chatInfo).putExtra("partJobApplyId", 0L);
        ActivityController<MerchantsP2PMessageActivity> controller = Robolectric.buildActivity(MerchantsP2PMessageActivity.class, intent).setup();
        QChatLayout chat = controller.get().findViewById(R.id.chat_layout);
        // Text is typed into the input and sent with the send button, the same path a user takes.
        chat.getInputLayout().getInputText().setText("几点到岗");
        chat.getInputLayout().getSendButton().performClick();
        // The chat is closed before the tab opens, so the tab's row has to come from the stored
        // conversation.
        controller.pause().stop().destroy();

        ActivityController<FragmentActivity> tab = Robolectric.buildActivity(FragmentActivity.class).setup();
        tab.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MerchantsRecentContactsFragment()).commitNow();
        ConversationLayout layout = tab.get().findViewById(R.id.conversation_layout);
        await(() -> find(layout, "u9203") != null);
        // tv_msg_tips shows the read state of the company's own last message.
        TextView tips = rowView(layout, "u9203").findViewById(R.id.tv_msg_tips);
        // the candidate has not read it yet
        assertEquals("[未读]", tips.getText().toString());
        tab.destroy();
    }

    /** The conversation list's row of userId, laid out on a screen. */
    private static View rowView(ConversationLayout layout, String userId) {
        // The conversation must exist and its row must fit within the 1920 pixel height, or there
        // is no view holder to return.
        RecyclerView list = layout.getConversationList();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        int position = layout.getAdapter().getDataSet().indexOf(find(layout, userId));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Scans the adapter's data set for the conversation whose id equals userId and returns null
     * when none matches, so callers can use it as a wait condition.
     */
    private static ConversationInfo find(ConversationLayout layout, String userId) {
        for (ConversationInfo info : layout.getAdapter().getDataSet()) {
            if (userId.equals(info.getId())) {
                return info;
            }
        }
        return null;
    }

    @Test
    public void textSentOnChatScreenGoesIntoTheConversation() throws Exception {
        login("13800009202", "聊天测试公司");
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId("u9202");
        chatInfo.setType(1);
        Intent intent = new Intent().putExtra("chatInfo", chatInfo).putExtra("partJobApplyId", 0L);
        ActivityController<MerchantsP2PMessageActivity> controller = Robolectric.buildActivity(MerchantsP2PMessageActivity.class, intent).setup();
        QChatLayout chat = controller.get().findViewById(R.id.chat_layout);
        assertNotNull(chat);

        chat.getInputLayout().getInputText().setText("请带上身份证");
        chat.getInputLayout().getSendButton().performClick();

        // The callback stores the conversation in an AtomicReference so it can be read after
        // getConversation returns; an error leaves it null.
        AtomicReference<V2TIMConversation> conversation = new AtomicReference<>();
        // The conversation id is the peer id with the c2c_ prefix, here c2c_u9202.
        V2TIMManager.getConversationManager().getConversation("c2c_u9202", new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation c) {
                conversation.set(c);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        assertEquals("请带上身份证", conversation.get().getLastMessage().getTextElem().getText());
        // The newest item in the chat adapter is the sent text. Its status must be
        // MSG_STATUS_SEND_SUCCESS, and the input must be cleared after sending.
        MessageInfo shown = chat.getMessageLayout().getAdapter().getDataSource().get(chat.getMessageLayout().getAdapter().getItemCount() - 1);
        assertEquals("请带上身份证", shown.getExtra());
        assertEquals(MessageInfo.MSG_STATUS_SEND_SUCCESS, shown.getStatus());
        assertTrue(chat.getInputLayout().getInputText().getText().toString().isEmpty());
        controller.pause().stop().destroy();
    }
}
