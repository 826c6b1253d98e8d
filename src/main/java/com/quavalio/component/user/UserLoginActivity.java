/*
 * Runs the login screen: a two-page, non-swipeable pager that holds a code-login fragment and a
 * password-login fragment, plus the one-click login, app-update dialog and double-back-to-exit
 * logic. Intent extras set by launch are read in parseIntent and then drive initData, which logs
 * out, starts one-click login setup on a new thread and builds the pager. The fragments call back
 * into the LoginCallback methods, which check the terms checkbox and then hand off to
 * LoginPresenter. A successful login, a result from the forgot-password screen or a SetPassEvent
 * each run UserUtil.checkFirstPostFromLaunch, whose onNoConsume callback opens
 * BottomNavigationActivity and finishes this screen. Download progress reaches handleMessage
 * through the Handler built in initView.
 */
package com.quavalio.component.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.base.ViewManager;
import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.delegate.IApplicationDelegate;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.utils.ClassUtils;
import com.quavalio.company.lib.utils.PushUtil;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.NoScrollViewPager;
import com.quavalio.component.user.event.SetPassEvent;
import com.quavalio.component.user.fragment.UserCodeLoginFragment;
import com.quavalio.component.user.fragment.UserPasswordLoginFragment;
import com.quavalio.component.user.main.BottomNavigationActivity;
import com.quavalio.component.user.model.DownloadProgress;
import com.quavalio.component.user.model.UserLoginEntity;
import com.quavalio.component.user.model.UserVersionEntity;
import com.quavalio.component.user.presenter.LoginPresenter;
import com.quavalio.component.user.userinterface.LoginCallback;
import com.quavalio.component.user.util.DownloadApp;
import com.quavalio.component.user.util.LoginTipsUtils;
import com.quavalio.component.user.util.LoginUtils;
import com.quavalio.component.user.util.OneClickLoginUtil;
import com.quavalio.company.lib.utils.download.QtsNotification;
import com.quavalio.component.user.util.UserUtil;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import tracking.click.ClickTracker;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录页面
 */

@Route(path = "/user/center/login", name = "登录页面")
public class UserLoginActivity extends BaseActivity<LoginPresenter> implements LoginCallback, Handler.Callback {
    /**
     * Window in milliseconds within which COUNTS back presses must land for exitBy2Click to close
     * every activity.
     */
    public static final long DURATION = 2000;
    public static final int COUNTS = 2;// 点击次数
    public NoScrollViewPager nvpUserLoginPager;
    public LoginPagerAdapter loginPagerAdapter;
    public List<Fragment> fragments;
    public Fragment userCodeLoginFragment;
    public Fragment userPasswordLoginFragment;
    public boolean updateFromAppMarket = false;
    public int loginType = 0;
    public TextView tv_login_tips;
    public CheckBox cb_login_tips;
    /**
     * 是否为启动页面进入
     */
    public boolean isLaunch;
    // 2s中以内点击次数
    public long[] mHits = new long[COUNTS];
    /**
     * Static, so it is shared by every instance of this screen; exitBy2Click sets it before the
     * toast and clears it again whenever the press does not exit.
     */
    public static Boolean isExit = false;
    /**
     * Stays null until the update dialog's download button is tapped outside the app-market path;
     * handleMessage dereferences it.
     */
    public DownloadApp mDownloadApp;
    public Handler handler;
    /**
     * Kept from the last loginSuccess so the SetPassEvent subscriber can rerun the post-login
     * check; it is still null if no login has succeeded on this screen.
     */
    public UserLoginEntity loginEntity;


    /**
     * The two keys written here are the ones parseIntent reads back; loginType is used as the
     * pager index (0 code page, 1 password page).
     */
    public static void launch(boolean isLaunch, int loginType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLaunch", isLaunch);
        bundle.putInt("loginType", loginType);
        launchActivity("/user/center/login", bundle);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initOneClick() {
        // The static flag is cleared once the listener is registered, so later calls skip the
        // setup until other code sets it again.
        if (OneClickLoginUtil.desc) {
            OneClickLoginUtil.getTokenExp(this, new OneClickLoginUtil.LoginTokenListener() {
                @Override
                public void back() {
                    OneClickLoginUtil.preOneClickLoading(UserLoginActivity.this);
                    UserLoginActivity.this.finish();
                }

                @Override
                public void onNomalLogin() {
                }

                @Override
                public void onOneClickLogin(String token) {
                    // Posts through handler so that LoginUtils.login runs on the thread that
                    // created handler in initView, not on the worker thread that called
                    // initOneClick.
                    handler.post(() -> LoginUtils.login(UserLoginActivity.this, token));
                }
            });
            OneClickLoginUtil.desc = false;
        }
    }

    private void initTips() {
        tv_login_tips.setText(LoginTipsUtils.initTips());
        //用于设置TextView 超链接文本可点击
        tv_login_tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        // Without extras, isLaunch keeps false and loginType keeps 0, so the code page is shown
        // and no version check runs.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                isLaunch = bundle.getBoolean("isLaunch");
                loginType = bundle.getInt("loginType", 0);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_login;
    }

    @Override
    public void initView(View v) {
        nvpUserLoginPager = findViewById(R.id.nvp_user_login_pager);
        tv_login_tips = findViewById(R.id.tv_login_tips);
        cb_login_tips = (CheckBox) findViewById(R.id.cb_login_tips);
        // Paging is switched off, so page changes come only from setCurrentItem in initData and
        // setItem.
        nvpUserLoginPager.setPagerEnabled(false);
        // Passing this makes handleMessage the callback for every message sent to this handler,
        // including those DownloadApp gets in showNewAppInfo.
        handler = new Handler(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The version check and the app-market flag apply only when this screen was opened from
        // the launch screen.
        if (isLaunch) {
            //如果是从启动页跳转而来，进行后台版本检测
            if ("1".equals(ConfigManager.getValue("updateFromAppMarket", "0"))) {
                updateFromAppMarket = true;
            }
            if (QUtils.needUpdate()) {
                getmPresenter().getAppVersion();
            }
        }
        // Runs on every initData, so any existing session is cleared before a new login starts.
        LoginUtils.doLogout(mContext);
        // 在新线程中初始化一键登录
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                initOneClick();
            }
        }).subscribeOn(Schedulers.newThread()).subscribe();
        // The list and fragments are reused if they already exist, so running initData again
        // rebuilds the same two pages in the same order instead of adding duplicates.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        if (userCodeLoginFragment == null) {
            userCodeLoginFragment = new UserCodeLoginFragment();
        }
        fragments.add(userCodeLoginFragment);
        if (userPasswordLoginFragment == null) {
            userPasswordLoginFragment = new UserPasswordLoginFragment();
        }
        fragments.add(userPasswordLoginFragment);
        if (loginPagerAdapter == null) {
            loginPagerAdapter = new LoginPagerAdapter(getSupportFragmentManager(), fragments);
        }
        nvpUserLoginPager.setAdapter(loginPagerAdapter);
        // An index outside 0..1 is passed straight to the pager, which clamps it to a valid page.
        nvpUserLoginPager.setCurrentItem(loginType);
        getMainFragment();
    }

    public void getMainFragment() {
        // Finds every IApplicationDelegate that ClassUtils reports for this activity and calls
        // onCreate on each, logging each one.
        List<IApplicationDelegate> iApplicationDelegateList = ClassUtils.getObjectsWithInterface(UserLoginActivity.this, IApplicationDelegate.class);
        for (IApplicationDelegate applicationDelegate : iApplicationDelegateList) {
            applicationDelegate.onCreate();
            Logger.d("onCreate: " + applicationDelegate.toString());
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        DownloadProgress downloadProgress;
        QtsNotification download;
        // Each case reads a DownloadProgress from message.obj; the start case uses its key and
        // name, and the others look up the notification by name only.
        switch (message.what) {
            case 22:
                downloadProgress = (DownloadProgress) message.obj;
                QtsNotification notification = mDownloadApp.addDownload(downloadProgress.key, downloadProgress.name);
                if (notification != null) {
                    notification.begin();
                }
                break;
            case 20:
                downloadProgress = (DownloadProgress) message.obj;
                download = mDownloadApp.getDownload(downloadProgress.name);
                if (download != null) {
                    download.downloading(downloadProgress.progress);
                }
                break;
            case 21:
                // The failure case ends the notification if one exists and then always removes the
                // name from DownloadApp, so a later tap can queue the same file again.
                downloadProgress = (DownloadProgress) message.obj;
                download = mDownloadApp.getDownload(downloadProgress.name);
                if (download != null) {
                    download.end();
                }
                //移除下载管理
                mDownloadApp.delDownload(downloadProgress.name);
                showShortToast("下载失败");
                break;
            case 23:
                downloadProgress = (DownloadProgress) message.obj;
                download = mDownloadApp.getDownload(downloadProgress.name);
                if (download != null) {
                    download.end();
                }
                //移除下载管理
                mDownloadApp.delDownload(downloadProgress.name);
                showShortToast("下载完成");
                // Install runs only after the notification has ended and the entry has been
                // removed.
                mDownloadApp.installApp(downloadProgress.name);
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, per the
        // Handler.Callback contract.
        return false;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        initTips();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 手机验证码登录
     */
    @Override
    public void fastLogin(String phone, String code) {
        // Login stops here unless the terms checkbox is ticked; the keyboard is hidden before the
        // toast and no presenter call is made.
        if (!cb_login_tips.isChecked()) {
            hideSoft();
            ToastUtil.toastShortMessage("请同意服务条款");
            return;
        }
        // The loading dialog opens before the request; nothing in this method closes it.
        getViewDelegate().showLoading("登录中……");
        getmPresenter().loginWithCode(phone, code);
    }

    @Override
    public void postLogin(String username, String password) {
        if (!cb_login_tips.isChecked()) {
            hideSoft();
            ToastUtil.toastShortMessage("请同意服务条款");
            return;
        }
        getViewDelegate().showLoading("登录中……");
        getmPresenter().loginWithPassword(username, password);
    }

    /**
     * 忘记密码
     */
    @Override
    public void forgetPass() {
        // Request code 102 is the one onActivityResult checks for the login entity returned by the
        // forgot-password screen.
        startActivityForResult(new Intent(mContext, UserForgetPasswordActivity.class),
                102);
    }

    /**
     * 获取手机验证码
     */
    @Override
    public void getCode(String phone) {
        getmPresenter().getCode(phone);
    }

    @Override
    public void clickErrorRefresh() {

    }

    /**
     * 获取手机语音验证码
     */
    @Override
    public void getVoiceCode(String phone) {
        getmPresenter().getVoiceCode(phone);
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void setItem(int position) {
        // Negative positions are ignored; a null pager, for example before initView, is skipped as
        // well.
        if (position < 0)
            return;
        if (nvpUserLoginPager != null) {
            nvpUserLoginPager.setCurrentItem(position);
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideSoft() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(
                    this.mContext.getWindow().getDecorView()
                            .getWindowToken(), 0);
        }

    }

    @Override
    public void clearPassWordOrCode() {
        // The push token is refreshed before both pages' inputs are cleared; the instanceof checks
        // also cover the null case.
        PushUtil.refreshPushToken(mContext, false);
        if (userCodeLoginFragment != null && userCodeLoginFragment instanceof UserCodeLoginFragment) {
            ((UserCodeLoginFragment) userCodeLoginFragment).clearCode();
        }
        if (userPasswordLoginFragment != null && userPasswordLoginFragment instanceof UserPasswordLoginFragment) {
            ((UserPasswordLoginFragment) userPasswordLoginFragment).clearCode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the application object rather than this activity, which is being destroyed.
        OneClickLoginUtil.preOneClickLoading(getApplication());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so that it only counts toward the double-press exit; other keys return
        // false without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //双击返回 退出APP
            exitBy2Click();
            return true;
        }
        return false;
    }

    @Override
    public void onRegisterDisposable(CompositeDisposable mDisposable) {
        super.onRegisterDisposable(mDisposable);
        // Reruns the same post-login check as loginSuccess when a SetPassEvent arrives, using the
        // stored loginEntity.
        mDisposable.add(RxBus.getInstance().toObservable(this, SetPassEvent.class)
                .subscribe(new Consumer<SetPassEvent>() {
                    @Override
                    public void accept(SetPassEvent setPassEvent) throws Exception {
                        UserUtil.checkFirstPostFromLaunch(UserLoginActivity.this, new UserUtil.CheckFirstPostCallBack() {
                            @Override
                            public void onStart() {
                                showloading("登录中……");
                            }

                            @Override
                            public void onComplete() {
                                dismissLoading();
                            }

                            @Override
                            public void onNoConsume() {
                                BottomNavigationActivity.launch(getIntent().getExtras());
                                finish();
                            }
                        }, loginEntity);
                    }
                })
        );
    }

    @Override
    public void registerReceiver() {
    }


    private void exitBy2Click() {
        // The toast shows on every press that does not exit, because the else branch below resets
        // the static flag each time.
        if (!isExit) {
            isExit = true;
            getViewDelegate().showShortToast("再按一次退出程序");
        }
        // mHits is a sliding window of the last COUNTS press times: shift left, then write now at
        // the end. With COUNTS 2, presses at 1000 and 2500 ms give [1000, 2500], and 1000 >= 2500
        // - 2000 closes all activities; presses 3000 ms apart do not.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
            ViewManager.getInstance().finishAllActivity();
        } else {
            isExit = false;
        }

    }


    /**
     * 登录成功
     */
    public void loginSuccess(UserLoginEntity model) {
        // A null entity is ignored and leaves loginEntity unchanged.
        if (model == null)
            return;
        loginEntity = model;
        // Login info is saved before the post-login check runs, so the check and
        // BottomNavigationActivity see the new session.
        LoginUtils.updateLoginInfo(mContext, model);
        UserUtil.checkFirstPostFromLaunch(this, new UserUtil.CheckFirstPostCallBack() {
            @Override
            public void onStart() {
                showloading("登录中……");
            }

            @Override
            public void onComplete() {
                dismissLoading();
            }

            @Override
            public void onNoConsume() {
                // Forwards this screen's own launch extras to the main screen and then removes the
                // login screen from the back stack.
                BottomNavigationActivity.launch(getIntent().getExtras());
                finish();
            }
        }, model);
        // Posted once checkFirstPostFromLaunch returns, without waiting for any of its callbacks.
        RxBus.getInstance().post(new LoginEvent(true));
    }

    public class LoginPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragmentList;

        public LoginPagerAdapter(FragmentManager fragmentManager, List<Fragment> list) {
            super(fragmentManager);
            this.fragmentList = list;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are re-added instead of kept at their old positions.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Wraps the activity's own fragments list without copying it, so changes made in
            // initData show up here.
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and any request code other than 102 are ignored; a null Intent or a
        // missing entity also stops here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 102:
                if ((data == null)) {
                    return;
                }
                // Runs the same post-login check and LoginEvent as loginSuccess, but does not save
                // the entity through LoginUtils.updateLoginInfo or store it in loginEntity.
                final UserLoginEntity model = (UserLoginEntity) data.getSerializableExtra("UserLoginEntity");
                if (model != null) {
                    UserUtil.checkFirstPostFromLaunch(this, new UserUtil.CheckFirstPostCallBack() {
                        @Override
                        public void onStart() {
                            showloading("登录中……");
                        }

                        @Override
                        public void onComplete() {
                            dismissLoading();
                        }

                        @Override
                        public void onNoConsume() {
                            BottomNavigationActivity.launch(getIntent().getExtras());
                            finish();
                        }
                    }, model);
                    RxBus.getInstance().post(new LoginEvent(true));

                }
                break;
            default:
                break;
        }
    }


    public void showNewAppInfo(final UserVersionEntity versionVo) {
        // Writes the marker to the cache before the dialog is built, so it is recorded even if the
        // user dismisses the dialog.
        getViewDelegate().getACache().put("HAS_SHOWED", "HAS_SHOWED");//记录已经进行了版本更新检查
        View view = getLayoutInflater().inflate(R.layout.user_dialog_new_version, null);
        final TextView downloadOk = (TextView) view.findViewById(R.id.download_ok);
        final TextView downloadCancel = (TextView) view.findViewById(R.id.download_cancel);
        final TextView newVersionInfo = (TextView) view.findViewById(R.id.new_version_info);
        final View divider = view.findViewById(R.id.divider);
        newVersionInfo.setText(versionVo.getUpdateContent());
        // The dialog is 280/375 of the screen width using integer division; a 1080 px screen gives
        // 302400 / 375 = 806 px.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ScreenUtils.getScreenWidth(mContext) * 280 / 375
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        final Dialog dialog = new Dialog(mContext, R.style.user_style_translucentDialog);
        dialog.setContentView(view, layoutParams);
        // Forced updates cannot be cancelled by back or by an outside touch; the divider and
        // cancel button are shown only for optional updates.
        if (versionVo.isMustUpdate()) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {
            divider.setVisibility(View.VISIBLE);
            downloadCancel.setVisibility(View.VISIBLE);
        }

        dialog.show();
        downloadOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // The config flag chosen in initData decides between opening the store page for
                // this package and downloading the file inside the app.
                if (updateFromAppMarket) {
                    //如果应用来自于应用商城，执行以下逻辑
                    try {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLongToast("无法更新，请前往应用市场重新下载App");
                    }
                } else {
                    //如果应用不来自于应用商城，执行以下逻辑
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // DownloadApp gets this screen's handler, so its download messages
                            // come back to handleMessage.
                            mDownloadApp = DownloadApp.getInstance(mContext, handler);
                            mDownloadApp.setmContext(mContext);
                            String sourceUrl = versionVo.getSourceUrl();
                            // The file name is the text after the last slash, so a URL ending in
                            // /a/b.apk gives b.apk; with no slash, the whole URL is used.
                            String fileName = sourceUrl.substring(sourceUrl.lastIndexOf('/') + 1);
                            // mNotifyQueue is keyed by file name, so a second tap while the same
                            // file is queued only shows a toast and starts nothing new.
                            if (!mDownloadApp.mNotifyQueue.containsKey(fileName)) {
                                String mPath = mContext.getFilesDir().getAbsolutePath() + File.separator + fileName;
                                File file = new File(mContext.getFilesDir() + File.separator + fileName);
                                // mNotifyNum is incremented before each download, so every
                                // download gets the next number.
                                mDownloadApp.mNotifyNum += 1;
                                mDownloadApp.downloadAppX(sourceUrl, mPath, file, mDownloadApp.mNotifyNum);
                            } else {
                                showShortToast("正在下载中...");
                            }
                            // Optional updates close the dialog once the download is queued;
                            // forced ones keep it open and change the button text instead.
                            if (!versionVo.isMustUpdate()) {
                                //如果不是强制更新，点击下载后，关闭弹窗
                                dialog.dismiss();
                            } else {
                                downloadOk.setText("正在下载中...");
                            }
                        }
                    });
                }
            }
        });

        downloadCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; it is reachable only for optional updates,
                // because the button stays hidden otherwise.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dialog.dismiss();
            }
        });
    }
}
