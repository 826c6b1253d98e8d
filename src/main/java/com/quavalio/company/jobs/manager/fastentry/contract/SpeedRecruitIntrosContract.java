/*
 * Pairs the presenter and view for the speed-recruit intro page. The presenter loads intro
 * variants, exchange info, click exchanges and a group id. The view shows progress, the intro, a
 * dialog built from the exchange info, and a bottom area keyed by a speed induction id.
 */
package com.quavalio.company.jobs.manager.fastentry.contract;

import com.quavalio.company.jobs.manager.model.RExchangeInfoEntity;
import com.quavalio.company.jobs.manager.model.SpeedRecruitIntroEntity;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

/**
 * description: 快招发布介绍页面
 */

public interface SpeedRecruitIntrosContract {
    interface Presenter extends AbsPresenter {

        void getFastEntryIntro(long speedInductionId);

        void getHighGoodDirect();

        void getPriorIntro();

        void showQuickRecruitDialog();//提升招聘效果

        void getQuickCpc();//闪招cpc

        void exchange(String clickCount);

        void getQiYuGroupId(String serviceId);//获取七鱼的groupId
    }


    interface View extends AbsView<Presenter> {

        void showProgress();

        void hideProgress();

        void showQuickRecruitDialog(RExchangeInfoEntity exchangeInfoEntity);

        void showView(SpeedRecruitIntroEntity introEntity);

        void changeBottomView(long ispeedInductionId);

        void contactToQiYuOnline(String groupId);//联系七鱼在线
    }

}
