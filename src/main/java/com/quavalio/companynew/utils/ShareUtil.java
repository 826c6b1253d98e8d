/*
 * Fills a Umeng social-share controller with the same title, link, text and image for QQ, QZone,
 * WeChat, WeChat Moments, Sina Weibo and Tencent Weibo. setShareConfig writes onto the static
 * controller as it stands, while setShareConfigs first calls getUMSocialService, which registers
 * the WeChat, QQ, QZone and Sina handlers and the panel order on that same static controller. Both
 * methods therefore share one controller object, and whatever share media they set stays on it for
 * later share calls.
 */
package com.quavalio.companynew.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.quavalio.company.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareUtil {
    /**
     * Single controller under the "com.umeng.share" descriptor, shared by every method here,
     * including the local variable in setShareConfigs.
     */
    static UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * 设置一次内容到新浪微信qq微信朋友圈
     */
    public static void setShareConfig(Activity activity, String title, String shareurl, String content, String logourl){

        // Records a Umeng analytics event each time shares are configured through this method.
        MobclickAgent.onEvent(activity, "administration:1007");
        UMImage umimglogo;
        // TextUtils.isEmpty covers both null and "", so either falls back to the bundled logo
        // drawable; any other value is passed to UMImage as the image source.
        if (TextUtils.isEmpty(logourl)){
            umimglogo =  new UMImage(activity, R.drawable.ic_logo);
        }else {
            umimglogo =  new UMImage(activity,logourl);
        }
        // The one UMImage is reused for all six platform contents, so every platform shows the
        // same picture.
        QQShareContent qqsharecontent = new QQShareContent();
        qqsharecontent.setTitle(title);
        qqsharecontent.setTargetUrl(shareurl);
        qqsharecontent.setShareContent(content);
        qqsharecontent.setShareImage(umimglogo);
        mController.setShareMedia(qqsharecontent);

        QZoneShareContent qzonesharecontent = new QZoneShareContent();
        qzonesharecontent.setTitle(title);
        qzonesharecontent.setTargetUrl(shareurl);
        qzonesharecontent.setShareContent(content);
        qzonesharecontent.setShareImage(umimglogo);
        mController.setShareMedia(qzonesharecontent);

        WeiXinShareContent weixinsharecontent = new WeiXinShareContent();
        weixinsharecontent.setTitle(title);
        weixinsharecontent.setTargetUrl(shareurl);
        weixinsharecontent.setShareContent(content);
        weixinsharecontent.setShareImage(umimglogo);
        mController.setShareMedia(weixinsharecontent);

        CircleShareContent circlesharecontent = new CircleShareContent();
        circlesharecontent.setTitle(title);
        circlesharecontent.setTargetUrl(shareurl);
        circlesharecontent.setShareContent(content);
        circlesharecontent.setShareImage(umimglogo);
        mController.setShareMedia(circlesharecontent);

        // Sina's share text carries everything in one string: title "A", content "B" and url "u"
        // give "A\nB\nu". A null argument would appear as the text "null", as with any Java string
        // concatenation.
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setTitle(title);
        sinaContent.setTargetUrl(shareurl);
        sinaContent.setShareImage(umimglogo);
        sinaContent.setShareContent(title+"\n"+content+"\n"+shareurl);
        mController.setShareMedia(sinaContent);


        TencentWbShareContent WebContent = new TencentWbShareContent();
        WebContent.setTitle(title);
        WebContent.setTargetUrl(shareurl);
        // Tencent Weibo gets the content and link but not the title in its text: content "B", url
        // "u" give "B\nu".
        WebContent.setShareContent(content + "\n" + shareurl);
        WebContent.setShareImage(umimglogo);
        mController.setShareMedia(WebContent);
    }

    /**
     * 设置一次内容到新浪微信qq微信朋友圈（先注册各平台的分享处理器）
     */
    public static void setShareConfigs(Activity activity, String title, String shareurl, String content, String logourl){
        // Registers every platform handler before any content is set; the returned object is the
        // static mController, so this local only shadows the field and does not create a second
        // controller.
        UMSocialService mController = getUMSocialService(activity);
        UMImage umimglogo;
        if (TextUtils.isEmpty(logourl)){
            umimglogo =  new UMImage(activity, R.drawable.ic_logo);
        }else {
            umimglogo =  new UMImage(activity,logourl);
        }
        QQShareContent qqsharecontent = new QQShareContent();
        qqsharecontent.setTitle(title);
        qqsharecontent.setTargetUrl(shareurl);
        qqsharecontent.setShareContent(content);
        qqsharecontent.setShareImage(umimglogo);
        mController.setShareMedia(qqsharecontent);

        QZoneShareContent qzonesharecontent = new QZoneShareContent();
        qzonesharecontent.setTitle(title);
        qzonesharecontent.setTargetUrl(shareurl);
        qzonesharecontent.setShareContent(content);
        qzonesharecontent.setShareImage(umimglogo);
        mController.setShareMedia(qzonesharecontent);

        WeiXinShareContent weixinsharecontent = new WeiXinShareContent();
        weixinsharecontent.setTitle(title);
        weixinsharecontent.setTargetUrl(shareurl);
        weixinsharecontent.setShareContent(content);
        weixinsharecontent.setShareImage(umimglogo);
        mController.setShareMedia(weixinsharecontent);

        CircleShareContent circlesharecontent = new CircleShareContent();
        circlesharecontent.setTitle(title);
        circlesharecontent.setTargetUrl(shareurl);
        circlesharecontent.setShareContent(content);
        circlesharecontent.setShareImage(umimglogo);
        mController.setShareMedia(circlesharecontent);

        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.setTitle(title);
        sinaContent.setTargetUrl(shareurl);
        sinaContent.setShareImage(umimglogo);
        sinaContent.setShareContent(title+"\n"+content+"\n"+shareurl);
        mController.setShareMedia(sinaContent);


        TencentWbShareContent WebContent = new TencentWbShareContent();
        WebContent.setTitle(title);
        WebContent.setTargetUrl(shareurl);
        WebContent.setShareContent(content + "\n" + shareurl);
        WebContent.setShareImage(umimglogo);
        mController.setShareMedia(WebContent);
    }

    /**
     * Builds new handler objects and adds them to the SDK on every call, then returns the shared
     * static controller.
     */
    public static UMSocialService getUMSocialService(Activity activity) {
        String appID = "YOUR_WECHAT_APP_ID";
        String appSecret = "YOUR_WECHAT_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(activity, appID, appSecret);
        wxHandler.addToSocialSDK();

        // 支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, appID, appSecret);
        // The second WeChat handler uses the same app ID and secret, but setToCircle(true) makes
        // it serve WeChat Moments instead of chats.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        // 添加QQ、QZone平台
        String mQQAppId = "YOUR_QQ_APP_ID";
        String mQQAppKey = "YOUR_QQ_APP_KEY";
        // QQ and QZone are registered with the same app ID and key pair.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity,
                mQQAppId, mQQAppKey);
        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity,
                mQQAppId, mQQAppKey);
        qZoneSsoHandler.addToSocialSDK();
        // 设置新浪SSO handler
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // Sets the order of platforms in the share panel: WeChat, Moments, QQ, QZone, Tencent
        // Weibo, Sina.
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,  SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA);
        return mController;
    }
}
