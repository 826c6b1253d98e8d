/*
 * Second step of republishing a part-time job. It takes the job data gathered earlier from Intent
 * extras and prefills the interview, height, health, deadline and contact fields. It then
 * validates the user's edits and posts everything on a background thread. On success it deletes
 * local images, sends a broadcast and offers a share popup; closing either the dialog or the popup
 * goes through finishActivity, which can open the job's detail screen. Fields filled in setupUI
 * feed initview and the request, while fields filled after success (job id, share title, URL,
 * content, logo) feed the popup and finishActivity.
 */
package com.quavalio.companynew.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.bean.ReleaseTipWordBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.model.RepeatReleasePartTimeImage;
import com.quavalio.companynew.ui.view.AlertDialog2;
import com.quavalio.companynew.ui.view.MyDatePickerDialog;
import com.quavalio.companynew.utils.ActivityUtil;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.DateUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.PhoneUtil;
import com.quavalio.companynew.utils.ShareUtil;
import com.quavalio.companynew.utils.UserUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RepeatReleasePartTimeTwoActivity extends BaseActivity implements OnClickListener,
		OnFocusChangeListener{
	private String TAG ="RepeatReleasePartTimeTwoActivity";
	View view,views;
	String logoUrl,logobitmappath,title,work_time,work_content,clearingForm,wage_unit,sexRequire,ticheng,fuli,healthRequire,heightRequire,interviewAddress,interviewTime,entryDeadline,contactMobile, contacter,jobTimeStandard;
	int number,townId,areaId;

	/**
	 * Text sent as the health requirement; the submit handler sets it to the same "no requirement"
	 * or "required" words that initview compares healthRequire against.
	 */
	String healthneed = "无要求";
	/**
	 * Height text sent to the server; the submit handler resets it to the "no requirement" word
	 * before reading the radio group.
	 */
	String heightneed = "";
	
	boolean needInterview;
	double wage;
	long classificationId;
	
	TextView tv_job_deadlineday,tv_job_deadlinetime,interview_timetips_tv,interview_addresstips_tv,heighttips_tv;
	RadioButton rb_no_interview_request,rb_interview_request,rb_no_height_request,rb_height_request,rb_health_request,rb_no_health_request;
	EditText etv_interview_time,etv_interview_address,chargename,chargephone,height_et;
	ToggleButton toggleBtn;
	Button releaseparttimesubmit;
	RadioGroup rg_interview_request,rg_height_request,rg_health_verify_request;
	/**
	 * Calendar shared by every opening of the deadline-day picker. It is created on first use and
	 * keeps the last picked date, even a rejected one, so the next dialog opens on that date.
	 */
	Calendar c ;
	/**
	 * Images passed in from the first step; the code treats type 1 as already-uploaded URLs and
	 * type 2 as local file paths.
	 */
	List<RepeatReleasePartTimeImage> allimgs = new ArrayList<RepeatReleasePartTimeImage>();
	/**
	 * Local (type 2) image paths, rebuilt on each submit and handed to the upload; onDestroy
	 * deletes these files.
	 */
	List<String> imgpaths = new ArrayList<String>();
	List<ReleaseTipWordBean> allwords = new ArrayList<ReleaseTipWordBean>();
	LinearLayout interview_timetips,interview_addresstips,heighttips;
	/**
	 * Whether an interview was chosen at submit time; this value, not needInterview from the
	 * Intent, is what gets sent.
	 */
	boolean isneedinterview = false;
	String addressBuilding;
	String addressDetail;
	String unitPart1,unitPart2,type;
	double latitude,longitude;
	
	LinearLayout lly_interview_request,height_layout;

	
	/**
	 * Id returned by a successful publish; it stays 0 until then, and finishActivity uses that to
	 * decide whether to open the detail screen.
	 */
	private long partJobId;
	private LinearLayout qq_share, qzone_share, weixin_share, friends_share, sina_share, wb_share;
	private PopupWindow pw;
	private String partJobLogo;
	private String shareUrls, contents, titles;//分享需要的参数
	private boolean townRequire;
	private long workTownId;
	private boolean needSex;
	private boolean needHeight;
	private boolean needHealth;
	
	UMSocialService umsService;
	
	@Override
	public void setupUI(Bundle arg0) {
		// The inflated root is kept in view because initview looks up every widget through it.
		view = LayoutInflater.from(this).inflate(R.layout.repeatreleaseparttime2, null);
		setContentView(view);
		setTitle("发布兼职");
		setRightGone();
		Intent data=getIntent();
		// Both lists come back as serializable extras; allwords may be null, which initview and
		// getsuitWord check for.
		allwords = (List<ReleaseTipWordBean>)data.getSerializableExtra("allwords");
		allimgs = (List<RepeatReleasePartTimeImage>)data.getSerializableExtra("allimgs");
		logoUrl = data.getStringExtra("logoUrl");
		logobitmappath = data.getStringExtra("logobitmappath");
		townId = data.getIntExtra("townId", 0);
		areaId = data.getIntExtra("areaId", 0);
		title = data.getStringExtra("title");
		wage = data.getDoubleExtra("wage", 0);
		work_time = data.getStringExtra("work_time");
		number = data.getIntExtra("number", 0);
		work_content = data.getStringExtra("work_content");
		
		clearingForm = data.getStringExtra("clearingForm");
		wage_unit = data.getStringExtra("wage_unit");
		sexRequire = data.getStringExtra("sexRequire");
		ticheng = data.getStringExtra("ticheng");
		fuli = data.getStringExtra("fuli");
		classificationId = data.getLongExtra("classificationId", 0);
		addressBuilding = data.getStringExtra("addressBuilding");
		addressDetail = data.getStringExtra("addressDetail");
		healthRequire = data.getStringExtra("healthRequire");
		heightRequire = data.getStringExtra("heightRequire");
		needInterview = data.getBooleanExtra("needInterview",false);
		interviewAddress = data.getStringExtra("interviewAddress");
		interviewTime = data.getStringExtra("interviewTime");
		entryDeadline = data.getStringExtra("entryDeadline");
		contactMobile = data.getStringExtra("contactMobile");
		contacter = data.getStringExtra("contacter");
		jobTimeStandard  = data.getStringExtra("jobTimeStandard");
		unitPart1 = data.getStringExtra("unitPart1");
		unitPart2= data.getStringExtra("unitPart2");
		type= data.getStringExtra("type");
		latitude = data.getDoubleExtra("latitude", 0);
		longitude= data.getDoubleExtra("longitude", 0);
		
		townRequire = data.getBooleanExtra("townRequire",false);
		workTownId = data.getLongExtra("workTownId", 0);
		// The share service is created before initview and is used later by the popup and by
		// onActivityResult.
		umsService = ShareUtil.getUMSocialService(this);
		initview();

	}

	/**
	 * Binds widgets, registers click and focus listeners, then fills the form from the extras.
	 */
	private void initview() {
		interview_timetips = (LinearLayout) view.findViewById(R.id.interview_timetips);//提示层
		interview_timetips_tv = (TextView) view.findViewById(R.id.interview_timetips_tv);//提示层
		interview_addresstips = (LinearLayout) view.findViewById(R.id.interview_addresstips);//提示层
		interview_addresstips_tv = (TextView) view.findViewById(R.id.interview_addresstips_tv);//提示层
		heighttips = (LinearLayout) view.findViewById(R.id.heighttips);//提示层
		heighttips_tv = (TextView) view.findViewById(R.id.heighttips_tv);//提示层
		rg_interview_request = (RadioGroup) view.findViewById(R.id.rg_interview_request);
		rb_no_interview_request  = (RadioButton) view.findViewById(R.id.rb_no_interview_request);
		rb_interview_request  = (RadioButton) view.findViewById(R.id.rb_interview_request);
		rg_height_request = (RadioGroup) view.findViewById(R.id.rg_height_request);
		rb_no_height_request = (RadioButton) view.findViewById(R.id.rb_no_height_request);
		rb_height_request = (RadioButton) view.findViewById(R.id.rb_height_request);
		rg_health_verify_request = (RadioGroup) view.findViewById(R.id.rg_health_verify_request);
		rb_no_health_request = (RadioButton) view.findViewById(R.id.rb_no_health_request);
		rb_health_request = (RadioButton) view.findViewById(R.id.rb_health_request);
		
		height_layout  = (LinearLayout) view.findViewById(R.id.height_layout);
		height_et = (EditText) view.findViewById(R.id.height_et);
		lly_interview_request = (LinearLayout) view.findViewById(R.id.lly_interview_request);
		etv_interview_time = (EditText) view.findViewById(R.id.etv_interview_time);
		etv_interview_address = (EditText) view.findViewById(R.id.etv_interview_address);
		tv_job_deadlineday = (TextView) view.findViewById(R.id.tv_job_deadlineday);
		tv_job_deadlinetime = (TextView) view.findViewById(R.id.tv_job_deadlinetime);
		chargephone = (EditText) view.findViewById(R.id.chargephone);
		chargename = (EditText) view.findViewById(R.id.chargename);
		toggleBtn = (ToggleButton) view.findViewById(R.id.toggleBtn);
		
		
		releaseparttimesubmit = (Button) view.findViewById(R.id.releaseparttimesubmit);
		tv_job_deadlineday.setOnClickListener(this);
		tv_job_deadlinetime.setOnClickListener(this);
		rb_no_interview_request.setOnClickListener(this);
		rb_interview_request.setOnClickListener(this);
		rb_no_height_request.setOnClickListener(this);
		rb_height_request.setOnClickListener(this);
		releaseparttimesubmit.setOnClickListener(this);
		// Suggested words are applied before the Intent values below, so a saved interview time,
		// interview address or height overrides the suggestion.
		if(allwords!=null){
			setsmartwords();
		}
		chargephone.setText(contactMobile);
		chargename.setText(contacter);
		
		// The radio buttons are set in pairs so the group starts on the saved choice, and the
		// matching input block is shown or hidden to agree with it.
		if(needInterview){
			rb_interview_request.setChecked(true);
			rb_no_interview_request.setChecked(false);
			lly_interview_request.setVisibility(View.VISIBLE);
			etv_interview_time.setText(interviewTime);
			etv_interview_address.setText(interviewAddress);
			
		}else{
			rb_interview_request.setChecked(false);
			rb_no_interview_request.setChecked(true);
			lly_interview_request.setVisibility(View.GONE);
		}
		if(healthRequire.equalsIgnoreCase("要求")){
			rb_health_request.setChecked(true);
			rb_no_health_request.setChecked(false);
		}else{
			rb_health_request.setChecked(false);
			rb_no_health_request.setChecked(true);
		}	
		
		// Only a non-empty value other than the "no requirement" word counts as a height
		// requirement; for example "170" shows the height block holding "170".
		if(!TextUtils.isEmpty(heightRequire) && !heightRequire.equalsIgnoreCase("无要求")){
			rb_no_height_request.setChecked(false);
			rb_height_request.setChecked(true);
			height_layout.setVisibility(View.VISIBLE);
			height_et.setText(heightRequire);
		}else{
			rb_no_height_request.setChecked(true);
			rb_height_request.setChecked(false);
			height_layout.setVisibility(View.GONE);
		}
		// The deadline is expected as "day time" separated by one space. If the day part is
		// already past, today's date is shown instead and the time part is kept.
		if(entryDeadline.contains(" ")){
			String[] entryDeadlinesplit = entryDeadline.split(" ");
			Date date = DateUtil.parseDate(entryDeadlinesplit[0], DateUtil.DEFAULT_PATTERN);
			if(date.before(new Date())){
				tv_job_deadlineday.setText(DateUtil.getCurrentDateStr());
			}else{
				tv_job_deadlineday.setText(entryDeadlinesplit[0]);
			}
			tv_job_deadlinetime.setText(entryDeadlinesplit[1]);
		}else{
			// With no space the whole string is taken as the day and the time label is left as it
			// was.
			tv_job_deadlineday.setText(entryDeadline);
		}
		
		etv_interview_address.setOnFocusChangeListener(this);
		etv_interview_time.setOnFocusChangeListener(this);
		height_et.setOnFocusChangeListener(this);
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// These four cases only show or hide the input blocks; the chosen values are read from the
		// radio groups at submit time.
		case R.id.rb_no_interview_request:
			lly_interview_request.setVisibility(View.GONE);
			break;
		case R.id.rb_interview_request:
			lly_interview_request.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_no_height_request:
			height_layout.setVisibility(View.GONE);
			break;
		case R.id.rb_height_request:
			height_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_job_deadlineday:
			  if(c==null){
		    	   c = Calendar.getInstance();
		       }

		       DatePickerDialog dialog = new MyDatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					// The picked date keeps the time of day the calendar already held, so the gap
					// below is measured from that moment to now.
					c.set(year,monthOfYear,dayOfMonth);
					long TimeInMillis = c.getTimeInMillis();
					long cha = TimeInMillis - new Date().getTime();
					// Gap in units of 30 days. Picking 31 days ahead gives about 1.03 and is
					// refused, while 29 days gives about 0.97 and is accepted.
					double yuefen = (cha*1.0)/30/24/60/60/1000;
					// A date more than one day (86,400,000 ms) in the past is refused. Today and
					// yesterday pass this check, but the submit check later refuses any day that
					// is not after now.
					if(cha<-86400000){
						Toast.makeText(RepeatReleasePartTimeTwoActivity.this, "不能选择过去的时间", Toast.LENGTH_SHORT).show();
					}
					else if(yuefen>1){
						Toast.makeText(RepeatReleasePartTimeTwoActivity.this, "只能选择未来一个月（30天）之内的时间", Toast.LENGTH_SHORT).show();
					}else{
						tv_job_deadlineday.setText(DateFormat.format("yyyy-MM-dd",c));
					}
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
		       dialog.show();
			break;
		case R.id.tv_job_deadlinetime:
			 // A fresh calendar each time, so the time picker always opens on the current hour and
			 // minute.
			 final Calendar c2 = Calendar.getInstance();
			 
		       TimePickerDialog dialog2 = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					
					// A fixed date is set only to carry the chosen hour and minute, with seconds
					// forced to 0, into the formatter.
					c2.set(2000, 1,1,hourOfDay, minute, 0);
					tv_job_deadlinetime.setText(DateFormat.format("kk:mm:ss",c2));
				}
			}, c2.get(Calendar.HOUR_OF_DAY), c2.get(Calendar.MINUTE), true);
		       dialog2.show();
			break;
		// Reads the form, derives the flags sent with the job, validates in a fixed order, then
		// publishes on a worker thread.
		case R.id.releaseparttimesubmit:
			final String etv_interview_timeStr = etv_interview_time.getText().toString().trim();
			final String etv_interview_addressStr = etv_interview_address.getText().toString().trim();
			final String tv_job_deadlinedayStr = tv_job_deadlineday.getText().toString().trim();
			final String chargenameStr = chargename.getText().toString().trim();
			final String chargephoneStr = chargephone.getText().toString().trim();
			// Any checked state other than the "no interview" button, including none at all,
			// counts as needing an interview.
			if(rg_interview_request.getCheckedRadioButtonId()==R.id.rb_no_interview_request){
				isneedinterview = false;
			}else{
				isneedinterview = true;
			}
			
			// Sex is only treated as required when the text is exactly one of the two gender
			// words; empty or any other value means not required.
			if(BaseUtils.isEmpty(sexRequire)){
				needSex = false;
				
			}else{
				if(sexRequire.equalsIgnoreCase("男")||sexRequire.equalsIgnoreCase("女") ){
					needSex = true;
				}
				else{
					needSex = false;
				}
				
			}
			
			// Height is reset on every submit so a value from an earlier attempt is not sent when
			// "no height requirement" is checked now.
			heightneed = "无要求";
			needHeight = false;
			
			if(rg_height_request.getCheckedRadioButtonId()==R.id.rb_no_height_request){
				heightneed = "无要求";
			}else{
				needHeight = true;
				heightneed= height_et.getText().toString().trim();
				if(TextUtils.isEmpty(heightneed)){
					showToast("请输入身高要求");
					height_et.requestFocus();
					break;
				}
			}
			
			// Any state other than the "no health requirement" button counts as required.
			if(rg_health_verify_request.getCheckedRadioButtonId()==R.id.rb_no_health_request){
				healthneed = "无要求";
				needHealth = false;
			}else{
				needHealth = true;
				healthneed ="要求";
			}
			
			// Interview time and address are only checked when an interview is required, but both
			// strings are sent either way.
			if(isneedinterview){
				if(TextUtils.isEmpty(etv_interview_timeStr)){
					showToast("请输入面试时间");
					etv_interview_time.requestFocus();
					break;
				}	
				
				if(TextUtils.isEmpty(etv_interview_addressStr)){
					showToast("请输入面试地址");
					etv_interview_address.requestFocus();
					break;
				}	
			}
			
			Log.v(TAG, "tv_job_deadlinedayStr   "+tv_job_deadlinedayStr);
			if(TextUtils.isEmpty(tv_job_deadlinedayStr)){
				showToast("请选择截止日期");
				break;
			}else{
				// The parsed day is midnight at the start of that day, so today fails the check
				// below and only tomorrow or later passes. If parsing fails the check is skipped
				// and submit continues.
				java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
				try {
					Date d1 = format.parse(tv_job_deadlinedayStr);
					long nowtime = new Date().getTime();
					long choicetime = d1.getTime();
					if(nowtime >= choicetime){
						showToast("请把日期更换为未来的日期");
						break;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
			
			if(TextUtils.isEmpty(chargenameStr)){
				showToast("请输入工作负责人");
				chargename.requestFocus();
				break;
			}
			if(TextUtils.isEmpty(chargephoneStr)){
				showToast("请输入负责人联系电话");
				chargephone.requestFocus();
				break;
			}
			
			// The number passes if it fits either the mobile or the landline pattern of PhoneUtil.
			if(!PhoneUtil.isMobileNO(chargephoneStr) && !PhoneUtil.isPhoneNO(chargephoneStr) ){
				showToast("请输入正确的11位手机号");
				chargephone.requestFocus();
				break;
			}
			
			// The button stays unclickable until a failed result enables it again, which blocks
			// double publishing; on success it is never enabled again.
			showLoading2("正在发布兼职");
			releaseparttimesubmit.setClickable(false);
			
			// The network call runs off the UI thread; all widget work afterwards goes back
			// through runOnUiThread.
			new Thread(new Runnable() {
				public void run() {
					// The first substring that matches decides the code. For example, "元/小时" maps
					// to HOUR, and anything unmatched becomes OTHER. A local copy of the field is
					// overwritten with the code, so the field keeps its text.
					String wage_unit = RepeatReleasePartTimeTwoActivity.this.wage_unit;
					String clearingForm = RepeatReleasePartTimeTwoActivity.this.clearingForm;
					if(wage_unit.contains("时")){
						wage_unit = "HOUR";
					}else if(wage_unit.contains("天")){
						wage_unit = "DAY";
					}else if(wage_unit.contains("周")){
						wage_unit = "WEEK";
					}else if(wage_unit.contains("月")){
						wage_unit = "MONTH";
					}else if(wage_unit.contains("次")){
						wage_unit = "TIMES";
					}else{
						wage_unit = "OTHER";
					}
					
					
					if(clearingForm.contains("日结")){
						clearingForm = "DAY";
					}else if(clearingForm.contains("周结")){
						clearingForm = "WEEK";
					}else if(clearingForm.contains("月结")){
						clearingForm = "MONTH";
					}else{
						clearingForm = "OVER";
					}
					// Type 1 images go into the comma list of URLs, and type 2 paths are collected
					// for upload; other types are dropped.
					List<String> netimg = new ArrayList<String>();
					imgpaths.clear();
					for(int i=0;i<allimgs.size();i++){
						RepeatReleasePartTimeImage image = allimgs.get(i);
						if(image.getType()==1){
							netimg.add(image.getPath());
						}else if(image.getType()==2){
							imgpaths.add(image.getPath());
						}
					}
					// Joins with commas and no trailing one; for example URLs a and b give "a,b",
					// and no URLs give "".
					String jobPhotoUrl = "";
					for(int i=0;i<netimg.size();i++){							
						jobPhotoUrl = jobPhotoUrl + netimg.get(i);
						if(i!=(netimg.size()-1)){
							jobPhotoUrl = jobPhotoUrl +",";
						}
					}
					
					// The deadline sent is only the day text; the time label is not read here. The
					// local wage_unit and clearingForm codes are sent, not the fields' display
					// text.
					final BaseResult bResult = HttpFactory.getInstance().partJobpublish2(RepeatReleasePartTimeTwoActivity.this,logoUrl,jobPhotoUrl,classificationId,title,
							wage,wage_unit,clearingForm,townId,addressBuilding ,
							work_time,number,sexRequire,work_content,isneedinterview,
							etv_interview_timeStr,etv_interview_addressStr,heightneed,healthneed,
							tv_job_deadlinedayStr,chargenameStr,chargephoneStr,
							toggleBtn.isChecked(), ticheng, fuli,
							type, jobTimeStandard, String.valueOf(latitude),
							String.valueOf(longitude), addressDetail,String.valueOf(areaId), logobitmappath,
							needSex, needHeight, needHealth, workTownId, townRequire, imgpaths);
						
					runOnUiThread(new Runnable() {
						public void run() {
							dismissProgressDialog();
							// bResult decides between the success flow and showing the server's
							// error message with the button enabled again.
							if(bResult.isSuccess()){
								// The deadline day and contact name are stored through UserUtil
								// before the success dialog opens.
								UserUtil.setPartTimeDeadTime(RepeatReleasePartTimeTwoActivity.this, tv_job_deadlinedayStr);
								UserUtil.setPartTimeChargeName(RepeatReleasePartTimeTwoActivity.this, chargenameStr);
								showToast("发布成功");
								// Local images were uploaded, so their files are removed now;
								// onDestroy also deletes any left in imgpaths.
								for (int i = 0; i < allimgs.size(); i++) {
									RepeatReleasePartTimeImage image = allimgs.get(i);
									if (image.getType() == 2) {
										File file = new File(image.getPath());
										if (file.exists()) {
											file.delete();
										}
									}
								}
								Intent intent = new Intent();
								intent.setAction(Constant.ReleaseParttimeSuccess);
								sendBroadcast(intent);
								// partJobId, shareUrl and partJobLogo are read from the response
								// JSON and used later by the share popup and finishActivity.
								partJobId = bResult.getAsJsonObject().getLong("partJobId");
								// For example title "Waiter", wage 100.0 and units "元" and "/天"
								// give "Waiter  100.0元/天", with two spaces.
								titles = title + "  " + wage + unitPart1 + unitPart2;//标题
								shareUrls = bResult.getAsJsonObject().getString("shareUrl");
								// The place line falls back to addressDetail when addressBuilding
								// is empty.
								contents = "日期：" + jobTimeStandard + "\n" + "时间：" + work_time + "\n" + "地点：" +
										(BaseUtils.isEmpty(addressBuilding)?addressDetail:addressBuilding);
								partJobLogo = bResult.getAsJsonObject().getString("partJobLogo");
								final AlertDialog2 dialog = new AlertDialog2(RepeatReleasePartTimeTwoActivity.this).setDisplayMsg(
										"恭喜你,发布成功",
										"现在分享，即可提升您在兼职列表中的排序", true);
								dialog.setLineVisible(View.GONE);
								// Touching outside cannot close the dialog, so the user must pick
								// one of the two buttons.
								dialog.setCanceledOnTouchOutside(false);
								dialog.setNegative("取消", new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										dialog.dismiss();
										// Cancel leaves the screen at once, going to the new job's
										// details because partJobId is set by now.
										finishActivity();
									}
								});
								dialog.setPositive("立即分享一下", new OnClickListener() {
									@Override
									public void onClick(View arg0) {
										dialog.dismiss();
										// Share replaces the dialog with the popup; closing the
										// popup also finishes the screen.
										showPopupWindow();
									}
								});
								dialog.show();
								
							}else{
								releaseparttimesubmit.setClickable(true);
								showToast(bResult.getErrMsg());
							}
						}
					});
					
				}
			}).start();
			break;

		default:
			break;
		}
		
	}
	
	
	/**
	 * 分享PopupWindow
	 */
	@SuppressLint("InflateParams")
	private void showPopupWindow(){
		views = LayoutInflater.from(this).inflate(R.layout.share_view, null);
		qq_share = (LinearLayout) views.findViewById(R.id.qq_share);
		qzone_share = (LinearLayout) views.findViewById(R.id.qzone_share);
		weixin_share = (LinearLayout) views.findViewById(R.id.weixin_share);
		friends_share = (LinearLayout) views.findViewById(R.id.friends_share);
		sina_share = (LinearLayout) views.findViewById(R.id.sina_share);
		wb_share = (LinearLayout) views.findViewById(R.id.wb_share);
		qq_share.setClickable(true);
		qq_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Config is applied on each tap so the share uses the values stored by the success
				// handler.
				ShareUtil.setShareConfigs(RepeatReleasePartTimeTwoActivity.this, titles, shareUrls, contents, partJobLogo);
				umsService.postShare(RepeatReleasePartTimeTwoActivity.this, SHARE_MEDIA.QQ, new SnsPostListener() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
						// A completed share is reported to the server on a worker thread, and the
						// popup is dismissed, which in turn calls finishActivity.
						new Thread(new Runnable() {
							public void run() {
								HttpFactory.getInstance().publishShareClick(RepeatReleasePartTimeTwoActivity.this);
							}
						}).start();
						
						pw.dismiss();
					}
				});
			}
		});
		weixin_share.setClickable(true);
		weixin_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShareUtil.setShareConfigs(RepeatReleasePartTimeTwoActivity.this, titles, shareUrls, contents, partJobLogo);
				umsService.postShare(RepeatReleasePartTimeTwoActivity.this, SHARE_MEDIA.WEIXIN, new SnsPostListener() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
						new Thread(new Runnable() {
							public void run() {
								HttpFactory.getInstance().publishShareClick(RepeatReleasePartTimeTwoActivity.this);
							}
						}).start();
						pw.dismiss();
					}
				});
			}
		});
		qzone_share.setClickable(true);
		qzone_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShareUtil.setShareConfigs(RepeatReleasePartTimeTwoActivity.this, titles, shareUrls, contents, partJobLogo);
				umsService.postShare(RepeatReleasePartTimeTwoActivity.this, SHARE_MEDIA.QZONE, new SnsPostListener() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
						new Thread(new Runnable() {
							public void run() {
								HttpFactory.getInstance().publishShareClick(RepeatReleasePartTimeTwoActivity.this);
							}
						}).start();
						pw.dismiss();
					}
				});
			}
		});
		friends_share.setClickable(true);
		friends_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShareUtil.setShareConfigs(RepeatReleasePartTimeTwoActivity.this, titles, shareUrls, contents, partJobLogo);
				umsService.postShare(RepeatReleasePartTimeTwoActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, new SnsPostListener() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {
						new Thread(new Runnable() {
							public void run() {
								HttpFactory.getInstance().publishShareClick(RepeatReleasePartTimeTwoActivity.this);
							}
						}).start();
						pw.dismiss();
					}
				});
			}
		});
		wb_share.setClickable(true);
		wb_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtil.setShareConfigs(RepeatReleasePartTimeTwoActivity.this, titles, shareUrls, contents, partJobLogo);
				umsService.postShare(RepeatReleasePartTimeTwoActivity.this, SHARE_MEDIA.TENCENT, new SnsPostListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
						new Thread(new Runnable() {
							public void run() {
								HttpFactory.getInstance().publishShareClick(RepeatReleasePartTimeTwoActivity.this);
							}
						}).start();
						mDialog.dismiss();
					}
				});
			}
		});
		sina_share.setClickable(true);
		sina_share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtil.setShareConfigs(RepeatReleasePartTimeTwoActivity.this, titles, shareUrls, contents, partJobLogo);
				umsService.postShare(RepeatReleasePartTimeTwoActivity.this, SHARE_MEDIA.SINA, new SnsPostListener() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
						new Thread(new Runnable() {
							public void run() {
								HttpFactory.getInstance().publishShareClick(RepeatReleasePartTimeTwoActivity.this);
							}
						}).start();
						mDialog.dismiss();
					}
				});
			}
		});
		
		
		// Focusable with outside touch allowed, so tapping outside or pressing back closes the
		// popup and triggers the dismiss listener.
		pw = new PopupWindow(views, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		pw.setBackgroundDrawable(dw);
		// The sheet is anchored at the bottom of the layout view with id cl.
		pw.showAtLocation((View) findViewById(R.id.cl), Gravity.BOTTOM, 0, 0);
		// Any way of closing the popup ends the screen, with or without a share.
		pw.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				finishActivity();
			}
		});
	}
	
	/**
	 * Opens the job's detail screen only after a successful publish (partJobId not 0), then
	 * returns result code 100 to the caller and closes.
	 */
	public void finishActivity(){
		if(partJobId != 0) {
			ActivityUtil.toWorkDetailActivity(this, partJobId);
		}
		setResult(100);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		// The logo file passed in from the first step is deleted when the screen is destroyed,
		// whether or not publishing succeeded.
		if(!TextUtils.isEmpty(logobitmappath)){
			File file = new File(logobitmappath);
			if (file.exists()) {
				file.delete();
			}
		}

		// imgpaths is only filled on submit, so before any submit this loop has nothing to delete.
		for (int i = 0; i < imgpaths.size(); i++) {
			String path = imgpaths.get(i);
			if (!TextUtils.isEmpty(path)) {
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
		}
		super.onDestroy();
	}
	
	/**
	 * For the three fields this screen edits, sets the default word as hint and the smart word as
	 * text; if a field appears twice, the later entry wins.
	 */
	private void setsmartwords(){
		for(int i =0;i<allwords.size();i++){
			ReleaseTipWordBean word=allwords.get(i);
			String fieldName =word.getFieldName();
			word.getDefaultTip();
			String defaultWord =word.getDefaultWord();
			String smartWord = word.getSmartWord();
			word.getSmartWordId();
			if(fieldName.equalsIgnoreCase("interviewTime")){
				etv_interview_time.setHint(defaultWord);
				etv_interview_time.setText(smartWord);
			}
			if(fieldName.equalsIgnoreCase("interviewAddress")){
				etv_interview_address.setHint(defaultWord);
				etv_interview_address.setText(smartWord);
			}
			if(fieldName.equalsIgnoreCase("heightRequire")){
				height_et.setHint(defaultWord);
				height_et.setText(smartWord);
			}
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
		switch (v.getId()) {
		case R.id.etv_interview_time:
			ReleaseTipWordBean wordtime =getsuitWord("interviewTime");
			// If no word entry exists for the focused field, its own panel keeps its current
			// visibility.
			if(wordtime!=null){
				String defaultTiptime =wordtime.getDefaultTip();
				if(!TextUtils.isEmpty(defaultTiptime)){
					interview_timetips.setVisibility(View.VISIBLE);
					interview_timetips_tv.setText(defaultTiptime);
				}else{
					interview_timetips.setVisibility(View.GONE);	
				}
			}
			interview_addresstips.setVisibility(View.GONE);
			heighttips.setVisibility(View.GONE);
			break;
		case R.id.etv_interview_address:
			ReleaseTipWordBean word =getsuitWord("interviewAddress");
			if(word!=null){
				String defaultTip =word.getDefaultTip();
				if(!TextUtils.isEmpty(defaultTip)){
					interview_addresstips.setVisibility(View.VISIBLE);
					interview_addresstips_tv.setText(defaultTip);
				}else{
					interview_addresstips.setVisibility(View.GONE);	
				}
			}
			interview_timetips.setVisibility(View.GONE);
			heighttips.setVisibility(View.GONE);
			break;
		case R.id.height_et:
			ReleaseTipWordBean wordheight =getsuitWord("heightRequire");
			if(wordheight!=null){
				String defaultTipheight =wordheight.getDefaultTip();
				if(!TextUtils.isEmpty(defaultTipheight)){
					heighttips.setVisibility(View.VISIBLE);
					heighttips_tv.setText(defaultTipheight);
				}else{
					heighttips.setVisibility(View.GONE);	
				}
			}
			interview_timetips.setVisibility(View.GONE);
			interview_addresstips.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		}
	}
	
	/**
	 * Returns the first entry whose field name matches ignoring case, or null when the list is
	 * missing or nothing matches.
	 */
	private ReleaseTipWordBean getsuitWord(String fieldName){
		ReleaseTipWordBean returnword = null;
		if(allwords==null){
			return null;
		}
		for(int i =0;i<allwords.size();i++){
			ReleaseTipWordBean word=allwords.get(i);
			if(fieldName.equalsIgnoreCase(word.getFieldName())){
				returnword = word;
				break;
			}
		}
		return returnword;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Share logins that go through another app come back here; the result is passed to the
		// matching sign-on handler, if there is one for this request code.
		UMSsoHandler ssoHandler = umsService.getConfig().getSsoHandler(requestCode);
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
}
