/*
 * Fragment base that shows a loading dialog, built lazily from the fragment's context and reused
 * on later calls.
 */
package com.quavalio.company.lib.base;

import com.quavalio.company.lib.widget.LoadingProgress;

/**
 * 基类
 *
 */
@Deprecated
public class AbsFragment extends BaseSimpleFragment {
    public LoadingProgress progressDialog;


    /**
     * Unlike the activity version, this does no showing or lifecycle check and dismisses the
     * dialog whenever one has been created.
     */
    public void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示加载提示
     *
     * @param msg
     */
    public void showLoading(String msg) {
        // getContext() is read only on the first call, so the dialog stays bound to the context
        // the fragment had at that time.
        if (progressDialog == null) {
            progressDialog = new LoadingProgress(getContext(),msg);
        }
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 显示加载提示
     *
     */
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadingProgress(getContext(),"努力加载中....");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        } else {
            progressDialog.setMessage("努力加载中....");
        }
    }

}
