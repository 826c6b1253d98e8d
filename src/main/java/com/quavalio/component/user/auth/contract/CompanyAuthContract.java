/*
 * Declares the view and presenter pair for the company information screen. The presenter loads the
 * saved authentication entity and the industry list, uploads a logo, checks a name and saves the
 * entity, and reports each outcome back through the matching View callback. The View also supplies
 * the RxAppCompatActivity that presenters use as a context and to bind requests to its lifecycle.
 */
package com.quavalio.component.user.auth.contract;

import android.graphics.Bitmap;

import com.quavalio.company.lib.bean.KeyValueEntity;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;
import com.quavalio.component.user.model.CompanyAuthEntity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.File;
import java.util.List;

public interface CompanyAuthContract {
    interface View extends AbsView<Presenter> {

        /**
         * 更新企业认证信息
         *
         * @param companyEntity 企业认证信息
         */
        void updateCompanyAuthInfo(CompanyAuthEntity companyEntity);

        /**
         * 获取到企业行业信息
         *
         * @param list 行业列表
         */
        void dealCompanyIndustry(List<KeyValueEntity> list);

        /**
         * 提交Bitmap至服务器成功时的回调
         *
         * @param photoUrl 服务器返回的图片路径
         */

        void postLogoSuccess(String photoUrl);

        /**
         * 保存信息成功
         */
        void saveCompanyInfoSuccess();

        /**
         * 校验企业名称
         *
         * @param msg 校验结果信息
         */
        void dealVerifyNameResult(String msg);

        /**
         * get RxActivity
         */
        RxAppCompatActivity getRxActivity();

        void dismissLoading();

        /**
         * The presenter passes finish as true for every industry-list failure, and false for logo
         * upload, save and name-check failures.
         */
        void showErrorMsg(String msg, boolean finish);

    }

    interface Presenter extends AbsPresenter {

        /**
         * 获取城市信息
         */
        void getAllCity();

        /**
         * 获取公司的认证信息
         */
        void getCompanyAuthInfo();

        /**
         * 获取公司所属行业
         */
        void getCompanyIndustry();


        /***
         *  上传图片
         */

        void postImage(Bitmap localBitMap, File file);


        /**
         * 保存企业信息
         *  @param companyEntity 企业信息
         */
        void saveCompanyInfo(CompanyAuthEntity companyEntity );

        /**
         * 校验企业名称是否重复
         *
         * @param name 企业营业执照上的名称
         */
        void verifyCompanyName(String name);
    }

}
