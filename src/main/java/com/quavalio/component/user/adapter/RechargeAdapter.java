/*
 * Shows a list of membership price options in which one item is selected, and reports the chosen
 * option to a RechargeChooseListener. selectPosition is the shared selection state. A full bind
 * marks the item at that position as selected and calls the listener. A tap moves the selection,
 * asks the previously selected item to rebind with a payload, and marks the tapped holder straight
 * away. Payload rebinds only update the selected flags and skip the text and padding work. Item
 * right padding is computed once per list and cached in marginRightPx until setRechargeList resets
 * it.
 */
package com.quavalio.component.user.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.entity.MemberPriceEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.RechargeViewHolder> {
    /**
     * Index of the selected item. It starts at 0, so the first option is selected when the list is
     * first bound.
     */
    public int selectPosition;
    public List<MemberPriceEntity> mRechargeList;
    public RechargeChooseListener mListener;
    /**
     * Cached right padding in pixels. A value of 0 means it has not been computed yet, and the
     * next full bind fills it in.
     */
    public int marginRightPx = 0;

    @Override
    public int getItemCount() {
        return mRechargeList == null ? 0 : mRechargeList.size();
    }

    public void setListener(RechargeChooseListener mListener) {
        this.mListener = mListener;
    }

    public RechargeAdapter(List<MemberPriceEntity> mRechargeList) {
        this.mRechargeList = mRechargeList;
        selectPosition = 0;
    }

    /**
     * Replaces the list, moves the selection back to the first item and clears the cached padding
     * so it is recomputed for the new size. It requests no redraw, so the caller must notify the
     * adapter.
     */
    public void setRechargeList(List<MemberPriceEntity> mRechargeList) {
        this.mRechargeList = mRechargeList;
        selectPosition = 0;
        marginRightPx = 0;
    }

    @NonNull
    @Override
    public RechargeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_member_recharge_item, viewGroup, false);
        return new RechargeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RechargeViewHolder holder, final int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind. A non-empty one comes from the
        // notifyItemChanged call in the click handler and only refreshes the selected flags.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            //刷新未被选中的item状态
            if (position == selectPosition) {
                // notifyItemChanged rebinds later, after the click handler has already moved
                // selectPosition. The old item therefore falls into the else branch and is shown
                // unselected. If the same item is tapped again, it stays selected and the listener
                // is called once more.
                if (mListener != null)
                    mListener.onChoose(mRechargeList.get(position));
                holder.mLlMonthCard.setSelected(true);
                holder.mTvCardType.setSelected(true);
                holder.mTvCardSpecialMoney.setSelected(true);
            } else {
                holder.mLlMonthCard.setSelected(false);
                holder.mTvCardType.setSelected(false);
                holder.mTvCardSpecialMoney.setSelected(false);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RechargeViewHolder holder, final int position) {
        if (position == selectPosition) {
            // The listener is told about the selected item on every bind of that position, not
            // only on taps, so it can be called several times for one choice.
            if (mListener != null)
                mListener.onChoose(mRechargeList.get(position));
            holder.mLlMonthCard.setSelected(true);
            holder.mTvCardType.setSelected(true);
            holder.mTvCardSpecialMoney.setSelected(true);
        } else {
            holder.mLlMonthCard.setSelected(false);
            holder.mTvCardType.setSelected(false);
            holder.mTvCardSpecialMoney.setSelected(false);
        }

        MemberPriceEntity rechargeEntity = mRechargeList.get(position);
        holder.mTvCardType.setText(rechargeEntity.getPriceStr());
        holder.mTvCardSpecialMoney.setText(StringUtils.changeKeywordSize("¥" + rechargeEntity.getDiscountPrice(), "¥", 13));
        holder.mTvCardOriginalPrice.setText("原价 ¥" + rechargeEntity.getOriginalPrice());
        // Both the hidden and the shown state of the tip are set explicitly, because a recycled
        // holder may carry either state from its previous item.
        if (TextUtils.isEmpty(rechargeEntity.getDiscountPriceStr())) {
            holder.mTvRechargeDiscountTips.setVisibility(View.GONE);
        } else {
            holder.mTvRechargeDiscountTips.setVisibility(View.VISIBLE);
            holder.mTvRechargeDiscountTips.setText(rechargeEntity.getDiscountPriceStr());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Queues a payload rebind of the old selection before selectPosition changes, then
                // marks this holder directly instead of waiting for its own rebind. The position
                // used is the one captured when this holder was bound.
                notifyItemChanged(selectPosition, "unSelect");
                selectPosition = position;
                if (mListener != null)
                    mListener.onChoose(mRechargeList.get(selectPosition));
                holder.mLlMonthCard.setSelected(true);
                holder.mTvCardType.setSelected(true);
                holder.mTvCardSpecialMoney.setSelected(true);
            }
        });

        if (!QUtils.isEmpty(mRechargeList)) {
            // More than three options get an 8dp gap. Three or fewer get half of the screen width
            // left after 340dp; for example, a 1080px-wide screen at density 3 gives (1080 - 1020)
            // / 2 = 30px. That second branch needs the item's context to be an Activity because of
            // the cast.
            if (mRechargeList.size() > 3) {
                if (marginRightPx == 0) {
                    marginRightPx = ScreenUtils.dp2px(holder.mFlItemRoot.getContext(), 8);
                }
            } else {
                if (marginRightPx == 0) {
                    marginRightPx=(ScreenUtils.getScreenWidth((Activity) holder.itemView.getContext())-ScreenUtils.dp2px(holder.itemView.getContext(),340))/2;

                }
            }

            // The last item gets a fixed 20dp right padding instead of the cached gap.
            if (position == mRechargeList.size() - 1) {
                holder.mFlItemRoot.setPadding(0, 0, ScreenUtils.dp2px(holder.mFlItemRoot.getContext(), 20), 0);
            } else {
                holder.mFlItemRoot.setPadding(0, 0, marginRightPx, 0);
            }
        }

    }

    /**
     * Receives the selected option on taps and on each bind of the selected position.
     */
    public interface RechargeChooseListener {
        void onChoose(MemberPriceEntity messageItemEntity);
    }

    public class RechargeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLlMonthCard;
        public TextView mTvCardType;
        public TextView mTvCardSpecialMoney;
        public TextView mTvCardOriginalPrice;
        public FrameLayout mFlItemRoot;
        public TextView mTvRechargeDiscountTips;

        public RechargeViewHolder(@NonNull View itemView) {
            super(itemView);
            mFlItemRoot = itemView.findViewById(R.id.fl_item_root);
            mTvCardType = itemView.findViewById(R.id.tv_card_type);
            mTvCardSpecialMoney = itemView.findViewById(R.id.tv_card_special_money);
            mTvCardOriginalPrice = itemView.findViewById(R.id.tv_card_original_price);
            mTvRechargeDiscountTips = itemView.findViewById(R.id.tv_recharge_tips);
            // setFlags replaces all of the paint's flags, so only strike-through and anti-aliasing
            // stay on for the original price.
            mTvCardOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mLlMonthCard = itemView.findViewById(R.id.ll_month_card);

        }
    }
}
