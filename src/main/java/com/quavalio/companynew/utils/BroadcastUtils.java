/*
 * Static helpers that each send one app-wide broadcast with a fixed action and optional extras, so
 * a screen can ask other registered receivers to refresh, reselect or update counts. Actions come
 * from Constant or from literal strings, and receivers must register those exact actions and read
 * the same extra keys and types. sendBroadcast returns at once and delivers later, so nothing here
 * waits for or learns of handling.
 */
package com.quavalio.companynew.utils;

import android.content.Context;
import android.content.Intent;

import com.quavalio.companynew.constant.Constant;

public class BroadcastUtils {
	
	/**
	 * 发送刷新店主管理页的广播
	 * @param mActivity
	 */
	public static void refashHomeManager(Context mActivity){
		// The broadcast carries only the action and no extras.
		Intent refreshHomeManger=new Intent();
    	refreshHomeManger.setAction(Constant.RefrashHomeMangerData);
    	mActivity.sendBroadcast(refreshHomeManger);
	}

	/**
	 * 
	* 方法说明:刷新待接受的界面
	 */
	public static void refashToAccept(Context mActivity,long jobId,String remark){
		// The id is sent under "partJobApplyId" as a long, not under a "jobId" key. The remark may
		// be null.
		Intent refreshHomeManger=new Intent();
		refreshHomeManger.setAction(Constant.ReloadManagerDLQ);
		refreshHomeManger.putExtra("partJobApplyId",jobId);
		refreshHomeManger.putExtra("remark", remark);
		mActivity.sendBroadcast(refreshHomeManger);
	}

	/**
	 * 刷新店长待工作界面
	 * @param mActivity
	 * @param jobId
	 */
	public static void refrashTOWork(Context mActivity,long jobId,boolean isRemove,String remark) {
		// Besides the id and remark, "isRemove" tells the receiver whether to drop that entry or
		// only refresh it.
		Intent refreshHomeManger=new Intent();
		refreshHomeManger.setAction(Constant.ReloadManagerDGZ);
		refreshHomeManger.putExtra("partJobApplyId",jobId);
		refreshHomeManger.putExtra("isRemove",isRemove);
		refreshHomeManger.putExtra("remark", remark);
		mActivity.sendBroadcast(refreshHomeManger);
	}
	
	/**
	 * 刷新店长 学生报名界面
	 * @param mActivity
	 * @param jobId
	 */
	public static void refrashStuApply(Context mActivity,long jobId) {
		// Only the id goes out, under the same "partJobApplyId" key the other refresh broadcasts
		// use.
		Intent refreshHomeManger=new Intent();
		refreshHomeManger.setAction(Constant.refreshStuApply);
		refreshHomeManger.putExtra("partJobApplyId",jobId);
		mActivity.sendBroadcast(refreshHomeManger);
	}

	/**
	 * 
	 * @param mActivity
	 * @param jobId
	 */
	public static void refrashToPay(Context mActivity, long jobId,int status,String remark) {
		// status is an int extra, so receivers must use getIntExtra with their own default.
		Intent refreshHomeManger=new Intent();
		refreshHomeManger.setAction(Constant.RELOADTOPAY);
		refreshHomeManger.putExtra("partJobApplyId",jobId);
		refreshHomeManger.putExtra("status", status);
		refreshHomeManger.putExtra("remark", remark);
		mActivity.sendBroadcast(refreshHomeManger);
	}
	
	/**
	 * 
	* 方法说明:修改选中的条目从外页面发送广播
	 */
	public static void changeHomeTakeActivity(Context mActivity,int position){
		// The position is an int under "position".
		Intent selectItem=new Intent();
		selectItem.setAction(Constant.HomeTakeSelect);
		selectItem.putExtra("position", position);
    	mActivity.sendBroadcast(selectItem);
	}
	
	/**
	 * 
	* 方法说明:修改当前选中的index
	 */
	public static void changeMainActivityIndex(Context mActivity,int position){
		// The same kind of int value is sent here under the key "index", not "position".
		Intent selectItem=new Intent();
		selectItem.setAction(Constant.WaitProcessBroadcast);
		selectItem.putExtra("index", position);
    	mActivity.sendBroadcast(selectItem);
	}
	
	
	public static void refrashEvalution(Context mActivity, long jobId,
			int status,String remark) {
		// Extras are set before the action, which is harmless because the Intent is only sent on
		// the last line.
		Intent intent = new Intent();
		intent.putExtra("partJobApplyId", jobId);
		intent.putExtra("status", status);
		intent.putExtra("remark", remark);
		
		intent.setAction(Constant.ReloadManagerDPJ);
    	mActivity.sendBroadcast(intent);
	}
	
	/**
	 * 
	 * @param mActivity
	 */
	public static void loginCast(Context mActivity){
       	// A bare action with no extras.
       	Intent loginbroadcast=new Intent();
   		loginbroadcast.setAction(Constant.LoginBroadcast);
   		mActivity.sendBroadcast(loginbroadcast);
	}
	
	
	public static void mainMessageCount(Context mActivity,int count){
		// The literal action string is not taken from Constant, so receivers must register exactly
		// this text.
		Intent refrashCount = new Intent();
		refrashCount.putExtra("count", count);
		refrashCount.setAction("REFRASH_MAIN_MESS_COUNT");
		mActivity.sendBroadcast(refrashCount);
	}

	public static void mainMessageCount2(Context mActivity){
		// Uses a different literal action and carries no count.
		Intent refrashCount = new Intent();
		refrashCount.setAction("REFRASH_MAIN_MESS_COUNT_OUT");
		mActivity.sendBroadcast(refrashCount);
	}
	/**
	 * @Description:刷新首页消息
	 * @param mContext
	 */
	public static void refrashHomeMessage(Context mContext) {
		// Also called from ActivityUtil.LogoutProcress as the last step of logout.
		Intent geTuiBroadCast = new Intent();
		geTuiBroadCast.setAction("updatemessageui");
		mContext.sendBroadcast(geTuiBroadCast);
	}

	/**
	 * @Description(描述):刷新城市
	 * @param mContext
	 * @param cityName
	 */
	public static void RefrashCity(Context mContext,String cityName) {
		// 将获得的值以广播形式通知重新请求数据
		Intent geTuiBroadCast = new Intent();
		// The city name travels under "cityName" and may be null.
		geTuiBroadCast.setAction("refrashName");
		geTuiBroadCast.putExtra("cityName", cityName);
		mContext.sendBroadcast(geTuiBroadCast);
		
	}
	
}
