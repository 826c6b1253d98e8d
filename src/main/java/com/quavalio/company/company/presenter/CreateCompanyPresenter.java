/*
 * Runs a company-creation form: it loads the industry list for a picker, sends the user to a
 * routed screen to upload a business license, uploads a logo image, stores the town, area and city
 * the view picks, checks whether a company name is free, and finally validates and submits
 * everything. Each earlier step fills a public field that submit later reads: mCompanyIndustry
 * from tradeTask, licenseUrl from uploadLicenseBack, logoUrl from postImage, and townsBean and
 * areasBean from their setters. So those calls must come before submit can pass its checks. Server
 * calls go through companyService with a DefaultTransformer and the view's lifecycle binding,
 * while image uploads go through HttpManager with an RxCallback.
 */
package com.quavalio.company.company.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.company.Constants;
import com.quavalio.company.company.R;
import com.quavalio.company.company.contract.CreateCompanyContract;
import com.quavalio.company.company.service.CompanyService;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.bean.AreasBean;
import com.quavalio.company.lib.bean.KeyValueEntity;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.bean.TownsBean;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CreateCompanyPresenter extends BasePresenter<CreateCompanyContract.View> implements CreateCompanyContract.Presenter {

    /**
     * Holds the full industry entries from the server, with the same order as the names handed to
     * showTrade. The picker position given to submit is therefore an index into this list, used to
     * look up the key that is sent.
     */
    public List<KeyValueEntity> mCompanyIndustry;
    /**
     * Set only when a logo upload succeeds with a non-empty imageMax. It is optional, so submit
     * sends it only when present.
     */
    public String logoUrl;
    /**
     * Filled from the license screen's result intent and passed back into that screen on the next
     * visit. submit refuses to proceed while it is empty.
     */
    public String licenseUrl;
    /**
     * submit requires this to be set with a townId greater than zero.
     */
    public TownsBean townsBean;
    /**
     * Read by submit for the areaId parameter.
     */
    public AreasBean areasBean;
    public String cityName;

    public CompanyService companyService;

    public CreateCompanyPresenter(CreateCompanyContract.View view) {
        super(view);
        // One service proxy is created per presenter and shared by every request method here.
        companyService = DiscipleHttp.create(CompanyService.class);
    }

    @Override
    public void task() {
    }

    @Override
    public void tradeTask() {
        // The industry list is fetched only on this call, not in task().
        getTrade();
    }

    private void getTrade() {
        // Sends an empty parameter map. Progress shows on subscribe, the response is unwrapped to
        // its data list, and progress is hidden in onComplete.
        companyService.getCompanyIndustryList(new HashMap<>())
                .compose(new DefaultTransformer<BaseResponse<List<KeyValueEntity>>>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<List<KeyValueEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(List<KeyValueEntity> networkCompanyType) {
                        // The entities are kept so a picker index can be mapped back to its key,
                        // and only the display values go to the view. For example, if entry 0 has
                        // value "IT", then choosing "IT" gives index 0, and submit sends entry 0's
                        // key.
                        mCompanyIndustry = networkCompanyType;
                        List<String> typeList = new ArrayList<>();
                        for (KeyValueEntity baseDataCompanyType : mCompanyIndustry) {
                            typeList.add(baseDataCompanyType.getValue());
                        }
                        mView.showTrade(typeList);
                    }
                });
    }

    @Override
    public void gotoUploadLicense() {
        // Opens the license upload screen for a result under UPLOAD_BUSINESS_LICENSE, passing the
        // current URL so an earlier upload can be shown. The returned intent is expected back
        // through uploadLicenseBack.
        ARouter.getInstance()
                .build("/company/upload_business_license")
                .withString("license_url", licenseUrl)
                .navigation((Activity) mView.getViewActivity(), Constants.RequestCode.UPLOAD_BUSINESS_LICENSE);
    }

    @Override
    public void uploadLicenseBack(Intent data) {
        // The field is overwritten even when the extra is empty or missing, which makes submit
        // reject later. The label, however, is updated only for a non-empty URL.
        licenseUrl = data.getStringExtra("license_url");
        if (!TextUtils.isEmpty(licenseUrl)) {
            mView.showLicense("已上传");
        }
    }

    @Override
    public void postImage(Bitmap localBitMap, File file) {
        // Decodes the file and hands it to compressAndGenImage with the same path, so the
        // compressed result is written over the file before it is wrapped for upload.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        ImageUtils.compressAndGenImage(bitmap,file.getAbsolutePath(),2048);
        //创建 RequestBody，用于封装 构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The server receives the file under the multipart field name "image", with the file's own
        // name.
        MultipartBody.Part photo = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        //Rxjava2接收上传图片返回结果
        RxCallback<RESTResult> mSubscriber = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult response) {
                // The caller's preview bitmap is recycled only on a success callback. The error
                // path leaves both the bitmap and the file in place.
                if (localBitMap != null) {
                    localBitMap.recycle();
                }
                //上传完图片删除本地缓存
                file.delete();
                if (response == null) {
                    ToastUtils.showShortToast("数据异常");
                    return;
                }

                if (response.isSuccess()) {
                    // The data object is turned into a string and re-parsed as PhotoEntity. Only a
                    // non-empty imageMax replaces logoUrl and refreshes the preview.
                    PhotoEntity result = RESTResult.toObject(response.getData().toString(), PhotoEntity.class);
                    if (!TextUtils.isEmpty(result.getImageMax())) {
                        logoUrl = result.getImageMax();
                        mView.showLogo(logoUrl);
                    }
                } else {
                    ToastUtils.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the user only sees the exception message, and logoUrl keeps its
                // previous value.
                if (mView != null && e != null) {
                    ToastUtils.showShortToast(e.getMessage());
                }
            }

            @Override
            public void onFinished() {
            }

        };
        // The upload URL is the shared host constant plus the image upload path.
        HttpManager.upLoadImage(mView.getViewActivity(), QuanovanHost.HOST_URL + "uploadCenter/image/app", photo, mSubscriber, true);
    }

    /**
     * Same upload flow as the overload above, except there is no preview bitmap to recycle.
     */
    public void postImage(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        ImageUtils.compressAndGenImage(bitmap,file.getAbsolutePath(),2048);
        //创建 RequestBody，用于封装 构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        //Rxjava2接收上传图片返回结果
        RxCallback<RESTResult> mSubscriber = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult response) {
                //上传完图片删除本地缓存
                file.delete();
                if (response == null) {
                    ToastUtils.showShortToast("数据异常");
                    return;
                }

                if (response.isSuccess()) {
                    PhotoEntity result = RESTResult.toObject(response.getData().toString(), PhotoEntity.class);
                    if (!TextUtils.isEmpty(result.getImageMax())) {
                        logoUrl = result.getImageMax();
                        mView.showLogo(logoUrl);
                    }
                } else {
                    ToastUtils.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null && e != null) {
                    ToastUtils.showShortToast(e.getMessage());
                }
            }

            @Override
            public void onFinished() {
            }

        };
        HttpManager.upLoadImage(mView.getViewActivity(), QuanovanHost.HOST_URL + "uploadCenter/image/app", photo, mSubscriber, true);
    }

    @Override
    public void setTownsBean(TownsBean bean) {
        townsBean = bean;
    }

    @Override
    public void setAreasBean(AreasBean bean) {
        areasBean = bean;
    }

    @Override
    public void setCityName(String city) {
        cityName = city;
    }

    @Override
    public void verifyCompanyName(String companyName) {
        // A success response needs no action, so onNext is empty and only errors are handled.
        // Progress shows on subscribe and is hidden in onComplete.
        companyService.verifyCompanyName(companyName)
                .compose(new DefaultTransformer<BaseResponse>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new QLogErrorObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, and then the result is
                        // routed by error type.
                        super.onError(e);
                        if (e instanceof BusinessException) {
                            BusinessException exception = (BusinessException) e;
                            // Business code 6000 is handed to the view's dealVerifyNameResult. Any
                            // other business code shows the server message, and non-business
                            // failures show the generic request-failure string.
                            if (exception.getCode() == 6000) {
                                mView.dealVerifyNameResult();
                            } else {
                                ToastUtils.showShortToast(((BusinessException) e).getMsg());
                            }
                        } else {
                            ToastUtils.showShortToast(R.string.disciple_http_request_failure);
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void submit(String brandName, String companyName, String companyAddress, String introduction, int industryIndex) {
        // The statistics event is recorded before validation, so every tap is counted, including
        // ones that fail the checks.
        StatisticsUtils.simpleStatisticsAction("C0350004");
        // The checks run in order, and the first one that fails shows its toast and returns, so
        // the user sees one problem at a time.
        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.showShortToast("请输入公司名称");
            return;
        }
        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.showShortToast("请输入公司名称");
            return;
        }
        if (TextUtils.isEmpty(licenseUrl)) {
            ToastUtils.showShortToast("请上传营业执照");
            return;
        }
        // An empty or missing industry list means tradeTask has not delivered data yet, so no
        // index can be resolved.
        if (mCompanyIndustry == null || mCompanyIndustry.size() == 0) {
            ToastUtils.showShortToast("未获取到公司行业");
            return;
        }
        // An index of -1 or below means no industry has been picked.
        if (industryIndex <= -1) {
            ToastUtils.showShortToast("请选择所属行业");
            return;
        }
        if (townsBean == null || townsBean.getTownId() <= 0) {
            ToastUtils.showShortToast("请选择公司所在城市");
            return;
        }
        if (TextUtils.isEmpty(companyAddress)) {
            ToastUtils.showShortToast("请填写公司详细地址");
            return;
        }

        // brandName and introduction are put as given, even if empty, while logo is added only
        // when an upload has set it.
        Map<String, String> params = new HashMap<>();
        params.put("companyName", companyName);
        // The picker index is turned into the server-side key through the cached list, and the
        // display value is not sent.
        params.put("industry", mCompanyIndustry.get(industryIndex).getKey());
        params.put("townId", String.valueOf(townsBean.getTownId()));
        params.put("areaId", String.valueOf(areasBean.getAreaId()));
        params.put("address", companyAddress);
        params.put("bussinessLicence", licenseUrl);
        params.put("brandName", brandName);
        params.put("introduction", introduction);
        if (!TextUtils.isEmpty(logoUrl)) {
            params.put("logo", logoUrl);
        }
        // Hands off to the private overload, which performs the network request.
        submit(params);
    }

    private void submit(Map<String, String> params) {

        companyService.saveAuthInfo(params)
                .compose(new DefaultTransformer<BaseResponse>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onBusinessError(BusinessException error) {
                        // Business code 5101 is shown through the view's showSubmitFailure, and
                        // every other business error falls back to the default toast handling.
                        if (error.getCode() == 5101) {
                            mView.showSubmitFailure();
                        } else {
                            super.onBusinessError(error);
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // On success, the screen returns RESULT_OK with an empty intent and
                        // finishes, so the calling activity can react to the new company.
                        ToastUtils.showShortToast("提交成功");
                        if (mView.getViewActivity() != null) {
                            Intent intent = new Intent();
                            ((Activity) mView.getViewActivity()).setResult(Activity.RESULT_OK, intent);
                            ((Activity) mView.getViewActivity()).finish();
                        }
                    }
                });
    }
}
