package com.obdatix.bus_annotation;

import java.util.Map;

/**
 * 生成的事件表：把 事件名 -> 原生事件类名 放进 eventMap
 */
public interface IEventMap {
    void load(Map<String, String> eventMap);
}
