/*
 * Holds today's refresh counts, loaded by getRefreshInfoCount, and a per-day flag in shared
 * preferences saying whether the refresh guide was shown. unRefreshAndHasRefreshJob reads the last
 * loaded counts, so it stays false until a response with data arrives. The flag stores the date
 * string of the day the guide was shown, and isTodayShowRefreshGuide compares it with today's.
 */
package com.quavalio.component.user.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.quavalio.company.lib.http.DefaultTransformer;
import android.content.Context;
import com.quavalio.component.user.model.RefreshInfoCountEntity;
import com.quavalio.component.user.service.UserService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The messages tab's job-refresh guide: today's free refresh count, and whether the guide was
 * shown today.
 */
public class ConversationVM extends AndroidViewModel {

    /**
     * The same string names both the preferences file and the key inside it.
     */
    private static final String KEY_REFRESH_GUIDE_DAY = "conversation_refresh_guide_day";

    private final MutableLiveData<RefreshInfoCountEntity> refreshInfoCountLD = new MutableLiveData<>();

    public ConversationVM(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<RefreshInfoCountEntity> getRefreshInfoCountLD() {
        return refreshInfoCountLD;
    }

    public void getRefreshInfoCount() {
        DiscipleHttp.create(UserService.class).getRefreshInfoCount()
                .compose(new DefaultTransformer<>(getApplication()))
                .subscribe(new BaseObserver<BaseResponse<RefreshInfoCountEntity>>(getApplication()) {
                    @Override
                    public void onNext(BaseResponse<RefreshInfoCountEntity> response) {
                        // A response without data keeps the previous counts.
                        if (response.getData() != null) {
                            refreshInfoCountLD.setValue(response.getData());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** Jobs can still be refreshed for free today and none was refreshed yet. */
    public boolean unRefreshAndHasRefreshJob() {
        RefreshInfoCountEntity entity = refreshInfoCountLD.getValue();
        // Used 0 with 3 refreshable gives true. Used 1, or 0 refreshable, gives false.
        return entity != null && entity.todayUsedRefreshNumber == 0 && entity.getCanRefreshJobNumber() > 0;
    }

    public boolean isTodayShowRefreshGuide() {
        // If the flag was never saved, the result is false.
        return today().equals(getApplication().getSharedPreferences(KEY_REFRESH_GUIDE_DAY, Context.MODE_PRIVATE).getString(KEY_REFRESH_GUIDE_DAY, ""));
    }

    public void refreshGuideShowed() {
        // apply writes to disk in the background, but later reads in this process see the new
        // value immediately.
        getApplication().getSharedPreferences(KEY_REFRESH_GUIDE_DAY, Context.MODE_PRIVATE).edit().putString(KEY_REFRESH_GUIDE_DAY, today()).apply();
    }

    private static String today() {
        // The date comes from the device clock in the default time zone, as eight digits: year,
        // month, day.
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }
}
