/*
 * Interceptor that declines every URL, so nothing is ever intercepted.
 */
package com.obdatix.offline.Interceptor;

public class DefaultInterceptor implements IInterceptor {
    @Override
    public boolean isIntercept(String url) {
        return false;
    }
}
