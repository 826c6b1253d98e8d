/*
 * Sends the two network calls for the group-message screen: one fetches a page of applicants for a
 * job and the other sends a message to chosen users. Each call posts a map of string parameters
 * through HttpManager. The list callback passes the result to the activity, and onFinished in both
 * callbacks calls loadFinish. A result code of 4000 counts as success. In the list call any other
 * code shows the server's message as a toast. Each callback checks getView() for null before using
 * the view, since the screen may already be gone.
 */
package com.quavalio.company.jobs.manager.msggroup;

import com.quavalio.company.jobs.JobsHttpConstant;
import com.quavalio.company.jobs.manager.model.StudentEntity;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class MessageGroupPresenter extends QBasePresenter<MessageGroupActivity> {

    /**
     * 接听列表
     * @param partJobId
     * @param pageNo
     * @param pageSize
     */
    public void getEnableList(long partJobId, int pageNo, int pageSize) {
        // onFinished calls loadFinish, which stops the spinner and clears the activity's busy
        // flag.
        RxCallback callback = new RxCallback<RESTResult>(){

            @Override
            public void onFinished() {
                if(getView() != null) {
                    getView().loadFinish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed later page is taken back, so the next load-more asks for it again.
                if (getView() != null && pageNo != 1 && getView().mPageNum == pageNo) {
                    getView().mPageNum = pageNo - 1;
                }
            }

            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult.getCode() == 4000) {
                    // The data payload is turned back into a string and parsed into StudentEntity.
                    StudentEntity results = RESTResult.toObject(restResult.getData().toString(), StudentEntity.class);
                    if(getView() != null) {
                        getView().showStudent(results);
                    }
                } else {
                    ToastUtils.showShortToast(restResult.getMsg());
                }
            }
        };
        Map<String, String> params = new HashMap<>();
        // All values are sent as strings, and the page number is 1-based.
        params.put("partJobId", partJobId + "");
        params.put("pageNum", pageNo + "");
        params.put("pageSize", pageSize + "");
        HttpManager.RxPost(getView(), JobsHttpConstant.JOB_PHONE_ENABLE_LIST, params, callback, false);
    }



    /**
     * 消息群发
     * @param msg 群发的消息
     * @param uuids 选中的用户UUid
     */
    public void sendMsgGroup(String msg, String uuids) {
        // The activity's id list always ends with a comma, so it is empty only when no user was
        // selected.
        if (QUtils.checkEmpty(uuids)) {
            ToastUtils.showShortToast("还未选择需要发送的应聘者");
            return;
        }
        if (QUtils.checkEmpty(msg)) {
            ToastUtils.showShortToast("输入的信息为空");
            return;
        }
        RxCallback callback = new RxCallback<RESTResult>() {

            @Override
            public void onFinished() {
                if(getView() != null) {
                    getView().loadFinish();
                }
            }

            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult.getCode() == 4000) {
                    // Both branches show the server's message, so the user sees the result whether
                    // the send worked or not.
                    ToastUtils.showShortToast(restResult.getMsg());
                } else {
                    ToastUtils.showShortToast(restResult.getMsg());
                }
            }
        };

        Map<String, String> params = new HashMap<>();
        // userUuids carries the comma-joined ids built in onClickSure.
        params.put("message", msg);
        params.put("userUuids", uuids);

        HttpManager.RxPost(getView(), JobsHttpConstant.JOB_SEND_GROUP_MSG, params, callback, true);
    }
}
