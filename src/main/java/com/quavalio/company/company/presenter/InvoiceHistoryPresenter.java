/*
 * Pages through invoice application history. task resets to page 1 with no month cursor, loadMore
 * moves to the next page, and both call requestHistoryList, which sends pageNum, PAGE_SIZE and
 * lastMonth. Page 1 replaces the view together with the base data, later pages are appended, and
 * hasMore is set when a page comes back full. After each page, lastMonth is updated from that
 * page's items so the next request carries it along.
 */
package com.quavalio.company.company.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.company.Constants;
import com.quavalio.company.company.contract.InvoiceHistoryContract;
import com.quavalio.company.company.entity.InvoiceBaseDataEntity;
import com.quavalio.company.company.entity.InvoiceListItem;
import com.quavalio.company.company.service.CompanyService;
import com.quavalio.company.company.service.response.InvoiceListResponse;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.GsonUtil;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import mvp.presenter.BasePresenter;

import io.reactivex.functions.Function;

import java.util.List;

/**
 * 开票历史
 */
public class InvoiceHistoryPresenter extends BasePresenter<InvoiceHistoryContract.View> implements InvoiceHistoryContract.Presenter {

    /**
     * A page with at least this many items counts as full. For example, 20 items leaves loading
     * on, while 13 items turns it off.
     */
    public final int PAGE_SIZE = 20;
    public int pageNum = 1;
    public InvoiceBaseDataEntity baseDataEntity;

    /**
     * Title of the last item with dataType 0 seen so far, sent with each request. It is null on
     * the first page.
     */
    public String lastMonth = null;
    public CompanyService companyService;


    public InvoiceHistoryPresenter(InvoiceHistoryContract.View view, Bundle extra) {
        super(view);
        companyService = DiscipleHttp.create(CompanyService.class);
        if (extra != null) {
            // The base data arrives as a JSON string extra. If there is no bundle, it stays null
            // and callNoReceive does nothing.
            baseDataEntity = GsonUtil.GsonToBean(extra.getString("invoice_base_data_entity"), InvoiceBaseDataEntity.class);
        }
    }

    @Override
    public void task() {
        // Both the page number and the month cursor are reset, so a refresh starts from the
        // beginning.
        pageNum = 1;
        lastMonth = null;
        requestHistoryList();
    }

    @Override
    public void callNoReceive() {
        if (baseDataEntity != null) {
            mView.showNoReceive(baseDataEntity);
        }
    }

    @Override
    public void loadMore() {
        // The page number is advanced before the request, and lastMonth carries over from the
        // previous page.
        pageNum++;
        requestHistoryList();
    }

    /**
     * 请求开票历史列表
     */
    private void requestHistoryList() {

        companyService.getInvoiceApplyHistoryList(pageNum, PAGE_SIZE, lastMonth)
                .compose(new DefaultTransformer<BaseResponse<InvoiceListResponse>>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    // Progress shows only for the first page, so loading more does not block the
                    // list.
                    if (pageNum == 1) {
                        mView.showProgress();
                    }
                })
                .map(new Function<BaseResponse<InvoiceListResponse>, List<InvoiceListItem>>() {
                    @Override
                    public List<InvoiceListItem> apply(BaseResponse<InvoiceListResponse> invoiceListResponseBaseResponse) throws Exception {
                        return invoiceListResponseBaseResponse.getData().list;
                    }
                })
                .subscribe(new ToastObserver<List<InvoiceListItem>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Progress is hidden on error too, after the base toast handling.
                        super.onError(throwable);
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(List<InvoiceListItem> data) {
                        // The cursor is updated before the view is refreshed, ready for the next
                        // loadMore.
                        refreshLastMonth(data);
                        if (pageNum == 1) {
                            mView.showView(baseDataEntity, data);
                        } else {
                            mView.showMoreView(data);
                        }
                        // A page shorter than PAGE_SIZE marks the end of the list.
                        mView.setHasMore(data.size() >= PAGE_SIZE);
                    }
                });

    }

    private void refreshLastMonth(List<InvoiceListItem> data) {
        // Only items with dataType 0 move the cursor, and the last one wins. For example, items
        // with titles A (type 0), x (type 1) and B (type 0) leave lastMonth as B.
        for (InvoiceListItem item : data) {
            if (item.dataType == 0) {
                lastMonth = item.title;
            }
        }
    }

    @Override
    public void gotoPay(InvoiceListItem historyEntity) {
        // Opens the invoice apply screen for a result under INVOICE_PAY, passing the item's
        // project id and the protocol URL from the base data.
        ARouter.getInstance()
                .build("/user/center/invoice/apply")
                .withString("invoiceProjectId", historyEntity.invoiceProjectId)
                .withString("electronicServiceProtocolUrl", baseDataEntity.electronicServiceProtocolUrl)
                .navigation((Activity) mView.getViewActivity(), Constants.RequestCode.INVOICE_PAY);


    }


}
