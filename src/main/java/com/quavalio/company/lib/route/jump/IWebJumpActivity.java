package com.quavalio.company.lib.route.jump;

/**
 * A web container that opens a page by jump key, e.g. for a page's list of actions.
 */
public interface IWebJumpActivity {
    /**
     * Opens the page of jumpKey with params (a JSON object text).
     */
    void jumpWebByMap(String jumpKey, String params);
}
