/*
 * Shows purchase history in a tab strip paired with a view pager. It starts with two tabs and two
 * pages, and listeners in both directions keep the selected tab equal to the pager's page. A
 * request for the first 20 records of one more service adds a third tab and page when it returns
 * at least one record. `mTabData` and `mFrags` must grow in the same order, because a tab's
 * position is used directly as a page index.
 */
package com.quavalio.company.jobs.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.adapter.SpeedRecruitHistoryPageAdapter;
import com.quavalio.company.jobs.entity.PDisplayHistoryItem;
import com.quavalio.company.jobs.entity.TabEntity;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.jobs.service.response.PDisplayHistoryResponse;
import com.quavalio.company.lib.base.AbsBackActivity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买历史记录页，按服务分标签展示
 */
@Route(path = "/jobs/speed_recruit_history")
public class SpeedRecruitHistoryActivity extends AbsBackActivity {
    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public SpeedRecruitHistoryPageAdapter mAdapter;
    public ArrayList<CustomTabEntity> mTabData;
    /**
     * Index-aligned with `mTabData`: page i belongs to tab i.
     */
    public ArrayList mFrags;    //页面列表

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobs_speed_recruit_history_activity);
        setToolbarDividerVisible(false);
        setTitle(R.string.jobs_speed_recruit_history_title);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        mTabData = new ArrayList<>();
        mTabData.add(new TabEntity(getString(R.string.jobs_quick_recruit_title)));
        mTabData.add(new TabEntity(getString(R.string.jobs_speed_entry_title)));

        tabLayout.setTabData(mTabData);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab selection moves the pager, and `onPageSelected` below moves the tab back,
                // so swiping and tapping stay in step.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mFrags = new ArrayList<>();
        mFrags.add(new QuickRecruitHistoryFragment());
        mFrags.add(new SpeedEntryHistoryFragment());

        mAdapter = new SpeedRecruitHistoryPageAdapter(getSupportFragmentManager(), mFrags);

        viewPager.setAdapter(mAdapter);
        // The limit is taken from the page count at this moment, which is 2, so both starting
        // pages are kept alive.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //查询优先展示的购买记录，有记录时显示第三个标签页
        requestCptBuyHistory();
    }

    /**
     * 查询优先展示的购买记录，有记录时显示第三个标签页
     */
    private void requestCptBuyHistory() {
        // Asks for page 1 with 20 records; `DefaultTransformer` is bound to this activity.
        DiscipleHttp.create(JobsService.class)
                .requestCptBuyHistory(1, 20)
        .compose(new DefaultTransformer<>(this))
        .map(new Function<BaseResponse<PDisplayHistoryResponse>, List<PDisplayHistoryItem>>() {
            @Override
            public List<PDisplayHistoryItem> apply(BaseResponse<PDisplayHistoryResponse> baseResponse) {
                // A null result list becomes an empty one, so `onNext` always receives a list.
                List<PDisplayHistoryItem> results = baseResponse.getData().results;
                return results != null ? results : new ArrayList<PDisplayHistoryItem>();
            }
        })
        .subscribe(new ToastObserver<List<PDisplayHistoryItem>>(this) {
            @Override
            public void onNext(List<PDisplayHistoryItem> response) {
                // An empty list leaves the pager with its two starting tabs.
                if (response != null && response.size() > 0) {
                    showThirdTab();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only gets `ToastObserver`'s default handling and adds no tab.
                super.onError(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Appends a title and a fragment, so the new tab's index matches the new page's index. Each
     * call adds one more pair.
     */
    private void showThirdTab() {
        if (mTabData != null && tabLayout != null) {
            mTabData.add(new TabEntity(getString(R.string.jobs_priority_display_title)));

            tabLayout.setTabData(mTabData);
            tabLayout.notifyDataSetChanged();
        }

        // `mFrags` already holds the two starting pages here, so this check passes once onCreate
        // has run.
        if (mAdapter != null && mFrags != null && mFrags.size() > 0) {
            mFrags.add(new PriorityDisplayHistoryFragment());

            mAdapter.updateData(mFrags);
        }

    }
}
