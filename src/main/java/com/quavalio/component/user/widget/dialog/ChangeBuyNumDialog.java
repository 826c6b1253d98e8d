/*
 * Shows a bottom-anchored dialog where the user types a quantity and sees a running total of unit
 * price times quantity. The constructor sets the unit price, then initView sizes the window,
 * inflates the layout and installs a text watcher that keeps the public num field and the total
 * label in step with the input. The caller supplies the pay action through setOnClickListener and
 * can read num when it fires.
 */
package com.quavalio.component.user.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.component.user.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class ChangeBuyNumDialog extends Dialog {
    public TextView total_price;
    public TextView pay_button;
    public TextView price_text;
    /**
     * Price per item; it stays 0 with the one-argument constructor, so every total then shows ￥0.
     */
    public double unit = 0;
    /**
     * Last parsed quantity, rewritten on every edit; it is 0 for empty or unparsable input.
     */
    public int num = 0;
    public EditText input_num;

    public ChangeBuyNumDialog(Context context) {
        super(context, R.style.user_style_translucentDialog);
        initView();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        pay_button.setOnClickListener(onClickListener);
    }

    /**
     * Assigns unit before initView so that the price label built there shows it; the label is not
     * refreshed if unit changes later.
     */
    public ChangeBuyNumDialog(Context context, double unit) {
        super(context, R.style.user_style_translucentDialog);
        this.unit = unit;
        initView();
    }


    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (null != window) {
            // Pads the decor view 16 dp on the left, right and bottom so the full-width sheet
            // keeps off the screen edges.
            int padding = ScreenUtils.dp2px(getContext(), 16);
            window.getDecorView().setPadding(padding, 0, padding, padding);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (null != layoutParams) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.BOTTOM;
            }
        }
        getWindow().setWindowAnimations(com.quavalio.company.lib.R.style.stype_bottom_dialog_animation);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_num, null);
        setContentView(contentView);
        pay_button = findViewById(R.id.tv_buy_button);
        total_price = findViewById(R.id.tv_total_money);
        input_num = findViewById(R.id.edt_buy_num);
        price_text = findViewById(R.id.tv_price);
        // The cast drops the fraction, so a unit of 2.5 is labelled 2 while totals still use 2.5.
        price_text.setText((int) unit + "元/报名单");


        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        });

        input_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                if (!input_num.getText().toString().trim().equalsIgnoreCase("")) {
                    try {
                        // Text that is not a plain int, such as letters or a value past
                        // Integer.MAX_VALUE, throws and resets num to 0; a leading minus sign
                        // parses as a negative count.
                        num = Integer.valueOf(input_num.getText().toString().trim());
                    } catch (NumberFormatException ex) {
                        num = 0;
                    }
                } else {
                    num = 0;
                }
                // Example: a unit of 2.5 and an input of "3" give 7.5, shown as ￥7 because the
                // cast truncates.
                double total_money = unit * num;
                total_price.setText("￥" + (int) total_money);
            }
        });

    }
}
