/*
 * Restores the last known IP-based city id and type from SPUtil into the static
 * ExtraCommonParamEntity fields, so request parameters have values straight away. It then asks the
 * server for the city of the current IP in the background. A response that carries data overwrites
 * both the preference and the static field. If the result has no usable type, it schedules one
 * more request on a delay, and the per-instance retryCount caps this at a single retry.
 */
package com.quavalio.company.init.secondaryInit;

import android.app.Application;

import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.bean.IpCityEntity;
import com.quavalio.company.lib.http.interceptor.ExtraCommonParamEntity;
import com.quavalio.company.lib.utils.SPUtil;
import com.obdatix.common.util.ExecutorImpl;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.init.absInit.AbsInit;

import java.util.HashMap;

import retrofit2.Response;
import io.reactivex.schedulers.Schedulers;

public class OtherInfoInit extends AbsInit {
    /**
     * Starts at 0 and is raised to 1 before the delayed retry is scheduled. Later responses on
     * this instance therefore never schedule another retry.
     */
    public int retryCount = 0;

    @Override
    public String tag() {
        return "OtherInfoInit";
    }


    @Override
    public int process() {
        return 1;
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public void privacyAgreeAsyncInit(Application application) {
        // These cached values are applied before the network call, so they stay in force if the
        // request fails or returns no data.
        ExtraCommonParamEntity.sIpTownId = SPUtil.getIpCityId(application);
        ExtraCommonParamEntity.sUserIpTownType = SPUtil.getIpCityType(application);
        requestCityByIP(application);
    }

    public void requestCityByIP(final Application context) {
        // The request is subscribed on Schedulers.io(); the result updates static params and preferences.
        DiscipleHttp.create(CommonApiService.class).getCityByIp(new HashMap<>()).subscribeOn(Schedulers.io()).subscribe(new BaseObserver<Response<BaseResponse<IpCityEntity>>>(context) {
            @Override
            public void onNext(Response<BaseResponse<IpCityEntity>> response) {
                // A missing body or missing data leaves the cached id and type untouched. No retry
                // is scheduled in that case either.
                if ((response.body() == null) || (response.body().getData() == null)) {
                    return;
                }
                IpCityEntity ipCityEntity = response.body().getData();
                SPUtil.setIpCityId(context, ipCityEntity.townId);
                ExtraCommonParamEntity.sIpTownId = ipCityEntity.townId;
                // A null type keeps the previous sUserIpTownType and its saved preference, even
                // though townId was already replaced above.
                if (ipCityEntity.type != null) {
                    ExtraCommonParamEntity.sUserIpTownType = String.valueOf(ipCityEntity.type);
                    SPUtil.setIpCityType(context, ExtraCommonParamEntity.sUserIpTownType);
                }
                //查不到定位或者定位不准，且retryCount==0，继续请求
                if (retryCount == 0 && (ipCityEntity.type == null || ipCityEntity.type == 0)) {
                    retryCount++;
                    ExecutorImpl.INSTANCE.uiDelay(1000L, new Runnable() {
                        @Override
                        public void run() {
                            requestCityByIP(context);
                        }
                    });
                }
            }

            @Override
            public void onComplete() {

            }


        });
    }
}
