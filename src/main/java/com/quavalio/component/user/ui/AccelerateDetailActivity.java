/*
 * Shows one job's speed-up detail. The partJobId from the intent drives AccelerateDetailPresenter,
 * which answers through the View callbacks, either all at once in renderPage or one part at a
 * time. The detail sets the title, the totals, the state text and the start/pause button, and it
 * creates or refreshes the two chart fragments. The history list pages in through the more link,
 * and the PV list shows exposure per day. After a start or pause, reload asks for the detail and
 * the first history page again.
 */
package com.quavalio.component.user.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.activity.AbsBackActivity;
import com.quavalio.company.lib.bean.BaseList;
import com.quavalio.company.lib.constant.ValueConstants;
import com.quavalio.company.lib.utils.RxBus;
import com.quavalio.component.user.R;
import com.quavalio.component.user.contract.AccelerateDetailContract;
import com.quavalio.component.user.entity.CurrentSpeedInfoEntity;
import com.quavalio.component.user.entity.PointCardDetailEntity;
import com.quavalio.component.user.entity.PvList;
import com.quavalio.component.user.entity.SpeedHistoryEntity;
import com.quavalio.component.user.entity.SpeedPvListEntity;
import com.quavalio.component.user.event.TraceSpeedListRefreshEvent;
import com.quavalio.component.user.fragment.EveryDayChartFragment;
import com.quavalio.component.user.fragment.TodayChartFragment;
import com.quavalio.component.user.presenter.AccelerateDetailPresenter;
import com.quavalio.component.user.util.ExchangeRateTipHelper;

import java.util.List;
import java.util.Map;

/**
 * 职位加速详情（/user/center/flowPointDetail，带 partJobId）：曝光、报名与转化率，当前加速的状态（开启/暂停），
 * 今日分时与每日曝光图，加速记录与近7天曝光。
 */
@Route(path = "/user/center/flowPointDetail", name = "加速详情")
public class AccelerateDetailActivity extends AbsBackActivity<AccelerateDetailContract.Presenter> implements AccelerateDetailContract.View {

    /**
     * 0 when the intent carries no partJobId.
     */
    private long partJobId;
    /**
     * The history page last rendered, taken from the response; the more link asks for the next
     * one.
     */
    private int historyPage = 1;
    private TextView mTvTitle;
    private TextView mTvTotalPv;
    private TextView mTvTotalApply;
    private TextView mTvConversionRate;
    private TextView mTvSpeedStatus;
    private TextView mTvSpeedBt;
    private TextView mTvHistoryMore;
    private LinearLayout mLlHistory;
    private LinearLayout mLlPvList;
    private TodayChartFragment todayChartFragment;
    private EveryDayChartFragment everyDayChartFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        partJobId = getIntent().getLongExtra("partJobId", 0L);
        // The presenter is built before the layout, but presenter.task() waits until every view is
        // bound, since its answers render into them.
        presenter = new AccelerateDetailPresenter(this, partJobId);
        setContentView(R.layout.user_accelerate_detail_activity);
        setTitle("加速详情");
        setToolbarNavigationIcon(R.drawable.icon_back_arrow_gray);
        setNavigationOnClickListener(v -> finish());
        mTvTitle = findViewById(R.id.tv_title);
        mTvTotalPv = findViewById(R.id.tv_total_pv);
        mTvTotalApply = findViewById(R.id.tv_total_apply);
        mTvConversionRate = findViewById(R.id.tv_conversion_rate);
        mTvSpeedStatus = findViewById(R.id.tv_speed_status);
        mTvSpeedBt = findViewById(R.id.tv_speed_bt);
        mTvHistoryMore = findViewById(R.id.tv_history_more);
        mLlHistory = findViewById(R.id.ll_history);
        mLlPvList = findViewById(R.id.ll_pv_list);
        // Requests historyPage + 1; historyPage only moves when renderHistoryList receives that
        // page.
        mTvHistoryMore.setOnClickListener(v -> presenter.getSpeedHistoryList(historyPage + 1));
        showRateTip();
        presenter.task();
    }

    /** The rate tip, until it is closed on this screen. */
    private void showRateTip() {
        final TextView tip = findViewById(R.id.tv_rate_tip);
        // The helper is asked by this class's simple name. Clicking the tip clears the shared
        // accelerateDetailActivityOpen flag in ValueConstants and hides the tip.
        if (ExchangeRateTipHelper.Companion.isExchangeTipsShow(getClass().getSimpleName())) {
            tip.setText(ValueConstants.rateTip);
            tip.setVisibility(View.VISIBLE);
            tip.setOnClickListener(v -> {
                ValueConstants.accelerateDetailActivityOpen = false;
                tip.setVisibility(View.GONE);
            });
        } else {
            tip.setVisibility(View.GONE);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void renderPage(Map<String, Object> map) {
        // Each entry is cast by its presenter key. A missing entry is null, which renderDataDetail
        // and renderHistoryList skip and renderPvList shows as an empty list.
        renderDataDetail((PointCardDetailEntity) map.get(AccelerateDetailPresenter.KEY_DETAIL));
        renderHistoryList((BaseList<SpeedHistoryEntity>) map.get(AccelerateDetailPresenter.KEY_HISTORY_LIST));
        renderPvList((List<SpeedPvListEntity>) map.get(AccelerateDetailPresenter.KEY_PV_LIST));
    }

    @Override
    public void renderDataDetail(PointCardDetailEntity detail) {
        if (detail == null) {
            return;
        }
        mTvTitle.setText(detail.getTitle());
        mTvTotalPv.setText(String.valueOf(detail.getTotalPv()));
        mTvTotalApply.setText(String.valueOf(detail.getTotalApplyNum()));
        mTvConversionRate.setText(detail.getConversionRate());
        final CurrentSpeedInfoEntity info = detail.getCurrentSpeedInfo();
        // With no current speed-up, the button is hidden because there is nothing to start or
        // pause.
        if (info == null) {
            mTvSpeedStatus.setText("未加速");
            mTvSpeedBt.setVisibility(View.GONE);
        } else if (info.getStatus() == 1) {
            mTvSpeedStatus.setText("加速中");
            mTvSpeedBt.setVisibility(View.VISIBLE);
            mTvSpeedBt.setText("暂停加速");
            // The listener captures this detail's speed-up id, so each new detail rebinds the
            // button to the current one.
            mTvSpeedBt.setOnClickListener(v -> presenter.suspend(info.getId()));
        } else {
            mTvSpeedStatus.setText("已暂停");
            mTvSpeedBt.setVisibility(View.VISIBLE);
            mTvSpeedBt.setText("开启加速");
            mTvSpeedBt.setOnClickListener(v -> presenter.start(info.getId()));
        }
        // the charts draw the speed-up runs over the exposure, so they come with the first detail
        if (todayChartFragment == null) {
            todayChartFragment = TodayChartFragment.Companion.newInstance(partJobId, detail.getSpeedRecordList());
            everyDayChartFragment = EveryDayChartFragment.Companion.newInstance(partJobId, detail.getSpeedRecordList());
            // commitAllowingStateLoss lets the commit go through even if the detail arrives after
            // the activity state was saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_today_chart, todayChartFragment)
                    .replace(R.id.fl_everyday_chart, everyDayChartFragment)
                    .commitAllowingStateLoss();
        } else {
            todayChartFragment.refresh(partJobId, detail.getSpeedRecordList());
            // The daily chart gets only the new runs; its job id stays the one it was created
            // with.
            everyDayChartFragment.setSpeedRecord(detail.getSpeedRecordList());
        }
    }

    @Override
    public void renderHistoryList(BaseList<SpeedHistoryEntity> history) {
        if (history == null) {
            return;
        }
        // Page 1 (or lower) replaces the rows; later pages append below them.
        historyPage = history.getPageNum();
        if (historyPage <= 1) {
            mLlHistory.removeAllViews();
        }
        if (history.getResults() != null) {
            for (SpeedHistoryEntity item : history.getResults()) {
                TextView row = new TextView(this);
                // A null or empty end time means the run has not ended, so it is shown with the
                // running label.
                String end = item.getEndTime() == null || item.getEndTime().isEmpty() ? "加速中" : item.getEndTime();
                row.setText(item.getStartTime() + " ~ " + end + "  曝光" + item.getPvTotal());
                mLlHistory.addView(row);
            }
        }
        // The more link hides once the server marks the last page.
        mTvHistoryMore.setVisibility(history.isIsEnd() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void renderPvList(List<SpeedPvListEntity> pvList) {
        // Cleared first, so a null list leaves the section empty rather than stale.
        mLlPvList.removeAllViews();
        if (pvList == null) {
            return;
        }
        for (SpeedPvListEntity day : pvList) {
            // A day's exposure is the sum of its hourly PV; for example, hours of 3, 5 and 0 give
            // 8.
            int pv = 0;
            for (PvList hour : day.getPvList()) {
                pv += hour.getPv();
            }
            TextView row = new TextView(this);
            row.setText(day.getTime() + "  曝光" + pv);
            mLlPvList.addView(row);
        }
    }

    @Override
    public void startSuccess() {
        reload();
    }

    @Override
    public void suspendSuccess() {
        reload();
    }

    /** After a start or pause: the state, the runs and the history again, and the speed-up list behind. */
    private void reload() {
        presenter.getSpeedDataDetail(partJobId);
        // Page 1 clears and rebuilds the history, so the run just started or paused appears.
        presenter.getSpeedHistoryList(1);
        RxBus.getInstance().post(new TraceSpeedListRefreshEvent());
    }
}
