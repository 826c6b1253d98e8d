/*
 * Keeps configuration texts from a remote configuration service in local files. init stores the
 * application context and registers the HTTP_CONFIG client; updateConfigs then posts key, dataId
 * and group, writes a successful answer under the name dataId + group and reports to the callback.
 * getValue reads that same file back. Before init, getValue gives null and updateConfigs reports
 * an error at once.
 */
package com.obdatix.qtsconfigurationcenter;

import android.content.Context;

import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.qtsconfigurationcenter.entity.RequestEntity;
import com.obdatix.qtsconfigurationcenter.http.ConfigHttp;
import com.obdatix.qtsconfigurationcenter.service.ConfigService;
import com.obdatix.qtsconfigurationcenter.service.ConnectCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 配置中心：拉取配置文本并缓存在本地，getValue 读取缓存。
 * init registers the "HTTP_CONFIG" client that ConfigHttp uses, on the host given at start-up.
 */
public class ACMConfiguration {

    /**
     * volatile makes the instance built inside the lock visible to threads reading it outside, so
     * the double-checked getInstance never returns a half-built object.
     */
    private static volatile ACMConfiguration instance;
    private Context context;

    private ACMConfiguration() {
    }

    public static ACMConfiguration getInstance() {
        if (instance == null) {
            synchronized (ACMConfiguration.class) {
                if (instance == null) {
                    instance = new ACMConfiguration();
                }
            }
        }
        return instance;
    }

    /**
     * @param host base URL of the configuration server, e.g. http://127.0.0.1:8080/
     */
    public void init(Context context, String host) {
        // Keeping the application context means the singleton doesn't hold an activity alive.
        this.context = context.getApplicationContext();
        DiscipleHttp.initAuxiliaryRetrofit(this.context, new DiscipleHttp.Builder().baseUrl(host), "HTTP_CONFIG");
    }

    /**
     * @return the stored configuration text of dataId in group; "" when none, null before init
     */
    public String getValue(String dataId, String group) {
        if (context == null) {
            return null;
        }
        // Names are joined with no separator, so dataId a with group bc and dataId ab with group c
        // share one file.
        return FileUtil.readFromFile(context, dataId + group);
    }

    /**
     * Fetches the configuration and stores it; the callback runs on the network thread.
     */
    public void updateConfigs(final RequestEntity requestEntity, final ConnectCallBack connectCallBack) {
        if (context == null) {
            if (connectCallBack != null) {
                connectCallBack.onError();
            }
            return;
        }
        ConfigHttp.Companion.createConfigService(ConfigService.class)
                .getConfig(requestEntity.getKey(), requestEntity.getDataId(), requestEntity.getGroup())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // A response that isn't successful gets onError, and a success with no
                        // data stores an empty string, which getValue can't tell apart from a
                        // missing entry.
                        if (response != null && response.getSuccess()) {
                            String content = response.getData() == null ? "" : response.getData();
                            FileUtil.writeToFile(context, requestEntity.getDataId() + requestEntity.getGroup(), content);
                            if (connectCallBack != null) {
                                connectCallBack.onSuccess(content);
                            }
                        } else if (connectCallBack != null) {
                            connectCallBack.onError();
                        }
                    }

                    // A network failure gives onError and no onComplete, since onError ends the
                    // stream, while a normal response gives onSuccess or onError followed by
                    // onComplete.
                    @Override
                    public void onError(Throwable e) {
                        if (connectCallBack != null) {
                            connectCallBack.onError();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (connectCallBack != null) {
                            connectCallBack.onComplete();
                        }
                    }
                });
    }
}
