/*
 * Builds rows for a conversation list: avatar or initial letter, display name, a summary of the
 * last message and an unread count badge. The summary is picked in order: a notice flag, a
 * location message, a ".jpg" image, and otherwise text with emoji rendered through SmileUtils.
 * Rows are recycled through a ViewHolder tag, so every widget is set again on each bind.
 */
package com.quavalio.companynew.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.utils.SmileUtils;
import com.quavalio.company.R;
import com.quavalio.companynew.bean.QtsConversationBean;
import com.quavalio.companynew.ui.view.RoundImageView;
import com.quavalio.companynew.utils.BaseUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MessageHomeConversationAdapter extends BaseAdapter {

    private Context context;
    private List<QtsConversationBean> data = new ArrayList<QtsConversationBean>();

    public MessageHomeConversationAdapter(Context context, List<QtsConversationBean> data) {
        super();
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Reads the list passed to the constructor directly; the empty list created at the field
        // is always replaced by it.
        return data.size();
    }

    @Override
    public QtsConversationBean getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null) {

            view = LayoutInflater.from(context).inflate(R.layout.item_huanxin_msg, null);

            holder = new ViewHolder();

            holder.iv_header = (RoundImageView) view.findViewById(R.id.iv_header);

            holder.tv_userface = (TextView) view.findViewById(R.id.tv_userface);

            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);

            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);

            holder.unread_msg_number = (TextView) view.findViewById(R.id.unread_msg_number);

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();

        }

        // 获取与此用户/群组的会话
        QtsConversationBean bean = data.get(i);

        // Only values starting with "http" are loaded as avatars; any other value, or an empty
        // one, uses the fallback below.
        if (!TextUtils.isEmpty(bean.getToAvatar()) && bean.getToAvatar().startsWith("http")) {
            ImageLoader.getInstance().displayImage(bean.getToAvatar(), holder.iv_header);
            holder.tv_userface.setVisibility(View.GONE);
        } else {
            // Cancels any pending load on this recycled image view, so an older row's avatar
            // cannot overwrite the default face afterwards.
            ImageLoader.getInstance().cancelDisplayTask(holder.iv_header);
            holder.iv_header.setImageResource(R.drawable.defult_face);
            holder.tv_userface.setVisibility(View.VISIBLE);
            // Shows the first character of the display name, or "青" when the name is empty.
            holder.tv_userface.setText(bean.getDisplayName().length() > 0 ? bean.getDisplayName().substring(0, 1) : "青");
        }

        holder.tv_name.setText(bean.getDisplayName());

        String mess = bean.getDisplayContent();
        // A notice flag of "notice", ignoring case, wins over the content and shows "[通知]".
        if (!BaseUtils.isEmpty(bean.getNotice()) && bean.getNotice().equalsIgnoreCase("notice")){  //通知类信息
            holder.tv_content.setText("[通知]");
        }else if (mess.startsWith("[") && mess.endsWith("的位置]") && mess.length() > 6) {
            mess = "[" + bean.getDisplayName() + "的位置]";
            holder.tv_content.setText(mess, TextView.BufferType.SPANNABLE);
        } else if (mess.endsWith(".jpg")) {
            holder.tv_content.setText("[图片]");
        } else {
            // Wraps the text in a TextMessageBody and turns emoji codes into image spans.
            TextMessageBody txtBody = new TextMessageBody(mess);
            Spannable span = SmileUtils.getSmiledText(context, txtBody.getMessage());
            // 设置内容
            holder.tv_content.setText(span, TextView.BufferType.SPANNABLE);
        }

        // A count of 150 shows "99+", 5 shows "5"; zero or below makes the badge INVISIBLE, which
        // keeps its layout space.
        if (bean.getUnreadMsgCount() > 0) {
            // 显示与此用户的消息未读数
            holder.unread_msg_number.setVisibility(View.VISIBLE);

            if (bean.getUnreadMsgCount() > 99) {
                holder.unread_msg_number.setText("99+");
            } else {
                holder.unread_msg_number.setText(String.valueOf(bean.getUnreadMsgCount()));
            }

        } else {
            holder.unread_msg_number.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    class ViewHolder {
        // 和该联系人的头像
        RoundImageView iv_header;
        // 消息未读数
        TextView unread_msg_number;
        // 最后一条消息的内容
        TextView tv_content;
        // 和该联系人的昵称
        TextView tv_name;

        TextView tv_userface;
    }

}
