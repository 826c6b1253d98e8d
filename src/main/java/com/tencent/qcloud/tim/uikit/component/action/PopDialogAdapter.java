/*
 * Feeds a ListView one centered text row per PopMenuAction, showing the entry's name, with rows
 * built in code rather than inflated.
 */
package com.tencent.qcloud.tim.uikit.component.action;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of a long-press menu's entries.
 */
public class PopDialogAdapter extends BaseAdapter {

    private List<PopMenuAction> dataSource = new ArrayList<>();

    public void setDataSource(List<PopMenuAction> dataSource) {
        // Keeps the caller's list itself, not a copy, so changes to it show after the next notify;
        // the list must not be null, since getCount calls size on it.
        this.dataSource = dataSource;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSource.size();
    }

    @Override
    public PopMenuAction getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView, the only kind of row this adapter
        // makes.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // 12dp converted to pixels for this screen, e.g. 24px at density 2.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText(getItem(position).getActionName());
        return textView;
    }
}
