/*
 * Builds the rows of an invite list of students: each row shows the name, its first character as
 * an avatar placeholder, the remark, an invite label and a round head image. The invite label is
 * styled from the student's invited flag: gray, "已邀请" and not clickable once invited, otherwise
 * green, "邀请" and clickable. Head images load through ImageLoader with a listener that switches
 * between the real picture and the letter placeholder. setList swaps in a new list and refreshes
 * the view.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.bean.StudentBean;
import com.quavalio.companynew.ui.view.RoundImageView;
import com.quavalio.companynew.utils.BaseUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请列表adapter
 */
public class InvateAdapter extends BaseAdapter{

	private Context mContext;
	
	/**
	 * The empty list set here is replaced by the constructor argument, which may be null; getCount
	 * and getItem check for null for that reason.
	 */
	private List<StudentBean> mList = new ArrayList<StudentBean>();

	public InvateAdapter(Context mContext, List<StudentBean> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view draws no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList == null ? null : mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View conView, ViewGroup viewGroup) {
		
		ViewHolder mHolder;
		
		// On first use the layout is inflated and its five widgets are cached in a ViewHolder tag;
		// recycled rows reuse that holder.
		if(conView == null){
			
			mHolder = new ViewHolder();
			
			conView = LayoutInflater.from(mContext).inflate(R.layout.activity_invite_item, null);
			
			mHolder.headImg = (RoundImageView)conView.findViewById(R.id.iv_header);
			
			mHolder.nameTv = (TextView)conView.findViewById(R.id.name_tv);
			
			mHolder.remarkTv = (TextView)conView.findViewById(R.id.remark_tv);
			
			mHolder.invateTv = (TextView)conView.findViewById(R.id.invite_tv);
			
			mHolder.userfaceTv = (TextView) conView.findViewById(R.id.tv_userface);
			
			conView.setTag(mHolder);
		}else{
			
			mHolder = (ViewHolder)conView.getTag();
		}
		
		StudentBean mBean = mList.get(position);
		
		// Takes the first character of the user name to show as the placeholder avatar text.
		mHolder.userfaceTv.setText(mBean.getUserName().substring(0, 1));
		
		mHolder.nameTv.setText(mBean.getUserName());
		
		mHolder.remarkTv.setText(mBean.getRemark());
		
		// Both branches set color, text, background and clickability, because a recycled row may
		// still carry the other state from its last student.
		if(mBean.isInvited()){
			
			mHolder.invateTv.setTextColor(mContext.getResources().getColor(R.color.gray9));
			mHolder.invateTv.setText("已邀请");
			mHolder.invateTv.setBackgroundResource(R.drawable.gray_stork_shape);
			mHolder.invateTv.setClickable(false);
		}else{
			
			mHolder.invateTv.setTextColor(mContext.getResources().getColor(R.color.height_green));
			mHolder.invateTv.setBackgroundResource(R.drawable.soft_sotrk_shape);
			mHolder.invateTv.setText("邀请");
			mHolder.invateTv.setClickable(true);
		}

		// With no head image URL, any pending load for this recycled image view is cancelled, so
		// an older student's picture cannot arrive later; the default face and letter placeholder
		// are shown instead.
		if (BaseUtils.isEmpty(mBean.getHeadImg())) {
			ImageLoader.getInstance().cancelDisplayTask(mHolder.headImg);
			mHolder.userfaceTv.setVisibility(View.VISIBLE);
			mHolder.headImg.setImageResource(R.drawable.default_face);

		} else {

			// Copies the holder into a final local so the anonymous listener can use it.
			final ViewHolder holder = mHolder;
			ImageLoader.getInstance().displayImage(mBean.getHeadImg(),
					mHolder.headImg, new ImageLoadingListener() {

						public void onLoadingStarted(String imageUri, View view) {

						}

						// A failed or cancelled load falls back to the default face with the
						// letter shown; only a completed load hides the letter.
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							holder.userfaceTv.setVisibility(View.VISIBLE);
							holder.headImg
									.setImageResource(R.drawable.default_face);
						}

						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							holder.userfaceTv.setVisibility(View.GONE);

						}

						public void onLoadingCancelled(String imageUri,
								View view) {
							holder.userfaceTv.setVisibility(View.VISIBLE);
							holder.headImg
									.setImageResource(R.drawable.default_face);
						}
					});
		}
		// Stores the row index as the invite label's tag; nothing in this adapter reads it back.
		mHolder.invateTv.setTag(position);
		
		return conView;
	}

	public void setList(List<StudentBean> mList) {
		// Replaces the backing list and tells the list view to redraw, unlike assigning the list
		// directly.
		this.mList = mList;
		notifyDataSetChanged();
	}
	
	class ViewHolder{
		
		RoundImageView headImg;
		TextView nameTv;
		TextView remarkTv;
		TextView invateTv;
		TextView userfaceTv;
	}
}
