/*
 * Acts as a transparent routing screen for real-name verification. Its window is made fully
 * transparent, and it fetches the personal-centre info while a loading dialog shows. It then
 * branches on accountAuditStatus: key "0" or "3" opens the face-auth route, "1" shows an
 * already-verified toast, and "2" opens UserVerifyResultActivity in the in-review state. Both
 * completion and error dismiss the dialog and finish, so the container closes after every request.
 */
package com.quavalio.component.user.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.LoadingProgress;
import com.quavalio.component.user.R;
import com.quavalio.component.user.model.UserPersonalCenterEntity;
import com.quavalio.component.user.service.UserService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import java.util.HashMap;

@Route(path = "/user/main/VerifyContainer")
public class VerifyContainerActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_container;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initView(View rootView) {
        final Window window = getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        // Assigning rather than OR-ing replaces every existing window flag with
        // FLAG_KEEP_SCREEN_ON; alpha 0 makes the window itself invisible.
        lp.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        lp.alpha = 0f;
        window.setAttributes(lp);
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getMainData();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Any back key event, down or up, calls finish, and the event is still passed to super.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 实名认证的状态
     */
    public void getMainData(){
        ToastObserver observer = new ToastObserver<BaseResponse<UserPersonalCenterEntity>>(this){
            @Override
            public void onNext(BaseResponse<UserPersonalCenterEntity> result) {
                UserPersonalCenterEntity entity = result.getData();
                // A missing entity or status routes nowhere, but onComplete still closes the
                // container.
                if (entity!=null&&entity.accountAuditStatus!=null){
                    if(entity.accountAuditStatus.getKey().equals("0")){
                        //实名
                        ARouter.getInstance().build("/user/center/face/auth").navigation();
                    }else if (entity.accountAuditStatus.getKey().equals("1")){//1 已实名认证
                        //已认证
                        ToastUtils.showShortToast("已实名认证");
                    }else if (entity.accountAuditStatus.getKey().equals("2")){
                        Intent intent = new Intent(VerifyContainerActivity.this, UserVerifyResultActivity.class);
                        Bundle bundle = new Bundle();
                        // Status 1 is the in-review case in UserVerifyResultActivity, so the
                        // resubmit button stays hidden there.
                        bundle.putInt("status",1);
                        bundle.putString("reason",entity.accountAuditFailReason);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else if (entity.accountAuditStatus.getKey().equals("3")){
                        // Key "3" takes the same face-auth route as "0", and key "4" or any other
                        // key does nothing before the container closes.
                        ARouter.getInstance().build("/user/center/face/auth").navigation();
                    }else if (entity.accountAuditStatus.getKey().equals("4")){
                    }
                }
            }

            @Override
            public void onComplete() {
                dismissLoading1();
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // super.onError keeps the observer's default error handling before the dialog is
                // dismissed and the screen closed.
                super.onError(e);
                dismissLoading1();
                finish();
            }
        };
        // The request body is an empty map. bindToLifecycle ties the subscription to this
        // activity, and doOnSubscribe shows the loading dialog before the request goes out.
        DiscipleHttp.create(UserService.class).getPersonalCenterInfo(new HashMap<>())
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    showLoading1();
                })
                .subscribe(observer);
    }
    public LoadingProgress mLoadingDialog;

    /**
     * The dialog is created once and reused. If it is already showing, only its message is reset.
     * Its key listener dismisses it on back but returns false, so the key is not consumed.
     */
    public void showLoading1() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingProgress(mContext, "努力加载中....");
            mLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                    }
                    return false;
                }
            });
        }

        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        } else {
            mLoadingDialog.setMessage("努力加载中....");
        }
    }

    public void dismissLoading1() {
        // Safe to call before any dialog was created.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
