// Stand-in for DiDi's DoraemonKit (DoKit) developer tools: no floating panel on the JVM, install does nothing.
package com.didichuxing.doraemonkit;

import android.app.Application;

public class DoraemonKit {

    public static void install(Application app) {
    }
}
