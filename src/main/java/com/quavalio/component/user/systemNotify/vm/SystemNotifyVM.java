/*
 * Loads and saves the account's message notification config through PlatformMsgService, sending
 * the system notification state as a 1/0 global switch with both calls. getPlatformMsg publishes
 * the system state at once and the server config when the server answers. updateConfig sends the
 * loaded list back, so a change to one item is saved by serializing the whole list again.
 */
package com.quavalio.component.user.systemNotify.vm;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvvm.BaseViewModel;
import com.quavalio.company.lib.bean.MsgDataResp;
import com.quavalio.company.lib.bean.MsgItemBean;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.statistics.NotificationUtil;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.systemNotify.service.PlatformMsgService;

import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * The push notice settings page: whether the system lets the app notify (systemNotifyLV), and the
 * account's message notification switches from the server (msgDataLV); a switch changed is saved
 * with the whole list.
 */
public class SystemNotifyVM extends BaseViewModel {

    /** The app's message settings (the only config type). */
    private static final int CONFIG_TYPE = 1;
    /** 1: company side. */
    private static final int USER_TYPE = 1;

    public final MutableLiveData<MsgDataResp> msgDataLV = new MutableLiveData<>();
    public final MutableLiveData<Boolean> systemNotifyLV = new MutableLiveData<>();

    public SystemNotifyVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Read at each call, so a permission changed in system settings is sent with the next request.
     */
    private static int globalSwitch(Context context) {
        return NotificationUtil.isNotificationEnabled(context) ? 1 : 0;
    }

    /**
     * The account id from the user cache identifies whose config is read or written.
     */
    private static String uid(Context context) {
        return UserCacheUtils.getInstance(context).getAccountId();
    }

    public void getPlatformMsg(Context context) {
        // Published before the request, so the page can show the system state even if the server
        // call fails.
        systemNotifyLV.setValue(NotificationUtil.isNotificationEnabled(context));
        DiscipleHttp.create(PlatformMsgService.class)
                .switchConfigDetail(CONFIG_TYPE, USER_TYPE, globalSwitch(context), uid(context))
                .compose(new DefaultTransformer<BaseResponse<MsgDataResp>>(context))
                .subscribe(new ToastObserver<BaseResponse<MsgDataResp>>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Handed to the view model's addDisposable so the request is tracked with
                        // it.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseResponse<MsgDataResp> response) {
                        // A null data is ignored, so the last loaded config stays in msgDataLV.
                        if (response.getData() != null) {
                            msgDataLV.setValue(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** Saves the settings after item changed (the item is one of the loaded list). */
    public void updateConfig(Context context, MsgItemBean item) {
        MsgDataResp data = msgDataLV.getValue();
        // Because item is an element of the loaded content, its new value is already in that list;
        // with nothing loaded, only the item itself is sent.
        List<MsgItemBean> config = data != null && data.content != null ? data.content : Collections.singletonList(item);
        // The list is sent as a JSON string built by fastjson's toJSONString.
        DiscipleHttp.create(PlatformMsgService.class)
                .configUpdate(CONFIG_TYPE, USER_TYPE, globalSwitch(context), uid(context), JSON.toJSONString(config))
                .compose(new DefaultTransformer<BaseResponse>(context))
                .subscribe(new ToastObserver<BaseResponse>(context) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
