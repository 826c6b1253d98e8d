/*
 * Declares a single method, subscribe, that returns a String.
 */
package com.obdatix.jsbridge.handler;

public interface ISubscriber {

    String subscribe();

}
