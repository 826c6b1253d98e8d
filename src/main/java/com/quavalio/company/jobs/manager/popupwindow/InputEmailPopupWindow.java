/*
 * Full-screen popup that asks for an email address when sending a resume out. The constructor
 * inflates the layout and routes cancel, confirm and background taps to the single onClick. A
 * confirmed address reaches the caller through the OnClickSureListener set with setListener.
 */
package com.quavalio.company.jobs.manager.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * 投递简历 输入邮箱
 */
public class InputEmailPopupWindow extends PopupWindow implements View.OnClickListener {

    public Context mContext;
    public View mContentView;
    public EditText etMsg;
    public TextView tvCancel,tvSure;
    public View bgRoot;
    public OnClickSureListener mListener;

    public InputEmailPopupWindow(Context context) {
        this.mContext = context;
        this.mContentView = LayoutInflater.from(context).inflate(R.layout.jobs_out_resume_popup, null);
        this.setContentView(mContentView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A background drawable together with outside-touchable and focusable makes the window
        // take focus for the EditText and react to touches outside it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        etMsg= mContentView.findViewById(R.id.et_msg);
        tvCancel = mContentView.findViewById(R.id.tv_cancel);
        tvSure = mContentView.findViewById(R.id.tv_sure);
        bgRoot = mContentView.findViewById(R.id.bg_root);

        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        bgRoot.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v == tvCancel) {
            dismiss();
        } else if (v == tvSure) {
            // The input is trimmed first, so an entry of only spaces counts as empty. It is then
            // checked for emptiness and for email format, each failure shows its own toast, and
            // the method returns early.
            String trim = etMsg.getText().toString().trim();
            if(QUtils.checkEmpty(trim)){
                ToastUtils.showShortToast("邮箱不能为空");
                return;
            }
            if(!QUtils.isEmail(trim)){
                ToastUtils.showShortToast("邮箱格式不正确");
                return;
            }
            // Only a non-empty, well-formed address reaches the listener. The window is not
            // dismissed here, so closing it is up to the caller.
            if(mListener!=null){
                mListener.onClickSure(trim);
            }
        }else if(v == bgRoot){
            dismiss();
        }
    }

    public interface OnClickSureListener{
        void onClickSure(String content);
    }

    public void setListener(OnClickSureListener listener) {
        this.mListener = listener;
    }
}
