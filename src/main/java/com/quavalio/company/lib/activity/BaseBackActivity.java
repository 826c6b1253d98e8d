/*
 * Base toolbar activity that puts the back icon in the toolbar. Tapping it records a click with
 * the analytics helper and then runs the normal back-press handling.
 */
package com.quavalio.company.lib.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.quavalio.company.lib.R;
import com.quanovan.mobile.qtscore.base.BaseToolbarActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 逐步废除这个Activity
 */
@Deprecated
public class BaseBackActivity extends BaseToolbarActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarNavigationIcon(R.mipmap.icon_back);
        setNavigationOnClickListener(view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            onBackPressed();
        });
    }
}
