/*
 * Installs itself as the process-wide uncaught exception handler and, outside debug mode, posts a
 * text report of each crash to a DingTalk robot through CrashApi. init must run first: it stores
 * the context used for version info, remembers the previous default handler and registers the HTTP
 * client under TAG that later create(TAG, ...) calls use. Reports are sent asynchronously on an io
 * scheduler, so uncaughtException pauses before handing the crash on or killing the process.
 * uploadGarteFenError reuses the same report layout for non-fatal messages on the second endpoint.
 */
package gartefen.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.quanovan.gartefen.crash.CrashRequest;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Response;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CRASH_HANDLER";
    /**
     * The single shared instance holds the Context passed to init for as long as the class stays
     * loaded, which lint reports as a static field leak.
     */
    @SuppressLint("StaticFieldLeak")
    public static CrashHandler INSTANCE = new CrashHandler();
    /**
     * Handler that was installed before init; crashes are forwarded to it so the platform's usual
     * crash handling still runs.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;
    public boolean debug;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Returns package name and version name on two lines, "contextIsNull" for a null context, and
     * an empty string when the package lookup throws NameNotFoundException.
     */
    public static String getAppVersionInfo(Context context) {
        if (context == null) {
            return "contextIsNull";
        }
        PackageInfo info;
        try {
            PackageManager manager = context.getPackageManager();
            info = manager.getPackageInfo(context.getPackageName(), 0);
            return "应用包名：" + info.packageName + "\n"
                    + "应用版本：" + info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 上传异常信息至钉钉群组机器人
     */
    public static void uploadGarteFenError(Context context, String messageInfo) {
        // Any exception while building or sending is caught and printed, so a failed report never
        // propagates to the caller.
        try {
            StringBuffer message = new StringBuffer()
                    .append(getAppVersionInfo(context)).append("\n")
                    .append("崩溃时间：")
                    .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).append("\n")
                    .append("手机系统：").append(Build.VERSION.RELEASE).append("\n")
                    .append("手机型号：").append(Build.MODEL).append("\n")
                    .append("手机制造商：").append(Build.MANUFACTURER).append("\n")
                    .append("崩溃信息：").append(messageInfo).append("\n");
            // TAG is the key init passes to initAuxiliaryRetrofit, so this depends on init having
            // run; the request runs on Schedulers.io and this method returns before it completes.
            DiscipleHttp.create(TAG, CrashApi.class)
                    .postGarteFenErrorToDingTalk(CrashRequest.newInstance(message.toString()))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<BaseResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<BaseResponse> response) {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.getMessage();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Context context, boolean debug) {
        this.context = context;
        this.debug = debug;
        // Saved before being replaced so uncaughtException can delegate to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        DiscipleHttp.Builder builder = new DiscipleHttp.Builder()
                .baseUrl("https://oapi.dingtalk.com/")
                .timeout(30L)
                .isDebug(debug);
        // Registers the client with the robot API base URL and a timeout of 30 under TAG, the key
        // both send paths pass to create.
        DiscipleHttp.initAuxiliaryRetrofit(context, builder, TAG);
    }

    @SuppressLint("SimpleDateFormat")
    private void reportCrash(Throwable throwable) {
        // A null throwable message is appended as the text "null", followed by the full stack
        // trace; the try/catch keeps a reporting failure from throwing inside the crash handler.
        try {
            StringBuffer message = new StringBuffer()
                    .append(getAppVersionInfo(context)).append("\n")
                    .append("崩溃时间：")
                    .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())).append("\n")
                    .append("手机系统：").append(Build.VERSION.RELEASE).append("\n")
                    .append("手机型号：").append(Build.MODEL).append("\n")
                    .append("手机制造商：").append(Build.MANUFACTURER).append("\n")
                    .append("崩溃信息：").append(throwable.getMessage()).append("\n")
                    .append("崩溃详情：").append(Log.getStackTraceString(throwable)).append("\n");
            DiscipleHttp.create(TAG, CrashApi.class)
                    .postCrashToDingTalk(CrashRequest.newInstance(message.toString()))
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Response<BaseResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<BaseResponse> response) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.getMessage();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // In debug mode nothing is uploaded, and a previous handler, if present, is called at once
        // without any delay.
        if (!debug)
            reportCrash(throwable);
        if (defaultHandler != null) {
            // Give the io-thread upload the same 2 s before the next handler may end the process.
            if (!debug)
                SystemClock.sleep(2000);
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            // With no previous handler the 2 s wait happens even in debug mode, and then the
            // process is killed directly.
            SystemClock.sleep(2000);
            Process.killProcess(Process.myPid());
        }
    }

}
