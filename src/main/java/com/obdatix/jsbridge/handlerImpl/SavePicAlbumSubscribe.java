/*
 * Handles "saveImageToPhotosAlbum" by parsing params into an ImageBean and giving only its image
 * URL to the host. The JS callback goes along, so the host replies once it has finished. Without a
 * registered callback the request is dropped.
 */
package com.obdatix.jsbridge.handlerImpl;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.ImageBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

public class SavePicAlbumSubscribe implements Subscriber {
    public SubscribeCallback callback;

    @Override
    public void onCall(RequestMessage message, CallBackFunction function) {
        if (callback != null){
            ImageBean imageBean = JSON.parseObject(message.getParams(), ImageBean.class);
            // The host receives the URL string, not the bean; the interface parameter named
            // imageBean holds that string.
            callback.checkSaveImage(imageBean.getImageUrl(), function);
        }
    }

    @Override
    public String subscribe() {
        return "saveImageToPhotosAlbum";
    }

    public void setCallback(SubscribeCallback callback){
        this.callback = callback;
    }

    public interface SubscribeCallback{
        void checkSaveImage(String imageBean, CallBackFunction function);
    }

}
