/*
 * Drives a twelve-key PIN pad shown in a popup. Each key tap edits a digit string of up to six
 * characters and mirrors its length onto six dot images. Once the sixth digit is entered, a salary
 * payment request is sent off the main thread. The host sets the popup through setPopupWindow and
 * the payment details through setRequestData; both must be set before the keys are used, because
 * the hide key and the payment read them. The result is handled on the UI thread: success opens
 * the result screen and finishes the activity, and failure shows the server message and empties
 * the input.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.activity.ChargeResultActivity;
import com.quavalio.companynew.activity.ContinuePayActivity;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BroadcastUtils;
import com.quavalio.companynew.utils.HttpFactory;

import java.util.ArrayList;
import java.util.List;

public class NumberPWAdapter extends BaseAdapter {
    /**
     * Key labels in grid order: positions 0-8 hold "1" to "9", position 9 is the hide key, 10 is
     * "0" and 11 is the delete key.
     */
    private List<String> data = new ArrayList<>();
    private Context context;
    /**
     * Dot images supplied by the caller; showDotDepends reads entries 0 to 5, so the list needs at
     * least six.
     */
    private List<ImageView> images = new ArrayList<>();

    private PopupWindow popupWindow;
    /**
     * Digits entered so far. Every key's listener and the background payment thread share it, and
     * only clearData and the delete key shorten it.
     */
    private String inputString = "";

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public NumberPWAdapter(Context context, List<ImageView> images) {
        this.context = context;
        for (int i = 1; i < 10; i++) {
            data.add(String.valueOf(i));
        }
        data.add("隐藏");
        data.add("0");
        data.add("删除");
        this.images = images;
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself rather than the label, because the click listener reads the
     * label from the tapped TextView instead.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int id) {
        return id;
    }

    /**
     * Each call inflates a new row and attaches its own listener, which works from the label shown
     * rather than from position.
     */
    public View getView(int position, View v, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pwd_keyboard_view, null);
        TextView num_tv = (TextView) view.findViewById(R.id.num_tv);
        final String item = data.get(position);

        num_tv.setText(item);
        num_tv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {// 监听事件
                TextView item = (TextView) v;
                String str = item.getText().toString();
                // The hide key only dismisses the popup. It then falls through the checks below,
                // which leave the input unchanged because its first character is not a digit.
                if ("隐藏".equals(str)) {
                    // 隐藏popupwindow
                    popupWindow.dismiss();
                } else if ("删除".equals(str)) {
                    // Delete drops the last digit and does nothing on empty input.
                    if (inputString.length() > 0) {
                        inputString = inputString.substring(0, inputString.length() - 1);
                    }
                }
                // 最多输入六位密码
                if (inputString.length() > 5) {
                    // With six digits already held, any further key returns here before the dots
                    // are redrawn. Delete has already run above, so it still shortens 6 digits to
                    // 5 and carries on.
                    return;
                } else {
                    // Only digit labels append; the hide and delete labels begin with non-digit
                    // characters and add nothing.
                    if (Character.isDigit(str.charAt(0))) {
                        inputString += str;
                    }
                    if (inputString.length() == 6) {// 输入六位密码后
                        // The context must be a ContinuePayActivity, since the loading, popup,
                        // intent and finish calls below rely on this cast.
                        final ContinuePayActivity activity = (ContinuePayActivity) context;
                        activity.showLoading2("正在支付");
                        activity.setCancelOutSide();
                        // The request runs on a worker thread, and its result is handed back
                        // through runOnUiThread because views and toasts may only be touched on
                        // the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Sends the six digits as the password, together with the job id,
                                // amount and remark stored by setRequestData.
                                final BaseResult baseResult = HttpFactory.getInstance().paySalary(context, partJobApplyId, money, remark, "ALREADY_SETTLEMENT_ONLINE",
                                        inputString);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (baseResult.isSuccess()) {
                                            activity.getPayPopupWindow().dismiss();
                                            activity.dismissProgressDialog();
                                            Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();

                                            // Emptying the input and redrawing leaves no dots
                                            // showing.
                                            clearData();
                                            showDotDepends();

                                            BroadcastUtils.refrashToPay(context, Long.valueOf(partJobApplyId), 1, "");
                                            // Builds the result screen's extras on top of the
                                            // activity's own intent extras, adding status and
                                            // money. Completed or evaluated statuses set the
                                            // after-evaluation key, and the four settlement,
                                            // evaluation and work statuses set the plain success
                                            // key; any other status adds no key.
                                            Bundle bundle = activity.getIntent().getExtras();
                                            bundle.putString("status", status);
                                            bundle.putString("money", money);
                                            if (status.equalsIgnoreCase(Constant.COMPLETE) || status.equalsIgnoreCase(Constant.COMPLETE_EVALUATION)) {
                                                bundle.putString("key", "pay_success_after_evaluate");
                                            } else if (status.equalsIgnoreCase(Constant.ALREADY_SETTLEMENT) || status.equalsIgnoreCase(Constant.TO_EVALUATION)
                                                    || status.equalsIgnoreCase(Constant.TO_SETTLEMENT) || status.equalsIgnoreCase(Constant.ALREADY_WORK)) {
                                                bundle.putString("key", "pay_success");
                                            }
                                            BaseUtils.startActivity(context, ChargeResultActivity.class, bundle);

                                            // Only when isFirstPay is 0 does the adapter send the
                                            // refresh broadcast carrying ALREADY_SETTLEMENT; any
                                            // other value skips it.
                                            if (isFirstPay == 0) {
                                                Intent intent = new Intent();
                                                intent.putExtra("status", Constant.ALREADY_SETTLEMENT);
                                                intent.setAction("AFTER_PAY_REFRESH_SIGN_UI");
                                                activity.sendBroadcast(intent);
                                            }

                                            activity.finish();
                                        } else {
                                            // On failure the popup stays open and the input is
                                            // emptied, so a new six-digit password can be typed.
                                            activity.dismissProgressDialog();
                                            Toast.makeText(context, baseResult.getErrMsg(), Toast.LENGTH_SHORT).show();

                                            clearData();
                                            showDotDepends();
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                }
                // Redraws the dots after every tap that did not return early.
                showDotDepends();
                Log.e("11111111111", String.valueOf(inputString.length()));

            }
        });
        return view;
    }

    /**
     * Shows one dot per entered digit. For example, with "123" entered, images 0-2 are visible and
     * 3-5 are invisible; invisible dots keep their space, so the row does not shift.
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

    /**
     * Does not redraw the dots by itself; calls here are followed by showDotDepends.
     */
    public void clearData() {
        inputString = "";
    }

    private String partJobApplyId;
    private String money;
    private String remark;
    private String status;
    private String studentName;
    private int isFirstPay;

    /**
     * Must be called before the sixth digit is entered, since the request, the result extras and
     * the broadcast choice read these fields. studentName is only stored.
     */
    public void setRequestData(String jobId, String money, String remark, String status, String studentName, int isFirstPay) {
        this.partJobApplyId = jobId;
        this.money = money;
        this.remark = remark;
        this.status = status;
        this.studentName = studentName;
        this.isFirstPay = isFirstPay;
    }
}
