/*
 * Lists the items a user can pick for an invoice, with pull-to-refresh, paged loading, a
 * select-all toggle, a notice banner, a running expense line and a next button. The fragment only
 * draws data and forwards events. Views are looked up in onViewCreated, which then calls
 * presenter.task(). Results come back through showView, showMoreView and setHasMore. Every change
 * to the selection passes the adapter's checked items and full data to presenter.checkClick, which
 * replies through showExpense.
 */
package com.quavalio.company.company.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavalio.company.company.Constants;
import com.quavalio.company.company.R;
import com.quavalio.company.company.adapter.InvoiceAdapter;
import com.quavalio.company.company.contract.InvoiceContract;
import com.quavalio.company.company.entity.InvoiceBaseDataEntity;
import com.quavalio.company.company.entity.InvoiceListItem;
import com.quavalio.company.company.presenter.InvoicePresenter;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.cache.ACache;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ViewUtil;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.obdatix.mobile.qtsui.recycler.divider.HorizontalDivider;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

/**
 * 开发票Fragment
 */
public class InvoiceFragment extends BaseSimpleFragment<InvoiceContract.Presenter> implements InvoiceContract.View {

    public InvoiceAdapter adapter;
    public RadioButton rbSelectAll;
    public AppCompatTextView tvExpense;
    public TextView btnNext;
    public RelativeLayout rlNotice;
    public AppCompatTextView tvTips;
    public SwipeRefreshLayout swipe;
    public AppCompatTextView tv_invoice_title_help;
    public View clBottomContainer;
    public PopupWindow mInvoiceRateWindow;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_invoice_fragment, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called, so the history action would not
        // appear.
        setHasOptionsMenu(true);
        // This runs in onCreate, which the fragment lifecycle calls before onViewCreated, where
        // the presenter's methods are bound as listeners.
        new InvoicePresenter(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.company_invoice_history, menu);
        MenuItem item = menu.findItem(R.id.action);
        SpannableString spannableString = new SpannableString(item.getTitle());
        // The span covers the whole title, from 0 to its length, so all of the history action's
        // text is drawn grey.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_838d99)), 0, spannableString.length(), 0);
        item.setTitle(spannableString);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SensorsDataAutoTrackHelper.trackViewOnClick(this,item);
        if (item.getItemId() == R.id.action) {
            presenter.gotoHistory();
        }
        // Returns true for every item, so any menu selection counts as handled here.
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rlNotice = view.findViewById(R.id.tvNotice);
        tv_invoice_title_help = view.findViewById(R.id.tv_invoice_title_help);
        tvTips = view.findViewById(R.id.tv_tips);
        rbSelectAll = view.findViewById(R.id.rbSelectAll);
        tvExpense = view.findViewById(R.id.tvExpense);
        btnNext = view.findViewById(R.id.btnNext);
        swipe = view.findViewById(R.id.swipe);
        TitanRecyclerView titan = view.findViewById(R.id.titan);
        clBottomContainer = view.findViewById(R.id.clBottomContainer);
        View flRbContainer = view.findViewById(R.id.flRbContainer);
        swipe.setColorSchemeResources(R.color.greenStandard);
        // Pull-to-refresh reloads the list from the first page through the presenter.
        swipe.setOnRefreshListener(presenter::refreshInvoiceList);
        adapter = new InvoiceAdapter();
        titan.setOnItemClickListener((parent, itemView, position, id) -> {
            // Rows with dataType 0 cannot be selected and their clicks are ignored. For other rows
            // the adapter toggles the checked flag, and the visible radio is updated directly
            // instead of rebinding the row.
            if (adapter.getItem(position).dataType != 0) {
                adapter.checkClick(position);
                RadioButton ivCheckbox = itemView.findViewById(R.id.iv_invoice_item_check);
                if (ivCheckbox != null) {
                    ivCheckbox.setChecked(adapter.getItem(position).checked);
                }
                refreshRbSelectAll(adapter.getItem(position));
                presenter.checkClick(adapter.getCheckedData(), adapter.getData());
            }
        });
        titan.addItemDecoration(new HorizontalDivider.Builder(getContext()).paintProvider(adapter).build());
        titan.setOnLoadMoreListener(presenter::loadMoreInvoice);
        titan.setAdapter(adapter);
        // Paging stays off until the presenter reports more data through setHasMore.
        adapter.setHasMore(false);
        adapter.setEmptyView(ViewUtil.getEmptyViewWithDesc(getContext(), titan, "您没有可申请发票的项目"));
        btnNext.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            presenter.nextClick(adapter.getCheckedData(), adapter.getData());
        });
        flRbContainer.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // The container flips the radio first. The adapter then copies the new state to every
            // row, and the presenter recomputes the expense from the resulting selection.
            rbSelectAll.setChecked(!rbSelectAll.isChecked());
            adapter.selectAll(rbSelectAll.isChecked());
            presenter.checkClick(adapter.getCheckedData(), adapter.getData());
        });
        presenter.task();
    }

    /**
     * Unchecking any row always clears select-all. Checking a row sets select-all only when the
     * adapter reports that every row is selected.
     */
    private void refreshRbSelectAll(InvoiceListItem item) {
        if (!item.checked) {
            rbSelectAll.setChecked(false);
        } else {
            rbSelectAll.setChecked(adapter.isSelectAll());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the pay screen returns RESULT_OK with a non-null Intent.
        if (requestCode == Constants.RequestCode.INVOICE_PAY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                presenter.refreshInvoiceList();
            }
        }
    }

    @Override
    public void showProgress() {
        swipe.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        swipe.setRefreshing(false);
    }

    @Override
    public void showView(InvoiceBaseDataEntity baseData, List<InvoiceListItem> result) {
        // The notice and bottom bar are hidden when base data is missing, its notice is empty or
        // the list is empty. result.size() is called here, so result must not be null.
        if (baseData == null || TextUtils.isEmpty(baseData.notice) || result.size() <= 0) {
            rlNotice.setVisibility(View.GONE);
            clBottomContainer.setVisibility(View.GONE);
        } else {
            tvTips.setText(baseData.notice);
            rlNotice.setVisibility(View.VISIBLE);
            clBottomContainer.setVisibility(View.VISIBLE);
            tv_invoice_title_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    ClickTracker.onClick(v);
                    showHelpView(baseData.serviceMoneyTitle);
                }
            });

            // On the first load with data, when the cache key is absent, the rate help opens by
            // itself. The key is then stored, so any later non-empty value stops it from opening
            // again.
            if (TextUtils.isEmpty(ACache.get(getContext()).getAsString("KEY_USER_INVOICE_RATE_HELP"))) {
                tv_invoice_title_help.performClick();
                ACache.get(getContext()).put("KEY_USER_INVOICE_RATE_HELP", "FALSE");
            }
        }
        // Select-all is reset because the adapter's list is replaced below.
        rbSelectAll.setChecked(false);
        adapter.setData(result);
    }

    /**
     * Toggles the rate popup below the help text. The window is built once and reused. Each call
     * inflates a layout, but it is replaced by the window's existing content view, so only the
     * first inflation is ever shown.
     */
    private void showHelpView(String serviceMoneyTitle) {

        View popParent = LayoutInflater.from(getContext()).inflate(R.layout.company_dialog_hint_invoice_rate, null);

        if (mInvoiceRateWindow == null) {
            //新建弹窗窗体
            mInvoiceRateWindow = new PopupWindow(popParent, -2, -2, true);
            //点击其他区域时弹窗隐藏
            mInvoiceRateWindow.setOutsideTouchable(true);
            mInvoiceRateWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        popParent = mInvoiceRateWindow.getContentView();
        TextView tv_invoice_rate = popParent.findViewById(R.id.tv_invoice_rate);
        tv_invoice_rate.setText(serviceMoneyTitle);
        // measure(0, 0) passes UNSPECIFIED specs, so both views report their natural widths before
        // the popup is laid out.
        popParent.measure(0, 0);
        tv_invoice_title_help.measure(0, 0);
        int measuredWidth = popParent.getMeasuredWidth();
        int measuredWidth1 = tv_invoice_title_help.getMeasuredWidth();

        if (mInvoiceRateWindow.isShowing()) {
            mInvoiceRateWindow.dismiss();
        } else {
            // An x offset of anchor width minus popup width lines up the right edges. For example,
            // a 40px anchor and a 200px popup give -160. The popup is also lifted 8dp toward the
            // anchor.
            mInvoiceRateWindow.showAsDropDown(tv_invoice_title_help, measuredWidth1 - measuredWidth, -ScreenUtils.dp2px(getContext(), 8));
        }

    }

    /**
     * Replaces the list without new base data and clears the selection. The notice returns only if
     * tvTips still holds text from an earlier showView call that had base data.
     */
    @Override
    public void showView(List<InvoiceListItem> result) {
        adapter.setData(result);
        adapter.clearCheckedData();
        if (result.size() == 0) {
            rlNotice.setVisibility(View.GONE);
            clBottomContainer.setVisibility(View.GONE);
        } else {
            rlNotice.setVisibility(TextUtils.isEmpty(tvTips.getText()) ? View.GONE : View.VISIBLE);
            clBottomContainer.setVisibility(View.VISIBLE);
        }
        rbSelectAll.setChecked(false);
    }

    @Override
    public void showMoreView(List<InvoiceListItem> result) {
        // Select-all is cleared only when a page actually adds rows. An empty page leaves it as it
        // was.
        if (result.size() > 0) {
            rbSelectAll.setChecked(false);
        }
        adapter.addDataEnd(result);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        adapter.setHasMore(hasMore);
    }

    @Override
    public void showExpense(String str, boolean f) {
        // Only when str contains both a space and "元" is the range from the last space to the last
        // "元" styled grey through QUtils. Otherwise the text is set plain. The flag f alone
        // decides whether the next button is enabled.
        if (str.lastIndexOf(" ") >= 0 && str.lastIndexOf("元") >= 0) {
            QUtils.setFontType(str, getResources().getColor(R.color.font_8E97A2), str.lastIndexOf(" "), str.lastIndexOf("元"), tvExpense);
        } else {
            tvExpense.setText(str);
        }
        btnNext.setEnabled(f);
    }

}
