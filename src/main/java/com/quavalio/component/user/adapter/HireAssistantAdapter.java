/*
 * Binds a list of assistant entries to rows that show an avatar, a name, a description, an
 * optional position and contact buttons, and passes contact button taps to a listener. Data comes
 * in through setAssistantEntityList, which copies it into the adapter's own list. The base adapter
 * then calls createCustomViewHolder and showViewHolder for each row. Which contact buttons appear
 * depends on isServer and on whether the entry has a mobile number. A tap is first reported to
 * both click trackers and then handed to the listener from setListener, so that listener must be
 * set before any tap.
 */
package com.quavalio.component.user.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.component.user.R;
import com.quavalio.component.user.model.HireAssistantEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.List;

public class HireAssistantAdapter extends BaseAdapter {

    /**
     * The adapter's own copy of the entries. It stays null until the first setAssistantEntityList
     * call, and until then the item count is 0.
     */
    public List<HireAssistantEntity> assistantEntityList;
    public AssistantButtonViewListener listener;
    public LayoutInflater mInflater;

    @Override
    public int getItemCount() {
        return assistantEntityList == null ? 0 : assistantEntityList.size();
    }

    @Override
    public void showViewHolder(BaseViewHolder holder, int position) {
        // Only AssistantHolder rows are bound. Other holder types and null entries are left
        // untouched.
        if (holder instanceof AssistantHolder) {
            AssistantHolder assistantHolder = (AssistantHolder) holder;
            final HireAssistantEntity entity = assistantEntityList.get(position);
            if (entity != null) {
                if (!TextUtils.isEmpty(entity.getHeadImg()))
                    ImageLoaderProvider.getLoader().displayCircleImage(assistantHolder.lib_user_head, entity.getHeadImg());
                assistantHolder.tv_hire_assistant_name.setText(entity.getNickname());
                assistantHolder.tv_hire_assistant_remark.setText(entity.getDesc());
                // Visibility is set in both branches because holders are reused, and a row must
                // not keep the state of the entry it showed before.
                if (!TextUtils.isEmpty(entity.getPosition())) {
                    assistantHolder.tv_hire_assistant_position.setText(entity.getPosition());
                    assistantHolder.tv_hire_assistant_position.setVisibility(View.VISIBLE);
                } else {
                    assistantHolder.tv_hire_assistant_position.setVisibility(View.GONE);
                }
                // A server entry always shows the IM button and shows the call button only when it
                // has a mobile number. A non-server entry shows only the call button when it has a
                // number, and hides the whole contact row when it has none. For example, isServer
                // true with an empty mobile gives IM only, and isServer false with an empty mobile
                // gives no contact row.
                if (entity.isServer()) {
                    assistantHolder.tv_contact_im.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(entity.getMobile())) {
                        assistantHolder.tv_contact_call.setVisibility(View.VISIBLE);
                    } else {
                        assistantHolder.tv_contact_call.setVisibility(View.GONE);
                    }
                    assistantHolder.rl_contact_item.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.isEmpty(entity.getMobile())) {
                        assistantHolder.tv_contact_im.setVisibility(View.GONE);
                        assistantHolder.tv_contact_call.setVisibility(View.VISIBLE);
                        assistantHolder.rl_contact_item.setVisibility(View.VISIBLE);
                    } else {
                        // Only the container is hidden here. The IM and call buttons keep their
                        // earlier visibility, which does not show while their parent is gone.
                        assistantHolder.rl_contact_item.setVisibility(View.GONE);
                    }
                }

                // Both listeners are replaced on every bind so that a reused holder acts for its
                // current entry. The call listener captures this entity, so the tapped row's own
                // mobile number is passed on.
                assistantHolder.tv_contact_im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        ClickTracker.onClick(view);
                        listener.contactImOnClick();
                    }
                });
                assistantHolder.tv_contact_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        ClickTracker.onClick(view);
                        listener.contactCallOnClick(entity.getMobile());
                    }
                });

            }
        }
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // The inflater is built from the first parent's context and reused for every later row.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mInflater.inflate(R.layout.user_item_hire_assistant, parent, false);
        return new AssistantHolder(view);
    }

    /**
     * Clears and refills the adapter's own list instead of keeping the caller's list, so later
     * changes to the argument do not reach the adapter. The argument must be non-null, and this
     * method triggers no refresh.
     */
    public void setAssistantEntityList(List<HireAssistantEntity> assistantEntityList) {
        if (this.assistantEntityList == null) {
            this.assistantEntityList = new ArrayList<>();
        }
        this.assistantEntityList.clear();
        this.assistantEntityList.addAll(assistantEntityList);
    }

    public void setListener(AssistantButtonViewListener listener) {
        this.listener = listener;
    }

    public class AssistantHolder extends BaseViewHolder {
        public ImageView lib_user_head;
        public TextView tv_hire_assistant_name;
        public TextView tv_contact_im;
        public TextView tv_hire_assistant_position;
        public TextView tv_hire_assistant_remark;
        public RelativeLayout rl_contact_item;
        public TextView tv_contact_call;

        public AssistantHolder(View view) {
            super(view);
            lib_user_head = view.findViewById(R.id.lib_user_head);
            tv_hire_assistant_name = view.findViewById(R.id.tv_hire_assistant_name);
            tv_hire_assistant_position = view.findViewById(R.id.tv_hire_assistant_position);
            tv_hire_assistant_remark = view.findViewById(R.id.tv_hire_assistant_remark);
            rl_contact_item = view.findViewById(R.id.rl_contract_item);
            tv_contact_call = view.findViewById(R.id.tv_contact_call);
            tv_contact_im = view.findViewById(R.id.tv_contact_im);
        }
    }

    public interface AssistantButtonViewListener {
        void contactImOnClick();

        void contactCallOnClick(String mobile);
    }
}
