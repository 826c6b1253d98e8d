/*
 * Shows UploadBusinessLicenseFragment in the shared core container and passes it the launching
 * intent's extras as its arguments. The fragment field is assigned in onCreate. Both result
 * callbacks then hand their arguments to that same instance, so results and permission outcomes
 * delivered to this activity reach the fragment.
 */
package com.quavalio.company.company.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.company.R;
import com.quavalio.company.company.ui.fragment.UploadBusinessLicenseFragment;
import com.quavalio.company.lib.activity.BaseBackActivity;

import org.jetbrains.annotations.NotNull;

@Route(name = "上传营业执照", path = "/company/upload_business_license")
public class UploadBusinessLicenseActivity extends BaseBackActivity {
    public UploadBusinessLicenseFragment fragment;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the base class has had its turn, so the fragment sees the same request code,
        // result code and intent that the activity received.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.core_activity);
        setTitle(R.string.company_upload_business_license_title);
        fragment = new UploadBusinessLicenseFragment();
        // Every launch extra becomes a fragment argument; a launch with no extras gives the
        // fragment null arguments.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.core_fragment_container, fragment)
            .commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
