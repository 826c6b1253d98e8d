// Stand-in for FlutterBoost 3's FlutterBoostRouteOptions (com.idlefish.flutterboost): a page name with
// its arguments.
package com.idlefish.flutterboost;

import java.util.Map;

public class FlutterBoostRouteOptions {
    private final String pageName;
    private final Map<String, Object> arguments;
    private final int requestCode;

    /**
     * Built with a public constructor in this stub, whereas FlutterBoost makes these through its
     * Builder.
     */
    public FlutterBoostRouteOptions(String pageName, Map<String, Object> arguments, int requestCode) {
        this.pageName = pageName;
        this.arguments = arguments;
        this.requestCode = requestCode;
    }

    public String pageName() {
        return pageName;
    }

    public Map<String, Object> arguments() {
        return arguments;
    }

    public int requestCode() {
        return requestCode;
    }
}
