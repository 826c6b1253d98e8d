/*
 * Collects a real name and ID card number, keeps the submit button enabled only while both reach
 * minimum lengths, and on a tap requests camera, audio and storage permissions before posting the
 * pair to the identity-auth endpoint. A passing response routes to the face-camera screen with the
 * same name and card number. A failing response shows a dialog, a toast or an inline error,
 * depending on which fields it carries. The screen also closes itself whenever a FinishEditIdEvent
 * arrives on the RxBus, which FaceAuthResultActivity posts when the user switches to another
 * verification method.
 */
package com.quavalio.component.user.faceAuth;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.http.DataObserver;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.RxBus;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.StyleTextView;
import com.quavalio.company.lib.widget.dialog.QtsNormalNewDialog;
import com.quavalio.company.lib.widget.permissionHelper.PermissionHelper;
import com.quavalio.company.lib.widget.permissionHelper.PermissionListener;
import com.quavalio.company.lib.widget.permissionHelper.PermissionToast;
import com.quavalio.component.user.R;
import com.quavalio.component.user.event.FinishEditIdEvent;
import com.quavalio.component.user.model.IdentityAuth;
import com.quavalio.component.user.service.UserService;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import io.reactivex.functions.Consumer;

import java.util.List;

@Route(path = "/user/center/face/auth/edit",
    name = "人脸识别身份证信息页")
public class FaceAuthEditActivity extends BaseActivity {

    public EditText etName;
    public EditText etCardId;
    public TextView tvError;
    public StyleTextView btnAuth;

    public PermissionHelper mPermissionHelper;
    /**
     * Handed to PermissionHelper in initView and checked as a group before every auth request; the
     * denied subset is passed back to onDenied.
     */
    public String[] permissions = {Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_face_auth_edit;
    }

    @Override
    public void initData(Bundle bundle) {
        // The subscription is bound to the activity lifecycle, so it is disposed with the screen.
        // While the screen is alive, any FinishEditIdEvent from elsewhere closes it.
        RxBus.INSTANCE.toObservable(FinishEditIdEvent.class).compose(this.bindToLifecycle())
            .subscribe(new Consumer<FinishEditIdEvent>() {
                @Override
                public void accept(FinishEditIdEvent event) throws Exception {
                    FaceAuthEditActivity.this.finish();
                }
            });
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        // Built here because both the button click and onRequestPermissionsResult dereference this
        // helper.
        mPermissionHelper = new PermissionHelper(permissions);
        setTitle("人脸认证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                FaceAuthEditActivity.this.onBackPressed();
            }
        });
        etName = findViewById(R.id.etName);
        etCardId = findViewById(R.id.etCardId);
        tvError = findViewById(R.id.tvError);
        btnAuth = findViewById(R.id.btnAuth);
        // Each watcher reads the other field's current text, so the button state always reflects
        // both fields after an edit to either one.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkAuthBtn(s.toString(), etCardId.getText().toString());
            }
        });
        etCardId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkAuthBtn(etName.getText().toString(), s.toString());
            }
        });
        btnAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                checkCamaraPermission();
            }
        });
    }

    /**
     * Lengths are counted in chars, with no format check. For example, name "张三" (2) with an
     * 18-char card number enables the button, while a 14-char card number disables it and switches
     * to the faded colour. Every edit also hides tvError, so a failure message from the previous
     * attempt disappears once the input changes.
     */
    private void checkAuthBtn(String name, String idcard) {
        if (name.length() >= 2 && idcard.length() >= 15) {
            btnAuth.setEnabled(true);
            btnAuth.setSolidColor(ContextCompat.getColor(this, R.color.greenStandard));

        } else {
            btnAuth.setEnabled(false);
            btnAuth.setSolidColor(ContextCompat.getColor(this, R.color.c_7f00cc88));
        }
        tvError.setVisibility(View.GONE);

    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    /**
     * Forwarded so the helper receives the user's answer to any request it issued from
     * startCheckPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void checkCamaraPermission() {
        mPermissionHelper.startCheckPermission(mContext, new PermissionListener() {
            @Override
            public void onGranted() {
                // The fields are read when permission is granted, not when the button was tapped,
                // so the request sends whatever text the fields hold at that moment.
                identityAuth(etName.getText().toString(), etCardId.getText().toString());
                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1701L, 1002L),
                    1L, new ResourceEntity());
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                PermissionToast.show(deniedPermission);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-view tracking fires on every resume, including a return from the camera or result
        // screens, under the same position ids as the click event above.
        TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1701L, 1002L),
            1L, new ResourceEntity());
    }

    private void identityAuth(final String name, final String idcard) {
        // The request goes through the shared response transformer, is bound to the lifecycle so
        // it cannot deliver after the screen is destroyed, and shows a loading dialog while it
        // runs.
        DiscipleHttp.create(UserService.class)
            .identityAuth(name, idcard)
            .compose(new DefaultTransformer<>(this))
            .compose(bindToLifecycle())
            .compose(loadingDialog())
            .subscribe(new DataObserver<IdentityAuth>(this) {

                @Override
                public void onResult(@Nullable IdentityAuth data) {
                    // A null body produces no visible feedback at all.
                    if (data != null) {
                        if (data.isPass()) {
                            // The camera route receives the values that were sent to the server,
                            // under the extras "cardNo" and "realName".
                            ARouter.getInstance().build("/user/center/face/auth/camera")
                                .withString("cardNo", idcard)
                                .withString("realName", name)
                                .navigation();
                        } else {
                            // Failure feedback is chosen by precedence: popup text first, then
                            // toast text. The inline error appears only when both are empty and
                            // isAuthenticate() is false. If both are empty and isAuthenticate() is
                            // true, nothing is shown.
                            if (!TextUtils.isEmpty(data.getPopup())) {
                                showIdCardError(FaceAuthEditActivity.this, data.getPopup());
                            } else if (!TextUtils.isEmpty(data.getToast())) {
                                ToastUtils.showShortToast(data.getToast());
                            } else {
                                if (!data.isAuthenticate()) {
                                    tvError.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    }
                }
            });
    }

    private void showIdCardError(final BaseActivity context, String tip) {
        // Skips the dialog if the activity is null or already finishing, since the result can
        // arrive just as the user leaves the screen.
        if (context != null && !context.isFinishing()) {
            final QtsNormalNewDialog normalNewDialog = new QtsNormalNewDialog(context);
            normalNewDialog.setTitle("账号已被绑定");
            normalNewDialog.setContentStr(tip);
            normalNewDialog.setPositive("咨询客服", new QtsNormalNewDialog.OnViewClickListener() {
                @Override
                public void onBtnClickListener(QtsNormalNewDialog dialog) {
                    // Opens the customer-service chat through QUtils, then dismisses the dialog.
                    QUtils.contactToQiYuOnline(context);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            normalNewDialog.setNegative("取消", new QtsNormalNewDialog.OnViewClickListener() {
                @Override
                public void onBtnClickListener(QtsNormalNewDialog dialog) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            // With the close icon hidden and outside taps ignored, the user must leave the dialog
            // through one of the two buttons.
            normalNewDialog.hideClose();
            normalNewDialog.setCanceledOnTouchOutside(false);
            normalNewDialog.show();
        }

    }

    @Override
    public void clickErrorRefresh() {

    }
}
