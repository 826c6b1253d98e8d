/*
 * Handles the deprecated "qtb_action" bridge target for wallet actions. "recharge" and
 * "secret_action_sheet" read a Boolean "password" from the params map and cache it. Depending on
 * that flag, they then open the charge screen or one of the password dialogs. "return" requests a
 * bond refund, shows a loading dialog while it runs and opens a refund-tip popup on success. The
 * loading dialog and the popup are created lazily and reused across calls. The bridge callback is
 * never invoked.
 */
package com.quavalio.component.user.subscriber;

import android.text.TextUtils;
import android.view.Gravity;

import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.UserCheckBoundEntity;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.component.user.util.DialogUtils;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.LoadingProgress;
import com.quavalio.company.lib.widget.popupwindow.ReturnVerifyMoneyPopupwindow;
import com.quavalio.component.user.ChargeActivity;

import java.util.Map;

import bridge.core.BridgeBinding;
import com.quavalio.company.lib.base.ViewManager;
import bridge.core.route.MapMessageHandler;
import bridge.core.BridgeResult;

@Deprecated
@BridgeBinding(targetName = "qtb_action")
public class WalletSubscriber extends MapMessageHandler {
    /**
     * Set to true by recharge and not cleared anywhere in this class.
     */
    public boolean isRechage;
    /**
     * Created on first showLoading and reused afterwards. dismissLoading hides it.
     */
    public LoadingProgress progressDialog;
    /**
     * 认证退款的弹窗
     **/
    public ReturnVerifyMoneyPopupwindow mReturnVerifyMoneyPopupwindow;

    public WalletSubscriber() {
    }

    public void dismissLoading() {
        // Dismisses only while the dialog is showing and the current activity is neither finishing
        // nor destroyed.
        if (progressDialog != null && progressDialog.isShowing() && !ViewManager.getInstance().currentActivity().isFinishing() && !ViewManager.getInstance().currentActivity().isDestroyed()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onCall(String targetName, Object params, BridgeResult callBackFunction) {
        // A null or empty targetName is ignored.
        if (QTStringUtils.isNotNull(targetName)) {
            if (targetName.equals("recharge")) {
                Map<String, Object> paramsObjectMap = (Map<String, Object>) params;
                // The params map must hold a Boolean under "password", which is unboxed into this
                // value.
                boolean password = (Boolean) paramsObjectMap.get("password");
                recharge(password);
            } else if (targetName.equals("secret_action_sheet")) {
                Map<String, Object> paramsObjectMap = (Map<String, Object>) params;
                boolean password = (Boolean) paramsObjectMap.get("password");

                UserCacheUtils.getInstance(ViewManager.getInstance().currentActivity()).setPwdIsSetting(String.valueOf(password));
                UserCacheUtils.getInstance(ViewManager.getInstance().currentActivity()).setQtPayBalance(String.valueOf(password));
                // When a password is set, the reset/forget dialog opens. Otherwise the
                // set-pay-password popup opens. Both are anchored to the current decor view.
                if ("true".equals(String.valueOf(password))) {
                    // The current activity must be a BaseActivity for this cast to succeed.
                    DialogUtils.resetAndForgetPwdDialog((BaseActivity) ViewManager.getInstance().currentActivity(), ViewManager.getInstance().currentActivity().getWindow().getDecorView());
                } else {
                    DialogUtils.showPayPwdPopWindow((BaseActivity) ViewManager.getInstance().currentActivity(), ViewManager.getInstance().currentActivity().getWindow().getDecorView());
                }
            } else if (targetName.equals("return")) {
                applyBoundRefund();
            }
        }
    }


    private void applyBoundRefund() {
        // onFinished hides the loading dialog. A failed result shows the server message, or a
        // fallback text when that message is empty.
        RxCallback rxCallback = new RxCallback<RESTResult>() {

            @Override
            public void onFinished() {
                dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult t) {
                // A null result shows nothing.
                if (t != null) {
                    if (t.isSuccess()) {
                        // The data object is turned into a string and parsed again into the
                        // entity.
                        UserCheckBoundEntity userCheckBoundEntity = RESTResult.toObject(t.getData().toString(), UserCheckBoundEntity.class);
                        applySuccess(userCheckBoundEntity);
                    } else {
                        if (!TextUtils.isEmpty(t.getMsg())) {
                            ToastUtils.showShortToast(t.getMsg());
                        } else {
                            ToastUtils.showShortToast("服务器错误，请稍后重试");
                        }
                    }
                }
            }

        };
        RxRetrofitClient.getInstance().getRetrofit().create(CommonApiService.class).applyBoundRefund()
                .compose(Utils.<RESTResult>normalSchedulers())
                .subscribe(rxCallback);
        // Loading is shown after subscribing. The callback's onFinished hides it again.
        showLoading();
    }


    private void applySuccess(UserCheckBoundEntity content) {
        // Without content, no popup is shown.
        if (content == null) {
            return;
        }
        // The two branches differ only in the tip mode passed, which is 1 when facial recognition
        // applies and 2 otherwise.
        if (content.facialRecognition) {
            if (mReturnVerifyMoneyPopupwindow == null) {
                mReturnVerifyMoneyPopupwindow = new ReturnVerifyMoneyPopupwindow(ViewManager.getInstance().currentActivity());
            }
            mReturnVerifyMoneyPopupwindow.setTipInfo(StringUtils.getNotNull(content.companyBondTitle), StringUtils.getNotNull(content.getCompanyBondMsg()), 1);
        } else {
            if (mReturnVerifyMoneyPopupwindow == null) {
                mReturnVerifyMoneyPopupwindow = new ReturnVerifyMoneyPopupwindow(ViewManager.getInstance().currentActivity());
            }
            mReturnVerifyMoneyPopupwindow.setTipInfo(StringUtils.getNotNull(content.companyBondTitle), StringUtils.getNotNull(content.getCompanyBondMsg()), 2);
        }
        // The popup keeps the activity it was first created with, but it is anchored to the decor
        // view of the current activity.
        mReturnVerifyMoneyPopupwindow.showAtLocation(ViewManager.getInstance().currentActivity().getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * 充值是否设置过支付密码的判断
     */
    private void recharge(boolean password) {
        UserCacheUtils.getInstance(ViewManager.getInstance().currentActivity()).setPwdIsSetting(String.valueOf(password));
        UserCacheUtils.getInstance(ViewManager.getInstance().currentActivity()).setQtPayBalance(String.valueOf(password));
        isRechage = true;
        // This reads back the value stored just above, so a true password launches the charge
        // screen and false asks for a password to be set.
        if ("true".equals(UserCacheUtils.getInstance(ViewManager.getInstance().currentActivity()).getPwdIsSetting())) {
            ChargeActivity.launch();
        } else {
            DialogUtils.rechageSetPasswordDialog((BaseActivity) ViewManager.getInstance().currentActivity());
        }
    }

    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadingProgress(ViewManager.getInstance().currentActivity(), "努力加载中....");
        }
        // If the dialog is already showing, only its message is reset, so repeated calls never
        // stack dialogs.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        } else {
            progressDialog.setMessage("努力加载中....");
        }
    }

}
