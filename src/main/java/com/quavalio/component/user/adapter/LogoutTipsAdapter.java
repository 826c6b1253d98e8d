/*
 * Lists cancellation condition entries, each as a message with an optional right-hand label chosen
 * by its code. A tracking event is sent each time a row is attached to the window. The tracking
 * position entity should be set through setTrackPositionIdEntity before rows attach, and it is
 * passed to every event as it is.
 */
package com.quavalio.component.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.component.user.R;
import com.quavalio.component.user.model.CancellationConditionEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;

public class LogoutTipsAdapter extends
        RecyclerViewBaseAdapter<LogoutTipsAdapter.LogoutTipsVH, CancellationConditionEntity> {
    /**
     * Shared by the tracking events of all rows. It stays null unless the setter is called.
     */
    public TrackPositionIdEntity trackPositionIdEntity;

    @Override
    public int getItemCount() {
        return getDataSet().size();
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPositionIdEntity) {
        this.trackPositionIdEntity = trackPositionIdEntity;
    }

    @Override
    public void onBindViewHolder(@NonNull LogoutTipsVH holder, int position) {
        super.onBindViewHolder(holder, position);
        CancellationConditionEntity conditionEntity = getDataSet().get(position);
        holder.render(conditionEntity);
    }

    @NonNull
    @Override
    public LogoutTipsVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemV = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_pop_logout_tip_item, parent, false);
        return new LogoutTipsVH(itemV);
    }

    /**
     * This runs on every attach, so a row scrolled out and back in sends its event again. The
     * reported position is the adapter position plus 2, so the first row reports 2 and the third
     * reports 4. A new empty ResourceEntity goes with each event.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull LogoutTipsVH holder) {
        super.onViewAttachedToWindow(holder);
        //埋点
        TrackerUtils.statisticNewEventActionP(trackPositionIdEntity, holder.getAdapterPosition() + 2,
                new ResourceEntity());

    }


    public class LogoutTipsVH extends RecyclerView.ViewHolder {
        public TextView contentTv;
        public TextView rightTv;

        public LogoutTipsVH(@NonNull View itemView) {
            super(itemView);
            contentTv = itemView.findViewById(R.id.pop_logout_tips_item_content_tv);
            rightTv = itemView.findViewById(R.id.pop_logout_tips_item_right_tv);

        }

        /**
         * Code 1 shows the if_arrow_left string, code 2 shows if_customer_service, and any other
         * code hides the label. The hide branch also covers a label left visible by a reused
         * holder.
         */
        public void render(CancellationConditionEntity conditionEntity) {
            contentTv.setText(conditionEntity.getMessage());
            //按code显示左箭头/咨询客服
            if (conditionEntity.getCode() == 1) {
                rightTv.setText(itemView.getContext().getString(R.string.if_arrow_left));
                rightTv.setVisibility(View.VISIBLE);

            } else if (conditionEntity.getCode() == 2) {
                rightTv.setText(itemView.getContext().getString(R.string.if_customer_service));
                rightTv.setVisibility(View.VISIBLE);
            } else {
                rightTv.setVisibility(View.GONE);
            }

        }
    }
}
