/*
 * Shows a paged, pull-to-refresh list of history bill records that the user can narrow by title
 * text, by a type key and by a start/end date range. The filter state lives in fields: mTitle,
 * mStatus, mStartTime, mEndTime and pPageNum. Each keystroke (after a delay), filter choice,
 * refresh or load-more updates those fields and then calls loadData, which hands all of them to
 * the presenter. The presenter answers through the contract's View methods: updateBillList
 * replaces the adapter's rows, updateMoreBillList appends to them, and setRefreshStatus drives the
 * swipe spinner. The type and date popups are built on first tap and reused after that.
 */
package com.quavalio.component.user.applyform;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.AbsActivity;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.SoftKeyboardStateHelper;
import com.quavalio.company.lib.widget.loadmorerecyclerview.AutoSwipeRefreshLayout;
import com.quavalio.company.lib.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.quavalio.company.lib.widget.loadmorerecyclerview.WrapLinearLayoutManager;
import com.quavalio.component.user.R;
import com.quavalio.component.user.applyform.adapter.ApplyFormsHistoryBillAdapter;
import com.quavalio.component.user.applyform.contract.ApplyFormsHistoryBillContract;
import com.quavalio.component.user.applyform.presenter.ApplyFormHistoryPresenter;
import com.quavalio.component.user.model.ApplyFormsBillListEntity;
import com.quavalio.component.user.popup.SelectStartAndEndDatePopupWindow;
import com.quavalio.component.user.popup.SimpleStringListPopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

@Route(name = "报名单消耗历史记录", path = "/user/center/buy/apply/forms/history/bill")
public class ApplyFormsHistoryBillActivity extends AbsActivity implements View.OnClickListener, ApplyFormsHistoryBillContract.View {
    /**
     * Message code for the delayed search handler; afterTextChanged queues it 300 ms after each
     * edit.
     */
    public static final int SEARCH_REQUEST = 100;
    public AutoSwipeRefreshLayout mSwipe;
    public LoadMoreRecyclerView mRv;
    public View mNoDataView;
    public WrapLinearLayoutManager mManager;
    public ApplyFormsHistoryBillContract.Presenter mPrenter;
    public ApplyFormsHistoryBillAdapter mAdapter;
    public LinearLayout llRootView;
    public EditText edtSearch;
    public FrameLayout flSearch;
    public ImageView ivSearch;
    public TextView tvTypeFilter;
    public TextView tvDateFilter;
    public TextView tvNoData;
    public ImageView ivTypeArrow;
    public ImageView ivDateArrow;
    public LinearLayout llDateFilter;
    public LinearLayout llTypeFilter;
    public ImageView ivClear;
    public SimpleStringListPopupWindow popwindowType;
    public SelectStartAndEndDatePopupWindow popupWindowStartAndEndDate;

    /**
     * Filter values sent with every request; each reset path writes an empty string back as the
     * cleared state.
     */
    public String mTitle = "";
    public String mStatus = "";
    public String mStartTime = "";
    public String mEndTime = "";
    /**
     * One-based page index: refreshes and filter changes reset it to 1, and load-more increments
     * it before loadData runs. pPageSize is sent to the presenter as a string.
     */
    public int pPageNum = 1;
    public int pPageSize = 20;
    /**
     * Runs on the main thread's looper; a SEARCH_REQUEST restarts from page 1 and queries with
     * whatever mTitle holds when the message fires, not when it was queued.
     */
    public Handler mDelayRequestHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (SEARCH_REQUEST == msg.what) {
                pPageNum = 1;
                loadData();
            }
        }
    };
    /**
     * Read by onClick to decide whether a filter popup must wait before it is shown on Android
     * 7.0/7.1.
     */
    public boolean isKeyboardShown = false;

    /**
     * 启动activity
     */
    public static void launch() {
        launchActivity("/user/center/buy/apply/forms/history/bill");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_apply_forms_history_bill);
        initView();
        initData();
        // Tracks keyboard visibility from the root layout so onClick can apply the delayed popup
        // path, and clears the search field's focus when the keyboard closes.
        new SoftKeyboardStateHelper(llRootView).addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                isKeyboardShown = true;
            }

            @Override
            public void onSoftKeyboardClosed() {
                //键盘隐藏时， 将焦点给到llRootView容器上面，把edittext焦点弄掉
                llRootView.requestFocus();
                isKeyboardShown = false;
            }
        });
    }

    private void initView() {
        llRootView = findViewById(R.id.ll_root);
        findViewById(R.id.iv_universal_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                finish();
            }
        });
        //过滤mTitle
        flSearch = findViewById(R.id.fl_edt_search);
        edtSearch = findViewById(R.id.edt_search);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies the text into mTitle right away, but the request only goes out through
                // the handler 300 ms later.
                if (edtSearch.getText() != null) {
                    mTitle = edtSearch.getText().toString();
                }
                mDelayRequestHandler.sendEmptyMessageDelayed(SEARCH_REQUEST, 300);
            }
        });
        llTypeFilter = findViewById(R.id.ll_bill_type_filter);
        llTypeFilter.setOnClickListener(this);
        llDateFilter = findViewById(R.id.ll_bill_date_filter);
        llDateFilter.setOnClickListener(this);
        tvTypeFilter = findViewById(R.id.tv_bill_type);
        tvDateFilter = findViewById(R.id.tv_bill_date);
        ivTypeArrow = findViewById(R.id.iv_bill_type_filter_arrow);
        ivDateArrow = findViewById(R.id.iv_bill_date_filter_arrow);
        ivSearch = findViewById(R.id.iv_universal_right);
        ivSearch.setOnClickListener(this);
        ivClear = findViewById(R.id.iv_clear);
        ivClear.setOnClickListener(this);
        mSwipe = findViewById(R.id.swipe_common);
        mRv = findViewById(R.id.rv_common);
        mSwipe.setColorSchemeResources(R.color.greenStandard);
        // Load-more starts disabled; updateBillList turns it on only when the server reports more
        // rows than the pages fetched so far.
        mManager = new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(mManager);
        mAdapter = new ApplyFormsHistoryBillAdapter();
        mRv.setAdapter(mAdapter);
        mRv.setLoadMore(false);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pPageNum = 1;
                loadData();
            }
        });
        // Advances the page before loading, so the presenter receives the next page number, for
        // example 2 after the first page.
        mRv.setOnLoadMoreListener(new LoadMoreRecyclerView.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pPageNum++;
                loadData();
            }
        });
        //数据为空页面
        mNoDataView = findViewById(R.id.no_data_view);
        tvNoData = findViewById(R.id.tv_null_data);
        tvNoData.setText("无历史报名单记录哦～");
        mRv.notifyDataSetChanged();
    }

    private void initData() {
        // loadData dereferences mPrenter, which only setPresenter assigns, so the presenter built
        // here has to pass itself to setPresenter before the loadData call below runs.
        new ApplyFormHistoryPresenter(this);
        loadData();
    }

    private void initTypeFilter() {
        //消耗类型过滤
        popwindowType = new SimpleStringListPopupWindow(this, new SimpleStringListPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(SimpleStringListPopupWindow.KeyValue item) {
                if (item == null) return;
                tvTypeFilter.setText(item.value);
                // The "全部分类" entry has key -1, so a negative key clears mStatus and restores the
                // normal text color. Any key of 0 or more becomes the status filter; for example,
                // key 2 gives mStatus "2".
                if (item.key >= 0) {
                    mStatus = String.valueOf(item.key);
                    tvTypeFilter.setTextColor(getResources().getColor(R.color.greenStandard));
                } else {
                    mStatus = "";
                    tvTypeFilter.setTextColor(getResources().getColor(R.color.qts_ui_text_color));
                }
                pPageNum = 1;
                loadData();
            }
        }, new SimpleStringListPopupWindow.KeyValue(-1, "全部分类"));
        // Puts the arrow back to its down state however the popup closes, whether by a pick, by a
        // tap outside or by a second tap on the filter.
        popwindowType.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (ivTypeArrow != null) {
                    ivTypeArrow.setImageResource(R.mipmap.lib_arrow_gray_down);
                }
            }
        });
    }

    private void initDateFilter() {
        //日期过滤
        popupWindowStartAndEndDate = new SelectStartAndEndDatePopupWindow(this);
        popupWindowStartAndEndDate.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // First button: drops the date range, reloads page 1 and resets the label to
                // "所有日期".
                mStartTime = "";
                mEndTime = "";
                pPageNum = 1;
                loadData();
                tvDateFilter.setText("所有日期");
                tvDateFilter.setTextColor(getResources().getColor(R.color.qts_ui_text_color));
                popupWindowStartAndEndDate.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);

                // Second button: the range is applied only when both dates are picked. Otherwise
                // mStartTime and mEndTime keep their earlier values, and the reload below runs
                // with them.
                if (popupWindowStartAndEndDate != null && !TextUtils.isEmpty(popupWindowStartAndEndDate.getStarDateString())
                        && !TextUtils.isEmpty(popupWindowStartAndEndDate.getEndDateString())) {
                    // Adds times so that the range covers the whole first day from midnight and
                    // the whole last day up to its final second.
                    mStartTime = popupWindowStartAndEndDate.getStarDateString() + " 00:00:00";
                    mEndTime = popupWindowStartAndEndDate.getEndDateString() + " 23:59:59";
                    tvDateFilter.setText("选定日期");
                    tvDateFilter.setTextColor(getResources().getColor(R.color.greenStandard));
                }
                pPageNum = 1;
                loadData();
                popupWindowStartAndEndDate.dismiss();
            }
        });
        popupWindowStartAndEndDate.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (ivDateArrow != null) {
                    ivDateArrow.setImageResource(R.mipmap.lib_arrow_gray_down);
                }
            }
        });
    }

    public void loadData() {
        // Sends the full current filter set every time, so a load-more request keeps the same
        // filters as the page before it.
        mPrenter.loadHistoryBill(pPageNum, String.valueOf(pPageSize), mTitle, mStatus, mStartTime, mEndTime);
    }

    @Override
    public void onClick(final View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        int i = v.getId();
        if (i == R.id.ll_bill_type_filter) {
            // Hides the keyboard before toggling the popup. The popup is created on first use, so
            // the isShowing check after it never sees null.
            QUtils.hideSystemKeyBoard(this, edtSearch);
            if (popwindowType == null) {
                initTypeFilter();
            }
            if (popwindowType.isShowing()) {
                popwindowType.dismiss();
            } else {
                ivTypeArrow.setImageResource(R.mipmap.lib_arrow_green_up);
                if (isKeyboardShown && (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)) {    //7.0和7.1弹起键盘之后需要延时才能将pop弹出在指定位置
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            QUtils.showAsDropDown(popwindowType, v, 0, 0);
                        }
                    }, 400);
                    // Skips the immediate show below; the delayed runnable shows the popup 400 ms
                    // later.
                    return;
                }
                QUtils.showAsDropDown(popwindowType, v, 0, 0);
            }

        } else if (i == R.id.ll_bill_date_filter) {
            QUtils.hideSystemKeyBoard(this, edtSearch);
            if (popupWindowStartAndEndDate == null) {
                initDateFilter();
            }
            if (popupWindowStartAndEndDate.isShowing()) {
                popupWindowStartAndEndDate.dismiss();
            } else {
                ivDateArrow.setImageResource(R.mipmap.lib_arrow_green_up);
                if (isKeyboardShown && (Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)) {   //7.0和7.1弹起键盘之后需要延时才能将pop弹出在指定位置
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            QUtils.showAsDropDown(popupWindowStartAndEndDate, v, 0, 0);
                        }
                    }, 400);
                    return;
                }
                QUtils.showAsDropDown(popupWindowStartAndEndDate, v, 0, 0);
            }

        } else if (i == R.id.iv_universal_right) {//显示搜索列表
            flSearch.setVisibility(View.VISIBLE);

        } else if (i == R.id.iv_clear) {//清除mTitle过滤
            QUtils.hideSystemKeyBoard(this, edtSearch);
            // Clearing an empty title sends no request; in both cases the search bar is hidden
            // afterwards.
            if (!TextUtils.isEmpty(mTitle)) {
                mTitle = "";
                // setText also fires the TextWatcher, which queues a delayed SEARCH_REQUEST on top
                // of the loadData call below.
                edtSearch.setText("");
                pPageNum = 1;
                loadData();
            }
            flSearch.setVisibility(View.GONE);

        }
    }

    /**
     * 隐藏无数据
     */
    private void hideNoDataView() {
        mRv.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.GONE);
    }

    /**
     * 显示无数据
     */
    private void showNoDataView() {
        mRv.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRefreshStatus(boolean running) {
        if (mSwipe != null) {
            mSwipe.setRefreshing(running);
        }
    }

    @Override
    public void updateBillList(ApplyFormsBillListEntity data) {
        // A null or empty page replaces the list with the no-data view; otherwise the rows are
        // replaced and the list is shown again.
        if (data == null || QUtils.isEmpty(data.results)) {
            showNoDataView();
        } else {
            hideNoDataView();
            if (mAdapter != null) {
                mAdapter.setData(data.results);
                mRv.setAdapter(mAdapter);
            }
            // More pages exist while the total exceeds the rows covered so far. For example, a
            // total of 45 with page size 20 on page 2 gives 45 > 40, so load-more stays on; on
            // page 3 it gives 45 > 60, false.
            if (data.getTotalCount() > data.getPageSize() * data.getPageNum()) {
                mRv.setLoadMore(true);
            } else {
                mRv.setLoadMore(false);
            }
        }
    }

    @Override
    public void updateMoreBillList(ApplyFormsBillListEntity data) {
        // An empty later page only stops load-more and keeps the rows already shown, without
        // switching to the no-data view.
        if (data == null || QUtils.isEmpty(data.results)) {
            mRv.setLoadMore(false);
        } else {
            if (mAdapter != null) {
                mAdapter.updateData(data.results);
                mRv.setAdapter(mAdapter);
            }
            if (data.getTotalCount() > data.getPageSize() * data.getPageNum()) {
                mRv.setLoadMore(true);
            } else {
                mRv.setLoadMore(false);
            }
        }
    }

    @Override
    public void setPresenter(ApplyFormsHistoryBillContract.Presenter presenter) {
        this.mPrenter = presenter;
    }

    @Override
    public FragmentActivity getActivity() {
        // Gives the contract a FragmentActivity to work with; the activity itself serves.
        return this;

    }
}
