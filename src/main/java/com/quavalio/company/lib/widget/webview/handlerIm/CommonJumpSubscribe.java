/*
 * Turns a commonJump call from the page into a native navigation: the request params are parsed
 * into a ResourceEntity and handed to JumpUtil.jump, and the page's callback is answered only once
 * JumpUtil reports failure or success, with code -1 or 0 and a localized message.
 */
package com.quavalio.company.lib.widget.webview.handlerIm;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;

/**
 * 通用H5调用原生跳转接口
 */
public class CommonJumpSubscribe implements Subscriber {

  public Context mContext;

  public CommonJumpSubscribe(Context context) {
    this.mContext = context;
  }

  @Override
  public void onCall(RequestMessage requestMessage, final CallBackFunction callBackFunction) {
    ResourceEntity resourceEntity = JSON.parseObject(requestMessage.getParams(), ResourceEntity.class);
    // Declared final and shared by both callback branches, so the single response object is filled
    // in by whichever branch JumpUtil invokes.
    final ResponseMessage responseMessage = new ResponseMessage();
    JumpUtil.jump(mContext, resourceEntity, new JumpUtil.JumpCallBack() {
      @Override
      public void onFailed() {
        responseMessage.setCode(-1);
        responseMessage.setMsg(mContext.getString(R.string.jumpFail));
        callBackFunction.onCallBack(JSON.toJSONString(responseMessage));
      }

      @Override
      public void onSuccess() {
        responseMessage.setCode(0);
        responseMessage.setMsg(mContext.getString(R.string.jumpSuccess));
        callBackFunction.onCallBack(JSON.toJSONString(responseMessage));
      }
    }, -1, null);
  }

  @Override
  public String subscribe() {
    return "commonJump";
  }
}
