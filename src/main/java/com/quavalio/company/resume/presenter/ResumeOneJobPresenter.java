/*
 * Presenter for the resume list fragment. Each public method sends one request to the resume
 * service and hands the result to the fragment returned by getView(). Most methods use the shared
 * Retrofit service field with an RxCallback that checks RESTResult.isSuccess itself and toasts the
 * server message on failure. getProblems, expandJobCount, getVirtualPhone and getDiscardInfo
 * instead create a DiscipleHttp service per call and leave response handling to DefaultTransformer
 * and BaseObserver or ToastObserver. The onFinished and onComplete hooks reset the fragment's
 * click-guard flags or hide its loading view, and loadResumeList stores a tracking entity that is
 * passed to displayData with each page.
 */
package com.quavalio.company.resume.presenter;

import android.text.TextUtils;

import com.quavalio.company.lib.bean.RecruitmentProblemOption;
import com.quavalio.company.lib.bean.VirtualPhoneEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.resume.entity.ResumeListEntity;
import com.quavalio.company.resume.entity.ResumePartJobEntity;
import com.quavalio.company.resume.fragment.ResumeOneJobFragment;
import com.quavalio.company.resume.model.UnPassValidateEntity;
import com.quavalio.company.resume.service.ResumeService;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumeOneJobPresenter extends QBasePresenter<ResumeOneJobFragment> {
    /**
     * Reassigned by every loadResumeList call before its request is sent, and read only when a
     * response arrives, so displayData receives whatever value the field holds at that moment.
     */
    public TrackPositionIdEntity trackPositionIdEntity = null;
    /**
     * Built once per presenter from the shared RxRetrofitClient instance and used by the
     * RxCallback-style methods; the DiscipleHttp methods create their own service proxy on each
     * call.
     */
    public ResumeService mResumeService = RxRetrofitClient.getInstance().getRetrofit().create(ResumeService.class);


    /**
     * 简历邀请
     *
     * @param applyIds
     */

    public void batchPassApply(String applyIds) {
        // All ids go to the server as one string. On success the list is reloaded before the
        // batch-success hook runs, a false isSuccess shows the server message as a toast, and a
        // null result changes nothing except what onFinished does.
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                getView().dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        getView().updateList();
                        getView().batchProcessSuccess();
                    } else {
                        getView().getViewDelegate().showShortToast(result.getMsg());
                    }
                }
            }
        };
        // The same two compose steps, the scheduler transformer and then the fragment lifecycle
        // binding, appear on every Retrofit call in this presenter.
        mResumeService.batchPassApply(applyIds)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * 不合适
     *
     * @param applyIds
     */
    public void batchUnPassApply(String applyIds) {
        // Handles the response exactly like batchPassApply; only the endpoint differs.
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                getView().dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        getView().updateList();
                        getView().batchProcessSuccess();
                    } else {
                        getView().getViewDelegate().showShortToast(result.getMsg());
                    }
                }
            }
        };
        mResumeService.batchUnPassApply(applyIds)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * type selects the endpoint: 100, 120, 50 and 30 each map to their own list query, and any
     * other value falls back to the all-resumes query. The 120 and default queries take no
     * partJobIds or timeStep, so those arguments are ignored for them. Page size is fixed at 20,
     * and pageNum is final because the callback reads it. Example: type 30 with pageNum 2 calls
     * getResumeToAcceptList for page 2 of size 20.
     */
    public void loadResumeList(String partJobIds, int type, String title, String startDate, String endDate, Integer isRead, Long cityId, String timeStep, final int pageNum) {

        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                // The refresh spinner is reset here rather than in onSuccess, so resetting it does
                // not depend on which result branch runs below.
                getView().mAutoSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // data is turned back into text with toString and parsed as a
                        // ResumeListEntity, so a successful result must carry non-null data.
                        ResumeListEntity resumePartJobEntities
                                = RESTResult.toObject(result.getData().toString(), ResumeListEntity.class);
                        getView().displayData(resumePartJobEntities, trackPositionIdEntity);
                    } else {
                        // Only a failed first page shows the empty view; a failed later page
                        // leaves the view untouched and shows no toast.
                        if (pageNum == 1) {
                            getView().showNoDataView();
                        }
                    }
                }
            }
        };
        // Each branch sets the tracking entity before subscribing, so the callback reads the
        // entity for the same type. All branches share the second id 1002L and differ only in the
        // first.
        switch (type) {
            case 100:
                //已完成
                trackPositionIdEntity = new TrackPositionIdEntity(1316L, 1002L);
                mResumeService.getResumeToFinishList(partJobIds, title, startDate, endDate, isRead, cityId, timeStep, pageNum, 20)
                        .compose(Utils.<RESTResult>normalSchedulers())
                        .compose(getView().<RESTResult>bindToLifecycle())
                        .subscribe(callback);
                break;
            case 120:
                //待处理
                trackPositionIdEntity = new TrackPositionIdEntity(1317L, 1002L);
                mResumeService.getResumeToDiscardList(title, startDate, endDate, isRead, cityId, pageNum, 20)
                        .compose(Utils.<RESTResult>normalSchedulers())
                        .compose(getView().<RESTResult>bindToLifecycle())
                        .subscribe(callback);
                break;
            case 50:
                //已经录用
                trackPositionIdEntity = new TrackPositionIdEntity(1315L, 1002L);
                mResumeService.getResumeToSettleList(partJobIds, title, startDate, endDate, isRead, cityId, timeStep, pageNum, 20)
                        .compose(Utils.<RESTResult>normalSchedulers())
                        .compose(getView().<RESTResult>bindToLifecycle())
                        .subscribe(callback);
                break;
            case 30:
                // Same pattern as the branches above, with 1314L as the first tracking id.
                trackPositionIdEntity = new TrackPositionIdEntity(1314L, 1002L);
                mResumeService.getResumeToAcceptList(partJobIds, title, startDate, endDate, isRead, cityId, timeStep, pageNum, 20)
                        .compose(Utils.<RESTResult>normalSchedulers())
                        .compose(getView().<RESTResult>bindToLifecycle())
                        .subscribe(callback);
                break;
            default:
                trackPositionIdEntity = new TrackPositionIdEntity(1318L, 1002L);
                mResumeService.getAllResumeList(title, startDate, endDate, isRead, cityId, pageNum, 20)
                        .compose(Utils.<RESTResult>normalSchedulers())
                        .compose(getView().<RESTResult>bindToLifecycle())
                        .subscribe(callback);
                break;
        }
    }

    /**
     * onFinished sets mGetMobileClickable back to true so the fragment can accept another tap. A
     * successful result reloads the list. Failures with other codes show no toast, unlike the
     * other Retrofit methods here.
     */
    public void getMobile(final long partJobApplyId) {
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                getView().mGetMobileClickable = true;
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        getView().updateList();
                    }
                    // Checked independently of isSuccess. Example: a result with isSuccess false
                    // and code 4049 skips updateList but still calls showSignUseOut.
                    if (result.getCode() == 4048
                            || result.getCode() == 4049) {
                        getView().showSignUseOut();
                    }
                }
            }
        };
        mResumeService.getApplyMobile(partJobApplyId)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * type is passed unchanged to getPartJobListByStatus. onFinished is empty, so no loading view
     * or click flag is touched by this request.
     */
    public void getPartJobList(final int type) {
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // Parsed from the text of data into a list, which goes to
                        // preparePartJobList as returned.
                        List<ResumePartJobEntity> resumePartJobEntities = RESTResult.toArray(result.getData().toString(), ResumePartJobEntity.class);
                        getView().preparePartJobList(resumePartJobEntities);
                    } else {
                        getView().getViewDelegate().showShortToast(result.getMsg());
                    }
                }
            }
        };

        mResumeService.getPartJobListByStatus(type)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);

    }

    /**
     * Single-apply counterpart of batchPassApply: it reloads the list but does not call
     * batchProcessSuccess, and onFinished re-enables mPassClickable instead of dismissing loading.
     */
    public void passApply(final long partJobApplyId) {
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                getView().mPassClickable = true;
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        getView().updateList();
                    } else {
                        getView().getViewDelegate().showShortToast(result.getMsg());
                    }
                }
            }
        };
        mResumeService.passApply(partJobApplyId)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * Unlike passApply, onFinished both dismisses the loading view and re-enables
     * mDiscardClickable.
     */
    public void unPassApply(final long partJobApplyId) {
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                getView().dismissLoading();
                getView().mDiscardClickable = true;
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        getView().updateList();
                    } else {
                        getView().getViewDelegate().showShortToast(result.getMsg());
                    }
                }
            }
        };
        mResumeService.unPassApply(partJobApplyId)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }


    /**
     * Sends an empty parameter map. The response's data list is passed to prepareProblems as
     * received, with no success or null check here.
     */
    public void getProblems() {

        HashMap<String, Object> map = new HashMap<>();

        DiscipleHttp
                .create(ResumeService.class)
                .getProblemOptions(map)
                .compose(new DefaultTransformer<BaseResponse<List<RecruitmentProblemOption>>>(getView().getContext()))
                .compose(getView().<BaseResponse<List<RecruitmentProblemOption>>>bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<RecruitmentProblemOption>>>(getView().getContext()) {


                    @Override
                    public void onNext(@NonNull BaseResponse<List<RecruitmentProblemOption>> response) {
                        getView().prepareProblems(response.getData());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * This chain has no bindToLifecycle step and its doOnSubscribe does nothing; errors are left
     * to ToastObserver.
     */
    public void expandJobCount(long partJobId, long partJobApplyId) {
        DiscipleHttp
                .create(ResumeService.class)
                .expandJobCount(partJobId, partJobApplyId)
                .compose(new DefaultTransformer<BaseResponse>(getView().getContext()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new ToastObserver<BaseResponse>(getView().getContext()) {

                    @Override
                    public void onNext(BaseResponse response) {
                        // A false success flag leads to no action here. On success, any non-empty
                        // data text is toasted, and the C0400004 statistics action is recorded
                        // whether or not a toast was shown.
                        if (response.getSuccess()) {
                            if (response.getData() != null && !TextUtils.isEmpty(response.getData().toString())){
                                ToastUtils.showShortToast(response.getData().toString());
                            }
                            StatisticsUtils.simpleStatisticsAction("C0400004");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends the apply id in a parameter map. The transformer and observer receive the activity
     * rather than the context, as they do in getDiscardInfo's observer.
     */
    public void getVirtualPhone(long partJobApplyId) {
        Map<String, Object> map = new HashMap<>();
        map.put("partJobApplyId", partJobApplyId);
        map.put("userId", "");
        DiscipleHttp
                .create(ResumeService.class)
                .getVirtualPhoneNum(map)
                .compose(new DefaultTransformer<BaseResponse<VirtualPhoneEntity>>(getView().getActivity()))
                .compose(getView().<BaseResponse<VirtualPhoneEntity>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Shown when the subscription starts and paired with dismissLoading in
                        // onComplete below.
                        getView().showloading();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<VirtualPhoneEntity>>(getView().getActivity()) {
                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<VirtualPhoneEntity> response) {
                        // onCall runs only when data is present; a response without data leaves
                        // the fragment showing nothing beyond the dismissed loading view.
                        if (response.getData() != null) {
                            getView().onCall(response.getData().virtualPhone);
                        }
                    }
                });
    }

    /**
     * Fetches validation data for the given apply ids and passes it, along with the same id
     * string, to showDiscardDialog. This chain has no lifecycle binding, and the doOnSubscribe and
     * onComplete hooks only call getView without using the result.
     */
    public void getDiscardInfo(String pPartJobApplyIds) {
        DiscipleHttp
                .create(ResumeService.class)
                .getunPassValidate(pPartJobApplyIds)
                .compose(new DefaultTransformer<BaseResponse<UnPassValidateEntity>>(getView().getContext()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<UnPassValidateEntity>>(getView().getActivity()) {
                    @Override
                    public void onNext(BaseResponse<UnPassValidateEntity> response) {
                        // Because the subscription is not tied to the fragment lifecycle, getView
                        // is checked for null before the dialog is shown.
                        if (getView() != null) {
                            getView().showDiscardDialog(response.getData(), pPartJobApplyIds);

                        }
                    }

                    @Override
                    public void onComplete() {
                        getView();
                    }
                });
    }
}
