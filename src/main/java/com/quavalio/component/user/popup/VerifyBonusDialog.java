/*
 * Shows a translucent dialog with a tip text and an OK button. Touching outside it and pressing
 * back do not close it. Tapping OK calls the Callback set through setCallBack, and the dialog
 * itself does not dismiss, so what happens next is left to that callback.
 */
package com.quavalio.component.user.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.component.user.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class VerifyBonusDialog extends Dialog implements View.OnClickListener {

    public View mContentView;
    public Context mContext;

    public Callback mCallBack;

    public TextView tvBonusTip,tvOk;

    public VerifyBonusDialog(Context context) {
        super(context, R.style.user_style_translucentDialog);
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);

        mContentView = inflater.inflate(R.layout.user_popup_return_money, null);
        this.setContentView(mContentView);
        this.setCanceledOnTouchOutside(false);
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true for both the down and the up event of the back key keeps the
                    // dialog open; other keys fall through to normal handling.
                    return true;
                }
                return false;
            }
        });

        tvBonusTip = (TextView) mContentView.findViewById(R.id.tvBonusTip);
        tvOk = (TextView) mContentView.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(this);
    }

    public void setTips(String tips){
        if(tvBonusTip != null){
            // The views exist from construction, so the tip can be set either before or after
            // show().
            tvBonusTip.setText(StringUtils.getNotNull(tips));
        }
    }

    public void setCallBack(Callback pCallBack) {
        this.mCallBack = pCallBack;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);

        if (v == tvOk) {
            // With no callback set, tapping OK does nothing and the dialog stays open.
            if (mCallBack != null) {
                mCallBack.onClickOk();
            }
        }
    }

    public interface Callback {
        void onClickOk();
    }
}
