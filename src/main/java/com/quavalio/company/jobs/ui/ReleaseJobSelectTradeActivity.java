/*
 * Collects an industry (trade) and a city for the company before publishing a job, and saves them
 * to the server. Values come from the intent, with the city falling back to a cached town name;
 * the trade and city pickers then return new values through onActivityResult. Each value shown
 * passes through setSelectText, which re-checks whether the publish button may be enabled.
 * Publishing posts the trade id and the city code. On a non-null result it marks the industry step
 * as finished in the user cache, sets RESULT_OK and closes.
 */
package com.quavalio.company.jobs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.entity.TradeSuccess;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.http.DataObserver;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.cache.CacheManager;

import tracking.click.ClickTracker;

import java.util.HashMap;

/**
 * 职位发布行业选择页
 */
@Route(path = "/publish/release/selectTrade",name = "职位发布行业信息")
public class ReleaseJobSelectTradeActivity extends BaseActivity implements View.OnClickListener {
    public TextView tvPageNum, tvTrade, tvPlace, tvPublish, tvAdvisoryService;
    public ImageView ivClose;
    public RelativeLayout rlSelectTrade, rlSelectPlace;
    /**
     * The request codes let onActivityResult tell the city picker's result from the trade
     * picker's.
     */
    public final int REQ_CITY = 111;
    public final int REQ_TRADE = 112;

    public String tradeName, townName;
    public String tradeId;
    /**
     * Only controls whether the page-number label is visible.
     */
    public boolean isForPublish;

    @Override
    public int getLayoutId() {
        return R.layout.jobs_activity_publish_select_trade;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Reads the intent and updates tvPlace and tvTrade, so those views must already be bound
        // by initView.
        if (getIntent() == null) {
            return;
        }
        tradeName = getIntent().getStringExtra("tradeName");
        tradeId = getIntent().getStringExtra("tradeId");
        townName = getIntent().getStringExtra("townName");
        // An empty town, or one containing "全国", is replaced by the cached townName.
        if (TextUtils.isEmpty(townName)||townName.contains("全国")){
            townName = CacheManager.INSTANCE.getString("townName");
        }
        if (!TextUtils.isEmpty(townName)){
            setSelectText(tvPlace,townName);
        }
        if (!TextUtils.isEmpty(tradeName)){
            setSelectText(tvTrade,tradeName);
        }
        isForPublish = getIntent().getBooleanExtra("isForPublish", false);
        tvPageNum.setVisibility(isForPublish ? View.VISIBLE : View.GONE);

    }

    @Override
    public void initView(View view) {
        tvPageNum = findViewById(R.id.tvPageNum);
        ivClose = findViewById(R.id.ivClose);
        tvTrade = findViewById(R.id.tvTrade);
        tvPlace = findViewById(R.id.tvPlace);
        tvPublish = findViewById(R.id.tvPublish);
        tvAdvisoryService = findViewById(R.id.tvAdvisoryService);
        rlSelectTrade = findViewById(R.id.rlSelectTrade);
        rlSelectPlace = findViewById(R.id.rlSelectPlace);

        rlSelectTrade.setOnClickListener(this);
        rlSelectPlace.setOnClickListener(this);
        tvAdvisoryService.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
    }


    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CITY && data != null) {
            String selectCity = data.getStringExtra("lastSelectCity");

            // An empty city or one containing "定位" is ignored, and the previous town stays.
            if (TextUtils.isEmpty(selectCity) || selectCity.contains("定位")) {
                return;
            }
            townName = selectCity;
            setSelectText(tvPlace,townName);
        } else if (requestCode == REQ_TRADE && data != null) {
            // tradeId and tradeName are both overwritten from the result, even when they are
            // empty. The label changes only if the new name is not empty.
            tradeId = data.getStringExtra("tradeId");
            tradeName = data.getStringExtra("tradeName");
            setSelectText(tvTrade,tradeName);
        }

    }

    /**
     * Highlights a chosen value with the darker colour and the end edit icon. It re-evaluates the
     * publish button even when the text is empty and nothing is shown.
     */
    private void setSelectText(TextView textView,String text){
        if (!TextUtils.isEmpty(text)){
            textView.setText(text);
            textView.setTextColor(ContextCompat.getColor(this, R.color.font_101d37));
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.jobs_edit_store_info,0);
        }
        checkForPublishBtn();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exposure event sent on every resume, including returns from the pickers.
        TraceDataUtil.traceExposureEvent(EventEntityCompat.getEventEntity(2001L, 5001L, 1L));

    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // Tracking and the base class handler run before this page's own click branches.
        super.onClick(v);
        if (v == rlSelectTrade) {
            QtsRouter.newInstance("/user/center/select_trade").navigation(this,REQ_TRADE);
            TraceDataUtil.traceClickEvent(EventEntityCompat.getEventEntity(2001L, 5001L, 2L));
        } else if (v == rlSelectPlace) {
            ARouter.getInstance().build("/com/quavalio/company/jobs/publish/selectCity").navigation(this,REQ_CITY);
            TraceDataUtil.traceClickEvent(EventEntityCompat.getEventEntity(2001L, 5001L, 3L));
        } else if (v == ivClose) {
            finish();
        } else if (v == tvAdvisoryService) {
            QUtils.contactToQiYuOnline(this);
        } else if (v == tvPublish) {
            postTradeData();
            TraceDataUtil.traceClickEvent(EventEntityCompat.getEventEntity(2001L, 5001L, 1L));
        }

    }

    private void checkForPublishBtn() {
        // Publish stays disabled while either label is null or still reads "请选择". It becomes
        // enabled only once both a trade and a city have been shown.
        if (tvTrade.getText() == null || tvPlace.getText() == null ||"请选择".equals(tvTrade.getText().toString())||"请选择".equals(tvPlace.getText().toString())) {
            tvPublish.setEnabled(false);
            return;
        }

        tvPublish.setEnabled(true);
    }

    private void postTradeData() {
        // townId is derived from the selected town name. It is written to the cache only when no
        // townId is cached yet, so an existing cached value is left unchanged.
        String townId = String.valueOf(QUtils.searchCityCode(townName));
        if (TextUtils.isEmpty(CacheManager.INSTANCE.getString("townId"))){
            CacheManager.INSTANCE.putString("townId",townId);
        }

        HashMap<String ,String > map = new HashMap<>();
        map.put("id", tradeId);
        map.put("locationTownId", townId);

        // The request is tied to this activity's lifecycle and shows a loading dialog while it
        // runs.
        DiscipleHttp
                .create(JobsService.class)
                .postCompanyTrade(map)
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .compose(loadingDialog())
                .subscribe(new DataObserver<TradeSuccess>(this) {
                    @Override
                    public void onResult( @Nullable TradeSuccess data) {
                        // A null result leaves the page open with no result set.
                        if (data != null) {
                            UserCacheUtils.getInstance(mContext).setFinishIndustry(1);
                            ReleaseJobSelectTradeActivity.this.setResult(RESULT_OK);
                            ReleaseJobSelectTradeActivity.this.finish();
                        }
                    }
                });

    }

}
