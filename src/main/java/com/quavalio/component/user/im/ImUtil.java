/*
 * Static entry points for IM login and logout and for opening one-to-one chats through
 * MerchantsP2PMessageActivity, each chat started with the app context from QUtils.
 */
package com.quavalio.component.user.im;

import android.content.Context;

import com.quavalio.company.lib.event.StartP2PSessionEvent;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.component.user.im.chat.MerchantsP2PMessageActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import shared.sdk.module.im.ImLoginManager;

public class ImUtil {

	public static void doLogin(String userId, String userSig) {
		//IM登录，参数未使用
		ImLoginManager.login();
	}

	/**
	 * IM 注销
	 */
	public static void doLogout(final Context context) {
		// The context argument is not used.
		ImLoginManager.logout();
	}

	public static void startP2PSession(StartP2PSessionEvent request) {
		if (request == null) {
			return;
		}
		MerchantsP2PMessageActivity.start(QUtils.getContext(), request);
	}

	/**
	 * 发起聊天session
	 */
	public static void startP2PSession(String uid, long partJobApplyId) {
		// Builds a ChatInfo from only the peer ID and type 1, and passes the application ID
		// separately.
		ChatInfo info = new ChatInfo();
		info.setId(uid);//单聊时，表示对方IM的ID
		info.setType(1);
		MerchantsP2PMessageActivity.start(QUtils.getContext(), info, partJobApplyId);
	}

}
