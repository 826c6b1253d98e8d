/*
 * Compares an old and a new list of speed-card entries field by field so that RecyclerView's
 * DiffUtil can work out the updates between them. DiffUtil reads the two sizes, then asks about
 * pairs of positions within those sizes.
 */
package com.quavalio.component.user.userinterface;

import androidx.recyclerview.widget.DiffUtil;

import com.quavalio.component.user.entity.SpeedCardInfoEntity;

import java.util.List;

/**
 * DiffUtil的callback回调
 */
public class SpeedCardDiffCallBack extends DiffUtil.Callback {
    /**
     * Both lists are public and are stored as passed rather than copied, so they must not change
     * while DiffUtil is computing the diff.
     */
    public List<SpeedCardInfoEntity> mOldData;
    public List<SpeedCardInfoEntity> mNewData;

    public SpeedCardDiffCallBack(List<SpeedCardInfoEntity> oldData, List<SpeedCardInfoEntity> newData) {
        mOldData = oldData;
        mNewData = newData;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty. For example, an old list of null and a new list of three
        // entries gives sizes 0 and 3, which DiffUtil reports as three insertions.
        return mOldData != null ? mOldData.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewData != null ? mNewData.size() : 0;
    }

    // 判断两个item是否是同一个对象
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Identity here means all ten listed fields are equal: object values use equals, number
        // getters use ==, and the chain stops at the first mismatch. The old item's background
        // image, card name, discount description, discount price, origin price and subhead must be
        // non-null because equals is called on them.
        return mOldData.get(oldItemPosition).getBackGroundImage().equals(mNewData.get(newItemPosition).getBackGroundImage()) &&
        mOldData.get(oldItemPosition).getCardConfigId() == mNewData.get(newItemPosition).getCardConfigId() &&
                mOldData.get(oldItemPosition).getCardCount() == mNewData.get(newItemPosition).getCardCount() &&
                mOldData.get(oldItemPosition).getCardName().equals(mNewData.get(newItemPosition).getCardName()) &&
                mOldData.get(oldItemPosition).getDiscountDes().equals(mNewData.get(newItemPosition).getDiscountDes()) &&
                mOldData.get(oldItemPosition).getDiscountPrice().equals(mNewData.get(newItemPosition).getDiscountPrice()) &&
                mOldData.get(oldItemPosition).getLevelId() == mNewData.get(newItemPosition).getLevelId() &&
                mOldData.get(oldItemPosition).getOperationType() == mNewData.get(newItemPosition).getOperationType() &&
                mOldData.get(oldItemPosition).getOriginPrice().equals(mNewData.get(newItemPosition).getOriginPrice()) &&
                mOldData.get(oldItemPosition).getSubHead().equals(mNewData.get(newItemPosition).getSubHead());
    }

    // 当areItemsTheSame方法返回true时，该方法才会回调，来判断具体属性值是否相等
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Checks the same ten fields as areItemsTheSame, so any pair that DiffUtil passes here has
        // already matched on every field.
        return mOldData.get(oldItemPosition).getBackGroundImage().equals(mNewData.get(newItemPosition).getBackGroundImage()) &&
                mOldData.get(oldItemPosition).getCardConfigId() == mNewData.get(newItemPosition).getCardConfigId() &&
                mOldData.get(oldItemPosition).getCardCount() == mNewData.get(newItemPosition).getCardCount() &&
                mOldData.get(oldItemPosition).getCardName().equals(mNewData.get(newItemPosition).getCardName()) &&
                mOldData.get(oldItemPosition).getDiscountDes().equals(mNewData.get(newItemPosition).getDiscountDes()) &&
                mOldData.get(oldItemPosition).getDiscountPrice().equals(mNewData.get(newItemPosition).getDiscountPrice()) &&
                mOldData.get(oldItemPosition).getLevelId() == mNewData.get(newItemPosition).getLevelId() &&
                mOldData.get(oldItemPosition).getOperationType() == mNewData.get(newItemPosition).getOperationType() &&
                mOldData.get(oldItemPosition).getOriginPrice().equals(mNewData.get(newItemPosition).getOriginPrice()) &&
                mOldData.get(oldItemPosition).getSubHead().equals(mNewData.get(newItemPosition).getSubHead());
    }
}
