/*
 * Answers the Flutter bridge call bound as requestHttpInfo with a host, common headers and common
 * parameters built from the request map by an Interceptor the host app supplies. The interceptor
 * must be set through init before calls arrive; without one, an empty HttpInfoBean is returned.
 * The bean is wrapped in a ResponseMessage and converted to a map with Gson for the bridge.
 */
package com.obdatix.flutter.qtshttp;

import com.quanovan.bridge_annotation.enums.BridgeType;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;
import flutter.bridge.gson.GsonUtils;

import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

@BridgeBinding(targetName = "requestHttpInfo",type = BridgeType.GLOBAL)
public class QtshttpPlugin implements MessageHandler<Map<String, Object>> {
  public Interceptor mInterceptor;
  /**
   * Plugin registration.
   */
  public static void registerWith(PluginRegistry.Registrar registrar) {
  }

  public void init(Interceptor interceptor){
      mInterceptor = interceptor;
  }


  @Override
  public void onCall(Map<String, Object> reqMsgMap, BridgeResult result) {


      ResponseMessage<HttpInfoBean> responseMessage = new ResponseMessage<>();
      HttpInfoBean httpInfoBean = new HttpInfoBean();
      if (mInterceptor != null){
          // Each getter is called twice, once to check and once to store, so implementations
          // should return the same non-null value both times; any null throws NullPointerException
          // and no result is sent.
          if (mInterceptor.getBaseUrl(reqMsgMap) != null && mInterceptor.getCommonHeader(reqMsgMap) != null && mInterceptor.getCommonParams(reqMsgMap) != null){
              httpInfoBean.setHost(mInterceptor.getBaseUrl(reqMsgMap));
              httpInfoBean.setRequestHeader(mInterceptor.getCommonHeader(reqMsgMap));
              httpInfoBean.setRequestParams(mInterceptor.getCommonParams(reqMsgMap));
          }else {
              throw new NullPointerException("http info cant be null");
          }
      }

      responseMessage.setData(httpInfoBean);
      result.success(GsonUtils.Gson2Map(responseMessage));

  }


  public interface Interceptor {
      Map<String,String> getCommonHeader(Map<String, Object> reqMsgMap);

      Map<String,String> getCommonParams(Map<String, Object> reqMsgMap);

      Map<String,String> getBaseUrl(Map<String, Object> reqMsgMap);

  }
}
