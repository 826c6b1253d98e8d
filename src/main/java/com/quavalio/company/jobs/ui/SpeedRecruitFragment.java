/*
 * Lists value-added services in a swipe-to-refresh recycler whose data comes from a presenter.
 * After `showView` fills the adapter, a posted task builds up to three guide overlays on the first
 * rows. The overlays are chained so that clicking one hides it and shows the next, and
 * `guideIndex` tracks which row position the next guide takes. Tapping a row opens that service's
 * intro screen with the job id taken from the arguments, and the menu action opens the purchase
 * history route.
 */
package com.quavalio.company.jobs.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.contract.SpeedRecruitContract;
import com.quavalio.company.jobs.entity.ValueAddListItem;
import com.quavalio.company.jobs.manager.fastentry.SpeedRecruitIntrosActivity;
import com.quavalio.company.jobs.presenter.SpeedRecruitPresenter;
import com.quavalio.company.lib.base.AbsFragment;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.widget.GuideView;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
import com.obdatix.mobile.qtsui.recycler.QuickAdapter;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.obdatix.mobile.qtsui.recycler.holder.AutoViewHolder;
import com.obdatix.mobile.qtsui.recycler.internal.ItemClickSupport;

import app.common.image.ImageLoaderProvider;

import java.util.List;

/**
 * 增值服务列表
 */
public class SpeedRecruitFragment extends AbsFragment implements SpeedRecruitContract.View {
    public SwipeRefreshLayout swipe;
    public TitanRecyclerView recyclerView;
    public QuickAdapter<ValueAddListItem> adapter;
    public SpeedRecruitContract.Presenter presenter;
    /**
     * Read from the `partJobId` argument, and 0 when there are no arguments or the key is missing.
     */
    public long mJobId;

    //引导游标
    public int guideIndex = 0;
    /**
     * Taken from the recycler in onViewCreated; while it is null, `showGuidView` does nothing.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Each guide is built in `showGuidView` or `createThirdGuideView` and stays null when its row
     * was never laid out or the list was too short.
     */
    public GuideView gvFirst;
    public GuideView gvSecond;
    public GuideView gvThird;
    public GuideView gvFourth;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mJobId = BundleUtil.parse(getArguments(), "partJobId", 0L);
        }

        // Without this call, onCreateOptionsMenu is never invoked and the history action does not
        // appear.
        setHasOptionsMenu(true);
        // The presenter reaches this fragment's `presenter` field only through `setPresenter`.
        new SpeedRecruitPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jobs_speed_recruit_fragment, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.jobs_speed_recruit_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action) {
            gotoHistoryList();
        }
        // Returns true for every item, handled or not, so no menu selection is passed on.
        return true;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipe = view.findViewById(R.id.swipe);
        recyclerView = view.findViewById(R.id.recyclerView);

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reruns the same load, and `showProgress`/`hideProgress` toggle
                // the spinner.
                presenter.task();
            }
        });

        swipe.setColorSchemeResources(R.color.greenStandard);

        adapter = new QuickAdapter<ValueAddListItem>(R.layout.jobs_speed_recruit_item_layout) {
            @Override
            public void bindView(AutoViewHolder holder, int position, ValueAddListItem item) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getConvertView().getLayoutParams();

                // 按 355:136 的比例计算条目高度
                float heightRatio = (ScreenUtils.getScreenWidth(getActivity()) - ScreenUtils.dp2px(getActivity(), 20f)) / 355f * 136f;

                // For example, a 1080 px wide screen at density 3 gives (1080 − 60) / 355 × 136 ≈
                // 390.8, and the cast truncates this to 390 px.
                params.height = (int) heightRatio;

                // the service's name, as the screen the row opens (SpeedRecruitIntrosActivity) titles it
                holder.getTextView(R.id.tvName).setText(item.type == ValueAddListItem.Type.CPT ? "尊贵展位"
                        : item.type == ValueAddListItem.Type.CPC ? "排名优先" : "极速入职");
                ImageView imageView = holder.getImageView(R.id.ivLogo);
                ImageLoaderProvider.getLoader().displayImage(imageView, item.image);

                // Only the last row gets a 10 dp bottom margin. Every other row is reset to 0
                // because holders are recycled and could still carry a margin set for the last
                // row.
                if (mData != null && mData.size() > 0) {
                    int lastIndex = mData.size() - 1;

                    if (position == lastIndex) {
                        params.bottomMargin = ScreenUtils.dp2px(getContext(), 10f);
                    } else {
                        params.bottomMargin = 0;
                    }
                }
            }
        };
        recyclerView.setAdapter(adapter);

        recyclerView.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position, long id) {
                ValueAddListItem item = adapter.getItem(position);
                // The job id is 0 when the fragment had no `partJobId` argument.
                SpeedRecruitIntrosActivity.launchByType(item.type, mJobId);
            }
        });

        // The cast requires the recycler to carry a `LinearLayoutManager`, and `showGuidView`
        // reads visible positions and row views from it.
        layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();


        // The first load starts once the views, adapter and listeners exist, so `showView` can
        // fill them.
        presenter.task();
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
    public void showView(final List<ValueAddListItem> data) {
        // A null or empty list leaves the adapter's current data in place and shows no guide.
        if (adapter != null && data != null && data.size() > 0) {
            adapter.setData(data);

            if (recyclerView != null) {
                // Posting delays the guide until after the layout pass, so `findViewByPosition`
                // can return the new rows.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        showGuidView(data.size());
                    }
                });
            }
        }
    }

    @Override
    public void setPresenter(SpeedRecruitContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void gotoHistoryList() {
        ARouter.getInstance().build("/jobs/speed_recruit_history").navigation(getContext());
    }

    /**
     * Resets `guideIndex` to 0, and each guide built here takes the next position. For example,
     * with 4 items and rows 0–3 visible (`lastPos` 3), the guides go on rows 0, 1 and 2, and the
     * third is built at once. When `lastPos` is 1, the third is not built here; clicking the
     * second guide scrolls to row 2 and builds it after layout. With 2 items, row 2 does not
     * exist, so no third guide appears.
     */
    private void showGuidView(final int size) {
        if (layoutManager == null || getContext() == null) {
            return;
        }

        guideIndex = 0;
        int radius = ScreenUtils.dp2px(getContext(), 10f);
        final int lastPos = layoutManager.findLastVisibleItemPosition();

        if (size > 0) {
            RelativeLayout guidView = (RelativeLayout) getLayoutInflater().inflate(R.layout.jobs_guide_speed_recruit_bottom, null);
            // Takes position 0 and advances to 1. If row 0 has no view yet, the method returns
            // without building any guide.
            final View target = layoutManager.findViewByPosition(guideIndex++);
            if(target==null){
                return;
            }

            int targetViewId = target.getId();

            // Each guide adds a different offset (1, 2 and 4) to its target's id.
            gvFirst = GuideView.Builder
                    .newInstance(getContext())
                    .showDotLine(true)
                    .showDotFar(true)
                    .setTargetView(target)
                    .setCustomUniqueViewId(targetViewId + 1)
                    .setCustomGuideView(guidView)
                    .setHeightLightRadius(target.getHeight() / 2)
                    .setRoundCornerRadius(radius)
                    .setDirction(GuideView.Direction.BOTTOM)
                    .setShape(GuideView.LightShape.RECTANGULAR)
                    .setBgColor(getResources().getColor(R.color.guid_view_bg))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            // The second guide follows only if at least two rows were visible
                            // (`lastPos` > 0) and it was actually built.
                            gvFirst.hide();

                            if (lastPos > 0 && gvSecond != null) {
                                gvSecond.show();
                            }
                        }
                    })
                    .build();

            // Only the first guide is shown directly, and the later ones appear from click
            // callbacks.
            gvFirst.show();
        }

        // The second guide reuses the bottom tip layout with its own text, and it is built but not
        // shown here.
        if (size > 1) {
            RelativeLayout guidView = (RelativeLayout) getLayoutInflater().inflate(R.layout.jobs_guide_speed_recruit_bottom, null);
            ((TextView) guidView.findViewById(R.id.tv_bottom))
                    .setText("原<快速招聘>升级啦，新服务<排名优先>将大大提升职位的排名，为您带来更多意向求职访客");
            final View target = layoutManager.findViewByPosition(guideIndex++);
            if(target==null){
                return;
            }

            int targetViewId = target.getId();

            gvSecond = GuideView.Builder
                    .newInstance(getContext())
                    .showDotLine(true)
                    .showDotFar(true)
                    .setTargetView(target)
                    .setCustomUniqueViewId(targetViewId + 2)
                    .setCustomGuideView(guidView)
                    .setHeightLightRadius(target.getHeight() / 2)
                    .setRoundCornerRadius(radius)
                    .setDirction(GuideView.Direction.BOTTOM)
                    .setShape(GuideView.LightShape.RECTANGULAR)
                    .setBgColor(getResources().getColor(R.color.guid_view_bg))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            gvSecond.hide();

                            // If the third guide's row was visible and the guide was built up
                            // front, it is shown now. Otherwise the row is brought into view and
                            // the guide is built lazily.
                            if (lastPos > 2 && gvThird != null) {
                                gvThird.show();
                            } else {
                                // `guideIndex` is 2 by now, so this scrolls row 2 into view. The
                                // posted task runs after layout, so `createThirdGuideView` can
                                // find that row.
                                recyclerView.scrollToPosition(guideIndex);
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        createThirdGuideView(radius);

                                        if (gvThird != null) {
                                            gvThird.show();
                                        }
                                    }
                                });
                            }
                        }
                    })
                    .build();
        }

        // The third guide is built up front only when its row is already on screen.
        if (size > 3 && lastPos > 2) {
            createThirdGuideView(radius);
        }
    }

    /**
     * Uses and advances `guideIndex`, so it must run after the first two guides have taken
     * positions 0 and 1. It places the top tip layout above its row and does not show it; the
     * caller does that.
     */
    private void createThirdGuideView(int radius) {
        View target = layoutManager.findViewByPosition(guideIndex++);
        if(target==null){
            return;
        }
        int targetViewId = 0;
        try {
            targetViewId = target.getId();
        } catch (NullPointerException e) {
            return;
        }

        RelativeLayout tipView = (RelativeLayout) getLayoutInflater().inflate(R.layout.jobs_guide_speed_recruit_top, null);
        if (target != null && tipView != null) {
            gvThird = GuideView.Builder
                    .newInstance(getContext())
                    .showDotLine(true)
                    .showDotFar(true)
                    .setTargetView(target)
                    .setCustomUniqueViewId(targetViewId + 4)
                    .setCustomGuideView(tipView)
                    .setHeightLightRadius(target.getHeight() / 2)
                    .setRoundCornerRadius(radius)
                    .setDirction(GuideView.Direction.TOP)
                    .setShape(GuideView.LightShape.RECTANGULAR)
                    .setBgColor(getResources().getColor(R.color.guid_view_bg))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            // This is the last guide, so hiding it ends the sequence.
                            gvThird.hide();
                        }
                    })
                    .build();
        }
    }
}
