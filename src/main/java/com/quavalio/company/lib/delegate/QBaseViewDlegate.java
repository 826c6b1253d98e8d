/*
 * Default view helper built around one Context. Toasts go to ToastUtils, logs go to QLogUtils, and
 * the cache comes from ACache for that context. A single loading dialog is created on the first
 * showLoading call and reused after that. The lifecycle and statistics hooks do nothing here, and
 * onDestory dismisses any open dialog.
 */
package com.quavalio.company.lib.delegate;

import android.content.Context;
import android.view.View;

import com.quavalio.company.lib.cache.ACache;
import com.quavalio.company.lib.log.QLogUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.LoadingProgress;

public class QBaseViewDlegate implements IViewDelegate {

    /**
     * Null until the first showLoading call creates it, and then reused for every later show or
     * dismiss.
     */
    public LoadingProgress progressDialog;

    /**
     * Used to build the loading dialog and to look up the cache.
     */
    public Context mContext;

    public QBaseViewDlegate(Context context) {
        this.mContext = context;
    }

    public static IViewDelegate create(Context context){
        return new QBaseViewDlegate(context);
    }

    @Override
    public void showShortToast(String msg) {
        ToastUtils.showShortToastSafe(msg);
    }

    @Override
    public void printLog(String className, String msg) {
        QLogUtils.d(className, msg);
    }

    @Override
    public void setVisible(boolean isVisible, View mView) {
        // False maps to GONE, not INVISIBLE, so the view also gives up its layout space.
        if (isVisible) {
            mView.setVisibility(View.VISIBLE);
        } else {
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setInvisible(View mView) {
        mView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setGone(boolean isGone, View mView) {
        // Same mapping as setVisible with the flag inverted: setGone(true) and setVisible(false)
        // both give GONE.
        if (isGone) {
            mView.setVisibility(View.GONE);
        } else {
            mView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading(String msg) {
        // The constructor's message only counts the first time; the next line sets the current
        // message on every call, including on a reused dialog.
        if (progressDialog == null) {
            progressDialog = new LoadingProgress(mContext, msg);
        }
        progressDialog.setMessage(msg);
        // Skips show() when the dialog is already up, so repeated calls just update the text.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        // Does nothing before the first showLoading, because the dialog does not exist yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public ACache getACache() {
        // Looks the cache up again on every call instead of keeping a field.
        return ACache.get(mContext);
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.showLongToastSafe(msg);
    }

    @Override
    public void onDestory() {
        // Dismisses an open dialog when the screen is destroyed, so it does not stay attached to a
        // screen that is gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showLongToast(int msgId) {
        ToastUtils.showLongToastSafe(msgId);
    }

    @Override
    public void showShortToast(int msgId) {
        ToastUtils.showShortToastSafe(msgId);
    }

    /**
     * The lifecycle hooks and statistics are empty here; a subclass overrides only the ones it
     * needs.
     */
    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void singlePointStatistics(Object PointData) {
    }

    /**
     * The default text is set on every call, so a reused dialog does not keep an earlier custom
     * message.
     */
    @Override
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadingProgress(mContext, "努力加载中....");
        }
        progressDialog.setMessage("努力加载中....");
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
