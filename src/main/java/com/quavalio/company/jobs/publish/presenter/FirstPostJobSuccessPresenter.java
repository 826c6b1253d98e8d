/*
 * Drives the screen shown after a first job post succeeds. It restores from and isCer from saved
 * state, highlights a phrase in the success tip, and sets up one action button whose label, hint
 * and click behavior depend on certification status. showActionButton tests three cases in order:
 * uncertified, certified but flagged in the user cache as needing credit authorization, and fully
 * certified. Each click listener reports the click to two tracking helpers before routing with
 * ARouter. State is saved and restored under the FROM and IS_CER keys.
 */
package com.quavalio.company.jobs.publish.presenter;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.publish.contract.FirstPostJobSuccessContract;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class FirstPostJobSuccessPresenter implements FirstPostJobSuccessContract.Presenter {
    public FirstPostJobSuccessContract.View mView;
    public int from;
    public boolean isCer = true;
    public static final String EXTRA_FROM_KEY ="FROM";
    public static final String EXTRA_IS_CER_KEY = "IS_CER";

    public FirstPostJobSuccessPresenter(FirstPostJobSuccessContract.View view, Bundle savedInstance) {
        this.mView = view;
        mView.setPresenter(this);
        if (savedInstance != null) {
            from = savedInstance.getInt(EXTRA_FROM_KEY, 0);
            isCer = savedInstance.getBoolean(EXTRA_IS_CER_KEY, true);
        }
    }

    @Override
    public void showTask() {
        showActionButton();
        showSpecialColorWithTip();
    }

    private void showActionButton() {
        // The branch is chosen when showTask runs and the listener is bound to that choice. A
        // later change to isCer or to the cached flag doesn't change what the button does until
        // showTask runs again.
        if (!isCer) {
            mView.showActionButton(mView.getActivity().getString(R.string.publish_first_post_job_success_no_cer_btn), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both tracking calls come first, so the click is recorded before any
                    // navigation starts or the activity finishes.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    ARouter.getInstance()
                            .build("/user/main/auth/companyFillInfo")
                            .withInt("KEY_AUTH_FROM_WHERE", 2)
                            .navigation();
                    // This branch closes the screen after starting the company info route, unlike
                    // the credit branch below.
                    mView.getActivity().finish();
                }
            }, mView.getActivity().getString(R.string.publish_first_post_job_success_no_cer_btn_tip));
        } else if (UserCacheUtils.getInstance(mView.getActivity()).getNeedAuthZMXY()) {
            mView.showActionButton(mView.getActivity().getString(R.string.publish_first_post_job_success_zhi_ma_credit_btn), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // This branch starts the credit authorization route but does not finish the
                    // activity.
                    ARouter.getInstance().build("/user/main/auth/zhiMaCreditAuth")
                            .withInt("KEY_AUTH_FROM_WHERE", 2)
                            .withString("key_extra_type", "2")
                            .navigation();
                }
            } , mView.getActivity().getString(R.string.publish_first_post_job_success_zhi_ma_credit_btn_tip));
        } else {
            mView.showActionButton(mView.getActivity().getString(R.string.publish_first_post_job_success_cered_btn), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // Only from equal to 1 opens the main index route; any other value just
                    // finishes the screen.
                    if (1 == from) {
                        ARouter.getInstance().build("/user/main/realIndex")
                                .navigation();
                    }
                    mView.getActivity().finish();
                }
            } , mView.getActivity().getString(R.string.publish_first_post_job_success_cered_btn_tip));
        }
    }

    private void showSpecialColorWithTip() {
        String tipSpecial = mView.getActivity().getString(R.string.publish_first_post_job_success_tip_special);
        String tip = mView.getActivity().getString(R.string.publish_first_post_job_success_tip);
        // The first occurrence of the highlight phrase in the tip gets the special color, from its
        // first character to one past its last.
        int start = tip.indexOf(tipSpecial);
        int end = start + tipSpecial.length();
        Spannable so = new SpannableString(tip);
        so.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mView.getActivity(),
                R.color.publish_special_num_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mView.showSpecialColorWithTip(so);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys mirror the constructor's reads, keeping from and isCer across activity
        // recreation.
        outState.putInt(EXTRA_FROM_KEY, from);
        outState.putBoolean(EXTRA_IS_CER_KEY, isCer);
    }
}
