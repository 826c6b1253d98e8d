/*
 * Shows picked photos in a list followed by an "add" tile, and stops showing the add tile once
 * there are eight photos. Image taps on the add tile and close taps on a photo are reported to one
 * listener. The adapter never changes its own list, so the listener must update mData and notify
 * the adapter.
 */
package com.quavalio.company.jobs.publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.bean.PhotoBean;
import com.quavalio.company.lib.utils.ImageUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class AddPhotoAdapter extends BaseAdapter<BaseViewHolder> {
    public List<PhotoBean> mData;
    public RecyclerView mRv;
    public LayoutInflater mInflater;
    public onAddPhotoItemClickListener mListener;
    /**
     * 88dp converted to pixels using the RecyclerView's context. Callers read it through
     * getItemHeight.
     */
    public int itemHeight;

    public AddPhotoAdapter(List<PhotoBean> mData, RecyclerView mRv) {
        this.mData = mData;
        this.mRv = mRv;
        itemHeight = ScreenUtils.dp2px(mRv.getContext(), 88);
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mInflater.inflate(R.layout.publish_item_add_photo, parent, false);
        return new ImgViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives only the add tile. Fewer than eight photos gives photos + 1; for
        // example 3 photos give 4 items, with the add tile at position 3. Eight or more shows
        // photos only.
        return mData == null ? 1 : mData.size() < 8 ? mData.size() + 1 : mData.size();
    }

    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public void showViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof ImgViewHolder) {
            ImgViewHolder vh = (ImgViewHolder) holder;
            if (mData == null) {
                // Replacing a null list with an empty one lets the position checks below call
                // mData.size().
                mData = new ArrayList<>();
            }
            // The add tile is the position just past the last photo. Its close button is hidden,
            // so it cannot be removed.
            if (position == mData.size()) {
                ImageUtils.disPlayImage(vh.iv, R.mipmap.add_photo);
                vh.ivClose.setVisibility(View.GONE);
            } else {
                ImageUtils.disPlayImage(vh.iv, mData.get(position).getNetUrl());
                vh.ivClose.setVisibility(View.VISIBLE);
            }

            vh.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    if (null != mListener) {
                        // Image taps on photo tiles are ignored; only the add tile reports.
                        if (position == mData.size()) {
                            mListener.onAddPhotoClick();
                        }
                    }
                }
            });
            vh.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    if (null != mListener) {
                        // The position is captured at bind time. The listener must remove the
                        // photo and notify, or later taps report stale positions.
                        mListener.onPhotoCancelClick(position);
                    }
                }
            });

        }
    }

    public void setOnItemClickListener(onAddPhotoItemClickListener listener) {
        this.mListener = listener;
    }

    public interface onAddPhotoItemClickListener {
        void onAddPhotoClick();

        void onPhotoCancelClick(int index);
    }

    public class ImgViewHolder extends BaseViewHolder {
        public ImageView iv, ivClose;

        public ImgViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_add_photo_item);
            ivClose = (ImageView) itemView.findViewById(R.id.iv_add_photo_close);
        }
    }

}
