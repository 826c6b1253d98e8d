/*
 * Shows one finished part-time job application, taken from the serializable "PartJobApplyDetail"
 * extra, and lets the company act on it. setupUI validates that extra, then initView binds the
 * views and click handlers, and getData copies the applicant's fields into the activity fields and
 * fills the screen. The company remark is edited in a full-screen popup and saved by setcomment on
 * a worker thread. connectstu offers a call or SMS and reveals the masked phone and email. The
 * reject and notify screens share request code 100, and a result of 100 closes this screen.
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
 * 已完成
 */
public class SignupSheetComplete extends BaseActivity {
	/**
	 * Log tag, used only for the free-time debug line in getData.
	 */
	String TAG = "SignupSheetComplete";
	View view;
	LinearLayout userImage_layout;
	NoScrollGridView userImage_grid;
	LinearLayout useredu_layout;
	RelativeLayout companyRemark_layout;
	TextView companyRemark_tv;
	long 	partJobApplyId;
	String secondStatusValue;//状态
	TextView credit_score,auth_tv,credit_tv;
	String 	partJobTitle;
	String 	userRemark;
	String addressDetail,introduction;
	int areaId,townId;
	TextView partJobTitle_tv;//兼职名称
	String jobTime;
	/**
	 * Starts empty so the contact check sees no number before getData runs; getData then
	 * overwrites it with the detail's remark.
	 */
	String companyRemark = "";		//备注
	String mobile = "";		//联系方式
	/**
	 * Whether the remark text is expanded; toggled by companyRemark_iv.
	 */
	boolean is_open;
	TextView jobTime_tv;
	TextView addressDetail_tv;//地址
	TextView userRemark_tv;//留言
	ImageView headImg_iv;//用户头像
	String headImg;
	TextView userName_tv;//用户姓名
	TextView userSex_tv;//用户性别
	TextView mobile_tv;//手机号
	TextView email_tv;//邮箱
	TextView introduction_tv;//个人简介
	RelativeLayout workexperience;
	TextView completeCount_tv,defaultedCount_tv;
	ApplyDetailMode detail;//报名信息
	String userName,userSex,email;
	ImageView companyRemark_iv;
	TextView state_time_tv;//状态时间
	long userId;
	List<EducationBean> allUserEducation;
	List<ImageBean> allUserImage;
	List<Integer> userFreeTime;
	int completeCount,defaultedCount;
	double evaluationStar;
	FlexibleRatingBar evaluationStar_ratingbar;
	GridView time_grid;
	/**
	 * Holds the most recently opened remark popup; setcomment dismisses this instance after a save
	 * succeeds.
	 */
	PopupWindow popupWindow;
	int screenWidth ;
	ImageView auth_iv;
	LinearLayout inappropriate_layout,note_layout,notice_layout;
	//更新评价
    LinearLayout update_eval_layout;
    View bottom_division;
	@Override
	public void setupUI(Bundle arg0) {
		// Without an apply id nothing can be loaded or saved, so a missing extra or an id of 0
		// shows a toast and closes the screen before any view is bound.
		detail = (ApplyDetailMode) getIntent().getSerializableExtra("PartJobApplyDetail");
		if(detail==null||detail.getPartJobApplyId()==0){
			showToast("数据丢失");
			finish();
			return;
		}
		partJobApplyId = detail.getPartJobApplyId();
		view = LayoutInflater.from(this).inflate(R.layout.signupsheettocomplete, null);
		screenWidth = BaseUtils.getScreenWidth(this);
		setContentView(view);
		setTitle("报名处理");
		setRightViewGone();
		setRightText("联系学生");
		// mobile is still empty until getData runs, and a tap on the title-bar button reports the
		// missing number instead of opening the dialog.
		setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(mobile))
					showToast("暂未获取到学生联系方式");
				else
					connectstu();
			}
		});
		// initView must run first because getData writes into the views it finds; calling getData
		// first would fail on unbound fields.
		initView();
		getData();
	}
	private void initView(){
		userImage_layout = (LinearLayout) findViewById(R.id.userImage_layout);
		state_time_tv = (TextView) findViewById(R.id.state_time_tv);
		companyRemark_tv = (TextView) findViewById(R.id.companyRemark_tv);
		companyRemark_iv = (ImageView) findViewById(R.id.companyRemark_iv);
		partJobTitle_tv = (TextView) findViewById(R.id.partJobTitle_tv);
		jobTime_tv = (TextView) findViewById(R.id.jobTime_tv);
		addressDetail_tv = (TextView) findViewById(R.id.addressDetail_tv);
		userRemark_tv = (TextView) findViewById(R.id.userRemark_tv);
		headImg_iv =(ImageView) findViewById(R.id.headImg_iv);
		userName_tv = (TextView) findViewById(R.id.userName_tv);
		userSex_tv = (TextView) findViewById(R.id.userSex_tv);
		mobile_tv = (TextView) findViewById(R.id.mobile_tv);
		email_tv = (TextView) findViewById(R.id.email_tv);
		introduction_tv = (TextView) findViewById(R.id.introduction_tv);//个人简介
		useredu_layout = (LinearLayout) findViewById(R.id.useredu_layout);//教育经历
		
		workexperience = (RelativeLayout) findViewById(R.id.workexperience);
		completeCount_tv = (TextView) findViewById(R.id.completeCount_tv);
		defaultedCount_tv = (TextView) findViewById(R.id.defaultedCount_tv);
		auth_tv = (TextView) findViewById(R.id.auth_tv);
		credit_score =(TextView) findViewById(R.id.credit_score);
		credit_tv = (TextView) findViewById(R.id.credit_tv);
		auth_iv = (ImageView) findViewById(R.id.auth_iv);
		evaluationStar_ratingbar = (FlexibleRatingBar) findViewById(R.id.evaluationStar_ratingbar);
		time_grid = (GridView) findViewById(R.id.time_grid);
		userImage_grid = (NoScrollGridView) findViewById(R.id.userImage_grid);
		companyRemark_layout = (RelativeLayout) findViewById(R.id.companyRemark_layout);
		inappropriate_layout = (LinearLayout) findViewById(R.id.inappropriate_layout);//不合适
		note_layout = (LinearLayout) findViewById(R.id.note_layout);//备注
		notice_layout = (LinearLayout) findViewById(R.id.notice_layout);//通知
		bottom_division= findViewById(R.id.bottom_division);
		update_eval_layout= (LinearLayout) findViewById(R.id.update_eval_layout);
		// The update-evaluation row appears only when an evaluation exists and allows updates.
		// This also ensures its click handler, which dereferences getPartJobEvaluation(), is
		// reachable only when that object is non-null.
		if(detail.getPartJobEvaluation()==null||!detail.getPartJobEvaluation().isCanUpdate()){
            bottom_division.setVisibility(View.GONE);
            update_eval_layout.setVisibility(View.GONE);
        }else{
            bottom_division.setVisibility(View.VISIBLE);
            update_eval_layout.setVisibility(View.VISIBLE);
        }
		inappropriate_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent  intent = new Intent();
				intent.putExtra("partJobApplyId", partJobApplyId);
				intent.setClass(SignupSheetComplete.this, PartJobApplyunPass.class);
				// Request code 100 is shared with the notify screen; onActivityResult closes this
				// screen when either returns result code 100.
				startActivityForResult(intent, 100);
			}
		});
		note_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View popupWindow_view = getLayoutInflater().inflate(R.layout.signupcommentpopview, null, false);
				MobclickAgent.onEvent(SignupSheetComplete.this, "applicationFormTool:2001");
				final EditText signupcommentpopview_et = (EditText) popupWindow_view.findViewById(R.id.signupcommentpopview_et);
				signupcommentpopview_et.setText(companyRemark);
				ImageView signupcommentpopview_ok = (ImageView) popupWindow_view.findViewById(R.id.signupcommentpopview_ok);
				// The popup fills the screen and is focusable, so the remark EditText can take
				// keyboard input. Tapping the backdrop root view dismisses it.
				popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
				popupWindow.setOutsideTouchable(true);
				signupcommentpopview_ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The text is trimmed, so whitespace-only input is rejected like empty
						// input and nothing is sent.
						final String comment = signupcommentpopview_et.getText().toString().trim();
						if (TextUtils.isEmpty(comment)) {
							showToast("请输入备注");
							signupcommentpopview_et.requestFocus();
						} else
							setcomment(comment);
					}
				});
				// A partly transparent colour gives the popup a tinted backdrop over the screen.
				popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
				popupWindow.showAtLocation(view, Gravity.TOP | Gravity.FILL, 0, 0);
				popupWindow_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						popupWindow.dismiss();
					}
				});
			}
		});
		notice_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent  intent = new Intent();
				intent.putExtra("partJobApplyId", partJobApplyId);
				// Passes the current mobile along, which is empty if the applicant has none.
				intent.putExtra("mobile", mobile);
				intent.setClass(SignupSheetComplete.this, PartJobApplyPass.class);
				startActivityForResult(intent, 100);
			}
		});
        update_eval_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent();
                intent.setClass(SignupSheetComplete.this, PartJobChangeEvaluationActivity.class);
                // Launched without a result code, so returning from the evaluation screen leaves
                // this screen open.
                intent.putExtra("partJobEvaluationId",detail.getPartJobEvaluation().getPartJobEvaluationId());
                startActivity(intent);
            }
        });
	}
	/**
	 * 设置公司留言
	 */
	private void setcomment(final String comment){
		// The network and apply-id checks run before the loading dialog appears, so a rejected
		// call shows only a toast.
		if (!BaseUtils.isNetWork(getApplicationContext()))
			showToast("请检查您的网络");
		else if(partJobApplyId==0){
			showToast("数据丢失");
		}else{
			showLoading2("正在提交备注");
			new Thread(new Runnable(){
				@Override
				public void run() {
					// The request runs off the main thread, and its result is handed back through
					// runOnUiThread because views may only be touched there.
					final BaseResult mBaseResult = HttpFactory.getInstance().setRemark(SignupSheetComplete.this, partJobApplyId+"", comment);
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							// The progress dialog is closed whatever the outcome. On failure the
							// popup stays open with the typed text, so the user can retry.
							dismissProgressDialog();
							if(HttpFactory.getInstance().checkResult(SignupSheetComplete.this, mBaseResult)){
								popupWindow.dismiss();
								// The field and label are updated only after checkResult accepts
								// the response, so the screen never shows a remark the server
								// rejected.
								companyRemark = comment;
								companyRemark_tv.setText(companyRemark);
								companyRemark_layout.setVisibility(View.VISIBLE);
								// The ReloadManagerDPJ broadcast tells any listening screen that
								// this application changed.
								Intent intent=new Intent();
								intent.setAction(Constant.ReloadManagerDPJ);
								sendBroadcast(intent);
							}
						}});
				}
			}).start();
		}
	}
	// 联系学生
	private void connectstu() {
		// Same guard order as setcomment: network first, then the phone number.
		if (!BaseUtils.isNetWork(getApplicationContext()))
			showToast("请检查您的网络");
		else if (BaseUtils.isEmpty(mobile))
			showToast("未获取到学生电话号码");
		else {
			// 统计点击联系学生次数
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpFactory.getInstance().clickChactStudent(
							SignupSheetComplete.this, partJobApplyId + "");
				}
			}).start();
			AlertDialog.Builder build = new AlertDialog.Builder(SignupSheetComplete.this);
			build.setTitle("联系学生");
			build.setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Either dialog choice replaces the "******" masks set in getData with the
					// real phone and email.
					mobile_tv.setText(mobile);
					email_tv.setText(email);
					MobclickAgent.onEvent(SignupSheetComplete.this,"telephone");
					// ACTION_CALL dials straight away rather than opening the dialer, so it relies
					// on the phone-call permission being granted.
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
					MobclickAgent.onEvent(SignupSheetComplete.this, "displaySMSComposer");
					// The smsto: URI opens a messaging app addressed to the applicant with an
					// empty body.
					intent.setData(Uri.parse("smsto:" + mobile));
					startActivity(intent);
				}
			});
			build.show();
		}
	}
	private void getData() {
		// 公司留言
		companyRemark = detail.getCompanyRemark();
		secondStatusValue = detail.getSecondStatusValue();//状态
		// A blank applicant message is replaced in the detail object itself, so later reads of
		// getUserRemark() also see the placeholder.
		if(BaseUtils.isEmpty(detail.getUserRemark())){
			detail.setUserRemark("没有留言");
		}
		userRemark= detail.getUserRemark();
		// getPartJobVO() and getUserVO() are dereferenced without checks, so the detail must carry
		// both.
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
		allUserEducation = detail.getUserVO().getUserEducationVOs();//教育经历
		allUserImage = detail.getUserVO().getUserImageVOs();//用户图片
		userFreeTime = detail.getUserVO().getUserFreeTimeMatchIds();//用户空闲时间
		
		// Authenticated users show the badge and score. A score string of "0" hides the head
		// circle and background and replaces the score with the unauthenticated label. That label
		// is written back into the detail, so both score views show it.
		if(detail.getUserVO().isAuthenticated()){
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
		}else{
			findViewById(R.id.student_head_circle).setVisibility(View.GONE);
			findViewById(R.id.headImg_bg).setVisibility(View.GONE);
			credit_tv.setText("未认证");
			auth_tv.setVisibility(View.GONE);
			credit_score.setVisibility(View.GONE);
			auth_iv.setVisibility(View.GONE);
		}
		// With no remark the whole remark block is hidden; setcomment makes it visible again after
		// a successful save.
		companyRemark_tv.setText(companyRemark);
		if(TextUtils.isEmpty(companyRemark))
			companyRemark_layout.setVisibility(View.GONE);
		// Tapping the remark text opens the same editor as note_layout, prefilled with the current
		// remark, but without the analytics event.
		companyRemark_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				View popupWindow_view = getLayoutInflater().inflate(R.layout.signupcommentpopview, null, false);
				final EditText signupcommentpopview_et = (EditText) popupWindow_view.findViewById(R.id.signupcommentpopview_et);
				signupcommentpopview_et.setText(companyRemark);
				ImageView signupcommentpopview_ok = (ImageView) popupWindow_view.findViewById(R.id.signupcommentpopview_ok);
				popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
				popupWindow.showAtLocation(view, Gravity.TOP | Gravity.FILL, 0, 0);
				popupWindow_view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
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
						} else
							setcomment(comment);
					}
				});
			}
		});
		final String CountDownStr = detail.getCountDownStr();
		state_time_tv.setText(CountDownStr);
		companyRemark_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips between a single line and the full multi-line remark. The arrow
				// icon follows the state, and re-setting the text makes the label lay itself out
				// again.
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
		
		// Town and area names come from the local database by id, and each falls back to "" when
		// no row is found. For example, town "A", area "B" and detail "C" give "ABC". With both
		// lookups failing, only "C" is shown.
		AddressTownBean city = DBUtil.getCity2(this, townId);
		if (city != null)
			cityname = city.getTownName();
		String area = "";
		
		AddressAreaBean cityarea = DBUtil.getCityArea2(this, areaId);
		if (cityarea != null)
			area = cityarea.getAreaName();
		addressDetail_tv.setText(cityname+area+addressDetail);
		userRemark_tv.setText(userRemark);
		headImg_iv = (ImageView) findViewById(R.id.headImg_iv);
		userName_tv.setText(userName);
		// An empty sex shows as undisclosed and "MALE" in any letter case as male. Any other
		// non-empty value is shown as female.
		if(TextUtils.isEmpty(userSex))
			userSex_tv.setText("保密");
		else if(userSex.equalsIgnoreCase("MALE"))
			userSex_tv.setText("男");
		else
			userSex_tv.setText("女");
		// Phone and email stay masked until a choice in the contact dialog replaces them.
		mobile_tv.setText("******");
		email_tv.setText("******");
		if(TextUtils.isEmpty(introduction))
			introduction_tv.setText("暂无介绍");
		else
			introduction_tv.setText(introduction);
		useredu_layout = (LinearLayout) findViewById(R.id.useredu_layout);
		// A complete count of 5 shows as "(5)", while the defaulted count is shown bare.
		completeCount_tv.setText("(" + completeCount + ")");
		defaultedCount_tv.setText(defaultedCount+"");
		workexperience.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("userId", detail.getUserVO().getUserId());
				intent.setClass(SignupSheetComplete.this, WorkExperience.class);
				startActivity(intent);
			}
		});
		evaluationStar_ratingbar.setRating((float) evaluationStar);
		// Disabling the bar keeps it display-only, so the applicant's star score cannot be changed
		// by touch.
		evaluationStar_ratingbar.setEnabled(false);
		// The raw free-time ids are converted by TimeUtil into the list the time grid adapter
		// expects before binding.
		userFreeTime = TimeUtil.TransTimeGridData(userFreeTime);
		time_grid.setAdapter(new GridTimeAdapter(SignupSheetComplete.this, userFreeTime));
		Log.v(TAG, "userFreeTime   "+userFreeTime.toString());
		// allUserImage must be non-null here. An empty list hides the photo section instead of
		// showing an empty grid.
		if (allUserImage.size() > 0) {
			userImage_layout.setVisibility(View.VISIBLE);
			userImage_grid.setAdapter(new JobPhotoAdapter());
		} else
			userImage_layout.setVisibility(View.GONE);
		if (TextUtils.isEmpty(headImg))
			headImg_iv.setImageResource(R.drawable.default_roundimg);
		else
			ImageLoader.getInstance().displayImage(headImg, headImg_iv);
		// Each education entry inflates its own row and appends it to useredu_layout. Because rows
		// are only added, never cleared, getData must run once per screen.
		for (int i = 0; i < allUserEducation.size(); i++) {
			EducationBean edu = allUserEducation.get(i);
			int startYear = edu.getStartYear();
			int endYear = edu.getEndYear();
			String major = edu.getMajor();
			String schoolName = edu.getSchoolName();
			// This local view shadows the field of the same name; the field, still the root
			// content view, remains the popup anchor.
			View view = LayoutInflater.from(this).inflate(R.layout.signupuseredu, null);
			TextView schoolname_tv = (TextView) view.findViewById(R.id.schoolname_tv);
			TextView edutime_tv = (TextView) view.findViewById(R.id.edutime_tv);
			TextView major_tv = (TextView) view.findViewById(R.id.major_tv);
			schoolname_tv.setText(schoolName);
			// With a start year of 2015 and an end year of 2019 the row shows "2015 - 2019". With
			// end year 0 it shows "2015". A start year of 0 or less shows the not-filled text
			// whatever the end year is.
			if(startYear>0)
				if(endYear>0)
					edutime_tv.setText(startYear+" - "+endYear);
				else
					edutime_tv.setText(startYear+"");
			else
				edutime_tv.setText("未填写");
			if(BaseUtils.isEmpty(major))
				major="未填写";
			major_tv.setText(major);
			useredu_layout.addView(view);
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both child screens use request code 100. When either reports result 100, the application
		// has been handled and this screen closes.
		if(requestCode==100&&resultCode==100)
			finish();
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*用户图片*/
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewholder = new ViewHolder();
			// Only a newly inflated cell is sized and tagged with its holder; a recycled cell
			// reuses the holder stored in its tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(SignupSheetComplete.this).inflate(R.layout.workdetailgridimg_item, null);
				viewholder.gridimg_item_imageview = (ImageView) convertView.findViewById(R.id.gridimg_item_imageview);
				// Four square cells share the screen width minus 50dp. For example, a 1080px
				// screen at density 3 has 50dp = 150px, so each side is (1080 - 150) / 4 = 232px
				// after integer division.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidth - BaseUtils.dp2px(getApplicationContext(), 50)) / 4,
						(screenWidth - BaseUtils.dp2px(getApplicationContext(), 50)) / 4);
				viewholder.gridimg_item_imageview.setLayoutParams(params);
				convertView.setTag(viewholder);
			} else
				viewholder = (ViewHolder) convertView.getTag();
			ImageBean image = allUserImage.get(position);
			// The grid loads the small image, while the gallery opened on tap receives the large
			// ones.
			ImageLoader.getInstance().displayImage(image.getImageMin(), viewholder.gridimg_item_imageview);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// The full-size URL array is rebuilt on each tap, and the tapped position is
					// passed as the starting index in ImageActivity.
					String pic[] = new String[allUserImage.size()];
					for (int i = 0; i < allUserImage.size(); i++) {
						pic[i] = allUserImage.get(i).getImageMax();
					}
					Intent intent = new Intent();
					intent.setClass(SignupSheetComplete.this, ImageActivity.class);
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
}
