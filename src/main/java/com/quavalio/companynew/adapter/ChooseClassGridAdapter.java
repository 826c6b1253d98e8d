/*
 * Shows the classification name of each PartJob2ClassificationBean as one grid cell and reuses
 * cells through a ViewHolder tag.
 */
package com.quavalio.companynew.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.bean.PartJob2ClassificationBean;

import java.util.List;

public class ChooseClassGridAdapter extends BaseAdapter{

    private Activity activity;
    List<PartJob2ClassificationBean>returnlist;
    
    
	public ChooseClassGridAdapter(Activity activity,
			List<PartJob2ClassificationBean> returnlist) {
		super();
		this.activity = activity;
		this.returnlist = returnlist;
	}

	@Override
	public int getCount() {
		// The list must be non-null, since its size is read without a check.
		return returnlist.size();
	}
    
	@Override
	public Object getItem(int position) {
		return returnlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PartJob2ClassificationBean partjob=returnlist.get(position);
		// A fresh holder is made on every call, but it is filled and tagged only when a new cell
		// is inflated; on reuse it is replaced by the tagged one.
		ViewHolder viewholder = new ViewHolder();
		if(convertView==null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.chooseclass_grid_item, null);
			viewholder.chooseclassgrid_item_textview = (TextView) convertView.findViewById(R.id.chooseclassgrid_item_textview);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
		
		// The text is set on every bind because a reused cell still holds the previous name.
		viewholder.chooseclassgrid_item_textview.setText(partjob.getClassificationName());
		
		return convertView;
	}

    class ViewHolder{
        TextView chooseclassgrid_item_textview;
    }
}
