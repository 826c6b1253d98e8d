/*
 * Shows a two-item dialog on the current activity. Either item asks ImageUtils for a file, from
 * the camera or the local album, and passes it to chosen. chosen gives the file to the activity
 * when the activity implements ChooseImageListener, and answers Flutter with the path, the request
 * code and a status code. Both click handlers capture the same BridgeResult, so whichever item is
 * tapped answers the one Flutter call.
 */
package com.quavalio.company.lib.subscriber;

import android.app.Activity;
import android.view.View;

import com.quavalio.company.lib.base.ViewManager;
import com.quavalio.company.lib.flutterBridge.ChooseImageFEvent;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.widget.dialog.ChooseImageDialog;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;
import flutter.bridge.gson.GsonUtils;

/**
 * Flutter 选择图片：弹出 拍照 / 我的相册，打开相机或相册，图片文件交给当前页面（ChooseImageListener）处理，
 * 同时把文件路径和请求码回给 Flutter
 */
@BridgeBinding(targetName = "ChooseImageNew")
public class ChooseImageNewSubscriber implements MessageHandler<Map<String, Object>> {
    /**
     * The request codes are 0xff for the camera and 0xfe for the album. Both reach the activity's
     * onChoose and Flutter, so either side can tell where the image came from.
     */
    public static final int REQUEST_CAMERA = 0xff;
    public static final int REQUEST_ALBUM = 0xfe;

    @Override
    public void onCall(Map<String, Object> arguments, final BridgeResult result) {
        final Activity activity = ViewManager.getInstance().currentActivity();
        // With no current activity the call returns without any answer to Flutter.
        if (activity == null) {
            return;
        }
        ChooseImageDialog.Companion.with(activity)
                .withItemTexts("拍照", "我的相册")
                .withItemClicks(new ChooseImageDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chosen(activity, ImageUtils.takePhoto(activity, REQUEST_CAMERA), REQUEST_CAMERA, result);
                    }
                }, new ChooseImageDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chosen(activity, ImageUtils.takePhotoByLocal(activity, REQUEST_ALBUM), REQUEST_ALBUM, result);
                    }
                })
                .show();
    }

    /**
     * A null file still answers Flutter, with code -1 and an empty path. Otherwise the code is 0,
     * e.g. an album file gives {code 0, data {path: its absolute path, requestCode: 0xfe}}.
     */
    public void chosen(Activity activity, File file, int requestCode, BridgeResult result) {
        if (file != null && activity instanceof ChooseImageFEvent.ChooseImageListener) {
            ((ChooseImageFEvent.ChooseImageListener) activity).onChoose(file, requestCode);
        }
        if (result != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("path", file == null ? "" : file.getAbsolutePath());
            data.put("requestCode", requestCode);
            ResponseMessage<Map<String, Object>> responseMessage = new ResponseMessage<>();
            // This code is the only success flag Flutter receives: the path is empty exactly when
            // the code is -1.
            responseMessage.setCode(file == null ? -1 : 0);
            responseMessage.setData(data);
            result.success(GsonUtils.Gson2Map(responseMessage));
        }
    }
}
