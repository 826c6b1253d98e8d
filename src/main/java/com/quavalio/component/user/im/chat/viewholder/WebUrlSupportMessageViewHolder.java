/*
 * Renders a text message with clickable links, next to an avatar on the right whose taps are
 * reported to an optional MsgCallback. render sets the text and styles the avatar from the shared
 * MessageLayoutUI properties, with fallbacks. It then asks the IM friendship manager for the
 * sender's friend info and shows the face url if one comes back. boundMessage records which
 * message the row currently shows, so a late friend-info reply for a different message is dropped.
 * onItemShow logs an exposure whose remark is the message's original data.
 */
package com.quavalio.component.user.im.chat.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalio.component.user.R;
import com.obdatix.common.dataengine.TrackerCompact;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.gatherimage.UserIconView;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import tracking.click.ClickTracker;

public class WebUrlSupportMessageViewHolder extends BaseChatViewHolder {

    public TextView tvMsg;
    public UserIconView rightUserIcon;
    public MsgCallback callback;
    public TrackPositionIdEntity traceDataPosition;
    /**
     * Written in render before the async request and compared by reference in its callback.
     */
    private MessageInfo boundMessage;

    public interface MsgCallback {
        void onUserIconClick();
    }

    public MessageLayoutUI.Properties properties = MessageLayoutUI.Properties.getInstance();

    public WebUrlSupportMessageViewHolder(View itemView) {
        super(itemView);
        tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
        rightUserIcon = itemView.findViewById(R.id.rightUserIcon);
        // LinkMovementMethod lets taps on link spans in the text reach their handlers; links are
        // drawn in a fixed color.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setLinkTextColor(Color.parseColor("#FFF800"));
        traceDataPosition = new TrackPositionIdEntity(1202L, 1009L);
        // Registered once here, but the callback field is read at tap time, so setCallback may be
        // called before or after binding.
        rightUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                if (callback != null) {
                    callback.onUserIconClick();
                }
            }
        });
    }

    @Override
    public void onItemShow(CustomCommonMessage data, long index, int isBind) {

        super.onItemShow(data, index, isBind);
        TraceData traceData = new TraceData();
        traceData.setTracePositon(traceDataPosition, 1L);
        // Null data gives an empty remark instead of failing.
        traceData.remark = data!=null?data.getOriginData():"";
        TrackerCompact.INSTANCE.trackerExposureEvent(EventEntityCompat.getEventEntity(traceData, Integer.valueOf(isBind)));

    }

    @Override
    public void render(CustomCommonMessage data) {
        TextMessage realMessage = data.getRealMessage(TextMessage.class);
        // An empty or missing text leaves the whole row unchanged, including the avatar, and sends
        // no friend-info request.
        if (realMessage == null || TextUtils.isEmpty(realMessage.text)) {
            return;
        }
        tvMsg.setText(realMessage.text);
        // A zero from the shared properties means the value is not configured, so the UIKit
        // default head image and a radius of 5 are used.
        if (properties.getAvatar() != 0) {
            rightUserIcon.setDefaultImageResId(properties.getAvatar());
        } else {
            rightUserIcon.setDefaultImageResId(com.tencent.qcloud.tim.uikit.R.drawable.default_head);
        }

        if (properties.getAvatarRadius() != 0) {
            rightUserIcon.setRadius(properties.getAvatarRadius());
        } else {
            rightUserIcon.setRadius(5);
        }

        // The size is applied only when the array has exactly two entries, read as width then
        // height.
        if (properties.getAvatarSize() != null && properties.getAvatarSize().length == 2) {
            ViewGroup.LayoutParams pm = rightUserIcon.getLayoutParams();
            pm.width = properties.getAvatarSize()[0];
            pm.height = properties.getAvatarSize()[1];

            rightUserIcon.setLayoutParams(pm);
        }

        final MessageInfo msg = data.rootMessageInfo;
        boundMessage = msg;
        rightUserIcon.invokeInformation(msg);

        final List<String> convIds = new ArrayList<>();
        convIds.add(msg.getFromUser());
        V2TIMManager.getFriendshipManager().getFriendsInfo(convIds, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                // Rows get recycled, so if render bound another message before this reply arrived,
                // the reply is ignored and the icon keeps the current sender's face.
                if (boundMessage != msg) {
                    return;
                }
                // Only the first result is used, and only when it has a non-empty face url;
                // otherwise the default image stays.
                if (v2TIMFriendInfoResults != null && v2TIMFriendInfoResults.size() > 0
                        && v2TIMFriendInfoResults.get(0).getFriendInfo() != null
                        && v2TIMFriendInfoResults.get(0).getFriendInfo().getUserProfile() != null
                        && !TextUtils.isEmpty(v2TIMFriendInfoResults.get(0).getFriendInfo().getUserProfile().getFaceUrl())){

                    List<Object> faceUrl = new ArrayList<>();
                    faceUrl.add(v2TIMFriendInfoResults.get(0).getFriendInfo().getUserProfile().getFaceUrl());
                    rightUserIcon.setIconUrls(faceUrl);
                    faceUrl.clear();
                }
            }

            // Errors are ignored, which leaves the default avatar in place.
            @Override
            public void onError(int i, String s) {

            }
        });
    }

    public void setCallback(MsgCallback callback) {
        this.callback = callback;
    }
}
