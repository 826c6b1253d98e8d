/*
 * Builds one photo tile for a resume. It inflates its layout into itself, loads the image's small
 * version with rounded corners of the given radius, and forwards taps to a caller-supplied
 * listener. The one-argument constructor gives a bare container with nothing inflated.
 */
package com.quavalio.company.resume.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavalio.company.lib.bean.ImageEntity;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.ui.ResumeDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

public class ResumePhotoItemView extends LinearLayout {
    public ResumePhotoItemView(Context context) {
        super(context);
    }

    public ResumePhotoItemView(Context context, ImageEntity imageEntity, final int radius, final ResumeDetailActivity.OnResumePhotoClickListener listener) {
        super(context);
        // With attachToRoot true, inflate returns this layout itself, so the click listener below
        // covers the whole tile.
        View view = LayoutInflater.from(context).inflate(R.layout.resume_item_user_photo, this, true);
        ImageView imageView =  view.findViewById(R.id.iv_resume_user_photo);
        // A null entity leaves an inert tile, with no image and no click handling.
        if (imageEntity != null) {
            // An empty small-image URL skips loading, but the tile is still made clickable.
            if (!TextUtils.isEmpty(imageEntity.getImageMin())) {
                ImageLoaderProvider.getLoader().displayRoundCornersImage(imageView, imageEntity.getImageMin(), radius, 0);
            }

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    listener.onClick();
                }
            });
        }
    }

}
