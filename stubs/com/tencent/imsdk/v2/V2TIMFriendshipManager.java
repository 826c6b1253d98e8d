// Stand-in for Tencent IM SDK's V2TIMFriendshipManager (com.tencent.imsdk.v2): there is no profile
// server, so each asked user comes back with its id and an empty profile; the block list is kept in memory.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class V2TIMFriendshipManager {

    /**
     * One list serves every login here, since login and logout leave it untouched, while Tencent
     * IM keeps a block list per account.
     */
    private final Set<String> blackList = new LinkedHashSet<>();

    V2TIMFriendshipManager() {
    }

    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        List<V2TIMFriendInfo> result = new ArrayList<>();
        synchronized (blackList) {
            for (String userID : blackList) {
                result.add(new V2TIMFriendInfo(new V2TIMUserFullInfo(userID)));
            }
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        if (userIDList != null) {
            synchronized (blackList) {
                for (String userID : userIDList) {
                    blackList.add(userID);
                    results.add(new V2TIMFriendOperationResult(userID, 0, ""));
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(results);
        }
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        List<V2TIMFriendOperationResult> results = new ArrayList<>();
        if (userIDList != null) {
            synchronized (blackList) {
                for (String userID : userIDList) {
                    blackList.remove(userID);
                    results.add(new V2TIMFriendOperationResult(userID, 0, ""));
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(results);
        }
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
