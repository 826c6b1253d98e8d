/*
 * Builds a vertical page with a title bar on top and a conversation list filling the rest, and
 * binds that list to a single adapter made with the page. initList stores the page callback and
 * the thumbnail, relays the list's bottom-reached events to the public loadMoreListener field,
 * then asks for a load. The load is posted to the main looper, and its result hands the kit's
 * provider to the adapter before reporting to the callback. Deletion and the header row both edit
 * the adapter's data list in place and notify only the affected row, so they act on whatever list
 * the last provider supplied.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.base.IQUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationThumbnail;

import java.util.List;

/**
 * The conversation page's layout: a title bar over the conversation list, loaded from IM.
 */
public class ConversationLayout extends LinearLayout {

    private final TitleBarLayout mTitleBarLayout;
    private final ConversationListLayout mConversationList;
    private final ConversationListAdapter mAdapter = new ConversationListAdapter();
    private IQUIKitCallBack mCallBack;

    public ConversationListLayout.onLoadMoreListener loadMoreListener;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBarLayout = new TitleBarLayout(context);
        addView(mTitleBarLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mConversationList = new ConversationListLayout(context);
        // A height of 0 with weight 1 makes the list take all the height left below the title bar.
        addView(mConversationList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mConversationList.setAdapter(mAdapter);
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBarLayout;
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    public ConversationListAdapter getAdapter() {
        return mAdapter;
    }

    public void initList(IQUIKitCallBack callBack, IConversationThumbnail thumbnail) {
        mCallBack = callBack;
        mAdapter.setThumbnail(thumbnail);
        // The relay reads loadMoreListener at each call, so the field can be set or replaced after
        // initList and still take effect; while it is null, reaching the bottom does nothing.
        mConversationList.mLoadMoreListener = new ConversationListLayout.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                }
            }
        };
        loadConversations();
    }

    /** Loads the list; like the IM SDK's answers, the result comes in a later main-thread turn. */
    public void loadConversations() {
        // Posting defers load even when the caller is already on the main thread, so initList
        // returns before any load request starts.
        new Handler(Looper.getMainLooper()).post(this::load);
    }

    private void load() {
        // On success the adapter gets the provider even when mCallBack is null; with a callback,
        // onLoadResult comes before onSuccess or onError, while onUnLogin is relayed without any
        // onLoadResult.
        ConversationManagerKit.getInstance().loadConversation(new ConversationManagerKit.LoadCallback() {
            @Override
            public void onLoaded(ConversationProvider provider) {
                mAdapter.setDataProvider(provider);
                if (mCallBack != null) {
                    mCallBack.onLoadResult(true);
                    mCallBack.onSuccess(provider);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (mCallBack != null) {
                    mCallBack.onLoadResult(false);
                    mCallBack.onError("ConversationLayout", code, desc);
                }
            }

            @Override
            public void onUnLogin() {
                if (mCallBack != null) {
                    mCallBack.onUnLogin();
                }
            }
        }, mCallBack);
    }

    /**
     * position is not used: the row is found again by indexOf once the kit reports success.
     * ConversationInfo defines no equals, so this matches the very same object. If it is no longer
     * in the list (-1), nothing is removed, but the listener still hears success.
     */
    public void deleteConversation(final int position, final ConversationInfo conversation,
                                   final ConversationManagerKit.ConversationDeleteListener listener) {
        ConversationManagerKit.getInstance().deleteConversation(conversation, new ConversationManagerKit.ConversationDeleteListener() {
            @Override
            public void success() {
                List<ConversationInfo> data = mAdapter.getDataSet();
                int index = data.indexOf(conversation);
                if (index >= 0) {
                    data.remove(index);
                    mAdapter.notifyItemRemoved(index);
                }
                if (listener != null) {
                    listener.success();
                }
            }

            @Override
            public void error(int code, String msg) {
                if (listener != null) {
                    listener.error(code, msg);
                }
            }
        });
    }

    /** Puts the header row first, in place of the one already there. */
    public void addCustomTopView(ConversationInfo topConversation) {
        // Only position 0 is checked for a header. With [header, A, B] the header is replaced and
        // row 0 is redrawn; with [A, B] the new row is inserted, giving [top, A, B]. The row is
        // drawn as the header only if its type is ConversationListAdapter.TYPE_TOP_VIEW. Because
        // the adapter holds the provider's list, this also changes the provider's rows.
        List<ConversationInfo> data = mAdapter.getDataSet();
        if (!data.isEmpty() && data.get(0).getType() == ConversationListAdapter.TYPE_TOP_VIEW) {
            data.set(0, topConversation);
            mAdapter.notifyItemChanged(0);
        } else {
            data.add(0, topConversation);
            mAdapter.notifyItemInserted(0);
        }
    }
}
