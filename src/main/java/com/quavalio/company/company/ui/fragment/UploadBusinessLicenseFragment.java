/*
 * Lets the user take or pick a business-license image, crop it and hand it to the presenter, then
 * shows the image URL the presenter returns. A tap on the image sets the image type and prepares a
 * temp-file Uri. A bottom dialog then asks for camera or storage permission through one shared
 * PermissionHelper2 before launching the camera or gallery. onActivityResult runs a chain: a
 * camera or gallery result opens the crop screen, and the crop result is compressed and posted.
 * The presenter drives what ivLicense shows through showView and postLicenseSuccess.
 */
package com.quavalio.company.company.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.quavalio.company.company.R;
import com.quavalio.company.company.contract.UploadBusinessLicenseContract;
import com.quavalio.company.company.presenter.UploadBusinessLicensePresenter;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.utils.FileUtils;
import com.quavalio.company.lib.utils.ProviderUtil;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.mobile.qtsui.dialog.QtsBottomListDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import permission.PermissionHelper2;
import permission.PermissionListener2;
import app.common.image.ImageLoaderProvider;

import java.io.File;
import java.util.List;

public class UploadBusinessLicenseFragment extends BaseSimpleFragment<UploadBusinessLicenseContract.Presenter> implements UploadBusinessLicenseContract.View {

    public ImageView ivLicense;
    /**
     * Starts as the logo value and the click handler switches it to the license value.
     * onActivityResult crops gallery picks and compresses crops only when it holds the license
     * value.
     */
    public String mImgType = SELECT_IMG_TYPE_LOGO;
    /**
     * Path of the image being worked on: first the camera temp file from readyUploadPhoto, then
     * the crop output just before compression.
     */
    public String mTempImgPath;
    public static final String TEMP_SELECTED_IMGE_FILE_NAME = "TEMP_SELECTED_IMGE_FILE_NAME.jpg";
    public static final String TEMP_LOGO_FILE_NAME = "TEMP_LICENSE_FILE_NAME.jpg";
    /**
     * 标志位，选择图片来源是照相机
     */
    public static final int SELECT_FORM_CAMERA = 0;

    /**
     * 标志位，选择图片来源是相册
     */
    public static final int SELECT_FORM_PHOTO = 1;

    /**
     * Output Uri for the camera and gallery intents, filled by readyUploadPhoto. It keeps its
     * previous value, null on first use, when the temp file cannot be created.
     */
    public Uri mOutPutFileUri;

    /**
     * 商家logo的值
     */
    public static final String SELECT_IMG_TYPE_LOGO = "0";
    /**
     * 营业执照的值
     */
    public static final String SELECT_IMG_TYPE_License = "1";

    /**
     * Crop output file, set when a camera or gallery result arrives and read again when the crop
     * result comes back, so it must keep its value between those two results.
     */
    public File mLicenseFile;
    public static final int REQUEST_CODE_CROP_IMAGE = 118;

    /**
     * Created lazily by whichever dialog option is tapped and then shared by both, so
     * onRequestPermissionsResult can route results to it.
     */
    public PermissionHelper2 permissionManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate so the presenter is in place before onViewCreated calls task() and
        // done() on the presenter field.
        new UploadBusinessLicensePresenter(this, getArguments());
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_upload_business_license_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivLicense = view.findViewById(R.id.ivLicense);
        AppCompatTextView tvAction = view.findViewById(R.id.tvAction);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Runs before the dialog opens so mOutPutFileUri is already set when either option
                // launches its intent.
                readyUploadPhoto(SELECT_IMG_TYPE_License);
                QtsBottomListDialog.Companion.with(UploadBusinessLicenseFragment.this.getContext())
                        .withItemTexts("拍照","从相册中选择")
                        .withItemClicks(new QtsBottomListDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //拍照
                                if (permissionManager == null){
                                    permissionManager = new PermissionHelper2();
                                }
                                // The helper calls onGranted either at once or after
                                // onRequestPermissionsResult forwards the user's answer to it.
                                permissionManager.requestRunPermission(getActivity(), new String[]{Manifest.permission.CAMERA}, new PermissionListener2() {
                                    @Override
                                    public void onDenied(List<String> deniedPerm) {
                                        ToastUtils.showShortToast("没有拍照权限");
                                    }

                                    @Override
                                    public void onGranted() {
                                        takePhoto();
                                    }
                                });
                            }
                        },new QtsBottomListDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //选择相册
                                if (permissionManager == null){
                                    permissionManager = new PermissionHelper2();
                                }
                                permissionManager.requestRunPermission(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionListener2() {
                                    @Override
                                    public void onDenied(List<String> deniedPerm) {
                                        ToastUtils.showShortToast("没有读取权限");
                                    }

                                    @Override
                                    public void onGranted() {
                                        takeLocalPhoto();
                                    }
                                });
                            }
                        }).show();
            }
        };
        ivLicense.setOnClickListener(listener);
        tvAction.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            presenter.done();
        });
        // Called only after ivLicense is bound, so a showView callback has a view to draw into.
        presenter.task();
    }

    /**
     * 上传照片前的准备
     * @param imgType 选择图片的类型
     */
    private void readyUploadPhoto(String imgType) {
        // 准备截图的文件名和url地址
        mImgType = imgType;
        // 创建缓存文件
        File headImgTemp = FileUtils.getImageFile(getContext(), TEMP_SELECTED_IMGE_FILE_NAME);
        // When no cache file can be obtained, only a toast is shown, and the Uri and path from any
        // earlier call stay unchanged.
        if (headImgTemp == null || headImgTemp.getParentFile() == null) {
            ToastUtils.showShortToast("无法创建缓存文件，请检查SD卡后重试");
        } else {
            if (!headImgTemp.getParentFile().exists()) {
                // The parent directory is created because the camera app writes straight into this
                // file.
                headImgTemp.getParentFile().mkdirs();
            }
            // 7.0版本的Uri设置
            if( Build.VERSION.SDK_INT <= Build.VERSION_CODES.M )
            {
                mOutPutFileUri = Uri.fromFile(headImgTemp);
            }
            else{
                // API 23 and below get a plain file Uri. Newer versions get a FileProvider content
                // Uri, because from API 24 handing a file Uri to another app raises
                // FileUriExposedException.
                mOutPutFileUri = FileProvider.getUriForFile(getContext(), ProviderUtil.getFileProviderName(getContext()), headImgTemp);
            }
            mTempImgPath = headImgTemp.getAbsolutePath();
        }

    }

    /**
     * 本地相册获取照片
     */
    final void takeLocalPhoto() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/*");
        // 开启Pictures画面Type设定为image
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
        // 设定结果返回
        intent.putExtra("return-data", true);
        // 设定输出图片类型
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // Launched from the host activity with request code SELECT_FORM_PHOTO (1), which
        // onActivityResult matches to start cropping.
        getActivity().startActivityForResult(intent, SELECT_FORM_PHOTO);
    }
    /**
     * 从相机获取照片
     */
    final void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutPutFileUri);
        intent.putExtra("return-data", true);
        // 设定输出图片类型
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 关闭人脸识别
        intent.putExtra("noFaceDetection", true);// 当为假时,开启人脸识别
        // On API 23 and above without camera permission, this only requests it under code 0x68 and
        // returns. No capture starts until a later call finds the permission granted.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
           //校验是否已具有相机权限
           if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                   != PackageManager.PERMISSION_GRANTED) {
               getActivity().requestPermissions(new String[] {Manifest.permission.CAMERA}, 0x68);
           } else {
               // 开始照相
               getActivity().startActivityForResult(intent, SELECT_FORM_CAMERA);
           }
        }
    else{
            // 开始照相
            getActivity().startActivityForResult(intent, SELECT_FORM_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored entirely, leaving mLicenseFile and mTempImgPath
        // as they were.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == SELECT_FORM_PHOTO) { // 本地相册
                    if (SELECT_IMG_TYPE_License.equals(mImgType)) { // 上传营业执照
                        mLicenseFile = FileUtils.getImageFile(getContext(), TEMP_LOGO_FILE_NAME);

                        // A gallery pick is cropped only when the license type is set and the
                        // TEMP_LOGO_FILE_NAME file already exists; otherwise the pick is dropped.
                        if (mLicenseFile != null && mLicenseFile.exists() && intent != null) {
                            // 相册返回，去裁剪
                            Uri data = intent.getData();
                            cropImage(data, mLicenseFile);
                        }
                    }
                } else if (requestCode == SELECT_FORM_CAMERA) { // 照相机
                    // For the camera, the captured file and the crop output are the same
                    // TEMP_SELECTED_IMGE_FILE_NAME file, so cropping overwrites the photo in
                    // place. mImgType is not checked on this path.
                    mLicenseFile = FileUtils.getImageFile(getContext(), TEMP_SELECTED_IMGE_FILE_NAME);
                    //相机返回，去裁剪
                    cropImage(mOutPutFileUri,mLicenseFile);
                } else if(requestCode == REQUEST_CODE_CROP_IMAGE) {
                    //裁剪返回，上传
                    if (mLicenseFile != null && !TextUtils.isEmpty(mLicenseFile.getAbsolutePath())) {
                        // The crop writes its output to mLicenseFile ("return-data" is false), so
                        // the image is read from that file and not from the intent.
                        mTempImgPath = mLicenseFile.getAbsolutePath();
                        Bitmap bitmap = null;
                        if (SELECT_IMG_TYPE_License.equals(mImgType)) {
                            //营业执照
                            bitmap = FileUtils.compresPhoto(mTempImgPath,
                                    1280,
                                    1280);
                        }

                        // For the logo type, bitmap stays null, so the file is posted unchanged.
                        // For a license crop, FileUtils.compresPhoto is called with 1280 and 1280,
                        // and its bitmap is written back over mLicenseFile before posting.
                        if (bitmap != null && mLicenseFile != null && mLicenseFile.exists()) {
                            // 压缩后重新写入文件
                            FileUtils.saveBitmapFile(bitmap, mLicenseFile);
                        }

                        if (mLicenseFile != null && mLicenseFile.exists()) {
                            // Both the bitmap (null for the logo type) and the file go to the
                            // presenter, which owns the upload.
                            presenter.postImage(bitmap,mLicenseFile);
                        }

                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * Opens the system crop action on uri and writes the result into tempFile. tempFile must be
     * non-null because getParentFile is called on it; an exception thrown here is caught by
     * onActivityResult's catch.
     */
    private void cropImage(Uri uri, File tempFile) {
        //裁剪
        if (!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "false");
        // 根据版本号分别处理
        Uri imageUri = Uri.fromFile(tempFile);
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.M)//小于7.0
        {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        else
        {
            //在7.0添加一个临时的允许访问的uri
            Uri uriForFile = FileProvider.getUriForFile(this.getContext(), ProviderUtil.getFileProviderName(getContext()), tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,uriForFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        // 不直接返回bitmap，输出到uri
        intent.putExtra("return-data", false);
        // 设定输出图片类型
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // 关闭人脸识别
        intent.putExtra("noFaceDetection", true);

        // Started from the fragment itself, unlike the picker intents, so REQUEST_CODE_CROP_IMAGE
        // (118) comes back to this fragment's onActivityResult.
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionManager != null) {
            // Forwarding lets PermissionHelper2 call onGranted or onDenied. Until a dialog option
            // has been tapped the helper is null, and results pass through unhandled.
            permissionManager.dealPermissionResult(requestCode,permissions,grantResults);
        }
    }

    @Override
    public void showView(String url) {
        ImageLoaderProvider.getLoader().displayImage(ivLicense, url);
    }

    @Override
    public void postLicenseSuccess(String url) {
        // Shows the URL the same way showView does, replacing whatever ivLicense displayed.
        ImageLoaderProvider.getLoader().displayImage(ivLicense, url);
    }
}
