package com.obdatix.bus_annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Flutter / H5 事件名：标在原生事件类上，事件总线按此名找到对应的类。
 * Kept at run time because WebBroadcastManager reads it by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FlutterEventName {
    String value();
}
