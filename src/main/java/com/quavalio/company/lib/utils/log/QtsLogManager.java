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

import unnamed.h71;
import unnamed.hk;
import unnamed.j51;
import unnamed.j61;
import unnamed.kk1;
import unnamed.my2;
import unnamed.o51;
import unnamed.o92;
import unnamed.p92;
import unnamed.u92;
import unnamed.z61;

/**
 * Uploads the IM SDK log folder as a zip, only for users whose mobile number appears in the remote
 * config list.
 */
public class QtsLogManager {
    public static final String IGNORE = "0";


    /**
     * Shared between the upload steps so the success, error and catch paths can each delete the
     * zip and reset this to null.
     */
    public static File logZipFile;
    /**
     * 配置中包含当前用户手机号时，压缩并上传IM_SDK的日志
     */
    public static void tryUploadLog(final Context context) {
        String logUserPhone = ConfigManager.getValue("logUserPhone", IGNORE);
        // "0" is the default when the config key is absent, so no phone list means no upload.
        if (logUserPhone.equals(IGNORE)) return;
        if (!isUserPhoneContainer(context, logUserPhone)) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); an upload is skipped only when the stored
        // value equals today's number.
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        //每周只上传一次
        if(hk.a.getString("logUpdate").equals(String.valueOf(week))) return;

        try {
            // Compression runs on the io scheduler, away from the calling thread.
            j51.fromCallable(new Callable<File>() {
                @Override
                public File call() throws Exception {
                    return compressImSdkLogDir(context);
                }
            }).subscribeOn(kk1.io())
                    .observeOn(kk1.io()).flatMap(new h71<File, o51<my2<BaseResponse>>>() {
                @Override
                public o51<my2<BaseResponse>> apply(@j61 File file) throws Exception {
                    // With no log folder there is no zip, so the chain ends in the error path
                    // instead of sending an empty request.
                    if (file != null) {
                        logZipFile = file;
                        List<p92.c_2> multipartBodies = new ArrayList<>(3);
                        multipartBodies.add(p92.c_2.createFormData("file",
                                file.getName(), u92.create(o92.parse("multipart/form-data"), file)));
                        multipartBodies.add(p92.c_2.createFormData("mobile", null, u92.create(o92.parse("multipart/form-data"),
                                UserCacheUtils.getInstance(context).getUserMobile())));
                        multipartBodies.add(p92.c_2.createFormData("platform", null, u92.create(o92.parse("multipart/form-data"), "4")));

                        return DiscipleHttp.create(CommonApiService.class).uploadLog(multipartBodies.toArray(new p92.c_2[multipartBodies.size()]));
                    }
                    return j51.error(new Exception("no zip file"));
                }
            }).subscribe(new z61<my2<BaseResponse>>() {
                @Override
                public void accept(my2<BaseResponse> response) throws Exception {
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().getSuccess()) {
                            // The weekday is stored only after a successful server reply, so a
                            // failed upload is attempted again on the next call.
                            hk.a.putString("logUpdate", String.valueOf(week));
                            if (logZipFile != null) {
                                logZipFile.delete();
                                logZipFile = null;
                            }
                        }
                    }
                }
            }, new z61<Throwable>() {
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
            // Catches failures while building the chain; the zip is removed here too.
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
        // Null when external storage is unavailable; the method then returns null.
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
            // The archive is named mobile_TXIMLog_millis, e.g. mobile_TXIMLog_1700000000000.
            return ZipUtils.INSTANCE.zipDirectory(filePath, UserCacheUtils.getInstance(context).getUserMobile() + "_TXIMLog_" + System.currentTimeMillis());
        }
        return null;
    }

    /**
     * 判断手机号是否在配置的手机号中
     */
    public static boolean isUserPhoneContainer(Context context, String phones) {
        String userPhone = String.valueOf(UserCacheUtils.getInstance(context).getUserMobile());
        // The list is split on bare commas with no trimming, so "a, b" never matches b because of
        // the space.
        String[] array = phones.split(",");
        List<String> phonelist = Arrays.asList(array);
        if (phonelist.contains(userPhone)) {
            return true;
        }
        return false;
    }
}
