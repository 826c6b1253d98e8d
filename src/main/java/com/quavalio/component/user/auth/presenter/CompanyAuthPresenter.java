/*
 * Drives the company information screen for CompanyAuthContract. Each public method builds a
 * request, binds it to the view's activity lifecycle, and turns the response into a View callback,
 * a toast or an error message. Auth info, industry and name checks use the AccountApiService built
 * once in the constructor. The save call builds its own service through DiscipleHttp, and the logo
 * upload goes through HttpManager to a fixed upload path. The View must be set before any call,
 * since the callbacks report through mView.
 */
package com.quavalio.component.user.auth.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.bean.KeyValueEntity;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.cache.ACache;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.auth.contract.CompanyAuthContract;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.model.CompanyAuthEntity;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CompanyAuthPresenter implements CompanyAuthContract.Presenter {
    public CompanyAuthContract.View mView;
    /**
     * Created once from the shared RxRetrofitClient; getCompanyAuthInfo, getCompanyIndustry and
     * verifyCompanyName skip their request entirely when it is null, so the view then gets no
     * callback and no dismissLoading.
     */
    public AccountApiService accountApiService;

    public CompanyAuthPresenter(CompanyAuthContract.View view) {
        accountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
        this.mView = view;
    }


    @Override
    public void getAllCity() {

    }

    @Override
    public void getCompanyAuthInfo() {
        // onFinished hides the loading indicator; there is no onError override here, so failures
        // are left to the RxCallback base class.
        RxCallback subscriber = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                mView.dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult t) {
                if (null != t) {
                    if (t.isSuccess()) {
                        // getData is turned into a string and parsed into CompanyAuthEntity; a
                        // null parse shows the same initialisation-failure toast as a null
                        // response, while a failed result shows the server's errMsg.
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
        if (null != accountApiService) {
            // bindToLifecycle from RxLifecycle ends the subscription at the activity's matching
            // teardown event, so these callbacks do not reach a finished screen.
            accountApiService.getCompanyAuthInfo()
                    .compose(Utils.normalSchedulers())
                    .compose(mView.getRxActivity().bindToLifecycle())
                    .subscribe(subscriber);
        }
    }


    @Override
    public void getCompanyIndustry() {
        RxCallback subscriber = new RxCallback<RESTResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Network errors go to showErrorMsg with finish true, the same as every failure
                // branch in onSuccess, so the view treats any industry load failure alike.
                mView.showErrorMsg(e.getMessage(),true);
            }

            @Override
            public void onFinished() {
                mView.dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult t) {
                if (null != t && t.isSuccess() && t.getData() != null) {
                    String data = t.getData().toString();
                    // Only array-shaped JSON is parsed: data such as {} or an empty string goes to
                    // the error branch, and [] parses to an empty list that fails the size check,
                    // so dealCompanyIndustry only sees a non-empty list.
                    if (!TextUtils.isEmpty(data) && data.startsWith("[")) {
                        List<KeyValueEntity> list = JSON.parseArray(t.getData().toString(), KeyValueEntity.class);
                        if (null != list && list.size() > 0) {
                            // The raw JSON array string, not the parsed list, is cached under
                            // KEY_USER_COMPANY_INDUSTRY_LIST before the view is updated, and only
                            // for a non-empty list, so a failed load never overwrites an earlier
                            // cached list.
                            ACache.get(mView.getRxActivity()).put("KEY_USER_COMPANY_INDUSTRY_LIST", t.getData().toString());
                            mView.dealCompanyIndustry(list);
                        } else {
                            mView.showErrorMsg("获取数据失败，请返回重试",true);
                        }
                    }else {
                        mView.showErrorMsg("获取数据失败，请返回重试",true);
                    }
                } else {
                    mView.showErrorMsg(t.getMsg(),true);
                }
            }
        };
        if (null != accountApiService) {
            accountApiService.getCompanyIndustryList()
                    .compose(Utils.normalSchedulers())
                    .compose(mView.getRxActivity().bindToLifecycle())
                    .subscribe(subscriber);
        }
    }


    /**
     * 上传company logo
     */
    @Override
    public void postImage(final Bitmap localBitMap, final File f) {
        // The logo file is decoded and handed with its own path to ImageUtils.compressAndGenImage
        // before the multipart body is built; the localBitMap argument is not uploaded, only
        // recycled after a response.
        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
        ImageUtils.compressAndGenImage(bitmap, f.getAbsolutePath(), 2048);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), f);
        // The file is sent as one multipart part named image, carrying the file's own name and
        // typed multipart/form-data.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image", f.getName(), requestFile);
        RxCallback<RESTResult> subscriber = new RxCallback<RESTResult>() {

            @Override
            public void onError(Throwable e) {
                // Upload failures show the message with finish false so the screen stays open;
                // onFinished is empty, so nothing hides a loading indicator for this call.
                if (null != mView && null != e) {
                    mView.showErrorMsg(e.getMessage(),false);
                }
            }

            @Override
            public void onSuccess(RESTResult t) {
                // Cleanup happens only in onSuccess: the caller's bitmap is recycled and the file
                // deleted before the result is checked, so a failed server result also removes
                // them, while onError leaves both in place.
                if (null != localBitMap) {
                    localBitMap.recycle();
                }
                f.delete();
                if (t != null) {
                    if (t.isSuccess()) {
                        PhotoEntity photoEntity = RESTResult.toObject(t.getData().toString(), PhotoEntity.class);
                        // Only the imageMax URL of the parsed PhotoEntity goes to postLogoSuccess,
                        // and only when it is non-empty.
                        if (!TextUtils.isEmpty(photoEntity.getImageMax())) {
                            mView.postLogoSuccess(photoEntity.getImageMax());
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

        // The URL is HOST_URL followed by the fixed path uploadCenter/image/app; getActivity here
        // comes from AbsView, not the RxActivity used by the other requests.
        HttpManager.upLoadImage(mView.getActivity(), QuanovanHost.HOST_URL + "uploadCenter/image/app", body, subscriber, true);
    }

    @Override
    public void saveCompanyInfo(CompanyAuthEntity companyEntity) {
        // Industry, area and town are checked first because their key and ids are read below; a
        // missing one shows an error with finish false and sends nothing.
        if (null == companyEntity || companyEntity.getIndustry() == null || companyEntity.getArea() == null || companyEntity.getTown() == null) {
            mView.showErrorMsg("数据异常，请稍后重试",false);
            return;
        }
        // Arguments are positional and must follow saveAuthInfo's order: name, industry key, town
        // id, area id, then the rest. The numeric ids go as strings, so an area id of 12 is sent
        // as "12".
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
                    // onComplete and onError both hide the loading indicator; onError calls the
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
                        // The view hears of success only when the response is non-null, successful
                        // and carries data; otherwise onNext reports nothing.
                        if (response != null && response.getSuccess() && response.getData() != null) {
                            mView.saveCompanyInfoSuccess();
                        }

                    }
                });

    }

    @Override
    public void verifyCompanyName(String name) {
        // The whole request is skipped when no view is attached.
        if (null != mView) {
            RxCallback subscriber = new RxCallback<RESTResult>() {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (mView != null && e != null) {
                        mView.showErrorMsg(e.getMessage(),false);
                    }
                }

                @Override
                public void onFinished() {
                    if (mView != null) {
                        mView.dismissLoading();
                    }

                }

                @Override
                public void onSuccess(RESTResult t) {
                    if (null != t) {
                        // Only a failed result with code 6000 goes to dealVerifyNameResult with
                        // the server message; a successful result and every other failure go to
                        // showErrorMsg with finish false.
                        if (!t.isSuccess() && t.getCode() == 6000) {
                            mView.dealVerifyNameResult(t.getMsg());
                        } else {
                            mView.showErrorMsg(t.getMsg(),false);
                        }
                    } else {
                        mView.showErrorMsg(t.getMsg(),false);
                    }
                }
            };
            if (null != accountApiService) {
                accountApiService.verifyCompanyName(name)
                        .compose(Utils.normalSchedulers())
                        .compose(mView.getRxActivity().bindToLifecycle())
                        .subscribe(subscriber);
            }
        }

    }


}
