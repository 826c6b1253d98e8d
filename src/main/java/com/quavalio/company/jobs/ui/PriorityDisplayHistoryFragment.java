/*
 * Shows a paged list of priority-display purchase records, with a presenter supplying the data
 * through the contract's View callbacks. onCreate creates the presenter, and onViewCreated binds
 * the views, wires pull-to-refresh and load-more to the presenter, then asks for the first load.
 * The presenter calls showView to replace the list, addView to append a page, setHasMore to report
 * whether more pages exist, and showProgress or hideProgress to drive the refresh spinner. Every
 * callback uses swipe or adapter, so none may run before onViewCreated has assigned them.
 */
package com.quavalio.company.jobs.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.contract.PriorityDisplayHistoryContract;
import com.quavalio.company.jobs.entity.PDisplayHistoryItem;
import com.quavalio.company.jobs.presenter.PriorityDisplayHistoryPresenter;
import com.quavalio.company.lib.base.AbsFragment;
import com.quavalio.company.lib.utils.ViewUtil;
import com.obdatix.mobile.qtsui.recycler.QuickAdapter;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.obdatix.mobile.qtsui.recycler.holder.AutoViewHolder;

import java.util.List;

/**
* @description：优先展示购买记录
*/
public class PriorityDisplayHistoryFragment extends AbsFragment implements PriorityDisplayHistoryContract.View {
    /**
     * Pull-to-refresh container that acts as the loading indicator; it is null until onViewCreated
     * finds it.
     */
    public SwipeRefreshLayout swipe;
    public PriorityDisplayHistoryContract.Presenter presenter;
    /**
     * Created in onViewCreated; showView replaces its contents and addView appends to them.
     */
    public QuickAdapter<PDisplayHistoryItem> adapter;

    @Override
    public void addView(List<PDisplayHistoryItem> list) {
        // Appends a further page at the end for load-more results and keeps the rows already
        // shown.
        adapter.addDataEnd(list);
    }

    @Override
    public void hideProgress() {
        swipe.setRefreshing(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is not kept here: the presenter field is filled only through setPresenter,
        // and it must be set before onViewCreated calls task().
        new PriorityDisplayHistoryPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same layout, with ids swipe and recyclerView, is used by the other history lists in
        // this package.
        return inflater.inflate(R.layout.jobs_speed_recruit_history_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipe = view.findViewById(R.id.swipe);
        swipe.setColorSchemeResources(R.color.greenStandard);
        final TitanRecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh runs the same task() call as the initial load at the end of
                // onViewCreated.
                presenter.task();
            }
        });
        recyclerView.setAdapter(adapter = new QuickAdapter<PDisplayHistoryItem>(R.layout.jobs_priority_display_history_item_layout) {
            @Override
            public void bindView(AutoViewHolder holder, int position, PDisplayHistoryItem item) {
                holder.getTextView(R.id.tvJobName).setText(item.title);
                holder.getTextView(R.id.tvBuyNum).setText(item.cptDays);
                holder.getTextView(R.id.tvTime).setText(item.createTime);
            }
        });
        recyclerView.setOnLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        // Gives the adapter a placeholder, with the empty-history text, to show when it has no
        // rows.
        adapter.setEmptyView(ViewUtil.getEmptyViewWithDesc(getContext(), recyclerView, R.string.jobs_history_empty));
        // The first load comes last because the presenter's callbacks need both swipe and adapter
        // to be assigned.
        presenter.task();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Passes the presenter's flag for whether another page exists into the adapter's load-more
        // state.
        adapter.setHasMore(hasMore);
    }

    @Override
    public void setPresenter(PriorityDisplayHistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        swipe.setRefreshing(true);
    }

    @Override
    public void showView(List<PDisplayHistoryItem> list) {
        // Replaces the whole list, as for a first load or a refresh.
        adapter.setData(list);
    }
}
