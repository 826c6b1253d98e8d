// Stand-in for Tencent IM SDK's V2TIMFriendshipManager (com.tencent.imsdk.v2): there is no profile
// server, so each asked user comes back with its id and an empty profile.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendshipManager {

    V2TIMFriendshipManager() {
    }

    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        List<V2TIMFriendInfoResult> results = new ArrayList<>();
        if (userIDList != null) {
            for (String userID : userIDList) {
                results.add(new V2TIMFriendInfoResult(new V2TIMFriendInfo(new V2TIMUserFullInfo(userID))));
            }
        }
        if (callback != null) {
            callback.onSuccess(results);
        }
    }
}
