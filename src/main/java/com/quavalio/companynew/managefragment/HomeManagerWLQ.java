/*
 * Lists applications for one part-job id, one page at a time, from HttpFactory.getUnpassListById.
 * It uses list state and view helpers inherited from HomeManagerBaseFragment. getdata starts a
 * worker thread per request and hands the result to the UI thread. There the result replaces or
 * extends alldata, or shows an error, empty or no-network view. The ReloadWLQ receiver is
 * registered in onCreate and unregistered in onDestroy. Any Constant.ReloadWLQ broadcast in
 * between resets pageNum to 0 and calls getdata, so the list reloads from its first page.
 */
package com.quavalio.companynew.managefragment;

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
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.ApplyMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.component.user.util.XListViewUtil;

/**
 * The no-argument constructor lets the framework recreate this fragment; parentActivity is then
 * null and PartJobId is read back from the arguments in onCreate.
 */
@SuppressLint("ValidFragment")
public class HomeManagerWLQ extends HomeManagerBaseFragment {

    private ReloadWLQ reloadWLQ = new ReloadWLQ();
    /**
     * The part-job whose applications are listed. It is sent to the server as a decimal string and
     * mirrored in the arguments under "PartJobId".
     */
    long PartJobId;
    private String TAG = HomeManagerWLQ.class.getSimpleName();

    public HomeManagerWLQ(long PartJobId, BaseActivity parentActivity) {
        super();
        this.PartJobId = PartJobId;
        this.parentActivity = parentActivity;
        setArguments(new Bundle());
        // The arguments Bundle is what the framework keeps when it recreates the fragment;
        // onCreate reads the id back from it.
        getArguments().putLong("PartJobId", PartJobId);
    }

    public HomeManagerWLQ() {
        super();
    }

    private BaseActivity parentActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            PartJobId = getArguments().getLong("PartJobId");
        }
        // Registered against the current activity before super.onCreate; onDestroy must unregister
        // it, or the activity keeps a receiver that outlives the fragment.
        getActivity().registerReceiver(reloadWLQ, new IntentFilter(Constant.ReloadWLQ));
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated and initialised once; later calls return the same rootView with its
        // list and adapter state intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.hometakestuapplyfragment, container, false);
            initView(rootView);
        }
        // Detaching avoids the error Android raises when a view with a parent is added to another
        // container.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    void getdata() {
        if (!BaseUtils.isNetWork(getActivity())) {
            setNoDataOrNetView();
            loading_layout.setVisibility(View.GONE);
            XListViewUtil.endload(xlistview);
        } else {
            if (nojz.getVisibility() == View.VISIBLE
                    && loading_layout.getVisibility() != View.VISIBLE) {
                showLoading();
            }

            // Final local so the worker thread and the UI callback both see the page this request
            // was made for, even if pageNum is changed meanwhile.
            final int requestPage = pageNum;
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Blocking call on a worker thread, using the page taken when getdata was
                    // called.
                    final BaseResult mBaseResult = HttpFactory.getInstance().getUnpassListById(
                            getActivity(), requestPage, PartJobId + "");

                    // the fragment may have been detached while loading
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Re-checked on the UI thread because the fragment can detach between
                            // posting and running, and a reload may have set pageNum to another
                            // page; for example, requestPage 1 against pageNum 0 is discarded.
                            if (getActivity() == null || requestPage != pageNum) {
                                return;
                            }
                            // Every result that gets this far, success or failure, first closes
                            // the loading dialog and overlay and ends the list's refresh or
                            // load-more animation.
                            dissmiss();
                            loading_layout.setVisibility(View.GONE);
                            XListViewUtil.endload(xlistview);
                            // A null result gets a toast and the no-data/no-network view, which
                            // gives the user a way to retry.
                            if (mBaseResult == null) {
                                Toast.makeText(getActivity(), "获取失败，点击重试", Toast.LENGTH_SHORT)
                                        .show();
                                setNoDataOrNetView();
                            } else if (!mBaseResult.isSuccess()) {
                                // Code 4004 is not shown as a message: setTokenErro is called and
                                // the hosting activity is finished.
                                if (mBaseResult.getErrCode() == 4004) {
                                    HttpFactory.getInstance().setTokenErro(getActivity());
                                    getActivity().finish();
                                } else {
                                    Toast.makeText(getActivity(), mBaseResult.getErrMsg(),
                                            Toast.LENGTH_SHORT).show();
                                    setNoDataOrNetView();
                                }
                            } else {
                                ApplyMode mode = mBaseResult.toObject(ApplyMode.class);
                                // After the guard above, pageNum equals requestPage, so the page
                                // checks below refer to the page just loaded.
                                if (BaseUtils.isEmpty(mode.getPartJobApplyVOs())) {
                                    // 第一页就没有数据
                                    if (pageNum == 0) {
                                        setNoData();
                                    } else {
                                        Toast.makeText(getActivity(), "没有更多信息",
                                                Toast.LENGTH_SHORT).show();
                                        xlistview.setPullLoadEnable(false);
                                    }
                                } else {
                                    // 第一页清除数据
                                    if (pageNum == 0) {
                                        alldata.clear();
                                    }
                                    // Rows accumulate across pages in alldata; addData then pushes
                                    // them to the list and setListVisible hides the empty views.
                                    alldata.addAll(mode.getPartJobApplyVOs());
                                    addData();
                                    setListVisible();
                                    // Zero-based pages: with totalPageNum 4, pages 0 to 2 keep
                                    // pull-to-load on, and page 3 turns it off.
                                    if (pageNum < mode.getTotalPageNum() - 1) {
                                        xlistview.setPullLoadEnable(true);
                                    } else {
                                        xlistview.setPullLoadEnable(false);
                                    }
                                }

                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate.
        getActivity().unregisterReceiver(reloadWLQ);
        super.onDestroy();
    }

    class ReloadWLQ extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting to 0 makes the next response clear alldata instead of appending, and makes
            // any earlier in-flight response stale.
            pageNum = 0;
            getdata();
        }

    }

}
