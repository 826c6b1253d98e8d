/*
 * Builds full H5 URLs by putting QuanovanHost.M_HOST in front of a path and adding an optional
 * query. The default table loads only when getWebRoute finds the map empty, and get, put, putAll
 * and remove never trigger that load. A put or putAll done before the first getWebRoute call
 * leaves the map non-empty, so the defaults are then never loaded. get before any getWebRoute call
 * returns null for default keys.
 */
package com.quavalio.company.lib.arouter;

import android.text.TextUtils;

import com.quavalio.company.lib.retrofitmanager.QuanovanHost;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps route keys to full H5 URLs under QuanovanHost.M_HOST. The defaults load on the first
 * getWebRoute call, and put, putAll and remove edit the same map.
 */
public class WebRouteMap {
    public static final String defUrlParams = "?displayAppHead=0&statusBarColor=1&startLoading=1";
    public Map<String, String> webRoute = new HashMap<>();
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static WebRouteMap webRouteMap;

    public static WebRouteMap getInstance() {
        if (webRouteMap == null) {
            webRouteMap = new WebRouteMap();
        }
        return webRouteMap;
    }

    /**
     * Plain concatenation with no separator added, for example getUrl("mine/#/point/config/index")
     * gives M_HOST followed by that path.
     */
    public static String getUrl(String path) {
        return QuanovanHost.M_HOST + path;
    }

    /**
     * A null or empty extras adds nothing. For example, ("mine/#/realAuth/stepSecond/index",
     * "type=1") gives M_HOST + "mine/#/realAuth/stepSecond/index?type=1", and because the query
     * comes after "#", it belongs to the URL fragment.
     */
    public static String getUrl(String path, String extras) {
        return QuanovanHost.M_HOST + path + (TextUtils.isEmpty(extras) ? "" : ("?" + extras));
    }

    /**
     * Defaults reload whenever the map is empty, including after every entry has been removed.
     */
    public Map<String, String> getWebRoute() {
        if (webRoute.isEmpty()) {
            initWebRoute();
        }
        return webRoute;
    }

    /**
     * Does not load defaults; returns null for an unknown key or before the first getWebRoute.
     */
    public String get(String key) {
        return webRoute.get(key);
    }

    /**
     * Returns the removed URL, or null if the key was absent.
     */
    public String remove(String key) {
        return webRoute.remove(key);
    }

    public void put(String key, String value) {
        webRoute.put(key, value);
    }

    /**
     * A null map is ignored; keys already present take the new values.
     */
    public void putAll(Map<String, String> map) {
        if (map != null) {
            webRoute.putAll(map);
        }
    }

    /**
     * Later puts replace earlier ones for the same key. PUSH_COMPANY_PART_JOB_APPLY_DETAIL_PAGE
     * and PART_JOB_APPLY_SEARCH_PAGE are each put twice with the same URL, so the result is
     * unchanged.
     */
    private void initWebRoute() {
        webRoute.put("POINT_CARD_HISTORY", getUrl("mine/#/point/exposureSpeed/history/index"));
        webRoute.put("PUSH_COMPANY_PART_JOB_DETAIL_PAGE", getUrl("mine/#/pages/job/jobDetail/index"));

        webRoute.put("JOB_DETAIL_MODIFY_VERIFYING", getUrl("mine/#/pages/job/previewDetail/index"));
        webRoute.put("JOB_DETAIL_MODIFY_REJECT", getUrl("mine/#/pages/job/previewDetail/index"));
        webRoute.put("MY_POINT_CARD_HISTORY_DETAIL", getUrl("mine/#/point/orderDetail/index"));
        webRoute.put("MY_POINT_CARD_RECORD", getUrl("mine/#/point/mine/index"));
        webRoute.put("PUSH_COMPANY_PART_JOB_APPLY_DETAIL_PAGE", getUrl("mine/#/pages/signupDetail/index"));
        webRoute.put("TRACE_SPEED_LIST", getUrl("mine/#/point/exposureSpeed/home/index"));
        webRoute.put("FLOW_POINT_CARD_SETTER", getUrl("mine/#/point/config/index"));
        webRoute.put("FLOW_POINT_CARD_DETAIL", getUrl("mine/#/point/exposureSpeed/detail/index"));
        webRoute.put("PUBLISH_SUCCESS", getUrl("mine/#/publish/successNew/index"));
        // This realAuth/stepFirst URL is shared by COMPANY_FACE_AUTH, AUTH_VERIFIED_PAGE and
        // PUSH_COMPANY_AUDIT_AUTH.
        webRoute.put("COMPANY_FACE_AUTH", getUrl("mine/#/realAuth/stepFirst/index"));
        webRoute.put("COMPANY_BATCH_INVITE_BUY", getUrl("mine/#/batchInvite/buy"));
        webRoute.put("COMPANY_BATCH_INVITE_USE_EFFECT", getUrl("mine/#/batchInvite/useEffect"));
        webRoute.put("COMPANY_MINE_REFRESH_PAGE", getUrl("mine/#/right/refreshBox/index"));
        webRoute.put("COMPANY_MINE_INVITATION_PAGE", getUrl("mine/#/right/invitation/index"));
        webRoute.put("COMPANY_MINE_ORDER_DETAIL", getUrl("mine/#/order/detail/index"));
        webRoute.put("COMPANY_MINE_ORDER_CENTER", getUrl("mine/#/order/index/index"));


        webRoute.put("MY_ONLINE_JOB", getUrl("mine/#/pages/myRights/onlineJob"));
        webRoute.put("MY_JOB_REFRESH", getUrl("mine/#/pages/myRights/jobRefresh"));
        webRoute.put("MY_JOB_APPLY", getUrl("mine/#/applyFormRecord/main/index"));
        webRoute.put("MY_INVATION", getUrl("mine/#/pages/myRights/invitation"));
        webRoute.put("COMBO_TAB_LIST_PAGE", getUrl("mine/#/purchase/list"));
        webRoute.put("COMBO_PURCHASE_PAGE", getUrl("mine/#/purchase/index"));
        webRoute.put("BUY_SUCCESS", getUrl("mine/#/pages/buySuccess/index"));

        webRoute.put("PART_JOB_APPLY_SEARCH_PAGE", getUrl("mine/#/pages/recruit/search/index"));

        webRoute.put("AUTH_ENTERPRISE_CERTIFICATION_PAGE", getUrl("mine/#/pages/companyAuth/stepFirst/index"));
        webRoute.put("PUSH_COMPANY_BINDING_INFO", getUrl("mine/#/pages/companyAuth/results/index"));
        webRoute.put("AUTH_VERIFIED_PAGE", getUrl("mine/#/realAuth/stepFirst/index"));
        webRoute.put("PUSH_COMPANY_AUDIT_AUTH", getUrl("mine/#/realAuth/stepFirst/index"));
        webRoute.put("COMPANY_VERIFY_RESULT_PAGE", getUrl("mine/#/realAuth/result/index"));
        webRoute.put("PERSONAL_AUTH_STATUS_PAGE", getUrl("mine/#/realAuth/result/index"));

        webRoute.put("AUTH_FACE_RECOGNITION_AUTH_PAGE", getUrl("mine/#/realAuth/stepSecond/index"));
        // Same page as the face-recognition entry above, told apart only by the type=1 query.
        webRoute.put("AUTH_ARTIFICIAL_CERTIFICATION_PAGE", getUrl("mine/#/realAuth/stepSecond/index", "type=1"));

        // Three more keys share the realAuth result URL, as do COMPANY_VERIFY_RESULT_PAGE and
        // PERSONAL_AUTH_STATUS_PAGE above.
        webRoute.put("VERIFY_RESULT", getUrl("mine/#/realAuth/result/index"));
        webRoute.put("VERIFY_CONTAINER", getUrl("mine/#/realAuth/result/index"));
        webRoute.put("PUSH_COMPANY_AUDIT_AUTH_FAIL", getUrl("mine/#/realAuth/result/index"));

        webRoute.put("PUBLISH_JOB_SEARCH_ADDRESS", getUrl("mine/#/publish/searchAddress/index"));
        webRoute.put("REPLY_PAGE", getUrl("mine/#/autoReply/index"));
        webRoute.put("COMPANY_MINE_MODIFY_PASSWORD", getUrl("mine/#/pages/setPassword/index"));
        webRoute.put("COMPANY_MINE_MODIFY_PHONE", getUrl("mine/#/pages/modifyPhone/index"));
        // Here the key is the page path itself rather than an upper-case route name.
        webRoute.put("realAuth/bind/index", getUrl("mine/#/realAuth/bind/index"));
        webRoute.put("sundry/shutdownRelease/index", getUrl("mine/#/sundry/shutdownRelease/index"));
        webRoute.put("COMPANY_MINE_INVOICE_HISTORY", getUrl("mine/#/pages/invoice/history/index"));
        webRoute.put("COMPANY_MINE_REBIND_EMAIL", getUrl("mine/#/pages/setting/emailInform/changeBindEmail/index"));
        webRoute.put("MINE_SETTING_EMAIL", getUrl("mine/#/pages/setting/emailInform/bindEmail/index"));
        // 帮助中心
        webRoute.put("MY_HELP_CENTER", getUrl("mine/#/pages/helpCenter/index"));
        //关于我们
        webRoute.put("MY_SET_ABOUT_US", getUrl("mine/#/pages/aboutUs/index"));
        // 钱包
        webRoute.put("COMPANY_MINE_WALLET_RECORD_HOME", getUrl("mine/#/pages/walletHome/index"));
        //完善资料
        webRoute.put("COMPANY_USER_CENTER_HOME", getUrl("mine/#/pages/companyInfoEdit/index"));
        // 钱包-详情
        webRoute.put("COMPANY_MINE_WALLET_RECORD_DETAIL", getUrl("mine/#/pages/walletHome/detail/index"));
        webRoute.put("PUSH_COMPANY_MESSAGE_LIST_PAGE", getUrl("mine/#/pages/systemNotification/index"));
        webRoute.put("PUSH_COMPANY_BUY_INVITATION_PAGE", getUrl("mine/#/right/invitation/index"));
        //充值记录
        webRoute.put("APPLY_RECHARGE_RECORD_PAGE", getUrl("mine/#/applyFormRecord/main/index"));
        webRoute.put("COMPANY_SUB_ACCOUNT", getUrl("mine/#/company/newSubAccount/accountManage/index"));
        webRoute.put("COMPANY_CREATE_PAGE", getUrl("mine/#/company/companyInfoFill/basicInfo/index"));
        webRoute.put("COMPANY_BIND_SELECT_PAGE", getUrl("mine/#/pages/companyAuth/stepFirst/index"));
        webRoute.put("COMPANY_POINT_RECHARGE_PAGE", getUrl("mine/#/point/recharge/index"));
        webRoute.put("COMPANY_MINE_AF_PAGE", getUrl("mine/#/purchase/index"));
        webRoute.put("PUSH_COMPANY_BUY_GOODS_PAGE", getUrl("mine/#/purchase/index"));
        webRoute.put("RESUME_COMPLIANT_INFO_PAGE", getUrl("mine/#/complaint/detail/index"));
        webRoute.put("PUSH_COMPANY_COMPLAINT_PAGE", getUrl("mine/#/complaint/detail/index"));
        webRoute.put("RESUME_COMPLIANT_COMMIT_PAGE", getUrl("mine/#/complaint/index/index"));
        webRoute.put("COMPANY_MEMBER_CENTER_PAG", getUrl("mine/#/purchase/list"));
        webRoute.put("JOB_INFO_PERFECTION_PAGE", getUrl("mine/#/samplePublish/moreInfo/index"));
        webRoute.put("PUSH_COMPANY_PART_JOB_APPLY_DETAIL_PAGE", getUrl("mine/#/pages/signupDetail/index"));
        webRoute.put("CANDIDATE_DETAIL", getUrl("mine/#/pages/recruitList/recommendDetail/index"));
        webRoute.put("PART_JOB_APPLY_SEARCH_PAGE", getUrl("mine/#/pages/recruit/search/index"));
        webRoute.put("RESUME_MAIN", getUrl("mine/#/pages/applyList/index"));
        // NativeRouteMap maps this same key to a native path, so the two tables give different
        // targets for it.
        webRoute.put("PUBLISH_JOB_CHOOSE_ADDRESS", getUrl("mine/#/publish/searchAddress/index"));

        // The key and the URL both keep the .vue suffix.
        webRoute.put("subPages/aiRecruitReport/index.vue", getUrl("mine/#/subPages/aiRecruitReport/index.vue"));

    }
}
