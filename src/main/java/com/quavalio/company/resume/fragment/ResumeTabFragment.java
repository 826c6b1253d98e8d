/*
 * Shows a recruiter's candidate page with two tabs: a recommended-candidates tab and an
 * applied-candidates tab, each backed by a child fragment. Tabs are built from two zipped network
 * requests, a job list and a city list. The recommend tab is added only when the cached townId is
 * one of the returned cities. Child fragments are kept alive and swapped with hide/show. Events
 * posted on RxBus show or hide a refresh icon and a dismissible tip, and hide both while batch
 * selection is active.
 */
package com.quavalio.company.resume.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavalio.company.lib.base.BaseFragment;
import com.quavalio.company.lib.bean.JobsEntity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.dataengine.util.QTraceDataUtil;
import com.quavalio.company.lib.event.BatchStatusEvent;
import com.quavalio.company.lib.event.PublishJobFinishRefreshEvent;
import com.quavalio.company.lib.event.RefreshStatusEvent;
import com.quavalio.company.lib.event.SwitchTabEvent;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.obdatix.common.util.ExecutorImpl;
import com.quavalio.company.lib.utils.SPUtil;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.widget.TabLayout;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.entity.ResumeJobsAndCitys;
import com.quavalio.company.resume.service.ResumeService;
import com.quavalio.company.resume.ui.ResumeSearchActivity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.ImmersedHelper;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.cache.CacheManager;
import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The fragment drives its own swipe refresh, the search button, the tab set and the refresh tip
 * UI, and lets the child fragments handle the candidate lists.
 */
public class ResumeTabFragment extends BaseFragment {
    public TabLayout tabLayout;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Combined result of the last successful request. It stays null until one succeeds, and a
     * failed refresh keeps the previous value.
     */
    public ResumeJobsAndCitys resumeJobsAndCitys;
    /**
     * True while the recommend tab is showing. Set only through changeTab, which also uses it to
     * enable pull-to-refresh.
     */
    public boolean isRecommed;

    public ResumeRecommedFragment resumeRecommedFragment;
    public ResumeArchiveFragment resumeArchiveFragment;
    public ImageView ivSearch;

    /**
     * Child fragment manager used by changeTab. clearFragment fetches its own copy because it runs
     * in onActivityCreated, before initView assigns this field.
     */
    public FragmentManager mFm;

    public ImageView mIvRefresh, mIvClose;
    public RelativeLayout mRlRefreshTips;
    /**
     * These flags remember whether the refresh icon and the tip should be visible, so that the
     * BatchStatusEvent handler can restore them after batch selection ends.
     */
    public boolean hasRefreshShow, hasRefreshTipsShow;
    /**
     * Preference key for the day, formatted as yyyy-MM-dd, on which the user last closed the
     * refresh tip.
     */
    public static String UPDATE_DIALOG_TIME = "updateDialogTime";
    /** Whether the candidate list (HasApplyFragment) is in batch mode. */
    public static boolean isBatch;
    /**
     * Starts with the host activity's showPublish flag and becomes true when a
     * PublishJobFinishRefreshEvent arrives.
     */
    public boolean isRefreshPassive = false;

    @Override
    public int getLayoutId() {
        return R.layout.resume_fragment_resume_page;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle bundle) {
        getJobsAndCitys();

    }

    @Override
    public void initView(View view) {
        isRefreshPassive = getIsGoPublish();
        refreshLayout = view.findViewById(R.id.refreshLayout);

        ImmersedHelper.setPadding(refreshLayout, 0, ImmersedHelper.getStatusBarHeight(mContext), 0, 0);
        tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.setTextBold(true);
        tabLayout.setIndexWidth(ScreenUtils.dp2px(getContext(), 16));
        ivSearch = view.findViewById(R.id.ivSearch);
        mFm = getChildFragmentManager();
        // Search is only offered on the archive tab. The click is ignored until the archive child
        // exists, and the statistics code depends on that child's selected index. Indices other
        // than 0, 1 and 2 launch search without recording anything.
        ivSearch.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            if (resumeArchiveFragment == null) {
                return;
            }
            ResumeSearchActivity.launch(null);
            if (resumeArchiveFragment.getSelectIndex() == 0) {
                StatisticsUtils.simpleStatisticsAction("C0010001");
            } else if (resumeArchiveFragment.getSelectIndex() == 1) {
                StatisticsUtils.simpleStatisticsAction("C0010006");
            } else if (resumeArchiveFragment.getSelectIndex() == 2) {
                StatisticsUtils.simpleStatisticsAction("C0010010");
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab counts as the recommend tab only when its text equals this literal
                // exactly. Any other label, including a localized one, routes to the archive
                // branch.
                boolean isRecommed = "推荐候选人".equals(tab.getText().toString());
                changeTab(isRecommed);
                if (isRecommed) {
                    TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1301, 1004), 1L, new ResourceEntity());
                } else {
                    TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1301, 1004), 2L, new ResourceEntity());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        refreshLayout.setColorSchemeResources(com.quavalio.company.lib.R.color.greenStandard);
        // Pulling down reruns the whole jobs-and-cities load, which rebuilds the tabs from
        // scratch.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getJobsAndCitys();
            }
        });

        isRecommed = false;
        mIvRefresh = (ImageView) view.findViewById(R.id.iv_refresh);
        mRlRefreshTips = (RelativeLayout) view.findViewById(R.id.rl_refresh_tips);
        mIvClose = (ImageView) view.findViewById(R.id.iv_tip_close);
        mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // The refresh icon and the tip body both post the same switch event. Only the
                // tracked action value differs: 3 for the icon and 1 for the tip.
                switchTab2Job();
                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1011, 1006), 3L, new ResourceEntity());
            }
        });
        mRlRefreshTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                switchTab2Job();
                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1011, 1006), 1L, new ResourceEntity());
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Closing the tip clears its flag so a later batch exit will not bring it back. It
                // also stores today's date, which the RefreshStatusEvent handler compares against
                // to keep the tip hidden for the rest of that calendar day.
                hasRefreshTipsShow = false;
                mRlRefreshTips.setVisibility(View.GONE);
                Date mDate = new Date();
                SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
                String d = mFormatter.format(mDate);
                SPUtil.setStringPopupValue(mContext, UPDATE_DIALOG_TIME, d);
                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1011, 1006), 2L, new ResourceEntity());
            }
        });


    }

    /**
     * Reads the host activity's private showPublish field by reflection. Any failure, such as a
     * null activity, a host without the field, or a non-boolean value, falls through to false.
     */
    private boolean getIsGoPublish() {
        try {
            FragmentActivity activity = getActivity();
            Class cls = activity.getClass();
            Field field = cls.getDeclaredField("showPublish");
            field.setAccessible(true);
            return (boolean) field.get(activity);
        } catch (Exception e) {
            // 宿主页面没有该字段时视为不跳转发布
        }

        return false;
    }

    /**
     * Removes every child fragment already attached and runs the removal immediately with
     * executePendingTransactions. It then nulls both references, so the next changeTab creates
     * fresh children instead of showing stale ones.
     */
    private void clearFragment() {
        FragmentManager fm = getChildFragmentManager();

        if (!fm.getFragments().isEmpty()) {

            FragmentTransaction ft = fm.beginTransaction();

            for (Fragment fragment : fm.getFragments()) {

                ft.remove(fragment);

            }

            ft.commitAllowingStateLoss();

            fm.executePendingTransactions();
        }
        resumeRecommedFragment = null;
        resumeArchiveFragment = null;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Any RuntimeException while setting up the HTTP client is printed and swallowed, so the
        // fragment clearing below still runs.
        try {
            DiscipleHttp.getInstance();
            DiscipleHttp.create(ResumeService.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // Clearing happens before super.onActivityCreated, so the child fragment manager is empty
        // before the base class continues.
        clearFragment();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 获取条件
     */
    private void getJobsAndCitys() {
        // The spinner is stopped in onComplete on success, and in checkTabSize on both paths.
        refreshLayout.setRefreshing(true);
        ResumeService service = DiscipleHttp.create(ResumeService.class);
        // zip emits only after both requests emit, and it pairs their first items. If either
        // request errors, onError fires and no combined value is produced.
        Observable.zip(
                service.getJobsRecruitment(1, 1, 100)
                        .compose(new DefaultTransformer<>(getActivity()))
                        .compose(bindToLifecycle())
                        .compose(checkPageNetState())
                        .map(new Function<BaseResponse<JobsEntity>, JobsEntity>() {

                            @Override
                            public JobsEntity apply(BaseResponse<JobsEntity> response) throws Exception {
                                return response.getData();
                            }
                        })
                , service.getRecommedCitys(new HashMap<>())
                        .compose(new DefaultTransformer<>(getActivity()))
                        .compose(bindToLifecycle())
                        .compose(checkPageNetState())
                        .map(new Function<BaseResponse<ArrayList<JobsEntity.PublishTown>>, ArrayList<JobsEntity.PublishTown>>() {
                            @Override
                            public ArrayList<JobsEntity.PublishTown> apply(BaseResponse<ArrayList<JobsEntity.PublishTown>> response)
                                    throws Exception {
                                return response.getData();
                            }
                        })
                , (JobsEntity data, ArrayList<JobsEntity.PublishTown> publishTowns) -> {
                    ResumeJobsAndCitys resumeJobsAndCitys = new ResumeJobsAndCitys();
                    resumeJobsAndCitys.toTownIds(publishTowns);
                    resumeJobsAndCitys.toJobsResults(data);
                    return resumeJobsAndCitys;
                })
                .compose(bindToLifecycle())
                .subscribe(new ToastObserver<ResumeJobsAndCitys>(getContext()) {

                    @Override
                    public void onNext(ResumeJobsAndCitys resumeJobsAndCity) {
                        // Stores the new result before checkForTab, because checkTabSize reads the
                        // field, possibly after a delay.
                        ResumeTabFragment.this.resumeJobsAndCitys = resumeJobsAndCity;
                        checkForTab();
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the tabs are still rebuilt from the previous result. If none
                        // exists, only the applied-candidates tab appears.
                        checkTabSize();
                    }
                });

    }

    /**
     * Decides when to build the tabs. With location permission denied and no cached townId, it
     * builds them at once. With no townId but permission not denied, it waits 3000 ms. With a
     * townId present, it posts with a 0 ms delay. Because checkTabSize reads townId again when it
     * runs, a value cached during the wait is picked up.
     */
    private void checkForTab() {
        String townId = CacheManager.INSTANCE.getString("townId");

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED
                && TextUtils.isEmpty(townId)) {
            checkTabSize();
        } else {
            long delay = 0;
            if (TextUtils.isEmpty(townId)) {
                delay = 3 * 1000;
            }
            ExecutorImpl.INSTANCE.uiDelay(delay, new Runnable() {
                @Override
                public void run() {
                    checkTabSize();
                }
            });
        }
    }


    private void checkTabSize() {
        // Removing all tabs first keeps repeated refreshes from stacking duplicate tabs.
        tabLayout.removeAllTabs();

        if (resumeJobsAndCitys != null) {
            String townId = CacheManager.INSTANCE.getString("townId");
            // The recommend tab needs a non-empty cached townId that is in the returned city set.
            // For example, a townId missing from the city list gives only one tab.
            if (!TextUtils.isEmpty(townId) && resumeJobsAndCitys.isContainTownId(townId)) {
                tabLayout.addTab(tabLayout.newTab().setText(R.string.resume_tab_recommed));
            }
        }
        tabLayout.addTab(tabLayout.newTab().setText(R.string.resume_tab_signup));
        // Since the signup tab is always added, a count of 2 means the recommend tab was added
        // first, and that tab becomes the active one.
        changeTab(tabLayout.getTabCount() == 2);
        // Passes the job results to the recommend child whenever it exists, even if only the
        // signup tab was built this time.
        if (resumeRecommedFragment != null) {
            resumeRecommedFragment.setJobData(resumeJobsAndCitys.getJobsResults());
        }
        refreshLayout.setRefreshing(false);
    }

    /**
     * 发送切换到位置 1 页签的事件
     */
    private void switchTab2Job() {
        // Position 1 is the index carried by the event. Whichever subscriber handles
        // SwitchTabEvent decides what that index refers to.
        SwitchTabEvent switchTabEvent = new SwitchTabEvent();
        switchTabEvent.setPosition(1);
        RxBus.getInstance().post(switchTabEvent);
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void onRegisterDisposable(CompositeDisposable d) {
        super.onRegisterDisposable(d);
        // A finished job publish marks the refresh as passive and reloads jobs and cities, which
        // can add or remove the recommend tab.
        d.add(RxBus.getInstance().toObservable(this, PublishJobFinishRefreshEvent.class)
                .subscribe(new Consumer<PublishJobFinishRefreshEvent>() {
                    @Override
                    public void accept(PublishJobFinishRefreshEvent publishJobFinishRefreshEvent) throws Exception {
                        isRefreshPassive = true;
                        getJobsAndCitys();
                    }
                }));
        d.add(RxBus.getInstance().toObservable(this, RefreshStatusEvent.class)
                .subscribe(new Consumer<RefreshStatusEvent>() {
                    @Override
                    public void accept(RefreshStatusEvent refreshStatusEvent) throws Exception {
                        // Showing the refresh icon also shows the tip, unless the stored close
                        // date equals today. A null context or an absent value counts as not
                        // closed today. A hide request hides only the icon and leaves the tip and
                        // its flag unchanged.
                        if (refreshStatusEvent.isShowRefresh()) {
                            hasRefreshShow = true;
                            mIvRefresh.setVisibility(View.VISIBLE);
                            TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1011, 1006), 3L, new ResourceEntity());

                            Date mDate = new Date();
                            SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
                            String d = mFormatter.format(mDate);
                            String tip = null;
                            if (mContext != null) {
                                tip = SPUtil.getStringPopupValue(mContext, UPDATE_DIALOG_TIME, null);
                            }
                            if (tip == null || !tip.equals(d)) {
                                hasRefreshTipsShow = true;
                                mRlRefreshTips.setVisibility(View.VISIBLE);
                                TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1011, 1006), 1L, new ResourceEntity());
                            } else {
                                hasRefreshTipsShow = false;
                            }
                        } else {
                            hasRefreshShow = false;
                            mIvRefresh.setVisibility(View.GONE);
                        }
                    }
                }));
        d.add(RxBus.getInstance().toObservable(this, BatchStatusEvent.class)
                .subscribe(new Consumer<BatchStatusEvent>() {
                    @Override
                    public void accept(BatchStatusEvent batchStatusEvent) throws Exception {
                        // Batch selection hides both views but leaves the flags untouched. Leaving
                        // batch mode restores only the views whose flag is still set, so a tip
                        // closed earlier stays hidden.
                        if (batchStatusEvent.isBatchSelect()) {
                            mIvRefresh.setVisibility(View.GONE);
                            mRlRefreshTips.setVisibility(View.GONE);
                        } else {
                            if (hasRefreshShow) {
                                mIvRefresh.setVisibility(View.VISIBLE);
                            }
                            if (hasRefreshTipsShow) {
                                mRlRefreshTips.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }));
    }

    /**
     * Switches children with hide/show rather than replace, so each child keeps its views and
     * state. Each child is created lazily on first use and tagged recommed or signup inside
     * flContent. Search is hidden on the recommend tab, and pull-to-refresh is enabled only there.
     */
    private void changeTab(boolean isRecommed) {
        this.isRecommed = isRecommed;
        ivSearch.setVisibility(isRecommed ? View.GONE : View.VISIBLE);
        refreshLayout.setEnabled(this.isRecommed);
        FragmentTransaction ft = mFm.beginTransaction();
        if (this.isRecommed) {
            if (resumeArchiveFragment != null) {
                ft.hide(resumeArchiveFragment);
            }

            if (resumeRecommedFragment == null) {
                resumeRecommedFragment = new ResumeRecommedFragment();
                ft.add(R.id.flContent, resumeRecommedFragment, "recommed");
            } else {
                ft.show(resumeRecommedFragment);
            }
        } else {
            if (resumeRecommedFragment != null) {
                ft.hide(resumeRecommedFragment);
            }
            if (resumeArchiveFragment == null) {
                resumeArchiveFragment = new ResumeArchiveFragment();
                ft.add(R.id.flContent, resumeArchiveFragment, "signup");
            } else {
                ft.show(resumeArchiveFragment);
            }
        }
        // commitAllowingStateLoss lets tab changes that arrive late, for example from the delayed
        // checkTabSize, commit after state is saved instead of throwing.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void clickErrorRefresh() {
        getJobsAndCitys();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible, the recommend child gets onUserVisiable first. The
        // visibility hint itself is forwarded only to a child whose isVisible() is true, so a
        // hidden child is not told it is visible.
        if (isVisibleToUser) {
            if (resumeRecommedFragment != null && resumeRecommedFragment.isVisible()) {
                resumeRecommedFragment.onUserVisiable();
            }
        }
        if (resumeRecommedFragment != null && resumeRecommedFragment.isVisible()) {
            resumeRecommedFragment.setUserVisibleHint(isVisibleToUser);
        }
        if (resumeArchiveFragment != null && resumeArchiveFragment.isVisible()) {
            resumeArchiveFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // onVisible and onResume both re-report exposure of whichever refresh views are currently
        // shown.
        checkExposure();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkExposure();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            // Records a page exposure each time visibility turns on. Turning visibility off
            // records nothing.
            QTraceDataUtil.INSTANCE.traceExposureEvent(5000, 1002, 1);
        }
    }

    private void checkExposure() {
        // Each check is null-guarded, so calls made before initView has found the views report
        // nothing. The action values 3 and 1 match those used when the icon and the tip are first
        // shown.
        if (mIvRefresh != null && mIvRefresh.getVisibility() == View.VISIBLE) {
            TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1011, 1006), 3L, new ResourceEntity());
        }
        if (mRlRefreshTips != null && mRlRefreshTips.getVisibility() == View.VISIBLE) {
            TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1011, 1006), 1L, new ResourceEntity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
