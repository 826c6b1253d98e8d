package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IDistanceProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.util.Date;

public class ConversationStudentHolder extends ConversationNormalHolder{

    public int mTipsTextColorBlack;
    public RelativeLayout leftItemLayout;
    public Drawable mItemBg;//默认会话背景
    public int mItemBgColror;
    public int mLastMessageColor;

    public ConversationStudentHolder(View itemView) {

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
        leftItemLayout = rootView.findViewById(R.id.item_left);

        if(itemView.getContext()==null||itemView.getResources()==null){return;}

        if(2==TUIKit.getClientType()||4==TUIKit.getClientType()||3==TUIKit.getClientType()){
            mItemBgColror = itemView.getResources().getColor(R.color.colorPrimary);
            mTipsTextColorBlack = itemView.getResources().getColor(R.color.text_c_808999);
            mLastMessageColor = itemView.getResources().getColor(R.color.text_c_808999);
        }else{
            mItemBgColror = itemView.getResources().getColor(R.color.conversation_top_color);
            mTipsTextColorBlack = itemView.getResources().getColor(R.color.text_c_808999);
            mLastMessageColor = itemView.getResources().getColor(R.color.text_c_808999);
            conversationIconView.resetIconRadius(8);
            conversationIconView.setDefaultUserProfileIcon(R.drawable.profile_user_icon_border_bg_company);
        }

        mItemBg = ContextCompat.getDrawable(itemView.getContext(), R.drawable.tuikit_ffffff_round_solid_bg_12);
    }

    private void buildContactStatus(int contactStatus){
        if(2==TUIKit.getClientType()){
            if(tvContactStatus==null){
                tvContactStatus = rootView.findViewById(R.id.tv_contact_status);
            }
            if (tvContactStatus!=null){
                if(1==contactStatus){
                    tvContactStatus.setVisibility(View.VISIBLE);
                    tvContactStatus.setText("待联系");
                }else{
                    tvContactStatus.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void layoutViews(ConversationInfo conversationInfo, int position) {

        MessageInfo lastMessageInfo = conversationInfo.getLastMessage();
        if (lastMessageInfo != null && lastMessageInfo.getStatus() == MessageInfo.MSG_STATUS_REVOKE){
            if (lastMessageInfo.isSelf()) {
                lastMessageInfo.setExtra("你撤回了一条消息");
            } else {
                if (lastMessageInfo.isGroup()){
                    lastMessageInfo.setExtra(TUIKitConstants.covert2HTMLString(TextUtils.isEmpty(lastMessageInfo.getGroupNameCard()) ? lastMessageInfo.getFromUser() : lastMessageInfo.getGroupNameCard()) + "撤回了一条消息");
                }else{
                    lastMessageInfo.setExtra("对方撤回了一条消息");
                }
            }
        }

        if(conversationInfo.isLongPressing){
            leftItemLayout.setBackgroundColor(mItemBgColror);
        }else{
            leftItemLayout.setBackgroundColor(Color.WHITE);
        }

        if(mItemBg != null){
            leftItemLayout.setBackground(mItemBg);
        }

        vLine.setVisibility(View.GONE);
        tvConversationCompany.setVisibility(View.GONE);
        conversationJobTitle.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(conversationInfo.qtsNickName)){
            titleText.setText(conversationInfo.qtsNickName);
            if(2==TUIKit.getClientType()||4==TUIKit.getClientType()||3==TUIKit.getClientType()){
                //商家
                if(!TextUtils.isEmpty(conversationInfo.qtsOrgName)&&!conversationInfo.qtsOrgName.equals(conversationInfo.qtsNickName)){
                    tvConversationCompany.setVisibility(View.VISIBLE);
                    tvConversationCompany.setText(" (" + conversationInfo.qtsOrgName + ")");
                }
                if(!TextUtils.isEmpty(conversationInfo.qtsPartJobName)){
                    conversationJobTitle.setVisibility(View.VISIBLE);
                    StringBuilder cjt = new StringBuilder();
                    cjt.append(conversationInfo.qtsPartJobName);
                    if(!TextUtils.isEmpty(conversationInfo.salary)){
                        cjt.append("(").append(conversationInfo.salary).append(")");
                        String latitude = conversationInfo.latitude;
                        String lntitude = conversationInfo.longitude;
                        //距离信息获取
                        if(!TextUtils.isEmpty(latitude)&&!TextUtils.isEmpty(lntitude)){
                            IDistanceProvider service = ARouter.getInstance().navigation(IDistanceProvider.class);
                            String mDistance = service.getDistance(latitude, lntitude);
                            if(!TextUtils.isEmpty(mDistance)){
                                cjt.append("/").append(mDistance);
                            }
                        }
                    }
                    conversationJobTitle.setText(cjt.toString());
                }
            }
        }else{
            if(2==TUIKit.getClientType()||4==TUIKit.getClientType()||3==TUIKit.getClientType()){
                if(!TextUtils.isEmpty(conversationInfo.qtsOrgName)){
                    titleText.setText(conversationInfo.qtsOrgName);
                    vLine.setVisibility(View.GONE);
                    tvConversationCompany.setVisibility(View.GONE);
                    tvConversationCompany.setText("");
                }else{
                    titleText.setText("招聘商家");
                }
                if(!TextUtils.isEmpty(conversationInfo.qtsPartJobName)){
                    conversationJobTitle.setVisibility(View.VISIBLE);
                    StringBuilder cjt = new StringBuilder();
                    cjt.append(conversationInfo.qtsPartJobName);
                    if(!TextUtils.isEmpty(conversationInfo.salary)){
                        cjt.append("(").append(conversationInfo.salary).append(")");
                        String latitude = conversationInfo.latitude;
                        String lntitude = conversationInfo.longitude;
                        //距离信息获取
                        if(!TextUtils.isEmpty(latitude)&&!TextUtils.isEmpty(lntitude)){
                            IDistanceProvider service = ARouter.getInstance().navigation(IDistanceProvider.class);
                            String mDistance = service.getDistance(latitude, lntitude);
                            if(!TextUtils.isEmpty(mDistance)){
                                cjt.append("/").append(mDistance);
                            }
                        }
                    }
                    conversationJobTitle.setText(cjt.toString());
                }
            }
        }

        timelineText.setText("");
        messageText.setText("");
        if (lastMessageInfo != null) {
            lastMessageInfo.setExtra(getThumbnail(lastMessageInfo,mConversationThumbnail));

            if(lastMessageInfo.getExtra() != null){
                try {
                    messageText.setText(Html.fromHtml(lastMessageInfo.getExtra().toString()));
                }catch (Exception e){
                    e.printStackTrace();
                }
                messageText.setTextColor(mLastMessageColor);
            }
            msgTipsText.setVisibility(View.VISIBLE);
            if(0 != mTipsTextColorBlack){
                msgTipsText.setTextColor(mTipsTextColorBlack);
            }

            if (lastMessageInfo.isSelf()) {
                msgTipsText.setVisibility(View.VISIBLE);
                if(2==TUIKit.getClientType()){
                    if(!lastMessageInfo.isPeerRead()){
                        msgTipsText.setText("[未读]");
                        msgTipsText.setTextColor(Color.parseColor("#1277FF"));
                    }else if(lastMessageInfo.isPeerRead()){
                        msgTipsText.setText("[已读]");
                    }
                }
                if(1==TUIKit.getClientType()){
                    if(!lastMessageInfo.isPeerRead()){
                        msgTipsText.setText("[未读]");
                        msgTipsText.setTextColor(Color.parseColor("#FA5555"));
                    }else if((lastMessageInfo.isPeerRead())){
                        msgTipsText.setText("[已读]");
                    }
                } else {
                    if(!lastMessageInfo.isPeerRead()){
                        msgTipsText.setText("[未读]");
                    }else if(lastMessageInfo.isPeerRead()){
                        msgTipsText.setText("[已读]");
                    }
                }
            } else {
                msgTipsText.setVisibility(View.GONE);
            }

            timelineText.setText(DateTimeUtil.getTimeFormatText(new Date(lastMessageInfo.getMsgTime() * 1000L)));
            getThumbnail(lastMessageInfo,mConversationThumbnail);
        }



        if (conversationInfo.getUnRead() > 0) {
            unreadText.setVisibility(View.VISIBLE);
            if (conversationInfo.getUnRead() > 99)
                unreadText.setText("99+");
            else
                unreadText.setText(conversationInfo.getUnRead() + "");
        } else {
            unreadText.setVisibility(View.GONE);

        }

        if (mAdapter.mDateTextSize != 0) {
            timelineText.setTextSize(mAdapter.mDateTextSize);
        }
        if (mAdapter.mBottomTextSize != 0) {
            messageText.setTextSize(mAdapter.mBottomTextSize);
        }
        if (mAdapter.mTopTextSize != 0) {
            titleText.setTextSize(mAdapter.mTopTextSize);
        }

        if (conversationInfo.getIconUrlList() != null && conversationInfo.getIconUrlList().size() > 0) {
            conversationIconView.setConversation(conversationInfo);
        }

        //非游客时，在最后一条会话下显示30天提示
        if (mAdapter!=null && mAdapter.getOriginItemCount()>1 && (mAdapter.getOriginItemCount()==position+1) && !TUIKit.isGuest()){
            tv30DayTips.setVisibility(View.VISIBLE);
        }else{
            tv30DayTips.setVisibility(View.GONE);
        }

        layoutVariableViews(conversationInfo, position);
        buildContactStatus(conversationInfo.contactStatus);
    }

}
