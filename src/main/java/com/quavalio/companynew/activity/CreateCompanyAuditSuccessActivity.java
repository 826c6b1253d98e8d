/*
 * Shows the successful review result with two ways out. The underlined text only closes the
 * screen, while the publish button sends the Constant.ReleasePartjob broadcast, closes this screen
 * and opens MainActivity.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.constant.Constant;

/**
 * 创建商户，认证成功
 */
public class CreateCompanyAuditSuccessActivity extends BaseActivity {

	TextView auditsuccess_sbgg;
	Button publish_partjob;

	public void setupUI(Bundle arg0) {
		View view = LayoutInflater.from(CreateCompanyAuditSuccessActivity.this).inflate(
				R.layout.createcompanyauditsuccess, null);
		setContentView(view);
		setTitle("审核结果");
		setRightGone();

		auditsuccess_sbgg = (TextView) view.findViewById(R.id.auditsuccess_sbgg);
		// Underline is added to the paint's existing flags, so anti-aliasing is kept.
		auditsuccess_sbgg.getPaint().setFlags(auditsuccess_sbgg.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		auditsuccess_sbgg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		publish_partjob = (Button) view.findViewById(R.id.publish_partjob);
		publish_partjob.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// Any receiver registered for this action gets it before the main screen is
				// opened.
				intent.setAction(Constant.ReleasePartjob);
				sendBroadcast(intent);

				// finish comes before startActivity. The new activity still starts, because
				// finishing only takes effect after this click handler returns.
				finish();
				Intent mainintent = new Intent();
				mainintent.setClass(CreateCompanyAuditSuccessActivity.this, MainActivity.class);
				startActivity(mainintent);
			}
		});

	}

}
