/*
 * Shows a dialog that swaps the QtsNormalDialog content for an inflated layout with a message view
 * and a tips view. Both views are filled through setters once the constructor has finished.
 */
package com.quavalio.company.jobs.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;

public class SendGroupDialog extends QtsNormalDialog {
    /**
     * Both fields are assigned in inflaterView, which the constructor calls right after super, so
     * the setters can run on a fresh dialog.
     */
    public TextView mTvMessage, mTvTips;

    public SendGroupDialog(@NonNull Context context) {
        super(context);
        inflaterView();
    }

    private void inflaterView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jobs_send_group_dialog, null);
        mTvMessage = view.findViewById(R.id.tv_message);
        mTvTips = view.findViewById(R.id.tv_send_tips);
        replaceContentView(view);

    }

    public void setMessage(String message) {
        // A fixed label is prepended to the message. A null message is shown as the text "null"
        // after the label.
        mTvMessage.setText("群发消息内容：" + message);
    }

    public void setTips(CharSequence tips) {
        // A CharSequence is accepted here, so styled text such as spans keeps its formatting.
        mTvTips.setText(tips);
    }
}
