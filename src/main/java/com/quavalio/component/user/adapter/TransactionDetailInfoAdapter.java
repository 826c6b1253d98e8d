/*
 * Lists key/value pairs in a ListView, each row showing the key followed by a colon and the value
 * in two separate TextViews. It uses convertView recycling with a ViewHolder stored in the view
 * tag, so each row view looks up its TextViews only once. A null list yields zero rows.
 */
package com.quavalio.component.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalio.company.lib.bean.KeyValueEntity;
import com.quavalio.component.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易凭证和交易详情的TXT的适配器
 */

public class TransactionDetailInfoAdapter extends BaseAdapter {
    public Context mContext;
    /**
     * The empty default is replaced by the constructor argument, which may be null, and getCount
     * and getItem both guard against that.
     */
    public List<KeyValueEntity> certificateBeanList = new ArrayList<>();

    public TransactionDetailInfoAdapter(Context mContext, List<KeyValueEntity> certificateBeanList) {
        this.mContext = mContext;
        this.certificateBeanList = certificateBeanList;
    }

    @Override
    public int getCount() {

        // With a null list the count is 0, so getView is never asked for a row.
        return certificateBeanList == null ? 0 : certificateBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return certificateBeanList == null ? null : certificateBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new view is inflated only when no recycled view is given, and inflating with a null
        // parent means the layout_ attributes on the XML root are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.user_item_qtpay_transaction, null);
            holder = new ViewHolder();
            holder.tv_detail_title = (TextView) convertView.findViewById(R.id.tv_detail_title);
            holder.tv_detail_content = (TextView) convertView.findViewById(R.id.tv_detail_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // For a key "Amount" with value "10.00", the title shows "Amount: " and the content shows
        // "10.00".
        holder.tv_detail_title.setText(certificateBeanList.get(position).getKey() + ": ");
        holder.tv_detail_content.setText(certificateBeanList.get(position).getValue());
        return convertView;
    }

    public class ViewHolder {
        public TextView tv_detail_title, tv_detail_content;
    }
}
