/*
 * Shows students to be notified, each with a check box, and reuses row views through a holder.
 * Tapping a check box flips that student's selected flag and refreshes the list. The overridden
 * notifyDataSetChanged then counts the selected entries and passes the total to the owning
 * NotifyStudentActivity through updataBtn. Every refresh, whether from a tap or from the caller
 * after setDatas, therefore keeps the activity's count current.
 */
package com.quavalio.companynew.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.activity.NotifyStudentActivity;
import com.quavalio.companynew.mode2.NotifiStuMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知学生适配器类
 */
public class StudentAdapter extends BaseAdapter {
    private List<NotifiStuMode> datas;//集合数据源
    /**
     * Typed as the activity itself, because every refresh reports the selection count to it.
     */
    private NotifyStudentActivity context;

    public StudentAdapter(NotifyStudentActivity contexct) {
        this.context = contexct;
        datas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View conView, ViewGroup arg2) {
        ViewHolder holder;

        if (conView == null) {
            holder = new ViewHolder();
            conView = LayoutInflater.from(context).inflate(R.layout.item_student_adapter, null);
            holder.select_ivs = (ImageView) conView.findViewById(R.id.select_ivs);
            holder.name_tv = (TextView) conView.findViewById(R.id.name_tv);
            holder.phone_tv = (TextView) conView.findViewById(R.id.phone_tv);
            holder.notifi_tv = (TextView) conView.findViewById(R.id.notifi_tv);
            conView.setTag(holder);
        } else {
            holder = (ViewHolder) conView.getTag();
        }

        holder.name_tv.setText(datas.get(position).getName());
        holder.phone_tv.setText(datas.get(position).getMobile());
        
        // A label marks students already notified; it is hidden otherwise, including on recycled
        // rows.
        if(datas.get(position).isNotified()){
        	holder.notifi_tv.setVisibility(View.VISIBLE);
        }else{
        	holder.notifi_tv.setVisibility(View.GONE);
        }

        if (datas.get(position).isSelect()) {
            holder.select_ivs.setImageResource(R.drawable.ic_checked);
        } else {
            holder.select_ivs.setImageResource(R.drawable.ic_uncheck_stu);
        }
        final ViewHolder finalHolder = holder;
        // The listener is reattached on each bind, so position always refers to the student
        // currently shown in this row.
        holder.select_ivs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//选择判断
                if (datas.get(position).isSelect()) {
                    datas.get(position).setSelect(false);
                    // The image is changed at once, and notifyDataSetChanged then redraws the list
                    // and updates the count.
                    finalHolder.select_ivs.setImageResource(R.drawable.ic_uncheck_stu);
                } else {
                    datas.get(position).setSelect(true);
                    finalHolder.select_ivs.setImageResource(R.drawable.ic_checked);
                }
                notifyDataSetChanged();
            }
        });

        return conView;
    }

    public List<NotifiStuMode> getDatas() {
        return datas;
    }

    /**
     * Replaces the list without refreshing. The caller's later notifyDataSetChanged call also
     * updates the selection count.
     */
    public void setDatas(List<NotifiStuMode> datas) {
        this.datas = datas;
    }

    class ViewHolder {
        private ImageView select_ivs;
        private TextView name_tv;
        private TextView phone_tv;
        private TextView notifi_tv;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Example: with four students of whom two are selected, updataBtn receives 2; an empty
        // list reports 0.
        int sele_index = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isSelect()) {
                sele_index++;
            }
        }
        context.updataBtn(sele_index);
    }

}
