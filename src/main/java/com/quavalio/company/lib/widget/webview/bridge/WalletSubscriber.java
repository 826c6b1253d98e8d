/*
 * Handles the JS bridge name "qtb_action" and dispatches on three method names: "recharge",
 * "secret_action_sheet" and "return". The first two read a boolean "password" from the argument
 * and cache it. "recharge" then opens the charge page or a set-password dialog, and
 * "secret_action_sheet" shows a reset/forget dialog or a set-password popup. "return" asks the
 * server about refunding the bond, shows a loading dialog while the request runs, and then shows a
 * refund popup. onCall answers the JS callback right after dispatch, before any server reply. The
 * popup and loading dialog are created once and reused across calls.
 */
package com.quavalio.company.lib.widget.webview.bridge;

import android.text.TextUtils;
import android.view.Gravity;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.bean.UserCheckBoundEntity;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.component.user.util.DialogUtils;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.LoadingProgress;
import com.quavalio.company.lib.widget.popupwindow.ReturnVerifyMoneyPopupwindow;
import com.obdatix.jsbridge.handler.MultiMethod;
import com.obdatix.jsbridge.handler.MultiMethodSubscriber;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;

import org.json.JSONObject;

import com.quavalio.company.lib.base.ViewManager;
import com.quanovan.bridge_annotation.JsBridge;


// 青团宝

@JsBridge(name = "qtb_action")
public class WalletSubscriber extends MultiMethodSubscriber {

    /**
     * Set to true by recharge; nothing in this class resets it.
     */
    public boolean isRechage;

    @MultiMethod(value = "recharge")
    private void recharge(boolean password) {
        // The boolean is stored as the string "true" or "false", and the check below reads that
        // value back.
        UserCacheUtils.getInstance(context).setPwdIsSetting(String.valueOf(password));
        UserCacheUtils.getInstance(context).setQtPayBalance(String.valueOf(password));
        isRechage = true;

        //  检查是否设置交易密码
        if ("true".equals(UserCacheUtils.getInstance(context).getPwdIsSetting())) {
            // Reached only when the flag just written is "true", so password == true goes straight
            // to the charge page.
            QtsRouter.newInstance("/user/pay/center/charge").navigation();
        } else {
            //提示框提示去设置密码
            DialogUtils.rechageSetPasswordDialog((BaseActivity) ViewManager.getInstance().currentActivity());
        }
    }

    @MultiMethod(value = "secret_action_sheet")
    private void actionSheet(boolean password) {
        UserCacheUtils.getInstance(context).setPwdIsSetting(String.valueOf(password));
        UserCacheUtils.getInstance(context).setQtPayBalance(String.valueOf(password));
        // String.valueOf(password) is "true" exactly when password is true, so this is a plain
        // boolean test.
        if ("true".equals(String.valueOf(password))) {
            // Both branches cast the current foreground Activity to BaseActivity and anchor the
            // dialog to its decor view.
            DialogUtils.resetAndForgetPwdDialog((BaseActivity) ViewManager.getInstance().currentActivity(), ViewManager.getInstance().currentActivity().getWindow().getDecorView());
        } else {
            //如果没有设置密码，提示去设置密码
            DialogUtils.showPayPwdPopWindow((BaseActivity) ViewManager.getInstance().currentActivity(), ViewManager.getInstance().currentActivity().getWindow().getDecorView());
        }
    }

    @Override
    public void onCall(String method, Object arg, CallBackFunction callBackFunction) {
        // A null or empty method name skips dispatch, but the callback below is still answered.
        if (!TextUtils.isEmpty(method)) {
            if (method.equals("recharge")) {//充值
                // A null arg, unparsable text, or a missing or non-boolean "password" throws here
                // and is swallowed, so nothing happens. For example, {"password":"TRUE"} still
                // parses, because JSONObject.getBoolean accepts the strings true/false in any
                // case.
                try {
                    JSONObject json;
                    if (arg instanceof JSONObject) {
                        json = (JSONObject) arg;
                    } else {
                        json = new JSONObject(arg.toString());
                    }
                    boolean password = json.getBoolean("password");
                    recharge(password);
                } catch (Exception e) {

                }
            } else if (method.equals("secret_action_sheet")) {
                try {
                    JSONObject json;
                    if (arg instanceof JSONObject) {
                        json = (JSONObject) arg;
                    } else {
                        json = new JSONObject(arg.toString());
                    }
                    boolean password = json.getBoolean("password");
                    actionSheet(password);
                } catch (Exception e) {

                }
            } else if (method.equals("return")) {//点击申请退还保证金
                // This method name takes no argument; arg is ignored.
                applyBoundRefund();
            }

        }
        // Every call ends here synchronously, so the JS side learns nothing about parse failures
        // or the refund request result.
        callBackFunction.onCallBack(responseMessage());
    }

//--------------------------------------申请退还保证金-----------------------------------
    public ReturnVerifyMoneyPopupwindow mReturnVerifyMoneyPopupwindow;


    /**
     * The request is subscribed first and the loading dialog shown after; the callback's
     * onFinished dismisses it.
     */
    @MultiMethod(value = "return")
    private void applyBoundRefund() {
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult restResult) {
                // A null result shows nothing at all. A failed result shows the server message if
                // it has one, otherwise a generic retry toast.
                if (restResult != null) {
                    if (restResult.isSuccess()) {
                        // The data payload is turned back into text and parsed as
                        // UserCheckBoundEntity before the popup logic runs.
                        UserCheckBoundEntity backReturn = RESTResult.toObject(restResult.getData().toString(), UserCheckBoundEntity.class);
                        applySuccess(backReturn);
                    } else if (!TextUtils.isEmpty(restResult.getMsg())) {
                        ToastUtils.showShortToast(restResult.getMsg());
                    } else {
                        ToastUtils.showShortToast("服务器错误，请稍后重试");
                    }
                }
            }

            @Override
            public void onFinished() {
                dismissLoading();
            }

        };
        RxRetrofitClient.getInstance()
                .getRetrofit()
                .create(CommonApiService.class)
                .applyBoundRefund()
                .compose(Utils.<RESTResult>normalSchedulers()).subscribe(callback);
        showLoading();
    }

    private void applySuccess(UserCheckBoundEntity backReturn) {

        // A null entity shows no popup.
        if (backReturn == null) {
            return;
        }
        //是否已经人脸识别
        if (backReturn.facialRecognition) {
            if (mReturnVerifyMoneyPopupwindow == null) {
                mReturnVerifyMoneyPopupwindow = new ReturnVerifyMoneyPopupwindow(context);
            }
            mReturnVerifyMoneyPopupwindow.setTipInfo(StringUtils.getNotNull(backReturn.companyBondTitle), StringUtils.getNotNull(backReturn.getCompanyBondMsg()), 1);

        } else {
            //弹框 退保证金
            if (mReturnVerifyMoneyPopupwindow == null) {
                mReturnVerifyMoneyPopupwindow = new ReturnVerifyMoneyPopupwindow(ViewManager.getInstance().currentActivity());
            }
            mReturnVerifyMoneyPopupwindow.setTipInfo(StringUtils.getNotNull(backReturn.companyBondTitle), StringUtils.getNotNull(backReturn.getCompanyBondMsg()), 2);
        }
        // The popup always anchors to the top of whichever Activity is in front at this moment.
        mReturnVerifyMoneyPopupwindow.showAtLocation(ViewManager.getInstance().currentActivity().getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }
//---------------------------------    end    ----------------------------------

    public LoadingProgress progressDialog;

    /**
     * Reuses one dialog. If it is already showing, only the message is reset, so repeated calls
     * never stack dialogs.
     */
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadingProgress(ViewManager.getInstance().currentActivity(), "努力加载中....");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        } else {
            progressDialog.setMessage("努力加载中....");
        }
    }

    @Override
    public void dismissLoading() {
        // Dismissal is skipped when the current Activity is finishing or destroyed, so in that
        // case the dialog is left as it is.
        if (progressDialog != null && progressDialog.isShowing() && !ViewManager.getInstance().currentActivity().isFinishing() && !ViewManager.getInstance().currentActivity().isDestroyed()) {
            progressDialog.dismiss();
        }
    }

}
