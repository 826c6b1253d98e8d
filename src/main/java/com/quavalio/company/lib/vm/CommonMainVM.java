/*
 * Exposes three LiveData to the main page. queryUpdate fills the message and count ones from one
 * server response, and refreshTrackTipsInfo fills the tip one from TrackTipsManager without a
 * request. The subscription made by queryUpdate is passed to addDisposable of the base ViewModel.
 */
package com.quavalio.company.lib.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.bean.LastMsgResp;
import com.quavalio.company.lib.bean.TrackTipShowInfo;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.TrackTipsManager;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.lib.base.mvvm.BaseViewModel;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;

/**
 * State the main page's tabs share: the latest system messages and how many are unread.
 */
public class CommonMainVM extends BaseViewModel {

    public final MutableLiveData<LastMsgResp> unReadMsgLD = new MutableLiveData<>();
    public final MutableLiveData<Integer> unReadSysMsgCount = new MutableLiveData<>();
    /**
     * Written only by refreshTrackTipsInfo; it has no getter, so observers use the public field.
     */
    public final MutableLiveData<TrackTipShowInfo> trackTipInfoLD = new MutableLiveData<>();

    public CommonMainVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<LastMsgResp> getUnReadMsgLD() {
        return unReadMsgLD;
    }

    public MutableLiveData<Integer> getUnReadSysMsgCount() {
        return unReadSysMsgCount;
    }

    /**
     * Asks the server again for the latest messages and the unread count.
     */
    public void queryUpdate() {
        DiscipleHttp.create(CommonApiService.class).getLastMsgAndUnread(new HashMap<>())
                .compose(new DefaultTransformer<BaseResponse<LastMsgResp>>(getApplication()))
                .subscribe(new BaseObserver<BaseResponse<LastMsgResp>>(getApplication()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseResponse<LastMsgResp> response) {
                        LastMsgResp data = response.getData();
                        // A response without data leaves both LiveData as they were.
                        if (data != null) {
                            // The message is set before the count, so an observer of the count
                            // already finds the matching message in unReadMsgLD.
                            unReadMsgLD.setValue(data);
                            unReadSysMsgCount.setValue(data.getTotal());
                        }
                    }
                });
    }

    /**
     * The job-tracking tip may show while its shows stay within the configured limit (no endpoint
     * tells whether jobs have applicants: hasApply stays false).
     */
    public void refreshTrackTipsInfo() {
        // When trackShowOverLimit() returns true the tip has reached its limit, so canShow is
        // false; while under the limit canShow is true.
        boolean canShow = !TrackTipsManager.Companion.getInstance().trackShowOverLimit();
        // LiveData.setValue must run on the main thread, so callers invoke this from there.
        trackTipInfoLD.setValue(new TrackTipShowInfo(canShow, false, false));
    }
}
