/*
 * Answers the page's getStartEvent call with the tracker's current start position. The EventEntity
 * held by TrackerCore's builder is converted to a JSON object, enriched with shared parameters
 * read from BaseParamsConstants, and returned as the response data. A missing entity or a
 * conversion error produces a failure message with no data. SetStartEventSubscribe writes the same
 * start position that this handler reads.
 */
package com.quavalio.company.lib.widget.webview.handlerIm;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.log.QLogUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.jsbridge.util.GsonUtil;
import com.quanovan.gartefen.entity.EventEntity;

import tracker.event.core.TrackerCore;

/**
 * 获取打点初始位置
 */
public class GetStartEventSubscribe implements Subscriber {

  public static String TAG = "GetStartEventSubscribe";

  public Context mContext;

  public GetStartEventSubscribe(Context context) {
    this.mContext = context;
  }

  @Override
  public void onCall(RequestMessage requestMsg, CallBackFunction callBackFunction) {
    // Without a context the method returns before replying, so the page's callback is never
    // invoked.
    if (null == mContext) {
      return;
    }
    ResponseMessage message = new ResponseMessage();
    EventEntity entity = TrackerCore.getInstance().getBuilder().getStartPosition();
    if (null != entity) {
      try {
        // Round-tripping the bean through a JSON string yields a mutable JSONObject, so extra keys
        // can be added beside the entity's own fields.
        JSONObject object = JSON.parseObject(JSON.toJSONString(entity));
        //统一添加公共参数
        object.put("version", BaseParamsConstants.VERSION);
        object.put("jwtToken", QUtils.isEmpty(BaseParamsConstants.JWT_TOKEN) ? "" : BaseParamsConstants.JWT_TOKEN);
        object.put("deviceId", BaseParamsConstants.DEVICE_ID);
        object.put("latitude", BaseParamsConstants.LATITUDE);
        object.put("longitude", BaseParamsConstants.LONGITUDE);
        message.setData(object);
        message.setMsg("操作成功");
      } catch (Exception e) {
        e.printStackTrace();
        message.setMsg("操作失败");
      }

    } else {
      message.setMsg("操作失败");
    }
    String callBackMessage = GsonUtil.GsonString(message);
    // the payload carries the jwt token, so it is not written to the log
    QLogUtils.d(TAG, "-->callBack sent");
    callBackFunction.onCallBack(callBackMessage);
  }

  @Override
  public String subscribe() {
    return "getStartEvent";
  }
}
