/*
 * Bottom-sheet dialog for buying quick-recruit packages. Its Builder packs the purchase data into
 * the fragment arguments, and onCreate passes those arguments to the presenter. onCreateDialog
 * builds the dialog, binds the views, wires the package list and the action button, then calls
 * presenter.task(). The presenter answers through showPackages, the two showView overloads,
 * refreshButton and the progress callbacks. The action button either opens the sign page for a
 * result, which flows back through onActivityResult to refreshApply, or hands the selected package
 * to presenter.pay.
 */
package com.quavalio.company.jobs.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.adapter.QuickRecruitPackageAdapter;
import com.quavalio.company.jobs.contract.QuickRecruitBuyDialogContract;
import com.quavalio.company.jobs.entity.QRecruitPackageItem;
import com.quavalio.company.jobs.presenter.QuickRecruitBuyDialogPresenter;
import com.quavalio.company.jobs.service.response.QRecruitPackageResponse;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.obdatix.mobile.qtsui.recycler.divider.HorizontalDivider;

import java.util.List;

/**
 * @description：快速到岗参加购买弹窗
 */
@Deprecated
public class QuickRecruitBuyDialogFragment extends DialogFragment implements QuickRecruitBuyDialogContract.View {

    /**
     * Request code for the sign page opened from the action button; onActivityResult acts only on
     * results that carry it.
     */
    public static final int RC_BUY_APPLY = 1000;
    public AppCompatTextView tvTitle;
    public AppCompatTextView tvTip;
    public TitanRecyclerView titan;
    public Button btnAction;
    public AppCompatTextView tvChoose;
    public View llNoticeContainer;
    public AppCompatTextView tvRemain;
    /**
     * Set through setPresenter, not by the constructor call in onCreate.
     */
    public QuickRecruitBuyDialogContract.Presenter presenter;
    /**
     * Holds the package rows and the selected position that the pay click reads.
     */
    public QuickRecruitPackageAdapter adapter;
    /**
     * Serves only as a loading indicator: it is enabled while loading and disabled otherwise, so
     * the user cannot pull to refresh.
     */
    public SwipeRefreshLayout swipe;

    /**
     * Formats the count into the times text, puts that into the surrounding sentence, and colours
     * the first place where the times text appears. For example, if the times text is 3 characters
     * long and starts at index 4, the span covers indexes 4 to 6.
     */
    private Spannable getChooseClickText(int chooseClick) {
        String times = getContext().getString(R.string.jobs_quick_recruit_times, chooseClick);
        String text = getContext().getString(R.string.jobs_quick_recruit_choose_times, times);
        int index = text.indexOf(times);
        Spannable spannableString = new SpannableString(text);
        // EXCLUSIVE_EXCLUSIVE stops text inserted at either edge of the span from taking the
        // colour.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.greenLight)),
                index, index + times.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void hideProgress() {
        swipe.setRefreshing(false);
        // Disabling the swipe after loading means the layout cannot start a refresh by a pull
        // gesture.
        swipe.setEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored; if the residueApply extra is missing, the count falls
        // back to 0.
        if (RC_BUY_APPLY == requestCode && data != null) {
            int residueApply = data.getIntExtra("residueApply", 0);
            presenter.refreshApply(residueApply);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom-dialog theme, the same style that onCreateDialog passes to its
        // Dialog.
        setStyle(STYLE_NORMAL, R.style.jobs_BottomDialog);
        // The presenter receives the Builder's bundle, with keys qRecruitPackageResponse,
        // partJobId, chooseClick and isPayAndFinish.
        new QuickRecruitBuyDialogPresenter(this, getArguments());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built by hand here, so its content view and window attributes are set
        // below rather than in onCreateView.
        Dialog dialog = new Dialog(getContext(), R.style.jobs_BottomDialog);
        dialog.setContentView(R.layout.jobs_quick_recruit_buy_dialog_fragment);
        Window window = dialog.getWindow();
        // The transparent window background lets the layout's own background shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Gravity BOTTOM with MATCH_PARENT width anchors the dialog across the bottom of the
        // screen.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        tvTitle = dialog.findViewById(R.id.tvTitle);
        ImageView closeView = dialog.findViewById(R.id.ivClose);
        tvTip = dialog.findViewById(R.id.tvTip);
        titan = dialog.findViewById(R.id.titan);
        btnAction = dialog.findViewById(R.id.btnAction);
        tvChoose = dialog.findViewById(R.id.tvChoose);
        llNoticeContainer = dialog.findViewById(R.id.llNoticeContainer);
        tvRemain = dialog.findViewById(R.id.tvRemain);
        swipe = dialog.findViewById(R.id.swipe);
        swipe.setColorSchemeResources(R.color.greenStandard);
        adapter = new QuickRecruitPackageAdapter();
        // A transparent 10dp divider is used only to space out the package rows.
        titan.addItemDecoration(new HorizontalDivider.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), android.R.color.transparent))
                .size(ScreenUtils.dp2px(getContext(), 10)).build());
        titan.setAdapter(adapter);
        // notifyDataSetChanged redraws every row so the old selection is cleared, and the
        // presenter then gets the newly chosen item.
        titan.setOnItemClickListener((parent, itemView, position, id) -> {
            // 刷新选择
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            presenter.chooseChanged(adapter.getItem(position));
        });
        closeView.setOnClickListener(v -> dismiss());
        btnAction.setOnClickListener(v -> {
            // 加载中不响应点击
            if (swipe.isRefreshing()) {
                return;
            }
            // The mode is read from the button's label: it routes to the sign page only when
            // refreshButton has set the title to the can-not-buy string, so changing either text
            // changes which branch runs.
            if (btnAction.getText().toString().equals(getContext().getString(R.string.jobs_quick_recruit_can_not_buy))) {
                Postcard postcard = ARouter.getInstance().build("/user/center/sign");
                // completion resolves the route's destination class so that an explicit Intent can
                // be started for a result and come back to this fragment's onActivityResult.
                LogisticsCenter.completion(postcard);
                startActivityForResult(new Intent(getContext(), postcard.getDestination()), RC_BUY_APPLY);
            } else {
                // Pays for the item at the adapter's selected position, so a valid selection must
                // exist before this click.
                presenter.pay(adapter.getItem(adapter.getSelectedPosition()));
            }
        });
        // The swipe starts disabled; showProgress enables it only while loading.
        swipe.setEnabled(false);
        // Loads the data while the dialog is being created, so the views above must already be
        // bound.
        presenter.task();
        return dialog;
    }

    @Override
    public void refreshButton(boolean special, String title) {
        // Both branches set the same title; only the background drawable differs.
        if (special) {
            btnAction.setBackgroundResource(R.drawable.jobs_special_button_bg);
            btnAction.setText(title);
        } else {
            btnAction.setBackgroundResource(R.drawable.qts_ui_button_primary_bg);
            btnAction.setText(title);
        }
    }

    @Override
    public void showPackages(List<QRecruitPackageItem> items) {
        // With more than three packages, the swipe height grows by half an item height. For
        // example, an item height of 120px adds 60px. Each call with more than three items adds
        // this again on top of the current height.
        if (items.size() > 3) {
            final int irregularHeight = getContext().getResources().getDimensionPixelSize(R.dimen.jobs_package_item_height) / 2;
            swipe.getLayoutParams().height = swipe.getLayoutParams().height + irregularHeight;
        }
        adapter.setData(items);
    }

    @Override
    public void showProgress() {
        swipe.setRefreshing(true);
        swipe.setEnabled(true);
    }

    @Override
    public void showView(int residueApply) {
        // Single-count variant: it sets the buy title and the remaining-apply tip.
        tvTitle.setText(R.string.jobs_quick_recruit_just_buy_title);
        String remainString = getString(R.string.jobs_quick_recruit_apply_remain, residueApply);
        // The highlighted keyword is the count's decimal text, for example "5" for residueApply 5.
        Spannable spannableString = StringUtils.changeKeywordColor(getActivity(), remainString, String.valueOf(residueApply));
        tvTip.setText(spannableString);
    }

    @Override
    public void setPresenter(QuickRecruitBuyDialogContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showView(int residueClick, int validPartNum, int chooseClick) {
        // Three-count variant for the case where clicks are insufficient; only this method makes
        // the notice container visible.
        tvTitle.setText(R.string.jobs_quick_recruit_buy_open_title);
        tvTip.setText(R.string.jobs_quick_recruit_click_insufficient);
        // The format arguments go in the order validPartNum, then residueClick.
        tvRemain.setText(getContext().getString(R.string.jobs_quick_recruit_apply_click_remain, validPartNum, residueClick));
        tvChoose.setText(getChooseClickText(chooseClick));
        llNoticeContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Collects the purchase data and shows the dialog; each setter returns the builder so calls
     * can be chained before show().
     */
    public static class Builder {
        public QRecruitPackageResponse qRecruitPackageResponse;
        public FragmentManager fragmentManager;
        /**
         * Defaults to false unless isPayAndFinish is called.
         */
        public boolean isPayAndFinish = false;
        public long partJobId;
        public int chooseClick;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder chooseClick(int chooseClick) {
            this.chooseClick = chooseClick;
            return this;
        }

        public Builder isPayAndFinish(boolean payAndFinish) {
            isPayAndFinish = payAndFinish;
            return this;
        }

        public Builder partJobId(long partJobId) {
            this.partJobId = partJobId;
            return this;
        }

        public Builder qRecruitPackageResponse(@NonNull QRecruitPackageResponse qRecruitPackageResponse) {
            this.qRecruitPackageResponse = qRecruitPackageResponse;
            return this;
        }

        /**
         * Shows the dialog only when the response has a non-empty cpcPriceList; otherwise nothing
         * is shown and null is returned, so callers must handle null.
         */
        public QuickRecruitBuyDialogFragment show() {
            if (qRecruitPackageResponse != null && qRecruitPackageResponse.cpcPriceList != null && qRecruitPackageResponse.cpcPriceList.size() != 0) {
                QuickRecruitBuyDialogFragment quickRecruitBuyDialogFragment = new QuickRecruitBuyDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("qRecruitPackageResponse", qRecruitPackageResponse);
                bundle.putLong("partJobId", partJobId);
                bundle.putInt("chooseClick", chooseClick);
                bundle.putBoolean("isPayAndFinish", isPayAndFinish);
                quickRecruitBuyDialogFragment.setArguments(bundle);
                // The fragment tag is the class name.
                quickRecruitBuyDialogFragment.show(fragmentManager, "QuickRecruitBuyDialogFragment");
                return quickRecruitBuyDialogFragment;
            }
            return null;
        }

    }
}
