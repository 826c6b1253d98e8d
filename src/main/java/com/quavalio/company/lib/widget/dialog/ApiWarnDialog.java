/*
 * Asks the user to type a four-character code shown as an image, then passes the trimmed code to a
 * caller-supplied callback. The layout is only set in onCreate, which runs on the first show(), so
 * the view fields are null before that. refresh therefore only stores the phone number when called
 * early, and loads the image only when the views exist. Each image request builds a new signed URL
 * with the current timestamp, phone number and optional type. Submitting does not dismiss the
 * dialog; that is left to the callback's owner.
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.utils.QPackageUtils;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.common.image.ImageLoaderProvider;
import tracking.click.ClickTracker;

import java.util.Date;

public class ApiWarnDialog extends Dialog implements View.OnClickListener {
    public ImageView sivCode;
    public TextView tvSubmit;
    public ImageView ivClose;
    public Context mContext;
    public EditText etApi;
    public TextView tvChangeCode;
    public String userPhone;
    public CodeCallBack mCodeCallBack;
    public String type;


    /**
     * All constructors keep the context, which is needed later to read the device id for the image
     * URL.
     */
    public ApiWarnDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public ApiWarnDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public ApiWarnDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the layout's own background shape show without the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.common_fragment_dialog_api_warn);
        // Back press and outside taps cannot close it; only the close icon dismisses.
        setCancelable(false);
        initView();

    }

    private void initView() {
        sivCode = (ImageView) findViewById(R.id.siv_api_code);
        tvSubmit = (TextView) findViewById(R.id.tv_api_submit);
        ivClose = (ImageView) findViewById(R.id.iv_api_close);
        etApi = (EditText) findViewById(R.id.et_api);
        tvChangeCode = (TextView) findViewById(R.id.tv_change_code);
        etApi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is checked before trimming. Exactly four characters enables submit, and 3
                // or 5 disables it. Four spaces also enables it, but they trim to empty, which the
                // submit branch rejects with a toast.
                if (etApi.getText().length() == 4) {
                    tvSubmit.setEnabled(true);
                } else {
                    tvSubmit.setEnabled(false);
                }
            }
        });

        ivClose.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvChangeCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v == ivClose) {
            dismiss();
        } else if (v == tvChangeCode) {
            // Fetching again yields a new timestamp and signature, so the server returns a fresh
            // image.
            ImageLoaderProvider.getLoader().displayImage(sivCode, getCodeUrl());
        } else if (v == tvSubmit) {
            String code = etApi.getText().toString().trim();
            if (QTStringUtils.isEmpty(code)) {
                ToastUtils.showShortToast("请输入验证码");
                return;
            }
            // With no callback set, a valid code is silently ignored and the dialog stays open.
            if (mCodeCallBack != null) {
                mCodeCallBack.onCodeCallBack(code);
            }
        }
    }

    /**
     * Clears the previous input, which also disables submit through the text watcher.
     */
    public void refresh(String userPhone) {
        this.userPhone = userPhone;
        if (sivCode != null)
            ImageLoaderProvider.getLoader().displayImage(sivCode, getCodeUrl());
        if (etApi != null)
            etApi.setText("");
    }

    private String getCodeUrl() {
        // The same version string feeds both the query and the signature input, so they must
        // change together.
        String version = "6.11.1";
        long timestamp = new Date().getTime();

        // The signature input is app key, timestamp and version joined with no separators. For
        // example, a timestamp of 1000 produces key + "1000" + version, which is then MD5-hashed.
        String mdString = BaseParamsConstants.APP_KEY + timestamp + version;

        StringBuilder sb = new StringBuilder();
        // The host comes from configuration, falling back to the default host URL.
        sb.append(ConfigManager.getValue("ApiHost", QuanovanHost.HOST_URL))
                .append("accountCenter/account/V2/job/image/code")
                .append("?")
                .append("appKey=" + BaseParamsConstants.APP_KEY)
                .append("&version=" + version)
                .append("&deviceId=" + QPackageUtils.getIMEI(mContext))
                .append("&timestamp=" + timestamp)
                .append("&sign=" + QTStringUtils.stringToMD5(mdString))
                .append("&mobile=" + userPhone);
        // type is appended only when non-empty, and only affects URLs built after setType is
        // called.
        if (!QTStringUtils.isEmpty(type))
            sb.append("&type=" + type);

        return sb.toString();
    }

    public void setCodeCallBack(CodeCallBack mCodeCallBack) {
        this.mCodeCallBack = mCodeCallBack;
    }

    /**
     * Receives the trimmed code when the user submits.
     */
    public interface CodeCallBack {
        void onCodeCallBack(String code);
    }

    public void setType(String type) {
        this.type = type;
    }
}
