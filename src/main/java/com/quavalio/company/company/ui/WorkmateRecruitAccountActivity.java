/*
 * Shows the workmate recruit account screen by placing a new WorkmateRecruitAccountFragment in the
 * shared core container, and records a statistics event each time the activity is created.
 */
package com.quavalio.company.company.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.company.R;
import com.quavalio.company.company.ui.fragment.WorkmateRecruitAccountFragment;
import com.quavalio.company.lib.activity.BaseBackActivity;
import com.quavalio.company.lib.statistics.StatisticsUtils;

/**
 * @Description 同事招聘账号
 */
@Route(name = "同事招聘账号", path = "/company/workmate_recruit_account")
public class WorkmateRecruitAccountActivity extends BaseBackActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity);
        setTitle(R.string.company_workmate_title);

        // Each onCreate builds a fresh fragment, and replace swaps out whatever the container
        // already holds.
        WorkmateRecruitAccountFragment workmateRecruitAccountFragment = new WorkmateRecruitAccountFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.core_fragment_container, workmateRecruitAccountFragment)
                .commit();

        // Runs on every creation, including recreation after a configuration change, so the event
        // can be recorded more than once per visit.
        StatisticsUtils.simpleStatisticsAction("P0340003");
    }

}
