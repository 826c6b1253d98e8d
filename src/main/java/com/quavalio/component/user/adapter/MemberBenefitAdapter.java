/*
 * Shows member benefit rows in one of two layouts. The plain layout has a name, a member value and
 * a people value. The "got" layout has a name, a member value, a remaining value and an image. The
 * isGotType flag, set in the constructor or in setBenefitList, picks the layout for every row at
 * once. The adapter keeps the caller's list reference and reads it row by row during binding.
 */
package com.quavalio.component.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.component.user.R;
import com.quavalio.component.user.entity.MemberRightEntity;

import app.common.image.ImageLoaderProvider;

import java.util.List;

/**
 * des：会员中心福利
 */
public class MemberBenefitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<MemberRightEntity> mBenefitList;
    /**
     * Decides the view type of all rows together; no check is made per item.
     */
    public boolean isGotType = false;
    /**
     * Text colour for the member value in plain rows. A value of 0 keeps the layout's own colour.
     */
    public int mTextColor;

    /**
     * View type numbers returned by getItemViewType and matched in onCreateViewHolder.
     */
    public final int TYPE_NORMAL_BENEFIT = 0;
    public final int TYPE_GOT_BENEFIT = 1;


    public MemberBenefitAdapter(List<MemberRightEntity> entities, boolean isGotType) {
        this.mBenefitList = entities;
        this.isGotType = isGotType;
    }

    @Override
    public int getItemCount() {
        return mBenefitList == null ? 0 : mBenefitList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (!isGotType) {
            return TYPE_NORMAL_BENEFIT;
        } else {
            return TYPE_GOT_BENEFIT;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class, chosen by the view type, decides which fields are filled. The got
        // layout has no people value, and the plain layout has no remaining value or image.
        if (holder instanceof MemberBenefitViewHolder) {
            MemberBenefitViewHolder viewHolder = (MemberBenefitViewHolder) holder;
            viewHolder.mTvBenefitName.setText(mBenefitList.get(position).getRightKey());
            viewHolder.mTvBenefitCount.setText(mBenefitList.get(position).getMemberValue());
            viewHolder.mTvNormalCount.setText(mBenefitList.get(position).getPeopleValue());
            if (mTextColor != 0) {
                viewHolder.mTvBenefitCount.setTextColor(mTextColor);
            }
        } else if (holder instanceof GotBenefitViewHolder) {
            GotBenefitViewHolder viewHolder = (GotBenefitViewHolder) holder;
            viewHolder.mTvBenefitName.setText(mBenefitList.get(position).getRightKey());
            viewHolder.mTvBenefitCount.setText(mBenefitList.get(position).getMemberValue());
            viewHolder.mTvBenefitRemaining.setText(mBenefitList.get(position).getMemberValueRemaining());
            ImageLoaderProvider.getLoader().displayImage(viewHolder.mIvBenefit, mBenefitList.get(position).getImageUrl());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_NORMAL_BENEFIT inflates the got layout.
        if (viewType == TYPE_NORMAL_BENEFIT) {
            return new MemberBenefitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_member_benefit_item, parent, false));
        } else {
            return new GotBenefitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.user_got_benefit_item, parent, false));
        }
    }

    /**
     * Replaces the list, the layout choice and the colour together, and passing 0 as textColor
     * keeps the layout colour. This method triggers no refresh, so the shown rows change only
     * after the adapter is notified.
     */
    public void setBenefitList(List<MemberRightEntity> benefitList, boolean isGotType, int textColor) {
        this.mBenefitList = benefitList;
        this.isGotType = isGotType;
        mTextColor = textColor;
    }


    public class MemberBenefitViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvBenefitName, mTvBenefitCount, mTvNormalCount;

        public MemberBenefitViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvBenefitName = itemView.findViewById(R.id.tv_benefit_name);
            mTvBenefitCount = itemView.findViewById(R.id.tv_benefit_count);
            mTvNormalCount = itemView.findViewById(R.id.tv_normal_count);
        }
    }

    public class GotBenefitViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvBenefitName, mTvBenefitCount, mTvBenefitRemaining;
        public ImageView mIvBenefit;

        public GotBenefitViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvBenefitName = itemView.findViewById(R.id.tv_benefit_name);
            mTvBenefitCount = itemView.findViewById(R.id.tv_benefit_count);
            mTvBenefitRemaining = itemView.findViewById(R.id.tv_benefit_remaining);
            mIvBenefit = itemView.findViewById(R.id.iv_benefit);
        }
    }
}
