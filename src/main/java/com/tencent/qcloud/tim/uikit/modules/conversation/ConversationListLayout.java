/*
 * A RecyclerView with a vertical linear layout that keeps a typed reference to its
 * ConversationListAdapter and forwards listener setters to it. It calls mLoadMoreListener when
 * scrolling stops at the bottom. setAdapter must come before the listener setters, because they
 * dereference mAdapter.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * The list of conversations.
 */
public class ConversationListLayout extends RecyclerView {

    public interface onLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnBindViewHolderListener {
        void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position);
    }

    private ConversationListAdapter mAdapter;
    public onLoadMoreListener mLoadMoreListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checked only when scrolling settles; canScrollVertically(1) false means nothing
                // is left below. Each settle at the bottom fires again, so the listener can be
                // called repeatedly for the same end of the list.
                if (newState == SCROLL_STATE_IDLE && !canScrollVertically(1) && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setAdapter(ConversationListAdapter adapter) {
        // super stores the adapter for RecyclerView, and the field keeps the narrower type that
        // the getAdapter override returns.
        super.setAdapter(adapter);
        mAdapter = adapter;
    }

    @Override
    public ConversationListAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mAdapter.setOnItemLongClickListener(listener);
    }

    public void setOnBindViewHolderListener(OnBindViewHolderListener listener) {
        mAdapter.setOnBindViewHolderListener(listener);
    }
}
