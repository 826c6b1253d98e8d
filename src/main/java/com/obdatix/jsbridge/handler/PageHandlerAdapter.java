package com.obdatix.jsbridge.handler;

import unnamed.SubscriberInitEvent;

/**
 * Lets page handlers leave out onSubscriberInit, which does nothing here.
 */
public abstract class PageHandlerAdapter implements IPageHandler {

    public PageHandlerAdapter() {
    }

    @Override
    public void onSubscriberInit(SubscriberInitEvent<String> event) {

    }
}
