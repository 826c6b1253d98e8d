/*
 * Hosts `SpeedRecruitFragment` in the core container and records a statistics event each time
 * onCreate runs.
 */
package com.quavalio.company.jobs.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.base.AbsBackActivity;
import com.quavalio.company.lib.statistics.StatisticsUtils;

/**
 * 增值服务列表页
 */
@Route(path = "/jobs/speed_recruit")
public class SpeedRecruitActivity extends AbsBackActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity);
        setTitle(R.string.jobs_speed_recruit_title);

        // This event fires on every onCreate, including when the activity is recreated.
        StatisticsUtils.simpleStatisticsAction("P0260001");

        Fragment fragment = new SpeedRecruitFragment();
        // The intent extras become the fragment's arguments, and the fragment reads the job id
        // from them.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.core_fragment_container, fragment).commit();
    }
}
