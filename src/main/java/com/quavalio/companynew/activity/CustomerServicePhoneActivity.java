/*
 * Shows the customer service phone screen and, when the call row is tapped, opens the dialer with
 * the number shown in that row.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;

/**
 * 客服电话
 */
public class CustomerServicePhoneActivity extends BaseActivity {
	private static final String TAG = "CustomerServicePhoneActivity";
	LinearLayout lly_call;
	@Override
	public void setupUI(Bundle arg0) {		
		View  view  = LayoutInflater.from(this).inflate(R.layout.customer_service_phone, null);		
		setContentView(view);
		lly_call = (LinearLayout) view.findViewById(R.id.lly_call);
		setTitle("客服电话");
		setRightGone();
		//拨打电话
		lly_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView tv_phone_number = (TextView) lly_call.findViewById(R.id.tv_phone_number);
				Intent intent = new Intent(Intent.ACTION_DIAL);  
			    // The number is read from the row's tv_phone_number text at tap time and prefixed
			    // with "tel:"; ACTION_DIAL only fills in the dialer and does not place the call.
			    Uri data = Uri.parse("tel:" + tv_phone_number.getText().toString());  
				intent.setData(data);  
				CustomerServicePhoneActivity.this.startActivity(intent);  
			}
		});
	}
}
