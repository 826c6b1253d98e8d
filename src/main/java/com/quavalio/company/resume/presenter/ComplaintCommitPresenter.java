/*
 * Drives the screen that files a new complaint: two flags, one for the reason and one for the
 * description, together decide whether the view's commit button is enabled. Images arrive from the
 * camera or gallery through the shared file field, are compressed into it and handed to the view.
 * commit either sends the complaint at once when no image paths are given, or uploads every path
 * first, places each returned URL at its path's index, and sends the complaint only when every
 * slot is filled. Either way, success records a statistic, toasts, dismisses the dialog and
 * finishes the view with RESULT_OK and COMPLAINT_DETAIL set to true.
 */
package com.quavalio.company.resume.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.CMCPhotoUtil;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.QLogErrorObserver;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.resume.CompliantCommitActivity;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.model.ComplainCustomerBody;
import com.quavalio.company.resume.model.PhotoBean;
import com.quavalio.company.resume.service.ResumeService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ComplaintCommitPresenter extends QBasePresenter<CompliantCommitActivity> {
    /**
     * Destination of the latest camera or gallery request, read by the matching callback; starting
     * another request before that callback runs replaces it.
     */
    public File file;
    /**
     * Set by the view for the reason choice and the description; commit is enabled only while both
     * are true, and each setter re-evaluates at once.
     */
    public boolean mReasonStatus;
    public boolean mDesStatus;
    public ResumeService mResumeService = DiscipleHttp.create(ResumeService.class);

    public void updateRadioStatus(boolean status) {
        mReasonStatus = status;
        updateStatus();
    }

    public void updateDesStatus(boolean status) {
        mDesStatus = status;
        updateStatus();
    }

    /**
     * getView() is used without a null check, so the setters must only be called while the view is
     * attached.
     */
    private void updateStatus() {
        getView().setEnableCommit(mReasonStatus && mDesStatus);
    }


    /**
     * data holds local image paths in display order, and listener may be null. photoUrls has one
     * slot per path, so each upload result lands at its path's index whatever order the uploads
     * finish in.
     */
    @SuppressLint("CheckResult")
    public void commit(ComplainCustomerBody complainCustomerBody, List<String> data, ComplaintCommitPresenter.DialogListener listener) {
        String[] photoUrls = new String[data.size()];
        // With no images the complaint goes out at once with an empty photo string.
        if (data.size() == 0) {
            mResumeService.complaintCustomer(complainCustomerBody.type, complainCustomerBody.description, "", complainCustomerBody.partJobId, complainCustomerBody.userId)
                    .compose(new DefaultTransformer<BaseResponse>(getView()))
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            getView().showloading();
                        }
                    })
                    .subscribe(new ToastObserver<BaseResponse>(getView()) {
                        @Override
                        public void onComplete() {
                            if (getView() != null) {
                                getView().dismissLoading();
                            }
                        }

                        @Override
                        public void onNext(@NonNull BaseResponse response) {
                            if (response != null) {
                                if (response.getSuccess()) {
                                    // The statistics action is recorded only after a successful
                                    // submit, never on failure.
                                    StatisticsUtils.simpleStatisticsAction("P0390002");
                                    getView().showShortToast(R.string.resume_complain_success);
                                    if (listener != null) {
                                        listener.dismiss();
                                    }
                                    // The launching screen receives RESULT_OK with
                                    // COMPLAINT_DETAIL set to true in its activity result.
                                    Intent intent = new Intent();
                                    intent.putExtra("COMPLAINT_DETAIL", true);
                                    getView().setResult(Activity.RESULT_OK, intent);
                                    getView().finish();
                                } else {
                                    // A failed response shows the server's message and leaves the
                                    // screen open for another try.
                                    getView().getViewDelegate().showShortToast(response.getMsg());
                                }
                            }
                        }

                    });
        } else {
            //图片上传不为空
            Observable.fromArray(data.toArray(new String[]{}))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> getView().showloading())
                    .observeOn(Schedulers.io())
                    .flatMap(this::uploadImage)
                    .map(response -> {
                        // By this point each path has been emitted, loading has been shown on the
                        // main thread at subscription, and uploadImage has run on an io thread
                        // through flatMap. A response with no body, no data or success false is
                        // turned into an error by throw null, which throws NullPointerException;
                        // the stream then ends in onError, so onComplete never runs and no
                        // complaint is sent.
                        if (response.body() == null || response.body().getData() == null) {
                            throw null;
                        }
                        if (response.body().getSuccess()) {
                            return response.body().getData();
                        }
                        throw null;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new QLogErrorObserver<PhotoBean>(getView()) {
                        @Override
                        public void onNext(PhotoBean photoBean) {
                            if (photoBean != null) {
                                // indexOf maps the result back to its source path. With duplicate
                                // paths, every result for that path lands on the first index, so
                                // the later slot stays empty and onComplete reports failure.
                                photoUrls[data.indexOf(photoBean.originFileName)] = photoBean.imageMax;
                            }
                        }

                        @Override
                        public void onComplete() {
                            // An empty slot means some upload gave no imageMax; loading is
                            // dismissed and the fail toast is shown without submitting anything.
                            for (String photoUrl : photoUrls) {
                                if (TextUtils.isEmpty(photoUrl)) {
                                    getView().dismissLoading();
                                    getView().showShortToast(R.string.resume_fail);
                                    return;
                                }
                            }
                            // Example: slots [u1, u2] become "u1,u2", which is kept on the body
                            // and sent as the photo argument.
                            complainCustomerBody.complaintPhotos = getComplaintPhotos(Arrays.asList(photoUrls));
                            mResumeService.complaintCustomer(complainCustomerBody.type, complainCustomerBody.description, complainCustomerBody.complaintPhotos,
                                    complainCustomerBody.partJobId, complainCustomerBody.userId)
                                    .compose(new DefaultTransformer<BaseResponse>(getView()))
                                    .subscribe(new ToastObserver<BaseResponse>(getView()) {
                                        @Override
                                        public void onComplete() {
                                            getView().dismissLoading();
                                        }

                                        @Override
                                        public void onNext(@NonNull BaseResponse response) {
                                            if (response != null) {
                                                // Same success and failure handling as the branch
                                                // without images.
                                                if (response.getSuccess()) {
                                                    StatisticsUtils.simpleStatisticsAction("P0390002");
                                                    getView().showShortToast(R.string.resume_complain_success);
                                                    if (listener != null) {
                                                        listener.dismiss();
                                                    }
                                                    Intent intent = new Intent();
                                                    intent.putExtra("COMPLAINT_DETAIL", true);
                                                    getView().setResult(Activity.RESULT_OK, intent);
                                                    getView().finish();
                                                } else {
                                                    getView().getViewDelegate().showShortToast(response.getMsg());
                                                }
                                            }
                                        }

                                    });
                        }
                    });
        }

    }

    /**
     * Joins with commas and drops the trailing one. Example: [a, b] builds "a,b," and returns
     * "a,b"; an empty list returns an empty string.
     */
    @NonNull
    private String getComplaintPhotos(@NonNull List<String> photoUrls) {
        StringBuffer buffer = new StringBuffer();
        for (String url : photoUrls) {
            buffer.append(url);
            buffer.append(",");
        }
        // Without this guard, deleteCharAt(-1) on an empty buffer would throw
        // StringIndexOutOfBoundsException.
        if (buffer.length() != 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }

        return buffer.toString();
    }

    /**
     * Clears both flags; routing the second through updateDesStatus pushes the false result to the
     * view, leaving commit disabled.
     */
    public void resetStatus() {
        mReasonStatus = false;
        updateDesStatus(false);
    }

    /**
     * Lets the caller close its dialog after a successful submit.
     */
    public interface DialogListener {
        void dismiss();
    }

    /**
     * 图片压缩保存
     */
    public void compressImageFile(String sourcePath, File file) {
        // An empty path writes nothing. Otherwise the compressed bitmap is saved to file, which
        // takePhotoCallBack also passes as the source, so the photo is replaced in place.
        if (!TextUtils.isEmpty(sourcePath)) {
            Bitmap bitmap = CMCPhotoUtil.CompressPhoto(sourcePath, 500, 800);
            CMCPhotoUtil.SaveBitmapFile(bitmap, file);
        }
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // Loading stays up until the matching callback dismisses it; the returned file is where
        // takePhotoCallBack expects the captured image.
        getView().showloading();
        file = ImageUtils.takePhoto(getView(), 101);
    }

    /**
     * 相册
     */
    public void takePhotoByLocal() {
        getView().showloading();
        // The returned file serves only as the destination for the compressed copy;
        // takePhotoByLocalCallBack creates one when it is null.
        file = ImageUtils.takePhotoByLocal(getView(), 100);
    }


    /**
     * 相册回调
     */
    public void takePhotoByLocalCallBack(Intent data) {
        // A missing result or an unresolved path both show the failure toast and dismiss loading.
        if (data != null && !"".equals(data)) {
            if (file == null) {
                file = ImageUtils.getImageFile(getView());
            }
            // The picked image is resolved to a path and compressed into file, so the view
            // receives the copy, not the original.
            String sourcePath = CMCPhotoUtil.GetPhotoPath(getView(), data);
            if (!TextUtils.isEmpty(sourcePath)) {
                compressImageFile(sourcePath, file);
                getView().dismissLoading();
                getView().addImageFile(file);
                getView().dismissLoading();
            } else {
                ToastUtils.showShortToast("选择图片失败");
                getView().dismissLoading();
            }
        } else {
            ToastUtils.showShortToast("选择图片失败");
            getView().dismissLoading();
        }
    }

    /**
     * 拍照返回
     */
    public void takePhotoCallBack() {
        // The camera wrote straight into file, so it is compressed in place; a missing file only
        // toasts and dismisses loading.
        if (file != null && file.exists()) {
            compressImageFile(file.getAbsolutePath(), file);
            getView().addImageFile(file);
            getView().dismissLoading();
        } else {
            ToastUtils.showShortToast("文件不存在");
            getView().dismissLoading();
        }
    }

    /**
     * 上传图片
     */
    public Observable<retrofit2.Response<BaseResponse<PhotoBean>>> uploadImage(final String path) {
        // A missing file becomes an error Observable; inside commit's flatMap that error ends the
        // whole stream, so no complaint is sent.
        final File src = new File(path);
        if (!src.exists()) {
            return Observable.error(new IllegalArgumentException());
        }

        // 创建 RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), src);
        // MultipartBody.Part，partName 用 image
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", src.getName(), requestFile);

        // 执行请求，并记下原文件路径
        Observable<retrofit2.Response<BaseResponse<PhotoBean>>> observable = mResumeService.requestUploadHealthImage(body).
                map(response -> {
                    if (response.body() != null && response.body().getData() != null) {
                        // originFileName gets the exact path string passed in, because commit
                        // looks it up with data.indexOf; any other form of the same path would not
                        // be found.
                        response.body().getData().originFileName = path;
                    }
                    return response;
                });
        return observable;
    }
}
