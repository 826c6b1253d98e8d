/*
 * Base callback for xUtils requests that wraps the library's start, success and failure events
 * with an optional blocking progress dialog and timing logs, then hands the outcome to the
 * subclass through onSucceed or onFailed. The dialog flag and context must be set before the
 * request starts, because onStart reads them; HttpUtil sets both right before sending. The dialog
 * field is shared by all three events: created in onStart, dismissed after the subclass handler
 * runs.
 */
package com.easemob.chatuidemo.utils.http;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.quavalio.companynew.utils.ContextUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * http请求回调类
 */
public abstract class HttpCallback<T> extends RequestCallBack<T> {

    private ProgressDialog dialog;
    private boolean showDialog;
    private Context ctx;

    @Override
    public void onStart() {
        if (showDialog) {
            dialog = new ProgressDialog(ctx, ProgressDialog.THEME_HOLO_LIGHT);
            dialog.setMessage("正在努力获取网络数据...");
            // Not cancelable, but the key listener below still lets Back dismiss it; returning
            // false leaves the key event unconsumed.
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                        dialog.dismiss();
                    }
                    return false;
                }
            });
            dialog.show();
        }

        System.out.println("http start time:" + System.nanoTime());
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        System.out.println("http fail time:" + System.nanoTime());
        onFailed(exception, msg);

        // The error toast appears only when a progress dialog was shown, so requests without a
        // dialog report failures through onFailed alone.
        if (dialog != null) {
            dialog.dismiss();
            Toast.makeText(ContextUtil.getInstance(), "连接出错", Toast.LENGTH_SHORT).show();
        }
    }

    public abstract void onFailed(HttpException exception, String msg);

    @Override
    public void onSuccess(ResponseInfo<T> responseInfo) {
        System.out.println("http success time:" + System.nanoTime());

        String responseStr = "status code: " + responseInfo.statusCode;
        responseStr += " response string: " + responseInfo.result.toString();
        Log.i("http-response", responseStr);

        // The subclass runs before the dialog closes, so its handling of the result happens while
        // the progress dialog is still up.
        onSucceed(responseInfo.result);

        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public abstract void onSucceed(T result);

    public void setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }
}
