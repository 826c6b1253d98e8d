/*
 * Lets the user pick an industry and returns it to the caller as "tradeId" and "tradeName".
 * getTradeData loads the industry list from UserService and packs it into rows of three LineTrade
 * items for the adapter. A click in a row marks exactly one row and one trade, enables Next and
 * sends a click event. Next either opens the second-level screen with the trade's sub-list and
 * forwards that screen's result, or returns the trade directly. Each onResume after the first also
 * reports every trade in the visible rows.
 */
package com.quavalio.component.user.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.ListUtils;
import com.quavalio.company.lib.utils.QLogErrorObserver;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.adapter.holder.TradeItemThreeHolder;
import com.quavalio.component.user.entity.LineTrade;
import com.quavalio.component.user.entity.Trade;
import com.quavalio.component.user.service.UserService;
import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.dataengine.bean.BaseTraceJumpEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选行业
 */
@Route(path = "/user/center/select_trade", name = "选行业")
public class SelectTradeActivity extends BaseActivity {
    public LinearLayoutManager linearLayoutManager;
    public CommonSimpleAdapter adapter;
    /**
     * The adapter holds this same list, so rows appended in onNext appear after setDatas.
     */
    public List<LineTrade> lineTrades = new ArrayList<>();
    /**
     * The previous selection is kept so the next click can clear it, leaving at most one trade
     * selected and one row showing tips.
     */
    public Trade lastSelectTrade;
    public LineTrade lastSelectLine;
    /**
     * Makes listResume skip the onResume call that happens when the screen first opens.
     */
    public boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_select_trade;
    }

    @Override
    public void initView(View layoutView) {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                finish();
            }
        });
        CollapsingToolbarLayout toolbarLayout = findViewById(R.id.cTL);
        toolbarLayout.setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
        toolbarLayout.setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
        RecyclerView recyclerView = findViewById(R.id.reyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter and its click callback are created only if no adapter exists yet.
        if (adapter == null) {
            adapter = new CommonSimpleAdapter<LineTrade>(TradeItemThreeHolder.class, this);
            adapter.registerHolderCallBack(new TradeItemThreeHolder.ItemClickCallBack() {
                @Override
                public void onItemClick(LineTrade lineTrade, Trade trade, int position) {
                    if (lastSelectLine != null) {
                        lastSelectLine.isShowTips = false;
                    }
                    if (lineTrade != null) {
                        lineTrade.isShowTips = true;
                        lastSelectLine = lineTrade;
                    }

                    if (lastSelectTrade != null) {
                        lastSelectTrade.setSelect(false);
                    }
                    if (trade != null) {
                        trade.setSelect(true);
                        lastSelectTrade = trade;
                    }
                    // A full refresh redraws both the previously selected row and the new one.
                    adapter.notifyDataSetChanged();
                    BaseTraceJumpEntity baseTraceJumpEntity = new ResourceEntity();
                    baseTraceJumpEntity.businessId = trade.getId();
                    baseTraceJumpEntity.businessType = 18;
                    // The position is reported 1-based, so the item at adapter position 0 is
                    // reported as 1.
                    TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1501L, 1001L), position + 1, baseTraceJumpEntity);

                    // Once a trade has been selected, Next stays enabled; nothing here disables it
                    // again.
                    if (lastSelectTrade != null) {
                        findViewById(R.id.tvNext).setEnabled(true);
                    }
                }
            });
        }
        // The list is still empty at this point; getTradeData fills it later.
        adapter.setDatas(lineTrades);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tvNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                bottomBtnClick(lastSelectTrade);
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        getTradeData();
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    /**
     * The request code under which the second-level screen is opened, and the code
     * onActivityResult checks.
     */
    public final int GOTO_SENCOND_TRADE = 99;

    /**
     * With no selection it only shows a toast. Otherwise it reports the click with position 1001,
     * then chooses between the second-level screen and returning directly.
     */
    private void bottomBtnClick(Trade trade) {
        if (trade == null) {
            ToastUtil.toastShortMessage("请选择所在行业");
        } else {
            BaseTraceJumpEntity baseTraceJumpEntity = new ResourceEntity();
            baseTraceJumpEntity.businessId = trade.getId();
            baseTraceJumpEntity.businessType = 18;
            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1501L, 1001L), 1001L, baseTraceJumpEntity);

            // A non-empty sub-list opens the second-level screen and returns early. This screen
            // stays open until onActivityResult forwards the choice.
            if (trade.getSonCompanyIndustryList() != null && trade.getSonCompanyIndustryList().size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("secondTraade", trade.getSonCompanyIndustryList());
                QtsRouter.newInstance("/user/center/select_trade_second").withBundle(bundle).navigation(this, GOTO_SENCOND_TRADE);
                return;
            }

            Intent intent = new Intent();
            // The id is sent as a String built by concatenation, matching what the second-level
            // screen returns.
            intent.putExtra("tradeId", trade.getId() + "");
            intent.putExtra("tradeName", trade.getName());
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * Sends an empty parameter map. The composed transformers tie the request to this screen's
     * lifecycle and show a loading dialog while it runs.
     */
    private void getTradeData() {
        HashMap<String, String> map = new HashMap<>();
        DiscipleHttp.create(UserService.class).requestCompanyTrade(map)
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .compose(loadingDialog())
                .subscribe(new QLogErrorObserver<BaseResponse<ArrayList<Trade>>>(this) {
                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<Trade>> response) {
                        if (response != null && response.getData() != null) {
                            // Grouping by three, 7 trades become rows of 3, 3 and 1. The size
                            // checks below leave second and third null in the last row.
                            List<List<Trade>> tradeLines = ListUtils.Companion.listChunked(response.getData(), 3);
                            for (List<Trade> list : tradeLines) {
                                if (QUtils.isEmpty(list)) continue;
                                LineTrade lineTrade = new LineTrade();
                                if (list.size() > 0) {
                                    lineTrade.first = list.get(0);
                                }
                                if (list.size() > 1) {
                                    lineTrade.second = list.get(1);
                                }
                                if (list.size() > 2) {
                                    lineTrade.third = list.get(2);
                                }
                                // Rows are appended to the shared list, and setDatas then hands it
                                // to the adapter again.
                                lineTrades.add(lineTrade);
                            }
                            adapter.setDatas(lineTrades);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is forwarded to this screen's caller, after which
        // this screen closes too. A cancelled second-level pick leaves it open for another choice.
        if (requestCode == GOTO_SENCOND_TRADE && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1501L, 1001L), 1001L, new ResourceEntity());
        listResume();

    }

    /**
     * Each visible row at adapter position r holds trades 3r, 3r+1 and 3r+2. Row 2 therefore
     * reports its trades as positions 7, 8 and 9 after the +1 in onListItemResume.
     */
    private void listResume() {
        if (isFirst) {
            isFirst = false;
            return;
        }
        if (adapter.getDataCount() == 0)
            return;

        // When nothing is visible both values can be -1. Any resulting negative trade position is
        // dropped in onListItemResume.
        int visiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
        int lastPosi = linearLayoutManager.findLastVisibleItemPosition();
        while (visiblePosition <= lastPosi) {
            if (adapter.getItem(visiblePosition) instanceof LineTrade) {
                LineTrade lineTrade = (LineTrade) adapter.getItem(visiblePosition);
                if (lineTrade != null) {
                    if (lineTrade.first != null) {
                        onListItemResume(lineTrade.first, visiblePosition * 3);
                    }

                    if (lineTrade.second != null) {
                        onListItemResume(lineTrade.second, visiblePosition * 3 + 1);
                    }

                    if (lineTrade.third != null) {
                        onListItemResume(lineTrade.third, visiblePosition * 3 + 2);
                    }
                }
            }
            visiblePosition++;
        }
    }

    private void onListItemResume(Trade trade, int pos) {
        if (trade == null)
            return;

        if (pos < 0)
            return;

        BaseTraceJumpEntity baseTraceJumpEntity = new ResourceEntity();
        baseTraceJumpEntity.businessId = trade.getId();
        baseTraceJumpEntity.businessType = 18;
        TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1501L, 1001L), pos + 1, baseTraceJumpEntity);
    }

    /**
     * No presenter is used here; the request is made directly in getTradeData.
     */
    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void clickErrorRefresh() {

    }
}
