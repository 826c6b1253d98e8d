/*
 * Renders a chat card that offers the message sender two ways to swap contact details, and reports
 * analytics for it. render fills the title and content from the decoded ContactSelectMessage. It
 * wires each button to call the listener's exchangeContact with a fixed interact type (5 on the
 * left, 2 on the right), the sender id and the part job id, and then to log a click event.
 * onItemShow logs exposure for the card and for both buttons using one shared trace. Both methods
 * return without doing anything when the message or its decoded payload is null.
 */
package com.quavalio.component.user.im.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import com.quavalio.component.user.R;
import com.obdatix.common.dataengine.TrackerCompact;
import com.obdatix.common.dataengine.bean.BaseTrace;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.quanovan.mobile.qtstim.modules.message.ContactSelectMessage;
import com.quanovan.gartefen.entity.EventEntity;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import tracking.click.ClickTracker;

public class ContactExchangeSelectVH extends BaseChatViewHolder {
    public TextView mTitle;
    public TextView mContent;
    public TextView mButtonLeft;
    public TextView mButtonRight;
    /**
     * May be null; the click handlers then skip the callback but still log their click events.
     */
    public ContactExchangeSelectVH.ExchangeSelectListener mExchangeSelectListener;

    public TrackPositionIdEntity positionIdEntity = new TrackPositionIdEntity(1202L, 1001L);

    public ContactExchangeSelectVH(View itemView, ExchangeSelectListener listener) {
        super(itemView);

        mTitle = itemView.findViewById(R.id.title_item_tv);
        mContent = itemView.findViewById(R.id.content_item_tv);
        mButtonLeft = itemView.findViewById(R.id.bt_left);
        mButtonRight = itemView.findViewById(R.id.bt_right);

        this.mExchangeSelectListener = listener;
    }

    @Override
    public void render(final CustomCommonMessage message) {

        if (message == null){
            return;
        }

        // When decoding gives null, the method returns before touching the views, so they keep the
        // text from the previous bind.
        final ContactSelectMessage messageContactSelectBean = message.getRealMessage(ContactSelectMessage.class);
        if (messageContactSelectBean == null) {
            return;
        }
        MessageInfo messageInfo = message.rootMessageInfo;
        // With no root message info the sender id falls back to an empty string, and
        // exchangeContact receives that.
        String userId = messageInfo != null ? messageInfo.getFromUser() : "";

        mTitle.setText(messageContactSelectBean.title);
        mContent.setText(messageContactSelectBean.content);
        mButtonLeft.setText("跟TA互换电话");
        mButtonRight.setText("跟TA互换微信");

        // The handlers are replaced on each render, so a recycled row acts on the message it
        // currently shows, captured through userId and the decoded bean.
        mButtonLeft.setOnClickListener(view -> {
            ClickTracker.onClick(view);
            if (mExchangeSelectListener != null) {
                // The left label offers a phone exchange and passes interact type 5; the right
                // button passes 2 instead.
                mExchangeSelectListener.exchangeContact(5, userId,messageContactSelectBean.partJobId);
            }
            EventEntity eventEntity1 = EventEntityCompat.buildEvent("","QTS108616021000");
            // Concatenating with an empty string turns the numeric contactWay into the remark
            // text.
            eventEntity1.remark = messageContactSelectBean.contactWay + "";
            eventEntity1.businessType = 1;
            // The chained assignment stores partJobId as the event's businessId and keeps a local
            // copy for the distinctFields entry, so both carry the same value.
            long partJobId = eventEntity1.businessId = messageContactSelectBean.partJobId;
            eventEntity1.distinctFields.put("partJobId",partJobId);
            TraceDataUtil.traceClickEvent(eventEntity1);
        });
        mButtonRight.setOnClickListener(view -> {
            ClickTracker.onClick(view);
            if (mExchangeSelectListener != null) {
                mExchangeSelectListener.exchangeContact(2, userId,messageContactSelectBean.partJobId);
            }
            EventEntity eventEntity1 = EventEntityCompat.buildEvent("","QTS108616021001");
            eventEntity1.remark = messageContactSelectBean.contactWay + "";
            eventEntity1.businessType = 1;
            long partJobId = eventEntity1.businessId = messageContactSelectBean.partJobId;
            eventEntity1.distinctFields.put("partJobId",partJobId);
            TraceDataUtil.traceClickEvent(eventEntity1);
        });
    }

    @Override
    public void onItemShow(CustomCommonMessage data, long index, int isBind) {
        super.onItemShow(data, index, isBind);
        if (data == null){
            return;
        }

        ContactSelectMessage messageContactSelectBean = data.getRealMessage(ContactSelectMessage.class);
        if (messageContactSelectBean == null){
            return;
        }
        // One trace carries the remark, business type 1, the business id and the partJobId field
        // into all three events below, so they differ only in event code.
        BaseTrace baseTrace = new BaseTrace();
        baseTrace.remark = messageContactSelectBean.contactWay + "";
        baseTrace.businessType = 1;
        baseTrace.businessId = messageContactSelectBean.partJobId;
        baseTrace.appendDistinctFields("partJobId",messageContactSelectBean.partJobId);
        EventEntity eventEntity = EventEntityCompat.buildEvent("","QTS108616020000",null,baseTrace);
        // These two codes match the ones the left and right click handlers log, which pairs each
        // button's exposure with its click.
        EventEntity eventEntity1 = EventEntityCompat.buildEvent("","QTS108616021000",null,baseTrace);
        EventEntity eventEntity2 = EventEntityCompat.buildEvent("","QTS108616021001",null,baseTrace);
        TrackerCompact.INSTANCE.trackerExposureEvent(eventEntity);
        TrackerCompact.INSTANCE.trackerExposureEvent(eventEntity1);
        TrackerCompact.INSTANCE.trackerExposureEvent(eventEntity2);
    }

    /**
     * Callback for the host screen; this holder only ever calls exchangeContact.
     */
    public interface ExchangeSelectListener{
        void exchangeContact(int interactType, String toUserId, long partJobId);
        void fetchContact(int interactType, String toUserId, long partJobId);
    }
}
