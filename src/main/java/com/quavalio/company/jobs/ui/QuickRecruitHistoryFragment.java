/*
 * Shows a paged list of quick-recruit purchase records, using the same presenter-driven pattern as
 * PriorityDisplayHistoryFragment but with its own row layout and fields. onCreate creates the
 * presenter, and onViewCreated binds the swipe container and adapter, wires refresh to task() and
 * load-more to loadMore(), then starts the first load. The presenter replaces rows with showView,
 * appends pages with addView, reports further pages with setHasMore and toggles the spinner with
 * showProgress and hideProgress. All of these use fields assigned in onViewCreated.
 */
package com.quavalio.company.jobs.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.contract.QuickRecruitHistoryContract;
import com.quavalio.company.jobs.entity.QRecruitHistoryItem;
import com.quavalio.company.jobs.presenter.QuickRecruitHistoryPresenter;
import com.quavalio.company.lib.base.AbsFragment;
import com.quavalio.company.lib.utils.ViewUtil;
import com.obdatix.mobile.qtsui.recycler.QuickAdapter;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.obdatix.mobile.qtsui.recycler.holder.AutoViewHolder;

import java.util.List;

/**
 * @description：快速到岗购买记录
 */
public class QuickRecruitHistoryFragment extends AbsFragment implements QuickRecruitHistoryContract.View {
    /**
     * Loading indicator and refresh trigger; it is null until onViewCreated.
     */
    public SwipeRefreshLayout swipe;
    /**
     * Assigned only through setPresenter; it must be set before onViewCreated calls task().
     */
    public QuickRecruitHistoryContract.Presenter presenter;
    /**
     * Created in onViewCreated; showView replaces its rows and addView appends to them.
     */
    public QuickAdapter<QRecruitHistoryItem> adapter;

    @Override
    public void addView(List<QRecruitHistoryItem> list) {
        // Appends a load-more page after the rows already shown.
        adapter.addDataEnd(list);
    }

    @Override
    public void hideProgress() {
        swipe.setRefreshing(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The constructed presenter is not stored here; the field comes from setPresenter.
        new QuickRecruitHistoryPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same history layout and view ids are shared with the priority-display and
        // speed-entry lists.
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
                // Pull-to-refresh reuses the initial-load call.
                presenter.task();
            }
        });
        recyclerView.setAdapter(adapter = new QuickAdapter<QRecruitHistoryItem>(R.layout.jobs_quick_recruit_history_item_layout) {
            @SuppressLint("SetTextI18n")
            @Override
            public void bindView(AutoViewHolder holder, int position, QRecruitHistoryItem item) {
                final Context context = holder.itemView.getContext();
                // Both counts are formatted through string resources: applyCount into the part
                // text and clickCount into the times text that the buy dialog also uses.
                holder.getTextView(R.id.tvApply).setText(context.getString(R.string.jobs_quick_recruit_part, item.applyCount));
                holder.getTextView(R.id.tvBuyNum).setText(context.getString(R.string.jobs_quick_recruit_times, item.clickCount));
                holder.getTextView(R.id.tvTime).setText(item.createTimeShow);
            }
        });
        recyclerView.setOnLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        // Placeholder with the empty-history text for the adapter to show when it has no rows.
        adapter.setEmptyView(ViewUtil.getEmptyViewWithDesc(getContext(), recyclerView, R.string.jobs_history_empty));
        // Runs after the listeners and adapter are set, since the presenter's callbacks use them.
        presenter.task();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Forwards the presenter's flag for whether another page exists to the adapter's load-more
        // state.
        adapter.setHasMore(hasMore);
    }

    @Override
    public void setPresenter(QuickRecruitHistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        swipe.setRefreshing(true);
    }

    @Override
    public void showView(List<QRecruitHistoryItem> list) {
        // Replaces the whole list after a first load or refresh.
        adapter.setData(list);
    }
}
