/*
 * Routes a named request to a MessageHandler and passes its outcome to the Flutter result. Lookup
 * first checks the subscribers map, which subscribeGlobal fills from the registry's global table
 * and unSubscribeGlobal empties. If that fails, lookup checks the registry's normal table, where a
 * handler is built by reflection for each call and not kept. An empty name or an unknown name is
 * answered as success, with a map holding a code and a message, not as a channel error. One shared
 * instance is reached through getInstance.
 */
package flutter.bridge.dispatch;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import bridge.core.BridgeResult;
import bridge.core.route.MapMessageHandler;
import bridge.core.route.MessageHandler;
import bridge.core.route.RouteTarget;
import bridge.registry.BridgeRegistry;

import com.quanovan.flutterbridgeplugin.message.RequestMessage;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import flutter.bridge.gson.GsonUtils;

import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * desc   :String,Function映射，用于业务层将BridgeBinding中的指定类型的对象注册到内存中
 */
public class MessageDispatcher2 {

    /**
     * Created eagerly when the class loads, so getInstance returns this object unless the public
     * field is reassigned.
     */
    public static MessageDispatcher2 instance = new MessageDispatcher2();
    /**
     * A null value stored here acts like a missing key in dispatch, which then falls through to
     * the normal table.
     */
    public Map<String, MessageHandler> subscribers = new HashMap<>();

    public static MessageDispatcher2 getInstance() {
        return instance;
    }

    public void dispatch(RequestMessage message, MethodChannel.Result result) {
        String fnName = message.getFnName();
        // A null or empty name is answered with code 3001 before any lookup.
        if (TextUtils.isEmpty(fnName)) {
            ResponseMessage response = new ResponseMessage();
            response.setCode(3001);
            response.setMsg("FnName为空");
            result.success(GsonUtils.Gson2Map(response));
            return;
        }
        MessageHandler messageHandler = subscribers.get(fnName);
        if (messageHandler != null) { //Map 一级缓存中是否有这个方法 有就直接调用
            invokeHandler(message, result, messageHandler);
        } else {
            //二级缓存
            Map<String, RouteTarget> normalMap = BridgeRegistry.getNormalMap();
            // For example, a name found only in the normal table gets a new handler instance on
            // every dispatch, and a name found in neither table gets code 3002.
            if (normalMap != null && normalMap.size() > 0 && normalMap.containsKey(fnName)) {
                RouteTarget routeTarget = normalMap.get(fnName);
                if (routeTarget != null) {
                    invokeHandler(message, result, createHandler(routeTarget));
                }
            } else {
                ResponseMessage response = new ResponseMessage();
                response.setCode(3002);
                response.setMsg("方法没有找到");
                result.success(GsonUtils.Gson2Map(response));
            }
        }
    }

    /**
     * Builds a handler through the public no-argument constructor. MapMessageHandler subclasses
     * are created directly. Other classes are created only if they directly declare at least one
     * generic interface. Anything else, or a reflective failure, yields null, which invokeHandler
     * answers as not implemented.
     */
    private MessageHandler createHandler(RouteTarget target) {
        Class<?> destination = target.getDestination();
        Type[] genericInterfaces = destination.getGenericInterfaces();
        try {
            boolean assignableFrom = MapMessageHandler.class.isAssignableFrom(destination);
            if (assignableFrom) {
                return (MapMessageHandler) destination.getConstructor().newInstance();
            } else {
                if (genericInterfaces != null && genericInterfaces.length > 0) {
                    return (MessageHandler) destination.getConstructor().newInstance();
                }
            }
        } catch (InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The BridgeResult passes each call through unchanged, so the handler decides the reply; the
     * handler gets only the request params, not the function name.
     */
    private void invokeHandler(RequestMessage message, final MethodChannel.Result result, MessageHandler messageHandler) {
        if (messageHandler != null) {
            messageHandler.onCall(message.getParams(), new BridgeResult() {
                @Override
                public void error(String errorCode, @Nullable String errorMessage, @Nullable Object errorDetails) {
                    result.error(errorCode, errorMessage, errorDetails);
                }

                @Override
                public void notImplemented() {
                    result.notImplemented();
                }

                @Override
                public void success(@Nullable Object data) {
                    result.success(data);
                }
            });
        } else {
            result.notImplemented();
        }
    }

    /**
     * Returns null both for an absent name and for a name stored with a null handler.
     */
    public MessageHandler getGlobalSubscriber(String fnName) {
        if (subscribers.containsKey(fnName)) {
            return subscribers.get(fnName);
        }
        return null;
    }

    /**
     * Builds one handler per global entry now and keeps it. Entries with a null target are
     * skipped, and calling this again replaces the handlers with new instances.
     */
    public void subscribeGlobal() {
        Map<String, RouteTarget> globalMap = BridgeRegistry.getGlobalMap();
        Set<String> foreignMethods = globalMap.keySet();
        for (String fnName : foreignMethods) {
            RouteTarget routeTarget = globalMap.get(fnName);
            if (routeTarget != null) {
                subscribers.put(fnName, createHandler(routeTarget));
            }
        }

    }

    /**
     * Removes every subscriber, so later requests for those names are looked up only in the normal
     * table.
     */
    public void unSubscribeGlobal() {
        subscribers.clear();
    }
}
