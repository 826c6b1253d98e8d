/*
 * Shared router-library strings: a generated-class package prefix and a map key name.
 */
package com.obdatix.lib.qtsrouterlib.constant;

public class Constant {
    /**
     * 从注解文件中包名前缀
     */
    public static final String QTS_ROUTER_PACKAGE_NAME = "com.obdatix.lib.router.map";
    /**
     * 根据key取出对应的方法的moduleName的键值
     */
    public static final String MODULE_NAME = "moduleName";
}
