/*
 * Shows the details of one part-time job application passed in the intent extra
 * "PartJobApplyDetail": the status reason, the job, the applicant's profile, their education and
 * photos, and a remark from the company. setupUI rejects a missing record, inflates the layout,
 * wires the "contact" action, then calls initView to bind views and getdata to copy the record's
 * values into fields and fill those views. initView must run before getdata, because getdata
 * writes to the views initView looks up. Editing the remark opens a full-screen popup whose
 * confirm button sends the text through setcomment on a background thread. On success setcomment
 * updates the shared companyRemark field and broadcasts a reload action.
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

public class SignupSheetApplyFail extends BaseActivity {

	/**
	 * Tag for the verbose log of the applicant's free-time data in getdata.
	 */
	String TAG = "SignupSheetToAccept";

	LinearLayout userImage_layout;
	ImageView auth_iv;
	TextView auth_tv, credit_tv;
	/**
	 * Screen width in pixels, read once in setupUI; JobPhotoAdapter uses it to size thumbnails.
	 */
	int screenWidth;
	TextView state_time_tv, state_content_tv, partJobTitle_tv, jobTime_tv,
			addressDetail_tv;
	NoScrollGridView userImage_grid;
	TextView userRemark_tv;
	ImageView headImg_iv;
	TextView userName_tv, userSex_tv;
	TextView mobile_tv;
	TextView email_tv;
	TextView introduction_tv;
	LinearLayout useredu_layout;
	/**
	 * The record from the intent; getdata reads every displayed value from it.
	 */
	ApplyDetailMode detail;
	/**
	 * Set in getdata from the record and appended to a string for both server calls; setcomment
	 * submits nothing while it is 0.
	 */
	long partJobApplyId;
	long userId;
	TextView completeCount_tv, defaultedCount_tv;
	FlexibleRatingBar evaluationStar_ratingbar;
	GridView time_grid;
	List<EducationBean> allUserEducation;
	List<ImageBean> allUserImage;
	RelativeLayout workexperience;
	RelativeLayout companyRemark_layout;
	TextView companyRemark_tv;
	PopupWindow popupWindow;
	View view;
	TextView credit_score;

	/**
	 * Prefills every remark popup. getdata replaces it with the record's remark, which may be
	 * null, and setcomment replaces it after a successful submit so the next popup shows the
	 * latest text.
	 */
	String companyRemark = "";
	String userRemark;
	String addressDetail;
	String jobTime;
	String partJobTitle;
	int completeCount;
	int defaultedCount;
	String email;
	double evaluationStar;
	String headImg;
	String introduction;
	/**
	 * Starts as "" so the contact button finds it empty until getdata fills it from the record.
	 */
	String mobile = "";
	String userName;
	String userSex;
	int areaId;
	int townId;
	List<Integer> userFreeTime;
	String secondStatusValue;
	/**
	 * Whether the remark text is expanded to several lines; it starts false, so the remark starts
	 * collapsed.
	 */
	boolean is_open;
	ImageView companyRemark_iv;
	LinearLayout note_layout;
	
	
	/**
	 * Finishes at once if the record is missing or has id 0, so getdata never runs on a null
	 * record. The layout must be set before initView, whose findViewById calls depend on it.
	 */
	@Override
	public void setupUI(Bundle savedInstanceState) {
		
		detail = (ApplyDetailMode) getIntent().getSerializableExtra("PartJobApplyDetail");
		if (detail == null || detail.getPartJobApplyId() == 0) {
			showToast("数据丢失");
			finish();
			return;
		}

		view = LayoutInflater.from(this).inflate(R.layout.signupsheetapplyfail,
				null);
		screenWidth = BaseUtils.getScreenWidth(this);
		setContentView(view);
		setTitle("报名处理");
		setRightViewGone();
		setRightText("联系学生");
		setRightTextClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Blocks the contact dialog while no number has been loaded; connectstu checks the
				// number again and also checks the network.
				if(TextUtils.isEmpty(mobile)) {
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
	 * Looks up and caches the views used later, and wires the note area to open the remark editor.
	 */
	private void initView() {

		userImage_layout = (LinearLayout) findViewById(R.id.userImage_layout);

		state_time_tv = (TextView) findViewById(R.id.state_time_tv);
		state_content_tv = (TextView) findViewById(R.id.state_content_tv);
		companyRemark_tv = (TextView) findViewById(R.id.companyRemark_tv);
		companyRemark_iv =  (ImageView) findViewById(R.id.companyRemark_iv);
		partJobTitle_tv = (TextView) findViewById(R.id.partJobTitle_tv);
		jobTime_tv = (TextView) findViewById(R.id.jobTime_tv);
		addressDetail_tv = (TextView) findViewById(R.id.addressDetail_tv);
		userRemark_tv = (TextView) findViewById(R.id.userRemark_tv);
		headImg_iv = (ImageView) findViewById(R.id.headImg_iv);
		userName_tv = (TextView) findViewById(R.id.userName_tv);
		userSex_tv = (TextView) findViewById(R.id.userSex_tv);
		mobile_tv = (TextView) findViewById(R.id.mobile_tv);
		auth_tv = (TextView) findViewById(R.id.auth_tv);
		email_tv = (TextView) findViewById(R.id.email_tv);
		introduction_tv = (TextView) findViewById(R.id.introduction_tv);
		useredu_layout = (LinearLayout) findViewById(R.id.useredu_layout);
		workexperience = (RelativeLayout) findViewById(R.id.workexperience);
		completeCount_tv = (TextView) findViewById(R.id.completeCount_tv);
		defaultedCount_tv = (TextView) findViewById(R.id.defaultedCount_tv);

		credit_score = (TextView) findViewById(R.id.credit_score);
		credit_tv = (TextView) findViewById(R.id.credit_tv);
		auth_iv = (ImageView) findViewById(R.id.auth_iv);
		evaluationStar_ratingbar = (FlexibleRatingBar) findViewById(R.id.evaluationStar_ratingbar);
		time_grid = (GridView) findViewById(R.id.time_grid);
		userImage_grid = (NoScrollGridView) findViewById(R.id.userImage_grid);
		companyRemark_layout = (RelativeLayout) findViewById(R.id.companyRemark_layout);
		note_layout = (LinearLayout) findViewById(R.id.note_layout);
		
		// Each tap logs an analytics event and builds a new popup prefilled with companyRemark. It
		// overwrites the popupWindow field, so setcomment dismisses the most recently opened
		// popup.
		note_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MobclickAgent.onEvent(SignupSheetApplyFail.this, "applicationFormTool:2001");
				
				View popupWindow_view = getLayoutInflater().inflate(
						R.layout.signupcommentpopview, null, false);

				final EditText signupcommentpopview_et = (EditText) popupWindow_view.findViewById(R.id.signupcommentpopview_et);
				signupcommentpopview_et.setText(companyRemark);
				final ImageView signupcommentpopview_ok = (ImageView) popupWindow_view
						.findViewById(R.id.signupcommentpopview_ok);
			// -1 is MATCH_PARENT for both width and height; focusable true lets the EditText
			// receive the keyboard.
			popupWindow = new PopupWindow(popupWindow_view, -1, -1, true);
			popupWindow.setOutsideTouchable(true);
			// A background drawable is needed for outside touches to dismiss the popup; the
			// ColorDrawable set below replaces this one.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			
			
			
			signupcommentpopview_ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The input is trimmed, so text made only of whitespace counts as empty and is
					// not submitted.
					final String comment = signupcommentpopview_et.getText().toString().trim();

					if(TextUtils.isEmpty(comment)) {
						showToast("请输入备注");
						signupcommentpopview_et.requestFocus();
					} else {
						setcomment(comment);
					}
				}
			});
			// ARGB 0x90000000 is translucent black, which dims the activity behind the editor.
			popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
			// Gravity.FILL at offset 0,0 covers the whole window, anchored on the activity's root
			// view.
			popupWindow.showAtLocation(view, Gravity.FILL, 0, 0);

			// A tap on the popup's root view closes the editor without saving.
			popupWindow_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			}
		});
	}
	
	/**
	 * Sends the remark for partJobApplyId. With no network it only shows a toast, and with an id
	 * of 0 it does nothing. The request blocks, so it runs on a new thread, and the result is
	 * handled through runOnUiThread because it touches views.
	 */
	private void setcomment(final String comment) {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("请检查您的网络");
		} else if (partJobApplyId != 0) {
			showLoading2("正在提交备注");
			new Thread(new Runnable() {

				@Override
				public void run() {
					final BaseResult mBaseResult = HttpFactory.getInstance()
							.setRemark(SignupSheetApplyFail.this, partJobApplyId + "",comment);
					runOnUiThread(new Runnable() {
						public void run() {
							// The progress dialog is dismissed before the result is checked, so it
							// closes on success and on failure.
							dismissProgressDialog();
							// checkResult decides success. Only then are the popup closed, the
							// stored remark and its label updated, and the layout hidden by
							// getdata for an empty remark shown again.
							if (HttpFactory.getInstance().checkResult(SignupSheetApplyFail.this, mBaseResult)) {
								popupWindow.dismiss();
								companyRemark = comment;
								companyRemark_tv.setText(companyRemark);
								companyRemark_layout.setVisibility(View.VISIBLE);
								Intent intent = new Intent();
								// Broadcasts Constant.ReloadManagerDLQ so that any registered
								// receiver can reload its data after the remark changes.
								intent.setAction(Constant.ReloadManagerDLQ);
								sendBroadcast(intent);
							}
						}
					});
				}
			}).start();
		}
	}

	
	/**
	 * Reports the contact click to the server on a background thread without waiting for the
	 * result, then shows a dialog to call or text the student. Both buttons replace the "******"
	 * masks set in getdata with the real phone number and email before starting the intent.
	 */
	private void connectstu() {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("请检查您的网络");
		} else if (BaseUtils.isEmpty(mobile)) {
			showToast("未获取到学生电话号码");
		} else {

			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpFactory.getInstance().clickChactStudent(SignupSheetApplyFail.this, partJobApplyId + "");
				}
			}).start();

			AlertDialog.Builder build = new AlertDialog.Builder(this);
			build.setTitle("联系学生");
			build.setPositiveButton("拨打电话",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mobile_tv.setText(mobile);
					email_tv.setText(email);
					MobclickAgent.onEvent(SignupSheetApplyFail.this, "telephone");
					// ACTION_CALL with a tel: URI places the call directly instead of only opening
					// the dialer.
					Intent intent = new Intent(
							android.content.Intent.ACTION_CALL, Uri
									.parse("tel:" + mobile));
					startActivity(intent);
				}
			});
			build.setNegativeButton("发送短信",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mobile_tv.setText(mobile);
					email_tv.setText(email);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SENDTO);
					MobclickAgent.onEvent(SignupSheetApplyFail.this, "displaySMSComposer");
					// The smsto: URI opens an SMS composer addressed to the student's mobile
					// number.
					intent.setData(Uri.parse("smsto:" + mobile));
					startActivity(intent);
				}
			});
			build.show();
		}

	}

	/**
	 * Copies the values from the record into fields first, then sets the visibility of the
	 * authentication views and fills in the text, the remark popup, the address, the rating, the
	 * free-time grid, the photos and the education rows.
	 */
	private void getdata() { // 拼装界面的数据
		partJobApplyId = detail.getPartJobApplyId();
		companyRemark = detail.getCompanyRemark();
		secondStatusValue = detail.getSecondStatusValue();
		// Writes the placeholder back into the record so the next line picks it up for an empty or
		// missing message.
		if (BaseUtils.isEmpty(detail.getUserRemark())) {
			detail.setUserRemark("没有留言");
		}
		userRemark = detail.getUserRemark();
		addressDetail = detail.getPartJobVO().getAddressDetail();
		areaId = detail.getPartJobVO().getAreaId(); // 区id
		townId = detail.getPartJobVO().getTownId(); // 乡镇id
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
		allUserEducation = detail.getUserVO().getUserEducationVOs();//教育经历
		allUserImage = detail.getUserVO().getUserImageVOs();
		userFreeTime = detail.getUserVO().getUserFreeTimeMatchIds();

		// For authenticated users, a score of "0" is treated as no credit score. With "0", the
		// circle and background are hidden and both labels show the not-authenticated text. With a
		// score such as "650", both labels show "650".
		if (detail.getUserVO().isAuthenticated()) {
			auth_iv.setVisibility(View.VISIBLE);
			credit_score.setVisibility(View.VISIBLE);
			auth_tv.setVisibility(View.VISIBLE);
			
			findViewById(R.id.student_head_circle).setVisibility(View.VISIBLE);
			if(detail.getUserVO().getZhimaScore().equals("0")){
				findViewById(R.id.student_head_circle).setVisibility(View.INVISIBLE);
				findViewById(R.id.headImg_bg).setVisibility(View.GONE);
				detail.getUserVO().setZhimaScore("未认证");
				credit_score.setVisibility(View.GONE);
			}
			
			credit_score.setText(detail.getUserVO().getZhimaScore());
			credit_tv.setText(detail.getUserVO().getZhimaScore());
		} else {
			findViewById(R.id.student_head_circle).setVisibility(View.GONE);
			findViewById(R.id.headImg_bg).setVisibility(View.GONE);
			credit_tv.setText("未认证");
			auth_tv.setVisibility(View.GONE);
			credit_score.setVisibility(View.GONE);
			auth_iv.setVisibility(View.GONE);
		}

		// The remark layout is hidden when the remark is empty or null; setcomment makes it
		// visible again after a remark is saved.
		companyRemark_tv.setText(companyRemark);
		if (TextUtils.isEmpty(companyRemark)) {
			companyRemark_layout.setVisibility(View.GONE);
		}
		
		// Tapping the remark text opens the same editor as the note area, without the analytics
		// event.
		companyRemark_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				View popupWindow_view = getLayoutInflater().inflate( R.layout.signupcommentpopview, null, false);

				final EditText signupcommentpopview_et = (EditText) popupWindow_view
						.findViewById(R.id.signupcommentpopview_et);
				signupcommentpopview_et.setText(companyRemark);
				final ImageView signupcommentpopview_ok = (ImageView) popupWindow_view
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
					
					if(TextUtils.isEmpty(comment)) {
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
				// Toggles between one line and full text. After switching to multi-line, the text
				// is set again so the TextView refreshes, and the arrow icon changes to match.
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
		

		// Fills the status label and its content with the record's second status value.
		state_time_tv.setText("原因：");
		state_content_tv.setText(detail.getSecondStatusValue());
		partJobTitle_tv.setText(partJobTitle);
		jobTime_tv.setText(jobTime);
		String cityname = "";
		// The town and area names come from the local database by id. A missing row leaves an
		// empty string, so the address still shows the remaining parts, joined without separators:
		// town, then area, then detail.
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
		// An empty value shows a privacy placeholder, "MALE" in any letter case shows male, and
		// any other non-empty value shows female.
		if (TextUtils.isEmpty(userSex)) {
			userSex_tv.setText("保密");
		} else {
			if (userSex.equalsIgnoreCase("MALE")) {
				userSex_tv.setText("男");
			} else {
				userSex_tv.setText("女");
			}
		}

		// Contact details stay masked until a button in the contact dialog is pressed.
		mobile_tv.setText("******");
		email_tv.setText("******");

		if (TextUtils.isEmpty(introduction)) {
			introduction_tv.setText("暂无介绍");
		} else {
			introduction_tv.setText(introduction);
		}
		useredu_layout = (LinearLayout) findViewById(R.id.useredu_layout);
		// The completed count is wrapped in parentheses, so 3 shows as "(3)"; the defaulted count
		// is shown as a bare number.
		completeCount_tv.setText("(" + completeCount + ")");
		defaultedCount_tv.setText(defaultedCount + "");

		// Opens WorkExperience for this applicant, passing the user id from the record.
		workexperience.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("userId", detail.getUserVO().getUserId());
				intent.setClass(SignupSheetApplyFail.this,
						WorkExperience.class);
				startActivity(intent);
			}
		});

		// The rating is narrowed to float and disabled, so the bar only displays the score.
		evaluationStar_ratingbar.setRating((float) evaluationStar);
		evaluationStar_ratingbar.setEnabled(false);

		// The free-time ids are converted by TimeUtil into the list that GridTimeAdapter renders.
		userFreeTime = TimeUtil.TransTimeGridData(userFreeTime);
		time_grid.setAdapter(new GridTimeAdapter(this, userFreeTime));
		Log.v(TAG, "userFreeTime   " + userFreeTime.toString());

		// The photo section is shown only when the list has at least one image.
		if (allUserImage.size() > 0) {
			userImage_layout.setVisibility(View.VISIBLE);
			userImage_grid.setAdapter(new JobPhotoAdapter());
		} else {
			userImage_layout.setVisibility(View.GONE);
		}
		if(TextUtils.isEmpty(headImg)) {
			headImg_iv.setImageResource(R.drawable.default_roundimg);
		} else {
			ImageLoader.getInstance().displayImage(headImg, headImg_iv);
		}

		// Adds one inflated row per education entry, in list order. Years 2015 and 2019 give "2015
		// - 2019", 2015 and 0 give "2015", and a start year of 0 gives the not-filled placeholder
		// whatever the end year is.
		for (int i = 0; i < allUserEducation.size(); i++) {
			EducationBean edu = allUserEducation.get(i);
			int startYear = edu.getStartYear();
			int endYear = edu.getEndYear();
			String major = edu.getMajor();
			String schoolName = edu.getSchoolName();

			View view = LayoutInflater.from(this).inflate(R.layout.signupuseredu,null);
			TextView schoolname_tv = (TextView) view.findViewById(R.id.schoolname_tv);
			TextView edutime_tv = (TextView) view.findViewById(R.id.edutime_tv);
			TextView major_tv = (TextView) view.findViewById(R.id.major_tv);

			schoolname_tv.setText(schoolName);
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

			}
			useredu_layout.addView(view);
		}
	}

	/**
	 * Backs the photo grid with allUserImage. Each cell shows the small image URL, and a tap opens
	 * ImageActivity with every large image URL and the tapped position.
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
			// A holder is created on every call, but for a recycled view it is replaced by the one
			// stored in the view's tag.
			ViewHolder viewholder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(SignupSheetApplyFail.this)
						.inflate(R.layout.workdetailgridimg_item, null);
				viewholder.gridimg_item_imageview = (ImageView) convertView
						.findViewById(R.id.gridimg_item_imageview);

				// Each square cell is (screenWidth − 50dp) / 4 pixels on a side, which fits four
				// per row. For example, if 50dp converts to 150px, a 1080px screen gives (1080 −
				// 150) / 4 = 232px, using integer division.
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
			// The listener is set again on every call so that a recycled cell opens the position
			// it now shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The array of large image URLs is rebuilt from the current list on every tap.
					String[] pic = new String[allUserImage.size()];
					for (int i = 0; i < allUserImage.size(); i++) {
						pic[i] = allUserImage.get(i).getImageMax();
					}
					Intent intent = new Intent();
					intent.setClass(SignupSheetApplyFail.this,
							ImageActivity.class);
					intent.putExtra("pic", pic);
					intent.putExtra("index", position);
					startActivity(intent);
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView gridimg_item_imageview;
		}
	}

	/**
	 * Finishes this screen only when both the request code and the result code are 100; every
	 * result is still passed on to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 100 && resultCode == 100) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
}
