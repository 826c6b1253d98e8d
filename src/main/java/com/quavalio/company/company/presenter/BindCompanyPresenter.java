/*
 * Drives the screen where a user binds themselves to a company by choosing the company, entering a
 * position, uploading a proof image and submitting. The company comes either from the launch
 * bundle or from searchCompanyCallBack. The proof image comes from takePhoto or takeLocalPhoto,
 * whose matching callbacks read the file those calls stored in mPhotoFile. postImage uploads the
 * file and records the returned URL in incUrl. submit will only send once checkButtonStatus finds
 * a position, an uploaded proof and a chosen company. The presenter also loads picture tips and
 * can download a template image into the gallery.
 */
package com.quavalio.company.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.quavalio.company.company.Constants;
import com.quavalio.company.company.contract.BindCompanyContract;
import com.quavalio.company.company.entity.CompanyBindPicTips;
import com.quavalio.company.company.entity.CompanyEntity;
import com.quavalio.company.company.service.CompanyService;
import com.quavalio.company.company.utils.Util;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.QLogErrorObserver;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import mvp.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BindCompanyPresenter extends BasePresenter<BindCompanyContract.View> implements BindCompanyContract.Presenter {

    /**
     * Built once in the constructor; submit, getPicTips and saveIncCerTemp all issue their
     * requests through it.
     */
    public CompanyService companyService;
    /**
     * Selected company, which stays null until the bundle supplies it or a search returns one;
     * checkButtonStatus blocks submission while it is null.
     */
    public CompanyEntity companyEntity;
    /**
     * Target file for the camera or gallery image, set before the picker opens so the result
     * callbacks can find it; a response to the upload deletes it.
     */
    public File mPhotoFile;
    /**
     * Server URL of the uploaded proof image; it is only set by a successful upload and is sent as
     * "content" on submit.
     */
    public String incUrl;
    /**
     * Only the initial value shown by task(); submit uses the position passed in by the view, not
     * this field.
     */
    public String position;

    public BindCompanyPresenter(BindCompanyContract.View view, Bundle bundle) {
        super(view);
        companyService = DiscipleHttp.create(CompanyService.class);
        // A preset company needs both a non-empty name and a non-zero id; for example, a name with
        // id 0 leaves companyEntity null, so the user must pick one through search.
        if (bundle != null) {
            String orgName = bundle.getString("bind_org_name");
            long thirdId = bundle.getLong("bind_org_third_id", 0);
            if (!TextUtils.isEmpty(orgName) && thirdId != 0) {
                companyEntity = new CompanyEntity();
                companyEntity.name = orgName;
                companyEntity.id = thirdId;
            }
            position = bundle.getString("company_position");
        }
    }

    @Override
    public void task() {
        // Missing values are turned into empty strings so the view never receives null.
        mView.showView(companyEntity == null ? "" : companyEntity.name, position == null ? "" : position);
    }

    @Override
    public void searchCompanyCallBack(Intent data) {
        // The search result replaces any earlier selection; if no entity comes back, the screen
        // finishes with RESULT_OK and an empty Intent instead of staying open.
        companyEntity = data.getParcelableExtra("company_entity");
        if (companyEntity == null) {
            ((Activity) mView.getViewActivity()).setResult(Activity.RESULT_OK, new Intent());
            ((Activity) mView.getViewActivity()).finish();
        } else {
            mView.showCompanyName(companyEntity.name);
        }
    }

    @Override
    public void takePhoto() {
        // The returned file is kept so that takePhotoCallBack, which runs after the camera
        // returns, knows what to upload.
        mPhotoFile = Util.takePhoto((Activity) mView.getViewActivity(), Constants.RequestCode.TAKE_PHOTO);
    }

    @Override
    public void takePhotoCallBack() {
        // Guards against a callback with no prior takePhoto, or a camera that wrote nothing.
        if (mPhotoFile != null && mPhotoFile.exists()) {
            postImage(mPhotoFile);
        } else {
            ToastUtils.showShortToast("文件不存在");
        }
    }

    @Override
    public void takeLocalPhoto() {
        // Same pattern for the gallery; if this leaves mPhotoFile null, takePhotoInLocalCallBack
        // falls back to Util.getImageFile.
        mPhotoFile = Util.takePhotoByLocal((Activity) mView.getViewActivity(), Constants.RequestCode.TAKE_LOCAL_PHOTO);
    }

    /**
     * The image is decoded and rewritten to the same path by ImageUtils before the request body is
     * built, so the bytes uploaded are the rewritten file, not the raw capture.
     */
    private void postImage(final File file) {

        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        ImageUtils.compressAndGenImage(bitmap, file.getAbsolutePath(), 2048);

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Sent as the multipart field "image" under the file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                // The local file is removed on any server response, success or not; on onError it
                // is kept.
                file.delete();
                if (result != null) {
                    if (result.isSuccess()) {
                        // The data object is turned into a string and parsed into PhotoEntity; an
                        // empty imageMax leaves incUrl and the shown image unchanged.
                        PhotoEntity photoEntity = RESTResult.toObject(result.getData().toString(),PhotoEntity.class);
                        if (!TextUtils.isEmpty(photoEntity.getImageMax())) {
                            StatisticsUtils.simpleStatisticsAction("C0340002");
                            incUrl = photoEntity.getImageMax();
                            mView.showIncImage(incUrl);
                        }
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast("数据异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are toasted only while a view is attached and an exception is present.
                if (mView != null) {
                    if (e != null) {
                        ToastUtils.showShortToast(e.getMessage());
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        };
        // The view's activity is the context of the upload, and the endpoint path is appended to
        // the configured host URL.
        HttpManager.upLoadImage(mView.getViewActivity(), QuanovanHost.HOST_URL + "uploadCenter/image/app", part, callback, true);
    }

    @Override
    public void takePhotoInLocalCallBack(Intent data) {
        // Both the result Intent and its content URI are required; otherwise only the failure
        // toast is shown.
        if (data != null && data.getData() != null) {
            // Falls back to a fresh image file when takeLocalPhoto did not leave one, so the copy
            // below always has a destination.
            if (mPhotoFile == null) {
                mPhotoFile = com.quavalio.company.company.utils.Util.getImageFile(mView.getViewActivity());
            }
            InputStream stream = null;
            OutputStream outputStream = null;
            try {
                stream = mView.getViewActivity().getContentResolver().openInputStream(data.getData());
                if (stream == null) {
                    ToastUtils.showShortToast("选择图片失败");
                    return;
                }
                // copy in chunks: available() does not report the whole size of the content
                byte[] bytes = new byte[8192];
                outputStream = new FileOutputStream(mPhotoFile);
                int length;
                // The byte count from each read limits the write, so a short final chunk is not
                // padded; for example, 20000 bytes are copied as 8192, 8192 and 3616.
                while ((length = stream.read(bytes)) != -1) {
                    outputStream.write(bytes, 0, length);
                }
                // Closing here finishes the copy before postImage reads the file; the finally
                // block also covers the early return taken when the stream is null.
                stream.close();
                outputStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastUtils.showShortToast("选择图片失败");
                return;
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showShortToast("选择图片失败");
                return;
            } finally {
                closeQuietly(stream);
                closeQuietly(outputStream);
            }
            // Only reached when the copy finished, because every failure path returns first.
            postImage(mPhotoFile);
        } else {
            ToastUtils.showShortToast("选择图片失败");
        }
    }

    /**
     * Cleanup that accepts null and only logs an IOException from close, so it cannot replace the
     * outcome of the try block.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void submit(String position, String contentType) {
        // Recorded before validation, so taps that fail validation are counted too.
        StatisticsUtils.simpleStatisticsAction("C0340003");
        if (!checkButtonStatus(position, true)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The numeric id is sent as its decimal string, alongside the name taken from the same
        // entity.
        map.put("tianYanChaCompanyId", "" + companyEntity.id);
        map.put("tianYanChaName", companyEntity.name);
        map.put("position", position);
        // contentType comes from the view unchanged; the proof URL from the upload goes in
        // "content".
        map.put("contentType", contentType);
        map.put("content", incUrl);

        postBindCompany(map);
    }



    @Override
    public boolean checkButtonStatus(String position, boolean isClick) {
        if (TextUtils.isEmpty(position)) {
            if (isClick) {
                ToastUtils.showShortToast("请填写职位");
            }
            return false;
        }
        if (TextUtils.isEmpty(incUrl)) {
            if (isClick) {
                ToastUtils.showShortToast("请上传证明");
            }
            return false;
        }
        if (companyEntity == null) {
            if (isClick) {
                ToastUtils.showShortToast("请选择公司");
            }
            return false;
        }
        return true;
    }

    //提交绑定公司数据
    private void postBindCompany(Map<String, String> map) {
        // Progress is shown on subscribe and hidden in onComplete; DefaultTransformer is applied
        // before the observer receives anything.
        companyService.postBindCompany(map)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        ToastUtils.showShortToast("提交成功");
                        // A successful submit closes the screen with RESULT_OK so the caller can
                        // refresh.
                        mView.setResultAndFinish(Activity.RESULT_OK,new Intent());
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        // Business code 5101 goes to the view's submit-failure display; any other
                        // code gets ToastObserver's default handling.
                        if(e.getCode() == 5101){
                            mView.showSubmitFailure();
                        }else{
                            super.onBusinessError(e);
                        }
                    }
                });

    }

    @Override
    public void getPicTips() {
        // Requested with empty parameters; onError is empty, so a failed fetch leaves the tips as
        // they are.
        companyService.getPicTips(new HashMap<>())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .subscribe(new QLogErrorObserver<BaseResponse<CompanyBindPicTips>>(mView.getViewActivity()) {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseResponse<CompanyBindPicTips> baseResponse) {
                        // Tips are pushed only when data arrived and the view is still attached.
                        if (baseResponse.getData() != null && mView != null) {
                            mView.updatePicTips(baseResponse.getData());
                        }
                    }
                });
    }

    @Override
    public void saveIncCerTemp() {
        // Fetches the template image URL, bound to the view lifecycle, then downloads the image
        // and stores it in the gallery.
        companyService.getPositionTemplate(new HashMap<>())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<String>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(String url) {
                        // Glide's submit().get() blocks, so the download and save run on the io
                        // scheduler and the result comes back on the main thread for the toast.
                        Observable.just(url) // 输入类型 String
                                .map(s -> {
                                    Bitmap bitmap = Glide.with(mView.getViewActivity()).asBitmap().load(s).submit().get();
                                    // A null bitmap skips saving and reports failure.
                                    boolean isSave = false;
                                    if (bitmap != null) {
                                        isSave = ImageUtils.saveImageToGallery(mView.getViewActivity(), bitmap);
                                    }
                                    return isSave;
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ToastObserver<Boolean>(mView.getViewActivity()) {
                                    @Override
                                    public void onComplete() {
                                        // Hides the progress again after the save; the outer
                                        // onComplete hides it too.
                                        mView.hideProgress();
                                    }

                                    @Override
                                    public void onNext(Boolean isSave) {
                                        // A null result is treated the same as a failed save.
                                        if (isSave == null || !isSave) {
                                            ToastUtils.showShortToast("保存失败");
                                        } else {
                                            ToastUtils.showShortToast("保存成功");
                                        }
                                    }
                                });

                    }
                });
    }
}
