/*
 * Base activity bound to the RxLifecycle lifecycle that owns one loading dialog, reused across
 * show calls and dismissed in onDestroy.
 */
package com.quanovan.mobile.qtscore.base;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import ui.loading.LoadingDialog;

/**
 * 基础 Activity：生命周期绑定（RxLifecycle）和加载框。
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    private LoadingDialog loadingDialog;

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    public void showLoadingDialog(String loadMsg) {
        if (isFinishing()) {
            return;
        }
        LoadingDialog.Builder builder = new LoadingDialog.Builder();
        if (loadMsg != null) {
            builder.withLoadingMsg(loadMsg);
        }
        // A dialog is rebuilt only when none exists or a message is given. So a plain show reuses
        // the last dialog, including any message it was built with. The old dialog is dismissed
        // first so two never stack.
        if (loadingDialog == null || loadMsg != null) {
            dismissLoadingDialog();
            loadingDialog = builder.build(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }
}
