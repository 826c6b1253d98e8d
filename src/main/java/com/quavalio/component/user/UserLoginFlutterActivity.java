/*
 * Login screen that also offers app updates and handles the back key. Intent extras set isLaunch
 * and loginType, and a launch entry asks the presenter for the app version. The update dialog
 * starts a DownloadApp job, which reports progress back through handleMessage on a Handler bound
 * to this activity. A successful login caches the mobile number, runs the first-post check, and
 * posts LoginEvent. The back key is forwarded to Flutter, and onBackPressed needs two presses
 * within DURATION to close every activity.
 */
package com.quavalio.component.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.base.ViewManager;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.subscriber.BackPressSubscriber;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.event.SetPassEvent;
import com.quavalio.component.user.main.BottomNavigationActivity;
import com.quavalio.component.user.model.DownloadProgress;
import com.quavalio.component.user.model.UserLoginEntity;
import com.quavalio.component.user.model.UserVersionEntity;
import com.quavalio.component.user.presenter.LoginPresenter;
import com.quavalio.component.user.util.DownloadApp;
import com.quavalio.component.user.util.LoginUtils;
import com.quavalio.company.lib.utils.download.QtsNotification;
import com.quavalio.component.user.util.UserUtil;
import com.obdatix.loglib.QtsLog;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import flutter.bridge.FlutterBridgePlugin;

import tracking.click.ClickTracker;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * 登录
 *
 */
public class UserLoginFlutterActivity extends BaseActivity<LoginPresenter> implements Handler.Callback {

    public static final String TAG = UserLoginFlutterActivity.class.getSimpleName();

    public BackPressSubscriber mBackPressSubscriber;
    /**
     * Method name sent to Flutter through FlutterBridgePlugin when the back key goes down.
     */
    public static final String BACK_PRESS_METHOD = "PopTopPage";
    public FrameLayout mLayout;
    public UserLoginEntity loginEntity;
    /**
     * 用来接收是否是从APP打开
     */
    public boolean isLaunch;

    /**
     * Size of the sliding window of back-press times used by exitBy2Click; two entries means two
     * presses are compared.
     */
    public static final int COUNTS = 2;
    public static final long DURATION = 2000;
    /**
     * Holds the most recent COUNTS uptime stamps in milliseconds, oldest first.
     */
    public long[] mHits = new long[COUNTS];
    /**
     * Static, so it is shared by every instance of this activity.
     */
    public static Boolean isExit = false;

    /**
     * Only assigned when the user taps the update button in showNewAppInfo.
     */
    public DownloadApp mDownloadApp;
    public Handler handler;

    /**
     * Read from the loginType extra, with 0 when the extra is absent.
     */
    public int loginType = 0;

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_login_flutter;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        initTips();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mBackPressSubscriber = new BackPressSubscriber();
        ARouter.getInstance().inject(this);
        if (isLaunch) {//如果判断当前是从启动页进入，那么就默认请求升级！
            // isLaunch must already hold the value parsed from the intent.
            getmPresenter().getAppVersion();
        }
        // LoginUtils.doLogout is called on every entry to this screen, whether or not a version
        // check ran.
        LoginUtils.doLogout(mContext);
    }

    @Override
    public void initView(View view) {
        // The handler is built with this activity as its callback, so messages sent to it are
        // dispatched to handleMessage on the thread that ran initView.
        handler = new Handler(this);
        mLayout = findViewById(R.id.fl_container);
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getBoolean defaults to false when the key is missing, so only an explicit true
                // marks a launch entry.
                isLaunch = bundle.getBoolean("isLaunch");
                loginType = bundle.getInt("loginType", 0);
            }
        }
    }

    /**
     * Pager adapter that serves fragments from a caller-supplied list, keeping the list itself
     * rather than a copy.
     */
    public class LoginPagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragmentList;

        public LoginPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }


        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager drop and refetch every page on
            // notifyDataSetChanged, so replacing fragmentList entries takes effect.
            return POSITION_NONE;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        DownloadProgress downloadProgress;
        QtsNotification tempDownload = null;
        switch (what) {
            case 22: // 开始下载
                downloadProgress = (DownloadProgress) msg.obj;
                // The start message registers a notification under the progress key and name; the
                // later cases look it up again by name.
                tempDownload = mDownloadApp
                        .addDownload(downloadProgress.key,
                                downloadProgress.name);
                if (tempDownload != null) {
                    tempDownload.begin();
                }

                break;
            case 20: // 下载中
                downloadProgress = (DownloadProgress) msg.obj;
                tempDownload = mDownloadApp
                        .getDownload(downloadProgress.name);
                if (tempDownload != null) {
                    tempDownload.downloading(downloadProgress.progress);
                }
                break;
            case 23: // 下载完成
                downloadProgress = (DownloadProgress) msg.obj;
                tempDownload = mDownloadApp
                        .getDownload(downloadProgress.name);
                if (tempDownload != null) {
                    tempDownload.end();
                }
                // The entry is removed even when no notification was found, so a stale name does
                // not block a later download of the same file.
                mDownloadApp.delDownload(downloadProgress.name);
                showShortToast("下载完成");
                mDownloadApp.installApp(downloadProgress.name); // 下载完之后就开始安装
                break;
            case 21: // 下载失败
                // 设置提示内容为失败并移除当前下载
                downloadProgress = (DownloadProgress) msg.obj;
                tempDownload = mDownloadApp
                        .getDownload(downloadProgress.name);
                if (tempDownload != null) {
                    tempDownload.end();
                }
                mDownloadApp.delDownload(downloadProgress.name);
                showShortToast("下载失败");
                break;
            default:
                break;
        }
        // Returning false lets the Handler run its own handleMessage after this one.
        return false;
    }

    /**
     * Builds and shows the update dialog; a mandatory update cannot be cancelled and never shows
     * the cancel button or divider.
     */
    public void showNewAppInfo(final UserVersionEntity versionVo) {
        // Writes a HAS_SHOWED marker into the view delegate's cache when the dialog is shown.
        getViewDelegate().getACache().put("HAS_SHOWED", "HAS_SHOWED");
        View view = this.getLayoutInflater().inflate(
                R.layout.user_dialog_new_version, null, false);
        final TextView okView = (TextView) view.findViewById(R.id.download_ok);
        TextView cancelView = view.findViewById(R.id.download_cancel);
        TextView tversionInfo = (TextView) view
                .findViewById(R.id.new_version_info);
        View dividerView = view.findViewById(R.id.divider);
        tversionInfo.setText(versionVo.getUpdateContent());
        // The width scales the screen width by 280/375 with integer math; on a 1080-pixel screen,
        // 1080*280/375 = 806.4, truncated to 806.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ScreenUtils.getScreenWidth(mContext) * 280 / 375,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final Dialog dialog = new Dialog(mContext, R.style.user_style_translucentDialog);
        dialog.setContentView(view, params);
        if (versionVo.isMustUpdate()) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {
            dividerView.setVisibility(View.VISIBLE);
            cancelView.setVisibility(View.VISIBLE);
        }
        dialog.show();
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dialog.dismiss();
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDownloadApp = DownloadApp.getInstance(mContext, handler);
                        mDownloadApp.setmContext(mContext);
                        String downUrl = versionVo.getSourceUrl();
                        // The file name is the text after the last slash, so "a/b/app.apk" gives
                        // "app.apk"; a URL with no slash yields the whole string because
                        // lastIndexOf returns -1.
                        String file_name = downUrl.substring(downUrl
                                .lastIndexOf('/') + 1);
                        // mNotifyQueue is checked by file name, so a second tap while the same
                        // file is downloading only shows a toast.
                        if (!mDownloadApp.mNotifyQueue.containsKey(file_name)) {
                            String dir = mContext.getFilesDir()
                                    .getAbsolutePath()
                                    + File.separator + file_name;
                            File file = new File(mContext.getFilesDir()
                                    + File.separator + file_name);
                            // mNotifyNum is bumped before use, so each new download receives a
                            // fresh number.
                            mDownloadApp.mNotifyNum++;
                            mDownloadApp.downloadAppX(downUrl, dir, file,
                                    mDownloadApp.mNotifyNum);
                        } else {
                            showShortToast("正在下载中...");
                        }
                        // An optional update closes the dialog after the tap, while a mandatory
                        // one stays open and relabels the button to show progress.
                        if (!versionVo.isMustUpdate()) {
                            dialog.dismiss();
                        } else {
                            okView.setText("正在下载中...");
                        }
                    }
                });
            }
        });
    }

    private void initTips() {

    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        v.getId();
    }

    /**
     * 注册登录监听
     */
    @Override
    public void onRegisterDisposable(CompositeDisposable d) {
        super.onRegisterDisposable(d);
        // On SetPassEvent, the first-post check runs with the loginEntity field, which
        // loginSuccess stores; if loginSuccess has not run yet, null is passed.
        d.add(RxBus.getInstance().toObservable(this, SetPassEvent.class).subscribe(new Consumer<SetPassEvent>() {
            @Override
            public void accept(SetPassEvent changeLoginEvent) throws Exception {
                UserUtil.checkFirstPostFromLaunch(UserLoginFlutterActivity.this, new UserUtil.CheckFirstPostCallBack() {
                    @Override
                    public void onStart() {
                        showloading("登录中……");
                    }

                    @Override
                    public void onNoConsume() {
                        // When the check reports no consumption, the main tabs open and this login
                        // screen closes.
                        BottomNavigationActivity.launch();
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                }, loginEntity);
            }
        }));
    }

    /**
     * 发布登录事件
     */
    public boolean loginSuccess(UserLoginEntity loginEntity) {
        // Returns false only for a null entity; every other path returns true, whichever branch is
        // taken.
        if (loginEntity == null) {
            return false;
        }
        UserCacheUtils userCacheUtils = UserCacheUtils.getInstance(UserLoginFlutterActivity.this);
        // The mobile number is cached before the login info update, so it is saved even when the
        // flow goes to password setup.
        userCacheUtils.setLastUserMobile(loginEntity.getAccountMobile());
        // Stored so the SetPassEvent handler can reuse this entity after the password is set.
        this.loginEntity = loginEntity;
        // When updateLoginInfo returns false, the user is sent to UserSetPasswordActivity instead,
        // and no LoginEvent is posted.
        if (LoginUtils.updateLoginInfo(mContext, loginEntity)) {
            UserUtil.checkFirstPostFromLaunch(this, new UserUtil.CheckFirstPostCallBack() {
                @Override
                public void onStart() {
                    showloading("登录中……");
                }

                @Override
                public void onNoConsume() {
                    BottomNavigationActivity.launch();
                    finish();
                }

                @Override
                public void onComplete() {
                    dismissLoading();
                }
            }, loginEntity);
            RxBus.getInstance().post(new LoginEvent(true));
        } else {
            UserSetPasswordActivity.launch();
        }
        return true;
    }

    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            getViewDelegate().showShortToast("再按一次退出程序");
        }
        // Shifts the window left by one and writes the current time at the end. Presses at 1000
        // and 2500 ms give [1000, 2500], and 1000 >= 2500 - 2000 closes all activities. Presses at
        // 1000 and 3500 ms fail 1000 >= 1500, so isExit resets.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= SystemClock.uptimeMillis() - DURATION) {
            ViewManager.getInstance().finishAllActivity();
        } else {
            // Because isExit is reset whenever the window is too wide, the prompt toast appears
            // again on the next press.
            isExit = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, including cancellation.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Request code 102 expects a serializable UserLoginEntity extra. Unlike loginSuccess, this
        // path neither caches the mobile number nor calls updateLoginInfo before the check and the
        // LoginEvent.
        if (requestCode == 102 && data != null) {
            UserLoginEntity userLoginEntity = (UserLoginEntity) data.getSerializableExtra("UserLoginEntity");
            if (userLoginEntity != null) {
                UserUtil.checkFirstPostFromLaunch(this, new UserUtil.CheckFirstPostCallBack() {
                    @Override
                    public void onStart() {
                        showloading("登录中……");
                    }

                    @Override
                    public void onNoConsume() {
                        BottomNavigationActivity.launch();
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }

                }, userLoginEntity);
                RxBus.getInstance().post(new LoginEvent(true));
            }
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }


    @Override
    public void onBackPressed() {
        // Skips the default finish and runs the two-press exit instead.
        exitBy2Click();
    }

    /**
     * 启动 Activity
     */
    public static void launch(boolean isLaunch, int loginType) {
        // The bundle keys match those read in parseIntent, and the activity is opened by its
        // router path.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLaunch", isLaunch);
        bundle.putInt("loginType", loginType);
        BaseActivity.launchActivity("/user/center/login", bundle);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is handed to Flutter under BACK_PRESS_METHOD. A response code of 0 logs
            // the message text, and a non-zero code or a null response logs "error".
            FlutterBridgePlugin.invokeMethod(BACK_PRESS_METHOD, null, new FlutterBridgePlugin.ResponseCallback() {
                @Override
                public void ResponseCallBack(ResponseMessage message) {
                    if (null != message) {
                        if (0 == message.getCode()) {
                            QtsLog.i("success:" + message.getMsg());
                        } else {
                            QtsLog.i("error");
                        }
                    } else {
                        QtsLog.i("error");
                    }
                }
            });
            // Returning true consumes the key-down event, so the Activity's own back handling in
            // onKeyDown is not called.
            return true;
        }
        // Other keys return false without calling the superclass.
        return false;
    }
}
