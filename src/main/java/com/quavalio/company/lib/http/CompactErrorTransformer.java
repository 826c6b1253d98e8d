/*
 * Maps backend result codes onto the base transformer's checks. Code 4004 marks an invalid login
 * and 4000 means success. Code 5010 shows a warning popup over the current screen, and code 4009
 * opens the blacklist page. Any other non-null code is a business error. isBlackList returns false
 * for every code, so the base check chain never reaches blackListInvalid. loginInvalid acts only
 * while a token is stored.
 */
package com.quavalio.company.lib.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.ApiWarnPopupWindow;
import com.quavalio.company.lib.base.ViewManager;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.QUtils;
import com.obdatix.disciplehttp.response.BaseResponse;

import retrofit2.Response;

/**
 * @description 判断后台返回码
 */

public class CompactErrorTransformer<T extends Response<R>, R extends BaseResponse> extends ErrorDiscipleTransformer<T, R> {
    /**
     * Created on the first 5010 response and kept afterwards, so later 5010 responses refresh and
     * re-show the same popup instead of building a new one.
     */
    public ApiWarnPopupWindow apiWarnPopupWindow;
    public CompactErrorTransformer(Context mContext) {
        super(mContext);
    }


    @Override
    public boolean isLoginInvalid(Integer code, String msg, Boolean success) {
        // Only 4004 counts; a null code is never treated as an invalid login.
        return code != null && 4004 == code;
    }

    @Override
    public boolean isBlackList(Integer code, String msg, Boolean success) {
        return false;
    }

    @Override
    public boolean isErrorResponse(Integer code, String msg, Boolean success) {
        //4000表示成功
        boolean isError = false;
        // A null code leaves isError false, so the body is passed on as a success.
        if(code != null){
            // When the current activity is a FragmentActivity, the popup is shown at the bottom of
            // its decor root and true makes the base class throw a BusinessException. Otherwise
            // the method returns false and the response passes through as a success.
            if(5010 == code){
                Activity activity = ViewManager.getInstance().currentActivity();
                if (activity instanceof FragmentActivity) {
                    FragmentActivity activity1 = (FragmentActivity) activity;
                    if (apiWarnPopupWindow == null) {
                        apiWarnPopupWindow = new ApiWarnPopupWindow(activity1.getBaseContext());
                    }else{
                        apiWarnPopupWindow.refresh();
                    }
                    View view = activity1.getWindow().getDecorView().getRootView();
                    apiWarnPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    return true;
                }
                return isError;
            }else if(code == 4009){
                ARouter.getInstance()
                        .build("/user/main/blackAccount")
                        .withString("blackReason", msg)
                        .navigation();
                return true;
            }

            // For example, 4001 gives true and 4000 gives false.
            if (4000 != code) {
                isError = true;
            }
        }
        return isError;
    }

    @Override
    public void loginInvalid() {
        // With no stored token the method does nothing, so the toast and redirect happen only for
        // a signed-in session.
        if (!TextUtils.isEmpty(BaseParamsConstants.TOKEN)) {
            try {
                // The check chain can run on a worker thread, where showing a Toast may throw;
                // catching it lets the redirect below still happen.
                Toast.makeText(QUtils.getContext().getApplicationContext(), "请重新登录", Toast.LENGTH_SHORT).show();
            }catch (RuntimeException e){
                e.printStackTrace();
            }
            // Every tracked activity is closed before the login page opens, so back navigation
            // cannot return to screens from the expired session.
            ViewManager.getInstance().finishAllActivity();
            ARouter.getInstance().build("/user/center/login").navigation();
        }
    }

    @Override
    public void blackListInvalid(Integer code, String msg, String requestInfo) {

    }
}
