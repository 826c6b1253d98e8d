/*
 * Activity behind the order-detail route: it hosts SpeedEntryOrderDetailFragment, passing it the
 * launching intent's extras, and on back it opens the job-detail route first when a positive
 * partJobId extra is present.
 */
package com.quavalio.company.jobs.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.base.AbsBackActivity;

/**
 * @description：当面议-- 商户 -- 订单详情
 */
@Route(path = "/jobs/speed_entry_order_detail")
public class SpeedEntryOrderDetailActivity extends AbsBackActivity {
    @Override
    public void onBackPressed() {
        Bundle bundle = getIntent().getExtras();
        // getLong returns 0 when the key is missing, so only a positive partJobId opens the job
        // detail.
        long partJobId = bundle.getLong("partJobId");
        if (partJobId > 0) {
            ARouter.getInstance().build("/jobs/detail")
                    .withLong("partJobId", partJobId)
                    .navigation();
        }
        // The base back handling still runs after navigating, so this activity closes either way.
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity);
        setTitle(R.string.jobs_speed_entry_order_detail_title);
        Fragment fragment = new SpeedEntryOrderDetailFragment();
        // The intent's extras, such as the "id" sent from the speed-entry list, become the
        // fragment's arguments.
        fragment.setArguments(this.getIntent().getExtras());
        // replace puts the fragment into core_fragment_container in the core_activity layout set
        // above.
        getSupportFragmentManager().beginTransaction().replace(R.id.core_fragment_container, fragment).commit();
    }
}
