/*
 * Base activity that offers ARouter path navigation, a lazily created loading dialog and runtime
 * permission requests. A permission request goes through requestRunPermisssion, which creates a
 * PermissionManager on first use. The platform later calls onRequestPermissionsResult, which hands
 * the result back to that same manager so it can notify the listener. Either showLoading overload
 * creates the loading dialog once and then reuses it, so later calls change only its message and
 * visibility. onCreate also paints the navigation bar white.
 */
package com.quavalio.company.lib.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.widget.LoadingProgress;
import com.obdatix.lib.base.PermissionManager;
import com.obdatix.lib.base.listener.PermissionListener;

/**
 * Activity基类
 *
 */
@Deprecated
public abstract class AbsActivity extends AppCompatActivity {

    /**
     * Null until the first requestRunPermisssion call, and permission results are forwarded only
     * once it exists.
     */
    public PermissionManager mPermissionManager;
    public LoadingProgress progressDialog;
    /**
     * 通过路径启动Activity
     *
     * @param activity 发起跳转的Activity
     * @param pClass  路径
     */
    public static void launchActivity(Activity activity,String pClass) {
        ARouter.getInstance().build(pClass)
                .navigation(activity);
    }

    public void dismissLoading() {

        // The dismiss is skipped once the activity is finishing or destroyed, so the dialog's
        // window is not touched while the activity is going away. A call when nothing is showing
        // does nothing.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            progressDialog.dismiss();
        }

    }


    /**
     * 通过路径启动Activity
     *
     * @param pAction 路径
     */
    public static void launchActivity(String pAction) {
        ARouter.getInstance().build(pAction)
                .navigation();
    }

    /**
     * 通过路径启动Activity，并且含有Bundle数据
     *
     * @param pAction 路径
     * @param pBundle 跳转所携带的信息
     */
    public static void launchActivity(String pAction, Bundle pBundle) {
        ARouter.getInstance().build(pAction)
                .with(pBundle)
                .navigation();
    }

    /**
     * The result comes back to the given activity's onActivityResult under requestCode.
     */
    public static void launchActivity(String pAction, Bundle pBundle, Activity activity, int requestCode) {
        ARouter.getInstance().build(pAction)
                .with(pBundle)
                .navigation(activity, requestCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(Color.WHITE);

    }

    /**
     * Subclasses that override this must call super, or the PermissionManager never receives the
     * result and its listener is never told.
     */
    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionManager != null) {
            mPermissionManager.dealPermissionResult(requestCode, permissions, grantResults);
        }

    }


    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Activity运行时权限检测
     *
     * @param permissions 需要申请的权限
     */
    public void requestRunPermisssion(String[] permissions, PermissionListener listener) {
        if (mPermissionManager == null) {
            mPermissionManager = new PermissionManager();
        }

        mPermissionManager.requestRunPermisssion(this, permissions, listener);
    }

    /**
     * 显示加载提示
     *
     * @param msg
     */
    public void showLoading( String msg) {
        // The dialog is built only on the first call. Later calls reuse it and just replace the
        // text, and show is skipped while it is already visible.
        if (progressDialog == null) {
            progressDialog = new LoadingProgress(this,msg);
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
            progressDialog = new LoadingProgress(this,"努力加载中....");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }else {
            progressDialog.setMessage("努力加载中....");
        }
    }
}
