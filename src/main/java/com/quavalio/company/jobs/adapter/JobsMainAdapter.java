/*
 * Binds a job-management list in a RecyclerView. Position 0 is a header with a looping banner
 * pager, a status tip or lead panel, and an empty-list hint; every later position is a job card.
 * The adapter keeps banners, the current tip and a close flag, and each setter refreshes the whole
 * list. showItemView passes those values to the header holder, or passes the matching mData entry
 * to a job card. The header rebuilds its banner pages and dots on every bind and maps the tip
 * status to statistics events and navigation, while job cards show status tags, badges and counts,
 * open detail or resume screens through routes, and forward reject-reason taps to a
 * JobsItemClickListener set from outside.
 */
package com.quavalio.company.jobs.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.entity.JobsContentEntity;
import com.quavalio.company.jobs.manager.main.JobBannerPagerAdapter;
import com.quavalio.company.jobs.publish.model.JobsListTopTipEntity;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.event.ToPublishJobsEvent;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.widget.LoopViewPager;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.obdatix.mobile.qtsui.recycler.TitanAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;
import app.common.image.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Items are JobsContentEntity.Results held in the inherited mData. Header data lives in the fields
 * below rather than in mData.
 */
public class JobsMainAdapter extends TitanAdapter<JobsContentEntity.Results> {

    public static final int HEADER_VIEW_COUNT = 1;
    /**
     * View type returned for position 0, which creates the header holder. Every other position
     * gets ITEM_JOB_THUMB and a job card holder.
     */
    public static final int ITEM_TITLE = 1;
    public static final int ITEM_JOB_THUMB = 2;

    public Context mContext;
    public LayoutInflater mLayoutInflater;
    /**
     * Banner resources that are copied into the header holder on each bind. setBannerRes replaces
     * their contents in place.
     */
    public List<ResourceEntity> mBanners = new ArrayList<ResourceEntity>() {
    };
    /**
     * Tip shown in the header. It starts as an empty entity, and setTips never replaces it with
     * null.
     */
    public JobsListTopTipEntity mTip = new JobsListTopTipEntity();
    /**
     * Set when the user closes the tip bar, and read by setTipsData to keep the bar hidden across
     * rebinds. Header holders clear it when a newly bound tip's status differs from the previous
     * one.
     */
    public boolean isHandleClosed = false;

    /**
     * Starts with an empty mData so the size checks in showItemView and the header's empty-list
     * test work before any data arrives.
     */
    public JobsMainAdapter(Context context) {
        mContext = context;
        mData = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only ITEM_TITLE gets the header layout. Any other view type falls through to a job card.
     */
    @Override
    public RecyclerView.ViewHolder createVHolder(ViewGroup parent, int viewType) {

        if (ITEM_TITLE == viewType) {
            return new JobsListTopViewHolder(mLayoutInflater.inflate(R.layout.jobs_item_jobs_list_top, parent, false));
        }

        return new JobsListItemViewHolder(mLayoutInflater.inflate(R.layout.jobs_item_jobs_list_item, parent, false));
    }

    /**
     * Replaces the banner list contents and refreshes every row. bannerRes must not be null
     * because addAll reads it. The header rebuilds its pager from this list on its next bind.
     */
    public void setBannerRes(List<ResourceEntity> bannerRes) {

        if (mBanners == null) {
            mBanners = new ArrayList<>();
        }
        mBanners.clear();
        mBanners.addAll(bannerRes);
        notifyDataSetChanged();
    }

    /**
     * Stores the listener that job cards call when the reject-reason link is tapped.
     */
    public void setJobItemClickListener(JobsItemClickListener itemClickListener) {
        mListener = itemClickListener;
    }

    /**
     * A null tip keeps the previous one, but the list is still refreshed, so the header is rebound
     * either way.
     */
    public void setTips(JobsListTopTipEntity tip) {
        if (tip != null) {
            mTip = tip;
        }
        notifyDataSetChanged();
    }

    /**
     * Dispatches by holder class rather than by view type. The header gets the shared banners and
     * tip. A job card is bound only when mData has an entry at this position; otherwise it keeps
     * whatever it showed before.
     */
    @Override
    public void showItemView(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof JobsListTopViewHolder) {
            ((JobsListTopViewHolder) holder).setData(mContext, mBanners, mTip);
        } else if (holder instanceof JobsListItemViewHolder) {
            if (mData != null && mData.size() > position) {
                ((JobsListItemViewHolder) holder).setData(mData.get(position));
            }
        }
    }

    /**
     * Uses the position itself as the item id.
     */
    @Override
    public long getAdapterItemId(int i) {
        return i;
    }

    /**
     * Position 0 is the header. Any other position, for example 3, yields ITEM_JOB_THUMB.
     */
    @Override
    public int getAttackItemViewType(int position) {

        if (position == 0) {
            return ITEM_TITLE;
        }

        return ITEM_JOB_THUMB;
    }

    /**
     * Header row. It also listens to its own banner pager to move the highlighted dot and to log
     * page views.
     */
    public class JobsListTopViewHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener {

        public Context mContext;
        public LayoutInflater mLayoutInflater;
        public LoopViewPager vpBanner;
        public LinearLayout llDots, llTips, llEmpty;
        public TextView tvTips;
        public TextView tvBtn;
        public ImageView ivClose, ivLeadImg;
        public LinearLayout llLead;
        public TextView btnLeadButton;
        public TextView tvLeadTips;
        /**
         * Last tip bound here. Its status is compared with the next tip's status to decide whether
         * to reset isHandleClosed.
         */
        public JobsListTopTipEntity mViewHolderTip = new JobsListTopTipEntity();
        public TextView tvStatusLinkView;
        /**
         * Working copy of the banners, which initBanner pads to at least three pages.
         */
        public List<ResourceEntity> mTopBanners = new ArrayList<>();
        /**
         * One dot per original banner. The dots are built before padding, so this list can be
         * shorter than mViews.
         */
        public List<TextView> mTvDots;
        public List<View> mViews;

        public JobsListTopViewHolder(View itemView) {
            super(itemView);
            vpBanner = itemView.findViewById(R.id.vp_job_banner);
            llDots = itemView.findViewById(R.id.ll_banner_dot);
            llTips = itemView.findViewById(R.id.v_status_tips_bar);
            tvTips = itemView.findViewById(R.id.tv_tips);
            tvBtn = itemView.findViewById(R.id.tv_btn);
            ivClose = itemView.findViewById(R.id.iv_close);
            llLead = itemView.findViewById(R.id.v_lead_layout);
            ivLeadImg = itemView.findViewById(R.id.iv_lead_img);
            btnLeadButton = itemView.findViewById(R.id.btn_lead_action);
            tvLeadTips = itemView.findViewById(R.id.tv_bottom_tips);
            tvStatusLinkView = itemView.findViewById(R.id.tv_link);
            llEmpty = itemView.findViewById(R.id.v_sub_empty_view);
        }

        /**
         * Requires mViews and mTvDots to be non-null, which setData ensures by recreating them
         * just before calling here. Dots are built first, from the unpadded list, so their count
         * matches the real banners.
         */
        private void initBanner() {

            initDots();

            // A single banner is shown as a fixed page: no swiping, no looping and no dots.
            if (mTopBanners.size() == 1) {
                vpBanner.setScrollable(false);
                vpBanner.setLooperPic(false);
                vpBanner.setBoundaryLooping(false);
                llDots.setVisibility(View.GONE);
            } else {
                vpBanner.setScrollable(true);
                vpBanner.setDelayLongDutation(5 * 1000);
                vpBanner.setLooperPic(true);
                // Removing the listener first keeps the holder from being registered twice when
                // the same holder is rebound.
                vpBanner.removeOnPageChangeListener(this);
                vpBanner.addOnPageChangeListener(this);
                llDots.setVisibility(View.VISIBLE);
            }


            //一张图时复制为三张
            if (mTopBanners.size() == 1) {
                // One banner becomes three copies, and two banners A, B become A, B, A, B. A list
                // of three or more is left as is.
                mTopBanners.add(mTopBanners.get(0));
                mTopBanners.add(mTopBanners.get(0));
            } else if (mTopBanners.size() == 2) {
                //2张图时，直接扩展
                mTopBanners.add(mTopBanners.get(0));
                mTopBanners.add(mTopBanners.get(1));
            }
            // Inflates one page per padded entry and loads its image through the shared image
            // loader.
            for (int i = 0; i < mTopBanners.size(); i++) {

                ResourceEntity resourceEntity = mTopBanners.get(i);
                View bannerView = mLayoutInflater.inflate(R.layout.jobs_vp_banner, vpBanner, false);
                ImageView ivPic = bannerView.findViewById(R.id.iv_banner);
                ImageLoaderProvider.getLoader().displayImage(ivPic, resourceEntity.image);
                final int position = i;
                // The click event id is the page index padded to four digits; for example, page 3
                // gives C0230003. Padded copies get their own index, not the index of the banner
                // they repeat.
                final String eventId = String.format(Locale.getDefault(), "%04d", position);
                ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        ClickTracker.onClick(view);
                        // The jump target is taken from the resource entity itself.
                        JumpUtil.jump(mContext, resourceEntity);
                        StatisticsUtils.simpleStatisticsAction("C023" + eventId);
                    }
                });
                mViews.add(bannerView);
            }

            // A new pager adapter is created on every bind, so the pages match the banner list
            // just copied in.
            JobBannerPagerAdapter adapter = new JobBannerPagerAdapter(mViews);
            vpBanner.setAdapter(adapter);
        }

        /**
         * Clears the old dots, adds one TextView per banner and marks the first as selected. The
         * other dots keep the inflated layout's look until a page is selected.
         */
        private void initDots() {
            //初始化点
            llDots.removeAllViews();
            for (int i = 0; i < mTopBanners.size(); i++) {
                TextView tv = (TextView) mLayoutInflater.inflate(R.layout.tv_dots, llDots, false);
                mTvDots.add(tv);
                llDots.addView(tv);
            }
            if (mTvDots != null && mTvDots.size() > 0) {
                mTvDots.get(0).setBackgroundResource(R.drawable.shape_dot_white);
            }
        }

        /**
         * Logs C032 plus the four-digit status (status 2 logs C0320002), then acts on it. Status 1
         * posts a ToPublishJobsEvent on RxBus, statuses 2 to 5 open router paths, and any other
         * status only logs.
         */
        private void onBtnClick(int status) {

            StatisticsUtils.simpleStatisticsAction("C032" + String.format(Locale.getDefault(), "%04d", status));

            switch (status) {
                case 1:
                    RxBus.getInstance().post(new ToPublishJobsEvent());
                    break;
                case 2:
                    ARouter.getInstance().build("/user/main/VerifyContainer").navigation();
                    break;
                case 3:
                    ARouter.getInstance().build("/user/center/sign").navigation();
                    break;
                case 4:
                    ARouter.getInstance().build("/company/my_company").navigation();
                    break;
                case 5:
                    QtsRouter.newInstance("/user/wechat_notify").navigation();
                    break;
                default:
                    break;
            }
        }

        /**
         * Copies the banners into the holder's own list so padding never touches the adapter's
         * mBanners. mViews and mTvDots are recreated here before initBanner needs them.
         */
        public void setData(Context context, List<ResourceEntity> banners, JobsListTopTipEntity tip) {

            this.mContext = context;
            mLayoutInflater = LayoutInflater.from(context);

            if (mTopBanners == null) {
                mTopBanners = new ArrayList<>();
            }
            mTopBanners.clear();

            mTopBanners.addAll(banners);

            mViews = new ArrayList<>();
            mTvDots = new ArrayList<>();

            // The cast assumes the pager sits in a RelativeLayout. Its height is set to 125dp when
            // there are banners and to 1 pixel when there are none, and INVISIBLE keeps it in the
            // layout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vpBanner.getLayoutParams();
            if (mTopBanners.size() > 0) {
                vpBanner.setVisibility(View.VISIBLE);
                params.height = ScreenUtils.dp2px(mContext, 125.0F);
                llDots.setVisibility(View.VISIBLE);
                initBanner();
            } else {
                vpBanner.setVisibility(View.INVISIBLE);
                params.height = 1;
                llDots.setVisibility(View.GONE);
            }

            // A null tip hides both the tip bar and the lead panel and leaves the empty hint as it
            // was.
            if (tip != null) {
                // A new status reopens a tip bar the user had closed; the same status keeps it
                // closed.
                if (mViewHolderTip != null && mViewHolderTip.status != tip.status) {
                    isHandleClosed = false;
                }
                mViewHolderTip = tip;
                // Status 1 uses the lead panel; every other status uses the tip bar.
                if (1 == mViewHolderTip.status) {
                    setLeadData();
                } else {
                    setTipsData();
                }

                // 是否显示空职位列表提示
                if (1 != mViewHolderTip.status) {
                    // The empty hint appears when mData holds exactly one entry whose partJobId is
                    // below 1, which is the same kind of entry a job card refuses to bind. Status
                    // 1 never shows the hint.
                    if (mData != null && mData.size() == 1 && mData.get(0) != null && mData.get(0).getPartJobId() < 1) {
                        llEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llEmpty.setVisibility(View.GONE);
                    }
                } else {
                    llEmpty.setVisibility(View.GONE);
                }
            } else {
                llTips.setVisibility(View.GONE);
                llLead.setVisibility(View.GONE);
            }
        }

        /**
         * Hides the tip bar, then shows the lead panel only when prompt, btn, applyDesc and
         * whatApply are all non-empty. A shown panel logs a P032 page event with the padded
         * status.
         */
        public void setLeadData() {

            llTips.setVisibility(View.GONE);

            if (mViewHolderTip == null) {
                llLead.setVisibility(View.GONE);
                return;
            }

            if (TextUtils.isEmpty(mViewHolderTip.prompt) || TextUtils.isEmpty(mViewHolderTip.btn) || TextUtils.isEmpty(mViewHolderTip.applyDesc) || TextUtils.isEmpty(mViewHolderTip.whatApply)) {
                llLead.setVisibility(View.GONE);
                return;
            }

            StatisticsUtils.simpleStatisticsAction("P032" + String.format(Locale.getDefault(), "%04d", mViewHolderTip.status));
            llLead.setVisibility(View.VISIBLE);

            btnLeadButton.setText(mViewHolderTip.btn);
            tvLeadTips.setText(mViewHolderTip.prompt);

            tvStatusLinkView.setText(mViewHolderTip.whatApply);
            // Tapping the link logs a click and shows applyDesc in a single-button dialog that can
            // be dismissed by touching outside it.
            tvStatusLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    if (mViewHolderTip == null) {
                        return;
                    }

                    StatisticsUtils.simpleStatisticsAction("C032" + String.format(Locale.getDefault(), "%04d", mViewHolderTip.status));

                    QtsDialog.Builder builder = new QtsDialog.Builder(mContext);
                    builder.withContent(mViewHolderTip.applyDesc)
                            .withCanceledOnTouchOutside(true)
                            .withSinglePositive(true)
                            .withPositive(R.string.jobs_dialog_iknow)
                            .show();
                }
            });

            // Reads the tip at click time, so it acts on the status of the most recently bound
            // tip.
            btnLeadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    if (mViewHolderTip != null) {
                        onBtnClick(mViewHolderTip.status);
                    }
                }
            });
        }

        /**
         * Hides the lead panel, then shows the tip bar unless the user closed it or prompt or btn
         * is empty.
         */
        public void setTipsData() {

            llLead.setVisibility(View.GONE);

            if (mViewHolderTip == null) {
                llLead.setVisibility(View.GONE);
                return;
            }

            if (isHandleClosed || TextUtils.isEmpty(mViewHolderTip.prompt) || TextUtils.isEmpty(mViewHolderTip.btn)) {
                llTips.setVisibility(View.GONE);
                return;
            }

            StatisticsUtils.simpleStatisticsAction("P032" + String.format(Locale.getDefault(), "%04d", mViewHolderTip.status));

            llTips.setVisibility(View.VISIBLE);
            tvTips.setText(mViewHolderTip.prompt);
            tvBtn.setText(mViewHolderTip.btn);

            // The close icon appears only when the tip allows it. Closing sets the shared
            // isHandleClosed flag, so later rebinds keep the bar hidden until the status changes.
            if (mViewHolderTip.close) {
                ivClose.setVisibility(View.VISIBLE);
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        ClickTracker.onClick(view);
                        isHandleClosed = true;
                        llTips.setVisibility(View.GONE);
                    }
                });
            } else {
                ivClose.setVisibility(View.GONE);
            }

            // Uses the status of the tip bound at click time and the same routing as the lead
            // button.
            tvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    onBtnClick(mViewHolderTip.status);
                }
            });
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Logs P023 plus the padded page index, then highlights the dot at position modulo the dot
         * count. With two banners padded to four pages, page 3 lights dot 1.
         */
        @Override
        public void onPageSelected(int position) {
            final String eventId = String.format(Locale.getDefault(), "%04d", position);
            StatisticsUtils.simpleStatisticsAction("P023" + eventId);
            if (mTvDots == null) {
                return;
            }
            for (int i = 0; i < mTvDots.size(); i++) {
                if (i == position % mTvDots.size()) {
                    mTvDots.get(i).setBackgroundResource(R.drawable.shape_dot_white);
                } else {
                    mTvDots.get(i).setBackgroundResource(R.drawable.shape_dot_gray);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 职位列表item
     */
    public class JobsListItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * 未实名认证
         */
        public static final int JOB_STATUS_UNAUTH = 1;
        /**
         * 审核驳回
         */
        public static final int JOB_STATUS_REVIEW_FAILED = 2;
        /**
         * 已结束
         */
        public static final int JOB_STATUS_FINISH = 3;
        /**
         * 被禁
         */
        public static final int JOB_STATUS_BAN = 4;
        /**
         * 审核中
         */
        public static final int JOB_STATUS_AUTHING = 5;
        /**
         * 暂停
         */
        public static final int JOB_STATUS_PAUSE = 6;
        /**
         * 招聘中
         */
        public static final int JOB_STATUS_RECRUITING = 7;

        /**
         * 职位状态
         */
        public LinearLayout llItemStatus;
        /**
         * Status label and reject-reason link; setStatusBg shows the link only for
         * JOB_STATUS_REVIEW_FAILED.
         */
        public TextView tvStatus, tvJobRejectReason;
        public CardView cvContainer;

        /**
         * 职位标题
         */
        public TextView tvJobTitle;
        /**
         * 职位详情
         */
        public TextView tvJobDetail;

        /**
         * 增值服务
         */
        public RelativeLayout rlValueAddedService;
        /**
         * Badges inside the value-added row. The row is shown when any of these four views is
         * visible.
         */
        public TextView tvRedTips, tvPriorShow, tvQuickCpc, tvHonorShow;

        /**
         * 发布时间
         */
        public TextView tvPublishTime;
        /**
         * 地点
         */
        public TextView tvJobLocation;
        /**
         * 工作时间
         */
        public TextView tvWorkTime;

        /**
         * 待审核简历
         */
        public TextView tvToAcceptNum;

        /**
         * 查看简历布局
         */
        public LinearLayout llResumeDetail;

        /**
         * 构造函数
         */
        public JobsListItemViewHolder(View itemView) {
            super(itemView);
            llItemStatus = itemView.findViewById(R.id.ll_item_status);
            tvStatus = itemView.findViewById(R.id.tv_item_status);
            tvJobRejectReason = itemView.findViewById(R.id.tv_job_reject_reason);

            cvContainer = itemView.findViewById(R.id.cv_container);

            tvJobTitle = itemView.findViewById(R.id.tv_job_title);
            tvJobDetail = itemView.findViewById(R.id.tv_job_detail);

            rlValueAddedService = itemView.findViewById(R.id.rl_value_added_service);
            tvRedTips = itemView.findViewById(R.id.tv_red_tips);
            tvPriorShow = itemView.findViewById(R.id.tv_prior_show);
            tvQuickCpc = itemView.findViewById(R.id.tv_quick_cpc);
            tvHonorShow = itemView.findViewById(R.id.tv_honor_show);

            tvPublishTime = itemView.findViewById(R.id.tv_publish_time);
            tvJobLocation = itemView.findViewById(R.id.tv_job_location);
            tvWorkTime = itemView.findViewById(R.id.tv_work_time);
            tvToAcceptNum = itemView.findViewById(R.id.tv_to_accept_num);

            llResumeDetail = itemView.findViewById(R.id.ll_resume_detail);
        }

        /**
         * An entry that is null or has a partJobId below 1 leaves the card untouched. A single
         * such entry is what the header treats as an empty list.
         */
        public void setData(final JobsContentEntity.Results results) {
            if (results == null || results.getPartJobId() < 1) {
                return;
            }
            // setStatusBg below sets this same view again, with the label for hint2.
            tvStatus.setText(results.getHintTip());
            setStatusBg(results.getHint2());

            tvJobRejectReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    if (mListener != null) {
                        mListener.onRejectReasonClick(results);
                    }
                }
            });

            tvJobTitle.setText(results.getTitle());
            // Both the detail text and the whole card open /jobs/detail with partJobId.
            tvJobDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    Bundle bundle = new Bundle();
                    bundle.putLong("partJobId", results.getPartJobId());
                    BaseActivity.launchActivity("/jobs/detail", bundle);
                }
            });
            // Each badge follows its own flag on the value-added object: isOldCpt for prior show,
            // isCpc for quick cpc and isCpt for honor show.
            if (results.getValueAddVO() != null) {
                if (results.getValueAddVO().isOldCpt() && results.getValueAddVO().isOldCpt()) {
                    tvPriorShow.setVisibility(View.VISIBLE);
                } else {
                    tvPriorShow.setVisibility(View.GONE);
                }
                if (results.getValueAddVO().isCpc()) {
                    tvQuickCpc.setVisibility(View.VISIBLE);
                } else {
                    tvQuickCpc.setVisibility(View.GONE);
                }
                if (results.getValueAddVO().isCpt()) {
                    tvHonorShow.setVisibility(View.VISIBLE);
                } else {
                    tvHonorShow.setVisibility(View.GONE);
                }
            }
            // The red tip reuses hintTip and is hidden when hintTip is empty.
            if (!TextUtils.isEmpty(results.getHintTip())) {
                tvRedTips.setText(results.getHintTip());
                tvRedTips.setVisibility(View.VISIBLE);
            } else {
                tvRedTips.setVisibility(View.GONE);
            }
            // Evaluated after all badges are set, so the row hides when none of them is visible.
            if (tvRedTips.getVisibility() == View.VISIBLE
                    || tvHonorShow.getVisibility() == View.VISIBLE
                    || tvQuickCpc.getVisibility() == View.VISIBLE
                    || tvPriorShow.getVisibility() == View.VISIBLE) {
                rlValueAddedService.setVisibility(View.VISIBLE);
            } else {
                rlValueAddedService.setVisibility(View.GONE);
            }

            tvPublishTime.setText("发布时间：" + results.getCreateTime());
            tvJobLocation.setText("工作地点：" + results.getAddressDetail());
            tvWorkTime.setText("工作日期：" + results.getJobDateDesc());
            String count = "";
            // Counts above 99 are capped in the text: 150 shows 99+ and 42 shows 42.
            if (results.getToAcceptCount() > 99) {
                count = "99+";
            } else {
                count = results.getToAcceptCount() + "";
            }

            tvToAcceptNum.setText(count);

            // Opens the resume center for this job, passing its id and title, index 0 and showType
            // 1.
            llResumeDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    if (results == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong("partJobId", results.getPartJobId());
                    bundle.putString("partJobTitle", results.getTitle());
                    bundle.putInt("index", 0);
                    bundle.putInt("showType", 1);
                    BaseActivity.launchActivity("/resume/center", bundle);
                }
            });
            cvContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    if (results != null && results.getPartJobId() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("partJobId", results.getPartJobId());
                        BaseActivity.launchActivity("/jobs/detail", bundle);
                    }
                }
            });
        }

        /**
         * Hides the reject-reason link first so a recycled card does not keep it, then picks the
         * label and tag background by status. An unknown status shows 已结束 and leaves the previous
         * background in place.
         */
        public void setStatusBg(int status) {
            String statusText = "已结束";
            tvJobRejectReason.setVisibility(View.GONE);
            switch (status) {
                case JOB_STATUS_UNAUTH:
                    statusText = "待实名认证";
                    llItemStatus.setBackgroundResource(R.drawable.jobs_item_tag_gray);
                    break;
                case JOB_STATUS_AUTHING:
                    statusText = "审核中";
                    llItemStatus.setBackgroundResource(R.drawable.jobs_item_tag_yellow);
                    break;
                case JOB_STATUS_REVIEW_FAILED:
                    statusText = "审核驳回";
                    tvJobRejectReason.setVisibility(View.VISIBLE);
                    llItemStatus.setBackgroundResource(R.drawable.jobs_item_tag_red);
                    break;
                case JOB_STATUS_RECRUITING:
                    statusText = "招聘中";
                    llItemStatus.setBackgroundResource(R.drawable.jobs_item_tag_green);
                    break;
                case JOB_STATUS_FINISH:
                    statusText = "已结束";
                    llItemStatus.setBackgroundResource(R.drawable.jobs_item_tag_gray);
                    break;
                case JOB_STATUS_PAUSE:
                    statusText = "暂停中";
                    llItemStatus.setBackgroundResource(R.drawable.jobs_item_tag_gray);
                    break;
                case JOB_STATUS_BAN:
                    statusText = "被屏蔽";
                    llItemStatus.setBackgroundResource(R.drawable.jobs_item_tag_gray);
                    break;
                default:
                    break;
            }
            tvStatus.setText(statusText);
        }
    }

    /**
     * Set through setJobItemClickListener. While it is null, reject-reason taps do nothing beyond
     * click tracking.
     */
    public JobsItemClickListener mListener;

    /**
     * Callback for actions the adapter leaves to its owner; it has one method, for the
     * reject-reason tap.
     */
    public interface JobsItemClickListener {

        void onRejectReasonClick(JobsContentEntity.Results results);
    }
}
