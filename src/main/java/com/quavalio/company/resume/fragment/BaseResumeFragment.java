/*
 * A base fragment that reports exposure events for views that have moved onto the screen.
 * Subclasses fill mComputerViews, and an ON_SCROLLED message sent to mHandler then checks every
 * entry and reports each view that has just entered the screen. Each entry's isShow flag remembers
 * the state from the last check, so a view is reported once each time it comes into view. On
 * resume or on becoming visible, reShow queues a check 200 ms later while isRunning is false.
 * Becoming hidden clears every flag, and pending messages are removed on destroy.
 */
package com.quavalio.company.resume.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quavalio.company.lib.base.BaseFragment;
import com.quavalio.company.lib.bean.ViewAndDataEntity;
import com.quavalio.company.lib.mvp.IPresenter;
import com.quavalio.company.lib.utils.LayoutUtil;
import com.quavalio.company.resume.util.WeakHandler;
import com.obdatix.common.dataengine.bean.BaseTraceJumpEntity;
import com.obdatix.common.util.TrackerUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseResumeFragment<T extends IPresenter> extends BaseFragment<T> {
    /**
     * reShow queues a check only while this is false. It starts as true, so resume and visibility
     * changes trigger nothing until it is cleared.
     */
    public boolean isRunning = true;
    /** 当前页面的所有view */
    public Map<String, ViewAndDataEntity> mComputerViews = new ConcurrentHashMap<>();
    public static final int ON_SCROLLED = 1000;

    public WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any other message type is ignored.
            if (msg.what == ON_SCROLLED) {
                if (mComputerViews != null && mComputerViews.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> map : mComputerViews.entrySet()) {
                        // Entries with a null key, null value or null view are skipped and keep
                        // their old isShow flag.
                        if (map.getKey() == null || map.getValue() == null) {
                            continue;
                        }
                        ViewAndDataEntity data = map.getValue();
                        if (data.view == null) {
                            continue;
                        }
                        // The current on-screen state comes from LayoutUtil.isInScreen.
                        // data.isShow still holds the state from the previous check.
                        boolean isShow = LayoutUtil.isInScreen(data.view, data.view.getContext());
                        Object itemTag = data.view.getTag();
                        // Every report carries the entry's partJobId with businessType 24.
                        BaseTraceJumpEntity entity = new BaseTraceJumpEntity();
                        entity.businessId = data.partJobId;
                        entity.businessType = 24;
                        //item没有位置tag且刚进入屏幕时直接上报曝光
                        if (itemTag == null && isShow && !data.isShow) {
                            TrackerUtils.statisticNewEventActionP(data.mPositionIdEntity, data.mPositionThi, entity);
                        } else if (map.getKey().equals(itemTag) &&
                                //tag与key一致且刚进入屏幕时上报曝光
                                isShow && !data.isShow) {
                            TrackerUtils.statisticNewEventActionP(data.mPositionIdEntity, data.mPositionThi, entity);
                        }

                        // The flag is stored after the check. A view that stays on screen for
                        // passes 1 and 2 is therefore reported only on pass 1, and leaving the
                        // screen sets it to false again for the next entry.
                        data.isShow = isShow;
                    }
                }
            }
            return false;
        }
    });

    /**
     * 将所有view标记为未展示
     */
    private void hideView() {
        // Clears every isShow flag on the calling thread. The next pass then reports all views that are
        // visible again.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Schedulers.trampoline runs the subscribe body on the current thread before
                // subscribe() returns, so the flags are already false when setUserVisibleHint
                // finishes.
                if (mComputerViews != null && mComputerViews.size() > 0) {
                    Iterator<Map.Entry<String, ViewAndDataEntity>> it = mComputerViews.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, ViewAndDataEntity> entry = it.next();
                        ViewAndDataEntity value = entry.getValue();
                        value.isShow = false;
                    }
                }
            }
        }).subscribeOn(Schedulers.trampoline())
                .subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued ON_SCROLLED checks, so none run against views of a destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        reShow();
    }

    /**
     * Posts the check 200 ms later instead of running it now. It does nothing while isRunning is
     * true.
     */
    public void reShow() {
        if (!isRunning) {
            mHandler.sendEmptyMessageDelayed(ON_SCROLLED, 200);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible queues a check. Becoming hidden clears the flags, so views still on
        // screen are reported again when the fragment reappears.
        if (isVisibleToUser) {
            reShow();
        } else {
            hideView();
        }
    }
}
