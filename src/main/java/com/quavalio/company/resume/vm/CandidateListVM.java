/*
 * Loads candidate lists page by page, for one job or with no job filter. The query is built from
 * the sort key, the handling state, the keyword and the page number. refresh resets to page one
 * and loadMore advances the page. Both post only the bare page of results to candidateListLD, so
 * observers read isRefresh to choose between replacing and appending. The end flag is set from
 * each answer and gates loadMore.
 */
package com.quavalio.company.resume.vm;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.quavalio.company.lib.bean.BaseList;
import com.quavalio.company.lib.bean.CandidateResumeEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.resume.service.CandidateService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvvm.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The candidates of one job (or of all jobs), page by page, from CandidateService.candidateList
 * (v2/applyList), with the sort, the handling-state filter and an optional keyword.
 */
public class CandidateListVM extends BaseViewModel {
    /**
     * Sent as a string, unlike pageNum, which goes into the map as an int.
     */
    public static final String PAGE_SIZE = "20";

    /**
     * Passed to the request transformer and to the observer.
     */
    public Application application;
    private String partJobId;
    /** Sort key: "1" recommended, "2" newest sign-ups, "3" earliest sign-ups. */
    public String sort = "1";
    /** Handling state filter: "1" not contacted, "2" contacted, "3" suitable, "4" not suitable; null all. */
    public String applyStatus;
    public String keyword;

    private int pageNum = 1;
    private boolean refresh = true;
    /**
     * Starts true, so loadMore does nothing until a first answer shows that more pages exist.
     */
    private boolean end = true;

    /**
     * Holds only the latest page; an empty list is posted when the answer has no data or no
     * results.
     */
    public final MutableLiveData<List<CandidateResumeEntity>> candidateListLD = new MutableLiveData<>();

    public CandidateListVM(@NonNull Application application) {
        super(application);
        this.application = application;
    }

    public CandidateService getService() {
        return DiscipleHttp.create(CandidateService.class);
    }

    /**
     * A keyword argument only overrides when present, so a keyword set earlier survives arguments
     * without one; partJobId is always overwritten and becomes null when absent.
     */
    public void parseArguments(Bundle arguments) {
        if (arguments != null) {
            partJobId = arguments.getString("partJobId");
            if (arguments.getString("keyword") != null) {
                keyword = arguments.getString("keyword");
            }
        }
    }

    public String getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(String partJobId) {
        this.partJobId = partJobId;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean isEnd() {
        return end;
    }

    public void refresh() {
        pageNum = 1;
        refresh = true;
        requestCandidateList(sort, applyStatus, PAGE_SIZE);
    }

    public void loadMore() {
        if (end) {
            return;
        }
        // Example: after refresh asks page 1 and the answer has a non-empty, non-final page, this
        // call asks page 2.
        pageNum++;
        refresh = false;
        requestCandidateList(sort, applyStatus, PAGE_SIZE);
    }

    public void onSortChanged(String key) {
        sort = key;
        // Unlike onApplyStatusChanged, a sort change shows the loading indicator, which the
        // observer dismisses on completion or error.
        showLoading();
        refresh();
    }

    public void onApplyStatusChanged(String key) {
        applyStatus = key;
        refresh();
    }

    public void requestCandidateList(String sortFilter, String status, String pageSize) {
        Map<String, Object> params = new HashMap<>();
        // Empty values are left out of the map rather than sent blank, so a null applyStatus sends
        // no status parameter at all.
        if (!TextUtils.isEmpty(partJobId)) {
            params.put("partJobId", partJobId);
        }
        if (!TextUtils.isEmpty(sortFilter)) {
            params.put("sortType", sortFilter);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("applyStatus", status);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyWord", keyword);
        }
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        getService().candidateList(params).compose(new DefaultTransformer<>(application))
                .subscribe(new ToastObserver<BaseResponse<BaseList<CandidateResumeEntity>>>(application) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(BaseResponse<BaseList<CandidateResumeEntity>> response) {
                        BaseList<CandidateResumeEntity> page = response.getData();
                        // A missing page, missing results or an empty list ends paging just as the
                        // server flag does; a full page of 20 with isEnd false keeps loadMore
                        // open.
                        end = page == null || page.isEnd || page.results == null || page.results.isEmpty();
                        candidateListLD.setValue(page == null || page.results == null ? new ArrayList<>() : page.results);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Loading is dismissed on both outcomes, so a failed request does not
                        // leave the indicator showing.
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }
}
