/*
 * Progress dialog themed by LoadingDialog, whose one line of text can be changed after
 * construction.
 */
package com.obdatix.common.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.obdatix.component.R;

/**
 * 加载中对话框：转圈与一行提示文字
 */
public class LoadProgressDialog extends Dialog {

    private final TextView textView;

    public LoadProgressDialog(Context context) {
        super(context, R.style.LoadingDialog);
        setContentView(R.layout.component_load_progress_dialog);
        // setDialogText needs the layout to contain load_progress_text, or this field is null.
        textView = findViewById(R.id.load_progress_text);
    }

    public void setDialogText(String text) {
        textView.setText(text);
    }
}
