/*
 * Displays a read-only list of photos, loading each from its network URL through the shared image
 * loader. A null list shows no items.
 */
package com.quavalio.company.jobs.publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.bean.PhotoBean;

import app.common.image.ImageLoaderProvider;

import java.util.List;

public class JobPhotoAdapter extends BaseAdapter<BaseViewHolder> {
    public List<PhotoBean> mData;
    public LayoutInflater mInflater;

    public JobPhotoAdapter(List<PhotoBean> mData) {
        this.mData = mData;
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mInflater.inflate(R.layout.publish_job_photo, parent, false);
        return new ImgViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items, so showViewHolder is never called with it.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void showViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof ImgViewHolder) {
            ImgViewHolder vh = (ImgViewHolder) holder;
            // Only the network URL is used, so a photo without one shows nothing from this call.
            ImageLoaderProvider.getLoader().displayImage(vh.iv, mData.get(position).getNetUrl());
        }
    }

    public class ImgViewHolder extends BaseViewHolder {
        public ImageView iv;

        public ImgViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv_job_photo_detail);
        }
    }

}
