/*
 * Binds phrase beans to RecyclerView rows and forwards row actions to one ItemClickListener. Each
 * bind gives the row its position and bean, the listener and a callback that records the row whose
 * delete animation ended. It also installs a delete click that looks up the row's current
 * position. The add, update and remove methods change the inherited data set and send the matching
 * notifications.
 */
package com.quavalio.component.user.phrase;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.component.user.R;
import com.quavalio.component.user.adapter.RecyclerViewBaseAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;

import tracking.click.ClickTracker;

/**
 * @描述: 常用语设置Adapter
 */
public class PhraseAdapter extends RecyclerViewBaseAdapter<PhraseViewHolder, PhraseBean> {

    public interface ItemClickListener {

        /**
         * 拖动排序
         * @param viewHolder
         */
        void onSortClick(RecyclerView.ViewHolder viewHolder);

        /**
         * 编辑
         * @param content  文本内容
         * @param index  索引位置
         */
        void onEditClick(String content,String index);

        /**
         * 删除
         * @param index 索引位置
         * @param ID
         */
        void onDeleteClick(int index,String ID);
    }

    /**
     * Set by the delete-animation callback in onBindViewHolder or by the setter; nothing here
     * clears it.
     */
    public PhraseViewHolder mShowingViewHolder;
    public ItemClickListener mItemClickListener;

    public PhraseAdapter() {

    }

    @NonNull
    @Override
    public PhraseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phrase, parent, false);
        return new PhraseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PhraseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.render(position, mDataSet.get(position), new PhraseViewHolder.DeleteAnimationListener() {
            @Override
            public void onAnimationEnd(PhraseViewHolder viewHolder) {
                setShowingViewHolder(viewHolder);
            }
        }, mItemClickListener);
        holder.setDeleteClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Reading the position at click time keeps the target correct after inserts or
                // removes have shifted this row without a rebind; NO_POSITION is skipped.
                int currentPosition = holder.getAdapterPosition();
                if (null != mItemClickListener && currentPosition != RecyclerView.NO_POSITION) {
                    // The id and the index both come from the holder's current adapter position.
                    mItemClickListener.onDeleteClick(currentPosition,mDataSet.get(currentPosition).getId()+"");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }


    public PhraseViewHolder getShowingViewHolder() {
        return mShowingViewHolder;
    }

    public void setShowingViewHolder(PhraseViewHolder showingViewHolder) {
        mShowingViewHolder = showingViewHolder;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void addData(PhraseBean phraseBean){
        mDataSet.add(0,phraseBean);
        notifyItemInserted(0);
        // Inserting at the top shifts every existing row down by one, so all rows are rebound to
        // refresh the positions passed to render.
        notifyItemRangeChanged(0, getItemCount());
    }

    public void updateData(String  commonTerm,String  index){
        if(TextUtils.isEmpty(commonTerm)){
            return;
        }
        if(TextUtils.isEmpty(index)){
            return;
        }
        // The index arrives as text and must parse as an integer, or Integer.valueOf throws
        // NumberFormatException. For example, index "2" with five items changes the third phrase,
        // and index "7" changes nothing.
        if(Integer.valueOf(index) < mDataSet.size()){
            mDataSet.get(Integer.valueOf(index)).setCommonTerm(commonTerm);
        }
        // Refreshes the whole list even when the index was out of range.
        notifyDataSetChanged();
    }


    public void removeData(int position){
        // Positions at or beyond the size are ignored; the range notification rebinds the rows
        // that moved up, so their stored positions match again.
        if(position < mDataSet.size()){
            mDataSet.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, getItemCount());
        }
    }
}
