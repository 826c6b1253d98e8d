/*
 * Backs a paged list of invoiceable projects, along with selection totals and navigation. task()
 * zips the base-data request with a list request, so the first draw happens only after both
 * arrive. Refreshes and load-more then fetch only the list, unless the base data is still missing.
 * Paging state is shared through pageNum and lastMonth. refreshLastMonth() takes lastMonth from
 * each received page, and it is sent with the next list request. checkClick() and nextClick() sum
 * the amounts at the checked positions. nextClick() also joins their ids and opens the apply
 * screen for a result, which needs baseDataEntity. gotoHistory() passes the base data to the
 * history list as JSON.
 */
package com.quavalio.company.company.presenter;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.company.Constants;
import com.quavalio.company.company.R;
import com.quavalio.company.company.contract.InvoiceContract;
import com.quavalio.company.company.entity.InvoiceBaseDataEntity;
import com.quavalio.company.company.entity.InvoiceListItem;
import com.quavalio.company.company.service.CompanyService;
import com.quavalio.company.company.service.response.InvoiceListResponse;
import com.quavalio.company.company.service.response.InvoiceResponse;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.Arith;
import com.quavalio.company.lib.utils.GsonUtil;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import mvp.presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * The type Invoice presenter.
 * <p>
 * 可开发票项目列表
 *
 */
public class InvoicePresenter extends BasePresenter<InvoiceContract.View> implements InvoiceContract.Presenter {

    /**
     * Page length sent to the server. A page with fewer items than this is treated as the last
     * page.
     */
    public final int PAGE_SIZE = 20;
    /**
     * One-based page counter. loadMoreInvoice() increments it before requesting, and
     * refreshInvoiceList() resets it to 1.
     */
    public int pageNum = 1;

    /**
     * Set only by the zipped initial request. While it is null, gotoHistory() does nothing and
     * refreshInvoiceList() repeats the full initial load.
     */
    public InvoiceBaseDataEntity baseDataEntity;
    /**
     * Null for the first page and after a refresh. Otherwise it holds a title taken from earlier
     * pages by refreshLastMonth().
     */
    public String lastMonth = null;

    public CompanyService companyService;

    /**
     * Instantiates a new Invoice presenter.
     *
     * @param view the view
     */
    public InvoicePresenter(InvoiceContract.View view) {
        super(view);
        companyService = DiscipleHttp.create(CompanyService.class);
    }

    /**
     * 刷新lastMonth
     */
    private void refreshLastMonth(List<InvoiceListItem> list) {
        // Keeps overwriting, so the last item with dataType 0 wins. For example, titles A (type
        // 0), B (type 1), C (type 0) leave C. A page with no type-0 item leaves the value
        // unchanged.
        for (InvoiceListItem listItem : list) {
            if (listItem.dataType == 0) {
                lastMonth = listItem.title;
            }
        }
    }

    @Override
    public void task() {
        requestInitData();
    }

    /**
     * 首次进入请求数据(基础数据、发票列表)
     */
    private void requestInitData() {

        // This observable is only built here. zip() subscribes to it, and the lifecycle binding is
        // applied after the zip, so it covers both requests.
        Observable<InvoiceBaseDataEntity> baseDataObservable =
                companyService.getBaseInvoiceData(new HashMap<>())
                        .compose(new DefaultTransformer<BaseResponse<InvoiceBaseDataEntity>>(mView.getViewActivity()))
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(@NonNull Disposable disposable) throws Exception {
                                // Each inner request calls showProgress on subscribe, so progress
                                // is requested twice during the initial load.
                                mView.showProgress();
                            }
                        })
                        .map(new Function<BaseResponse<InvoiceBaseDataEntity>, InvoiceBaseDataEntity>() {
                            @Override
                            public InvoiceBaseDataEntity apply(@NonNull BaseResponse<InvoiceBaseDataEntity> baseDataEntityBaseResponse) throws Exception {
                                return baseDataEntityBaseResponse.getData();
                            }
                        });

        // Sends the current pageNum and lastMonth.
        Observable<List<InvoiceListItem>> invoiceListItemsObservable =
                companyService.getInvoiceList(pageNum, PAGE_SIZE, lastMonth)
                        .compose(new DefaultTransformer<BaseResponse<InvoiceListResponse>>(mView.getViewActivity()))
                        .doOnSubscribe(new Consumer<Disposable>() {
                            @Override
                            public void accept(@NonNull Disposable disposable) throws Exception {
                                mView.showProgress();
                            }
                        })
                        .map(new Function<BaseResponse<InvoiceListResponse>, List<InvoiceListItem>>() {
                            @Override
                            public List<InvoiceListItem> apply(@NonNull BaseResponse<InvoiceListResponse> listResponse) throws Exception {
                                return listResponse.getData().list;
                            }
                        });

        // zip pairs the first emission of each source into one InvoiceResponse. If either request
        // errors, onError runs and nothing is drawn.
        Observable.zip(baseDataObservable, invoiceListItemsObservable, new BiFunction<InvoiceBaseDataEntity, List<InvoiceListItem>, InvoiceResponse>() {
            @Override
            public InvoiceResponse apply(InvoiceBaseDataEntity invoiceBaseDataEntity, List<InvoiceListItem> invoiceListItems) throws Exception {
                InvoiceResponse response = new InvoiceResponse();
                response.invoiceBaseDataEntity = invoiceBaseDataEntity;
                response.invoiceList = invoiceListItems;
                return response;
            }
        }).compose(mView.<InvoiceResponse>bindToLifecycle())
                .subscribe(new ToastObserver<InvoiceResponse>(mView.getViewActivity()) {

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(InvoiceResponse response) {
                        // lastMonth is updated before anything else so the next page request
                        // carries it.
                        refreshLastMonth(response.invoiceList);
                        baseDataEntity = response.invoiceBaseDataEntity;
                        mView.showView(response.invoiceBaseDataEntity, response.invoiceList);

                        // A fresh list has nothing selected, so the expense line is reset to zero
                        // totals with the flag set to false.
                        String info = String.format(mView.getViewActivity().getResources().getString(R.string.company_invoice_apply_info), String.valueOf(0.00), String.valueOf(0.00));
                        mView.showExpense(info, false);
                        // A full page means more may exist. For example, 20 items gives true and
                        // 13 gives false.
                        mView.setHasMore(response.invoiceList.size() >= PAGE_SIZE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.setHasMore(false);
                    }
                });
    }

    /**
     * 只请求底部列表
     */
    private void requestInvoiceList() {
        companyService.getInvoiceList(pageNum, PAGE_SIZE, lastMonth)
                .compose(new DefaultTransformer<BaseResponse<InvoiceListResponse>>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<InvoiceListResponse>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // Only the first page shows progress. onComplete still calls hideProgress
                        // for every page.
                        if (pageNum == 1) {
                            mView.showProgress();
                        }
                    }
                })
                .map(new Function<BaseResponse<InvoiceListResponse>, List<InvoiceListItem>>() {
                    @Override
                    public List<InvoiceListItem> apply(@NonNull BaseResponse<InvoiceListResponse> response) throws Exception {
                        return response.getData().list;
                    }
                })
                .subscribe(new ToastObserver<List<InvoiceListItem>>(mView.getViewActivity()) {

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(List<InvoiceListItem> items) {
                        refreshLastMonth(items);
                        // Page 1 replaces the list and resets the expense line. Later pages are
                        // appended through showMoreView().
                        if (pageNum == 1) {
                            mView.showView(items);

                            String info = String.format(mView.getViewActivity().getResources().getString(R.string.company_invoice_apply_info), String.valueOf(0.00), String.valueOf(0.00));
                            mView.showExpense(info, false);
                        } else {
                            mView.showMoreView(items);
                        }
                        mView.setHasMore(items.size() >= PAGE_SIZE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.setHasMore(false);
                    }
                });
    }

    @Override
    public void gotoHistory() {
        // Does nothing until the initial load has stored the base data.
        if (baseDataEntity == null) {
            return;
        }
        // The base data is serialized with GsonUtil and passed under "invoice_base_data_entity".
        ARouter.getInstance().build("/company/invoice_history_list")
                .withString("invoice_base_data_entity", GsonUtil.GsonString(baseDataEntity))
                .navigation(mView.getViewActivity());
    }

    @Override
    public void loadMoreInvoice() {
        // Incremented before the request, so requestInvoiceList() sends the new page number.
        pageNum++;
        requestInvoiceList();
    }

    @Override
    public void checkClick(HashSet<Integer> checkedSet, List<InvoiceListItem> checkItems) {
        // checkedSet holds positions into checkItems, and each one must be a valid index there.
        // Amounts are accumulated with Arith.add.
        Iterator<Integer> it = checkedSet.iterator();
        double moneyTotal = 0.00;
        double serviceTotal = 0.00;
        while (it.hasNext()) {
            int position = it.next();
            moneyTotal = Arith.add(moneyTotal, checkItems.get(position).moneyNum);
            serviceTotal = Arith.add(serviceTotal, checkItems.get(position).serviceMoneyNum);
        }
        String info = String.format(mView.getViewActivity().getResources().getString(R.string.company_invoice_apply_info), String.valueOf(moneyTotal), String.valueOf(serviceTotal));
        // The flag turns true once the selected amount reaches 500. For example, 300 + 200 gives
        // true and 499.99 gives false.
        mView.showExpense(info, moneyTotal >= 500 ? true : false);
    }

    @Override
    public void nextClick(HashSet<Integer> checkedSet, List<InvoiceListItem> checkItems) {
        // A null or empty selection returns without navigating, which also keeps the comma trim
        // below from running on an empty builder.
        if (checkedSet == null || checkedSet.size() == 0) {
            return;
        }
        //去登记资料页
        StringBuilder ids = new StringBuilder();
        double totalMoney = 0.00, totalServiceMoney = 0.00;
        Iterator<Integer> it = checkedSet.iterator();

        while (it.hasNext()) {
            int index = it.next();
            totalMoney = Arith.add(totalMoney, checkItems.get(index).moneyNum);
            totalServiceMoney = Arith.add(totalServiceMoney, checkItems.get(index).serviceMoneyNum);
            // Each id is prefixed with a comma, and the following delete removes the first one.
            // For example, ids 7 and 9 become ",7,9" and then "7,9". HashSet iteration order is
            // unspecified, so the id order may not follow list order.
            ids.append(",").append(checkItems.get(index).invoiceProjectId);
        }
        //去掉第一个逗号
        ids.delete(0, 1);

        // Reads baseDataEntity, so the base data must be loaded. The protocol URL goes under the
        // same key that InvoicePayPresenter reads from its bundle, and the result returns under
        // INVOICE_PAY.
        ARouter.getInstance()
                .build("/user/center/invoice/apply")
                .withString("electronicServiceProtocolUrl", baseDataEntity.electronicServiceProtocolUrl)
                .withString("ProjectIds", ids.toString())
                .withDouble("money", totalMoney)
                .withDouble("serviceMoney", totalServiceMoney)
                .navigation((Activity) mView.getViewActivity(), Constants.RequestCode.INVOICE_PAY);

    }

    @Override
    public void refreshInvoiceList() {
        // Both paging fields are reset before either request so the first page is fetched fresh.
        pageNum = 1;
        lastMonth = null;
        // Missing base data means the initial zip failed or has not finished, so the full initial
        // load runs again.
        if (baseDataEntity == null) {
            //没数据重新请求
            requestInitData();
        } else {
            //正常刷新列表
            requestInvoiceList();
        }
    }
}
