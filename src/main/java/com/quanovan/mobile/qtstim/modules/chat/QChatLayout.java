/*
 * Extends the chat kit's layout with a block bar, a top action view and custom message rows.
 * Setting the chat info starts an asynchronous block check. Its result, together with the time
 * state from updateTimeState, feeds showState. showState swaps the block bar against the input box
 * and tells the status listener which state applies: blocked, out of time or normal. Custom
 * message rows are created by the drawer the page supplies and bound through BaseChatViewHolder.
 */
package com.quanovan.mobile.qtstim.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.quanovan.mobile.qtstim.modules.message.InfoBaseMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.shared.core.im.helper.ChatLayoutHelper;
import shared.sdk.module.im.ImLoginManager;
import shared.sdk.module.im.callback.BlackCheckCallback;

/**
 * The company's chat layout: the kit's chat plus a top action bar, the block state (blocked,
 * normal, out of the 30 days) and the page's custom message cards.
 */
public class QChatLayout extends AbsChatLayout {

    public interface ChatLayoutStatusListener {
        void onBroken();

        void onBlack();

        void onNormal();

        void onOutTime();
    }

    private ChatLayoutStatusListener mStatusListener;
    private final TextView mBlackBar;
    private View.OnClickListener mBlackUpdateClick;
    private InfoBaseMessage mInfoBaseMessage;
    private ChatLayoutHelper.CustomViewDrawer mCustomViewDrawer;
    /**
     * Set by the block check; true shows the bar and hides the input box.
     */
    private boolean mBlack;
    /**
     * Starts true, so a chat counts as normal until updateTimeState says otherwise.
     */
    private boolean mInTime = true;

    public QChatLayout(Context context) {
        this(context, null);
    }

    public QChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBlackBar = new TextView(context);
        mBlackBar.setText("你已将对方拉黑，点击管理");
        // setPadding takes raw pixels, so these values are not scaled by screen density.
        mBlackBar.setPadding(24, 12, 24, 12);
        mBlackBar.setVisibility(GONE);
        // The bar forwards taps to whatever listener setBlackUpdateClick set last, so that
        // listener may be set after construction.
        mBlackBar.setOnClickListener(v -> {
            if (mBlackUpdateClick != null) {
                mBlackUpdateClick.onClick(v);
            }
        });
        getTopContainer().addView(mBlackBar);
        getMessageLayout().setCustomHolderFactory(new MessageLayout.CustomHolderFactory() {
            @Override
            public RecyclerView.ViewHolder onCreate(ViewGroup parent, MessageInfo messageInfo) {
                // Without a drawer, no custom holder is made here.
                if (mCustomViewDrawer == null) {
                    return null;
                }
                return mCustomViewDrawer.createdView(parent, messageInfo.getCustomCommonMessage());
            }

            @Override
            public void onBind(RecyclerView.ViewHolder holder, MessageInfo messageInfo, int position) {
                CustomCommonMessage message = messageInfo.getCustomCommonMessage();
                // The cast expects every holder from the drawer to be a BaseChatViewHolder. render
                // draws the message, and onItemShow reports it shown with isBind 1.
                BaseChatViewHolder chatViewHolder = (BaseChatViewHolder) holder;
                chatViewHolder.render(message);
                chatViewHolder.onItemShow(message, position, 1);
            }
        });
    }

    public void setCustomViewDrawer(ChatLayoutHelper.CustomViewDrawer drawer) {
        mCustomViewDrawer = drawer;
    }

    @Override
    public void setChatInfo(ChatInfo chatInfo) {
        super.setChatInfo(chatInfo);
        // Each new chat info re-runs the block check for its partner id.
        checkBlack(chatInfo.getId());
    }

    /** Looks the partner up in the block list and shows the state. */
    public void checkBlack(final String userId) {
        // Reset before the asynchronous check so that a partner not on the list ends up unblocked;
        // only onBlack sets it.
        mBlack = false;
        ImLoginManager.checkBlack(userId, new BlackCheckCallback() {
            @Override
            public void onBlack(String id) {
                mBlack = true;
            }

            @Override
            public void onComplete() {
                // showState runs once the check completes, whether or not the partner was blocked.
                showState();
            }
        });
    }

    /** jobApplyStatus: the partner applied within the last 30 days. */
    public void updateTimeState(boolean jobApplyStatus) {
        mInTime = jobApplyStatus;
        showState();
    }

    private void showState() {
        mBlackBar.setVisibility(mBlack ? VISIBLE : GONE);
        getInputLayout().setVisibility(mBlack ? GONE : VISIBLE);
        if (mStatusListener == null) {
            return;
        }
        // Blocked takes priority: a chat that is both blocked and out of time fires onBlack.
        if (mBlack) {
            mStatusListener.onBlack();
        } else if (!mInTime) {
            mStatusListener.onOutTime();
        } else {
            mStatusListener.onNormal();
        }
    }

    public void setBlackUpdateClick(View.OnClickListener listener) {
        mBlackUpdateClick = listener;
    }

    public void setQtsMessageListener(MessageListener listener) {
        setMessageListener(listener);
    }

    public void addTopActionLayout(View view, ChatLayoutStatusListener listener) {
        mStatusListener = listener;
        // A view can have only one parent, so it is detached first; adding it while still attached
        // would throw. Index 0 places it above the block bar added in the constructor.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        getTopContainer().addView(view, 0);
        // Re-sends the current state so the new listener learns it at once.
        showState();
    }

    public void setupInfoBaseMessage(InfoBaseMessage message) {
        // Stored only, for later readers through getInfoBaseMessage.
        mInfoBaseMessage = message;
    }

    public InfoBaseMessage getInfoBaseMessage() {
        return mInfoBaseMessage;
    }
}
