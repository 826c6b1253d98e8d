/*
 * MVP contract for group messaging about a job. The presenter fetches a notice count for a date
 * range and the number of messages that can be sent, and the view shows these as a count and a
 * confirm dialog.
 */
package com.quavalio.company.jobs.contract;

import com.quavalio.company.jobs.entity.CanSendNumEntity;
import com.quavalio.company.jobs.entity.NoticeCountEntity;
import com.quavalio.company.lib.listener.RequestByDialogListener;

import mvp.presenter.BaseView;

public interface JobGroupSendContract {

    interface View extends BaseView {
        void showSendCount(NoticeCountEntity entity);

        void showCofirmDialog(CanSendNumEntity entity);
    }

    interface Presenter extends mvp.presenter.Presenter {

        void getNoticeCount(long jobId, String beginDate, String endDate);

        void getCanSendNum(long id);

        void sendMessage(long jobId, String startTime, String endTime, String conent, RequestByDialogListener listener);
    }
}
