/*
 * A full-width bottom dialog, sized to its content, that asks the user to choose between an online
 * row and an offline row. Tapping online passes 1 to the listener and tapping offline passes 2.
 * Neither tap dismisses the dialog, so the listener has to close it if needed. The close icon
 * records the click with both trackers and dismisses. Without a listener, the mode rows only
 * record the click.
 */
package com.quavalio.company.jobs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavalio.company.lib.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class ChooseModeDialog extends Dialog {
    public TextView tvTitle;
    public ImageView tvCancel;
    public LinearLayout onLine;
    public LinearLayout offLine;
    /**
     * Stays null until setListener is called; both row handlers check it before calling.
     */
    public ChooseModeDialog.ChooseModeDialogListener listener;

    public ChooseModeDialog(@NonNull Context context) {
        super(context, R.style.user_style_translucentDialog);
        // Must come before setContentView, because requestWindowFeature fails once content has
        // been added.
        initDialog();
        View view = LayoutInflater.from(getContext()).inflate(com.quavalio.company.jobs.R.layout.jobs_choose_mode_dialog, null);
        setContentView(view);
        tvTitle = (TextView) view.findViewById(com.quavalio.company.jobs.R.id.tvTitle);
        tvCancel = (ImageView) view.findViewById(com.quavalio.company.jobs.R.id.tvCancel);
        onLine = (LinearLayout) view.findViewById(com.quavalio.company.jobs.R.id.onLine);
        offLine = (LinearLayout) view.findViewById(com.quavalio.company.jobs.R.id.offLine);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        });
        onLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (listener!=null){
                    // Code 1 stands for the online row; a listener that tells modes apart has to
                    // use these same codes.
                    listener.onClickFinish(1);
                }
            }
        });
        offLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (listener!=null){
                    // Code 2 stands for the offline row.
                    listener.onClickFinish(2);
                }
            }
        });

    }



    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                // WRAP_CONTENT lets the inflated layout decide the height, unlike the fixed dp
                // heights of the other bottom dialogs here.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
            }
            window.setWindowAnimations(R.style.stype_bottom_dialog_animation);
        }
    }

    public void setListener(ChooseModeDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Overridden to write into the layout's own title view, because FEATURE_NO_TITLE hides the
     * window title; the null check skips calls made before the field is set.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public interface ChooseModeDialogListener{
        void onClickFinish(int type);
    }
}
