package com.quavalio.companynew.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.bean.AddressAreaBean;
import com.quavalio.companynew.bean.AddressProvinceBean;
import com.quavalio.companynew.bean.AddressTownBean;
import com.quavalio.companynew.bean.GuideStudyBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.db.DBUtil;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.ui.view.AlertDialog;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ShowToast")
public class MainActivity extends TabActivity implements View.OnClickListener{
	private String TAG =MainActivity.class.getSimpleName();
	public static Button not_enroll_btn,enroll_btn,enroll_all_check_btn;
	public static Button eval_btn,eval_all_check_btn;
	public static RelativeLayout bottom_layout;
	public static LinearLayout group_top,eval_layout,enroll_layout;
	private boolean needUpdate = true;
	public static TabHost mTabHost;
	Toast mToast;
	ImageView home_release_iv,home_take_iv,home_manager_iv,home_msg_iv,home_mine_iv;
	TextView home_release_tv,home_take_tv,home_manager_tv,home_msg_tv,home_mine_tv;
	LinearLayout home_release_layout,home_take_layout,home_manager_layout,home_msg_layout,home_mine_layout;
	LinearLayout home_take_countlayout,home_message_countlayout;
	BadgeView home_take_badgeview,home_message_badgeView;
	int applyingcount =0;
	int toApplycount =0;
	int wokringcount =0;
	int allcount =0;
	private ReleasePartjob releasePartjob = new ReleasePartjob();
	private ReleaseParttimesUCCESS releaseParttimesUCCESS = new ReleaseParttimesUCCESS();
	UpdateTakeMessageCount updateTakeMessageCount = new UpdateTakeMessageCount();
	private MessageRefreshReceiver messageRefreshReceiver = new  MessageRefreshReceiver();
	WaitProcessBroadcast waitProcessBroadcast = new WaitProcessBroadcast();
	int countMessage =0;
	private OurMessageRefreshReceiver ourMessage = new OurMessageRefreshReceiver();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before any other setup, so code reaching the activity through ContextUtil sees this
		// instance as soon as onCreate starts.
		ContextUtil.mainActivity = this;
		// Window features have to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//是否显示引导图
		if(!BaseUtils.getGuideClassOpened(this, MainActivity.class.getSimpleName())){
			initGuiStudy();
		}
		//用户登录的时候，以及注册的时候，发布兼职的时候调用
		registerReceiver(releasePartjob, new IntentFilter(Constant.ReleasePartjob));
		registerReceiver(releaseParttimesUCCESS, new IntentFilter(Constant.ReleaseParttimeSuccess));
		registerReceiver(updateTakeMessageCount, new IntentFilter(Constant.UpdateTakeMessageCount));
		registerReceiver(waitProcessBroadcast, new IntentFilter(Constant.WaitProcessBroadcast));
		registerReceiver(messageRefreshReceiver, new IntentFilter("REFRASH_MAIN_MESS_COUNT"));
		registerReceiver(ourMessage, new IntentFilter("REFRASH_MAIN_MESS_COUNT_OUT"));
		//加载城市信息
		new Thread(new Runnable(){
			@Override
			public void run() {
				getCity();
			}
		}).start();

		mTabHost = getTabHost();
		mToast = Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT);//先登录
		mToast.setGravity(Gravity.CENTER, 0, 0);

		TabHost.TabSpec release = mTabHost.newTabSpec("release");
		TabHost.TabSpec take = mTabHost.newTabSpec("take");
		TabHost.TabSpec manager = mTabHost.newTabSpec("manager");
		TabHost.TabSpec msg = mTabHost.newTabSpec("msg");
		TabHost.TabSpec me = mTabHost.newTabSpec("me");

		release.setIndicator("release").setContent(
				new Intent(this, HomeReleaseActivity.class));
		take.setIndicator("take").setContent(
				new Intent(this, HomeTakeActivity.class));
		manager.setIndicator("manager").setContent(
				new Intent(this, HomeManagerActivity.class));
		msg.setIndicator("msg").setContent(
				new Intent(this, MessageHomeActivity.class));
		me.setIndicator("me").setContent(
				new Intent(this, HomeMeActivity.class));

		// The order of addTab fixes the tab indices used elsewhere: release 0, take 1, manager 2,
		// msg 3, me 4. onClick and the receivers switch tabs by these numbers, so reordering here
		// means updating them too.
		mTabHost.addTab(release);
		mTabHost.addTab(take);
		mTabHost.addTab(manager);
		mTabHost.addTab(msg);

		mTabHost.addTab(me);
		group_top = (LinearLayout)findViewById(R.id.group_top);
		bottom_layout = (RelativeLayout)findViewById(R.id.bottom_layout);
		enroll_layout = (LinearLayout)findViewById(R.id.enroll_layout);
		enroll_all_check_btn = (Button)findViewById(R.id.enroll_all_check_btn);
		enroll_btn = (Button)findViewById(R.id.enroll_btn);
		not_enroll_btn = (Button)findViewById(R.id.not_enroll_btn);

		eval_layout = (LinearLayout)findViewById(R.id.eval_layout);
		eval_all_check_btn = (Button)findViewById(R.id.eval_all_check_btn);
		eval_btn = (Button)findViewById(R.id.eval_btn);

		//底部导航图标
		home_release_iv= (ImageView)this.findViewById(R.id.home_release_iv);
		home_take_iv= (ImageView)this.findViewById(R.id.home_take_iv);
		home_manager_iv= (ImageView)this.findViewById(R.id.home_manager_iv);
		home_msg_iv= (ImageView)this.findViewById(R.id.home_msg_iv);
		home_mine_iv= (ImageView)this.findViewById(R.id.home_mine_iv);
		//底部导航标题
		home_release_tv= (TextView)this.findViewById(R.id.home_release_tv);
		home_take_tv= (TextView)this.findViewById(R.id.home_take_tv);
		home_manager_tv= (TextView)this.findViewById(R.id.home_manager_tv);
		home_msg_tv= (TextView)this.findViewById(R.id.home_msg_tv);
		home_mine_tv= (TextView)this.findViewById(R.id.home_mine_tv);
		//导航
		home_release_layout= (LinearLayout)this.findViewById(R.id.home_release_layout);
		home_take_layout= (LinearLayout)this.findViewById(R.id.home_take_layout);
		home_manager_layout= (LinearLayout)this.findViewById(R.id.home_manager_layout);
		home_msg_layout= (LinearLayout)this.findViewById(R.id.home_msg_layout);
		home_mine_layout= (LinearLayout)this.findViewById(R.id.home_mine_layout);

		home_take_countlayout = (LinearLayout)this.findViewById(R.id.home_take_countlayout);
		home_message_countlayout= (LinearLayout)this.findViewById(R.id.home_message_countlayout);

		home_release_iv.setOnClickListener(this);
		home_take_iv.setOnClickListener(this);
		home_manager_iv.setOnClickListener(this);
		home_msg_iv.setOnClickListener(this);
		home_mine_iv.setOnClickListener(this);
		home_release_layout.setOnClickListener(this);
		home_take_layout.setOnClickListener(this);
		home_manager_layout.setOnClickListener(this);
		home_msg_layout.setOnClickListener(this);
		home_mine_layout.setOnClickListener(this);

		// This listener is attached before the starting tab is set below, so it also runs for
		// that first tab when it is not tab 0.
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				//修改底部导航样式，并且控制好交易未读消息数据的刷新
				if (tabId.equals("release")) {
					MessageHomeActivity.NEED_UPDATE_CONVERSATION_FLAG = true;
					home_release_iv.setImageResource(R.drawable.home_release);
					home_take_iv.setImageResource(R.drawable.home_take_no);
					home_manager_iv.setImageResource(R.drawable.home_manager_no);
					home_msg_iv.setImageResource(R.drawable.home_msg_no);
					home_mine_iv.setImageResource(R.drawable.home_mine_no);
					home_release_tv.setTextColor(getResources().getColor(R.color.home_buttom_check));
					home_take_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
					home_manager_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
					home_msg_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
					home_mine_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
				}else if (tabId.equals("take")) {
					MessageHomeActivity.NEED_UPDATE_CONVERSATION_FLAG = true;
					home_release_iv.setImageResource(R.drawable.home_release_no);
					home_take_iv.setImageResource(R.drawable.home_take);
					home_manager_iv.setImageResource(R.drawable.home_manager_no);
					home_msg_iv.setImageResource(R.drawable.home_msg_no);
					home_mine_iv.setImageResource(R.drawable.home_mine_no);
					home_release_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
					home_take_tv.setTextColor(getResources().getColor(R.color.home_buttom_check));
					home_manager_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
					home_msg_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
					home_mine_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
				}else if (tabId.equals("manager")) {
					MessageHomeActivity.NEED_UPDATE_CONVERSATION_FLAG = true;
					home_release_iv.setImageResource(R.drawable.home_release_no);
					home_take_iv.setImageResource(R.drawable.home_take_no);
					home_manager_iv.setImageResource(R.drawable.home_manager);
					home_msg_iv.setImageResource(R.drawable.home_msg_no);
					home_mine_iv.setImageResource(R.drawable.home_mine_no);
					home_release_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
					home_take_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
					home_manager_tv.setTextColor(getResources().getColor(R.color.home_buttom_check));
					home_msg_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
					home_mine_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
				}else if (tabId.equals("msg")) {
					home_release_iv.setImageResource(R.drawable.home_release_no);
					home_take_iv.setImageResource(R.drawable.home_take_no);
					home_manager_iv.setImageResource(R.drawable.home_manager_no);
					home_msg_iv.setImageResource(R.drawable.home_msg);
					home_mine_iv.setImageResource(R.drawable.home_mine_no);
					home_release_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
					home_take_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
					home_manager_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
					home_msg_tv.setTextColor(getResources().getColor(R.color.home_buttom_check));
					home_mine_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
				}else {
					MessageHomeActivity.NEED_UPDATE_CONVERSATION_FLAG = true;
					home_release_iv.setImageResource(R.drawable.home_release_no);
					home_take_iv.setImageResource(R.drawable.home_take_no);
					home_manager_iv.setImageResource(R.drawable.home_manager_no);
					home_msg_iv.setImageResource(R.drawable.home_msg_no);
					home_mine_iv.setImageResource(R.drawable.home_mine);
					home_release_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
					home_take_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
					home_manager_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
					home_msg_tv.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
					home_mine_tv.setTextColor(getResources().getColor(R.color.home_buttom_check));
				}
			}
		});
        // The "position" extra picks the starting tab and defaults to 0 (release).
        mTabHost.setCurrentTab(getIntent().getIntExtra("position", 0));

		boolean islogin = UserUtil.getLoginStatus(this);
		//登陆刷新数据
		if (islogin) {
			// The badge is only built here when logged in. The receivers create it on demand if it
			// is still null.
			home_take_badgeview = new BadgeView(this, home_take_countlayout);
			applyingcount = UserUtil.getapplyingcount(this);
			toApplycount = UserUtil.gettoApplycount(this);
			wokringcount = UserUtil.getwokringcount(this);
			// The badge total is four counts added together. For example 60 + 30 + 5 + 10 = 105,
			// which is over 99, so "..." is shown. A total of 0 or less hides the badge.
			allcount = applyingcount + toApplycount + UserUtil.getToPayCount(this) + wokringcount;
			if (allcount > 0){
				if (allcount > 99){
					home_take_badgeview.setText("...");
				}else {
					home_take_badgeview.setText("" + allcount);
				}
				home_take_badgeview.show();
			}else {
				home_take_badgeview.hide();
			}
			// 获取待处理兼职数量和企业审核信息
			new Thread(new Runnable() {
				@Override
				public void run() {
					HttpFactory.getInstance().getCountTreatJob(MainActivity.this);
					HttpFactory.getInstance().getCompanyAuditInfo(MainActivity.this);
				}
			}).start();

			//登录环信帐号
			BaseUtils.loginToHuanxin(MainActivity.this);
		}

		// Status 5 leaves the activity open. Any other button checks the current version name
		// against the comma-separated whitelist and finishes the activity unless it matches one
		// entry exactly. For example, "1.2,,1.3" with current "1.3" keeps the app open, and the
		// empty entry is skipped.
		UmengDialogButtonListener mDialogBtnListener = new UmengDialogButtonListener(){
			@Override
			public void onClick(int status) {
				switch (status) {
				case 5: // update
					break;
				default:

					//允许升级的版本
					if (!BaseUtils.isEmpty(UserUtil.getCanUseCodeVersion(MainActivity.this))) {
						String[] mUpdateModeArray = UserUtil.getCanUseCodeVersion(MainActivity.this).split(",");
						String curr_version_name = UserUtil.getVersionName(MainActivity.this);
						for (int i = 0; i < mUpdateModeArray.length; i++) {
							if (!BaseUtils.isEmpty(mUpdateModeArray[i])) {
								if (mUpdateModeArray[i].equals(curr_version_name)) {
									// needUpdate starts true and is only ever set to false. Once a
									// match is found, later clicks never finish the activity.
									needUpdate = false;
									break;
								}
							}
						}
					}
					if (needUpdate) {
						Toast.makeText(MainActivity.this, "非常抱歉，您需要更新应用才能继续使用", Toast.LENGTH_SHORT).show();
						finish();
					}
					break;
				}
			}
		};
		UmengUpdateAgent.setDialogListener(mDialogBtnListener);
		// Auto popup is off, so the dialog is shown only from the listener below, and only when
		// the status is 0.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(MainActivity.this, updateInfo);
					break;
				default:
					break;
				}
			}
		});
		// This starts the update check; its result arrives in the update listener above.
		UmengUpdateAgent.forceUpdate(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_release_iv:
		case R.id.home_release_layout:
			mTabHost.setCurrentTab(0);
			break;
		case R.id.home_take_iv:
		case R.id.home_take_layout:
			// The tab is only set when it differs from the current one.
			if (mTabHost.getCurrentTab() != 1) {
				mTabHost.setCurrentTab(1);
			}
			break;
		case R.id.home_manager_iv:
		case R.id.home_manager_layout:
			if (mTabHost.getCurrentTab() != 2) {
				mTabHost.setCurrentTab(2);
			}
			break;
		case R.id.home_msg_iv:
		case R.id.home_msg_layout:
			if (mTabHost.getCurrentTab() != 3) {
				mTabHost.setCurrentTab(3);
			}
			break;
		case R.id.home_mine_iv:
		case R.id.home_mine_layout:
			if (mTabHost.getCurrentTab() != 4) {
				mTabHost.setCurrentTab(4);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Switches to the release tab (index 0).
	 */
	class ReleasePartjob extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent arg1) {
			if (mTabHost.getCurrentTab() != 0) {
				mTabHost.setCurrentTab(0);
			}
		}
	}
	/**
	 * Switches to the manager tab (index 2).
	 */
	class ReleaseParttimesUCCESS extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent arg1) {
            if (mTabHost.getCurrentTab() != 2) {
                mTabHost.setCurrentTab(2);
            }
        }
    }

	/**
	 * Rebuilds both badges from the counts stored in UserUtil. The transaction badge is updated
	 * whether or not the user is logged in. The message badge is hidden when logged out.
	 */
	class UpdateTakeMessageCount extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent arg1) {
			if(home_take_badgeview == null){
				home_take_badgeview = new BadgeView(MainActivity.this, home_take_countlayout);
			}
			if(home_message_badgeView == null){
				home_message_badgeView = new BadgeView(MainActivity.this, home_message_countlayout);
			}

			//交易
			applyingcount = UserUtil.getapplyingcount(MainActivity.this);
			toApplycount = UserUtil.gettoApplycount(MainActivity.this);
			wokringcount = UserUtil.getwokringcount(MainActivity.this);
			allcount = applyingcount + toApplycount + UserUtil.getToPayCount(MainActivity.this) + wokringcount;
			if (allcount > 0){
				if (allcount > 99){
					home_take_badgeview.setText("...");
				}else {
					home_take_badgeview.setText(""+allcount);
				}
				home_take_badgeview.show();
			}else {
				home_take_badgeview.hide();
			}

			//系统消息
			if (UserUtil.getLoginStatus(MainActivity.this)) {
				int searchhistory = UserUtil.getmessageCenterCount(MainActivity.this);
				if (searchhistory > 0){
					if (UserUtil.getmessageCenterCount(MainActivity.this) > 99){
						// In this receiver a system message count above 99 is shown as "+99".
						home_message_badgeView.setText("+99");
					}else {
						home_message_badgeView.setText(""+ UserUtil.getmessageCenterCount(MainActivity.this));
					}
					home_message_badgeView.show();
				}else {
					home_message_badgeView.hide();
				}
			}else {
				home_message_badgeView.hide();
			}
		}
	}

	/**
	 * 从消息跳转到对应界面
	 */
	class WaitProcessBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// The tab index comes from the broadcast and defaults to 1 (take). Any exception from
			// switching tabs is caught and printed.
			int index = intent.getIntExtra("index", 1);
			try {
				if (mTabHost.getCurrentTab() != index) {
					mTabHost.setCurrentTab(index);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**************************************************
	 * 方法名称 : onDestroy
	 * 功能描述 : 注销广播接收器
	 * 参数说明 : 无
	 * 返回类型 : void
	 **************************************************/
	@Override
	protected void onDestroy() {
		this.unregisterReceiver(releasePartjob);
		this.unregisterReceiver(releaseParttimesUCCESS);
		this.unregisterReceiver(updateTakeMessageCount);
		this.unregisterReceiver(waitProcessBroadcast);
		this.unregisterReceiver(messageRefreshReceiver);
		this.unregisterReceiver(ourMessage);
		// The exit dialog is dismissed so its window does not outlive the activity.
		if(dialog != null){
			dialog.dismiss();
		}
		super.onDestroy();
	}

	private long mExitTime;
	private AlertDialog dialog;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Presses within 500 ms of the last handled one are ignored. The dialog only opens
			// while this app's package owns the top task.
			if ((System.currentTimeMillis() - mExitTime) > 500 && isRunningForeground(this)) {
				mExitTime = System.currentTimeMillis();
				// The dialog is built once and reused on later presses.
				if (dialog == null) {
					dialog = new AlertDialog(this).setDisplayMsg("星桥提示", "您真的要退出吗？", false);
					dialog.setPositive("退出", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							finish();
						}
					});
					dialog.setNegative("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
				}
				dialog.show();
			}
			// Returning true consumes the back key, so the activity only closes through the
			// dialog's exit button.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 判断当前Android后台程序是否运行在前台
	 * @param context
	 * @return
	 */
	public boolean isRunningForeground(Context context){
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// This reads the top activity of the most recent task and expects the task list to be
		// non-empty.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if(currentPackageName != null && currentPackageName.equals(getPackageName())){
			return true;
		}
		else{
			return false;
		}
	}

	//获取城市信息
	private void getCity(){
		BaseResult result;
		result = HttpFactory.getInstance().getAllCity(this);
		// A null or failed result leaves the stored tables untouched.
		if (result != null && result.isSuccess()) {
			List<AddressProvinceBean> allprovince = result.toArray(AddressProvinceBean.class, "provinceVOs");
			List<AddressTownBean> allcity = result.toArray(AddressTownBean.class, "townVOs");
			List<AddressAreaBean> allcityarea = result.toArray(AddressAreaBean.class, "areaVOs");

			//如果获取的城市信息不为空
			if(!BaseUtils.isEmpty(allprovince)){
				DBUtil.deleteProvince(this);
				DBUtil.insertProvinces(this,allprovince);
			}

			if(!BaseUtils.isEmpty(allcity)){
				DBUtil.deleteCity(this);
				DBUtil.insertCities(this,allcity);
			}
			if(!BaseUtils.isEmpty(allcityarea)){
				DBUtil.deleteCityArea(this);
				DBUtil.insertCityAreas(this,allcityarea);
			}
		}
	}

	/**
	 * 第一次进入加载页面
	 */
	private void initGuiStudy(){
		Log.e("first","true");
		ArrayList<GuideStudyBean> guilist = new ArrayList<GuideStudyBean>();
		GuideStudyBean bean = new GuideStudyBean();
		// The guide rectangle is in dp. For a 360 x 640 dp screen: left 216, right 288, top 560,
		// bottom 610, and the text top is 430.
		bean.setLeft(BaseUtils.px2dp(this, BaseUtils.getScreenWidth(this))*3/5);
		bean.setTop(BaseUtils.px2dp(this, BaseUtils.getScreenHeight(this))-80);
		bean.setRight(BaseUtils.px2dp(this, BaseUtils.getScreenWidth(this))*4/5);
		bean.setBottom(BaseUtils.px2dp(this, BaseUtils.getScreenHeight(this))-30);
		bean.setDrawtype(0);
		bean.setDirection("rightbottom");
		bean.setTxt("所有通知消息注意看这里");
		bean.setTxtLeft(0);
		bean.setTxtTop(BaseUtils.px2dp(this, BaseUtils.getScreenHeight(this))-210);
		bean.setTxtRight(100);
		bean.setTxtBottom(0);

		guilist.add(bean);
		//保存记录，下次进来将不再显示。
		BaseUtils.setGuideClassOpened(this, MainActivity.class.getSimpleName());
		Bundle guistudy = new Bundle();
		guistudy.putSerializable("list", guilist);
		BaseUtils.startActivity(this,GuiStudyActivity.class,guistudy);
	}

	class MessageRefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The latest count is kept in countMessage so OurMessageRefreshReceiver can reuse it.
			// For example, 3 from the intent plus 5 message center entries gives a badge of 8.
			countMessage = intent.getIntExtra("count", 0);
			int count = countMessage +UserUtil.getmessageCenterCount(MainActivity.this);
			if(home_message_badgeView==null){
				home_message_badgeView = new BadgeView(MainActivity.this, home_message_countlayout);
			}
			if (count > 0){
				if (count > 99){
					home_message_badgeView.setText("99+");
				}else {
					home_message_badgeView.setText(""+count);
				}
				home_message_badgeView.show();
			}else {
				home_message_badgeView.hide();
			}
		}
	}
	
	class OurMessageRefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// This reuses the last count received by MessageRefreshReceiver, which is 0 until that
			// receiver has run.
			int count = countMessage +UserUtil.getmessageCenterCount(MainActivity.this);
			if(home_message_badgeView==null){
				home_message_badgeView = new BadgeView(MainActivity.this, home_message_countlayout);
			}
			if (count > 0){
				if (count > 99){
					home_message_badgeView.setText("99+");
				}else {
					home_message_badgeView.setText(""+count);
				}
				home_message_badgeView.show();
			}else {
				home_message_badgeView.hide();
			}
		}
	}	
}
