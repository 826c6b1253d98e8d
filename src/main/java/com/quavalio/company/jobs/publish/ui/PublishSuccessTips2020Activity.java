/*
 * Shows the screen that follows a publish, built from a PublishSuccessTipsEntityV2 passed in the
 * launch intent. launchActivity routes here with the entity stored under a fixed key. onCreate
 * reads the entity back, inflates and resets the views in initView, and rejects data whose
 * buttonType is not positive. initData then fills the texts and picks a layout by buttonType. Each
 * button set up here ends the screen with finish(), either directly or through the bottom button.
 */
package com.quavalio.company.jobs.publish.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.publish.model.PublishSuccessTipsEntityV2;
import com.quavalio.company.lib.base.AbsBackActivity;
import com.quavalio.company.lib.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.io.Serializable;

@Route(path = "/jobs/publish/success_tips_2020", name = "发布成功提示页")
public class PublishSuccessTips2020Activity extends AbsBackActivity {

    public TextView tvTitle;

    public TextView tvSuccessTips;
    public TextView tvSuccessSubDes;
    public TextView tvBottomBtn;
    public LinearLayout llApplysNotEnough;
    public TextView tvCharge;
    public TextView tvSubText;
    public TextView tvBackToMainPage;

    /**
     * Starts as an empty entity, so it keeps that value when the intent carries no usable extra;
     * onCreate then judges it by buttonType alone.
     */
    public PublishSuccessTipsEntityV2 mTipsData = new PublishSuccessTipsEntityV2();


    /**
     * Must run after initView, because it writes to the views that initView looks up. The tips and
     * description keep their layout text when the entity's strings are empty or null.
     */
    private void initData(final PublishSuccessTipsEntityV2 data) {
        tvTitle.setText("发布成功");
        if (!TextUtils.isEmpty(data.title)) {
            tvSuccessTips.setText(data.title);
        }
        if (!TextUtils.isEmpty(data.successText)) {
            tvSuccessSubDes.setText(data.successText);
        }
        tvBottomBtn.setText("完成");
        // The back-to-main link delegates to the bottom button, so both share the same finish()
        // behaviour, and the bottom button's tracking calls also fire.
        tvBackToMainPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                tvBottomBtn.performClick();
            }
        });
        tvBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                finish();
            }
        });
        // onCreate has already rejected values of zero or less, so buttonType reaches here as 1 or
        // more.
        int buttonType = data.buttonType;
        // Type 3 replaces the single bottom button with the panel holding tvSubText, the charge
        // link and the back link; the charge link opens the sign route and then closes this page.
        if (3 == buttonType) {
            tvBottomBtn.setVisibility(View.GONE);
            llApplysNotEnough.setVisibility(View.VISIBLE);
            tvBackToMainPage.setVisibility(View.VISIBLE);
            tvSubText.setText(data.subText);
            tvCharge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    ARouter.getInstance().build("/user/center/sign").navigation();
                    finish();
                }
            });
        } else if (2 != buttonType && 1 != buttonType) {
            // 类型 1、2 停留在本页，其余类型直接关闭
            tvBottomBtn.performClick();
        }
    }

    /**
     * Inflates the layout, binds each view and sets the default state that types 1 and 2 keep:
     * bottom button shown, panel and back link hidden.
     */
    private void initView() {
        setContentView(R.layout.publish_activity_success_tips_2020);
        tvTitle = findViewById(R.id.tv_success_title);
        tvSuccessTips = findViewById(R.id.tv_success_tips);
        tvSuccessSubDes = findViewById(R.id.tv_success_sub_tips);
        tvBottomBtn = findViewById(R.id.tv_bottom_btn);
        llApplysNotEnough = findViewById(R.id.ll_applys_not_enough);
        tvCharge = findViewById(R.id.tv_charge);
        tvSubText = findViewById(R.id.tv_sub_text);
        tvBackToMainPage = findViewById(R.id.tv_back_main_page);

        tvBottomBtn.setVisibility(View.VISIBLE);
        llApplysNotEnough.setVisibility(View.GONE);
        tvBackToMainPage.setVisibility(View.GONE);
    }


    /**
     * The extra key must match the one onCreate reads, otherwise the page falls back to the
     * initial empty entity.
     */
    public static void launchActivity(Context context, PublishSuccessTipsEntityV2 data) {
        ARouter.getInstance().build("/jobs/publish/success_tips_2020")
                .withSerializable("KEY_JOBS_PUBLISH_TIPS_DATA", data)
                .navigation(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Each check guards one step of the lookup: no intent, no extras, a missing key or
                // a null value all leave mTipsData at its initial entity.
                if (extras.containsKey("KEY_JOBS_PUBLISH_TIPS_DATA")) {
                    Serializable serializable = extras.getSerializable("KEY_JOBS_PUBLISH_TIPS_DATA");
                    if (serializable != null) {
                        mTipsData = (PublishSuccessTipsEntityV2) serializable;
                    }
                }
            }
        }
        initView();

        // Example: an entity with buttonType 0 shows the failure toast and closes before initData
        // runs. buttonType 4 passes this check, but initData then closes the page at once through
        // the bottom button.
        if (mTipsData == null || mTipsData.buttonType <= 0) {
            ToastUtils.showShortToastSafe("获取发布成功提示信息失败");
            finish();
            return;
        }
        initData(mTipsData);
    }

}
