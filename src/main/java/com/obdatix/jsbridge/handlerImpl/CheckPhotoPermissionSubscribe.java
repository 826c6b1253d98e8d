/*
 * Answers canOpenPhoto with whether the app holds the permission it checks for photo access, sent
 * as a JSON ResponseMessage whose data is that boolean. The permission checked depends on the
 * Android version: READ_MEDIA_IMAGES from API 33 (TIRAMISU) onward, and WRITE_EXTERNAL_STORAGE
 * below that.
 */
package com.obdatix.jsbridge.handlerImpl;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

/**
 * @Description: 是否支持获取相册权限
 */
public class CheckPhotoPermissionSubscribe implements Subscriber {

    public Activity mActivity;

    public CheckPhotoPermissionSubscribe(Activity activity){
        this.mActivity=activity;
    }

    @Override
    public String subscribe() {
        return "canOpenPhoto";
    }

    @Override
    public void onCall(RequestMessage message, CallBackFunction callBackFunc) {
        ResponseMessage<Boolean> responseMessage = new ResponseMessage<Boolean>();
        // The check is made anew on each request, so a permission granted after an earlier denial
        // shows up on the next call.
        responseMessage.setData(hasWritePermission());
        callBackFunc.onCallBack(JSON.toJSONString(responseMessage));
    }

    /**
     * 是否授予相册的权限
     */
    private boolean hasWritePermission() {
        boolean judge = false;
        try {
            // For example, a device on API 34 takes the READ_MEDIA_IMAGES branch, while one on API
            // 30 checks WRITE_EXTERNAL_STORAGE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                //Android 13
                judge = PermissionChecker.checkSelfPermission(mActivity, android.Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            } else {
                judge = PermissionChecker.checkSelfPermission(mActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            }
        } catch (RuntimeException e) {
            // A runtime error during the check is reported to the page as not granted instead of
            // breaking the bridge call.
            judge = false;
        }
        return judge;
    }

}
