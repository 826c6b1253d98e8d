/*
 * Connects a Flutter method channel to the native dispatcher in both directions. registerWith
 * creates the single static channel and installs an instance of this class as its call handler.
 * Incoming calls become RequestMessage objects, which go to MessageDispatcher2, and the dispatcher
 * answers on the channel's Result. invokeMethod works the other way: it calls a Dart method over
 * the same channel and turns each outcome into a ResponseMessage for the caller's callback.
 * invokeMethod depends on registerWith having run first, because it uses the static channel.
 */
package flutter.bridge;

import com.quanovan.flutterbridgeplugin.message.RequestMessage;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import flutter.bridge.dispatch.MessageDispatcher2;
import flutter.bridge.gson.GsonUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

/**
 * desc   : Native接收到来自Flutter的消息内容，进行处理之后返回给Flutter
 */
public class FlutterBridgePlugin implements MethodChannel.MethodCallHandler {

    /**
     * Assigned only by registerWith; a later registration replaces it.
     */
    public static MethodChannel channel;

    public static final String CHANNEL_NAME = "flutter_bridge_plugin";

    public static MethodChannel getChannel() {
        return channel;
    }

    public interface ResponseCallback {
        void ResponseCallBack(ResponseMessage responseMessage);
    }

    /**
     * native调用flutter的方式
     *
     * @param method   flutter方法名
     * @param params   参数
     * @param callback 执行后flutter回调的结果
     */
    public static void invokeMethod(String method, Object params, ResponseCallback callback) {
        // The callback gets one ResponseMessage per outcome, except when success delivers a value
        // that is not a map; that value is ignored.
        channel.invokeMethod(method, params, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                if (result instanceof Map) {
                    Map<String, Object> map = (Map<String, Object>) result;
                    ResponseMessage responseMessage = new ResponseMessage();
                    responseMessage.setData(map.get("data"));
                    // The "code" entry must be an Integer or absent, because any other number type
                    // fails this cast.
                    responseMessage.setCode((Integer) map.get("code"));
                    responseMessage.setMsg((String) map.get("msg"));
                    callback.ResponseCallBack(responseMessage);
                }
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                ResponseMessage responseMessage = new ResponseMessage();
                responseMessage.setCode(-1);
                // The three parts are joined with no separators. For example, code "E1", message
                // "bad" and null details give "E1badnull".
                responseMessage.setMsg(errorCode + errorMessage + errorDetails);
                callback.ResponseCallBack(responseMessage);
            }

            @Override
            public void notImplemented() {
                ResponseMessage responseMessage = new ResponseMessage();
                responseMessage.setCode(-1);
                responseMessage.setMsg("notImplemented");
                callback.ResponseCallBack(responseMessage);
            }
        });
    }

    public static void registerWith(PluginRegistry.Registrar registrar) {
        channel = new MethodChannel(registrar.messenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(new FlutterBridgePlugin());
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        RequestMessage request;
        MessageDispatcher2 dispatcher;
        // Building the request is guarded so that a failure answers Flutter with a code 3001 map
        // instead of throwing into the channel.
        try {
            request = new RequestMessage();
            request.setFnName(call.method);
            request.setParams(call.arguments);
            dispatcher = MessageDispatcher2.getInstance();
        } catch (Exception e) {
            ResponseMessage responseMessage = new ResponseMessage();
            responseMessage.setCode(3001);
            responseMessage.setMsg("传递的数据错误，无法解析");
            result.success(GsonUtils.Gson2Map(responseMessage));
            return;
        }
        // The dispatch call is outside the try, so exceptions thrown by handlers are not turned
        // into code 3001.
        dispatcher.dispatch(request, result);
    }

}
