package com.obdatix;

/**
 * Build settings of the shared libraries; a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
