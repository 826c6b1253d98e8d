/*
 * Dialog for editing a Flutter proxy setting, made up of an on/off checkbox and an address field,
 * saved through SPUtil as one string "<checked>~<address>". onCreate inflates the layout and fills
 * both views from the saved string. dismiss writes them back, whether it runs from the button or
 * from any other dismissal.
 */
package com.quavalio.company.lib.switchEnv;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.utils.SPUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class FlutterProxyEnvDialog extends Dialog {

    public EditText flutterProxyIp;
    public CheckBox flutterProxySwitch;
    public Context mContext;

    public FlutterProxyEnvDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public FlutterProxyEnvDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public FlutterProxyEnvDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    public void dismiss() {
        // The views are read after super.dismiss and must already have been set by onCreate, or
        // they are still null here. Dialog.cancel also ends in dismiss, so backing out saves as
        // well.
        super.dismiss();
        boolean b = flutterProxySwitch.isChecked();
        String u = flutterProxyIp.getText().toString();
        // A checked box with "host:8888" is stored as "true~host:8888"; an address that itself
        // contains "~" splits into more than two parts, and onCreate then restores nothing.
        SPUtil.setFlutterProxy(mContext, b + "~" + u);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flutter_proxy_env_dialog);
        flutterProxySwitch = findViewById(R.id.flutter_proxy_switch);
        flutterProxyIp = findViewById(R.id.flutter_proxy_ip);

        findViewById(R.id.flutter_proxy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both click trackers record the tap before dismiss saves the values.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        });

        String flutterProxy = SPUtil.getFlutterProxy(mContext);
        // Values are restored only when splitting gives exactly two parts. A saved empty address
        // such as "false~" keeps its empty trailing part and is restored as well.
        if (!TextUtils.isEmpty(flutterProxy)) {
            String[] split = flutterProxy.split("~", -1);
            if(split.length == 2){
                // Only the exact text "true" checks the box; any other first part leaves it
                // unchecked.
                flutterProxySwitch.setChecked(split[0].equals("true"));
                flutterProxyIp.setText(split[1]);
            }
        }

    }
}
