/*
 * Drives a twelve-key payment-password pad shown in a popup, and sends the password to one of five
 * payment endpoints once the sixth digit is typed. Callers first set the order id, any route
 * flags, and the popup, result dialog or listener; getView then wires every key to edit the shared
 * inputString, and showDotDepends mirrors its length onto six dot images. Each request shows a
 * loading indicator and hides it when the call finishes. On success the input is cleared, refresh
 * events are posted and the page moves on; on failure the input is cleared and the popup stays
 * open for another try.
 */
package com.quavalio.component.user.adapter;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.event.BuyApplyFormsSuccess;
import com.quavalio.company.lib.event.BuyApplyOrderSuccess;
import com.quavalio.company.lib.event.GetAuthStatusSuccess;
import com.quavalio.company.lib.event.LoadUnreadMsgEvent;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.event.RefreshListEvent;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.dialog.AlertDialog2;
import com.quavalio.component.user.PaySuccessActivity;
import com.quavalio.component.user.R;
import com.quavalio.component.user.applyform.BuyApplyFormsActivity;
import com.quavalio.component.user.event.InvoiceListEvent;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.http.AccountApiService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

public class NumberPWAdapter extends BaseAdapter {
    public BaseActivity context;
    public PopupWindow popupWindow;
    /**
     * Key labels in grid order, built once by the constructor; getCount and getView both read from
     * this list.
     */
    public List<String> data = new ArrayList<>();
    /**
     * Dot views for the typed digits; showDotDepends reads indexes 0 to 5, so this list needs at
     * least six entries.
     */
    public List<ImageView> images = new ArrayList<>();
    /**
     * Digits typed so far. It never grows past six, because onClick appends only while the length
     * is five or less.
     */
    public String inputString = "";
    /**
     * One dialog object, reused for both the success result and the failure result.
     */
    public AlertDialog2 resultDialog;
    /**
     * Order id sent to whichever endpoint onClick picks. The setters below change only their own
     * flag, so a flag set by an earlier call stays set.
     */
    public long orderId;
    public boolean isVip;
    public boolean isDiscount;
    public boolean isRecruit;
    public boolean isInvitation;
    public boolean mIsInvoice;
    public boolean mIsSalary;
    /**
     * When set, this listener is used instead of resultDialog for the four routes handled by
     * onRequestSuccess; postInvitationPay never calls it.
     */
    public OnPaySuccessListener mPaySuccessListener;

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the label; getView reads labels from data directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Positions 0 to 8 hold the digits 1 to 9, position 9 is the key that hides the popup, 10 is
     * zero and 11 is the key that deletes one digit.
     */
    public NumberPWAdapter(BaseActivity context, List<ImageView> images) {
        this.context = context;
        for (int i = 1; i < 10; i++) {
            data.add(String.valueOf(i));
        }
        data.add("隐藏");
        data.add("0");
        data.add("删除");
        this.images = images;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    /**
     * Only sets orderId. If no route flag has ever been set, the payment goes to payBatch.
     */
    public void setRequestData(long orderId) {
        this.orderId = orderId;
    }


    public void setRequestData(long orderId, boolean isVip) {
        this.isVip = isVip;
        this.orderId = orderId;
    }

    /**
     * isDiscount does not change the endpoint; it only selects the statistics event and the
     * first-combo cache update in onRequestSuccess.
     */
    public void setRequestData(long orderId, boolean isVip,boolean isDiscount) {
        this.isVip = isVip;
        this.orderId = orderId;
        this.isDiscount = isDiscount;
    }

    public void setRecruitData(long orderId, boolean isRecruit) {
        this.isRecruit = isRecruit;
        this.orderId = orderId;
    }

    public void setInvitationData(long orderId, boolean isInvitation) {
        this.isInvitation = isInvitation;
        this.orderId = orderId;
    }

    public void setInvoiceData(long orderId, boolean isInvoice) {
        this.mIsInvoice = isInvoice;
        this.orderId = orderId;
    }

    /**
     * This flag does not change the endpoint; it only changes what onRequestSuccess does after a
     * successful payment.
     */
    public void isSalaryPay(boolean isSalary) {
        this.mIsSalary = isSalary;
    }

    public void setDialog(AlertDialog2 alertDialog2) {
        resultDialog = alertDialog2;
    }

 public void setPaySuccessListener(OnPaySuccessListener listener){
        this. mPaySuccessListener = listener;
 }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so each key gets its
        // own listener. All the listeners share the adapter's state.
        View view = LayoutInflater.from(context).inflate(R.layout.item_pwd_keyboard_view, null);
        TextView num_tv = (TextView) view.findViewById(R.id.num_tv);
        num_tv.setText(data.get(position));
        num_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // The label is read from the tapped view, so one handler body serves all twelve
                // keys.
                String string = ((TextView) v).getText().toString();
                // The hide key only dismisses the popup. Its label does not start with a digit, so
                // it then falls through without appending anything or submitting.
                if ("隐藏".equals(string)) {
                    popupWindow.dismiss();
                } else if ("删除".equals(string)) {
                    if (inputString.length() > 0) {
                        inputString = inputString.substring(0, inputString.length() - 1);
                    }
                }
                // A length of six means the password has already been submitted. Any further tap
                // returns here before showDotDepends, so all six dots stay shown until the result
                // clears the input.
                if (inputString.length() > 5) {
                    if (inputString.length() >= 6) {
                        return;
                    }
                } else {
                    // Only digit keys append. The hide and delete labels start with a non-digit
                    // character.
                    if (Character.isDigit(string.charAt(0))) {
                        inputString = inputString + string;
                    }
                    // six digits entered: submit the payment
                    if (inputString.length()==6) {
                        if (context!=null){
                            context.showloading("正在支付……");
                        }
                        // The first true flag wins, in the order VIP, recruit, invitation,
                        // invoice. For example, if isVip and mIsInvoice are both true, only
                        // payVipByQtb runs; with no flag set, payBatch runs.
                        if (isVip) {
                            payVipByQtb(orderId, inputString);
                        } else if (isRecruit) {
                            payRecruiteByQtb(orderId, inputString);
                        } else if (isInvitation) {
                            postInvitationPay(orderId, inputString);
                        } else if (mIsInvoice) {
                            payInvoice(orderId, inputString);
                        } else {
                            payBatch(orderId, inputString);
                        }
                    }
                }
                // Runs after every tap that did not return early, including hide and delete, so
                // the dots match the trimmed input.
                showDotDepends();
            }
        });
        return view;
    }

    /**
     * The fallback route. It sends the order id as a string to AccountApiService; context is
     * dereferenced without a check for bindToLifecycle, so it must be set before any payment is
     * submitted.
     */
    private void payBatch(long orderId, String payPass) {
        RxCallback<RESTResult> orderSkipAccountWallet = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                if (context!=null){
                    context.dismissLoading();
                }
            }

            @Override
            public void onSuccess(RESTResult model) {
                onRequestSuccess(model);
            }
        };
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class).payBatchOnline(String.valueOf(orderId), payPass).compose(Utils.normalSchedulers()).compose(context.bindToLifecycle()).subscribe(orderSkipAccountWallet);

    }

    /***************************
     * invoice
     **********************/
    private void payInvoice(long orderId, String payPass) {
        // Unlike the other routes, this passes the order id as a long to the older service. Its
        // result goes through onRequestSuccess, where mIsInvoice selects the invoice-list event.
        RxCallback<RESTResult> orderSkipAccountWallet = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                if (context!=null){
                    context.dismissLoading();
                }
            }

            @Override
            public void onSuccess(RESTResult model) {
                onRequestSuccess(model);
            }
        };
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class).payInvoice(orderId, payPass).compose(Utils.normalSchedulers()).compose(context.bindToLifecycle()).subscribe(orderSkipAccountWallet);
    }

    /**
     * Shared result handler for the VIP, recruit, invoice and batch routes.
     */
    private void onRequestSuccess(RESTResult model) {
        if (model != null) {
            if (model.isSuccess()) {
                // The statistics event depends on isDiscount. A discount purchase also stores the
                // string "false" as the first-combo cache value.
                if (isDiscount){
                    UserCacheUtils.getInstance(context).setHaveFirstCombo("false");
                    StatisticsUtils.simpleStatisticsAction("P0050012");
                }else {
                    StatisticsUtils.simpleStatisticsAction("P0050010");
                }
                //关闭支付键盘
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // The input is cleared before the dots are refreshed, so all six dots are hidden.
                clearData();
                showDotDepends();
                // Invoice payments post only the invoice-list event; every other route posts five
                // refresh events.
                if (mIsInvoice) {
                    RxBus.getInstance().post(new InvoiceListEvent());
                }else{
                    RxBus.getInstance().post(new GetAuthStatusSuccess(false));
                    RxBus.getInstance().post(new LoadUnreadMsgEvent());
                    RxBus.getInstance().post(new BuyApplyFormsSuccess());
                    RxBus.getInstance().post(new LoginEvent(true));
                    RxBus.getInstance().post(new BuyApplyOrderSuccess());
                }
                // A salary payment opens the success screen and finishes this page, skipping both
                // the listener and the dialog.
                if (mIsSalary) {
                    PaySuccessActivity.launch();
                    RxBus.getInstance().post(new RefreshListEvent());
                    context.finish();
                } else {
                    // Order of precedence: the listener, then the dialog, then an immediate
                    // finish.
                    if (mPaySuccessListener!=null){
                        mPaySuccessListener.onPaySuccess();
                    }else{
                        if (resultDialog != null) {
                            //支付成功dialog
                            resultDialog.setDisplayMsg("支付成功", "", true);
                            resultDialog.setIvIcon(R.mipmap.pay_success);
                            // Finishing waits until the success dialog is closed.
                            resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    context.finish();
                                }
                            });
                            resultDialog.show();
                        } else {
                            context.finish();
                        }
                    }

                }
            } else {
                String msg = "";
                // Falls back to a fixed message when the server error message is empty.
                if (TextUtils.isEmpty(model.getErrMsg())) {
                    msg = "支付失败，请重新支付";
                } else {
                    msg = model.getErrMsg();
                }
                // The popup is left open, so after clearing the input the user can type the
                // password again.
                clearData();
                showDotDepends();
                if (mPaySuccessListener!=null){
                    mPaySuccessListener.onPayFailed(msg);
                }else{
                    if (resultDialog != null) {
                        resultDialog.setDisplayMsg("支付失败", msg, true);
                        resultDialog.setIvIcon(R.mipmap.pay_err);
                        resultDialog.show();
                    }
                }

            }
        } else {
            // For a null model only a toast is shown. The input is not cleared, so the dots stay
            // full and digit taps are ignored until a delete.
            ToastUtils.showLongToast("数据异常");
        }
    }


    /*****************************
     * @param orderId
     * @param payPass
     *****************************/
    private void payRecruiteByQtb(long orderId, String payPass) {
        // Same pattern as payVipByQtb: the older service with a string order id, and the shared
        // result handler.
        RxCallback<RESTResult> orderSkipAccountWallet = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                if (context!=null){
                    context.dismissLoading();
                }
            }

            @Override
            public void onSuccess(RESTResult model) {
                onRequestSuccess(model);
            }
        };
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class).payRecruiteByQtb(String.valueOf(orderId), payPass).compose(Utils.normalSchedulers()).compose(context.bindToLifecycle()).subscribe(orderSkipAccountWallet);
    }



    /*************************
     * @param orderId
     * @param payPass
     * VIP 购买
     *************************/
    private void payVipByQtb(long orderId, String payPass) {
        // Sends the order id as a string to the older service. Loading is hidden in onFinished,
        // and the result goes through onRequestSuccess.
        RxCallback<RESTResult> orderSkipAccountWallet = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                if (context!=null){
                    context.dismissLoading();
                }
            }

            @Override
            public void onSuccess(RESTResult model) {
                onRequestSuccess(model);
            }
        };
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class).payVipByQtb(String.valueOf(orderId), payPass).compose(Utils.normalSchedulers()).compose(context.bindToLifecycle()).subscribe(orderSkipAccountWallet);
    }

    /******************************
     * 专属报名单
     * @param orderId
     * @param payPass
     *************************************/
    private void postInvitationPay(long orderId, String payPass) {
        // Handles its own result instead of using onRequestSuccess. It ignores
        // mPaySuccessListener, mIsSalary and isDiscount, and posts an event only when the success
        // dialog is dismissed.
        RxCallback<RESTResult> rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                if (context!=null){
                    context.dismissLoading();
                }
            }

                @Override
                public void onSuccess(RESTResult result) {
                // On success the popup is dismissed and the input cleared, as in onRequestSuccess.
                if (result.isSuccess()) {
                    //关闭支付键盘
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    clearData();
                    showDotDepends();
                    if (resultDialog != null) {
                        //支付成功dialog
                        resultDialog.setDisplayMsg("", "您的专属报名单套餐，已购买成功点击“确认”后查看", true);
                        resultDialog.setIvIcon(R.mipmap.pay_success);
                        resultDialog.setTextLine(2);
                        resultDialog.setOneButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                ClickTracker.onClick(v);
                                resultDialog.dismiss();
                            }
                        });
                        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                RxBus.getInstance().post(new BuyApplyFormsSuccess());
                                BuyApplyFormsActivity.launch(context);
                                context.finish();
                            }
                        });
                        resultDialog.show();
                    } else {
                        // Without a dialog this finishes the page and then opens the purchase page
                        // directly, without posting the event.
                        context.finish();
                        BuyApplyFormsActivity.launch(context);
                    }

                } else {
                    clearData();
                    showDotDepends();
                    if (resultDialog != null) {
                        // Always uses a fixed failure message; the server's error text is not read
                        // here.
                        resultDialog.setDisplayMsg("支付失败", "支付失败，请重新支付", true);
                        resultDialog.setIvIcon(R.mipmap.pay_err);
                        resultDialog.setOneBotton();
                        // Dismissing the failure dialog does nothing, so the page and the open
                        // keyboard stay for a retry.
                        resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        resultDialog.show();
                    }
                }
            }
        };
        // A fixed string is sent with the order id and password.
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class).postInvitationPay(String.valueOf(orderId), "QINGTUANBAO", payPass).compose(Utils.normalSchedulers()).compose(context.bindToLifecycle()).subscribe(rxCallback);
    }

    /**
     * 设置显示点点
     */
    private void showDotDepends() {
        // For example, with inputString "123", images 0 to 2 become VISIBLE and 3 to 5 INVISIBLE.
        // INVISIBLE keeps their space, so the row of dots does not shift.
        for (int i = 0; i < 6; i++) {
            if (i < inputString.length()) {
                images.get(i).setVisibility(View.VISIBLE);
            } else {
                images.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Does not refresh the dots; every caller in this class calls showDotDepends straight after.
     */
    public void clearData() {
        inputString = "";
    }


    /**
     * Callback that replaces resultDialog for the four routes handled by onRequestSuccess.
     */
    public interface OnPaySuccessListener{
        void onPaySuccess();
        void onPayFailed(String msg);
    }
}
