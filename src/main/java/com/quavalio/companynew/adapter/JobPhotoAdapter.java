/*
 * Shows job photos as square grid thumbnails and opens a full-image viewer when one is tapped. The
 * cell size is worked out from the screen width, which is read once in the constructor. Each cell
 * loads the small image URL through ImageLoader. A tap passes the large image URLs of every photo,
 * plus the tapped index, to ImageActivity.
 */
package com.quavalio.companynew.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavalio.company.R;
import com.quavalio.companynew.activity.ImageActivity;
import com.quavalio.companynew.bean.ImageBean;
import com.quavalio.companynew.utils.BaseUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 兼职图片
 */

public class JobPhotoAdapter extends BaseAdapter{

	private Activity mActivity;
	private List<ImageBean> allUserImage = new ArrayList<ImageBean>();
	/**
	 * Screen width in pixels as returned by BaseUtils, read once when the adapter is built and
	 * used for every cell's size.
	 */
	private int screenWidth;
	
	public JobPhotoAdapter(Activity mActivity, List<ImageBean> allUserImage) {
		super();
		this.mActivity = mActivity;
		this.allUserImage = allUserImage;
		this.screenWidth = BaseUtils.getScreenWidth(mActivity);
	}

	@Override
	public int getCount() {
		return allUserImage.size();
	}

	@Override
	public Object getItem(int position) {
		return allUserImage.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = new ViewHolder();
		if(convertView==null){
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.workdetailgridimg_item, null);
			viewholder.gridimg_item_imageview = (ImageView)convertView.findViewById(R.id.gridimg_item_imageview);
			// Side length is (screen width minus dp2px of 50) divided by 4, for example (1080 −
			// 150) / 4 = 232 px when dp2px returns 150. It is set only on inflation, so recycled
			// cells keep the size they were given first.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidth-BaseUtils.dp2px(mActivity, 50))/4, (screenWidth-BaseUtils.dp2px(mActivity, 50))/4);
			viewholder.gridimg_item_imageview.setLayoutParams(params);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder)convertView.getTag();
		}
		//下载图片，使用ImageLoader;
		final ImageBean image = allUserImage.get(position);
		ImageLoader.getInstance().displayImage(image.getImageMin(),viewholder.gridimg_item_imageview);
		// A new listener is set each time the cell is bound, so a recycled cell opens this
		// position, not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collects the large image URL of every photo in list order, so the viewer can
				// page through all of them starting at the tapped index.
				String[] pic = new String[allUserImage.size()];
				for(int i=0;i<allUserImage.size();i++){
					pic[i] = allUserImage.get(i).getImageMax();
				}
				Intent intent = new Intent();
				intent.setClass(mActivity, ImageActivity.class);
				intent.putExtra("pic",pic);
				intent.putExtra("index", position);
				mActivity.startActivity(intent);
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		ImageView gridimg_item_imageview;
	}
	

}
