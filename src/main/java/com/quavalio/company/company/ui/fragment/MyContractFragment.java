/*
 * Lists the user's contracts in a refreshable, pageable list. Pull-to-refresh and onViewCreated
 * both call presenter.task(), and scrolling to the end calls presenter.loadMore(). The presenter
 * answers with showView to replace the list or showMoreView to append to it. It also drives the
 * refresh spinner and tells the list whether more pages exist. Tapping a row opens the contract
 * detail route with that row's ContractEntityNew passed as a parcelable.
 */
package com.quavalio.company.company.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.company.R;
import com.quavalio.company.company.contract.MyContractContract;
import com.quavalio.company.company.entity.ContractEntityNew;
import com.quavalio.company.company.presenter.MyContractPresenter;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.utils.ViewUtil;
import com.obdatix.mobile.qtsui.recycler.QuickAdapter;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.obdatix.mobile.qtsui.recycler.holder.AutoViewHolder;

import java.util.List;

/**
 * 我的合同Fragment
 */
public class MyContractFragment extends BaseSimpleFragment<MyContractContract.Presenter> implements MyContractContract.View {
    public SwipeRefreshLayout swipe;
    public QuickAdapter<ContractEntityNew> adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MyContractPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_my_contract_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitanRecyclerView titanRecyclerView = view.findViewById(R.id.titan);
        swipe = view.findViewById(R.id.swipe);
        swipe.setColorSchemeResources(R.color.greenStandard);
        // Method references call the presenter only when the event fires, so the presenter must
        // already exist from onCreate.
        swipe.setOnRefreshListener(presenter::task);
        titanRecyclerView.setOnLoadMoreListener(presenter::loadMore);
        titanRecyclerView.setOnItemClickListener((parent, itemView, position, id) ->
                ARouter.getInstance().build("/company/contract_detail")
                        .withParcelable("contract_entity", adapter.getItem(position)).navigation(getContext()));
        titanRecyclerView.setAdapter(adapter = new QuickAdapter<ContractEntityNew>(R.layout.company_my_contract_item_layout) {
            @Override
            public void bindView(AutoViewHolder viewHolder, int position, ContractEntityNew item) {
                viewHolder.getTextView(R.id.user_contract_item_title).setText(item.buyDesc);
                viewHolder.getTextView(R.id.user_contract_item_subtitle).setText(item.createTime);
            }
        });
        // The adapter shows this view with the empty-data text when it has no rows.
        adapter.setEmptyView(ViewUtil.getEmptyViewWithDesc(getContext(), titanRecyclerView, R.string.company_empty_data));
        // Load-more starts off until the presenter reports through setHasMore that another page
        // exists.
        adapter.setHasMore(false);
        presenter.task();
    }

    @Override
    public void setHasMore(boolean has) {
        adapter.setHasMore(has);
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
    public void showMoreView(List<ContractEntityNew> list) {
        // Appends the page to the rows already shown, while showView below replaces all rows.
        adapter.addDataEnd(list);
    }

    @Override
    public void showView(List<ContractEntityNew> list) {
        adapter.setData(list);
    }
}
