/*
 * Renders a chat tip for a custom message about requesting a contact method. The raw message is
 * parsed into ContactExchangeMessage, and its contactWay code picks the tip text.
 */
package com.quavalio.component.user.im.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavalio.component.user.R;
import com.quavalio.component.user.im.entity.ContactExchangeMessage;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

//交换联系方式提示
public class ContactExchangeTipsViewHolder extends BaseChatViewHolder {
    public TextView tvChatTips;

    public ContactExchangeTipsViewHolder(View itemView, int viewType) {
        super(itemView);
        tvChatTips = itemView.findViewById(R.id.chat_tips_tv);
    }

    @Override
    public void render(CustomCommonMessage msg) {
        // A null message, empty original data or a missing TextView ends rendering early. A parse
        // exception is printed and treated the same as a null result.
        if (msg == null || TextUtils.isEmpty(msg.getOriginData()) || tvChatTips == null) {
            return;
        }

        ContactExchangeMessage realMessage = null;
        try {
            realMessage = msg.getRealMessage(ContactExchangeMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (realMessage == null) {
            return;
        }
        // Codes 1 to 5 each pick a fixed tip. Any other value returns without calling setText, so
        // the TextView keeps whatever text it had before.
        int contactWay = realMessage.contactWay;
        if (1 == contactWay) {
            tvChatTips.setText("已经向学生申请QQ");
        } else if (3 == contactWay) {
            tvChatTips.setText("已经向学生申请QQ群");
        } else if (2 == contactWay) {
            tvChatTips.setText("已经向学生申请微信");
        } else if (4 == contactWay) {
            tvChatTips.setText("已经向学生申请公众号");
        } else if (5 == contactWay) {
            tvChatTips.setText("已经向学生申请电话");
        }
    }
}
