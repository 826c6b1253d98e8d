/*
 * Pairs the view and presenter of a user-info editing screen: the presenter submits the edited
 * fields and uploads an image, and the view sets the logo, dismisses loading and finishes.
 */
package com.quavalio.component.user.contract;

import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

import java.io.File;

public class EditUserInfoContract {

    public interface View extends AbsView<Presenter> {
        void setLogo(String logo);

        void dismissLoading();

        void finish();
    }

    public interface Presenter extends AbsPresenter {

        void submit(String nickName, String mobile, String email,String address);

        void setLogo(String logo);

        void upLoadImage(File file);

    }
}
