package com.obdatix.jsbridge.dispatcher;

import unnamed.SubscriberInitEvent;

/**
 * Returns the subscriber for an action, or null when nothing handles it.
 */
public interface ISubscriberFind {
    SubscriberInitEvent find(String action);
}
