/*
 * Shows job classifications as grid cells, one per list entry: each cell gets the classification's
 * name as text and its logo fetched through the shared ImageLoader by URL. Inflated cells are
 * reused: the first inflation stores a ViewHolder as the view's tag, and later calls read the
 * widgets back from it instead of searching the layout again.
 */
package com.quavalio.companynew.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.model.HomePartJobClassification;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeReleaseGridAdapter extends BaseAdapter{
	List<HomePartJobClassification> returnlist;
	private Activity activity;

	public HomeReleaseGridAdapter(Activity activity,List<HomePartJobClassification> returnlist) {
		this.activity = activity;
		this.returnlist = returnlist;
	}

	@Override
	public int getCount() {
		// Logs the list size on every count query, which the grid makes often, so this line shows
		// each time the grid asks for its count.
		Log.v("HomeReleaseGridAdapter  ","returnlist.size()   "+returnlist.size());
		return returnlist.size();
	}

	@Override
	public Object getItem(int position) {

		// Reads straight from the list the caller passed in, so changes the caller makes to that
		// list show up here once the grid redraws.
		return returnlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomePartJobClassification partjob = returnlist.get(position);
		ViewHolder viewholder = new ViewHolder();
		// Widgets are looked up only when a new cell is inflated; a recycled cell already carries
		// its holder as its tag.
		if(convertView==null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.home_release_grid_item, null);
			viewholder.home_release_grid_item_image = (ImageView)convertView.findViewById(R.id.home_release_grid_item_image);
			viewholder.home_release_grid_item_text = (TextView)convertView.findViewById(R.id.home_release_grid_item_text);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder)convertView.getTag();
		}
		viewholder.home_release_grid_item_text.setText(partjob.getClassificationName());
		// The ImageLoader singleton loads the logo URL into the reused ImageView, so a recycled
		// cell's picture is replaced by this row's logo.
		ImageLoader.getInstance().displayImage(partjob.getClassificationLogo(),viewholder.home_release_grid_item_image);
		return convertView;
	}
	
	class ViewHolder{
		ImageView home_release_grid_item_image;
		TextView  home_release_grid_item_text;
	}	
	
}
