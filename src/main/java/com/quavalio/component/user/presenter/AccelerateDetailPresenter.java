/*
 * Loads and drives a detail page for one part-job id. task() sends three requests together (the
 * detail, the first page of history and the pv list) and hands their results to the view as one
 * map. Separate methods refresh each part alone or start and suspend the speed-up. Every request
 * goes through DefaultTransformer with the view's activity and through the view's bindToLifecycle.
 * The id given at construction is stored in partJobId; the single-part refresh methods check that
 * stored id, but some of them send the id passed as an argument.
 */
package com.quavalio.component.user.presenter;

import android.app.Activity;

import com.quavalio.company.lib.bean.BaseList;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.contract.AccelerateDetailContract;
import com.quavalio.component.user.entity.PointCardDetailEntity;
import com.quavalio.component.user.entity.SpeedHistoryEntity;
import com.quavalio.component.user.entity.SpeedPvListEntity;
import com.quavalio.component.user.service.UserService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import mvp.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AccelerateDetailPresenter extends BasePresenter<AccelerateDetailContract.View> implements AccelerateDetailContract.Presenter {

    public UserService mService;

    /**
     * Zero means no job: checkAvailable treats it as unset, and the single-part refresh methods
     * then return without a request.
     */
    public long partJobId = 0;

    /**
     * Keys under which renderPage receives the three results of the combined load.
     */
    public static final String KEY_DETAIL = "detail";
    public static final String KEY_HISTORY_LIST = "historyList";
    public static final String KEY_PV_LIST = "pvList";


    /**
     * The id arrives as a boxed Long and is unboxed into the field, so passing null throws
     * NullPointerException here.
     */
    public AccelerateDetailPresenter(@NotNull AccelerateDetailContract.View view, Long partJobId) {
        super(view);
        this.partJobId = partJobId;
        mService = DiscipleHttp.create(UserService.class);
    }

    private boolean checkAvailable() {
        // Only the stored field is tested, never the argument a refresh method was called with.
        if (partJobId == 0) {
            return false;
        }

        return true;
    }


    /**
     * History is asked for as page 1 with 20 entries, the same page size getSpeedHistoryList uses
     * for later pages.
     */
    private void firstRequest() {
        Observable<BaseResponse<PointCardDetailEntity>> detailObservable = mService.getSpeedData(String.valueOf(partJobId)).compose(new DefaultTransformer<BaseResponse<PointCardDetailEntity>>(mView.getViewActivity()));
        Observable<BaseResponse<BaseList<SpeedHistoryEntity>>> historyLObservable = mService.getSpeedHistoryList(String.valueOf(partJobId), 1, 20).compose(new DefaultTransformer<BaseResponse<BaseList<SpeedHistoryEntity>>>(mView.getViewActivity()));
        Observable<BaseResponse<List<SpeedPvListEntity>>> getsPvObservable = mService.getSpeedPvList(String.valueOf(partJobId)).compose(new DefaultTransformer<BaseResponse<List<SpeedPvListEntity>>>(mView.getViewActivity()));
        // zip waits until each of the three requests has emitted and combines them, so renderPage
        // gets one call with all three results; an error from any one of them fails the whole
        // combined request.
        Observable<Map<String, Object>> observable = Observable.zip(detailObservable, historyLObservable, getsPvObservable, new Function3<BaseResponse<PointCardDetailEntity>, BaseResponse<BaseList<SpeedHistoryEntity>>, BaseResponse<List<SpeedPvListEntity>>, Map<String, Object>>() {
            @Override
            @NonNull
            public Map<String, Object> apply(@NonNull BaseResponse<PointCardDetailEntity> detail, @NonNull BaseResponse<BaseList<SpeedHistoryEntity>> history, @NonNull BaseResponse<List<SpeedPvListEntity>> SpeedPv) throws Exception {
                // Values are stored exactly as getData() returns them, so a response without data
                // leaves null under its key.
                Map<String, Object> map = new HashMap<>();
                map.put(KEY_DETAIL, detail.getData());
                map.put(KEY_HISTORY_LIST, history.getData());
                map.put(KEY_PV_LIST, SpeedPv.getData());
                return map;
            }
        });
        // doOnSubscribe comes before subscribe, so showProgress runs as soon as the combined
        // request starts.
        observable.compose(mView.<Map<String, Object>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .subscribe(new BaseObserver<Map<String, Object>>(mView.getViewActivity()) {

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed combined load closes the page instead of showing part of it,
                        // which requires the view's activity to be an Activity for the cast below.
                        ToastUtils.showShortToast("页面参数发生错误");
                        ((Activity)mView.getViewActivity()).finish();
                    }

                    @Override
                    public void onNext(@NonNull Map<String, Object> map) {
                        mView.renderPage(map);
                    }
                });

    }

    @Override
    public void task() {
        super.task();
        firstRequest();
    }

    @Override
    public void getSpeedDataDetail(long partJobId) {
        if (!checkAvailable()) {
            return;
        }
        mService.getSpeedData(String.valueOf(partJobId))
                .compose(new DefaultTransformer<BaseResponse<PointCardDetailEntity>>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<PointCardDetailEntity>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                }).subscribe(new BaseObserver<BaseResponse<PointCardDetailEntity>>(mView.getViewActivity()) {

            @Override
            public void onComplete() {
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Progress is hidden on both completion and error, so the indicator shown on
                // subscribe is cleared either way.
                mView.hideProgress();
            }

            @Override
            public void onNext(@NonNull BaseResponse<PointCardDetailEntity> detailEntity) {
                mView.renderDataDetail(detailEntity.getData());
            }
        });

    }

    @Override
    public void getSpeedHistoryList(int page) {
        if (!checkAvailable()) {
            return;
        }
        mService.getSpeedHistoryList(String.valueOf(partJobId), page, 20)
                .compose(new DefaultTransformer<BaseResponse<BaseList<SpeedHistoryEntity>>>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<BaseList<SpeedHistoryEntity>>>bindToLifecycle()).subscribe(new BaseObserver<BaseResponse<BaseList<SpeedHistoryEntity>>>(mView.getViewActivity()) {

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(@NonNull BaseResponse<BaseList<SpeedHistoryEntity>> baseListBaseResponse) {
                mView.renderHistoryList(baseListBaseResponse.getData());
            }
        });
    }

    @Override
    public void getSpeedPvList(long partJobId) {
        if (!checkAvailable()) {
            return;
        }
        mService.getSpeedPvList(String.valueOf(partJobId))
                .compose(new DefaultTransformer<BaseResponse<List<SpeedPvListEntity>>>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<List<SpeedPvListEntity>>>bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<SpeedPvListEntity>>>(mView.getViewActivity()) {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<List<SpeedPvListEntity>> baseListBaseResponse) {
                        mView.renderPvList(baseListBaseResponse.getData());
                    }
                });
    }

    /**
     * Skips the zero-id check and shows no progress; on success the toast appears first and then
     * startSuccess tells the view.
     */
    @Override
    public void start(long partJobId) {
        // prometheus/jobSpeed/start takes the speed-up's id (as the speed-up list sends it), which the caller passes.
        mService.startSpeed(String.valueOf(partJobId))
                .compose(new DefaultTransformer<BaseResponse>(mView.getViewActivity()))
                .compose(mView.<BaseResponse>bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        ToastUtils.showShortToast("开启成功");
                        mView.startSuccess();
                    }
                });
    }

    /**
     * Same shape as start: no zero-id check, no progress, and suspendSuccess is called after the
     * success toast.
     */
    @Override
    public void suspend(long partJobId) {
        // prometheus/jobSpeed/suspend takes the speed-up's id (as the speed-up list sends it), which the caller passes.
        mService.suspend(String.valueOf(partJobId))
                .compose(new DefaultTransformer<BaseResponse>(mView.getViewActivity()))
                .compose(mView.<BaseResponse>bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        ToastUtils.showShortToast("暂停成功");
                        mView.suspendSuccess();
                    }
                });
    }
}
