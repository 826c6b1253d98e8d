/*
 * Zips the IM SDK log directory and uploads it at most once per week number, and only for users
 * whose mobile appears in the logUserPhone config value. tryUploadLog checks the config and the
 * stored week. On an IO thread it then zips the directory through compressImSdkLogDir and posts it
 * as multipart with mobile and platform fields. The static logZipFile holds the archive between
 * the upload step and the result handlers, so every outcome path can delete it and reset it to
 * null.
 */
package com.quavalio.company.lib.utils.log;

import android.content.Context;

import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.utils.ZipUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.functions.Function;
import com.quavalio.company.lib.utils.PreferenceHolder;
import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import io.reactivex.functions.Consumer;

public class QtsLogManager {
    /**
     * Passed as the default to ConfigManager.getValue; a value equal to it ends tryUploadLog
     * before any other check.
     */
    public static final String IGNORE = "0";


    public static File logZipFile;
    /**
     * 配置中包含当前用户手机号时，压缩并上传IM_SDK的日志
     */
    public static void tryUploadLog(final Context context) {
        // Expected as a comma-separated list of mobiles, matched in isUserPhoneContainer.
        String logUserPhone = ConfigManager.getValue("logUserPhone", IGNORE);
        if (logUserPhone.equals(IGNORE)) return;
        if (!isUserPhoneContainer(context, logUserPhone)) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // WEEK_OF_YEAR numbers the weeks of the year; an upload is skipped only when the stored
        // value equals this week's number.
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        //每周只上传一次
        if(PreferenceHolder.INSTANCE.getString("logUpdate").equals(String.valueOf(week))) return;

        // Catches only failures raised while building or subscribing the chain; errors inside the
        // chain reach the error consumer below.
        try {
            // Zipping runs inside the callable so it happens on the IO scheduler and not on the
            // caller's thread; the upload step then runs on IO as well.
            Observable.fromCallable(new Callable<File>() {
                @Override
                public File call() throws Exception {
                    return compressImSdkLogDir(context);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).flatMap(new Function<File, Observable<Response<BaseResponse>>>() {
                @Override
                public Observable<Response<BaseResponse>> apply(@NonNull File file) throws Exception {
                    if (file != null) {
                        logZipFile = file;
                        // Three parts: the archive as a file part, then mobile and platform as
                        // plain fields, since a null filename makes a non-file form field.
                        List<MultipartBody.Part> multipartBodies = new ArrayList<>(3);
                        multipartBodies.add(MultipartBody.Part.createFormData("file",
                                file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file)));
                        multipartBodies.add(MultipartBody.Part.createFormData("mobile", null, RequestBody.create(MediaType.parse("multipart/form-data"),
                                UserCacheUtils.getInstance(context).getUserMobile())));
                        multipartBodies.add(MultipartBody.Part.createFormData("platform", null, RequestBody.create(MediaType.parse("multipart/form-data"), "4")));

                        return DiscipleHttp.create(CommonApiService.class).uploadLog(multipartBodies.toArray(new MultipartBody.Part[multipartBodies.size()]));
                    }
                    // With no archive the chain ends in the error consumer, so no week is stored
                    // and the next call tries again.
                    return Observable.error(new Exception("no zip file"));
                }
            }).subscribe(new Consumer<Response<BaseResponse>>() {
                @Override
                public void accept(Response<BaseResponse> response) throws Exception {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            // The week is stored only after a successful server reply, so a
                            // failed upload is attempted again on the next call.
                            PreferenceHolder.INSTANCE.putString("logUpdate", String.valueOf(week));
                        }
                    }
                    // The archive is deleted whether or not the server accepted it; a retry zips
                    // the directory afresh.
                    if (logZipFile != null) {
                        logZipFile.delete();
                        logZipFile = null;
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                    if (logZipFile != null) {
                        logZipFile.delete();
                        logZipFile = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (logZipFile != null) {
                logZipFile.delete();
                logZipFile = null;
            }
        }
    }

    /**
     * 获取IM_SDK的日志文件
     */
    public static String getImSdkLogDir(Context context) {
        // Android returns null here when shared storage is unavailable; then no log directory is
        // reported.
        File externalDir = context.getExternalFilesDir(null);
        if (externalDir != null) {
            final File file = new File(externalDir, "log/tencent/imsdk");
            if (file.exists() && file.isDirectory()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * 获取IM_SDK的日志文件，并将文件压缩
     */
    public static File compressImSdkLogDir(Context context) {
        String filePath = getImSdkLogDir(context);
        if (filePath != null) {
            // The archive name joins the user's mobile, "_TXIMLog_" and the current milliseconds;
            // a missing directory yields null.
            return ZipUtils.INSTANCE.zipDirectory(filePath, UserCacheUtils.getInstance(context).getUserMobile() + "_TXIMLog_" + System.currentTimeMillis());
        }
        return null;
    }

    /**
     * 判断手机号是否在配置的手机号中
     */
    public static boolean isUserPhoneContainer(Context context, String phones) {
        String userPhone = String.valueOf(UserCacheUtils.getInstance(context).getUserMobile());
        // Entries are compared exactly after splitting on commas, with no trimming: with "111,222"
        // a user "222" matches, while "111, 222" does not match it. String.valueOf turns a null
        // mobile into "null".
        String[] array = phones.split(",");
        List<String> phonelist = Arrays.asList(array);
        if (phonelist.contains(userPhone)) {
            return true;
        }
        return false;
    }
}
