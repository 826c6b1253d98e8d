/*
 * Full-screen popup that asks the user to type the text of a server-generated image code. The
 * constructor inflates the layout, and initView loads the image and wires the three clickable
 * views to onClick. onClick dispatches by view identity: close dismisses, tapping the image
 * fetches a new one, and submit sends the typed code. submitCode posts the code and dismisses the
 * popup only when the server answers with code 4000. Any other answer is shown as a toast, and the
 * popup stays open for another try.
 */
package com.quavalio.company.lib.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.constant.QtsConstant;
import com.quavalio.company.lib.retrofitmanager.HttpManager;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.utils.EncryptionUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ApiWarnPopupWindow extends PopupWindow implements View.OnClickListener {

    public ImageView sivCode;
    public TextView tvSubmit;
    public ImageView ivClose;
    public EditText etApi;


    public View mRootView;
    public Context mContext;


    public ApiWarnPopupWindow(Context context) {

        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.lib_popup_api_warn, null);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        // A non-null background is set together with outside-touchable so that touches outside the
        // content can dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        initView();
    }

    private void initView() {

        sivCode =  mRootView.findViewById(R.id.siv_api_code);
        tvSubmit = mRootView.findViewById(R.id.tv_api_submit);
        ivClose =  mRootView.findViewById(R.id.iv_api_close);
        etApi = (EditText) mRootView.findViewById(R.id.et_api);

        ImageLoaderProvider.getLoader().displayImage(sivCode, getCodeUrl());
        sivCode.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    /**
     * Each call uses the current time in milliseconds, so the URL differs every time and the image
     * loader fetches a fresh code. The sign is the MD5 of APP_KEY, the timestamp and
     * BaseParamsConstants.VERSION, joined in that order, and the same timestamp is also sent as a
     * parameter.
     */
    public String getCodeUrl() {
        long timestamp = Calendar.getInstance().getTimeInMillis();
        String sign = EncryptionUtils.MD5.getMD5FromString(BaseParamsConstants.APP_KEY + timestamp + BaseParamsConstants.VERSION);
        return QuanovanHost.HOST_URL+"accountCenter/legal/image/code?appKey=" + BaseParamsConstants.APP_KEY + "&version=6.11.1&deviceId=" + BaseParamsConstants.DEVICE_ID + "&timestamp=" + timestamp + "&sign=" + sign;

    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);

        if (v == ivClose) {
            dismiss();
        } else if (v == sivCode) {
            //刷新Code
            ImageLoaderProvider.getLoader().displayImage(sivCode, getCodeUrl());

        } else if (v == tvSubmit) {
            // The input is trimmed first, so a field that holds only spaces counts as empty and no
            // request is sent.
            String api = etApi.getText().toString().trim();
            if (StringUtils.isEmpty(api)) {
                ToastUtils.showShortToast("请输入验证码...");
            } else {
                submitCode(api);
            }
        }
    }

    // 刷新
    public void refresh() {
        // Both views are null-checked. The image gets a new URL and the input is cleared.
        if (sivCode != null) {
            ImageLoaderProvider.getLoader().displayImage(sivCode, getCodeUrl());
        }
        if (etApi != null) {
            etApi.setText("");

        }
    }


    public void submitCode(String codeImg) {

        RxCallback<RESTResult> rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult t) {

                if (t.getCode() == 4000) {
                    ApiWarnPopupWindow.this.dismiss();
                } else {
                    ToastUtils.showShortToast(t.getMsg());

                }
            }

            @Override
            public void onFinished() {

            }
        };
        Map<String, String> params = new HashMap<>();
        params.put("imageCode", codeImg);
        HttpManager.RxPost(mContext, QtsConstant.API_WARNNING_VERIFY, params, rxCallback, false);
    }



}
