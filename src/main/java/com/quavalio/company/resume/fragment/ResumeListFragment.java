/*
 * Hosts a four-tab resume list in which four TextView tabs drive a NoScrollViewPager of
 * ResumeFragment pages, with a sliding line under the tabs and count badges on the first two tabs.
 * onViewCreated runs initView (views, badges and pager), then initEvent (tab clicks, page listener
 * and status subscription), then initData (service and starting page). A ResumeStatusEvent from
 * RxBus can replace the whole list with a guide panel that prompts the user to publish a job or
 * complete verification, and the event also overwrites firstPartJobId. Child pages report counts
 * back through callbacks that set the badges, and tab clicks and list exposure are recorded
 * through TraceDataUtil.
 */
package com.quavalio.company.resume.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.adapter.FragmentArchivePagerAdapter;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.event.ResumeFilterHideEvent;
import com.quavalio.company.lib.event.ToPublishJobsEvent;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.widget.NoScrollViewPager;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.entity.ResumeStatusEntity;
import com.quavalio.company.resume.event.ResumeStatusEvent;
import com.quavalio.company.resume.service.ResumeServiceV2;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

public class ResumeListFragment extends BaseSimpleFragment implements View.OnClickListener {
    /**
     * Holds the RxBus subscription made in initEvent. onDestroyView clears it, so the subscription
     * lives only as long as the view, and clear rather than dispose keeps the container usable
     * when the view is recreated.
     */
    public CompositeDisposable mDisposables = new CompositeDisposable();

    public TextView tvToAccept;
    public TextView tvToSettle;
    public TextView tvToFinish;
    public TextView tvToRefuse;
    public LinearLayout layLine;
    public NoScrollViewPager viewPager;
    public QBadgeView qbvToAcceptCount; //代接受的角标
    public QBadgeView qbvToSettleCount; //代结算的红点
    public ArrayList<Fragment> fragmentList;
    /**
     * Currently selected page. onPageSelected writes it, initViewPager restores it when the
     * adapter is rebuilt, and getSelectIndex exposes it.
     */
    public int index;
    /**
     * Taken from the partJobId argument in onCreate and overwritten by each ResumeStatusEvent. It
     * is passed to the child pages and sent as the business id on tab click traces.
     */
    public long firstPartJobId; //第一个发布的兼职的id

    /**
     * Half the indicator width in pixels (22 dp converted in initView), used to centre the line
     * under a tab.
     */
    public int viewLineHalfWidth;

    public ResumeServiceV2 mResumeService;

    public RelativeLayout rlLeadAuth;
    public TextView tipsView;
    public ImageView iconView;
    public TextView titleView;
    public TextView statusBtn;

    public LinearLayout llResume;

    public boolean isFromHome;

    /**
     * Page to open first, read from the index argument in onCreate and applied in initData.
     */
    public int bundleIndex;

    /**
     * Trace records, with traceData1 to traceData4 matching the tabs in order. They differ only in
     * the last constructor argument, and onClick fills in businessType and businessId on the
     * matching one before sending it.
     */
    public TraceData traceData1 = new TraceData(1104, 1002, 1);
    public TraceData traceData2 = new TraceData(1104, 1002, 2);
    public TraceData traceData3 = new TraceData(1104, 1002, 3);
    public TraceData traceData4 = new TraceData(1104, 1002, 4);
    public TraceData traceData5 = new TraceData(1104, 1002, 5);

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.resume_fragment_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Returns the last selected page position, which is 0 before any page has been selected.
     */
    public int getSelectIndex() {
        return index;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initEvent attaches listeners to the views and pager that initView finds,
        // and initData moves the pager whose adapter initView set.
        initView(view);
        initEvent();
        initData();
    }

    private void initData() {
        if (mResumeService == null) {
            // Created only once per fragment instance, so a recreated view reuses the existing
            // service.
            mResumeService = DiscipleHttp.create(ResumeServiceV2.class);
        }
        // Posted rather than called directly, so the jump to bundleIndex happens on a later
        // main-thread turn after view creation finishes.
        layLine.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(bundleIndex);
            }
        });
    }

    private void initEvent() {
        tvToAccept.setOnClickListener(this);
        tvToSettle.setOnClickListener(this);
        tvToFinish.setOnClickListener(this);
        tvToRefuse.setOnClickListener(this);
        // Removes old listeners first, so a recreated view does not stack a second page listener
        // on the pager.
        viewPager.clearOnPageChangeListeners();
        // Keeps up to three pages alive on each side of the current one, so with four pages every
        // child fragment stays loaded while switching.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Slides the indicator with the finger. scrollX starts at the tab-0 offset and moves
            // one tab width per page, using the first tab's width for every step. With tabs 200 px
            // wide and viewLineHalfWidth 66 px, page 0 gives -34, halfway to page 1 gives -134 and
            // page 1 gives -234. Negative scroll values push the line content to the right.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //positionOffsetPixels 数值动态从0开始
                layLine.scrollTo((int) ((-(tvToAccept.getWidth() / 2) + viewLineHalfWidth) - (position + positionOffset)
                        * tvToAccept.getWidth()), 0);
            }

            @Override
            public void onPageSelected(int position) {
                //页面滑动要进时，若过滤弹层出现，则需要隐藏，防止存留
                RxBus.getInstance().post(new ResumeFilterHideEvent());

                // Resets all four tabs to grey normal text, then the switch makes only the
                // selected tab green and bold. A position outside 0 to 3 leaves every tab grey.
                index = position;
                tvToAccept.setTextColor(ContextCompat.getColor(getContext(), R.color.gray5));
                tvToSettle.setTextColor(ContextCompat.getColor(getContext(), R.color.gray5));
                tvToFinish.setTextColor(ContextCompat.getColor(getContext(), R.color.gray5));
                tvToRefuse.setTextColor(ContextCompat.getColor(getContext(), R.color.gray5));
                tvToAccept.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvToSettle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvToFinish.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvToRefuse.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                switch (position) {
                    case 0:
                        tvToAccept.setTextColor(ContextCompat.getColor(getContext(), R.color.greenStandard));
                        tvToAccept.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                    case 1:
                        tvToSettle.setTextColor(ContextCompat.getColor(getContext(), R.color.greenStandard));
                        tvToSettle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                    case 2:
                        tvToFinish.setTextColor(ContextCompat.getColor(getContext(), R.color.greenStandard));
                        tvToFinish.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                    case 3:
                        tvToRefuse.setTextColor(ContextCompat.getColor(getContext(), R.color.greenStandard));
                        tvToRefuse.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Each ResumeStatusEvent rebuilds a ResumeStatusEntity from its type. Type 1 selects the
        // publish-job button text and prompt, and any other type selects the verification ones.
        // btnPage and status both copy the type. The event's parJobId replaces firstPartJobId, and
        // showStatusView then chooses between the guide panel and the list.
        mDisposables.add(RxBus.getInstance().toObservableSticky(this, ResumeStatusEvent.class).subscribe(new Consumer<ResumeStatusEvent>() {
            @Override
            public void accept(ResumeStatusEvent resumeStatusEvent) throws Exception {
                final ResumeStatusEntity entity = new ResumeStatusEntity();
                entity.btn = resumeStatusEvent.type == 1 ? "发布职位" : "去认证";
                //1：发布职位页面  2：实名认证页面
                entity.btnPage = resumeStatusEvent.type;
                //1：未发布职位  2：未实名认证
                entity.status = resumeStatusEvent.type;
                entity.prompt = resumeStatusEvent.type == 1 ? "发布职位后，候选人将显示在这里" : "应相关规定，您需要完成实名认证，岗位才会上线哦";
                firstPartJobId = resumeStatusEvent.parJobId;
                showStatusView(entity);
            }
        }));
    }

    /**
     * Finds the guide panel and its icon, title, prompt and button, all of which showStatusView
     * fills later.
     */
    private void initLeadAuthView(View view) {
        rlLeadAuth = view.findViewById(R.id.rl_lead_auth);

        iconView = view.findViewById(R.id.statusIconView);
        tipsView = view.findViewById(R.id.statusTipsView);
        titleView = view.findViewById(R.id.statusTipsViewTitle);

        statusBtn = view.findViewById(R.id.statusBtn);

    }

    private void initView(View view) {
        // 22 dp converted to pixels, used as half the indicator width in every scroll offset.
        viewLineHalfWidth = ScreenUtils.dp2px(getContext(), 22);
        llResume = view.findViewById(R.id.ll_resume);

        tvToAccept = view.findViewById(R.id.tv_job_first);
        tvToSettle = view.findViewById(R.id.tv_job_second);
        tvToFinish = view.findViewById(R.id.tv_job_third);
        tvToRefuse = view.findViewById(R.id.tv_job_fourth);
        layLine = view.findViewById(R.id.lay_job_line);

        viewPager = view.findViewById(R.id.vp_view_pager);
        // Tab widths are 0 until layout, so the initial indicator offset waits for the first
        // global layout. The listener then removes itself, so it runs only once.
        tvToAccept.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layLine.scrollTo(-(tvToAccept.getWidth() / 2) + viewLineHalfWidth, 0);
                tvToAccept.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Badges go on the first two tabs only, and their numbers come from the child page
        // callbacks set in initViewPager.
        qbvToAcceptCount = new QBadgeView(getContext());
        qbvToSettleCount = new QBadgeView(getContext());
        qbvToAcceptCount.bindTarget(tvToAccept)
                .setShowShadow(false)
                .setBadgeTextSize(getResources().getDimension(R.dimen.resume_text_size_10), false)
                .setBadgeBackgroundColor(ContextCompat.getColor(getContext(), R.color.red6))
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgePadding(3f, true);
        qbvToSettleCount.bindTarget(tvToSettle)
                .setShowShadow(false)
                .setBadgeTextSize(getResources().getDimension(R.dimen.resume_text_size_10), false)
                .setBadgeBackgroundColor(getContext().getResources().getColor(R.color.red6))
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgePadding(3f, true);

        initLeadAuthView(view);
        initViewPager();
    }

    /**
     * Uses a horizontal offset of 5 for any number below 10 (including 0 and negatives) and 0 for
     * 10 or more, with no vertical offset.
     */
    private void setPosition(int num, QBadgeView qbadgeView) {
        if (num < 10) {
            qbadgeView.setGravityOffset(5, 0, true);
        } else {
            qbadgeView.setGravityOffset(0, 0, true);
        }
    }

    /**
     * Status 1 or 2 shows the guide panel in place of the list. Anything else, including a null
     * entity, shows the list and records exposure for the four tabs.
     */
    private void showStatusView(final ResumeStatusEntity entity) {
        if (entity != null && (entity.status == 1 || entity.status == 2)) {
            rlLeadAuth.setVisibility(View.VISIBLE);
            llResume.setVisibility(View.GONE);
            // The button appears only when there is a label. Its click handler is set again on
            // every call, so it always acts on the latest entity's btnPage.
            if (!StringUtils.isEmpty(entity.btn)) {
                statusBtn.setVisibility(View.VISIBLE);
                statusBtn.setText(entity.btn);
                statusBtn.setOnClickListener(v -> {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    switch (entity.btnPage) {
                        //1：发布职位页面  2：实名认证页面
                        case 1:
                            // Page 1 is handed off as a ToPublishJobsEvent on RxBus, and page 2
                            // routes to the verification screen by ARouter path.
                            RxBus.getInstance().post(new ToPublishJobsEvent());
                            break;
                        case 2:
                            ARouter.getInstance().build("/user/main/VerifyContainer").navigation();
                            break;
                        default:
                            break;
                    }
                });
            } else {
                statusBtn.setVisibility(View.GONE);
            }

            if (!StringUtils.isEmpty(entity.prompt)) {
                tipsView.setVisibility(View.VISIBLE);
                tipsView.setText(entity.prompt);
            } else {
                tipsView.setVisibility(View.GONE);
            }

            // Title and icon are set only for status 1 and 2, which are the only values this
            // branch can hold.
            switch (entity.status) {
                case 1:
                    titleView.setText("你还没有发布职位");
                    iconView.setBackgroundResource(R.drawable.resume_select_empty);
                    break;
                case 2:
                    titleView.setText("暂未实名认证");
                    iconView.setBackgroundResource(R.drawable.resume_not_real_name);
                    break;
                default:
                    break;
            }
        } else {
            rlLeadAuth.setVisibility(View.GONE);
            llResume.setVisibility(View.VISIBLE);
            // Exposure is reported every time the list is shown through this branch.
            TraceDataUtil.traceExposureEvent(traceData1);
            TraceDataUtil.traceExposureEvent(traceData2);
            TraceDataUtil.traceExposureEvent(traceData3);
            TraceDataUtil.traceExposureEvent(traceData4);
        }
    }

    /**
     * Rebuilds the four pages in tab order. Each is a ResumeFragment whose first argument differs
     * per tab, and all share firstPartJobId and isFromHome as they stand at this call. Since
     * initView calls it, they get the values read in onCreate.
     */
    public void initViewPager() {
        if (fragmentList == null) {
            fragmentList = new ArrayList<>();
        }
        fragmentList.clear();

        final ResumeFragment fragment_first = ResumeFragment.newInstance(30, firstPartJobId, isFromHome);
        final ResumeFragment fragment_second = ResumeFragment.newInstance(31, firstPartJobId, isFromHome);
        final ResumeFragment fragment_third = ResumeFragment.newInstance(32, firstPartJobId, isFromHome);
        final ResumeFragment fragment_fourth = ResumeFragment.newInstance(33, firstPartJobId, isFromHome);

        fragmentList.add(fragment_first);
        fragmentList.add(fragment_second);
        fragmentList.add(fragment_third);
        fragmentList.add(fragment_fourth);
        // The adapter needs the child fragment manager, so it is attached only while this fragment
        // is added. index brings back the last selected page.
        if (this.isAdded()) {
            FragmentArchivePagerAdapter adapter = new FragmentArchivePagerAdapter(getChildFragmentManager(), fragmentList);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(index);
        }

        //set red people count callback
        fragment_first.setRedPeopleCountCallBack(new ResumeFragment.RedPeopleCountListener() {
            @Override
            public void minusOne() {
                int num = qbvToAcceptCount.getBadgeNumber() - 1;
                if (num <= 0) {
                    num = 0;
                }
                qbvToAcceptCount.setBadgeNumber(num);
            }

            @Override
            public void peopleChange(int count) {
                qbvToAcceptCount.setBadgeNumber(count);
            }
        });

        // Applies the same rules to the second tab's badge.
        fragment_second.setRedPeopleCountCallBack(new ResumeFragment.RedPeopleCountListener() {
            @Override
            public void minusOne() {
                int num = qbvToSettleCount.getBadgeNumber() - 1;
                if (num <= 0) {
                    num = 0;
                }
                qbvToSettleCount.setBadgeNumber(num);
            }

            @Override
            public void peopleChange(int count) {
                qbvToSettleCount.setBadgeNumber(count);
            }
        });

    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Tab taps are ignored while the pager has paging turned off, so neither the page nor the
        // trace changes.
        if (!viewPager.isPagingEnabled()) {
            return;
        }
        if (v == tvToAccept) {
            viewPager.setCurrentItem(0);
            // Each branch switches the page and sends that tab's click trace, with businessType 1
            // and the current firstPartJobId as the business id.
            traceData1.businessType = 1;
            traceData1.businessId = firstPartJobId;
            TraceDataUtil.traceClickEvent(traceData1);
        } else if (v == tvToSettle) {
            viewPager.setCurrentItem(1);
            traceData2.businessType = 1;
            traceData2.businessId = firstPartJobId;
            TraceDataUtil.traceClickEvent(traceData2);
        } else if (v == tvToFinish) {
            viewPager.setCurrentItem(2);
            traceData3.businessType = 1;
            traceData3.businessId = firstPartJobId;
            TraceDataUtil.traceClickEvent(traceData3);
        } else if (v == tvToRefuse) {
            viewPager.setCurrentItem(3);
            traceData4.businessType = 1;
            traceData4.businessId = firstPartJobId;
            TraceDataUtil.traceClickEvent(traceData4);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Missing arguments fall back to page 0, false and 0L. Bundle getters also return these
        // defaults when a key is absent.
        bundleIndex = arguments != null ? arguments.getInt("index") : 0;
        isFromHome = arguments != null && arguments.getBoolean("isFromHome");
        firstPartJobId = arguments != null ? arguments.getLong("partJobId") : 0L;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the status subscription along with the view, so the callback no longer touches
        // views that are gone. initEvent adds a fresh one for the next view.
        if (mDisposables != null) {
            mDisposables.clear();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisiblePage) {
        super.onVisibilityChanged(isVisiblePage);
        if (isVisiblePage) {
            // Records a page statistic each time the fragment becomes visible, and nothing when it
            // is hidden.
            TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1301L, 1004L), 2, new ResourceEntity());
        }
    }
}
