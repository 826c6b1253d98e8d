/*
 * Base fragment with RxLifecycle binding and one loading dialog built on its host activity. The
 * dialog is dismissed when the fragment's view is destroyed.
 */
package com.quanovan.mobile.qtscore.base;

import com.trello.rxlifecycle2.components.support.RxFragment;

import ui.loading.LoadingDialog;

/**
 * 基础 Fragment：生命周期绑定（RxLifecycle）和加载框。
 */
public abstract class BaseFragment extends RxFragment {

    private LoadingDialog loadingDialog;

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    public void showLoadingDialog(String loadMsg) {
        // No dialog is shown while the fragment is detached or its activity is finishing, because
        // the builder needs the activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        LoadingDialog.Builder builder = new LoadingDialog.Builder();
        if (loadMsg != null) {
            builder.withLoadingMsg(loadMsg);
        }
        // Same reuse rule as the activity: rebuild only when there is no dialog or a message is
        // given, dismissing the old one first.
        if (loadingDialog == null || loadMsg != null) {
            dismissLoadingDialog();
            loadingDialog = builder.build(getActivity());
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
    public void onDestroyView() {
        dismissLoadingDialog();
        super.onDestroyView();
    }
}
