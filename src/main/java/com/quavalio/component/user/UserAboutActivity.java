/*
 * Shows the about screen with its version label, a link to the merchant agreement web page and a
 * check-for-update button. The update flow runs checkUpdate, then getAppVersion (server request),
 * then showNewAppInfo (dialog). The dialog then either opens the app market or starts a
 * DownloadApp download. The download reports back through the Handler built in initView, and
 * handleMessage turns those messages into notification, toast and install steps. The handler,
 * mDownloadApp and updateFromAppMarket are shared across these steps, so initView must run before
 * any download is started.
 */
package com.quavalio.component.user;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.model.DownloadProgress;
import com.quavalio.component.user.model.UserVersionEntity;
import com.quavalio.component.user.util.DownloadApp;
import com.quavalio.company.lib.utils.download.QtsNotification;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.io.File;
import java.util.HashMap;

@Route(path = "/user/center/setting/about", name = "关于我们")
public class UserAboutActivity extends BaseActivity implements Handler.Callback {

    /**
     * Assigned only when the in-app download button is pressed; handleMessage dereferences it for
     * every handled message code.
     */
    public DownloadApp mDownloadApp;
    public TextView tv_check_update;
    public TextView tv_user_version;
    /**
     * Passed to DownloadApp so that download progress comes back to handleMessage through this
     * activity's Handler.Callback.
     */
    public Handler handler;

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
       // Fixed text; it is not read from the package info at runtime.
       tv_user_version.setText("6.11.1");
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_about;
    }

    @Override
    public void initView(View view) {
        setTitle("关于我们");
        tv_user_version = findViewById(R.id.tv_user_version);
        tv_check_update = findViewById(R.id.tv_check_update);
        TextView tvUserAboutProtocol = findViewById(R.id.tv_user_about_protocol);

        tvUserAboutProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                //打开商户协议 H5 页面
                Bundle bundle = new Bundle();
                // The web page is opened through the shared webview route, which receives the page
                // address and title as bundle extras.
                bundle.putString("targetUrl", "https://cdn.example/agreement/20210814/business.html");
                bundle.putString("title", "星光网商户协议");
                BaseActivity.launchActivity("/lib/webview", bundle);
            }
        });

        tv_check_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                checkUpdate();
            }
        });
        // Handler(Callback) binds to the looper of the thread running initView; it must exist
        // before a download is started, because the download click passes it to DownloadApp.
        handler = new Handler(this);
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

    /*************************************版本更新*************************************/
    public boolean updateFromAppMarket = false;

    /**
     * Reads the remote config flag ("1" means market update, anything else including the default
     * "0" keeps in-app download), then asks the server for version details only if
     * QUtils.needUpdate() says so.
     */
    private void checkUpdate() {
        String updateFromAppMarketStr = ConfigManager.getValue("updateFromAppMarket", "0");
        if ("1".equals(updateFromAppMarketStr)) {
            updateFromAppMarket = true;
        }
        if (QUtils.needUpdate()) {
            getAppVersion();
        } else {
            ToastUtils.showShortToast("您的app无需更新");
        }

    }

    /**
     * 请求appversion
     */
    private void getAppVersion() {
        // A null result, a failed result or missing data shows the server message, or a fixed
        // fallback text when that message is empty. A result with no sourceUrl returns silently,
        // since the dialog needs that address to download.
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult == null || !restResult.isSuccess() || restResult.getData() == null) {
                    String message = restResult == null ? null : restResult.getMsg();
                    ToastUtils.showShortToast(QTStringUtils.isEmpty(message) ? "您的app不需要更新" : message);
                    return;
                }
                // The data object is turned back into JSON text with toString and parsed into
                // UserVersionEntity.
                UserVersionEntity versionVo = RESTResult.toObject(restResult.getData().toString(), UserVersionEntity.class);
                if (versionVo == null || TextUtils.isEmpty(versionVo.getSourceUrl())) {
                    return;
                }
                showNewAppInfo(versionVo);
            }

            @Override
            public void onFinished() {
            }
        };
        HashMap<String, String> paramMap = new HashMap<>();
        // The parameter map is empty; the request is run on the shared schedulers and bound to the
        // activity lifecycle through the base class before the callback subscribes.
        RxRetrofitClient.getInstance()
                .getRetrofit()
                .create(AccountApiOldService.class)
                .getAppVersion(paramMap)
                .compose(Utils.normalSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(callback);
    }

    public void showNewAppInfo(final UserVersionEntity versionVo) {

        // Records in the activity cache that the new-version dialog has been shown.
        getViewDelegate().getACache().put("HAS_SHOWED", "HAS_SHOWED");
        final View view = getLayoutInflater().inflate(R.layout.user_dialog_new_version, null);
        TextView download_ok = (TextView) view.findViewById(R.id.download_ok);
        TextView download_cancel = (TextView) view.findViewById(R.id.download_cancel);
        TextView new_version_info = (TextView) view.findViewById(R.id.new_version_info);
        View divider = view.findViewById(R.id.divider);
        new_version_info.setText(versionVo.getUpdateContent());
        // Dialog width scales a 280-of-375 design width to the real screen; for a 1080 px wide
        // screen, 1080 * 280 / 375 gives 806 px after integer division.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext) * 280 / 375, FrameLayout.LayoutParams.WRAP_CONTENT);
        final Dialog dialog = new Dialog(mContext, R.style.user_style_translucentDialog);
        dialog.setContentView(view, params);
        // Forced updates block back and outside taps so the user cannot dismiss the dialog. The
        // cancel button and its divider are made visible only for optional updates.
        if (versionVo.isMustUpdate()) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {
            divider.setVisibility(View.VISIBLE);
            download_cancel.setVisibility(View.VISIBLE);
        }
        dialog.show();
        download_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (updateFromAppMarket) {
                    try {
                        // Opens this package's market listing; if no app handles the market
                        // scheme, startActivity throws and the user is told to reinstall from the
                        // market instead.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showLongToast("无法更新，请前往应用市场重新下载App");
                    }
                } else {
                    UserAboutActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mDownloadApp = DownloadApp.getInstance(mContext, handler);
                            mDownloadApp.setmContext(mContext);
                            String urlStr = versionVo.getSourceUrl();
                            // The file name is the last path segment of the URL, e.g.
                            // ".../dl/app.apk" gives "app.apk"; a URL without '/' gives
                            // lastIndexOf -1, so the whole string is used.
                            String appName = urlStr.substring(urlStr.lastIndexOf('/') + 1);

                            // The notify queue is keyed by file name, so pressing the button again
                            // while that file is downloading only shows a toast instead of
                            // starting a second download.
                            if (!mDownloadApp.mNotifyQueue.containsKey(appName)) {
                                String filePath = mContext.getFilesDir().getAbsolutePath() + File.separator + appName;
                                File apkFile = new File(mContext.getFilesDir() + File.separator + appName);
                                // Each new download gets the next notification number; the counter
                                // lives on the DownloadApp instance.
                                mDownloadApp.mNotifyNum++;
                                mDownloadApp.downloadAppX(urlStr, filePath, apkFile, mDownloadApp.mNotifyNum);
                            } else {
                                showShortToast("正在下载中...");
                            }
                            // Optional updates close the dialog right away; forced ones keep it
                            // open and relabel the button to show progress.
                            if (!versionVo.isMustUpdate()) {
                                dialog.dismiss();
                            } else {
                                download_ok.setText("正在下载中...");
                            }
                        }
                    });
                }

            }
        });
        download_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dialog.dismiss();
            }
        });

    }

    @Override
    public boolean handleMessage(Message message) {
        DownloadProgress downloadProgress;
        switch (message.what) {
            case 22:
                //初始化通知栏
                downloadProgress = (DownloadProgress) message.obj;
                // addDownload may return null, in which case no notification is started.
                QtsNotification qtsNotification = mDownloadApp.addDownload(downloadProgress.key, downloadProgress.name);
                if (qtsNotification != null) {
                    qtsNotification.begin();
                }
                break;

            case 20:
                downloadProgress = (DownloadProgress) message.obj;
                QtsNotification downloadNoticy = mDownloadApp.getDownload(downloadProgress.name);
                if (null != downloadNoticy) {
                    downloadNoticy.downloading(downloadProgress.progress);
                }
                break;

            case 23:
                downloadProgress = (DownloadProgress) message.obj;
                QtsNotification notifyDownloadNoticy = mDownloadApp.getDownload(downloadProgress.name);
                if (null != notifyDownloadNoticy) {
                    notifyDownloadNoticy.end();
                }
                // Removal happens even when no notification was found, so the entry is cleared on
                // every completion.
                mDownloadApp.delDownload(downloadProgress.name);
                showShortToast("下载完成");
                // Install is looked up by the same name used for the notification, which is the
                // file name taken from the URL.
                mDownloadApp.installApp(downloadProgress.name);
                break;

            case 21:
                downloadProgress = (DownloadProgress) message.obj;
                QtsNotification error = mDownloadApp.getDownload(downloadProgress.name);
                if (null != error) {
                    error.end();
                }
                mDownloadApp.delDownload(downloadProgress.name);
                showShortToast("下载失败");
                break;
            default:
                break;
        }
        return false;
    }

}
