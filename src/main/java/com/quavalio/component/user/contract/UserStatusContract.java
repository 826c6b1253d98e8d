/*
 * The MVP contract for online status and auto reply. The presenter loads a type's reply list or
 * switches a reply, and the view renders or closes.
 */
package com.quavalio.component.user.contract;

import com.quavalio.component.user.model.AccountAutoReplyConfigVO;

import java.util.List;

import mvp.presenter.BaseView;

/**
 * 在线状态与自动回复
 */
public interface UserStatusContract {

    interface View extends BaseView {

        void renderReplayList(List<AccountAutoReplyConfigVO> list);

        void close();
    }

    interface Presenter extends mvp.presenter.Presenter {

        void getReplayList(int type);

        void switchReply(int id, int type);
    }
}
