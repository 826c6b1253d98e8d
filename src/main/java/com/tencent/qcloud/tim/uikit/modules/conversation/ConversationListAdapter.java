/*
 * Adapts a list of ConversationInfo rows to a RecyclerView with two view types: a header row (type
 * 100) and a common row drawn by ConversationCompanyHolder. The data list is the one a
 * ConversationProvider owns, taken by reference in setDataProvider, so edits made through
 * getDataSet change the provider's rows too. Binding a header row moves the kit's one top view
 * into that row's frame. Binding a common row gives the holder the thumbnail, lays the row out,
 * and wires click and long-click relays that report the holder's current position.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.holder.ConversationCompanyHolder;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationThumbnail;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the conversation list; a row of type 100 shows the page's header view.
 */
public class ConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must differ from ConversationInfo.TYPE_COMMON (1), because getItemViewType returns one of
     * the two and onCreateViewHolder branches on it.
     */
    public static final int TYPE_TOP_VIEW = 100;

    public int mDateTextSize;
    public int mBottomTextSize;
    public int mTopTextSize;

    /**
     * Starts as an empty list so counting and binding work before the first load; setDataProvider
     * replaces it with the provider's list instead of copying.
     */
    private List<ConversationInfo> mDataSource = new ArrayList<>();
    private IConversationThumbnail mThumbnail;
    private ConversationListLayout.OnItemClickListener mOnItemClickListener;
    private ConversationListLayout.OnItemLongClickListener mOnItemLongClickListener;
    private ConversationListLayout.OnBindViewHolderListener mOnBindViewHolderListener;

    public void setDataProvider(ConversationProvider provider) {
        mDataSource = provider.getDataSource();
        // Attaching lets the provider's updateAdapter refresh this adapter later.
        provider.attachAdapter(this);
        notifyDataSetChanged();
    }

    public void setThumbnail(IConversationThumbnail thumbnail) {
        mThumbnail = thumbnail;
    }

    public List<ConversationInfo> getDataSet() {
        return mDataSource;
    }

    public ConversationInfo getItem(int position) {
        // A negative or too-large position gives null instead of an exception; getItemViewType and
        // onBindViewHolder rely on this.
        if (position < 0 || position >= mDataSource.size()) {
            return null;
        }
        return mDataSource.get(position);
    }

    /** The rows that are conversations, the header left out. */
    public int getOriginItemCount() {
        // Example: [header, A, B] has an item count of 3, and this returns 2.
        int count = 0;
        for (ConversationInfo info : mDataSource) {
            if (info.getType() != TYPE_TOP_VIEW) {
                count++;
            }
        }
        return count;
    }

    public void setOnItemClickListener(ConversationListLayout.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(ConversationListLayout.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnBindViewHolderListener(ConversationListLayout.OnBindViewHolderListener listener) {
        mOnBindViewHolderListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        ConversationInfo info = getItem(position);
        // Any type other than 100, and a missing item, map to TYPE_COMMON, so every non-header row
        // uses the same holder kind.
        return info != null && info.getType() == TYPE_TOP_VIEW ? TYPE_TOP_VIEW : ConversationInfo.TYPE_COMMON;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP_VIEW) {
            // A bare frame serves as the header's container; its content is added at bind time.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_company_item, parent, false);
        ConversationCompanyHolder holder = new ConversationCompanyHolder(view);
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ConversationInfo info = getItem(position);
        if (info == null) {
            return;
        }
        if (getItemViewType(position) == TYPE_TOP_VIEW) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            // The top view is one shared View, and a View can have only one parent, so it is
            // detached from its old parent (such as a recycled frame) before it is added. If it is
            // already in this frame, nothing changes. If the kit returns null, the frame keeps
            // whatever it held.
            View top = ConversationManagerKit.getInstance().getConversationTopView();
            if (top != null && top.getParent() != frame) {
                if (top.getParent() instanceof ViewGroup) {
                    ((ViewGroup) top.getParent()).removeView(top);
                }
                frame.removeAllViews();
                frame.addView(top);
            }
            return;
        }
        // Every non-header holder comes from onCreateViewHolder as a ConversationCompanyHolder, so
        // this cast holds.
        ConversationBaseHolder baseHolder = (ConversationBaseHolder) holder;
        if (baseHolder instanceof ConversationCompanyHolder) {
            ((ConversationCompanyHolder) baseHolder).setConversationThumbnail(mThumbnail);
        }
        baseHolder.layoutViews(info, position);
        // The listeners are set again on each bind. getAdapterPosition is read at click time, so
        // it reflects moves made since the bind, while info stays the row that was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition(), info);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.OnItemLongClick(v, holder.getAdapterPosition(), info);
                }
                // Returning true consumes the long press even without a listener, so no click
                // follows it.
                return true;
            }
        });
        // Called last, so the hook can override anything layoutViews set.
        if (mOnBindViewHolderListener != null) {
            mOnBindViewHolderListener.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return mDataSource.size();
    }
}
