/*
 * Pairs the screen and presenter that bind an account to a company. The presenter takes a license
 * photo from the gallery or the camera, reads the company search result, fetches picture tips and
 * submits. The view shows the name, image, tips and progress, reports a failed submit, or sets a
 * result and finishes.
 */
package com.quavalio.company.company.contract;

import android.content.Intent;

import com.quavalio.company.company.entity.CompanyBindPicTips;

import mvp.presenter.BaseView;

/**
 * 绑定公司presenter interface
 */
public interface BindCompanyContract {

    interface View extends BaseView {

        void showCompanyName(String companyName);

        @Override
        void showProgress();

        void showIncImage(String url);

        void updatePicTips(CompanyBindPicTips picTips);

        @Override
        void hideProgress();

        void setResultAndFinish(int resultCode, Intent data);

        void showSubmitFailure();

        void showView(String companyName, String path);
    }

    interface Presenter extends mvp.presenter.Presenter {

        @Override
        void task();

        /**
         * Returns whether the action button should be enabled for this name and bind state.
         */
        boolean checkButtonStatus(String companyName, boolean isBind);

        void takeLocalPhoto();

        void takePhoto();

        /**
         * The gallery callback receives the result Intent; the camera callback at
         * takePhotoCallBack takes no arguments.
         */
        void takePhotoInLocalCallBack(Intent intent);

        void takePhotoCallBack();

        void saveIncCerTemp();

        void searchCompanyCallBack(Intent intent);

        void getPicTips();

        void submit(String companyId, String companyName);
    }
}
