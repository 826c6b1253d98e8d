/*
 * Binds each Trade into a list row with its name, icon and selected or unselected colors, and
 * reports an exposure tracking event whenever a row is attached to the window. setForDataShow
 * opens a short window during which those attach events are not tracked. isChangeItemSelect is the
 * only state the two paths share, and a delayed UI task clears it after 150 ms.
 */
package com.quavalio.component.user.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.quavalio.company.lib.bean.ResourceEntity;
import com.obdatix.common.util.ExecutorImpl;
import com.quavalio.company.lib.widget.StyleTextView;
import com.quavalio.component.user.R;
import com.quavalio.component.user.entity.Trade;
import com.obdatix.common.commonadapter.SimpleAdapter;
import com.obdatix.common.commonadapter.base.ItemViewHolder;
import com.obdatix.common.dataengine.bean.BaseTraceJumpEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;

import app.common.image.ImageLoaderProvider;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TradeSecondAdapter extends SimpleAdapter<Trade> {

    public TradeSecondAdapter(Context context) {
        super(R.layout.user_layout_trade_second, context);
    }

    /**
     * Read by onViewAttachedToWindow, and while true every attach returns before tracking; set
     * through setForDataShow rather than directly.
     */
    public boolean isChangeItemSelect = false;

    /**
     * Passing false clears the flag at once, while passing true sets it and schedules its own
     * reset, so each true call opens its own 150 ms window.
     */
    public void setForDataShow(boolean isChangeItemSelect) {
        this.isChangeItemSelect = isChangeItemSelect;
        if (isChangeItemSelect) {
            // The reset runs on the UI thread after 150 ms, so rows re-attached by the re-layout
            // that follows a selection change fall inside the window and are skipped.
            ExecutorImpl.INSTANCE.uiDelay(150, new Runnable() {
                @Override
                public void run() {
                    TradeSecondAdapter.this.isChangeItemSelect = false;
                }
            });
        }
    }



    /**
     * Both branches set the selected state, the title color and the stroke color, so a recycled
     * holder never keeps the look of the item it showed before.
     */
    @Override
    public void convert(@NotNull ItemViewHolder<Object> helper, @Nullable Trade item, int position) {
        helper.setText(R.id.tvTitle, item.getName());
        // The cast requires the layout to declare tvBg as a StyleTextView, since setStrokeColor is
        // called on it below.
        StyleTextView tvbg = (StyleTextView) helper.getView(R.id.tvBg);
        ImageView iv = helper.iv(R.id.ivIcon);
        ImageLoaderProvider.getLoader().displayImage(iv, item.getIcon());
        if (item.isSelect()) {
            helper.itemView.setSelected(true);
            helper.setTextColor(R.id.tvTitle, ContextCompat.getColor(getContext(), R.color.white));
            tvbg.setStrokeColor(ContextCompat.getColor(getContext(), R.color.greenStandard));
        } else {
            helper.itemView.setSelected(false);
            helper.setTextColor(R.id.tvTitle, ContextCompat.getColor(getContext(), R.color.user_101d37));
            tvbg.setStrokeColor(ContextCompat.getColor(getContext(), R.color.user_f6f8f9));
        }
    }

    /**
     * Runs on every attach, so a row scrolled off screen and back is reported again unless the
     * suppression flag is set.
     */
    @Override
    public void onViewAttachedToWindow(@NotNull ItemViewHolder<Object> holder) {
        super.onViewAttachedToWindow(holder);
        if (isChangeItemSelect) {
            //启动tab范围改变重新展示不能触发埋点
            return;
        }

        // The layout position serves both to look up the item and, plus one, as the reported rank,
        // so the first row is reported as 1.
        int pos = holder.getLayoutPosition();
        Trade trade = getItemByLayoutPos(pos);
        if (trade != null) {
            // The event carries the trade id together with a fixed business type of 18.
            BaseTraceJumpEntity resourceEntity = new ResourceEntity();
            resourceEntity.businessId = trade.getId();
            resourceEntity.businessType = 18;

            TrackPositionIdEntity positionId = new TrackPositionIdEntity(1501L, 1002L);
            TrackerUtils.statisticNewEventActionP(positionId, pos + 1, resourceEntity);
        }
    }
}
