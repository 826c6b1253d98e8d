/*
 * Shows the details of one quick-apply order. The constructor reads either a ready order object or
 * an order id from the Bundle. task() shows the passed object straight away when there is one, and
 * otherwise fetches the order by id, showing progress until the request ends.
 */
package com.quavalio.company.jobs.presenter;

import android.os.Bundle;

import com.quavalio.company.jobs.contract.SpeedEntryDetailContract;
import com.quavalio.company.jobs.entity.SEntryHistoryItem;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * des:速报名订单详情
 */
public class SpeedEntryOrderDetailPresenter implements SpeedEntryDetailContract.Presenter {
    /**
     * Bundle key under which a caller can pass the whole order, which avoids a network request.
     */
    public static final String EXTRA_ITEM_KEY = "order_item";
    /**
     * Bundle key for the order id, used only when no order object is passed.
     */
    public static final String EXTRA_ID_KEY = "id";

    public SpeedEntryDetailContract.View mView;
    public JobsService jobsService;
    public SEntryHistoryItem data;
    /**
     * Stays 0 when the Bundle has no id or is null; task() still sends that value when data is
     * also missing.
     */
    public int id;

    public SpeedEntryOrderDetailPresenter(SpeedEntryDetailContract.View view, Bundle bundle) {
        this.mView = view;
        this.mView.setPresenter(this);
        jobsService = DiscipleHttp.create(JobsService.class);

        if (bundle != null) {
            data = bundle.getParcelable(EXTRA_ITEM_KEY);
            id = bundle.getInt(EXTRA_ID_KEY);
        }
    }

    @Override
    public void task() {
        // A passed order takes precedence, so id is ignored whenever data is present.
        if (null != data) {
            mView.showView(data);
        } else {
            requestDetail(id);
        }
    }

    //获取速报名订单详情
    private void requestDetail(int id) {
        jobsService.requestEntryDetail(id)
                .compose(new DefaultTransformer<>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                }).map(new Function<BaseResponse<SEntryHistoryItem>, SEntryHistoryItem>() {
            @Override
            public SEntryHistoryItem apply(BaseResponse<SEntryHistoryItem> baseResponse) throws Exception {
                // The data is returned as it is. If it were null, RxJava's ban on null values
                // would route the stream to onError instead of onNext.
                return baseResponse.getData();
            }
        }).subscribe(new ToastObserver<SEntryHistoryItem>(mView.getActivity()) {
            @Override
            public void onNext(SEntryHistoryItem item) {
                mView.showView(item);
            }

            @Override
            public void onComplete() {
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Hides progress on failure; the base observer's own error handling runs first.
                mView.hideProgress();
            }
        });
    }

}
