/*
 * Loads one page of application-form purchase history and hands it to the view. The page number
 * and the filter values are put into a string map and sent through getApplyFormsBillList. Page 1
 * goes to updateBillList and any later page to updateMoreBillList, so refresh and load-more share
 * one method. The constructor registers itself with the view, which must also supply getActivity
 * for the transformer and the observer.
 */
package com.quavalio.component.user.applyform.presenter;

import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.component.user.applyform.contract.ApplyFormsHistoryBillContract;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.model.ApplyFormsBillListEntity;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import java.util.HashMap;
import java.util.Map;

public class ApplyFormHistoryPresenter implements ApplyFormsHistoryBillContract.Presenter {

    public ApplyFormsHistoryBillContract.View mView;
    public AccountApiService mApiService;

    public ApplyFormHistoryPresenter(ApplyFormsHistoryBillContract.View pView) {
        pView.setPresenter(this);
        mView = pView;
        // The service is created once per presenter and reused for every page request.
        mApiService = DiscipleHttp.create(AccountApiService.class);
    }

    @Override
    public void loadHistoryBill(final int pageNum,
                                String pageSize,
                                String title,
                                String status,
                                String startTime,
                                String endTime) {
        Map<String, String> reqMap = new HashMap<>();
        // Only the page number is converted, e.g. 3 becomes "3"; the other values go into the map
        // as given, null included.
        reqMap.put("pageNum", String.valueOf(pageNum));
        reqMap.put("pageSize", pageSize);
        reqMap.put("title", title);
        reqMap.put("status", status);
        reqMap.put("startTime", startTime);
        reqMap.put("endTime", endTime);
        mApiService.getApplyFormsBillList(reqMap)
                .compose(new DefaultTransformer<BaseResponse<ApplyFormsBillListEntity>>(mView.getActivity()))
                .doOnSubscribe(disposable -> {
                })
                .subscribe(new ToastObserver<BaseResponse<ApplyFormsBillListEntity>>(mView.getActivity()) {
                    // The refresh state is reset on completion and on error; the error toast is
                    // left to ToastObserver's own handling.
                    @Override
                    public void onComplete() {
                        mView.setRefreshStatus(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.setRefreshStatus(false);
                    }

                    @Override
                    public void onNext(BaseResponse<ApplyFormsBillListEntity> response) {
                        // pageNum is final so this callback can read it; e.g. pageNum 1 goes to
                        // updateBillList and pageNum 2 to updateMoreBillList.
                        if (pageNum == 1) {
                            mView.updateBillList(response.getData());
                        } else {
                            mView.updateMoreBillList(response.getData());
                        }
                    }
                });
    }
}
