/*
 * Lists messages, each with its creation time and content, and shows or hides a clickable area
 * depending on the message type. Rows are recycled with a ViewHoiler cached as the view's tag, so
 * each bind sets every field again.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.bean.MessageBean;
import com.quavalio.companynew.constant.Constant;

import java.util.List;

public class MessageAdapter extends BaseAdapter{

	String TAG = "MessageAdapter";

	private Context mContext;
	
	private List<MessageBean> mList;


	public MessageAdapter(Context mContext, List<MessageBean> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}
	


	@Override
	public int getCount() {
		// A null list counts as empty, and getItem returns null rather than reading from it.
		return mList !=null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList !=null ? mList.get(position) : null ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int postion, View conView, ViewGroup parent) {
		ViewHoiler mHoiler;
		if(conView == null){
			
			mHoiler = new ViewHoiler();
			
			conView = LayoutInflater.from(mContext).inflate(R.layout.message_item, null);
		
			mHoiler.tv_time = (TextView)conView.findViewById(R.id.tv_time);
			
			mHoiler.tv_content = (TextView)conView.findViewById(R.id.tv_content);
			
			mHoiler.click_layout = (LinearLayout)conView.findViewById(R.id.click_layout);
			
			conView.setTag(mHoiler);
			
		}else{
			mHoiler = (ViewHoiler)conView.getTag();
		}
		
		MessageBean bean = mList.get(postion);
		
		mHoiler.tv_time.setText(bean.getCreateTime());
		
		mHoiler.tv_content.setText(bean.getContent());
		
		String type = bean.getType();
		
		// Six type strings, compared ignoring case, hide the click area: the four push constants
		// and the two literal notification types. Every other type shows it.
		if(type.equalsIgnoreCase(Constant.PUSH_CANCEL_SIGN_UP)||
				type.equalsIgnoreCase(Constant.PUSH_PART_JOB_VERIFY_FAIL)||
				type.equalsIgnoreCase(Constant.PUSH_COMPANY_ACCOUNT_BLACK)||
				type.equalsIgnoreCase(Constant.PUSH_COMPANY_ACCOUNT_WHITE)||
				type.equalsIgnoreCase("NOTIFICATION_TO_CONTROLLER")||
				type.equalsIgnoreCase("NOTIFICATION_TEMPLATE")){
			
			mHoiler.click_layout.setVisibility(View.GONE);
			
		}else{
			
			// Visibility is set in both branches because a recycled row may still hold the
			// previous message's setting.
			mHoiler.click_layout.setVisibility(View.VISIBLE);
		}
		
		return conView;
	}

	class ViewHoiler{
		
		TextView tv_time,tv_content;
		
		LinearLayout click_layout;
	}
}
