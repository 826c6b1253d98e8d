package com.quavalio.component.user.applyform.contract;

import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;
import com.quavalio.component.user.model.ApplyFormsBillListEntity;

/**
 * describe：申请表购买历史记录contract
 */
public interface ApplyFormsHistoryBillContract {

    /**
     * Loads one page of purchase history; the shown presenter treats pageNum 1 as a fresh list and
     * any other page as more rows.
     */
    interface Presenter extends AbsPresenter {


        /**
         * 购买历史记录列表内容
         *
         * @param pPageNum
         * @param pPageSize
         * @param title
         * @param status
         * @param startTime
         * @param endTime
         */
        void loadHistoryBill(final int pPageNum, String pPageSize, String title, String status, String startTime, String endTime);
    }


    /**
     * Page 1 results arrive through updateBillList and later pages through updateMoreBillList;
     * setRefreshStatus(false) ends the refresh or load-more state.
     */
    interface View extends AbsView<Presenter> {

        /**
         * loadMore&&refresh 控制状态
         *
         * @param pIsFinishRefresh
         */
        void setRefreshStatus(boolean pIsFinishRefresh);

        /**
         * 更新数据
         *
         * @param pBillListEntity
         */
        void updateBillList(ApplyFormsBillListEntity pBillListEntity);

        /**
         * 更新数据
         *
         * @param pBillListEntity
         */
        void updateMoreBillList(ApplyFormsBillListEntity pBillListEntity);
    }
}
