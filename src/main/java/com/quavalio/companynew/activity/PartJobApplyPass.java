/*
 * Admits one job applicant, or a batch of them, using the ids, mobile numbers and prefilled notice
 * text passed as intent extras. Both buttons branch the same way: a positive partJobApplyId sends
 * passApplyJob for that id, and anything else sends enrollBatch with partJobApplyIds, each on a
 * worker thread. Once checkResult accepts the reply, the screen refreshes the pending count in the
 * background, sends refresh broadcasts, opens the SMS composer when asked, sets result code 100
 * and finishes.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BroadcastUtils;
import com.quavalio.companynew.utils.HttpFactory;

public class PartJobApplyPass extends BaseActivity {
	
	/**
	 * Read as 0 when absent, which sends both buttons down the batch path.
	 */
	long partJobApplyId;
	String partJobApplyIds;
	String mobile, mobiles;
	EditText partjobapplypass_et;
	Button partjobapplypass_lq,partjobapplypass_tzblq;
	private String noticeMsg = "";
	@Override
	public void setupUI(Bundle savedInstanceState) {
		partJobApplyId = getIntent().getLongExtra("partJobApplyId", 0);
		partJobApplyIds = getIntent().getStringExtra("partJobApplyIds");
		mobile = getIntent().getStringExtra("mobile");
		mobiles = getIntent().getStringExtra("mobiles");
		// Prefilled into the remark field, so the remark sent to the server starts as this text.
		noticeMsg = getIntent().getStringExtra("noticeMsg");
		setContentView(R.layout.partjobapplypass);
		setTitle("录取");
		setRightGone();
		partjobapplypass_et = (EditText) findViewById(R.id.partjobapplypass_et);
		partjobapplypass_lq = (Button) findViewById(R.id.partjobapplypass_lq);
		partjobapplypass_tzblq = (Button) findViewById(R.id.partjobapplypass_tzblq);
		partjobapplypass_et.setText(noticeMsg);
		partjobapplypass_lq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A positive id means one applicant; anything else falls to the batch call, which
				// checks its own ids.
				if (partJobApplyId > 0) {
					apply(false);
				} else {
					applyBatch(false);
				}

			}
		});
		partjobapplypass_tzblq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (partJobApplyId > 0) {
					apply(true);
				} else {
					applyBatch(true);
				}			
			}
		});
	}
	//单个录取
	private void apply(final boolean notice) {
		// Both checks run on the UI thread before the loading dialog appears, so a failure only
		// toasts and leaves the screen open.
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("网络异常，请检查后重试");
			return;
		}
		if (partJobApplyId == 0) {
			showToast("数据丢失，请退出后重试");
			return;
		}
		showLoading2("正在提交...");
		// Read and trimmed before the thread starts, so the worker never touches the view.
		final String remark = partjobapplypass_et.getText().toString().trim();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				final BaseResult mBaseResult = HttpFactory
						.getInstance()
						.passApplyJob(
								PartJobApplyPass.this,
								partJobApplyId + "" ,remark,notice);
				PartJobApplyPass.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						PartJobApplyPass.this.dismissProgressDialog();
						if (HttpFactory.getInstance().checkResult(
								PartJobApplyPass.this, mBaseResult)) {
							new Thread(new Runnable() {

								@Override
								public void run() {
									// Runs in the background, and its result is not read here.
									HttpFactory.getInstance().getCountTreatJob(
											PartJobApplyPass.this);
								}
							}).start();
							BroadcastUtils.refashHomeManager(PartJobApplyPass.this);
							BroadcastUtils.refashToAccept(PartJobApplyPass.this, partJobApplyId ,"");
							BroadcastUtils.refrashTOWork(PartJobApplyPass.this, partJobApplyId ,false,"");
							BroadcastUtils.changeHomeTakeActivity(PartJobApplyPass.this, 1);
							BroadcastUtils.refrashStuApply(PartJobApplyPass.this, partJobApplyId);

							// The remark sent to the server also becomes the SMS body;
							// ACTION_SENDTO opens a composer for the number rather than sending
							// the message.
							if(notice){
								Intent mIntent = new Intent( Intent.ACTION_SENDTO, Uri.parse("smsto:"+ mobile));
	        			        mIntent.putExtra("sms_body", remark);  
	        			        startActivity(mIntent);
							}
							// Result code 100 is set only after a successful reply, just before
							// the screen closes.
							PartJobApplyPass.this.setResult(100);
							PartJobApplyPass.this.finish();
						}
					}
				});

			}
		}).start();
	}

	//批量录取
	private void applyBatch( final boolean notice) {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("网络异常，请检查后重试");
			return;
		}
		if (TextUtils.isEmpty(partJobApplyIds)) {
			showToast("数据丢失，请退出后重试");
			return;
		}
		showLoading2("正在提交...");
		final String remark = partjobapplypass_et.getText().toString().trim();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Unlike the single path, no notice flag is sent to the server; here the flag only
				// decides whether the composer opens.
				final BaseResult mBaseResult = HttpFactory
						.getInstance()
						.enrollBatch(
								PartJobApplyPass.this,
								partJobApplyIds ,remark);
				PartJobApplyPass.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						PartJobApplyPass.this.dismissProgressDialog();
						if (HttpFactory.getInstance().checkResult(
								PartJobApplyPass.this, mBaseResult)) {
							new Thread(new Runnable() {

								@Override
								public void run() {
									HttpFactory.getInstance().getCountTreatJob(
											PartJobApplyPass.this);
								}
							}).start();
							BroadcastUtils.refashHomeManager(PartJobApplyPass.this);
							BroadcastUtils.changeHomeTakeActivity(PartJobApplyPass.this, 1);
							// The batch broadcasts pass 0 where the single path passes one
							// applicant's id.
							BroadcastUtils.refashToAccept(PartJobApplyPass.this,0 ,"");
							BroadcastUtils.refrashTOWork(PartJobApplyPass.this, 0 ,false,"");
							BroadcastUtils.refrashStuApply(PartJobApplyPass.this, 0);

							if(notice){
								Intent mIntent = new Intent( Intent.ACTION_SENDTO, Uri.parse("smsto:"+ mobiles));
								mIntent.putExtra("sms_body", remark);
								PartJobApplyPass.this.startActivity(mIntent);
							}
							PartJobApplyPass.this.setResult(100);
							PartJobApplyPass.this.finish();
						}
					}
				});

			}
		}).start();
	}
}
