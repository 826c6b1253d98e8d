package com.quavalio.company.lib.constant;

/**
 * AB experiments the app reads, by the key the server answers them under, and the values they
 * hold until the groups arrive (ABTestManager).
 */
public class ABConstant {

    /**
     * Strip phone numbers and location from the request params of the privacy-listed urls.
     */
    public static final String REMOVE_PRIVACY_PARAMS = "removePrivacyParams";
    public static boolean REMOVE_PRIVACY_PARAMS_VALUE = false;

    /**
     * Web main page instead of the native tabs (WebMainABManager).
     */
    public static final String WEB_MAIN = "webMain";
}
