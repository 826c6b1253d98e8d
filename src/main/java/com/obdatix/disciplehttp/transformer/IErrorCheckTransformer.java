/*
 * Hooks the transformers use to classify a response by code, msg and success, and to react to
 * invalid-login and blacklist results.
 */
package com.obdatix.disciplehttp.transformer;

/**
 * @Desc Transformer异常捕获检测
 */
public interface IErrorCheckTransformer {

    void loginInvalid();

    void blackListInvalid(Integer code, String msg, String requestInfo);

    boolean isErrorResponse(Integer code, String msg, Boolean success);
    boolean isLoginInvalid(Integer code, String msg, Boolean success);
    boolean isBlackList(Integer code, String msg, Boolean success);
}
