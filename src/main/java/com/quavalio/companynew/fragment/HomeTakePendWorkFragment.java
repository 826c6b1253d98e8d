/*
 * Shows a paged list of job applications fetched with getToWorkList and keeps it in step with
 * broadcasts. getdata checks the network and fetches page pageNum on a worker thread. It then
 * applies the result on the UI thread: page 0 replaces alldata and builds a new
 * TakePendListAdapter, while later pages append to alldata. The server's total count is stored
 * through UserUtil, and pull-to-load-more stays enabled while pages remain. The ReloadDGZ receiver
 * is registered in onCreate and unregistered in onDestroy; it either patches or removes one row in
 * place or resets to page 0 and fetches again.
 */
package com.quavalio.companynew.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.activity.MainActivity;
import com.quavalio.companynew.adapter.TakePendListAdapter;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.ApplyMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;
import com.quavalio.component.user.util.XListViewUtil;

@SuppressLint("ValidFragment")
public class HomeTakePendWorkFragment extends TakeBaseFragment {
    /**
     * Created with the fragment so the same object is registered in onCreate and unregistered in
     * onDestroy, which needs that identity.
     */
    private ReloadDGZ reloadDGZ = new ReloadDGZ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the host activity, not on the view, so broadcasts with action
        // Constant.ReloadManagerDGZ arrive for the fragment's whole lifetime, even while its view
        // is torn down.
        activity.registerReceiver(reloadDGZ, new IntentFilter(Constant.ReloadManagerDGZ));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept across view recreations, so the layout is inflated and initView wired
        // only once; later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.hometakestuapplyfragment, container, false);
            initView(rootView);
        }
        return rootView;
    }

    @Override
    void getdata() {
        // With no network no request is made: the pull state is ended, the no-data/no-network view
        // is shown with a network error text, and the loading layout is hidden.
        if (!BaseUtils.isNetWork(getActivity())) {
            XListViewUtil.endload(xlistview);
            setNoDataOrNetView(reloadData);
            default_text.setText("网络异常，请检查网络连接后重试");
            loading_layout.setVisibility(View.GONE);
        } else {
            // The loading indicator appears only when the empty placeholder is visible, no loading
            // layout is already showing and tab index 1 is current, so refreshing a populated list
            // or another tab shows no spinner.
            if (nojz.getVisibility()==View.VISIBLE&&loading_layout.getVisibility()!=View.VISIBLE
                    &&MainActivity.mTabHost.getCurrentTab()==1) {
                showLoading();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // pageNum is read here on the worker thread and read again on the UI thread by
                    // the paging checks below, so a change in between affects only those checks.
                    final BaseResult mBaseResult = HttpFactory.getInstance().getToWorkList(getActivity(), pageNum);
                    final android.app.Activity act = getActivity();
                    // The fragment may be detached by the time the request returns; the result is
                    // then dropped.
                    if (act!=null) {
                        act.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again on the UI thread, since detaching can happen
                                // between posting and running.
                                if (getActivity() == null) {
                                    return;
                                }
                                dissmiss();
                                XListViewUtil.endload(xlistview);
                                // A null result counts as a failed request, and the empty view
                                // gets reloadData as its retry action.
                                if (mBaseResult == null) {
                                    Toast.makeText(getActivity(), "获取失败，点击重试", Toast.LENGTH_SHORT).show();
                                    setNoDataOrNetView(reloadData);
                                } else if (!mBaseResult.isSuccess()) {
                                    // Error code 4004 goes to setTokenErro instead of showing a
                                    // message, and the list view is left as it is.
                                    if (mBaseResult.getErrCode() == 4004) {
                                        HttpFactory.getInstance().setTokenErro(getActivity());
                                    } else {
                                        Toast.makeText(getActivity(), mBaseResult.getErrMsg(), Toast.LENGTH_SHORT).show();
                                        setNoDataOrNetView(reloadData);
                                    }
                                } else {
                                    ApplyMode mode = mBaseResult.toObject(ApplyMode.class);
                                    // The total is stored before the list is updated, so the
                                    // row-count comparison below uses this response's total.
                                    UserUtil.setwokringcount(getActivity(),mode.getTotalCount());
                                    setListVisible();
                                    if (BaseUtils.isEmpty(mode.getPartJobApplyVOs())) {
                                        // An empty page 0 means no items at all: the list is
                                        // cleared and the adapter refreshed before the empty view
                                        // shows, so stale rows are not left behind. An empty later
                                        // page only stops further load-more.
                                        if (pageNum == 0) {
                                            alldata.clear();
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                            setNoData(reloadListener);
                                        } else {
                                            Toast.makeText(getActivity(), "没有更多信息", Toast.LENGTH_SHORT).show();
                                            xlistview.setPullLoadEnable(false);
                                        }
                                    } else {
                                        if (pageNum == 0) {
                                            alldata.clear();
                                            alldata.addAll(mode.getPartJobApplyVOs());
                                            // Page 0 always builds a fresh adapter over alldata;
                                            // later pages reuse it and notify it, which relies on
                                            // a page-0 load having run first.
                                            adapter = new TakePendListAdapter((BaseActivity) getActivity(), HomeTakePendWorkFragment.this, alldata);
                                            xlistview.setAdapter(adapter);
                                        } else {
                                            alldata.addAll(mode.getPartJobApplyVOs());
                                            adapter.notifyDataSetChanged();
                                        }
                                        // When more rows are held than the stored total, for
                                        // example 12 rows against a total of 10, getCountNum is
                                        // called.
                                        if (alldata.size() > UserUtil.getwokringcount(getActivity())) {
                                            getCountNum();
                                        }
                                        // Pages are zero-based: with getTotalPageNum 3, pages 0
                                        // and 1 leave load-more on and page 2 turns it off.
                                        if (pageNum < (mode.getTotalPageNum() - 1)) {
                                            xlistview.setPullLoadEnable(true);
                                        } else {
                                            xlistview.setPullLoadEnable(false);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }

    @Override
    public void onDestroy() {
        activity.unregisterReceiver(reloadDGZ);
        super.onDestroy();
    }

    /**
     * A broadcast with a positive partJobApplyId plus either a non-empty remark or isRemove true
     * is applied to the matching row in place, and a remark takes precedence over removal. If no
     * row matches or the extras do not qualify, the list reloads from page 0.
     */
    class ReloadDGZ extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null){
                long partJobApplyId = intent.getLongExtra("partJobApplyId",0);
                boolean isRemove = intent.getBooleanExtra("isRemove",false);
                String remark = intent.getStringExtra("remark");
                if (partJobApplyId>0&&!BaseUtils.isEmpty(alldata)&&(!BaseUtils.isEmpty(remark)||isRemove)){
                    for (int i=0;i<alldata.size();i++){
                        if (alldata.get(i).getPartJobApplyId()==partJobApplyId){
                            if (!BaseUtils.isEmpty(remark)) {
                                alldata.get(i).setCompanyRemark(remark);
                                adapter.notifyDataSetChanged();
                            }else {
                                // Removing by index and then returning at once keeps the loop
                                // index valid; once the last row is gone, the empty view replaces
                                // the list.
                                alldata.remove(i);
                                if (BaseUtils.isEmpty(alldata)){
                                    setNoData(reloadListener);
                                }else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            return;
                        }
                    }
                }
            }
            // Reached when nothing was patched, for example an unknown id; paging is reset so
            // getdata replaces the list instead of appending.
            pageNum = 0;
            getdata();
        }
    }

    @Override
    void toUpdateMessageCount() {
        // Acts only when authenticated equals Constant.AUDIT_SUCCESS ignoring case; authenticated
        // must not be null here.
        if (authenticated.equalsIgnoreCase(Constant.AUDIT_SUCCESS)) {
            loading_layout.setVisibility(View.GONE);
            int count = UserUtil.getwokringcount(activity);
            // Any mismatch between the row count and the stored total, say 8 rows against a total
            // of 9, triggers a full reload from page 0; equal counts skip the request.
            if (alldata == null || alldata.size() != count) {
                pageNum = 0;
                getdata();
            }
        }
    }

    @Override
    public void fragmentReloadViewData() {
        // Decides from the stored total alone, without a request: a positive total shows the list,
        // and zero or less shows the empty view with reloadData.
        int count = UserUtil.getwokringcount(activity);
        if (count>0){
            setListVisible();
        }else {
            setNoData(reloadData);
        }
    }
}
