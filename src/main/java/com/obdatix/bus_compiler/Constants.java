/*
 * Shared strings for the annotation processor and the runtime loader: the option key for the
 * module, the package and name parts of each generated map class, log prefixes, and cache and
 * version key names.
 */
package com.obdatix.bus_compiler;

public class Constants {
    public static final String SDK_NAME = "QFNEventApt";
    public static final String TAG = SDK_NAME + "::";
    public static final String KEY_MODULE_NAME = "moduleName";
    public static final String PACKAGE_NAME = "com.quanovan.complier.fnbus";
    public static final String FILE_NAME = "QEventMap";
    public static final String PREFIX_OF_LOGGER = TAG + "Compiler ";
    /**
     * Generated class names are FILE_NAME + SEPARATOR + module, for example QEventMap$$lib_common.
     */
    public static final String SEPARATOR = "$$";

    public static final String QFNEVENT_SP_CACHE_KEY = "SP_QFNEVENT_CACHE";
    public static final String QFNEVENT_SP_KEY_MAP = "QFNEVENT_MAP";
    public static final String LAST_VERSION_NAME = "LAST_VERSION_NAME";
    public static final String LAST_VERSION_CODE = "LAST_VERSION_CODE";

}
