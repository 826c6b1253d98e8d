/*
 * Lifecycle kinds for a JS bridge class: host-bound or plain.
 */
package com.quanovan.bridge_annotation.enums;

public enum JsBridgeLifecycle {
    /**
     * 跟随主App生命周期绑定的类库
     */
    HOST,
    /**
     * 极简意义类
     */
    NORMAL
}
