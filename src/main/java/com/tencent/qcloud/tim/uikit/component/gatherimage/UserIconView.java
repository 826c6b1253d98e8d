package com.tencent.qcloud.tim.uikit.component.gatherimage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

/**
 * A message sender's avatar: the default image until a face URL is set, drawn with rounded corners.
 */
public class UserIconView extends AppCompatImageView {

    private int mDefaultImageResId;
    private int mRadius;

    public UserIconView(Context context) {
        super(context);
    }

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int resId) {
        mDefaultImageResId = resId;
        setImageResource(resId);
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }

    /** The message whose sender this avatar shows; the avatar itself comes with setIconUrls. */
    public void invokeInformation(MessageInfo messageInfo) {
    }

    /** Shows the first URL; none: the default image. */
    public void setIconUrls(List<Object> iconUrls) {
        if (iconUrls == null || iconUrls.isEmpty()) {
            setImageResource(mDefaultImageResId);
            return;
        }
        Glide.with(getContext()).load(iconUrls.get(0)).placeholder(mDefaultImageResId)
                .transform(new RoundedCorners(Math.max(1, mRadius))).into(this);
    }
}
