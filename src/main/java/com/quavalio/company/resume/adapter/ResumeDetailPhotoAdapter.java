/*
 * Shows each of a resume's user images as one photo cell, loading the URL from getImageMin into
 * the cell's ImageView through the shared image loader.
 */
package com.quavalio.company.resume.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.quavalio.company.resume.R;
import com.quavalio.company.resume.entity.ResumeDetail;
import com.obdatix.common.commonadapter.SimpleAdapter;
import com.obdatix.common.commonadapter.base.ItemViewHolder;

import app.common.image.ImageLoaderProvider;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ResumeDetailPhotoAdapter extends SimpleAdapter<ResumeDetail.ResumeBean.UserImagesBean> {
    public ResumeDetailPhotoAdapter(Context context) {
        super(R.layout.resume_layout_detail_photo, context);
    }

    @Override
    public void convert(@NotNull ItemViewHolder<Object> holder, @Nullable ResumeDetail.ResumeBean.UserImagesBean data, int position) {
        // The layout resume_layout_detail_photo must contain an ImageView with the id ivPhoto.
        ImageView imageView = holder.getView(R.id.ivPhoto);
        ImageLoaderProvider.getLoader().displayImage(imageView, data.getImageMin());
    }
}
