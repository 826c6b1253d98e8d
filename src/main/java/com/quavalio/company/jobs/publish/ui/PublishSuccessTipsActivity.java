/*
 * Shows the older screen that follows a publish, whose content comes from a
 * PublishSuccessTipsPresenter through the PublishSuccessTipContract.View callbacks. onCreate
 * inflates the layout, logs a page statistic, binds the views, builds the presenter from the
 * intent extras and calls task(). showView fills the status texts, the optional tip list and the
 * center image from pageInfo. It also turns the bottom button into a router keyed by
 * pageInfo.btnPage, and shows an award dialog when the entity carries a toast.
 */
package com.quavalio.company.jobs.publish.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.dialog.FirstPublishAwardDialog;
import com.quavalio.company.jobs.dialog.TwoItemWithBottomClosBtnDialog;
import com.quavalio.company.jobs.publish.contract.PublishSuccessTipContract;
import com.quavalio.company.jobs.publish.model.PublishSuccessTipsEntity;
import com.quavalio.company.jobs.publish.model.PublishSuccessTipsEntityV2;
import com.quavalio.company.jobs.publish.presenter.PublishSuccessTipsPresenter;
import com.quavalio.company.lib.base.AbsBackActivity;
import com.quavalio.company.lib.event.ToPublishJobsEvent;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.ytjojo.shadowlayout.ShadowLayout;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;
import app.common.image.ImageLoaderProvider;

import java.util.Locale;

@Deprecated
@Route(path = "/jobs/publish/success_tips", name = "发布成功提示页")
public class PublishSuccessTipsActivity extends AbsBackActivity implements PublishSuccessTipContract.View, View.OnClickListener {

    /**
     * btnPage value that sends the bottom button to the WeChat notify route; the other targets use
     * bare case numbers.
     */
    public static final int WECHAT_OPEN = 5;

    public TextView tvFinish;

    public RelativeLayout rlContaner;
    public ImageView ivWave;
    public ShadowLayout slCard;
    public LinearLayout llCardContent;
    public TextView tvStatusTitle;
    public TextView tvStatusSubTitle;
    public TextView tvContentTitle;
    public LinearLayout llContentTips;
    public ImageView ivCenterImg;
    public TextView tvBottomBtn;


    /**
     * Assigned only in setPresenter, never directly in this class.
     */
    public PublishSuccessTipContract.Presenter mPresenter;

    /**
     * tvBottomBtn gets this activity as its listener here, but onClick acts only on tv_finish.
     * Until showView replaces that listener, a tap on the bottom button is only tracked.
     */
    private void initView() {
        tvFinish = findViewById(R.id.tv_finish);
        tvFinish.setOnClickListener(this);

        rlContaner = findViewById(R.id.rl_container);
        ivWave = findViewById(R.id.iv_wave);
        slCard = findViewById(R.id.sl_card);
        llCardContent = findViewById(R.id.ll_card_content);

        tvStatusTitle = findViewById(R.id.tv_status_title);
        tvStatusSubTitle = findViewById(R.id.tv_status_sub_title);
        tvContentTitle = findViewById(R.id.tv_content_title);
        llContentTips = findViewById(R.id.ll_content_tips_container);
        ivCenterImg = findViewById(R.id.iv_center_img);
        tvBottomBtn = findViewById(R.id.tv_bottom_btn);
        tvBottomBtn.setOnClickListener(this);
    }

    /**
     * Inflates one dotted tip row without a parent and puts the text into its tv_content; the
     * caller adds the row to llContentTips.
     */
    private View getTipView(String text) {
        LinearLayout inflate = (LinearLayout) getLayoutInflater().inflate(R.layout.lib_item_green_dot_txt, null);
        TextView tv = inflate.findViewById(R.id.tv_content);
        tv.setText(text);
        return inflate;
    }


    public static void launchActivity(Context context) {
        ARouter.getInstance().build("/jobs/publish/success_tips")
                .navigation(context);
    }


    /**
     * partJobId and the first-publish flag travel as extras, which onCreate passes unread to the
     * presenter constructor.
     */
    public static void launchActivity(Context context, long partJobId, boolean jobsPublishFirst) {
        ARouter.getInstance().build("/jobs/publish/success_tips")
                .withBoolean("KEY_JOBS_PUBLISH_FIRST", jobsPublishFirst)
                .withLong("partJobId", partJobId)
                .navigation(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_activity_success_tips);
        StatisticsUtils.simpleStatisticsAction("P0360001");
        initView();
        // The new presenter is not stored here. mPresenter is set only when setPresenter is
        // called, so the constructor must call it back before task() runs on the next line.
        new PublishSuccessTipsPresenter(this, getIntent().getExtras());
        mPresenter.task();
    }


    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v.getId() == R.id.tv_finish) {
            finish();
        }
    }


    @Override
    public void setPresenter(PublishSuccessTipContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showProgress() {
        showLoading("加载中…");
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    @Override
    public void showView(final PublishSuccessTipsEntity data) {
        // A null entity leaves the initial layout and listeners untouched.
        if (data == null) {
            return;
        }

        if (data.pageInfo != null) {
            // Zero-pads btnPage to four digits. For example, btnPage 3 gives "0003", so the page
            // event becomes "P0370003" and a click logs "C0370003".
            final String eventId = String.format(Locale.getDefault(), "%04d", data.pageInfo.btnPage);
            StatisticsUtils.simpleStatisticsAction("P037" + eventId);

            //设置底部按钮文字
            tvBottomBtn.setText(data.pageInfo.btn);
            //设置点击事件
            tvBottomBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    StatisticsUtils.simpleStatisticsAction("C037" + eventId);
                    // Values 1 to 5 each pick a target, and any other value only closes the page,
                    // since finish() runs after the switch in every case.
                    switch (data.pageInfo.btnPage) {
                        case 1:
                            // This case posts a ToPublishJobsEvent on the RxBus instead of
                            // navigating from this page.
                            RxBus.getInstance().post(new ToPublishJobsEvent());

                            break;
                        case 2:
                            //去认证企业信息
                            ARouter.getInstance().build("/user/main/VerifyContainer").navigation();
                            break;
                        case 3:
                            ARouter.getInstance().build("/user/center/sign").navigation();
                            break;
                        case 4:
                            //去关联账号
                            ARouter.getInstance().build("/company/bind_company").navigation();
                            break;
                        case WECHAT_OPEN:
                            //去开启微信公众号提醒
                            QtsRouter.newInstance("/user/wechat_notify").navigation();
                            break;
                    }
                    finish();
                }
            });

            //设置中心图片
            if (!TextUtils.isEmpty(data.pageInfo.image)) {
                ImageLoaderProvider.getLoader().displayImage(ivCenterImg, data.pageInfo.image);
            }

            //设置状态标题
            tvStatusTitle.setText(data.pageInfo.title);

            //设置副标题
            StringBuilder stringBuilder = new StringBuilder();
            // Each prompt gets a trailing newline, so prompts "a" and "b" give "a\nb\n". Null or
            // empty prompts set the subtitle to an empty string.
            if (data.pageInfo.prompts != null && data.pageInfo.prompts.size() > 0) {
                for (int i = 0; i < data.pageInfo.prompts.size(); i++) {
                    stringBuilder.append(data.pageInfo.prompts.get(i) + "\n");
                }
            }
            tvStatusSubTitle.setText(stringBuilder);

            //有内容标题时展示内容区域，否则展示发布成功样式
            if (!TextUtils.isEmpty(data.pageInfo.subTitle)) {
                tvContentTitle.setText(data.pageInfo.subTitle);
                // Clearing first keeps a repeated showView call from stacking a second copy of the
                // tips.
                llContentTips.removeAllViews();
                if (data.pageInfo.subPrompts != null && data.pageInfo.subPrompts.size() > 0) {
                    for (int i = 0; i < data.pageInfo.subPrompts.size(); i++) {
                        llContentTips.addView(getTipView(data.pageInfo.subPrompts.get(i)));
                    }
                }
            } else {
                // Without a content title, the card is restyled into the plain success layout
                // instead.
                showPublishSuccessView();
            }
        }


        // Checked outside the pageInfo block, so the award dialog can appear even when pageInfo is
        // null; its OK button only dismisses it.
        if (data.toast != null) {
            final FirstPublishAwardDialog firstPublishAwardDialog = new FirstPublishAwardDialog(this, data.toast);
            firstPublishAwardDialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    firstPublishAwardDialog.dismiss();
                }
            });
            firstPublishAwardDialog.show();
        }
    }

    @Override
    public void showViewV2(PublishSuccessTipsEntityV2 data) {

    }

    /**
     * Switches to the plain success style: white background, visible wave image, hidden content
     * title and tips, no card shadow, zero top margin on the card's layout params and a
     * transparent card body.
     */
    private void showPublishSuccessView() {
        rlContaner.setBackgroundResource(R.color.white);
        ivWave.setVisibility(View.VISIBLE);
        tvContentTitle.setVisibility(View.GONE);
        llContentTips.setVisibility(View.GONE);
        slCard.setShadowColor(getResources().getColor(R.color.transparent));
        RelativeLayout.LayoutParams cardLayoutParams = (RelativeLayout.LayoutParams) slCard.getLayoutParams();
        cardLayoutParams.topMargin = 0;
        llCardContent.setBackgroundResource(R.color.transparent);
    }

    /**
     * Returns this activity to callers of the contract's View interface.
     */
    @Override
    public FragmentActivity getActivity() {
        return this;
    }


    @SuppressWarnings("unused")
    private void showRulesDialog() {
        TwoItemWithBottomClosBtnDialog dialog = new TwoItemWithBottomClosBtnDialog(this, 3, "兼职发布内容规则",
                "不得以任何名义收取应聘者费用，如代理费，押金，提前消费等", "不支持发布的职位类型：各电商平台刷单、辅助解封、棋牌类等若核实到存在违规，账号将拉黑处理哦",
                "我知道了");
        dialog.show();
    }
}
