/*
 * A screen step of a multi-step job-publishing flow: it collects salary (a fixed amount or a
 * low–high range, plus a time unit), a settlement method, an optional commission and a set of
 * welfare tags, and on Next hands a filled ReleaseStep3Entity to the registered callback.
 * setTemplateBean builds every section from the template. setJobDetailBean pre-fills an existing
 * job once both the template and the views exist. The welfare strings and their selected subset
 * are shared by the tag adapter, the custom-welfare dialog and validation. Each edit or selection
 * re-evaluates whether Next is enabled. Click and exposure events are reported only while the
 * fragment is visible.
 */
package com.quavalio.company.jobs.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.dialog.EditNewWelfareDialog;
import com.quavalio.company.jobs.dialog.SetCommissionDialog;
import com.quavalio.company.jobs.entity.ReleaseStep3Entity;
import com.quavalio.company.jobs.interfaces.IReleaseJob;
import com.quavalio.company.jobs.interfaces.IReleaseJobCallBack;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.bean.JobCategoryBean;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.bean.PublishAllClasses;
import com.quavalio.company.lib.bean.ReleaseJobTemplateEntity;
import com.quavalio.company.lib.dataengine.util.QTraceDataUtil;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.SingleTagAdapter;
import com.quavalio.company.lib.widget.SingleTagFlowLayout;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.mobile.qtsui.dialog.QtsSingleWheelDialog;
import com.quanovan.gartefen.entity.EventEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ReleaseJobStep3Fragment extends BaseSimpleFragment implements IReleaseJob, View.OnClickListener {

    /**
     * Supplies every section's options and visibility. While it is null, initSelectView does
     * nothing and the sections stay unbuilt.
     */
    public ReleaseJobTemplateEntity mTemplateEntity;
    /**
     * Receives the validated step data from onClick when Next passes checkVaild. It may be null,
     * in which case Next only validates.
     */
    public IReleaseJobCallBack mReleaseJobListener;
    public Context mContext;

    //福利
    public ArrayList<String> welfareList = new ArrayList<>();
    /**
     * Holds welfare strings, not positions, so a selection survives setNewAdapter rebuilding the
     * adapter. Being a set, it drops duplicate entries.
     */
    public HashSet<String> selectWelfareList = new HashSet<>();
    public TextView tvNext;
    public TextView publishSalaryMoneyUnit;
    public EditText salaryEdit;
    public SingleTagFlowLayout clearingFormsLayout;
    public TagFlowLayout welfareCustomLayout;
    /**
     * Number of template-provided welfare entries, set in getTradeData. Tags at a position at or
     * above this value are treated as custom and get a delete icon.
     */
    public int welfareSize;//禮包接口数据
    public TextView tvWelfareCustom;
    public TextView tvAddCommission;
    public TextView customCommission;
    public ImageView ivDeleteCommission;
    public LinearLayout layoutCommission;
    public LinearLayout rootSalary;
    public RadioButton fixedSalary;
    public RadioButton rangeSalary;
    public LinearLayout llRankSalary;
    public EditText etRankLow;
    public EditText etRankHigh;
    public LinearLayout rootSettlement;
    public LinearLayout rootWelfare;
    /**
     * 状态保存实体类
     */
    public ReleaseStep3Entity mStep3Data;
    /**
     * 结算方式
     */
    public ReleaseJobTemplateEntity.TemplateValue mSelectedClearingForms;
    /**
     * 薪水时间单位
     */
    public ReleaseJobTemplateEntity.TemplateValue mSelectedSalaryTimeUnits;
    /**
     * Index that initClearingForms preselects. It stays 0 (the first tag) unless getView has
     * already seen an item flagged selected by the template.
     */
    public int defaultTagPos = 0;
    /**
     * Built lazily on the first unit-picker click and then reused, so its wheel starts at the
     * index computed at that first build.
     */
    public Dialog diplomaDialog;
    public TextView tvBenefitsTitle;
    public JobsDetailEntity mJobsDetailEntity;
    public TextView tvBack;
    /**
     * Set by onVisibilityChanged. traceClick checks it so events fire only while the page is
     * shown.
     */
    public boolean mVisible;
    /**
     * Once true, initData returns immediately, so a job's saved values are echoed into the views
     * only once.
     */
    public boolean isDataSet = false;
    public EditNewWelfareDialog editNewWelfareDialog;

    /**
     * 校验薪水是否正确
     *
     * @return boolean
     */
    private boolean checkSalaryValid(String salary) {
        // Any text Double cannot parse, including blank input, lands in the catch and gets the
        // "re-enter" toast instead of the "negative" one.
        try {
            double salaryD = Double.parseDouble(salary);
            // Zero passes this check. The range branch of checkVaild separately rejects a low
            // value of 0 or less.
            if (salaryD < 0) {
                ToastUtils.showShortToast("请正确填写薪水");
                return false;
            }
            return true;
        } catch (Exception e) {
            ToastUtils.showShortToast("请重新填写薪水");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 校验输入的值是否符合要求
     *
     * @return boolean
     */
    private boolean checkVaild() {
        // Recreated only when missing, so bonus values already stored by updateCommission are
        // kept.
        if (mStep3Data == null) {
            mStep3Data = new ReleaseStep3Entity();
        }

        // Salary is checked only when the salary section is shown. Otherwise the "0" values set by
        // initSalary stay in place.
        if (rootSalary.getVisibility() == View.VISIBLE) {
            //薪水单位
            if (mSelectedSalaryTimeUnits == null) {
                ToastUtils.showShortToast("还未选择薪水单位");
                return false;
            }
            try {
                // The unit's value field must be an integer string. An unparseable value stops
                // Next with a toast.
                mStep3Data.salaryTimeUnit = Integer.parseInt(mSelectedSalaryTimeUnits.value);
            } catch (Exception e) {
                ToastUtils.showShortToast("请重新选择薪水单位");
                e.printStackTrace();
                return false;
            }
            // The fixed branch stores minSalaryUnit "0". initData reads a non-positive minimum
            // back as fixed mode when echoing a saved job.
            if (fixedSalary.isChecked()) {
                if (TextUtils.isEmpty(salaryEdit.getText())) {
                    ToastUtils.showShortToast("还未填写薪水");
                    return false;
                } else {
                    String salary = salaryEdit.getText().toString();
                    if (TextUtils.isEmpty(salary)) {
                        ToastUtils.showShortToast("还未填写薪水");
                        return false;
                    }
                    if (checkSalaryValid(salary)) {
                        mStep3Data.minSalaryUnit = "0";
                        mStep3Data.salary = salary;
                    } else {
                        return false;
                    }
                }
            } else if (rangeSalary.isChecked()) {
                // Both range boxes must be non-empty before any numeric check. This shows one
                // combined toast rather than failing inside checkSalaryValid.
                if (!QTStringUtils.isNotNull(etRankLow.getText().toString()) || !QTStringUtils.isNotNull(etRankHigh.getText().toString())) {
                    ToastUtils.showShortToast("最低或最高薪资不能为空哦");
                    return false;
                }
                String lowSalary = etRankLow.getText().toString();
                String highSalary = etRankHigh.getText().toString();
                if (checkSalaryValid(lowSalary) && checkSalaryValid(highSalary)) {
                    // Low must be strictly below high. Example: low "3000", high "5000" passes and
                    // stores minSalaryUnit "3000", salary "5000". Low "5000", high "5000" is
                    // rejected.
                    if (Double.parseDouble(lowSalary) >= Double.parseDouble(highSalary)) {
                        ToastUtils.showShortToast("最低不得大于等于最高薪资哦");
                        return false;
                    }
                    if (Double.parseDouble(lowSalary) <= 0) {
                        ToastUtils.showShortToast("最低薪资必须大于0哦");
                        return false;
                    }
                    // In range mode the minimum goes to minSalaryUnit and the maximum goes to
                    // salary, the same pairing initData uses to restore a range.
                    mStep3Data.minSalaryUnit = etRankLow.getText().toString();
                    mStep3Data.salary = etRankHigh.getText().toString();
                } else {
                    return false;
                }
            }
        }

        //福利
        if (!selectWelfareList.isEmpty()) {
            // Produces the tags joined with commas. For example, {"包吃","包住"} becomes "包吃,包住,", and
            // the final comma is then cut. The order follows the HashSet's iteration, not the
            // on-screen order.
            StringBuilder str = new StringBuilder();
            for (String dataKey : selectWelfareList) {
                if (TextUtils.isEmpty(dataKey)) {
                    continue;
                }
                str.append(dataKey).append(",");
            }
            mStep3Data.welfare = str.substring(0, str.length() - 1);
        } else {
            mStep3Data.welfare = "";
        }

        //结算方式
        if (rootSettlement.getVisibility() == View.VISIBLE) {
            if (mSelectedClearingForms == null) {
                ToastUtils.showShortToast("还未选择结算方式");
                return false;
            }
            try {
                // Re-parses the chosen form even though onSelected already stored it, so a failed
                // parse there is reported here.
                mStep3Data.clearingForm = Integer.parseInt(mSelectedClearingForms.value);
            } catch (Exception e) {
                ToastUtils.showShortToast("请重新选择结算方式");
                e.printStackTrace();
                return false;
            }
        }

        return true;

    }

    @Override
    public void show() {

        // Shows a toast when the template or its unit or settlement lists are missing, but still
        // goes on to raise the keyboard.
        if (null == mTemplateEntity || mTemplateEntity.salaryTimeUnit == null || mTemplateEntity.clearingForm == null) {
            ToastUtils.showShortToast("数据不完整，请重试");
        }
        if (null == salaryEdit) {
            return;
        }
        QUtils.showSystemKeyBoard(getContext(), salaryEdit);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // Also triggers the exposure event each time the page becomes visible, with the same event
        // ids as the clicks below and item 1.
        mVisible = visible;
        if (mVisible) {
            QTraceDataUtil.INSTANCE.traceExposureEvent(2001L, 3001L, 1L);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jobs_frag_publish_step3, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContext = getContext();
        // A fresh entity per view creation, so any earlier step data held by this fragment
        // instance is replaced.
        mStep3Data = new ReleaseStep3Entity();

        tvBenefitsTitle = view.findViewById(R.id.tvBenefitsTitle);

        tvNext = view.findViewById(R.id.tvNext);
        tvBack = view.findViewById(R.id.tvBack);
        publishSalaryMoneyUnit = view.findViewById(R.id.publishSalaryMoneyUnit);
        salaryEdit = view.findViewById(R.id.et_publish_salary_base);
        clearingFormsLayout = view.findViewById(R.id.publishSalarySettleLayout);
        welfareCustomLayout = view.findViewById(R.id.welfareCustomLayout);
        tvWelfareCustom = view.findViewById(R.id.tvWelfareCustom);
        tvAddCommission = view.findViewById(R.id.tvAddCommission);
        customCommission = view.findViewById(R.id.customCommission);
        layoutCommission = view.findViewById(R.id.layoutCommission);
        ivDeleteCommission = view.findViewById(R.id.ivDeleteCommission);
        // Commission row starts hidden. updateCommission shows it and the delete icon hides it
        // again.
        ivDeleteCommission.setOnClickListener(this);
        layoutCommission.setVisibility(View.GONE);

        rootSalary = view.findViewById(R.id.rootSalary);
        fixedSalary = view.findViewById(R.id.fixedSalary);
        rangeSalary = view.findViewById(R.id.rangeSalary);
        llRankSalary = view.findViewById(R.id.llRankSalary);
        etRankLow = view.findViewById(R.id.etRankLow);
        etRankHigh = view.findViewById(R.id.etRankHigh);
        rootSettlement = view.findViewById(R.id.rootSettlement);
        rootWelfare = view.findViewById(R.id.rootWelfare);

        // The two buttons are kept exclusive by hand. Checking one unchecks the other and swaps
        // between the single amount box and the low/high row, then recomputes Next.
        fixedSalary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView, isChecked);
                ClickTracker.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    rangeSalary.setChecked(false);
                    llRankSalary.setVisibility(View.GONE);
                    salaryEdit.setVisibility(View.VISIBLE);
                    checkNextBtnEnable();

                    // Fires only on the checked transition. Item 6 is fixed mode and item 7 below
                    // is range mode.
                    traceClick(EventEntityCompat.getEventEntity(2001L, 3001L, 6L));
                }
            }
        });
        rangeSalary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView, isChecked);
                ClickTracker.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked) {
                    fixedSalary.setChecked(false);
                    llRankSalary.setVisibility(View.VISIBLE);
                    salaryEdit.setVisibility(View.GONE);
                    checkNextBtnEnable();
                    traceClick(EventEntityCompat.getEventEntity(2001L, 3001L, 7L));
                }
            }
        });

        // Limits typing in the fixed-amount box. A leading "." becomes "0.", and input stops once
        // two decimals exist or the text already has more than five characters.
        salaryEdit.setFilters(new InputFilter[]{new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                //在输入第一个字符为"."的时候，自动填充为"0."
                if (source.equals(".") && dest.toString().length() == 0) {
                    // Replaces the typed "." with "0." when the box is empty, so the value never
                    // starts with a bare point.
                    return "0.";
                }

                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // The substring from the dot has length 3 when two decimals are present.
                    // Example: dest "12.34" gives ".34", so further input is discarded. This check
                    // ignores where the cursor is.
                    if (dest.toString().substring(index).length() == 3) {
                        return "";
                    }
                }

                // Once the current text is six characters long, such as "123456", every further
                // input is discarded.
                if (dest.length() > 5) {
                    return "";
                }
                return null;
            }

        }});
        // One watcher shared by all three salary boxes. It only re-runs the Next enablement check
        // after each edit.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkNextBtnEnable();
            }
        };
        salaryEdit.addTextChangedListener(textWatcher);
        etRankLow.addTextChangedListener(textWatcher);
        etRankHigh.addTextChangedListener(textWatcher);


        tvNext.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        publishSalaryMoneyUnit.setOnClickListener(this);
        tvWelfareCustom.setOnClickListener(this);
        tvAddCommission.setOnClickListener(this);


        // Needed because setTemplateBean may run before the views exist. In that case its own
        // initSelectView call returned early, and this call builds the sections.
        initSelectView();
    }


    public static void setEditTextStr(EditText editText, String str) {
        if (null == editText) {
            return;
        }
        // Blank strings are skipped so they do not overwrite an existing value. The cursor is
        // placed after the inserted text.
        if (!TextUtils.isEmpty(str)) {
            if (str.length() > 0) {
                editText.setText(str);
                editText.setSelection(str.length());
            }
        }
    }

    private void initData() {
        if (isDataSet) {
            return;
        }
        // Needs both the job detail and the template, with the views created. Whichever of
        // setJobDetailBean or getTradeData arrives last performs the fill.
        if (null == mJobsDetailEntity || null == mTemplateEntity || null == tvNext) {
            return;
        }
        if (mJobsDetailEntity.getSalaryTimeUnit() != null && !TextUtils.isEmpty(mJobsDetailEntity.getSalaryTimeUnit().getValue())) {
            //回显薪水单位
            getSelectSalaryTimeUnit(mJobsDetailEntity.getSalaryTimeUnit().getValue());
        }
        if (!TextUtils.isEmpty(mJobsDetailEntity.getSalaryUnit())){
            String min = mJobsDetailEntity.getMinSalaryUnit();
            // A saved minimum above 0 means the job was a range, so range mode is checked and both
            // boxes filled. A zero, negative or unparseable minimum falls back to showing the
            // salary as a fixed amount.
            if (QTStringUtils.isNotNull(min)){
                try {
                    if (Double.parseDouble(min)>0){
                        rangeSalary.setChecked(true);
                        etRankLow.setText(mJobsDetailEntity.getMinSalaryUnit());
                        etRankHigh.setText(mJobsDetailEntity.getSalaryUnit());
                    }else{
                        setEditTextStr(salaryEdit, mJobsDetailEntity.getSalaryUnit());
                    }
                }catch (Exception e){
                    setEditTextStr(salaryEdit, mJobsDetailEntity.getSalaryUnit());
                }
            }else{
                setEditTextStr(salaryEdit, mJobsDetailEntity.getSalaryUnit());
            }
        }
        // Shows the saved commission with the same label formatting as a newly chosen one.
        if (QTStringUtils.isNotNull(mJobsDetailEntity.getBonus())) {
            updateCommission(mJobsDetailEntity.getBonusType(), mJobsDetailEntity.getBonus());
        }

        String welfare = mJobsDetailEntity.getWelfare();
        if (!TextUtils.isEmpty(welfare)) {
            // Saved welfare entries missing from the template list are appended, so they sit at
            // positions at or above welfareSize and show a delete icon. All of them are marked
            // selected.
            String[] split = welfare.split(",");
            if (null != split && split.length > 0) {
                for (String s : split) {
                    if (!TextUtils.isEmpty(s)) {
                        if (!welfareList.contains(s)) {
                            welfareList.add(s);
                        }
                        selectWelfareList.add(s);
                    }
                }
                setNewAdapter();
            }
        }

        // Preselects the settlement tag whose value equals the saved form's key. The loop stops at
        // the first match, and the adapter must already exist from initClearingForms.
        if (mJobsDetailEntity.getClearingForm() != null && clearingFormsLayout != null && clearingFormsLayout.getAdapter() != null) {
            int adapterNum = clearingFormsLayout.getAdapter().getCount();
            for (int i = 0; i < adapterNum; i++) {
                ReleaseJobTemplateEntity.TemplateValue tmpItem = (ReleaseJobTemplateEntity.TemplateValue) clearingFormsLayout.getAdapter().getItem(i);
                if (tmpItem != null) {
                    if (!TextUtils.isEmpty(tmpItem.value) && tmpItem.value.equals(mJobsDetailEntity.getClearingForm().getKey())) {
                        clearingFormsLayout.getAdapter().setSelectedList(i);
                        break;
                    }
                }
            }
        }


        isDataSet = true;
    }

    /**
     * 根据薪水单位名称选中对应的薪水单位并显示
     */
    private void getSelectSalaryTimeUnit(String key) {
        if (null == mTemplateEntity || null == mTemplateEntity.salaryTimeUnit || QUtils.isEmpty(mTemplateEntity.salaryTimeUnit.value)) {
            return;
        }

        // Does not stop at the first match, so when keys repeat the last one wins. An unknown key
        // leaves the previous selection but still shows the key as the label.
        for (int i = 0; i < mTemplateEntity.salaryTimeUnit.value.size(); i++) {
            ReleaseJobTemplateEntity.TemplateValue templateSotTime = mTemplateEntity.salaryTimeUnit.value.get(i);
            if (key.equals(templateSotTime.key)) {
                mSelectedSalaryTimeUnits = templateSotTime;
            }
        }
        publishSalaryMoneyUnit.setText(key);
        checkNextBtnEnable();
    }

    private void initSelectView() {
        // Skipped until both the template and the views exist. It is called from onViewCreated and
        // setTemplateBean so that the later of the two builds the page.
        if (null == mTemplateEntity || null == tvNext) {
            return;
        }

        if (getActivity() instanceof JobPublishActivity) {
            ((JobPublishActivity) getActivity()).getAllPageCount();
        }

        // 薪水
        initSalary();
        //薪资提成
        initBonus();
        //结算方式
        initClearingForms();
        //福利
        getTradeData();
        //下一步
        checkNextBtnEnable();
    }

    private void initBonus() {
        if (mTemplateEntity.bonusType == null) {
            return;
        }
        // Shows the add-commission entry only when the template's bonus type is marked show. A
        // missing bonus type leaves the view's current visibility.
        if (mTemplateEntity.bonusType.show) {
            tvAddCommission.setVisibility(View.VISIBLE);
        } else {
            tvAddCommission.setVisibility(View.GONE);
        }
    }

    private void initSalary() {
        if (mTemplateEntity == null) {
            return;
        }
        if (mTemplateEntity.salaryTimeUnit != null && !QUtils.isEmpty(mTemplateEntity.salaryTimeUnit.value)) {
            ReleaseJobTemplateEntity.TemplateValue defaultResId = new ReleaseJobTemplateEntity.TemplateValue();
            // Tracks the "小时" entry as a fallback while looking for an entry the template marks
            // selected. Only a selected entry updates the unit label here.
            for (ReleaseJobTemplateEntity.TemplateValue templateSoltime : mTemplateEntity.salaryTimeUnit.value) {
                if (templateSoltime == null) {
                    continue;
                }
                // 先默认一个小时
                if ("小时".equals(templateSoltime.key)) {
                    defaultResId = templateSoltime;
                }

                // 如果后端返回有选中的，则选中
                if (templateSoltime.selected) {
                    mSelectedSalaryTimeUnits = templateSoltime;
                    publishSalaryMoneyUnit.setText(templateSoltime.key);
                }
            }
            // 如果没有默认选中的，则默认小时
            if (mSelectedSalaryTimeUnits == null) {
                // With no template-selected unit, the "小时" entry is used. If none exists, this is
                // a new empty TemplateValue.
                mSelectedSalaryTimeUnits = defaultResId;
            }
        }

        ReleaseJobTemplateEntity.ChildrenSimpleEntity fixedSalarySet = mTemplateEntity.fixedSalary;
        // Hiding one salary mode forces the other to checked, so a single visible mode is always
        // the active one.
        if (fixedSalarySet == null || !fixedSalarySet.show) {
            fixedSalary.setVisibility(View.GONE);
            rangeSalary.setChecked(true);
        } else {
            if (!QTStringUtils.isEmpty(fixedSalarySet.key)) {
                fixedSalary.setText(mTemplateEntity.fixedSalary.key);
            }
        }

        ReleaseJobTemplateEntity.ChildrenSimpleEntity rangeSalarySet = mTemplateEntity.salaryRange;
        if (rangeSalarySet == null || !rangeSalarySet.show) {
            rangeSalary.setVisibility(View.GONE);
            fixedSalary.setChecked(true);
        } else {
            if (!QTStringUtils.isEmpty(rangeSalarySet.key)) {
                rangeSalary.setText(mTemplateEntity.salaryRange.key);
            }
        }

        // With both modes hidden, the salary section is hidden and the step stores "0" for both
        // salary fields, which checkVaild then leaves untouched.
        if (fixedSalary.getVisibility() == View.GONE && rangeSalary.getVisibility() == View.GONE) {
            rootSalary.setVisibility(View.GONE);
            mStep3Data.minSalaryUnit = "0";
            mStep3Data.salary = "0";
        } else {
            rootSalary.setVisibility(View.VISIBLE);
        }
    }

    private void initClearingForms() {
        if (clearingFormsLayout == null || mTemplateEntity == null || getContext() == null) {
            return;
        }
        if (mTemplateEntity.clearingForm == null || QUtils.isEmpty(mTemplateEntity.clearingForm.value)) {
            return;
        }
        // Visibility follows the template flag, but the tags are built either way. A missing or
        // empty form list returns early and leaves the section as laid out.
        if (mTemplateEntity.clearingForm.show) {
            rootSettlement.setVisibility(View.VISIBLE);
        } else {
            rootSettlement.setVisibility(View.GONE);
        }
        SingleTagAdapter<ReleaseJobTemplateEntity.TemplateValue> adapter = new SingleTagAdapter<ReleaseJobTemplateEntity.TemplateValue>(mTemplateEntity.clearingForm.value) {
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // Stores the chosen form and its integer value right away. A non-integer value is
                // ignored here and reported later by checkVaild.
                mSelectedClearingForms = mTemplateEntity.clearingForm.value.get(position);//保存选中的结算方式
                //保存结算方式
                try {
                    mStep3Data.clearingForm = Integer.parseInt(mSelectedClearingForms.value);
                } catch (Exception e) {

                }
                checkNextBtnEnable();

                // Click item ids come from the tag position plus 1001. For example, the first tag
                // reports 1001 and the third reports 1003, with the form's value as the remark.
                EventEntity eventEntity = EventEntityCompat.getEventEntity(2001L, 3001L, position + 1001);
                eventEntity.remark = mSelectedClearingForms.value;
                traceClick(eventEntity);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                // Clearing the selection makes checkNextBtnEnable disable Next when only the
                // settlement section decides it.
                mSelectedClearingForms = null;
                checkNextBtnEnable();
            }

            @Override
            public View getView(FlowLayout parent, int position, ReleaseJobTemplateEntity.TemplateValue t) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.publish_tv_tag,
                        clearingFormsLayout, false);
                ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                // Fits three tags per row by splitting the layout width, minus 36dp of spacing,
                // into thirds. Example: 1080px wide at density 3 gives (1080 − 108) / 3 = 324px
                // per tag.
                layoutParams.width = ((clearingFormsLayout.getWidth() - ScreenUtils.dp2px(getContext(), 36.0F)) / 3);
                tv.setLayoutParams(layoutParams);

                if (t != null) {
                    tv.setText(t.key);
                    if (t.selected) {
                        defaultTagPos = position;
                    }
                }
                return tv;
            }
        };
        clearingFormsLayout.setAdapter(adapter);

        // Selects one settlement tag initially, so a form is chosen without user action.
        adapter.setSelectedList(defaultTagPos);
    }

    private void checkNextBtnEnable() {
        // When salary is shown, only the salary inputs decide, and settlement is not consulted. If
        // neither mode is checked, the button keeps its current state.
        if (rootSalary.getVisibility() == View.VISIBLE) {
            if (fixedSalary.isChecked()) {
                tvNext.setEnabled(!TextUtils.isEmpty(salaryEdit.getText()));
            } else if (rangeSalary.isChecked()) {
                // Range mode enables Next only when both the low and high boxes are non-empty.
                // Numeric rules are left to checkVaild.
                tvNext.setEnabled(QTStringUtils.isEmpty(etRankLow.getText().toString()) || QTStringUtils.isEmpty(etRankHigh.getText().toString()) ? false : true);
            }
        } else if (rootSettlement.getVisibility() == View.VISIBLE) {
            // Reached only with the salary section hidden. It still requires a salary unit, which
            // initSalary sets only when the template has units.
            tvNext.setEnabled(mSelectedClearingForms != null && mSelectedSalaryTimeUnits != null);
        } else {
            tvNext.setEnabled(true);
        }
    }

    private void getTradeData() {
        // Rebuilds from the template each time, dropping custom entries and earlier selections
        // before initData may restore saved ones.
        welfareList.clear();
        selectWelfareList.clear();

        ReleaseJobTemplateEntity.ChildrenValueListEntity templateWelfare = mTemplateEntity.welfare;
        if (templateWelfare == null || !templateWelfare.show || null == templateWelfare.value || templateWelfare.value.size() <= 0) {
            rootWelfare.setVisibility(View.GONE);
        } else {
            rootWelfare.setVisibility(View.VISIBLE);
            // Counts every template entry even though the loop below stops at 14, so with more
            // than 14 entries every shown tag stays non-deletable.
            welfareSize = mTemplateEntity.welfare.value.size();
            for (ReleaseJobTemplateEntity.TemplateValue templateValue : mTemplateEntity.welfare.value) {
                welfareList.add(templateValue.value);
                if (templateValue.selected) {
                    selectWelfareList.add(templateValue.value);
                }

                //福利最多14个
                if (welfareList.size() == 14) {
                    break;
                }
            }
        }
        setNewAdapter();
        initData();
    }

    @Override
    public void setJobDetailBean(JobsDetailEntity jobsDetailEntity) {
        this.mJobsDetailEntity = jobsDetailEntity;
        // initData runs only if the template and views are already there. Otherwise the later
        // getTradeData call performs the fill.
        initData();
    }

    @Override
    public void setCategoryBean(List<JobCategoryBean> jobCategoryBean) {

    }

    @Override
    public void setPublishBean(PublishAllClasses allClasses) {

    }

    @Override
    public void setTemplateBean(JobCategoryBean jobCategoryBean, ReleaseJobTemplateEntity templateEntity) {
        if (null == templateEntity) {
            return;
        }
        this.mTemplateEntity = templateEntity;
        // The title is set only when the text is non-empty and the view exists. Before
        // onViewCreated the title is not applied.
        if (!QTStringUtils.isEmpty(mTemplateEntity.benefitsPageTitle) && null != tvBenefitsTitle) {
            tvBenefitsTitle.setText(mTemplateEntity.benefitsPageTitle);
        }

        initSelectView();
    }

    @Override
    public void needAddress(boolean needAddress) {
    }

    @Override
    public void setReleaseJobCallBack(IReleaseJobCallBack releaseJobCallBack) {
        this.mReleaseJobListener = releaseJobCallBack;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v == tvNext) {
            // Only a fully valid form reaches the callback. The Next click is traced whether
            // validation passes or not.
            if (checkVaild()) {
                if (mReleaseJobListener != null) {
                    mReleaseJobListener.onNext(mStep3Data);
                }
            }
            traceClick(EventEntityCompat.getEventEntity(2001L, 3001L, 1L));
        } else if (v == tvBack) {
            ((Activity) mContext).onBackPressed();

            traceClick(EventEntityCompat.getEventEntity(2001L, 3001L, 2L));
        } else if (v == publishSalaryMoneyUnit) {
            //选择薪水单位
            showDiploma();
        } else if (v == tvWelfareCustom) {
            // The dialog is built once. Its finish listener rejects duplicates and appends new
            // entries as selected at the end, where they become deletable.
            if (editNewWelfareDialog == null) {
                editNewWelfareDialog = new EditNewWelfareDialog(getContext());
                editNewWelfareDialog.setTitle("自定义福利");
                editNewWelfareDialog.setHintText("请输入自定义福利");
                editNewWelfareDialog.setLengthLimit(6);
                editNewWelfareDialog.setListener(new EditNewWelfareDialog.EditNewWelfareListener() {
                    @Override
                    public void onClickFinish(String msg) {
                        if (!welfareList.contains(msg)) {
                            welfareList.add(msg);
                            selectWelfareList.add(msg);
                            setNewAdapter();
                            // Reaching 14 shows a notice, and setNewAdapter has already hidden the
                            // add button, so no further custom entries can be entered.
                            if (welfareList.size() == 14) {
                                ToastUtils.showShortToast("福利至多14个");
                            }

                        } else {
                            ToastUtils.showShortToast("此福利已存在，请勿重复添加");
                        }
                    }
                });
            }
            editNewWelfareDialog.show();

            traceClick(EventEntityCompat.getEventEntity(2001L, 3001L, 2000L));
        } else if (v == tvAddCommission) {
            // A new commission dialog is created per click and given the template. Its result goes
            // through updateCommission.
            SetCommissionDialog commissionDialog = new SetCommissionDialog(mContext);
            commissionDialog.setTemplateEntity(mTemplateEntity);

            commissionDialog.setListener(new SetCommissionDialog.SetCommissionListener() {
                @Override
                public void onClickFinish(int type, String msg) {
                    updateCommission(type, msg);
                }
            });
            commissionDialog.show();

            traceClick(EventEntityCompat.getEventEntity(2001L, 3001L, 8L));
        } else if (v == ivDeleteCommission) {
            // Clears the commission from the step data and hides the row. Type 0 with an empty
            // bonus means no commission.
            mStep3Data.bonus = "";
            mStep3Data.bonusType = 0;
            layoutCommission.setVisibility(View.GONE);
        }
    }

    private void updateCommission(int type, String msg) {
        String commission = "";
        String extra = "";
        // Type 1 adds a percent suffix and type 2 a per-piece suffix. Example: type 1 with "5"
        // shows "业绩提成：5%". Any other type shows just the value.
        switch (type) {
            case 0:
                commission = "自定义：";
                extra = "";
                break;
            case 1:
                commission = "业绩提成：";
                extra = "%";
                break;
            case 2:
                commission = "计件提成：";
                extra = "元/件";
                break;
            default:
                break;
        }
        // The raw value and type are stored unformatted. Only the label carries the prefix and
        // suffix.
        mStep3Data.bonus = msg;
        mStep3Data.bonusType = type;
        commission = commission + msg + extra;
        customCommission.setText(commission);
        layoutCommission.setVisibility(View.VISIBLE);
    }

    private void showDiploma() {
        // Without salary units there is nothing to pick, so the click does nothing and is not
        // traced.
        if (mTemplateEntity == null || mTemplateEntity.salaryTimeUnit == null || QUtils.isEmpty(mTemplateEntity.salaryTimeUnit.value)) {
            return;
        }
        if (null == diplomaDialog) {
            List<String> lables = new ArrayList<>();
            String showTime = publishSalaryMoneyUnit.getText().toString();
            int selectIndex = 0;
            // Collects the unit labels and starts the wheel on the unit whose key matches the
            // current label text, or on the first unit when none matches.
            for (int i = 0; i < mTemplateEntity.salaryTimeUnit.value.size(); i++) {
                ReleaseJobTemplateEntity.TemplateValue values = mTemplateEntity.salaryTimeUnit.value.get(i);
                lables.add(values.key);
                if (showTime.equals(values.key)) {
                    selectIndex = i;
                }
            }
            diplomaDialog = QtsSingleWheelDialog.Companion.with(getContext())
                    .withData(lables)
                    .withSelection(selectIndex)
                    .withConfirmListener(s -> {
                        // Confirmation re-runs the key lookup, updating the selected unit, its
                        // label and Next. The chosen label is reported as the remark of item 4,
                        // and cancel reports item 5.
                        getSelectSalaryTimeUnit(s);
                        EventEntity eventEntity = EventEntityCompat.getEventEntity(2001L, 3001L, 4L);
                        eventEntity.remark = s;
                        traceClick(eventEntity);
                        return null;
                    })
                    .withCancelListener(() -> {
                        traceClick(EventEntityCompat.getEventEntity(2001L, 3001L, 5L));
                        return null;
                    })
                    .build();
            if (diplomaDialog != null) {
                diplomaDialog.show();
            }
        } else {
            diplomaDialog.show();
        }

        // Every opening of the picker is traced as item 3, for both a new and a reused dialog.
        traceClick(EventEntityCompat.getEventEntity(2001L, 3001L, 3L));
    }

    private void setNewAdapter() {
        // A new adapter is built on every change to the welfare list, so positions always match
        // the current list order.
        TagAdapter<String> adapter = new TagAdapter<String>(welfareList) {
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // The tag's first child also gets the selected state so its inner text can show
                // the selection.
                if (view instanceof ViewGroup) {
                    if (((ViewGroup) view).getChildAt(0) != null) {
                        ((ViewGroup) view).getChildAt(0).setSelected(true);
                    }
                }
                String remark = welfareList.get(position);
                if (TextUtils.isEmpty(remark)) {
                    return;
                }
                selectWelfareList.add(remark);

                // Welfare click ids come from the position plus 2001. For example, position 0
                // reports 2001 with the tag text as remark.
                EventEntity eventEntity = EventEntityCompat.getEventEntity(2001L, 3001L, position + 2001);
                eventEntity.remark = remark;
                traceClick(eventEntity);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                if (view instanceof ViewGroup) {
                    if (((ViewGroup) view).getChildAt(0) != null) {
                        ((ViewGroup) view).getChildAt(0).setSelected(false);
                    }
                }
                String key = welfareList.get(position);
                if (!TextUtils.isEmpty(key)) {
                    selectWelfareList.remove(key);
                }
            }

            @Override
            public View getView(FlowLayout parent, final int position, String tabData) {
                RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(mContext)
                        .inflate(R.layout.jobs_new_tv_welfare_tag, welfareCustomLayout, false);
                TextView textView = inflate.findViewById(R.id.tv_tag);
                textView.setText(tabData);

                // 模板自带的福利不可删除，自定义的福利可以删除
                if (position >= welfareSize) {
                    ImageView deleteIcon = inflate.findViewById(R.id.iv_delete);
                    deleteIcon.setVisibility(View.VISIBLE);
                    deleteIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            ClickTracker.onClick(view);
                            String key = welfareList.get(position);
                            if (!TextUtils.isEmpty(key)) {
                                selectWelfareList.remove(key);
                            }
                            welfareList.remove(position);
                            setNewAdapter();
                        }

                    });
                }
                return inflate;
            }
        };
        welfareCustomLayout.setAdapter(adapter);
        // Turns the selected strings back into positions for the fresh adapter. For example, list
        // [A, B, C] with {C} selected gives {2}.
        HashSet<Integer> selectSet = new HashSet<>();
        for (int i = 0; i < welfareList.size(); i++) {
            if (selectWelfareList.contains(welfareList.get(i))) {
                selectSet.add(i);
            }
        }
        welfareCustomLayout.getAdapter().setSelectedList(selectSet);

        // Custom welfare can be added only while fewer than 14 entries exist.
        tvWelfareCustom.setVisibility(welfareList.size() >= 14 ? View.GONE : View.VISIBLE);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (null == salaryEdit) {
            return;
        }
        // Hides the keyboard when the page becomes hidden. show() raises it again when the page is
        // entered.
        if (!isVisibleToUser) {
            QUtils.hideSystemKeyBoard(getContext(), salaryEdit);
        }
    }

    private void traceClick(EventEntity eventEntity) {
        // Click events are dropped while the fragment is not visible.
        if (mVisible) {
            TraceDataUtil.traceClickEvent(eventEntity);
        }
    }
}
