/*
 * Contract for the job-type choice screen. The View shows the credit dialog, the certification tip
 * and the colored tip text, and the Presenter starts online or offline posting, runs the task and
 * certification steps, and saves state.
 */
package com.quavalio.company.jobs.publish.contract;

import android.os.Bundle;
import android.text.Spannable;

import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

public interface ChooseJobTypeContract {
    interface View extends AbsView<Presenter> {
        void showZhiMaCreditDialog();

        void showCerTip(String content);

        void showSpecialColorWithTip(Spannable spannable);
    }

    interface Presenter extends AbsPresenter {
        void gotoPostOnlineJob();

        void gotoPostOfflineJob();

        void showTask();

        /**
         * The presenter writes its state into the given Bundle.
         */
        void onSaveInstanceState(Bundle outState);


        void requestCerTask();

        void toCerTask();
    }
}
