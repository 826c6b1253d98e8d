package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.util.Date;

/**
 * Company-side conversation row showing candidate details, read state, unread badge, apply-source
 * tag and contact reminder.
 */
public class ConversationCompanyHolder extends ConversationNormalHolder {

    public int mTipsTextColorBlack;
    public int mItemBgColror;
    public Drawable mItemBg;
    public int mLastMessageColor;
    public View leftItemLayout;
    public TextView mItemContactTips;
    public TextView tvSource;

    public ConversationCompanyHolder(View itemView) {
        super(itemView);
        tv30DayTips = rootView.findViewById(R.id.tv_30_day_tips);
        conversationIconView = rootView.findViewById(R.id.conversation_icon);
        titleText = rootView.findViewById(R.id.conversation_title);
        vLine = rootView.findViewById(R.id.v_title_line);
        tvConversationCompany = rootView.findViewById(R.id.tv_conversation_company);
        timelineText = rootView.findViewById(R.id.conversation_time);
        conversationJobTitle = rootView.findViewById(R.id.conversation_job_title);
        msgTipsText = rootView.findViewById(R.id.tv_msg_tips);
        messageText = rootView.findViewById(R.id.conversation_last_msg);
        unreadText = rootView.findViewById(R.id.conversation_unread);
        tvSource = rootView.findViewById(R.id.tv_source);
        leftItemLayout = rootView.findViewById(R.id.item_left);
        mItemContactTips = rootView.findViewById(R.id.item_contact_tips);

        // Without resources, the colors stay 0 and mItemBg stays null. The later zero and null
        // checks keep the layout defaults in that case.
        if (itemView.getContext() != null && itemView.getResources() != null) {
            mItemBgColror = itemView.getResources().getColor(R.color.conversation_top_color);
            mTipsTextColorBlack = itemView.getResources().getColor(R.color.text_c_808999);
            mLastMessageColor = itemView.getResources().getColor(R.color.text_c_808999);
            conversationIconView.resetIconRadius(8);
            conversationIconView.setDefaultUserProfileIcon(R.drawable.profile_user_icon_border_bg_company);
            mItemBg = ContextCompat.getDrawable(itemView.getContext(), R.drawable.tuikit_ffffff_round_solid_bg_12);
        }
    }

    @Override
    public void layoutViews(ConversationInfo conversation, int position) {
        MessageInfo msgInfo = conversation.getLastMessage();
        // 275: 消息已撤回
        if (msgInfo != null && msgInfo.getStatus() == MessageInfo.MSG_STATUS_REVOKE) {
            //被撤回的消息显示撤回提示
            if (msgInfo.isSelf()) {
                // Recalled messages get a recall notice as their extra.
                msgInfo.setExtra("你撤回了一条消息");
            } else if (msgInfo.isGroup()) {
                // In groups, the sender is named by group name card when set, otherwise by
                // getFromUser.
                msgInfo.setExtra(
                        TUIKitConstants.covert2HTMLString(TextUtils.isEmpty(msgInfo.getGroupNameCard())
                                        ? msgInfo.getFromUser() : msgInfo.getGroupNameCard())
                                + "撤回了一条消息");
            } else {
                msgInfo.setExtra("对方撤回了一条消息");
            }
        }

        if (conversation.isLongPressing) {
            leftItemLayout.setBackgroundColor(mItemBgColror);
        } else {
            leftItemLayout.setBackgroundColor(Color.WHITE);
        }

        if (mItemBg != null) {
            leftItemLayout.setBackground(mItemBg);
        }

        // Holders are recycled, so these optional views are hidden first and shown again only when
        // this row has data for them.
        vLine.setVisibility(View.GONE);
        tvConversationCompany.setVisibility(View.GONE);
        conversationJobTitle.setVisibility(View.GONE);


        //根据会话提供的用户名
        if (!TextUtils.isEmpty(conversation.qtsNickName)) {
            titleText.setText(conversation.qtsNickName);
        } else {
            titleText.setText("候选人");
        }

        conversationJobTitle.setVisibility(View.GONE);
        StringBuilder userInfo = new StringBuilder();

        //根据用户信息设置基本信息
        if (!TextUtils.isEmpty(conversation.qtsAgeInfo)) {
            userInfo.append(conversation.qtsAgeInfo).append("  ");
        } else if (conversation.qtsAge > 0) {
            userInfo.append(conversation.qtsAge).append("岁").append("  ");
        }

        if (!TextUtils.isEmpty(conversation.qtsSexInfo)) {
            userInfo.append(conversation.qtsSexInfo).append("  ");
        } else if (conversation.qtsGender == 1) {
            userInfo.append("男").append("  ");
        } else if (conversation.qtsGender == 2) {
            userInfo.append("女").append("  ");
        }

        if (!TextUtils.isEmpty(conversation.qtsUserType)) {
            userInfo.append(conversation.qtsUserType).append("  ");
        }

        if (!TextUtils.isEmpty(conversation.qtsDiploma)) {
            userInfo.append(conversation.qtsDiploma);
        }

        // Each part ends with two spaces, so trim decides emptiness. For example, age 22, gender 1
        // and diploma 本科 give "22岁  男  本科".
        if (userInfo != null && !TextUtils.isEmpty(userInfo.toString().trim())) {
            vLine.setVisibility(View.VISIBLE);
            tvConversationCompany.setVisibility(View.VISIBLE);
            tvConversationCompany.setText(userInfo.toString());
        }

        // Cleared first so a recycled row shows nothing when there is no last message.
        timelineText.setText("");
        messageText.setText("");
        if (msgInfo != null) {
            msgInfo.setExtra(getThumbnail(msgInfo, mConversationThumbnail));
            if (msgInfo.getExtra() != null) {
                // Html.fromHtml may throw on malformed input. On failure the text stays empty.
                try {
                    messageText.setText(Html.fromHtml(msgInfo.getExtra().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                messageText.setTextColor(mLastMessageColor);
            }

            msgTipsText.setVisibility(View.VISIBLE);
            // 0 means the color was never loaded, so the view's own color is kept. Resetting here
            // also clears red left by a previous unread row.
            if (0 != mTipsTextColorBlack) {
                msgTipsText.setTextColor(mTipsTextColorBlack);
            }
            if (msgInfo.isSelf()) {
                msgTipsText.setVisibility(View.VISIBLE);
                // Client type 1 marks unread messages in red. Read messages keep the tips color
                // set above.
                if (TUIKit.getClientType() == 1) {
                    if (!msgInfo.isPeerRead()) {
                        msgTipsText.setText("[未读]");
                        msgTipsText.setTextColor(Color.parseColor("#FA5555"));
                    } else if (msgInfo.isPeerRead()) {
                        msgTipsText.setText("[已读]");
                    }
                } else {
                    if (!msgInfo.isPeerRead()) {
                        msgTipsText.setText("[未读]");
                    } else if (msgInfo.isPeerRead()) {
                        msgTipsText.setText("[已读]");
                    }
                }
            } else {
                msgTipsText.setVisibility(View.GONE);
            }

            // Message time is in seconds. Multiplying by 1000L converts it to milliseconds in long
            // arithmetic.
            timelineText.setText(DateTimeUtil.getTimeFormatText(new Date(msgInfo.getMsgTime() * 1000L)));

            getThumbnail(msgInfo, mConversationThumbnail);
        }

        if (conversation.getUnRead() > 0) {
            unreadText.setVisibility(View.VISIBLE);
            // The badge caps at "99+": 150 shows "99+", while 7 shows "7".
            if (conversation.getUnRead() > 99) {
                unreadText.setText("99+");
            } else {
                unreadText.setText(conversation.getUnRead() + "");
            }
        } else {
            unreadText.setVisibility(View.GONE);
        }

        // A size of 0 means the adapter set none, so the layout size is kept.
        if (0 != mAdapter.mDateTextSize) {
            timelineText.setTextSize(mAdapter.mDateTextSize);
        }
        if (0 != mAdapter.mBottomTextSize) {
            messageText.setTextSize(mAdapter.mBottomTextSize);
        }
        if (0 != mAdapter.mTopTextSize) {
            titleText.setTextSize(mAdapter.mTopTextSize);
        }

        //设置用户图标
        if (conversation.getIconUrlList() != null && conversation.getIconUrlList().size() > 0) {
            conversationIconView.setConversation(conversation);
        }
        ConversationListAdapter adapter = mAdapter;
        // position counts the header row too, so position + 1 equal to all the rows means the last
        // conversation. The tip needs more than one conversation.
        if (adapter != null && adapter.getOriginItemCount() > 1 && mAdapter.getItemCount() == position + 1) {
            tv30DayTips.setVisibility(View.VISIBLE);
        } else {
            tv30DayTips.setVisibility(View.GONE);
        }
        // Below 24 hours the tip is hidden. Days are hours / 24 rounded down, so 50 hours shows
        // "已报名2天".
        if (conversation.applyTimeHours < 24) {
            mItemContactTips.setVisibility(View.GONE);
        } else {
            mItemContactTips.setVisibility(View.VISIBLE);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the red from extending into the text appended next.
            ssb.append("已报名" + conversation.applyTimeHours / 24 + "天", new ForegroundColorSpan(itemView.getResources().getColor(R.color.qts_red)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append("  建议立即联系");
            mItemContactTips.setText(ssb);
        }

        // Guards against a layout without tv_source.
        if (tvSource != null) {
            if (canShowApplySource(conversation.applySourceType) && !TextUtils.isEmpty(conversation.applySource) ) {
                tvSource.setText(conversation.applySource);
                tvSource.setVisibility(View.VISIBLE);
            } else {
                tvSource.setVisibility(View.GONE);
            }
        }

        layoutVariableViews(conversation, position);
    }


    /**
     * Only source types 17 and 18 show the apply source.
     */
    public boolean canShowApplySource(int apply_source_type) {
        return apply_source_type == 17 || apply_source_type == 18;
    }
}
