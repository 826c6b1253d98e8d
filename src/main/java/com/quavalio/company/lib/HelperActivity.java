/*
 * Shows build and device details as plain text on a screen opened by its route path, with no
 * layout resource.
 */
package com.quavalio.company.lib;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.utils.QPackageUtils;

/**
 * Developer help page: the app's version, channel, device id and the hosts it talks to.
 */
@Route(path = "/common/helptool")
public class HelperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        // Converts 16dp to pixels using the screen density. At density 3 this is 48px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        info.setPadding(padding, padding, padding, padding);
        // The values are read once, when the screen is created, and do not update while it stays
        // open.
        info.setText("version: " + QPackageUtils.getVersionName(this)
                + "\nchannel: " + QPackageUtils.getChanelInfo()
                + "\ndeviceId: " + QPackageUtils.getDeviceId(this)
                + "\nHOST_URL: " + QuanovanHost.HOST_URL
                + "\nM_HOST: " + QuanovanHost.M_HOST);
        setContentView(info);
    }
}
