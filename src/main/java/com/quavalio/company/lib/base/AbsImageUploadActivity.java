/*
 * Lets a screen pick an image from either the camera or the gallery. A caller invokes
 * showImgSelectMenu with an image type, and readyUploadPhoto prepares a temporary file and its
 * Uri. A bottom popup menu, created once and reused, then offers camera, gallery and cancel. The
 * camera and gallery choices start external activities with request codes SELECT_FORM_CAMERA and
 * SELECT_FORM_PHOTO and pass mOutPutFileUri as the output target. This class does not override
 * onActivityResult, so a subclass reads the result there, using mImgType and mTempImgPath to know
 * what was picked and where the file lives.
 */
package com.quavalio.company.lib.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.utils.FileUtils;
import com.quavalio.company.lib.utils.ProviderUtil;
import com.quavalio.company.lib.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.io.File;

/**
 * 封装了拍照相关的基类
 *
 */
public abstract class AbsImageUploadActivity extends AbsOldActivity {

    /**
     * Values stored in mImgType. Callers pass one of them to showImgSelectMenu to say which image
     * is being chosen.
     */
    public static final String SELECT_IMG_TYPE_LOGO = "0";
    public static final String SELECT_IMG_TYPE_License = "1";

    public static final int REQUEST_CODE_CROP_IMAGE = 118;
    /**
     * A single fixed name, so each new selection reuses and overwrites the same temporary file.
     */
    public static final String TEMP_SELECTED_IMGE_FILE_NAME = "TEMP_SELECTED_IMGE_FILE_NAME.jpg"; // 临时存放拍照的文件名


    /**
     * readyUploadPhoto sets both to the same temporary file, one as a Uri for other apps and one
     * as a plain path. Both are null when the file could not be prepared.
     */
    public Uri mOutPutFileUri;
    public String mTempImgPath;

    public PopupWindow mPhotoPopupWindow;

    public String mImgType = SELECT_IMG_TYPE_LOGO;

    /**
     * Request codes passed to startActivityForResult for the two menu choices.
     */
    public static final int SELECT_FORM_CAMERA = 0;
    public static final int SELECT_FORM_PHOTO = 1;



    @Override
    public QBasePresenter createPresenter() {
        return new QBasePresenter();
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void clickErrorRefresh() {

    }



    private void dissmissImgSelectMenu() {
        if (mPhotoPopupWindow != null) {
            mPhotoPopupWindow.dismiss();
        }
    }

    private void initImgSelectMenu() {
        View view = getLayoutInflater().inflate(R.layout.user_popup_img_select_menu, null);

        // A full-screen popup: the root view's own click listener dismisses it, so a tap anywhere
        // outside the menu items closes the menu.
        mPhotoPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        mPhotoPopupWindow.setFocusable(true);

        TextView tvCamera = (TextView) view.findViewById(R.id.tv_camera);
        tvCamera.setText("拍照");
        TextView tvGallery = (TextView) view.findViewById(R.id.tv_gallery);
        tvGallery.setText("从相册中选择");

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);

                dissmissImgSelectMenu();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);

                dissmissImgSelectMenu();
            }
        });

        // The listener reads mOutPutFileUri when tapped, so a reused popup still uses the Uri from
        // the latest readyUploadPhoto call.
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);

                dissmissImgSelectMenu();

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE); // 设置Intent的Action属性
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri); // 设置拍照获取到的图片存放的路径
                intent.putExtra("return-data", true);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                intent.putExtra("noFaceDetection", true); // no face detection

                // On API 23 and above without the CAMERA permission, only the permission request
                // (code 104) is made, and the camera is not started on this tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(AbsImageUploadActivity.this, Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{ Manifest.permission.CAMERA },104);
                    } else {
                        startActivityForResult(intent,SELECT_FORM_CAMERA);
                    }
                }else {
                    startActivityForResult(intent,SELECT_FORM_CAMERA);
                }

            }
        });

        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);

                dissmissImgSelectMenu();

                Intent intent = new Intent();

                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri); // 设置读取图片后存放的路径
                intent.putExtra("return-data", true);
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

                startActivityForResult(intent, SELECT_FORM_PHOTO);
            }
        });
    }




    private void readyUploadPhoto(String imgType) {
        mImgType = imgType;
        File tempFile = FileUtils.getImageFile(this, TEMP_SELECTED_IMGE_FILE_NAME);

        // When no temp file can be made, a toast is shown and mOutPutFileUri and mTempImgPath are
        // set to null. The menu is then not shown.
        if ((tempFile != null) && (tempFile.getParentFile() != null)) {
            if (!tempFile.getParentFile().exists()) {
                tempFile.getParentFile().mkdirs();
            }
        } else {
            ToastUtils.showShortToast("无法创建缓存文件，请检查SD卡后重试");
            mOutPutFileUri = null;
            mTempImgPath = null;
            return;
        }


        // Up to API 23 a file Uri is passed. Above that, a content Uri from FileProvider is used,
        // because handing a file Uri to another app throws FileUriExposedException from API 24 on.
        if(Build.VERSION.SDK_INT<= Build.VERSION_CODES.M){
            mOutPutFileUri = Uri.fromFile(tempFile);
        }else{
            String authority = ProviderUtil.getFileProviderName(this);
            //通过FileProvider创建一个content类型的Uri
            mOutPutFileUri = FileProvider.getUriForFile(this, authority,tempFile);
        }


        mTempImgPath = tempFile.getAbsolutePath();
    }

    public void showImgSelectMenu(String imgType) {
        readyUploadPhoto(imgType);
        // readyUploadPhoto clears mOutPutFileUri when the temporary file cannot be prepared and
        // has already shown its toast, so the menu is skipped.
        if (mOutPutFileUri == null) {
            return;
        }
        if (mPhotoPopupWindow == null) {
            initImgSelectMenu();
        }

        mPhotoPopupWindow.showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
    }
}
