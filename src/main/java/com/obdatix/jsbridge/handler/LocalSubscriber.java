package com.obdatix.jsbridge.handler;

/**
 * @description: 本地app处理事件
 */
public interface LocalSubscriber extends Subscriber {

}
