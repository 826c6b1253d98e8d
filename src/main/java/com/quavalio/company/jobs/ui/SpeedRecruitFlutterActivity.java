/*
 * Registers an ARouter route and replaces the default back handling with a Flutter bridge call
 * named by BACK_PRESS_METHOD, then logs the bridge's reply.
 */
package com.quavalio.company.jobs.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.AbsBackActivity;
import com.obdatix.loglib.QtsLog;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import flutter.bridge.FlutterBridgePlugin;

@Route(path = "/jobs/speed_recruit_fluter")
public class SpeedRecruitFlutterActivity extends AbsBackActivity {
    public static final String TAG = SpeedRecruitFlutterActivity.class.getSimpleName();
    public static final String BACK_PRESS_METHOD="PopTopPage";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * super.onBackPressed is not called, so the back press itself does not close this activity.
     */
    @Override
    public void onBackPressed() {
        //通知 Flutter 关闭顶层页面并记录结果
        FlutterBridgePlugin.invokeMethod(BACK_PRESS_METHOD, null,
                new FlutterBridgePlugin.ResponseCallback() {
                    @Override
                    public void ResponseCallBack(ResponseMessage responseMessage) {
                        // A reply code of 0 counts as success and its message is logged; a null
                        // reply or any other code logs only an error.
                        if (responseMessage != null && responseMessage.getCode()==0){
                            QtsLog.i("success:"+responseMessage.getMsg());
                        }else {
                            QtsLog.i("error");
                        }
                    }
                });
    }

    private void listenerFlutterAction() {}
}
