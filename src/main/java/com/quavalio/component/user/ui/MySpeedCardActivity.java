/*
 * Lists the user's speed-up cards and the speed-up state of each job. Both lists are plain text
 * rows rebuilt from what the presenter hands back. The presenter is made in onCreate and asked
 * again with task() on every onResume. The view methods setHomeInfo and setJobList each clear
 * their container and then refill it. A job that is not being sped up opens JobSpeedActivity with
 * its id and title, and coming back resumes this screen, which reloads both lists.
 */
package com.quavalio.component.user.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.activity.AbsBackActivity;
import com.quavalio.component.user.R;
import com.quavalio.component.user.contract.MySpeedCardContract;
import com.quavalio.component.user.entity.JobSpeedEntity;
import com.quavalio.component.user.entity.SpeedCardHomeEntity;
import com.quavalio.component.user.entity.SpeedCardInfoEntity;
import com.quavalio.component.user.presenter.MySpeedCardPresenter;

import java.util.List;

/**
 * 我的加速卡（我的 → 加速卡）：持有的加速卡，各职位的加速状态；未加速的职位点开用加速卡加速（JobSpeedActivity）。
 */
@Route(path = "/user/center/speed/mySpeedCard", name = "我的加速卡")
public class MySpeedCardActivity extends AbsBackActivity<MySpeedCardContract.Presenter> implements MySpeedCardContract.View {

    private LinearLayout mLlCards;
    private LinearLayout mLlJobs;
    private TextView mTvCardEmpty;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter has to exist before onResume runs, because onResume calls task() on it.
        presenter = new MySpeedCardPresenter(this);
        setContentView(R.layout.user_my_speed_card_activity);
        setTitle("我的加速卡");
        setToolbarNavigationIcon(R.drawable.icon_back_arrow_gray);
        setNavigationOnClickListener(v -> finish());
        mLlCards = findViewById(R.id.ll_cards);
        mLlJobs = findViewById(R.id.ll_jobs);
        mTvCardEmpty = findViewById(R.id.tv_card_empty);
    }

    /** The cards and the jobs again each time the screen shows (a card used on JobSpeedActivity). */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.task();
    }

    @Override
    public void setHomeInfo(SpeedCardHomeEntity home) {
        // The rows are cleared first, so a reload on resume replaces them instead of adding a
        // second copy.
        mLlCards.removeAllViews();
        List<SpeedCardInfoEntity> cards = home == null ? null : home.expediteCardListVOList;
        // The empty text shows both for a missing home entity and for an empty list. A null list
        // returns below, while an empty one reaches a loop that adds nothing.
        mTvCardEmpty.setVisibility(cards == null || cards.isEmpty() ? View.VISIBLE : View.GONE);
        if (cards == null) {
            return;
        }
        for (SpeedCardInfoEntity card : cards) {
            TextView row = new TextView(this);
            // Each card gives one row of name and count: a card named "Gold" with count 3 gives
            // "Gold ×3".
            row.setText(card.getCardName() + " ×" + card.getCardCount());
            mLlCards.addView(row);
        }
    }

    @Override
    public void setJobList(List<JobSpeedEntity> jobs) {
        // As with the cards, the rows are cleared first, and a null list leaves the container
        // empty.
        mLlJobs.removeAllViews();
        if (jobs == null) {
            return;
        }
        for (final JobSpeedEntity job : jobs) {
            TextView row = new TextView(this);
            row.setPadding(0, 16, 0, 16);
            // A job titled "Cook" with 120 exposures today, 4 entries and speedType 1 gives "Cook
            // 今日曝光120  报名4  加速中".
            row.setText(job.getTitle() + "  今日曝光" + job.getTodayExpPv() + "  报名" + job.getEntryCount()
                    + "  " + (job.getSpeedType() == 1 ? "加速中" : "未加速"));
            // Only speedType 1 counts as being sped up. Any other value reads 未加速 and makes the
            // row open JobSpeedActivity, with the job id passed as a String.
            if (job.getSpeedType() != 1) {
                row.setOnClickListener(v -> startActivity(new Intent(this, JobSpeedActivity.class)
                        .putExtra("jobId", String.valueOf(job.getJobId())).putExtra("title", job.getTitle())));
            }
            mLlJobs.addView(row);
        }
    }
}
