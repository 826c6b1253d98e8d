/*
 * Shows the job-management screen: a looping image banner with dot indicators, three job-list
 * pages under a sliding tab underline, and a verification prompt whose layout follows the cached
 * auth status. initView binds the views and builds the tab pages, and initEvent wires clicks and
 * the content pager listener using those views. onResume asks JobsPresenter for banner data, which
 * comes back through showBanner to build the banner pages and dots. RxBus subscriptions made in
 * onRegisterDisposable refresh the verification prompt and jump to the first tab after a job is
 * published.
 */
package com.quavalio.company.jobs.manager.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.manager.adapter.JobsFragmentPagerAdapter;
import com.quavalio.company.jobs.manager.jobscontent.JobsContentFragment;
import com.quavalio.company.jobs.manager.model.BannerListEntity;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.base.BaseFragment;
import com.quavalio.company.lib.bean.BlackHoleBean;
import com.quavalio.company.lib.bean.LeadAuthBean;
import com.quavalio.company.lib.event.GetAuthStatusSuccess;
import com.quavalio.company.lib.event.GetLeadAuthInfoSuccess;
import com.quavalio.company.lib.event.LoadAuthStatusEvent;
import com.quavalio.company.lib.event.PublishJobFinishRefreshEvent;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.LoopViewPager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import com.quavalio.company.lib.utils.RxBus;
import app.common.image.ImageLoaderProvider;
import tracking.click.ClickTracker;
import com.gongwen.marqueen.util.OnItemClickListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @Description: 职位管理
 */
@Deprecated
public class JobsFragment extends BaseFragment<JobsPresenter> implements JobsView, ViewPager.OnPageChangeListener {
    public LoopViewPager vpBanner;
    public LinearLayout layDots;
    public List<TextView> mTvDots;
    public ViewPager mVpContent;
    public List<View> mViews;
    public TextView tvAll,tvIng,tvEnd;
    public View viewLine;
    /**
     * Half the underline width in pixels, converted from 5dp in initView; it offsets the line so
     * it sits centred under a tab.
     */
    public int viewLineHalfWidth;
    public List<Fragment> mFragments;
    public LinearLayout layLine;
    public ImageView ivBack;
    public TextView tvTitle;

    public List<BlackHoleBean> mBanners;
    public LinearLayout llIndicator;

    public RelativeLayout rlLeadAuth;
    public SimpleMarqueeView smvBroadCastInfo;
    public TextView tvWaringIcon;
    public TextView tvLeadTips;
    public View viewLeadAuth;
    public Button btnLeadAuth;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_jobs;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initEvent() {
        super.initEvent();
        tvAll.setOnClickListener(this);
        tvIng.setOnClickListener(this);
        tvEnd.setOnClickListener(this);
        // Clearing first keeps repeated initEvent calls from stacking duplicate listeners on the
        // content pager.
        mVpContent.clearOnPageChangeListeners();
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The line moves one tab width per page scrolled. With a tab width of 120px,
                // viewLineHalfWidth 10, position 1 and offset 0.5, scrollX is -60+10-180 = -230,
                // so the content shifts 230px right.
                int scrollX = (int)(-tvAll.getWidth()/2+viewLineHalfWidth-(positionOffset+position)*tvAll.getWidth());
                layLine.scrollTo(scrollX,0);
            }
            @Override
            public void onPageSelected(int position) {

                // Pager positions 0 to 2 match the three tabs. The selected tab turns green, the
                // other two turn gray, and a page statistic is sent for each tab.
                switch (position){
                    case 0:
                        StatisticsUtils.simpleStatisticsAction("P0020001");
                        tvAll.setTextColor(getResources().getColor(R.color.greenStandard));
                        tvIng.setTextColor(getResources().getColor(R.color.gray5));
                        tvEnd.setTextColor(getResources().getColor(R.color.gray5));
                        break;
                    case 1:
                        StatisticsUtils.simpleStatisticsAction("P0020002");
                        tvIng.setTextColor(getResources().getColor(R.color.greenStandard));
                        tvAll.setTextColor(getResources().getColor(R.color.gray5));
                        tvEnd.setTextColor(getResources().getColor(R.color.gray5));
                        break;
                    case 2:
                        StatisticsUtils.simpleStatisticsAction("P0020003");
                        tvEnd.setTextColor(getResources().getColor(R.color.greenStandard));

                        tvIng.setTextColor(getResources().getColor(R.color.gray5));

                        tvAll.setTextColor(getResources().getColor(R.color.gray5));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView(View view) {
        vpBanner = (LoopViewPager) view.findViewById(R.id.vp_job_banner);
        layDots = (LinearLayout)view.findViewById(R.id.lay_job_dot);
        mVpContent = (ViewPager) view.findViewById(R.id.vp_job_content);
        tvAll = (TextView)view.findViewById(R.id.tv_job_first);
        tvIng = (TextView)view.findViewById(R.id.tv_job_second);
        tvEnd = (TextView)view.findViewById(R.id.tv_job_third);
        viewLine = (View)view.findViewById(R.id.view_job_line);
        llIndicator= (LinearLayout)view.findViewById(R.id.ll_indicator);
        layLine = (LinearLayout)view.findViewById(R.id.lay_job_line);
        // Converts 5dp to pixels for the current screen density.
        viewLineHalfWidth = ScreenUtils.dp2px(getActivity(),5);
        tvAll.setTextColor(getResources().getColor(R.color.greenStandard));
        ivBack = (ImageView)view.findViewById(R.id.iv_base_title_back);
        tvTitle = (TextView) view.findViewById(R.id.tv_base_title);
        ivBack.setVisibility(View.GONE);
        tvTitle.setText("职位");
        mFragments = new ArrayList<Fragment>();
        // Pager position 2 holds the fragment created with argument 3, so for the third tab the
        // pager position and the fragment argument differ.
        mFragments.add(JobsContentFragment.newInstance(0));
        mFragments.add(JobsContentFragment.newInstance(1));
        mFragments.add(JobsContentFragment.newInstance(3));
        JobsFragmentPagerAdapter mAdapter = new JobsFragmentPagerAdapter(getChildFragmentManager(),mFragments);
        mVpContent.setAdapter(mAdapter);
        // Tab widths are zero until layout, so the first underline position waits for a layout
        // pass. It matches the scroll formula at position 0 and offset 0, and the listener removes
        // itself so it runs once.
        tvAll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layLine.scrollTo(-tvAll.getWidth()/2 + viewLineHalfWidth,0);
                tvAll.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Starts empty, so the first onResume sees no banners and requests them.
        mBanners = new ArrayList<>();
        initLeadAuthView(view);
    }

    /**
     * 初始化领取权益View
     */
    private void initLeadAuthView(View view) {

        rlLeadAuth = view.findViewById(R.id.rl_lead_auth);
        smvBroadCastInfo = view.findViewById(R.id.smv_broadcast_info);
        tvLeadTips = view.findViewById(R.id.tv_lead_tips);
        tvWaringIcon = view.findViewById(R.id.tv_warning_icon);
        viewLeadAuth = view.findViewById(R.id.view_lead_auth);
        btnLeadAuth = view.findViewById(R.id.btn_lead_auth);
        // Button clicks are routed to this fragment's onClick along with the tab clicks.
        btnLeadAuth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        super.onClick(v);
        // Each tab click selects its page, and that selection then recolours the tabs through the
        // page listener.
        if(v == tvAll){
            mVpContent.setCurrentItem(0);
        } else  if(v==tvIng){
            mVpContent.setCurrentItem(1);
        } else  if(v==tvEnd){
            mVpContent.setCurrentItem(2);
        }else  if(v==btnLeadAuth){
            //去认证
            if("1".equals(UserCacheUtils.getInstance(mContext).getAuthKey())){
                // Only auth key "1" opens the company info form directly. Any other value posts
                // LoadAuthStatusEvent so the status can be reloaded first.
                BaseActivity.launchActivity("/user/main/auth/companyFillInfo");
            }else{
                //需要重新请求认证状态
                RxBus.getInstance().post(new LoadAuthStatusEvent(false));
            }

        }
    }


    /**
     * 初始化领取权益数据
     */
    private void initLeadAuthData(LeadAuthBean leadAuthBean) {
        // A null bean hides the marquee and warning icon. A non-null bean with an empty title list
        // leaves their visibility unchanged, and the middle tip text is replaced only when it is
        // non-empty.
        if (leadAuthBean!=null){
            if(leadAuthBean.getTitle()!=null && leadAuthBean.getTitle().size()>0){
                smvBroadCastInfo.setVisibility(View.VISIBLE);
                tvWaringIcon.setVisibility(View.VISIBLE);
                MarqueeFactory simpleMarqueeFactory = new SimpleMF(mContext);
                simpleMarqueeFactory.setData(leadAuthBean.getTitle());
                smvBroadCastInfo.setOnItemClickListener(mOnSimpleItemClickListener);
                smvBroadCastInfo.setMarqueeFactory(simpleMarqueeFactory);
                smvBroadCastInfo.startFlipping();
            }
            if(!TextUtils.isEmpty(leadAuthBean.getTitleMiddle())){
                tvLeadTips.setText(leadAuthBean.getTitleMiddle());
            }

        }else{
            smvBroadCastInfo.setVisibility(View.GONE);
            tvWaringIcon.setVisibility(View.GONE);
        }

    }

    public OnItemClickListener<TextView,String> mOnSimpleItemClickListener=new OnItemClickListener<TextView, String>() {
        @Override
        public void onItemClickListener(TextView textView, String data, int position) {
        }
    };

    /**
     * 初始化banner
     */
    private void initBanner() {
        //定义页面元素
        initDots();
        // initDots runs before the padding below, so there is one dot per real banner, not per
        // padded page.
        mViews = new ArrayList<>();
        // A single banner disables swiping, looping and boundary looping, and hides the dots.
        if(mBanners.size() == 1){
            vpBanner.setScrollable(false);
            vpBanner.setLooperPic(false);
            vpBanner.setBoundaryLooping(false);
            layDots.setVisibility(View.GONE);
        }else{
            vpBanner.setDelayLongDutation(5000);
            vpBanner.setLooperPic(true);
            // Removing before adding keeps a rebuilt banner from registering this fragment twice
            // as a page listener.
            vpBanner.removeOnPageChangeListener(this);
            vpBanner.addOnPageChangeListener(this);
            layDots.setVisibility(View.VISIBLE);
        }
        // Pads the list in place: one banner becomes three copies, and two banners become the
        // pages 0,1,0,1.
        if(mBanners.size() == 1){
            mBanners.add(mBanners.get(0));
            mBanners.add(mBanners.get(0));
        }else if(mBanners.size() == 2){
            mBanners.add(mBanners.get(0));//0，1，0，1
            mBanners.add(mBanners.get(1));
        }

        LayoutInflater layoutInflater = getLayoutInflater();
        for(int i = 0; i < mBanners.size(); i++){
            View view = layoutInflater.inflate(R.layout.jobs_vp_banner, vpBanner,false);
            ImageView imageView = (ImageView)view.findViewById(R.id.iv_banner);
            ImageLoaderProvider.getLoader().displayImage(imageView, mBanners.get(i).getImage());
            final int index = i;
             // A zero-padded page index, e.g. i=2 gives "0002" and a click event "C0230002".
             // Padded duplicate pages get their own indices.
             final String eventId = String.format(Locale.getDefault(),"%04d",i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // Looks the banner up by captured index at click time and hands it to QUtils
                    // for navigation.
                    QUtils.blackHoleTearObjectApartByAroute(mContext, mBanners.get(index));
                    StatisticsUtils.simpleStatisticsAction("C023"+eventId);
                }
            });
            mViews.add(view);
        }

        JobBannerPagerAdapter mAdapter = new JobBannerPagerAdapter(mViews);
        vpBanner.setAdapter(mAdapter);

    }

    /**
     * 初始化DOT
     */
    private void initDots() {
        // mTvDots.get(0) below needs at least one banner. That holds here because showBanner only
        // calls initBanner with a non-empty list.
        int v = mBanners.size();
        mTvDots = new ArrayList<TextView>();
        // Clears the dots left from an earlier build so a rebuild doesn't append to them.
        layDots.removeAllViews();
        for(int i = 0; i < v; i++){
            TextView tvDot = (TextView)getLayoutInflater().inflate(R.layout.tv_dots,layDots,false);
            mTvDots.add(tvDot);
            layDots.addView(tvDot);
        }

        //设初始位置为第1位
        mTvDots.get(0).setBackgroundResource(R.drawable.shape_dot_white);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void onPageSelected(int position) {
        String eventht = String.format(Locale.getDefault(),"%04d",position);
        StatisticsUtils.simpleStatisticsAction("P023" + eventht);
        for(int i = 0; i < mTvDots.size(); i++){
            // The modulo maps padded pages back to real dots. With two banners padded to four
            // pages, position 3 lights dot 3 % 2 = 1.
            if(i == position % mTvDots.size()){
                mTvDots.get(i).setBackgroundResource(R.drawable.shape_dot_white);
            }else{
                mTvDots.get(i).setBackgroundResource(R.drawable.shape_dot_gray);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onPause() {
        super.onPause();
        // The marquee stays null until initLeadAuthView runs, so a pause before that is tolerated.
        if(smvBroadCastInfo!=null){
            smvBroadCastInfo.stopFlipping();
        }
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void onRegisterDisposable(CompositeDisposable compositeDisposable) {
        super.onRegisterDisposable(compositeDisposable);
        //监听发布职位成功
        compositeDisposable.add(RxBus.getInstance().toObservable(this,PublishJobFinishRefreshEvent.class).subscribe(new Consumer<PublishJobFinishRefreshEvent>() {
            @Override
            public void accept(PublishJobFinishRefreshEvent publishJobFinishRefreshEvent) throws Exception {
                // A publish event with a true status jumps to the first tab, with animation.
                if(publishJobFinishRefreshEvent!=null && publishJobFinishRefreshEvent.getStatus()){
                    mVpContent.setCurrentItem(0,true);
                }
            }
        }));
        //监听领取权益成功
        compositeDisposable.add(RxBus.getInstance().toObservable(this, GetLeadAuthInfoSuccess.class).subscribe(new Consumer<GetLeadAuthInfoSuccess>() {
            @Override
            public void accept(GetLeadAuthInfoSuccess getLeadAuthInfoSuccess) throws Exception {
                // Re-evaluates the prompt layout first, then fills it from the cached
                // LeadAuthBean. A missing cache entry gives null, which hides the marquee.
                dealLeadAuthView();
                LeadAuthBean leadAuthBean = (LeadAuthBean) getViewDelegate().getACache().getAsObject("KEY_COMMON_LEAD_AUTH_INFO");
                initLeadAuthData(leadAuthBean);
            }
        }));
        //监听认证状态
        compositeDisposable.add(RxBus.getInstance().toObservable(this, GetAuthStatusSuccess.class).subscribe(new Consumer<GetAuthStatusSuccess>() {
            @Override
            public void accept(GetAuthStatusSuccess getAuthStatusSuccess) throws Exception {
                dealLeadAuthView();
            }
        }));

    }

    /**
     * 根据当前认证状态以及触点状态显示不同的ui 频道
     */
    public void dealLeadAuthView() {
        String haveJobs = UserCacheUtils.getInstance(mContext).getHaveJobs();//有职位
        // Key "3" shows the job content and hides the prompt. Otherwise, having jobs shows both
        // the content and the prompt bar. With no jobs, the content is hidden and the button label
        // follows keys "4", "2" or "1". Any other key leaves the button as it was.
        if("3".equals(UserCacheUtils.getInstance(mContext).getAuthKey())){
//                认证成功
            rlLeadAuth.setVisibility(View.GONE);
            viewLeadAuth.setVisibility(View.VISIBLE);
            mVpContent.setVisibility(View.VISIBLE);
            llIndicator.setVisibility(View.VISIBLE);
            layLine.setVisibility(View.VISIBLE);

        }else  {
            if(!TextUtils.isEmpty(haveJobs) && "true".equals(haveJobs)){
                //有职位 任何状态都可以查看职位
                rlLeadAuth.setVisibility(View.VISIBLE);
                viewLeadAuth.setVisibility(View.GONE);
                mVpContent.setVisibility(View.VISIBLE);
                llIndicator.setVisibility(View.VISIBLE);
                layLine.setVisibility(View.VISIBLE);
            }else{
                //未认证状态下：
                rlLeadAuth.setVisibility(View.VISIBLE);
                viewLeadAuth.setVisibility(View.VISIBLE);
                mVpContent.setVisibility(View.GONE);
                llIndicator.setVisibility(View.GONE);
                layLine.setVisibility(View.GONE);
                String authKey = UserCacheUtils.getInstance(mContext).getAuthKey();
                //是否提交了认证
                if ("4".equals(authKey)){
                    btnLeadAuth.setText("审核未通过");
                    btnLeadAuth.setBackgroundResource(R.drawable.shape_radius_green_btn_bg);
                }else  if ("2".equals(authKey)){
                    btnLeadAuth.setText("审核中");
                    btnLeadAuth.setBackgroundResource(R.drawable.shape_radius_gray_btn_bg);
                }else  if ("1".equals(authKey)){
                    btnLeadAuth.setText("去认证");
                    btnLeadAuth.setBackgroundResource(R.drawable.shape_radius_green_btn_bg);
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banners are fetched only while the list is empty, so later resumes don't refetch once
        // banners exist.
        if(mBanners == null || mBanners.size() == 0){
            //获取banner资源位
            getPresenter().getBannerRsc();
        }
        if(smvBroadCastInfo!=null){
            smvBroadCastInfo.startFlipping();
        }
    }

    @Override
    public JobsPresenter createPresenter() {
        return new JobsPresenter();
    }

    @Override
    public void showBanner(BannerListEntity bannerListEntity) {
        // Null or empty responses are ignored. A response whose banner count equals the current
        // list size, counted after padding, skips the rebuild.
        if(bannerListEntity == null || QUtils.checkEmpty(bannerListEntity.getBanners())){
            return;
        }

        if(mBanners != null){
            if(mBanners.size() == bannerListEntity.getBanners().size()){
                return;
            }
        }

        // initBanner later pads mBanners in place, which changes the size that the next comparison
        // sees.
        mBanners = bannerListEntity.getBanners();
        if(mBanners != null && mBanners.size() > 0){
            vpBanner.setVisibility(View.VISIBLE);
            initBanner();
        }else{
            vpBanner.setVisibility(View.GONE);
        }
    }
}
