/*
 * Account-and-security screen for a sub-account: it shows the cached login phone and the WeChat
 * binding state, and routes taps to phone change, password change, WeChat unbinding and account
 * cancellation. initView creates the UserService client and the CompositeDisposable, looks up the
 * views and at once requests the WeChat state; every later request joins the same disposable,
 * which onDestroy disposes. Account cancellation takes two calls: getCancellationCondition picks
 * between a tips dialog listing reminders and a confirm dialog listing categories. Only the
 * confirm dialog's button triggers doCancellation, which logs out and closes the screen. Results
 * from the phone-change screen come back through onActivityResult.
 */
package com.quavalio.component.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.model.AuthWeChatStateResp;
import com.quavalio.component.user.model.CancellationBean;
import com.quavalio.component.user.model.CancellationConditionEntity;
import com.quavalio.component.user.model.UnBindWeChatResp;
import com.quavalio.component.user.popup.AccountLogoutTipsDialog;
import com.quavalio.component.user.popup.LogoutConfirmDialog;
import com.quavalio.component.user.service.UserService;
import com.quavalio.component.user.util.LoginUtils;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import tracking.click.ClickTracker;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * Module:	子账号账号与安全
 */
@Route(path = "/user/center/setting/subAccount", name = "账号与安全")
public class UserSubAccountSecurityActivity extends BaseActivity {

    /**
     * 梯度ID:4001 模块id：2001
     */
    public TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(4001L, 2001L);
    public LinearLayout llChangeLoginPwd;
    public LinearLayout llChangeLoginPhone;
    public View llChangeWeChat;
    public TextView tvUserAccountChangeInCharge;
    public TextView tvUserAccountChangePwd;
    /**
     * Cached login phone, loaded in initData only when tvLoginPhone was found; it stays null
     * otherwise, which the password branch of onClick treats as no bound phone.
     */
    public String mobile;
    public TextView tvLoginPhone;
    public TextView tvWeChatAccount;
    public TextView tvAccountLogout;
    /**
     * Value of the "loginName" intent extra; when empty the change-phone row is hidden, and when
     * set together with an empty mobile the password change is blocked.
     */
    public String mLoginName;
    /**
     * Both logout dialogs are created on first use and then reused for later taps.
     */
    public AccountLogoutTipsDialog accountLogoutTipsDialog;
    public LogoutConfirmDialog logoutConfirmDialog;
    public UserService mUserService;
    /**
     * Collects every request this screen starts, so onDestroy can dispose them together.
     */
    public CompositeDisposable mCompositeDisposable;

    public static void launch() {
        BaseActivity.launchActivity("/user/center/setting/subAccount");
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_account_security_sub_account;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The null check skips loading if the views were not yet looked up; with no cached mobile
        // the unbound label is shown instead.
        if (tvLoginPhone != null) {
            mobile = UserCacheUtils.getInstance(this).getUserMobile();
            if (!TextUtils.isEmpty(mobile)) {
                tvLoginPhone.setText(mobile);
            } else {
                tvLoginPhone.setText("未绑定");
            }
        }

    }

    @Override
    public void initEvent() {
        super.initEvent();
        // All six views are assigned in initView, so that must have run before this method.
        llChangeLoginPwd.setOnClickListener(this);
        llChangeLoginPhone.setOnClickListener(this);
        llChangeWeChat.setOnClickListener(this);
        tvUserAccountChangeInCharge.setOnClickListener(this);
        tvUserAccountChangePwd.setOnClickListener(this);
        tvAccountLogout.setOnClickListener(this);
    }

    @Override
    public void initView(android.view.View rootView) {
        setTitle("账号与安全");
        // The service and the disposable container must exist before performWeChatState below,
        // which uses both.
        mUserService = DiscipleHttp.create(UserService.class);
        mCompositeDisposable = new CompositeDisposable();
        llChangeLoginPwd = findViewById(R.id.ll_change_login_pwd);
        llChangeLoginPhone = findViewById(R.id.ll_change_login_phone);
        llChangeWeChat = findViewById(R.id.ll_change_wechat);
        tvUserAccountChangeInCharge = findViewById(R.id.tv_user_account_change_login_phone);
        tvUserAccountChangePwd = findViewById(R.id.tv_user_account_change_psw);
        tvLoginPhone = findViewById(R.id.tv_login_phone);
        tvWeChatAccount = findViewById(R.id.wechat_account);
        tvAccountLogout = findViewById(R.id.tv_user_account_logout);
        // The WeChat row's final visibility is only settled when this asynchronous reply arrives.
        performWeChatState();
        if (getIntent() != null) {
            mLoginName = getIntent().getStringExtra("loginName");
        }
        // Account role key "2" hides the cancellation entry; any other value, null included, shows
        // it.
        if ("2".equals(UserCacheUtils.getInstance(mContext).getAccountRoleKey())) {
            tvAccountLogout.setVisibility(View.GONE);
        } else {
            tvAccountLogout.setVisibility(View.VISIBLE);
        }

        // Without a login name the phone-change row is hidden, while the separate change-phone
        // text view keeps its click listener.
        if (QTStringUtils.isEmpty(mLoginName)) {
            llChangeLoginPhone.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 108 is the request code this screen uses when opening the phone-change screen; an OK
        // result for 105 or 108 is passed back to this screen's caller as RESULT_OK and the screen
        // closes, and any non-OK result is ignored.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 105 || requestCode == 108) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    private void performWeChatState() {
        // The request runs on the IO scheduler and delivers on the main thread, since showWeChat
        // changes views.
        mCompositeDisposable.add(mUserService
                .getAuthWeChatState(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<BaseResponse<AuthWeChatStateResp>>>() {
                    @Override
                    public void accept(Response<BaseResponse<AuthWeChatStateResp>> response) throws Exception {
                        // Only an HTTP success whose body reports success with data shows the real
                        // binding; any other reply hides the WeChat row. A thrown error only
                        // prints the stack trace and leaves the row as the layout set it.
                        if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                            showWeChat(response.body().getData().isAuthWX(), response.body().getData().getWxName());
                        } else {
                            showWeChat(false, "");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        super.onClick(v);

        int i = v.getId();
        // The row and its text view both open the phone-change screen with request code 108, whose
        // OK result onActivityResult handles.
        if (i == R.id.ll_change_login_phone || i == R.id.tv_user_account_change_login_phone) {
            Intent intent = new Intent(mContext, UserChangeLoginPhoneNumActivity.class);
            startActivityForResult(intent, 108);

        } else if (i == R.id.ll_change_login_pwd || i == R.id.tv_user_account_change_psw) {
            //有登录名但未绑定手机号
            if (!QTStringUtils.isEmpty(mLoginName) && TextUtils.isEmpty(mobile)) {
                ToastUtils.showLongToast("请先绑定手机号");
                return;
            }
            UserChangePasswordActivity.launch();

        } else if (i == R.id.tv_login_phone) {

        } else if (i == R.id.ll_change_wechat) {
            // Unbinding runs only from the dialog's positive button.
            new QtsDialog.Builder(this)
                    .withTitle("确定解绑？")
                    .withContent("解绑后将关闭微信通知并无法使 用微信登录")
                    .withNegative("取消")
                    .withPositive("确定")
                    .withOnPositiveClickListener(new QtsDialog.OnQtsDialogClickListener() {
                        @Override
                        public void onClick(@Nullable View view, @Nullable AlertDialog dialog) {
                            unbindWeChat();
                        }
                    })
                    .show();
        } else if (i == R.id.tv_user_account_logout) {
            // Records a tracking event for this screen's position with the value 8 before the
            // cancellation check starts.
            TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, 8L, new ResourceEntity());
            //注销账号流程
            getCancellationCondition();
        }
    }

    private void showWeChat(boolean bound, @Nullable String account) {
        // The binding state controls the whole row, hidden when unbound; a null or empty account
        // name leaves the previously shown text in place.
        llChangeWeChat.setVisibility(bound ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(account)) {
            tvWeChatAccount.setText(account);
        }
    }

    private void unbindWeChat() {
        mCompositeDisposable.add(mUserService
                .unbindWeChat(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<BaseResponse<UnBindWeChatResp>>>() {
                    @Override
                    public void accept(Response<BaseResponse<UnBindWeChatResp>> response) throws Exception {
                        // An HTTP failure or a body without success shows no toast. A success body
                        // counts as unbound only when its data reports isUnbind; then the row is
                        // hidden and the success toast appears, and otherwise the failure toast
                        // appears.
                        if (response.isSuccessful() && response.body() != null && response.body().getSuccess()) {
                            if (response.body().getData() != null && response.body().getData().isUnbind()) {
                                showWeChat(false, "");
                                ToastUtils.showShortToast(R.string.user_unbind_seccess);
                            } else {
                                ToastUtils.showShortToast(R.string.user_unbind_fail);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtils.showShortToast(R.string.user_unbind_fail);
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops any request still running from calling back into this destroyed
        // activity; the null check covers destruction before initView created the container.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    private void getCancellationCondition() {
        mCompositeDisposable.add(mUserService
                .getCancellationCondition(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showloading();
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissLoading();
                    }
                })
                .subscribe(new Consumer<Response<BaseResponse<CancellationBean>>>() {
                    @Override
                    public void accept(Response<BaseResponse<CancellationBean>> response) throws Exception {
                        if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                            CancellationBean cancellationBean = response.body().getData();
                            // A true status shows the confirm dialog with the category list; false
                            // shows the tips dialog with the reminder list. A reply that is not a
                            // successful body with data shows neither dialog.
                            if (cancellationBean.isStatus()) {
                                showAccountLogoutConfirmDialog(cancellationBean.getCategoryList());
                            } else {
                                showAccountLogoutTipDialog(cancellationBean.getReminderList());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoading();
                    }
                }));
    }

    private void doCancellation() {
        mCompositeDisposable.add(mUserService
                .doCancellation(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showloading();
                    }
                }).doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissLoading();
                    }
                })
                .subscribe(new Consumer<Response<BaseResponse<String>>>() {
                    @Override
                    public void accept(Response<BaseResponse<String>> response) throws Exception {
                        // Only a successful body with non-null data logs the user out through
                        // LoginUtils and closes this screen; any other reply just dismisses the
                        // loading indicator.
                        if (response.isSuccessful() && response.body() != null && response.body().getSuccess() && response.body().getData() != null) {
                            LoginUtils.doLogout(UserSubAccountSecurityActivity.this);
                            //关闭当前页面
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissLoading();
                    }
                }));
    }

    private void showAccountLogoutTipDialog(List<CancellationConditionEntity> reminderList) {
        if (accountLogoutTipsDialog == null) {
            accountLogoutTipsDialog = new AccountLogoutTipsDialog(this);
        }
        // The reminder list is rendered again into the reused dialog on every call before it is
        // shown.
        accountLogoutTipsDialog.render(reminderList);
        accountLogoutTipsDialog.show();
    }

    private void showAccountLogoutConfirmDialog(List<String> categoryList) {
        if (logoutConfirmDialog == null) {
            logoutConfirmDialog = new LogoutConfirmDialog(this);
            // The confirm listener is attached once, when the dialog is first created; confirming
            // runs doCancellation.
            logoutConfirmDialog.setConfirmClickListener(() -> doCancellation());
        }
        // A null or empty category list shows no dialog at all, so nothing can be confirmed from
        // that reply.
        if (categoryList != null && categoryList.size() > 0) {
            logoutConfirmDialog.render(categoryList);
            logoutConfirmDialog.show();
        }
    }

}
