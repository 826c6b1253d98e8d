/*
 * Shows the waiting screen while a company is under review, and closes it once a login happens.
 * The right title action opens LoginActiviy for a result. A RESULT_OK reply, or a
 * Constant.LoginBroadcast received while the screen is alive, finishes it. The receiver is
 * registered in setupUI and unregistered in onDestroy, so these two calls must stay paired.
 */
package com.quavalio.companynew.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.utils.BaseUtils;

public class CreateCompanyAuditingActivity extends BaseActivity {

	/**
	 * Created with the activity so that the same instance can be registered in setupUI and
	 * unregistered in onDestroy.
	 */
	private LoginSuccessBroadcastReceiver loginReceiver = new LoginSuccessBroadcastReceiver();

	@Override
	public void setupUI(Bundle mSavedInstanceState) {
		View view = LayoutInflater.from(CreateCompanyAuditingActivity.this).inflate(R.layout.createcompanyauditing,
				null);
		setContentView(view);
		setTitle("审核中");
		setRightText("切换账号");
		setRightTextClickListener(new reLogin());

		IntentFilter filter = new IntentFilter(Constant.LoginBroadcast);
		registerReceiver(loginReceiver, filter);
	}

	class reLogin implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("isclearloginstatus", false);
			intent.setClass(CreateCompanyAuditingActivity.this, LoginActiviy.class);
			// Request code 100 is matched in onActivityResult.
			startActivityForResult(intent, 100);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request 100 closes this screen. A cancelled login leaves it
		// open.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	class LoginSuccessBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here matches the registerReceiver call in setupUI. Without it, Android
		// reports the receiver as leaked when the activity is destroyed.
		unregisterReceiver(loginReceiver);
	}

	/**
	 * Public, taking a View and returning void, so it can be bound as an android:onClick handler
	 * from the layout, as can toCommonProblem.
	 */
	public void toChat(View v) {
		BaseUtils.contactToMCOnline(this);
	}

	public void toCommonProblem(View v) {
		Intent intent = new Intent();
		intent.setClass(this, CommonProblemActivity.class);
		intent.putExtra("isCommon", true);
		startActivity(intent);
	}
}
