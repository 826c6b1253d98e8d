/*
 * A tip dialog with a message and an OK button that closes it. buildData fills the message from
 * the member's msg, or shows a fixed fallback text when the member is null or its msg is null or
 * empty.
 */
package com.quavalio.company.lib.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.CommunicationMember;

import java.util.HashMap;

/**
 * 邀请沟通未成功且没有对应跳转时的提示弹窗：显示服务端返回的原因
 */
public class InviteTipDialog extends android.app.Dialog {
    public TextView tvMsg;
    public TextView tvOk;
    public HashMap<String, String> commonRemark;

    public InviteTipDialog(Context context) {
        super(context, R.style.user_style_translucentDialog);
        setContentView(R.layout.lib_dialog_invite_tip);
        tvMsg = findViewById(R.id.tv_invite_tip_msg);
        tvOk = findViewById(R.id.tv_invite_tip_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Returns the dialog so that the caller can chain show().
     */
    public InviteTipDialog buildData(CommunicationMember member, HashMap<String, String> commonRemark) {
        this.commonRemark = commonRemark;
        String msg = member == null ? null : member.msg;
        tvMsg.setText(TextUtils.isEmpty(msg) ? "邀请失败，请稍后重试" : msg);
        return this;
    }
}
