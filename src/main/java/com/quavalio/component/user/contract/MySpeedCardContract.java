/*
 * The MVP contract for the speed card screen. The view receives the home info and the job list,
 * and the presenter adds no methods of its own.
 */
package com.quavalio.component.user.contract;

import com.quavalio.component.user.entity.JobSpeedEntity;
import com.quavalio.component.user.entity.SpeedCardHomeEntity;

import java.util.List;

import mvp.presenter.BaseView;

/**
 * 我的加速卡：持有的加速卡，与各职位的加速状态
 */
public interface MySpeedCardContract {

    interface View extends BaseView {

        void setHomeInfo(SpeedCardHomeEntity home);

        void setJobList(List<JobSpeedEntity> jobs);
    }

    interface Presenter extends mvp.presenter.Presenter {
    }
}
