/*
 * Drives the first publishing step. It pairs a keyword search over job categories with tabs built
 * from the job type list the server returns, and each tab pages to a
 * ReleaseJobCategorySubFragment. onCreateView wires every listener once and then sends the
 * publish-status and job-type requests. The job-type response fills TITLES and mFragmentList, then
 * attaches the pager adapter and the tab mediator. The selected tab sets jobType, which scopes
 * keyword searches and exposure tracking, and a ChangeCategoryEvent on RxBus can switch tabs. A
 * chosen search match goes to the IReleaseJobCallBack set by the host, and the same callback is
 * handed to each sub-page.
 */
package com.quavalio.company.jobs.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.adapter.JobPublishSubAdapter;
import com.quavalio.company.jobs.adapter.SearchCategoryAdapter;
import com.quavalio.company.jobs.adapter.SearchHistoryTagAdapter;
import com.quavalio.company.jobs.entity.JobTypeEntity;
import com.quavalio.company.jobs.event.ChangeCategoryEvent;
import com.quavalio.company.jobs.interfaces.IReleaseJob;
import com.quavalio.company.jobs.interfaces.IReleaseJobCallBack;
import com.quavalio.company.jobs.manager.SearchHistoryCacheManager;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.bean.JobCategoryBean;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.bean.PublishAllClasses;
import com.quavalio.company.lib.bean.ReleaseJobTemplateEntity;
import com.quavalio.company.lib.bean.UserPersonalCenterEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;
import com.obdatix.common.dataengine.TrackerCompact;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.dataengine.viewtracker.TrackerTagHelper;
import com.obdatix.common.util.QTListUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.quanovan.gartefen.entity.EventEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tracking.click.ClickTracker;
import io.reactivex.functions.Consumer;
import org.jetbrains.annotations.NotNull;
import com.quavalio.company.lib.utils.RxBus;

/**
 * @Description 选择信息界面
 */
public class ReleaseJobCategoryFragment extends BaseSimpleFragment implements IReleaseJob {
    /**
     * Set in onCreate, which runs before onCreateView, so the views and requests built there can
     * use it.
     */
    public Context mContext;
    public View contentView;
    /**
     * Tab titles indexed by tab position; onConfigureTab reads them, so they must stay parallel to
     * mFragmentList.
     */
    public final ArrayList<String> TITLES = new ArrayList<>();
    public RelativeLayout rootSearch;
    public LinearLayout llSearch;
    public EditText etSearch;
    public TextView etCancel;
    public RecyclerView rvCategory;
    public SearchCategoryAdapter mAdapter;
    public ImageView ivDelete;
    public TabLayout mTabLayout;
    public View mTabLayoutBottomView;
    public ViewPager2 mViewPager2;
    public int SEARCH_CODE = 1005;
    public TabLayoutMediator mTabLayoutMediator;
    public View mNewTips;
    public View mSearchHistoryLayout;
    public View mClearHistory;
    public TagFlowLayout mTagFlowLayout;
    public SearchHistoryTagAdapter mTagAdapter;
    public View historyTitle;
    /**
     * Must be set through setReleaseJobCallBack before the job-type response arrives, because
     * initFragmentList copies the value held at that moment into every sub-page.
     */
    public IReleaseJobCallBack releaseJobCallBack;
    public JobPublishSubAdapter mJobPublishSubAdapter;

    /**
     * The same list instance is passed to JobPublishSubAdapter, so the adapter sees whatever is
     * added here.
     */
    public List<Fragment> mFragmentList = new ArrayList<>();

    public boolean isTabInit = false;
    /**
     * Holds 0, 1 or 3 when set by tab selection; it feeds the search request and exposure
     * tracking.
     */
    public int jobType;

    /**
     * Keeps the search history in memory; it is loaded in onCreateView and written back in
     * onDestroy.
     */
    public SearchHistoryCacheManager mSearchHistoryCacheManager = new SearchHistoryCacheManager();
    /**
     * Built once and reused for both the focus click event and the exposure event.
     */
    public EventEntity searchTraceData = EventEntityCompat.buildEvent("", "QTS106013710000");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so the lookups, listeners, requests and the RxBus
        // subscription below run once per fragment instance, even when the view is requested
        // again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.jobs_frag_publish_step1_new, container, false);
            rootSearch = contentView.findViewById(R.id.rootSearch);
            llSearch = contentView.findViewById(R.id.llSearch);
            etSearch = contentView.findViewById(R.id.etSearch);
            etCancel = contentView.findViewById(R.id.etCancel);
            rvCategory = contentView.findViewById(R.id.rvCategory);
            ivDelete = contentView.findViewById(R.id.ivDelete);
            mTabLayout = contentView.findViewById(R.id.tabLayout);
            mTabLayoutBottomView = contentView.findViewById(R.id.tabLayout_bottom_v);
            mViewPager2 = contentView.findViewById(R.id.publish_list_vp);
            mNewTips = contentView.findViewById(R.id.new_tips);

            mSearchHistoryLayout = contentView.findViewById(R.id.layout_search_history);
            mClearHistory = contentView.findViewById(R.id.history_clear);
            mTagFlowLayout = contentView.findViewById(R.id.history_tag);
            historyTitle = contentView.findViewById(R.id.jobs_textview3);

            // Must run before any history is read by setTag or the focus and text listeners.
            mSearchHistoryCacheManager.init(getContext());

            etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
            etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    //完成按钮
                    if (i == EditorInfo.IME_ACTION_DONE) {
                        // Only a non-empty query is consumed: it is recorded in history, the tags
                        // are rebuilt and the keyboard is hidden. Any other action returns false
                        // so default handling proceeds.
                        if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                            mSearchHistoryCacheManager.update(etSearch.getText().toString());
                            setTag();
                            hideSoftBord();
                            return true;
                        }
                    }
                    return false;
                }
            });

            mTabLayoutMediator = new TabLayoutMediator(mTabLayout, mViewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                    // Each tab gets a custom view whose text child the selection listener
                    // recolors; positions past 2 get a title but no tracking tag.
                    tab.setCustomView(R.layout.jobs_customer_tabview);
                    if (tab.getCustomView() != null) {
                        ((TextView) tab.getCustomView().findViewById(R.id.text)).setText(TITLES.get(position));
                        if (position == 0) {
                            TrackerTagHelper.makeTag(tab.getCustomView(), "1994", "821116520000");
                        } else if (position == 1) {
                            TrackerTagHelper.makeTag(tab.getCustomView(), "1531", "821115460000");
                        } else if (position == 2) {
                            TrackerTagHelper.makeTag(tab.getCustomView(), "1533", "821115470000");
                        }
                    }
                }
            });

            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getCustomView() != null) {
                        ((TextView) tab.getCustomView().findViewById(R.id.text)).setTextColor(ContextCompat.getColor(mContext, R.color.font_172238));
                        ((TextView) tab.getCustomView().findViewById(R.id.text)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                    // Maps tab position to job type: 0 to 0, 1 to 1, 2 to 3. For example, picking
                    // the third tab calls setJobType(3), and a visible search with text is then
                    // re-run under the new type.
                    if (tab.getPosition() == 0) {
                        setJobType(0);
                        if (!isTabInit) {
                            isTabInit = true;
                        }
                    } else if (tab.getPosition() == 1) {
                        setJobType(1);
                    } else if (tab.getPosition() == 2) {
                        setJobType(3);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getCustomView() != null) {
                        ((TextView) tab.getCustomView().findViewById(R.id.text)).setTextColor(ContextCompat.getColor(mContext, R.color.c_808999));
                        ((TextView) tab.getCustomView().findViewById(R.id.text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            mClearHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Asks for confirmation before clearing. On confirm, the tags are rebuilt from
                    // the now empty history and the history area stays shown, while the title and
                    // clear button are hidden.
                    QtsNormalDialog qtsNormalDialog = new QtsNormalDialog(getContext());
                    qtsNormalDialog.setTitle("确认删除搜索历史吗？");
                    qtsNormalDialog.removeContentView();
                    qtsNormalDialog.setNegative("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            qtsNormalDialog.dismiss();
                        }
                    });
                    qtsNormalDialog.setPositive("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            mSearchHistoryCacheManager.clear();
                            setTag();
                            setShowHistory(true, false);

                            qtsNormalDialog.dismiss();
                        }
                    });
                    qtsNormalDialog.show();
                }
            });
            // Swiping is disabled, so pages change only through tab selection, which keeps jobType
            // in step with the page shown.
            mViewPager2.setUserInputEnabled(false);
            rvCategory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mAdapter = new SearchCategoryAdapter();
            rvCategory.setAdapter(mAdapter);
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (QTStringUtils.isNotNull(s.toString())) {
                        ivDelete.setVisibility(View.VISIBLE);
                    } else {
                        ivDelete.setVisibility(View.GONE);
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The adapter gets every text change, including empty text.
                    mAdapter.setSearchText(s.toString());
                    if (QTStringUtils.isEmpty(s.toString())) {
                        // Results are cleared only after 400 ms and only if the box is still empty
                        // when the runnable runs. Typing again within that time keeps the current
                        // list.
                        etSearch.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!QTStringUtils.isEmpty(etSearch.getText().toString())) {
                                    return;
                                }
                                mAdapter.setCategoryBeans(new ArrayList<>());
                                mAdapter.notifyDataSetChanged();
                            }
                        },400);
                        setShowHistory(true, !QTListUtils.isEmpty(mSearchHistoryCacheManager.getHistory()));
                    } else {
                        // Non-empty text hides the history area and starts a server search on each
                        // change.
                        setShowHistory(false, !QTListUtils.isEmpty(mSearchHistoryCacheManager.getHistory()));
                        getCategoryItem(s.toString());
                    }
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    etSearch.setText("");
                }
            });
            mAdapter.setItemClickListener(new SearchCategoryAdapter.ItemClickListener() {
                @Override
                public void onSelect(JobCategoryBean mCategoryBean) {
                    // The query is saved to history before the box is cleared, because setText("")
                    // would empty it; clearing also fires afterTextChanged and shows the empty
                    // state.
                    checkModeType(mCategoryBean);
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        mSearchHistoryCacheManager.update(etSearch.getText().toString());
                    }
                    etSearch.setText("");
                    quitEditStatus();
                }
            });
            etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus shows the result list and the cancel button, and clears any
                    // third-level choice on the current sub-page. With empty text it also shows
                    // history.
                    if (hasFocus) {
                        TraceDataUtil.traceClickEvent(searchTraceData);
                        rvCategory.setVisibility(View.VISIBLE);
                        etCancel.setVisibility(View.VISIBLE);
                        // mFragmentList is indexed by the pager's current item, so this lookup
                        // depends on the job-type list having been built.
                        if (mFragmentList.get(mViewPager2.getCurrentItem()) instanceof ReleaseJobCategorySubFragment) {
                            ((ReleaseJobCategorySubFragment) mFragmentList.get(mViewPager2.getCurrentItem())).clearThirdCategory();

                        }
                        if (TextUtils.isEmpty(etSearch.getText().toString())) {
                            setTag();
                            setShowHistory(true, !QTListUtils.isEmpty(mSearchHistoryCacheManager.getHistory()));
                        }

                    } else {
                        // Losing focus hides the results, the cancel button and the history area
                        // together.
                        etCancel.setVisibility(View.GONE);
                        rvCategory.setVisibility(View.GONE);
                        setShowHistory(false, !QTListUtils.isEmpty(mSearchHistoryCacheManager.getHistory()));
                    }
                }
            });
            mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Filling the box runs afterTextChanged, which hides history and searches for
                    // the chosen entry. The cursor is then placed at the end of the text.
                    String result = mSearchHistoryCacheManager.getResultByPosition(position);
                    etSearch.setText(result);
                    etSearch.setSelection(result.length());
                    hideSoftBord();
                    EventEntity eventEntity = EventEntityCompat.buildEvent("", "QTS106013730000", position);
                    eventEntity.distinctFields.put("keyword", result);
                    TrackerCompact.INSTANCE.trackerClickEvent(eventEntity);
                    return false;
                }
            });
            etCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    etSearch.setText("");
                    quitEditStatus();

                }
            });
            // Both requests are sent once, when the view is first built; the tabs do not exist
            // until the job-type response arrives.
            requestPublishStatus();
            requestJobTypes();
            RxBus.getInstance().toObservable(this, ChangeCategoryEvent.class)
                    .subscribe(new Consumer<ChangeCategoryEvent>() {
                        @Override
                        public void accept(ChangeCategoryEvent event) throws Exception {
                            // Events with a first id of 0 are ignored. Job type 3 selects tab 2,
                            // and types below 2 select the tab with the same index, so a type of 2
                            // changes nothing.
                            if (event.getFirstId() != 0) {
                                if (event.getJobType() == 3) {
                                    selectJobTypes(2);

                                } else if (event.getJobType() < 2) {
                                    selectJobTypes(event.getJobType());
                                }
                            }

                        }
                    });
        }

        return contentView;
    }

    /**
     * The tab bar and its bottom divider are always toggled together.
     */
    public void isShowTabLayout(boolean isShow) {
        mTabLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mTabLayoutBottomView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Dropping focus runs the focus listener's hide branch before the keyboard is closed.
     */
    private void quitEditStatus() {
        etSearch.clearFocus();
        hideSoftBord();
    }

    private void hideSoftBord() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active; HIDE_NOT_ALWAYS leaves it
        // open if the user opened it explicitly.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getCategoryItem(String keyword) {
        Map<String, String> map = new HashMap<>();
        map.put("name", keyword);
        // When jobType equals the courseType value, "0" is sent. Otherwise the number is sent as
        // decimal text, so a jobType of 3 sends "3".
        if (jobType == courseType()) {
            map.put("jobType", "0");
        } else {
            map.put("jobType", jobType + "");
        }
        DiscipleHttp.create(JobsService.class)
                .searchCategory(map)
                .compose(new DefaultTransformer<>(mContext))
                .subscribe(new BaseObserver<BaseResponse<List<JobCategoryBean>>>(mContext) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(@NotNull BaseResponse<List<JobCategoryBean>> listBaseResponse) {
                        // The adapter list is replaced by each response as it arrives.
                        mAdapter.setCategoryBeans(listBaseResponse.getData());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // History is written back here, so entries added during this instance persist only once
        // the fragment is destroyed.
        mSearchHistoryCacheManager.save();
        if (mTabLayoutMediator != null) {
            // Detaching stops the mediator from updating the tab layout from the pager.
            mTabLayoutMediator.detach();
        }

    }

    /**
     * Has the same effect as the cancel button: it empties the query, drops focus and closes the
     * keyboard.
     */
    public void back2First() {
        etSearch.setText("");
        etSearch.clearFocus();
        hideSoftBord();
    }

    /**
     * Does nothing when no callback has been set.
     */
    private void checkModeType(JobCategoryBean mCategoryBean) {
        if (this.releaseJobCallBack != null) {
            releaseJobCallBack.onNext(mCategoryBean);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void requestPublishStatus() {
        Map<String, String> map = new HashMap<>();
        DiscipleHttp.create(JobsService.class)
                .getPersonalCenterInfo(map)
                .compose(new DefaultTransformer<>(mContext))
                .subscribe(new BaseObserver<BaseResponse<UserPersonalCenterEntity>>(mContext) {
                    @Override
                    public void onError(@NonNull Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onNext(@NotNull BaseResponse<UserPersonalCenterEntity> mUserPersonalCenterEntityBaseResponse) {
                        // The tips view and the host activity's flag both follow
                        // realPublishPartJob; the activity is told only when it is a
                        // JobPublishActivity.
                        mNewTips.setVisibility(mUserPersonalCenterEntityBaseResponse.getData().realPublishPartJob ? View.VISIBLE : View.GONE);
                        FragmentActivity mActivity = getActivity();
                        if (mActivity != null && mActivity instanceof JobPublishActivity) {
                            ((JobPublishActivity) mActivity).setPublishNew(mUserPersonalCenterEntityBaseResponse.getData().realPublishPartJob);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 设置搜索的岗位所属
     */
    public void setJobType(int jobType) {
        this.jobType = jobType;
        // A search is re-run only while results are visible and text is present, so the list
        // matches the new job type.
        if (rvCategory.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(etSearch.getText().toString())) {
            getCategoryItem(etSearch.getText().toString());
        }

    }

    /**
     * These IReleaseJob hooks have no effect here; setReleaseJobCallBack is the only one that
     * stores state.
     */
    @Override
    public void show() {

    }

    @Override
    public void setReleaseJobCallBack(IReleaseJobCallBack mIReleaseJobFragmentInterface) {
        this.releaseJobCallBack = mIReleaseJobFragmentInterface;
    }

    @Override
    public void setPublishBean(PublishAllClasses mBean) {

    }

    @Override
    public void setTemplateBean(JobCategoryBean mJobCategoryBean, ReleaseJobTemplateEntity categoryBean) {

    }

    @Override
    public void setJobDetailBean(JobsDetailEntity mBean) {

    }

    @Override
    public void needAddress(boolean mBoolean) {

    }

    @Override
    public void setCategoryBean(List<JobCategoryBean> mJobCategoryBean) {

    }

    private void requestJobTypes() {
        // The loading dialog is dismissed on success, on error and on completion. An error or a
        // response without success builds the empty state.
        showLoadingDialog();
        DiscipleHttp.create(JobsService.class)
                .jobTypes(new HashMap<>())
                .timeout(30, TimeUnit.SECONDS)
                .compose(new DefaultTransformer<>(mContext))
                .subscribe(new ToastObserver<BaseResponse<List<JobTypeEntity>>>(mContext) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        dismissLoadingDialog();
                        initFragmentList(null);

                    }

                    @Override
                    public void onBadNetError(Throwable t) {
                        // A bad-network error only shows a toast here.
                        ToastUtils.showShortToast("当前网络异常，请重试");
                    }

                    @Override
                    public void onNext(BaseResponse<List<JobTypeEntity>> t) {
                        dismissLoadingDialog();
                        if (t.getSuccess()) {
                            initFragmentList(t.getData());
                        } else {
                            initFragmentList(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });

    }

    /**
     * Null or empty data hides the search bar and divider but keeps their space, since INVISIBLE
     * is used. Otherwise one title and one sub-page are added per entry, each page getting its job
     * type, index and the current callback.
     */
    private void initFragmentList(List<JobTypeEntity> data) {
        TITLES.clear();
        if (data == null || data.isEmpty()) {
            rootSearch.setVisibility(View.INVISIBLE);
            mTabLayoutBottomView.setVisibility(View.INVISIBLE);
        } else {
            for (int i = 0; i < data.size(); i++) {
                JobTypeEntity jobTypeEntity = data.get(i);
                TITLES.add(jobTypeEntity.desc);
                mFragmentList.add(ReleaseJobCategorySubFragment.getInstance(jobTypeEntity.jobType, i, releaseJobCallBack));
            }
            rootSearch.setVisibility(View.VISIBLE);
            mTabLayoutBottomView.setVisibility(View.VISIBLE);
        }
        // The adapter is set and the mediator attached only once. The mediator needs the pager
        // adapter in place before attach, so this order must hold.
        if (mViewPager2.getAdapter() == null) {
            mJobPublishSubAdapter = new JobPublishSubAdapter(this, mFragmentList);
            mViewPager2.setAdapter(mJobPublishSubAdapter);
            mTabLayoutMediator.attach();
        }

    }

    private void selectJobTypes(int type) {
        if (getActivity() instanceof JobPublishActivity) {
            // The index is checked against the tab count, so an event that arrives before the tabs
            // exist, or names a missing tab, is ignored.
            if (type < mTabLayout.getTabCount()) {
                mTabLayout.selectTab(mTabLayout.getTabAt(type));
            }
        }

    }

    private int courseType() {

        // Compared with jobType in getCategoryItem; the same literal is compared in
        // onVisibilityChanged.
        return 118000000;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);

        if (isVisibleToUser) {
            EventEntity eventEntity = EventEntityCompat.getEventEntity(2001L, 1003L, 1L);
            // Exposure records businessType 4 for this value; otherwise jobType is sent as is, for
            // example 3 when the third tab is selected.
            if (jobType == 118000000) {
                eventEntity.businessType = 4;
            } else {
                eventEntity.businessType = jobType;
            }
            TraceDataUtil.INSTANCE.traceExposureEvent(eventEntity);
            // The search box's exposure is sent each time the fragment becomes visible.
            TraceDataUtil.traceExposureEvent(searchTraceData);
        }
    }


    private void setTag() {
        // A new adapter is built from the current history each time, so the tags show adds and
        // clears.
        mTagAdapter = new SearchHistoryTagAdapter(mSearchHistoryCacheManager.getHistory());
        mTagFlowLayout.setAdapter(mTagAdapter);
    }

    /**
     * The first flag shows or hides the whole history area. The second shows or hides the title
     * and clear button, so an empty history can show the area without them.
     */
    public void setShowHistory(boolean historyLayoutShow, boolean hasSearchHistory) {
        mSearchHistoryLayout.setVisibility(historyLayoutShow ? View.VISIBLE : View.GONE);
        historyTitle.setVisibility(hasSearchHistory ? View.VISIBLE : View.GONE);
        mClearHistory.setVisibility(hasSearchHistory ? View.VISIBLE : View.GONE);
    }
}
