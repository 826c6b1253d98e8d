/*
 * Gives bridge handlers one object for reaching the hosting page. UI calls such as loading
 * indicators, view lookup and navigation go to an optional IPageHandler; each returns null or does
 * nothing when it is absent. It also holds per-page state shared by handlers: a key-value cache
 * and a lazily created CompositeDisposable, both released in onHostDestroy. A dispatcher set
 * through setMessageDispatch lets handlers send requests back through the bridge.
 */
package com.obdatix.jsbridge.dispatcher;

import android.view.View;

import androidx.annotation.IdRes;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.IAppNavHandler;
import com.obdatix.jsbridge.handler.IPageHandler;
import com.obdatix.jsbridge.message.RequestMessage;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import bridge.core.route.MessageHandler;

public class PageHandleDelegate {
    /**
     * Created on the first addDisposable call; it stays null if nothing was ever added.
     */
    public CompositeDisposable mCompositeDisposable;
    public final Map<String, Object> pageCacheData = new HashMap<>();
    public final IPageHandler iPageHandler;
    public IMessageDispatch messageDispatch;

    public PageHandleDelegate(IPageHandler iPageHandler) {
        this.iPageHandler = iPageHandler;
    }

    public void showLoading(String loadingTxt) {
        if (iPageHandler != null) {
            iPageHandler.showLoading(loadingTxt);
        }
    }

    public void onSubscriberInit(MessageHandler subscriberInitEvent) {
        if (iPageHandler != null) {
            iPageHandler.onSubscriberInit(subscriberInitEvent);
        }
    }

    public String registerFilePath(String fileName, String path) {
        if (iPageHandler != null) {
            return iPageHandler.registerFilePath(fileName,path);
        }
        return null;
    }

    public void setMessageDispatch(IMessageDispatch messageDispatch) {
        this.messageDispatch = messageDispatch;
    }

    /**
     * With no dispatcher set, the request is dropped and the callback is not invoked.
     */
    public void callBridge(RequestMessage message, CallBackFunction callBackFunction) {
        if (messageDispatch != null) {
            messageDispatch.dispatch(message, callBackFunction);
        }

    }

    public IAppNavHandler getIAppNavHandler() {
        if (iPageHandler != null) {
            return iPageHandler.getIAppNavHandler();
        }
        return null;
    }

    public void dismissLoading() {
        if (iPageHandler != null) {
            iPageHandler.dismissLoading();
        }
    }

    public <T extends View> T findViewById(@IdRes int resId) {
        if (iPageHandler != null) {
            return iPageHandler.findViewById(resId);
        }
        return null;
    }
    //region disposable
    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * After dispose a CompositeDisposable disposes anything added to it immediately, and the field
     * is not reset, so additions after this call are cancelled at once.
     */
    public void unDisposable() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }
    //endregion
    public void onHostDestroy() {
        // Removes every value that handlers stored through setPageCacheData, so data saved for
        // later steps is gone after destroy.
        pageCacheData.clear();
        unDisposable();
    }
    //region pageCacheData
    public void setPageCacheData(String key, Object value) {
        // Keys are shared by all handlers of the page; putting an existing key replaces its value,
        // and HashMap accepts null keys and values.
        pageCacheData.put(key, value);
    }

    public Object getPageCacheData(String key) {
        return pageCacheData.get(key);
    }

    public Object removePageCacheData(String key) {
        return pageCacheData.remove(key);
    }
    //endregion

}
