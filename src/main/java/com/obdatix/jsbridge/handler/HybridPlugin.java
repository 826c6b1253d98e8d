/*
 * Base class for bridge plugins that handle string messages. A plugin is built with the no-arg
 * constructor and then wired by init, which stores the Context and the PageHandleDelegate. Until
 * init has run, every page helper checks the delegate and either does nothing or returns null. The
 * responseMessage overloads wrap a result in a ResponseMessage and serialize it through the shared
 * gson instance in JsBridgeConstant, so replies share one JSON shape.
 */
package com.obdatix.jsbridge.handler;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.JsBridgeConstant;
import com.obdatix.jsbridge.dispatcher.PageHandleDelegate;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

import io.reactivex.disposables.Disposable;
import bridge.core.route.MessageHandler;

public abstract class HybridPlugin implements MessageHandler<String> {

    /**
     * Null until init runs; every helper below checks it before forwarding.
     */
    public PageHandleDelegate iDelegate;
    public Context context;


    /**
     * This is final, so subclasses cannot change how the context and delegate are stored.
     */
    public final void init(Context context, PageHandleDelegate iPageHandler) {
        this.context = context;
        this.iDelegate = iPageHandler;
    }

    public HybridPlugin() {
    }

    /**
     * If gson throws, the exception is swallowed and the empty string is returned, so a failed
     * reply never propagates an exception.
     */
    public String GsonString(Object body) {
        String res = "";
        try {
            res = JsBridgeConstant.gson.toJson(body);
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Serializes a ResponseMessage left with its default code, msg and data.
     */
    public String responseMessage() {
        ResponseMessage<String> response = new ResponseMessage<>();
        return GsonString(response);
    }

    public <T> String responseMessage(T data) {
        ResponseMessage<T> response = new ResponseMessage<>();
        response.setData(data);
        return GsonString(response);
    }

    /**
     * For example, responseMessage(-1, "error", null) sets code -1 and message "error" with no
     * data; MultiMethodSubscriber replies to bad input this way.
     */
    public <T> String responseMessage(int code, String msg, T data) {
        ResponseMessage<T> response = new ResponseMessage<>();
        response.setCode(code);
        response.setMsg(msg);
        response.setData(data);
        return GsonString(response);
    }

    /**
     * The caller's expected type decides T; returns null when no delegate is set.
     */
    public <T extends View> T findViewById(@IdRes int iptId) {
        if (null != iDelegate) {
            return iDelegate.findViewById(iptId);
        }
        return null;
    }

    public void showLoading(String msg) {
        if (null != iDelegate) {
            iDelegate.showLoading(msg);
        }
    }

    public void dismissLoading() {
        if (null != iDelegate) {
            iDelegate.dismissLoading();
        }
    }

    public void setCacheData(String key, Object value) {
        if (null != iDelegate) {
            iDelegate.setPageCacheData(key, value);
        }
    }

    public Object getCacheData(String key) {
        if (null != iDelegate) {
            return iDelegate.getPageCacheData(key);
        }
        return null;
    }

    /**
     * Returns whatever the delegate removes, or null without a delegate.
     */
    public Object removePageCache(String key) {
        if (null != iDelegate) {
            return iDelegate.removePageCacheData(key);
        }
        return null;
    }

    public String registerFilePath(String pathKey, String filePath) {
        if (null != iDelegate) {
            return iDelegate.registerFilePath(pathKey, filePath);
        }
        return null;
    }

    public IAppNavHandler getIAppNavHandler() {
        if (null != iDelegate) {
            return iDelegate.getIAppNavHandler();
        }
        return null;
    }

    public void addDisposable(Disposable disposable) {
        if (null != iDelegate) {
            iDelegate.addDisposable(disposable);
        }
    }

    /**
     * Without a delegate, the request is dropped and the callback is never invoked.
     */
    public void callBridge(RequestMessage requestMessage, CallBackFunction callBackFunction) {
        if (null != iDelegate) {
            iDelegate.callBridge(requestMessage, callBackFunction);
        }
    }

}
