/*
 * Watches responses for HTTP 400. On a 400 it stores a flag in the "ApiGateway" shared preferences
 * that turns the gateway off, and it reports the failing URL together with app and device details.
 * getDisableApiGateway reads back the same file and key that the interceptor writes, and defaults
 * to false when nothing has been stored. The response itself is always returned unchanged.
 */
package com.quavalio.company.lib.http.interceptor;

import android.content.Context;
import android.os.Build;

import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.bean.DingRobot;
import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求返回400时关闭API网关并上报验签失败
 *
 */
public class ApiGatewayInterceptor implements Interceptor {

    public static final String TAG = "ApiGatewayInterceptor";

    public static String KEY_DISABLE_API_GATEWAY = "disableApiGateway";
    public Context mContext;

    public ApiGatewayInterceptor(Context context) {
        this.mContext = context;
    }

    public static void setDisableApiGateway(Context context, boolean disable) {
        // commit() writes synchronously on the calling thread, so the flag is stored before the
        // response goes back up the chain.
        context.getSharedPreferences("ApiGateway", Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_DISABLE_API_GATEWAY, disable).commit();
    }

    public static boolean getDisableApiGateway(Context context) {
        return context.getSharedPreferences("ApiGateway", Context.MODE_PRIVATE)
                .getBoolean(KEY_DISABLE_API_GATEWAY, false);
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // Only status 400 triggers this; other error codes pass through without touching the flag.
        if (response.code() == 400) {
            setDisableApiGateway(mContext, true);
            if (request.url() != null && request.url().url() != null && mContext != null) {
                apiSignFailed(request.url().url().toString());
            }
        }
        return response;
    }

    /**
     * 上报验签失败信息
     */
    public static void apiSignFailed(String code) {
        StringBuffer sb = new StringBuffer();
        // The message is the URL on its own line, then the config key, gateway secret, app key,
        // app version, device model, brand, manufacturer, OS release and SDK level, joined by
        // dashes.
        sb.append("验签失败了-\n")
                .append(code)
                .append("\n")
                .append(ConfigManager.getKey())
                .append("-")
                .append(QuanovanHost.API_GATEWAY_SECRET)
                .append("-")
                .append(BaseParamsConstants.APP_KEY)
                .append("-")
                .append(BaseParamsConstants.VERSION)
                .append("-")
                .append(Build.MODEL)
                .append("-")
                .append(Build.BRAND)
                .append("-")
                .append(Build.MANUFACTURER)
                .append("-")
                .append(Build.VERSION.RELEASE)
                .append("-")
                .append(Build.VERSION.SDK_INT);
        // Sent on the io scheduler, so the interceptor thread does not wait for it. Both consumers
        // are empty, so the result and any error are dropped; supplying the error consumer keeps
        // RxJava from treating a failure as unhandled.
        DiscipleHttp.create(CommonApiService.class).apiSignFailed(new DingRobot(sb.toString()))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<retrofit2.Response<BaseResponse<String>>>() {
                    @Override
                    public void accept(retrofit2.Response<BaseResponse<String>> r) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

    }
}
