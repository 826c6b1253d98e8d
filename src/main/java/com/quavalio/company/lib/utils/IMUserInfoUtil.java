/*
 * Keeps a process-wide cache, keyed by user id, of chat partners' names and avatars. The caller
 * first turns conversations into request params with covertConversationParams, which skips group
 * chats, empty ids and ids already in the caller's own requested list, then passes them to
 * requestIMUserInfo. The IM friendship lookup fills the cache and hands the new profiles to the
 * callback, and buildUserInfo copies one profile onto a conversation row. destroy empties the
 * cache but not the caller's requested list.
 */
package com.quavalio.company.lib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat partners' profiles (from IM), asked once per partner and kept for the conversation rows.
 */
public class IMUserInfoUtil {

    public static final IMUserInfoUtil INSTANCE = new IMUserInfoUtil();

    public interface IMUserInfoCallback {
        void updateInfo(List<IMUserInfo> userInfos);
    }

    /**
     * Filled only from successful lookups; getHasRequestUserInfos hands out this same map, not a
     * copy.
     */
    private final Map<String, IMUserInfo> hasRequestUserInfos = new HashMap<>();

    private IMUserInfoUtil() {
    }

    public Map<String, IMUserInfo> getHasRequestUserInfos() {
        return hasRequestUserInfos;
    }

    /** The partners of ls not asked for yet; they are added to hasRequested. */
    public List<IMUserInfoParams> covertConversationParams(List<ConversationInfo> ls, ArrayList<String> hasRequested) {
        List<IMUserInfoParams> params = new ArrayList<>();
        for (ConversationInfo info : ls) {
            String id = info.getId();
            // Ids are marked as asked before any answer comes, so an id whose lookup fails is not
            // asked again while the caller keeps the same list.
            if (info.isGroup() || TextUtils.isEmpty(id) || hasRequested.contains(id)) {
                continue;
            }
            hasRequested.add(id);
            params.add(new IMUserInfoParams(id));
        }
        return params;
    }

    public void requestIMUserInfo(Context context, List<IMUserInfoParams> params, final IMUserInfoCallback callback) {
        List<String> ids = new ArrayList<>();
        for (IMUserInfoParams param : params) {
            ids.add(param.userId);
        }
        V2TIMManager.getFriendshipManager().getFriendsInfo(ids, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> results) {
                List<IMUserInfo> infos = new ArrayList<>();
                for (V2TIMFriendInfoResult result : results) {
                    V2TIMUserFullInfo profile = result.getFriendInfo().getUserProfile();
                    // Results without a profile are dropped, so the callback list can be shorter
                    // than the ids asked for.
                    if (profile == null) {
                        continue;
                    }
                    IMUserInfo info = new IMUserInfo();
                    info.userId = profile.getUserID();
                    info.nickName = profile.getNickName();
                    info.faceUrl = profile.getFaceUrl();
                    hasRequestUserInfos.put(info.userId, info);
                    infos.add(info);
                }
                if (callback != null) {
                    callback.updateInfo(infos);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** Fills a conversation row with the partner's name and avatar. */
    public void buildUserInfo(IMUserInfo userInfo, ConversationInfo info) {
        // An empty name or avatar leaves the row's existing title or icons as they were.
        if (!TextUtils.isEmpty(userInfo.nickName)) {
            info.qtsNickName = userInfo.nickName;
            info.setTitle(userInfo.nickName);
        }
        if (!TextUtils.isEmpty(userInfo.faceUrl)) {
            List<Object> urls = new ArrayList<>();
            urls.add(userInfo.faceUrl);
            info.setIconUrlList(urls);
        }
    }

    public void destroy() {
        hasRequestUserInfos.clear();
    }
}
