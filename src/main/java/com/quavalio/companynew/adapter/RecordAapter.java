/*
 * Lists bill records, with each row showing the date, time, description, amount and status, and
 * reuses views through a holder in the tag. Logos that are http addresses load through
 * ImageLoader; any other logo shows a default picture plus the tv_userface text. The caller can
 * read, replace or extend the data list. None of these calls refreshes the list, so the caller
 * must call notifyDataSetChanged afterwards.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.mode2.RecordDetailMode;
import com.quavalio.companynew.ui.view.RoundImageView;
import com.quavalio.companynew.utils.BaseUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecordAapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty. setData may replace it with the caller's list, which addData then appends to.
     */
    private List<RecordDetailMode> data = new ArrayList<>();

    public RecordAapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the bill id, not the position.
        return data.get(i).getBillId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.adapter_record, null);
            holder.date_tv = (TextView) view.findViewById(R.id.date_tv);
            holder.time_tv = (TextView) view.findViewById(R.id.time_tv);
            holder.iv_header = (RoundImageView) view.findViewById(R.id.iv_header);
            holder.tv_userface = (TextView) view.findViewById(R.id.tv_userface);
            holder.method_tv = (TextView) view.findViewById(R.id.method_tv);
            holder.money_tv = (TextView) view.findViewById(R.id.money_tv);
            holder.status_tv = (TextView) view.findViewById(R.id.status_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        RecordDetailMode mode = data.get(i);
        holder.date_tv.setText(mode.getBillDate());
        holder.time_tv.setText(mode.getBillTime());
        holder.method_tv.setText(mode.getDesc());
        holder.money_tv.setText(mode.getBillMoney());
        holder.status_tv.setText(mode.getBillStatusStr());

        // Only values starting with "http" count as remote images; an empty or other logo falls
        // back. Both branches set visibility, so a recycled row does not keep its previous state.
        if (!TextUtils.isEmpty(mode.getBillLogo()) && mode.getBillLogo().startsWith("http")) {
            ImageLoader.getInstance().displayImage(mode.getBillLogo(), holder.iv_header);
            holder.tv_userface.setVisibility(View.GONE);
        } else {
            holder.iv_header.setImageResource(R.drawable.defult_man);
            holder.tv_userface.setVisibility(View.VISIBLE);
        }


        return view;
    }

    class ViewHolder {
        TextView date_tv;
        TextView time_tv;
        RoundImageView iv_header;
        TextView tv_userface;
        TextView method_tv;
        TextView money_tv;
        TextView status_tv;
    }

    /**
     * Returns the live list, so changes the caller makes show up after the next refresh.
     */
    public List<RecordDetailMode> getData() {
        return data;
    }

    public void setData(List<RecordDetailMode> data) {
        this.data = data;
    }

    public void addData(List<RecordDetailMode> data) {
        // Skips lists that BaseUtils.isEmpty reports as empty.
        if (!BaseUtils.isEmpty(data)) {
            this.data.addAll(data);
        }

    }
}
