/*
 * Shows a trial-membership page. On create it fetches the trial info once, then counts down to the
 * trial's deadline and sizes a content image by the returned city code. The back icon closes the
 * page. The open-member button and the countdown reaching zero both route to the member center
 * index and then close. A loading dialog is shown when the request subscribes and dismissed on
 * completion, and an error closes the page. The timer is cancelled in onDestroy.
 */
package com.quavalio.component.user.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.entity.ExperienceMemberEntity;
import com.quavalio.component.user.http.MemberApiService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.quanovan.mobile.qtscore.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 体验会员页面
 */
@Route(path = "/user/member/center/memberExperience")
public class ExperienceMemberActivity extends BaseActivity {

    public ImageView mIvBack;
    public LinearLayout mLlOpenMember;
    public TextView mTvCountDown;
    public ImageView mIvContent;

    /**
     * Created only when the deadline is still ahead; cancelled and cleared in onDestroy.
     */
    public CountDownTimer mCountDownTimer;
    /**
     * Holds the remaining milliseconds, computed as deadline minus now. A deadline 300000 ms ahead
     * gives 300000.
     */
    public long endTime;
    /**
     * Replaced from the response's city code in showPageInfo.
     */
    public boolean isImportantCity = true;//是否为重点城市

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_experience_member_activity);
        mLlOpenMember = findViewById(R.id.ll_open_member);
        mTvCountDown = findViewById(R.id.tv_countdown);
        mIvContent = findViewById(R.id.iv_content);
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                finish();
            }
        });
        mLlOpenMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                QtsRouter.newInstance("/user/member/center/index").navigation();
                finish();
            }
        });
        getPageInfo();
    }

    private void getPageInfo() {
        // The compose chain applies the default response handling and ties the request to this
        // activity's lifecycle.
        DiscipleHttp.create(MemberApiService.class).getExperienceInfo()
                .compose(new DefaultTransformer<>(this))
                .compose(bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingDialog();
                    }
                }).subscribe(new ToastObserver<BaseResponse<ExperienceMemberEntity>>(this) {
            @Override
            public void onNext(BaseResponse<ExperienceMemberEntity> entityBaseResponse) {
                // The data may be null, and showPageInfo then does nothing.
                showPageInfo(entityBaseResponse.getData());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // After the error handling in the parent observer, the page is closed.
                finish();
            }

            @Override
            public void onComplete() {
                dismissLoadingDialog();
            }
        });

    }

    private void showPageInfo(ExperienceMemberEntity data) {
        if (data != null){
            // For a deadline five minutes away, endTime is 300000, and the timer ticks every 1000
            // ms from there.
            endTime = data.getDeadlineLong() - System.currentTimeMillis();
            if (0 < endTime){
                mCountDownTimer = new CountDownTimer(endTime, 1000) {
                    @Override
                    public void onTick(long l) {
                        // Each tick shows the remaining milliseconds as formatted by
                        // StringUtils.formatTime.
                        mTvCountDown.setText("体验会员仅剩 "+ StringUtils.formatTime(l));
                    }

                    @Override
                    public void onFinish() {
                        // When time runs out, the page routes to the member center and closes.
                        QtsRouter.newInstance("/user/member/center/index").navigation();
                        finish();
                    }
                }.start();
            } else {
                // A deadline already passed shows a zero countdown, with no timer and no redirect.
                mTvCountDown.setText("体验会员仅剩 "+ StringUtils.formatTime(0L));
            }
            // City code 2 sets the flag to false and selects the short image; any other code
            // selects the long one.
            isImportantCity = data.getCityCode() == 2 ? false : true;
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mIvContent.getLayoutParams();
            if (isImportantCity){
                mIvContent.setImageResource(R.drawable.icon_member_experience_content_long);
                // The height scales with the screen width. A width of 1080 gives 1448 px here, or
                // 1257 px in the short branch.
                params.height = (int) ((ScreenUtils.getScreenWidth(this) * 1.3413333333333333));
            } else {
                mIvContent.setImageResource(R.drawable.icon_member_experience_content_short);
                params.height = (int) ((ScreenUtils.getScreenWidth(this) * 1.1643518518518519));
            }
            mIvContent.setLayoutParams(params);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and keeps onFinish from navigating after the page is
        // destroyed.
        if (mCountDownTimer != null){
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
