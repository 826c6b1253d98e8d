/*
 * Builds the messages screen from two sources. The first is the IM SDK's local conversations, read
 * synchronously in refreshConversations. The second is the server's unread notice data, fetched on
 * a background thread in loadNotices. Both load on first setup, on each updatemessageui broadcast
 * received while the screen exists, and on resume when the static flag is set. Conversation rows
 * open ChatActivity, and the two notice entries open MessageListActivity with different "from"
 * values.
 */
package com.quavalio.companynew.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.MessageHomeConversationAdapter;
import com.quavalio.companynew.bean.MessageBean;
import com.quavalio.companynew.bean.QtsConversationBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BroadcastUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The messages tab: the notices of the message center (last one and unread count) and the system
 * reminders, then the chats with students, newest first. The list is rebuilt when the screen
 * shows again after NEED_UPDATE_CONVERSATION_FLAG was set (the other tabs set it), and on the
 * "updatemessageui" broadcast. The unread counts go to the home badge.
 */
public class MessageHomeActivity extends BaseActivity {
	/**
	 * Set when the conversations may have changed; the list is rebuilt on the next resume.
	 */
	public static boolean NEED_UPDATE_CONVERSATION_FLAG = false;

	private TextView notice_title_tv, notice_content_tv, notice_count_tv, conversation_empty_tv;
	private ListView conversation_list;
	/**
	 * Filled in place by refreshConversations and handed to the adapter, so it is cleared and
	 * refilled rather than replaced.
	 */
	private final List<QtsConversationBean> conversations = new ArrayList<QtsConversationBean>();
	private MessageHomeConversationAdapter adapter;

	/**
	 * A broadcast reloads both sources, the same as a resume with the flag set.
	 */
	private final BroadcastReceiver updateMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refreshConversations();
			loadNotices();
		}
	};

	@Override
	public void setupUI(Bundle savedInstanceState) {
		setContentView(R.layout.message_home);
		setTitle("消息");
		setBackViewGone();
		setRightGone();
		notice_title_tv = (TextView) findViewById(R.id.notice_title_tv);
		notice_content_tv = (TextView) findViewById(R.id.notice_content_tv);
		notice_count_tv = (TextView) findViewById(R.id.notice_count_tv);
		conversation_empty_tv = (TextView) findViewById(R.id.conversation_empty_tv);
		conversation_list = (ListView) findViewById(R.id.conversation_list);
		notice_title_tv.setText("通知");
		adapter = new MessageHomeConversationAdapter(this, conversations);
		conversation_list.setAdapter(adapter);
		findViewById(R.id.notice_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// An empty "from" opens the notice list; the system reminder entry below passes
				// "system".
				bundle.putString("from", "");
				BaseUtils.startActivity(MessageHomeActivity.this, MessageListActivity.class, bundle);
			}
		});
		TextView system_notice_tv = (TextView) findViewById(R.id.system_notice_tv);
		system_notice_tv.setText("系统提醒");
		system_notice_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("from", "system");
				BaseUtils.startActivity(MessageHomeActivity.this, MessageListActivity.class, bundle);
			}
		});
		conversation_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes conversations directly, the same list the adapter was built
				// on, in its sorted order.
				QtsConversationBean bean = conversations.get(position);
				Bundle bundle = new Bundle();
				bundle.putString("userId", bean.getUserName());
				bundle.putString("toNickname", bean.getDisplayName());
				bundle.putString("toAvatar", bean.getToAvatar());
				// The flag is set before opening the chat, so the list and unread counts are
				// rebuilt when this screen resumes afterwards.
				NEED_UPDATE_CONVERSATION_FLAG = true;
				BaseUtils.startActivity(MessageHomeActivity.this, ChatActivity.class, bundle);
			}
		});
		// Registered here and unregistered in onDestroy, so broadcasts arriving after destruction
		// are not handled. The two loads then run once for the first display.
		registerReceiver(updateMessageReceiver, new IntentFilter(Constant.UPDATEMESSAGEUI));
		refreshConversations();
		loadNotices();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before reloading, so a later resume does not rebuild again unless
		// something sets it anew.
		if (NEED_UPDATE_CONVERSATION_FLAG) {
			NEED_UPDATE_CONVERSATION_FLAG = false;
			refreshConversations();
			loadNotices();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(updateMessageReceiver);
		super.onDestroy();
	}

	/**
	 * Rebuilds the chat list from the IM conversations. The other side's name and picture come
	 * from the attributes of the last message: "message.to.*" on a message sent, "message.from.*"
	 * on one received.
	 */
	private void refreshConversations() {
		conversations.clear();
		int unread = 0;
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			EMMessage last = conversation.getLastMessage();
			// Conversations with no last message are left out, and their unread counts are not
			// added.
			if (last == null) {
				continue;
			}
			// Sent messages carry the other side's details under "message.to.*", and received ones
			// under "message.from.*".
			boolean sent = last.direct == EMMessage.Direct.SEND;
			QtsConversationBean bean = new QtsConversationBean();
			bean.setUserName(conversation.getUserName());
			// Without a name attribute, the IM user name is shown instead.
			bean.setDisplayName(last.getStringAttribute(sent ? "message.to.name" : "message.from.name", conversation.getUserName()));
			bean.setToAvatar(last.getStringAttribute(sent ? "message.to.pic" : "message.from.pic", ""));
			bean.setNotice(last.getStringAttribute("message.self.notice", ""));
			// Only text messages give a preview; other messages show empty content.
			bean.setDisplayContent(last.getBody() instanceof TextMessageBody ? ((TextMessageBody) last.getBody()).getMessage() : "");
			bean.setUnreadMsgCount(conversation.getUnreadMsgCount());
			bean.setLastTime(last.getMsgTime());
			unread += conversation.getUnreadMsgCount();
			conversations.add(bean);
		}
		// Newest first: b is compared before a, so last times of 200 and 100 put the 200
		// conversation first.
		Collections.sort(conversations, new Comparator<QtsConversationBean>() {
			@Override
			public int compare(QtsConversationBean a, QtsConversationBean b) {
				return Long.compare(b.getLastTime(), a.getLastTime());
			}
		});
		adapter.notifyDataSetChanged();
		conversation_empty_tv.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
		// The total is the sum over the conversations kept; 2 and 3 unread give 5.
		BroadcastUtils.mainMessageCount(this, unread);
	}

	/**
	 * The last notice and the count of unread ones (data "lastMessage" and "unreadMessages"),
	 * when logged in.
	 */
	private void loadNotices() {
		// While logged out, the notice row keeps its current text and count.
		if (!UserUtil.getLoginStatus(this)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The network call runs on a worker thread, and the views are touched only in the
				// runnable posted back to the UI thread.
				final BaseResult result = HttpFactory.getInstance().getUnReadMessages(MessageHomeActivity.this);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A finishing screen or a failed result leaves the notice row as it was.
						if (isFinishing() || !result.isSuccess()) {
							return;
						}
						MessageBean last = result.toObject(MessageBean.class, "lastMessage");
						JSONObject data = JSON.parseObject(result.getData());
						int count = data == null ? 0 : data.getIntValue("unreadMessages");
						notice_content_tv.setText(last == null || last.getTitle() == null ? "" : last.getTitle());
						// Counts above 99 show as "99+", so 150 gives "99+".
						notice_count_tv.setText(count > 99 ? "99+" : String.valueOf(count));
						// INVISIBLE keeps the badge's space when nothing is unread.
						notice_count_tv.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
						// The count is stored before mainMessageCount2 is sent, so the stored
						// value is already current when that broadcast goes out.
						UserUtil.setmessageCenterCount(MessageHomeActivity.this, count);
						BroadcastUtils.mainMessageCount2(MessageHomeActivity.this);
					}
				});
			}
		}).start();
	}
}
