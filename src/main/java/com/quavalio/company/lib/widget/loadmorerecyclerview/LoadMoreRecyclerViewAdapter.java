/*
 * Wraps another adapter and appends one footer row showing a loading layout, so the item count is
 * always the original count plus one. Every position before the last is delegated to the original
 * adapter unchanged, and the last uses view type FOOTER. showFooter switches that row between
 * visible and collapsed to zero size.
 */
package com.quavalio.company.lib.widget.loadmorerecyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.R;

public class LoadMoreRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The original adapter must not use view type 255, since onCreateViewHolder treats that type
     * as the footer.
     */
    public final int FOOTER = 255;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> mOriginAdapter;
    public boolean mShowFooter = true;

    public LoadMoreRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        this.mOriginAdapter = adapter;
    }


    @Override
    public int getItemCount() {
        return mOriginAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return FOOTER;
        }
        return mOriginAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != FOOTER) {
            return mOriginAdapter.onCreateViewHolder(parent, viewType);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lib_swipe_refresh_loading_view, parent, false);
        return new FooterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == getItemCount() - 1) {
            if (holder instanceof FooterViewHolder) {
                FooterViewHolder footer = (FooterViewHolder) holder;
                if (mShowFooter) {
                    footer.itemView.setVisibility(View.VISIBLE);
                    footer.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                } else {
                    footer.itemView.setVisibility(View.GONE);
                    // Collapsing the footer to 0 by 0 as well as setting GONE keeps a hidden
                    // footer from taking any space in the list.
                    footer.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                }
            }
        } else {
            mOriginAdapter.onBindViewHolder(holder, position);
        }
    }

    public void showFooter(boolean isShowFooter) {
        this.mShowFooter = isShowFooter;
        // Only the footer position is rebound, which reapplies the visibility rules in
        // onBindViewHolder.
        notifyItemChanged(getItemCount() - 1);
    }


    public class FooterViewHolder extends RecyclerView.ViewHolder {


        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
