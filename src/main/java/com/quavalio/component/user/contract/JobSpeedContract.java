/*
 * The MVP contract for starting a job's speed-up with a card. The view renders the start info and
 * hears startSuccess.
 */
package com.quavalio.component.user.contract;

import com.quavalio.component.user.entity.StartSpeedInfoEntity;

import mvp.presenter.BaseView;

/**
 * 用加速卡加速一个职位：可用的加速卡，开启加速
 */
public interface JobSpeedContract {

    interface View extends BaseView {

        void renderInit(StartSpeedInfoEntity info);

        void startSuccess();
    }

    interface Presenter extends mvp.presenter.Presenter {

        void startSpeed(String jobId, String expediteRightsId, int expediteType);
    }
}
