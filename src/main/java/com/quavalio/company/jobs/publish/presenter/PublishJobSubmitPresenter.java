/*
 * Sends a job publish request through the older form-field API. The public publishJob unpacks a
 * PublishJobRequestBean into a long argument list. The private overload then normalizes each value
 * into a string map and posts it to PUBLISH_JOB through HttpManager. Text values flagged by
 * QUtils.checkEmpty go out as empty strings, and some fields are dropped or cleared depending on
 * related values. A code of 4000 with parsable data is handed to the view's publishSuccess, while
 * other responses show the server message as a toast.
 */
package com.quavalio.company.jobs.publish.presenter;

import android.text.TextUtils;

import com.quavalio.company.jobs.publish.PublishHttpConstant;
import com.quavalio.company.jobs.publish.model.PublishResultBean;
import com.quavalio.company.jobs.publish.publishjob.PublishJobSubmitActivity;
import com.quavalio.company.lib.bean.PublishJobRequestBean;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class PublishJobSubmitPresenter extends QBasePresenter<PublishJobSubmitActivity> {
    /**
     * 发布兼职
     *
     * @param jobRequest 兼职发布请求
     */
    public void publishJob(PublishJobRequestBean jobRequest) {
        // A null bean triggers no network call and only shows a toast. The argument order must
        // match the private overload exactly, because many neighbouring parameters share a type
        // and a swap would still compile.
        if (jobRequest != null)
            publishJob(jobRequest.getClassificationId(), jobRequest.getLogoUrl(), jobRequest.getPublishTownId(),
                    jobRequest.getTitle(), jobRequest.getSalaryUnit(), jobRequest.getSalaryTimeUnit(), jobRequest.getBonus(),
                    jobRequest.getWelfare(), jobRequest.getClearingForm(), jobRequest.getAddressDetail(), jobRequest.getAddressBuilding(),
                    jobRequest.getAreaId(),
                    jobRequest.getCycleType(), jobRequest.getJobDate(), jobRequest.getJobTime(), jobRequest.getJobCount(), jobRequest.getSexRequire(),
                    jobRequest.getJobDesc(), jobRequest.getJobPhotoUrl(), jobRequest.getNeedInterview(), jobRequest.getInterviewAddress(),
                    jobRequest.getInterviewTime(), jobRequest.getNeedHeight(), jobRequest.getHeightRequire(), jobRequest.getNeedHealth(),
                    jobRequest.getDeadline(), jobRequest.getContacter(), jobRequest.getContactMobile(), jobRequest.getSmsInform(),
                    jobRequest.getOpenGroupChat(), jobRequest.getJobPattern(), jobRequest.getLon(), jobRequest.getLat(),jobRequest.getDiploma());
        else
            ToastUtils.showShortToast("操作失败，请稍后重试");

    }

    /**
     * 发布兼职, 已过期
     */
    private void publishJob(int classificationId, String logoUrl, int publishTownId, String title,
                            String salaryUnit, int salaryTimeUnit, String bonus, String welfare, int clearingForm,
                            String addressDetail, String addressBuilding,
                            int areaId,
                            int cycleType,
                            String jobDate, String jobTime, String jobCount, int sexRequire,
                            String jobDesc, String jobPhotoUrl, boolean needInterview,
                            String interviewAddress, String interviewTime, int needHeight, String heightRequire,
                            int needHealth, String deadline, String contacter,
                            String contactMobile, boolean smsInform, boolean openGroupChat, int jobPattern, String lon, String lat,int diploma) {
        RxCallback rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult response) {
                // Only code 4000 counts as success. The data field is turned into text and parsed
                // into PublishResultBean, and a null parse result falls back to the server
                // message, the same as a non-4000 code.
                if (response.getCode() == 4000) {
                    PublishResultBean resultBean = RESTResult.toObject(response.getData().toString(), PublishResultBean.class);
                    if (resultBean != null) {
                        //发布兼职成功
                        if (getView() != null)
                            getView().publishSuccess(resultBean);
                    } else {
                        ToastUtils.showShortToast(response.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onFinished() {
            }
        };
        // Every value goes in as a string: numbers and booleans through concatenation with an
        // empty string, so 0 becomes "0" and false becomes "false".
        Map<String, String> parm = new HashMap<String, String>();
        parm.put("classificationId", "" + classificationId);
        parm.put("logoUrl", QUtils.checkEmpty(logoUrl) ? "" : logoUrl);
        parm.put("publishTownId", "" + publishTownId);
        parm.put("title", QUtils.checkEmpty(title) ? "" : title);
        parm.put("salaryUnit", QUtils.checkEmpty(salaryUnit) ? "" : salaryUnit);
        parm.put("salaryTimeUnit", "" + salaryTimeUnit);
        parm.put("bonus", QUtils.checkEmpty(bonus) ? "" : bonus);
        parm.put("welfare", QUtils.checkEmpty(welfare) ? "" : welfare);
        parm.put("clearingForm", "" + clearingForm);
        parm.put("addressDetail", "" + (QUtils.checkEmpty(addressDetail) ? "" : addressDetail));
        parm.put("addressBuilding", "" + (QUtils.checkEmpty(addressBuilding) ? "" : addressBuilding));
        // A negative areaId leaves the key out entirely; for example, -1 sends no areaId, while 0
        // sends "0".
        if (areaId >= 0) {
            parm.put("areaId", "" + areaId);
        }

        parm.put("cycleType", "" + cycleType);
        parm.put("jobDate", QUtils.checkEmpty(jobDate) ? "" : jobDate);
        parm.put("jobTime", QUtils.checkEmpty(jobTime) ? "" : jobTime);
        parm.put("jobCount", "" + (QUtils.checkEmpty(jobCount) ? "" : jobCount));
        parm.put("sexRequire", "" + sexRequire);
        parm.put("jobDesc", "" + (QUtils.checkEmpty(jobDesc) ? "" : jobDesc));
        parm.put("jobPhotoUrl", "" + (QUtils.checkEmpty(jobPhotoUrl) ? "" : jobPhotoUrl));
        // Interview details are kept only as a pair. If either address or time ends up empty, both
        // are cleared and needInterview is forced to false, whatever the caller passed.
        interviewAddress = QUtils.checkEmpty(interviewAddress) ? "" : interviewAddress;
        interviewTime = QUtils.checkEmpty(interviewTime) ? "" : interviewTime;
        if (QUtils.isEmpty(interviewAddress) || QUtils.isEmpty(interviewTime)) {
            interviewAddress = "";
            interviewTime = "";
            needInterview = false;
        }
        parm.put("needInterview", "" + needInterview);
        parm.put("interviewTime", "" + interviewTime);
        parm.put("interviewAddress", "" + interviewAddress);
        parm.put("needHeight", "" + needHeight);
        // heightRequire is sent only when needHeight is exactly 1, while needHeight itself is sent
        // in every case.
        if (needHeight == 1) {
            parm.put("heightRequire", QUtils.checkEmpty(heightRequire) ? "" : heightRequire);
        }
        parm.put("needHealth", "" + needHealth);
        parm.put("deadline", QUtils.checkEmpty(deadline) ? "" : deadline);

        parm.put("contacter", QUtils.checkEmpty(contacter) ? "" : contacter);
        // contactMobile is normalized here but put into the map further down, after the
        // coordinates.
        contactMobile = QUtils.checkEmpty(contactMobile) ? "" : contactMobile;

        // Each coordinate is sent only when it is non-empty and parses to a value greater than 0,
        // so "0" or "-73.9" omits that key.
        if (!TextUtils.isEmpty(lon) && Double.valueOf(lon) > 0) {
            parm.put("longitude", lon);
        }
        if (!TextUtils.isEmpty(lat) && Double.valueOf(lat) > 0) {
            parm.put("latitude", lat);
        }

        parm.put("contactMobile", contactMobile);
        parm.put("smsInform", "" + smsInform);
        parm.put("openGroupChat", "" + openGroupChat);
        parm.put("jobPattern", "" + jobPattern);
        parm.put("diploma",String.valueOf(diploma));

        // Posts the finished map under the PUBLISH_JOB constant; the response is handled by
        // rxCallback above.
        HttpManager.RxPost(getView(), PublishHttpConstant.PUBLISH_JOB, parm, rxCallback, true);
    }
}
