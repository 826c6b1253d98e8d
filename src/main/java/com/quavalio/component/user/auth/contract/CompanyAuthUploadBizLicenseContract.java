package com.quavalio.component.user.auth.contract;

import android.graphics.Bitmap;

import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;
import com.quavalio.component.user.model.CompanyAuthEntity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.File;

/**
 * Contract for the business licence step. This view has no error-message callback, so its
 * presenter reports every failure as a toast.
 */
public interface CompanyAuthUploadBizLicenseContract {
    interface View extends AbsView<Presenter> {
        void updateCompanyAuthInfo(CompanyAuthEntity companyEntity);

        /**
         * 提交信息成功
         *
         */
        void dealCompanyAuthSuccess();

        /**
         * 提交Bitmap至服务器成功时的回调
         *
         * @param photoUrl 服务器返回的图片路径
         */

        void postLicenseSuccess(String photoUrl);


        /**
         * Called when the auth-info load and the submit request finish.
         */
        void dismissLoading();

        /**
         * get RxActivity
         */
        RxAppCompatActivity getRxActivity();
    }

    /**
     * saveCompanyAuthInfo calls submitAuthInfo only after the save succeeds. The view hears
     * dealCompanyAuthSuccess only once both requests have gone through.
     */
    interface Presenter extends AbsPresenter {
        /**
         * get company authentication information
         */
        void getCompanyAuthInfo();

        /**
         * 提交营业执照
         *
         * @param localBitMap Bitmap
         * @param  file File
         */
        void postImage(Bitmap localBitMap, File file);

        /**
         * 保存企业认证信息
         * @param companyEntity CompanyAuthEntity
         */
        void saveCompanyAuthInfo(CompanyAuthEntity companyEntity);

        /**
         * post authentication information to server
         *
         * @param companyEntity CompanyAuthEntity
         */
        void submitAuthInfo(CompanyAuthEntity companyEntity);
    }
}
