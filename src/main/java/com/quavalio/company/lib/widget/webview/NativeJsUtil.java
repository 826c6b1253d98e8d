/*
 * Static helpers for JS bridge calls that are not tied to one page. They cover URL parameters,
 * checking a page's host, forwarding page notifications, mapping share beans, getting and setting
 * the tracking start event, system info, payment, and app and user info. The tracking getter and
 * setter share state through TrackerCore. Each handler that builds a ResponseMessage fills in its
 * data and message, then answers by passing the message as a JSON string to the CallBackFunction
 * once on every path. getUserInfo answers only pages on the app's own H5 host; all others get code
 * -1.
 */
package com.quavalio.company.lib.widget.webview;

import com.obdatix.jsbridge.bean.NotificationEntity;
import com.obdatix.jsbridge.WebBroadcastManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.api.IPayProvider;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.http.interceptor.ExtraCommonParamEntity;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.utils.EncryptionUtils;
import com.quavalio.company.lib.utils.GsonUtil;
import com.quavalio.company.lib.utils.QPackageUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.webview.entity.AppInfoBean;
import com.obdatix.biz.jsbridge.bean.ShareByWebBean;
import com.obdatix.biz.jsbridge.bean.SystemInfoBean;
import com.obdatix.common.util.ImmersedHelper;
import com.obdatix.common.util.ScreenUtil;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.share.entity.ShareByWebProxyBean;
import com.obdatix.share.entity.SharePlatform;
import com.obdatix.share.entity.ShareType;
import com.quanovan.gartefen.entity.EventEntity;
import com.quanovan.gartefen.entity.ReferNodeEntity;

import tracking.click.ClickTracker;
import tracker.event.core.TrackerCore;
import flutter.bridge.gson.GsonUtils;
import com.quavalio.company.lib.utils.PreferenceHolder;

/**
 * jsbridge  负责公共的，不特定于某个页面的方法
 */
public class NativeJsUtil {

    /**
     * A null or empty url is returned unchanged, and aKey is appended only when a last-click value
     * has been recorded.
     */
    public static String appendAKeyParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!TextUtils.isEmpty(ClickTracker.lastClickInfo)) {
            return appendParams("aKey", ClickTracker.lastClickInfo, url);
        }
        return url;
    }

    /**
     * The pair is appended as is, without URL encoding. For example, "a.html" becomes "a.html?k=v"
     * and "a.html?x=1" becomes "a.html?x=1&k=v". The url must not be null, because StringBuilder
     * rejects a null string.
     */
    public static String appendParams(String key, String value, String url) {
        StringBuilder sb = new StringBuilder(url);
        if (url.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append(key).append("=").append(value);
        return sb.toString();
    }

    /**
     * Whether the url is a page on the app's own H5 host (QuanovanHost.M_HOST).
     */
    public static boolean isAppHost(String url) {
        if (url == null) {
            return false;
        }
        // Only the host names are compared, ignoring case; scheme, port and path are not checked,
        // and a subdomain does not match. A url with no host yields null here, so equalsIgnoreCase
        // returns false.
        String host = Uri.parse(QuanovanHost.M_HOST).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * 联系客服
     */
    /**
     * An event a page sends through notificationCenter goes on to the pages that subscribed to it.
     */
    public static void notifyFromJs(NotificationEntity entity) {
        // A null entity or an empty event name is dropped without any reply.
        if (entity != null && !TextUtils.isEmpty(entity.getEventName())) {
            WebBroadcastManager.getInstance().postIfSubscribe(entity.getEventName(), entity.getEventParams());
        }
    }

    public static void contactService(Context context) {
        QUtils.contactToQiYuOnline(context);
    }

    public static ShareByWebProxyBean createProxyShareBean(ShareByWebBean bean) {
        ShareByWebProxyBean proxyShareByWebBean = new ShareByWebProxyBean(bean.getTitle(), bean.getDesc(), bean.getWebpageUrl(), bean.getImgUrl(),
                bean.getMiniProgramPath(), bean.getUserName());
        // Codes 0 to 5 map to WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA and COPY; any other code
        // leaves the proxy bean's platform unset by this method.
        int plateformType = bean.getPlateformType();
        switch (plateformType) {
            case 0:
                proxyShareByWebBean.setPlateformType(SharePlatform.WEIXIN);
                break;
            case 1:
                proxyShareByWebBean.setPlateformType(SharePlatform.WEIXIN_CIRCLE);
                break;
            case 2:
                proxyShareByWebBean.setPlateformType(SharePlatform.QQ);
                break;
            case 3:
                proxyShareByWebBean.setPlateformType(SharePlatform.QZONE);
                break;
            case 4:
                proxyShareByWebBean.setPlateformType(SharePlatform.SINA);
                break;
            case 5:
                proxyShareByWebBean.setPlateformType(SharePlatform.COPY);
                break;
        }
        // Codes 0 to 2 map to WEB, IMAGE and MINIAPP; any other code leaves the share type unset
        // by this method.
        int shareType = bean.getShareType();
        switch (shareType) {
            case 0:
                proxyShareByWebBean.setShareType(ShareType.WEB);
                break;
            case 1:
                proxyShareByWebBean.setShareType(ShareType.IMAGE);
                break;
            case 2:
                proxyShareByWebBean.setShareType(ShareType.MINIAPP);
                break;
        }
        return proxyShareByWebBean;
    }

    /**
     * 获取起始埋点事件
     *
     * @param mContext
     * @param function
     */
    public static void getStartEvent(Context mContext, CallBackFunction function) {
        ResponseMessage responseMessage = new ResponseMessage();
        TrackerCore.getPageTraceManager();
        // The last click trace is preferred, with the builder's start position as the fallback; if
        // both are null, the reply carries only the failure message.
        EventEntity eventEntity = TrackerCore.getLastClickTrace();
        if (eventEntity == null) {
            eventEntity = TrackerCore.getInstance().getBuilder().getStartPosition();
        }
        if (eventEntity != null) {
            try {
                // Converting to a JSON string and parsing it back gives a mutable JSONObject of
                // the entity's fields, to which app context is then added. An empty JWT is sent as
                // "".
                JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(eventEntity));
                jsonObject.put("version", BaseParamsConstants.H5_VERSION);
                jsonObject.put("jwtToken", QUtils.isEmpty(BaseParamsConstants.JWT_TOKEN) ? "" : BaseParamsConstants.JWT_TOKEN);
                jsonObject.put("deviceId", BaseParamsConstants.DEVICE_ID);
                jsonObject.put("latitude", BaseParamsConstants.LATITUDE);
                jsonObject.put("longitude", BaseParamsConstants.LONGITUDE);
                jsonObject.put("channel", BaseParamsConstants.CHANNEL);
                jsonObject.put("commonInfo", ExtraCommonParamEntity.getCommonInfoParams());

                // referNode is added only when the page trace manager has a top node.
                ReferNodeEntity referNodeEntity = TrackerCore.getPageTraceManager().getTopRefNode();
                if (referNodeEntity != null) {
                    jsonObject.put("referNode", referNodeEntity);
                }
                responseMessage.setData(jsonObject);
                responseMessage.setMsg("操作成功");
            } catch (Exception e) {
                e.printStackTrace();
                responseMessage.setMsg("操作失败");
            }
        } else {
            responseMessage.setMsg("操作失败");
        }
        function.onCallBack(GsonUtils.GsonString(responseMessage));
    }

    /**
     * 设置起始埋点事件
     *
     * @param mContext
     * @param event
     * @param function
     */
    public static void setStartEvent(Context mContext, String event, CallBackFunction function) {
        ResponseMessage responseMessage = new ResponseMessage();
        if (!TextUtils.isEmpty(event)) {
            try {
                // The JSON is parsed with fastjson; a malformed string lands in the catch block
                // and produces the failure message.
                EventEntity eventEntity = JSON.parseObject(event, EventEntity.class);
                if (eventEntity != null) {
                    // A contentId of 0 leaves the global EventEntity.OVERALL_CONTENTID unchanged.
                    if (eventEntity.contentId != 0) {
                        //更新全局contentId
                        EventEntity.OVERALL_CONTENTID = eventEntity.contentId;
                    }
                    TrackerCore.getPageTraceManager().cacheClickEvent(eventEntity);
                    // The start position set here is what getStartEvent falls back to when no last
                    // click trace exists.
                    TrackerCore.getInstance().getBuilder().setStartPosition(eventEntity);
                    // If parsing yields null, no message is set, but the callback below still
                    // runs.
                    responseMessage.setMsg("操作成功");
                }
            } catch (Exception e) {
                e.printStackTrace();
                responseMessage.setMsg("操作失败");
            }
        } else {
            responseMessage.setMsg("操作失败");
        }
        function.onCallBack(GsonUtils.GsonString(responseMessage));
    }

    /**
     * 获取手机信息
     *
     * @param context
     * @param function
     */
    public static void getSystemInfo(Context context, CallBackFunction function) {
        ResponseMessage responseMessage = new ResponseMessage();
        SystemInfoBean systemInfoBean = new SystemInfoBean();
        int statusBarHeight = ImmersedHelper.getStatusBarHeight(context);
        // The status bar height is converted from pixels before being sent; the title bar height
        // is a fixed 44.
        systemInfoBean.setStatusBarHeight(ScreenUtil.px2dp(context, statusBarHeight));
        systemInfoBean.setTitleBarHeight(44);
        responseMessage.setData(systemInfoBean);
        function.onCallBack(GsonUtil.GsonString(responseMessage));
    }

    /**
     * 支付
     *
     * @param context
     * @param body
     * @param function
     */
    public static void jsPay(Context context, String body, CallBackFunction function) {
        // The payment provider is looked up through ARouter on every call and receives the raw
        // body and the callback, so it is the provider that answers the page.
        IPayProvider payService = (IPayProvider) ARouter.getInstance().build("/pay/provider").navigation();
        payService.onCall(context, body, function);
    }

    /**
     * 获取app基本信息接口，该接口用于获取token,登录信息等；只回给应用自己H5域名下的页面，其他页面得到 code -1
     *
     * @param context
     * @param url     发起请求的页面地址
     * @param function
     */
    public static void getUserInfo(Context context, String url, CallBackFunction function) {
        ResponseMessage responseMessage = new ResponseMessage();
        // The host check runs before any token or user data is read, so a page on another host
        // receives only code -1 with no data.
        if (!isAppHost(url)) {
            responseMessage.setCode(-1);
            function.onCallBack(GsonUtil.GsonString(responseMessage));
            return;
        }
        AppInfoBean appInfoBean = new AppInfoBean();
        appInfoBean.setAppKey("QUANOVAN_ANDROID_COMPANY");
        // A null or empty token is sent as "".
        if (!TextUtils.isEmpty(BaseParamsConstants.TOKEN)) {
            appInfoBean.setToken(BaseParamsConstants.TOKEN);
        } else {
            appInfoBean.setToken("");
        }
        appInfoBean.setDeviceId(QPackageUtils.getDeviceId(context));
        appInfoBean.setVersion(QPackageUtils.getVersionName(context));
        appInfoBean.setLongitude(BaseParamsConstants.LONGITUDE);
        appInfoBean.setLatitude(BaseParamsConstants.LATITUDE);
        appInfoBean.setJwtToken(QUtils.isEmpty(BaseParamsConstants.JWT_TOKEN) ? "" : BaseParamsConstants.JWT_TOKEN);
        //获取用户定位地址信息
        String townName = PreferenceHolder.INSTANCE.getString("townName");
        appInfoBean.setTownName(townName);
        appInfoBean.setSecurit(QuanovanHost.API_GATEWAY_SECRET);
        appInfoBean.setWechat_appid("YOUR_WECHAT_APP_ID");
        appInfoBean.setAuthorizedKey(ClickTracker.lastClickInfo);
        appInfoBean.setChannel(BaseParamsConstants.CHANNEL);

        //当前定位城市
        String townId = UserCacheUtils.getInstance(QUtils.getContext()).getRealTownId();
        // A town id that cannot be parsed as a long is ignored, and townId is left unset.
        if (!TextUtils.isEmpty(townId)) {
            try {
                appInfoBean.setTownId(Long.parseLong(townId));
            } catch (Exception e) {
            }
        }
        appInfoBean.setVersionCode(70319);
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The sign is the MD5 of APP_KEY, the millisecond timestamp and H5_VERSION joined in that
        // order; the same timestamp is returned beside it so the page can pair the sign with it.
        String value = EncryptionUtils.MD5.getMD5FromString(BaseParamsConstants.APP_KEY + timestamp + BaseParamsConstants.H5_VERSION);
        appInfoBean.setSign(value);
        appInfoBean.setTimestamp(timestamp);

        responseMessage.setData(appInfoBean);
        function.onCallBack(GsonUtil.GsonString(responseMessage));
    }

}
