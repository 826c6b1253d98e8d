/*
 * Shows a bonus dialog through a router-registered user provider. The provider keeps the context
 * given to init. Pressing OK dismisses the dialog, sends verifyResult as Boolean.TRUE through
 * QtsRMethod, and then tries to finish the calling screen.
 */
package com.quavalio.component.user.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.arouter.Interface.IUser;
import com.quavalio.component.user.popup.VerifyBonusDialog;
import com.obdatix.lib.qtsrouterapi.QtsRMethod;

@Route(path = "/user/userProvider")
public class UserImpl implements IUser {

    public Context mContext;

    /**
     * 初始化
     * @param context
     */
    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void showVerifyBonusDialog(final Context context, String tips) {
        // Each call builds its own dialog. The final local is what lets the OK callback dismiss
        // this same instance.
        final VerifyBonusDialog mBonusPopupWindow = new VerifyBonusDialog(context);
        mBonusPopupWindow.setCallBack(new VerifyBonusDialog.Callback() {
            @Override
            public void onClickOk() {
                mBonusPopupWindow.dismiss();
                Intent intent = new Intent();
                Bundle resultBundle = new Bundle();
                resultBundle.putBoolean("verifyResult", true);
                intent.putExtras(resultBundle);
                QtsRMethod.getInstance().call("verifyResult", Boolean.TRUE);
                // The cast throws ClassCastException when context is not an Activity, for example
                // an application context. The empty catch swallows it, so the dialog is still
                // dismissed and the result is still sent.
                try {
                    ((Activity) context).finish();
                } catch (Exception e) {

                }
            }
        });
        mBonusPopupWindow.setTips(tips);
        mBonusPopupWindow.show();
    }

}
