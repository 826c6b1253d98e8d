/*
 * Lets a user edit the personnel requirements of a job posting: basic info (age, sex, education,
 * height), health certificate, live experience, photo requirement and work schedule. initData
 * reads a template, an optional job detail and a job category from the launching intent.
 * showTemplateData fills the fields and views with the template's defaults, then setData
 * overwrites them with the job detail's saved values. The base* strings and
 * cycleType/jobDate/jobTime fields are shared state: they are changed by the basic-info dialog and
 * the date popup callbacks, then packed into the result intent when the user saves.
 */
package com.quavalio.company.jobs.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.search.core.PoiInfo;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.dialog.MergeBasicInfoDialog;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.JobCategoryBean;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.bean.PartJobClassifications;
import com.quavalio.company.lib.bean.ReleaseJobTemplateEntity;
import com.quavalio.company.lib.bean.SecondClassifications;
import com.quavalio.company.lib.bean.SelectedDateBean;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.TemplateUtils;
import com.quavalio.company.lib.widget.dialog.DoubleWheelDialog;
import com.quavalio.company.lib.widget.popupwindow.OnPopupWindowDismissListenerNew;
import com.quavalio.company.lib.widget.popupwindow.SelectedDatePopupWindowNew;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.util.ImmersedHelper;
import com.obdatix.common.util.QTListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

/**
 * Opened through this ARouter path. Callers supply the extras "template", "jobsDetail" and
 * "categoryBean", and get the requirement extras back through setResult on save.
 */
@Route(path = "/publish/personnel/require", name = "职位发布人员要求")
public class PersonnelRequireActivity extends BaseActivity implements View.OnClickListener, OnPopupWindowDismissListenerNew {

    public TextView tvTime;
    public TextView tvBaseInfo;
    /**
     * Display strings joined with commas into tvBaseInfo. On save, baseAge is split on "~" and
     * baseSex and baseEdu are mapped back to template values, so their format matters.
     */
    public String baseAge;
    public String baseSex;
    public String baseEdu;
    public String baseHeight;
    public DoubleWheelDialog ageDialog;
    public ReleaseJobTemplateEntity mTemplateEntity;
    public JobsDetailEntity mJobsDetailEntity;
    /**
     * The current schedule choice. It starts from the template, is overridden by the job detail,
     * is replaced by the date popup, and is returned on save.
     */
    public String cycleType;
    public String jobDate;
    public String jobTime;
    public RadioButton rbNoNeedHealth, rbNoNeedPhoto, rbNeedHealth, rbNeedPhoto;
    public TextView tvSave, tvCancel;
    public RadioButton rbHaveLiveExperience, rbNoLiveExperience;
    public LinearLayout flHealthCertificate, flLiveExperience;
    public LinearLayout flPhoto;
    /**
     * Created lazily on the first tap of tvTime and reused for every later opening.
     */
    public SelectedDatePopupWindowNew mSelectedDatePopupWindowNew;
    public LinearLayout llPhotoMoreFee;
    public RadioGroup rgNeedPhoto, rgLiveExperience;
    public TextView baseInfoTitle, healthTitle, requireTitle, liveTitle, photoTitle, jobTimeTitle;
    public TextView tvFeeNum;
    /**
     * A payType of 1 is the only case in which the extra photo-fee row is shown.
     */
    public JobCategoryBean mCategoryBean;
    public FrameLayout mRoot;

    @Override
    public int getLayoutId() {
        return R.layout.jobs_activity_personnel_require;
    }

    @Override
    public void initView(View view) {
        //全面屏适配
        ImmersedHelper.setImmersedMode(this, true);
        mRoot = findViewById(R.id.root);
        view.setBackgroundColor(Color.WHITE);
        // Adds top padding equal to the status bar height, so that in immersive mode the content
        // starts below the status bar.
        ImmersedHelper.setPadding(view, 0, ImmersedHelper.getStatusBarHeight(this), 0, 0);

        requireTitle = findViewById(R.id.requireTitle);
        liveTitle = findViewById(R.id.liveTitle);
        healthTitle = findViewById(R.id.healthTitle);
        photoTitle = findViewById(R.id.photoTitle);
        jobTimeTitle = findViewById(R.id.jobTimeTitle);
        baseInfoTitle = findViewById(R.id.baseInfoTitle);
        tvFeeNum = findViewById(R.id.tvFeeNum);
        tvBaseInfo = findViewById(R.id.tvBaseInfo);
        llPhotoMoreFee = findViewById(R.id.llPhotoMoreFee);
        rgNeedPhoto = findViewById(R.id.rgNeedPhoto);
        rbNoNeedHealth = findViewById(R.id.rbNoNeedHealth);
        rbNoNeedPhoto = findViewById(R.id.rbNoNeedPhoto);
        rbNeedHealth = findViewById(R.id.rbNeedHealth);
        rbNeedPhoto = findViewById(R.id.rbNeedPhoto);
        flHealthCertificate = findViewById(R.id.flHealthCertificate);
        flLiveExperience = findViewById(R.id.flLiveExperience);
        rgLiveExperience = findViewById(R.id.rgLiveExperience);
        rbHaveLiveExperience = findViewById(R.id.rbHaveLiveExperience);
        rbNoLiveExperience = findViewById(R.id.rbNoLiveExperience);
        tvSave = findViewById(R.id.tvSave);
        tvCancel = findViewById(R.id.tvCancel);
        flPhoto = findViewById(R.id.flPhoto);
        tvTime = findViewById(R.id.tvTime);
        tvTime.setOnClickListener(this);
        tvBaseInfo.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // The fee row is shown only while the photo section is visible, "need photo" is checked
        // and the category's payType is 1. It is hidden otherwise. When flPhoto is not visible,
        // the row is left unchanged.
        rgNeedPhoto.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ClickTracker.onCheckedChanged(this, group, checkedId);
                if (flPhoto.getVisibility() == View.VISIBLE) {
                    if (checkedId == R.id.rbNeedPhoto) {
                        if (mCategoryBean != null && mCategoryBean.getPayType() == 1) {
                            llPhotoMoreFee.setVisibility(View.VISIBLE);
                        } else {
                            llPhotoMoreFee.setVisibility(View.GONE);
                        }
                    } else {
                        llPhotoMoreFee.setVisibility(View.GONE);
                    }
                }

            }
        });

    }


    @Override
    public Object createPresenter() {
        // No presenter is used; all of this screen's logic lives in the activity.
        return null;
    }

    public int leftAgeSelection = 0;
    public int rightAgeSelection = 0;

    private void showAgeChoice() {
    }

    /**
     * Order matters here. The template defaults are applied first and the job detail second, so
     * when an existing job is edited its saved values win. A missing extra gives null, and each
     * step returns early on that.
     */
    @Override
    public void initData(Bundle bundle) {
        setTitle("人员要求");
        mTemplateEntity = (ReleaseJobTemplateEntity) getIntent().getSerializableExtra("template");
        mJobsDetailEntity = (JobsDetailEntity) getIntent().getSerializableExtra("jobsDetail");
        mCategoryBean = (JobCategoryBean) getIntent().getSerializableExtra("categoryBean");
        showTemplateData(mTemplateEntity);
        setData();
    }

    /**
     * Without a job detail, the template defaults from showTemplateData stay in place.
     */
    private void setData() {
        if (mJobsDetailEntity == null) {
            return;
        }
        // Age is replaced only when both bounds are present. The pair "0"/"100" means no limit;
        // any other pair, such as "18" and "45", becomes "18~45".
        if (!TextUtils.isEmpty(mJobsDetailEntity.getMinAge()) && !TextUtils.isEmpty(mJobsDetailEntity.getMaxAge())) {
            baseAge = "";
            if ("0".equals(mJobsDetailEntity.getMinAge()) &&
                    "100".equals(mJobsDetailEntity.getMaxAge())) {
                baseAge = baseAge + "不限";
            } else {
                baseAge += mJobsDetailEntity.getMinAge() + "~" + mJobsDetailEntity.getMaxAge();
                baseAge = validInfo(baseAge);
            }
        }

        if (mJobsDetailEntity.getSexRequire() != null) {
            baseSex = "";
            baseSex += mJobsDetailEntity.getSexRequire().getValue();
            baseSex = validInfo(baseSex);
        }

        // Unlike age and sex, education is always recomputed. A diploma code with no match in the
        // template becomes "" and then "不限" through validInfo.
        baseEdu = "";
        baseEdu += getDiplomaStr(mJobsDetailEntity.getDiploma());
        baseEdu = validInfo(baseEdu);

        // The stored height is converted to its display form. An empty height shows as "不限".
        if (!TextUtils.isEmpty(mJobsDetailEntity.getHeightRequire())) {
            baseHeight = "";
            baseHeight += mJobsDetailEntity.getHeightRequire();
            baseHeight = validInfo(TemplateUtils.transformHeight2Show(baseHeight));
        } else {
            baseHeight = "不限";
        }
        tvBaseInfo.setText(baseAge + "," + baseSex + "," + baseEdu + "," + baseHeight);

        // These radio states override whatever the template had selected.
        if (mJobsDetailEntity.getNeedHealth()) {
            rbNeedHealth.setChecked(true);
        } else {
            rbNoNeedHealth.setChecked(true);
        }
        if (mJobsDetailEntity.getNeedLiveExper()) {
            rbHaveLiveExperience.setChecked(true);
        } else {
            rbNoLiveExperience.setChecked(true);
        }
        if (mJobsDetailEntity.getNeedPicture()) {
            rbNeedPhoto.setChecked(true);
        } else {
            rbNoNeedPhoto.setChecked(true);
        }

        // Date and time replace the template-derived values only when the job detail has them.
        if (QTStringUtils.isNotNull(mJobsDetailEntity.getJobDate())) {
            jobDate = mJobsDetailEntity.getJobDate();
        }
        if (QTStringUtils.isNotNull(mJobsDetailEntity.getJobTime())) {
            jobTime = mJobsDetailEntity.getJobTime();
        }
        if (mJobsDetailEntity.getCycleType() != null) {
            cycleType = mJobsDetailEntity.getCycleType().getKey();
        }
        tvTime.setText(jobDate + "," + jobTime);
    }

    /**
     * Maps a numeric diploma code to its display key by comparing it, as a string, with each
     * template entry's value. For example, code 3 matches the entry whose value is "3". The result
     * is "" when the template has no diploma list or nothing matches.
     */
    private String getDiplomaStr(int diploma) {
        String selectedStr = "";
        if (mTemplateEntity != null && mTemplateEntity.diploma != null
                && mTemplateEntity.diploma.value != null
                && mTemplateEntity.diploma.value.size() > 0) {
            for (ReleaseJobTemplateEntity.TemplateValue templateValue : mTemplateEntity.diploma.value) {
                if (templateValue.value.equals(diploma + "")) {
                    selectedStr = templateValue.key;
                    break;
                }
            }
        }
        return selectedStr;
    }

    /**
     * Reverse lookup from display key to value. "不限" is first rewritten as "无要求", so a "不限"
     * display matches the template entry keyed "无要求". If no key matches, the first entry's value
     * is returned. The result is "" only when the template has no sex list.
     */
    private String getGenderValue(String genderStr) {
        String selectedStr = "";
        if (!TextUtils.isEmpty(genderStr)) {
            genderStr = genderStr.replace("不限", "无要求");
        }
        if (mTemplateEntity != null && mTemplateEntity.sexRequire != null &&
                mTemplateEntity.sexRequire.value != null &&
                mTemplateEntity.sexRequire.value.size() > 0) {
            for (ReleaseJobTemplateEntity.TemplateValue templateValue : mTemplateEntity.sexRequire.value) {
                if (templateValue.key.equals(genderStr)) {
                    selectedStr = templateValue.value;
                    break;
                }
            }
            if (TextUtils.isEmpty(selectedStr)) {
                selectedStr = mTemplateEntity.sexRequire.value.get(0).value;
            }
        }
        return selectedStr;
    }

    /**
     * Works the same way as getGenderValue for education. diplomaStr must not be null, because it
     * is rewritten before any check is made.
     */
    private String getDiplomaValue(String diplomaStr) {
        String selectedStr = "";
        diplomaStr = diplomaStr.replace("不限", "无要求");
        if (mTemplateEntity != null && mTemplateEntity.diploma != null &&
                mTemplateEntity.diploma.value != null &&
                mTemplateEntity.diploma.value.size() > 0) {
            for (ReleaseJobTemplateEntity.TemplateValue templateValue : mTemplateEntity.diploma.value) {
                if (templateValue.key.equals(diplomaStr)) {
                    selectedStr = templateValue.value;
                    break;
                }
            }
            if (TextUtils.isEmpty(selectedStr)) {
                selectedStr = mTemplateEntity.diploma.value.get(0).value;
            }
        }
        return selectedStr;
    }

    /**
     * Branches on the identity of the clicked view. Tracking calls and super.onClick run first for
     * every click.
     */
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        super.onClick(v);
        if (v == tvBaseInfo) {
            showBaseInfoChoice();
        } else if (v == tvTime) {
            showJobDate();
        } else if (v == tvSave) {
            Intent intent = new Intent();
            // 0 and 100 are the same pair that setData reads as no limit. A baseAge of "20~35"
            // splits into "20" and "35". A value with no "~", such as "不限", keeps the defaults.
            String minage = "0";
            String maxage = "100";
            String[] ageSplit = null;
            if (baseAge != null) {
                ageSplit = baseAge.split("~");
            }
            if (ageSplit != null && ageSplit.length == 2) {
                minage = ageSplit[0];
                maxage = ageSplit[1];
            }
            intent.putExtra("minage", minage);
            intent.putExtra("maxage", maxage);
            // sexKey carries the display text, while sexValue and edu carry template values from
            // the reverse lookups. height is sent in its display form.
            intent.putExtra("sexKey", baseSex);
            intent.putExtra("sexValue", getGenderValue(baseSex));
            intent.putExtra("edu", getDiplomaValue(baseEdu));
            intent.putExtra("height", baseHeight);
            // The three flags are read from the radio buttons, so they reflect the user's edits
            // and not the template.
            intent.putExtra("healthId", rbNeedHealth.isChecked());
            intent.putExtra("needPicture", rbNeedPhoto.isChecked());
            intent.putExtra("needLiveExper", rbHaveLiveExperience.isChecked());
            intent.putExtra("cycleType", cycleType);
            intent.putExtra("jobDate", jobDate);
            intent.putExtra("jobTime", jobTime);
            setResult(Activity.RESULT_OK, intent);
            // Save and cancel report trace entities that differ only in their last argument.
            TraceDataUtil.traceClickEvent(EventEntityCompat.getEventEntity(2001L, 6001L, 5L));
            finish();
        } else if (v == tvCancel) {
            // Finishes without calling setResult, so the caller receives none of the requirement
            // extras.
            TraceDataUtil.traceClickEvent(EventEntityCompat.getEventEntity(2001L, 6001L, 4L));
            finish();
        }
    }

    /**
     * Does nothing unless the template has both workingDate and jobTime.
     */
    private void showJobDate() {
        if (mTemplateEntity == null || mTemplateEntity.workingDate == null || mTemplateEntity.jobTime == null) {
            return;
        }
        if (mSelectedDatePopupWindowNew == null) {
            // Only on the first opening, marks as selected each workingDate entry whose value
            // equals the job detail's cycle key. This mutates the template's own list before the
            // popup is built from it.
            if (mJobsDetailEntity != null && mTemplateEntity.workingDate != null
                    && mJobsDetailEntity.getCycleType() != null) {
                List<ReleaseJobTemplateEntity.TemplateValue> cycleTypeList = mTemplateEntity.workingDate.value;
                for (ReleaseJobTemplateEntity.TemplateValue templateValue : cycleTypeList) {
                    templateValue.selected = mJobsDetailEntity.getCycleType().getKey().equals(templateValue.value);
                }
            }
            mSelectedDatePopupWindowNew = new SelectedDatePopupWindowNew(mContext, mTemplateEntity, mJobsDetailEntity);
            mSelectedDatePopupWindowNew.setOnDateSelectedListener(this);
        }
        if (mJobsDetailEntity != null) {
            // The popup is re-seeded from the current date, cycle and time each time it opens.
            mSelectedDatePopupWindowNew.setSelectedData(jobDate, cycleType);
            mSelectedDatePopupWindowNew.setSelectJobTime(jobTime);
        }
        showPopupwindow(mSelectedDatePopupWindowNew);
    }

    /**
     * Shows the popup against the activity's content view. It is skipped when the context or
     * content view is null.
     */
    private void showPopupwindow(PopupWindow window) {
        if (mContext != null) {
            View contentView = getContentView();
            if (contentView != null && window != null) {
                window.showAtLocation(contentView, 80, 0, 0);
            }
        }
    }

    /**
     * Stores the popup's three choices as the current schedule and refreshes tvTime. jobTime is
     * also written into the job detail, the same object passed to the popup's constructor.
     */
    @Override
    public void onSelectedDateDismiss(String cycleType, String jobDate, String jobTime) {
        this.cycleType = cycleType;
        this.jobDate = jobDate;
        this.jobTime = jobTime;
        tvTime.setText(jobDate + "," + jobTime);
        if (mJobsDetailEntity != null) {
            mJobsDetailEntity.setJobTime(jobTime);
        }
    }


    @Override
    public void onSelectedEndDateDismiss(SelectedDateBean mSelectedDateBean) {

    }


    /**
     * A new dialog is built on every tap, seeded with the current four strings, and is not kept
     * afterwards.
     */
    private void showBaseInfoChoice() {
        MergeBasicInfoDialog dialog = new MergeBasicInfoDialog(mContext, mTemplateEntity, baseAge, baseSex, baseEdu, baseHeight);
        dialog.setResultListener(new MergeBasicInfoDialog.ResultListener() {
            @Override
            public void onResult(String age, String sex, String edu, String height) {
                baseAge = age;
                baseSex = sex;
                baseEdu = edu;
                baseHeight = TemplateUtils.transformHeight2Show(height);
                tvBaseInfo.setText(baseAge + "," + baseSex + "," + baseEdu + "," + baseHeight);
            }
        });
        dialog.show();
    }


    /**
     * The parameter is the same template object that initData stores in the field.
     */
    private void showTemplateData(ReleaseJobTemplateEntity mTemplateEntity) {
        if (mTemplateEntity == null) {
            return;
        }
        if (mTemplateEntity.personRequire != null && QTStringUtils.isNotNull(mTemplateEntity.personRequire.key)) {
            requireTitle.setText(mTemplateEntity.personRequire.key);
        }
        if (mTemplateEntity.baseInfo != null && QTStringUtils.isNotNull(mTemplateEntity.baseInfo.key)) {
            baseInfoTitle.setText(mTemplateEntity.baseInfo.key);
        }
        if (mTemplateEntity.workingHours != null && QTStringUtils.isNotNull(mTemplateEntity.workingHours.key)) {
            jobTimeTitle.setText(mTemplateEntity.workingHours.key);
        }
        // Age uses 0 and 100 as open bounds. 0 with 100 gives "不限", 18 with 100 gives "18~不限", and
        // 0 with 40 gives "不限~40". Without ageRange, baseAge stays "".
        baseAge = "";
        if (mTemplateEntity.ageRange != null) {
            if (mTemplateEntity.ageRange.minAge == 0 && mTemplateEntity.ageRange.maxAge == 100) {
                baseAge = baseAge + "不限";
            } else {
                baseAge += mTemplateEntity.ageRange.minAge == 0 ? "不限" : mTemplateEntity.ageRange.minAge;
                baseAge += "~";
                baseAge += mTemplateEntity.ageRange.maxAge == 100 ? "不限" : mTemplateEntity.ageRange.maxAge;
            }
        }

        // Takes the first selected entry with a non-empty key. If none is selected, baseSex stays
        // "".
        baseSex = "";
        if (mTemplateEntity.sexRequire != null && mTemplateEntity.sexRequire.value != null) {
            for (ReleaseJobTemplateEntity.TemplateValue data : mTemplateEntity.sexRequire.value) {
                if (data != null && data.selected && !TextUtils.isEmpty(data.key)) {
                    baseSex += data.key;
                    break;
                }
            }
        }

        baseEdu = "";
        if (mTemplateEntity.diploma != null && mTemplateEntity.diploma.value != null) {
            for (ReleaseJobTemplateEntity.TemplateValue data : mTemplateEntity.diploma.value) {
                if (data != null && data.selected && !TextUtils.isEmpty(data.key)) {
                    baseEdu += data.key;
                    break;
                }
            }
        }
        // A selected entry with value "0" uses its own key as the label. Any other selected entry
        // builds a range from minHeight and maxHeight, with 0 and 300 as open bounds; for example,
        // 160 with 300 gives "160~不限".
        baseHeight = "";
        if (mTemplateEntity.heightRequire != null && QTListUtils.isNotEmpty(mTemplateEntity.heightRequire.value)) {
            for (ReleaseJobTemplateEntity.TemplateValue data : mTemplateEntity.heightRequire.value) {
                if (data != null && data.selected) {
                    if ("0".equals(data.value)) {
                        baseHeight = data.key;
                    } else {
                        if (mTemplateEntity.heightRequire.minHeight == 0 && mTemplateEntity.heightRequire.maxHeight == 300) {
                            baseHeight += "不限";
                        } else {
                            baseHeight += mTemplateEntity.heightRequire.minHeight == 0 ? "不限" : mTemplateEntity.heightRequire.minHeight;
                            baseHeight += "~";
                            baseHeight += mTemplateEntity.heightRequire.maxHeight == 300 ? "不限" : mTemplateEntity.heightRequire.maxHeight;
                        }
                    }
                    break;
                }
            }
        }

        // Sections the template left unset appear as empty segments between the commas.
        tvBaseInfo.setText(baseAge + "," + baseSex + "," + baseEdu + "," + baseHeight);
        // The show flag decides whether the health section appears at all. The first entry's
        // selected flag drives the "need health" button.
        if (mTemplateEntity.needHealth != null && mTemplateEntity.needHealth.value != null) {
            flHealthCertificate.setVisibility(mTemplateEntity.needHealth.show ? View.VISIBLE : View.GONE);
            if (mTemplateEntity.needHealth.value.size() > 0 && mTemplateEntity.needHealth.value.get(0) != null) {
                rbNeedHealth.setChecked(mTemplateEntity.needHealth.value.get(0).selected);
            } else if (mTemplateEntity.needHealth.value.size() > 1 && mTemplateEntity.needHealth.value.get(1) != null) {
                rbNoNeedHealth.setChecked(mTemplateEntity.needHealth.value.get(1).selected);
            }
            if (QTStringUtils.isNotNull(mTemplateEntity.needHealth.key)) {
                healthTitle.setText(mTemplateEntity.needHealth.key);
            }
        }
        if (mTemplateEntity.needLiveExper != null && !QUtils.isEmpty(mTemplateEntity.needLiveExper.value)) {
            flLiveExperience.setVisibility(mTemplateEntity.needLiveExper.show ? View.VISIBLE : View.GONE);
            if (mTemplateEntity.needLiveExper.value.size() > 0 && mTemplateEntity.needLiveExper.value.get(0) != null) {
                rbHaveLiveExperience.setChecked(mTemplateEntity.needLiveExper.value.get(0).selected);
            } else if (mTemplateEntity.needLiveExper.value.size() > 1 && mTemplateEntity.needLiveExper.value.get(1) != null) {
                rbNoLiveExperience.setChecked(mTemplateEntity.needLiveExper.value.get(1).selected);
            }
            if (QTStringUtils.isNotNull(mTemplateEntity.needLiveExper.key)) {
                liveTitle.setText(mTemplateEntity.needLiveExper.key);
            }
        }

        // Unlike the health and live-experience sections, both photo entries are applied, index 0
        // first and then index 1.
        if (mTemplateEntity.needPicture != null && !QUtils.isEmpty(mTemplateEntity.needPicture.value)) {
            flPhoto.setVisibility(mTemplateEntity.needPicture.show ? View.VISIBLE : View.GONE);
            if (mTemplateEntity.needPicture.value.size() > 0 && mTemplateEntity.needPicture.value.get(0) != null) {
                rbNeedPhoto.setChecked(mTemplateEntity.needPicture.value.get(0).selected);
            }
            if (mTemplateEntity.needPicture.value.size() > 1 && mTemplateEntity.needPicture.value.get(1) != null) {
                rbNoNeedPhoto.setChecked(mTemplateEntity.needPicture.value.get(1).selected);
            }

            // Applies the same fee-row rule as the radio-group listener, based on the photo state
            // just set.
            if (rbNeedPhoto.isChecked()) {
                if (mCategoryBean != null && mCategoryBean.getPayType() == 1) {
                    llPhotoMoreFee.setVisibility(View.VISIBLE);
                } else {
                    llPhotoMoreFee.setVisibility(View.GONE);
                }
            } else {
                llPhotoMoreFee.setVisibility(View.GONE);
            }

            // The fee count comes from useGoodsLevel when it is positive. Otherwise "2份" is shown.
            if (mTemplateEntity != null && mTemplateEntity.useGoodsLevel != null && mTemplateEntity.useGoodsLevel.value > 0) {
                tvFeeNum.setText(mTemplateEntity.useGoodsLevel.value + "份");
            } else {
                tvFeeNum.setText("2份");
            }

            if (QTStringUtils.isNotNull(mTemplateEntity.needPicture.key)) {
                photoTitle.setText(mTemplateEntity.needPicture.key);
            }
        }
        // Schedule defaults are computed by TemplateUtils from the whole template. setData may
        // replace them afterwards.
        cycleType = String.valueOf(TemplateUtils.getCycleType(mTemplateEntity));
        jobDate = String.valueOf(TemplateUtils.getJobDate(mTemplateEntity));
        jobTime = String.valueOf(TemplateUtils.getJobTime(mTemplateEntity));
        tvTime.setText(jobDate + "," + jobTime);
    }

    /**
     * No broadcast receivers are used by this screen.
     */
    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    /**
     * Turns an empty value into "不限", so no segment of tvBaseInfo is blank after setData. For
     * example, "" becomes "不限".
     */
    private String validInfo(String info) {
        return QTStringUtils.isEmpty(info) ? "不限" : info;
    }

    /**
     * The remaining callbacks come from the popup listener interface and are never acted on here.
     */
    @Override
    public void onOtherDismiss(boolean isEdit, boolean isSelectedType, String castType, String castTypeValue, int sortIndex, boolean isSelectedClass, String classKey, String classValue, boolean isSelectedDate, String workingDate, String jobTime) {
        //do nothing
    }

    @Override
    public void onSelectedTimeDismiss(String selectTypeStr, String showTypeStr, String timeJson, String invalidDate) {
        //do nothing
    }

    @Override
    public void onLocationResult(int errorCode, String province, String city, String district, String address) {
        //do nothing
    }

    @Override
    public void onClickSelectCity() {
        //do nothing
    }

    @Override
    public void onLocationSelectedCompany(String companyName, String companyAddress, String companyId) {
        //do nothing
    }

    @Override
    public void onSelectedLocationDismiss(PoiInfo poiInfo) {
        //do nothing
    }

    @Override
    public void onJobTypeDismiss(PartJobClassifications mPartJobClassifications, SecondClassifications mSecondClassifications) {
        //do nothing
    }

    @Override
    public void clickErrorRefresh() {
        //do nothing
    }
}
