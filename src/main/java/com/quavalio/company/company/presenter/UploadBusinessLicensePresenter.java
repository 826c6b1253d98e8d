/*
 * Lets the user supply a business-licence image and returns its URL to the calling activity.
 * licenseUrl is the shared state. The constructor seeds it from the "license_url" bundle entry,
 * and task() shows that image again if it is set. postImage uploads a file and replaces licenseUrl
 * with the returned image URL. done() sends licenseUrl back as the RESULT_OK extra under the same
 * key, so the caller gets back what it passed in unless an upload replaced it.
 */
package com.quavalio.company.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavalio.company.company.contract.UploadBusinessLicenseContract;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.ToastUtils;

import mvp.presenter.BasePresenter;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadBusinessLicensePresenter extends BasePresenter<UploadBusinessLicenseContract.View> implements UploadBusinessLicenseContract.Presenter {

    /**
     * Stays null until a bundle value or a successful upload sets it; done() reads it at the
     * moment the user finishes.
     */
    public String licenseUrl;

    public UploadBusinessLicensePresenter(UploadBusinessLicenseContract.View view, Bundle bundle) {
        super(view);
        if (bundle != null) {
            licenseUrl = bundle.getString("license_url");
        }
    }

    @Override
    public void task() {
        // 回显图片
        if (!TextUtils.isEmpty(licenseUrl)) {
            mView.showView(licenseUrl);
        }
    }

    @Override
    public void done() {
        // isEmpty treats null and "" alike, so finishing before any image exists only shows a
        // toast and the screen stays open.
        if (TextUtils.isEmpty(licenseUrl)) {
            ToastUtils.showShortToast("请上传营业执照");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("license_url", licenseUrl);
        ((Activity) mView.getViewActivity()).setResult(Activity.RESULT_OK, intent);
        ((Activity) mView.getViewActivity()).finish();
    }

    @Override
    public void postImage(final Bitmap localBitMap, final File file) {
        // Runs on the file's own path before the request body is built from that file, so the
        // upload reads the file after this step.
        ImageUtils.compressAndGenImage(BitmapFactory.decodeFile(file.getAbsolutePath()), file.getAbsolutePath(), 2048);
        // The part is sent under the form name "image" with the file's name as filename; OkHttp
        // reads the file contents when the request is written.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestBody);

        RxCallback mRxCallBack = new RxCallback<RESTResult>() {

            @Override
            public void onFinished() {
            }


            @Override
            public void onError(Throwable e) {
                if (mView != null && e != null) {
                    ToastUtils.showLongToast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(RESTResult result) {
                // The bitmap is recycled and the local file deleted only in onSuccess; the error
                // path keeps both.
                if (localBitMap != null) {
                    localBitMap.recycle();
                }
                file.delete();

                if (result != null) {
                    if (result.isSuccess()) {
                        // The data payload is turned back into a string and parsed as PhotoEntity;
                        // only a non-empty imageMax replaces licenseUrl and is shown in the view.
                        PhotoEntity entity = RESTResult.toObject(result.getData().toString(), PhotoEntity.class);
                        if (!TextUtils.isEmpty(entity.getImageMax())) {
                            licenseUrl = (entity.getImageMax());
                            mView.postLicenseSuccess(entity.getImageMax());
                        }
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast("数据异常");
                }
            }
        };
        // The endpoint path is appended to QuanovanHost.HOST_URL, so it does not go through the
        // base URL of CompanyService.
        HttpManager.upLoadImage(mView.getViewActivity(),
                QuanovanHost.HOST_URL + "uploadCenter/image/app",
                part,
                mRxCallBack,
                true);
    }
}
