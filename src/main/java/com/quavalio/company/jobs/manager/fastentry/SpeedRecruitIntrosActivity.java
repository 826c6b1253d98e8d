/*
 * Shows an introduction page for one of four paid recruiting services, chosen by the integer
 * "KEY_JOB_INTROS_TYPE" passed in the launch extras. An optional "partJobId" marks a job that has
 * already been picked. onCreate parses the intent and registers this activity on RxBus. It then
 * creates the presenter, styles the views for the type and asks the presenter for that type's
 * content. The presenter calls back through the contract methods: showView fills the header,
 * balance and intro list; showQuickRecruitDialog opens the exchange dialog; changeBottomView
 * repoints the bottom button. Button clicks branch on the type and on whether a job id is present,
 * and bus events either reload the data or close the page.
 */
package com.quavalio.company.jobs.manager.fastentry;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.dialog.ExchangeDialog;
import com.quavalio.company.jobs.event.ValueServiceOpenSuccessEvent;
import com.quavalio.company.jobs.manager.fastentry.contract.SpeedRecruitIntrosContract;
import com.quavalio.company.jobs.manager.fastentry.presenter.SpeedRecruitIntrosPresenter;
import com.quavalio.company.jobs.manager.model.RExchangeInfoEntity;
import com.quavalio.company.jobs.manager.model.SpeedRecruitIntroEntity;
import com.quavalio.company.jobs.manager.model.SpeedRecruitIntroItemEntity;
import com.quavalio.company.jobs.manager.quickcpc.QuickCpcPreOrderActivity;
import com.quavalio.company.jobs.manager.selectjob.SelectJobActivity;
import com.quavalio.company.lib.base.AbsBackActivity;
import com.quavalio.company.lib.event.BuyApplyFormsSuccess;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
import com.ytjojo.shadowlayout.ShadowLayout;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.functions.Consumer;

import java.util.List;

@Route(path = "/jobs/speedRecruit/introsMain", name = "介绍页")
public class SpeedRecruitIntrosActivity extends AbsBackActivity implements SpeedRecruitIntrosContract.View, View.OnClickListener, Consumer {
    /**
     * Type codes that launchByType writes and pareIntent reads. Any value below INTROS_TYPE_CPT
     * closes the page.
     */
    public static final int INTROS_TYPE_CPT = 1;
    public static final int INTROS_TYPE_CPC = 2;
    public static final int INTROS_TYPE_FAST_ENTRY = 3;
    public static final int INTROS_TYPE_HIGH_QUALITY_GOODS_DIRECT = 4;
    /**
     * Request code for the sign page opened from the dialog's isPool branch; onActivityResult uses
     * it to reopen the exchange dialog.
     */
    public static final int RECHARGE_CALL_BACK = 1024;
    public ImageView ivTop;
    public ShadowLayout slShadow;
    public TextView tvTitle;
    public TextView tvLeftBalance;
    public TextView tvBuyNow;
    public LinearLayout llIntroduce;
    public TextView tvNextStep;

    /**
     * Set once in pareIntent. Every styling, loading and click branch keys off it, and values
     * above 4 match no branch.
     */
    public int mIntrosType;

    /**
     * A positive value means a job is already chosen, so the next-step button acts on it directly
     * instead of opening job selection.
     */
    public long mJobId;
    public ExchangeDialog mExchangeDialog;


    /**
     * Assigned only through setPresenter. The constructed presenter in onCreate is not stored, so
     * calls such as loadData depend on it having been delivered by then.
     */
    public SpeedRecruitIntrosContract.Presenter mPresenter;

    /**
     * A null or empty list leaves the current rows in place. Otherwise the container is cleared
     * and rebuilt, skipping null items.
     */
    private void dealIntosView(List<SpeedRecruitIntroItemEntity> intros) {
        if (null != intros && intros.size() >= 1 && null != llIntroduce) {
            llIntroduce.removeAllViews();
            for (SpeedRecruitIntroItemEntity temp : intros) {
                if (null == temp) {
                    continue;
                }
                llIntroduce.addView(getIntroView(temp));
            }
        }
    }

    /**
     * Each row's flag colour follows the page type. An empty desc keeps the layout's default hint
     * text, and a non-empty one is rendered as HTML.
     */
    private View getIntroView(SpeedRecruitIntroItemEntity item) {
        RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_speed_recruit_intros, null);
        ImageView ivFlag = (ImageView) layout.findViewById(R.id.iv_title_flag);
        if (mIntrosType == INTROS_TYPE_FAST_ENTRY) {
            ivFlag.setBackgroundResource(R.drawable.jobs_shape_vertical_gradient_bg_blue);
        } else if (mIntrosType == INTROS_TYPE_CPT) {
            ivFlag.setBackgroundResource(R.drawable.jobs_shape_vertical_gradient_bg_yellow);
        } else if (mIntrosType == INTROS_TYPE_CPC) {
            ivFlag.setBackgroundResource(R.drawable.jobs_shape_vertical_gradient_bg_green);
        } else if (mIntrosType == INTROS_TYPE_HIGH_QUALITY_GOODS_DIRECT) {
            ivFlag.setBackgroundResource(R.drawable.jobs_shape_vertical_gradient_bg_red);
        }
        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        tvTitle.setText(item.title);
        TextView tvSubHint = (TextView) layout.findViewById(R.id.tv_sub_hint);
        if (!TextUtils.isEmpty(item.desc)) {
            tvSubHint.setText(Html.fromHtml(item.desc));
        }
        ImageView ivImg = (ImageView) layout.findViewById(R.id.iv_intro_img);
        ImageLoaderProvider.getLoader().displayImage(ivImg, item.image);
        return layout;
    }


    private void initView() {
        ivTop = (ImageView) findViewById(R.id.iv_top);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivTop.getLayoutParams();
        // Keeps the header at a 375:144 width-to-height ratio of the screen width. For example, a
        // 1080-pixel-wide screen gives 1080 / 375 × 144 = 414.72, truncated to 414.
        params.height = (int) (ScreenUtils.getScreenWidth(this) / 375.0f * 144.0f);

        slShadow = (ShadowLayout) findViewById(R.id.sl_shadow_layout);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvLeftBalance = (TextView) findViewById(R.id.tv_left_balance);
        tvBuyNow = (TextView) findViewById(R.id.tv_buy_now);
        tvBuyNow.setOnClickListener(this);
        llIntroduce = (LinearLayout) findViewById(R.id.ll_introduce);

        tvNextStep = (TextView) findViewById(R.id.tv_next_step);
        tvNextStep.setOnClickListener(this);

        // Each type sets its own title, shadow colour, button backgrounds and labels.
        // INTROS_TYPE_HIGH_QUALITY_GOODS_DIRECT sets no buy-button style or header title.
        if (mIntrosType == INTROS_TYPE_FAST_ENTRY) {
            setTitle("极速入职");
            slShadow.setShadowColor(getResources().getColor(com.quavalio.company.lib.R.color.job_intros_shadow_blue));
            slShadow.setVisibility(View.VISIBLE);
            tvBuyNow.setBackgroundResource(R.drawable.jobs_shape_half_circle_btn_gradient_bg_blue);
            tvNextStep.setBackgroundResource(R.drawable.jobs_shape_btn_gradient_bg_blue);
            tvTitle.setText("我的极速入职");
            if (mJobId > 0) {
                tvNextStep.setText("开启");
            } else {
                tvNextStep.setText("选择职位使用");
            }

        } else if (mIntrosType == INTROS_TYPE_CPT) {
            setTitle("尊贵展位");
            slShadow.setShadowColor(getResources().getColor(com.quavalio.company.lib.R.color.job_intros_shadow_yellow));
            slShadow.setVisibility(View.GONE);
            tvBuyNow.setBackgroundResource(R.drawable.jobs_shape_half_circle_btn_gradient_bg_yellow);
            tvNextStep.setBackgroundResource(R.drawable.jobs_shape_btn_gradient_bg_yellow);
            tvTitle.setText("尊贵展位");
            tvNextStep.setText("在线咨询");
        } else if (mIntrosType == INTROS_TYPE_CPC) {
            setTitle("排名优先");
            slShadow.setShadowColor(getResources().getColor(com.quavalio.company.lib.R.color.job_intros_shadow_green));
            slShadow.setVisibility(View.VISIBLE);
            tvBuyNow.setBackgroundResource(R.drawable.jobs_shape_half_circle_btn_gradient_bg_green);
            tvBuyNow.setText("立即兑换");
            tvNextStep.setBackgroundResource(R.drawable.jobs_shape_btn_gradient_bg_green);
            tvTitle.setText("我的点击数");
            if (mJobId > 0) {
                tvNextStep.setText("开启");
            } else {
                tvNextStep.setText("选择职位使用");
            }
        } else if (mIntrosType == INTROS_TYPE_HIGH_QUALITY_GOODS_DIRECT) {
            setTitle("精品直达");
            slShadow.setShadowColor(getResources().getColor(com.quavalio.company.lib.R.color.job_intros_shadow_yellow));
            slShadow.setVisibility(View.GONE);
            tvNextStep.setBackgroundResource(R.drawable.jobs_shape_btn_gradient_bg_red);
            tvNextStep.setText("在线咨询");
        }
    }

    public static void launchByType(int type) {
        ARouter.getInstance().build("/jobs/speedRecruit/introsMain").withInt("KEY_JOB_INTROS_TYPE", type).navigation();
    }

    /**
     * A non-positive job id is left out of the extras, so the page reads the default 0 and treats
     * the job as not chosen.
     */
    public static void launchByType(int type, long partJobId) {
        if (partJobId > 0) {
            ARouter.getInstance().build("/jobs/speedRecruit/introsMain").withInt("KEY_JOB_INTROS_TYPE", type).withLong("partJobId", partJobId).navigation();
        } else {
            launchByType(type);
        }

    }

    /**
     * Each type logs its own statistics code and then calls its own presenter request. A type with
     * no branch requests nothing.
     */
    private void loadData() {
        if (mIntrosType == INTROS_TYPE_FAST_ENTRY) {
            StatisticsUtils.simpleStatisticsAction("P0260004");
            mPresenter.getFastEntryIntro(mJobId);
        } else if (mIntrosType == INTROS_TYPE_CPT) {
            StatisticsUtils.simpleStatisticsAction("P0410001");
            mPresenter.getPriorIntro();
        } else if (mIntrosType == INTROS_TYPE_CPC) {
            StatisticsUtils.simpleStatisticsAction("P0430001");
            mPresenter.getQuickCpc();
        } else if (mIntrosType == INTROS_TYPE_HIGH_QUALITY_GOODS_DIRECT) {
            StatisticsUtils.simpleStatisticsAction("P0420001");
            mPresenter.getHighGoodDirect();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_recruit_intros);
        pareIntent();
        // Registered under the class name as key; onDestroy unregisters with the same key. Events
        // arrive in accept.
        RxBus.getEventBus().register(this, SpeedRecruitIntrosActivity.class.getName());
        new SpeedRecruitIntrosPresenter(this);
        initView();
        loadData();

    }

    private void pareIntent() {
        // Both values fall back to 0 when the extras or keys are missing.
        mIntrosType = BundleUtil.parse(getIntent().getExtras(), "KEY_JOB_INTROS_TYPE", 0);
        mJobId = BundleUtil.parse(getIntent().getExtras(), "partJobId", 0L);
        // finish does not stop onCreate. With type 0, initView and loadData still run but match no
        // branch, so nothing is styled or requested.
        if (mIntrosType < INTROS_TYPE_CPT) {
            ToastUtils.showShortToast("数据错误");
            finish();
        }
    }

    @Override
    public void setPresenter(SpeedRecruitIntrosContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getEventBus().unregister(this, SpeedRecruitIntrosActivity.class.getName());
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the sign page opened with RECHARGE_CALL_BACK re-requests
        // the exchange dialog from the presenter.
        if (resultCode == RESULT_OK && requestCode == RECHARGE_CALL_BACK) {
            mPresenter.showQuickRecruitDialog();
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_buy_now) {//买买买
            // Fast entry opens the sign page without a request code, so its result is not handled.
            // The CPT branch does nothing, and the other two types have no action here.
            if (mIntrosType == INTROS_TYPE_FAST_ENTRY) {
                ARouter.getInstance().build("/user/center/sign").navigation(this);
            } else if (mIntrosType == INTROS_TYPE_CPT) {

            } else if (mIntrosType == INTROS_TYPE_CPC) {
                mPresenter.showQuickRecruitDialog();
            }
        } else if (viewId == R.id.tv_next_step) {
            // With a job chosen, fast entry and CPC go straight to their pre-order pages, while
            // CPT and the direct type open online contact through the presenter.
            if (mJobId > 0) {//已选定职位直接下一步
                if (mIntrosType == INTROS_TYPE_FAST_ENTRY) {
                    FastEntryPreOrderActivity.launch(mJobId);
                } else if (mIntrosType == INTROS_TYPE_CPT) {
                    mPresenter.getQiYuGroupId("cpt");
                } else if (mIntrosType == INTROS_TYPE_CPC) {
                    QuickCpcPreOrderActivity.launch(mJobId);
                } else if (mIntrosType == INTROS_TYPE_HIGH_QUALITY_GOODS_DIRECT) {
                    mPresenter.getQiYuGroupId("straight");
                }
            } else {//未选择职位先选择职位
                // Without a job, the two contact types behave as above. Fast entry and CPC log a
                // click code, then open job selection with the current type.
                if (mIntrosType == INTROS_TYPE_CPT) {
                    StatisticsUtils.simpleStatisticsAction("C0260002");
                    mPresenter.getQiYuGroupId("cpt");
                } else if (mIntrosType == INTROS_TYPE_HIGH_QUALITY_GOODS_DIRECT) {
                    mPresenter.getQiYuGroupId("straight");
                } else {
                    if (mIntrosType == INTROS_TYPE_FAST_ENTRY) {
                        StatisticsUtils.simpleStatisticsAction("C0260004");
                    } else if (mIntrosType == INTROS_TYPE_CPC) {
                        StatisticsUtils.simpleStatisticsAction("C0260003");
                    }
                    SelectJobActivity.launch(mIntrosType);
                }
            }

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void showView(SpeedRecruitIntroEntity entity) {
        // The finishing and destroyed checks drop a response that lands after the page is closing.
        // isDestroyed needs API 17, hence the annotation.
        if (null != entity && !isFinishing() && !isDestroyed()) {
            ImageLoaderProvider.getLoader().displayImage(ivTop, entity.headImg);
            // Only fast entry and CPC show a balance; other types leave that text as laid out.
            if (mIntrosType == INTROS_TYPE_FAST_ENTRY) {
                tvLeftBalance.setText("剩余报名单(份):" + entity.residueValue);
            } else if (mIntrosType == INTROS_TYPE_CPC) {
                tvLeftBalance.setText(entity.cpcCount + "点");
            }
            dealIntosView(entity.intros);
        }
    }

    @Override
    public void showQuickRecruitDialog(RExchangeInfoEntity rExchangeInfoEntity) {
        // The first call builds the dialog, wires its two actions and shows it. Later calls reuse
        // that instance, refreshing the rate and total and reshowing it if hidden.
        if (mExchangeDialog == null) {
            mExchangeDialog = new ExchangeDialog(this, rExchangeInfoEntity.getExchangeRate(),String.valueOf(rExchangeInfoEntity.getTotalApply()));
            mExchangeDialog.setConfirmListener(new ExchangeDialog.multiClickListener() {
                @Override
                public void isPool() {
                    // isPool opens the sign page for a result, which later leads back here through
                    // onActivityResult.
                    ARouter.getInstance().build("/user/center/sign")
                            .navigation(SpeedRecruitIntrosActivity.this, RECHARGE_CALL_BACK);
                }

                @Override
                public void isRich() {
                    // isRich exchanges the number of clicks currently chosen in the dialog and
                    // then dismisses it.
                    mPresenter.exchange(mExchangeDialog.getExchangeClicks());
                    mExchangeDialog.dismiss();
                }
            });
            mExchangeDialog.show();
            // The window is adjusted after show: pinned to the bottom, at full screen width, with
            // 16 dp padding on the sides and bottom.
            Window win = mExchangeDialog.getWindow();
            WindowManager.LayoutParams params = win.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ScreenUtils.getScreenWidth(this);
            int padding = ScreenUtils.dp2px(this, 16);
            win.getDecorView().setPadding(padding, 0, padding, padding);
            win.setAttributes(params);
        } else {
            mExchangeDialog.setRateAndHasCoins(rExchangeInfoEntity.getExchangeRate(),String.valueOf(rExchangeInfoEntity.getTotalApply()));
            if (!mExchangeDialog.isShowing()) {
                mExchangeDialog.show();
            }
        }
    }

    @Override
    public void changeBottomView(long mId) {
        // A positive id replaces the next-step listener set in initView with one that opens that
        // order's detail, passing the id as an int extra. A non-positive id leaves the button as
        // is.
        if (mId > 0) {
            tvNextStep.setText("查看订单");
            tvNextStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    ARouter.getInstance()
                            .build("/jobs/speed_entry_order_detail")
                            .withInt("id", (int) mId)
                            .navigation();
                }
            });
        }
    }

    @Override
    public void contactToQiYuOnline(String groupId) {
        // Opens the online contact screen through QUtils with this activity as the context.
        QUtils.contactToQiYuOnline(this);
    }

    @Override
    public void accept(Object object) throws Exception {
        // BuyApplyFormsSuccess reloads the page for its current type, and
        // ValueServiceOpenSuccessEvent closes it. Other objects are ignored.
        if (object instanceof BuyApplyFormsSuccess) {
            loadData();
        } else if (object instanceof ValueServiceOpenSuccessEvent) {
            finish();
        }
    }
}
