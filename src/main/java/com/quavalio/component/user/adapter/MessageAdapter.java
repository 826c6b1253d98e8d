/*
 * Feeds message entries to a list view, one row per entry, with its time, its content and a detail
 * area that is shown only for some open types. Rows are reused through the ViewHolder stored as
 * the view tag, so getView looks up the child views only when it inflates a new row.
 */
package com.quavalio.component.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.component.user.R;
import com.quavalio.component.user.im.entity.MessageEntity;

import java.util.List;

/**
 * 消息中心列表adapter
 */
public class MessageAdapter extends BaseAdapter {
    public Context mContext;
    public List<MessageEntity> mList;

    public MessageAdapter(Context context, List<MessageEntity> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Reports 0 when no list was given, so the list view asks for no rows.
     */
    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mList != null) {
            return mList.get(position);
        }
        return null;
    }

    /**
     * The position serves as the id, so ids are not tied to the entries themselves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_item, null);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            viewHolder.layout_detai_view = (RelativeLayout) convertView.findViewById(R.id.layout_detai_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MessageEntity messageEntity = mList.get(position);
        viewHolder.tv_time.setText(messageEntity.createTime);
        viewHolder.tv_content.setText(messageEntity.content);
        // Open types 1 and 2 show the detail area, and every other value hides it. Both states are
        // set because a reused row may still carry the previous entry's visibility.
        switch (messageEntity.openType) {
            case 1:
            case 2:
                viewHolder.layout_detai_view.setVisibility(View.VISIBLE);
                break;
            default:
                viewHolder.layout_detai_view.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_time;
        public TextView tv_content;
        public RelativeLayout layout_detai_view;
    }

}
