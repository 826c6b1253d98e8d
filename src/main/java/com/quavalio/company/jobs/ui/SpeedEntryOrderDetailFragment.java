/*
 * Shows the details of one order in a fixed set of text views. onCreate builds a presenter from
 * the fragment's arguments, but the fragment keeps no reference to it; the `presenter` field is
 * filled only through `setPresenter`. onViewCreated binds every view before calling
 * `presenter.task()`. The presenter then drives `showProgress`, `hideProgress` and `showView`, and
 * `showView` writes into the views that were bound there.
 */
package com.quavalio.company.jobs.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.contract.SpeedEntryDetailContract;
import com.quavalio.company.jobs.entity.SEntryHistoryItem;
import com.quavalio.company.jobs.presenter.SpeedEntryOrderDetailPresenter;
import com.quavalio.company.lib.base.AbsFragment;

/**
 * 极速入职历史订单详情
 */
public class SpeedEntryOrderDetailFragment extends AbsFragment implements SpeedEntryDetailContract.View {
    /**
     * These views are null until onViewCreated binds them, so `showView` may only run after that
     * point.
     */
    public AppCompatTextView tvJobName;               // 岗位名称
    public AppCompatTextView tvSalary;                // 薪资
    public AppCompatTextView tvJobTime;               // 工作时间
    public AppCompatTextView tvJobAddress;            // 工作地址
    public AppCompatTextView tvPrincipal;             // 负责人
    public AppCompatTextView tvPhone;                 // 联系电话
    public AppCompatTextView tvOffer;                 // 岗位数量
    public AppCompatTextView tvOrderStatus;           // 订单状态
    public AppCompatTextView tvSubmitTime;            // 提交时间
    public AppCompatTextView tvSum;                   // 累计报名人数

    /**
     * This field is set only by `setPresenter`, and onViewCreated calls `task()` on it, so
     * `setPresenter` must have run before the view is created.
     */
    public SpeedEntryDetailContract.Presenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment's arguments go straight to the presenter, and the new instance is not
        // stored here.
        new SpeedEntryOrderDetailPresenter(this, getArguments());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jobs_speed_entry_order_detail_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvJobName = view.findViewById(R.id.tvJobName);
        tvSalary = view.findViewById(R.id.tvSalary);
        tvJobTime = view.findViewById(R.id.tvJobTime);
        tvJobAddress = view.findViewById(R.id.tvJobAddress);
        tvPrincipal = view.findViewById(R.id.tvPrincipal);
        tvPhone = view.findViewById(R.id.tvPhone);
        tvOffer = view.findViewById(R.id.tvOffer);
        tvOrderStatus = view.findViewById(R.id.tvOrderStatus);
        tvSubmitTime = view.findViewById(R.id.tvSubmitTime);
        tvSum = view.findViewById(R.id.tvSum);

        // The load starts only after every text view is bound, so a `showView` call caused by
        // `task()` finds no null view.
        presenter.task();
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    @Override
    public void showView(SEntryHistoryItem item) {
        tvJobName.setText(item.title);
        tvSalary.setText(item.salary);
        tvJobTime.setText(item.jobTime);
        tvJobAddress.setText(item.jobAddress);
        tvPrincipal.setText(item.chargerName);
        tvPhone.setText(item.mobile);
        // `positionNum` is formatted into a string resource, and `getContext()` needs the fragment
        // to be attached at this point.
        tvOffer.setText(getContext().getString(R.string.jobs_speed_entry_order_detail_offer_num, item.positionNum));
        // When status is null, `tvOrderStatus` keeps the text and color it had from the layout.
        if (item.status != null) showOrderStatus(item.status);
        tvSubmitTime.setText(item.createTime);
        tvSum.setText(getContext().getString(R.string.jobs_speed_entry_order_detail_sum_num, item.applyNum));
    }

    @Override
    public void setPresenter(SpeedEntryDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Picks a text color from `status.key` and then always sets `status.value` as the text. Keys
     * "1" and "2" get the sub-text color, "3" gets green and "4" gets the fail color. Any other
     * key leaves the current color but still changes the text. For example, key "3" shows
     * `status.value` in `greenStandard`.
     */
    private void showOrderStatus(SEntryHistoryItem.Status status) {
        switch (status.key) {
            case "1":
            case "2":
                tvOrderStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.qts_ui_text_sub_color));
                break;
            case "3":
                tvOrderStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.greenStandard));
                break;
            case "4":
                tvOrderStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.default_fail));
                break;
        }
        tvOrderStatus.setText(status.value);
    }
}
