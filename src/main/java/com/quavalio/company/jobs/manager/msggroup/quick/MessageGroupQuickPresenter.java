/*
 * Sends the two network requests behind MessageGroupQuickActivity: one posts the job id to fetch
 * counts, the other posts the message, job id and filter type. Each callback treats only a result
 * code of 4000 as success and otherwise toasts the server's message. The count callback parses the
 * data into a MsgQuickBean and hands it to the view, while the send callback tells the view the
 * send worked so it can finish.
 */
package com.quavalio.company.jobs.manager.msggroup.quick;

import com.quavalio.company.jobs.JobsHttpConstant;
import com.quavalio.company.jobs.manager.model.MsgQuickBean;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageGroupQuickPresenter extends QBasePresenter<MessageGroupQuickActivity> {

    public void getInitData(final String partJobId) {

        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result.getCode() == 4000) {

                    // The data field is turned into a string and parsed again into MsgQuickBean.
                    MsgQuickBean bean = RESTResult.toObject(result.getData().toString(), MsgQuickBean.class);

                    // The view can be gone by the time the reply arrives, so it is checked before
                    // use.
                    if (getView() != null) {
                        getView().showMsgCount(bean);
                    }

                } else {
                    ToastUtils.showShortToast(result.getMsg());
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("partJobId", partJobId);

        HttpManager.RxPost(getView(), JobsHttpConstant.JOB_MSG_GROUP_QUICK, params, callback, true);
    }

    public void sendMsgGroup(String msg, String partJobId, String type) {

        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result.getCode() == 4000) {

                    getView().sendResult(true);

                } else {
                    ToastUtils.showShortToast(result.getMsg());
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        params.put("message", msg);
        params.put("partJobId", partJobId);
        // Type is "1", "2" or "3" from the activity's filter choice.
        params.put("type", type);

        HttpManager.RxPost(getView(), JobsHttpConstant.JOB_MSG_GROUP_NOTICE, params, callback, true);
    }

}
