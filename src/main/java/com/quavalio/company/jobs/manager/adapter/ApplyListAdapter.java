/*
 * Single-choice list adapter for price tiers, where each row shows a click count and a sign-up
 * form count. The adapter holds the selected index. A row tap or setSelectedPosition updates it
 * and redraws every row, so only the matching row shows the selected icon.
 */
package com.quavalio.company.jobs.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.manager.model.CpcPriceEntity;
import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

/**
 * Description:点击量/报名单价格档位单选列表适配器
 */
public class ApplyListAdapter extends BaseAdapter<BaseViewHolder> {
    public List<CpcPriceEntity.CpcPrice> mData;
    public LayoutInflater mInflater;
    public Context mContext;
    /**
     * Starts at 0, so the first tier is pre-selected; a value outside the list marks no row.
     */
    public int mSelectedPosition=0;


    public ApplyListAdapter(Context context, List<CpcPriceEntity.CpcPrice> data) {
        mData = data;
        mContext = context;
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once, lazily, from the context given to the constructor.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        View v = mInflater.inflate(R.layout.jobs_apply_list_item, parent, false);
        return new ContentViewHolder(v);
    }

    @Override

    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        // A full refresh is used so the previously selected row also loses its icon.
        notifyDataSetChanged();
    }

    @Override
    public void showViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            CpcPriceEntity.CpcPrice item = mData.get(position);
            // The title adds the click suffix and the description adds the sign-up-form suffix to
            // each count.
            contentHolder.tvTitle.setText(StringUtils.getNotNull(item.getClickCount()) + "次点击");
            contentHolder.tvDesc.setText(StringUtils.getNotNull(item.getApplyCount()) + "份报名单");
            if (position == mSelectedPosition) {
                contentHolder.ivSelect.setImageResource(R.mipmap.selected_on);
            } else {
                contentHolder.ivSelect.setImageResource(R.mipmap.selected_off);
            }
            // The position is captured at bind time, and a tap records analytics before it changes
            // the selection.
            contentHolder.layRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // Tapping a row that is already selected still triggers a full redraw.
                    mSelectedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }
    }

    public class ContentViewHolder extends BaseViewHolder {
        public TextView tvTitle;
        public TextView tvDesc;
        public ImageView ivSelect;
        public LinearLayout layRoot;


        public ContentViewHolder(View v) {
            super(v);
            // These view ids come from the jobs_apply_list_item layout inflated above.
            layRoot = (LinearLayout) v.findViewById(R.id.lay_apply_root);
            tvTitle = (TextView) v.findViewById(R.id.tv_apply_name);
            tvDesc = (TextView) v.findViewById(R.id.tv_apply_desc);
            ivSelect = (ImageView) v.findViewById(R.id.iv_apply_select);
        }
    }


}
