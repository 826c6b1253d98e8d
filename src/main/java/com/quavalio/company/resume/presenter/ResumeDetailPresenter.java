/*
 * Drives the resume detail screen for one job application: it loads the detail, then its complaint
 * status, and runs the actions on the application (add remark, pass, reject, reveal mobile, call a
 * virtual number, show rejection details). Requests go two ways: through mResumeService with an
 * RxCallback that checks RESTResult, or through DiscipleHttp.create with DefaultTransformer and a
 * ToastObserver or QLogErrorObserver. After a successful pass, reject or mobile request, the
 * screen reloads through initData(null) and a RefreshListEvent is posted on RxBus. getDetailInfo
 * calls getComplaintStatus for the loaded entity, and that call also posts a ComplaintChangeEvent
 * when its refresh flag is set.
 */
package com.quavalio.company.resume.presenter;

import android.text.TextUtils;

import com.quavalio.company.lib.bean.ResumeDetailEntity;
import com.quavalio.company.lib.bean.VirtualPhoneEntity;
import com.quavalio.company.lib.event.RefreshListEvent;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.QLogErrorObserver;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.event.ComplaintChangeEvent;
import com.quavalio.company.resume.model.ComplaintDetailEntity;
import com.quavalio.company.resume.model.UnPassValidateEntity;
import com.quavalio.company.resume.service.ResumeService;
import com.quavalio.company.resume.ui.ResumeDetailActivity;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ResumeDetailPresenter extends QBasePresenter<ResumeDetailActivity> {

    /**
     * Set once by the constructor and read only when building the ComplaintChangeEvent; each
     * request method takes its own partJobApplyId argument instead.
     */
    public long mPartJobApplyId;
    /**
     * Created once per presenter from the shared RxRetrofitClient Retrofit instance and used by
     * the RxCallback-style requests.
     */
    public ResumeService mResumeService;

    public ResumeDetailPresenter(long mPartJobApplyId) {
        this.mPartJobApplyId = mPartJobApplyId;
        mResumeService = RxRetrofitClient.getInstance().getRetrofit().create(ResumeService.class);
    }

    /**
     * On success the screen gets the same remark string that was sent, not data from the response.
     * A failed result shows the server message, and a null result is ignored.
     */
    public void addRemark(long partJobApplyId, final String remark) {
        RxCallback rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult model) {
                if (model != null) {
                    if (model.isSuccess()) {
                        getView().updateRemarkItem(remark);
                    } else {
                        getView().getViewDelegate().showShortToast(model.getMsg());
                    }
                }
            }

            @Override
            public void onFinished() {

            }
        };
        mResumeService.addRemark(partJobApplyId, remark)
                .compose(Utils.normalSchedulers())
                .compose(getView().bindToLifecycle())
                .subscribe(rxCallback);
    }

    /**
     * Passes isRefresh as false, so the follow-up complaint lookup updates only this screen and
     * posts no ComplaintChangeEvent.
     */
    public void getDetailInfo(long partJobApplyId) {
        getDetailInfo(partJobApplyId, false);
    }

    /**
     * 查已拒绝状态详情
     *
     * @param partJobId
     */
    public void getDiscard(String partJobId) {
        // Shows loading on subscribe and hides it in onComplete, both only while a view is
        // attached. The response data goes straight to showDiscardDialog.
        DiscipleHttp.create(ResumeService.class)
            .getunPassValidate(partJobId)
            .compose(new DefaultTransformer<>(getView()))
            .doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    if (getView() != null) {
                        getView().showloading();
                    }
                }
            })
            .subscribe(new ToastObserver<BaseResponse<UnPassValidateEntity>>(getView()) {

                @Override
                public void onComplete() {
                    if (getView() != null) {
                        getView().dismissLoading();
                    }
                }

                @Override
                public void onNext(BaseResponse<UnPassValidateEntity> accountRespEntityBaseResponse) {
                    if (getView() != null) {
                        getView().showDiscardDialog(accountRespEntityBaseResponse.getData());
                    }

                }
            });
    }

    /**
     * On success the screen reloads and list screens are told to refresh through RefreshListEvent.
     */
    public void getMobile(long partJobApplyId) {
        RxCallback rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult model) {
                if (model != null) {
                    if (model.isSuccess()) {
                        //调接口，刷新item
                        getView().initData(null);
                        RxBus.getInstance().post(new RefreshListEvent());
                    }
                    // This check is separate from isSuccess, so either of these two codes calls
                    // showSignUseOut whether or not the result is marked successful.
                    if (model.getCode() == 4048 || model.getCode() == 4049) {
                        getView().showSignUseOut();
                    }
                }
            }

            @Override
            public void onFinished() {
            }
        };
        mResumeService.getApplyMobile(partJobApplyId)
                .compose(Utils.normalSchedulers())
                .compose(getView().bindToLifecycle())
                .subscribe(rxCallback);
    }

    // 获取绑定的virtualPhone
    public void getVirtualPhone(long partJobApplyId) {
        // Request parameters go in a map keyed by the service's field names. The partJobApplyId
        // value is boxed as a Long.
        Map<String, Object> map = new HashMap<>();
        map.put("partJobApplyId", partJobApplyId);
        map.put("userId", "");

        DiscipleHttp.create(ResumeService.class)
                .getVirtualPhoneNum(map)
                .compose(new DefaultTransformer<>(getView()))
                .compose(getView().bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Loading starts when the request is subscribed and is hidden again in
                        // onComplete.
                        getView().showloading();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<VirtualPhoneEntity>>(getView()) {
                    @Override
                    public void onComplete() {
                        getView().dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<VirtualPhoneEntity> textBaseResponse) {
                        // The number is dialled only when the response carries data. A null body
                        // leaves the screen unchanged, apart from hiding the loading.
                        if (textBaseResponse.getData() != null) {
                            getView().call(textBaseResponse.getData().virtualPhone);
                        }
                    }
        });
    }

    /**
     * 通过简历
     *
     * @param partJobApplyId
     */
    public void passApply(long partJobApplyId) {
        // The server message is shown on both success and failure. Only success also reloads the
        // screen and posts RefreshListEvent.
        RxCallback rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult model) {
                if (model != null) {
                    if (model.isSuccess()) {
                        getView().getViewDelegate().showShortToast(model.getMsg());
                        //调接口，刷新item
                        getView().initData(null);
                        RxBus.getInstance().post(new RefreshListEvent());
                    } else {
                        getView().getViewDelegate().showShortToast(model.getMsg());
                    }
                }
            }

            @Override
            public void onFinished() {
                // Resets the guard flag the view keeps for the pass action, so the action can be
                // triggered again once this request ends.
                getView().mPassClickable = true;
            }
        };
        mResumeService.passApply(partJobApplyId)
                .compose(Utils.normalSchedulers())
                .compose(getView().bindToLifecycle())
                .subscribe(rxCallback);
    }

    /**
     * 拒绝简历
     *
     * @param partJobApplyId
     */
    public void unPassApply(long partJobApplyId) {
        RxCallback rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult model) {
                if (model != null) {
                    if (model.isSuccess()) {
                        getView().initData(null);
                        RxBus.getInstance().post(new RefreshListEvent());
                    } else {
                        getView().getViewDelegate().showShortToast(model.getMsg());
                    }
                }
            }

            @Override
            public void onFinished() {
                // Resets the view's guard flag for the reject action once the request ends, the
                // same way passApply does for mPassClickable.
                getView().mDiscardClickable = true;
            }
        };
        mResumeService.unPassApply(partJobApplyId)
                .compose(Utils.normalSchedulers())
                .compose(getView().bindToLifecycle())
                .subscribe(rxCallback);
    }
    /**
     * 得到简历详情
     *
     */
    public void getDetailInfo(long partJobApplyId, boolean isRefresh) {
        // Loads the detail and hands it to displayData, then starts the complaint lookup. Any
        // failure closes the screen, so it cannot stay open without data.
        RxCallback rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult model) {
                if (model != null) {
                    if (model.isSuccess()) {
                        // The data is turned back into a string and parsed into
                        // ResumeDetailEntity, whatever shape the callback delivered it in.
                        ResumeDetailEntity entity = RESTResult.toObject(model.getData().toString(), ResumeDetailEntity.class);
                        if (entity != null) {
                            // The complaint lookup needs the parsed entity's partJobId and userId,
                            // so it runs only when parsing succeeded. displayData below is still
                            // called with a null entity.
                            getComplaintStatus(entity.getPartJobId(), Long.toString(entity.getUserId()), isRefresh);
                        }
                        getView().displayData(entity);
                    } else if (getView() != null) {
                        getView().getViewDelegate().showShortToast(model.getMsg());
                        getView().finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first; the screen then shows a long toast and finishes if a
                // view is still attached.
                super.onError(e);
                if (getView() != null) {
                    ToastUtils.showLongToast("数据异常，请稍后重试");
                    getView().finish();
                }
            }

            @Override
            public void onFinished() {
                // The detail loading indicator is dismissed here, through the view delegate.
                getView().getViewDelegate().dismissLoading();
            }
        };
        mResumeService.getResumeDetail(partJobApplyId)
                .compose(Utils.normalSchedulers())
                .compose(getView().bindToLifecycle())
                .subscribe(rxCallback);
    }

    /**
     * 获取投诉状态
     *
     */
    private void getComplaintStatus(long partJobId, String userId, boolean needNotify) {

        // Fetches the complaint for the application's job and user, then maps its status to a
        // label on the screen. When needNotify is set, it also broadcasts the status together with
        // mPartJobApplyId.
        DiscipleHttp.create(ResumeService.class).getComplaintStatus(partJobId,userId)
                .compose(new DefaultTransformer<>(getView()))
                .compose(getView().bindToLifecycle())
                .subscribe(new QLogErrorObserver<BaseResponse<ComplaintDetailEntity>>(getView()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }


                    @Override
                    public void onComplete() {


                    }

                    @Override
                    public void onNext(BaseResponse<ComplaintDetailEntity> complaintDetailEntityBaseResponse) {
                        // A status counts only when the response succeeded, carries data and has a
                        // non-empty status string. Anything else falls to the else branch, which
                        // clears the label.
                        if(complaintDetailEntityBaseResponse.getSuccess() && complaintDetailEntityBaseResponse.getData() != null && !TextUtils.isEmpty(complaintDetailEntityBaseResponse.getData().getStatus()))
                        {
                            ComplaintDetailEntity model = complaintDetailEntityBaseResponse.getData();
                            if(needNotify)
                            {
                                ComplaintChangeEvent event = new ComplaintChangeEvent();
                                event.setComplaintId(model.getComplaintId());
                                // The status string is parsed with Integer.valueOf, so the event
                                // carries it as a number.
                                event.setComplainStatus(Integer.valueOf(model.getStatus()));
                                event.setPartJobApplyId(mPartJobApplyId);
                                RxBus.getInstance().post(event);
                            }
                            if(getView() != null)
                            {
                                // Maps the parsed status to a label. For example, status "1" shows
                                // the success string, while "3" or any other value outside 0 to 2
                                // shows the complaint id with an empty label.
                                switch (Integer.valueOf(model.getStatus()))
                                {
                                    case 0:
                                        getView().showComplaintStatus(model.getComplaintId(), getView().getString(R.string.resume_complaint_handling));
                                        break;
                                    case 1:
                                        getView().showComplaintStatus(model.getComplaintId(), getView().getString(R.string.resume_complaint_success));
                                        break;
                                    case 2:
                                        getView().showComplaintStatus(model.getComplaintId(), getView().getString(R.string.resume_complaint_fail));
                                        break;
                                        default:
                                            getView().showComplaintStatus(model.getComplaintId(), "");
                                }
                            }

                        }else{
                            if (getView() != null) {
                                // A complaint id of -1 together with an empty label tells the view
                                // there is no usable complaint status.
                                getView().showComplaintStatus(-1L,"");
                            }

                        }
                    }
                });


    }


}
