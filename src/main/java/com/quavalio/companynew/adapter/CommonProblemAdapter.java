/*
 * Lists frequently asked questions as rows, each with a title, hidden content and an arrow.
 * Tapping a title does one of two things. When the question's open way contains "URL_SKIP", it
 * opens WebViewActivity and passes the content as the page address. Otherwise it expands or
 * collapses the content in place and rotates the arrow. The list starts empty and is replaced,
 * extended or cleared through the data methods, each of which refreshes the view.
 */
package com.quavalio.companynew.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.activity.WebViewActivity;
import com.quavalio.component.user.model.CommonProblemBean;
import com.quavalio.companynew.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonProblemAdapter extends BaseAdapter{

	private List<CommonProblemBean> mList;
	private Context mContext;
	
	public CommonProblemAdapter(Context mContext){
		this.mContext = mContext;
		// Starts with an empty list so getCount works before any data arrives.
		this.mList = new ArrayList<CommonProblemBean>();
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View conView, ViewGroup arg2) {
		ViewHolder mHolder;
		if(conView==null){
			mHolder = new ViewHolder();
			conView = LayoutInflater.from(mContext).inflate(R.layout.commonproblem_item, null);
			mHolder.tv_title = (TextView)conView.findViewById(R.id.tv_title);
			mHolder.tv_content = (TextView)conView.findViewById(R.id.tv_content);
			mHolder.ll_title = (RelativeLayout)conView.findViewById(R.id.ll_title);
			mHolder.img_arrow = (ImageView)conView.findViewById(R.id.img_arrow);
			conView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)conView.getTag();
		}
		
		mHolder.tv_title.setText(mList.get(position).getTitle());
		mHolder.tv_content.setText(mList.get(position).getContent());
		// Each bind resets the row to collapsed and snaps the arrow to -90 degrees with a
		// zero-length animation. A recycled row therefore never shows another question expanded,
		// and a row's expansion is lost once it is rebound.
		mHolder.tv_content.setVisibility(View.GONE);
		ObjectAnimator.ofFloat(mHolder.img_arrow, "rotation", 0, -90).setDuration(0).start();
		
		// A final copy lets the click listener reach this row's views.
		final ViewHolder holder = mHolder;
		mHolder.ll_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// getOpenWay must be non-null here, as contains is called on it directly.
				if (mList.get(position).getOpenWay().contains("URL_SKIP")) {
					Bundle mbundle = new Bundle();
					mbundle.putString("title", mList.get(position).getTitle());
					mbundle.putString("webUrl", mList.get(position).getContent());
					BaseUtils.startActivity(mContext, WebViewActivity.class, mbundle);
				}else {
					if(holder.tv_content.getVisibility()==View.GONE){
						holder.tv_content.setVisibility(View.VISIBLE);
						// Expanding turns the arrow from -90 to -180 over 250 ms, and collapsing
						// turns it back, which matches the reset angle in getView.
						ObjectAnimator.ofFloat(holder.img_arrow, "rotation", -90, -180).setDuration(250).start();
					}else{
						ObjectAnimator.ofFloat(holder.img_arrow, "rotation", -180, -90).setDuration(250).start();
						holder.tv_content.setVisibility(View.GONE);
					}
				}
			}
		});
		
		return conView;
	}
	
	/**
	 * Returns an animator that is not yet started and that sets the view's layout height to each
	 * int between start and end; the caller must start it. The view must already have layout
	 * params, since they are read and changed on every frame.
	 */
	public static ValueAnimator createHeightAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
	
	public void setData(List<CommonProblemBean> mList){
		// Keeps the caller's list itself, so later addData and clearAdapter change that list; it
		// must be non-null.
		this.mList = mList;
		notifyDataSetChanged();
	}
	
	public void addData(List<CommonProblemBean> mList){
		this.mList.addAll(mList);
		notifyDataSetChanged();
	}
	
	public void clearAdapter(){
		mList.clear();
		notifyDataSetChanged();
	}
	
	
	class ViewHolder{
		TextView tv_title,tv_content;
		RelativeLayout ll_title;
		ImageView img_arrow;
	}

}
