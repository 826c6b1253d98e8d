package com.obdatix.lib.component_quick_login.vh;

import android.view.View;
import android.widget.ImageView;

import com.quavalio.company.lib.widget.convenientbanner.holder.Holder;
import com.obdatix.lib.component_quick_login.R;

import app.common.image.ImageLoaderProvider;

/**
 * Banner page showing one image; each data string goes to ImageLoaderProvider.getLoader() for the ivBanner view.
 */
public class BannerItemHolder extends Holder<String> {

    public ImageView im;

    public BannerItemHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        // im is set only here, so updateUI needs initView to have run first.
        im = itemView.findViewById(R.id.ivBanner);
    }

    @Override
    public void updateUI(String data) {
        ImageLoaderProvider.getLoader().displayImage(im,data);
    }
}
