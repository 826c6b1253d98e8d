/*
 * Shows message responses as RecyclerView rows, one row per list entry, each with time, title,
 * content text and an unread dot. onCreateViewHolder inflates the row layout into a
 * SystemMessageViewHolder, which looks up its four text views once. onBindViewHolder then fills
 * those views from the entry at that position. It also records a tracking tag on the row and sets
 * a click handler. The handler reads the listener field only when a click happens, so
 * setItemClickListener can be called before or after rows are bound.
 */
package com.quavalio.component.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.component.user.R;
import com.quavalio.component.user.im.entity.ListMsgResp;
import com.obdatix.common.dataengine.TrackerCompact;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;

import java.util.List;

import tracking.click.ClickTracker;

/**
 * 系统消息适配器
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list itself, so entries the caller adds or removes change what the
     * adapter reports. A null list counts as empty in getItemCount, but onBindViewHolder does not
     * check for null.
     */
    public List<ListMsgResp> mList;

    public SystemMessageAdapter(List<ListMsgResp> mList) {
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns SystemMessageViewHolder.
        SystemMessageViewHolder viewHolder = (SystemMessageViewHolder) holder;
        final ListMsgResp snapBean = mList.get(position);
        // Both branches set visibility because holders are reused: a row bound unread and later
        // rebound to a read entry would otherwise keep its dot.
        if (snapBean.isReaded()) {
            viewHolder.mTvRedPoint.setVisibility(View.GONE);
        } else {
            viewHolder.mTvRedPoint.setVisibility(View.VISIBLE);
        }
        //时间
        viewHolder.mTvMessageTime.setText(snapBean.getFinishTime());
        //标题
        viewHolder.mTvMessageTitle.setText(snapBean.getTitle());
        //描述
        viewHolder.mTvMessgeSubTitle.setText(snapBean.getContent());
        //item
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is tracked before the listener runs, and it is tracked even when no
                // listener is set.
                ClickTracker.onClick(view);
                // The position and entry passed here are the ones captured when this row was
                // bound.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, snapBean);
                }
            }
        });

        // Tags the row with a tracking event built from a fixed event code and the row's position.
        // For example, the third row is tagged with position 2.
        TrackerCompact.INSTANCE.trackerTag(viewHolder.itemView, EventEntityCompat.buildEvent("", "QTS108716080000", position), true, false, "", true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's params are resolved against it.
        return new SystemMessageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_system_message, viewGroup, false));
    }

    public class SystemMessageViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvRedPoint;
        public TextView mTvMessageTitle;
        public TextView mTvMessageTime;
        public TextView mTvMessgeSubTitle;

        public SystemMessageViewHolder(View itemView) {
            super(itemView);
            mTvMessageTitle = itemView.findViewById(R.id.tv_message_title);
            mTvMessageTime = itemView.findViewById(R.id.tv_message_time);
            mTvRedPoint = itemView.findViewById(R.id.red_point);
            mTvMessgeSubTitle = itemView.findViewById(R.id.tv_message_subtitle);
        }
    }


    /**
     * Null until setItemClickListener is called, and the click handler checks for that before
     * using it.
     */
    public ItemClickListener mItemClickListener;

    /**
     * item click
     */
    public interface ItemClickListener {
        void onItemClick(int position, ListMsgResp data);
    }

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
