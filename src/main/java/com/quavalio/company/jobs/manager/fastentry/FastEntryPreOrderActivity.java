/*
 * Shows the order-confirmation screen for one job. The job id from the launch extras drives a
 * presenter load, and showView fills in the job fields, the balance of application forms and the
 * price of one form. Both showView and the recruit-count watcher lead to dealBottomBtn, which sets
 * the cost to count times price and decides whether the bottom button submits the order or opens
 * the form-purchase page. A submission goes through a confirmation dialog to the presenter. RxBus
 * events reload the data after forms are bought, or open the order detail page and close this
 * screen once the service is opened.
 */
package com.quavalio.company.jobs.manager.fastentry;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.event.ValueServiceOpenSuccessEvent;
import com.quavalio.company.jobs.manager.fastentry.contract.FastEntryPreOrderContract;
import com.quavalio.company.jobs.manager.fastentry.presenter.FastEntryPreOrderPresenter;
import com.quavalio.company.jobs.manager.model.FastEntryPreOrderEntity;
import com.quavalio.company.lib.base.AbsBackActivity;
import com.quavalio.company.lib.event.BuyApplyFormsSuccess;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.functions.Consumer;

/**
 * 功        能：极速入职确认订单页面
 */
@Route(path = "/jobs/fastentry/preOrder", name = "极速入职确认订单")
public class FastEntryPreOrderActivity extends AbsBackActivity implements FastEntryPreOrderContract.View, Consumer {
    public TextView tvJobTitle, tvJobSalary, tvJobTime;
    public TextView tvJobLoacation, tvDeadLine;
    public TextView tvCost, tvBottomTips;
    public TextView tvFormsBalance;//包含申请单剩余数量的字段
    public TextView tvOpen;
    public EditText edtRecruitNum;
    /**
     * Set only by dealBottomBtn; it decides whether tapping the bottom button submits the order or
     * opens the purchase page.
     */
    public boolean mApplyFormsEnough = false;//报名单是否足够
    public FastEntryPreOrderContract.Presenter mPresenter;
    public long mJobId;
    public int mResidueValue;//用户当前拥有的报名单
    public int mOnePrice;//一份报名单的价格
    public int mRecuitNum = 0;//用户当前的购买（招聘）人数的数量

    public static void launch(long jobId) {
        ARouter.getInstance().build("/jobs/fastentry/preOrder")
                .withLong("partJobId", jobId)
                .navigation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobs_activity_fast_entry_pre_order);
        // The job id has to be parsed before the presenter load below, which uses it.
        parseIntent();
        setTitle("确认订单");
        // mPresenter is assigned only through setPresenter, so the calls below rely on this
        // constructor having handed itself back that way.
        new FastEntryPreOrderPresenter(this);//这里要new 处理逻辑的P
        initView();
        mPresenter.loadFastEntryPreOrder(mJobId);

        // Registers under the class name as its key, and unregisters in onDestroy with the same
        // key; events then reach accept.
        RxBus.getEventBus().register(this, FastEntryPreOrderActivity.class.getName());
        StatisticsUtils.simpleStatisticsAction("P0260007");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getEventBus().unregister(this, FastEntryPreOrderActivity.class.getName());
    }

    private void initView() {
        tvJobTitle = findViewById(R.id.tv_job_title);
        tvJobSalary = findViewById(R.id.tv_job_salary);
        tvJobTime = findViewById(R.id.tv_job_time);
        tvJobLoacation = findViewById(R.id.tv_job_location);
        tvDeadLine = findViewById(R.id.tv_job_deadline);

        edtRecruitNum = findViewById(R.id.edt_recruit_num);
        edtRecruitNum.addTextChangedListener(new FastEntryPreOrderTextWatcher());

        tvCost = findViewById(R.id.tv_cost);
        tvBottomTips = findViewById(R.id.tv_bottom_tips);

        tvFormsBalance = findViewById(R.id.tv_left_balance);
        tvOpen = findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (mApplyFormsEnough) {
                    showConfirmDialog();//报名单足够时弹窗确认
                } else {
                    // When there are too few forms, the button opens the page for buying more
                    // instead of submitting.
                    ARouter.getInstance().build("/user/center/sign").navigation();
                }

            }
        });
    }

    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        // A missing extra gives a job id of 0.
        mJobId = BundleUtil.parse(bundle, "partJobId", 0L);
    }

    private void showConfirmDialog() {
        new QtsDialog.Builder(this)
                .withContent("我们收到您的极速入职订单后，招聘顾问会在1个工作日内与您联系，沟通需求细节")
                .withTitle("提交订单")
                .withNegative("取消")
                .withPositive("提交")
                .withOnPositiveClickListener(new QtsDialog.OnQtsDialogClickListener() {
                    @Override
                    public void onClick(View view, AlertDialog dialog) {
                        // Sends the job id and the count that was last parsed by the text watcher.
                        mPresenter.submitFastEntryOrder(mJobId, mRecuitNum);
                    }
                }).show();
    }

    @Override
    public void accept(Object o) throws Exception {
        // After forms are bought, the whole order is reloaded so that the balance and the button
        // state reflect the new count.
        if (o instanceof BuyApplyFormsSuccess) {
            //购买报名单后重新加载订单数据
            mPresenter.loadFastEntryPreOrder(mJobId);
        } else if (o instanceof ValueServiceOpenSuccessEvent) {
            // On opening the service, the order detail page opens with the speed induction id cast
            // to int, and this screen closes.
            ValueServiceOpenSuccessEvent event = (ValueServiceOpenSuccessEvent) o;
            ARouter.getInstance().build("/jobs/speed_entry_order_detail")
                    .withInt("id", (int) event.getSpeedInductionId())
                    .withLong("partJobId", mJobId)
                    .navigation();
            ToastUtils.showShortToast(R.string.jobs_quick_recruit_package_buy_success);
            finish();
        }
    }


    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    @Override
    public void showView(FastEntryPreOrderEntity data) {
        if (data == null) {
            ToastUtils.showShortToast("数据错误");
            finish();
            return;
        }
        // Only positive values replace the stored balance and price, so a zero or missing value
        // keeps the earlier one, which starts at 0.
        if (data.residueValue > 0) {
            mResidueValue = data.residueValue;
        }
        if (data.price > 0) {
            mOnePrice = data.price;
        }
        if (!TextUtils.isEmpty(data.title)) {
            tvJobTitle.setText(data.title);
        }
        if (!TextUtils.isEmpty(data.salary)) {
            tvJobSalary.setText(data.salary);
        }
        if (!TextUtils.isEmpty(data.jobTime)) {
            tvJobTime.setText(data.jobTime);
        }
        if (!TextUtils.isEmpty(data.jobAddress)) {
            tvJobLoacation.setText(data.jobAddress);
        }
        if (!TextUtils.isEmpty(data.deadline)) {
            tvDeadLine.setText(data.deadline);
        }

        // Setting the count fires the text watcher, which updates mRecuitNum and the button.
        edtRecruitNum.setText(String.valueOf(data.jobCount));
        if (!TextUtils.isEmpty(data.tip)) {
            tvBottomTips.setText(data.tip);
        }

        // The remaining-forms text is built with mResidueValue, and that number is highlighted
        // within the text.
        SpannableString spannableString = StringUtils.changeKeywordColor(this, getString(R.string.jobs_quick_recruit_apply_remain, mResidueValue), String.valueOf(mResidueValue));
        tvFormsBalance.setText(spannableString);

        // Called again after the watcher has run, so that the button reflects the balance and
        // price stored above.
        dealBottomBtn();
    }


    private void dealBottomBtn() {
        //根据人数计算金额
        if (mRecuitNum > 0) {
            tvOpen.setEnabled(true);
            // For example, 3 recruits at 2 forms each cost 6 forms; a balance of 10 allows
            // submission, while a balance of 5 shows the purchase prompt.
            int costTotal = mRecuitNum * mOnePrice;
            tvCost.setText(costTotal + "份报名单");//费用

            // The balance must also be positive, so a cost of 0 from a price of 0 with no forms
            // still counts as not enough.
            if (mResidueValue >= costTotal && mResidueValue > 0) {
                mApplyFormsEnough = true;
            } else {
                mApplyFormsEnough = false;
            }

            if (mApplyFormsEnough) {
                tvOpen.setBackgroundResource(R.drawable.shape_green_light_gradient);
                tvOpen.setText("提交");
            } else {
                tvOpen.setBackgroundResource(com.quavalio.company.lib.R.color.c_FB8C00);
                tvOpen.setText("报名单不足，点击购买");
            }
        } else {
            // A count of 0 or an empty field disables the button and leaves the cost text as it
            // was.
            tvOpen.setText("请输入招聘人数");
            tvOpen.setEnabled(false);
        }
    }


    @Override
    public void setPresenter(FastEntryPreOrderContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    public class FastEntryPreOrderTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field gives a count of 0; non-empty text is parsed as an integer.
            if (edtRecruitNum != null) {
                // Empty input counts as 0.
                if (!TextUtils.isEmpty(edtRecruitNum.getText().toString())) {
                    mRecuitNum = Integer.parseInt(edtRecruitNum.getText().toString());
                } else {
                    mRecuitNum = 0;
                }
                // Every count refreshes the button; a count of 0 disables it.
                dealBottomBtn();
            }
        }
    }
}
