/*
 * Shows month hint texts in a list, one row per MonthHintBean. The list starts empty and is
 * swapped with setMonths. Rows are recycled through a MonthHintHolder stored as the view's tag.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.bean.MonthHintBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 月份提示
 */
public class MonthHintAdapter extends BaseAdapter{

	private List<MonthHintBean> months = new ArrayList<MonthHintBean>();
	
	
	private Context context;

	public MonthHintAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Returns the live list, so edits through it change what the adapter shows once it is redrawn.
	 */
	public List<MonthHintBean> getMonths() {
		return months;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the view shows the new months
	 * only after the caller requests a refresh.
	 */
	public void setMonths(List<MonthHintBean> months) {
		this.months = months;
	}

	@Override
	public int getCount() {
		return months.size();
	}

	@Override
	public Object getItem(int position) {
		return months.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MonthHintHolder holder ;
		
		// Inflates and caches the hint TextView once per new row; recycled rows reuse the cached
		// holder.
		if(convertView == null){
			
			holder = new MonthHintHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar_month_hint, null);
			
			holder.hintText = (TextView)convertView.findViewById(R.id.monthHint);
			
			convertView.setTag(holder);
			
		}else{
			
			holder = (MonthHintHolder)convertView.getTag();
		}
		
		MonthHintBean bean = months.get(position);
		
		holder.hintText.setText(bean.getHintText());
		
		return convertView;
	}
	
	class MonthHintHolder{
		
		TextView hintText;
	}

}
