/*
 * Shows a paged list of workmate accounts with pull-to-refresh. onViewCreated binds a QuickAdapter
 * to the recycler and calls presenter.task(); a swipe calls task() again, and reaching the list
 * end calls loadMore(). The presenter answers through the View callbacks: showView replaces the
 * rows, showLoadView appends a page, setHasMore switches paging, and showProgress and hideProgress
 * drive the swipe spinner.
 */
package com.quavalio.company.company.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavalio.company.company.R;
import com.quavalio.company.company.contract.WorkmateRecruitAccountContract;
import com.quavalio.company.company.entity.WorkmateAccountEntity;
import com.quavalio.company.company.presenter.WorkmateRecruitAccountPresenter;
import com.quavalio.company.company.utils.Util;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.utils.ViewUtil;
import com.obdatix.mobile.qtsui.recycler.QuickAdapter;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.obdatix.mobile.qtsui.recycler.holder.AutoViewHolder;

import java.util.List;

public class WorkmateRecruitAccountFragment extends BaseSimpleFragment<WorkmateRecruitAccountContract.Presenter> implements WorkmateRecruitAccountContract.View {

    public SwipeRefreshLayout swipe;

    public QuickAdapter<WorkmateAccountEntity> adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the presenter field is set before onViewCreated calls task() and
        // wires loadMore().
        new WorkmateRecruitAccountPresenter(this);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.company_workmate_recruit_account_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipe = view.findViewById(R.id.swipe);
        TitanRecyclerView titan = view.findViewById(R.id.titan);
        // Reaching the list end asks the presenter for the next page, which arrives through
        // showLoadView.
        titan.setOnLoadMoreListener(() -> presenter.loadMore());
        adapter = new QuickAdapter<WorkmateAccountEntity>(R.layout.company_workmate_recruit_account_item_layout) {
            @SuppressLint("SetTextI18n")
            @Override
            public void bindView(AutoViewHolder holder, int position, WorkmateAccountEntity item) {
                AppCompatTextView tvName = holder.get(R.id.tvName);
                AppCompatTextView tvRole = holder.get(R.id.tvRole);
                AppCompatTextView tvPhone = holder.get(R.id.tvPhone);
                AppCompatTextView tvJobNum = holder.get(R.id.tvJobNum);
                tvName.setText(Util.getWorkmateName(item.accountName));
                tvPhone.setText(item.accountMobile);
                // Concatenation turns jobs into a String. If jobs is an int, passing it directly
                // would pick setText(int), which reads the value as a string resource id.
                tvJobNum.setText(item.jobs + "");
                tvRole.setText(item.orgRoleName);
            }
        };
        titan.setAdapter(adapter);
        adapter.setDefaultView(ViewUtil.getListDefaultView(getContext(),titan));
        adapter.setEmptyView(ViewUtil.getEmptyViewWithDesc(getContext(),titan,"没有数据"));
        // Paging starts switched off until the presenter calls setHasMore(true).
        adapter.setHasMore(false);
        swipe.setColorSchemeResources(R.color.greenStandard);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads from the start through task(). The spinner keeps turning until
                // the presenter calls hideProgress.
                presenter.task();
            }
        });
        presenter.task();
    }

    @Override
    public void showView(List<WorkmateAccountEntity> workmateRecruitAccountEntityList) {
        // Replaces every row, as on the first load and after a refresh.
        adapter.setData(workmateRecruitAccountEntityList);
    }

    @Override
    public void showLoadView(List<WorkmateAccountEntity> workmateRecruitAccountEntityList) {
        // Appends a loaded page after the existing rows, keeping the earlier ones.
        adapter.addDataEnd(workmateRecruitAccountEntityList);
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
    public void setHasMore(boolean hasMore) {
        adapter.setHasMore(hasMore);
    }

}
