/*
 * Shows a grid with a fixed 21 cells, and makes a cell's image visible only when its one-based
 * position is in the integer list. The list comes from the second constructor or from change().
 * The three-string constructor starts with an empty list, so every cell stays hidden until
 * change() is called.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quavalio.company.R;

import java.util.ArrayList;
import java.util.List;

//开放时间适配器
public class GridTimeAdapter extends BaseAdapter {
    private Context mContext;
    private String mString;
    private List<Integer> list;

    public GridTimeAdapter(Context mContext, String noonString, String afterString,
                           String eveningString) {
        this.mContext = mContext;
        mString = noonString + afterString + eveningString;
        this.list = new ArrayList<Integer>();
    }

    public GridTimeAdapter(Context mContext, List<Integer> list) {
        this.mContext = mContext;
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<Integer>();
        }

    }

    @Override
    public int getCount() {
        // The cell count is fixed and does not depend on the list contents.
        return 21;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View arg1, ViewGroup arg2) {
        ImageView mImageView;
        if (arg1 == null) {
            arg1 = LayoutInflater.from(mContext).inflate(R.layout.time_item,
                    null);
            mImageView = (ImageView) arg1.findViewById(R.id.griditem);
            arg1.setTag(mImageView);
        } else {
            mImageView = (ImageView) arg1.getTag();
        }

        // Positions are zero-based and list values one-based, so a list holding 1 and 5 shows
        // cells 0 and 4. INVISIBLE keeps an empty cell's space in the grid.
        if (list.contains(position + 1)) {
            mImageView.setVisibility(View.VISIBLE);
        } else {
            mImageView.setVisibility(View.INVISIBLE);
        }

        return arg1;
    }

    public void change(List<Integer> mStrings) {

        // The new list replaces the old one and must not be null, since getView calls contains on
        // it.
        list = mStrings;
        notifyDataSetChanged();
    }

}
