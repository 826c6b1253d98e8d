/*
 * Shows the user's past invoice requests in a refreshable, paged list. Each row shows time, title,
 * pay method, amount, an optional service fee and a status tag. Pull-to-refresh and a successful
 * return from the pay screen both rerun presenter.task, and load-more calls presenter.loadMore.
 * The presenter answers through showView, showMoreView and setHasMore. A footer link calls
 * presenter.callNoReceive, which answers through showNoReceive with a contact dialog.
 */
package com.quavalio.company.company.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavalio.company.company.Constants;
import com.quavalio.company.company.R;
import com.quavalio.company.company.contract.InvoiceHistoryContract;
import com.quavalio.company.company.entity.InvoiceBaseDataEntity;
import com.quavalio.company.company.entity.InvoiceListItem;
import com.quavalio.company.company.presenter.InvoiceHistoryPresenter;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ViewUtil;
import com.obdatix.mobile.qtsui.recycler.QuickAdapter;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.obdatix.mobile.qtsui.recycler.divider.HorizontalDivider;
import com.obdatix.mobile.qtsui.recycler.holder.AutoViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

import java.util.List;

/**
 * 发票历史Fragment
 */
public class InvoiceHistoryFragment extends BaseSimpleFragment<InvoiceHistoryContract.Presenter> implements InvoiceHistoryContract.View {

    public QuickAdapter<InvoiceListItem> adapter;
    public AppCompatTextView tvNotice;
    public SwipeRefreshLayout swipe;
    public Dialog mNoReceiveInvoiceDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_invoice_history_fragment, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives the fragment's arguments, which may be null.
        new InvoiceHistoryPresenter(this, getArguments());
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvNotice = view.findViewById(R.id.tvNotice);
        swipe = view.findViewById(R.id.swipe);
        TitanRecyclerView titan = view.findViewById(R.id.titan);
        swipe.setColorSchemeResources(R.color.greenStandard);
        swipe.setOnRefreshListener(presenter::task);
        titan.setOnLoadMoreListener(presenter::loadMore);
        titan.addItemDecoration(new HorizontalDivider.Builder(getContext()).size(1).color(ContextCompat.getColor(getContext(), R.color.qts_ui_border)).build());
        // The inline adapter binds every row and also wires each status tag to the pay flow.
        titan.setAdapter(adapter = new QuickAdapter<InvoiceListItem>(R.layout.company_invoice_history_item_layout) {

            @SuppressLint("SetTextI18n") @Override
            public void bindView(AutoViewHolder holder, final int position, InvoiceListItem item) {
                TextView tvInvoiceItemTime = holder.get(R.id.tv_invoice_item_time);
                TextView tvInvoiceItemName = holder.get(R.id.tv_invoice_item_name);
                TextView tvInvoiceItemMethod = holder.get(R.id.tv_invoice_item_pay_method);
                TextView tvInvoiceItemTotal = holder.get(R.id.tv_invoice_item_total);
                TextView tv_invoice_item_money = holder.get(R.id.tv_invoice_item_money);
                TextView tvInvoiceStatusTag = holder.get(R.id.tv_invoice_status_tag);
                tvInvoiceItemTime.setText(item.createTime);
                tvInvoiceItemName.setText(item.title);
                tvInvoiceItemMethod.setText(item.typeTitle);
                tvInvoiceItemTotal.setText(item.money);
                // An empty service fee sets "" explicitly, because rows are recycled and would
                // otherwise keep the previous row's fee.
                if (!TextUtils.isEmpty(item.serviceMoney)) {
                    tv_invoice_item_money.setText(item.serviceMoney);
                } else {
                    tv_invoice_item_money.setText("");
                }

                // Visibility is reset first, since a recycled row may have been hidden by the
                // default branch.
                tvInvoiceStatusTag.setVisibility(View.VISIBLE);
                // Only statuses 0, 1, 2 and 4 get a label, and any other value hides the tag.
                // Status 1 is the only one that enables the tag.
                switch (item.status) {
                    case 0:
                        tvInvoiceStatusTag.setText("未处理");
                        tvInvoiceStatusTag.setEnabled(false);
                        break;
                    case 1:
                        tvInvoiceStatusTag.setText("支付服务费");
                        tvInvoiceStatusTag.setEnabled(true);
                        break;
                    case 2:
                        tvInvoiceStatusTag.setText("开票中");
                        tvInvoiceStatusTag.setEnabled(false);
                        break;
                    case 4:
                        tvInvoiceStatusTag.setText("已开票");
                        tvInvoiceStatusTag.setEnabled(false);
                        break;
                    default:
                        tvInvoiceStatusTag.setVisibility(View.GONE);
                        tvInvoiceStatusTag.setEnabled(false);
                        break;
                }
                // The listener is set on every row. Android does not run click listeners on
                // disabled views, so only enabled tags, those with status 1, reach gotoPay. The
                // position is captured when the row is bound.
                tvInvoiceStatusTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                        ClickTracker.onClick(v);
                        presenter.gotoPay(adapter.getItem(position));
                    }
                });
            }
        });

        // Although named header, this view is installed as the adapter's footer below.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.company_invoice_history_list_footer, titan, false);
        header.findViewById(R.id.tv_no_receive_invoice).setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            presenter.callNoReceive();
        });
        adapter.setFooterView(header);

        adapter.setEmptyView(ViewUtil.getEmptyViewWithDesc(getContext(), titan, "您还没有申请过发票"));
        // Paging stays off until the presenter calls setHasMore.
        adapter.setHasMore(false);
        presenter.task();
    }

    @Override public void showProgress() {
        swipe.setRefreshing(true);
    }

    @Override public void hideProgress() {
        swipe.setRefreshing(false);
    }

    @Override public void showView(InvoiceBaseDataEntity baseData, List<InvoiceListItem> result) {
        // The notice is hidden when base data is missing, noticeHistory is empty or the list is
        // empty. result must not be null.
        if (baseData == null || TextUtils.isEmpty(baseData.noticeHistory) || result.size() <= 0) {
            tvNotice.setVisibility(View.GONE);
        } else {
            tvNotice.setText(baseData.noticeHistory);
            tvNotice.setVisibility(View.VISIBLE);
        }
        adapter.setData(result);
    }

    @Override public void showMoreView(List<InvoiceListItem> result) {
        adapter.addDataEnd(result);
    }

    @Override public void setHasMore(boolean hasMore) {
        adapter.setHasMore(hasMore);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The history reloads only when the pay screen returns RESULT_OK with a non-null Intent.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.INVOICE_PAY) {
            if (data != null) {
                presenter.task();
            }
        }
    }

    /**
     * The dialog is built only on the first call, with the contact fields taken from that call's
     * entity. Later calls show the same dialog again without reading their entity.
     */
    @Override
    public void showNoReceive(InvoiceBaseDataEntity entity) {
        if (mNoReceiveInvoiceDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.company_dialog_no_receive_invoice, null);
            // The width scales as 280/375 of the screen width using integer division. For example,
            // a 1080px screen gives 302400 / 375 = 806px.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(getActivity()) * 280 / 375, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView ivHead = view.findViewById(R.id.iv_help_head);
            TextView tvName = view.findViewById(R.id.tv_help_name);
            TextView tvPhone = view.findViewById(R.id.tv_help_phone);
            TextView tvEmail = view.findViewById(R.id.tv_help_email);
            ImageLoaderProvider.getLoader().displayCircleImage(ivHead, entity.businessHeadUrl);
            tvName.setText(entity.businessManager);
            tvPhone.setText(entity.businessContact);
            tvEmail.setText(entity.businessMail);
            TextView tvSubmit = view.findViewById(R.id.tv_confirm);
            mNoReceiveInvoiceDialog = new Dialog(getContext(), R.style.company_translucentDialog);
            mNoReceiveInvoiceDialog.setContentView(view, lp);
            // Touching outside does not close the dialog, so the confirm button is its only
            // listener that dismisses it.
            mNoReceiveInvoiceDialog.setCanceledOnTouchOutside(false);
            tvSubmit.setOnClickListener(v -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                mNoReceiveInvoiceDialog.dismiss();
            });
        }

        mNoReceiveInvoiceDialog.show();
    }
}
