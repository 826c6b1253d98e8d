/*
 * Holds the message list of the one-to-one chat open now, in a single shared instance. A listener
 * registered with the IM message manager at construction feeds the partner's incoming messages
 * into the list; loadChatMessages replaces the list with recent history, and sendMessage and
 * sendLocalMessage append to it. Each change hands the live list to the one
 * MessageChangedListener. setCurrentChatInfo must come before loading or sending, since both
 * return at once without a chat.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The messages of one one-to-one chat: loads its history from IM, sends messages to the partner,
 * shows local-only tips, and adds the partner's new messages as they arrive.
 */
public class C2CChatManagerKit {

    /** Told when the chat's messages change. */
    public interface MessageChangedListener {
        void onMessagesChanged(List<MessageInfo> messages);
    }

    private static final int HISTORY_COUNT = 20;

    /**
     * Built eagerly, so the IM listener below is registered as soon as the class initializes.
     */
    private static final C2CChatManagerKit sInstance = new C2CChatManagerKit();

    /** The chat open now. */
    public static C2CChatManagerKit getInstance() {
        return sInstance;
    }

    private ChatInfo mCurrentChatInfo;
    private final List<MessageInfo> mMessages = new ArrayList<>();
    private MessageChangedListener mListener;

    private C2CChatManagerKit() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                onReceiveMessage(msg);
            }
        });
    }

    /** A new message from the partner of the chat open now joins its list and is read at once. */
    private void onReceiveMessage(V2TIMMessage msg) {
        // Drops the message when no chat is open, when it carries a group id, or when its sender
        // is not the open chat's partner; e.g. a message from B while chatting with A is ignored.
        if (mCurrentChatInfo == null || msg == null || !TextUtils.isEmpty(msg.getGroupID())
                || !TextUtils.equals(mCurrentChatInfo.getId(), msg.getUserID())) {
            return;
        }
        MessageInfo info = MessageInfoUtil.createMessageInfo(msg);
        if (info == null) {
            return;
        }
        mMessages.add(info);
        notifyChanged();
        // No callback is passed, so the result of marking read is not observed.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(mCurrentChatInfo.getId(), null);
    }

    public void setCurrentChatInfo(ChatInfo chatInfo) {
        mCurrentChatInfo = chatInfo;
    }

    public ChatInfo getCurrentChatInfo() {
        return mCurrentChatInfo;
    }

    public List<MessageInfo> getMessages() {
        return mMessages;
    }

    public void setMessageChangedListener(MessageChangedListener listener) {
        mListener = listener;
    }

    /** The latest messages of the chat, oldest first; opening them reads the chat. */
    public void loadChatMessages(final IUIKitCallBack callBack) {
        if (mCurrentChatInfo == null) {
            return;
        }
        // The chat is marked read before the history request, whether or not the load later
        // succeeds.
        V2TIMManager.getMessageManager().markC2CMessageAsRead(mCurrentChatInfo.getId(), null);
        // A null last message asks for the newest messages, at most HISTORY_COUNT of them.
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(mCurrentChatInfo.getId(), HISTORY_COUNT, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                        // Clearing on success replaces everything held, including local tips and
                        // messages received while the request was pending.
                        mMessages.clear();
                        for (V2TIMMessage message : v2TIMMessages) {
                            MessageInfo info = MessageInfoUtil.createMessageInfo(message);
                            if (info != null) {
                                mMessages.add(info);
                            }
                        }
                        // The history arrives newest first; reversing gives oldest first, matching
                        // new messages appended at the end.
                        Collections.reverse(mMessages);
                        notifyChanged();
                        if (callBack != null) {
                            callBack.onSuccess(mMessages);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callBack != null) {
                            callBack.onError("C2CChatManagerKit", code, desc);
                        }
                    }
                });
    }

    /** Shows a message in this chat only; it is not sent. */
    public void sendLocalMessage(MessageInfo message) {
        if (message == null) {
            return;
        }
        message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        mMessages.add(message);
        notifyChanged();
    }

    /** Sends message to the partner; a retry sends a failed message again in its place. */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callBack) {
        // Returns without calling the callback when there is no message, no open chat or no IM
        // message inside it.
        if (message == null || mCurrentChatInfo == null || message.getTIMMessage() == null) {
            return;
        }
        message.setSelf(true);
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        // A new send always appends; a retry appends only when the message is not already listed
        // (by MessageInfo.equals), so a failed message is resent in its own row. E.g. retrying a
        // listed failed message: no append, its status goes from failed to sending.
        if (!retry || !mMessages.contains(message)) {
            mMessages.add(message);
        }
        notifyChanged();
        // Sent to the partner's id with no group id and no offline push info; the callback runs
        // later, after this method has returned.
        V2TIMManager.getMessageManager().sendMessage(message.getTIMMessage(), mCurrentChatInfo.getId(), null, 0,
                false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // The server's id and timestamp are written onto the same object, so its
                        // row updates in place on the next refresh.
                        message.setId(v2TIMMessage.getMsgID());
                        message.setMsgTime(v2TIMMessage.getTimestamp());
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        notifyChanged();
                        if (callBack != null) {
                            callBack.onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                        notifyChanged();
                        if (callBack != null) {
                            callBack.onError("C2CChatManagerKit", code, desc);
                        }
                    }
                });
    }

    /**
     * Also drops the listener, so nothing is notified until a new one is set, and incoming
     * messages are ignored until a chat is set again.
     */
    public void destroyChat() {
        mMessages.clear();
        mCurrentChatInfo = null;
        mListener = null;
    }

    private void notifyChanged() {
        if (mListener != null) {
            mListener.onMessagesChanged(mMessages);
        }
    }
}
