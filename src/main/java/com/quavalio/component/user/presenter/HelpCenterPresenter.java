/*
 * Loads paged help-center question lists, one of common problems and one of sign-in problems, from
 * AccountApiOldService. Both methods request a page of 20 with the given page index and tag, parse
 * the data as a CommonProblemListBean, and pass it to the view's matching success method. A failed
 * flag is toasted. When either request finishes, the view's swipe refresh is stopped and its
 * loading indicator dismissed.
 */
package com.quavalio.component.user.presenter;

import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.UserHelpCenterActivity;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.companynew.mode2.CommonProblemListBean;

public class HelpCenterPresenter extends QBasePresenter<UserHelpCenterActivity> {

    /**
     * Built once when the presenter is created and reused by both list requests.
     */
    public AccountApiOldService mAccountApiService =  RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class);

    /**
     * 获取常见问题
     * @param pageIndex
     */
    public void getCommonProblem(int pageIndex,String tag) {
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        CommonProblemListBean commonProblemList = RESTResult.toObject(result.getData().toString(), CommonProblemListBean.class);
                        getView().getCommonProblemSuccess(commonProblemList);
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFinished() {
                // Reaches straight into the view's mSwipe field, so that field must be set before
                // any request finishes.
                getView().mSwipe.setRefreshing(false);
                getView().getViewDelegate().dismissLoading();
            }
        };
        // pageIndex and tag are passed through unchanged, and the page size is fixed at 20, so the
        // caller chooses which page comes next.
        mAccountApiService.getCommonProblems(pageIndex, 20,tag)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * 获取签到问题列表
     * @param pageIndex
     * @param tag
     */
    public void getSignProblem(int pageIndex,String tag) {
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // Parsed the same way as the common problem list; only the endpoint and
                        // the view callback differ.
                        CommonProblemListBean commonProblemList = RESTResult.toObject(result.getData().toString(), CommonProblemListBean.class);
                        getView().getSignProblemSuccess(commonProblemList);
                    } else {
                        ToastUtils.showShortToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onFinished() {
                getView().mSwipe.setRefreshing(false);
                getView().getViewDelegate().dismissLoading();
            }
        };
        mAccountApiService.getSignProblems(pageIndex, 20,tag)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }
}
