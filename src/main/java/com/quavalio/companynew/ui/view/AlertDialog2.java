/*
 * Shows a dialog without a window title, built from the dialog_base2 layout, with an optional
 * icon, title, message and two buttons. The constructor inflates the layout, looks up the views
 * and forces the button row visible, so the setters can be used at once. setDisplayMsg sets text
 * and icon visibility in a single chained call. A null negative listener makes that button simply
 * dismiss the dialog.
 */
package com.quavalio.companynew.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalio.company.R;

public class AlertDialog2 extends Dialog {
    private Context context;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvMsg;
    private ImageView line_iv;
    private Button btnNegative;
    private Button btnPositive;

    public AlertDialog2(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base2, null);
        // Must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(view);

        ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        btnNegative = (Button) view.findViewById(R.id.btn_negative);
        btnPositive = (Button) view.findViewById(R.id.btn_positive);
        // The button row is made visible here whatever the layout sets as its default.
        view.findViewById(R.id.ll_btn).setVisibility(View.VISIBLE);
        line_iv = (ImageView) view.findViewById(R.id.line_iv);
    }


    /**
     * 设置参数
     */
    public AlertDialog2 setDisplayMsg(String title, String message, boolean showImage) {



        // A null or empty title or message hides its view; the else branches never make a hidden
        // view visible again.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title == null ? "" : title);
        }

        if (TextUtils.isEmpty(message)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(message == null ? "" : message);
        }

        // Only visibility changes here; the image itself is set with setIvIcon.
        if(showImage){
            ivIcon.setVisibility(View.VISIBLE);
        }else {
            ivIcon.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 确定键监听器
     *
     * @param onClickListener
     */
    public void setPositive(String title, View.OnClickListener onClickListener) {
        btnPositive.setText(title);
        btnPositive.setOnClickListener(onClickListener);
    }

    /**
     * 取消键监听器
     *
     * @param onClickListener
     */
    public void setNegative(String title, View.OnClickListener onClickListener) {
        btnNegative.setText(title);
        // With no listener given, the negative button falls back to closing the dialog.
        if (onClickListener ==null){
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }else {
            btnNegative.setOnClickListener(onClickListener);
        }
    }

    public void setIvIcon(int id){
        ivIcon.setImageResource(id);
    }
    /**
     * Expects one of the View visibility constants, such as View.GONE.
     */
    public void setLineVisible(int visible){
        line_iv.setVisibility(visible);
    }
}
