/*
 * Push event callback: subclasses must handle the client id, while the message and notification
 * hooks do nothing by default.
 */
package com.obdatix.mobile.push;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class PushCallback {

    public abstract void onReceiveClientId(String clientId);

    public void onReceiveMessageData(GTTransmitMessage gtTransmitMessage){

    }

    public void onNotificationMessageArrived(){

    }

    public void onNotificationMessageClicked(){

    }
}
