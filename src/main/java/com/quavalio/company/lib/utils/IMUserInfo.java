package com.quavalio.company.lib.utils;

/**
 * A chat partner's profile shown in the conversation list.
 */
public class IMUserInfo {
    public String userId;
    public String nickName;
    public String faceUrl;
}
