/*
 * Resolves a jump key to a page and opens it. sJumpMap maps each key to a "|"-separated list of
 * targets. jump looks the key up, merges the entity's parameters into the extras and lets jumpLoop
 * try the targets in order. jumpLoop moves on when a route is lost or an activity can't be
 * started, and reports onFailed(-1) when none is left. A JumpMapIniter fills the shared static
 * map, once at initJumpMap and again when a jump finds the map empty. jumpPage checks the web
 * route map first.
 */
package com.obdatix.lib.qtsrouterapi.route.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdatix.lib.qtsrouterapi.route.constant.RouterConstant;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpParamEntity;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpUrlEntity;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.quavalio.company.lib.arouter.FlutterRouteMap;
import com.quavalio.company.lib.arouter.WebRouteMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JumpUtil {

    /**
     * onSuccess fires when a router target is found or an activity starts. The WXMini, QTSThird
     * and TUIA targets call no method of it.
     */
    public interface JumpCallBack{

        /**
         * 跳转成功的回调
         */
        public void onSuccess();

        /**
         * 跳转失败
         */
        default void onFailed() {
        }

        /**
         * 跳转失败, with its code: -2 when the jump key has no landing page, -1 when every target
         * failed.
         */
        default void onFailed(int stateCode) {
            // The jump code calls this coded overload; by default it forwards to the no-argument
            // onFailed, so implementing either one receives failures.
            onFailed();
        }
    }

    public static final String TAG = "JumpUtil";

    /**
     * Kept so that jump can call initJump again on an empty map.
     */
    public static JumpMapIniter jumpMapIniter; //决定跳转Map更新时机的对象

    /**
     * Key to target list, e.g. "/a/b|com.x.MainActivity". getsJumpMap and getNativeRouteMap return
     * this same instance, so edits through them reach jump.
     */
    public static Map<String, String> sJumpMap = new HashMap<>();

    public static Map<String, String> getsJumpMap() {
        return sJumpMap;
    }

    /**
     * 设置跳转数据更新的策略
     */
    public static void initJumpMap(JumpMapIniter initIniter){
        jumpMapIniter = initIniter;
        // The initer gets the live map at once, so it must add entries to it rather than replace
        // it.
        if(jumpMapIniter != null){
            jumpMapIniter.initJump(sJumpMap);
        }
    }

    /**
     * @desc 跳转到目标url中的第index
     */
    public static void jumpLoop(final Context context, final String[] targets, final int index, final Bundle extras, final JumpCallBack callBack, final int requestCode){
        // Past the last target, e.g. index 2 of ["/a", "com.x.A"] after both failed, the chain
        // ends with -1.
        if(targets.length <= index){
            if(callBack != null){
                callBack.onFailed(-1);
            }
            return;
        }
        String targetUrl = targets[index];
        LogUtil.i(TAG, "jumpLoop start jump targetUrl = " + targetUrl);

        // These three names match exactly and end the chain. They fall back to no later target and
        // call no callback method. WXMini reads userName, path and appId from extras.
        if(targetUrl.equals("WXMini")){
            //如果是微信小程序类型
            WXMiniJumpUtil.jumpToWXMini(context, extras.getString("userName"),
                    extras.getString("path"),
                    extras.getString("appId"));
            return;
        }
        if(targetUrl.equals("QTSThird")){
            //如果是Third类型
            CustomJumpUtil.jumpToCustom("QTSThird", extras);
            return;
        }

        if(targetUrl.equals("TUIA")){
            //如果是TUIA类型
            CustomJumpUtil.jumpToCustom("TUIA", extras);
            return;
        }

        // onFound reports success and onLost recurses to index + 1 from inside the callback.
        // onArrival and onInterrupt leave callBack uncalled.
        if(targetUrl.startsWith("/")){
            //如果路径以"/"开头，证明是QtsRouter类型,使用QTSRouter方式跳转
            QtsRouter qtsRouter = QtsRouter.newInstance(targetUrl).withBundle(extras);
            NavigationCallback navigationCallback = new NavigationCallback() {

                @Override
                public void onFound(Postcard postcard) {
                    if(callBack != null){
                        callBack.onSuccess();
                    }
                }

                @Override
                public void onLost(Postcard postcard) {
                    jumpLoop(context, targets, index + 1, extras, callBack, requestCode);
                }

                @Override
                public void onArrival(Postcard postcard) {

                }

                @Override
                public void onInterrupt(Postcard postcard) {

                }
            };

            // A result is requested only when requestCode >= 0 and context is an Activity; -1
            // means plain navigation.
            if(requestCode >= 0 && context instanceof Activity){
                qtsRouter.navigation((Activity) context, requestCode, navigationCallback);
            }else{
                qtsRouter.navigation(context, navigationCallback);
            }
            return;
        }

        // Any other target is taken as a fully qualified activity class name.
        if(jumpWithActivityName(context, targetUrl, extras, requestCode)){
            if(callBack != null){
                callBack.onSuccess();
            }
            return; //直接返回成功
        }

        //尝试下一个跳转目标
        jumpLoop(context, targets, index + 1, extras, callBack, requestCode);
    }


    /**
     * Returns true once the start call returns without throwing. It returns false for an unknown
     * class or any other exception, which lets jumpLoop try the next target.
     */
    public static boolean jumpWithActivityName(Context context, String targetUrl, Bundle extras, int requestCode){
        try{
            Class clazz = Class.forName(targetUrl);
            LogUtil.i(TAG, "jumpWithActivityName class found = " + targetUrl);
            Intent intent = new Intent(context, clazz);
            intent.putExtras(extras);
            if(requestCode >= 0 && context instanceof Activity){
                ((Activity) context).startActivityForResult(intent, requestCode);
            }else{
                // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
                // context. That context also drops a requestCode >= 0 into this branch, so no
                // result is requested.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    LogUtil.i(TAG, "jumpWithActivityName context is not activity ");
                }
                context.startActivity(intent);
            }
            return true;
        }catch (ClassNotFoundException ex){
            ex.printStackTrace();
            LogUtil.i(TAG, "jumpWithActivityName class not found");
        }catch (Exception ex){
            LogUtil.i(TAG, "jumpWithActivityName other exception with " + ex);
        }
        return false;
    }

    @SuppressWarnings("unused")
    public static void jump(Context context, BaseJumpEntity baseJumpEntity){
        // No callback, no outside extras, and -1 for a plain start.
        jump(context, baseJumpEntity, null, -1, null);
    }

    public static void jump(Context context, BaseJumpEntity baseJumpEntity, JumpCallBack callBack, int requestCode, Bundle outSideExtras){
        if(baseJumpEntity == null){
            return;
        }
        LogUtil.i(TAG, "start jump");
        String jumpKey = baseJumpEntity.jumpKey;
        // TextUtils.isEmpty only catches null and "", so a mapping of spaces passes here.
        if(TextUtils.isEmpty(jumpKey) || TextUtils.isEmpty(sJumpMap.get(jumpKey))){
            LogUtil.i(TAG, "start isEmpty");
            if(callBack != null){
                callBack.onFailed(-2);
            }
            // The map is refilled only when it is completely empty; the current jump is not
            // retried.
            if(jumpMapIniter != null && sJumpMap.size() == 0){
                jumpMapIniter.initJump(sJumpMap);
            }
            return;
        }else{
            LogUtil.i(TAG, "start jump jumpKey = " + jumpKey);
            // split takes a regex, hence the escaped "|": "/a/b|com.x.Main" gives ["/a/b",
            // "com.x.Main"]. Only the whole string is trimmed, so spaces around "|" stay in the
            // pieces.
            String jumpUrl = sJumpMap.get(jumpKey).trim();
            String[] targets = jumpUrl.split("\\|");
            Bundle extras = parseBundleData(baseJumpEntity, outSideExtras);
            jumpLoop(context, targets, 0, extras, callBack, requestCode);
        }
    }

    /**
     * Fills and returns the caller's bundle when one is given. When jumpParam is set, it
     * overwrites the entity's param, so jumpParam wins.
     */
    public static Bundle parseBundleData(BaseJumpEntity baseJumpEntity, Bundle outSideExtras) {
        if(outSideExtras == null){
            //如果是初次设置bundle
            outSideExtras = new Bundle();
        }
        //需要事先设置自定义分享的路径
        if (!TextUtils.isEmpty(baseJumpEntity.shareImage)) {
            outSideExtras.putString("shareImage", baseJumpEntity.shareImage);
        }
        if(!TextUtils.isEmpty(baseJumpEntity.jumpParam)){
            baseJumpEntity.param = baseJumpEntity.jumpParam;
        }
        if (!TextUtils.isEmpty(baseJumpEntity.param)) {
            // Keys from param replace equal keys already in the bundle, shareImage included.
            outSideExtras = paseParamIntoBundle(baseJumpEntity.param, outSideExtras);
        }
        return outSideExtras;
    }

    /**
     * param is a JSON array such as [{"key":"id","value":"7"}], and each entry becomes a string
     * extra. Unparsable JSON adds nothing and returns resultBundle as it is.
     */
    public static Bundle paseParamIntoBundle(String param, Bundle resultBundle) {
        if(resultBundle == null){
            resultBundle = new Bundle();
        }
        if (!TextUtils.isEmpty(param)) {
            List<JumpParamEntity> jumpParamEntityList;
            //解析传递参数,传递的字符串是JSON格式结构
            try {
                jumpParamEntityList = new Gson().fromJson( param, new TypeToken<List<JumpParamEntity>>() {}.getType());
            }catch (Exception e){
                LogUtil.i(TAG, "paseParamIntoBundle parse exception with " + e);
                // The returned bundle may be the one created above, still empty.
                return resultBundle;
            }
            // "[]" or "null" adds nothing; with a repeated key, the later entry wins.
            if(jumpParamEntityList!= null && jumpParamEntityList.size() > 0){
                for (JumpParamEntity jumpParamEntity: jumpParamEntityList){
                    resultBundle.putString(jumpParamEntity.key, jumpParamEntity.value);
                }
            }

        }
        return resultBundle;
    }


    public static void setWXAppId(String app_id){
        // Sets the shared app id that WXMiniJumpUtil uses when it gets no app id of its own.
        RouterConstant.WX_APP_ID = app_id;
    }

    public static void jumpWithTargetUrl(Context context,String targetUrl,String paramString){
        // param uses the same JSON list format. One class is started, with no fallback and no
        // result request.
        Bundle extras = paseParamIntoBundle(paramString, null);
        jumpWithActivityName(context,targetUrl,extras,-1);
    }

    /**
     * 解析返回给业务层的url,实现Map JumpKey 向 JumpUrl 的转化
     */
    public static void updateCacheJumpMap(Context context, List<JumpUrlEntity> urlArray) {
        for(JumpUrlEntity jumpUrlEntity : urlArray){
            // A later entry replaces an earlier one with the same key; keys absent from the list
            // keep their old targets.
            sJumpMap.put(jumpUrlEntity.jumpKey, jumpUrlEntity.targetUrl);
        }
    }

    public static void updateMap(Context context, List<JumpUrlEntity> jumpUrlEntityList) {
        // An empty list leaves the map unchanged.
        if(jumpUrlEntityList.size() > 0){
            updateCacheJumpMap(context, jumpUrlEntityList);
        }
    }

    /**
     * The H5 pages by jump key (their full URLs); a key found here opens as a web page.
     */
    public static Map<String, String> getWebRouteMap() {
        return WebRouteMap.getInstance().getWebRoute();
    }

    /**
     * The native routes by jump key: the jump map that the initers fill.
     */
    public static Map<String, String> getNativeRouteMap() {
        return sJumpMap;
    }

    /**
     * The Flutter pages by jump key.
     */
    public static Map<String, String> getFlutterRouteMap() {
        return FlutterRouteMap.getInstance().getFlutterRoute();
    }

    /**
     * Opens the page of jumpKey: its H5 page when the web route map has one, else the native
     * targets of the jump map.
     */
    public static void jumpPage(Context context, String jumpKey, Bundle extras) {
        // A web route wins over a native mapping under the same key.
        String webPath = getWebRouteMap().get(jumpKey);
        if (!TextUtils.isEmpty(webPath)) {
            // The caller's extras gain "targetUrl" directly.
            Bundle bundle = extras == null ? new Bundle() : extras;
            bundle.putString("targetUrl", webPath);
            // One target and no callback, so a lost webview route reports nothing.
            jumpLoop(context, new String[]{"/lib/webview"}, 0, bundle, null, -1);
            return;
        }
        BaseJumpEntity entity = new BaseJumpEntity();
        entity.jumpKey = jumpKey;
        // Without a callback, an unmapped key fails silently apart from a possible map refill.
        jump(context, entity, null, -1, extras);
    }

    public interface JumpMapIniter{
        /**
         * 请使用putAll（）添加如下Map，如果使用new后无法完成跳转Map的更新
         */
        public void initJump(Map<String, String> jumpMap);
    }
}
