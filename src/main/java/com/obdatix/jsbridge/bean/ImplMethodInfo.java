/*
 * Gson payload injected into pages: the protocol version plus the supported actions.
 */
package com.obdatix.jsbridge.bean;

import java.util.Map;

public class ImplMethodInfo {
    public String version;
    public Map<String, Object> methods;

}
