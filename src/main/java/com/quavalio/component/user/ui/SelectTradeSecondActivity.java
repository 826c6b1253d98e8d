/*
 * Second-level industry picker, opened with a sub-list of trades under the "secondTraade" extra
 * and shown in a three-column grid. Clicking an item toggles it and clears all others, so at most
 * one trade is selected. selectDataPos and selectHolderPos track that choice and control the Next
 * button. Next returns the chosen trade's "tradeId" and "tradeName" as the result and closes the
 * screen. Page and item exposure events use position 1002, and each onResume after the first
 * reports every visible item.
 */
package com.quavalio.component.user.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.component.user.R;
import com.quavalio.component.user.adapter.TradeSecondAdapter;
import com.quavalio.component.user.entity.Trade;
import com.obdatix.common.commonadapter.SimpleAdapter;
import com.obdatix.common.dataengine.bean.BaseTraceJumpEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import tracking.click.ClickTracker;

import java.util.List;

/**
 * 选行业二级
 */
@Route(path = "/user/center/select_trade_second", name = "选二级行业")
public class SelectTradeSecondActivity extends BaseActivity {
    public GridLayoutManager gridLayoutManager;
    public TradeSecondAdapter tradeItemAdapter;
    public RecyclerView recyclerView;
    /**
     * -1 means nothing is selected; bottomBtnClick needs both positions to be 0 or more.
     */
    public int selectDataPos = -1;
    public int selectHolderPos = -1;
    /**
     * Makes listResume skip the onResume call that happens when the screen first opens.
     */
    public boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_select_trade_second;
    }

    @Override
    public void initView(View layoutView) {
        CollapsingToolbarLayout toolbarLayout = findViewById(R.id.cTL);
        toolbarLayout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        toolbarLayout.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        recyclerView = findViewById(R.id.reyclerView);
        gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        tradeItemAdapter = new TradeSecondAdapter(this);
        recyclerView.setAdapter(tradeItemAdapter);

        tradeItemAdapter.setOnItemClickListener(new SimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int dataPosition, int holderPosition) {
                selectDataPos = dataPosition;
                selectHolderPos = holderPosition;
                if (tradeItemAdapter.getDatas().size() <= dataPosition) {
                    return;
                }
                // Walks all trades with a counter: only the clicked one is toggled and every other
                // is cleared. Tapping the selected item again unselects it and resets both
                // positions to -1, for example tapping item 2 twice leaves nothing selected.
                List<Trade> trades = tradeItemAdapter.getDatas();
                int pos = 0;
                for (Trade trade : trades) {
                    if (pos == dataPosition) {
                        trade.setSelect(!trade.isSelect());
                        if (!trade.isSelect()) {
                            selectDataPos = -1;
                            selectHolderPos = -1;
                        }
                    } else {
                        trade.setSelect(false);
                    }
                    pos++;
                }
                tradeItemAdapter.setForDataShow(true);
                tradeItemAdapter.setDatas(trades);

                // Click events are 1-based, so dataPosition 0 is reported as 1.
                Trade trade = tradeItemAdapter.getItem(dataPosition);
                BaseTraceJumpEntity baseTraceJumpEntity = new ResourceEntity();
                baseTraceJumpEntity.businessId = trade.getId();
                baseTraceJumpEntity.businessType = 18;
                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1501L, 1002L), dataPosition + 1, baseTraceJumpEntity);

                // Next is enabled only while an item remains selected after the toggle.
                findViewById(R.id.tvNext).setEnabled(selectDataPos >= 0);
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                finish();
            }
        });
        findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                bottomBtnClick(selectDataPos, selectHolderPos);
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        // A missing or empty list leaves the grid empty, so any Next tap only shows the toast.
        if (getIntent() != null && getIntent().getExtras() != null) {
            List<Trade> tradeList = getIntent().getExtras().getParcelableArrayList("secondTraade");
            if (tradeList != null && tradeList.size() > 0) {
                tradeItemAdapter.setForDataShow(false);
                tradeItemAdapter.setDatas(tradeList);
            }
        }
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    /**
     * Either position below 0 means no selection and only shows a toast. Otherwise the id goes out
     * as a String, and the caller screen forwards that result.
     */
    private void bottomBtnClick(int pos, int type) {
        if (pos < 0 || type < 0) {
            ToastUtil.toastShortMessage("请选择具体领域");
        } else {
            Trade trade = tradeItemAdapter.getItem(pos);
            Intent intent = new Intent();
            intent.putExtra("tradeId", trade.getId() + "");
            intent.putExtra("tradeName", trade.getName());
            setResult(RESULT_OK, intent);
            finish();
            //上报数据
            BaseTraceJumpEntity baseTraceJumpEntity = new ResourceEntity();
            baseTraceJumpEntity.businessId = trade.getId();
            baseTraceJumpEntity.businessType = 18;
            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1501L, 1002L), 1001L, baseTraceJumpEntity);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //上报行业浏览埋点
        TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1501L, 1002L), 1001L, new ResourceEntity());
        listResume();
    }

    /**
     * The grid maps adapter positions one to one onto trades, so the item at position p is
     * reported as p + 1.
     */
    private void listResume() {
        if (isFirst) {
            isFirst = false;
            return;
        }
        if (tradeItemAdapter.getDataCount() == 0)
            return;

        int visiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
        int lastPosi = gridLayoutManager.findLastVisibleItemPosition();
        while (visiblePosition <= lastPosi) {
            Trade trade = tradeItemAdapter.getItem(visiblePosition);
            BaseTraceJumpEntity baseTraceJumpEntity = new ResourceEntity();
            baseTraceJumpEntity.businessId = trade.getId();
            baseTraceJumpEntity.businessType = 18;
            TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1501L, 1002L), visiblePosition + 1, baseTraceJumpEntity);
            visiblePosition++;
        }
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void clickErrorRefresh() {

    }

}
