/*
 * Lets the user pick one of the speed-up cards that JobSpeedPresenter loads, then start a speed-up
 * for the job with it. renderInit rebuilds the card rows and description lines and resets the
 * choice, and a row click marks the single selected card. The start button sends that card's
 * rights id, and startSuccess returns RESULT_OK to the caller and closes.
 */
package com.quavalio.component.user.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.lib.activity.AbsBackActivity;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.contract.JobSpeedContract;
import com.quavalio.component.user.entity.StartSpeedInfoEntity;
import com.quavalio.component.user.entity.StartUseCardEntity;
import com.quavalio.component.user.presenter.JobSpeedPresenter;

/**
 * 用加速卡加速职位（extras: jobId, title）：选一张可用的加速卡，开启加速。
 */
public class JobSpeedActivity extends AbsBackActivity<JobSpeedContract.Presenter> implements JobSpeedContract.View {

    private String jobId;
    /**
     * The chosen card, or null. Every renderInit resets it because the rows it came from are
     * rebuilt.
     */
    private StartUseCardEntity selected;
    private LinearLayout mLlCards;
    private LinearLayout mLlDesc;
    private TextView mTvStart;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new JobSpeedPresenter(this);
        setContentView(R.layout.user_job_speed_activity);
        setTitle("职位加速");
        setToolbarNavigationIcon(R.drawable.icon_back_arrow_gray);
        setNavigationOnClickListener(v -> finish());
        jobId = getIntent().getStringExtra("jobId");
        ((TextView) findViewById(R.id.tv_job_title)).setText(getIntent().getStringExtra("title"));
        mLlCards = findViewById(R.id.ll_cards);
        mLlDesc = findViewById(R.id.ll_desc);
        mTvStart = findViewById(R.id.tv_start);
        mTvStart.setOnClickListener(v -> {
            // Guards taps before any card is picked.
            if (selected == null) {
                ToastUtils.showShortToast("请选择加速卡");
                return;
            }
            // The card is sent by its expediteRightsId as a string, together with the fixed value
            // 1.
            presenter.startSpeed(jobId, String.valueOf(selected.getExpediteRightsId()), 1);
        });
        presenter.task();
    }

    @Override
    public void renderInit(StartSpeedInfoEntity info) {
        mLlCards.removeAllViews();
        mLlDesc.removeAllViews();
        selected = null;
        if (info == null) {
            return;
        }
        if (info.desc != null) {
            for (String line : info.desc) {
                TextView row = new TextView(this);
                row.setText(line);
                mLlDesc.addView(row);
            }
        }
        mTvStart.setText(info.cardEnough ? "立即加速" : "加速卡不足");
        // Disabled when cardEnough is false, so the click handler never runs then.
        mTvStart.setEnabled(info.cardEnough);
        for (final StartUseCardEntity card : info.getExpediteCards()) {
            final TextView row = new TextView(this);
            // setPadding takes pixels, so this spacing varies with screen density.
            row.setPadding(0, 16, 0, 16);
            row.setText(card.getCardName() + "  " + card.getCardDeadLine());
            row.setOnClickListener(v -> {
                selected = card;
                // Every row's background is cleared before the tapped one is highlighted, so only
                // one row shows as selected.
                for (int i = 0; i < mLlCards.getChildCount(); i++) {
                    mLlCards.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                }
                row.setBackgroundColor(Color.parseColor("#DDF7F4"));
            });
            mLlCards.addView(row);
        }
    }

    @Override
    public void startSuccess() {
        ToastUtils.showShortToast("加速成功");
        setResult(RESULT_OK);
        finish();
    }
}
