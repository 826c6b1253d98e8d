/*
 * Opened by the Aliyun push SDK when its system notification is opened. It starts the app's own
 * activity named in the manifest and reports the click to the BusinessMessageProcessor. onCreate
 * arms a 1.5-second timer that closes the activity if onSysNoticeOpened has not run yet.
 * onSysNoticeOpened sets the flag and cancels that timer before navigating, and onDestroy clears
 * any callbacks still pending.
 */
package com.obdatix.mobile.qtspush.receiver;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.obdatix.mobile.qtspush.BusinessMessageProcessor;
import com.obdatix.mobile.push.QtsPush;
import com.obdatix.mobile.qtspush.utils.LogUtil;

import java.util.Map;

public class ThirdPushPopupActivity extends AndroidPopupActivity {
    public Handler mHandler = new Handler();
    public boolean isRunNoticeOpened = false;//是否收到消息，收到就取消关闭自己的事件
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d("onCreate");
        isRunNoticeOpened = false;
        // Closes the activity after 1500 ms unless onSysNoticeOpened has already set the flag, so
        // the activity does not linger when the SDK delivers no notice.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The isDestroyed and isFinishing checks skip finish() when the activity is
                // already going away.
                if (!isRunNoticeOpened && !isDestroyed() && !isFinishing()) {
                    finish();
                }
            }
        }, 1500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy");
        if (mHandler != null) {
            // Passing null removes every pending runnable and message, so the delayed finish
            // cannot fire after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        LogUtil.d("onSysNoticeOpened");
        LogUtil.d("Receive ThirdPush notification, title: " + title + ", content: " + summary + ", extraMap: " + extraMap);
        isRunNoticeOpened = true;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            String strPackageName = ThirdPushPopupActivity.this.getPackageName();
            // The meta-data value must name an activity class in this package. If metaData is null
            // the lookup throws, the catch block prints the trace, and nothing is started.
            String cn = info.metaData.getString("third_push_popup");
            Intent goInetnt = new Intent();
            goInetnt.setClassName(strPackageName, cn);
            // Only the "extra" entry is forwarded to the target activity; other keys in extraMap
            // are dropped.
            if (extraMap != null && extraMap.containsKey("extra")) {
                Bundle bundle = new Bundle();
                bundle.putString("extra", extraMap.get("extra"));
                goInetnt.putExtras(bundle);
            }
            startActivity(goInetnt);
            BusinessMessageProcessor messageProcessor = QtsPush.getMessageProcessor();
            if (null != messageProcessor) {
                // The click is reported after the target activity has been started, with null in
                // place of the extras.
                messageProcessor.onNotificationMessageClicked(this, title, summary,null);
            } else {
                LogUtil.i("messageProcessor is null");
            }
        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, so this activity closes after every notice it
            // handles.
            finish();
        }
    }
}
