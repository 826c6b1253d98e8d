/*
 * Shows one conversation as a list of plain texts and sends typed text to the other user. onCreate
 * reads the partner and an optional card from the intent, resets the unread count and fills the
 * list. Each send builds a text message carrying sender and receiver attributes, adds it to the
 * local conversation, hands it to the chat manager and rebuilds the list. Only text bodies are
 * listed, and each one passes through SmileUtils.
 */
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.applib.utils.HXPreferenceUtils;
import com.easemob.applib.vo.QtsUserInfoVO;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.quavalio.company.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat with one user ("userId" extra; "toNickname" and "toAvatar" name them): the messages
 * of the conversation, and a box to send text. Each message carries the names and pictures of
 * both sides as attributes, so the conversation list can show them. A job card ("selfDef..."
 * extras) goes along with the first message sent.
 */
public class ChatActivity extends Activity {
	private String toChatUsername;
	private String toNickname;
	private String toAvatar;
	/**
	 * Holds the whole extras bundle when it contains a card type. It is set to null after the
	 * first send, so the card goes with one message only.
	 */
	private Bundle selfDef;
	private EMConversation conversation;
	private ListView listView;
	private EditText inputEt;
	private ArrayAdapter<CharSequence> adapter;
	private final List<CharSequence> texts = new ArrayList<CharSequence>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity);
		// An intent without extras gets an empty bundle, so the user id check below fails and the
		// activity finishes.
		Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		toChatUsername = extras.getString("userId");
		toNickname = extras.getString("toNickname", "");
		toAvatar = extras.getString("toAvatar", "");
		if (extras.containsKey("selfDefType")) {
			selfDef = extras;
		}
		// A missing or empty user id ends the activity before any view or conversation is set up.
		if (TextUtils.isEmpty(toChatUsername)) {
			finish();
			return;
		}
		setTitle(toNickname);
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// Opening the chat marks the conversation's messages as read.
		conversation.resetUnreadMsgCount();
		listView = (ListView) findViewById(R.id.chat_list);
		inputEt = (EditText) findViewById(R.id.chat_input_et);
		adapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, texts);
		listView.setAdapter(adapter);
		Button sendBtn = (Button) findViewById(R.id.chat_send_btn);
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = inputEt.getText().toString();
				// Text that is only whitespace is not sent; any other text is sent exactly as
				// typed, without trimming.
				if (!TextUtils.isEmpty(content.trim())) {
					sendText(content);
				}
			}
		});
		refresh();
	}

	private void refresh() {
		// Rebuilds the list from the whole conversation each time. Messages that are not text are
		// skipped, so they never appear.
		texts.clear();
		for (EMMessage message : conversation.getAllMessages()) {
			if (message.getBody() instanceof TextMessageBody) {
				texts.add(SmileUtils.getSmiledText(this, ((TextMessageBody) message.getBody()).getMessage()));
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void sendText(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatUsername);
		// HXPreferenceUtils.init must have run, or getInstance throws. A profile that was never
		// saved sends an empty name and avatar.
		QtsUserInfoVO vo = HXPreferenceUtils.getInstance().getCurrentUserInfoInQts();
		message.setAttribute("message.from.name", vo.getQtsNickname());
		message.setAttribute("message.from.pic", vo.getQtsAvatar());
		message.setAttribute("message.to.name", toNickname);
		message.setAttribute("message.to.pic", toAvatar);
		// Card fields that are missing go out as empty strings.
		if (selfDef != null) {
			message.setAttribute("message.self.type", selfDef.getString("selfDefType", ""));
			message.setAttribute("message.self.id", selfDef.getString("selfDefId", ""));
			message.setAttribute("message.self.name", selfDef.getString("selfDefName", ""));
			message.setAttribute("message.self.desc", selfDef.getString("selfDefDesc", ""));
			message.setAttribute("message.self.thumbnail", selfDef.getString("selfDefThumbnail", ""));
			selfDef = null;
		}
		// The message is added locally before the send, so the refresh below shows it at once,
		// whether or not the send later succeeds.
		conversation.addMessage(message);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, final String error) {
				// runOnUiThread shows the toast on the main thread, whichever thread runs the
				// callback.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ChatActivity.this, error, Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		// Clears the input box and rebuilds the list, so the new message appears at once.
		inputEt.setText("");
		refresh();
	}
}
