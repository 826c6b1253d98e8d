/*
 * Shows a paged list of speed-entry records. Tapping a row opens the order-detail route with that
 * record's id. As in the other history fragments, onCreate creates the presenter, and
 * onViewCreated binds the views, wires refresh to task() and load-more to loadMore(), and starts
 * the first load. The presenter then calls showView, addView, setHasMore and the progress methods,
 * all of which use the swipe and adapter fields assigned in onViewCreated. Each row shows the
 * title, the delegated head count, the creation time and an optional status text.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.contract.SpeedEntryHistoryContract;
import com.quavalio.company.jobs.entity.SEntryHistoryItem;
import com.quavalio.company.jobs.presenter.SpeedEntryHistoryPresenter;
import com.quavalio.company.lib.base.AbsFragment;
import com.quavalio.company.lib.utils.ViewUtil;
import com.obdatix.mobile.qtsui.recycler.QuickAdapter;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.obdatix.mobile.qtsui.recycler.holder.AutoViewHolder;
import com.obdatix.mobile.qtsui.recycler.internal.ItemClickSupport;

import java.util.List;

/**
 * @description：当面议记录
 */
public class SpeedEntryHistoryFragment extends AbsFragment implements SpeedEntryHistoryContract.View {
    /**
     * Loading indicator and refresh trigger; it is null until onViewCreated.
     */
    public SwipeRefreshLayout swipe;
    /**
     * Assigned only through setPresenter; it must be set before onViewCreated calls task().
     */
    public SpeedEntryHistoryContract.Presenter presenter;
    /**
     * Created in onViewCreated; the item click listener also reads rows from it by position.
     */
    public QuickAdapter<SEntryHistoryItem> adapter;

    @Override
    public void addView(List<SEntryHistoryItem> list) {
        // Appends a load-more page after the current rows.
        adapter.addDataEnd(list);
    }

    @Override
    public void hideProgress() {
        swipe.setRefreshing(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter instance is not kept here; the field is filled through setPresenter.
        new SpeedEntryHistoryPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same history layout as the other record lists, so the swipe and recyclerView
        // ids must exist in it.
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
                // Pull-to-refresh repeats the initial-load request.
                presenter.task();
            }
        });
        recyclerView.setAdapter(adapter = new QuickAdapter<SEntryHistoryItem>(R.layout.jobs_speed_entry_history_item_layout) {
            @Override
            @SuppressLint("SetTextI18n")
            public void bindView(AutoViewHolder holder, int position, SEntryHistoryItem item) {
                final Context context = holder.itemView.getContext();
                holder.getTextView(R.id.tvJobName).setText(item.title);
                // The position count is formatted into the person string resource.
                holder.getTextView(R.id.tvDelegateNum).setText(context.getString(R.string.jobs_quick_recruit_person, item.positionNum));
                holder.getTextView(R.id.tvTime).setText(item.createTime);
                // status is optional, and the state view is cleared when status is absent.
                if (item.status != null)
                    holder.getTextView(R.id.tvCurrentState).setText(item.status.value);
                else
                    holder.getTextView(R.id.tvCurrentState).setText("");
            }
        });
        recyclerView.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position, long id) {
                // The row is looked up by position from the adapter's current data, so it matches
                // what is shown.
                SEntryHistoryItem item = adapter.getItem(position);
                // Only the int extra "id" is sent. Because no partJobId extra is added, the detail
                // activity's getLong returns 0 on back and it does not open the job detail.
                ARouter.getInstance().build("/jobs/speed_entry_order_detail").withInt("id", item.speedInductionId).navigation(getContext());
            }
        });
        recyclerView.setOnLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        // Placeholder with the empty-history text for the adapter to use when it has no rows.
        adapter.setEmptyView(ViewUtil.getEmptyViewWithDesc(getContext(), recyclerView, R.string.jobs_history_empty));
        // The first load comes after the adapter and listeners exist, because the presenter's
        // callbacks depend on them.
        presenter.task();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        // Passes the presenter's flag for whether another page exists to the adapter.
        adapter.setHasMore(hasMore);
    }

    @Override
    public void setPresenter(SpeedEntryHistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        swipe.setRefreshing(true);
    }

    @Override
    public void showView(List<SEntryHistoryItem> list) {
        // Replaces all rows with a fresh result.
        adapter.setData(list);
    }
}
