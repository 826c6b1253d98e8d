/*
 * Edits the salary part of a job posting and returns it to the caller. initData reads the current
 * values and the two option lists from intent extras, prefills the three inputs and two labels,
 * and builds one popup per non-empty list. The popups report picks through onSalaryUnitDismiss and
 * onSalaryTypeDismiss, which replace the two selected entries. The save button checks these and
 * the base salary, then returns everything with RESULT_OK under the same extra keys initData
 * reads. initData writes into views that initView looks up, so initView has to run first.
 */
package com.quavalio.company.jobs.publish.salary;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.publish.popupwindow.PayTypePopupWindow;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.JobsDetailEntity.KeyValueEntity;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.popupwindow.SalaryUnitPopupWindow;

import tracking.click.ClickTracker;

import java.util.ArrayList;

@Route(path = "/publish/salary")
public class SalaryActivity extends BaseActivity<QBasePresenter>
        implements SalaryUnitPopupWindow.OnSalaryUnitDismissListener, PayTypePopupWindow.OnSalaryTypeDismissListener {

    public ImageView ivBack;
    public TextView tvSave;
    public TextView tvTitle;
    public TextView tvTime;
    public LinearLayout layRoot;
    public LinearLayout layType;
    public TextView tvType;
    public EditText etBaseSalary;
    public EditText etBonus;
    public EditText etWelfare;

    /**
     * Option lists for settlement form and time unit, as passed by the caller. Either may be null
     * or empty, and then its popup is never built.
     */
    public ArrayList<KeyValueEntity> mClearingForms;
    public ArrayList<KeyValueEntity> mSalaryTimeUnits;

    /**
     * Current choices, seeded from extras and replaced whenever a popup reports a pick. Both are
     * written into the result bundle on save.
     */
    public KeyValueEntity mSelectedSalaryTimeUnits;
    public KeyValueEntity mSelectedClearingForm;

    public SalaryUnitPopupWindow mSalaryUnitPopupWindow;
    public PayTypePopupWindow mPayTypePopupWindow;

    /**
     * Initial values from extras, used only to prefill the inputs. The result is read back from
     * the inputs themselves.
     */
    public String mSalary;
    public String mBonus;
    public String mWelfare;


    @Override
    public int getLayoutId() {
        return R.layout.publish_activity_salary;
    }

    @Override
    public void initView(View view) {
        ivBack = findViewById(R.id.iv_base_title_back);
        tvTitle = findViewById(R.id.tv_base_title);
        tvSave = findViewById(R.id.tv_base_right_two);
        tvSave.setTextColor(getResources().getColor(R.color.gray9));
        tvSave.setText("保存");
        tvSave.setTextColor(getResources().getColor(R.color.greenStandard));
        tvSave.setVisibility(View.VISIBLE);
        tvTitle.setText("薪资");
        tvTime = findViewById(R.id.tv_salary_unit_time);

        layRoot = findViewById(R.id.lay_publish_salary_root);
        layType = findViewById(R.id.lay_publish_salary_type);
        tvType = findViewById(R.id.tv_publish_job_salary_type);
        etBaseSalary = findViewById(R.id.et_publish_salary_base);
        etBonus = findViewById(R.id.et_publish_salary_bonus);
        etWelfare = findViewById(R.id.et_publish_salary_welfare);
        // Keeps at most two digits after the decimal point by deleting the third one. The deletion
        // fires this callback again, so a longer pasted fraction is trimmed one digit per pass.
        // For "12.345": the point is at 2, 6-2-1 = 3 digits, index 5 is deleted, giving "12.34".
        etBaseSalary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int pointIndex = s.toString().indexOf(".");
                // With no point, or a point in first place such as ".123", the text is left as it
                // is.
                if (pointIndex <= 0) {
                    return;
                }
                int dataLength = s.toString().length() - pointIndex - 1;
                if (dataLength > 2) {
                    s.delete(s.toString().indexOf(".") + 3, s.toString().indexOf(".") + 4);
                }
            }
        });
        // Focuses the base salary field and opens the keyboard so typing can start at once.
        etBaseSalary.setFocusable(true);
        etBaseSalary.setFocusableInTouchMode(true);
        etBaseSalary.requestFocus();
        QUtils.showSystemKeyBoard(SalaryActivity.this, etBaseSalary);
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        layType.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedBundle) {
        // Without extras nothing is prefilled and both popups stay null. onClick then stops at its
        // empty-list checks before it touches them.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mClearingForms = extras.getParcelableArrayList("JOB_CLEARING_FORM");
            mSalaryTimeUnits = extras.getParcelableArrayList("JOB_SALARY_UNIT");
            mSelectedSalaryTimeUnits = extras.getParcelable("SALARY_TIME_UNIT");
            mSelectedClearingForm = extras.getParcelable("SALARY_TYPE");
            mSalary = extras.getString("SALARY_COUNT");
            mBonus = extras.getString("SALARY_BONUS");
            mWelfare = extras.getString("SALARY_WELFARE");
            if (!QUtils.checkEmpty(StringUtils.getNotNull(mBonus))) {
                etBonus.setText(StringUtils.getNotNull(mBonus));
            }

            if (!QUtils.checkEmpty(StringUtils.getNotNull(mWelfare))) {
                etWelfare.setText(StringUtils.getNotNull(mWelfare));
            }

            // The base salary is filled only when it parses to a number above zero, so "0" or
            // "0.00" leaves the field blank.
            if (Double.valueOf(StringUtils.getNotNull(mSalary)) > 0) {
                etBaseSalary.setText(StringUtils.getNotNull(mSalary));
            }

            if (mSelectedClearingForm != null) {
                tvType.setText(mSelectedClearingForm.getValue());
            }
            if (mSelectedSalaryTimeUnits != null) {
                tvTime.setText(mSelectedSalaryTimeUnits.getValue());
            }
            // A non-empty unit list falls back to its first entry only when no selection was
            // passed. The unit popup is built only in this branch.
            if (!QUtils.checkEmpty(mSalaryTimeUnits)
                    && mSalaryTimeUnits.get(0).getValue() != null) {
                if (mSelectedSalaryTimeUnits == null) {
                    tvTime.setText(mSalaryTimeUnits.get(0).getValue());
                    mSelectedSalaryTimeUnits = mSalaryTimeUnits.get(0);
                }
                mSalaryUnitPopupWindow =
                        new SalaryUnitPopupWindow(SalaryActivity.this, mSalaryTimeUnits, mSelectedSalaryTimeUnits);
                mSalaryUnitPopupWindow.setSalaryUnitDismissListener(this);
            }
            // Built whenever the list is non-empty, even with no selection passed. In that case
            // mSelectedClearingForm stays null until the user picks.
            if (!QUtils.checkEmpty(mClearingForms)) {
                mPayTypePopupWindow = new PayTypePopupWindow(
                        SalaryActivity.this, mClearingForms, mSelectedClearingForm);
                mPayTypePopupWindow.setOnSalsaryTypeDismissListener(this);
            }
        }
    }

    @Override
    public QBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void clickErrorRefresh() {

    }

    /**
     * Back finishes without setting a result. Save validates the input and then returns the
     * bundle. The unit label and the type row open their popups.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        super.onClick(v);
        if (v.getId() == R.id.iv_base_title_back) {
            finish();
        } else if (v.getId() == R.id.tv_base_right_two) {
            String baseSalary = etBaseSalary.getText().toString().trim();
            // Because of the trim, input made only of whitespace counts as empty.
            if (baseSalary.length() <= 0) {
                showShortToast("还未填写基本工资");
                return;
            }
            // A settlement form is required, with both key and value non-empty. The time unit is
            // not required and may go into the result as null.
            if (mSelectedClearingForm == null || TextUtils.isEmpty(mSelectedClearingForm.getKey())
                    || TextUtils.isEmpty(mSelectedClearingForm.getValue())) {
                showShortToast("还未选择结算方式");
                return;
            }
            if (mSelectedSalaryTimeUnits != null && !TextUtils.isEmpty(mSelectedSalaryTimeUnits.getKey())
                    && !TextUtils.isEmpty(mSelectedSalaryTimeUnits.getValue())) {
            }
            // The keys match those initData reads, so the returned bundle can be passed back in to
            // reopen the screen with the same values.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("SALARY_TYPE", mSelectedClearingForm);
            bundle.putParcelable("SALARY_TIME_UNIT", mSelectedSalaryTimeUnits);
            bundle.putString("SALARY_COUNT", etBaseSalary.getText().toString());
            bundle.putString("SALARY_BONUS", etBonus.getText().toString().trim());
            bundle.putString("SALARY_WELFARE", etWelfare.getText().toString().trim());
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // Each picker logs its statistics event and hides the keyboard first. It refuses to
            // open when its list is empty, because the popup is only built for a non-empty list.
            if (v == tvTime) {
                StatisticsUtils.simpleStatisticsAction("C0030036");
                QUtils.hideSystemKeyBoard(SalaryActivity.this, v);
                if (QUtils.checkEmpty(mSalaryTimeUnits)) {
                    ToastUtils.showShortToast("未获得服务器的单位");
                    return;
                }
                mSalaryUnitPopupWindow.showAtLocation(layRoot, Gravity.TOP, 0, 0);
            } else if (v == layType) {
                StatisticsUtils.simpleStatisticsAction("C0030037");
                QUtils.hideSystemKeyBoard(SalaryActivity.this, v);
                if (QUtils.checkEmpty(mClearingForms)) {
                    ToastUtils.showShortToast("未获得服务器的结算方式");
                    return;
                }
                mPayTypePopupWindow.showAtLocation(layRoot, Gravity.TOP, 0, 0);
            }
        }
    }

    /**
     * Called by the pay type popup with the pick. It is stored so that save validates and returns
     * it.
     */
    @Override
    public void onSalaryTypeDismiss(KeyValueEntity keyValueEntity) {
        mSelectedClearingForm = keyValueEntity;
        tvType.setText(mSelectedClearingForm.getValue());
    }

    /**
     * Called by the unit popup. The pick replaces any value from extras or the first-entry
     * default.
     */
    @Override
    public void onSalaryUnitDismiss(KeyValueEntity keyValueEntity) {
        mSelectedSalaryTimeUnits = keyValueEntity;
        tvTime.setText(mSelectedSalaryTimeUnits.getValue());
    }


}
