/*
 * Drives the business licence step of company authentication. It loads the saved
 * CompanyAuthEntity, uploads the licence image, and submits the entity in two requests:
 * saveAuthInfo first, then companyAuthSave only after the first succeeds. It keeps no service
 * field and creates a Retrofit service for each call, and it reports most failures by toast rather
 * than through the view. When companyAuthSave succeeds for an entity whose companyId is 0, the
 * returned account role key is written to the user cache before the view is told.
 */
package com.quavalio.component.user.auth.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.auth.contract.CompanyAuthUploadBizLicenseContract;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.model.CompanyAuthEntity;
import com.quavalio.component.user.model.CompanyEntity;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CompanyAuthUploadBizLicensePresenter implements CompanyAuthUploadBizLicenseContract.Presenter {
    /**
     * Set once in the constructor and read by the callbacks; nothing here clears it.
     */
    public CompanyAuthUploadBizLicenseContract.View mView;


    public CompanyAuthUploadBizLicensePresenter(CompanyAuthUploadBizLicenseContract.View view) {
        this.mView = view;
    }


    @Override
    public void getCompanyAuthInfo() {
        // onFinished hides the loading indicator. The data string is parsed into CompanyAuthEntity
        // for updateCompanyAuthInfo, with a toast on a null parse, a failed result (its errMsg) or
        // a null response.
        RxCallback subscriber = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                mView.dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult t) {
                if (null != t) {
                    if (t.isSuccess()) {
                        CompanyAuthEntity companyAuthEntity = RESTResult.toObject(t.getData().toString(), CompanyAuthEntity.class);
                        if (companyAuthEntity != null) {
                            mView.updateCompanyAuthInfo(companyAuthEntity);
                        } else {
                            ToastUtils.showLongToast("初始化信息失败");
                        }
                    } else {
                        ToastUtils.showLongToast(t.getErrMsg());
                    }
                } else {
                    ToastUtils.showLongToast("初始化信息失败");
                }
            }


        };
        // A new AccountApiService is created from the shared Retrofit client on every call, and
        // the subscription is bound to the activity lifecycle.
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class).getCompanyAuthInfo()
                .compose(Utils.normalSchedulers())
                .compose(mView.getRxActivity().bindToLifecycle())
                .subscribe(subscriber);
    }

    /**
     * 上传营业执照
     */
    @Override
    public void postImage(final Bitmap localBitMap, final File f) {
        // The file is decoded and passed with its path to ImageUtils.compressAndGenImage, then
        // sent as a multipart/form-data part named image.
        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
        ImageUtils.compressAndGenImage(bitmap, f.getAbsolutePath(), 2048);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), f);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", f.getName(), requestFile);
        RxCallback<RESTResult> subscriber = new RxCallback<RESTResult>() {

            @Override
            public void onError(Throwable e) {
                // Errors are toasted only while a view is attached; onFinished is empty, so no
                // loading indicator is hidden for this upload.
                if (null != mView && null != e) {
                    ToastUtils.showLongToast(e.getMessage());
                }
            }

            @Override
            public void onSuccess(RESTResult t) {
                // As soon as any response arrives, the caller's bitmap is recycled and the file
                // deleted, before the result is checked; onError leaves both untouched.
                if (null != localBitMap) {
                    localBitMap.recycle();
                }
                f.delete();
                if (t != null) {
                    if (t.isSuccess()) {
                        PhotoEntity photoEntity = RESTResult.toObject(t.getData().toString(), PhotoEntity.class);
                        if (!TextUtils.isEmpty(photoEntity.getImageMax())) {
                            // The licence URL handed to the view is the non-empty imageMax of the
                            // parsed PhotoEntity.
                            mView.postLicenseSuccess(photoEntity.getImageMax());
                        }
                    } else {
                        ToastUtils.showShortToast(t.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast("数据异常");
                }


            }

            @Override
            public void onFinished() {

            }
        };

        HttpManager.upLoadImage(mView.getActivity(), QuanovanHost.HOST_URL + "uploadCenter/image/app", body, subscriber, true);
    }

    /**
     * 保存企业信息
     * @param companyEntity 企业信息
     */
    @Override
    public void saveCompanyAuthInfo(final CompanyAuthEntity companyEntity) {
        // The fields read below must be present; otherwise a data-error toast is shown and neither
        // request is sent.
        if (null == companyEntity || companyEntity.getIndustry() == null || companyEntity.getArea() == null || companyEntity.getTown() == null) {
            ToastUtils.showLongToast("数据错误");
            return;
        }
        // This is the first of the two requests. Its 13 fields follow saveAuthInfo's declared
        // order, and the town and area ids are sent as strings.
        DiscipleHttp.create(AccountApiService.class)
                .saveAuthInfo(
                        companyEntity.getName(),
                        companyEntity.getIndustry().getKey(),
                        String.valueOf(companyEntity.getTown().getTownId()),
                        String.valueOf(companyEntity.getArea().getAreaId()),
                        companyEntity.getAddress(),
                        companyEntity.getChargerName(),
                        companyEntity.getPosition(),
                        companyEntity.getMobile(),
                        companyEntity.getLogo(),
                        companyEntity.getBussinessLicence(),
                        companyEntity.getIdentityCard(),
                        companyEntity.getBrandName(),
                        companyEntity.getIntroduction()

                )
                .compose(new DefaultTransformer<BaseResponse<String>>(mView.getRxActivity()))
                .compose(mView.getRxActivity().bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<String>>(mView.getRxActivity()) {
                    // Both completion and error hide the loading indicator; onError runs the
                    // ToastObserver base first.
                    @Override
                    public void onComplete() {
                        mView.dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // The second request is started only here, after a non-null, successful
                        // response with data, and it receives the same entity. The parameter is
                        // final so this callback can use it.
                        if (response != null && response.getSuccess() && response.getData() != null) {
                            submitAuthInfo(companyEntity);
                        }

                    }
                });

    }

    /**
     * post authentication information to server
     *
     * @param companyEntity CompanyAuthEntity
     */
    @Override
    public void submitAuthInfo(final CompanyAuthEntity companyEntity) {
        // Errors toast the exception message after the RxCallback base handling, and onFinished
        // hides the loading indicator.
        RxCallback subscriber = new RxCallback<RESTResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e != null) {
                    ToastUtils.showLongToast(e.getMessage());
                }
            }

            @Override
            public void onFinished() {
                mView.dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult t) {
                if (null != t) {
                    if (t.isSuccess()) {
                        // Only when companyId is 0 is the response parsed as a CompanyEntity, and
                        // its account role key, when present, stored through UserCacheUtils. Any
                        // other id skips straight to dealCompanyAuthSuccess.
                        if (companyEntity.getCompanyId() == 0) {
                            CompanyEntity companyProfile = RESTResult.toObject(t.getData().toString(), CompanyEntity.class);
                            if (companyProfile.getAccountRole() != null) {
                                UserCacheUtils.getInstance(mView.getRxActivity()).setAccountRoleKey(companyProfile.getAccountRole().getKey());
                            }
                        }
                        mView.dealCompanyAuthSuccess();
                    } else {
                        ToastUtils.showLongToast(t.getMsg());
                    }
                } else {
                    ToastUtils.showLongToast("数据异常");
                }
            }
        };
        // The same required fields are checked again because this method is public and can be
        // called without saveCompanyAuthInfo. companyAuthSave takes twelve fields in
        // saveAuthInfo's order, without introduction.
        if (null != companyEntity && companyEntity.getIndustry() != null && companyEntity.getArea() != null && companyEntity.getTown() != null) {
            RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class)
                    .companyAuthSave(companyEntity.getName(),
                            companyEntity.getIndustry().getKey(),
                            String.valueOf(companyEntity.getTown().getTownId()),
                            String.valueOf(companyEntity.getArea().getAreaId()),
                            companyEntity.getAddress(),
                            companyEntity.getChargerName(),
                            companyEntity.getPosition(),
                            companyEntity.getMobile(),
                            companyEntity.getLogo(),
                            companyEntity.getBussinessLicence(),
                            companyEntity.getIdentityCard(),
                            companyEntity.getBrandName()
                    )
                    .compose(Utils.normalSchedulers())
                    .compose(mView.getRxActivity().bindToLifecycle())
                    .subscribe(subscriber);
        } else {
            ToastUtils.showLongToast("数据错误");
        }
    }
}
