/*
 * Plain class; start takes a context and team ID and does nothing.
 */
package com.quavalio.component.user.im;

import android.content.Context;

/**
 * 群信息
 *
 */
public class MerchantsTeamInfoActivity {

	public static void start(Context context, String teamId) {
	}
}
