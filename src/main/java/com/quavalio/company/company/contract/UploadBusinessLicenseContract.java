package com.quavalio.company.company.contract;

import android.graphics.Bitmap;

import java.io.File;

import mvp.presenter.BaseView;

public interface UploadBusinessLicenseContract {

    interface View extends BaseView {

        /**
         * show url in view
         *
         * @param path image path
         */
        void showView(String path);

        /**
         * post license of company success
         */
        void postLicenseSuccess(String path);
    }

    interface Presenter extends mvp.presenter.Presenter{
        @Override
        void task();

        /**
         * The final modifier on bitmapFile has no effect on implementations.
         */
        void postImage(Bitmap bitmap, final File bitmapFile);

        void done();
    }
}
