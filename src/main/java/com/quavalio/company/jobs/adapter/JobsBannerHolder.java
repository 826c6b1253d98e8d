/*
 * Binds one BannerData to a banner page. initView looks the five views up once, and updateUI reads
 * those fields and switches between the image and the tip block by making one visible and the
 * other gone.
 */
package com.quavalio.company.jobs.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.entity.BannerData;
import com.quavalio.company.lib.widget.convenientbanner.holder.Holder;

import app.common.image.ImageLoaderProvider;

/**
 * One page of the job page's banner: an ad image when the item carries a resource, otherwise the
 * tip's title, subtitle and button text.
 */
public class JobsBannerHolder extends Holder<BannerData> {
    public ImageView ivBanner;
    public View llTips;
    public TextView tvTitle;
    public TextView tvSubTitle;
    public TextView tvButton;

    public JobsBannerHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        ivBanner = itemView.findViewById(R.id.iv_banner);
        llTips = itemView.findViewById(R.id.ll_banner_tips);
        tvTitle = itemView.findViewById(R.id.tv_banner_title);
        tvSubTitle = itemView.findViewById(R.id.tv_banner_sub_title);
        tvButton = itemView.findViewById(R.id.tv_banner_button);
    }

    @Override
    public void updateUI(BannerData data) {
        // A resource with a null or empty image counts as no ad, so the tip text is shown instead.
        if (data.resourceEntity != null && !TextUtils.isEmpty(data.resourceEntity.image)) {
            ivBanner.setVisibility(View.VISIBLE);
            llTips.setVisibility(View.GONE);
            ImageLoaderProvider.getLoader().displayImage(ivBanner, data.resourceEntity.image);
        } else {
            ivBanner.setVisibility(View.GONE);
            llTips.setVisibility(View.VISIBLE);
            tvTitle.setText(data.getTitle());
            // The extra subtitle is appended directly after the subtitle with no separator, so "3
            // jobs" plus " today" gives "3 jobs today"; an empty extra leaves the subtitle alone.
            tvSubTitle.setText(TextUtils.isEmpty(data.getExtraSubTitle()) ? data.getSubTitle() : data.getSubTitle() + data.getExtraSubTitle());
            tvButton.setText(data.getButtonText());
        }
    }
}
