/*
 * Shows a chat's messages in a RecyclerView anchored at the bottom, with an adapter built in code.
 * Plain messages get a text row aligned by sender, failed ones marked and retryable by tap; custom
 * messages go to a CustomHolderFactory, which creates and binds their views. A long press on a
 * text row reports to OnItemClickListener, which can open showItemPopMenu over the entries given
 * to setPopActions. setDataSource takes the caller's list by reference and scrolls to the newest
 * message.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's message list: text bubbles (own on the right) and the page's custom cards.
 */
public class MessageLayout extends RecyclerView {

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onImageClick(View view, int position, MessageInfo messageInfo, List<V2TIMImageElem.V2TIMImage> imageInfoList);

        void onRetryClick(View view, int position, MessageInfo messageInfo);
    }

    /** Makes and fills the view of a custom message; null for a plain row. */
    public interface CustomHolderFactory {
        RecyclerView.ViewHolder onCreate(ViewGroup parent, MessageInfo messageInfo);

        void onBind(RecyclerView.ViewHolder holder, MessageInfo messageInfo, int position);
    }

    private final MessageListAdapter mAdapter = new MessageListAdapter();
    private OnItemClickListener mOnItemClickListener;
    private CustomHolderFactory mCustomHolderFactory;
    /**
     * A copy owned by this view; the popup's adapter reads it directly, and tapped entries are
     * looked up in it by index.
     */
    private final List<PopMenuAction> mPopActions = new ArrayList<>();
    /**
     * The last popup shown, kept so tapping an entry can dismiss it.
     */
    private PopupWindow mPopWindow;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Stacking from the end keeps a short list against the bottom, next to the input.
        manager.setStackFromEnd(true);
        setLayoutManager(manager);
        setAdapter(mAdapter);
    }

    @Override
    public MessageListAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setCustomHolderFactory(CustomHolderFactory factory) {
        mCustomHolderFactory = factory;
    }

    /** The long-press menu's entries. */
    public void setPopActions(List<PopMenuAction> actions) {
        mPopActions.clear();
        mPopActions.addAll(actions);
    }

    public void setDataSource(List<MessageInfo> messages) {
        // Kept by reference; with C2CChatManagerKit it is the manager's live list, so each notify
        // redraws its current content.
        mAdapter.mData = messages;
        mAdapter.notifyDataSetChanged();
        scrollToEnd();
    }

    public void scrollToEnd() {
        // An empty list has no last index, so no scroll; with 5 items this scrolls to index 4.
        if (mAdapter.getItemCount() > 0) {
            scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /** The long-press menu for the message at index (from 0). */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        // Without entries no menu opens, and the long press shows nothing.
        if (mPopActions.isEmpty()) {
            return;
        }
        ListView list = new ListView(getContext());
        list.setBackgroundColor(Color.WHITE);
        PopDialogAdapter adapter = new PopDialogAdapter();
        list.setAdapter(adapter);
        adapter.setDataSource(mPopActions);
        // i indexes mPopActions, while the listener gets the message index passed into this
        // method, not i. The popup closes after any tap, with or without a listener.
        list.setOnItemClickListener((parent, itemView, i, id) -> {
            PopActionClickListener listener = mPopActions.get(i).getActionClickListener();
            if (listener != null) {
                listener.onActionClick(index, messageInfo);
            }
            if (mPopWindow != null) {
                mPopWindow.dismiss();
            }
        });
        // getX and getY are the pressed view's position inside its parent.
        mPopWindow = PopWindowUtil.popupWindow(list, view, (int) view.getX(), (int) view.getY());
    }

    public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Plain rows share type 0 so their holders recycle among themselves; custom rows use 10000
         * plus their position.
         */
        private static final int TYPE_TEXT = 0;
        private static final int TYPE_CUSTOM_BASE = 10000;

        List<MessageInfo> mData = new ArrayList<>();

        public List<MessageInfo> getDataSource() {
            return mData;
        }

        public MessageInfo getItem(int position) {
            return mData.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            MessageInfo info = mData.get(position);
            // Without a factory, custom messages fall back to plain text rows. E.g. a custom
            // message at position 3 gets type 10003.
            if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && mCustomHolderFactory != null) {
                // one view type per custom row: its view depends on the message's own type
                return TYPE_CUSTOM_BASE + position;
            }
            return TYPE_TEXT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Recovers the position from the type (10003 gives 3) and checks it is still inside
            // the list; if the factory returns null, a plain text row is built instead.
            if (viewType >= TYPE_CUSTOM_BASE && viewType - TYPE_CUSTOM_BASE < mData.size()) {
                RecyclerView.ViewHolder holder = mCustomHolderFactory.onCreate(parent, mData.get(viewType - TYPE_CUSTOM_BASE));
                if (holder != null) {
                    return holder;
                }
            }
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(24, 12, 24, 12);
            TextView text = new TextView(parent.getContext());
            row.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new TextHolder(row, text);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final MessageInfo info = mData.get(position);
            // Only factory holders skip the text path; a custom message that got a text row
            // because the factory returned null is bound as text.
            if (!(holder instanceof TextHolder)) {
                mCustomHolderFactory.onBind(holder, info, position);
                return;
            }
            TextHolder textHolder = (TextHolder) holder;
            LinearLayout row = (LinearLayout) holder.itemView;
            row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            // Shows the message's extra as text, empty when it is null; a failed send gets a "! "
            // prefix, e.g. "hello" becomes "! hello".
            String text = info.getExtra() == null ? "" : info.getExtra().toString();
            if (info.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                text = "! " + text;
            }
            textHolder.text.setText(text);
            // Returning true consumes the long press so it does not also count as a click.
            textHolder.text.setOnLongClickListener(v -> {
                if (mOnItemClickListener != null) {
                    // positions count from 1, as under the list's top (loading) row
                    mOnItemClickListener.onMessageLongClick(v, holder.getAdapterPosition() + 1, info);
                }
                return true;
            });
            textHolder.text.setOnClickListener(v -> {
                // Taps report only for failed messages, as a retry; getAdapterPosition is read at
                // tap time, so it gives the row's current place.
                if (mOnItemClickListener != null && info.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
                    mOnItemClickListener.onRetryClick(v, holder.getAdapterPosition() + 1, info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * Keeps the TextView inside the row, so binding need not search the row for it.
     */
    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(View itemView, TextView text) {
            super(itemView);
            this.text = text;
        }
    }
}
