/*
 * Supplies the Flutter HTTP plugin with base URLs, common headers and common query parameters.
 * Base URLs come from ConfigManager, with built-in defaults. Headers carry the version, the bearer
 * token and the user agent. When gateway signing is on, they also get x-ca-* headers and a
 * signature built by addFlutterSign from the Dart request's method, path and parameters.
 * getCommonParams adds the app key, a timestamp, an MD5 sign, the version, and optional token,
 * device and channel values.
 */
package com.quavalio.company.lib.flutterBridge;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.quavalio.company.lib.config.ConfigManager;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.http.interceptor.AddHeaderInterceptor;
import com.quavalio.company.lib.http.interceptor.ApiGatewayInterceptor;
import com.quavalio.company.lib.http.interceptor.SignatureUtil;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.utils.EncryptionUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.obdatix.flutter.qtshttp.Constant;
import com.obdatix.flutter.qtshttp.QtshttpPlugin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public class FlutterInterceptor implements QtshttpPlugin.Interceptor {
    /**
     * Fills the header map with the x-ca-* gateway headers and, when SignatureUtil returns one,
     * x-ca-signature. dartMap must hold non-null "method" and "path" strings.
     */
    private void addFlutterSign(Map<String, String> map, Map<String, Object> dartMap){
        String httpMethod = (String) dartMap.get("method");
        Map<String, String> queryParams = new HashMap<>();
        Map<String, String> formParams = new HashMap<>();
        String appKey = BaseParamsConstants.APP_KEY;
        // This timestamp is shared by the header and the signed map, so both carry the same value.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        // Lists the four signed header names, joined by semicolons, for x-ca-signature-headers.
        StringBuffer keys = new StringBuffer();
        keys.append("x-ca-appkey").append(";")
                .append("x-ca-timestamp").append(";")
                .append("x-ca-deviceid").append(";")
                .append("x-ca-version");

        map.put("x-ca-appkey", appKey);
        map.put("x-ca-timestamp", timeStamp);
        map.put("x-ca-deviceid", BaseParamsConstants.DEVICE_ID);
        map.put("x-ca-version", BaseParamsConstants.VERSION);
        map.put("x-ca-signature-headers",keys.toString());

        // The header values that go into the signature; on non-GET requests content-type is added
        // to this map only, not to the header map.
        Map<String, String> params = new HashMap<>();
        params.put("x-ca-appkey", appKey);
        params.put("x-ca-timestamp", String.valueOf(timeStamp));
        params.put("x-ca-deviceid", BaseParamsConstants.DEVICE_ID);
        params.put("x-ca-version", BaseParamsConstants.VERSION);


        // GET requests sign their query parameters; every other method signs its form params.
        if(httpMethod.equalsIgnoreCase("get")){
            if(dartMap.get("queryParameters") != null){
                try {
                    // Converts through a JSON string to force a String map; a ClassCastException
                    // is swallowed and leaves the empty map in place.
                    queryParams = JSON.parseObject(JSON.toJSONString(dartMap.get("queryParameters")), new TypeReference<Map<String, String>>() {});
                } catch (ClassCastException castException) { }
            }
        }else{
            try{
                // Runs without a null check; if the conversion throws a ClassCastException, the
                // catch leaves formParams empty.
                formParams = JSON.parseObject(JSON.toJSONString(dartMap.get("params")), new TypeReference<Map<String, String>>() {});
            } catch (ClassCastException castException) {}
            params.put("content-type","application/x-www-form-urlencoded");
        }
        // The names of all keys in params, content-type included on non-GET requests, passed to
        // the signer as the signed header keys.
        List<String> headerKeyList = new ArrayList<>();
        try {
            // The stream API exists only from API 24; the loop below gives the same key list on
            // older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                headerKeyList = params.entrySet().stream().map(new Function<Map.Entry<String,String>, String> () {
                    @Override
                    public String apply(Map.Entry<String, String> entry) {
                        return entry.getKey();
                    }
                }).collect(Collectors.toList());
            } else {
                Set<String> keySet = params.keySet();
                for (String key : keySet) {
                    headerKeyList.add(key);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        String path = (String) dartMap.get("path");
        // Normalises the path so it starts with a slash: "user/info" becomes "/user/info".
        if(!path.startsWith("/")){
            path = "/" + path;
        }
        // The method is passed exactly as Dart sent it; only the GET check above ignores case.
        String signature = SignatureUtil.sign(QuanovanHost.API_GATEWAY_SECRET, String.valueOf(dartMap.get("method")), path, params, queryParams, formParams, headerKeyList);

        // An empty signature leaves the other x-ca-* headers in place but sends no signature
        // header.
        if(!TextUtils.isEmpty(signature)){
            map.put("x-ca-signature", signature);
        }
    }

    @Override
    public Map<String, String> getBaseUrl(Map<String, Object> map) {
        Map<String,String> mapObject = new HashMap<>();
        mapObject.put("STATISTICS_HOST_URL", ConfigManager.getValue("PtpHost",QuanovanHost.STATISTICS_HOST_URL));
        mapObject.put("IMAGE_HOST", ConfigManager.getValue("ImageHost","https://api.service.example/"));
        mapObject.put(Constant.API_HOST, ConfigManager.getValue("ApiHost",QuanovanHost.HOST_URL));
        return mapObject;
    }

    @Override
    public Map<String, String> getCommonHeader(Map<String, Object> params) {
        Map<String,String> header = new HashMap<>();
        header.put("X-QTS-ANDROID-VERSION", BaseParamsConstants.VERSION);
        // When no JWT is set this still sends "Bearer " followed by nothing.
        header.put("Authorization","Bearer "+(QUtils.isEmpty(BaseParamsConstants.JWT_TOKEN) ? "":BaseParamsConstants.JWT_TOKEN));
        header.put("User-Agent", AddHeaderInterceptor.getUserAgent());
        // Signing needs both the config switch on and the gateway not disabled for this context.
        boolean apiSign = ConfigManager.apiSign && !ApiGatewayInterceptor.getDisableApiGateway(QUtils.getContext());
        // Below Lollipop, or when signing is off, the headers go out unsigned.
        if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !apiSign){
            // no gateway signature
        }else{
            // Only requests that name a path can be signed, because the signature covers the path.
            if(params != null && params.containsKey("path")){
                addFlutterSign(header, params);
            }
        }
        return header;
    }

    @Override
    public Map<String, String> getCommonParams(Map<String, Object> map) {
        Map<String, String> params = new HashMap<>();
        Calendar cal = Calendar.getInstance();
        long timestamp = cal.getTimeInMillis();
        params.put(BaseParamsConstants.KEY_TIMESTAMP, String.valueOf(timestamp));
        // The sign is MD5 of the plain join of app key, timestamp and version: key "k", timestamp
        // 1000 and version "2" give MD5("k10002").
        String md5 = EncryptionUtils.MD5.getMD5FromString(BaseParamsConstants.APP_KEY + timestamp + BaseParamsConstants.VERSION);
        params.put(BaseParamsConstants.KEY_APP_KEY, BaseParamsConstants.APP_KEY);
        if (!TextUtils.isEmpty(md5))
            params.put(BaseParamsConstants.KEY_SIGN, md5);
        params.put(BaseParamsConstants.KEY_VERSION, BaseParamsConstants.VERSION);
        params.put(BaseParamsConstants.KEY_VERSION_CODE, String.valueOf(BaseParamsConstants.VERSION_CODE));
        // Token, device id and channel are sent only when they are non-empty.
        if (!TextUtils.isEmpty(BaseParamsConstants.TOKEN))
            params.put(BaseParamsConstants.KEY_TOKEN, BaseParamsConstants.TOKEN);
        if (!TextUtils.isEmpty(BaseParamsConstants.DEVICE_ID))
            params.put(BaseParamsConstants.KEY_DEVICE_ID, BaseParamsConstants.DEVICE_ID);
        if (!TextUtils.isEmpty(BaseParamsConstants.CHANNEL))
            params.put(BaseParamsConstants.KEY_CHANNEL, BaseParamsConstants.CHANNEL);
        // The town value is always the constant "0".
        params.put(BaseParamsConstants.KEY_TOWN, "0");
        return params;
    }
}
