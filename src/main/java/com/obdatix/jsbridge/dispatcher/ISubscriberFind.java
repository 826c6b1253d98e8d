/*
 * Looks up the message handler that serves a given bridge action name.
 */
package com.obdatix.jsbridge.dispatcher;

import bridge.core.route.MessageHandler;

public interface ISubscriberFind {
    MessageHandler find(String action);
}
