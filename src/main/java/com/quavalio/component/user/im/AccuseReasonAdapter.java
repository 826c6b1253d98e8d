/*
 * Backs the reason list. It holds ValueBean items whose selected flag is the only selection state,
 * draws each row's text and check mark from that flag, and offers helpers to clear every flag and
 * to collect the checked items. The selection rule is left to the caller, which clears all flags
 * before setting one.
 */
package com.quavalio.component.user.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalio.company.lib.bean.ValueBean;
import com.quavalio.component.user.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：投诉举报适配器
 **/
public class AccuseReasonAdapter extends BaseAdapter {

    public Context ctx;
    public List<ValueBean> data;

    public AccuseReasonAdapter(Context context, List<ValueBean> data) {
        // The empty list is replaced at once by the caller's list, which is held by reference, so
        // flags set here are seen by the caller.
        this.data = new ArrayList<>();
        this.ctx = context;
        this.data = data;
    }

    public void clearAllCheckStatus() {
        for (ValueBean valueBean : this.data) valueBean.setSelected(false);
    }

    public List<ValueBean> getCheckedItems() {
        // Returns a new list in data order, which is empty when nothing is checked.
        List<ValueBean> result = new ArrayList();
        for (ValueBean payLogInfo : data) {
            if (payLogInfo.isSelected()) {
                result.add(payLogInfo);
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ValueBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // Views are recycled through the ViewHolder tag, so each call must reset both the check
        // mark and the text for its position.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(ctx).inflate(R.layout.item_accuse_reason, null);
            viewHolder.tv_reason = (TextView) view.findViewById(R.id.tv_reason);
            viewHolder.iv_check = (ImageView) view.findViewById(R.id.iv_check);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        ValueBean pay = data.get(position);
        if (pay.isSelected()) {
            viewHolder.iv_check.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the mark's space, so row text does not shift when a row is checked.
            viewHolder.iv_check.setVisibility(View.INVISIBLE);
        }
        viewHolder.tv_reason.setText(pay.getValue());
        return view;
    }

    public class ViewHolder {
        public TextView tv_reason;
        public ImageView iv_check;
    }

}
