package com.quavalio.company.lib.utils;

/**
 * One chat partner whose profile is to be asked for.
 */
public class IMUserInfoParams {
    public String userId;

    public IMUserInfoParams(String userId) {
        this.userId = userId;
    }
}
