package com.quanovan.bridge_annotation;

import com.quanovan.bridge_annotation.enums.JsBridgeLifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Registers a JS bridge subscriber under the fnName a page calls; HOST ones live as long as their page.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsBridge {

    String name();

    JsBridgeLifecycle lifecycle() default JsBridgeLifecycle.NORMAL;
}
