// Stand-in for Aliyun push's AndroidPopupActivity (com.alibaba.sdk.android.push): the transit page a
// vendor-channel notification opens; without vendor channels nothing calls onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
