/*
 * Shows two toggles for notification vibration and sound, fills them from the values stored
 * through UserUtil, and writes each later change back. setupUI inflates the layout, then initUI
 * finds the buttons, then initData fills them, so initData must run after initUI.
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.utils.UserUtil;

/**
 * 新消息通知
 *
 */
public class NotificationSettingActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	/**
	 * 振动开关
	 */
	ToggleButton btn_toggle_vibrator;
	/**
	 * 提示音开关
	 */
	ToggleButton btn_toggle_sound;
	
	private View view;
	
	String TAG = "NotificationSettingActivity";
	
	boolean notifyvibration;
	boolean notifysound;

	@Override
	public void setupUI(Bundle savedInstanceState) {
		// The view is kept in a field so that initUI can look up the buttons in it.
		view  = LayoutInflater.from(this).inflate(R.layout.activity_notification, null);
		setContentView(view);
		setTitle("新消息通知");
		setRightGone();
		initUI();
		initData();
	}

	/**
	 * 控件初始化
	 */
	private void initUI() {
		btn_toggle_vibrator = (ToggleButton) view.findViewById(R.id.btn_toggle_vibrator);
		btn_toggle_sound = (ToggleButton) view.findViewById(R.id.btn_toggle_sound);
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		notifyvibration = UserUtil.getNotifyVibration(this);
		notifysound = UserUtil.getNotifySound(this);
		
		btn_toggle_vibrator.setSelected(notifyvibration);
		btn_toggle_sound.setSelected(notifysound);
		btn_toggle_vibrator.setChecked(notifyvibration);
		btn_toggle_sound.setChecked(notifysound);
		// Listeners are attached only after setChecked, so restoring the stored values does not
		// call onCheckedChanged and write them back.
		btn_toggle_vibrator.setOnCheckedChangeListener(this);
		btn_toggle_sound.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		System.out.println(isChecked);
		// Keeps the selected state equal to the checked state, as initData does.
		buttonView.setSelected(isChecked);
		switch (buttonView.getId()) {
		case R.id.btn_toggle_vibrator:
			UserUtil.setNotifyVibration(this, isChecked);
			break;
		case R.id.btn_toggle_sound:
			UserUtil.setNotifySound(this, isChecked);
			break;

		// Any other button id stores nothing.
		default:
			break;
		}
	}

}
