/*
 * One entry returned to the page: request url and response body.
 */
package com.obdatix.offline.request;

public class ResponseH5 {
    public String url;
    public Object response;
}
