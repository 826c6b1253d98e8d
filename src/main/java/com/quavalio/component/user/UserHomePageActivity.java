/*
 * Shows a company home page. A header holds the logo, name and certification icon, and below it a
 * two-tab pager holds a summary fragment and a comments fragment. getCompanyInfo loads the company
 * by the companyId read in parseIntent. A successful response goes to displayPageData, which fills
 * the header and then either creates the two fragments or passes them the new data. A
 * ScrollableLayout listener moves the title, fades the toolbar background and swaps icon colours
 * as the header scrolls. A corner menu offers changing company and, for some roles, sub-account
 * management. The screen closes on a LoginEvent and reloads after a successful edit result.
 */
package com.quavalio.component.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.popupwindow.MenuListPopupWindow;
import com.quavalio.component.user.fragment.CompanyCommentsFragment;
import com.quavalio.component.user.fragment.CompanyHomeBaseFragment;
import com.quavalio.component.user.fragment.CompanySummaryFragment;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.model.CompanyHomePageEntity;
import com.quavalio.component.user.widget.ScrollableLayout;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import app.common.image.ImageLoaderProvider;

import io.reactivex.functions.Consumer;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 公司主页
 */
@Route(path = "/user/center/home", name = "公司主页")
public class UserHomePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * onActivityResult matches this code and reloads the company data.
     */
    public static final int REQUEST_CODE_EDTI_COMPANY_INFO = 100;

    /**
     * Set in parseIntent from the "companyId" extra, 0 when there are no extras, and passed to
     * getHomePageData.
     */
    public long companyId;
    public String mLogoUrl;
    public String mCompanyName;

    public ScrollableLayout slRoot;
    public ViewPager vpScroll;

    public ImageButton ibBack;
    public AppCompatImageView ivChangeCompany;
    public TextView tvTitle;

    public ImageView ivSpitTop;
    public TextView tvName;
    public ImageView ivAuth;
    public ImageView sdvCompanyBg;
    public ImageView sdvLogo;
    public TextView tvSummary;
    public TextView tvComments;

    public View vSummaryIndicator;
    public View vCommentsIndicator;

    public ImageView ivFadding;

    public CommonFragmentPagerAdapter commonFragmentPagerAdapter;

    public MenuListPopupWindow pwMenuList;

    /**
     * Filled once by updateFragmentData: index 0 is the summary fragment and index 1 the comments
     * fragment. The pager adapter and onPageSelected both index into it by position.
     */
    public final List<CompanyHomeBaseFragment> mFragmentList = new ArrayList<>();
    public CompanyHomePageEntity mCompanyInfoShow;
    /**
     * These four measurements are taken lazily in the scroll listener, and a value of 0 means it
     * has not been measured yet.
     */
    public float mTitleMaxScrollHeight;
    public float mHearderMaxHeight;
    public float mMaxScrollHeight;
    public float mAvatarTop;

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_home_page;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the load right away; the loading view is dismissed in the observer's onComplete.
        showloading();
        getCompanyInfo();
        StatisticsUtils.simpleStatisticsAction("P0050002");
        ArrayList<MenuListPopupWindow.KeyValue> list = new ArrayList<>();
        String accountRole = UserCacheUtils.getInstance(this).getAccountOrgRoleKey();
        // Sub-account management (key 1) is offered only for role keys "1" and "2". Changing
        // company (key 0) is always the last entry.
        if ("1".equals(accountRole) || "2".equals(accountRole)) {
            list.add(new MenuListPopupWindow.KeyValue(1, "子账号管理"));
        }
        list.add(new MenuListPopupWindow.KeyValue(0, "更换公司"));
        pwMenuList = new MenuListPopupWindow(this, new MenuListPopupWindow.MenuItemClickListener() {
            @Override
            public void onItemClick(MenuListPopupWindow.KeyValue item) {
                if(item == null){
                    return;
                }
                // Key 0 opens the unbind tips screen only once company data has loaded. Any other
                // key opens sub-account management.
                if (item.key == 0) {
                    if (mCompanyInfoShow != null) {
                        BaseActivity.launchActivity("/company/unbind/tips");
                    }
                } else {
                    BaseActivity.launchActivity("/company/sub_account/mananger");
                }
            }
        }, null, list);

    }

    @Override
    public void initEvent() {
        super.initEvent();
        ibBack.setOnClickListener(view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            finish();
        });
        ivChangeCompany.setOnClickListener(view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            // The menu opens only if it exists, is not already showing, and the activity is not
            // finishing.
            if (pwMenuList != null && !pwMenuList.isShowing()&&!isFinishing()) {
                pwMenuList.showAtBottom(this, ivChangeCompany);
            }
        });
    }

    @Override
    public void initView(View view) {
        StatisticsUtils.simpleStatisticsAction("P0340002");
        slRoot = findViewById(R.id.sl_root);
        vpScroll = findViewById(R.id.vp_scroll);
        tvTitle = findViewById(R.id.tv_title);
        ivFadding = findViewById(R.id.iv_fading_view);
        ibBack = findViewById(R.id.ib_back);
        ivChangeCompany = findViewById(R.id.ivChangeCompany);
        ivSpitTop = findViewById(R.id.iv_spit_top);
        tvName = findViewById(R.id.tv_companyhome_name);
        ivAuth = findViewById(R.id.iv_company_home_auth);
        sdvCompanyBg = findViewById(R.id.sdv_company_bg);
        sdvLogo = findViewById(R.id.sdv_companyhome_logo);
        tvSummary = findViewById(R.id.tv_company_summary);
        tvSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                vpScroll.setCurrentItem(0);
            }
        });

        tvComments = findViewById(R.id.tv_company_comments);
        tvComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                vpScroll.setCurrentItem(1);
            }
        });
        vSummaryIndicator = findViewById(R.id.v_company_summary_indicator);
        vCommentsIndicator = findViewById(R.id.v_company_comments_indicator);

        // Starting state: the top strip is hidden and the title is pushed far off-screen until the
        // first scroll event sets its real position.
        ivSpitTop.setVisibility(View.INVISIBLE);
        tvTitle.setTranslationY(-1000);

        slRoot.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                int alpha = 0;
                // currentY is negated, so scrolling up gives a negative scrollY. The toolbar
                // height of 48dp is the scale used for the title and fade.
                int scrollY = -currentY;
                int defaultHeight = ScreenUtils.dp2px(mContext, 48);
                // Sizes are read on the first scroll, after layout has placed the views. Each
                // block recomputes mMaxScrollHeight because either value may be measured first.
                if (mTitleMaxScrollHeight == 0f) {
                    mTitleMaxScrollHeight = ((View) tvTitle.getParent()).getBottom() - tvTitle.getTop();
                    mMaxScrollHeight = mHearderMaxHeight + mTitleMaxScrollHeight;
                }
                if (mHearderMaxHeight == 0f) {
                    mHearderMaxHeight = tvName.getTop();
                    mMaxScrollHeight = mHearderMaxHeight + mTitleMaxScrollHeight;
                }

                if (mAvatarTop == 0) {
                    mAvatarTop = sdvLogo.getTop();
                }
                // The strip appears once the logo's top would pass above the view. With mAvatarTop
                // 200, mHearderMaxHeight 400 and scrollY -300, the overshoot is 100, so alpha is
                // 195*100/200+60 = 157.5, truncated to 157.
                if (scrollY + mAvatarTop < 0) {
                    alpha = (int) (195 * Math.abs(scrollY + mAvatarTop) / (mHearderMaxHeight - mAvatarTop) + 60);
                    ivSpitTop.setVisibility(View.VISIBLE);
                } else {
                    ivSpitTop.setVisibility(View.INVISIBLE);
                }

                // Alpha is 0 while the strip is hidden and capped at 255 once the logo has
                // scrolled far.
                ivSpitTop.getBackground().setAlpha(Math.min(alpha, 255));

                float titleScrollHeight = mMaxScrollHeight;
                // The title follows the header down and stops at 0. With mMaxScrollHeight 500, a
                // 48dp height of 144px and scrollY -300, it sits at 56px; from scrollY -356
                // onwards it stays at 0.
                float titleLocation = scrollY + titleScrollHeight - defaultHeight;
                tvTitle.setTranslationY(Math.max(0f, titleLocation));
                // The fade view's opacity rises from 0 to 1 over the first 48dp of scroll, with
                // white icons. Past that it stays opaque and the icons switch to their dark
                // versions.
                float y = Math.abs(scrollY) / (float) defaultHeight;

                if (y <= 1 && y >= 0) {
                    ivFadding.setAlpha(y);
                    ibBack.setImageResource(R.mipmap.user_back_white);
                    ivChangeCompany.setImageResource(R.drawable.toolbar_more_white);


                } else if (y > 1) {
                    ivFadding.setAlpha(1.0f);
                    ibBack.setImageResource(R.mipmap.user_back_dark);
                    ivChangeCompany.setImageResource(R.drawable.toolbar_more);
                }

            }
        });
    }

    private void displayPageData(CompanyHomePageEntity data){
        if(data == null){
            return;
        }
        // Kept for the change-company menu check and for handing to the fragments.
        mCompanyInfoShow = data;
        ivChangeCompany.setVisibility(View.VISIBLE);
        mLogoUrl = data.getShowLogo();
        mCompanyName = data.name;
        if (!TextUtils.isEmpty(data.backgroundImage)) {
            ImageLoaderProvider.getLoader().displayImage(sdvCompanyBg, data.backgroundImage);
        }
        if(!TextUtils.isEmpty(mLogoUrl)){
            ImageLoaderProvider.getLoader().displayRoundCornersImage(sdvLogo, mLogoUrl);
        }
        tvName.setText(mCompanyName);
        tvTitle.setText(mCompanyName);
        // 认证信息
        if(data.authenticated != null){
            // The icon is chosen only when companyType is "1". ivAuth is made visible whenever
            // authenticated is non-null, so other types keep whatever image the layout gives it.
            if("1".equals(data.companyType.getKey())){
                switch (data.authenticated.getKey()){
                    // 未通过
                    case "4":
                        ivAuth.setImageResource(R.mipmap.user_authenticate_fail);
                        break;
                    // 已认证
                    case "3":
                        ivAuth.setImageResource(R.mipmap.user_authenticate_success);
                        break;
                    // 认证中
                    case "2":
                        ivAuth.setImageResource(R.mipmap.user_authenticate_ing);
                        break;
                    // 未认证
                    case "1":
                        ivAuth.setImageResource(R.mipmap.user_authenticate_no);
                        break;
                    default:
                        break;
                }
            }
            ivAuth.setVisibility(View.VISIBLE);
        }
        // Header first, then the fragments get the same entity.
        updateFragmentData();
    }

    /**
     * 更新fragment数据
     */
    private void updateFragmentData(){
        if(mFragmentList == null){
            return;
        }
        // After the first load, both existing fragments get the new entity through
        // updateCompanyInfo instead of being rebuilt; the casts depend on the index order set when
        // they were created.
        if(mFragmentList.size() > 0){
            CompanySummaryFragment summaryFragment = (CompanySummaryFragment)mFragmentList.get(0);
            if(summaryFragment != null){
                summaryFragment.updateCompanyInfo(mCompanyInfoShow);
            }
            if(mFragmentList.size() > 1){
                CompanyCommentsFragment commentsFragment = (CompanyCommentsFragment)mFragmentList.get(1);
                if(commentsFragment != null){
                    commentsFragment.updateCompanyInfo(mCompanyInfoShow);
                }
            }
        }else{
            // First load only: the summary and comments fragments are created from the entity and
            // handed to a new adapter.
            mFragmentList.add(CompanySummaryFragment.newInstance(mCompanyInfoShow));
            mFragmentList.add(CompanyCommentsFragment.newInstance(mCompanyInfoShow));
            commonFragmentPagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
            vpScroll.setAdapter(commonFragmentPagerAdapter);
            commonFragmentPagerAdapter.notifyDataSetChanged();
            // Clearing before adding means this activity is registered as a page listener only
            // once.
            vpScroll.clearOnPageChangeListeners();
            vpScroll.addOnPageChangeListener(this);
            // The summary tab starts as the container the ScrollableLayout scrolls.
            slRoot.getHelper().setCurrentScrollableContainer(mFragmentList.get(0));
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Switches the scrollable container to the selected fragment, then highlights its tab text
        // and indicator. Any position other than 0 counts as the comments tab.
        slRoot.getHelper().setCurrentScrollableContainer(mFragmentList.get(position));
        if (position == 0) {
            tvSummary.setTextColor(getResources().getColor(R.color.greenStandard));
            tvComments.setTextColor(getResources().getColor(R.color.gray9));
            vSummaryIndicator.setVisibility(View.VISIBLE);
            vCommentsIndicator.setVisibility(View.INVISIBLE);
        } else {
            tvSummary.setTextColor(getResources().getColor(R.color.gray9));
            tvComments.setTextColor(getResources().getColor(R.color.greenStandard));
            vSummaryIndicator.setVisibility(View.INVISIBLE);
            vCommentsIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Reads fragments straight from the shared mFragmentList, so the page count follows that
     * list's size.
     */
    public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
        public List<CompanyHomeBaseFragment> list;

        public CommonFragmentPagerAdapter(FragmentManager fm, List<CompanyHomeBaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for a position past the end of the list.
            return getCount() > position ? list.get(position) : null;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every existing item as changed whenever
            // notifyDataSetChanged is called.
            return POSITION_NONE;
        }
    }


    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void onRegisterDisposable(CompositeDisposable compositeDisposable) {
        super.onRegisterDisposable(compositeDisposable);
        // Any LoginEvent on the bus closes this screen; the subscription goes into the disposable
        // set the base class supplies.
        compositeDisposable.add(RxBus.getInstance().toObservable(this, LoginEvent.class)
                .subscribe(new Consumer<LoginEvent>() {
                    @Override
                    public void accept(LoginEvent loginEvent) throws Exception {
                        finish();
                    }
                })
        );
    }

    public static void launch(long companyId) {
        Bundle bundle = new Bundle();
        bundle.putLong("companyId", companyId);
        BaseActivity.launchActivity("/user/center/home", bundle);
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // With no extras, companyId stays 0 and that value is what gets requested.
            companyId = bundle != null ? bundle.getLong("companyId") : 0;
        }
    }

    /**
     * 获取公司信息
     */
    public void getCompanyInfo(){
        // showloading runs again on subscribe, and bindToLifecycle ties the request to this
        // activity's lifecycle.
        DiscipleHttp.create(AccountApiService.class)
                .getHomePageData(companyId)
                .compose(new DefaultTransformer<>(this))
                .doOnSubscribe(disposable -> showloading())
                .compose(bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<CompanyHomePageEntity>>(this) {
                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<CompanyHomePageEntity> response) {
                        // getSuccess returns a Boolean, so it is null-checked before unboxing.
                        // Only a true result fills the page.
                        if(response.getSuccess() != null && response.getSuccess()){
                            displayPageData(response.getData());
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the edit request code triggers a reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_EDTI_COMPANY_INFO:
                getCompanyInfo();
                break;
        }
    }

}
