/*
 * Lets a user reject one or several part-time job applications, or cancel an earlier acceptance,
 * giving a reason from a radio group plus optional free text. setupUI reads the target ids and the
 * mode from the launching intent, and the submit button sends each tap to one of three methods.
 * Each method checks the network, derives the reason from the checked radio button and runs its
 * HTTP call on a new thread. Back on the UI thread it dismisses the loading dialog. On a passing
 * result it sets result code 100, sends refresh broadcasts, starts a background count request and
 * finishes.
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BroadcastUtils;
import com.quavalio.companynew.utils.HttpFactory;

/**
 * 兼职申请不录取
 * 
 */
public class PartJobApplyunPass extends BaseActivity {

	/**
	 * Any value above 0 selects a single-application request; 0, the default when the extra is
	 * absent, selects the batch path.
	 */
	private long partJobApplyId = 0;
	/**
	 * Passed unchanged to the batch request; getStringExtra returns null when the extra is absent,
	 * replacing this initial empty string.
	 */
	private String partJobApplyIds = "";
	/**
	 * reason and reasonDesc are written on the UI thread just before the worker thread starts, and
	 * that thread reads them.
	 */
	private String reason = "";
	private String reasonDesc = "";

	private RadioGroup partjobapplyunpass_rg;
	private EditText partjobapplyunpass_et;
    /**
     * Read only when partJobApplyId > 0: true routes to canclePass, false to unpass.
     */
    boolean isCancle = false;

	@Override
	public void setupUI(Bundle arg0) {
		partJobApplyId = getIntent().getLongExtra("partJobApplyId", 0);
		partJobApplyIds = getIntent().getStringExtra("partJobApplyIds");
		isCancle = getIntent().getBooleanExtra("isCancle", false);
		setContentView(R.layout.partjobapplyunpass);
		setTitle("不录取");
		setRightViewGone();
		setRightText("提交");
		setRightTextClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: id 57 with isCancle true calls canclePass, while id 0 calls unpassBatch
				// whatever isCancle holds.
				if (partJobApplyId > 0) {
					if (isCancle) {
						canclePass();
					} else {
						unpass();
					}
				} else {
					unpassBatch();
				}
			}
		});

		// The listener reads these views only when tapped, so looking them up after it is
		// registered still works.
		partjobapplyunpass_rg = (RadioGroup) findViewById(R.id.partjobapplyunpass_rg);
		partjobapplyunpass_et = (EditText) findViewById(R.id.partjobapplyunpass_et);
	}

	private void unpass() {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("请检查您的网络");
		} else {
			showLoading2("正在提交不录取数据");
			// Anything other than rb1 or rb2, including no selection (-1), falls through to the
			// third fixed reason.
			if (partjobapplyunpass_rg.getCheckedRadioButtonId() == R.id.partjobapplyunpass_rb1) {
				reason = "双方友好协商决定取消录取";
			} else if (partjobapplyunpass_rg.getCheckedRadioButtonId() == R.id.partjobapplyunpass_rb2) {
				reason = "联系不上对方";
			} else {
				reason = "条件不符";
			}
			// Trimmed, so input made only of whitespace is sent as an empty string.
			reasonDesc = partjobapplyunpass_et.getText().toString().trim();
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The request runs off the main thread; its result is handed back through
					// runOnUiThread because dialogs and navigation must be touched on the main
					// thread.
					final BaseResult mBaseResultString = HttpFactory.getInstance().unPassApplyJob(PartJobApplyunPass.this, partJobApplyId + "", reason, reasonDesc);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dismissProgressDialog();
							if (HttpFactory.getInstance().checkResult(PartJobApplyunPass.this, mBaseResultString)) {
								// Code 100 tells the calling screen the submission succeeded; when
								// checkResult fails, the activity stays open so the user can
								// resubmit.
								setResult(100);
								// This path and the batch path pass 0 to the broadcasts, whereas
								// canclePass passes the application id.
								BroadcastUtils.refashToAccept(PartJobApplyunPass.this, 0, "");
								BroadcastUtils.refrashStuApply(PartJobApplyunPass.this, 0);
								BroadcastUtils.refashHomeManager(PartJobApplyunPass.this);
								// 首页处理数量广播
								new Thread(new Runnable() {
									@Override
									public void run() {
										HttpFactory.getInstance().getCountTreatJob(PartJobApplyunPass.this);
									}
								}).start();
								finish();
							}
						}
					});
				}
			}).start();
		}
	}
	private void canclePass() {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("请检查您的网络");
		} else {
			showLoading2("正在提交取消录取数据");
			if (partjobapplyunpass_rg.getCheckedRadioButtonId() == R.id.partjobapplyunpass_rb1) {
				reason = "双方友好协商决定取消录取";
			} else if (partjobapplyunpass_rg.getCheckedRadioButtonId() == R.id.partjobapplyunpass_rb2) {
				reason = "联系不上对方";
			} else {
				reason = "条件不符";
			}
			reasonDesc = partjobapplyunpass_et.getText().toString().trim();
			new Thread(new Runnable() {

				@Override
				public void run() {
					final BaseResult mBaseResultString = HttpFactory.getInstance().canclePassPartAccept(PartJobApplyunPass.this, partJobApplyId + "", reason, reasonDesc);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dismissProgressDialog();
							if (HttpFactory.getInstance().checkResult(PartJobApplyunPass.this, mBaseResultString)) {
								setResult(100);
                                // Unlike the other two paths, these broadcasts carry the cancelled
                                // application's id.
                                BroadcastUtils.refashToAccept(PartJobApplyunPass.this, partJobApplyId, "");
								BroadcastUtils.refrashStuApply(PartJobApplyunPass.this, partJobApplyId);
								BroadcastUtils.refashHomeManager(PartJobApplyunPass.this);
								// 首页处理数量广播
								new Thread(new Runnable() {
									@Override
									public void run() {
										HttpFactory.getInstance().getCountTreatJob(PartJobApplyunPass.this);
									}
								}).start();
								finish();
							}
						}
					});
				}
			}).start();
		}
	}
	private void unpassBatch() {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("请检查您的网络");
		} else {
			showLoading2("正在提交不录取数据");
			if (partjobapplyunpass_rg.getCheckedRadioButtonId() == R.id.partjobapplyunpass_rb1) {
				reason = "双方友好协商决定取消录取";
			} else if (partjobapplyunpass_rg.getCheckedRadioButtonId() == R.id.partjobapplyunpass_rb2) {
				reason = "联系不上对方";
			} else {
				reason = "条件不符";
			}
			reasonDesc = partjobapplyunpass_et.getText().toString().trim();
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The ids string goes out as given, with the same reason and description
					// applying to every id in it.
					final com.quavalio.companynew.model.BaseResult mBaseResult = HttpFactory.getInstance().notEnrollBatch(PartJobApplyunPass.this, partJobApplyIds, reason, reasonDesc);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dismissProgressDialog();
							if (HttpFactory.getInstance().checkResult(PartJobApplyunPass.this, mBaseResult)) {
								setResult(100);
								BroadcastUtils.refashToAccept(PartJobApplyunPass.this, 0, "");
								BroadcastUtils.refrashStuApply(PartJobApplyunPass.this, 0);
								BroadcastUtils.refashHomeManager(PartJobApplyunPass.this);
								// 首页处理数量广播
								new Thread(new Runnable() {
									@Override
									public void run() {
										HttpFactory.getInstance().getCountTreatJob(PartJobApplyunPass.this);
									}
								}).start();
								finish();
							}
						}
					});
				}
			}).start();
		}
	}
}
