/*
 * Fills transit route rows from Baidu route-search results. For each row, getView walks every step
 * of its TransitRouteLine. It joins distinct bus titles with "转", joins distinct step instructions
 * with commas, and sums walking distances. It then shows the joined texts, the line's duration
 * divided by 60 and the walking total. Rows are recycled through a ViewHolder stored as the view
 * tag.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep;
import com.baidu.mapapi.search.route.TransitRouteLine.TransitStep.TransitRouteStepType;
import com.quavalio.company.R;
import com.quavalio.companynew.utils.BaseUtils;

import java.util.List;

public class BusRountLineAdapter extends BaseAdapter{

	private Context mContext;
	private List<TransitRouteLine> mLines;
	
	public BusRountLineAdapter(Context mContext,List<TransitRouteLine> mList) {
		this.mContext = mContext;
		this.mLines = mList;
	}
	
	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so getView never indexes a missing list.
		return BaseUtils.isEmpty(mLines)?0:mLines.size();
	}

	@Override
	public Object getItem(int position) {
		return BaseUtils.isEmpty(mLines)?null:mLines.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bus_map_adapter_item, null);
			mHolder = new ViewHolder();
			mHolder.busName = (TextView)convertView.findViewById(R.id.buses);
			mHolder.startAndEnd = (TextView)convertView.findViewById(R.id.start_and_end);
			mHolder.timeAndDistance = (TextView)convertView.findViewById(R.id.time_and_diatance);
			
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}
		TransitRouteLine mLine = mLines.get(position);
		
		int i;
		String busName = "";
		String startAndEnd = "";
		int walkTime = 0;
		TransitStep mStep;
		// Walking steps add their distance in metres to walkTime. Bus steps append a title or
		// instruction only if the text is not already one of the parts appended, so repeats
		// are dropped.
		for(i=0;i<mLine.getAllStep().size();i++){
			mStep = mLine.getAllStep().get(i);
			if(mStep.getStepType().compareTo(TransitRouteStepType.WAKLING)==0){
				walkTime+=mStep.getDistance();
			}else if(mStep.getStepType().compareTo(TransitRouteStepType.BUSLINE)==0){
				// Wrapping both sides in "转" makes the check match whole titles only. With titles
				// A, B, A the text becomes "转A转B", and the third step is skipped because "转A转B转"
				// contains "转A转". Without the wrapping, a title that sits inside another, such as
				// 1 inside 11, would be found by mistake.
				if(!(busName+"转").contains("转"+mStep.getVehicleInfo().getTitle()+"转")){
					busName+="转"+mStep.getVehicleInfo().getTitle();
				}
				// The same wrapping with commas keeps the instruction check to whole entries, so a
				// repeated instruction is added once.
				if(!(startAndEnd+",").contains(","+mStep.getInstructions()+",")){
					startAndEnd+=","+mStep.getInstructions();
				}
			}
		}
		
		// Removes only the leading separator added before the first title, so "转A转B" shows as
		// "A转B"; the text stays empty when the line has no bus step.
		mHolder.busName.setText(busName.replaceFirst("转", ""));
		mHolder.startAndEnd.setText(startAndEnd.replaceFirst(",", ""));
		// Integer division drops the remainder, so a duration of 1590 shows as 26.
		mHolder.timeAndDistance.setText((mLine.getDuration()/60)+"分钟 | 步行"+walkTime+"米");
		return convertView;
	}
	
	class ViewHolder{
		TextView busName,startAndEnd,timeAndDistance;
		View left,right;
	}

}
