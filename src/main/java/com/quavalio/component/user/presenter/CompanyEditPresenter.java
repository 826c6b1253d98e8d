/*
 * Sends company page edits to the server: adding gallery images, changing the logo, deleting one
 * gallery image, and updating the company name and introduction. Each method builds an RxCallback,
 * recreates AccountApiService from the shared RxRetrofitClient, applies the scheduler and
 * lifecycle transformers and subscribes. When the success flag is set, the view gets a matching
 * callback; otherwise the server message is toasted through ToastUtils. Every callback's
 * onFinished dismisses the view delegate's loading indicator.
 */
package com.quavalio.component.user.presenter;

import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.UserHomePageEditActivity;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.model.CompanyImage;

import java.util.List;

public class CompanyEditPresenter extends QBasePresenter<UserHomePageEditActivity> {
    /**
     * Overwritten by each method with a fresh service from the shared Retrofit client.
     */
    public AccountApiService mAccountApiService;

    //添加企业图集
    public void addCompanyGallery(String galleryUrls){
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // The data is serialized back to a string and parsed as a list of
                        // CompanyImage. For example, a two-element JSON array yields a list of two
                        // images for the view.
                        List<CompanyImage> companyImage = RESTResult.toArray(result.getData().toString(),CompanyImage.class);
                        getView().uploadGallerySuccess(companyImage);
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // After the base error handling, a generic server error string resource is
                // toasted. Of the four requests, only this one adds its own error message.
                super.onError(t);
                getView().showShortToast(R.string.lib_page_server_err);
            }

            @Override
            public void onFinished() {
                getView().getViewDelegate().dismissLoading();
            }
        };
        mAccountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
        mAccountApiService.addCompanyGallery(galleryUrls)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

    //修改用户头像
    public void changeUserHead(final String logoUrl) {
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // The view receives the logo URL that was sent, not anything read from the
                        // response data.
                        getView().uploadLogoSuccess(logoUrl);
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFinished() {
                getView().getViewDelegate().dismissLoading();
            }
        };
        mAccountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
        mAccountApiService.uploadCompanyLogo(logoUrl)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);

    }

    //删除企业图集
    public void deleteCompanyGallery(long companyGalleryId,final int localPosition){
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // localPosition is captured by the callback, so the view is told which
                        // local entry to remove once the server has deleted the image identified
                        // by companyGalleryId.
                        getView().deleteCompanyGallerySuccess(localPosition);
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFinished() {
                getView().getViewDelegate().dismissLoading();
            }
        };
        mAccountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
        mAccountApiService.deleteCompanyGallery(companyGalleryId)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

    //修改公司信息
    public void updateCompanyInfo(String companyName,String companyIntro){
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                      // No response data is read; a success flag just tells the view the edit was
                      // saved.
                      getView().saveEditSuccess();
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                }
            }
            @Override
            public void onFinished() {
                getView().getViewDelegate().dismissLoading();
            }
        };
        mAccountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
        mAccountApiService.updateCompanyInfo(companyName,companyIntro)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

}
