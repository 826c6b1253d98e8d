/*
 * Backs the detail screen of an existing complaint: it loads the complaint, routes its numeric
 * status to one of the view's states, and lets the user revoke it or add and remove photos. The
 * current photo list lives in mComplaintPhotoMap, keyed by local path for new uploads and by URL
 * for photos that came from the server. initDetailEntity seeds the map, and every upload or delete
 * sends the whole rebuilt list through complaintUpdate. Photos flow from the camera or gallery
 * into the shared file field, are compressed, uploaded and recorded in the map, and only then are
 * added to the view.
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
import com.quavalio.company.lib.utils.CMCPhotoUtil;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.resume.ComplaintDetailActivity;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.contract.CompliantDetailContract;
import com.quavalio.company.resume.model.ComplaintDetailEntity;
import com.quavalio.company.resume.model.PhotoBean;
import com.quavalio.company.resume.service.ResumeService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ComplaintDetailPresenter extends QBasePresenter<ComplaintDetailActivity> implements
        CompliantDetailContract.ICompliantPresenter {
    /**
     * Destination of the latest camera or gallery request, read by the matching callback and again
     * inside its onNext.
     */
    public File file;
    public ResumeService mResumeService = DiscipleHttp.create(ResumeService.class);
    /**
     * Current photo list, mapping key to image URL in insertion order. Server photos use their URL
     * as both key and value; new uploads use their local absolute path as key.
     */
    public LinkedHashMap<String, String> mComplaintPhotoMap = new LinkedHashMap<>();
    /**
     * Scratch space for getComplainPhotos only; cleared at the start of each call.
     */
    public Stack<String> mStack = new Stack<>();

    /**
     * Each call sends the whole current list for the complaint, not just the change, through the
     * default transformer bound to the view.
     */
    private Observable<BaseResponse> commit(final long complaintId, final String complaintPhotos) {
        return mResumeService.complaintUpdate(complaintId, complaintPhotos)
                .compose(new DefaultTransformer<>(getView()));
    }

    @Override
    public Observable<BaseResponse> commitPhoto(final File file, final long complaintId) {
        // observeOn before map keeps the map update on the main thread. A response with no body or
        // with success false leaves the map unchanged, yet the unchanged list is still sent, and
        // the emitted response is the update's, not the upload's.
        Observable<BaseResponse> observable = uploadImage(file).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> {
                    if (response.body() != null && response.body().getSuccess()) {
                        mComplaintPhotoMap.put(response.body().getData().originFileName, response.body().getData().imageMax);
                    }
                    return getComplainPhotos(mComplaintPhotoMap);
                })
                .flatMap((Function<String, ObservableSource<BaseResponse>>) s -> commit(complaintId, s));
        return observable;
    }

    // 按加入的倒序拼接图片地址
    @NonNull
    private String getComplainPhotos(@NonNull Map<String, String> photosMap) {
        StringBuffer buffer = new StringBuffer();
        // Example: map {a=u1, b=u2} pushes u1 then u2 and pops u2 first, giving "u2,u1"; an empty
        // map gives an empty string.
        mStack.clear();
        for (Map.Entry<String, String> map : photosMap.entrySet()) {
            mStack.push(map.getValue());
        }
        while (!mStack.empty()) {
            buffer.append(mStack.pop());
            buffer.append(",");
        }
        // The guard keeps deleteCharAt from running on an empty buffer.
        if (buffer.length() != 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }

    @Override
    public Observable<BaseResponse> deletePhoto(String key,final long complaintId) {
        // key must be the map key: the URL for a server photo or the absolute local path for a new
        // upload. An unknown key removes nothing, but the list is still resent.
        mComplaintPhotoMap.remove(key);
        return commit(complaintId, getComplainPhotos(mComplaintPhotoMap));
    }

    @Override
    public void initDetailEntity(ComplaintDetailEntity entity) {
        // A null entity leaves the map as it was; otherwise the map is rebuilt only from this
        // entity.
        if(entity!=null){
            mComplaintPhotoMap.clear();
            if(!TextUtils.isEmpty(entity.getComplaintPhotos())){
                String[] photoMap = entity.getComplaintPhotos().split(",");
                // Inserting from the last element lets the reversal in getComplainPhotos restore
                // the server order. Example: "x,y" inserts y then x, and later joins back to
                // "x,y". Repeated URLs collapse into one entry.
                for (int i = photoMap.length-1; i >=0; i--) {
                    mComplaintPhotoMap.put(photoMap[i], photoMap[i]);
                }
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void performDetail(final long complaintId) {
        // With no view attached, no request is made.
        if (getView() == null) {
            return;
        }
        mResumeService.getComplaintDetail(complaintId).compose(new DefaultTransformer<>(getView()))
                .doOnSubscribe(disposable -> getView().showloading())
                .subscribe(new ToastObserver<BaseResponse<ComplaintDetailEntity>>(getView()) {
                    @Override
                    public void onComplete() {
                        if (getView() != null) {
                            getView().dismissLoading();
                        }
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<ComplaintDetailEntity> baseResponse) {
                        if (getView() == null) {
                            return;
                        }

                        if (baseResponse.getSuccess() && baseResponse.getData() != null) {
                            // An empty status is handled like an unknown one: toast and close the
                            // screen.
                            if (TextUtils.isEmpty(baseResponse.getData().getStatus())) {
                                getView().showShortToast(R.string.resume_un_know);
                                getView().finish();
                                return;
                            }
                            // "0", "1" and "2" each pick a view state; "3" and any other number
                            // toast and close the screen.
                            switch (Integer.valueOf(baseResponse.getData().getStatus())) {
                                case 0:
                                    getView().showComplaintHandling(baseResponse.getData());
                                    break;
                                case 1:
                                    getView().showComplaintSuccess(baseResponse.getData());
                                    break;
                                case 2:
                                    getView().showComplaintFail(baseResponse.getData());
                                    break;
                                case 3:
                                    getView().showShortToast(R.string.resume_complaint_gone);
                                    getView().finish();
                                    break;
                                default:
                                    getView().showShortToast(R.string.resume_un_know);
                                    getView().finish();
                                    break;
                            }
                        } else {
                            // A failed response shows the server's message and keeps the screen
                            // open.
                            getView().getViewDelegate().showShortToast(baseResponse.getMsg());
                        }
                    }

                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void revokeCompliant(final long complaintId) {
        // On success the caller gets RESULT_OK with COMPLAINT_DETAIL set to true, like the commit
        // screen; failure shows only the generic fail toast.
        mResumeService.complaintRevoke(complaintId).compose(new DefaultTransformer<>(getView())).doOnSubscribe(disposable -> getView().showloading())
                .subscribe(new ToastObserver<BaseResponse>(getView()) {
                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        if (response.getSuccess()) {
                            getView().showShortToast(R.string.resume_complain_revoke);
                            Intent intent = new Intent();
                            intent.putExtra("COMPLAINT_DETAIL", true);
                            getView().setResult(Activity.RESULT_OK, intent);
                            getView().finish();
                        } else {
                            getView().showShortToast(R.string.resume_fail);
                        }
                    }

                });
    }

    @Override
    public void compressImageFile(String sourcePath, File file) {
        // An empty path writes nothing; takePhotoCallBack passes file as both source and target,
        // so the photo is compressed in place.
        if (!TextUtils.isEmpty(sourcePath)) {
            Bitmap bitmap = CMCPhotoUtil.CompressPhoto(sourcePath, 500, 800);
            CMCPhotoUtil.SaveBitmapFile(bitmap, file);
        }
    }

    @Override
    public void takePhoto() {
        getView().showloading();
        // Loading stays up until the matching callback dismisses it.
        file = ImageUtils.takePhoto(getView(), 101);
    }

    @Override
    public void takePhotoByLocal() {
        getView().showloading();
        file = ImageUtils.takePhotoByLocal(getView(), 100);
    }

    @SuppressLint("CheckResult")
    @Override
    public void takePhotoByLocalCallBack(Intent data, final long complaintId) {
        if (data != null && !"".equals(data)) {
            // Creates a destination when the gallery request left none, so the compressed copy has
            // a target.
            if (file == null) {
                file = ImageUtils.getImageFile(getView());
            }
            String sourcePath = CMCPhotoUtil.GetPhotoPath(getView(), data);
            if (!TextUtils.isEmpty(sourcePath)) {
                compressImageFile(sourcePath, file);
                // After upload and update, the image joins the view only when the update succeeded
                // and the upload was recorded under this file's path; a failed upload leaves the
                // key absent, so nothing is added even if the update succeeds.
                commitPhoto(file, complaintId).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ToastObserver<BaseResponse>(getView()) {
                            @Override
                            public void onNext(@NonNull BaseResponse response) {
                                if (response.getSuccess() && mComplaintPhotoMap.containsKey(file.getAbsolutePath())) {
                                    getView().addImageFile(file);
                                }
                            }

                            @Override
                            public void onComplete() {
                                getView().dismissLoading();
                            }

                        });
            } else {
                ToastUtils.showShortToast("选择图片失败");
                getView().dismissLoading();
            }
        } else {
            ToastUtils.showShortToast("选择图片失败");
            getView().dismissLoading();
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void takePhotoCallBack(final long complaintId) {
        if (file != null && file.exists()) {
            // The camera wrote straight into file, which is compressed in place before upload.
            compressImageFile(file.getAbsolutePath(), file);
            commitPhoto(file, complaintId).observeOn(AndroidSchedulers.mainThread()).subscribe(new ToastObserver<BaseResponse>(getView()) {
                @Override
                public void onComplete() {
                    getView().dismissLoading();
                }

                @Override
                public void onNext(@NonNull BaseResponse response) {
                    // Same check as the gallery path: the image is added only when the upload's
                    // key is in the map.
                    if (response.getSuccess() && mComplaintPhotoMap.containsKey(file.getAbsolutePath())) {
                        getView().addImageFile(file);
                    }
                }

            });
        } else {
            ToastUtils.showShortToast("文件不存在");
            getView().dismissLoading();
        }
    }

    private Observable<retrofit2.Response<BaseResponse<PhotoBean>>> uploadImage(final File src) {
        // A missing file yields an error, so commitPhoto neither touches the map nor sends an
        // update.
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
                        // The absolute path becomes the key that commitPhoto stores and the
                        // callbacks test with containsKey.
                        response.body().getData().originFileName = src.getAbsolutePath();
                    }
                    return response;
                });
        return observable;
    }
}
