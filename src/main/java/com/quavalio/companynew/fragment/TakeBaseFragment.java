/*
 * Base list screen for applications that are waiting to be handled, shared by subclasses that
 * supply getdata, toUpdateMessageCount and fragmentReloadViewData. On every start, and when a
 * login, logout, audit-load or count-update broadcast arrives, initData reads the login and
 * company-audit state and either starts a data load or swaps the list for a prompt screen. The
 * pull-to-refresh list, the reload listeners and the broadcast receivers all steer loading through
 * the shared pageNum and flag fields before calling getdata. A set of checked apply ids tracks
 * multi-selection, and subclasses are told about each change through the updateCheckCountShow
 * hook.
 */
package com.quavalio.companynew.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.company.lib.widget.LoadingProgress;
import com.quavalio.companynew.activity.CreateCompanyActivity;
import com.quavalio.companynew.activity.LoginActiviy;
import com.quavalio.companynew.activity.SignupSheetBaseActivity;
import com.quavalio.companynew.adapter.TakePendListAdapter;
import com.quavalio.companynew.bean.ApplyBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.ActivityUtil;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class TakeBaseFragment extends BaseFragment {

    public Activity activity;

    public ImageView default_img;
    public TextView default_text;
    Button default_button;
    protected XListView xlistview;
    public View rootView;

    protected List<ApplyBean> alldata = new ArrayList<ApplyBean>();
    protected TakePendListAdapter adapter;

    protected int checkedCount = 0;//勾选的数量

    protected List<Long> checkedApplyIdList = new ArrayList<Long>();

    public List<ApplyBean> getAlldata() {
        return alldata;
    }

    public void setAlldata(List<ApplyBean> alldata) {
        this.alldata = alldata;
    }

    public TakePendListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TakePendListAdapter adapter) {
        this.adapter = adapter;
    }

    public XListView getXlistview() {
        return xlistview;
    }

    public void setXlistview(XListView xlistview) {
        this.xlistview = xlistview;
    }

    /**
     * The count comes from the size of checkedApplyIdList, not from the checkedCount field, so it
     * stays in step with addCheckedId and removeCheckId; a null list counts as zero.
     */
    public int getCheckedCount() {
        return checkedApplyIdList == null ? 0 : checkedApplyIdList.size();
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }


    public List<Long> getCheckedApplyIdList() {
        return checkedApplyIdList;
    }

    /**
     * Matches each checked id against the adapter's rows and collects the mobile of each matching
     * row that has a user, so the adapter must be set before this is called. Rows without a user
     * are skipped. If the adapter holds two rows with the same id, that mobile is added twice.
     */
    public List<String> getCheckedMobileList() {
        List<String> mobiles = new ArrayList<String>();
        List<Long> idList = getCheckedApplyIdList();
        if (idList != null && adapter.getAlldata() != null) {
            for (long id : idList) {
                for (ApplyBean bean : adapter.getAlldata()) {
                    if (id == bean.getPartJobApplyId() && bean.getUserVO() != null) {
                        mobiles.add(bean.getUserVO().getMobile());
                    }
                }
            }
        }
        return mobiles;
    }

    public void setCheckedApplyIdList(List<Long> checkedApplyIdList) {
        this.checkedApplyIdList = checkedApplyIdList;
    }

    /**
     * Empty hook, called after every change to the checked ids, which subclasses can override to
     * show the new count.
     */
    public void updateCheckCountShow() {

    }

    /**
     * Empty hook that the reload listeners call before fetching the first page again.
     */
    public void clearPagerStatus() {

    }

    /**
     * Adds an id only if it is not already present, so the list behaves as a set. For example,
     * with [5, 7], adding 7 leaves it unchanged and adding 9 gives [5, 7, 9]. A null list is
     * replaced by a new empty one first.
     */
    public void addCheckedId(long id) {
        boolean isExist = false;
        if (getCheckedApplyIdList() == null) {
            setCheckedApplyIdList(new ArrayList<Long>());
        }
        for (long applyId : getCheckedApplyIdList()) {
            if (applyId == id) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            getCheckedApplyIdList().add(id);
        }
        updateCheckCountShow();

    }

    public void removeCheckId(long id) {
        if (getCheckedApplyIdList() != null) {
            for (int i = 0; i < getCheckedApplyIdList().size(); i++) {
                // The stored Long is unboxed for the comparison, and remove(int) then removes by
                // position; passing the long value itself would not select the remove-by-object
                // form.
                if (getCheckedApplyIdList().get(i) == id) {
                    getCheckedApplyIdList().remove(i);
                    break;
                }
            }
            updateCheckCountShow();
        } else {
            // A null list is only replaced with an empty one here; no change is reported, because
            // nothing was checked.
            setCheckedApplyIdList(new ArrayList<Long>());
        }
    }

    public void clearApplyIdList() {
        if (checkedApplyIdList != null) {
            checkedApplyIdList.clear();
        }
        updateCheckCountShow();
    }


    /**
     * Counts the adapter's own list, not the alldata field, and returns 0 when either the adapter
     * or its list is missing.
     */
    public int getAdapterSize() {
        if (adapter != null && adapter.getAlldata() != null) {
            return adapter.getAlldata().size();
        } else {
            return 0;
        }
    }

    public ReloadOnClickListener reloadListener;
    public ReloadDataClickListener reloadData;
    /**
     * pageNum is the page counter that the refresh, load-more, reload and broadcast paths set
     * before each getdata call, with 0 meaning the first page. flag counts how many times initData
     * has started a load for an approved company, and 0 means the next initData fetches fresh
     * data.
     */
    int pageNum = 0;
    int flag = 0;


    private LoginBroadcast loginBroadcast = new LoginBroadcast();
    private LogoutBroadcast logoutBroadcast = new LogoutBroadcast();
    private LoadAuditBroadcast loadAuditBroadcast = new LoadAuditBroadcast();
    UpdateTakeMessageCount updateTakeMessageCount=new UpdateTakeMessageCount();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        activity=getActivity();
        // The receivers are registered on the host activity and are unregistered in onDestroy; the
        // two lists must stay matched, or the activity keeps a receiver that points at a destroyed
        // fragment.
        activity.registerReceiver(loginBroadcast, new IntentFilter(Constant.LoginBroadcast));
        activity.registerReceiver(logoutBroadcast, new IntentFilter(Constant.LogoutBroadcast));
        activity.registerReceiver(loadAuditBroadcast, new IntentFilter(Constant.LoadAudit));
        activity.registerReceiver(updateTakeMessageCount, new IntentFilter(Constant.UpdateTakeMessageCount));
        reloadListener = new ReloadOnClickListener();
        reloadData = new ReloadDataClickListener();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so initView and its listeners run
        // only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.hometakestuapplyfragment, container, false);
            initView(rootView);
        }

        // A cached view may still be attached to the container it was given earlier. A view can
        // have only one parent, so it is detached before being returned for reuse.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return (View) rootView;
    }

    LinearLayout loading_layout, nojz;
    public ImageView loading_iv;
    public AnimationDrawable animationDrawable;

    public String authenticated;

    @Override
    public void onStart() {
        super.onStart();
        // Runs the login and audit check each time the fragment becomes visible, so a state change
        // made on another screen shows on return.
        initData();
    }

    public void initView(View view) {
        loading_layout = (LinearLayout) view.findViewById(R.id.loading_layout);
        loading_layout.setVisibility(View.VISIBLE);
        nojz = (LinearLayout) view.findViewById(R.id.nojz);
        default_button = (Button) nojz.findViewById(R.id.nojz_reload);
        default_img = (ImageView) nojz.findViewById(R.id.default_img);
        default_text = (TextView) nojz.findViewById(R.id.default_text);
        xlistview = (XListView) view.findViewById(R.id.xlistview);
        loading_iv = (ImageView) loading_layout.findViewById(R.id.loading_iv);
        // The spinner is the frame animation set as the loading image's background, and it is
        // started as soon as the view exists. dissmiss and initData stop it later.
        animationDrawable = (AnimationDrawable) loading_iv.getBackground();
        animationDrawable.start();
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(true);

        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNum = 0;
                getdata();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                getdata();
            }
        });


        // The list is fetched again and pull-to-load-more is turned on, so after initView both
        // refresh and load-more are enabled, and the listener set here is the one in effect.
        xlistview = (XListView) view.findViewById(R.id.xlistview);
        xlistview.setPullLoadEnable(true);
        xlistview.setPullRefreshEnable(true);

        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNum = 0;
                getdata();
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                getdata();
            }
        });

        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The list's header rows shift the clicked positions. For example, with one
                // header, a tap on row 1 maps to alldata index 0. The bounds check ignores taps on
                // the headers and past the data, such as on the footer.
                position = position - xlistview.getHeaderViewsCount();
                if (position >= 0 && position < alldata.size()) {
                    if (alldata.get(position) != null) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("partJobApplyId", alldata.get(position).getPartJobApplyId());
                        Intent mIntent = new Intent(getActivity(), SignupSheetBaseActivity.class);
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                    }
                }
            }
        });
    }

    /**
     * Subclasses load the page given by pageNum here.
     */
    abstract void getdata();

    @Override
    public void onDestroy() {
        activity.unregisterReceiver(loginBroadcast);
        activity.unregisterReceiver(logoutBroadcast);
        activity.unregisterReceiver(loadAuditBroadcast);
        activity.unregisterReceiver(updateTakeMessageCount);
        super.onDestroy();
    }


    /**
     * Resets to the first page and reloads when it receives a broadcast.
     */
    class ReloadDGZ extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            pageNum = 0;
            getdata();
        }
    }


    /**
     * Unlike the logout and audit receivers, this one leaves flag as it is, so if a load has
     * already been started, initData takes the fragmentReloadViewData path instead of fetching.
     */
    class LoginBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            initData();
        }
    }

    class LogoutBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            flag = 0;
            initData();
        }

    }

    class LoadAuditBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context,
                              Intent intent) {
            // Resetting flag makes the next approved-state initData call fetch data through
            // getdata again.
            flag = 0;
            initData();
        }

    }

    /**
     * Full reload: it always goes back to the first page and clears the pager status.
     */
    class ReloadOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            pageNum = 0;
            clearPagerStatus();
            getdata();
        }
    }

    class ReloadDataClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Retry: it keeps the current page, so a failed load-more asks for the same page
            // again. The pager status is cleared only when that page is the first.
            if (pageNum == 0) {
                clearPagerStatus();
            }
            getdata();
        }
    }

    class ToLogin implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(activity, LoginActiviy.class);
            startActivity(intent);
        }
    }

    class ToCreateCompany implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(activity, CreateCompanyActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The parameter named flag hides the field flag, which is left untouched. Each row's check
     * mark is set and its id is added or removed one at a time, so updateCheckCountShow runs once
     * per row and once more at the end, even without an adapter.
     */
    public void setAdapterAllDataCheckProperty(boolean flag) {
        if (adapter != null && adapter.getAlldata() != null) {
            for (ApplyBean bean : adapter.getAlldata()) {
                bean.setCheck(flag);
                if (flag) {
                    addCheckedId(bean.getPartJobApplyId());
                } else {
                    removeCheckId(bean.getPartJobApplyId());
                }
            }
            // Animation is turned off before the refresh so that a select-all or clear-all redraws
            // the rows without animating.
            adapter.setNeedAnim(false);
            adapter.notifyDataSetChanged();
        }
        updateCheckCountShow();
    }


    /**
     * Replaces the list with the failure screen and wires its button to the given listener;
     * callers such as initData may then overwrite the image and texts.
     */
    public void setNoDataOrNetView(android.view.View.OnClickListener mClickListener) {
        default_img.setImageDrawable(getResources().getDrawable(R.drawable.cry));
        default_text.setText("获取失败，点击重试");
        default_button.setText("点击重试");
        default_img.setVisibility(View.VISIBLE);
        default_button.setVisibility(View.VISIBLE);
        default_button.setOnClickListener(mClickListener);
        nojz.setVisibility(View.VISIBLE);
        xlistview.setVisibility(View.GONE);
    }

    public void setNoData(android.view.View.OnClickListener mClickListener) {
        default_img.setImageDrawable(getResources().getDrawable(R.drawable.nojz));
        default_text.setText("暂无相关兼职信息");
        default_button.setText("重新加载");
        default_img.setVisibility(View.VISIBLE);
        default_button.setVisibility(View.VISIBLE);
        default_button.setOnClickListener(mClickListener);
        nojz.setVisibility(View.VISIBLE);
        xlistview.setVisibility(View.GONE);
    }


    /**
     * Hides the prompt screen and refreshes the adapter, if there is one, before showing the list
     * again.
     */
    public void setListVisible() {
        nojz.setVisibility(View.GONE);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        xlistview.setVisibility(View.VISIBLE);
    }


    private LoadingProgress mLoading;

    public void showLoading() {
        // The dialog is created once and reused, and it is shown only if it is not already on
        // screen, so repeated calls do not stack dialogs.
        if (mLoading == null) {
            mLoading = LoadingProgress.createDialog(getActivity());
            mLoading.setCanceledOnTouchOutside(false);
            mLoading.setMessage("正在加载...");

        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    /**
     * Hides both loading indicators: the inline animated layout and the dialog. The null checks
     * let it run before initView or showLoading have set them up.
     */
    public void dissmiss() {
        if (loading_layout != null) {
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            loading_layout.setVisibility(View.GONE);
        }
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }

    abstract void toUpdateMessageCount();

    public boolean islogin;

    public void initData() {
        islogin = UserUtil.getLoginStatus(activity);
        authenticated = UserUtil.getAuthenticated(activity);
        if (islogin) {
            // A missing or not-yet-submitted authentication value is treated as having no company,
            // and the prompt leads to company creation.
            if (BaseUtils.isEmpty(authenticated) || authenticated.equalsIgnoreCase(Constant.NO_SUBMIT)) {
                default_img.setImageDrawable(getResources().getDrawable(R.drawable.smile));
                default_text.setText("您尚未创建公司");
                default_button.setText("去创建公司");
                default_button.setOnClickListener(new ToCreateCompany());
                nojz.setVisibility(View.VISIBLE);
                xlistview.setVisibility(View.GONE);
                animationDrawable.stop();
                loading_layout.setVisibility(View.GONE);
            } else if (authenticated.equalsIgnoreCase(Constant.AUDIT_SUCCESS)) {
                // The first time an approved company is seen, data is fetched and flag is set
                // above 0. Later calls only hide the loader and let the subclass refresh its
                // views, until a logout or audit-load broadcast resets flag to 0.
                if (flag == 0) {

                    getdata();
                    flag++;
                } else {
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                    }
                    loading_layout.setVisibility(View.GONE);
                    fragmentReloadViewData();
                }
            } else if (authenticated.equalsIgnoreCase(Constant.AUDITING)) {
                default_img.setImageDrawable(getResources().getDrawable(R.drawable.smile));
                default_text.setText("正在审核中...请耐心等待");
                default_button.setText("查看审核");
                default_button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ActivityUtil.ToAuditing(getActivity());
                    }
                });
                nojz.setVisibility(View.VISIBLE);
                xlistview.setVisibility(View.GONE);
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                loading_layout.setVisibility(View.GONE);


            } else if (authenticated.equalsIgnoreCase(Constant.AUDIT_FAIL)) {

                // The failure screen supplies the visibility and the button listener, which opens
                // the audit-failure page. Its image and texts are then replaced with the
                // audit-failure wording.
                setNoDataOrNetView(new View.OnClickListener() {
                    public void onClick(View v) {
                        ActivityUtil.ToAuditFailure(getActivity());
                    }
                });
                default_img.setImageDrawable(getResources().getDrawable(R.drawable.cry));
                default_text.setText("公司审核失败");
                default_button.setText("查看审核");
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                loading_layout.setVisibility(View.GONE);

            }
        } else {
            animationDrawable.stop();
            loading_layout.setVisibility(View.GONE);
            setNoDataOrNetView(new ToLogin());
            // A user who has logged in before is told the session went offline, while a user who
            // never has is asked to log in for the first time.
            if (UserUtil.getHadLogin(activity)) {
                default_text.setText("您已离线，请重新登录");
            } else {
                default_text.setText("您尚未登录，请立即登录");
            }
            default_button.setText("立即登录");
        }
    }

    /**
     * description：
     * <li>获取数量</li>
     */
    public void getCountNum() {
        // The count request runs on a new background thread so that the network call stays off the
        // main thread.
        new Thread(new Runnable() {
            public void run() {
                HttpFactory.getInstance().getCountTreatJob(getActivity());
            }
        }).start();
    }

    public abstract void fragmentReloadViewData();

    class UpdateTakeMessageCount extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Login and authentication state are read again before each count update, and the
            // update runs only for a logged-in user, whatever the audit state.
            islogin = UserUtil.getLoginStatus(activity);
            authenticated = UserUtil.getAuthenticated(activity);
            if (islogin) {
                toUpdateMessageCount();
            }
        }
    }

}
