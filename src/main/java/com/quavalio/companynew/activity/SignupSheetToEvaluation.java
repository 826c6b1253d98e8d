/*
 * Shows one part-time job application to its reviewer. It reads an ApplyDetailMode from the
 * launching Intent and fills the job, applicant profile, education rows, free-time grid and photo
 * grid from it. The reviewer can edit a remark, contact the applicant, reject the application or
 * rate it. setupUI checks the extra and inflates the layout, then calls initView before getdata,
 * because getdata writes into the views that initView looks up. Remarks are edited in a
 * full-screen popup held in the shared popupWindow field and sent on a background thread through
 * HttpFactory; the result is applied on the UI thread. Screens started with request code 100 close
 * this one when they return RESULT_OK.
 */
package com.quavalio.companynew.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

public class SignupSheetToEvaluation extends BaseActivity{

	String TAG = SignupSheetToEvaluation.class.getSimpleName();
	RelativeLayout workexperience;
	TextView companyRemark_tv,partJobTitle_tv,jobTime_tv,addressDetail_tv,userRemark_tv;
	ImageView companyRemark_iv;
	TextView userName_tv,userSex_tv,mobile_tv,email_tv;
	TextView completeCount_tv,defaultedCount_tv;
	TextView credit_score,credit_tv,auth_tv;
	ImageView auth_iv;
	/**
	 * partJobApplyId stays 0 until getdata copies it from detail; the reject and remark paths do
	 * nothing while it is 0.
	 */
	long partJobApplyId,userId;
	int completeCount,defaultedCount;
	
	int areaId,townId;
	/**
	 * mobile starts as an empty string, so the contact checks see "empty" rather than null until
	 * getdata assigns it; TextUtils.isEmpty also covers a null value from the detail.
	 */
	String secondStatusValue,userRemark,addressDetail,jobTime,partJobTitle,mobile = "",headImg,userName,userSex,email,introduction;
	LinearLayout note_layout,evaluation_layout,useredu_layout,inappropriate_layout;
	List<EducationBean> allUserEducation;
	TextView introduction_tv;
	/**
	 * Holds the remark currently shown; it is replaced only after the server accepts a new one in
	 * setcomment.
	 */
	String companyRemark = "";
	ImageView headImg_iv;
	FlexibleRatingBar evaluationStar_ratingbar;
	double evaluationStar;
	List<Integer> userFreeTime;
	GridView time_grid;
	NoScrollGridView userImage_grid;
	LinearLayout userImage_layout;
	RelativeLayout companyRemark_layout;
	List<ImageBean> allUserImage;
	/**
	 * Tracks whether the remark text is expanded; each tap on companyRemark_iv flips it.
	 */
	boolean is_open;
	/**
	 * Built on the first successful connectstu call and reused for every later call.
	 */
	AlertDialog.Builder build ;
	/**
	 * Always holds the most recently opened remark popup, so setcomment dismisses whichever popup
	 * was opened last.
	 */
	PopupWindow popupWindow ;
	ApplyDetailMode detail;
	View view;
	/**
	 * Read once in setupUI and used by JobPhotoAdapter to size the photo cells.
	 */
	int screenWidth;
	@Override
	public void setupUI(Bundle savedInstanceState) {
		detail = (ApplyDetailMode) getIntent().getSerializableExtra("PartJobApplyDetail");
		// A missing extra or an id of 0 ends the screen at once, before any view lookup or data
		// binding runs.
		if (detail==null || detail.getPartJobApplyId() ==0) {
			showToast("数据丢失");
			finish();
			return;
		}
		// The inflated root is kept in view because the remark popups use it as their anchor in
		// showAtLocation.
		view = LayoutInflater.from(this).inflate(R.layout.signupsheettoevaluation, null);
	    screenWidth = BaseUtils.getScreenWidth(this);
		setContentView(view);
		setTitle("报名处理");
		setRightViewGone();
		setRightText("联系学生");
		setRightTextClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener fires only after getdata has run, so mobile reflects the
				// applicant's number at that point.
				if (TextUtils.isEmpty(mobile)) {
					showToast("暂未获取到学生联系方式");
				} else {
					connectstu();
				}
			}
		});
		// initView must run first: getdata sets text and visibility on the views it assigns.
		initView();
		getdata();
	}
	
	private void initView(){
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
		auth_iv=  (ImageView) findViewById(R.id.auth_iv);
		auth_tv=  (TextView) findViewById(R.id.auth_tv);
		evaluationStar_ratingbar = (FlexibleRatingBar) findViewById(R.id.evaluationStar_ratingbar);
		time_grid = (GridView) findViewById(R.id.time_grid);	
		userImage_grid = (NoScrollGridView) findViewById(R.id.userImage_grid);
		userImage_layout = (LinearLayout) findViewById(R.id.userImage_layout);
		companyRemark_layout = (RelativeLayout) findViewById(R.id.companyRemark_layout);
		inappropriate_layout = (LinearLayout) findViewById(R.id.inappropriate_layout);
		note_layout = (LinearLayout) findViewById(R.id.note_layout);
		evaluation_layout = (LinearLayout) findViewById(R.id.evaluation_layout);
		
		// Opens the rejection screen with request code 100; if it returns RESULT_OK,
		// onActivityResult finishes this screen.
		inappropriate_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (partJobApplyId !=0) {
					Intent intent = new Intent();
					intent.putExtra("partJobApplyId", partJobApplyId);
					intent.setClass(SignupSheetToEvaluation.this, PartJobApplyunPass.class);
					startActivityForResult(intent, 100);
				}
			}
		});
		
		//备注点击
		note_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each tap inflates a fresh popup and overwrites popupWindow, pre-filled with the
				// current remark.
				final View popupWindow_view = getLayoutInflater().inflate(R.layout.signupcommentpopview, null, false);
				MobclickAgent.onEvent(SignupSheetToEvaluation.this, "applicationFormTool:2001");
				final EditText signupcommentpopview_et = (EditText) popupWindow_view.findViewById(R.id.signupcommentpopview_et);
				signupcommentpopview_et.setText(companyRemark);
				final ImageView signupcommentpopview_ok = (ImageView) popupWindow_view.findViewById(R.id.signupcommentpopview_ok);
				// The popup fills the screen and is focusable, so the EditText can receive
				// keyboard input.
				popupWindow =  new PopupWindow(popupWindow_view,  LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT, true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				// This second call replaces the empty BitmapDrawable with a semi-transparent black
				// background (alpha 0x90 of 0xFF) that dims the page behind.
				popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
				popupWindow.showAtLocation(view, Gravity.FILL, 0, 0);
				//popupWindow空白处
				popupWindow_view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						popupWindow.dismiss();
					}
				});
				
				signupcommentpopview_ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The text is trimmed, so input made only of spaces counts as empty; the
						// popup stays open and the field regains focus.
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
		
		//评价学生
		evaluation_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Uses the same request code 100 as the rejection screen, so a successful
				// evaluation also closes this screen.
				MobclickAgent.onEvent(SignupSheetToEvaluation.this, "applicationFormTool:2005");
				Intent intent = new Intent();
				intent.putExtra("partJobApplyId", partJobApplyId);
				intent.setClass(SignupSheetToEvaluation.this, PartJobEvaluation.class);
				startActivityForResult(intent, 100);
			}
		});
	}
	
	
	/**
	 * Checks the network first and then requires a non-zero application id. The setRemark request
	 * runs off the main thread, and its result is posted back to the UI thread. If checkResult
	 * rejects the result, only the loading dialog closes; the popup and its text stay open, so the
	 * user can try again.
	 */
	private void setcomment(final String comment) {
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("请检查您的网络");
		} else if (partJobApplyId != 0) {
			showLoading2("正在提交备注");
			new Thread(new Runnable() {
				@Override
				public void run() {
					final BaseResult mBaseResult = HttpFactory.getInstance().setRemark(SignupSheetToEvaluation.this, partJobApplyId +"", comment);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							if (HttpFactory.getInstance().checkResult(SignupSheetToEvaluation.this, mBaseResult)) {
								popupWindow.dismiss();
								companyRemark = comment;
								// The new remark is set as plain text, whereas getdata passes the
								// first remark through Html.fromHtml.
								companyRemark_tv.setText(companyRemark);
								// The layout may have been hidden by getdata when the initial
								// remark was empty, so it is made visible here.
								companyRemark_layout.setVisibility(View.VISIBLE);
								Intent intent = new Intent();
						        // Broadcasts the ReloadManagerDPJ action so that any registered
						        // receiver can reload its copy of the data.
						        intent.setAction(Constant.ReloadManagerDPJ);
						        sendBroadcast(intent);
							}
						}
					});
				}
			}).start();
		}
	}
	
	/**
	 * 连接学生
	 */
	private void connectstu() {
		// Both guards run before anything else. When they pass, the clickChactStudent request is
		// sent on a background thread with its result ignored, and the choice dialog is shown
		// whether or not that request succeeds.
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("请检查您的网络");
		} else if(BaseUtils.isEmpty(mobile)){
			showToast("未获取到学生电话号码");
		}else {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						HttpFactory.getInstance().clickChactStudent(SignupSheetToEvaluation.this, partJobApplyId+"");
					}
				}).start();
			if (build == null) {
				build =  new AlertDialog.Builder(this);
				build.setTitle("联系学生");
				build.setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Either button replaces the "******" masks set in getdata with the real
						// mobile and email before leaving the screen.
						mobile_tv.setText(mobile);
						email_tv.setText(email);
						MobclickAgent.onEvent(SignupSheetToEvaluation.this, "telephone");
						// ACTION_CALL starts the call directly instead of opening the dialer,
						// which on Android requires the CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
					    startActivity(intent);
				}
				});
				build.setNegativeButton("发送短信", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mobile_tv.setText(mobile);
						email_tv.setText(email);
					    Intent intent = new Intent();  
					    // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
					    // applicant's number.
					    intent.setAction(Intent.ACTION_SENDTO);
					    MobclickAgent.onEvent(SignupSheetToEvaluation.this, "displaySMSComposer");
					    intent.setData(Uri.parse("smsto:" + mobile));
					    startActivity(intent); 
				}
				});
			}
			build.show();
		}
	}
		
	
	private void getdata(){
		partJobApplyId = detail.getPartJobApplyId();
		companyRemark = detail.getCompanyRemark();
		secondStatusValue = detail.getSecondStatusValue();
		// The placeholder is written back into detail itself, so the userRemark read on the next
		// line and any later read of detail both see it.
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
		// For authenticated users the badge and score are shown first. A score string of exactly
		// "0" then hides the head circle, head background and score view, and replaces the score
		// with the unauthenticated label. As a result, credit_tv shows that label, not "0".
		if (detail.getUserVO().isAuthenticated()) {
			auth_iv.setVisibility(View.VISIBLE);
			credit_score.setVisibility(View.VISIBLE);
			auth_tv.setVisibility(View.VISIBLE);
			findViewById(R.id.student_head_circle).setVisibility(View.VISIBLE);
			if (detail.getUserVO().getZhimaScore().equals("0")) {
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
			credit_score.setVisibility(View.GONE);
			auth_iv.setVisibility(View.GONE);
			auth_tv.setVisibility(View.GONE);
		}

		companyRemark_tv.setText(Html.fromHtml(companyRemark));
		// An empty remark hides its section; setcomment makes it visible again once a remark is
		// saved.
		if (TextUtils.isEmpty(companyRemark)) {
			companyRemark_layout.setVisibility(View.GONE);	
		}
		// Tapping the remark text opens the same editing popup as note_layout, without logging an
		// analytics event.
		companyRemark_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final View popupWindow_view = getLayoutInflater().inflate(R.layout.signupcommentpopview, null, false);
				final EditText signupcommentpopview_et = (EditText) popupWindow_view.findViewById(R.id.signupcommentpopview_et);
				signupcommentpopview_et.setText(companyRemark);
				final ImageView signupcommentpopview_ok = (ImageView) popupWindow_view.findViewById(R.id.signupcommentpopview_ok);
				popupWindow =  new PopupWindow(popupWindow_view,  LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT, true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
				popupWindow.showAtLocation(view, Gravity.FILL, 0, 0);
				//popupWindow空白处
				popupWindow_view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						popupWindow.dismiss();
					}
				});
				
				signupcommentpopview_ok.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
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
		companyRemark_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				is_open = !is_open; 
				if (is_open) {
					// The expanded state switches to multi-line and sets the current text again;
					// the collapsed state goes back to a single line.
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
		// Town and area names come from the local database by id. A missing row becomes an empty
		// string, so the address is town + area + detail joined with no separator, or just the
		// detail.
		AddressTownBean city = DBUtil.getCity2(this, townId);
		String cityname = "";
		if (city!=null) {
			cityname = city.getTownName();
		}
		AddressAreaBean cityarea = DBUtil.getCityArea2(this, areaId);
		String area = "";
		if (cityarea!=null) {
			area = cityarea.getAreaName();
		}
		addressDetail_tv.setText(cityname + area + addressDetail);
		
		userRemark_tv.setText(userRemark);
		headImg_iv = (ImageView) findViewById(R.id.headImg_iv);
		userName_tv.setText(userName);
		// An empty sex shows a placeholder. "MALE" in any letter case shows male; every other
		// value, including unexpected ones, shows female.
		if (TextUtils.isEmpty(userSex)) {
			userSex_tv.setText("保密");
		} else if(userSex.equalsIgnoreCase("MALE")){
			userSex_tv.setText("男");
		} else {
			userSex_tv.setText("女");
		}
		// Contact details stay masked until one of the connectstu dialog buttons is pressed.
		mobile_tv.setText("******");
		email_tv.setText("******");
		if (TextUtils.isEmpty(introduction)  ) {
			introduction_tv.setText("暂无介绍");
		} else {
			introduction_tv.setText(introduction);
		}
		useredu_layout = (LinearLayout) findViewById(R.id.useredu_layout);
		// The completed count is wrapped in parentheses, e.g. 5 becomes "(5)"; the defaulted count
		// is shown bare.
		completeCount_tv.setText("(" +completeCount +")");
		defaultedCount_tv.setText(defaultedCount +"");
		// The double rating is narrowed to float and the bar is disabled, making it display-only.
		evaluationStar_ratingbar.setRating((float) evaluationStar);
		evaluationStar_ratingbar.setEnabled(false);
		// The raw free-time ids are converted by TimeUtil before the grid adapter sees them, and
		// the converted list replaces the field.
		userFreeTime = TimeUtil.TransTimeGridData(userFreeTime);
		time_grid.setAdapter(new GridTimeAdapter(this, userFreeTime));
		Log.v(TAG, "userFreeTime   "+ userFreeTime.toString());
		// The photo section is visible only when the applicant has at least one image.
		if (allUserImage.size() > 0) {
			userImage_layout.setVisibility(View.VISIBLE);
			
			userImage_grid.setAdapter(new JobPhotoAdapter());
		} else {
			userImage_layout.setVisibility(View.GONE);
		}
        if (TextUtils.isEmpty(headImg)) {
        	headImg_iv.setImageResource(R.drawable.default_roundimg);
        }else {
        	ImageLoader.getInstance().displayImage(headImg, headImg_iv);	
		}
		
		//添加学历信息
		for (int i = 0; i < allUserEducation.size(); i++) {
			EducationBean edu = allUserEducation.get(i);
			int startYear = edu.getStartYear(); // 起始日期 
			int endYear = edu.getEndYear();     // 结束日期
			String major,schoolName;
			major= edu.getMajor();              // 专业
			schoolName = edu.getSchoolName();   // 学校名称
			
			View view = LayoutInflater.from(this).inflate(R.layout.signupuseredu, null);
			TextView schoolname_tv = (TextView) view.findViewById(R.id.schoolname_tv);
			TextView edutime_tv = (TextView) view.findViewById(R.id.edutime_tv);
			TextView major_tv = (TextView) view.findViewById(R.id.major_tv);
			
			schoolname_tv.setText(schoolName);
			//学历
			if (startYear > 0) {
				if (endYear > 0) {
					edutime_tv.setText(startYear + " - "+ endYear);
				} else {
					edutime_tv.setText(startYear + "");
				}
			} else {
				edutime_tv.setText("未填写");
			}
			//专业, 
			if (BaseUtils.isEmpty(major)) {
				major = "未填写";
			}
			major_tv.setText(major);
			
			useredu_layout.addView(view);
		}
		// Opens the work-history screen for this applicant's user id; it is started without a
		// request code, so its result never closes this screen.
		workexperience.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent  = new Intent();
				intent.putExtra("userId", detail.getUserVO().getUserId());
				intent.setClass(SignupSheetToEvaluation.this, WorkExperience.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Backs the photo grid directly from allUserImage: one cell per image, with the position used
	 * as the item id.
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
		
		@SuppressLint("InflateParams") 
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new holder is created on every call, but when a view is recycled it is replaced by
			// the one stored in the view's tag.
			ViewHolder viewholder = new ViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(SignupSheetToEvaluation.this).inflate(R.layout.workdetailgridimg_item, null);
				viewholder.gridimg_item_imageview = (ImageView) convertView.findViewById(R.id.gridimg_item_imageview);
				// Cell side = (screenWidth - 50dp) / 4 with integer division. For example, width
				// 1080px at density 3 gives (1080 - 150) / 4 = 232px. The size is set only when a
				// cell is first inflated; recycled cells keep it.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidth-BaseUtils.dp2px(getApplicationContext(), 50))/4,(screenWidth-BaseUtils.dp2px(getApplicationContext(), 50))/4);
				viewholder.gridimg_item_imageview.setLayoutParams(params);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			ImageBean image =  allUserImage.get(position);
			// The grid loads the small image, while a tap collects the large image of every photo
			// and opens the viewer at the tapped position.
			ImageLoader.getInstance().displayImage(image.getImageMin(), viewholder.gridimg_item_imageview);
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					String[] pic = new String[allUserImage.size()];
					for (int i = 0; i < allUserImage.size(); i++) {
						pic[i] = allUserImage.get(i).getImageMax();
					}
					Intent intent = new Intent();
					intent.setClass(SignupSheetToEvaluation.this, ImageActivity.class);
					intent.putExtra("pic", pic);
					intent.putExtra("index", position);
					startActivity(intent);
				}
			});
			return convertView;
		}
		
		/**
		 * Caches the image view lookup so recycled cells skip findViewById.
		 */
		class ViewHolder{
			ImageView gridimg_item_imageview;
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both screens started with request code 100 end this one on RESULT_OK; any other result
		// leaves it open, and super is called in every case.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
