/*
 * Method marker kept at runtime so reflection can read its string key.
 */
package com.obdatix.lib.qtsrouterlib.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface QMethod {
    /**
     * 根据key值选择map中对应的方法
     */
    String key();
}
