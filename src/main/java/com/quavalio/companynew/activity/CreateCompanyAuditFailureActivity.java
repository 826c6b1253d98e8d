/*
 * Shows the result of a failed company review along with the stored remark, and offers a button to
 * resubmit the company details.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.UserUtil;

/**
 * 认证失败
 */
public class CreateCompanyAuditFailureActivity extends BaseActivity {

	Button change_audioinfo;

	@Override
	public void setupUI(Bundle mSavedInstanceState) {
		View view = LayoutInflater.from(CreateCompanyAuditFailureActivity.this).inflate(
				R.layout.createcompanyauditfailure, null);
		setContentView(view);
		setTitle("审核结果");
		setRightGone();
		String remark = UserUtil.getremark(CreateCompanyAuditFailureActivity.this);
		TextView auditfilure_remark = (TextView) view.findViewById(R.id.auditfilure_remark);
		// If the remark is empty its view is hidden. setText below still runs, but has no visible
		// effect then.
		if (BaseUtils.isEmpty(remark)) {
			auditfilure_remark.setVisibility(View.GONE);
		}
		auditfilure_remark.setText(remark);

		change_audioinfo = (Button) view.findViewById(R.id.change_audioinfo);
		change_audioinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(CreateCompanyAuditFailureActivity.this, ReSubmitCompanyActivity.class);
				startActivity(intent);
				// This screen is closed after the resubmit screen starts, so going back from there
				// does not return here.
				finish();

			}
		});

	}

}
