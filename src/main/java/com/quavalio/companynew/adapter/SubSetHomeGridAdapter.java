/*
 * Shows each CommBean's key as a single text cell in an AdapterView. A flag fixed at construction
 * picks one of two row layouts. Child views are cached in a ViewHolder stored as the row's tag, so
 * recycled rows skip the layout lookup.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.mode2.CommBean;

import java.util.List;

public class SubSetHomeGridAdapter extends BaseAdapter {
    private List<CommBean> list;
    private Context context;
    private boolean isDetail;//是否是详情列表，此项决定使用的布局

    /**
     * Leaves isDetail false, so every row uses the grid item layout.
     */
    public SubSetHomeGridAdapter(Context context, List<CommBean> list) {
        this.list = list;
        this.context = context;
    }

    public SubSetHomeGridAdapter(Context context, List<CommBean> list,
                                 boolean isDetail) {
        this.list = list;
        this.context = context;
        this.isDetail = isDetail;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the host view shows no rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (list != null)
            return list.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View conView, ViewGroup parent) {
        ViewHolder mHolder;
        // Only a fresh row is inflated. A recycled row reuses the holder from its tag, and its
        // layout always matches because isDetail is set only in a constructor.
        if (conView == null) {
            mHolder = new ViewHolder();
            if (!isDetail) {
                conView = LayoutInflater.from(context).inflate(
                        R.layout.subsethome_grid_item, null);
                mHolder.tv_name = (TextView) conView.findViewById(R.id.tv_name);
            } else {
                conView = LayoutInflater.from(context).inflate(
                        R.layout.simple_text_layout2, null);
                mHolder.tv_name = (TextView) conView
                        .findViewById(R.id.simple_text2);
                // Only the detail layout gets this 2-pixel top padding. setPadding takes raw
                // pixels, not dp.
                mHolder.tv_name.setPadding(0, 2, 0, 0);
            }
            conView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) conView.getTag();
        }
        // Runs for new and recycled rows alike, so a reused cell shows this position's key rather
        // than the previous one.
        mHolder.tv_name.setText(list.get(position).getKey());
        return conView;
    }

    class ViewHolder {
        TextView tv_name;
    }
}
