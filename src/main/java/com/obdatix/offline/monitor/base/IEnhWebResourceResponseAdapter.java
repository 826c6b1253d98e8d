/*
 * Abstract view of an HTTP error response: status code and reason phrase.
 */
package com.obdatix.offline.monitor.base;

public interface IEnhWebResourceResponseAdapter {

    int getStatusCode();

    String getReasonPhrase();

}
