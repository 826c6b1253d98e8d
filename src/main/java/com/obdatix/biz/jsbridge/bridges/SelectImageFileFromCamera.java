/*
 * Opens the camera for one capture and returns the resulting file paths to page script. It can add
 * an access URL per file obtained from registerFilePath. Unlike the album picker, argument JSON
 * that cannot be parsed is ignored: returnAccessUrl falls back to false and the camera still
 * opens. The callback answers success with a fileList, cancel with code 2, or error with code 1.
 */
package com.obdatix.biz.jsbridge.bridges;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.media.MediaSelectUtil;
import com.obdatix.biz.jsbridge.media.SelectMediaResultCallback;
import com.obdatix.jsbridge.handler.JsSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.quanovan.bridge_annotation.JsBridge;

/**
 * 选择器-图片文件-相机拍摄
 *
 */
@JsBridge(name = "selectImageFileFromCamera")
public class SelectImageFileFromCamera extends JsSubscriber {

    @Override
    public void onCall(String arg, final CallBackFunction callBackFunction) {
        boolean returnAccessUrl = false;
        try {
            JSONObject object = new JSONObject(arg);
            returnAccessUrl = object.optBoolean("returnAccessUrl", false);
        } catch (JSONException e) {
            //do nothing
        }
        // The anonymous callback can capture only effectively final locals, and returnAccessUrl is
        // reassigned inside the try block, so it is copied here.
        final boolean finalReturnAccessUrl = returnAccessUrl;
        // The cast requires context to be an Activity; no catch here covers a failed cast.
        MediaSelectUtil.takeCameraPicture((Activity) context, new SelectMediaResultCallback() {

            @Override
            public void success(@NonNull List<String> selectMedia) {
                Map<String, Object> result = new HashMap<>();
                // An empty result list replies success with an empty map, without a fileList key.
                if (!selectMedia.isEmpty()) {
                    List<Map<String, Object>> fileList = new ArrayList<>();
                    for (String filePath : selectMedia) {
                        Map<String, Object> item = new HashMap<>();
                        item.put("path", filePath);
                        if (finalReturnAccessUrl) {
                            String httpUrl = registerFilePath(filePath, "image/*");
                            if (!TextUtils.isEmpty(httpUrl)) {
                                item.put("url", httpUrl);
                            }
                        }
                        fileList.add(item);
                    }
                    result.put("fileList", fileList);
                }
                callBackFunction.onCallBack(responseMessage(result));
            }

            @Override
            public void cancel(String msg) {
                callBackFunction.onCallBack(responseMessage(2, msg, null));
            }

            @Override
            public void error(@NonNull String msg) {
                callBackFunction.onCallBack(responseMessage(1, msg, null));
            }
        }, 0);

    }
}
