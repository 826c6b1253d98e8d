/*
 * Shows the employer's job page: a promotional banner above three tabbed job lists, with a search
 * button. The banner list is loaded by zipping two requests, a module list whose group 1077
 * supplies extra resource entries and a banner list; both are merged and copied into bannerDatas,
 * the list the banner widget was given in initView. Banner auto-turning depends on both fragment
 * visibility and the app bar state kept in mState: it runs only while the page is visible and the
 * bar is not collapsed. Banner clicks, banner page changes, tab changes and search clicks each
 * send a tracking event.
 */
package com.quavalio.company.jobs.ui;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.adapter.JobsBannerHolder;
import com.quavalio.company.jobs.amodularization.entity.JobModuleEntry;
import com.quavalio.company.jobs.dialog.PublishDialogUtils;
import com.quavalio.company.jobs.entity.BannerData;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.base.BaseFragment;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.event.ZhiMaSuccessEvent;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.listener.AppBarTraceListener;
import com.quavalio.company.lib.utils.RxBus;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.TabLayout;
import com.quavalio.company.lib.widget.convenientbanner.ConvenientBanner;
import com.quavalio.company.lib.widget.convenientbanner.holder.CBViewHolderCreator;
import com.quavalio.company.lib.widget.convenientbanner.holder.Holder;
import com.quavalio.company.lib.widget.convenientbanner.listener.OnItemClickListener;
import com.quavalio.company.lib.widget.convenientbanner.listener.OnPageChangeListener;
import com.quavalio.company.lib.widget.dialog.QtsNormalNewDialog;
import com.obdatix.common.amodularization.entity.GeneralEntry;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.dataengine.bean.BaseTraceJumpEntity;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.ImmersedHelper;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class JobPageFragment extends BaseFragment {
    public LinearLayout root;
    public AppBarLayout appBarLayout;
    public ConvenientBanner convenientBanner;
    public ViewPager vpJobs;
    /**
     * Tab pages in display order; getItem and getCount read this list, so its order must match
     * titles and its size must not exceed titles.length.
     */
    public List<JobTabItemFragment> fragments = new ArrayList<>();
    /**
     * Tab titles indexed by page position in getPageTitle.
     */
    public String[] titles = new String[]{"招聘中", "待发布", "已下线"};
    /**
     * The same instance is handed to convenientBanner.setPages, so new data is copied in with
     * clear and addAll rather than by assigning a new list, which the banner would never see.
     */
    public ArrayList<BannerData> bannerDatas = new ArrayList<>();
    /**
     * Last app bar state seen by the offset listener; onVisibilityChanged reads it so a collapsed
     * bar keeps the banner still when the page becomes visible again.
     */
    public AppBarTraceListener.State mState = AppBarTraceListener.State.EXPANDED;

    @Override
    public int getLayoutId() {
        return R.layout.jobs_fragment_jobs_page;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads banners once now and again on every ZhiMaSuccessEvent; bindToLifecycle ends the
        // subscription with the fragment's lifecycle.
        getBannerData();
        RxBus.INSTANCE.toObservable(ZhiMaSuccessEvent.class).compose(this.<ZhiMaSuccessEvent>bindToLifecycle())
                .subscribe(new Consumer<ZhiMaSuccessEvent>() {
                    @Override
                    public void accept(ZhiMaSuccessEvent zhiMaSuccessEvent) throws Exception {
                        getBannerData();
                    }
                });
    }

    @Override
    public void initView(View view) {

        root = view.findViewById(R.id.ll_root);
        // Pads the root by the status bar height so content starts below the status bar.
        ImmersedHelper.setPadding(root, 0, ImmersedHelper.getStatusBarHeight(mContext), 0, 0);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        convenientBanner = view.findViewById(R.id.convenientBanner);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        tabLayout.setTextBold(true);
        tabLayout.setIndexWidth(ScreenUtils.dp2px(getContext(), 16));
        vpJobs = view.findViewById(R.id.vpJobs);

        // Cleared first so a repeated initView does not append a second set of three pages.
        fragments.clear();
        fragments.add(JobTabItemFragment.newInstance(1));
        fragments.add(JobTabItemFragment.newInstance(2));
        fragments.add(JobTabItemFragment.newInstance(3));
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());
        vpJobs.setAdapter(pagerAdapter);
        // With three pages a limit of 3 keeps every tab's page alive instead of recreating it on
        // swipe.
        vpJobs.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(vpJobs);

        vpJobs.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reports the tab as a 1-based index, so the first tab is sent as 1.
                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1011L, 1003L), position + 1, new ResourceEntity());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // Only the two end states change turning; while the bar is part-way between them the
        // banner keeps its current turning state, though mState still records each state.
        appBarLayout.addOnOffsetChangedListener(new AppBarTraceListener() {
            @Override
            public void onStateChanged(@NotNull AppBarLayout appBarLayout, @NotNull State state) {
                super.onStateChanged(appBarLayout, state);
                mState = state;
                if (state == State.COLLAPSED) {
                    setBannerState(false);
                } else if (state == State.EXPANDED) {
                    setBannerState(true);
                }
            }
        });

        convenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new JobsBannerHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.jobs_holder_banner_item;
            }
        }, bannerDatas);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Guards against a click arriving for a position past the current list, e.g. after
                // a reload shrank it.
                if (bannerDatas == null || position >= bannerDatas.size()) {
                    return;
                }
                BannerData data = bannerDatas.get(position);
                if (data == null) {
                    return;
                }
                // Each buttonType picks a destination; a type outside 1 to 7 navigates nowhere but
                // is still tracked below.
                switch (data.getButtonType()) {
                    case 1:
                        ARouter.getInstance()
                                .build("/user/main/VerifyContainer")
                                .navigation();
                        break;
                    case 2:
                        QtsRouter.newInstance("/user/member/center/memberExperience").navigation();
                        break;
                    case 3:
                        QtsRouter.newInstance("/user/member/center/index").navigation();
                        break;
                    case 4:
                        QtsRouter.newInstance("/user/member/center/index").navigation();
                        break;
                    case 5:
                        // Only the account whose role key is "1" is sent to the sign page; any
                        // other role gets an informational dialog.
                        if ("1".equals(UserCacheUtils.getInstance(mContext).getAccountRoleKey())) {
                            ARouter.getInstance()
                                    .build("/user/center/sign")
                                    .navigation(getActivity());
                        } else {
                            PublishDialogUtils.showPublishNotEnough(
                                    getActivity(),
                                    "报名单不足",
                                    "效果职位将无法招聘，请联系管理员账号补充报名单，如有疑问可咨询客服。",
                                    "我知道了",
                                    new QtsNormalNewDialog.OnViewClickListener() {
                                        @Override
                                        public void onBtnClickListener(QtsNormalNewDialog dialog) {
                                            // The dialog's only button dismisses it and nothing
                                            // else.
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                        }

                        break;
                    case 6:
                        ARouter.getInstance()
                                .build("/company/my_company")
                                .navigation();
                        break;
                    case 7:
                        if (data.getResourceEntity() != null) {
                            JumpUtil.jump(mContext, data.getResourceEntity());
                        }
                        break;
                }

                // A banner without a resource is tracked with an empty ResourceEntity. A resource
                // whose businessType is 0 is changed in place to type 5 with businessId copied
                // from resourceId, so the stored entity keeps those values for later events.
                BaseTraceJumpEntity resourceEntity = data.getResourceEntity();
                if (resourceEntity == null) {
                    resourceEntity = new ResourceEntity();
                } else {
                    if (resourceEntity.businessType == 0) {
                        resourceEntity.businessType = 5;
                        resourceEntity.businessId = resourceEntity.resourceId;
                    }
                }
                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1011L, 1001L),
                        data.getButtonType(),
                        resourceEntity);
            }
        });

        convenientBanner.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onPageSelected(int index) {
                // Every banner page change sends an exposure event for the newly shown item.
                showBanner(index);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

        });

        // Starts the banner stopped; setBannerState starts it once visibility or the app bar state
        // allows.
        convenientBanner.stopTurning();

        view.findViewById(R.id.ivSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                QtsRouter.newInstance("/jobs/searchjobs").navigation();
                // Search clicks are tracked with index 1 and an empty resource.
                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1011L, 1002L), 1,
                        new ResourceEntity());
            }
        });
    }

    @Override
    public Object createPresenter() {
        // No presenter; network work is done directly in getBannerData.
        return null;
    }


    /**
     * Result handling only touches the banner: a non-empty merged list replaces bannerDatas and
     * shows the banner, an empty one hides it.
     */
    private void getBannerData() {
        JobsService httpService = DiscipleHttp.create(JobsService.class);
        GeneralModule generalModule = new GeneralModule();
        generalModule.addModule(1077);
        // zip emits only after both requests have emitted, pairing their first results; an error
        // in either one fails the whole stream and reaches the ToastObserver's onError.
        Observable.zip(httpService
                        .getModuleList(generalModule.getModuleJsonData())
                        .compose(new DefaultTransformer<BaseResponse<List<JobModuleEntry>>>(getActivity()))
                        .compose(this.<BaseResponse<List<JobModuleEntry>>>bindToLifecycle())
                        .map(new Function<BaseResponse<List<JobModuleEntry>>, List<ResourceEntity>>() {
                            @Override
                            public List<ResourceEntity> apply(@NonNull BaseResponse<List<JobModuleEntry>> baseResponse) throws Exception {
                                // Responses keyed by groupId; if two entries share a groupId the
                                // later one wins.
                                SparseArray<BaseResponse<?>> groupList = new SparseArray<>();
                                try {
                                    if (null != baseResponse && null != baseResponse.getData()) {
                                        for (JobModuleEntry object : baseResponse.getData()) {
                                            // Only GeneralEntry items carry a groupId and
                                            // response, so other entry types are skipped.
                                            if (object instanceof GeneralEntry) {
                                                GeneralEntry entry = (GeneralEntry) object;
                                                groupList.put(entry.groupId, entry.response);
                                            }
                                        }
                                        BaseResponse<?> adResponse = groupList.get(1077);
                                        if (null != adResponse && null != adResponse.getData() && (adResponse.getData() instanceof List)) {
                                            return (List<ResourceEntity>) adResponse.getData();
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any failure while unpacking the module list becomes an empty
                                    // list, so the banner request alone still fills the banner.
                                    return new ArrayList<>();
                                }
                                // map may not emit null, so an absent ad group yields an empty list
                                return new ArrayList<>();
                            }
                        }),
                httpService.getNewBanner(new HashMap<String, String>())
                        .compose(new DefaultTransformer<BaseResponse<ArrayList<BannerData>>>(getActivity()))
                        .compose(this.<BaseResponse<ArrayList<BannerData>>>bindToLifecycle())
                        .map(new Function<BaseResponse<ArrayList<BannerData>>, ArrayList<BannerData>>() {
                            @Override
                            public ArrayList<BannerData> apply(@NonNull BaseResponse<ArrayList<BannerData>> response) throws Exception {
                                // A missing data field becomes an empty list because map may not
                                // emit null.
                                return response.getData() != null ? response.getData() : new ArrayList<BannerData>();
                            }
                        }),
                new BiFunction<List<ResourceEntity>, ArrayList<BannerData>, ArrayList<BannerData>>() {
                    @Override
                    public ArrayList<BannerData> apply(@NonNull List<ResourceEntity> resourceEntities, @NonNull ArrayList<BannerData> bannerData) throws Exception {
                        if (bannerData == null) {
                            bannerData = new ArrayList<>();
                        }
                        if (resourceEntities != null && resourceEntities.size() > 0) {
                            for (ResourceEntity resourceEntity : resourceEntities) {
                                BannerData data = new BannerData();
                                data.setButtonType(7);
                                data.setResourceEntity(resourceEntity);
                                bannerData.add(data);
                            }
                        }
                        return bannerData;
                    }
                })
                .compose(this.<ArrayList<BannerData>>bindToLifecycle())
                .subscribe(new ToastObserver<ArrayList<BannerData>>(getContext()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ArrayList<BannerData> banners) {
                        // notifyDataSetChanged is needed because bannerDatas was changed in place.
                        if (null != banners && banners.size() > 0) {
                            bannerDatas.clear();
                            bannerDatas.addAll(banners);
                            convenientBanner.setVisibility(View.VISIBLE);
                            convenientBanner.notifyDataSetChanged();
                        } else {
                            // An empty result hides the banner but leaves the previous bannerDatas
                            // in place.
                            convenientBanner.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-turning whenever the fragment pauses.
        setBannerState(false);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            // Exposure is sent each time the page becomes visible.
            TraceDataUtil.traceExposureEvent(EventEntityCompat.getEventEntity(5000L, 1002L, 2L));
        }
        // Turns only when visible and not collapsed; e.g. visible with mState EXPANDED gives true,
        // visible with COLLAPSED gives false, and hidden always gives false.
        setBannerState(isVisible && mState != AppBarTraceListener.State.COLLAPSED);
    }

    /**
     * Does nothing before initView has set convenientBanner.
     */
    private void setBannerState(boolean isTurning) {
        if (convenientBanner != null) {
            if (isTurning) {
                // Reports the item already on screen, since resuming turning raises no page change
                // event for it.
                showBanner(convenientBanner.getCurrentItem());
                convenientBanner.startTurning();
            } else {
                convenientBanner.stopTurning();
            }
        }
    }

    /**
     * Reloads banner data for callers outside this fragment.
     */
    public void refreshBanner() {
        getBannerData();
    }

    /**
     * Sends the exposure counterpart of the click event, using the same resource fallback and
     * in-place businessType change; a position outside the list sends nothing.
     */
    private void showBanner(int position) {
        if (bannerDatas != null && bannerDatas.size() > position) {
            BannerData data = bannerDatas.get(position);
            if (data != null) {
                BaseTraceJumpEntity resourceEntity = data.getResourceEntity();
                if (resourceEntity == null) {
                    resourceEntity = new ResourceEntity();
                } else {
                    if (resourceEntity.businessType == 0) {
                        resourceEntity.businessType = 5;
                        resourceEntity.businessId = resourceEntity.resourceId;
                    }
                }
                TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1011L, 1001L),
                        data.getButtonType(),
                        resourceEntity);
            }
        }
    }

    /**
     * Serves the prebuilt pages from fragments and titles by position.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Left empty so a page scrolled away from is never detached by the adapter, keeping its
         * fragment and view.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        /**
         * Makes every page count as changed on notifyDataSetChanged, so the ViewPager re-requests
         * each item.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
