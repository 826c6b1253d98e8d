// Stand-in for Tencent IM SDK's V2TIMUserFullInfo (com.tencent.imsdk.v2): a user's profile.
package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

public class V2TIMUserFullInfo {
    final String userID;
    String nickName;
    String faceUrl;
    final Map<String, byte[]> customInfo = new HashMap<>();

    V2TIMUserFullInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
