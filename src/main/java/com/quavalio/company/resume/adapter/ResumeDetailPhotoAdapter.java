package com.quavalio.company.resume.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.quavalio.company.resume.R;
import com.quavalio.company.resume.entity.ResumeDetail;
import com.obdatix.common.commonadapter.SimpleAdapter;
import com.obdatix.common.commonadapter.base.ItemViewHolder;

import image.loader.core.ImageLoaderProvider;
import n.d.a.d_2;
import n.d.a.e_2;

/**
 * Shows one resume photo per cell, loaded from the item's getImageMin URL.
 */
public class ResumeDetailPhotoAdapter extends SimpleAdapter<ResumeDetail.ResumeBean.UserImagesBean> {
    public ResumeDetailPhotoAdapter(Context context) {
        super(R.layout.resume_layout_detail_photo, context);
    }

    @Override
    public void convert(@d_2 ItemViewHolder<Object> holder, @e_2 ResumeDetail.ResumeBean.UserImagesBean data, int position) {
        ImageView imageView = holder.getView(R.id.ivPhoto);
        ImageLoaderProvider.getLoader().displayImage(imageView, data.getImageMin());
    }
}
