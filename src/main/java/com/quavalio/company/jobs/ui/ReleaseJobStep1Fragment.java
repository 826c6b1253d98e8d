/*
 * Runs the first step of publishing a job, where the user picks a job classification. The
 * part-time tab shows either a recommended grid, with a dialog holding all classes, or an
 * offline/online pager. The full-time and internship tabs share one grid section. Each grid is
 * built by initAllClasses: a parent tap with children opens a single-choice child tag row, and a
 * leaf tap goes through onSonClassesSelected. That method stamps the item with mJobType and passes
 * it to the registered IReleaseJobCallBack. lastSelectClass, mClickedSecondClass and mJobType are
 * shared by every grid, pager page and the dialog, so a selection in one clears state seen by the
 * others.
 */
package com.quavalio.company.jobs.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quavalio.company.lib.utils.PreferenceHolder;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.adapter.JobClassesSelectAdapter;
import com.quavalio.company.jobs.dialog.AllJobClassesSelectDialog;
import com.quavalio.company.jobs.interfaces.IReleaseJob;
import com.quavalio.company.jobs.interfaces.IReleaseJobCallBack;
import com.quavalio.company.jobs.manager.main.JobBannerPagerAdapter;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.bean.JobCategoryBean;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.bean.PartJobClassifications;
import com.quavalio.company.lib.bean.PublishAllClasses;
import com.quavalio.company.lib.bean.RecommendClasses;
import com.quavalio.company.lib.bean.ReleaseJobTemplateEntity;
import com.quavalio.company.lib.dataengine.util.QTraceDataUtil;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.QtsCommonTabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.flyco.tablayout.listener.OnTabSelectListener;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class ReleaseJobStep1Fragment extends BaseSimpleFragment implements IReleaseJob {
    public View llRecommend;
    public View llOtherClasses;
    public View llOnlineOfflineClasses;
    public View llSubtTitle;
    /**
     * Built from the "publishJobBean" argument in onCreate. Its recommendClassifications and list
     * are made non-null there, so later code can read them without null checks.
     */
    public PublishAllClasses mJobAllBean = new PublishAllClasses();
    public IReleaseJobCallBack releaseJobListener;
    /**
     * The same list object as mJobAllBean.recommendClassifications.list, not a copy. Whether it is
     * empty decides the recommended layout or the pager layout.
     */
    public List<PartJobClassifications> mRecomendClassificationsList;
    public JobsDetailEntity mJobsDetailEntity;
    public RecyclerView rvTags;
    public TextView tvAllClasses;
    public JobClassesSelectAdapter mJobClassesRecommendAdapter;
    public AllJobClassesSelectDialog allJobClassesSelectDialog;
    /**
     * Kept across onCreateView calls, so a recreated view hierarchy reuses the same inflated views
     * and the view fields bound to them.
     */
    public View contentView;
    /**
     * View types only choose the grid's top margin (20, 62 or 50 dp) and the child tag width
     * padding; VIEW_TYPE_DIALOG also narrows that padding.
     */
    public static final int VIEW_TYPE_DIALOG = 1;
    public static final int VIEW_TYPE_ONLINE_AND_OFFLINE = 3;
    public static final int VIEW_TYPE_FULL_TIME_OR_INTERNSHIP = 2;

    /**
     * Job type codes are stored in mJobType and written to the selected item's jobType. They are
     * 0, 1 and 3, while tab indexes are 0, 1 and 2, so internship needs a mapping both ways.
     */
    public static final int PUBLISH_JOB_TYPE_PARTTIME = 0;
    public static final int PUBLISH_JOB_TYPE_FULLTIME = 1;
    public static final int PUBLISH_JOB_TYPE_INTERNSHIP = 3;
    public View vParttimeJob;
    public View vFulltimeJob;
    public View vInternship;
    public List<String> mTabTitles = new ArrayList<>();
    /**
     * Starts as part-time, so the initial initTitleTab(0) in onActivityCreated leaves the layout
     * already chosen there unchanged.
     */
    public int mJobType = PUBLISH_JOB_TYPE_PARTTIME;

    public static String TAG = ReleaseJobStep1Fragment.class.getSimpleName();
    /**
     * The parent classification last tapped in any grid. Its selected flag is cleared before
     * another parent takes its place, which keeps one highlighted parent across all grids.
     */
    public PartJobClassifications lastSelectClass = new PartJobClassifications();
    public TextView tvJobType;
    public TextView tvJobTypeAfter;
    public TextView tvJobTypeBefore;
    /**
     * Child classification to preselect when a child tag row is built. It is set to null after its
     * first use, so the preselection happens only once.
     */
    public PartJobClassifications mDefaultSecondClass = new PartJobClassifications();
    /**
     * Position of mDefaultSecondClass within the child tags, or -1 when no built tag matched.
     */
    public int mDefaultSecondSelected = -1;
    /**
     * The last chosen leaf or child. unSelected clears its flag when the user deselects a child
     * tag.
     */
    public PartJobClassifications mClickedSecondClass = new PartJobClassifications();

    public static ReleaseJobStep1Fragment newInstance(Bundle bundle) {
        ReleaseJobStep1Fragment fragment = new ReleaseJobStep1Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copies the serialized publish bean from the arguments when present and fills in empty
     * defaults. An absent or null "publishJobBean" leaves an empty PublishAllClasses, so no
     * recommendations are shown.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("publishJobBean") && args.getSerializable("publishJobBean") != null) {
                mJobAllBean = (PublishAllClasses) args.getSerializable("publishJobBean");
            }
        }
        if (mJobAllBean == null) {
            mJobAllBean = new PublishAllClasses();
        }
        if (null == mJobAllBean.recommendClassifications) {
            mJobAllBean.recommendClassifications = new RecommendClasses();
        }
        if (QUtils.isEmpty(mJobAllBean.recommendClassifications.list)) {
            mJobAllBean.recommendClassifications.list = new ArrayList<>();
        }
        mRecomendClassificationsList = mJobAllBean.recommendClassifications.list;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and view lookup run only once; later calls return the cached view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.jobs_frag_publish_step1, container, false);
            llRecommend = contentView.findViewById(R.id.ll_recomend);
            llOtherClasses = contentView.findViewById(R.id.sl_all_classes);
            llOnlineOfflineClasses = contentView.findViewById(R.id.llOnlineOfflineClasses);
            llSubtTitle = contentView.findViewById(R.id.rlSubTitle);
            vInternship = contentView.findViewById(R.id.vInternship);
            vFulltimeJob = contentView.findViewById(R.id.vFulltimeJob);
            vParttimeJob = contentView.findViewById(R.id.vParttimeJob);
        }
        return contentView;
    }

    /**
     * Chooses the part-time layout from whether recommendations exist, sets up the three type tabs
     * and their click tracking, and then styles tab 0 as selected.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With recommendations, only the recommended grid and subtitle are shown, and initView
        // also builds the all-classes dialog.
        if (mRecomendClassificationsList != null && mRecomendClassificationsList.size() > 0) {
            llOnlineOfflineClasses.setVisibility(View.GONE);
            llOtherClasses.setVisibility(View.GONE);
            llRecommend.setVisibility(View.VISIBLE);
            llSubtTitle.setVisibility(View.VISIBLE);
            initView(contentView);
        } else {
            // Without recommendations, the offline/online pager is built inline on the page
            // instead.
            llOnlineOfflineClasses.setVisibility(View.VISIBLE);
            llOtherClasses.setVisibility(View.GONE);
            llRecommend.setVisibility(View.GONE);
            llSubtTitle.setVisibility(View.GONE);
            if (mJobAllBean != null) {
                ViewPager vpJobClasses = llOnlineOfflineClasses.findViewById(R.id.vpJobClasses);
                QtsCommonTabLayout tabLayout = llOnlineOfflineClasses.findViewById(R.id.tabLayout);
                AllJobClassesSelectDialog.initTabLayout(tabLayout);
                initOnlineAndOfflineView(VIEW_TYPE_ONLINE_AND_OFFLINE, vpJobClasses, tabLayout, mJobAllBean);
            }
        }

        mTabTitles.clear();
        mTabTitles.add("兼职");
        mTabTitles.add("全职");
        mTabTitles.add("实习");
        vInternship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // The internship type code is 3, and 3 - 1 gives tab index 2. The other two tabs
                // pass their type codes because those already equal their indexes.
                initTitleTab(PUBLISH_JOB_TYPE_INTERNSHIP - 1);
                //点击实习埋点
                QTraceDataUtil.INSTANCE.traceClickEvent(2001L,1001L,6L);
            }
        });
        vFulltimeJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                initTitleTab(PUBLISH_JOB_TYPE_FULLTIME);
                //点击全职埋点
                QTraceDataUtil.INSTANCE.traceClickEvent(2001L,1001L,5L);
            }
        });
        vParttimeJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                initTitleTab(PUBLISH_JOB_TYPE_PARTTIME);
                //兼职点击埋点
                QTraceDataUtil.INSTANCE.traceClickEvent(2001L,1001L,4L);
            }
        });
        final int defaultSelectIndex = 0;
        initTitleTab(defaultSelectIndex);
    }

    /**
     * Restyles all three tab views so that only selectIndex looks selected, then switches content.
     * An index at or beyond the title count returns before any restyling.
     */
    private void initTitleTab(int selectIndex) {
        if (QUtils.isEmpty(mTabTitles) || selectIndex >= mTabTitles.size()) {
            return;
        }
        for (int index = 0; index < mTabTitles.size(); index++) {
            View rootView;
            // Tab index maps to a view and icon: 0 is part-time, 1 is full-time, 2 is internship.
            // The default case is unreachable while there are three titles.
            switch (index) {
                case 1:
                    rootView = vFulltimeJob;
                    ((ImageView) rootView.findViewById(R.id.ivLeftIcon)).setImageResource(R.mipmap.ic_quanzhi);
                    break;
                case 2:
                    rootView = vInternship;
                    ((ImageView) rootView.findViewById(R.id.ivLeftIcon)).setImageResource(R.mipmap.ic_shixi);
                    break;
                case 0:
                    rootView = vParttimeJob;
                    ((ImageView) rootView.findViewById(R.id.ivLeftIcon)).setImageResource(R.mipmap.ic_quavalio);
                    break;
                default:
                    rootView = vParttimeJob;
                    break;
            }
            String title = mTabTitles.get(index);
            boolean select;
            if (index == selectIndex)
                select = true;
            else
                select = false;
            changeTabView(rootView, title, select);
        }

        changeContent(selectIndex);
    }

    /**
     * Each branch runs only when the chosen tab differs from the current mJobType, so re-tapping
     * the active tab does not rebuild its grid. Index 2 is matched against type 3; for example,
     * tapping internship while on full-time sets mJobType from 1 to 3.
     */
    private void changeContent(int selectIndex) {
        if (selectIndex == 0 && mJobType != 0) {
            // Returning to part-time restores the layout onActivityCreated chose, based on the
            // same recommendation check.
            if (mRecomendClassificationsList != null && mRecomendClassificationsList.size() > 0) {
                llOnlineOfflineClasses.setVisibility(View.GONE);
                llOtherClasses.setVisibility(View.GONE);
                llRecommend.setVisibility(View.VISIBLE);
                llSubtTitle.setVisibility(View.VISIBLE);
                ((TextView) (llSubtTitle.findViewById(R.id.tvSubTitle))).setText("选择职位类型");
            } else {
                llOnlineOfflineClasses.setVisibility(View.VISIBLE);
                llOtherClasses.setVisibility(View.GONE);
                llRecommend.setVisibility(View.GONE);
                llSubtTitle.setVisibility(View.GONE);
            }
            mJobType = 0;
        } else if (selectIndex == 1 && mJobType != 1) {
            llOnlineOfflineClasses.setVisibility(View.GONE);
            llRecommend.setVisibility(View.GONE);
            llOtherClasses.setVisibility(View.VISIBLE);
            llSubtTitle.setVisibility(View.VISIBLE);
            ((TextView) (llSubtTitle.findViewById(R.id.tvSubTitle))).setText("全职职位");
            // Clears the highlight of the parent chosen on another tab before the shared grid is
            // rebuilt for full-time classes.
            lastSelectClass.selected = false;
            // Full-time and internship both rebuild into llOtherClasses. Switching between them
            // replaces that section's adapter and hides any open child tags.
            initAllClasses(llOtherClasses, VIEW_TYPE_FULL_TIME_OR_INTERNSHIP, mJobAllBean.fullTimeClassifications);
            mJobType = 1;
        } else if (selectIndex == 2 && mJobType != 3) {
            llOnlineOfflineClasses.setVisibility(View.GONE);
            llRecommend.setVisibility(View.GONE);
            llOtherClasses.setVisibility(View.VISIBLE);
            llSubtTitle.setVisibility(View.VISIBLE);
            ((TextView) (llSubtTitle.findViewById(R.id.tvSubTitle))).setText("实习职位");
            lastSelectClass.selected = false;
            initAllClasses(llOtherClasses, VIEW_TYPE_FULL_TIME_OR_INTERNSHIP, mJobAllBean.intershipClassifications);
            mJobType = 3;
        }
    }

    /**
     * Selected tabs get white text, a visible icon and a green background. Unselected tabs get
     * grey text, no icon and a white background.
     */
    private void changeTabView(View v, String title, boolean isSelect) {
        if (v == null) return;
        ImageView ivIcon = v.findViewById(R.id.ivLeftIcon);
        TextView tvTitle = v.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        if (isSelect) {
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            ivIcon.setVisibility(View.VISIBLE);
            v.setBackgroundResource(R.drawable.jobs_shape_half_circle_green_bg);
        } else {
            tvTitle.setTextColor(getResources().getColor(R.color.font_838d99));
            ivIcon.setVisibility(View.GONE);
            v.setBackgroundResource(R.drawable.jobs_shape_half_circle_white_bg);
        }
    }

    /**
     * Builds a three-column parent grid inside root, with the parent title and child tag row
     * hidden until a parent with children is tapped. An empty or null list returns at once,
     * leaving root as it was.
     */
    private void initAllClasses(View root, final int pViewType, final List<PartJobClassifications> pList) {
        if (QUtils.isEmpty(pList)) {
            return;
        }
        RecyclerView rvParentTag = root.findViewById(R.id.rv_parent);
        final TextView tvParentTitle = root.findViewById(R.id.tv_parent_title);
        tvParentTitle.setVisibility(View.GONE);

        final TagFlowLayout rvSubClasses = root.findViewById(R.id.rvSecondTag);
        rvSubClasses.setVisibility(View.GONE);

        // Assumes the grid's parent is a LinearLayout, because the cast and topMargin change
        // depend on it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvParentTag.getLayoutParams();
        if (pViewType == VIEW_TYPE_FULL_TIME_OR_INTERNSHIP) {
            layoutParams.topMargin = ScreenUtil.getPxByDp(62);
        } else if (pViewType == VIEW_TYPE_ONLINE_AND_OFFLINE) {
            layoutParams.topMargin = ScreenUtil.getPxByDp(50);
        } else if (pViewType == VIEW_TYPE_DIALOG) {
            layoutParams.topMargin = ScreenUtil.getPxByDp(20);
        }

        rvParentTag.setLayoutManager(new GridLayoutManager(getContext(), 3));
        final JobClassesSelectAdapter mAdapter = new JobClassesSelectAdapter(pList);
        mAdapter.setOnClassificationsSelectListener(new JobClassesSelectAdapter.ClassificationsSelectListener() {
            @Override
            public void onSelect(PartJobClassifications item) {
                if (item == null) return;
                // Re-tapping the current parent that has children does nothing, so the open child
                // row and its selection stay. A childless item, even the same one, falls through
                // and is selected again.
                if (item.equals(lastSelectClass) && !QUtils.isEmpty(item.getSecondClassifications())) {
                    return;
                }
                lastSelectClass.selected = false;
                lastSelectClass = item;
                // A parent with children shows its name and a child tag row. A leaf hides them and
                // is selected at once.
                if (!QUtils.isEmpty(item.getSecondClassifications())) {
                    tvParentTitle.setVisibility(View.VISIBLE);
                    tvParentTitle.setText(item.getName());
                    showSonTags(rvSubClasses, item.getSecondClassifications(), pViewType == VIEW_TYPE_DIALOG);
                } else {
                    rvSubClasses.setVisibility(View.GONE);
                    tvParentTitle.setVisibility(View.GONE);
                    onSonClassesSelected(item);
                }
                // Redraws the whole grid, since both the old and new parent entries may have
                // changed.
                mAdapter.notifyDataSetChanged();
            }
        });
        rvParentTag.setAdapter(mAdapter);
    }

    /**
     * Fills the flow layout with one single-choice tag per child classification; a null list
     * leaves the layout untouched.
     */
    private void showSonTags(final TagFlowLayout tagFlowLayout, final List<PartJobClassifications> sonTags, final boolean isDialog) {
        if (sonTags != null) {
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagFlowLayout.setMaxSelectCount(1);
            final com.zhy.view.flowlayout.TagAdapter<PartJobClassifications> sonAdapter = new com.zhy.view.flowlayout.TagAdapter<PartJobClassifications>(sonTags) {
                @Override
                public View getView(FlowLayout parent, int position, PartJobClassifications s) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_item_job_son_tag, parent, false);
                    TextView tvItem = view.findViewById(R.id.tvSonTag);
                    tvItem.setText(getItem(position).getName());
                    int horizonDeltaAll = ScreenUtil.getPxByDp(32);
                    if (isDialog) {
                        horizonDeltaAll = ScreenUtil.getPxByDp(28);
                    }
                    // Fits three tags per row. The width is the screen width minus the side
                    // padding (32 dp, or 28 dp in the dialog), minus 36 dp, divided by 3 and
                    // floored, minus 2 dp. For example, on a 1080 px screen where 32, 36 and 2 dp
                    // convert to 96, 108 and 6 px: (1080 - 96 - 108) / 3 = 292, and 292 - 6 = 286
                    // px.
                    int itemWidth = (int) Math.floor((ScreenUtils.getScreenWidth(getActivity()) - horizonDeltaAll - ScreenUtil.getPxByDp(36)) / 3.0f) - ScreenUtil.getPxByDp(2);
                    tvItem.getLayoutParams().width = itemWidth;
                    // Records the position of the default child while tags are built. The check
                    // after setAdapter reads this value.
                    if (mDefaultSecondClass != null && mDefaultSecondClass.getClassificationId() == s.getClassificationId()) {
                        mDefaultSecondSelected = position;
                    }
                    return view;
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    // Choosing a child tag reports it as the final classification.
                    if (sonTags.get(position) != null)
                        onSonClassesSelected(sonTags.get(position));
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                    if (mClickedSecondClass != null) {
                        mClickedSecondClass.selected = false;
                    }
                }
            };
            tagFlowLayout.setAdapter(sonAdapter);
            // Preselects the default child once, then clears mDefaultSecondClass so later rows
            // never preselect again.
            if (mDefaultSecondClass != null && mDefaultSecondSelected > -1) {
                int[] a = new int[1];
                a[0] = mDefaultSecondSelected;
                sonAdapter.setSelectedList(a);
                mDefaultSecondClass = null;
            }
        }
    }

    /**
     * Builds the dialog's tabbed pager from the same bean. It does nothing when the dialog was not
     * created because the fragment was not attached.
     */
    private void initDialogView() {
        if (allJobClassesSelectDialog != null && mJobAllBean != null) {
            initOnlineAndOfflineView(VIEW_TYPE_DIALOG, allJobClassesSelectDialog.getViewPager(), allJobClassesSelectDialog.getTabLayout(), mJobAllBean);
        }
    }

    /**
     * Builds a two-page pager, offline then online, with tab selection and page swipes kept in
     * step both ways. It returns early if the pager, tabs or bean is null. It inflates from
     * contentView, so onCreateView must have run first.
     */
    private void initOnlineAndOfflineView(int pViewType, final ViewPager pViewPager, final QtsCommonTabLayout pTabLayout, PublishAllClasses pAllClasses) {
        if (pViewPager == null || pTabLayout == null || pAllClasses == null) {
            return;
        }
        pTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        pTabLayout.setCurrentTab(0);
        List<View> viewList = new ArrayList<>();
        View onlinePage = LayoutInflater.from(contentView.getContext()).inflate(R.layout.jobs_publish_all_classes, pViewPager, false);
        View offlinePage = LayoutInflater.from(contentView.getContext()).inflate(R.layout.jobs_publish_all_classes, pViewPager, false);
        initAllClasses(offlinePage, pViewType, pAllClasses.offlineAllClassifications);
        // When online has exactly one non-null top-level class, its children are shown directly,
        // skipping one level. With two top-level classes, both become parent tiles instead.
        if (pAllClasses.onlineClassifications != null && pAllClasses.onlineClassifications.size() == 1 && pAllClasses.onlineClassifications.get(0) != null) {
            initAllClasses(onlinePage, pViewType, pAllClasses.onlineClassifications.get(0).getSecondClassifications());
        } else {
            initAllClasses(onlinePage, pViewType, pAllClasses.onlineClassifications);
        }

        // Page order sets the tab mapping: tab 0 is offline and tab 1 is online.
        viewList.add(offlinePage);
        viewList.add(onlinePage);
        pViewPager.setAdapter(new JobBannerPagerAdapter(viewList));
        pViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                if (pTabLayout != null) {
                    pTabLayout.setCurrentTab(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Marks the choice and, only when a callback is registered, stamps it with the current type
     * code (0, 1 or 3) and passes it on. The dialog is dismissed only in that case, so without a
     * callback a choice only sets flags.
     */
    private void onSonClassesSelected(PartJobClassifications pClassifications) {
        if (pClassifications == null) {
            return;
        }
        mClickedSecondClass = pClassifications;
        mClickedSecondClass.selected = true;

        if (null != releaseJobListener) {
            pClassifications.jobType = mJobType;
            releaseJobListener.onNext(pClassifications);
            if (null != allJobClassesSelectDialog && allJobClassesSelectDialog.isShowing()) {
                allJobClassesSelectDialog.dismiss();
            }
        }
    }

    /**
     * Sets up the recommended section, which has a title, a grid that reports taps directly, and
     * an all-classes button that opens the dialog.
     */
    private void initView(View contentView) {
        boolean isPublished = PreferenceHolder.INSTANCE.getBoolean("KEY_USER_PUBLISHED_JOB", false);
        tvJobType = contentView.findViewById(R.id.tvJobType);
        if (mJobAllBean != null && mJobAllBean.recommendClassifications != null && !TextUtils.isEmpty(mJobAllBean.recommendClassifications.title)) {
            tvJobType.setVisibility(View.VISIBLE);
            tvJobType.setText(mJobAllBean.recommendClassifications.title);
        } else {
            tvJobType.setVisibility(View.GONE);
        }
        UserCacheUtils instance = UserCacheUtils.getInstance(contentView.getContext());
        final int publishCurrentType = instance.getFinishIndustry();
        boolean publishAfter;
        // Only an industry value of 1 counts as "after". The title is shown in grey normal type
        // only when a job was already published and the value is not 1; otherwise the before/after
        // labels are shown and the title is bold green.
        if (1 == publishCurrentType) {
            publishAfter = true;
        } else {
            publishAfter = false;
        }

        tvJobTypeAfter = contentView.findViewById(R.id.tvJobTypeAfter);
        tvJobTypeBefore = contentView.findViewById(R.id.tvJobTypeBefore);
        if (isPublished && !publishAfter) {
            tvJobTypeBefore.setVisibility(View.GONE);
            tvJobTypeAfter.setVisibility(View.GONE);
            tvJobType.setTextColor(Color.parseColor("#838D99"));
            Typeface boldTypeFace = Typeface.defaultFromStyle(Typeface.NORMAL);
            tvJobType.setTypeface(boldTypeFace);
        } else {
            tvJobTypeBefore.setVisibility(View.VISIBLE);
            tvJobTypeAfter.setVisibility(View.VISIBLE);
            Typeface boldTypeFace = Typeface.defaultFromStyle(Typeface.BOLD);
            tvJobType.setTypeface(boldTypeFace);
            tvJobType.setTextColor(getResources().getColor(R.color.greenStandard));
        }
        tvAllClasses = contentView.findViewById(R.id.tv_all_classes);
        rvTags = contentView.findViewById(R.id.rvTags);
        rvTags.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mJobClassesRecommendAdapter = new JobClassesSelectAdapter(mRecomendClassificationsList);
        // Recommended taps skip lastSelectClass and mClickedSecondClass and go straight to the
        // callback with the current type code. Without a callback, the tap has no effect.
        mJobClassesRecommendAdapter.setOnClassificationsSelectListener(new JobClassesSelectAdapter.ClassificationsSelectListener() {
            @Override
            public void onSelect(PartJobClassifications item) {
                if (null != releaseJobListener) {
                    item.jobType = mJobType;
                    releaseJobListener.onNext(item);
                }
            }
        });
        rvTags.setAdapter(mJobClassesRecommendAdapter);
        // The dialog is created only when the fragment is attached, so initDialogView and the
        // click handler must allow a null dialog.
        if (isAddAndAttachSafe()) {
            allJobClassesSelectDialog = new AllJobClassesSelectDialog(getActivity());
        }

        initDialogView();
        tvAllClasses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Opens the dialog only when it exists, the fragment is still attached and the
                // dialog is not already showing, so repeated taps do not stack it.
                if (isAddAndAttachSafe() && allJobClassesSelectDialog != null && !allJobClassesSelectDialog.isShowing()) {
                    allJobClassesSelectDialog.show();
                    //全部分类埋点
                    QTraceDataUtil.INSTANCE.traceClickEvent(2001L,1001L,3L);
                }
            }
        });
    }

    @Override
    public void setPublishBean(PublishAllClasses publishAllClasses) {

    }

    /**
     * Stores the job detail entity.
     */
    @Override
    public void setJobDetailBean(JobsDetailEntity detailEntity) {
        mJobsDetailEntity = detailEntity;
        if (mJobsDetailEntity != null && mJobAllBean.recommendClassifications != null && QUtils.isEmpty(mJobAllBean.recommendClassifications.list)) {

        }
    }

    @Override
    public void setCategoryBean(List<JobCategoryBean> list) {

    }

    @Override
    public void setTemplateBean(JobCategoryBean jobCategoryBean, ReleaseJobTemplateEntity templateEntity) {

    }

    @Override
    public void show() {

    }

    /**
     * Registers the receiver of chosen classifications. Until it is set, selections in this
     * fragment go nowhere.
     */
    @Override
    public void setReleaseJobCallBack(IReleaseJobCallBack callBack) {
        releaseJobListener = callBack;
    }

    @Override
    public void needAddress(boolean needAddress) {

    }

    /**
     * When the page becomes visible, sends an exposure event whose last argument follows the
     * current type: 4 for part-time, 5 for full-time, 6 for internship. These are the same codes
     * the tab clicks send.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
       if (visible){
           if (mJobType == PUBLISH_JOB_TYPE_PARTTIME){
               //兼职曝光埋点
               QTraceDataUtil.INSTANCE.traceExposureEvent(2001L,1001L,4L);
           } else if (mJobType == PUBLISH_JOB_TYPE_FULLTIME){//全职曝光埋点
               QTraceDataUtil.INSTANCE.traceExposureEvent(2001L,1001L,5L);
           } else if (mJobType == PUBLISH_JOB_TYPE_INTERNSHIP){//实习曝光埋点
               QTraceDataUtil.INSTANCE.traceExposureEvent(2001L,1001L,6L);
           }
       }

    }
}
