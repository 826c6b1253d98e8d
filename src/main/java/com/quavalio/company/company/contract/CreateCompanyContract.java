/*
 * Defines the create-company flow. The presenter loads the trade list, checks a company name,
 * opens license upload and reads its result Intent, and posts a logo bitmap with its file. It also
 * takes the region code and the AreasBean and TownsBean, then submits. The view shows the trade
 * names, license, logo and name-check result, and reports a failed submit.
 */
package com.quavalio.company.company.contract;

import android.content.Intent;
import android.graphics.Bitmap;

import com.quavalio.company.lib.bean.AreasBean;
import com.quavalio.company.lib.bean.TownsBean;

import java.io.File;
import java.util.List;

import mvp.presenter.BaseView;

public interface CreateCompanyContract {

    interface Presenter extends mvp.presenter.Presenter {
        void tradeTask();

        void verifyCompanyName(String companyName);

        void gotoUploadLicense();

        void uploadLicenseBack(Intent data);

        /**
         * Takes both the decoded bitmap and the file it came from.
         */
        void postImage(Bitmap bitmap, final File bitmapFile);

        /**
         * 提交公司创建
         * @param companyName 公司名称
         * @param logoUrl 公司logo
         * @param licenseNumber 营业执照url
         * @param code 信用代码
         * @param trade 行业
         */
        void submit(String companyName, String logoUrl, String licenseNumber, String code, int trade);

        /**
         * 设置地区code
         * @param code 地区编码
         */
        void setCityName(String code);

        void setAreasBean(AreasBean areasBean);

        void setTownsBean(TownsBean townsBean);
    }

    interface View extends BaseView {
        void showLicense(String url);

        void showLogo(String path);

        void dealVerifyNameResult();

        @Override
        void showProgress();

        @Override
        void hideProgress();

        /**
         * Trades reach the view as display strings, while submit takes the trade as an int.
         */
        void showTrade(List<String> list);

        void showSubmitFailure();

    }
}
