/*
 * Adds native route paths to a map supplied by JumpUtil, keyed by jump names, and offers a check
 * for keys that lead to the main index page. Several keys share one path. isMainJump reads the
 * same map that initJump fills.
 */
package com.quavalio.company.lib.arouter;

import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;

import java.util.Map;
import java.util.Objects;

public class NativeRouteMap implements JumpUtil.JumpMapIniter {
    /**
     * True only when the key exists and maps exactly to the main index route. For example,
     * "PUSH_COMPANY_MINE" is true after initJump, and "USER_SETTING" is false.
     */
    public static boolean isMainJump(Map<String, String> map, String key) {
        return map.containsKey(key) && Objects.equals(map.get(key), "/user/main/realIndex");
    }

    @Override
    public void initJump(Map<String, String> jumpMap) {
        jumpMap.put("COMPANY_STATIC_PAGE", "/lib/webview");
        jumpMap.put("USER_STATIC_PAGE", "/lib/webview");
        // These six keys all lead to the main index route, which isMainJump recognizes.
        jumpMap.put("PUSH_COMPANY_SELECT_TAB_CLASS", "/user/main/realIndex");
        jumpMap.put("PUSH_COMPANY_PARTJOB_LIST", "/user/main/realIndex");
        jumpMap.put("COMPANY_CANDIDATE_LIST", "/user/main/realIndex");
        jumpMap.put("PUSH_COMPANY_MINE", "/user/main/realIndex");
        jumpMap.put("PUSH_COMPANY_SELECT_TAB_MESSAGE", "/user/main/realIndex");
        jumpMap.put("PUSH_COMPANY_RECOMMEND_LIST", "/user/main/realIndex");
        jumpMap.put("USER_SETTING", "/user/center/setting");
        jumpMap.put("REST_PASSWORD_VERIFY", "/user/center/login/forgetPass");
        jumpMap.put("PATH_USER_FACE_AUTH_CAMERA", "/user/center/face/auth/camera");
        jumpMap.put("PUBLISH_JOB", "/jobs/publish_job");
        jumpMap.put("JOBS_GROUP_MESSAGE", "/jobs/msggroup");
        jumpMap.put("VIDEO_PLAY", "/video/play");
        jumpMap.put("PUBLISH_JOB_CHOOSE_ADDRESS", "/jobs/map_select_address");
        jumpMap.put("COMPANY_CHAT_DETAIL", "/message/detail");
        jumpMap.put("COMPANY_SETTING_PAGE", "/user/center/setting");
        jumpMap.put("COMPANY_SHARE", "/dialog/share");
        //微信小程序
        jumpMap.put("COMPANY_CLIENT_OPEN_MINI_APP", "WXMini");
        jumpMap.put("PUSH_MSG_MANAGER", "/mine/push_msg_manager");
        jumpMap.put("PUSH_COMPANY_BASE_FLUTTER", "/flutter/baseflutter");
        jumpMap.put("APPLY_INVOICE_INPUT_PAGE", "/company/invoice_pay");
        jumpMap.put("APPLY_INVOICE_PAGE", "/company/invoice_list");
    }
}
