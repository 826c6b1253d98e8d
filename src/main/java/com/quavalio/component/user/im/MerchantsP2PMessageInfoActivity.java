/*
 * Plain class; start takes a context and user ID and does nothing.
 */
package com.quavalio.component.user.im;

import android.content.Context;

/**
 * 点对点聊天信息
 *
*/
public class MerchantsP2PMessageInfoActivity {

	public static void start(Context context, String tUserId) {
	}
}
