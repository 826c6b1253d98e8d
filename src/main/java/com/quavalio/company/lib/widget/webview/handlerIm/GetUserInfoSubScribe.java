/*
 * Answers the page's getAppInfo call with a UserInfoBean of app and session data, but only when
 * the hosting web view's current URL passes NativeJsUtil.isAppHost; otherwise it replies with code
 * -1 and no data. The bean collects the app key, tokens, device id, app version, coordinates and a
 * cached town name, and is serialized with GsonUtil.
 */
package com.quavalio.company.lib.widget.webview.handlerIm;

import android.content.Context;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.cache.ACache;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.QPackageUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.widget.webview.BaseWebViewActivity;
import com.quavalio.company.lib.widget.webview.NativeJsUtil;
import com.quavalio.company.lib.widget.webview.bean.UserInfoBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.jsbridge.util.GsonUtil;

/**
 * 获取用户信息
 */

public class GetUserInfoSubScribe implements Subscriber {
    public Context mContext;

    public GetUserInfoSubScribe(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCall(RequestMessage requestMsg,
                       CallBackFunction callBackFunction) {
        ResponseMessage response = new ResponseMessage();
        // Requires the stored context to be a BaseWebViewActivity; any other context fails this
        // cast with a ClassCastException before a reply is sent. Pages whose URL fails the host
        // check receive only the -1 code.
        if (!NativeJsUtil.isAppHost(((BaseWebViewActivity) mContext).wvBaseWebView.getUrl())) {
            response.setCode(-1);
            callBackFunction.onCallBack(GsonUtil.GsonString(response));
            return;
        }
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setAppKey("YOUR_APP_KEY");
        // A null or empty token is normalized to an empty string, so Gson, which skips null fields
        // by default, still writes the key.
        if (!TextUtils.isEmpty(BaseParamsConstants.TOKEN)) {
            userInfoBean.setToken(BaseParamsConstants.TOKEN);
        } else {
            userInfoBean.setToken("");
        }
        userInfoBean.setDeviceId(QPackageUtils.getIMEI(mContext));
        userInfoBean.setVersion( QPackageUtils.getVersionName(mContext));
        userInfoBean.setLongtitude(BaseParamsConstants.LONGITUDE);
        userInfoBean.setLatitude(BaseParamsConstants.LATITUDE);
        userInfoBean.setJwtToken(!QUtils.isEmpty(BaseParamsConstants.JWT_TOKEN) ? BaseParamsConstants.JWT_TOKEN : "");
        userInfoBean.setTownName(ACache.get(mContext).getAsString("townName"));
        response.setData(userInfoBean);
        callBackFunction.onCallBack(GsonUtil.GsonString(response));
    }

    @Override
    public String subscribe() {
        return "getAppInfo";
    }
}
