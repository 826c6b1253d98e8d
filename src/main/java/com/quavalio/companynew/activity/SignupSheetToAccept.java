/*
 * Shows one pending job application and lets the company reject it, annotate it, accept it or
 * contact the applicant. setupUI reads an ApplyDetailMode from the launching intent and inflates
 * the layout. It then calls initView, which finds the views and wires the action buttons, and
 * getdata, which copies values out of the record into fields and fills those views. The reject and
 * accept screens are started with request code 100, and a result code of 100 closes this screen.
 * Remarks are posted on a worker thread, applied on the UI thread, and announced by broadcast. The
 * JobPhotoAdapter reads the same image list that getdata stored.
 */
package com.quavalio.companynew.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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

/**
 * 待受理的报名单详情
 */
public class SignupSheetToAccept extends BaseActivity {
	/**
	 * View references, all assigned in initView (and a few again in getdata) before any data is
	 * written into them.
	 */
	TextView userName_tv;
	TextView userSex_tv;
	TextView credit_score;
	ImageView auth_iv;
	TextView auth_tv;
	TextView credit_tv;
	TextView mobile_tv;
	TextView email_tv;
	TextView introduction_tv;
	ImageView headImg_iv;
	TextView completeCount_tv;
	TextView defaultedCount_tv;
	FlexibleRatingBar evaluationStar_ratingbar;
	GridView time_grid;
	NoScrollGridView userImage_grid;
	
	TextView userRemark_tv,state_time_tv;
	ImageView companyRemark_iv;
	TextView companyRemark_tv;
	TextView partJobTitle_tv;
	TextView jobTime_tv;
	TextView addressDetail_tv;
	
	LinearLayout inappropriate_layout;//不合适
	LinearLayout note_layout;
	LinearLayout notice_layout;//通知录取
	LinearLayout userImage_layout;
	RelativeLayout workexperience;// 工作经历
	RelativeLayout companyRemark_layout;//我的备注
	
	LinearLayout useredu_layout;

	/**
	 * Copies of values from detail, filled by getdata and read later by click handlers,
	 * setcomment, connectstu and JobPhotoAdapter.
	 */
	int completeCount;
	String userRemark;
	int defaultedCount;
	String secondStatus;
	String secondStatusValue;
	double evaluationStar;
	List<ImageBean> allUserImage;
	List<EducationBean> allUserEducation;
	List<Integer> userFreeTime;

	String TAG = "SignupSheetToAccept";
	int areaId;
	String addressDetail;
	int townId;
	long userId;
	String headImg;
	String jobTime;
	String partJobTitle;

	String status;

	long partJobApplyId;

	String userName;
	String userSex;

	/**
	 * Only mobile gets the empty initializer here; email and introduction start as null until
	 * getdata assigns them.
	 */
	String  email, introduction, mobile = "";
	String companyRemark = "";

	/**
	 * Application record passed in by the caller; getdata derives nearly every other field from
	 * it, and the accept handler reads its status and names again at click time.
	 */
	ApplyDetailMode detail;
	int screenWidth;

	/**
	 * Whether the remark text is currently expanded to several lines; flipped by each tap on
	 * companyRemark_iv.
	 */
	boolean is_open;

	/**
	 * Holds the most recently opened remark popup; setcomment dismisses it on success, so it must
	 * have been shown before setcomment runs.
	 */
	PopupWindow popupWindow;

	/**
	 * Root of the inflated layout, kept so remark popups have a view to anchor to.
	 */
	View view;

	@Override
	public void setupUI(Bundle savedInstanceState) {
		// A missing extra or an application id of 0 counts as lost data: a toast is shown and the
		// screen closes before any layout is set.
		detail =(ApplyDetailMode) getIntent().getSerializableExtra("PartJobApplyDetail");
		if(detail==null || detail.getPartJobApplyId()==0){
			showToast("数据丢失");
			finish();
			return;
		}
		// Inflated by hand rather than by resource id so the root view can be kept in the view
		// field.
		view=LayoutInflater.from(this).inflate(R.layout.signupsheettoaccept, null);
		screenWidth=BaseUtils.getScreenWidth(this);
	    
		setContentView(view);
		setTitle("报名处理");
		setRightViewGone();
	    // The right-hand title text starts the contact flow, but only once a mobile number is
	    // known; connectstu checks it again along with the network.
	    setRightText("联系学生");
	    setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(mobile)){
					showToast("暂未获取到学生联系方式");
				}else{
					connectstu();
				}
			}
		});
	    
	    // initView must run before getdata, because getdata writes into the views that initView
	    // looks up.
	    initView();
	    getdata();

	}

	private void initView() {
		userImage_layout=(LinearLayout) findViewById(R.id.userImage_layout);
		state_time_tv=(TextView) findViewById(R.id.state_time_tv);
		companyRemark_tv=(TextView) findViewById(R.id.companyRemark_tv);
		companyRemark_iv=(ImageView) findViewById(R.id.companyRemark_iv);
		partJobTitle_tv=(TextView) findViewById(R.id.partJobTitle_tv);
		jobTime_tv=(TextView) findViewById(R.id.jobTime_tv);
		addressDetail_tv=(TextView) findViewById(R.id.addressDetail_tv);
		userRemark_tv=(TextView) findViewById(R.id.userRemark_tv);
		headImg_iv=(ImageView) findViewById(R.id.headImg_iv);
		userName_tv=(TextView) findViewById(R.id.userName_tv);
		userSex_tv=(TextView) findViewById(R.id.userSex_tv);
		credit_tv=(TextView) findViewById(R.id.credit_tv);
		mobile_tv=(TextView) findViewById(R.id.mobile_tv);
		email_tv=(TextView) findViewById(R.id.email_tv);
		introduction_tv=(TextView) findViewById(R.id.introduction_tv);
		useredu_layout=(LinearLayout) findViewById(R.id.useredu_layout);
		workexperience=(RelativeLayout) findViewById(R.id.workexperience);
		completeCount_tv=(TextView) findViewById(R.id.completeCount_tv);
		defaultedCount_tv=(TextView) findViewById(R.id.defaultedCount_tv);
		evaluationStar_ratingbar=(FlexibleRatingBar) findViewById(R.id.evaluationStar_ratingbar);
		time_grid=(GridView) findViewById(R.id.time_grid);
		userImage_grid=(NoScrollGridView) findViewById(R.id.userImage_grid);

		companyRemark_layout=(RelativeLayout) findViewById(R.id.companyRemark_layout);
		auth_tv = (TextView) findViewById(R.id.auth_tv);
		inappropriate_layout=(LinearLayout) findViewById(R.id.inappropriate_layout);
		note_layout=(LinearLayout) findViewById(R.id.note_layout);
		notice_layout=(LinearLayout) findViewById(R.id.notice_layout);

		credit_score = (TextView) findViewById(R.id.credit_score);
		credit_tv = (TextView) findViewById(R.id.credit_tv);
		auth_iv = (ImageView) findViewById(R.id.auth_iv);

//		不合适
		inappropriate_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SignupSheetToAccept.this,"applicationFormTool:2000");
				Intent intent = new Intent();
				intent.putExtra("partJobApplyId", partJobApplyId);
				intent.setClass(SignupSheetToAccept.this, PartJobApplyunPass.class);
				startActivityForResult(intent, 100);
			}
		});
//		我的备注
		note_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(SignupSheetToAccept.this,"applicationFormTool:2001");
				View popupWindow_view = getLayoutInflater().inflate(R.layout.signupcommentpopview,null, false);
				final EditText signupcommentpopview_et=(EditText) popupWindow_view.findViewById(R.id.signupcommentpopview_et);
				signupcommentpopview_et.setText(companyRemark);
				ImageView signupcommentpopview_ok=(ImageView) popupWindow_view.findViewById(R.id.signupcommentpopview_ok);
				// The last argument makes the popup focusable, which the EditText needs in order
				// to take keyboard input.
				popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
				popupWindow.setOutsideTouchable(true);
				signupcommentpopview_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String comment=signupcommentpopview_et.getText().toString().trim();
						if(TextUtils.isEmpty(comment)){
							showToast("请输入备注");
							signupcommentpopview_et.requestFocus();
						}else{
							setcomment(comment);
						}
					}
				});
				// A translucent black background dims the screen behind the remark editor.
				popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
				popupWindow.showAtLocation(SignupSheetToAccept.this.view, Gravity.FILL, 0, 0);
				// Tapping anywhere on the popup's root view closes it without saving.
				popupWindow_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
			}
		});
//		通知录取
		notice_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

                // Accept action: allowed only while the record's second status equals
                // Constant.TO_ACCEPT, ignoring case. Otherwise the record is treated as stale, and
                // the screen shows a toast and closes.
                if(detail==null){
					showToast("数据丢失");
				}else if(detail.getSecondStatus().equalsIgnoreCase(Constant.TO_ACCEPT)){
					// The notice text joins the applicant name, job title, work address and job
					// time into one sentence for PartJobApplyPass to send.
					String noticeMsg =detail.getUserVO().getUserName()
							+ "您好，您报名的"
							+ detail.getPartJobVO().getPartJobTitle()+"兼职已经通过录取，工作地点是"
							+ detail.getPartJobVO().getAddressDetail()
							+ ",工作时间是"
							+ detail.getPartJobVO().getJobTime()+",请准时到哦！";
					MobclickAgent.onEvent(SignupSheetToAccept.this,"applicationFormTool:2002");
					Intent intent = new Intent();
					intent.putExtra("partJobApplyId", partJobApplyId);
                    intent.putExtra("mobile",mobile);
					intent.putExtra("noticeMsg",noticeMsg);
					intent.setClass(SignupSheetToAccept.this, PartJobApplyPass.class);
					startActivityForResult(intent, 100);
				}else{
					showToast("该条兼职有新的动态，请到待处理页面查看最新信息");
					finish();
				}
			}
		});

	}



	/**
	 * Saves a remark. With no network it only shows a toast; with an application id of 0 it does
	 * nothing. The request runs on a new thread, and the result is handled back on the UI thread.
	 */
	private void setcomment(final String comment) {
		if(!BaseUtils.isNetWork(getApplicationContext())){
			showToast("请检查您的网络");
		}else if(this.partJobApplyId!=0){
			showLoading2("正在提交备注");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The id is turned into a string by concatenation, for example 42 becomes
					// "42".
					final BaseResult mBaseResult=HttpFactory.getInstance().setRemark(SignupSheetToAccept.this,SignupSheetToAccept.this.partJobApplyId+"" , comment);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
									dismissProgressDialog();
									// Only when checkResult accepts the response are the popup
									// closed, the local remark updated and the remark row shown;
									// on failure the popup stays open with the text intact.
									if(HttpFactory.getInstance().checkResult(SignupSheetToAccept.this, mBaseResult)){
									popupWindow.dismiss();
									companyRemark = comment;
									companyRemark_tv.setText(companyRemark);
									companyRemark_layout.setVisibility(View.VISIBLE);
									Intent intent=new Intent();
									// Broadcasts Constant.ReloadManagerDLQ so receivers elsewhere
									// in the app can reload after the remark changed.
									intent.setAction(Constant.ReloadManagerDLQ);
									sendBroadcast(intent);
								}
						}});
				}
			}).start();
		}
	}

	/**
	 * Contact flow: records the button press on a background thread, discarding the result, then
	 * shows a call-or-SMS dialog.
	 */
	private void connectstu() {
		if(!BaseUtils.isNetWork(getApplicationContext())){
			showToast("请检查您的网络");
		}else if(BaseUtils.isEmpty(mobile)){
			showToast("未获取到学生电话号码");
		}else{
//			联系学生调用按钮点击动作接口
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpFactory.getInstance().clickChactStudent(SignupSheetToAccept.this, SignupSheetToAccept.this.partJobApplyId+"");
				}
			}).start();

			// The builder is created once and reused; each later call to show creates a new dialog
			// from the same builder.
			if(build==null){
			build = new AlertDialog.Builder(this);
			build.setTitle("联系学生");
			build.setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The real phone and email replace the asterisks that getdata set, but only
					// after the user picks call or SMS.
					mobile_tv.setText(mobile);
					email_tv.setText(email);
					MobclickAgent.onEvent(SignupSheetToAccept.this,"telephone");
					// ACTION_CALL places the call directly instead of opening the dialer, which
					// Android allows only with the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + mobile));
					startActivity(intent);
				}
			});
			build.setNegativeButton("发送短信", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mobile_tv.setText(mobile);
					email_tv.setText(email);
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SENDTO);
					MobclickAgent.onEvent(SignupSheetToAccept.this,"displaySMSComposer");
					// An smsto: URI opens a message composer addressed to the student's mobile
					// number.
					intent.setData(Uri.parse("smsto:"+mobile));
					startActivity(intent);
				}
			});
			}
			build.show();
		}
	}
	/**
	 * Lazily created by connectstu and kept for the life of the activity.
	 */
	AlertDialog.Builder build;
	/**
	 * Copies fields out of detail and fills every view. An empty user remark is replaced by a
	 * placeholder inside detail itself, so later reads of detail see the placeholder too.
	 */
	private void getdata() {

		partJobApplyId=this.detail.getPartJobApplyId();
		companyRemark = this.detail.getCompanyRemark();
		this.secondStatusValue=this.detail.getSecondStatusValue();

		if(BaseUtils.isEmpty(this.detail.getUserRemark())){
			this.detail.setUserRemark("没有留言");
		}
		userRemark = this.detail.getUserRemark();
		addressDetail = this.detail.getPartJobVO().getAddressDetail();
		areaId = this.detail.getPartJobVO().getAreaId();
		townId = this.detail.getPartJobVO().getTownId();
		jobTime = this.detail.getPartJobVO().getJobTime();
		partJobTitle = this.detail.getPartJobVO().getPartJobTitle();
		
		completeCount = this.detail.getUserVO().getCompleteCount();
		defaultedCount = this.detail.getUserVO().getDefaultedCount();
		email = this.detail.getUserVO().getEmail();
		evaluationStar=this.detail.getUserVO().getEvaluationStar();
		headImg = this.detail.getUserVO().getHeadImg();
		introduction = this.detail.getUserVO().getIntroduction();
		mobile = this.detail.getUserVO().getMobile();
		userId = this.detail.getUserVO().getUserId();
		userName = this.detail.getUserVO().getUserName();
		userSex = this.detail.getUserVO().getUserSex();
		allUserEducation = this.detail.getUserVO().getUserEducationVOs();
		allUserImage=this.detail.getUserVO().getUserImageVOs();
		userFreeTime = this.detail.getUserVO().getUserFreeTimeMatchIds();

		//认证状态与信用分显示
		if(this.detail.getUserVO().isAuthenticated()){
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

		}else {
			findViewById(R.id.student_head_circle).setVisibility(View.GONE);
			findViewById(R.id.headImg_bg).setVisibility(View.GONE);
			credit_tv.setText("未认证");
			auth_tv.setVisibility(View.GONE);
			credit_score.setVisibility(View.GONE);
			auth_iv.setVisibility(View.GONE);
		}


		userName_tv.setText(userName);

		companyRemark_tv.setText(companyRemark);
		// When a remark exists, the row keeps its visibility from the layout; only an empty or
		// null remark hides it.
		if(!TextUtils.isEmpty(companyRemark)){
		}
		else{
			companyRemark_layout.setVisibility(View.GONE);
		}
		// Tapping the remark text opens the same editor as the remark action, prefilled with the
		// current remark.
		companyRemark_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View popupWindow_view = getLayoutInflater().inflate(R.layout.signupcommentpopview,null, false);
				final EditText signupcommentpopview_et=(EditText) popupWindow_view.findViewById(R.id.signupcommentpopview_et);
				signupcommentpopview_et.setText(companyRemark);
				ImageView signupcommentpopview_ok=(ImageView) popupWindow_view.findViewById(R.id.signupcommentpopview_ok);
				popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
				popupWindow.showAtLocation(SignupSheetToAccept.this.view, Gravity.FILL, 0, 0);
				popupWindow_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupWindow.dismiss();
					}
				});
				signupcommentpopview_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
								String comment=signupcommentpopview_et.getText().toString().trim();
								if(TextUtils.isEmpty(comment)){
									showToast("请输入备注");
									signupcommentpopview_et.requestFocus();
								}else{
									setcomment(comment);
								}
					}
				});
			
			}
		});

		String CountDownStr = this.detail.getCountDownStr();
		state_time_tv.setText(CountDownStr);
		// Toggles the remark between one line and full text and swaps the arrow icon; the text is
		// set again after turning off single-line mode so it lays out in full.
		companyRemark_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				is_open=!is_open;
				if(is_open){
					companyRemark_tv.setSingleLine(false);
					companyRemark_tv.setText(companyRemark_tv.getText());
					companyRemark_iv.setImageResource(R.drawable.userremark_iv_up);
				}else{
					companyRemark_tv.setSingleLine(true);
					companyRemark_iv.setImageResource(R.drawable.userremark_iv);
				}
			}
		});

		partJobTitle_tv.setText(this.partJobTitle);
		jobTime_tv.setText(this.jobTime);
		// The address is town name + area name + detail text. A town or area id with no database
		// row contributes "", so a missing town gives just area + detail.
		String cityname = "";
		AddressTownBean city = DBUtil.getCity2(this, townId);
		if(city != null) {
			cityname = city.getTownName();
		}

		String area = "";
		AddressAreaBean cityarea = DBUtil.getCityArea2(this, areaId);
		if(cityarea != null) {
			area = cityarea.getAreaName();
		}
		addressDetail_tv.setText(cityname + area + addressDetail);

		userRemark_tv.setText(userRemark);
		headImg_iv = (ImageView) findViewById(R.id.headImg_iv);
		// Empty sex shows as undisclosed, "MALE" in any case shows as male, and every other value
		// shows as female.
		if (TextUtils.isEmpty(userSex)) {
			userSex_tv.setText("保密");
		} else if (userSex.equalsIgnoreCase("MALE")) {
			userSex_tv.setText("男");
		} else {
			userSex_tv.setText("女");
		}
		// Contact details stay masked until the user chooses call or SMS in connectstu.
		mobile_tv.setText("******");
		email_tv.setText("******");
		if (TextUtils.isEmpty(introduction)) {
			introduction_tv.setText("暂无介绍");
		} else {
			introduction_tv.setText(introduction);
		}

		useredu_layout = (LinearLayout) findViewById(R.id.useredu_layout);

		// Shown in parentheses, for example a count of 3 becomes "(3)".
		completeCount_tv.setText("("+completeCount+")");
		
		defaultedCount_tv.setText(defaultedCount+"");
		
		workexperience.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("userId", detail.getUserVO().getUserId());
				intent.setClass(SignupSheetToAccept.this, WorkExperience.class);
				startActivity(intent);
			}
		});
		
		evaluationStar_ratingbar.setRating((float) evaluationStar);
		evaluationStar_ratingbar.setEnabled(false);
		// The free-time ids are converted by TimeUtil into the form GridTimeAdapter displays, and
		// the field is replaced with the converted list.
		userFreeTime=TimeUtil.TransTimeGridData(userFreeTime);
		time_grid.setAdapter(new GridTimeAdapter(SignupSheetToAccept.this, userFreeTime));
		Log.v(TAG, "userFreeTime   "+userFreeTime.toString());
		// The photo section appears only when the user has at least one image; otherwise it is
		// hidden.
		if(allUserImage.size()>0){
			userImage_layout.setVisibility(View.VISIBLE);
			userImage_grid.setAdapter(new JobPhotoAdapter());
		}else {
			userImage_layout.setVisibility(View.GONE);
		}

		// An empty head-image URL falls back to the bundled round default image.
		if (TextUtils.isEmpty(headImg)) {
			headImg_iv.setImageResource(R.drawable.default_roundimg);
		} else {
			ImageLoader.getInstance().displayImage(headImg, headImg_iv);
		}

		// Adds one inflated row per education entry. Years: start > 0 and end > 0 gives "2018 -
		// 2022", start > 0 alone gives "2018", and start ≤ 0 shows the not-filled placeholder
		// whatever the end year. An empty major gets the same placeholder.
		for (int i = 0; i < allUserEducation.size(); i++) {
			final EducationBean edu = allUserEducation.get(i);
			int startYear = edu.getStartYear();
			int endYear = edu.getEndYear();
			String major = edu.getMajor();
			String schoolName = edu.getSchoolName();

			View view = LayoutInflater.from(this).inflate(R.layout.signupuseredu, null);
			TextView schoolname_tv = (TextView) view.findViewById(R.id.schoolname_tv);
			TextView edutime_tv = (TextView) view.findViewById(R.id.edutime_tv);
			TextView major_tv = (TextView) view.findViewById(R.id.major_tv);
			schoolname_tv.setText(schoolName);
			if(startYear > 0) {
				if(endYear > 0) {
					edutime_tv.setText(startYear + " - " + endYear);
				} else {
					edutime_tv.setText(startYear + "");
				}
			} else {
				edutime_tv.setText("未填写");
			}
			if(BaseUtils.isEmpty(major)){
				major = "未填写";
			}
			major_tv.setText(major);
			useredu_layout.addView(view);
		}
		
	}
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if(requestCode == 100 && resultCode == 100) {
    		finish();
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    }
	
	/**
	 * Grid adapter over allUserImage. Each cell shows the small image, and a tap opens
	 * ImageActivity with every large image and the tapped position.
	 */
	class JobPhotoAdapter extends BaseAdapter{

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
			// The position doubles as the item id, since the list has no other stable key.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh holder is built on every call, but for a recycled cell it is replaced by the
			// one stored in the tag.
			ViewHolder viewholder=new ViewHolder();
			if(convertView==null){
				convertView=LayoutInflater.from(SignupSheetToAccept.this).inflate(R.layout.workdetailgridimg_item,null);
				viewholder.gridimg_item_imageview=(ImageView) convertView.findViewById(R.id.gridimg_item_imageview);
				// Square cells of (screen width − 50dp) / 4 with integer division; for example,
				// 1080px and 150px for 50dp give 930 / 4 = 232px.
				LinearLayout.LayoutParams params=new LinearLayout.LayoutParams
				(((screenWidth-BaseUtils.dp2px(getApplicationContext(), 50))/4),(screenWidth-BaseUtils.dp2px(getApplicationContext(), 50))/4);
				viewholder.gridimg_item_imageview.setLayoutParams(params);
				convertView.setTag(viewholder);
			}else{
				viewholder=(ViewHolder) convertView.getTag();
			}
			ImageBean image=allUserImage.get(position);
			ImageLoader.getInstance().displayImage(image.getImageMin(), viewholder.gridimg_item_imageview);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Large-image URLs are collected in list order, so the passed index points at
					// the tapped image.
					String [] pic = new String[allUserImage.size()];
					for(int i = 0; i < allUserImage.size(); i++) {
						pic[i] = allUserImage.get(i).getImageMax();
					}
					Intent intent = new Intent();
					intent.setClass(SignupSheetToAccept.this, ImageActivity.class);
					intent.putExtra("pic", pic);
					intent.putExtra("index", position);
					startActivity(intent);
				}
			});
			return convertView;
		}
		class ViewHolder{
			ImageView gridimg_item_imageview;
		}
	}
}
