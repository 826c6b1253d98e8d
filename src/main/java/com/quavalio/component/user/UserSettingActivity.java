/*
 * Settings screen that sends taps on its rows to other screens, the system app-details page, a
 * cache-clearing job, a log upload or a logout dialog, all dispatched by view id in onClick.
 * initView creates mUserService and mCompositeDisposable and finds the views; initEvent then
 * registers the click targets, and each onStart fetches the WeChat, mail and SMS states from the
 * service to refresh the row labels and the SMS switch. Each onResume rereads the system
 * notification permission and the cached contacts flag, then reports nine exposure events.
 * Requests go into mCompositeDisposable, which onDestroy disposes, or pass through
 * bindToLifecycle. Both a RESULT_OK from the account security screen and a confirmed logout set
 * RESULT_OK for this screen's caller and finish it.
 */
package com.quavalio.component.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.CacheUtil;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.model.AuthMailResp;
import com.quavalio.component.user.model.AuthWeChatStateResp;
import com.quavalio.component.user.model.UnBindWeChatResp;
import com.quavalio.component.user.service.UserService;
import com.quavalio.component.user.util.IMLogFileUtils;
import com.quavalio.component.user.util.LoginUtils;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.obdatix.loglib.QtsLog;
import com.obdatix.mobile.qtsui.dialog.QtsBottomListDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.suke.widget.SwitchButton;

import app.common.image.ImageLoaderProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import tracking.click.ClickTracker;

/**
 * Registered under the same path that launch() builds, so other modules open this screen by route
 * rather than by class.
 */
@Route(path = "/user/center/setting", name = "设置")
public class UserSettingActivity extends BaseActivity {

    /**
     * 联系人列表
     */
    public RelativeLayout rlContactsItem;
    /**
     * Title of the contacts row; checkContactsFillRedDot puts a red dot drawable at its right edge
     * until the cached contacts-fill flag is true.
     */
    public TextView tvContactsTitle;
    /**
     * 推送的 消息和邮件 开关
     */
    public RelativeLayout rlMessageSwitchItem,rlMailSwitchItem;
    /**
     * 账号安全
     */
    public TextView tvUserSettingAccount;
    /**
     * 消息推送
     */
    public TextView tvUserSettingMessage,tvUserSettingMail;
    /**
     * 缓存
     */
    public TextView tvUserSettingCache;
    /**
     * 关于
     */
    public TextView tvUserSettingAbout;
    /**
     * logout
     */
    public TextView tvUserSettingLogout;
    /**
     * 上传本地日志
     */
    public TextView tvUserSettingLog;

    /**
     * Created only after a cache clear that freed space, so its clear methods can run; any earlier
     * instance is destroyed first and the last one is destroyed in onDestroy.
     */
    public WebView mWebView;

    /**
     * Created in initView; getWeChatState creates it again if it is still null when called.
     */
    public UserService mUserService;
    /**
     * Holds the WeChat state, mail state and unbind subscriptions so onDestroy can dispose them
     * together; the cache and SMS streams use bindToLifecycle instead.
     */
    public CompositeDisposable mCompositeDisposable;
    /**
     * Built on the first logout tap and kept, so later taps show the same dialog.
     */
    public Dialog logoutDialog;
    /**
     * Optional loginName extra from the launching intent; it is passed to the account security
     * screen only when QTStringUtils.isNotNull accepts it.
     */
    public String mLoginName;
    /**
     * Elapsed-realtime of the last accepted mail-row tap, used to drop taps within 500 ms; it
     * starts at 0, so the first tap passes.
     */
    public long clickTime;
    /**
     * The same position ids go to every tracker call in this screen; the integer argument of each
     * call selects the item index.
     */
    public TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(4001L, 2001L);

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }


    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void initView(View rootview) {
        // Created here because initEvent's handlers and the fetches in onStart all call this
        // service.
        mUserService = DiscipleHttp.create(UserService.class);
        mCompositeDisposable = new CompositeDisposable();
        setTitle("设置");

        rlContactsItem = findViewById(R.id.rl_contacts_item);
        tvContactsTitle = findViewById(R.id.tv_contacts_title);
        rlMessageSwitchItem = findViewById(R.id.rl_message_switch_item);
        rlMailSwitchItem = findViewById(R.id.rl_mail_switch_item);
        tvUserSettingAccount = findViewById(R.id.tv_user_setting_account);
        tvUserSettingMessage = findViewById(R.id.tv_user_setting_message);
        tvUserSettingCache = findViewById(R.id.tv_user_setting_cache);
        tvUserSettingAbout= findViewById(R.id.tv_user_setting_about);
        tvUserSettingLogout = findViewById(R.id.tv_user_setting_logout);
        tvUserSettingMail = findViewById(R.id.tv_user_setting_mail);
        tvUserWeChat = findViewById(R.id.tv_user_setting_wechat);
        tvUserSettingLog = findViewById(R.id.tv_user_setting_log);
        sb_user_setting_sms = findViewById(R.id.sb_user_setting_sms);
        // Without the extra, mLoginName stays null and the account screen is opened without it.
        if(getIntent() != null){
            mLoginName = getIntent().getStringExtra("loginName");
        }

        // Shows the cached mail state at once; getMailState in onStart replaces it with the server
        // value and writes that back to the cache.
        tvUserSettingMail.setText(UserCacheUtils.getInstance(this).getAuthMailState() ? "已开启" : "未开启");

        // The mail row is shown only when the flutter_email config value equals "0"; the call
        // passes "0" as its default, and any other value hides the row.
        if ("0".equals(ConfigManager.getValue("flutter_email", "0"))){
            rlMailSwitchItem.setVisibility(View.VISIBLE);
        }else {
            rlMailSwitchItem.setVisibility(View.GONE);
        }

        // First draw of the contacts red dot; onResume repeats the check so a flag changed on the
        // contacts screen shows on return.
        checkContactsFillRedDot();
    }

    @Override
    public void initEvent() {
        super.initEvent();

        // Every row registers this activity as its listener, so the single onClick below
        // dispatches by view id.
        rlContactsItem.setOnClickListener(this);
        rlMessageSwitchItem.setOnClickListener(this);
        rlMailSwitchItem.setOnClickListener(this);
        tvUserSettingAccount.setOnClickListener(this);
        tvUserSettingCache.setOnClickListener(this);
        tvUserSettingAbout.setOnClickListener(this);
        tvUserSettingLogout.setOnClickListener(this);
        tvUserSettingLog.setOnClickListener(this);
        tvUserWeChat.setOnClickListener(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // Tracking runs before the base handler and before the id dispatch, for every view that
        // reaches this method.
        ClickTracker.onClick(v);
        super.onClick(v);
        if (v.getId() == R.id.tv_user_setting_apply_enterprise){
            /**
             *  申请开户
             */
            ARouter.getInstance().build("/user/main/VerifyContainer").navigation();
        } else if (v.getId() == R.id.tv_user_setting_account) {
            // Most branches report their own item index before acting: 1 here, then 5 for mail, 3
            // for message, 6 for cache, 7 for about, 9 for logout, 4 for WeChat and 2 for
            // contacts.
            TrackerUtils.statisticNewEventActionC(trackPositionIdEntity,1, new ResourceEntity());
            /**
             * 账号安全
             */
            Intent intent = new Intent(mContext, UserSubAccountSecurityActivity.class);
            if(QTStringUtils.isNotNull(mLoginName)){
                intent.putExtra("loginName",mLoginName);
            }
            // Request code 104 is the one onActivityResult checks; a RESULT_OK reply closes this
            // screen as well.
            startActivityForResult(intent, 104);
        } else if (v.getId() == R.id.rl_mail_switch_item){
            TrackerUtils.statisticNewEventActionC(trackPositionIdEntity,5, new ResourceEntity());
            // Debounce: a tap within 500 ms of the last accepted one returns after the tracker
            // call but before navigation; e.g. taps at 10,000 ms and 10,300 ms open the page once,
            // and a third at 10,600 ms opens it again.
            if(SystemClock.elapsedRealtime() - clickTime <= 500) return;
            clickTime = SystemClock.elapsedRealtime();
            // The mail page is opened through the shared Flutter container route, with the page
            // address passed as flutterUrl.
            QtsRouter.newInstance("/flutter/baseflutter")
                    .withString("flutterUrl", "flutter://mine/setting/emial")
                    .navigation();
        } else if (v.getId() == R.id.rl_message_switch_item) {
            TrackerUtils.statisticNewEventActionC(trackPositionIdEntity,3, new ResourceEntity());
            /**
             * 消息    进入设置页面
             */
            try {
                // A failure to start the system settings page is only printed, so the screen stays
                // as it was.
                openAppNotificationSetting();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId() == R.id.tv_user_setting_cache) {
            /**
             * 缓存
             */

            TrackerUtils.statisticNewEventActionC(trackPositionIdEntity,6, new ResourceEntity());

            
            // Size measurement and both cache clears run on an io thread; the single message
            // emitted is handled on the main thread, and the loading dialog appears when the
            // subscription starts.
            Observable.<String>create(emitter -> {
                // The two folder sizes are added before the clears run, so the figure reflects the
                // caches as they were at the tap.
                long time = CacheUtil.getFolderFileSize(getCacheDir()) + CacheUtil.getFolderFileSize(getExternalCacheDir());
                ImageLoaderProvider.getLoader().clearDiskCache(UserSettingActivity.this);
                CacheUtil.clearWebViewCache(UserSettingActivity.this);
                // time is a byte count of the internal and external cache folders, measured before
                // the clears above. Anything over 1024 bytes, e.g. 2048, gets the formatted-size
                // message; 1024 or less gets the "clean" message.
                if(time > 1024){
                    emitter.onNext("已成功为您腾出"+CacheUtil.getFormatFolderSize(time)+"空间");
                    emitter.onComplete();
                } else {
                    emitter.onNext("您的应用很干净");
                    emitter.onComplete();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindToLifecycle())
                    .doOnSubscribe(disposable -> showloading("正在处理…"))
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String string) {
                            // The toast text also picks the next step: only the space-freed
                            // message, not the clean message, triggers the WebView clean-up below.
                            ToastUtils.showLongToast(string);

                            //有缓存时同时清理 WebView 的缓存、历史和表单数据
                            if(!string.equals("您的应用很干净")) {
                                // Destroying the previous instance keeps repeated cache taps from
                                // leaving more than one WebView alive.
                                if (mWebView != null) {
                                    mWebView.destroy();
                                }
                                // A WebView bound to this activity is needed to call the clear
                                // methods; it is kept in mWebView so onDestroy can destroy it.
                                mWebView = new WebView(UserSettingActivity.this);
                                mWebView.clearCache(true);
                                mWebView.clearHistory();
                                mWebView.clearFormData();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any exception while measuring or clearing shows a retry toast; the
                            // stream ends with either onError or onComplete, and both dismiss the
                            // loading dialog.
                            ToastUtils.showLongToast("请稍后再试");
                            dismissLoading();
                        }

                        @Override
                        public void onComplete() {
                            dismissLoading();
                        }
                    });
        } else if (v.getId() == R.id.tv_user_setting_about) {
            TrackerUtils.statisticNewEventActionC(trackPositionIdEntity,7, new ResourceEntity());
            /**
             * 关于
             */
            BaseActivity.launchActivity("/user/center/setting/about");
        } else if (v.getId() == R.id.tv_user_setting_logout) {
            TrackerUtils.statisticNewEventActionC(trackPositionIdEntity,9, new ResourceEntity());
            // Logout itself only happens after the user confirms in the dialog.
            showLogoutDialog();
        } else if (v.getId() == R.id.tv_user_setting_wechat) {
            TrackerUtils.statisticNewEventActionC(trackPositionIdEntity,4, new ResourceEntity());
            /**
             * 点击微信
             */
            onWeChatClick();
        }else if(v.getId() == R.id.rl_contacts_item){
            TrackerUtils.statisticNewEventActionC(trackPositionIdEntity,2, new ResourceEntity());
            // 联系人列表点击事件

            ARouter.getInstance().build("/user/center/setting/contacts").navigation();
            
        } else if(v.getId() == R.id.tv_user_setting_log){
            // 上传日志 上传日志必须要又手机号则没有手机号使用 666 填充
            feedBack(UserCacheUtils.getInstance(this).getUserMobile());
        }

    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any child screen are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only the account security screen's OK is passed on: this screen reports RESULT_OK to its
        // own caller and closes, as a confirmed logout also does.
        if(requestCode == 104){
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 上传本地日志
     */
    public void feedBack(String phone) {
        // The loading dialog shown here is dismissed by the upload stream's error or completion
        // callback, or by the catch below if building the stream throws on this thread.
        showloading();
        try {
            // Null or empty input becomes "666" via TextUtils.isEmpty; that value both names the
            // zip and fills the mobile field.
            Observable.just(TextUtils.isEmpty(phone) ? "666" : phone)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<String, ObservableSource<Response<BaseResponse>>>() {
                        @Override
                        public ObservableSource<Response<BaseResponse>> apply(@NonNull String phone) throws Exception {
                            // Runs first so the IM log files already sit in the log directory when
                            // the zip is made.
                            moveIMLogToZip();
                            List<MultipartBody.Part> parts = new ArrayList<>();
                            // The zip name is the phone plus the current time in ms, e.g.
                            // "666_123456"; QtsLog.getLogZip returns the path wrapped here.
                            File zipFile = new File(QtsLog.getLogZip(phone + "_" + System.currentTimeMillis()));
                            //创建RequestBody把文件封装进去
                            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), zipFile);
                            //创建MultipartBody.Part，第一个参数是后台接收的字段名，第二个是文件名
                            parts.add(MultipartBody.Part.createFormData("file", zipFile.getName(), requestFile));
                            // The mobile and platform parts are plain form fields with no file
                            // name; platform is always sent as "1".
                            parts.add(MultipartBody.Part.createFormData("mobile", null, RequestBody.create(MediaType.parse("multipart/form-data"), phone)));
                            parts.add(MultipartBody.Part.createFormData("platform", null, RequestBody.create(MediaType.parse("multipart/form-data"), "1")));

                            // uploadLog takes the parts as an array; zipping and the request both
                            // run on the io scheduler set above.
                            return mUserService.uploadLog(parts.toArray(new MultipartBody.Part[parts.size()]));
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Response<BaseResponse>>() {
                        @Override
                        public void accept(Response<BaseResponse> response) throws Exception {
                            // The local zip is cleared only when the HTTP status and the body's
                            // success flag both hold; any other reply leaves it in place.
                            if (response.isSuccessful()) {
                                if (response.body() != null && response.body().getSuccess()) {
                                    QtsLog.clearZip();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An error only dismisses the loading dialog; no toast is shown for a
                            // failed upload.
                            dismissLoading();
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {
                            dismissLoading();
                        }
                    });

        } catch (Exception e) {
            // Reached only by exceptions thrown while building and subscribing on this thread;
            // errors inside flatMap go to the error consumer instead.
            e.printStackTrace();
            ToastUtils.showShortToast("暂无日志");
            dismissLoading();
        }
    }


    /**
     * 跳转到应用详情设置页
     */
    private void openAppNotificationSetting() {
        // API 21 and above open the app-details page with a package URI built by Uri.fromParts.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getApplication().getPackageName(), null));
            startActivity(intent);

        }else if(android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            startActivity(intent);

        }else {
            // Any version below 19, or 20, gets this toast instead of a settings page.
            showShortToast("您的手机系统版本低于Android 4.4，请到设置页面操作。");
        }

    }


    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public Object createPresenter() {
        // No presenter is used; this screen calls the service directly.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView from a cache clear is destroyed first, then every subscription held in
        // mCompositeDisposable is disposed.
        if (mWebView != null) {
            mWebView.destroy();
        }

        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on each resume so the label follows changes made in the system page opened from the
        // message row.
        if (NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            tvUserSettingMessage.setText("已开启");
        } else {
            tvUserSettingMessage.setText("已关闭");
        }

        checkContactsFillRedDot();
        // Exposure events are reported on every resume, not once per launch.
        showTrackEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
        // All three state fetches run on every start, so returning from the binding or mail page
        // refreshes the labels.
        getWeChatState();

        getMailState();

        getSmsConfig();
    }

    private void checkContactsFillRedDot(){
        // Guards calls made before initView has found the views or while the activity is
        // finishing.
        if(tvContactsTitle == null || isFinishing()){
            return;
        }
        // The dot is cleared when the cached flag is true and shown otherwise; all four drawables
        // are set in one call, so any other drawable on the title is replaced.
        boolean contactsFillOpen = UserCacheUtils.getInstance(this).getContactsFillOpend();
        if(contactsFillOpen){ //已申请开启
            tvContactsTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }else {
            tvContactsTitle.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.dot_selector_red,0);
        }
    }

    private void showLogoutDialog() {
        // Reuses the update-dialog layout, hiding its message text and relabelling its title and
        // buttons for the logout question.
        if (logoutDialog == null) {
            View dialogView = getLayoutInflater().inflate(R.layout.user_dialog_new_version, null);
            final TextView tv_title = dialogView.findViewById(R.id.tv_title);
            final TextView tv_ok = dialogView.findViewById(R.id.download_ok);
            final TextView tv_cancel = dialogView.findViewById(R.id.download_cancel);
            final TextView new_message = dialogView.findViewById(R.id.new_version_info);
            final View divider = dialogView.findViewById(R.id.divider);

            new_message.setVisibility(View.GONE);
            tv_ok.setText("确定");
            tv_title.setText("确定要退出登录？");
            divider.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.VISIBLE);

            // Worked width: a 1080 px screen gives 1080 * 280 / 375 = 806 px; multiplying before
            // the integer division keeps the fraction until the end.
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            // 对话框宽度为屏幕宽度的 280/375，高度自适应
            FrameLayout.LayoutParams dialogParms = new FrameLayout.LayoutParams(screenWidth * 280 / 375, FrameLayout.LayoutParams.WRAP_CONTENT);
            logoutDialog = new Dialog(mContext, R.style.user_style_translucentDialog);
            logoutDialog.setContentView(dialogView, dialogParms);

            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // Logout runs first, then the dialog closes and this screen finishes with
                    // RESULT_OK.
                    LoginUtils.doLogout(mContext);
                    logoutDialog.dismiss();
                    // RESULT_OK, the same code onActivityResult passes up after the account screen.
                    setResult(RESULT_OK);
                    finish();
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // Cancel only closes the dialog; it stays in logoutDialog for the next logout
                    // tap.
                    logoutDialog.dismiss();
                }
            });
        }


        logoutDialog.show();
    }
    /**
     * Adds file lengths under a directory, recursing into subdirectories; e.g. a folder with a
     * 100-byte file and a subfolder holding a 50-byte file returns 150. A null argument returns 0,
     * and because size is set only after the loop, any exception during the walk also returns 0.
     */
    public long getFolderSize(File file) {
        long size = 0;
        if (file != null) {
            try {
                File[] fileList = file.listFiles();
                long total = 0;
                for (int i = 0; i < fileList.length; i++) {
                    // 如果下面还有文件
                    if (fileList[i].isDirectory()) {
                        total = total + getFolderSize(fileList[i]);
                    } else {
                        total = total + fileList[i].length();
                    }
                }
                size = total;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return size;
    }

    /**
     * 清空缓存
     */
    private void cleanExternalCache(File file, Context context) {

        String filePath;
        String[] whereArgs;
        // Works only while external storage is mounted; otherwise nothing is deleted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            // A null or missing target ends the recursion for that branch.
            if (file == null || !file.exists()) {
                return;
            }

            filePath = file.getAbsolutePath();
            whereArgs = new String[]{filePath};

            // After each file or directory delete, MediaStore image rows whose DATA column matches
            // the absolute path are removed as well.
            if (file.isFile()) {
                file.delete();
                context.getContentResolver().delete(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + " LIKE ?",
                        whereArgs);

                return;
            }

            if (file.isDirectory()) {//如果是目录，递归判断，如果是空目录，直接删除；如果是文件，通过contentProvider删除
                File[] childFile = file.listFiles();
                if (childFile == null || childFile.length == 0) {
                    file.delete();
                    context.getContentResolver().delete(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.DATA + " LIKE ?",
                            whereArgs);

                } else {
                    // Children are removed first because File.delete cannot remove a directory
                    // that still has contents.
                    for (File item : childFile) {
                        cleanExternalCache(item, context);
                    }
                    file.delete();
                    context.getContentResolver().delete(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.DATA + " LIKE ?",
                            whereArgs);

                    return;
                }
            }
        }
    }

    /**
     * 清除内部缓存
     */
    private void cleanInternalCache(final File file, final Context context) {
        // Same depth-first delete and MediaStore cleanup as cleanExternalCache, but with no check
        // on the external storage state.
        String filePath;
        String[] whereArgs;
        if (file == null || !file.exists()) {
            return;
        }

        filePath = file.getAbsolutePath();
        whereArgs = new String[]{filePath};

        if (file.isFile()) {
            file.delete();
            context.getContentResolver().delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + " LIKE ?",
                    whereArgs);

            return;
        }

        if (file.isDirectory()) {//如果是目录，递归判断，如果是空目录，直接删除；如果是文件，通过contentProvider删除
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                context.getContentResolver().delete(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + " LIKE ?",
                        whereArgs);

            } else {
                // Each child is deleted depth-first before its parent directory is deleted.
                for (File childFile : childFiles) {
                    cleanInternalCache(childFile, context);
                }
                file.delete();
                context.getContentResolver().delete(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + " LIKE ?",
                        whereArgs);

                return;
            }
        }


    }

    /**
     * 清空应用缓存
     */
    private void cleanAllCache() {
        // Delegates to CacheUtil.clearAllCache; once the activity is finishing or destroyed the
        // call does nothing.
        if (!isFinishing() && !isDestroyed()) {
            CacheUtil.clearAllCache(this);
        }

    }

    private void showTrackEvent(){
        // The loop runs i = 0 to 8 and adds 1, reporting item indices 1 through 9, the same
        // 1-based scheme the click handlers use.
        for (int i=0;i<9;i++){
            TrackerUtils.statisticNewEventActionP(trackPositionIdEntity, i + 1, new ResourceEntity());
        }
    }

    /**----------微信----------*/
    public TextView tvUserWeChat;
    /**
     * SMS notice switch; getSmsConfig sets it to the server value before attaching the listener,
     * so on the first fetch that setChecked calls no listener.
     */
    public SwitchButton sb_user_setting_sms;
    /**
     * Bound state from the last successful fetch or unbind; onWeChatClick reads it, and it stays
     * false until a fetch reports otherwise.
     */
    public boolean isAuthWX;

    private void getWeChatState() {
        // Creates the service if initView has not done so yet.
        if (mUserService == null) {
            mUserService = DiscipleHttp.create(UserService.class);
        }

        // Added to mCompositeDisposable so onDestroy disposes it. Loading is dismissed on
        // completion or error.
        mCompositeDisposable.add(mUserService
                .getAuthWeChatState(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showloading();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissLoading();
                    }
                })
                .subscribe(new Consumer<Response<BaseResponse<AuthWeChatStateResp>>>() {
                    @Override
                    public void accept(Response<BaseResponse<AuthWeChatStateResp>> response) throws Exception {
                        // The label and flag change only on a success response carrying data;
                        // anything else keeps the previous text.
                        if (response.isSuccessful()) {
                            if (response.body() != null && response.body().getSuccess()) {
                                if (response.body().getData() != null) {
                                    AuthWeChatStateResp resp = response.body().getData();
                                    updateWeChatState(resp.isAuthWX());
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Errors are printed and loading dismissed, leaving the label and isAuthWX
                        // unchanged; doOnComplete does not run on error, so this dismissal is
                        // needed.
                        dismissLoading();
                    }
                }));
    }
    /**
     * 邮件开关状态
     */
    private void getMailState() {
        // No loading dialog here, and errors are ignored, so the cached value shown in initView
        // stays in place on failure.
        mCompositeDisposable.add(mUserService
                .getAuthMailState(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<BaseResponse<AuthMailResp>>>() {
                    @Override
                    public void accept(Response<BaseResponse<AuthMailResp>> response) throws Exception {
                        if (response.isSuccessful()) {
                            if (response.body() != null && response.body().getSuccess()) {
                                if (response.body().getData() != null) {
                                    AuthMailResp resp = response.body().getData();
                                    if(resp.isIsAuthMail()){
                                        tvUserSettingMail.setText("已开启");
                                    }else{
                                        tvUserSettingMail.setText("未开启");
                                    }
                                    // Caches the server value so the next initView shows it before
                                    // this fetch returns.
                                    UserCacheUtils.getInstance(UserSettingActivity.this).setAuthMailState(resp.isIsAuthMail());
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    //获取短信通知开关状态
    private void getSmsConfig() {
        // Passes through DefaultTransformer and bindToLifecycle, and BaseObserver receives the
        // BaseResponse directly rather than a Retrofit Response.
        mUserService.getSmsConfig(new HashMap<>())
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<Boolean>>(this) {
                    @Override
                    public void onNext(@NonNull BaseResponse<Boolean> booleanBaseResponse) {
                        if (sb_user_setting_sms != null) {
                            // The server's Boolean is unboxed and mirrored on the switch.
                            boolean data = booleanBaseResponse.getData();
                            sb_user_setting_sms.setChecked(data);
                            // A new listener replaces the previous one on every fetch; each later
                            // toggle sends the switch state to the server.
                            sb_user_setting_sms.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                                    setSmsConfig();
                                }
                            });
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 0关闭 1开启
     */
    private void setSmsConfig() {
        Map<String,String> map = new HashMap<>();
        // The value sent is read from the switch itself at call time: checked maps to "1" and
        // unchecked to "0".
        boolean isChecked = sb_user_setting_sms.isChecked();
        if (isChecked) {
            map.put("isSend", "1");
        } else {
            map.put("isSend", "0");
        }

        mUserService.setSmsConfig(map)
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showloading();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<Boolean>>(this) {
                    // The reply body is not used; onComplete dismisses the loading dialog.
                    @Override
                    public void onNext(@NonNull BaseResponse<Boolean> booleanBaseResponse) {

                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });

    }


    /**
     * 微信状态更新
     */
    private void updateWeChatState(boolean isAuth) {
        // Both the state fetch and a successful unbind go through here, so the flag and the row
        // label change together.
        isAuthWX = isAuth;
        tvUserWeChat.setText(isAuth ? "已开启" : "去开启");
    }

    /**
     * 微信点击
     */
    private void onWeChatClick() {
        // When bound, a bottom sheet offers close and cancel; only the first item calls
        // unBindWeChat, while cancel just records the tap.
        if (isAuthWX) {
            QtsBottomListDialog.Companion
                            .with(UserSettingActivity.this)
                            .withItemTexts("关闭","取消")
                            .withItemClicks(new QtsBottomListDialog.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ClickTracker.onClick(v);
                                            unBindWeChat();
                                        }
                                    },
                                    new QtsBottomListDialog.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ClickTracker.onClick(v);
                                        }
                                    })
                            .show();
        } else {
            // When not bound, the binding page opens; getWeChatState in onStart refreshes the
            // label on return.
            QtsRouter.newInstance("/user/wechat_notify").navigation();
        }

    }

    @SuppressLint("CheckResult")
    private void unBindWeChat() {
        mCompositeDisposable.add(mUserService
                .unbindWeChat(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showloading();
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Dismisses loading on completion; the error consumer below dismisses it
                        // itself because doOnComplete does not run on error.
                        dismissLoading();
                    }
                })
                .subscribe(new Consumer<Response<BaseResponse<UnBindWeChatResp>>>() {
                    @Override
                    public void accept(Response<BaseResponse<UnBindWeChatResp>> responseResponse) throws Exception {
                        // Unbinding counts as done only when the HTTP status, the success flag,
                        // non-null data and isUnbind all hold. Any other response shows the
                        // failure toast. A network error also dismisses loading and shows the
                        // failure toast.
                        if (responseResponse.isSuccessful() && responseResponse.body() != null
                                && responseResponse.body().getSuccess()
                                && responseResponse.body().getData() != null
                                && responseResponse.body().getData().isUnbind()) {
                            updateWeChatState(false);
                            ToastUtils.showShortToast(R.string.user_unbind_seccess);
                        } else {
                            ToastUtils.showShortToast(R.string.user_unbind_fail);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        dismissLoading();
                        ToastUtils.showShortToast(R.string.user_unbind_fail);
                    }
                }));
    }

    /**
     * 将 IM 日志移动到日志目录中
     */
    private void moveIMLogToZip() {
        // The source is built from the package name under the app's external files directory on
        // /sdcard; QtsLog.getLogPath gives the destination log directory.
        String sourceFile = "/sdcard/Android/data/" + getApplication().getPackageName() + "/files/log/tencent/imsdk";
        String destFile = QtsLog.getLogPath();
        IMLogFileUtils.moveIMLogToZip(sourceFile, destFile);
    }

    public static void launch(){
        BaseActivity.launchActivity("/user/center/setting");
    }

    /**
     * Static click handler that records the click with the auto-track helper and opens the help
     * tool route, needing no activity instance.
     */
    public static void openHelpTool(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        QtsRouter.newInstance("/common/helptool").navigation();
    }
}
