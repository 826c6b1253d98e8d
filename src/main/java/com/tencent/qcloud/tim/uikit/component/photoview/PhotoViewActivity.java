package com.tencent.qcloud.tim.uikit.component.photoview;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMImageElem;

/**
 * Shows an image message full screen: the original image when known, else the local file.
 */
public class PhotoViewActivity extends Activity {

    public static V2TIMImageElem.V2TIMImage mCurrentOriginalImage;
    public static V2TIMImageElem.V2TIMImage mCurrentThumbImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        setContentView(imageView);
        imageView.setOnClickListener(v -> finish());
        String path = getIntent().getStringExtra("image_data");
        if (path == null) {
            // an image message of the product's own (CustomImageViewHolder) passes its URL
            path = getIntent().getStringExtra("image_url");
        }
        Object source = mCurrentOriginalImage != null ? mCurrentOriginalImage.getUrl() : path;
        if (source != null && !TextUtils.isEmpty(source.toString())) {
            Glide.with(this).load(source).into(imageView);
        }
    }
}
