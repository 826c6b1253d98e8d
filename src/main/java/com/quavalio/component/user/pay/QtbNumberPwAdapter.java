/*
 * Drives a twelve-key password pad inside a popup. Each tap edits a string of up to six digits and
 * shows its length as six dot images. On the sixth digit it sends a payment request for the stored
 * order, but only when isVip is true. The hosting activity shows and hides progress and is
 * finished on success unless an OnPaySuccessListener is set, and RxBus events announce the
 * success.
 */
package com.quavalio.component.user.pay;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.lib.event.BuyApplyOrderSuccess;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quanovan.mobile.qtscore.base.mvp.AbsToolbarActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class QtbNumberPwAdapter extends BaseAdapter {

    /**
     * Key labels by position: 0 to 8 hold 1 to 9, 9 is the hide key, 10 is 0 and 11 is delete; the
     * click handler acts on the label text.
     */
    public List<String> data = new ArrayList<String>();
    public List<ImageView> images = new ArrayList<ImageView>();
    /**
     * Digits typed so far; the click handler keeps it at most six characters long.
     */
    public String inputString = "";
    public AbsToolbarActivity context;
    public PopupWindow popupWindow;
    public String  orderId;
    public boolean isVip;
    public OnPaySuccessListener mPaySuccessListener;
    /**
     * The images list must hold at least six views, because showDotDepends indexes positions 0 to
     * 5.
     */
    public QtbNumberPwAdapter(AbsToolbarActivity context, List<ImageView> images) {
        this.context = context;
        for (int i = 1; i < 10; i++) {
            data.add(String.valueOf(i));
        }
        data.add("隐藏");
        data.add(0 + "");
        data.add("删除");
        this.images = images;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_pwd_keyboard_view, null);
        TextView numTv = (TextView) v.findViewById(R.id.num_tv);
        numTv.setText(data.get(position));
        numTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                String str = ((TextView) v).getText().toString();
                if ("隐藏".equals(str)) {
                    popupWindow.dismiss();
                } else if ("删除".equals(str)) {
                    if (inputString.length() > 0) {
                        inputString = inputString.substring(0, inputString.length() - 1);
                    }
                }

                // Hide and delete reach here too but add nothing, since their labels do not start
                // with a digit. With six digits entered, taps are ignored by the early return,
                // except delete, which has already cut the input to five.
                if (inputString.length() <= 5) {
                    if (Character.isDigit(str.charAt(0))) {
                        inputString = inputString + str;
                    }
                    // Example: input 12345 plus a tap on 7 gives 123457, length six, which starts
                    // the payment; further digits are then ignored until clearData runs.
                    if (inputString.length() == 6) {
                        if(context != null){
                            context.showProgress("正在支付……");
                        }
                        // Only the VIP path sends a request, and its onFinished callback is what
                        // hides the progress shown above.
                        if(isVip){
                            payVipByQtb(orderId,inputString);
                        }

                    }
                } else if (inputString.length() >= 6) {
                    return;
                }
                showDotDepends();
            }
        });
        return v;
    }

    public void clearData() {
        inputString = "";
    }

    public void setRequestData(String orderId2) {
        // Sets only the order id; isVip keeps its previous value, so a request is sent only if the
        // two-argument form set it true.
        orderId = orderId2;
    }

    public void setRequestData(String orderId,boolean isVip) {
        this.isVip = isVip;
        this.orderId = orderId;
    }

    /**
     * Shows one dot per typed digit and hides the rest; INVISIBLE keeps each dot's layout space so
     * the row does not shift.
     */
    private void showDotDepends() {
        for (int i = 0; i < 6; i++) {
            if (i < inputString.length()) {
                images.get(i).setVisibility(View.VISIBLE);
            } else {
                images.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }


    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Posts the order id and the six-digit password; the callback hides progress in onFinished and
     * passes the result to onRequestSuccess.
     */
    private void payVipByQtb(final String  orderIdOld,String passwordOld){
        RxCallback<RESTResult> resultRxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult response) {
                onRequestSuccess(response);
            }

            @Override
            public void onFinished() {
                if(context != null){
                    context.hideProgress();
                }
            }
        };
         // The call is bound to the activity lifecycle and uses context without a null check, so
         // context must be set.
         RxRetrofitClient.getInstance()
                 .getRetrofit().create(AccountApiOldService.class)
                 .payVipByQtb(String.valueOf(orderIdOld), passwordOld)
                 .compose(Utils.normalSchedulers())
                 .compose(context.bindToLifecycle())
                 .doOnSubscribe(new Consumer<Disposable>() {
                     @Override
                     public void accept(Disposable disposable) throws Exception {
                         if(context != null){
                             context.showProgress();
                         }
                     }
                 })

                 .subscribe(resultRxCallback);
    }

    /**
     * 处理支付请求的结果
     */
    private void onRequestSuccess(RESTResult response) {
        if (response != null) {
            // On success the popup closes, the input and dots reset and login and order-success
            // events go out on RxBus. Then the listener is notified, or without a listener the
            // activity finishes.
            if (response.isSuccess()) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                clearData();
                showDotDepends();
                RxBus.getInstance().post(new LoginEvent(true));
                RxBus.getInstance().post(new BuyApplyOrderSuccess());
                if(mPaySuccessListener != null){
                    mPaySuccessListener.onPaySuccess();
                }else {
                    context.finish();
                }
            } else {
                // The server's error message replaces this default when it is not empty; the input
                // is cleared so the user retypes all six digits.
                String msg = "支付失败，请重新支付";
                if (!TextUtils.isEmpty(response.getErrMsg())) {
                    msg = response.getErrMsg();
                }
                clearData();
                showDotDepends();
                if(mPaySuccessListener != null){
                    mPaySuccessListener.onPayFailed(msg);
                }
            }
        } else {
            // A null response only shows a toast; the input and dots keep their state.
            ToastUtils.showLongToast("数据异常");
        }
    }


    /**
     * 点击完成支付后的回调
     */
    public void setPaySuccessListener(OnPaySuccessListener msg) {
       mPaySuccessListener = msg;
    }



    public interface OnPaySuccessListener{
        /**
         * 支付成功
         */
         void  onPaySuccess();

        /**
         * 支付失败
         */
         void  onPayFailed(String msg);
    }
}
