/*
 * Contract for the screen after a first job post. The Presenter shows the task and saves state,
 * and the View shows colored tip text and an action button.
 */
package com.quavalio.company.jobs.publish.contract;

import android.os.Bundle;
import android.text.Spannable;

import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

public interface FirstPostJobSuccessContract {

    interface Presenter extends AbsPresenter{

        void showTask();

        void onSaveInstanceState(Bundle bundle);
    }

    interface View extends AbsView<FirstPostJobSuccessContract.Presenter>{
        void showSpecialColorWithTip(Spannable spannable);

        /**
         * Sets up the button's label, its click handler and the tip shown with it.
         */
        void showActionButton(String s,android.view.View.OnClickListener listener,String tip);


    }
}
