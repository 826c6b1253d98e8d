/*
 * Drives a manual identity check. verifyUser first validates the name and card number with the
 * server, and only after that succeeds does submitVerifyUser send them along with the two image
 * URLs. Photos come from the camera or from the local picker. takePhoto stores the target File in
 * the shared file field, and the matching callback compresses the file and uploads it through
 * upLoadImage, which puts the returned image URLs on the caller's PhotoEntity and passes it to the
 * view. Each step reaches the view through getView(), so the view must be attached while they run.
 */
package com.quavalio.component.user.presenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.utils.CameraHelper;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.service.UserService;
import com.quavalio.component.user.ui.ArtificialVerifyActivity;
import com.obdatix.common.util.PhotoPathUtil;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ArtificialVerifyPresenter extends QBasePresenter<ArtificialVerifyActivity> {

    /**
     * Shared between a launch and its callback: takePhotoCallBack reads the File that takePhoto
     * stored, and the local-pick callback replaces it with the cache copy it creates.
     */
    public File file;

    public UserService mService;

    public ArtificialVerifyPresenter() {
        mService = DiscipleHttp.create(UserService.class);
    }

    /**
     * Loading is shown on subscribe and cleared on completion or error; the server's response goes
     * to showVerifyResult as it is.
     */
    public void submitVerifyUser(String userName, String idCard, String idFrontImageUrl, String idInHandImageUrl) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "2");
        map.put("realName", userName);
        map.put("cardNo", idCard);
        map.put("cardFront", idFrontImageUrl);
        map.put("cardHand", idInHandImageUrl);
        mService.artificialVerifySubmit(map)
                .compose(new DefaultTransformer<BaseResponse>(getView()))
                .compose(getView().<BaseResponse>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showloading();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse>(getView()) {

                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        getView().dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        getView().showVerifyResult(response);
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                    }
                });
    }

    public void verifyUser(String userName, String idCard, String idFrontImageUrl, String idInHandImageUrl) {
        Map<String, String> map = new HashMap<String, String>();
        // Only the card number and name are sent to this check; the image URLs are held by the
        // observer until submitVerifyUser runs.
        map.put("cardNo", idCard);
        map.put("realName", userName);
        mService.artificialVerifyUserInfo(map)
                .compose(new DefaultTransformer<BaseResponse>(getView()))
                .compose(getView().<BaseResponse>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showloading();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse>(getView()) {

                    // Set once the check succeeds, so onComplete leaves the loading indicator up
                    // for submitVerifyUser, which clears it itself when it ends.
                    private boolean submitted;

                    @Override
                    public void onComplete() {
                        if (!submitted) {
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        submitted = true;
                        // The second request starts from inside this request's onNext, so the
                        // submission only happens after a successful check.
                        submitVerifyUser(userName, idCard, idFrontImageUrl, idInHandImageUrl);
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                    }
                });
    }

    public void takePhoto() {
        // Request code 101 marks the camera result; the returned File is kept so takePhotoCallBack
        // can read it later.
        file = ImageUtils.takePhoto(getView(), 101);
    }


    public void takePhotoCallBack(final PhotoEntity photoEntity) {
        // If the file is missing, for example because takePhoto was not called first, the method
        // only shows a toast.
        if (file != null && file.exists()) {
            // The file is compressed and its rotation is reset by path before upload, with a limit
            // of 1024 here against 3072 for picked images.
            ImageUtils.compressAndGenImage2(file.getAbsolutePath(), 1024);
            CameraHelper c = new CameraHelper();
            c.setPictureDegreeZero(file.getAbsolutePath());
            upLoadImage(file, photoEntity);

            // The local path is recorded on the entity whatever the outcome of the upload.
            photoEntity.setRealFilePath(file.getAbsolutePath());

        } else {
            ToastUtils.showShortToast("文件不存在");
        }
    }

    public void takePhotoInLocal() {
        // Request code 100 tells the picker result apart from the camera's 101.
        file = ImageUtils.takePhotoByLocal(getView(), 100);
    }

    public void takePhotoInLocalCallBack(Intent data, final PhotoEntity photoEntity) {
        // A null Intent ends here with a toast, before any path lookup.
        if (data == null) {
            ToastUtils.showShortToast("选择图片失败");
            return;
        }
        // The Intent is resolved to a file path; an empty path and a file that does not exist both
        // end in the same failure toast.
        String photoPath = PhotoPathUtil.getPhotoPath(getView(), data);
        if (!TextUtils.isEmpty(photoPath)) {
            file = new File(photoPath);
            if (file.exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // The selected image is recompressed into a copy in the cache directory, with a
                // different limit from the camera path.
                file = new File(getView().getCacheDir(), "verify_" + System.currentTimeMillis() + ".jpg");
                ImageUtils.compressAndGenImage(bitmap, file.getAbsolutePath(), 3072);
                // The upload sends the cache copy, and the entity records the path of that copy,
                // not the path of the picked file.
                upLoadImage(file, photoEntity);
                photoEntity.setRealFilePath(file.getAbsolutePath());
            } else {
                ToastUtils.showLongToast("选择图片失败");
            }

        } else {
            ToastUtils.showLongToast("选择图片失败");
        }
    }

    /**
     * The file that gets uploaded is the rotation-amended copy, and that copy is deleted once the
     * upload ends, whether it succeeds or fails.
     */
    public void upLoadImage(final File pFile, final PhotoEntity photoEntity) {
        String amendPath = ImageUtils.amendRotatePhoto(pFile.getAbsolutePath(), getView());
        final File finalFile = new File(amendPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), finalFile);
        // The image is sent as the form field "image" under the amended file's name, with a
        // multipart/form-data body.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", finalFile.getName(), requestBody);
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onError(Throwable e) {
                finalFile.delete();
                // The error message is shown only while the view is still attached and the
                // Throwable is non-null.
                if (getView() != null) {
                    if (e != null) {
                        ToastUtils.showShortToast(e.getMessage());
                    }
                }
            }

            @Override
            public void onFinished() {
                // This method never shows loading itself; it clears whatever indicator the caller
                // showed once the upload ends.
                getView().dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult restResult) {
                if (finalFile != null) {
                    finalFile.delete();
                }
                if (restResult != null) {
                    if (restResult.isSuccess()) {
                        // The data field is turned into a string and parsed into a PhotoEntity;
                        // only its two image URLs are copied onto the caller's entity.
                        PhotoEntity entity = RESTResult.toObject(restResult.getData().toString(), PhotoEntity.class);
                        // A response with an empty imageMax is dropped silently: the view is not
                        // told and no toast appears.
                        if (!TextUtils.isEmpty(entity.getImageMax())) {
                            photoEntity.setImageMax(entity.getImageMax());
                            photoEntity.setImageMin(entity.getImageMin());
                            getView().transferImagePath(photoEntity);
                        }
                    } else {
                        ToastUtils.showShortToast(restResult.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast("数据异常");
                }
            }
        };
        HttpManager.upLoadImage(getView(), QuanovanHost.HOST_URL + "uploadCenter/image/app", part, callback, true);
    }


}
