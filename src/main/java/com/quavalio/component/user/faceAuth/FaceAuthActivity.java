/*
 * Offers three ways into personal identity verification: an external flow opened from a URL, an
 * in-app face check gated by a server call, and a manual-verification screen. checkZhiMaPath
 * fetches ZhiMaData from UserService and caches it in zhiMaData, which goZhiMaAuth and
 * onBackPressed both read. onResume refetches with isCheck true, so a passed result posts
 * ZhiMaSuccessEvent and shows ZhiMaSuccessDialog. goZhiMaAuth runs on a tap or on a
 * GoZhiMaAuthEvent from RxBus; when nothing is cached yet, it fetches first and calls itself
 * again. A PeopleAuthSuccessEvent closes the screen.
 */
package com.quavalio.component.user.faceAuth;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.event.ZhiMaSuccessEvent;
import com.quavalio.company.lib.http.DataObserver;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.AppUtil;
import com.quavalio.company.lib.utils.RxBus;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.dialog.ZhiMaSuccessDialog;
import com.quavalio.component.user.R;
import com.quavalio.component.user.event.GoZhiMaAuthEvent;
import com.quavalio.component.user.event.PeopleAuthSuccessEvent;
import com.quavalio.component.user.model.ZhiMaData;
import com.quavalio.component.user.service.UserService;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

@Route(path = "/user/center/face/auth", name = "人脸识别入口")
public class FaceAuthActivity extends BaseActivity {
    /**
     * Set only inside checkZhiMaPath and only with non-null data, so once filled it is never
     * cleared; null means no fetch has succeeded yet.
     */
    public ZhiMaData zhiMaData;
    public ZhiMaSuccessDialog zhiMaSuccessDialog;
    public ConstraintLayout clAlipay;

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_face_auth;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Each subscription goes through compose(bindToLifecycle()), so it is tied to this
        // activity's lifecycle rather than living on in RxBus.
        RxBus.INSTANCE.toObservable(GoZhiMaAuthEvent.class).compose(bindToLifecycle())
                .subscribe(new Consumer<GoZhiMaAuthEvent>() {
                    @Override
                    public void accept(GoZhiMaAuthEvent goZhiMaAuthEvent) throws Exception {
                        goZhiMaAuth();
                    }
                });

        RxBus.INSTANCE.toObservable(PeopleAuthSuccessEvent.class).compose(bindToLifecycle())
                .subscribe(new Consumer<PeopleAuthSuccessEvent>() {
                    @Override
                    public void accept(PeopleAuthSuccessEvent event) throws Exception {
                        finish();
                    }
                });

    }

    @Override
    public void initView(View contentView) {
        // The title bar's back control calls onBackPressed, so it shows the same leave
        // confirmation instead of closing at once.
        setTitle("个人实名认证", v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
            onBackPressed();
        });
        clAlipay = findViewById(R.id.clAlipay);
        clAlipay.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
            goZhiMaAuth();
            // All three entries share one position id and use indices 1, 2 and 3; showEvent
            // reports page views with the same three indices.
            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1701, 1001), 1, new ResourceEntity());
        });

        findViewById(R.id.clFaceAuth).setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
            // The face-check entry does not navigate directly; entryJudgment asks the server
            // first.
            entryJudgment();
            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1701, 1001), 2, new ResourceEntity());
        });

        findViewById(R.id.tvArtificial).setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            ClickTracker.onClick(v);
            ARouter.getInstance().build("/user/main/artificial_verify")
                    .navigation();
            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1701, 1001), 3, new ResourceEntity());
        });
    }

    @Override
    public void clickErrorRefresh() {
        // A retry after a page error only refreshes the cache: both flags are false, so it neither
        // shows success nor opens the external flow.
        checkZhiMaPath(false, false);
    }

    @Override
    public void onBackPressed() {
        String content;
        // A fixed message is used when nothing has been fetched yet or the server sent an empty
        // exit title.
        if (zhiMaData == null || TextUtils.isEmpty(zhiMaData.getExitTitle())) {
            content = "完成实名认证，您的职位即可审核上线哦";
        } else {
            content = zhiMaData.getExitTitle();
        }
        new QtsDialog.Builder(this)
                .withContent(content)
                .withContentColorInt(getResources().getColor(R.color.qts_ui_text_sub_color))
                .withContentGravity(Gravity.START)
                .withPositive("继续认证")
                .withNegative("执意放弃")
                .withOnNegativeClickListener((qtsDialog, dialog) -> {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    finish();
                })
                .show();
    }

    /**
     * The flags pick what happens after the fetch. If isCheck is true, success is shown when
     * getPassed() is 1. Otherwise, if isGo is true, goZhiMaAuth runs again. With both false, only
     * zhiMaData is updated. A null response changes nothing.
     */
    private void checkZhiMaPath(boolean isCheck, boolean isGo) {
        DiscipleHttp.create(UserService.class)
                .goZhiMaAuth(new HashMap())
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .compose(loadingDialog())
                .compose(checkPageNetState())
                .subscribe(new DataObserver<ZhiMaData>(this) {
                    @Override
                    public void onResult(@Nullable ZhiMaData data) {
                        if (data == null) {
                            return;
                        }
                        zhiMaData = data;
                        // For example, onResume passes (true, false): a passed value of 1 fires
                        // the event and the dialog, and any other value does nothing.
                        // goZhiMaAuth's fallback passes (false, true).
                        if (isCheck) {
                            if (data.getPassed() == 1) {
                                RxBus.INSTANCE.post(new ZhiMaSuccessEvent());
                                // A new dialog instance is created on every resume that still
                                // reports passed 1.
                                zhiMaSuccessDialog = new ZhiMaSuccessDialog(FaceAuthActivity.this);
                                zhiMaSuccessDialog.show();
                            }
                        } else if (isGo) {
                            goZhiMaAuth();
                        }
                    }
                });

    }

    /**
     * Only response code 4000 navigates to the face-auth edit screen; other codes do nothing in
     * onNext, and onComplete is overridden to do nothing.
     */
    private void entryJudgment() {
        DiscipleHttp.create(UserService.class)
                .entryJudgment(new HashMap())
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .compose(loadingDialog())
                .subscribe(new ToastObserver<BaseResponse>(this) {
                    @Override
                    public void onNext(BaseResponse data) {
                        if (data == null) {
                            return;
                        }
                        if (data.getCode() == 4000) {
                            ARouter.getInstance().build("/user/center/face/auth/edit").navigation();
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the passed state is checked again whenever the user returns,
        // including after leaving for the external flow.
        checkZhiMaPath(true, false);
        showEvent();
    }

    private void goZhiMaAuth() {
        String title = "请先安装支付宝";

        // The install check comes first. Cached data with an empty URL does nothing. With no
        // cache, a fetch with isGo true calls back here once zhiMaData is set. If that fetch
        // returns null, it stops without calling back, so it never loops.
        if (!AppUtil.checkAliPayInstalled(this)) {
            ToastUtils.showShortToast(title);
        } else if (zhiMaData != null) {
            if (!TextUtils.isEmpty(zhiMaData.getZfbAppletUrl())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(zhiMaData.getZfbAppletUrl())));
            }
        } else {
            checkZhiMaPath(false, true);
        }
    }

    private void showEvent() {
        TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1701, 1001), 1, new ResourceEntity());
        TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1701, 1001), 2, new ResourceEntity());
        TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1701, 1001), 3, new ResourceEntity());
    }
}
