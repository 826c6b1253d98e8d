/*
 * Lets the page overwrite the three position ids of the tracker's start position through
 * setStartEvent, which GetStartEventSubscribe reads back. Params are parsed into an EventEntity,
 * checked, copied onto the entity that TrackerCore's builder already holds, and stored again with
 * setStartPosition; a success or failure message is returned.
 */
package com.quavalio.company.lib.widget.webview.handlerIm;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.log.QLogUtils;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.jsbridge.util.GsonUtil;
import com.quanovan.gartefen.entity.EventEntity;

import tracker.event.core.TrackerCore;

/**
 * 设置打点初始位置
 */
public class SetStartEventSubscribe implements Subscriber {

  public static final String TAG = SetStartEventSubscribe.class.getSimpleName();

  public Context mContext;

  public SetStartEventSubscribe(Context context) {
    this.mContext = context;
  }

  @Override
  public void onCall(RequestMessage requestMsg, CallBackFunction callBackFunction) {
    // With no context the method returns early and the page gets no reply.
    if (null == mContext) {
      return;
    }
    ResponseMessage message = new ResponseMessage();
    if (!TextUtils.isEmpty(requestMsg.getParams())) {
      QLogUtils.d(TAG, "-->requestMsg.getParams() =" + requestMsg.getParams());
      try {
        EventEntity entity = JSON.parseObject(requestMsg.getParams(), EventEntity.class);
        // All three ids must be non-empty: params with first and second ids but an empty third id
        // yield a failure message and leave the tracker untouched.
        if (null == entity || TextUtils.isEmpty(entity.getPositionIdFir())
            || TextUtils.isEmpty(entity.getPositionIdSec())
            || TextUtils.isEmpty(entity.getPositionIdThi())) {
          message.setMsg("操作失败");
        } else {
          EventEntity startEntity = TrackerCore.getInstance().getBuilder().getStartPosition();
          // If the builder holds no start position, nothing is stored, yet the reply below still
          // reports success.
          if (null != startEntity) {
            startEntity.setPositionIdFir(entity.getPositionIdFir());
            startEntity.setPositionIdSec(entity.getPositionIdSec());
            startEntity.setPositionIdThi(entity.getPositionIdThi());
            TrackerCore.getInstance().getBuilder().setStartPosition(startEntity);
          }
          message.setMsg("操作成功");
        }
      } catch (Exception e) {
        e.printStackTrace();
        message.setMsg("操作失败");
      }

    } else {
      message.setMsg("操作失败");
    }
    String callBackMessage = GsonUtil.GsonString(message);
    QLogUtils.d(TAG, "-->callBack json =" + callBackMessage);
    callBackFunction.onCallBack(callBackMessage);
  }

  @Override
  public String subscribe() {
    return "setStartEvent";
  }
}
