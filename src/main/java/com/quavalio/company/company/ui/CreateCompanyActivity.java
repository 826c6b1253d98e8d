/*
 * Hosts CreateCompanyFragment under the create-company route, logs a page statistics event once
 * per onCreate, and forwards permission and activity results to the fragment it created. Unlike
 * the sibling hosting activities, it sets arguments only when both the intent and its extras
 * exist.
 */
package com.quavalio.company.company.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.company.R;
import com.quavalio.company.company.ui.fragment.CreateCompanyFragment;
import com.quavalio.company.lib.activity.BaseBackActivity;
import com.quavalio.company.lib.statistics.StatisticsUtils;

import org.jetbrains.annotations.NotNull;

@Route(path = "/company/create_company", name = "创建公司")
public class CreateCompanyActivity extends BaseBackActivity {

    public CreateCompanyFragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity);
        setTitle(R.string.company_create_title);
        fragment = new CreateCompanyFragment();
        // When launched without extras, this guard skips setArguments instead of calling it with
        // null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            fragment.setArguments(getIntent().getExtras());
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.core_fragment_container, fragment)
                .commit();
        StatisticsUtils.simpleStatisticsAction("P0350002");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions,
                                           @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The fragment field is assigned in onCreate, which runs before any permission or activity
        // result is delivered here.
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
