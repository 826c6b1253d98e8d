package com.obdatix.jsbridge.handler;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 * 用于标注MultiMethodSubscriber 子类中具备那些方法能被JS同行调用
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MultiMethod {

    /**
     * @return js 传递的 method 值
     */
    String value() default "";

}
