/*
 * Pairs view and presenter interfaces for a system message list. The presenter's getMessage
 * requests a page by type, status and page size, and the view receives the result through
 * setMessages or showErrorFrag with a code. clickItem and clearRedPoint both carry the same
 * sub-fragment flag and position, linking a tapped row to its dot.
 */
package com.quavalio.component.user.contract;

import com.quavalio.component.user.im.entity.ListMsgResp;

import java.util.List;

import mvp.presenter.Presenter;
import mvp.presenter.BaseView;

/**
 * 系统消息
 */
public class SystemMessageSubContract {

    public interface View extends BaseView {
        /**
         * 填充消息
         *
         * @param mListData
         */
        void setMessages(List<ListMsgResp> mListData);

        /**
         * 清空红点
         *
         * @param position
         */
        void clearRedPoint(int position, boolean isSubFragFlag);

        /**
         * 展示error
         */
        void showErrorFrag(int code);
    }

    public interface Presenter extends mvp.presenter.Presenter {
        /**
         * 请求消息
         * @param type
         * @param status
         * @param pageSize
         */
        void getMessage(int type, String status, int pageSize);
        /**
         * Lets the presenter release its work when the screen ends.
         */
        void onDestroy();

        void clickItem(boolean isSubFragFlag, String title, int position, int status);
    }
}
