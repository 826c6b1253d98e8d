/*
 * Binds a list of Baidu map search points (PoiInfo) to rows that show each point's name and
 * address. Two flags given at construction control extra markers. ismap allows the "current" label
 * on the first row and the selection tick, and isnoadr suppresses the tick. The tick appears on a
 * row only when that point's coordinates equal the stored coordinates exactly.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.quavalio.company.R;
import com.quavalio.companynew.utils.BaseUtils;

import java.util.List;

public class AdrMapListAdapter extends BaseAdapter{
	
	private List<PoiInfo> mList;
	private Context mContext;
	/**
	 * Set only by the constructor; when true, no row shows the selection tick, even when the
	 * coordinates match.
	 */
	private boolean isnoadr = false;
	/**
	 * Set only by the constructor; when false, neither the first-row "current" label nor any tick
	 * is shown.
	 */
	private boolean ismap = true;
	private double latitude;//接单地址坐标
	private double longitude;
	
	
	public AdrMapListAdapter(Context mContext,List<PoiInfo> mList,double latitude,double longitude,boolean isnoadr,boolean ismap) {
		this.mContext = mContext;
		this.mList = mList;
		this.isnoadr = isnoadr;
		this.ismap = ismap;
		this.latitude=0;
		this.longitude = 0;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, so getView is only reached with a non-empty
		// list.
		return !BaseUtils.isEmpty(mList)?mList.size():0;
	}

	@Override
	public Object getItem(int arg0) {
		return !BaseUtils.isEmpty(mList)?mList.get(arg0):null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewholder;
		if(null==convertView){
			viewholder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mapadr_item, null);
			viewholder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewholder.tv_current=(TextView) convertView.findViewById(R.id.tv_current);
			viewholder.tv_adrdetail = (TextView) convertView.findViewById(R.id.tv_adrdetail);
			viewholder.img_select = (ImageView) convertView.findViewById(R.id.img_select);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Both branches set visibility because a recycled row may still carry the state of the row
		// it showed last.
		if (position==0&&ismap) {
			viewholder.tv_current.setVisibility(View.VISIBLE);
			
		}else {
			viewholder.tv_current.setVisibility(View.GONE);
		}
		
		// This is an exact double comparison: a point at 31.2300001 does not match a stored 31.23,
		// so only identical values select a row.
		if(latitude==mList.get(position).location.latitude&&longitude==mList.get(position).location.longitude
				&&!isnoadr&&ismap){
			viewholder.img_select.setVisibility(View.VISIBLE);
		}else {
			viewholder.img_select.setVisibility(View.GONE);
		}
		
		viewholder.tv_name.setText(mList.get(position).name);
		viewholder.tv_adrdetail.setText(mList.get(position).address);
		
		
		
		
		return convertView;
	}

	class ViewHolder{
		TextView tv_name,tv_adrdetail,tv_current;
		ImageView img_select;
	}
}
