/*
 * IPageHandler base whose onSubscriberInit does nothing; the other methods remain abstract.
 */
package com.obdatix.jsbridge.handler;

import bridge.core.route.MessageHandler;

public abstract class PageHandlerAdapter implements IPageHandler {

    public PageHandlerAdapter() {
    }

    @Override
    public void onSubscriberInit(MessageHandler<String> event) {

    }
}
