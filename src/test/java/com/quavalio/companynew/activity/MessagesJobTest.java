package com.quavalio.companynew.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.quavalio.company.R;
import com.quavalio.companynew.CompanyNewTestSupport;
import com.quavalio.companynew.bean.QtsConversationBean;
import com.quavalio.companynew.utils.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Seed;

/**
 * Job 7: a chat with a student on the IM stand-in shows in the messages tab, which also opens the
 * system notices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtil.class)
public class MessagesJobTest {

    @Test
    public void chatShowsInMessagesTab() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "13800002222", "secret2");

        Intent chat = new Intent().putExtra("userId", "stu-7").putExtra("toNickname", "Li Lei").putExtra("toAvatar", "");
        ChatActivity chatActivity = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ((EditText) chatActivity.findViewById(R.id.chat_input_et)).setText("see you at nine");
        chatActivity.findViewById(R.id.chat_send_btn).performClick();
        assertEquals(1, ((ListView) chatActivity.findViewById(R.id.chat_list)).getAdapter().getCount());

        MessageHomeActivity home = Robolectric.buildActivity(MessageHomeActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.conversation_list);
        // newest first
        QtsConversationBean bean = (QtsConversationBean) list.getAdapter().getItem(0);
        assertEquals("Li Lei", bean.getDisplayName());
        assertEquals("see you at nine", bean.getDisplayContent());

        home.findViewById(R.id.system_notice_tv).performClick();
        Intent notices = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("system", notices.getStringExtra("from"));
        CompanyNewTestSupport.await(() -> ((TextView) home.findViewById(R.id.notice_count_tv)).getText().length() > 0);
    }

    @Test
    public void feedbackIsSent() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "13800002223", "secret2");
        FeebackActivity feedback = Robolectric.buildActivity(FeebackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.etv_content)).setText("Please add a night shift filter");
        ((EditText) feedback.findViewById(R.id.ev_feeback_phone)).setText("13800002223");
        feedback.findViewById(R.id.right_text).performClick();
        // the screen closes once the server has taken it
        CompanyNewTestSupport.await(feedback::isFinishing);
    }
}
