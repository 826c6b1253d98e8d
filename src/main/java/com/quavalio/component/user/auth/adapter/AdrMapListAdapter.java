/*
 * Binds a list of PoiInfo places into rows that show each place's name and detail address. When
 * ismap is set, the first row shows a "current" label. A check icon appears on any row whose
 * location equals the given coordinates exactly, but only when ismap is true and isnoadr is false.
 * Rows reuse a ViewHolder stored in the view's tag.
 */
package com.quavalio.component.user.auth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.component.user.R;

import java.util.List;

/**
 * 地图adapter
 */
public class AdrMapListAdapter extends BaseAdapter {

    public Context        mContext;
    /**
     * isnoadr suppresses the check icon; ismap enables both the "current" label and the check
     * icon.
     */
    public boolean        isnoadr = false, ismap = true;
    /**
     * Compared with == against each place's location, so only an exact match marks a row.
     */
    public double         latitude = 0, longitude = 0;
    public List<PoiInfo> mList;

    public AdrMapListAdapter(Context context, List<PoiInfo> mList, double latitude, double longitude, boolean isnoadr, boolean ismap) {
        mContext = context;
        // Keeps the caller's list reference; getCount and getView read it directly.
        this.mList = mList;
        this.isnoadr = isnoadr;
        this.ismap = ismap;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        int size = 0;
        if (!QUtils.isEmpty(mList)) {
            size = mList.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when the list is null or empty.
        Object object = null;
        if (!QUtils.isEmpty(mList)) {
            object = mList.get(position);
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is only kept for new rows; recycled rows swap it for the holder stored in
        // their tag.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.user_item_mapadr_item, null);
            viewHolder.tv_name = convertView.findViewById(R.id.tv_name);
            viewHolder.tv_current = convertView.findViewById(R.id.tv_current);
            viewHolder.tv_adrdetail = convertView.findViewById(R.id.tv_adrdetail);
            viewHolder.img_select = convertView.findViewById(R.id.img_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With ismap false, as in SearchMapActivity, the label is hidden on every row, including
        // row 0.
        if (position == 0 && ismap) {
            viewHolder.tv_current.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_current.setVisibility(View.GONE);
        }
        // Every condition must hold. For example, with coordinates (0, 0) only a place at exactly
        // (0, 0) shows the icon, and a place with no location never does.
        if (null != mList && mList.size() > position && mList.get(position) != null && mList.get(
                position).location != null && latitude == mList.get(position).location.latitude && longitude == mList.get(
                position).location.longitude && !isnoadr && ismap) {
            viewHolder.img_select.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_select.setVisibility(View.GONE);
        }
        // The bounds check keeps name and address unset on a row whose position is past the list
        // end.
        if (position < mList.size()) {
            viewHolder.tv_name.setText(mList.get(position).name);
            viewHolder.tv_adrdetail.setText(mList.get(position).address);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView  tv_name, tv_adrdetail, tv_current;
        public ImageView img_select;
    }

}
