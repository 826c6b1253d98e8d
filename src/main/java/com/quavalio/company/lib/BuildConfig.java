package com.quavalio.company.lib;

/**
 * Build settings of the common library; a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    /**
     * Whether network payloads are encrypted by default.
     */
    public static final boolean defEncryptNetwork = false;
}
