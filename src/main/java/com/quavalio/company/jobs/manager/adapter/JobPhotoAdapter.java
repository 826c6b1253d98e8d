/*
 * Photo list adapter that loads each entity's small image into an ImageView and forwards taps,
 * with the holder and position, to an optional click listener. It keeps the list that was passed
 * to the constructor.
 */
package com.quavalio.company.jobs.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.widget.OnRecyclerViewItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

import java.util.List;

public class JobPhotoAdapter extends BaseAdapter<BaseViewHolder> {

    public List<PhotoEntity> mData;

    // 在成员变量的地方定义LayoutInflater
    public LayoutInflater mInflater;

    /**
     * Set through setmOnItemClickistener; while it is null, taps only record analytics.
     */
    public OnRecyclerViewItemClickListener mListener;

    public JobPhotoAdapter(List<PhotoEntity> data) {
        mData = data;
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            // Created lazily from the parent's context for the first holder, then reused.
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View v = mInflater.inflate(R.layout.lib_photo, parent, false);
        return new ImgViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (mData == null){
            return 0;
        }
        return mData.size();
    }


    public void setmOnItemClickistener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mListener = mOnItemClickListener;
    }

    @Override
    public void showViewHolder(final BaseViewHolder holder, final int position) {
        if (holder instanceof ImgViewHolder) {
            final ImgViewHolder imgHolder = (ImgViewHolder) holder;
            // Loads the value returned by getImageMin for the entity at this position.
            ImageLoaderProvider.getLoader().displayImage(imgHolder.iv, mData.get(position).getImageMin());

            imgHolder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the holder and the position bound here, not a
                    // recomputed adapter position.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    if (mListener != null) {
                        mListener.onItemClick(holder, position);
                    }
                }
            });
        }
    }

    public class ImgViewHolder extends BaseViewHolder {

        public ImageView iv;

        public ImgViewHolder(View v) {
            super(v);

            // Looks up the image view with id iv_job_photo_detail in the lib_photo layout.
            iv = (ImageView) v.findViewById(R.id.iv_job_photo_detail);
        }


    }
}
