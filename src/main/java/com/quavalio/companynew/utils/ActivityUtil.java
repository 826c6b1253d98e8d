/*
 * Static navigation helpers used by the company screens. Each one builds an Intent or a Bundle,
 * puts the caller's values under fixed string keys, and starts one target activity. Some start the
 * target for a result with a code from RequestCodeUtils, so the caller's onActivityResult can tell
 * which screen returned. The receiving activities must read the same keys with matching types, or
 * they get defaults. LogoutProcress is the one helper that does more: it resets stored user state
 * and sends broadcasts.
 */
package com.quavalio.companynew.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavalio.company.R;
import com.quavalio.companynew.activity.ChangeCompanyHomeActivity;
import com.quavalio.companynew.activity.ChangeCompanyHomeIntroActivity;
import com.quavalio.companynew.activity.ChargeResultActivity;
import com.quavalio.companynew.activity.ChooseClassActivity;
import com.quavalio.companynew.activity.CompanyHomeShowAllEva;
import com.quavalio.companynew.activity.CompanyHomeShowAllParttime;
import com.quavalio.companynew.activity.CreateCompanyActivity;
import com.quavalio.companynew.activity.CreateCompanyAuditFailureActivity;
import com.quavalio.companynew.activity.CreateCompanyAuditingActivity;
import com.quavalio.companynew.activity.DetailRecordActivity;
import com.quavalio.companynew.activity.RecordsActivity;
import com.quavalio.companynew.activity.ReleaseJobDateSelectActivity;
import com.quavalio.companynew.activity.ReleaseJobTimeSelectActivity;
import com.quavalio.companynew.activity.ReleasePartTimeActivity;
import com.quavalio.companynew.activity.ReleasePartTimeTwoActivity;
import com.quavalio.companynew.activity.RepeatReleasePartTimeTwoActivity;
import com.quavalio.companynew.activity.ResetPayPwActivity;
import com.quavalio.companynew.activity.SelectAdrMapActivity;
import com.quavalio.companynew.activity.UpdatePayPwActivity;
import com.quavalio.companynew.activity.WorkDetailActivity;
import com.quavalio.companynew.bean.CompanyImage;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.constant.RequestCodeUtils;

import java.io.Serializable;
import java.util.List;

public class ActivityUtil {
	
	
	
	/**
	 * 
	* 方法说明:跳转到审核中
	 */
	public static void ToAuditing(Activity activity){
		
		// The Intent has no extras, so the auditing screen gets nothing from the caller. setClass
		// resolves the target inside the calling activity's own package.
		Intent intent=new Intent();
		intent.setClass(activity, CreateCompanyAuditingActivity.class);
		activity.startActivity(intent);
	}
	
	
	/**
	 * 
	* 方法说明:跳转到审核失败
	 */
	public static void ToAuditFailure(Activity activity){
		
		Intent intent=new Intent();
		intent.setClass(activity, CreateCompanyAuditFailureActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * 
	* 方法说明:创建公司
	 */
	public static void ToCreateCompany(Activity activity){
			Intent intent=new Intent();
			intent.setClass(activity, CreateCompanyActivity.class);
			activity.startActivity(intent);
	}
	
	/**
	 * 
	* 方法说明:选择行业分类
	 */
	public static void ToChooseClass(Activity activity,int classificationId){
			
		Intent intent=new Intent();
		// The id goes in as an int under "classificationId", so the target must read it with
		// getIntExtra. A long or string read would miss it.
		intent.putExtra("classificationId", classificationId);
		intent.setClass(activity, ChooseClassActivity.class);
		activity.startActivity(intent);
		
		
	}
	
	
	public static void ToReleasePartTime(Activity activity,int classificationId){
				
			// The key and int type are the same as in ToChooseClass. putExtra after setClass
			// changes nothing, because the Intent is only used when startActivity runs.
			Intent intent=new Intent();
			intent.setClass(activity, ReleasePartTimeActivity.class);
			intent.putExtra("classificationId", classificationId);
			activity.startActivity(intent);
	}
	
	/**
	 * 退出流程操作逻辑
	 * @param mContext
	 */
	public static void LogoutProcress(Context mContext){
		// The login flag is stored as false before any broadcast goes out. Receivers that query
		// UserUtil while handling the logout broadcast then see a logged-out state.
		UserUtil.setLoginStatus(mContext, false);
		Intent logoutBroadcast = new Intent();
		logoutBroadcast.setAction(Constant.LogoutBroadcast);
		mContext.sendBroadcast(logoutBroadcast);
		
		// All four counters are zeroed before the UpdateTakeMessageCount broadcast below is sent,
		// so listeners that re-read them get 0.
		UserUtil.setapplyingcount(mContext, 0);
		UserUtil.settoApplycount(mContext, 0);
		UserUtil.setwokringcount(mContext, 0);
		UserUtil.setToPayCount(mContext, 0);
		
		Intent intent=new Intent();
		intent.setAction(Constant.UpdateTakeMessageCount);
		mContext.sendBroadcast(intent);
		
		// This third broadcast carries the action "updatemessageui" and no extras.
		BroadcastUtils.refrashHomeMessage(mContext);
	}
	
	/**
	 * 
	* 方法说明:预览面试
	 */
	public static void toRecodeDetailActivity(Activity mActivity, long recodeId){
		// The id is stored as a long under "recodeId", so the detail screen has to read it with
		// getLong.
		Bundle mBundle = new Bundle();
		mBundle.putLong("recodeId", recodeId);
		BaseUtils.startActivity(mActivity, DetailRecordActivity.class,mBundle);
		
	}

	
	/**
	 * 
	* 方法说明:修改支付密码
	 */
	public static void toUpdatePayPassword(Activity mActivity){
		// No Bundle is passed, so the target starts with no extras.
		BaseUtils.startActivity(mActivity, UpdatePayPwActivity.class);
		
	}
	
	/**
	 * 
	* 方法说明:忘记支付密码
	 */
	public static void toForgetPassword(Activity mActivity){
		BaseUtils.startActivity(mActivity, ResetPayPwActivity.class);
	}
	/**
	 * @Description:修改公司简介
	 * @param mActivity
	 */
	public static void changeIntroduce(Activity mActivity, String introduction) {
		Bundle mBundle = new Bundle();
		mBundle.putString("introduction", introduction);
		// The result comes back under INTEODUCE_CODE, and the caller must match that code to pick
		// up the edited introduction. The current text is passed under "introduction" so the
		// editor can start from it.
		BaseUtils.startActivityForResult(mActivity, ChangeCompanyHomeIntroActivity.class, mBundle, RequestCodeUtils.INTEODUCE_CODE);
	}
	
	/**
	 * @Description:充值结果
	 * @param mActivity
	 */
	public static void toChargeResult(Activity mActivity, String key,String userName) {
		Bundle  bundle=new Bundle();
		bundle.putString("key", key);
		// "name" is added only when BaseUtils.isEmpty rejects userName, so the result screen must
		// handle a missing "name". "key" is always present, even when its value is null.
		if(!BaseUtils.isEmpty(userName)){
			bundle.putString("name", userName);
		}
		BaseUtils.startActivity(mActivity, ChargeResultActivity.class,bundle);
	}
	
	/**
	 * @Description:去支付
	 * @param mActivity
	 */
	public static void toPay(Activity mActivity, long applyId) {
		// The apply id travels as a long under "applyId".
		Bundle  bundle=new Bundle();
		bundle.putLong("applyId", applyId);
		BaseUtils.startActivity(mActivity, RecordsActivity.class,bundle);
	}
	/**
	 * @Description:跳转到详情
	 * @param mActivity
	 */
	public static void toWorkDetailActivity(Activity mActivity, long partJobId) {
		Bundle mbundle = new Bundle();
		mbundle.putLong("partJobId", partJobId);
		BaseUtils.startActivity(mActivity, WorkDetailActivity.class,mbundle);
	}
	/**
	 * @Description:选择日期
	 * @param activity
	 */
	public static void toSelectDate(Activity activity,String dateType,String jobTimeStandard) {
		Bundle mBundle = new Bundle();
		mBundle.putString("dateType", dateType);
		mBundle.putString("jobTimeStandard", jobTimeStandard);
		// Both strings are put as given, nulls included. The reply arrives under TO_SELECT_DATE.
		BaseUtils.startActivityForResult(activity,ReleaseJobDateSelectActivity.class, mBundle, RequestCodeUtils.TO_SELECT_DATE);
	}
	/**
	 * @Description:选择时间
	 * @param activity
	 */
	public static void toSelectTime(Activity activity,String jobTime) {
		// When jobTime counts as empty, the screen starts with no Bundle and so has no "jobTime"
		// key. Otherwise the value is passed on. Both branches use TO_SELECT_TIME, so the caller
		// handles the result the same way.
		if(BaseUtils.isEmpty(jobTime)){
			BaseUtils.startActivityForResult(activity,ReleaseJobTimeSelectActivity.class, RequestCodeUtils.TO_SELECT_TIME);
		}else{
			Bundle mbundle = new Bundle();
			mbundle.putString("jobTime", jobTime);
			BaseUtils.startActivityForResult(activity,ReleaseJobTimeSelectActivity.class,mbundle,RequestCodeUtils.TO_SELECT_TIME);
		}
	}
	/**
	 * @Description:选择地址
	 * @param activity
	 */
	public static void toSelectAddress(Activity activity,double latitude,double longitude,boolean isnoadr,String cityName) {
		// Coordinates go in as doubles, and the "isnoadr" flag and city name are passed through
		// unchanged for the map screen. The result comes back under TO_SELECT_ADDRESS.
		Bundle mBundle2 = new Bundle();
		mBundle2.putDouble("latitude", latitude);
		mBundle2.putDouble("longitude", longitude);
		mBundle2.putBoolean("isnoadr", isnoadr);
		mBundle2.putString("cityName", cityName);
		BaseUtils.startActivityForResult(activity, SelectAdrMapActivity.class,mBundle2,RequestCodeUtils.TO_SELECT_ADDRESS);
	}
	/**
	 * 跳转到重复发布第二个页面
	 * @param mbundle
	 */
	public static void toRepeatPublicTwo(Activity mActivity,Bundle mbundle){
		// This helper and toPublicTwo both use PUBLIC_JOB_TWO. The request code alone therefore
		// does not tell the caller which second page answered.
		BaseUtils.startActivityForResult(mActivity, RepeatReleasePartTimeTwoActivity.class,mbundle,RequestCodeUtils.PUBLIC_JOB_TWO);
	}
	/**
	 * 发布第二个页面
	 */
    public static void toPublicTwo(Activity mActivity,Bundle mbundle){
    	// The caller's Bundle is handed over as is, so the keys the second page needs must already
    	// be in it.
    	BaseUtils.startActivityForResult(mActivity, ReleasePartTimeTwoActivity.class,mbundle,RequestCodeUtils.PUBLIC_JOB_TWO);
	}
	/**
	 * 
	* 方法说明:点击全部兼职跳转逻辑
	 */
	public static void toShowAllJob(Activity mActivity,int companyId,String accountId){
		// companyId is an int and accountId a String, so the target must read them with matching
		// getters.
		Bundle bundle = new Bundle();
		bundle.putInt("companyId",companyId);
		bundle.putString("accountId", accountId);
		BaseUtils.startActivity(mActivity, CompanyHomeShowAllParttime.class, bundle);
	}
	/**
	 * 
	* 方法说明:跳转到更换公司相册界面
	 */
	public static void toChangeCompany(Activity mActivity,String logo,String introduction,List<CompanyImage> list){
		Bundle mBundle = new Bundle();
		mBundle.putString("logo", logo);
		mBundle.putString("introduction", introduction);
		// The cast only works if the list's runtime class implements Serializable (ArrayList
		// does); any other class throws ClassCastException here. A null list passes through.
		mBundle.putSerializable("allCompanyImage", (Serializable)list);
		BaseUtils.startActivityForResult(mActivity,ChangeCompanyHomeActivity.class, mBundle, RequestCodeUtils.TO_CHANGE_COMPANY);
	}
	/**
	 * 
	* 方法说明:点击全部评价跳转逻辑
	 */
	public static void toEvalutionList(Activity mActivity,int companyId){
		Bundle mBundle = new Bundle();
		mBundle.putInt("companyId", companyId);
		BaseUtils.startActivity(mActivity,CompanyHomeShowAllEva.class, mBundle);
		// overridePendingTransition must run right after startActivity to swap the default
		// animation for a fade on this launch.
		mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
