/*
 * Feeds a wheel widget rows whose text comes from a list of strings, using the subset_list_item
 * layout with tv_value as the text view. The current item and the maxsize and minsize values are
 * passed to the base adapter unchanged.
 */
package com.quavalio.component.user.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavalio.company.lib.widget.wheel.adapter.AbstractWheelTextAdapter;
import com.quavalio.component.user.R;

import java.util.ArrayList;

public class SubSetListAdapter extends AbstractWheelTextAdapter {

    public ArrayList<String> list;

    public SubSetListAdapter(Context context, ArrayList<String> list, int currentItem,
                             int maxsize,int minsize) {
        super(context, R.layout.subset_list_item, R.id.tv_value, currentItem, maxsize,minsize);
        this.list = list;
        setItemTextResource(R.id.tv_value);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        return super.getItem(index, convertView, parent);
    }

    @Override
    public int getItemsCount() {
        // The list must be non-null, since its size is read directly.
        return list.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        // Concatenating with an empty string turns a null entry into the text "null".
        return list.get(index) + "";
    }
}
