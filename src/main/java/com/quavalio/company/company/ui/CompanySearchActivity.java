/*
 * Shows CompanySearchFragment full-screen under the company-search route, hides the toolbar and
 * its divider, and logs a page statistics event when created. Activity results and finish() are
 * both forwarded to the fragment.
 */
package com.quavalio.company.company.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.company.R;
import com.quavalio.company.company.ui.fragment.CompanySearchFragment;
import com.quavalio.company.lib.activity.BaseBackActivity;
import com.quavalio.company.lib.statistics.StatisticsUtils;

@Route(path = "/company/company_search")
public class CompanySearchActivity extends BaseBackActivity {
    public CompanySearchFragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity);
        // With the toolbar hidden, no title is set for this page.
        getToolbar().setVisibility(View.GONE);
        setToolbarDividerVisible(false);
        fragment = new CompanySearchFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.core_fragment_container, fragment)
                .commit();
        // Logged on every onCreate, so a recreated activity logs the event again.
        StatisticsUtils.simpleStatisticsAction("P0350001");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // The fragment's finish runs before the activity's, while the activity is not yet
        // finishing and the fragment is still attached.
        fragment.finish();
        super.finish();
    }
}
