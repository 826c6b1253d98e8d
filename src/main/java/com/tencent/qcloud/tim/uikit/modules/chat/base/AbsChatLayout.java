/*
 * Builds a vertical chat page in code and connects it to the shared C2CChatManagerKit: typed text
 * becomes a text message sent through the manager, and each change of the manager's list refreshes
 * the message list. Call initDefault before setChatInfo, since the history load started there
 * reaches only a listener already set. MessageListener hears each send in three steps: before it,
 * right after it is handed to the manager, and on success.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

/**
 * A chat page's layout: title bar, a top area, the message list and the input, over one chat's
 * messages.
 */
public abstract class AbsChatLayout extends LinearLayout {

    public interface AddPhraseAction {
        void onAddPhraseClick(String phrase);
    }

    public interface MessageListener {
        void onBeforeSendMessage(MessageInfo message);

        void onSendMessage(MessageInfo message);

        void onSendSuccess(MessageInfo message);
    }

    private final TitleBarLayout mTitleBar;
    private final LinearLayout mTopContainer;
    private final MessageLayout mMessageLayout;
    private final InputLayoutUI mInputLayout;
    /**
     * The process-wide instance, so every chat layout works on the same chat state.
     */
    private final C2CChatManagerKit mChatManager = C2CChatManagerKit.getInstance();
    private MessageListener mMessageListener;

    public AbsChatLayout(Context context) {
        this(context, null);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTopContainer = new LinearLayout(context);
        mTopContainer.setOrientation(VERTICAL);
        addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMessageLayout = new MessageLayout(context);
        // Zero height with weight 1 lets the message list take all height the other three children
        // leave.
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mInputLayout = new InputLayoutUI(context);
        addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Wires the input to sending and the message list to the chat's messages. */
    public void initDefault() {
        mInputLayout.setSendTextListener(text -> sendMessage(MessageInfoUtil.buildTextMessage(text), false));
        // The message list receives the manager's own list object on every change.
        mChatManager.setMessageChangedListener(messages -> mMessageLayout.setDataSource(messages));
    }

    public void setChatInfo(ChatInfo chatInfo) {
        // chatInfo must not be null; the title keeps its old text when the name is empty.
        mChatManager.setCurrentChatInfo(chatInfo);
        if (!TextUtils.isEmpty(chatInfo.getChatName())) {
            mTitleBar.setTitle(chatInfo.getChatName(), TitleBarLayout.POSITION.MIDDLE);
        }
        // Loads without a callback; the result reaches the screen only through the listener set in
        // initDefault.
        mChatManager.loadChatMessages(null);
    }

    public void setMessageListener(MessageListener listener) {
        mMessageListener = listener;
    }

    public void sendMessage(MessageInfo message, boolean retry) {
        if (message == null) {
            return;
        }
        if (mMessageListener != null) {
            mMessageListener.onBeforeSendMessage(message);
        }
        // The manager adds the message and notifies the list before this call returns, so
        // onSendMessage below runs after the message is listed, unless the manager returned early
        // for lack of a chat or IM message, in which case onSendMessage still fires. Errors are
        // not passed on; a failed send shows only through the message's status.
        mChatManager.sendMessage(message, retry, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (mMessageListener != null) {
                    mMessageListener.onSendSuccess(message);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        if (mMessageListener != null) {
            mMessageListener.onSendMessage(message);
        }
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public LinearLayout getTopContainer() {
        return mTopContainer;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayoutUI getInputLayout() {
        return mInputLayout;
    }

    public C2CChatManagerKit getChatManager() {
        return mChatManager;
    }

    public void scrollToEnd() {
        mMessageLayout.scrollToEnd();
    }

    /**
     * Clears the shared manager's messages, chat and listener; the views keep what they last
     * showed.
     */
    public void exitChat() {
        mChatManager.destroyChat();
    }
}
