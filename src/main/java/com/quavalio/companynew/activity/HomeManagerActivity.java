/*
 * Shows an employer's posted part-time jobs as a paged list filtered by status, and handles
 * actions on each job: refresh ranking, pause, resume, finish, repost and email the sign-up sheet.
 * onStart picks what to show from the login state and the company's review status. Only for an
 * approved company does it trigger getpartjob, which fetches a page on a background thread and
 * applies it to listpart and the adapter on the UI thread. The pull-to-refresh listener, the
 * filter popup, the retry buttons and the broadcast receivers all share pageNum and status, and
 * each sets them before calling getpartjob. After a successful request, pause, resume and finish
 * patch the matching item's status in listpart locally instead of reloading.
 */
package com.quavalio.companynew.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.HomeManagerAdapter;
import com.quavalio.companynew.bean.GuideStudyBean;
import com.quavalio.companynew.bean.ManagerBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.ui.view.AlertDialog;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.ActivityUtil;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.PhoneUtil;
import com.quavalio.companynew.utils.ShareUtil;
import com.quavalio.companynew.utils.UserUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位管理页
 */

public class HomeManagerActivity extends BaseActivity {

    /**
     * Social-share service from ShareUtil, kept so onActivityResult can route SSO authorization
     * results to its handler.
     */
    public UMSocialService mController;

    private ImageButton backButton;
    private PopupWindow popupWoundType;
    private ImageView default_img;
    private TextView default_text;
    private Button default_button;

    private String TAG = "HomeManagerActivity";

    /**
     * Both of these receivers clear hasload and rerun onStart, so a login or logout re-evaluates
     * the empty-state panel and, for an approved company, reloads the list.
     */
    private LoginBroadcast loginBroadcast = new LoginBroadcast();
    private LogoutBroadcast logoutBroadcast = new LogoutBroadcast();

    /**
     * Empty-state panel with an image, a text and an action button, shown in place of the list;
     * its visibility also decides whether getpartjob shows a loading dialog.
     */
    LinearLayout nojz;

    private HomeManagerAdapter zlistadapter;
    XListView home_manager_zlistview;
    /**
     * Items currently shown. A page 0 response replaces this reference with the response list and
     * later pages append to it; the receivers and job actions edit items in place, then hand the
     * list back to the adapter.
     */
    List<ManagerBean> listpart = new ArrayList<>();
    /**
     * Set once the first load for an approved company has started, so repeated onStart calls do
     * not refetch; the login and logout receivers clear it.
     */
    boolean hasload = false;
    /**
     * Zero-based page index sent with each request; refresh, filter changes and reload broadcasts
     * reset it to 0, and load-more increments it.
     */
    int pageNum = 0;
    /**
     * Page size sent to the server; getpartjob tests the returned count against the literal 10
     * rather than this field.
     */
    int pageSize = 10;
    /**
     * Status filter chosen in the popup: 0 all, 1 in progress, 2 paused, 3 ended, 4 review failed.
     */
    int status = 0;
    HomeManagerChangeStatusBroadcast homeManagerChangeStatusBroadcast = new HomeManagerChangeStatusBroadcast();
    ReleaseParttimeSuccess releaseParttimeSuccess = new ReleaseParttimeSuccess();
    /**
     * Email dialog created on first use in deriveManager and then reused; each call rewires its
     * texts and buttons.
     */
    private AlertDialog mDialog;
    private boolean islogin;
    /**
     * Company review state read in onStart and compared against the review constants in Constant.
     */
    private String authenticated;

    /**
     * Reloads from page 0 with the current filter; setupUI registers this one instance for both
     * the repost-success and the refresh actions.
     */
    class ReleaseParttimeSuccess extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            pageNum = 0;
            getpartjob();
        }

    }

    /**
     * Applies a status change for one job received by broadcast, without refetching.
     */
    class HomeManagerChangeStatusBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {

            // A missing id extra gives 0, which only matches an item whose id is 0. The local
            // status string shadows the int filter field for the rest of this method.
            long partJobId = arg1.getLongExtra("partJobId", 0);
            String status = arg1.getStringExtra("status");
            // Every item with this id is updated, not just the first one.
            for (int i = 0; i < listpart.size(); i++) {
                if (listpart.get(i).getPartJobId() == partJobId) {
                    listpart.get(i).setStatus(status);
                }
            }
            // Re-setting the list makes the adapter redraw with the new status.
            zlistadapter.setList(listpart);

        }

    }

    class LogoutBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Clearing hasload lets the approved-company branch of onStart start a fresh load.
            hasload = false;
            onStart();
        }

    }

    class LoginBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            hasload = false;
            Log.e("wwwwwwwwwwwww", HomeManagerActivity.class.getSimpleName());
            onStart();
        }

    }

    class ToLogin implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(HomeManagerActivity.this, LoginActiviy.class);
            HomeManagerActivity.this.startActivity(intent);
        }

    }

    class ToCreateCompany implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(HomeManagerActivity.this, CreateCompanyActivity.class);
            HomeManagerActivity.this.startActivity(intent);
        }

    }

    /**
     * Registers the receivers first, then inflates the layout and wires the title, the list and
     * the filter popup. onStart dereferences the views assigned in initView, so it relies on this
     * method having run first.
     */
    @Override
    public void setupUI(Bundle savedInstanceState) {
        registerReceiver(homeManagerChangeStatusBroadcast, new IntentFilter(
                Constant.HomeManagerChangeStatus));
        // 注册职位修改状态广播
        registerReceiver(releaseParttimeSuccess, new IntentFilter(Constant.ReleaseParttimeSuccess));
        // 注册重新发布成功广播
        registerReceiver(releaseParttimeSuccess, new IntentFilter(Constant.RefrashHomeMangerData));
        // 注册刷新职位管理广播接收器
        mController = ShareUtil.getUMSocialService(this);
        registerReceiver(loginBroadcast, new IntentFilter(Constant.LoginBroadcast));
        // 注册登陆广播接收器
        registerReceiver(logoutBroadcast, new IntentFilter(Constant.LogoutBroadcast));
        // 注册登出广播接收器
        View view = LayoutInflater.from(this).inflate(R.layout.hometakestuapplyfragment, null);
        setContentView(view);
        initTitle();
        setRightGone();
        initView(view);
        // The dropdown listener set in initTitle reads popupWoundType only when clicked, so
        // creating the popup after it works.
        initPopupWindow();
    }

    /**
     * Turns the back button into a help shortcut, and replaces the plain title with a tappable
     * label and arrow that open the status filter.
     */
    private void initTitle() {
        backButton = (ImageButton) getBackView();
        backButton.setImageResource(R.drawable.help_icon);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isCommon", true);
                BaseUtils.startActivity(HomeManagerActivity.this, CommonProblemActivity.class,
                        mBundle);
            }

        });
        getTitleTV().setVisibility(View.GONE);
        getCompoundTitleLayout().setVisibility(View.VISIBLE);

        getCompoundTitleNameTxt().setText("全部");

        getCompoundImage().setImageResource(R.drawable.arrow_down_white);
        getCompoundTitleLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Centres the popup under the title, assuming it is 150dp wide. With a 200px title
                // and 150dp = 300px at density 2, the x offset is (200 - 300) / 2 = -50, shifting
                // it 50px left.
                int w = BaseUtils.dp2px(HomeManagerActivity.this, 150);
                int titleLayoutWidth = getCompoundTitleLayout().getWidth();
                popupWoundType.showAsDropDown(getCompoundTitleLayout(), (titleLayoutWidth - w) / 2,
                        0);
                // The popup's dismiss listener turns the arrow back to pointing down.
                getCompoundImage().setImageResource(R.drawable.arrow_up_white);
            }
        });
    }

    /**
     * Each option dismisses the popup, updates the title label, resets to page 0, stores its
     * status code and reloads.
     */
    private void initPopupWindow() {
        // 初始化状态筛选弹出框
        View popupView = getLayoutInflater().inflate(R.layout.popup_manage_type, null);
        popupWoundType = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background set, the popup closes on a tap outside
        // it or on back.
        popupWoundType.setFocusable(true);
        popupWoundType.setOutsideTouchable(true);
        popupWoundType.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        popupView.findViewById(R.id.allType).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWoundType.dismiss();
                getCompoundTitleNameTxt().setText("全部");
                pageNum = 0;
                status = 0;
                getpartjob();
            }
        });
        popupView.findViewById(R.id.inProcess).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击正在进行中
                popupWoundType.dismiss();
                getCompoundTitleNameTxt().setText("正在进行中");
                pageNum = 0;
                status = 1;
                getpartjob();
            }
        });
        popupView.findViewById(R.id.pause).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击暂停
                popupWoundType.dismiss();
                getCompoundTitleNameTxt().setText("暂停");
                pageNum = 0;
                status = 2;
                getpartjob();
            }
        });
        popupView.findViewById(R.id.stop).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 点击结束
                popupWoundType.dismiss();
                getCompoundTitleNameTxt().setText("结束");
                status = 3;
                pageNum = 0;
                getpartjob();
            }
        });
        popupView.findViewById(R.id.unpass).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 审核未通过
                popupWoundType.dismiss();
                getCompoundTitleNameTxt().setText("审核未通过");
                status = 4;
                pageNum = 0;
                getpartjob();
            }
        });
        popupWoundType.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                getCompoundImage().setImageResource(R.drawable.arrow_down_white);
            }
        });
    }

    /**
     * Chooses the screen from the login and review state on every start: company missing or not
     * submitted, under review, review failed, or approved. Only the approved branch loads the
     * list, and only once until hasload is cleared; any other authenticated value leaves the views
     * as they were.
     */
    @Override
    protected void onStart() {
        Log.v(TAG, "onStart");
        islogin = UserUtil.getLoginStatus(this);
        authenticated = UserUtil.getAuthenticated(this);
        if (islogin) {

            // The emptiness check comes first, so the comparisons that follow run only on a
            // non-empty value.
            if (BaseUtils.isEmpty(authenticated)
                    || authenticated.equalsIgnoreCase(Constant.NO_SUBMIT)) {
                default_img.setImageResource(R.drawable.smile);
                default_text.setText("您尚未创建公司");
                default_button.setText("去创建公司");
                default_button.setOnClickListener(new ToCreateCompany());
                home_manager_zlistview.setVisibility(View.GONE);
                nojz.setVisibility(View.VISIBLE);
            } else if (authenticated.equalsIgnoreCase(Constant.AUDITING)) {

                default_img.setImageResource(R.drawable.smile);
                default_text.setText("正在审核中...请耐心等待");
                default_button.setText("查看审核");
                default_button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ActivityUtil.ToAuditing(HomeManagerActivity.this);
                    }
                });
                home_manager_zlistview.setVisibility(View.GONE);
                nojz.setVisibility(View.VISIBLE);
            } else if (authenticated.equalsIgnoreCase(Constant.AUDIT_FAIL)) {
                default_img.setImageResource(R.drawable.cry);
                default_text.setText("公司审核失败");
                nojz.setVisibility(View.VISIBLE);
                home_manager_zlistview.setVisibility(View.GONE);
                default_button.setText("查看审核");
                default_button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ActivityUtil.ToAuditFailure(HomeManagerActivity.this);
                    }
                });
            } else if (authenticated.equalsIgnoreCase(Constant.AUDIT_SUCCESS)) {
                // showLoading is used only for this first load; later loads depend on the check in
                // getpartjob for a loading dialog.
                if (!hasload) {
                    hasload = true;
                    showLoading("");
                    getpartjob();
                }
            }
        } else {
            default_img.setImageResource(R.drawable.cry);
            // getHadLogin tells an expired session apart from never having logged in; only the
            // message differs.
            if (UserUtil.getHadLogin(this)) {
                default_text.setText("您已离线，请重新登录");
            } else {
                default_text.setText("您尚未登录，请立即登录");
            }
            default_button.setText("立即登录");
            default_button.setOnClickListener(new ToLogin());
            nojz.setVisibility(View.VISIBLE);
            // Clears the previous account's jobs so they are neither shown nor acted on while
            // logged out.
            listpart.clear();
            if (zlistadapter != null) {
                zlistadapter.notifyDataSetChanged();
            }
            home_manager_zlistview.setVisibility(View.GONE);
        }

        super.onStart();
    }

    /**
     * Loads page pageNum under filter status and renders the result. A missing network is caught
     * before any thread starts; otherwise the HTTP call runs on a new thread and every view and
     * list update happens in runOnUiThread.
     */
    private void getpartjob() {

        if (!BaseUtils.isNetWork(getApplicationContext())) {
            showToast("网络异常，请检查网络后重试");
            dismissProgressDialog();
            // setNoNet hides the list even if earlier pages were shown; its retry button calls
            // back here with the current pageNum.
            setNoNet();
            return;
        }

        // The blocking loading dialog appears only when the empty panel is visible and the tab
        // host of MainActivity is on index 1.
        if (nojz.getVisibility() == View.VISIBLE && MainActivity.mTabHost.getCurrentTab() == 1) {
            showLoading2("正在获取发布的兼职列表");
        }

        final int page = pageNum;
        final int requestStatus = status;
        new Thread(new Runnable() {
            @Override
            public void run() {

                // pageNum and status are taken when the request starts. A filter or refresh
                // tapped while the request is in flight changes the values the next call uses.
                final BaseResult mBaseResult = HttpFactory.getInstance().getPartJobList(
                        HomeManagerActivity.this, page, pageSize, requestStatus);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A reply whose page or filter no longer matches the current fields is
                        // dropped without rendering, so an older response cannot overwrite the
                        // list after a quick filter change.
                        if (page != pageNum || requestStatus != status) {
                            return;
                        }
                        dismissProgressDialog();
                        endload();
                        // Load-more stays off unless a full-looking page arrives below.
                        home_manager_zlistview.setPullLoadEnable(false);
                        if (mBaseResult == null) {
                            showToast("与服务器失去连接，请稍后重试！");
                            setNoNet();
                            // Replaces the network text that setNoNet just wrote.
                            default_text.setText("与服务器失去连接，请稍后重试！");
                        } else if (!mBaseResult.isSuccess()) {
                            // Error code 4004 goes to setTokenErro and returns, which skips the
                            // guide check. Other errors only toast the server message and leave
                            // the list as it was.
                            if (mBaseResult.getErrCode() == 4004) {
                                HttpFactory.getInstance().setTokenErro(HomeManagerActivity.this);
                                return;
                            } else {
                                showToast(mBaseResult.getErrMsg());
                            }
                        } else {
                            List<ManagerBean> mBeans = mBaseResult.toArray(ManagerBean.class);
                            // An empty first page means there are no jobs for this filter; an
                            // empty later page only ends paging with a toast.
                            if (BaseUtils.isEmpty(mBeans)) {
                                home_manager_zlistview.setPullLoadEnable(false);
                                if (pageNum == 0) {
                                    setNoData();
                                } else {
                                    showToast("没有更多数据");
                                }

                            } else {
                                setListVisible();
                                if (pageNum == 0) {
                                    // Replaces the list reference, so code still holding the old
                                    // list object no longer sees updates.
                                    listpart = mBeans;
                                    zlistadapter.setList(listpart);
                                } else {
                                    listpart.addAll(mBeans);
                                    zlistadapter.addlist(mBeans);
                                }
                                // Load-more is enabled when the count is a multiple of 10: 10
                                // items turn it on, 7 leave it off. Zero never gets here because
                                // empty results take the branch above.
                                if (mBeans.size() % 10 == 0) {
                                    home_manager_zlistview.setPullLoadEnable(true);
                                }
                            }
                        }

                        // The one-time guide is tried after a render that leaves items in the
                        // list; initGuiStudy itself also requires the right tab and marks the
                        // guide as opened.
                        if (!BaseUtils.getGuideClassOpened(HomeManagerActivity.this,
                                HomeManagerActivity.class.getSimpleName())
                                && !BaseUtils.isEmpty(listpart)) {
                            initGuiStudy();
                        }

                    }
                });

            }
        }).start();

    }

    /**
     * Finds the empty-panel views and sets up the list with pull-to-refresh on and load-more off;
     * only getpartjob turns load-more on, after a full page.
     */
    private void initView(View v) {

        nojz = (LinearLayout) v.findViewById(R.id.nojz);
        default_button = (Button) nojz.findViewById(R.id.nojz_reload);
        default_img = (ImageView) nojz.findViewById(R.id.default_img);
        default_text = (TextView) nojz.findViewById(R.id.default_text);

        zlistadapter = new HomeManagerAdapter(this);
        home_manager_zlistview = (XListView) v.findViewById(R.id.xlistview);
        home_manager_zlistview.setAdapter(zlistadapter);
        home_manager_zlistview.setPullLoadEnable(false);
        home_manager_zlistview.setPullRefreshEnable(true);
        home_manager_zlistview.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                pageNum = 0;
                getpartjob();
            }

            @Override
            public void onLoadMore() {
                // Advances the page before fetching, so getpartjob appends because pageNum is
                // above 0.
                pageNum++;
                getpartjob();
            }
        });

    }

    /**
     * Stops both XListView indicators, whichever gesture started the load.
     */
    private void endload() {
        home_manager_zlistview.stopLoadMore();
        home_manager_zlistview.stopRefresh();
    }

    /**
     * Asks the server to refresh this job's ranking, and toasts the server message when
     * checkResult accepts the response; the local list is left unchanged.
     */
    public void refeshSort(final long partJobId) {

        if (!BaseUtils.isNetWork(getApplicationContext())) {
            showToast("网络异常，请检查网络后重试");
        } else {
            MobclickAgent.onEvent(this, "administration:1008");// 统计刷新排序
            showLoading2("正在刷新排序");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The job id is sent as a decimal string.
                    final BaseResult mBaseResultString = HttpFactory.getInstance().refreshPartJob(
                            HomeManagerActivity.this, partJobId + "");
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (HttpFactory.getInstance().checkResult(HomeManagerActivity.this,
                                    mBaseResultString)) {
                                showToast(mBaseResultString.getErrMsg());
                            }
                        }
                    });
                }

            }).start();
        }

    }

    /**
     * Shows a confirm dialog; the network and id checks run only on OK. With no network the dialog
     * stays open, while an id below 1 closes it with a toast before any request is made.
     */
    public void pausePart(final long partJobId) {

        MobclickAgent.onEvent(this, "administration:1011");
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_pausepart, null);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!BaseUtils.isNetWork(getApplicationContext())) {
                    showToast("网络异常，请检查网络后重试");
                } else if (partJobId < 1) {
                    showToast("数据丢失，刷新后重试");
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    suspendJob(partJobId);
                }
            }
        });
    }

    /** 暂停兼职 */
    private void suspendJob(final long partJobId) {
        // Posts the suspend request. On success it marks every list item with this id as
        // JOB_SUSPENDED and redraws instead of refetching, so the item keeps its place whatever
        // filter is active.
        showLoading2("正在暂停兼职");
        new Thread(new Runnable() {

            @Override
            public void run() {
                final BaseResult mBaseResult = HttpFactory.getInstance().suspendPartJob(
                        HomeManagerActivity.this, partJobId + "");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (HttpFactory.getInstance().checkResult(HomeManagerActivity.this,
                                mBaseResult)) {
                            // An empty list, such as one cleared by a logout, skips the local
                            // update without a toast.
                            if (BaseUtils.isEmpty(listpart)) {
                                return;
                            }
                            for (int i = 0; i < listpart.size(); i++) {
                                if (listpart.get(i).getPartJobId() == partJobId) {
                                    listpart.get(i).setStatus(Constant.JOB_SUSPENDED);
                                }
                            }
                            zlistadapter.setList(listpart);
                            showToast("已暂停");

                        }

                    }
                });
            }
        }).start();
    }

    /** 取消暂停兼职 */
    public void cancelpausePart(final long partJobId) {
        // The network is checked before the dialog opens and again on OK, because connectivity can
        // change while the dialog is shown; with no network on OK, the dialog stays open.
        if (!BaseUtils.isNetWork(getApplicationContext())) {
            showToast("网络异常，请检查网络后重试");
        } else {

            MobclickAgent.onEvent(this, "administration:1010");// 取消暂停
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_cancelpausepart,
                    null);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.show();

            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
            btn_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!BaseUtils.isNetWork(getApplicationContext())) {
                        showToast("网络异常，请检查网络后重试");
                    } else {
                        dialog.dismiss();
                        showLoading2("正在取消暂停兼职");
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                final BaseResult mBaseResultString = HttpFactory.getInstance()
                                        .cancelSuspendPartJob(HomeManagerActivity.this,
                                                partJobId + "");
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                        // On success a non-empty list gets JOB_ONGOING on the
                                        // matching items; an empty list gets a data-lost toast
                                        // instead.
                                        if (HttpFactory.getInstance().checkResult(
                                                HomeManagerActivity.this, mBaseResultString)) {
                                            if (BaseUtils.isEmpty(listpart)) {
                                                showToast("数据丢失，请刷新后重试");
                                                return;
                                            }
                                            showToast("取消暂停成功");
                                            for (int i = 0; i < listpart.size(); i++) {
                                                if (listpart.get(i).getPartJobId() == partJobId) {
                                                    listpart.get(i).setStatus(
                                                            Constant.JOB_ONGOING);
                                                }
                                            }
                                            zlistadapter.setList(listpart);
                                        }
                                    }
                                });
                            }
                        }).start();

                    }
                }
            });

        }
    }

    /** 结束兼职 */
    public void finishPart(final long partJobId) {

        // Same flow as cancelpausePart but with the finish endpoint; on success the matching items
        // become JOB_FINISHED, with no success toast.
        if (!BaseUtils.isNetWork(getApplicationContext())) {
            showToast("网络异常，请检查网络后重试");
        } else {
            MobclickAgent.onEvent(this, "administration:1012");// 结束兼职
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_overpart, null);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.show();
            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
            btn_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!BaseUtils.isNetWork(getApplicationContext())) {
                        showToast("网络异常，请检查网络后重试");
                    } else {
                        dialog.dismiss();
                        showLoading2("正在结束兼职");
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                final BaseResult mBaseResultString = HttpFactory.getInstance()
                                        .finishPartJob(HomeManagerActivity.this, partJobId + "");
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                        if (HttpFactory.getInstance().checkResult(
                                                HomeManagerActivity.this, mBaseResultString)) {
                                            if (BaseUtils.isEmpty(listpart)) {
                                                showToast("数据丢失，请刷新后重试");
                                                return;
                                            }

                                            for (int i = 0; i < listpart.size(); i++) {
                                                if (listpart.get(i).getPartJobId() == partJobId) {
                                                    listpart.get(i).setStatus(
                                                            Constant.JOB_FINISHED);
                                                }
                                            }
                                            zlistadapter.setList(listpart);
                                        }
                                    }
                                });
                            }
                        }).start();

                    }
                }
            });

        }
    }

    /** 重发兼职 */
    public void resendpartJob(final long partJobId, final long classificationId) {

        // Only confirms and then opens RepeatReleasePartTimeActivity with both ids as long extras;
        // no request is made here.
        if (!BaseUtils.isNetWork(getApplicationContext())) {
            showToast("网络异常，请检查网络后重试");
        } else {
            MobclickAgent.onEvent(this, "administration:1009");// 发布兼职
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_releasepart, null);
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.show();
            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
            btn_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!BaseUtils.isNetWork(getApplicationContext())) {
                        showToast("网络异常，请检查网络后重试");
                    } else {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(HomeManagerActivity.this, RepeatReleasePartTimeActivity.class);
                        intent.putExtra("partJobId", partJobId);
                        intent.putExtra("classificationId", classificationId);
                        HomeManagerActivity.this.startActivity(intent);

                    }
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        // unregisterReceiver drops every filter of a receiver, so the single call for
        // releaseParttimeSuccess covers both actions it was registered for.
        unregisterReceiver(loginBroadcast);
        unregisterReceiver(logoutBroadcast);
        unregisterReceiver(homeManagerChangeStatusBroadcast);
        unregisterReceiver(releaseParttimeSuccess);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The SSO handler for this request code, if there is one, completes a share-platform
        // authorization.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    /**
     * Replaces the empty panel's contents with the network-error state; its retry button keeps the
     * current pageNum.
     */
    private void setNoNet() {
        default_button.setText("点击重试");
        default_img.setImageResource(R.drawable.cry);
        default_text.setText("网络异常，请检查网络后重试");
        default_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getpartjob();
            }
        });
        home_manager_zlistview.setVisibility(View.GONE);
        nojz.setVisibility(View.VISIBLE);
    }

    /**
     * Empty-result state; its button resets to page 0 before reloading.
     */
    private void setNoData() {
        default_button.setText("刷新试试");
        default_img.setImageResource(R.drawable.nojz);
        default_text.setText("暂无兼职信息");
        default_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pageNum = 0;
                getpartjob();
            }
        });
        home_manager_zlistview.setVisibility(View.GONE);
        nojz.setVisibility(View.VISIBLE);
    }

    private void setListVisible() {
        home_manager_zlistview.setVisibility(View.VISIBLE);
        nojz.setVisibility(View.GONE);
    }

    /** 将报名单发送到邮箱 */
    @SuppressWarnings("deprecation")
    public void deriveManager(final View targetView) {
        // The target view's tag must be an Integer holding the list position.
        final int position = (Integer) targetView.getTag();
        // A job whose status equals AUDIT_FAIL opens no dialog.
        if (listpart.get(position).getStatus().equalsIgnoreCase(Constant.AUDIT_FAIL)) {
            return;
        }

        // The hint and input type are set only when the dialog is built, because later calls reuse
        // it.
        if (mDialog == null) {
            mDialog = new AlertDialog(this);
            mDialog.getEditText0().setHint("请填写正确的邮箱号");
            mDialog.getEditText0().setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // With no stored email, the dialog asks for an address and sends straight to it. With one
        // stored, it asks to confirm that address and offers the right-hand text to switch to
        // editing.
        if (BaseUtils.isEmpty(UserUtil.getEmail(this))) {
            mDialog.getRightText().setVisibility(View.GONE);
            mDialog.setDisplayMsg("请设置邮箱",
                    "由于您还没设置邮箱，请输入您的邮箱账号，我们将把报名单发送至您的邮箱", true);
            mDialog.setPositive("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String email = mDialog.getEditText0().getText().toString().trim();

                    // checkEmail gates the request; an invalid entry keeps the dialog open and
                    // shows a toast.
                    if (BaseUtils.checkEmail(email)) {
                        driver(position, email);
                    } else {
                        showToast("请填写正确的邮箱地址");
                    }
                }
            });
        } else {
            mDialog.getEditText0().setVisibility(View.GONE);
            mDialog.getRightText().setVisibility(View.VISIBLE);
            mDialog.setStork_ll(false);
            mDialog.setTitle("提示");
            mDialog.setEamilMessage(UserUtil.getEmail(this));
            mDialog.getRightText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDialog.setTitle("修改邮箱");
                    mDialog.setStork_ll(true);
                    mDialog.setMessage("请输入您新的邮箱账号");
                    mDialog.getEditText0().setText("");
                    mDialog.getEditText0().setVisibility(View.VISIBLE);
                    mDialog.getRightText().setVisibility(View.GONE);
                    mDialog.setPositive("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String email = mDialog.getEditText0().getText().toString().trim();
                            PhoneUtil.hideSystemKeyBoard(HomeManagerActivity.this, targetView);
                            if (BaseUtils.checkEmail(email)) {
                                // Saves the new address and calls deriveManager again, which
                                // rebuilds the dialog in confirm mode around that address before
                                // anything is sent.
                                UserUtil.setEmail(HomeManagerActivity.this, email);
                                deriveManager(targetView);
                            } else {
                                showToast("请填写正确的邮箱地址");
                            }
                        }
                    });
                }
            });
            // Re-reads the stored email at click time, so an address changed through the edit path
            // is the one used.
            mDialog.setPositive("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String email = UserUtil.getEmail(HomeManagerActivity.this);
                    if (BaseUtils.checkEmail(email)) {
                        driver(position, email);
                    } else {
                        showToast("请填写正确的邮箱地址");
                    }
                }
            });

        }
        // The negative button only closes the dialog; the instance survives for the next call.
        mDialog.setNegative("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.show();

    }

    /**
     * Sends the sign-up sheet for the job at position to email. The position is range-checked
     * because the list may have been reloaded since the dialog opened, and the job id is read on
     * the UI thread before the thread starts.
     */
    private void driver(final int position, final String email) {

        if (!BaseUtils.isNetWork(this)) {
            showToast("您的网络开小差了，请检查网络后重试!");
            return;
        }
        if (BaseUtils.isEmpty(listpart) || listpart.size() <= position) {
            showToast("数据丢失，请刷新网络后重试");
            mDialog.dismiss();
            return;
        }
        final long partJobId = listpart.get(position).getPartJobId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseResult mBaseResult = HttpFactory.getInstance().driver(
                        HomeManagerActivity.this, email, partJobId + "");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (HttpFactory.getInstance()
                                .checkResult(HomeManagerActivity.this, mBaseResult)) {
                            showToast(mBaseResult.getErrMsg());
                            // The message is toasted whenever checkResult accepts the response,
                            // but only a real success stores the email and closes the dialog, so a
                            // failed send leaves it open for another try.
                            if (mBaseResult.isSuccess()) {
                                UserUtil.setEmail(HomeManagerActivity.this, email);
                                mDialog.dismiss();
                            }
                        }

                    }
                });

            }
        }).start();

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Every resume retries the guide; it appears only if all the checks in initGuiStudy pass.
        initGuiStudy();

    }

    /**
     * Launches the one-time guide overlay for this screen. It needs a logged-in user, MainActivity
     * on top of the task with its tab host on index 2, a non-empty list, and the guide not yet
     * marked as opened.
     */
    private void initGuiStudy() {
        if (!UserUtil.getLoginStatus(this)) {
            return;
        }
        boolean result = false;
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            // Any failure while reading the running task, such as an empty task list, is caught
            // and leaves result false, so no guide is shown.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(2);
            String name = taskInfo.get(0).topActivity.getClassName();
            Log.e("name", name);
            if(name != null && "com.quavalio.companynew.activity.MainActivity".equals(name) && MainActivity.mTabHost.getCurrentTab() == 2) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result && !BaseUtils.isEmpty(listpart)
                && !BaseUtils.getGuideClassOpened(getApplicationContext(),
                HomeManagerActivity.class.getSimpleName())) {
            ArrayList<GuideStudyBean> guilist = new ArrayList<>();
            GuideStudyBean mGuideStudyBean = new GuideStudyBean();
            mGuideStudyBean.setLeft(3);
            mGuideStudyBean.setTop(55);
            // The highlight spans nearly the full screen width: the right edge is the screen width
            // converted to dp minus 3, matching the left inset of 3.
            mGuideStudyBean.setRight(BaseUtils.px2dp(this, BaseUtils.getScreenWidth(this)) - 3);
            mGuideStudyBean.setBottom(289);
            mGuideStudyBean.setDrawtype(2);
            mGuideStudyBean.setDirection("righttop");
            mGuideStudyBean.setTxt("兼职管理，所有功能都在这里");
            mGuideStudyBean.setTxtLeft(0);
            mGuideStudyBean.setTxtTop(300);
            mGuideStudyBean.setTxtRight(0);
            mGuideStudyBean.setTxtBottom(0);
            guilist.add(mGuideStudyBean);
            // The guide is marked as opened before launching, so it shows at most once even if
            // this runs again before GuiStudyActivity appears.
            BaseUtils.setGuideClassOpened(this, HomeManagerActivity.class.getSimpleName());
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("list", guilist);
            BaseUtils.startActivity(this, GuiStudyActivity.class, mBundle);
        }
    }
}
