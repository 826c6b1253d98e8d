// Stand-in for Tencent IM SDK's V2TIMFriendInfoResult (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

public class V2TIMFriendInfoResult {
    final V2TIMFriendInfo friendInfo;

    V2TIMFriendInfoResult(V2TIMFriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    /**
     * Always 0 in this stub, while Tencent IM reports each user's own result code.
     */
    public int getResultCode() {
        return 0;
    }

    public V2TIMFriendInfo getFriendInfo() {
        return friendInfo;
    }
}
