/*
 * Shows one job application, read from the serialized ApplyDetailMode passed in the launching
 * intent, and lets the employer act on it. setupUI inflates the layout and wires the title-bar
 * contact action. initView then looks up the views and attaches the mark-as-defaulted, remark and
 * confirm handlers, and getdata copies the detail into fields and fills the sections. The three
 * server actions stood, confirmwork and setcomment share one pattern: check partJobApplyId and the
 * network, run the HttpFactory request on a worker thread, then return to the UI thread to dismiss
 * the loading dialog and, when checkResult passes, broadcast refresh actions. getdata must run
 * after initView because it writes into the views that initView looked up.
 */
package com.quavalio.companynew.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.lib.widget.NoScrollGridView;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.GridTimeAdapter;
import com.quavalio.companynew.bean.AddressAreaBean;
import com.quavalio.companynew.bean.AddressTownBean;
import com.quavalio.companynew.bean.EducationBean;
import com.quavalio.companynew.bean.ImageBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.db.DBUtil;
import com.quavalio.companynew.mode2.ApplyDetailMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.FlexibleRatingBar;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SignupSheetToWork extends BaseActivity {
	/**
	 * Root of the inflated layout; the remark popups use it as their anchor in showAtLocation.
	 */
	View view;

	/**
	 * Holds the most recently created remark popup; setcomment dismisses whatever this points to
	 * when the save succeeds.
	 */
	PopupWindow popupWindow;

	String TAG = "SignupSheetToWork";
	RelativeLayout workexperience;
	TextView companyRemark_tv;
	ImageView companyRemark_iv;
	TextView partJobTitle_tv;
	TextView jobTime_tv, credit_tv, credit_score, auth_tv;
	TextView addressDetail_tv;
	TextView userRemark_tv;
	ImageView headImg_iv;
	TextView userName_tv;
	TextView userSex_tv;
	TextView mobile_tv;
	TextView email_tv;
	TextView introduction_tv;
	TextView completeCount_tv;
	TextView defaultedCount_tv;
	FlexibleRatingBar evaluationStar_ratingbar;
	GridView time_grid;
	NoScrollGridView userImage_grid;
	LinearLayout userImage_layout;
	RelativeLayout companyRemark_layout;
	LinearLayout useredu_layout;
	/**
	 * Read once in setupUI and used by JobPhotoAdapter to size each photo cell.
	 */
	int screenWidth;
	/**
	 * Prefills the remark editor; it is replaced with the new text only after the server accepts a
	 * remark.
	 */
	String companyRemark = "";
	/**
	 * Contact dialog builder, created lazily on the first connectstu call and reused after that.
	 */
	AlertDialog.Builder build;
	String secondStatusValue;
	String userRemark;
	String addressDetail;
	int areaId;
	int townId;
	String jobTime;
	String partJobTitle;
	int completeCount;
	int defaultedCount;
	String email;
	double evaluationStar;
	String headImg;
	String introduction;
	/**
	 * Starts as "" so the contact check has a value before getdata replaces it with the user's
	 * number, which may be null or empty.
	 */
	String mobile = "";
	long userId;
	String userName;
	String userSex;
	List<EducationBean> allUserEducation;
	List<ImageBean> allUserImage;
	List<Integer> userFreeTime;
	/**
	 * 0 means no application; stood, confirmwork and setcomment do nothing while it is 0.
	 */
	long partJobApplyId;
	ApplyDetailMode detail;
	ImageView auth_iv;
	LinearLayout stood_layout, note_layout, confirmwork_layout;

	@Override
	public void setupUI(Bundle arg0) {
		// The whole screen depends on this extra; a missing object or an id of 0 shows a toast and
		// finishes before any view is inflated, so initView and getdata never run on that path.
		detail = (ApplyDetailMode) getIntent().getSerializableExtra(
				"PartJobApplyDetail");
		if (detail == null || detail.getPartJobApplyId() == 0) {
			showToast("数据丢失");
			finish();
			return;
		}
		view = LayoutInflater.from(this).inflate(R.layout.signupsheettowork,
				null);
		// Captured before the views are built so the photo adapter can size its cells.
		screenWidth = BaseUtils.getScreenWidth(this);
		setContentView(view);
		setTitle("报名处理");
		setRightViewGone();
		setRightText("联系学生");
		setRightTextClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// TextUtils.isEmpty covers both null and "", so a user with no number gets a toast
				// instead of the contact dialog.
				if (TextUtils.isEmpty(mobile)) {
					showToast("暂未获取到学生联系方式");
				} else {
					connectstu();
				}
			}
		});
		initView();
		getdata();

	}

	/**
	 * Looks up every view field and attaches the action handlers; defaulting and confirming each
	 * ask for confirmation first, while the remark opens an editor popup.
	 */
	private void initView() {
		workexperience = (RelativeLayout) findViewById(R.id.workexperience);
		companyRemark_tv = (TextView) findViewById(R.id.companyRemark_tv);
		companyRemark_iv = (ImageView) findViewById(R.id.companyRemark_iv);
		partJobTitle_tv = (TextView) findViewById(R.id.partJobTitle_tv);
		jobTime_tv = (TextView) findViewById(R.id.jobTime_tv);
		addressDetail_tv = (TextView) findViewById(R.id.addressDetail_tv);
		userRemark_tv = (TextView) findViewById(R.id.userRemark_tv);
		headImg_iv = (ImageView) findViewById(R.id.headImg_iv);
		userName_tv = (TextView) findViewById(R.id.userName_tv);
		userSex_tv = (TextView) findViewById(R.id.userSex_tv);
		mobile_tv = (TextView) findViewById(R.id.mobile_tv);
		email_tv = (TextView) findViewById(R.id.email_tv);
		introduction_tv = (TextView) findViewById(R.id.introduction_tv);
		useredu_layout = (LinearLayout) findViewById(R.id.useredu_layout);
		completeCount_tv = (TextView) findViewById(R.id.completeCount_tv);
		defaultedCount_tv = (TextView) findViewById(R.id.defaultedCount_tv);
		credit_score = (TextView) findViewById(R.id.credit_score);
		credit_tv = (TextView) findViewById(R.id.credit_tv);
		auth_iv = (ImageView) findViewById(R.id.auth_iv);
		auth_tv = (TextView) findViewById(R.id.auth_tv);
		evaluationStar_ratingbar = (FlexibleRatingBar) findViewById(R.id.evaluationStar_ratingbar);
		time_grid = (GridView) findViewById(R.id.time_grid);
		userImage_grid = (NoScrollGridView) findViewById(R.id.userImage_grid);
		userImage_layout = (LinearLayout) findViewById(R.id.userImage_layout);
		companyRemark_layout = (RelativeLayout) findViewById(R.id.companyRemark_layout);
		stood_layout = (LinearLayout) findViewById(R.id.stood_layout);
		note_layout = (LinearLayout) findViewById(R.id.note_layout);
		confirmwork_layout = (LinearLayout) findViewById(R.id.confirmwork_layout);
		// The dialog is built fresh on each tap, and stood runs only from the positive button.
		stood_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder build = new AlertDialog.Builder(SignupSheetToWork.this);
				build.setTitle("您确定要标注放鸽子吗？");
				build.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						stood();

					}
				});
				// Empty handler; the dialog closes on its own when the button is tapped.
				build.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				build.show();
			}
		});
		note_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Analytics event; the same editor opened from the remark text in getdata sends no
				// event.
				MobclickAgent.onEvent(SignupSheetToWork.this,"applicationFormTool:2001");
				View popupWindow_view = getLayoutInflater().inflate(
						R.layout.signupcommentpopview, null, false);
				final EditText signupcommentpopview_et = (EditText) popupWindow_view
						.findViewById(R.id.signupcommentpopview_et);
				// The editor starts with the current remark so the user edits it rather than
				// retyping it.
				signupcommentpopview_et.setText(companyRemark);
				ImageView signupcommentpopview_ok = (ImageView) popupWindow_view
						.findViewById(R.id.signupcommentpopview_ok);
				// -1 is MATCH_PARENT, so the popup covers the whole screen; focusable true lets
				// the EditText receive the keyboard.
				popupWindow = new PopupWindow(popupWindow_view, -1, -1, true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				// Replaces the BitmapDrawable set just before with translucent black (alpha 0x90),
				// which dims the screen behind the editor.
				popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
				popupWindow.showAtLocation(view, Gravity.FILL, 0, 0);
				// Tapping the popup's own background closes it without saving.
				popupWindow_view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
				signupcommentpopview_ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Trimming makes whitespace-only input count as empty, e.g. "   " becomes
						// "" and gives a toast with focus returned to the field.
						final String comment = signupcommentpopview_et.getText().toString().trim();
						if (TextUtils.isEmpty(comment)) {
							showToast("请输入备注");
							signupcommentpopview_et.requestFocus();
						} else {
							// The popup stays open while the request runs; it is closed only on
							// success inside setcomment.
							setcomment(comment);
						}
					}
				});
			}
		});
		confirmwork_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder build = new AlertDialog.Builder(SignupSheetToWork.this);
				build.setTitle("您确定要确认工作吗？");
				build.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						confirmwork();
					}
				});
				build.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				build.show();
			}
		});
	}

	/**
	 * Marks the application as defaulted on the server through defaultedJob, then refreshes the
	 * listeners and closes the screen.
	 */
	private void stood() {
		// With an id of 0 the method returns silently with no toast.
		if (partJobApplyId != 0) {
			if (!BaseUtils.isNetWork(this.getApplicationContext())) {
				showToast("请检查您的网络");
			} else {
				MobclickAgent.onEvent(SignupSheetToWork.this,"applicationFormTool:2004");
				showLoading2("正在提交放鸽子");
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Runs on the worker thread; the id is sent as a decimal string, e.g. 123
						// becomes "123".
						final BaseResult mBaseResult = HttpFactory.getInstance().defaultedJob(SignupSheetToWork.this, partJobApplyId + "");
						// Views and broadcasts must be touched on the main thread, so the result
						// is handed back here.
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// The loading dialog is dismissed whatever the result; only a
								// passing checkResult leads to the broadcasts and finish.
								dismissProgressDialog();
								if (HttpFactory.getInstance().checkResult(SignupSheetToWork.this, mBaseResult)) {
									showToast("操作成功");
									// Two broadcasts tell registered receivers to reload the
									// application list and the defaulted-job list.
									Intent intent = new Intent();
									intent.setAction(Constant.refreshStuApply);
									sendBroadcast(intent);
									Intent intentmanager = new Intent();
									intentmanager.setAction(Constant.ReloadManagerDGZ);
									sendBroadcast(intentmanager);
									// Fire-and-forget count refresh; its result is not used here,
									// and it keeps running after finish below.
									new Thread(new Runnable() {
										@Override
										public void run() {
											HttpFactory.getInstance().getCountTreatJob(SignupSheetToWork.this);
										}
									}).start();
									// The screen closes only on success; after a failed check the
									// user stays here and can retry.
									finish();
								}
							}
						});
					}
				}).start();
			}
		}
	}

	/**
	 * Confirms the job through sureJob with the same guard, thread hand-off and success handling
	 * as stood, but it broadcasts four refresh actions instead of two.
	 */
	private void confirmwork() {
		if (partJobApplyId != 0) {
			if (!BaseUtils.isNetWork(this.getApplicationContext())) {
				showToast("请检查您的网络");
			} else {
				MobclickAgent.onEvent(SignupSheetToWork.this,"applicationFormTool:2003");
				showLoading2("正在确认工作");
				new Thread(new Runnable() {

					@Override
					public void run() {
						final BaseResult mBaseResult = HttpFactory.getInstance().sureJob(SignupSheetToWork.this, partJobApplyId+ "");
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								dismissProgressDialog();
								if (HttpFactory.getInstance().checkResult(SignupSheetToWork.this, mBaseResult)) {
									showToast("操作成功");
									// Each broadcast is a separate intent, one per receiver action
									// that must reload after a confirmation.
									Intent refreshStuwork = new Intent();
									refreshStuwork.setAction(Constant.ReloadManagerDGZ);
									sendBroadcast(refreshStuwork);
									Intent refreshStuevalution = new Intent();
									refreshStuevalution.setAction(Constant.ReloadManagerDPJ);
									sendBroadcast(refreshStuevalution);
									Intent refreshStuApply = new Intent();
									refreshStuApply.setAction(Constant.refreshStuApply);
									sendBroadcast(refreshStuApply);
									Intent refreshHomeManger = new Intent();
									refreshHomeManger
											.setAction(Constant.RefrashHomeMangerData);
									sendBroadcast(refreshHomeManger);
									new Thread(new Runnable() {
										@Override
										public void run() {
											HttpFactory.getInstance().getCountTreatJob(SignupSheetToWork.this);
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

	/**
	 * comment is final so the worker and UI runnables can capture it.
	 */
	private void setcomment(final String comment) {
		if (partJobApplyId != 0) {
			if (!BaseUtils.isNetWork(this.getApplicationContext())) {
				showToast("请检查您的网络");
			} else {
				showLoading2("正在提交备注");
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Saves the remark text for this application on the server; no analytics
						// event is sent on this path.
						final BaseResult mBaseResult = HttpFactory.getInstance().setRemark(SignupSheetToWork.this, partJobApplyId + "", comment);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								dismissProgressDialog();
								if (HttpFactory.getInstance().checkResult(SignupSheetToWork.this, mBaseResult)) {
										// Closes the editor that called this method, because the
										// popup field points at the latest popup.
										popupWindow.dismiss();
										// Keeping the local copy in step means a reopened editor
										// shows the saved text, and the section becomes visible
										// even if getdata had hidden it for an empty remark.
										companyRemark = comment;
										companyRemark_tv
												.setText(companyRemark);
										companyRemark_layout
												.setVisibility(View.VISIBLE);
										// Tells the list screen registered for this action to
										// reload.
										Intent intent = new Intent();
										intent.setAction(Constant.ReloadManagerDLQ);
										sendBroadcast(intent);
								}
							}
						});
					}
				}).start();
			}
		}
	}

	/**
	 * Checks the network, then the number, before showing the contact dialog.
	 */
	private void connectstu() {
		if (!BaseUtils.isNetWork(this.getApplicationContext())) {
			showToast("请检查您的网络");
		} else if (BaseUtils.isEmpty(mobile)) {
			showToast("未获取到学生电话号码");
		} else {
			// Reports the contact tap to the server on a worker thread; the result is ignored, and
			// the dialog below is shown without waiting for it.
			new Thread(new Runnable() {

				@Override
				public void run() {
					HttpFactory.getInstance().clickChactStudent(
							SignupSheetToWork.this, partJobApplyId + "");
				}
			}).start();
			// The builder is made once; its listeners read the mobile and email fields at click
			// time rather than capturing them.
			if (build == null) {
				build = new AlertDialog.Builder(this);
				build.setTitle("联系学生");
				build.setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The number and email stay masked as "******" until the user picks a
						// contact action in this dialog.
						mobile_tv.setText(mobile);
						email_tv.setText(email);
						MobclickAgent.onEvent(SignupSheetToWork.this,
								"telephone");
						// ACTION_CALL dials at once without a confirmation screen, which needs the
						// CALL_PHONE permission on Android.
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + mobile));
						startActivity(intent);
					}
				});
				build.setNegativeButton("发送短信", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mobile_tv.setText(mobile);
						email_tv.setText(email);
						Intent intent = new Intent();
						// ACTION_SENDTO with an "smsto:" URI opens a message composer addressed to
						// the number.
						intent.setAction(android.content.Intent.ACTION_SENDTO);
						MobclickAgent.onEvent(SignupSheetToWork.this,
								"displaySMSComposer");
						intent.setData(Uri.parse("smsto:" + mobile));
						startActivity(intent);
					}
				});
			}
			build.show();
		}
	}

	/**
	 * Copies the application, job and user data out of detail into fields, then fills each section
	 * from them; it relies on initView having bound the views.
	 */
	private void getdata() {
		partJobApplyId = detail.getPartJobApplyId();
		companyRemark = detail.getCompanyRemark();
		secondStatusValue = detail.getSecondStatusValue();
		// An empty user message is replaced by placeholder text, written back into detail so both
		// later reads agree.
		if (BaseUtils.isEmpty(detail.getUserRemark())) {
			detail.setUserRemark("没有留言");
		}
		userRemark = detail.getUserRemark();
		addressDetail = detail.getPartJobVO().getAddressDetail();
		areaId = detail.getPartJobVO().getAreaId();
		townId = detail.getPartJobVO().getTownId();
		jobTime = detail.getPartJobVO().getJobTime();
		partJobTitle = detail.getPartJobVO().getPartJobTitle();
		completeCount = detail.getUserVO().getCompleteCount();
		defaultedCount = detail.getUserVO().getDefaultedCount();
		email = detail.getUserVO().getEmail();
		evaluationStar = detail.getUserVO().getEvaluationStar();
		headImg = detail.getUserVO().getHeadImg();
		introduction = detail.getUserVO().getIntroduction();
		mobile = detail.getUserVO().getMobile();
		userId = detail.getUserVO().getUserId();
		userName = detail.getUserVO().getUserName();
		userSex = detail.getUserVO().getUserSex();
		allUserEducation = detail.getUserVO().getUserEducationVOs();
		allUserImage = detail.getUserVO().getUserImageVOs();
		userFreeTime = detail.getUserVO().getUserFreeTimeMatchIds();

		// Authenticated users get the badge and score views; a score of exactly "0" is swapped for
		// the not-verified text and the score, head ring and head background are hidden again.
		if ((detail.getUserVO()).isAuthenticated()) {
			auth_iv.setVisibility(View.VISIBLE);
			credit_score.setVisibility(View.VISIBLE);
			auth_tv.setVisibility(View.VISIBLE);
			findViewById(R.id.student_head_circle).setVisibility(View.VISIBLE);
			// Example: score "650" shows "650" in both credit views; score "0" shows the
			// placeholder in credit_tv while credit_score is hidden.
			if (detail.getUserVO().getZhimaScore().equals("0")) {
				findViewById(R.id.student_head_circle).setVisibility(View.INVISIBLE);
				findViewById(R.id.headImg_bg).setVisibility(View.GONE);
				detail.getUserVO().setZhimaScore("未认证");
				credit_score.setVisibility(View.GONE);
			}
			credit_score.setText(detail.getUserVO().getZhimaScore());
			credit_tv.setText(detail.getUserVO().getZhimaScore());
		} else {
			// Unauthenticated users lose the badge, score and head ring, and credit_tv shows the
			// not-verified text.
			findViewById(R.id.student_head_circle).setVisibility(View.GONE);
			findViewById(R.id.headImg_bg).setVisibility(View.GONE);
			credit_tv.setText("未认证");
			auth_tv.setVisibility(View.GONE);
			credit_score.setVisibility(View.GONE);
			auth_iv.setVisibility(View.GONE);
		}

		companyRemark_tv.setText(companyRemark);
		// An empty remark hides the section; only a successful setcomment makes it visible again.
		if (TextUtils.isEmpty(companyRemark)) {
			companyRemark_layout.setVisibility(View.GONE);
		}
		// Tapping the remark text opens the same editor popup as note_layout, ending in the same
		// setcomment call.
		companyRemark_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View popupWindow_view = getLayoutInflater().inflate(
						R.layout.signupcommentpopview, null, false);
				final EditText signupcommentpopview_et = (EditText) popupWindow_view
						.findViewById(R.id.signupcommentpopview_et);
				signupcommentpopview_et.setText(companyRemark);
				ImageView signupcommentpopview_ok = (ImageView) popupWindow_view
						.findViewById(R.id.signupcommentpopview_ok);
				popupWindow = new PopupWindow(popupWindow_view, -1, -1, true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
				popupWindow.showAtLocation(view, Gravity.FILL, 0, 0);
				popupWindow_view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
				signupcommentpopview_ok.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						final String comment = signupcommentpopview_et.getText().toString().trim();
						if (TextUtils.isEmpty(comment)) {
							showToast("请输入备注");
							signupcommentpopview_et.requestFocus();
						} else {
							setcomment(comment);
						}
					}
				});
			}
		});
		companyRemark_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// is_open starts false, so the first tap expands the remark to several lines and
				// the next collapses it back to one.
				is_open = !is_open;
				if (is_open) {
					companyRemark_tv.setSingleLine(false);
					companyRemark_tv.setText(companyRemark_tv.getText());
					companyRemark_iv.setImageResource(R.drawable.userremark_iv_up);
				} else {
					companyRemark_tv.setSingleLine(true);
					companyRemark_iv.setImageResource(R.drawable.userremark_iv);
				}
			}
		});
		partJobTitle_tv.setText(partJobTitle);
		jobTime_tv.setText(jobTime);
		String cityname = "";
		// Both lookups fall back to "" when DBUtil returns null, e.g. a missing town, area "A" and
		// detail "B" give "AB".
		AddressTownBean city = DBUtil.getCity2(this, townId);
		if (city != null) {
			cityname = city.getTownName();
		}
		String area = "";
		AddressAreaBean cityarea = DBUtil.getCityArea2(this, areaId);
		if (cityarea != null) {
			area = cityarea.getAreaName();
		}
		addressDetail_tv.setText(cityname + area + addressDetail);
		userRemark_tv.setText(userRemark);
		headImg_iv = (ImageView) findViewById(R.id.headImg_iv);
		userName_tv.setText(userName);
		// Null or empty shows the undisclosed text, "MALE" in any case shows male, and any other
		// value shows female.
		if (TextUtils.isEmpty(userSex)) {
			userSex_tv.setText("保密");
		} else if (userSex.equalsIgnoreCase("MALE")) {
			userSex_tv.setText("男");
		} else {
			userSex_tv.setText("女");
		}
		// Masked until a contact action in connectstu reveals the real values.
		mobile_tv.setText("******");
		email_tv.setText("******");
		if (TextUtils.isEmpty(introduction)) {
			introduction_tv.setText("暂无介绍");
		} else {
			introduction_tv.setText(introduction);
		}
		useredu_layout = (LinearLayout) findViewById(R.id.useredu_layout);
		// Example: 5 completed jobs display as "(5)".
		completeCount_tv.setText("(" + completeCount + ")");
		defaultedCount_tv.setText(defaultedCount + "");
		// The double score is narrowed to float for the rating bar, which is disabled so it only
		// displays.
		evaluationStar_ratingbar.setRating((float) evaluationStar);
		evaluationStar_ratingbar.setEnabled(false);

		// The raw free-time ids are replaced by TimeUtil's grid form before the adapter receives
		// them.
		userFreeTime = TimeUtil.TransTimeGridData(userFreeTime);
		time_grid.setAdapter(new GridTimeAdapter(SignupSheetToWork.this,
				userFreeTime));
		Log.v(TAG, "userFreeTime   " + userFreeTime.toString());

		// The photo section appears only when the user has at least one image.
		if (allUserImage.size() > 0) {
			userImage_layout.setVisibility(View.VISIBLE);
			userImage_grid.setAdapter(new JobPhotoAdapter());
		} else {
			userImage_layout.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(headImg)) {
			headImg_iv.setImageResource(R.drawable.default_roundimg);
		} else {
			ImageLoader.getInstance().displayImage(headImg, headImg_iv);
		}
		// Inflates one row per education entry and appends it to useredu_layout in list order.
		for (int i = 0; i < allUserEducation.size(); i++) {
			EducationBean edu = allUserEducation.get(i);
			int startYear = edu.getStartYear();
			int endYear = edu.getEndYear();
			String major = edu.getMajor();
			String schoolName = edu.getSchoolName();
			// This local view shadows the field of the same name only inside the loop.
			View view = LayoutInflater.from(this).inflate(
					R.layout.signupuseredu, null);
			TextView schoolname_tv = (TextView) view
					.findViewById(R.id.schoolname_tv);
			TextView edutime_tv = (TextView) view.findViewById(R.id.edutime_tv);
			TextView major_tv = (TextView) view.findViewById(R.id.major_tv);
			schoolname_tv.setText(schoolName);
			// Example: 2015 and 2019 give "2015 - 2019", 2015 and 0 give "2015", and a start of 0
			// gives the not-filled text whatever the end year is.
			if (startYear > 0) {
				if (endYear > 0) {
					edutime_tv.setText(startYear + " - " + endYear);
				} else {
					edutime_tv.setText(startYear + "");
				}
			} else {
				edutime_tv.setText("未填写");
			}
			if (BaseUtils.isEmpty(major)) {
				major = "未填写";
			}
			major_tv.setText(major);
			useredu_layout.addView(view);
		}
		// Opens WorkExperience for this user, passing the id as a long extra.
		workexperience.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("userId", detail.getUserVO().getUserId());
				intent.setClass(SignupSheetToWork.this, WorkExperience.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Expanded state of the remark text, toggled by companyRemark_iv.
	 */
	boolean is_open;

	/**
	 * Feeds allUserImage into the photo grid, loading the small image per cell and opening
	 * ImageActivity with the large images on tap.
	 */
	class JobPhotoAdapter extends BaseAdapter {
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new holder is made on every call, but on the recycled path it is replaced by the
			// one stored in the view's tag.
			ViewHolder viewholder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(SignupSheetToWork.this)
						.inflate(R.layout.workdetailgridimg_item, null);
				viewholder.gridimg_item_imageview = (ImageView) convertView
						.findViewById(R.id.gridimg_item_imageview);
				// Cells are square with side (screenWidth - 50dp) / 4 in integer pixels; e.g. a
				// 1080px screen at density 3 gives (1080 - 150) / 4 = 232.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						(screenWidth - BaseUtils.dp2px(
								getApplicationContext(), 50)) / 4,
						(screenWidth - BaseUtils.dp2px(
								getApplicationContext(), 50)) / 4);
				viewholder.gridimg_item_imageview.setLayoutParams(params);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			ImageBean image = allUserImage.get(position);
			ImageLoader.getInstance().displayImage(image.getImageMin(),
					viewholder.gridimg_item_imageview);

			// The listener is reattached on every bind so position matches the current item; the
			// large-image array is built at tap time from the whole list.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String[] pic = new String[allUserImage.size()];
					for (int i = 0; i < allUserImage.size(); i++) {
						pic[i] = allUserImage.get(i).getImageMax();
					}
					Intent intent = new Intent();
					intent.setClass(SignupSheetToWork.this, ImageActivity.class);
					intent.putExtra("pic", pic);
					// index tells ImageActivity which entry of pic to open first.
					intent.putExtra("index", position);
					startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * Caches the cell's ImageView in the view tag so recycled cells skip findViewById.
		 */
		class ViewHolder {
			ImageView gridimg_item_imageview;
		}

	}

}
