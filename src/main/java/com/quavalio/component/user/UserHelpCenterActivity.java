/*
 * Shows two paged lists of help questions in one RecyclerView: a sign tab (pageNo1, totalPage1,
 * mList1) and a common tab (pageNo2, totalPage2, mList2). isCommon selects which tab is shown and
 * which presenter call loadData makes. Search edits, pull-to-refresh and load-more all reset or
 * advance the active tab's page and go through prepareLoading, which sends the trimmed search text
 * or null. The two success callbacks store each tab's total and cache its pages, but change the
 * adapter only when that tab is active. Switching tabs redisplays the cached list, or reloads it
 * when the cache is empty.
 */
package com.quavalio.component.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.widget.loadmorerecyclerview.AutoSwipeRefreshLayout;
import com.quavalio.company.lib.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.quavalio.company.lib.widget.loadmorerecyclerview.WrapLinearLayoutManager;
import com.quavalio.component.user.adapter.HelpCenterAdapter;
import com.quavalio.component.user.model.CommonProblemBean;
import com.quavalio.companynew.mode2.CommonProblemListBean;
import com.quavalio.component.user.presenter.HelpCenterPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/center/helpCenter", name = "帮助中心")
/**
 *
 * 帮助中心
 */
public class UserHelpCenterActivity extends BaseActivity<HelpCenterPresenter> {
    /**
     * Starts false, so the first load and the first display show the sign tab.
     */
    public boolean isCommon;
    /**
     * Zero-based page indexes: pageNo1 belongs to the sign tab and pageNo2 to the common tab.
     */
    public int pageNo1 = 0;
    public int pageNo2 = 0;
    /**
     * The total page counts from the latest response of each tab. Load-more stays on while total >
     * page + 1: a total of 3 at page 1 allows more, and at page 2 it does not.
     */
    public int totalPage1 = 0, totalPage2 = 0;
    /**
     * All pages loaded so far for each tab. They stay null until the first non-empty page-0
     * response, and they let a tab be shown again without a request.
     */
    public List<CommonProblemBean> mList1, mList2;

    public LoadMoreRecyclerView mRv;
    public AutoSwipeRefreshLayout mSwipe;
    public HelpCenterAdapter mAdapter;
    public WrapLinearLayoutManager mManager;

    public View no_data_view;
    public TextView tv_null_data;

    public TextView com_controll_tv, sign_controll_tv;

    public EditText search_text;

    public static void launch() {
        BaseActivity.launchActivity("/user/center/helpCenter");
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_help_center;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Shows the loading state, then requests the first page of the sign tab with whatever
        // search text is present.
        getViewDelegate().showLoading();
        prepareLoading();
        StatisticsUtils.simpleStatisticsAction("P0050006");
    }

    /**
     * The active tab picks both the presenter call and the page counter it sends.
     */
    private void loadData(String title) {
        if (isCommon) {
            getmPresenter().getCommonProblem(pageNo2, title);
        } else {
            getmPresenter().getSignProblem(pageNo1, title);
        }
    }

    private void prepareLoading() {
        // Blank or whitespace-only text sends a null title: "  " becomes null, while " login "
        // becomes "login".
        String trim = search_text.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            loadData(null);
        } else {
            loadData(trim);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // isCommon is set before the search box is cleared, because setText fires the search
        // watcher, which resets and reloads whichever tab isCommon names.
        com_controll_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                com_controll_tv.setTextColor(getResources().getColor(R.color.white));
                com_controll_tv.setBackgroundResource(R.drawable.sp_rightround_whitebg);
                sign_controll_tv.setTextColor(getResources().getColor(R.color.greenStandard));
                sign_controll_tv.setBackgroundResource(R.drawable.sp_leftround_whitestroke);
                isCommon = true;
                search_text.setText("");

                // If the cache is empty, the tab is reloaded from page 0. Otherwise the cached
                // rows are shown and load-more is restored from the saved counters: totalPage2 4
                // with pageNo2 2 gives 4 > 3, so load-more is on.
                if (mList2 == null || mList2.size() == 0) {
                    pageNo2 = 0;
                    prepareLoading();
                } else {
                    mAdapter.setData(mList2);
                    mRv.notifyDataSetChanged();
                    if (totalPage2 > pageNo2 + 1) {
                        mRv.setLoadMore(true);
                    } else {
                        mRv.setLoadMore(false);
                    }
                }
            }
        });
        // Mirror of the common-tab handler: it styles the sign tab as selected and shows mList1 or
        // reloads it.
        sign_controll_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                sign_controll_tv.setTextColor(getResources().getColor(R.color.white));
                sign_controll_tv.setBackgroundResource(R.drawable.sp_leftround_whitebg);
                com_controll_tv.setTextColor(getResources().getColor(R.color.greenStandard));
                com_controll_tv.setBackgroundResource(R.drawable.sp_rightround_whitestroke);
                isCommon = false;
                search_text.setText("");
                if (mList1 == null || mList1.size() == 0) {
                    pageNo1 = 0;
                    prepareLoading();
                } else {
                    mAdapter.setData(mList1);
                    mRv.notifyDataSetChanged();
                    if (totalPage1 > pageNo1 + 1) {
                        mRv.setLoadMore(true);
                    } else {
                        mRv.setLoadMore(false);
                    }
                }
            }
        });
    }

    @Override
    public HelpCenterPresenter createPresenter() {
        return new HelpCenterPresenter();
    }

    @Override
    public void initView(View view) {
        // The close icon simply finishes the activity.
        ImageView backView = (ImageView) findViewById(R.id.iv_close);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                finish();
            }
        });

        no_data_view = view.findViewById(R.id.no_data_view);
        tv_null_data = (TextView) view.findViewById(R.id.tv_null_data);
        mSwipe = (AutoSwipeRefreshLayout) findViewById(R.id.swipe_common);
        mRv = (LoadMoreRecyclerView) findViewById(R.id.rv_common);
        mSwipe.setColorSchemeResources(R.color.greenStandard);

        // A vertical, non-reversed layout manager.
        mManager = new WrapLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRv.setLayoutManager(mManager);
        mAdapter = new HelpCenterAdapter(mContext);
        mRv.setAdapter(mAdapter);

        com_controll_tv = (TextView) findViewById(R.id.com_controll_tv);
        sign_controll_tv = (TextView) findViewById(R.id.sign_controll_tv);
        search_text = (EditText) findViewById(R.id.content_text);
        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit reloads the active tab from page 0 with the title typed so far.
                if (isCommon) {
                    pageNo2 = 0;
                } else {
                    pageNo1 = 0;
                }
                prepareLoading();
            }
        });

        // Load-more stays off until a response reports more pages.
        mRv.setLoadMore(false);
        // Refresh restarts the active tab at page 0, and the page-0 response replaces the list.
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isCommon) {
                    pageNo2 = 0;
                } else {
                    pageNo1 = 0;
                }
                prepareLoading();
            }
        });

        // Load-more advances only the active tab's page, and the response is appended to the list.
        mRv.setOnLoadMoreListener(new LoadMoreRecyclerView.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isCommon) {
                    pageNo2++;
                } else {
                    pageNo1++;
                }
                prepareLoading();
            }
        });
    }

    /**
     * 获取注册问题成功
     */
    public void getSignProblemSuccess(CommonProblemListBean data) {
        // A null response changes nothing. totalPage1 is stored even while the common tab is
        // shown, so switching back restores load-more correctly.
        if (data == null) return;
        totalPage1 = data.getTotalPageNum();

        // When the other tab is shown, only this tab's total and cache are updated.
        if (!isCommon) {
            if (totalPage1 > pageNo1 + 1) {
                mRv.setLoadMore(true);
            } else {
                mRv.setLoadMore(false);
            }
        }

        List<CommonProblemBean> commonProblemVOs = data.getCommonProblemVOs();
        // An empty first page on the visible tab clears the adapter, so a search matching nothing
        // shows no rows. In this case mList1 keeps its earlier contents.
        if (commonProblemVOs == null || commonProblemVOs.size() == 0) {
            if (pageNo1 == 0 && !isCommon) {
                mAdapter.clearAdapter();
                mRv.notifyDataSetChanged();
            }
            return;
        }

        // Page 0 resets the cache and replaces the adapter contents; later pages are appended.
        if (pageNo1 == 0) {
            if (mList1 == null) {
                mList1 = new ArrayList<>();
            } else {
                mList1.clear();
            }

            if (!isCommon) {
                mAdapter.setData(commonProblemVOs);
            }
        } else if (!isCommon) {
            mAdapter.addData(commonProblemVOs);
        }

        if (!isCommon) {
            mRv.notifyDataSetChanged();
        }
        // Every non-empty page is cached whatever tab is active, so mList1 matches what the sign
        // tab would show.
        mList1.addAll(commonProblemVOs);
    }

    /**
     * 获取通用问题成功
     */
    public void getCommonProblemSuccess(CommonProblemListBean data) {
        // Mirror of getSignProblemSuccess for the common tab, using pageNo2, totalPage2 and
        // mList2, and active when isCommon is true.
        if (data == null) return;
        totalPage2 = data.getTotalPageNum();

        if (isCommon) {
            if (totalPage2 > pageNo2 + 1) {
                mRv.setLoadMore(true);
            } else {
                mRv.setLoadMore(false);
            }
        }

        List<CommonProblemBean> commonProblemVOs = data.getCommonProblemVOs();
        // Only an empty first page on the visible common tab clears the adapter; empty later pages
        // leave the list and the cache as they are.
        if (commonProblemVOs == null || commonProblemVOs.size() == 0) {
            if (pageNo2 == 0 && isCommon) {
                mAdapter.clearAdapter();
                mRv.notifyDataSetChanged();
            }
            return;
        }
        // Page 0 restarts mList2 and replaces the adapter rows when this tab is visible; later
        // pages are appended.
        if (pageNo2 == 0) {
            if (mList2 == null) {
                mList2 = new ArrayList<>();
            } else {
                mList2.clear();
            }

            if (isCommon) {
                mAdapter.setData(commonProblemVOs);
            }
        } else if (isCommon) {
            mAdapter.addData(commonProblemVOs);
        }

        if (isCommon) {
            mRv.notifyDataSetChanged();
        }
        // Cached whatever tab is active, so switching to the common tab can show these rows
        // without a new request.
        mList2.addAll(commonProblemVOs);
    }

}
