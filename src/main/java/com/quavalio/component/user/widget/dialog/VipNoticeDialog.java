/*
 * Builds a title-less dialog with a title, a message line, body text and two buttons. The left
 * button only dismisses, while the caller sets the right button's action and label. setContent
 * fills in the title and body and hides the message line.
 */
package com.quavalio.component.user.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quavalio.component.user.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class VipNoticeDialog extends Dialog {

    public Context mContext;
    public TextView leftButton;
    public TextView rightButton;
    public TextView title;
    public TextView msg;
    public TextView content;

    public VipNoticeDialog(Context context) {
        super(context, R.style.user_style_translucentDialog);
        mContext = context;
        initView();
    }


    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.pop_vip_notice, null);
        setContentView(view);
        leftButton = (TextView) view.findViewById(R.id.left_button);
        rightButton = (TextView) view.findViewById(R.id.right_button);
        // The left button closes the dialog after reporting the click to both analytics trackers.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                VipNoticeDialog.this.dismiss();

            }
        });
        title =  view. findViewById(R.id.title);
        msg =  view. findViewById(R.id.tv_msg);
        content =  view. findViewById(R.id.content);


    }

    /**
     * Also switches the title background to white; the message view stays hidden afterwards, since
     * nothing here makes it visible again.
     */
    public void setContent(String title,String content){
        this.title.setText(title);
        this.msg.setVisibility(View.GONE);
        this.content.setText(content);
        this.title.setBackgroundResource(R.color.white);

    }

    /**
     * Replaces any earlier right-button listener; unlike the left button, the dialog is not
     * dismissed unless the listener does so itself.
     */
    public void setRightButtonClick(View.OnClickListener onClickListener){
        rightButton.setOnClickListener(onClickListener);
    }

    public void setRightButtonClick(String text, View.OnClickListener onClickListener){
        rightButton.setText(text);
        rightButton.setOnClickListener(onClickListener);
    }
}
