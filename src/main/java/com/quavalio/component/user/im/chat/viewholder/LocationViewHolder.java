/*
 * Renders a chat message that carries a location. It parses the message payload into a
 * LocationMessage and picks a right or left bubble background by whether the current user sent it.
 * It then fills the title and subtitle and installs a click handler. The handler routes to
 * "/user/message/location" with latitude and longitude, starting it from the stored Activity with
 * request code 11. The parsed message is kept in a field, so the handler reads whatever the latest
 * render left there.
 */
package com.quavalio.component.user.im.chat.viewholder;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.component.user.R;
import com.quavalio.component.user.im.entity.LocationMessage;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import tracking.click.ClickTracker;

public class LocationViewHolder extends BaseChatViewHolder {
    /**
     * Reset to null before each parse, so after a failed parse any listener from an earlier render
     * finds null and does nothing.
     */
    public LocationMessage locationMessage = null;
    public Activity mActivity;
    /**
     * A value of 0 makes render return at once.
     */
    public int msgType;
    public TextView title;
    public TextView subTitle;
    public LinearLayout llLocationItem;

    public LocationViewHolder(View itemView, int type, Activity activity) {
        super(itemView);
        mActivity = activity;
        msgType = type;
        title = itemView.findViewById(R.id.im_location_title);
        subTitle = itemView.findViewById(R.id.im_location_subTitle);
        llLocationItem = itemView.findViewById(R.id.ll_location_item);
    }

    @Override
    public void render(CustomCommonMessage message) {
        // Only the two text views are checked here; llLocationItem is used later without a null
        // check.
        if (message == null
                || TextUtils.isEmpty(message.getOriginData())
                || msgType == 0
                || title == null
                || subTitle == null) {
            return;
        }

        // Clearing first keeps a stale payload from a previous message from surviving a failed
        // parse.
        locationMessage = null;
        try {
            // Parse errors are caught and printed, leaving the field null, and the null check
            // below ends the render.
            locationMessage = message.getRealMessage(LocationMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (locationMessage == null) {
            return;
        }
        MessageInfo messageInfo = message.rootMessageInfo;
        // With no rootMessageInfo the message is treated as the other party's and gets the left
        // bubble.
        if (messageInfo != null && messageInfo.isSelf()) {
            llLocationItem.setBackgroundResource(R.drawable.shape_location_bg_right);
        } else {
            llLocationItem.setBackgroundResource(R.drawable.shape_location_bg_left);
        }
        // An empty or null title falls back to a fixed label.
        if (TextUtils.isEmpty(locationMessage.title)) {
            title.setText("位置信息");
        } else {
            title.setText(locationMessage.title);
        }
        // Visibility is set in both branches, so a subtitle hidden by an earlier render of this
        // holder shows again when text is present.
        if (TextUtils.isEmpty(locationMessage.subtitle)) {
            subTitle.setVisibility(View.GONE);
        } else {
            subTitle.setText(locationMessage.subtitle);
            subTitle.setVisibility(View.VISIBLE);
        }
        // Each render installs a new listener that replaces the previous one on the same item
        // view.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both trackers record the click before the null check, so clicks are counted even
                // when nothing opens.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (locationMessage == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putDouble("latitude", locationMessage.latitude);
                bundle.putDouble("longitude", locationMessage.longitude);
                // Navigation goes through mActivity rather than the clicked view's context, with
                // request code 11.
                QtsRouter.newInstance("/user/message/location")
                        .withBundle(bundle)
                        .navigation(mActivity, 11);
            }
        });
    }
}
