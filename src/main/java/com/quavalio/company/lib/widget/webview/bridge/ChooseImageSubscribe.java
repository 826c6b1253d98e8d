/*
 * Handles the ChooseImage bridge call, acting only when the JSON method is chooseAvatar or
 * chooseImage. It shows a two-item dialog; each item requests its own permission section and, once
 * granted, either takes a photo or opens the picture selector. If the host context implements
 * ChooseImageListener, it is told about the choice through onChoose, together with the content
 * type read from params. The content type defaults to 1005 and also decides the section id.
 */
package com.quavalio.company.lib.widget.webview.bridge;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.selbevan.qpermission.bean.PermissionResult;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.flutterBridge.ChooseImageFEvent;
import com.quavalio.company.lib.permission.PermissionSection;
import com.quavalio.company.lib.utils.GsonUtil;
import com.quavalio.company.lib.utils.ImageSelectUtil;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.dialog.ChooseImageDialog;
import com.obdatix.jsbridge.handler.JsSubscriber;
import com.quanovan.bridge_annotation.enums.JsBridgeLifecycle;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import tracking.click.ClickTracker;
import com.quanovan.bridge_annotation.JsBridge;
import com.selbevan.qpermission.PermissionHelper;

/**
 * 选择图片组件-透传native图片界面
 */
@JsBridge(lifecycle = JsBridgeLifecycle.HOST, name = "ChooseImage")
public class ChooseImageSubscribe extends JsSubscriber {

    /**
     * Written only in extracted; selectPhoto passes whatever value this holds at that moment,
     * which is null until a photo has been taken.
     */
    public File mFile;
    /**
     * Assigned only when the context can be cast; if the cast fails, the exception is caught and
     * the previous value is kept, which is null at first.
     */
    public ChooseImageFEvent.ChooseImageListener mImageClickListener;

    @Override
    public void onCall(String data, final CallBackFunction function) {
        // Data is parsed here only to check the method key; empty data, or any other method,
        // returns without showing a dialog.
        if (!TextUtils.isEmpty(data)) {
            Map<String, Object> finalParams = GsonUtil.GsonToMaps(data);
            if (!"chooseAvatar".equals(finalParams.get("method")) && !"chooseImage".equals(finalParams.get("method"))) {
                return;
            }
        } else {
            return;
        }
        try {
            mImageClickListener = ((ChooseImageFEvent.ChooseImageListener) context);
        } catch (Exception ignored) {

        }
        // Content type and section id are worked out once here and captured as finals by both
        // click listeners.
        Map<String, Object> finalParams = GsonUtil.GsonToMaps(data);
        final Long sectionId = getSectionId(finalParams);
        final int contentType = getContentType(finalParams);
        ChooseImageDialog.Companion
                .with(context)
                .withItemTexts("拍照", "我的相册")
                .withItemClicks(
                        new ChooseImageDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClickTracker.onClick(v);
                                // The camera item does nothing beyond click tracking unless the
                                // context is a FragmentActivity.
                                if (context instanceof FragmentActivity) {
                                    PermissionHelper.instance.requestSectionPermission(
                                            (FragmentActivity) context,
                                            PermissionSection.INSTANCE.transformOldToQPermissionSection(Manifest.permission.CAMERA, sectionId)
                                    ).subscribe(new Consumer<PermissionResult>() {
                                        @Override
                                        public void accept(PermissionResult result) throws Exception {
                                            if (result.isGranted()) {
                                                // The file that takePhoto returns for request code
                                                // 255 is stored and then reported along with the
                                                // content type.
                                                extracted(ImageUtils.takePhoto((Activity) context, 255), contentType);
                                            } else  {
                                                ToastUtils.showShortToast(result.getMsg());
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        // Errors from the permission request are consumed here
                                        // without a toast.
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                        }
                                    });
                                }
                            }
                        },
                        new ChooseImageDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClickTracker.onClick(v);
                                // Requests the storage section; on grant, selectPhoto notifies the
                                // listener first and then opens the selector with request code
                                // 254.
                                PermissionHelper.instance.requestSectionPermission(
                                        (FragmentActivity) context,
                                        PermissionSection.INSTANCE.transformOldToQPermissionSection(Manifest.permission.WRITE_EXTERNAL_STORAGE, sectionId)
                                ).subscribe(new Consumer<PermissionResult>() {
                                    @Override
                                    public void accept(PermissionResult result) throws Exception {
                                        if (result.isGranted()) {
                                            selectPhoto((Activity) context, contentType);
                                        } else  {
                                            ToastUtils.showShortToast(result.getMsg());
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                });
                            }
                        })
                .show();
    }

    /**
     * 拍照时通知外层
     */
    private void extracted(File file, int requestCode) {
        // The file is stored before the listener is notified, so later album picks see this value.
        mFile = file;
        if (mImageClickListener != null) {
            mImageClickListener.onChoose(mFile, requestCode);
        }
    }

    /**
     * The listener is called before the selector opens, so it receives the last camera file rather
     * than the picked image.
     */
    private void selectPhoto(Activity activity, int param) {
        if (mImageClickListener != null) {
            mImageClickListener.onChoose(mFile, param);
        }
        ImageSelectUtil.selectPicture(activity, 254);
    }

    /**
     * 图片选择参数，默认1005
     * {params:1005}
     */
    private int getContentType(Map<String, Object> finalParams){
        int code = 1005;
        // A null map or a missing params key returns 1005. A nested object such as {code=1005.0}
        // is not numeric in string form, so it also yields 1005.
        if (null != finalParams && null != finalParams.get("params")) {
            // Reading the value through its string form turns both 1005 and 1005.0 into 1005. A
            // non-numeric value keeps the default.
            try {
                code = Double.valueOf(finalParams.get("params") + "").intValue();
            } catch (NumberFormatException ignored) {
                code = 1005;
            }
        }
        return code;
    }

    /**
     * Only two ids are produced: content type 1005 maps to 1005, and any other value, for example
     * 1006 or 2000, maps to 1006.
     */
    private long getSectionId(Map<String, Object> finalParams) {
        int type = getContentType(finalParams);
        if (type == 1005) {
            return 1005L;
        } else {
            return 1006L;
        }
    }

    /**
     * 图片选择参数，默认1005
     * {params:{
     *     code:1005
     * }}
     */
    private int getContentTypeByImages(Map<String, Object> finalParams){
        // Expects params to be a map holding a code key. If params is not a HashMap, or code is
        // missing or is not an Integer, the cast or unboxing throws; the exception is caught, a
        // stack trace is printed, and 1005 stays.
        int code = 1005;
        try{
            if(null != finalParams && null != finalParams.get("params"))
            {
                HashMap hashMap = (HashMap) finalParams.get("params");
                code =(null != hashMap ? (int)hashMap.get("code") : 1005);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return code;
    }
}
