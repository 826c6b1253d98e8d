/*
 * Uploads log groups through the SLS Android SDK client, which is built only after temporary
 * credentials have been fetched. init stores the context, builds a Wi-Fi-only client configuration
 * and calls getToken, whose response creates logClient. updateLog posts asynchronously when
 * logClient exists. Otherwise it starts another token fetch with the saved configuration, guarded
 * by sTokenPending so that calls made while a fetch is in flight start no second one. getLog
 * builds a fresh Log pre-filled with device and app fields.
 */
package com.quavalio.company.lib.log;

import android.content.Context;
import android.os.Build;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.quavalio.company.lib.utils.QPackageUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * @Description 日志上传
 */
public class LogManager {

    /**
     * Stays null until a token response with data arrives. updateLog treats null as the signal to
     * refetch credentials.
     */
    public static LOGClient logClient;

    /**
     * Both fields are overwritten by each successful token response in onNext.
     */
    public static String accessKeyID = "";
    public static String accessKeySecret = "";

    public static final String projectName = "qts-app-log";
    public static final String logStore = "qts-app-log";
    public static final String endpoint = "https://cn-hangzhou.log.aliyuncs.com";

    public static Context mAppContext;
    public static ILogService mAppService;

    /**
     * Saved by getToken so that updateLog can repeat the fetch with the same settings.
     */
    private static ClientConfiguration sConf;
    /**
     * Set at the start of getToken and cleared in onNext or onError.
     */
    private static boolean sTokenPending;

    /**
     * Each call returns a new Log stamped with the current time in epoch milliseconds. deviceId is
     * added only once init has stored a context.
     */
    public static Log getLog() {
        // 创建一个log
        Log log = new Log();
        // 在log中加入一行记录，第一个参数为字段名，第二个为该字段的实际内容
        log.PutContent("startTime", String.valueOf(System.currentTimeMillis()));
        if (mAppContext != null) {
            log.PutContent("deviceId", QPackageUtils.getIMEI(mAppContext));
        }
        log.PutContent("platform", "android-enterpriseEdition");
        log.PutContent("osVersion", Build.VERSION.RELEASE);
        // The app version and version code are fixed literals here, not values read from the
        // installed package.
        log.PutContent("appVersion", "6.11.7");
        log.PutContent("mobileBrand", Build.MODEL);
        log.PutContent("versionCode",  String.valueOf(150));
        return log;
    }

    /**
     * The request runs on the io scheduler and its result is handled on the main thread. The
     * ILogService proxy is created on the first call and reused afterwards.
     */
    public static void getToken(final ClientConfiguration conf) {
        sConf = conf;
        sTokenPending = true;
        if (null == mAppService) {
            mAppService = DiscipleHttp.create(ILogService.class);
        }
        mAppService.getLogKeyRelease().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<QLogEntity>>(mAppContext) {
                    @Override
                    public void onError(Throwable e) {
                        sTokenPending = false;
                        String stackTrace = e.fillInStackTrace().toString();
                    }

                    @Override
                    public void onComplete() {


                    }

                    @Override
                    public void onNext(BaseResponse<QLogEntity> baseResponse) {
                        // A response with null data clears the pending flag without creating a
                        // client, so the next updateLog call starts another fetch.
                        sTokenPending = false;
                        QLogEntity data = baseResponse.getData();
                        if (data != null) {
                            accessKeyID = data.getAccessKeyId();
                            accessKeySecret = data.getAccessKeySecret();
                            // The key id, secret and security token feed an STS credential
                            // provider, and the new LOGClient replaces any earlier one.
                            StsTokenCredentialProvider sts = new StsTokenCredentialProvider(accessKeyID, accessKeySecret, data.getSecurityToken());
                            logClient = new LOGClient(mAppContext, endpoint, sts, conf);
                        }
                    }
                });
    }

    /**
     * The parameter shadows the static field, hence the class-qualified assignment. Until this
     * method or getToken has run, sConf is null and updateLog drops logs without fetching.
     */
    public static void init(Context mAppContext) {
        LogManager.mAppContext = mAppContext;
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
        conf.setCachable(true);//使用cache
        // WIFI_ONLY limits the client's uploads to Wi-Fi connections under the SDK's network
        // policy.
        conf.setConnectType(ClientConfiguration.NetworkPolicy.WIFI_ONLY);
        getToken(conf);
    }

    /**
     * Logs passed while logClient is null are not queued. That group is discarded, and a token
     * fetch starts only if none is pending and a configuration has been saved.
     */
    public static void updateLog(LogGroup mLogGroup) {
        try {
            PostLogRequest request = new PostLogRequest(projectName, logStore, mLogGroup);
            // 使用异步接口asyncPostLog上传
            if (logClient != null) {
                // The upload gives the caller nothing back, and neither callback passes the
                // outcome out of this method.
                logClient.asyncPostLog(request, new CompletedCallback<PostLogRequest, PostLogResult>() {
                    @Override
                    public void onSuccess(PostLogRequest request, PostLogResult result) {

                    }

                    @Override
                    public void onFailure(PostLogRequest request, LogException exception) {
                        String a = "onFailure" + exception.getErrorCode() + exception.getErrorMessage();
                    }
                });
            } else if (!sTokenPending && sConf != null) {
                getToken(sConf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
