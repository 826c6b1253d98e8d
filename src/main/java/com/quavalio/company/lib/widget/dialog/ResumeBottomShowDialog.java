/*
 * Base for bottom-anchored dialogs. The constructor sets the view returned by layoutId(), runs
 * initView(), stretches the window to full width with wrap-content height, pins it to the bottom
 * edge, lets back press or an outside touch cancel it, and sets a window animation style.
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.quavalio.company.lib.R;

public class  ResumeBottomShowDialog extends Dialog {

    public Context mContext;

    public ResumeBottomShowDialog(@NonNull Context context) {

        super(context, R.style.resume_dialog_style);

        this.mContext= context;

        // layoutId() and initView() run inside this constructor, so a subclass's overrides execute
        // before that subclass's own field initializers and constructor body.
        setContentView(layoutId());

        initView();

        Window window  =  getWindow();

        if (null != window) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            window.setGravity(Gravity.BOTTOM);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setWindowAnimations(R.style.stype_bottom_dialog_animation); // 添加动画

    }

    public int  layoutId(){
        return R.layout.dialog_resume_base_bottom;
    }

    public  void initView(){

    }
}
