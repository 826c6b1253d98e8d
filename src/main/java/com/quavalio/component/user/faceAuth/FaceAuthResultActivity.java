/*
 * Renders the outcome of a face-recognition attempt from the integer "state" extra: 0 is a generic
 * failure, 1 a failure with retries left, 2 a failure with none left, and 3 success. initData
 * reads the extras and calls checkResult, which fills views found in initView, so it relies on
 * initView having bound them first. Each state wires its two buttons and the back key to different
 * routes. The no-chance buttons also post FinishEditIdEvent so that FaceAuthEditActivity closes
 * itself. Building the success view posts ZhiMaSuccessEvent.
 */
package com.quavalio.component.user.faceAuth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.event.ZhiMaSuccessEvent;
import com.quavalio.company.lib.utils.RxBus;
import com.quavalio.company.lib.widget.StyleTextView;
import com.quavalio.component.user.R;
import com.quavalio.component.user.event.FinishEditIdEvent;
import com.quavalio.component.user.event.GoZhiMaAuthEvent;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

@Route(path = "/user/center/face/auth/result",
    name = "人脸识别结果")
public class FaceAuthResultActivity extends BaseActivity {

    /**
     * Holds one of the four codes below; it is also read by onBackPressed after the view is built.
     */
    public int state;
    public String cardNo;
    public String realName;
    public String tip;

    /**
     * These are final fields set to constants, so they count as constant variables and can serve
     * as switch case labels in checkResult.
     */
    public final int FAIL = 0;
    public final int FAIL_HAVE_CHANCE = 1;
    public final int FAIL_NO_CHANCE = 2;
    public final int SUCESS = 3;
    public TextView tvTitle;
    public TextView tvReason;
    public ImageView ivIcon;
    public StyleTextView btnTop;
    public StyleTextView btnBottom;

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_face_auth_result;
    }

    @Override
    public void initData(Bundle bundle) {
        // A missing "state" extra falls back to 0, which renders the generic failure view.
        state = getIntent().getIntExtra("state", 0);
        cardNo = getIntent().getStringExtra("cardNo");
        realName = getIntent().getStringExtra("realName");
        tip = getIntent().getStringExtra("tip");
        // A missing tip becomes an empty string, so the reason line shows blank rather than stale
        // layout text.
        if (TextUtils.isEmpty(tip)) {
            tip = "";
        }
        checkResult(state);
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        setTitle("认证结果", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                FaceAuthResultActivity.this.onBackPressed();
            }
        });
        tvTitle = findViewById(R.id.tvTitle);
        tvReason = findViewById(R.id.tvReason);
        ivIcon = findViewById(R.id.ivIcon);
        btnTop = findViewById(R.id.btnTop);
        btnBottom = findViewById(R.id.btnBottom);
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void onBackPressed() {
        // Back from success opens the main index at tab 4, and back from the no-chance state
        // reopens the face-auth entry route. Every other state simply finishes.
        if (state == SUCESS) {
            ARouter.getInstance().build("/user/main/realIndex")
                .withInt("tabIndex", 4)
                .navigation();
            finish();
        } else if (state == FAIL_NO_CHANCE) {
            ARouter.getInstance().build("/user/center/face/auth")
                .navigation();
            finish();
        } else if (state == FAIL_HAVE_CHANCE) {
            finish();
        } else {
            finish();
        }
    }

    private void checkResult(int state) {

        // A state outside 0–3 matches no case, leaving the layout defaults, no button listeners
        // and no tracking event.
        switch (state) {
            case FAIL:
                initFailView();
                // FAIL and SUCESS log the same position ids and differ only in the action value, 1
                // versus 2. The other two states log nothing.
                TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1701L, 1004L),
                    1L, new ResourceEntity());
                break;
            case FAIL_HAVE_CHANCE:
                initHaveChanceView();
                break;
            case FAIL_NO_CHANCE:
                initNoChanceView();
                break;
            case SUCESS:
                initSuccessView();
                TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1701L, 1004L),
                    2L, new ResourceEntity());
                break;
        }
    }

    private void initFailView() {
        ivIcon.setImageResource(R.drawable.user_ic_face_auth_fail);
        tvTitle.setText("人脸识别失败");
        btnTop.setText("再试一次");
        btnBottom.setText("其他认证");
        btnBottom.setVisibility(View.VISIBLE);
        btnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Passes the name and card number taken from the intent extras, then closes this
                // screen.
                checkCamaraPermission(realName, cardNo);
                FaceAuthResultActivity.this.finish();
            }
        });
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // "Other verification" goes back to the face-auth entry route and finishes,
                // leaving the edit screen open.
                ARouter.getInstance().build("/user/center/face/auth")
                    .navigation();
                FaceAuthResultActivity.this.finish();
            }
        });
    }

    private void checkCamaraPermission(String realName, String cardNo) {

    }

    /**
     * Same buttons as the generic failure, but the tip from the extras is shown as the reason.
     */
    private void initHaveChanceView() {
        ivIcon.setImageResource(R.drawable.user_ic_face_auth_fail);
        tvTitle.setText("人脸认证不通过");
        tvReason.setText(tip);
        tvReason.setVisibility(View.VISIBLE);
        btnBottom.setVisibility(View.VISIBLE);
        btnTop.setText("再试一次");
        btnBottom.setText("其他认证");
        btnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                checkCamaraPermission(realName, cardNo);
                FaceAuthResultActivity.this.finish();
            }
        });
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                ARouter.getInstance().build("/user/center/face/auth").navigation();
                FaceAuthResultActivity.this.finish();
            }
        });
    }

    private void initNoChanceView() {
        ivIcon.setImageResource(R.drawable.user_ic_face_auth_fail);
        tvTitle.setText("人脸认证不通过");
        tvReason.setText(tip);
        btnTop.setText("支付宝认证");
        btnBottom.setText("人工认证");
        tvReason.setVisibility(View.VISIBLE);
        btnBottom.setVisibility(View.VISIBLE);
        btnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Both events are posted before finishing. GoZhiMaAuthEvent is for subscribers
                // elsewhere, and FinishEditIdEvent makes FaceAuthEditActivity finish itself.
                RxBus.INSTANCE.post(new GoZhiMaAuthEvent());
                RxBus.INSTANCE.post(new FinishEditIdEvent());
                FaceAuthResultActivity.this.finish();
            }
        });
        btnBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Opens manual verification and closes the edit screen through the bus, so backing
                // out of manual verification skips it.
                ARouter.getInstance().build("/user/main/artificial_verify").navigation();
                RxBus.INSTANCE.post(new FinishEditIdEvent());
                FaceAuthResultActivity.this.finish();
            }
        });
    }

    private void initSuccessView() {
        ivIcon.setImageResource(R.drawable.user_ic_face_auth_success);
        tvTitle.setText("实名认证通过");
        btnTop.setText("完成");
        // Success hides the reason line and second button explicitly, since each init method sets
        // only the views it uses.
        tvReason.setVisibility(View.GONE);
        btnBottom.setVisibility(View.GONE);
        btnTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                ARouter.getInstance().build("/user/main/realIndex")
                    .withInt("tabIndex", 4)
                    .navigation();
                FaceAuthResultActivity.this.finish();
            }
        });
        // Posted as soon as the success view is built during initData, not on the button tap, so
        // subscribers learn of success even if the user leaves by the back key.
        RxBus.INSTANCE.post(new ZhiMaSuccessEvent());

    }

    @Override
    public void clickErrorRefresh() {

    }
}
