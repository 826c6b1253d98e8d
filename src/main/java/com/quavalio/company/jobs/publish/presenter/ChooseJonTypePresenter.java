/*
 * Drives the screen where the user picks an online or offline job post. It restores the origin
 * code and certification flag from saved state, highlights one phrase in the tip text, and chooses
 * a certification prompt. It then routes onward with ARouter. The from and isCer values survive
 * recreation because the constructor and onSaveInstanceState read and write the same two keys, and
 * both values are forwarded to the job publishing route. requestCerTask and toCerTask test the
 * same three cases in the same order, so the prompt shown and the navigation taken stay paired.
 */
package com.quavalio.company.jobs.publish.presenter;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.publish.contract.ChooseJobTypeContract;
import com.quavalio.company.lib.utils.UserCacheUtils;

public class ChooseJonTypePresenter implements ChooseJobTypeContract.Presenter {
    public ChooseJobTypeContract.View mView;
    /**
     * Origin code restored from saved state, defaulting to 0; only the value 1 makes toCerTask
     * open the main index route.
     */
    public int from;
    /**
     * Stays true unless a saved state holds false or another class sets this public field, so the
     * uncertified branches run only in those cases.
     */
    public boolean isCer = true;
    public static final String EXTRA_KEY = "FROM";
    public static final String EXTRA_IS_CER_KEY = "IS_CER";

    public ChooseJonTypePresenter(ChooseJobTypeContract.View view, Bundle savedInstance) {
        this.mView = view;
        mView.setPresenter(this);
        if (savedInstance != null) {
            from = savedInstance.getInt(EXTRA_KEY, 0);
            isCer = savedInstance.getBoolean(EXTRA_IS_CER_KEY, true);
        }
    }

    @Override
    public void showTask() {
        showSpecialColorWithTip();
    }

    @Override
    public void gotoPostOnlineJob() {
        gotoPostJob(0);
    }

    @Override
    public void gotoPostOfflineJob() {
        gotoPostJob(1);
    }

    /**
     * offLine is 0 for online and 1 for offline, as passed by the two public methods. from and
     * isCer travel under the same keys used for saved state, so the next screen can read them with
     * these constants.
     */
    private void gotoPostJob(int offLine) {
        ARouter.getInstance()
                .build("/jobs/publish_job")
                .withInt("offLine", offLine)
                .withInt(EXTRA_KEY, from)
                .withBoolean(EXTRA_IS_CER_KEY, isCer)
                .navigation();
    }

    private void showSpecialColorWithTip() {
        String tipSpecial = mView.getActivity().getString(R.string.publish_choose_job_type_tip_special);
        String tip = mView.getActivity().getString(R.string.publish_choose_job_type_tip);
        // start is the first index of the highlight phrase inside the full tip and end is one past
        // its last character; for example, a 3-character phrase at index 5 gives the range 5 to 8.
        int start = tip.indexOf(tipSpecial);
        int end = start + tipSpecial.length();
        Spannable so = new SpannableString(tip);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge
        // of the range.
        so.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mView.getActivity(),
                R.color.publish_special_num_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mView.showSpecialColorWithTip(so);
    }

    @Override
    public void requestCerTask() {
        // Order matters here: the uncertified case wins over the credit check, and the credit flag
        // is read from the user cache only when isCer is true.
        if (!isCer) {
            mView.showCerTip(mView.getActivity().getString(R.string.publish_choose_job_to_cer_tip));
        } else if (UserCacheUtils.getInstance(mView.getActivity()).getNeedAuthZMXY()) {
            mView.showCerTip(mView.getActivity().getString(R.string.publish_choose_job_to_zhi_ma_credit_tip));
            // Only the credit case adds a dialog on top of the tip text.
            mView.showZhiMaCreditDialog();
        } else {
            mView.showCerTip(mView.getActivity().getString(R.string.publish_choose_job_cered_tip));
        }
    }

    @Override
    public void toCerTask() {
        if (!isCer) {
            ARouter.getInstance()
                    .build("/user/main/auth/companyFillInfo")
                    .withInt("KEY_AUTH_FROM_WHERE", 2)
                    .navigation();
        } else if (UserCacheUtils.getInstance(mView.getActivity()).getNeedAuthZMXY()) {
            ARouter.getInstance().build("/user/main/auth/zhiMaCreditAuth")
                    .withInt("KEY_AUTH_FROM_WHERE", 2)
                    .withString("key_extra_type", "2")
                    .navigation();
        } else if (1 == from) {
            ARouter.getInstance().build("/user/main/realIndex")
                    .navigation();
        }
        // The activity finishes on every branch, including a certified user whose from is not 1,
        // where no route is opened at all.
        mView.getActivity().finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys match the ones the constructor reads, so a recreated presenter gets the same
        // from and isCer.
        outState.putInt(EXTRA_KEY, from);
        outState.putBoolean(EXTRA_IS_CER_KEY, isCer);
    }
}
