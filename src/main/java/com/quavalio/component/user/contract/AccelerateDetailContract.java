/*
 * The MVP contract between the job speed-up detail screen and its presenter. The presenter fetches
 * the detail, the history pages and the pv list, and it sends the start and suspend requests. The
 * results come back through the View's render and success callbacks.
 */
package com.quavalio.component.user.contract;

import com.quavalio.company.lib.bean.BaseList;
import com.quavalio.component.user.entity.PointCardDetailEntity;
import com.quavalio.component.user.entity.SpeedHistoryEntity;
import com.quavalio.component.user.entity.SpeedPvListEntity;

import java.util.List;
import java.util.Map;

import mvp.presenter.BaseView;

/**
 * 职位加速详情：加速数据、加速记录、近7天曝光，开启与暂停加速
 */
public interface AccelerateDetailContract {

    interface View extends BaseView {

        /** The first load: the detail, the history's first page and the pv list, under the presenter's KEY_* names. */
        void renderPage(Map<String, Object> map);

        void renderDataDetail(PointCardDetailEntity detail);

        void renderHistoryList(BaseList<SpeedHistoryEntity> history);

        void renderPvList(List<SpeedPvListEntity> pvList);

        void startSuccess();

        void suspendSuccess();
    }

    /**
     * The detail and pv list are requested by the job id, but start and suspend take the
     * speed-up's own id.
     */
    interface Presenter extends mvp.presenter.Presenter {

        void getSpeedDataDetail(long partJobId);

        /**
         * Takes only a page number; the history is returned as a BaseList to renderHistoryList.
         */
        void getSpeedHistoryList(int page);

        void getSpeedPvList(long partJobId);

        void start(long speedId);

        void suspend(long speedId);
    }
}
