/*
 * Handles "uploadFile". It reads the target url, a local file path, optional form data, a part
 * name (default "file") and optional timeouts from the JSON payload, then posts the file as a
 * multipart request through DiscipleHttp. The file must exist and lie inside the app's internal or
 * external cache directory. The response transformer treats a non-null code other than 4000 as an
 * error. The observer maps server replies and network failures onto callback codes and reports
 * failures to the QPM bridge probe.
 */
package com.obdatix.biz.jsbridge.bridges;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.JsonObject;
import com.obdatix.biz.jsbridge.BizBridgeService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.entity.TimeoutConfig;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.transformer.DiscipleTransformer;
import com.obdatix.jsbridge.handler.JsSubscriber;
import com.quanovan.mobile.qpm.QPM;
import com.quanovan.mobile.qpm.bean.BridgeLogBean;
import com.quanovan.mobile.qpm.bean.PayloadBean;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.HttpException;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "uploadFile")
public class UploadFileSubscribe extends JsSubscriber {
    /**
     * 只上传应用缓存目录里的文件（选图、拍照、选视频的桥把文件放在这里再交给页面）。
     */
    private boolean isInCacheDir(File file) {
        // Canonical paths resolve ".." segments and symbolic links before the prefix test, so
        // "cache/../files/x" is rejected. Appending the separator keeps a sibling such as "cache2"
        // from matching "cache".
        try {
            String path = file.getCanonicalPath();
            // getExternalCacheDir() can be null, which is why the loop skips null entries; an
            // IOException counts as outside the cache.
            for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
                if (dir != null && path.startsWith(dir.getCanonicalPath() + File.separator)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCall(String data, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String url = jsonObject.optString("url");
            String path = jsonObject.optString("filePath");
            Object formData = jsonObject.opt("formData");
            String name = jsonObject.optString("name", "file");
            // A missing filePath gives new File(""), which fails the exists check below.
            File uploadFile = new File(path);
            // Code 1 marks payload and validation failures; network failures use the 5004 to 5007
            // codes in onError.
            if (TextUtils.isEmpty(url)) {
                callBackFunction.onCallBack(responseMessage(1, "url为空", null));
                return;
            }
            if (!uploadFile.exists() || !isInCacheDir(uploadFile)) {
                callBackFunction.onCallBack(responseMessage(1, "文件不存在", null));
                return;
            }
            // Each timeout starts at 60. A payload value replaces it only when positive: a
            // readTimeout of 0 or -5 keeps 60, while 120 becomes 120.
            TimeoutConfig timeoutConfig = new TimeoutConfig();
            timeoutConfig.writeTimeout = 60;
            timeoutConfig.readTimeout = 60;
            timeoutConfig.connectTimeout = 60;
            try {
                int writeTimeout = jsonObject.optInt("writeTimeout", 60);
                if (writeTimeout > 0) {
                    timeoutConfig.writeTimeout = writeTimeout;
                }
                int readTimeout = jsonObject.optInt("readTimeout", 60);
                if (readTimeout > 0) {
                    timeoutConfig.readTimeout = readTimeout;
                }
                int connectTimeout = jsonObject.optInt("connectTimeout", 60);
                if (connectTimeout > 0) {
                    timeoutConfig.connectTimeout = connectTimeout;
                }
            } catch (Exception e) {
                // 异常处理，使用默认值
            }
            // The file part carries a generic multipart/form-data media type rather than one
            // derived from the file.
            RequestBody requestFile =
                    RequestBody.create(uploadFile, MediaType.get("multipart/form-data"));

            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart(name, uploadFile.getName(), requestFile);
            // Only an object formData becomes text fields. Each value goes through optString, so
            // numbers and nested objects are sent in string form.
            if (formData instanceof JSONObject) {
                Iterator keys = ((JSONObject) formData).keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    builder.addFormDataPart(key, ((JSONObject) formData).optString(key));
                }
            }
            MultipartBody multipartBody = builder.build();
            DiscipleHttp.create(BizBridgeService.class)
                    .uploadImage(url, multipartBody, timeoutConfig)
                    .compose(new DiscipleTransformer(context) {
                        @Override
                        public void loginInvalid() {

                        }

                        @Override
                        public void blackListInvalid(Integer code, String msg, String request) {

                        }

                        @Override
                        public boolean isBlackList(Integer code, String msg, Boolean success) {
                            return false;
                        }

                        @Override
                        public boolean isLoginInvalid(Integer code, String msg, Boolean success) {
                            return false;
                        }

                        @Override
                        public boolean isErrorResponse(Integer code, String msg, Boolean success) {
                            // A null code is not an error; any other code except 4000 marks the
                            // response as failed.
                            return code != null && code != 4000;
                        }
                    })
                    .subscribe(new BaseObserver<BaseResponse<JsonObject>>(context){

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            PayloadBean payloadBean = new PayloadBean();
                            payloadBean.setEventType("27");
                            // The mapping is: socket timeout to 5004, connection failure to 5005,
                            // HTTP error status to 5007, BusinessException to its own code, and
                            // anything else to 5006. The page always receives the exception
                            // message.
                            if (e instanceof SocketTimeoutException) {
                                payloadBean.setType("socket_timeout");
                                callBackFunction.onCallBack(responseMessage(5004, e.getMessage(), null));
                            } else if (e instanceof ConnectException) {
                                payloadBean.setType("connect_error");
                                callBackFunction.onCallBack(responseMessage(5005, e.getMessage(), null));
                            } else if (e instanceof HttpException) {
                                payloadBean.setType("service_error"); //网络状态ok但后台服务挂了
                                callBackFunction.onCallBack(responseMessage(5007, e.getMessage(), null));
                            } else if (e instanceof BusinessException) {
                                callBackFunction.onCallBack(responseMessage(((BusinessException) e).getCode(), e.getMessage(), null));
                            } else {
                                payloadBean.setType("other_net_error");
                                callBackFunction.onCallBack(responseMessage(5006, e.getMessage(), null));
                            }
                            // Probe reporting runs after the reply has been sent and is wrapped,
                            // so a failure here cannot affect the page.
                            try {
                                BridgeLogBean bridgeLogBean = new BridgeLogBean();
                                bridgeLogBean.setFnName("uploadFile");
                                bridgeLogBean.setExtra(e.getMessage());
                                bridgeLogBean.setLogKey(e.toString());
                                payloadBean.setBridgeLogBean(bridgeLogBean);
                                QPM.getJsBridgeProbe().probe(payloadBean);
                            } catch (Exception error) {
                                //异常兼容
                            }
                        }

                        @Override
                        public void onNext(BaseResponse<JsonObject> response) {
                            // Success returns the response data with the default success message;
                            // otherwise the reply is code 1 with the server's message and data.
                            if (response.getSuccess()) {
                                callBackFunction.onCallBack(responseMessage(response.getData()));
                            } else {
                                callBackFunction.onCallBack(responseMessage(1, response.getMsg(), response.getData()));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            // A payload that is not a JSON object ends here, and the parser's message is returned
            // with code 1.
            callBackFunction.onCallBack(responseMessage(1, e.getMessage(), null));
        }
    }
}
