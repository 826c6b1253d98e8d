// Stand-in for Tencent IM SDK's V2TIMFriendInfo (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

public class V2TIMFriendInfo {
    final V2TIMUserFullInfo userProfile;

    V2TIMFriendInfo(V2TIMUserFullInfo userProfile) {
        this.userProfile = userProfile;
    }

    public String getUserID() {
        return userProfile.getUserID();
    }

    public V2TIMUserFullInfo getUserProfile() {
        return userProfile;
    }
}
