/*
 * Shows the order confirmation for a job's priority display and lets the user buy a package with
 * apply forms. onCreate reads partJobId, creates the presenter and asks it to load data, and
 * showView fills the job fields and builds one radio row per package. Picking a row stores its
 * mealId and checks the remaining balance, and dealBottomBtn turns this into the bottom button's
 * state. Tapping the button either confirms and calls buyPriorShowCmobo or opens the forms
 * purchase route. RxBus events then reload the page or move to the job detail page.
 */
package com.quavalio.company.jobs.manager.prior;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.event.ValueServiceOpenSuccessEvent;
import com.quavalio.company.jobs.manager.model.PriorShowPreOrderComboEntity;
import com.quavalio.company.jobs.manager.model.PriorShowPreOrderEntity;
import com.quavalio.company.jobs.manager.prior.contract.PriorShowPreOrderContract;
import com.quavalio.company.jobs.manager.prior.presenter.PriorShowPreOrderPresenter;
import com.quavalio.company.lib.base.AbsBackActivity;
import com.quavalio.company.lib.event.BuyApplyFormsSuccess;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Registered under the same ARouter path that launch() builds. The job id travels as the long
 * extra partJobId.
 */
@Route(path = "/jobs/priorshow/preOrder", name = "优先展示确认订单")
@Deprecated
public class PriorShowPreOrderActivity extends AbsBackActivity implements PriorShowPreOrderContract.View,Consumer {

    /**
     * Read from the intent in parseIntent. It is sent with every presenter call and to the job
     * detail route.
     */
    public long mJobId;
    public TextView tvJobTitle;
    public TextView tvJobSalary;
    public TextView tvJobTime;
    public TextView tvJobLoacation;
    public TextView tvDeadLine;
    public TextView tvCurrentPriorShowBalance;
    public LinearLayout llComboList;
    public TextView tvBottomTips;
    public TextView tvFormsBalance;
    public TextView tvOpen;

    /**
     * Assigned only in setPresenter, never in this class's own setup code.
     */
    public PriorShowPreOrderContract.Presenter mPresenter ;
    /**
     * Recomputed on each package selection. It picks the button label and decides whether a click
     * opens the dialog or the purchase page.
     */
    public boolean mApplyFormsEnough = false;
    /**
     * Updated only when the server reports a positive balance. A zero or negative value leaves the
     * previous one in place, which starts at 0.
     */
    public int mResidueValue;
    /**
     * mealId of the selected package. A value of 0 or less means nothing is selected and keeps the
     * button disabled.
     */
    public long mComboId;
    public TextView tvCost;

    /**
     * Acts as a manual radio group, because each row's button is inflated in its own layout and
     * cannot share one RadioGroup.
     */
    public ArrayList<RadioButton> mAllSelect = new ArrayList<>();

    /**
     * Three states: no package (disabled, prompt to choose), a package with enough balance
     * (gradient, open), and a package without enough balance (orange, buy forms). The button stays
     * enabled in the third state so the click can lead to the purchase page.
     */
    private void dealBottomBtn() {
        if (mComboId > 0) {
            tvOpen.setEnabled(true);
            if (mApplyFormsEnough) {
                tvOpen.setBackgroundResource(R.drawable.shape_green_light_gradient);
                tvOpen.setText("开启优先展示");
            } else {
                tvOpen.setBackgroundResource(com.quavalio.company.lib.R.color.c_FB8C00);
                tvOpen.setText("报名单不足，点击购买");
            }
        } else {
            tvOpen.setEnabled(false);
            tvOpen.setBackgroundResource(com.quavalio.company.lib.R.color.c_FB8C00);
            tvOpen.setText("请选择优先展示套餐");
        }
    }

    /**
     * A null or empty list only shows a toast and returns, so rows from an earlier load stay on
     * screen. Null entries are skipped.
     */
    private void dealPriorShowCombo(ArrayList<PriorShowPreOrderComboEntity> priorShowCombos) {
        if (priorShowCombos == null || priorShowCombos.size() < 1) {
            ToastUtils.showShortToast("暂无套餐");
            return;
        }
        llComboList.removeAllViews();
        for (PriorShowPreOrderComboEntity priorShowCombo : priorShowCombos) {
            if (priorShowCombo == null) {
                continue;
            }
            llComboList.addView(getComboView(priorShowCombo));
        }
        // Rows are freshly inflated and unchecked, so clicking the first row's RadioButton checks
        // it. Its listener then preselects that package and updates the button.
        if (llComboList.getChildCount() > 0) {
            View childAt = llComboList.getChildAt(0);
            childAt.findViewById(R.id.rbChoose).performClick();
        }
    }

    private View getComboView(final PriorShowPreOrderComboEntity priorShowCombo) {
        // Inflated with a null parent, so the row's root layout params from XML are not applied.
        // addView uses default params instead.
        final LinearLayout view = (LinearLayout)getLayoutInflater().inflate(R.layout.jobs_item_prior_show_combo, null);
        final AppCompatTextView tvTitle =  view.findViewById(R.id.tvTitle);
        tvTitle.setText(priorShowCombo.costDesc);
        final AppCompatTextView tvDay = view.findViewById(R.id.tvDay);
        tvDay.setText(priorShowCombo.daysDesc);
        final AppCompatTextView tvPromotion = view.findViewById(R.id.tvPromotion);
        if (!TextUtils.isEmpty(priorShowCombo.discount)) {
            tvPromotion.setVisibility(View.VISIBLE);
            tvPromotion.setText(priorShowCombo.discount);
        } else {
            tvPromotion.setVisibility(View.GONE);
        }
        final RadioButton rbChoose = view.findViewById(R.id.rbChoose);
        mAllSelect.add(rbChoose);
        // Each listener keeps its own package and button, so a check event knows which row fired
        // it.
        rbChoose.setOnCheckedChangeListener(new RadioBtnCheckedChangeListener(priorShowCombo, rbChoose));
        return view;
    }

    private void initView(){
        tvJobTitle = findViewById(R.id.tv_job_title);
        tvJobSalary  = findViewById(R.id.tv_job_salary);
        tvJobTime = findViewById(R.id.tv_job_time);
        tvJobLoacation = findViewById(R.id.tv_job_location);
        tvDeadLine = findViewById(R.id.tv_job_deadline);
        tvCurrentPriorShowBalance = findViewById(R.id.tv_current_prior_show_balance);
        llComboList = findViewById(R.id.ll_combo_list);
        tvBottomTips = findViewById(R.id.tv_bottom_tips);
        tvFormsBalance = findViewById(R.id.tv_left_balance);
        tvOpen = findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Reads the flag at click time, so it reflects the package selected most recently.
                if(mApplyFormsEnough){
                    showConfirmDialog();
                }else{
                    // Opens the forms purchase page. A BuyApplyFormsSuccess event received later
                    // reloads this order.
                    ARouter.getInstance().build("/user/center/sign").navigation();
                }

            }
        });

        // mComboId is still 0 here, so the button starts disabled with the choose prompt until a
        // package row is checked.
        dealBottomBtn();
    }

    /**
     * The job id must be passed, because parseIntent reads the same partJobId key.
     */
    public static void launch(long mJobId){
        ARouter.getInstance()
                .build("/jobs/priorshow/preOrder")
                .withLong("partJobId",mJobId)
                .navigation();
    }

    private void parseIntent(){
        // Assumes the intent carries extras, as launch() provides. Without partJobId, getLong
        // gives 0.
        mJobId =    getIntent().getExtras().getLong("partJobId");
    }

    @Override
    public void accept(Object object) throws Exception {
        // After forms are bought, reloading refreshes the balance and rebuilds the package rows.
        if(object instanceof BuyApplyFormsSuccess){
            mPresenter.loadPriorShowPreOrder(mJobId);
        }else if(object instanceof ValueServiceOpenSuccessEvent){
            // The priority display is active, so the user goes to the job's detail page and this
            // screen closes.
            ARouter.getInstance().build("/jobs/detail").withLong("partJobId", mJobId).navigation();
            ToastUtils.showShortToast(R.string.jobs_quick_recruit_package_buy_success);
            finish();
        }
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobs_activity_prior_show_pre_order);
        parseIntent();
        // Paired with the unregister in onDestroy under the same tag name.
        RxBus.getEventBus().register(this, PriorShowPreOrderActivity.class.getName());
        setTitle("确认订单");

        // The presenter is not stored here. mPresenter is only set through setPresenter, and the
        // load call below depends on that having happened.
        new PriorShowPreOrderPresenter(this);
        initView();
        // Runs after initView because showView writes into the views found there.
        mPresenter.loadPriorShowPreOrder(mJobId);

        StatisticsUtils.simpleStatisticsAction("P0260005");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getEventBus().unregister(this, PriorShowPreOrderActivity.class.getName());
    }

    @Override
    public void showProgress() {
        showLoading();
    }


    @Override
    public void showView(PriorShowPreOrderEntity priorShowPreOrderEntity) {
        // A null result counts as bad data, and the screen closes.
        if (priorShowPreOrderEntity == null) {
            ToastUtils.showShortToast("数据错误");
            finish();
            return;
        }
        //报名单余量
        if (priorShowPreOrderEntity.residueValue > 0) {
            // With residueValue 5, the text comes from the remain string resource and "5" is
            // passed as the keyword whose colour changes.
            this.mResidueValue = priorShowPreOrderEntity.residueValue;
            SpannableString residueValue = StringUtils.changeKeywordColor(this, getString(R.string.jobs_quick_recruit_apply_remain, priorShowPreOrderEntity.residueValue), String.valueOf(mResidueValue));
            tvFormsBalance.setText(residueValue);
        }
        // Each empty field keeps the layout's default text instead of being cleared.
        if (!TextUtils.isEmpty(priorShowPreOrderEntity.title)) {
            tvJobTitle.setText(priorShowPreOrderEntity.title);
        }
        if (!TextUtils.isEmpty(priorShowPreOrderEntity.salary)) {
            tvJobSalary.setText(priorShowPreOrderEntity.salary);
        }
        if (!TextUtils.isEmpty(priorShowPreOrderEntity.jobTime)) {
            tvJobTime.setText(priorShowPreOrderEntity.jobTime);
        }
        if (!TextUtils.isEmpty(priorShowPreOrderEntity.jobAddress)) {
            tvJobLoacation.setText(priorShowPreOrderEntity.jobAddress);
        }
        if (!TextUtils.isEmpty(priorShowPreOrderEntity.deadline)) {
            tvDeadLine.setText(priorShowPreOrderEntity.deadline);
        }
        if (!TextUtils.isEmpty(priorShowPreOrderEntity.cptDesc)) {
            tvCurrentPriorShowBalance.setVisibility(View.VISIBLE);
            tvCurrentPriorShowBalance.setText(priorShowPreOrderEntity.cptDesc);
        } else {
            tvCurrentPriorShowBalance.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(priorShowPreOrderEntity.tip)) {
            tvBottomTips.setText(priorShowPreOrderEntity.tip);
        }
        // Rebuilding the rows also preselects the first package, which recomputes
        // mApplyFormsEnough against the new balance.
        dealPriorShowCombo(priorShowPreOrderEntity.cptMeals);

    }


    @Override
    public void setPresenter(PriorShowPreOrderContract.Presenter presenter) {
        // This is the only place mPresenter gets a value.
        mPresenter = presenter;
    }


    @Override
    public FragmentActivity getActivity() {
        return this;
    }


    /**
     * The positive button submits the purchase. The negative button adds no listener of its own.
     */
    private void showConfirmDialog(){
        QtsDialog.Builder builder = new QtsDialog.Builder(this);
        builder.withContent("职位权重将大幅提升，请及时查收简历哦")
                .withTitle("开启优先展示")
                .withNegative("取消")
                .withPositive("开启")
                .withOnPositiveClickListener(new QtsDialog.OnQtsDialogClickListener() {
                    // Uses mJobId and mComboId as they are at the moment of the click.
                    @Override
                    public void onClick(View view, AlertDialog dialog) {
                        //已选择的数据
                        mPresenter.buyPriorShowCmobo(mJobId,mComboId);
                    }
                })
                .show();
    }


    /**
     * One instance per package row. It keeps the rows mutually exclusive and records the selected
     * package.
     */
    public class RadioBtnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener{

        public PriorShowPreOrderComboEntity mCombo;
        public RadioButton rbChoose;

        public RadioBtnCheckedChangeListener(PriorShowPreOrderComboEntity combo,RadioButton rbChoose) {
            this.mCombo = combo;
            this.rbChoose = rbChoose;
        }


        /**
         * Unchecks every other row. Those buttons call back with isChecked false, which
         * onCheckedChanged ignores.
         */
        private void resetRadioButton() {
            for (RadioButton radioButton : mAllSelect) {
                if (radioButton == null || rbChoose == null) {
                    continue;
                }
                if (!radioButton.equals(rbChoose)) {
                    radioButton.setChecked(false);
                }
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ClickTracker.onCheckedChanged(this, buttonView, isChecked);
            // Only a check acts. Unchecks caused by resetRadioButton are ignored, which avoids
            // loops.
            if (isChecked) {
                if (mCombo == null) {
                    return;
                }
                // The comparison below is strict: a balance of 10 with cost 10 counts as not
                // enough, while 11 with cost 10 is enough.
                resetRadioButton();
                //判断报名单余量是否满足
                mApplyFormsEnough = (mResidueValue > mCombo.cost) && (mResidueValue > 0);
                mComboId = mCombo.mealId;
                // Refreshes the bottom button from the new package and balance flag.
                dealBottomBtn();

            }
        }
    }

}
