/*
 * The company home screen. The view shows a header with the company id, name, logo and background,
 * an action button with its text and enabled flag, and a list of will-get entries. The presenter's
 * gotoBind starts binding.
 */
package com.quavalio.company.company.contract;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.quavalio.company.company.entity.CompanyInfoEntity;

import java.util.List;

import mvp.presenter.BaseView;

/**
 * 公司中心主页presenter interface
 *
 */
public interface MyCompanyContract {

    interface View extends BaseView{

        void showHeaderView(String companyId,
                            @ColorRes int companyIdColor,
                            String companyName,
                            String companyLogo,
                            @DrawableRes int companyBackground);

        void showActionBtn(boolean availableCreateOrder,String btnText);

        @Override
        void showProgress();

        @Override
        void hideProgress();

        void showWillGet(List<CompanyInfoEntity.CompanyWillGetVO> companyWillGetVOList);
    }

    interface Presenter extends mvp.presenter.Presenter{
        @Override
        void task();

        void gotoBind();
    }
}
