/*
 * Backs a calendar-style grid of DayBean items. Active days can be tapped to toggle a checked
 * circle, and inactive days are shown in a separate plain text view. A tap writes the checked
 * state into the DayBean, and every bind reads it back, so the state survives view recycling.
 * getCheckedDays collects the active, checked days from the same list.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.bean.DayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 日历提示
 */

public class DayAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount works before setDays. setDays keeps the caller's list and does not
     * refresh the view, so the caller must call notifyDataSetChanged.
     */
    private List<DayBean> days = new ArrayList<>();

    public DayAdapter(Context context){
        this.context = context;
    }

    public void setDays(List<DayBean> days){
        this.days = days;
    }

    public List<DayBean> getDays(){
        return days;
    }

    public List<DayBean> getCheckedDays(){
        List<DayBean> checkedDays = new ArrayList<>();
        for(DayBean bean:days){
            // A day counts only when it is both active and checked; a checked inactive day is left
            // out.
            if(bean.isActive() && bean.isChecked()){
                checkedDays.add(bean);
            }
        }
        return checkedDays;
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem(int position) {
        return days.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DayHintHolder holder;
        if(convertView == null){
            holder = new DayHintHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar_day_hint,null);
            holder.activeLayout = (FrameLayout)convertView.findViewById(R.id.activeLayout);
            holder.active = (TextView)convertView.findViewById(R.id.active);
            holder.inactive = (TextView)convertView.findViewById(R.id.inactive);
            holder.circle = (ImageView)convertView.findViewById(R.id.circle);
            convertView.setTag(holder);
        }else{
            holder = (DayHintHolder)convertView.getTag();
        }
        final DayBean bean = days.get(position);
        if(bean.isActive()){
            holder.activeLayout.setVisibility(View.VISIBLE);
            holder.active.setVisibility(View.VISIBLE);
            holder.active.setText(bean.getHintText());
            final ImageView circle = holder.circle;
            final TextView dayText = holder.active;
            // The listener is set on every bind and captures this row's bean and views, so a
            // recycled row toggles the day it now shows rather than its previous one.
            holder.active.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The circle's visibility is read as the current state. The bean flag, circle
                    // and text colour change together so they stay in step with what the bind sets
                    // below.
                    if(circle.getVisibility()==View.VISIBLE){
                        circle.setVisibility(View.GONE);
                        dayText.setTextColor(context.getResources().getColor(R.color.active_day));
                        bean.setChecked(false);
                    }else{
                        circle.setVisibility(View.VISIBLE);
                        dayText.setTextColor(context.getResources().getColor(R.color.white));
                        bean.setChecked(true);
                    }
                }
            });
            // Restores the look from the bean's flag on each bind: white text with the circle when
            // checked, otherwise the active_day colour without it.
            if(bean.isChecked()){
                holder.circle.setVisibility(View.VISIBLE);
                dayText.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                holder.circle.setVisibility(View.GONE);
                dayText.setTextColor(context.getResources().getColor(R.color.active_day));
            }

            holder.inactive.setVisibility(View.GONE);
        }else{
            // Inactive days hide the whole active layout, so the tappable text cannot be reached
            // for them.
            holder.inactive.setVisibility(View.VISIBLE);
            holder.inactive.setText(bean.getHintText());

            holder.activeLayout.setVisibility(View.GONE);
            holder.active.setVisibility(View.GONE);


        }
        return convertView;
    }

    class DayHintHolder{
        FrameLayout activeLayout;
        TextView active;
        TextView inactive;
        ImageView circle;//指示选中状态
    }
}
