/*
 * Drives the job publish screen by sending requests through JobsService and passing each result or
 * error to the view. Requests for a new job go through requestTemplate, which checks member rights
 * first; only a passing check hands its params back to view.checkJobMode, while modify requests go
 * straight to realRequestTemplate. publish flattens a PublishJobRequestBean into a string map with
 * generalParams, then calls the modify or publish endpoint, and routes business errors through
 * dealRepeateJob. Most requests show the view's progress indicator on subscribe and dismiss it in
 * onComplete, so an error leaves the dismissal to other code.
 */
package com.quavalio.company.jobs.presenter;

import android.text.TextUtils;

import com.quavalio.company.jobs.JobsConstant;
import com.quavalio.company.jobs.contract.JobPublishContract;
import com.quavalio.company.jobs.dialog.PublishDialogUtils;
import com.quavalio.company.jobs.entity.ModifyTitleRightBean;
import com.quavalio.company.jobs.publish.model.CheckMemberRightResult;
import com.quavalio.company.jobs.publish.model.PublishResultBean;
import com.quavalio.company.jobs.publish.model.PublishSuccessTipsEntityV2;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.bean.JobCategoryBean;
import com.quavalio.company.lib.bean.JobTemplateEntity;
import com.quavalio.company.lib.bean.PublishAllClasses;
import com.quavalio.company.lib.bean.PublishJobRequestBean;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the publish contract and holds no state besides the view and the service, so a call
 * can be repeated without earlier calls affecting it.
 */
public class JobPublishPresenter implements JobPublishContract.Presenter {
    /**
     * Every callback reads the view through this field; it is set once in the constructor and
     * never cleared here.
     */
    public JobPublishContract.View mView;
    /**
     * Built once in the constructor and used by most requests; getModifyRight and getSuccessTipsV2
     * create their own service instance instead.
     */
    public JobsService service;

    /**
     * Registers itself with the view through setPresenter, so the view must be able to accept its
     * presenter while this constructor runs.
     */
    public JobPublishPresenter(JobPublishContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
        service = DiscipleHttp.create(JobsService.class);
    }

    /**
     * Maps a business error to UI. Code 6010 shows the server message as a repeated-job prompt, or
     * a fixed toast when the message is empty. Code 6015 opens a member-rights dialog, and any
     * other code toasts the raw message.
     */
    private void dealRepeateJob(BusinessException exception) {
        if (exception == null) {
            // A null exception shows nothing at all.
            return;
        }
        if (6010 == exception.getCode()) { //重复的职位
            if (!TextUtils.isEmpty(exception.getMsg())) {
                mView.showRepeatJob(exception.getMsg());
            } else {
                ToastUtils.showShortToastSafe("审核人员判断重复后将无法审核上线，请检查确认");
            }

        } else if (6015 == exception.getCode()) {
            // No server result exists for this case, so a local result is built with type 8 and
            // fixed texts, and passed to the same dialog helper used for rights results.
            CheckMemberRightResult checkRightResult = new CheckMemberRightResult();
            checkRightResult.type = 8;
            checkRightResult.title = "会员权益不足";
            checkRightResult.subTitle = "人力资源行业需要黄金或专属会员才能发布职位,如有疑问可以咨询客服";
            PublishDialogUtils.showDialog(mView.getActivity(), checkRightResult);
        } else {
            // The message is passed unchecked, so an empty message still goes to a toast.
            ToastUtils.showShortToast(exception.getMsg());
        }
    }

    /**
     * The params are the template query from requestTemplate; on a passing check they are handed
     * back to view.checkJobMode unchanged.
     */
    public void checkMemberRight(final Map<String, String> params) {
        service.checkRight(params)
                .compose(new DefaultTransformer<BaseResponse<CheckMemberRightResult>>(mView.getActivity()))
                .doOnSubscribe(disposable -> mView.showProgressing())
                .subscribe(new ToastObserver<BaseResponse<CheckMemberRightResult>>(mView.getActivity()) {
                    @Override
                    public void onComplete() {
                        mView.dismissProgressing();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // After the base observer reports the error, the hosting activity is
                        // closed when it is still present, so the screen cannot continue without a
                        // rights answer.
                        super.onError(throwable);
                        if (null != mView && mView.getActivity() != null) {
                            mView.getActivity().finish();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<CheckMemberRightResult> response) {
                        CheckMemberRightResult checkRightResult = response.getData();
                        // Null data or a type of zero or below means the check passed. For
                        // example, type 0 goes to checkJobMode, while type 3 is stamped with page
                        // position 1021 and shown as a rights result.
                        if (checkRightResult == null || checkRightResult.type <= 0) {
                            //检测权限通过，可以正常发布
                            mView.checkJobMode(params);
                        } else {
                            //有权限问题 展示相应的检测结果
                            checkRightResult.pagePositionId = 1021L;
                            mView.showCheckRightResult(checkRightResult);
                        }
                    }
                });
    }

    /**
     * Has no progress indicator, and the response data is passed to view.modifyRight even when it
     * is null.
     */
    @Override
    public void getModifyRight(String partJobId) {
        DiscipleHttp.create(JobsService.class)
                .checkModifyRight(partJobId)
                .compose(new DefaultTransformer<BaseResponse<ModifyTitleRightBean>>(mView.getActivity()))
                .subscribe(new BaseObserver<BaseResponse<ModifyTitleRightBean>>(mView.getActivity()) {
                    @Override
                    public void onNext(@NonNull BaseResponse<ModifyTitleRightBean> response) {
                        mView.modifyRight(response.getData());
                    }

                    // Left empty because there is no progress indicator to dismiss.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Whether the request fails or returns null data, the view still receives showPublishTips,
     * with an empty PublishSuccessTipsEntityV2 in those cases.
     */
    @Override
    public void getSuccessTipsV2(long partJobId) {
        DiscipleHttp.create(JobsService.class)
                .getPublishSuccessTipsV2(partJobId)
                .compose(new DefaultTransformer<BaseResponse<PublishSuccessTipsEntityV2>>(mView.getActivity()))
                .doOnSubscribe(disposable -> mView.showProgressing())
                .subscribe(new ToastObserver<BaseResponse<PublishSuccessTipsEntityV2>>(mView.getActivity()) {
                    @Override
                    public void onComplete() {
                        mView.dismissProgressing();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // The base handler reports the error first, then an empty tips entity is
                        // shown in place of the missing data.
                        mView.showPublishTips(new PublishSuccessTipsEntityV2());
                    }

                    @Override
                    public void onNext(BaseResponse<PublishSuccessTipsEntityV2> responseTipsV2) {
                        if (responseTipsV2.getData() != null) {
                            mView.showPublishTips(responseTipsV2.getData());
                        } else {
                            mView.showPublishTips(new PublishSuccessTipsEntityV2());
                        }
                    }
                });
    }

    /**
     * Makes no request; it hands the view a freshly built, empty PublishAllClasses.
     */
    @Override
    public void initData() {
        mView.onPublishClassesData(new PublishAllClasses());
    }

    /**
     * Flattens the publish form into string params. Text fields that QUtils.checkEmpty rejects are
     * sent as empty strings. A few optional keys are omitted entirely when empty (contactNo,
     * needPicture, needLiveExper, code, minSalaryUnit, minAge, maxAge, positionTags). Numbers and
     * booleans become their decimal or true/false text.
     */
    private Map<String, String> generalParams(
            String contactWay,
            String contactNo,
            String partJobId,
            int classificationId,
            String logoUrl,
            int publishTownId,
            String title,
            String salaryUnit,
            int salaryTimeUnit,
            String bonus,
            int bonusType,
            String welfare,
            int clearingForm,
            String addressDetail,
            String addressBuilding,
            int areaId,
            int cycleType,
            String jobDate,
            String jobTime,
            String jobCount,
            int sexRequire,
            String jobDesc,
            String jobPhotoUrl,
            boolean needInterview,
            String interviewAddress,
            String interviewTime,
            int needHeight,
            String heightRequire,
            int needHealth,
            String deadlineCycle,
            String contacter,
            String contactMobile,
            boolean smsInform,
            boolean openGroupChat,
            int jobPattern,
            String longitude,
            String latitude,
            int diploma,
            String needPicture,
            String needLiveExper,
            String minAge,
            String maxAge,
            String positionTags,
            int jobType,
            String code,
            long leafNodeId,
            String minSalaryUnit,
            int mode
    ) {
        Map<String, String> publishParams = new HashMap<>();
        publishParams.put("contactWay", contactWay);
        // A null or empty contact number leaves the key out rather than sending an empty value.
        if (!TextUtils.isEmpty(contactNo)) {
            publishParams.put("contactNo", contactNo);
        }
        // The caller decides this value; publish passes an empty string for new jobs.
        publishParams.put("partJobId", partJobId);
        publishParams.put("classificationId", "" + classificationId);
        publishParams.put("logoUrl", QUtils.checkEmpty(logoUrl) ? "" : logoUrl);
        publishParams.put("publishTownId", "" + publishTownId);
        publishParams.put("title", QUtils.checkEmpty(title) ? "" : title);
        publishParams.put("salaryUnit", QUtils.checkEmpty(salaryUnit) ? "" : salaryUnit);
        publishParams.put("salaryTimeUnit", "" + salaryTimeUnit);
        publishParams.put("bonus", QUtils.checkEmpty(bonus) ? "" : bonus);
        publishParams.put("bonusType", String.valueOf(bonusType));
        publishParams.put("welfare", QUtils.checkEmpty(welfare) ? "" : welfare);
        publishParams.put("clearingForm", "" + clearingForm);
        publishParams.put("addressDetail", "" + (QUtils.checkEmpty(addressDetail) ? "" : addressDetail));
        publishParams.put("addressBuilding", "" + (QUtils.checkEmpty(addressBuilding) ? "" : addressBuilding));
        // Only a negative areaId drops the key; 0 is still sent as "0".
        if (areaId >= 0) {
            publishParams.put("areaId", "" + areaId);
        }
        publishParams.put("cycleType", "" + cycleType);
        publishParams.put("jobDate", QUtils.checkEmpty(jobDate) ? "" : jobDate);
        publishParams.put("jobTime", QUtils.checkEmpty(jobTime) ? "" : jobTime);
        publishParams.put("jobCount", "" + (QUtils.checkEmpty(jobCount) ? "" : jobCount));
        publishParams.put("sexRequire", "" + sexRequire);
        publishParams.put("jobDesc", "" + (QUtils.checkEmpty(jobDesc) ? "" : jobDesc));
        publishParams.put("jobPhotoUrl", "" + (QUtils.checkEmpty(jobPhotoUrl) ? "" : jobPhotoUrl));
        String address = QUtils.checkEmpty(interviewAddress) ? "" : interviewAddress;
        String time = QUtils.checkEmpty(interviewTime) ? "" : interviewTime;
        // An interview is only sent when both its address and its time are set
        if (QUtils.isEmpty(address) || QUtils.isEmpty(time)) {
            address = "";
            time = "";
            // The caller's flag is overridden here. For example, address "A" with an empty time
            // sends needInterview "false" with both fields blank, even if true was passed.
            needInterview = false;
        }
        publishParams.put("needInterview", "" + needInterview);
        publishParams.put("interviewTime", "" + time);
        publishParams.put("interviewAddress", "" + address);
        publishParams.put("needHeight", "" + needHeight);
        // heightRequire is sent only when needHeight is exactly 1; any other value omits the key.
        if (needHeight == 1) {
            publishParams.put("heightRequire", QUtils.checkEmpty(heightRequire) ? "" : heightRequire);
        }
        publishParams.put("needHealth", "" + needHealth);
        // Put without the empty-check used elsewhere, so whatever string the caller builds is sent
        // as is.
        publishParams.put("deadlineCycle", deadlineCycle);
        publishParams.put("contacter", QUtils.checkEmpty(contacter) ? "" : contacter);
        String mobile = QUtils.checkEmpty(contactMobile) ? "" : contactMobile;
        // A coordinate is sent only when its text parses to a number above zero. "120.5" is kept,
        // while "0" or an empty value becomes "". Non-numeric text makes Double.valueOf throw
        // NumberFormatException out of this method.
        if (!TextUtils.isEmpty(longitude) && Double.valueOf(longitude) > 0) {
            publishParams.put("longitude", longitude);
        } else {
            publishParams.put("longitude", "");
        }
        if (!TextUtils.isEmpty(latitude) && Double.valueOf(latitude) > 0) {
            publishParams.put("latitude", latitude);
        } else {
            publishParams.put("latitude", "");
        }
        publishParams.put("contactMobile", mobile);
        publishParams.put("smsInform", "" + smsInform);
        publishParams.put("openGroupChat", "" + openGroupChat);
        publishParams.put("jobPattern", "" + jobPattern);
        publishParams.put("diploma", String.valueOf(diploma));
        if (!TextUtils.isEmpty(needPicture)) {
            publishParams.put("needPicture", needPicture);
        }
        if (!TextUtils.isEmpty(needLiveExper)) {
            publishParams.put("needLiveExper", needLiveExper);
        }
        if (!TextUtils.isEmpty(code)) {
            publishParams.put("code", code);
        }
        if (!TextUtils.isEmpty(minSalaryUnit)) {
            publishParams.put("minSalaryUnit", minSalaryUnit);
        }
        if (!TextUtils.isEmpty(minAge)) {
            publishParams.put("minAge", minAge);
        }
        if (!TextUtils.isEmpty(maxAge)) {
            // Only maxAge has the 岁 suffix stripped, so "35岁" is sent as "35"; minAge is sent
            // unchanged.
            publishParams.put("maxAge", maxAge.replace("岁", ""));
        }
        if (!TextUtils.isEmpty(positionTags)) {
            publishParams.put("positionTags", positionTags);
        }
        // The value 118000000 is sent as jobType 0, matching the special case in requestCategory;
        // every other value is sent unchanged.
        publishParams.put("jobType", String.valueOf(jobType == 118000000 ? 0 : jobType));
        publishParams.put("leafNodeId", String.valueOf(leafNodeId));
        publishParams.put("mode", String.valueOf(mode));
        return publishParams;
    }

    /**
     * publish and rePublish send an empty partJobId, and any other type sends the bean's existing
     * id. That type also picks the endpoint: modify versus publish.
     */
    @Override
    public void publish(PublishJobRequestBean requestBean, JobsConstant.PublishType type) {
        String partJobId;
        if (type == JobsConstant.PublishType.publish || type == JobsConstant.PublishType.rePublish) {
            partJobId = "";
        } else {
            partJobId = String.valueOf(requestBean.partJobId);
        }
        Map<String, String> param = generalParams(requestBean.contactWay,
                requestBean.contactNo,
                partJobId,
                requestBean.getClassificationId(),
                requestBean.getLogoUrl(),
                requestBean.getPublishTownId(),
                requestBean.getTitle(),
                requestBean.getSalaryUnit(),
                requestBean.getSalaryTimeUnit(),
                requestBean.getBonus(),
                requestBean.getBonusType(),
                requestBean.getWelfare(),
                requestBean.getClearingForm(),
                requestBean.getAddressDetail(),
                requestBean.getAddressBuilding(),
                requestBean.getAreaId(),
                requestBean.getCycleType(),
                requestBean.getJobDate(),
                requestBean.getJobTime(),
                requestBean.getJobCount(),
                requestBean.getSexRequire(),
                requestBean.getJobDesc(),
                requestBean.getJobPhotoUrl(),
                requestBean.getNeedInterview(),
                requestBean.getInterviewAddress(),
                requestBean.getInterviewTime(),
                requestBean.getNeedHeight(),
                requestBean.getHeightRequire(),
                requestBean.getNeedHealth(),
                String.valueOf(requestBean.deadlineCycle),
                requestBean.getContacter(),
                requestBean.getContactMobile(),
                requestBean.getSmsInform(),
                requestBean.getOpenGroupChat(),
                requestBean.getJobPattern(),
                requestBean.getLon(),
                requestBean.getLat(),
                requestBean.getDiploma(),
                requestBean.needPicture,
                requestBean.needLiveExper,
                requestBean.minAge,
                requestBean.maxAge,
                requestBean.postionTags,
                requestBean.jobType,
                requestBean.code,
                requestBean.leafNodeId,
                requestBean.minSalaryUnit,
                requestBean.mode
        );
        // The modify endpoint yields no id, so the view gets publishSuccess(null). The publish
        // branch passes a result that carries the new id.
        if (type == JobsConstant.PublishType.modify) {
            service.modify(param)
                    .compose(new DefaultTransformer<BaseResponse<Object>>(mView.getActivity()))
                    .doOnSubscribe(disposable -> mView.showProgressing())
                    .subscribe(new BaseObserver<Object>(mView.getActivity()) {
                        @Override
                        public void onNext(@NonNull Object resultStringBaseResponse) {
                            mView.publishSuccess(null);
                        }

                        @Override
                        public void onComplete() {
                            mView.dismissProgressing();
                        }

                        @Override
                        public void onBusinessError(BusinessException e) {
                            // The base observer handles the error first, then dealRepeateJob adds
                            // the code-specific prompt.
                            super.onBusinessError(e);
                            dealRepeateJob(e);
                        }

                        @Override
                        public void onOtherError(Throwable e) {
                            super.onOtherError(e);
                            e.printStackTrace();
                        }
                    });
        } else {
            service.publish(param)
                    .compose(new DefaultTransformer<BaseResponse<String>>(mView.getActivity()))
                    .doOnSubscribe(disposable -> mView.showProgressing())
                    .subscribe(new BaseObserver<BaseResponse<String>>(mView.getActivity()) {
                        @Override
                        public void onNext(@NonNull BaseResponse<String> resultStringBaseResponse) {
                            PublishResultBean publishResultBean = new PublishResultBean();
                            // The response data must be a decimal integer string, for example
                            // "12345" becomes partJobId 12345. Null or non-numeric data makes
                            // Integer.parseInt throw inside onNext.
                            publishResultBean.setPartJobId(Integer.parseInt(resultStringBaseResponse.getData()));
                            mView.publishSuccess(publishResultBean);
                        }

                        @Override
                        public void onComplete() {
                            mView.dismissProgressing();
                        }

                        @Override
                        public void onBusinessError(BusinessException e) {
                            super.onBusinessError(e);
                            // Same error routing as the modify branch, so both endpoints show the
                            // same repeated-job and rights prompts.
                            dealRepeateJob(e);
                        }

                        @Override
                        public void onOtherError(Throwable e) {
                            super.onOtherError(e);
                            e.printStackTrace();
                        }
                    });
        }
    }

    @Override
    public void realRequestTemplate(Map<String, String> params) {
        // The response is unwrapped to its data before the observer sees it. In RxJava 2 a map
        // that returns null signals an error, so null data takes the onError path.
        service.requestTemplate(params)
                .compose(new DefaultTransformer<BaseResponse<JobTemplateEntity>>(mView.getActivity()))
                .doOnSubscribe(disposable -> mView.showProgressing())
                .map(baseResponse -> baseResponse.getData())
                .subscribe(new ToastObserver<JobTemplateEntity>(mView.getActivity()) {
                    @Override
                    public void onComplete() {
                        mView.dismissProgressing();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Like checkMemberRight, any error closes the activity after the base
                        // handler has run.
                        super.onError(throwable);
                        if (null != mView && mView.getActivity() != null) {
                            mView.getActivity().finish();
                        }
                    }

                    @Override
                    public void onNext(JobTemplateEntity checkRightResult) {
                        mView.onRequestTemplate(checkRightResult);
                    }
                });
    }

    /**
     * For 118000000 the request sends jobType "0" plus that value as parentId; any other type is
     * sent as jobType alone. The platform key is added in both cases.
     */
    @Override
    public void requestCategory(long jobType) {
        Map<String, String> map = new HashMap<>();
        if (jobType == 118000000L) {
            map.put("jobType", "0");
            map.put("parentId", "118000000");
        } else {
            map.put("jobType", String.valueOf(jobType));
        }
        map.put("platform",BaseParamsConstants.APP_KEY);
        service.getCategory(map)
                .compose(new DefaultTransformer<BaseResponse<List<JobCategoryBean>>>(mView.getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgressing();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse<List<JobCategoryBean>>>(mView.getActivity()) {
                    @Override
                    public void onNext(@NonNull BaseResponse<List<JobCategoryBean>> category) {
                        mView.onCategoryList(category.getData());
                    }

                    @Override
                    public void onComplete() {
                        mView.dismissProgressing();
                    }
                });
    }

    /**
     * The same leaf id is sent under three keys. Modify requests skip the member-rights check,
     * while all other types load the template only after checkMemberRight passes.
     */
    @Override
    public void requestTemplate(long leafId, JobsConstant.PublishType publishType) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", String.valueOf(leafId));
        params.put("leafNodeId", String.valueOf(leafId));
        params.put("categoryId", String.valueOf(leafId));
        if (publishType == JobsConstant.PublishType.modify) {
            realRequestTemplate(params);
        } else {
            checkMemberRight(params);
        }
    }
}
