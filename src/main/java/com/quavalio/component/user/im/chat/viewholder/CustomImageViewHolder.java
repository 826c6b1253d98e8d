/*
 * Shows an image carried by a JumpMessage in a chat row and opens it full screen on tap. The image
 * is loaded twice. The first load measures the bitmap so getImageParams can size the view; the
 * holder then notifies the CalculateListener and posts reDisplay, which reloads the same url with
 * 8 dp rounded corners. The tap handler is installed only when that second load returns a bitmap,
 * so a row whose image never loads is not clickable. A message without an image url shows a
 * fallback picture instead.
 */
package com.quavalio.component.user.im.chat.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavalio.component.user.R;
import com.quavalio.component.user.im.entity.JumpMessage;
import com.obdatix.common.util.ScreenUtil;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import tracking.click.ClickTracker;
import app.common.image.ImageLoadCallback;
import app.common.image.ImageLoaderProvider;

public class CustomImageViewHolder extends BaseChatViewHolder {
    public ImageView ivImage;       //预览图
    /**
     * The length in pixels given to the image's longer side; the shorter side is scaled to keep
     * the aspect ratio.
     */
    public static final int DEFAULT_MAX_SIZE = 540;
    public CalculateListener mListener;

    public CustomImageViewHolder(View itemView, CalculateListener mListener) {
        super(itemView);
        ivImage = itemView.findViewById(R.id.ivImage);
        this.mListener = mListener;
    }

    @Override
    public void render(final CustomCommonMessage data) {
        final JumpMessage jumpMsg = data.getRealMessage(JumpMessage.class);
        if (jumpMsg == null) {
            return;
        }
        // Clearing the old handler keeps a recycled row from opening the previous message's image
        // while the new one loads.
        ivImage.setOnClickListener(null);
        if (!TextUtils.isEmpty(jumpMsg.image)) {
            ImageLoaderProvider.getLoader().displayImage(ivImage, jumpMsg.image, new ImageLoadCallback() {
                @Override
                public void onResourceReady(Bitmap bitmap) {
                    if (bitmap != null) {
                        // A fresh MessageInfo is used only to carry the bitmap's width and height
                        // into getImageParams.
                        MessageInfo info = new MessageInfo();
                        info.setImgWidth(bitmap.getWidth());
                        info.setImgHeight(bitmap.getHeight());
                        ivImage.setLayoutParams(getImageParams(ivImage.getLayoutParams(), info));
                        if (mListener != null) {
                            mListener.onFinish();
                        }
                        // Posting defers the rounded reload until after the view has taken its new
                        // layout params.
                        ivImage.post(new Runnable() {
                            @Override
                            public void run() {
                                reDisplay(jumpMsg.image);
                            }
                        });
                    }
                }
            });
        } else {
            ivImage.setImageResource(R.drawable.default_img_failed);
        }
    }

    /**
     * 重新显示
     */
    private void reDisplay(final String url) {
        int radiusDp = ScreenUtil.dp2px(ivImage.getContext(), 8);
        ImageLoaderProvider.getLoader().displayRoundCornersImage(ivImage, url, radiusDp, new ImageLoadCallback() {
            @Override
            public void onResourceReady(Bitmap bitmap) {
                if (bitmap != null) {
                    ivImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            // The viewer's static image fields are set to null before each launch;
                            // the image is passed only as the image_url extra.
                            PhotoViewActivity.mCurrentOriginalImage = null;
                            PhotoViewActivity.mCurrentThumbImage = null;
                            Intent intent = new Intent(TUIKit.getAppContext(), PhotoViewActivity.class);
                            // The intent is started from the application context, which needs
                            // FLAG_ACTIVITY_NEW_TASK to launch an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("image_url", url);
                            intent.putExtra("self_message", false);
                            TUIKit.getAppContext().startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    /**
     * 计算图片宽高
     *
     * @param lp 约束
     * @param info 消息实体
     */
    private ViewGroup.LayoutParams getImageParams(ViewGroup.LayoutParams lp, MessageInfo info) {
        // With a zero width or height, lp comes back unchanged. A landscape 1080x720 image becomes
        // 540 wide and 720*540/1080 = 360 high. A portrait 600x900 image becomes 600*540/900 = 360
        // wide and 540 high. A square image takes the else branch and becomes 540 by 540, and
        // integer division drops any fraction.
        if (info.getImgWidth() != 0 && info.getImgHeight() != 0) {
            if (info.getImgWidth() > info.getImgHeight()) {
                lp.width = DEFAULT_MAX_SIZE;
                lp.height = info.getImgHeight() * lp.width / info.getImgWidth();
            } else {
                int w = info.getImgWidth() * DEFAULT_MAX_SIZE / info.getImgHeight();
                lp.width = w;
                lp.height = DEFAULT_MAX_SIZE;
            }
        }
        return lp;
    }

    /**
     * Called once the view has been resized, before the rounded reload starts.
     */
    public interface CalculateListener{
        void onFinish();
    }
}
