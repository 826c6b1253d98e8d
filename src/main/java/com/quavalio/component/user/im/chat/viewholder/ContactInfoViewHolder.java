/*
 * Renders a chat message that shows one piece of contact information with a single action. When
 * contactWay is 5 the action opens the phone dialer with the contact; otherwise it copies the
 * contact to the clipboard. After a successful dial or copy, signCheck may ask the candidate-mark
 * helper to check the candidate's contact state, depending on the optional ContactInfoListener.
 * The click and onItemShow both log analytics built from a trace whose distinct fields hold
 * contactWay, partJobId and, when known, the sender id. render stores that sender id in fromUser
 * and onItemShow later reads it, so exposure events carry the sender from the most recent render.
 */
package com.quavalio.component.user.im.chat.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.quavalio.company.lib.candidate.imp.CandidateMarkParams;
import com.quavalio.company.lib.candidate.imp.DefCandidateMarkImpl;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.component.user.R;
import com.obdatix.common.dataengine.TrackerCompact;
import com.obdatix.common.dataengine.bean.BaseTrace;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.ScreenUtil;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.quanovan.gartefen.entity.EventEntity;
import com.tencent.qcloud.tim.uikit.modules.message.ContactInfoMessage;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.HashMap;

import tracking.click.ClickTracker;

public class ContactInfoViewHolder extends BaseChatViewHolder {

    public TextView mContent;
    public TextView mAction;
    public ContactInfoListener listener;
    public TrackPositionIdEntity positionIdEntity = new TrackPositionIdEntity(1202L, 1001L);
    /**
     * Starts empty, so exposures logged before any render leave out the userId field.
     */
    public String fromUser = "";

    public ContactInfoViewHolder(View itemView) {
        super(itemView);

        mContent = itemView.findViewById(R.id.content);
        mAction = itemView.findViewById(R.id.action);
    }

    /**
     * 需要时检查候选人联系状态
     */
    private void signCheck(String jobApplyId){
        // Runs only when a listener is set and its isSignCheck returns true; the check receives
        // the job apply id together with the listener's processStatus.
        if (listener != null && listener.isSignCheck()){
            new DefCandidateMarkImpl(itemView.getContext())
                    .checkCandidateContact(new CandidateMarkParams(jobApplyId,listener.processStatus()),1);
        }
    }

    private void toCopy(Context context, String text,String jobApplyId) {
        if (TextUtils.isEmpty(text))
            return;

        // Copying is only attempted on the main thread; on any other thread the method returns
        // with no copy, no toast and no sign check.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return;
        }

        // Any failure while copying is swallowed. Because signCheck comes last, it runs only after
        // the clip was set and the toast shown.
        try {
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
            signCheck(jobApplyId);
        } catch (Exception e) {
        }
    }

    private void toCall(Context context, String phone,String jobApplyId) {
        try {
            // ACTION_DIAL only fills the number into the dialer; it does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            context.startActivity(intent);
            signCheck(jobApplyId);
        } catch (Exception e) {
            // If starting the dialer throws, the user sees an error toast and signCheck is
            // skipped.
            Toast.makeText(context, "电话号码有误，请确认后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void render(final CustomCommonMessage data) {
        if (data == null) {
            return;
        }
        MessageInfo messageInfo = data.rootMessageInfo;
        fromUser = messageInfo.getFromUser();
        final ContactInfoMessage contactInfoMessage = data.getRealMessage(ContactInfoMessage.class);
        if (contactInfoMessage == null) {
            return;
        }

        mContent.setText(contactInfoMessage.content);
        mAction.setTextColor(ContextCompat.getColor(itemView.getContext(),R.color.greenCompany));
        // Contact way 5 is the phone case and gets a phone icon and a dial label; every other
        // value gets the copy label.
        if (contactInfoMessage.contactWay == 5) {
            Drawable drawable = ContextCompat.getDrawable(itemView.getContext(),R.drawable.contact_phone_icon);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first or the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mAction.setCompoundDrawables(drawable,null,null,null);
            mAction.setCompoundDrawablePadding(ScreenUtil.dp2px(itemView.getContext(),2));
            mAction.setText("拨打号码");
        } else {
            // The icon and padding are cleared explicitly, so a recycled row that last showed a
            // phone contact does not keep them.
            mAction.setCompoundDrawables(null,null,null,null);
            mAction.setCompoundDrawablePadding(0);
            mAction.setText("点击复制");
        }

        mAction.setOnClickListener(view -> {
            ClickTracker.onClick(view);
            // The branch is checked again at click time from the captured message, which matches
            // the label chosen above.
            if (contactInfoMessage.contactWay == 5) {
                toCall(view.getContext(),contactInfoMessage.contact,String.valueOf(contactInfoMessage.jobApplyId));
            } else {
                toCopy(view.getContext(),contactInfoMessage.contact,String.valueOf(contactInfoMessage.jobApplyId));
            }

            BaseTrace baseTrace = new BaseTrace();
            baseTrace.remark = contactInfoMessage.contactWay + "";
            baseTrace.businessType = 1;
            baseTrace.businessId = contactInfoMessage.partJobId;
            // The map is raw-typed and its values are strings. userId is added only when fromUser
            // is non-empty; a message with an empty sender produces just contactWay and partJobId.
            HashMap map = new HashMap<>();
            map.put("contactWay",contactInfoMessage.contactWay + "");
            map.put("partJobId",contactInfoMessage.partJobId + "");
            if (!StringUtils.isEmpty(fromUser)){
                map.put("userId",fromUser + "");
            }
            baseTrace.distinctFields = map;
            EventEntity eventEntity1 = EventEntityCompat.buildEvent("5673","QTS108616031002",null,baseTrace);
            TrackerCompact.INSTANCE.trackerClickEvent(eventEntity1);
        });
    }

    @Override
    public void onItemShow(CustomCommonMessage data, long index, int isBind) {
        super.onItemShow(data, index, isBind);

        ContactInfoMessage messageContactSelectBean = data.getRealMessage(ContactInfoMessage.class);
        if (messageContactSelectBean == null){
            return;
        }
        BaseTrace baseTrace = new BaseTrace();
        baseTrace.remark = messageContactSelectBean.contactWay + "";
        baseTrace.businessType = 1;
        baseTrace.businessId = messageContactSelectBean.partJobId;
        HashMap map = new HashMap<>();
        map.put("contactWay",messageContactSelectBean.contactWay + "");
        map.put("partJobId",messageContactSelectBean.partJobId + "");
        if (!StringUtils.isEmpty(fromUser)){
            map.put("userId",fromUser + "");
        }
        baseTrace.distinctFields = map;
        // This is the same code the action handler logs on click, logged here as an exposure
        // alongside the card's own exposure code.
        EventEntity eventEntity1 = EventEntityCompat.buildEvent("5673","QTS108616031002",null,baseTrace);
        EventEntity eventEntity = EventEntityCompat.buildEvent("5673","QTS108616030000",null,baseTrace);
        TrackerCompact.INSTANCE.trackerExposureEvent(eventEntity1);
        TrackerCompact.INSTANCE.trackerExposureEvent(eventEntity);
    }

    /**
     * Supplied by the host through setListener; with no listener, signCheck never runs.
     */
    public interface ContactInfoListener {
        boolean isSignCheck();
        Integer processStatus();
    }

    public void setListener(ContactInfoListener listener) {
        this.listener = listener;
    }
}
