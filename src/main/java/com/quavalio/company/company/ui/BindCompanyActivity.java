/*
 * Hosts a BindCompanyFragment in the shared core_activity container under the bind-company route,
 * and passes the launching intent's extras to it as arguments. Permission and activity results
 * reach the activity first and are then forwarded to that same fragment instance. For that to
 * work, the fragment field must be set in onCreate before any result arrives.
 */
package com.quavalio.company.company.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.company.R;
import com.quavalio.company.company.ui.fragment.BindCompanyFragment;
import com.quavalio.company.lib.activity.BaseBackActivity;

import org.jetbrains.annotations.NotNull;

@Route(path = "/company/bind_company", name = "绑定公司")
public class BindCompanyActivity extends BaseBackActivity {
    public BindCompanyFragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity);
        setTitle(R.string.company_bind_company_title);
        // A new fragment is built on every onCreate, including after recreation; replace() removes
        // any fragment the manager restored into the container.
        fragment = new BindCompanyFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.core_fragment_container, fragment)
                .commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions,
                                           @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded by hand after the activity's own handling, using the instance created in
        // onCreate.
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
