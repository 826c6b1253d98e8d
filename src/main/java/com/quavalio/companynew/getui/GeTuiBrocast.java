/*
 * Receives push broadcasts whose "action" extra is 10001, decodes the byte payload as a JSON
 * message and turns it into one system notification. createNotification reads the message type to
 * pick the screen a tap opens, and for some types also sends app broadcasts or starts background
 * refreshes. gotoindex and generalView attach fallback or server-described tap targets, and
 * toArray parses generalView's parameter list. Every path that finishes without an exception ends
 * by broadcasting "updatemessageui" and posting under notification id 0, so each push replaces the
 * one shown before it.
 */
package com.quavalio.companynew.getui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quavalio.company.R;
import com.quavalio.companynew.activity.CreateCompanyActivity;
import com.quavalio.companynew.activity.CreateCompanyAuditFailureActivity;
import com.quavalio.companynew.activity.CreateCompanyAuditSuccessActivity;
import com.quavalio.companynew.activity.CreateCompanyAuditingActivity;
import com.quavalio.companynew.activity.MainActivity;
import com.quavalio.companynew.activity.SignupSheetBaseActivity;
import com.quavalio.companynew.activity.SystemHintActivity;
import com.quavalio.companynew.activity.WebViewActivity;
import com.quavalio.companynew.activity.WebViewWithShareActivity;
import com.quavalio.companynew.activity.WorkDetailActivity;
import com.quavalio.companynew.bean.ValueBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BroadcastUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 在这里可以收到getui 配置的以及新的push消息
 * 
 */
public class GeTuiBrocast extends BroadcastReceiver {
	private String TAG="GeTuiBrocast";
	/**
	 * Set from each parsed message, then read by the branch that builds the tap intent, both as an
	 * extra and, for per-item screens, as the PendingIntent request code.
	 */
	int dataId=0;
    @SuppressWarnings("deprecation")
	@Override
    public void onReceive(Context mContext, Intent mIntent) {
        Bundle bundle = mIntent.getExtras();

        // Only action 10001 is handled; every other action falls to default and does nothing.
        switch (bundle.getInt("action")) {
        // 透传消息数据
        case 10001:
            byte[] payload = bundle.getByteArray("payload");
            if (payload != null) {
                // new String(byte[]) decodes with the platform default charset, which on Android
                // is UTF-8.
                String data = new String(payload);
                createNotification(mContext, data);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Builds the notification first, lets the type branch fill in contentIntent and side effects,
     * then broadcasts and posts. Any exception from parsing or from a branch is caught at the end,
     * and then nothing is posted.
     */
    private void createNotification(Context mContext, String data) {
		//获取通知管理
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		//实例化通知构建者
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				mContext);

		Log.v(TAG, data);
		try {
			// A message with no type is dropped too: the first equalsIgnoreCase below throws on
			// null and the outer catch swallows it.
			GetuiBean bean = JSON.parseObject(data, GetuiBean.class);
			String content = bean.getContent();
			String title = bean.getTitle();
			String type = bean.getType();
			String targetUrl = bean.getTargetUrl();
			dataId=bean.getDataId();
			Date mDate = new Date();
			String mTime = mDate.getHours() + ":" + mDate.getMinutes();
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
			String date = sdf.format(new Date());
	        // Title and ticker are always the app name; only the message content is shown, and the
	        // message title is used only by the link-template branch.
	        mBuilder.setContentTitle(mContext.getString(R.string.app_name))
			.setContentText(content)
			.setTicker(mContext.getString(R.string.app_name))
			.setWhen(System.currentTimeMillis())
			.setPriority(Notification.PRIORITY_DEFAULT)
			.setAutoCancel(true).setOngoing(false)
			.setDefaults(Notification.DEFAULT_VIBRATE)
			.setSmallIcon(R.drawable.ic_logo);
			// The notification is built before its tap target is known, so branches assign
			// notification.contentIntent on the built object; a branch that assigns nothing leaves
			// it with no tap target.
			Notification notification = mBuilder.build();
			BroadcastUtils.refrashHomeMessage(mContext);
			if (type.equalsIgnoreCase(Constant.PUSH_COMPANY_VERIFY_PASS) || type.equalsIgnoreCase(Constant.PUSH_COMPANY_VERIFY_FAIL)){
				// The tap's screen is picked from the state the fetch stores, so it is set once the
				// fetch has returned and the notification posted again (alerting once).
				new Thread(new Runnable() {
					@Override
					public void run() {
						HttpFactory.getInstance().getCompanyAuditInfo(mContext);
						String textState= UserUtil.getAuthenticated(mContext);
						Intent notificationIntent=new Intent();
						// AUDITING is matched with endsWith and case-sensitively, unlike the other
						// two states; a state matching none of them opens the create-company
						// screen.
						if (textState.endsWith(Constant.AUDITING)){
							notificationIntent.setClass(mContext, CreateCompanyAuditingActivity.class);
						}else if (textState.equalsIgnoreCase(Constant.AUDIT_SUCCESS)){
							notificationIntent.setClass(mContext, CreateCompanyAuditSuccessActivity.class);
						}else if (textState.equalsIgnoreCase(Constant.AUDIT_FAIL)){
							notificationIntent.setClass(mContext, CreateCompanyAuditFailureActivity.class);
						}else{
							notificationIntent.setClass(mContext, CreateCompanyActivity.class);
						}
						PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
							notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
					    notification.contentIntent = contentIntent;
						notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
						notificationManager.notify(0, notification);
					}
				}).start();
			} else if (type.equalsIgnoreCase(Constant.PUSH_NEW_SIGN_UP)) {//报名
				//申请
				Intent notificationIntent = new Intent(mContext,MainActivity.class);
				// The extra "position" is 1 here and in the cancelled-sign-up branch, so both open
				// MainActivity with the same value.
				notificationIntent.putExtra("position", 1);
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
				notification.contentIntent = contentIntent;
				BroadcastUtils.refashToAccept(mContext, 0L, "");
				getpartJobApplycountbyStatus(mContext);
			}else if (type.equalsIgnoreCase(Constant.CONFIRM_TO_WORK)) {
				Intent notificationIntent = new Intent(mContext,SignupSheetBaseActivity.class);
				Bundle mBundle  = new Bundle();
				// putLong keeps the extra typed as long; a Bundle read with getLong finds no value
				// if an int is stored under the key.
				mBundle.putLong("partJobApplyId", (long) dataId);
				notificationIntent.putExtras(mBundle);
				// dataId as request code gives each item its own PendingIntent. Android matches
				// PendingIntents by request code and intent filter, ignoring extras, so with a
				// shared code pushes for ids 5 and 9 would reuse one entry carrying the first id.
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, dataId,
				notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
				notification.contentIntent = contentIntent;
			}else if (type.equalsIgnoreCase(Constant.REMIND_COMPANY_PAY)) {
				Intent notificationIntent = new Intent(mContext,SignupSheetBaseActivity.class);
				Bundle mBundle  = new Bundle();
				mBundle.putLong("partJobApplyId", (long) dataId);
				notificationIntent.putExtras(mBundle);
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, dataId,
				notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
				notification.contentIntent = contentIntent;
				BroadcastUtils.refrashStuApply(mContext, 0L);
			}else if (type.equalsIgnoreCase(Constant.PUSH_CANCEL_SIGN_UP)) {
				Intent notificationIntent = new Intent(mContext,MainActivity.class);
				notificationIntent.putExtra("position", 1);
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
				notification.contentIntent = contentIntent;
				BroadcastUtils.changeHomeTakeActivity(mContext, 0);
				getpartJobApplycountbyStatus(mContext);
			}else if (type.equalsIgnoreCase(Constant.PUSH_REMIND_COMPANY_ADMIT)){
				Intent notificationIntent = new Intent(mContext, SignupSheetBaseActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putLong("partJobApplyId", (long) dataId);
				notificationIntent.putExtras(mBundle);
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, dataId,
						notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
				notification.contentIntent = contentIntent;
				getpartJobApplycountbyStatus(mContext);
			}else if (type.equalsIgnoreCase(Constant.PUSH_TO_CANCEL)) {
				Intent notificationIntent = new Intent(mContext, SignupSheetBaseActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putLong("partJobApplyId", (long) dataId);
				notificationIntent.putExtras(mBundle);
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, dataId,
						notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
				notification.contentIntent = contentIntent;
				getpartJobApplycountbyStatus(mContext);
			}else if (type.equalsIgnoreCase(Constant.PUSH_TO_CONFIRM)) {
				Intent notificationIntent = new Intent(mContext, SignupSheetBaseActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putLong("partJobApplyId", (long) dataId);
				notificationIntent.putExtras(mBundle);
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, dataId,
						notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
				notification.contentIntent = contentIntent;
				getpartJobApplycountbyStatus(mContext);
			}else if (type.equalsIgnoreCase(Constant.PART_JOB_VERIFY_PASS)) {//已审核
				Intent notificationIntent = new Intent(mContext, WorkDetailActivity.class);
				notificationIntent.putExtra("partJobId", dataId);
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, dataId,
						notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
				notification.contentIntent = contentIntent;
			}else if (type.equalsIgnoreCase(Constant.PUSH_PART_JOB_VERIFY_FAIL)) {//已审核
				Intent notificationIntent = new Intent(mContext, WorkDetailActivity.class);
				notificationIntent.putExtra("partJobId", dataId);
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, dataId,
						notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
				notification.contentIntent = contentIntent;
				// Besides the tap target, tells listeners of HomeManagerChangeStatus that the job
				// with this id now has status "FINISHED".
				Intent mIntent = new Intent();
				mIntent.setAction(Constant.HomeManagerChangeStatus);
				mIntent.putExtra("partJobId", dataId);
				mIntent.putExtra("status","FINISHED");
				mContext.sendBroadcast(mIntent);
			}else if (type.equalsIgnoreCase(Constant.PART_JOB_APPLY_EXPIRED_REMIND)) {
				Intent notificationIntent = new Intent(mContext, WorkDetailActivity.class);
				notificationIntent.putExtra("partJobId", dataId);
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, dataId,
						notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
				notification.contentIntent = contentIntent;
			}
			else if (type.equalsIgnoreCase("COMPANY_PAY")){
				Intent mIntent = new Intent();
				mIntent.setAction("updatemessageui");
				mIntent.putExtra("partJobId", dataId);
				mContext.sendBroadcast(mIntent);
			}
			else if (type.equals(Constant.PUSH_LINK_TEMPLATE)) {
				Bundle mBundle=new Bundle();
				mBundle.putString("webUrl", targetUrl);
				if (bean.isShareWeb()){
					// The share text is the message content itself, added only when isShareWeb is
					// true.
					mBundle.putString("shareContent", bean.getContent());
				}
				mBundle.putString("title", bean.getTitle());
				Intent notificationIntent = new Intent();
				notificationIntent.putExtras(mBundle);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				if (bean.isShareWeb()){
					notificationIntent.setClass(mContext, WebViewWithShareActivity.class);
				}else{
					notificationIntent.setClass(mContext,WebViewActivity.class);
				}
				// With FLAG_UPDATE_CURRENT and code 0, a later link push overwrites the extras of
				// the existing matching PendingIntent, so the tap opens the newest url and title.
				PendingIntent contentItent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				notification.contentIntent = contentItent;
			}else if (type.equalsIgnoreCase(Constant.PUSH_COMPANY_ACCOUNT_BLACK)){
				Intent notificationIntent = new Intent(mContext, SystemHintActivity.class);
				notificationIntent.putExtra("dataId", dataId);
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
						notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
				notification.contentIntent = contentIntent;
			}else if (type.equalsIgnoreCase(Constant.PUSH_COMPANY_ACCOUNT_WHITE)){
				Intent notificationIntent = new Intent(mContext, MainActivity.class);
				PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
						notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
				notification.contentIntent = contentIntent;
			}else if(bean.getType().equals("NOTIFICATION_TO_CONTROLLER")){
				if (BaseUtils.isEmpty(bean.getTargetUrl())) {
					if (MainActivity.mTabHost == null) {
						gotoindex(mContext, notificationManager, notification);
					}
				} else {
					try {
						generalView(mContext, notificationManager, notification,bean);
					} catch (Exception e) {
						// If generalView throws, for example Integer.parseInt on "abc" for a value
						// typed int, the message is broadcast and posted here, then the tail below
						// does both again.
						Intent mIntent = new Intent();
						mIntent.setAction("updatemessageui");
						mIntent.putExtra("content", content);
						mContext.sendBroadcast(mIntent);
						notificationManager.notify(0, notification);
					}
				}
			}else if (MainActivity.mTabHost==null) {
				gotoindex(mContext, notificationManager, notification);
			}
			// The tail runs for every type that reached here, including the audit branch, whose
			// thread later posts again under the same id.
			Intent mIntent = new Intent();
			mIntent.setAction("updatemessageui");
			mIntent.putExtra("content", content);
			mContext.sendBroadcast(mIntent);
			// Notification id 0 with no tag is shared by all pushes, so each one replaces the
			// previous notification.
			notificationManager.notify(0, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs getCountTreatJob on a new thread so onReceive, which Android calls on the main thread,
	 * returns without waiting for it.
	 */
	private void getpartJobApplycountbyStatus(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpFactory.getInstance().getCountTreatJob(context);
			}
		}).start();
	}



	/**
	 * Sets WebViewActivity as the tap target with an empty extras bundle, so no URL is passed. It
	 * only assigns contentIntent; posting is left to the caller's tail.
	 */
	@SuppressWarnings("deprecation")
	private void gotoindex(Context mContext,NotificationManager notificationManager,Notification notification){
		//处理要跳转的界面的代码
		Bundle mBundle=new Bundle();
		Intent notificationIntent = new Intent();
		notificationIntent.putExtras(mBundle);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
		notificationIntent.setClass(mContext, WebViewActivity.class);
		PendingIntent contentItent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = contentItent;
	}

	/**
	 * Parses the array stored under key into objects of cls. It returns null for a null or empty
	 * string, and an empty list when the key is missing or parsing throws. For example,
	 * "{\"data\":[{\"key\":\"id\"}]}" with key "data" gives a one-element list.
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> toArray(String jsonString, Class<T> cls,String key) {
		List<T> list = null;
		if (jsonString != null && !jsonString.equals("")) {
			try{
				JSONObject json_test = JSON.parseObject(jsonString);
				list = new ArrayList<T>();
				if (json_test.containsKey(key)) {
					// A key whose value is null makes the next line throw, and the catch then
					// gives an empty list.
					JSONArray jsonList =  (JSONArray) json_test.getJSONArray(key);
					list = (ArrayList<T>) JSON.parseArray(jsonList.toJSONString(), cls);
				}else{
					list = new ArrayList<T>();
				}
			}catch (Exception e) {
				Log.d("fastjson解析错误", e.getMessage());
				list = new ArrayList<T>();
			}
		}

		return list;
	}

	/**
	 * Turns the message's param array into a tap intent for the class named by targetUrl. An empty
	 * param, or one that parses to no entries, leaves the notification without a tap target. Parse
	 * errors in the values propagate to the caller's catch.
	 */
	@SuppressWarnings("deprecation")
	private void generalView(Context mContext,NotificationManager notificationManager,Notification notification,GetuiBean result){

		if (!BaseUtils.isEmpty(result.getParam())) {
			// Wrapping the raw param under "data" lets toArray read a bare JSON array:
			// [{"key":"id","type":"long","value":"7"}] becomes {"data":[...]} and yields one
			// ValueBean.
			String param = "{\"data\":" + result.getParam() + "}";
			List<ValueBean> list = toArray(param, ValueBean.class,"data");
			if (!BaseUtils.isEmpty(list)) {
				Intent mIntent = new Intent();
				// targetUrl is taken as a fully qualified class name inside this app's package.
				mIntent.setClassName(mContext, result.getTargetUrl());
				if(result.getTargetUrl().contains("MainActivity")){
					// Only the first entry's value is used, as a tab index, and the call happens
					// as soon as the push arrives, not when it is tapped. No extras are attached
					// on this path.
					BroadcastUtils.changeMainActivityIndex(mContext, Integer.parseInt(list.get(0).getValue()));
				}else if(result.getTargetUrl().contains("HomaTake")){
					// The target is replaced with MainActivity. Index 1 is selected, and the first
					// value goes to changeHomeTakeActivity.
					mIntent.setClass(mContext,MainActivity.class);
					BroadcastUtils.changeMainActivityIndex(mContext, 1);
					BroadcastUtils.changeHomeTakeActivity(mContext, Integer.parseInt(list.get(0).getValue()));
				}else{
					Bundle mBundle=new Bundle();
					for (ValueBean mBean:list) {
						// Each entry becomes an extra of the named type: type "long", key "id",
						// value "7" gives putLong("id", 7L). Unknown types are stored as strings.
						if (mBean.getType().equalsIgnoreCase("int")) {
							mBundle.putInt(mBean.getKey(),	Integer.parseInt(mBean.getValue()));
						}else if (mBean.getType().equalsIgnoreCase("double")) {
							mBundle.putDouble(mBean.getKey(),	Double.parseDouble(mBean.getValue()));
						}else if (mBean.getType().equalsIgnoreCase("boolean")) {
							mBundle.putBoolean(mBean.getKey(),	Boolean.parseBoolean(mBean.getValue()));
						}else if (mBean.getType().equalsIgnoreCase("long")) {
							mBundle.putLong(mBean.getKey(),	Long.parseLong(mBean.getValue()));
						}else{
							mBundle.putString(mBean.getKey(),	mBean.getValue());
						}
					}
					mIntent.putExtras(mBundle);
				}
				mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
				// Request code 0 with FLAG_UPDATE_CURRENT, so a newer controller push overwrites
				// the extras of an earlier matching PendingIntent.
				PendingIntent contentItent = PendingIntent.getActivity(mContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				notification.contentIntent = contentItent;
			}
		}
	}

}
