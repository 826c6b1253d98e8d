/*
 * Answers the Flutter bridge call "ChooseImage" by showing a bottom list dialog on the foreground
 * activity, with a camera item and an album item. Picking either item asks ImageUtils for a File,
 * keeps it in mFile and hands it to the registered ChooseImageClickListener. The BridgeResult is
 * stored in mResult, so setSuccessResult or setFailResult can answer the call later, once the code
 * that handles the picked file knows the outcome.
 */
package com.quavalio.component.user.event.flutter;

import android.app.Activity;
import android.view.View;

import com.quavalio.company.lib.utils.ImageUtils;
import com.obdatix.mobile.qtsui.dialog.QtsBottomListDialog;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import com.quavalio.company.lib.base.ViewManager;
import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;
import tracking.click.ClickTracker;
import flutter.bridge.gson.GsonUtils;

import java.io.File;

@BridgeBinding(targetName = "ChooseImage")
public class ChooseImageFEvent implements MessageHandler<Object> {
    public BridgeResult mResult;
    public File mFile;
    public Activity mContext;
    public ChooseImageClickListener mImageClickListener;

    @Override
    public void onCall(Object o, final BridgeResult result) {
        mContext = ViewManager.getInstance().currentActivity();
        QtsBottomListDialog.Companion.with(mContext)
                .withItemTexts("拍照", "我的相册")
                .withItemClicks(new QtsBottomListDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClick(view);
                        // The value 0xff here and 0xfe in the album branch are distinct values
                        // passed to ImageUtils.
                        mFile = ImageUtils.takePhoto(mContext, 0xff);
                        // onChoose is skipped while mImageClickListener is null, so a listener set
                        // after the item is clicked never receives that file.
                        if (mImageClickListener != null) {
                            mImageClickListener.onChoose(mFile);
                        }
                    }
                }, new QtsBottomListDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.onClick(view);
                        mFile = ImageUtils.takePhotoByLocal(mContext, 0xfe);
                        if (mImageClickListener != null) {
                            mImageClickListener.onChoose(mFile);
                        }
                    }
                }).show();
        mResult = result;
    }

    public void setFailResult() {
        if (mResult != null) {
            // Replies with error code "-1" and null message and details; nothing is sent if onCall
            // has not run yet.
            mResult.error("-1", null, null);
        }
    }

    public void setSuccessResult(String path) {
        if (mResult == null) {
            return;
        }
        ResponseMessage responseMessage = new ResponseMessage();
        responseMessage.setData(path);
        // The path becomes the ResponseMessage's data, and GsonUtils.Gson2Map turns the message
        // into a map for the bridge.
        mResult.success(GsonUtils.Gson2Map(responseMessage));
    }

    public void setImageClickListener(ChooseImageClickListener imageClickListener) {
        mImageClickListener = imageClickListener;
    }

    public interface ChooseImageClickListener {
        void onChoose(File file);
    }


}
