/*
 * Abstract view of a web resource error: a numeric code plus a description.
 */
package com.obdatix.offline.monitor.base;

public abstract class IEnhWebResourceErrorAdapter {
    public abstract int getErrorCode();

    public abstract String getDescription();
}
