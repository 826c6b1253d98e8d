/*
 * Shows one level of an organization: its child departments, a paged list of its accounts, and a
 * breadcrumb trail in the host activity. Each drill-down into a child department replaces the
 * content container with a new instance of this fragment. That instance goes on the back stack
 * under the department id, so a breadcrumb click returns by popping to that name. requestData
 * (called from initData and onResume) and the bottom-scroll listener ask the presenter for a page,
 * and updateList takes the result, fills both adapters, switches empty states and rebuilds the
 * breadcrumbs. The breadcrumb row and its scroll view belong to the activity, so every instance
 * edits the same views and reuses the crumbs left by the one before it.
 */
package com.quavalio.company.company.ui.fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.company.R;
import com.quavalio.company.company.adapter.DepartmentAdapter;
import com.quavalio.company.company.adapter.SubAccountAdapter;
import com.quavalio.company.company.entity.DepartmentEntity;
import com.quavalio.company.company.entity.DepartmentListEntity;
import com.quavalio.company.company.entity.SubAccountEntity;
import com.quavalio.company.company.entity.SubAccountList;
import com.quavalio.company.company.presenter.SubAccountManagerFragPresenter;
import com.quavalio.company.company.ui.SubAccountCrudActivity;
import com.quavalio.company.company.ui.SubAccountManagerActivity;
import com.quavalio.company.lib.base.BaseFragment;
import com.quavalio.company.lib.log.QLogUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.obdatix.mobile.qtsui.recycler.internal.ItemClickSupport;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 子账号员工管理列表碎片
 */
public class SubAccountManagerFragment extends BaseFragment<SubAccountManagerFragPresenter> {
    /**
     * Looked up in the host activity rather than in this fragment's layout, so the crumbs held
     * here outlive each fragment instance on the back stack.
     */
    public LinearLayout llDeptNavLayout;
    public HorizontalScrollView hsvNav;
    public NestedScrollView nsvDataList;
    //部门列表
    public TextView tvSubDeptTips;
    public TitanRecyclerView trvDept;
    public DepartmentAdapter mDeptAdapter;
    //员工列表
    public TextView tvSubAccountTips;
    public TitanRecyclerView trvDeptUser;
    public SubAccountAdapter mDeptUserAdapter;
    public String mOrganizationDepartmentId;
    public static final long DURATION = 1000;
    public static final int COUNTS = 2;
    /**
     * Uptime stamps of the last COUNTS calls to requestData, oldest first; all zero at start.
     */
    public long[] mRequestCount = new long[COUNTS];
    public static final String ROOT_DEPARTMENT_SHADOW_ID = "0";
    public static final String ORGANIZATION_DEPARTMENT_ID_KEY = "ORGANIZATION_DEPARTMENT_ID_KEY";
    public String mCompanyName = "";

    /**
     * Page length sent to the presenter; a page with fewer items than this marks the end of the
     * account list.
     */
    public int PAGE_SIZE = 20;
    /**
     * One-based page index; requestData resets it to 1 and the scroll listener raises it.
     */
    public int mPageNum = 1;
    /**
     * When false, bottom-scroll paging stops; requestData sets it back to true.
     */
    private boolean mHasMore = true;
    /**
     * Blocks a second page request until updateList or loadComplete clears it.
     */
    private boolean mLoadingMore = false;

    /**
     * Last response; the department click handler indexes into it, so its positions match what
     * mDeptAdapter was given.
     */
    public DepartmentListEntity mDepartmentList;

    /**
     * Each drill-down pushes a back-stack entry named by the department id, and
     * getCurrentDeptNavView pops to that name, so ids double as navigation keys.
     */
    public static void initDeptFragment(FragmentActivity activity, String organizationDepartmentId) {
        Fragment deptFragment = new SubAccountManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ORGANIZATION_DEPARTMENT_ID_KEY, organizationDepartmentId);
        deptFragment.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_dept_content, deptFragment)
                .addToBackStack(organizationDepartmentId).commit();
    }

    @Override
    public void showloading() {
        super.showloading();
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    /**
     * Clears the paging guard so a later scroll to the bottom can send a request again, and hides
     * the loading indicator.
     */
    public void loadComplete() {
        mLoadingMore = false;
        dismissLoading();
    }

    @Override
    public SubAccountManagerFragPresenter createPresenter() {
        return new SubAccountManagerFragPresenter();
    }

    @Override
    public void parseIntent() {
        // Reads the id stored by initDeptFragment.
        mOrganizationDepartmentId = getArguments().getString(ORGANIZATION_DEPARTMENT_ID_KEY);
        mCompanyName = UserCacheUtils.getInstance(mContext).getCompanyName();
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public void registerReceiver() {
    }

    @Override
    public void unRegisterReceiver() {
    }

    @Override
    public boolean registerEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.company_sub_account_manager_fragment;
    }

    @Override
    public void initView(View rootView) {
        llDeptNavLayout = getActivity().findViewById(R.id.ll_dept_nav);
        hsvNav = getActivity().findViewById(R.id.hsv_nav);

        nsvDataList = rootView.findViewById(R.id.nsv_data_list);
        //部门列表
        tvSubDeptTips = rootView.findViewById(R.id.tv_sub_department_tips);
        trvDept = rootView.findViewById(R.id.rv_dept);
        //员工列表
        tvSubAccountTips = rootView.findViewById(R.id.tv_sub_account_tips);
        trvDeptUser = rootView.findViewById(R.id.rv_dept_user);

        mDeptAdapter = new DepartmentAdapter(mContext);
        trvDept.setLayoutManager(new LinearLayoutManager(mContext));
        trvDept.setAdapter(mDeptAdapter);
        trvDept.setNestedScrollingEnabled(false);
        trvDept.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                // The position is checked against the stored list before use, so a click that
                // falls outside it does nothing.
                if (mDepartmentList != null) {
                    if (!QUtils.isEmpty(mDepartmentList.organizationDepartmentNameVOList) && position < mDepartmentList.organizationDepartmentNameVOList.size()) {
                        DepartmentEntity departmentEntity = mDepartmentList.organizationDepartmentNameVOList.get(position);
                        if (departmentEntity != null) {
                            initDeptFragment(getActivity(), departmentEntity.organizationDepartmentId);
                        }
                    }
                }
            }
        });

        mDeptUserAdapter = new SubAccountAdapter(mContext);
        trvDeptUser.setLayoutManager(new LinearLayoutManager(mContext));
        trvDeptUser.setAdapter(mDeptUserAdapter);
        trvDeptUser.setNestedScrollingEnabled(false);
        // Requests the next page only when the scroll offset equals the content height minus the
        // viewport height, that is, exactly at the bottom. mLoadingMore is set first so further
        // scroll events at the bottom send no duplicate request. This path does not go through the
        // requestData throttle.
        nsvDataList.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldscrollX, int oldscrollY) {
                // 滑到底部时加载下一页
                if (mHasMore && !mLoadingMore
                        && scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    mLoadingMore = true;
                    trvDeptUser.setHasMore(true);
                    ++mPageNum;
                    getPresenter().getDepartmentData(mOrganizationDepartmentId, mPageNum, PAGE_SIZE);
                }
            }
        });
        trvDeptUser.setCustomLoadMoreView(R.layout.lib_swipe_refresh_loading_view);
        trvDeptUser.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                if (mDeptUserAdapter != null) {
                    if (!QUtils.isEmpty(mDeptUserAdapter.getData()) && position < mDeptUserAdapter.getData().size()) {
                        SubAccountEntity subAccountEntity = mDeptUserAdapter.getData().get(position);
                        // Entries flagged own, and null entries, get a "不可操作" toast instead of the
                        // edit screen.
                        if (subAccountEntity != null && !subAccountEntity.own) {
                            SubAccountCrudActivity.launchEdit(subAccountEntity.accountDepartmentRefId, mOrganizationDepartmentId);
                        } else {
                            ToastUtils.showLongToast("不可操作");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        requestData();
    }


    private void requestData() {
        // 在 DURATION 内请求 COUNTS 次视为重复请求
        System.arraycopy(mRequestCount, 1, mRequestCount, 0, mRequestCount.length - 1);
        mRequestCount[mRequestCount.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - mRequestCount[0] > DURATION) {
            if (!TextUtils.isEmpty(mOrganizationDepartmentId)) {
                showloading();
                // A request that passes the throttle always restarts at page one and re-enables
                // paging, so updateList replaces the account rows instead of appending.
                mPageNum = 1;
                mHasMore = true;
                getPresenter().getDepartmentData(mOrganizationDepartmentId, mPageNum, PAGE_SIZE);
            }
        } else {
            QLogUtils.ui("重复请求");
        }
    }

    @Override
    public void clickErrorRefresh() {
    }

    @Override
    public void initEvent() {
    }


    @Override
    public void onResume() {
        super.onResume();
        requestData();
    }

    public void updateList(DepartmentListEntity data) {
        // Cleared before the null check, so even a null response lets the next bottom scroll
        // request again.
        mLoadingMore = false;
        mDepartmentList = data;
        if (mDepartmentList == null) {
            return;
        }

        // Each section and its heading are hidden when its list is empty.
        if (!QUtils.isEmpty(mDepartmentList.organizationDepartmentNameVOList)) {
            trvDept.setVisibility(View.VISIBLE);
            tvSubDeptTips.setVisibility(View.VISIBLE);
            mDeptAdapter.setData(mDepartmentList.organizationDepartmentNameVOList);
        } else {
            tvSubDeptTips.setVisibility(View.GONE);
            trvDept.setVisibility(View.GONE);
        }

        SubAccountList subAccountLists = mDepartmentList.basePageInfo;
        if (subAccountLists != null && !QUtils.isEmpty(subAccountLists.results)) {
            trvDeptUser.setVisibility(View.VISIBLE);
            tvSubAccountTips.setVisibility(View.VISIBLE);
            // Page one replaces the adapter data; later pages append to it.
            if (1 == mPageNum) {
                mDeptUserAdapter.setData(mDepartmentList.basePageInfo.results);
            } else {
                mDeptUserAdapter.addDataEnd(mDepartmentList.basePageInfo.results);
            }
            // Example: with PAGE_SIZE 20, a page of 13 results sets mHasMore false, and no further
            // page is requested.
            if (mDepartmentList.basePageInfo.results.size() < PAGE_SIZE) {
                mHasMore = false;
                trvDeptUser.setHasMore(false);
            }
        } else {
            // An empty first page hides the account section. An empty later page only ends paging
            // and keeps the rows already shown.
            if (1 == mPageNum) {
                tvSubAccountTips.setVisibility(View.GONE);
                trvDeptUser.setVisibility(View.GONE);
            } else {
                mHasMore = false;
                trvDeptUser.setHasMore(false);
            }
        }

        // When both sections are hidden, the activity's empty view takes the place of the content
        // container.
        if (trvDeptUser.getVisibility() == View.GONE && trvDept.getVisibility() == View.GONE) {
            getActivity().findViewById(R.id.fl_dept_content).setVisibility(View.GONE);
            getActivity().findViewById(R.id.cl_empty_view).setVisibility(View.VISIBLE);
        } else {
            getActivity().findViewById(R.id.fl_dept_content).setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.cl_empty_view).setVisibility(View.GONE);
        }
        initDeptNameNav();
    }


    /**
     * 刷新部门导航
     */
    private void initDeptNameNav() {
        // The first entry of organizationDepartmentVOList is treated as the current department.
        // Without one, the breadcrumbs and the static fields on SubAccountManagerActivity stay as
        // they were.
        if (null == mDepartmentList || QUtils.isEmpty(mDepartmentList.organizationDepartmentVOList)
                || null == mDepartmentList.organizationDepartmentVOList.get(0)) {
            return;
        }
        DepartmentEntity currentDepartment = mDepartmentList.organizationDepartmentVOList.get(0);
        // Publishes the current department's id, name and administrator flag as static fields of
        // the activity.
        SubAccountManagerActivity.currentDepartmentId =
                currentDepartment.organizationDepartmentId;
        SubAccountManagerActivity.currentDepartmentName =
                currentDepartment.name;
        SubAccountManagerActivity.canSetAdmin =
                currentDepartment.administrator;

        // Must run before removeAllViews, because it collects the existing crumbs from
        // llDeptNavLayout. They are added back, then a new crumb for the current department goes
        // at the end.
        List<View> navViews = getAllDeptNavViewList(currentDepartment);
        llDeptNavLayout.removeAllViews();
        for (View view : navViews) {
            if (view != null) {
                llDeptNavLayout.addView(view);
            }
        }

        View currentDepartmentNavView = getCurrentDeptNavView(currentDepartment, navViews);
        llDeptNavLayout.addView(currentDepartmentNavView);
        // For role key "2", the first crumb gets an arrow and the cached company name when its own
        // text differs from that name.
        if (isSubAccount()) {
            View view = llDeptNavLayout.getChildAt(0);
            TextView tvNavDeptName = view.findViewById(R.id.tv_nav_name);
            ImageView ivNext = view.findViewById(R.id.iv_next);
            TextView tvCompanyName = view.findViewById(R.id.tv_company_name);
            String deptName = tvNavDeptName.getText().toString();
            if (!mCompanyName.equals(deptName)) {
                ivNext.setVisibility(View.VISIBLE);
                tvCompanyName.setText(mCompanyName);
                tvCompanyName.setVisibility(View.VISIBLE);
            }
        }
        // Delayed so the row is laid out with the new crumb before it scrolls to its right end,
        // which brings the newest crumb into view.
        hsvNav.postDelayed(new Runnable() {
            @Override
            public void run() {
                hsvNav.fullScroll(View.FOCUS_RIGHT);
            }
        }, 100);
    }

    /**
     * 生成当前部门的NavView
     *
     * @param currentDeptInfo 当前部门
     * @param navViews        上级部门
     */
    private View getCurrentDeptNavView(DepartmentEntity currentDeptInfo, List<View> navViews) {
        final LinearLayout navView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.company_sub_account_item_dept_name_nav, null);
        ImageView ivNext = navView.findViewById(R.id.iv_next);
        TextView tvNavName = navView.findViewById(R.id.tv_nav_name);
        tvNavName.setText(currentDeptInfo.name);
        // With earlier crumbs present, this crumb shows a leading arrow, is tagged with its
        // department id, and turns the previous crumb's name green. With none, it is the first
        // crumb: its own name turns green and it is tagged ROOT_DEPARTMENT_SHADOW_ID.
        if (navViews.size() > 0) {
            ivNext.setVisibility(View.VISIBLE);
            TextView textView = navViews.get(navViews.size() - 1).findViewById(R.id.tv_nav_name);
            textView.setTextColor(getResources().getColor(R.color.greenStandard));
            navView.setTag(currentDeptInfo.organizationDepartmentId);
        } else {
            ivNext.setVisibility(View.GONE);
            tvNavName.setTextColor(getResources().getColor(R.color.greenStandard));
            navView.setTag(ROOT_DEPARTMENT_SHADOW_ID);
        }
        navView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                String id = ROOT_DEPARTMENT_SHADOW_ID;
                // A missing tag falls back to the root id.
                if (navView.getTag() != null && !ROOT_DEPARTMENT_SHADOW_ID.equals(navView.getTag().toString())) {
                    id = (String) navView.getTag();
                }
                // Flag 0 pops the entries above the named one and leaves that entry on top. That
                // department's fragment then resumes, requests its data through onResume, and
                // trims the trail in initDeptNameNav.
                getActivity().getSupportFragmentManager().popBackStack(id, 0);
            }
        });
        return navView;
    }

    /**
     * 生成所有的部门导航View
     *
     * @param currentDeptInfo 当前部门
     */
    private List<View> getAllDeptNavViewList(DepartmentEntity currentDeptInfo) {
        // Returns the tagged crumbs in order, up to but not including the one tagged with the
        // current id. Example: crumbs A, B, C with current B gives [A], so returning to B drops C
        // and the old B, and a new B is appended. With current D, which is not present, it gives
        // [A, B, C] and D is appended.
        List<View> list = new ArrayList<>();
        // A fragment whose own id is the root id starts the trail fresh, with no earlier crumbs.
        if (ROOT_DEPARTMENT_SHADOW_ID.equals(mOrganizationDepartmentId)) {
            return list;
        }
        if (null == currentDeptInfo) {
            return list;
        }
        if (null == llDeptNavLayout || llDeptNavLayout.getChildCount() <= 0) {
            return list;
        }
        for (int i = 0; i < llDeptNavLayout.getChildCount(); i++) {
            View currentChildView = llDeptNavLayout.getChildAt(i);
            // Children without a tag are skipped and not carried over.
            if (currentChildView == null
                    || currentChildView.getTag() == null) {
                continue;
            }
            if (currentDeptInfo.organizationDepartmentId.equals(currentChildView.getTag().toString())) {
                return list;
            }
            list.add(currentChildView);
        }
        return list;
    }

    private boolean isSubAccount() {
        return "2".equals(UserCacheUtils.getInstance(mContext).getAccountOrgRoleKey());
    }
}
