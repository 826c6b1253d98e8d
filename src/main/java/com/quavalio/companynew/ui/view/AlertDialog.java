/*
 * Shows a dialog without a window title, built from the dialog_base layout, with an optional
 * title, message, text input and buttons. The constructor inflates the layout and looks up every
 * view, so all the setters can be called right after construction. setDisplayMsg configures the
 * title, message and input area in one chained call, and setPositive and setNegative attach button
 * labels and click handlers. setEamilMessage builds a fixed message around an email address and
 * colours just the address.
 */
package com.quavalio.companynew.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.R;

public class AlertDialog extends Dialog {
    private Context context;
    private TextView rightText;
    private TextView tvTitle;
    private TextView tvMsg;
    private EditText editText0;
    private Button btnNegative;
    private Button btnPositive;
    private LinearLayout stork_ll;
    
    /**
     * initView runs inside the constructor because every setter below uses the view fields and
     * would fail on null if they were not yet looked up.
     */
    public AlertDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base, null);
        // The title-bar feature must be requested before setContentView; Android throws if content
        // is set first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(view);

        editText0 = (EditText) view.findViewById(R.id.edit_text0);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        btnNegative = (Button) view.findViewById(R.id.btn_negative);
        btnPositive = (Button) view.findViewById(R.id.btn_positive);
        rightText = (TextView) view.findViewById(R.id.right_text);
        stork_ll = (LinearLayout) view.findViewById(R.id.stork_ll);
    }


    /**
     * 设置参数
     */
    public AlertDialog setDisplayMsg(String title, String message, boolean showEdit0) {



        // A null or empty title hides the view. The else branch only sets text and never makes the
        // view visible again, so a view hidden by an earlier call stays hidden. The message below
        // follows the same rule.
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


        // The input field and stork_ll are always shown or hidden together by this method.
        if (showEdit0) {
            editText0.setVisibility(View.VISIBLE);
            stork_ll.setVisibility(View.VISIBLE);

        } else {
            editText0.setVisibility(View.GONE);
            stork_ll.setVisibility(View.GONE);
        }
        // Returns the dialog so calls can be chained.
        return this;
    }

    /**
     * 确定键监听器
     *
     * @param onClickListener
     */
    public void setPositive(String title, View.OnClickListener onClickListener) {
        btnPositive.setText(title);
        // The listener replaces any earlier one. Nothing here dismisses the dialog on click, so
        // the listener must call dismiss itself if needed.
        btnPositive.setOnClickListener(onClickListener);
    }

    /**
     * 取消键监听器
     *
     * @param onClickListener
     */
    public void setNegative(String title, View.OnClickListener onClickListener) {
        btnNegative.setText(title);
        btnNegative.setOnClickListener(onClickListener);
    }

    public EditText getEditText0() {
        return editText0;
    }
    public TextView getRightText(){return rightText;}

    /**
     * Routes setTitle to the layout's title TextView, since the window title bar was removed in
     * initView.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setEamilMessage(String email) {

        String message="是否导出兼职的报名单?报名单将发送至您的邮箱("+email+"),请注意查收";
        SpannableString mString = new SpannableString(message);
        mString.setSpan(new ForegroundColorSpan(Color.parseColor("#2771c8")), 23, email.length() + 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvMsg.setText(mString);
    }

    public void setMessage(String message) {
        tvMsg.setText(message);
    }

    /**
     * Toggles only stork_ll; unlike setDisplayMsg it leaves the input field's visibility as it is.
     */
    public void setStork_ll(boolean is){
        if (is){
            stork_ll.setVisibility(View.VISIBLE);
        }else {
            stork_ll.setVisibility(View.GONE);
        }

    }
}
