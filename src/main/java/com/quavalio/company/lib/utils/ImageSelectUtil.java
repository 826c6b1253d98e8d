/*
 * Opens the picture selector gallery for single or multiple image selection, with a camera tile,
 * three columns and Glide loading. Selected files are compressed with Luban before they are
 * returned, and each result is passed back through the selector's callback. Permission checks and
 * requests are intercepted, so the check uses the app's own permission utility and a camera
 * rationale dialog can appear during the system request. Results are delivered to the activity
 * under the given requestCode.
 */
package com.quavalio.company.lib.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.quavalio.company.lib.widget.dialog.PermissionInstructionsDialog;
import com.obdatix.common.util.SystemPermissionUtil;

import java.io.File;

import com.luck.picture.lib.engine.CompressFileEngine;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.Luban;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.basic.PictureSelector;

/**
 * 描述:    相册选择器工具类
 */
public class ImageSelectUtil {

    public static void selectPicture(Activity activity, int requestCode) {
        // Selection mode 1 allows a single image, and the original-image toggle is hidden.
        PictureSelector.create(activity).openGallery(SelectMimeType.ofImage()).isOriginalControl(false).setSelectionMode(1)
                .setImageSpanCount(3).setImageEngine(GlideEngine.createGlideEngine()).isDisplayCamera(true)
                .setCompressEngine((CompressFileEngine) (context, list, call) ->
                        Luban.with(context).load(list).ignoreBy(70).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (call != null) {
                                    // On success, the selector receives the compressed file's path
                                    // in place of the source path.
                                    call.onCallback(source, compressFile.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (call != null) {
                                    // On failure, a null path is passed back for that source.
                                    call.onCallback(source, null);
                                }
                            }
                        }).launch()).setPermissionsInterceptListener(new OnPermissionsInterceptListener() {
            @Override
            public boolean hasPermissions(Fragment fragment, String[] permissionArray) {
                if (fragment.getActivity() == null) {
                    return false;
                }
                // Only the first permission in the array is checked, so the result speaks for the
                // whole request.
                return SystemPermissionUtil.checkSystemPermissionStatus(fragment.getActivity(), permissionArray[0]);
            }

            @Override
            public void requestPermission(Fragment fragment, String[] permissionArray, final OnRequestPermissionListener call) {
                if (fragment.getActivity() != null) {
                    final PermissionInstructionsDialog dialog = new PermissionInstructionsDialog(fragment.getActivity())
                            .withPermissionName("相机权限说明")
                            .withPermissionInstructions("要授权相机权限，才可以上传或保存图片");
                    // The rationale dialog appears only when the first permission requested is the
                    // camera, but it is dismissed on either result whenever it is showing.
                    if (permissionArray[0].equals("android.permission.CAMERA")) {
                        dialog.show();
                    }
                    // If the fragment has no activity, this request is never made and the listener
                    // is never called.
                    PermissionChecker.getInstance().requestPermissions(fragment, permissionArray, new PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            call.onCall(permissionArray, true);
                        }

                        @Override
                        public void onDenied() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            call.onCall(permissionArray, false);
                        }
                    });
                }

            }
        }).forResult(requestCode);
    }


    public static void selectMultiPicture(Activity activity, int picMaxCount, int requestCode) {
        // Selection mode 2 allows multiple images, capped at picMaxCount; the compression and
        // permission handling match selectPicture.
        PictureSelector.create(activity).openGallery(SelectMimeType.ofImage()).isOriginalControl(false).setSelectionMode(2)
                .setMaxSelectNum(picMaxCount).setImageSpanCount(3).setImageEngine(GlideEngine.createGlideEngine()).isDisplayCamera(true).
                setCompressEngine((CompressFileEngine) (context, list, call) ->
                        Luban.with(context).load(list).ignoreBy(70).setCompressListener(new OnNewCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String source, File compressFile) {
                                if (call != null) {
                                    // The compressed path replaces the source path, as in
                                    // selectPicture.
                                    call.onCallback(source, compressFile.getAbsolutePath());
                                }
                            }

                            @Override
                            public void onError(String source, Throwable e) {
                                if (call != null) {
                                    // On failure, a null path is passed back for that source.
                                    call.onCallback(source, null);
                                }
                            }
                        }).launch()).setPermissionsInterceptListener(new OnPermissionsInterceptListener() {
            @Override
            public boolean hasPermissions(Fragment fragment, String[] permissionArray) {
                if (fragment.getActivity() == null) {
                    return false;
                }
                // Again only the first requested permission is checked.
                return SystemPermissionUtil.
                        checkSystemPermissionStatus(fragment.getActivity(), permissionArray[0]);
            }

            @Override
            public void requestPermission(Fragment fragment, String[] permissionArray, final OnRequestPermissionListener call) {
                if (fragment.getActivity() != null) {
                    final PermissionInstructionsDialog dialog = new PermissionInstructionsDialog(fragment.getActivity())
                            .withPermissionName("相机权限说明")
                            .withPermissionInstructions("要授权相机权限，才可以上传或保存图片");
                    // The dialog is shown only for a camera request and is closed on either result
                    // below.
                    if (permissionArray[0].equals("android.permission.CAMERA")) {
                        dialog.show();
                    }
                    // No request is made when the fragment is detached from its activity.
                    PermissionChecker.getInstance().requestPermissions(fragment, permissionArray, new PermissionResultCallback() {
                        @Override
                        public void onGranted() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            call.onCall(permissionArray, true);
                        }

                        @Override
                        public void onDenied() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            call.onCall(permissionArray, false);
                        }
                    });
                }

            }
        }).forResult(requestCode);
    }


}
