/*
 * Contract deciding, per URL string, whether a request should be intercepted.
 */
package com.obdatix.offline.Interceptor;

public interface IInterceptor {
    boolean isIntercept(String url);
}
