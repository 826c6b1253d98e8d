/*
 * Collects the last set of options for a job posting, including group chat, SMS notice, health
 * certificate, height range, sex requirement, minimum diploma and display city, and submits them
 * through the presenter. parseIntent takes a PublishJobRequestBean from the launching bundle and
 * sets the static isOffline flag and mJobsDetailEntity from it. initView binds the widgets and
 * picks the title and health row from isOffline, so that flag must be set before it runs. initData
 * copies the bean's current values into those widgets. Checkbox and click handlers write each
 * change straight back into requestBean. The next-step button checks the inputs before calling
 * publishJob, and publishSuccess then reports statistics, posts the refresh and finish events and
 * closes the screen.
 */
package com.quavalio.company.jobs.publish.publishjob;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.publish.model.PublishResultBean;
import com.quavalio.company.jobs.publish.presenter.PublishJobSubmitPresenter;
import com.quavalio.company.jobs.publish.ui.PublishSuccessTipsActivity;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.AreasBean;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.bean.ProvinceBean;
import com.quavalio.company.lib.bean.PublishJobRequestBean;
import com.quavalio.company.lib.bean.TownsBean;
import com.quavalio.company.lib.event.ChooseJobTypeEvent;
import com.quavalio.company.lib.event.FinishPublishActivityEvent;
import com.quavalio.company.lib.event.PublishJobFinishRefreshEvent;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.dialog.QtsAlertDialog;
import com.quavalio.company.lib.widget.popupwindow.EduLimitPopupWindow;
import com.quavalio.company.lib.widget.popupwindow.SelectedAddressPopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

/**
 * 下一步提交信息用户选项activity
 *
 *          已废弃
 */
@Route(path = "/publish/publishjobsubmit")
@Deprecated
public class PublishJobSubmitActivity extends BaseActivity<PublishJobSubmitPresenter> implements EduLimitPopupWindow.OnEducationDismissListener,
        View.OnClickListener, SelectedAddressPopupWindow.OnAddressSelectedListener, CompoundButton.OnCheckedChangeListener {

    public LinearLayout layHeightDetail;
    public LinearLayout layHealth;
    public EditText etHeightMin;
    public EditText etHeightMax;
    public LinearLayout layMale;
    public LinearLayout layFemale;
    public CheckBox cbSex;
    public LinearLayout laySex;
    public ImageView ivMale;
    public ImageView ivFemale;
    public LinearLayout llPublishJobLimitDegree;
    public TextView tvSelectedEdu;
    public LinearLayout layShowCity;
    public TextView tvShowCity;
    public SelectedAddressPopupWindow mSelectedAddressPopup;
    /**
     * Replaced wholesale in parseIntent when the bundle carries one, so every handler edits the
     * bean that came from the earlier publishing step. The default empty bean is used only when no
     * bean was passed.
     */
    public PublishJobRequestBean requestBean = new PublishJobRequestBean();
    public LinearLayout layHeightOrder;

    public CheckBox cbHealth;
    /**
     * Held as strings in the height fields' raw form. They are reloaded from the bean in initData,
     * re-read from the fields on submit, and passed to the preview screen.
     */
    public String mMaxHeight;
    public String mMinHeight;
    public CheckBox cbMsgShort;
    public CheckBox cbGroupChat;
    public CheckBox cbHeightOrder;
    /**
     * Loaded from the bean once in initData and passed only to the preview bundle. Later taps on
     * the male or female rows change selectedMale, not this field, so the preview shows the sex
     * value the screen opened with.
     */
    public int mSelectedMale = 0;
    public JobsDetailEntity.KeyValueEntity eduLimitSelected;
    /**
     * 学历选择
     */
    public EduLimitPopupWindow mEduLimitPopupWindow;
    /**
     * 是否是线下 兼职 1
     */
    public static int isOffline = 0;
    /**
     * Live sex choice, where 1 is male only, 2 is female only and 0 is no limit. Row taps and the
     * sex checkbox update it, and submit writes it into the bean.
     */
    public int selectedMale = 0;
    /**
     * detail
     */
    public JobsDetailEntity mJobsDetailEntity;

    @Override
    public void initView(View view) {
        // The left action routes through onBackPressed, so the discard-confirmation check also
        // applies to the title bar. The right action opens the preview.
        setTitle(isOffline == 0 ? "线上兼职" : "线下兼职", "预览", R.color.gray5, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                {
                    ClickTracker.onClick(v);
                }
                onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                {
                    ClickTracker.onClick(v);
                }
                preview();
            }
        });

        cbGroupChat = findViewById(R.id.cb_other_group_chat);
        cbMsgShort = findViewById(R.id.cb_other_short_msg);
        layHealth = findViewById(R.id.lay_height_health);
        // Because isOffline is static, this reads whatever value the last parseIntent stored, even
        // one left from an earlier launch of this screen.
        if (isOffline == 0) {
            //线上兼职：隐藏健康证
            layHealth.setVisibility(View.GONE);
        } else {
            layHealth.setVisibility(View.VISIBLE);
        }
        cbHealth = findViewById(R.id.cb_height_health);
        layHeightOrder = findViewById(R.id.lay_height_order);
        cbHeightOrder = findViewById(R.id.cb_height_order);
        layHeightDetail = findViewById(R.id.lay_other_height_detail);
        etHeightMin = findViewById(R.id.et_height_min);
        etHeightMax = findViewById(R.id.et_height_max);
        cbSex = findViewById(R.id.cb_other_sex);
        laySex = findViewById(R.id.lay_other_sex_require);
        // Starts hidden; initData shows it again when the bean already has a sex requirement of 1
        // or 2.
        laySex.setVisibility(View.GONE);
        layFemale = findViewById(R.id.lay_other_female);
        ivFemale = findViewById(R.id.iv_other_female);
        layMale = findViewById(R.id.lay_other_male);
        ivMale = findViewById(R.id.iv_other_male);
        llPublishJobLimitDegree = findViewById(R.id.ll_publish_job_limit_degree);
        llPublishJobLimitDegree.setOnClickListener(this);
        tvSelectedEdu = findViewById(R.id.tv_publish_edu_limit);
        layShowCity = findViewById(R.id.lay_publish_job_people_show_city);
        tvShowCity = findViewById(R.id.tv_publish_job_show_city);
        findViewById(R.id.btn_next_step).setOnClickListener(this);

        cbGroupChat.setOnCheckedChangeListener(this);
        cbMsgShort.setOnCheckedChangeListener(this);
        cbHealth.setOnCheckedChangeListener(this);
        cbHeightOrder.setOnCheckedChangeListener(this);
        cbSex.setOnCheckedChangeListener(this);
        layMale.setOnClickListener(this);
        layFemale.setOnClickListener(this);
        layShowCity.setOnClickListener(this);
    }

    @Override
    public PublishJobSubmitPresenter createPresenter() {
        return new PublishJobSubmitPresenter();
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Online jobs are shown as nationwide, with town and area ids reset to 0. A detail entity
        // handled further down can still replace these ids.
        if (isOffline == 0) {
            tvShowCity.setText("全国");
            if (requestBean != null) {
                requestBean.setPublishTownId(0);
                requestBean.setAreaId(0);
            }
        }
        if (requestBean != null) {
            cbGroupChat.setChecked(requestBean.getOpenGroupChat());
            cbMsgShort.setChecked(requestBean.getSmsInform());
            // Setting the checkboxes here fires onCheckedChanged, which writes the same values
            // back into requestBean and toggles the height and sex rows to match.
            cbHeightOrder.setChecked(requestBean.getNeedHeight() == 1);

            if (requestBean.getHeightRequire() != null) {
                String str = requestBean.getHeightRequire();
                // The range is stored as "min-max". "160-180" gives both fields. "-180" splits
                // into ["", "180"] and leaves the minimum empty. "160-" splits into just ["160"],
                // because Java drops trailing empty strings, so length is 1 and neither field is
                // filled.
                String[] array = str.split("-");
                if (array.length == 2) {
                    if (!QUtils.isEmpty(array[0])) {
                        mMinHeight = array[0];
                        etHeightMin.setText(StringUtils.getNotNull(mMinHeight));
                    } else {
                        mMinHeight = "";
                    }
                    if (!QUtils.isEmpty(array[1])) {
                        mMaxHeight = array[1];
                        etHeightMax.setText(StringUtils.getNotNull(mMaxHeight));
                    } else {
                        mMaxHeight = "";
                    }
                }
            }

            if (requestBean.getNeedHeight() == 1) {
                layHeightDetail.setVisibility(View.VISIBLE);
            } else {
                layHeightDetail.setVisibility(View.GONE);
            }
            cbHealth.setChecked(requestBean.getNeedHealth() == 1);

            // 性别要求：1 只招男性，2 只招女性，0 男女不限
            mSelectedMale = requestBean.getSexRequire();
            // A sex value other than 0, 1 or 2 matches no case, so the checkbox, row and
            // selectedMale keep their current state.
            switch (mSelectedMale) {
                case 1:
                    ivMale.setImageResource(R.mipmap.radio_selected);
                    ivFemale.setImageResource(R.mipmap.radio_no_selected);
                    selectedMale = 1;
                    laySex.setVisibility(View.VISIBLE);
                    cbSex.setChecked(true);
                    break;
                case 2:
                    ivFemale.setImageResource(R.mipmap.radio_selected);
                    ivMale.setImageResource(R.mipmap.radio_no_selected);
                    selectedMale = 2;
                    laySex.setVisibility(View.VISIBLE);
                    cbSex.setChecked(true);
                    break;
                case 0:
                    cbSex.setChecked(false);
                    selectedMale = 0;
                    laySex.setVisibility(View.GONE);
                    break;
            }
            if (mJobsDetailEntity != null) {
                // Looks up the preset diploma only on the first load, while nothing is selected
                // yet. The bean's int diploma is turned into a string and compared with each
                // option key, so diploma 3 matches the key "3". With no match, the first option is
                // used.
                if (eduLimitSelected == null && mJobsDetailEntity.getDiplomaOpt() != null &&
                        mJobsDetailEntity.getDiplomaOpt().size() > 0) {
                    for (JobsDetailEntity.KeyValueEntity entity :
                            mJobsDetailEntity.getDiplomaOpt()) {
                        if (String.valueOf(requestBean.getDiploma()).equals(entity.getKey())) {
                            eduLimitSelected = entity;
                            break;
                        }
                    }
                    if (eduLimitSelected == null) {
                        eduLimitSelected = mJobsDetailEntity.getDiplomaOpt().get(0);
                    }
                }
                if (eduLimitSelected != null && !TextUtils.isEmpty(eduLimitSelected.getValue())) {
                    tvSelectedEdu.setText(eduLimitSelected.getValue());
                }

                // The city label is taken only from the entity's publish town. The entity's area
                // changes only the area id, and the label keeps its earlier text when the town
                // name is empty.
                String areaName = "";
                if (mJobsDetailEntity.getPublishTown() != null) {
                    requestBean.setPublishTownId(mJobsDetailEntity.getPublishTown().getTownId());
                    areaName = mJobsDetailEntity.getPublishTown().getTownName();
                }
                if (mJobsDetailEntity.getArea() != null) {
                    requestBean.setAreaId(mJobsDetailEntity.getArea().getAreaId());
                    mJobsDetailEntity.getArea().getAreaName();
                }
                if (!QUtils.checkEmpty(areaName)) {
                    tvShowCity.setText(areaName);
                }


                // Guarantees a default selection whenever the option list is non-empty, before the
                // popup is built around eduLimitSelected.
                if (mJobsDetailEntity.getDiplomaOpt() != null &&
                        mJobsDetailEntity.getDiplomaOpt().size() > 0) {
                    if (eduLimitSelected == null) {
                        eduLimitSelected = mJobsDetailEntity.getDiplomaOpt().get(0);
                    }
                }
                // The popup is created only when a detail entity exists. Without one,
                // mEduLimitPopupWindow stays null and the diploma row's click does nothing.
                mEduLimitPopupWindow = new EduLimitPopupWindow(this, mJobsDetailEntity.getDiplomaOpt(), eduLimitSelected);
                mEduLimitPopupWindow.setOnEducationDismissListener(this);
            }
        }
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        Bundle bundle = getIntent().getExtras();
        // Checking getParcelable for null avoids replacing the default bean with null. isOffline
        // and mJobsDetailEntity are then taken from the same bean.
        if (bundle != null && bundle.containsKey("requestBean") && bundle.getParcelable("requestBean") != null) {
            requestBean = bundle.getParcelable("requestBean");
            isOffline = requestBean.getOffline();
            mJobsDetailEntity = requestBean.getJobsDetailEntity();
        }
    }

    /**
     * 已废弃
     */
    public static void launch(PublishJobRequestBean requestBean, int mFrom, boolean isCer) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("requestBean", requestBean);
        // FROM and IS_CER are read back only by isGotoFirstPostJobSuccessPage, which uses them to
        // choose the success page.
        bundle.putInt("FROM", mFrom);
        bundle.putBoolean("IS_CER", isCer);
        launchActivity("/publish/publishjobsubmit", bundle);
    }

    /**
     * 来自首次发布流程时跳转到首次发布成功页
     */
    private boolean isGotoFirstPostJobSuccessPage() {
        // Missing extras fall back to from = 0 and isCer = true, which gives false, and the caller
        // then opens the normal success tips page.
        int from;
        boolean isCer;
        if (getIntent().getExtras() != null) {
            from = getIntent().getExtras().getInt("FROM", 0);
            isCer = getIntent().getExtras().getBoolean("IS_CER", true);
        } else {
            from = 0;
            isCer = true;
        }
        // Only FROM values 1 and 2 count as the first-post flow. For example, 2 routes to the
        // first-post success page with FROM=2, while 0 or 3 return false and navigate nowhere.
        if (1 != from && 2 != from) {
            return false;
        }
        ARouter.getInstance().build("/publish/firstPostJobSuccess").withInt("FROM", from).withBoolean("IS_CER", isCer)
                .navigation();
        // Posted only on the first-post route, so listeners for ChooseJobTypeEvent react only to
        // the first-post flow.
        RxBus.getInstance().post(new ChooseJobTypeEvent());
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.publish_activity_publish_job_submit;
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void onEducationDismiss(JobsDetailEntity.KeyValueEntity keyValueEntity) {
        // Only a non-null choice replaces the current one, so dismissing with null keeps both the
        // previous selection and its label.
        if (keyValueEntity != null) {
            eduLimitSelected = keyValueEntity;
            if (!TextUtils.isEmpty(keyValueEntity.getValue())) {
                tvSelectedEdu.setText(keyValueEntity.getValue());
            }
        }
    }


    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v.getId() == R.id.btn_next_step) {
            //跳转下一步
            requestBean.setOffline(isOffline);
            mMaxHeight = etHeightMax.getText().toString();
            mMinHeight = etHeightMin.getText().toString();
            // The checkbox state, not the field contents, decides this. With the height checkbox
            // off, any typed numbers are dropped and an empty range is sent.
            if (requestBean.getNeedHeight() != 1) {//不需要身高限制
                mMaxHeight = "";
                mMinHeight = "";
                requestBean.setHeightRequire("");
            } else {
                // An empty bound clears the stored range before returning, so the bean never keeps
                // an older range when either field is blank.
                if (TextUtils.isEmpty(mMaxHeight) || TextUtils.isEmpty(mMinHeight)) {
                    //临时处理为空时 传空
                    requestBean.setHeightRequire("");
                    showShortToast("请输入身高要求");
                    return;
                }
                try {
                    int min = Integer.parseInt(mMinHeight);
                    int max = Integer.parseInt(mMaxHeight);
                    // Both bounds must be between 1 and 299, with min not above max. 150 and 180
                    // pass and store "150-180". 180 and 150, or 0 and 180, or 150 and 300 are
                    // rejected.
                    if (min > max || min <= 0 || max <= 0 || min >= 300 || max >= 300) {
                        showShortToast("身高范围输入有误");
                        return;
                    }
                    requestBean.setHeightRequire(mMinHeight+"-"+mMaxHeight);
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("身高范围输入有误");
                    return;
                }
            }
            // 性别要求：1 只招男性，2 只招女性，0 男女不限
            requestBean.setSexRequire(selectedMale);
            //教育程度限制
            if (eduLimitSelected == null || TextUtils.isEmpty(eduLimitSelected.getKey())) {
                // A selected option with an empty key counts as no selection and blocks the
                // submit.
                showShortToast("请设置最低学历");
                return;
            }
            try {
                requestBean.setDiploma(Integer.parseInt(eduLimitSelected.getKey()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!QUtils.checkEmpty(tvShowCity.getText().toString().trim())) {}
              else {
                showShortToast("还未选择展示城市");
                return;
            }
            // Reached only after every check passes. The whole bean, including all the checkbox
            // values written by onCheckedChanged, goes to the presenter.
            getmPresenter().publishJob(requestBean);
        } else if (v.getId() == R.id.lay_publish_job_people_show_city) {
            QUtils.hideSystemKeyBoard(PublishJobSubmitActivity.this, v);
            // The address popup is created once and reused, so it keeps its settings and listener
            // across opens. Hiding the keyboard first stops it from covering the popup.
            if (mSelectedAddressPopup == null) {
                mSelectedAddressPopup = new SelectedAddressPopupWindow(this);
                // With the country option enabled, the user can pick a nationwide entry, which
                // onAddressSelected recognises by province id 0.
                mSelectedAddressPopup.setContainCountry(true);
                mSelectedAddressPopup.setLevelType(SelectedAddressPopupWindow.ADDRESS_CITY);
                mSelectedAddressPopup.setOnAddressSelectedListener(this);
            }
            mSelectedAddressPopup.showAtLocation(getContentView(), Gravity.BOTTOM, 0, 0);
        } else if (v == layMale) {
            ivMale.setImageResource(R.mipmap.radio_selected);
            ivFemale.setImageResource(R.mipmap.radio_no_selected);
            selectedMale = 1;
        } else if (v == layFemale) {
            ivFemale.setImageResource(R.mipmap.radio_selected);
            ivMale.setImageResource(R.mipmap.radio_no_selected);
            selectedMale = 2;
        } else if (v == llPublishJobLimitDegree) {
            // The diploma popup opens only when initData built it from a detail entity that has a
            // diploma list.
            if (mEduLimitPopupWindow != null &&
                    mJobsDetailEntity != null && mJobsDetailEntity.getDiplomaOpt() !=
                    null) {
                mEduLimitPopupWindow.showAtLocation(getContentView(), Gravity.TOP, 0, 0);
            }
        }
    }

    @Override
    public void onAddressSelected(ProvinceBean province, TownsBean town, AreasBean company) {
        // Each id is copied only when it is 0 or more, so a negative town or area id keeps the
        // previous value in the bean. A null area, by contrast, sets the area id to -1.
        String townStr = "";
        if (town != null) {
            townStr = town.getTownName();
            if (town.getTownId() >= 0) {
                requestBean.setPublishTownId(town.getTownId());
            }
        }
        String companyStr = "";
        if (company != null) {
            companyStr = company.getAreaName();
            if (company.getAreaId() >= 0) {
                requestBean.setAreaId(company.getAreaId());
            }
        } else {
            requestBean.setAreaId(-1);
        }

        // The label shows the town name, or is cleared when there is no town. A province whose id
        // is 0 then replaces the label with the nationwide text.
        tvShowCity.setText(StringUtils.getNotNull(townStr));
        if (province != null) {
            if (province.getProvinceName() != null) {}
                if (province.getProvinceId() == 0) {
                    tvShowCity.setText("全国");
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView,isChecked);
        ClickTracker.onCheckedChanged(this, buttonView, isChecked);
        // Each checkbox maps to exactly one bean field. The flags are stored as 1 or 0, except
        // group chat and SMS, which are stored as booleans.
        if (buttonView == cbGroupChat) {
            requestBean.setOpenGroupChat(isChecked);
        } else if (buttonView == cbMsgShort) {
            requestBean.setSmsInform(isChecked);
        } else if (buttonView == cbHealth) {
            requestBean.setNeedHealth(isChecked ? 1 : 0);
        } else if (buttonView == cbHeightOrder) {
            // Setting the height flag here is what later makes submit validate or drop the typed
            // range, so the visible row and the flag stay in step.
            requestBean.setNeedHeight(isChecked ? 1 : 0);
            if (isChecked) {
                layHeightDetail.setVisibility(View.VISIBLE);
            } else {
                layHeightDetail.setVisibility(View.GONE);
            }
        } else if (cbSex == buttonView) {
            // Checking the box only reveals the choices and leaves selectedMale at 0 until a row
            // is tapped. Unchecking resets it, clears both radio images and writes 0 to the
            // request at once.
            if (isChecked) {
                laySex.setVisibility(View.VISIBLE);
            } else {
                selectedMale = 0;
                ivMale.setImageResource(R.mipmap.radio_no_selected);
                ivFemale.setImageResource(R.mipmap.radio_no_selected);
                laySex.setVisibility(View.GONE);
                requestBean.setSexRequire(selectedMale);
            }
        }
    }



    @Override
    public void onBackPressed() {
        // The keyboard is closed before the confirmation dialog is shown, so the dialog is not
        // covered by it.
        showKeyboard(false);
        // With any option set, leaving asks for confirmation first. The positive button dismisses
        // the dialog and then finishes, while the negative one only dismisses it.
        if (isFillContent()) {
            QtsAlertDialog dialog = new QtsAlertDialog(this).setDisplayMsg("", "退出后选择和填写的信息将不再保存\n确定要退出吗？", false);
            dialog.setPositive("确认退出", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    {
                        ClickTracker.onClick(v);
                    }
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.setNegative("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    {
                        ClickTracker.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 是否填写了内容
     */
    private boolean isFillContent() {
        // Any checked box, or any non-empty diploma or city label, counts as filled. initData
        // fills the city label with the nationwide text for online jobs, so online screens usually
        // report filled content.
        if (cbGroupChat != null && cbGroupChat.isChecked())
            return true;
        if (cbMsgShort != null && cbMsgShort.isChecked())
            return true;
        if (cbHealth != null && cbHealth.isChecked())
            return true;
        if (cbHeightOrder != null && cbHeightOrder.isChecked())
            return true;
        if (cbSex != null && cbSex.isChecked())
            return true;
        if (tvSelectedEdu != null &&
                !TextUtils.isEmpty(tvSelectedEdu.getText().toString()))
            return true;
        if (tvShowCity != null &&
                !TextUtils.isEmpty(tvShowCity.getText().toString()))
            return true;
        return false;
    }

    private void preview() {
        // Different statistics codes are sent for online and offline jobs, mirroring the choice
        // made in publishSuccess.
        if(isOffline == 0)
        {
            StatisticsUtils.simpleStatisticsAction("C0030038");
        }else
        {
            StatisticsUtils.simpleStatisticsAction("C0030021");
        }

        // Preview first requires a title and a job type, where a classification id of -1 means
        // none was chosen, and it needs a salary time unit before launching.
        if (QUtils.checkEmpty(requestBean.getTitle())) {
            showShortToast("兼职标题还未填写");
            return;
        }
        if (requestBean.getClassificationId() == -1) {
            showShortToast("还未选择兼职类型");
            return;
        }
        if (requestBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("JOB_TITLE", requestBean.getTitle());
            bundle.putString("JOB_TYPE", requestBean.getClassificationName());
            bundle.putString("JOB_COUNT", requestBean.getJobCount() + "人");
            bundle.putString("JOB_SALARY", "" + requestBean.getSalaryUnit());
            if (requestBean.getSelectedSalaryTimeUnits() != null) {
                bundle.putString("JOB_SALARY_UNIT", requestBean.getSelectedSalaryTimeUnits().getValue());
            } else {
                showShortToast("未选择薪资单位");
                return;
            }

            bundle.putString("JOB_DATE", requestBean.getJobDate());

            if (requestBean.getSelectedClearingForms() != null) {
                bundle.putString("JOB_CLEARING_FORM", requestBean.getSelectedClearingForms().getValue());
            } else {
                showShortToast("未选择结算方式");
            }
            bundle.putString("JOB_TIME", requestBean.getJobTime());
            bundle.putString("JOB_LOCATION", requestBean.getAddressDetail());
            bundle.putString("JOB_REQUIRE", requestBean.getJobDesc());
            bundle.putString("JOB_BONUS", requestBean.getBonus());
            bundle.putString("JOB_WELFARE", requestBean.getWelfare());
            // The height values come from the last time they were loaded or read on submit, not
            // directly from the edit fields, so unsubmitted typing does not show up in the
            // preview.
            bundle.putInt("JOB_SEXEDMLAE", mSelectedMale);
            bundle.putBoolean("JOB_HEALTH", requestBean.getNeedHealth() == 1);
            bundle.putBoolean("JOB_HEIGHT", requestBean.getNeedHeight() == 1);
            bundle.putString("JOB_HEIGHT_MAX", mMaxHeight);
            bundle.putString("JOB_HEIGHT_MIN", mMinHeight);
            bundle.putParcelableArrayList("JOB_PHOTO_BEAN", requestBean.getPhotoData());
            launchActivity("/com/quavalio/company/jobs/publish/preview", bundle);
        }
    }

    public void publishSuccess(PublishResultBean PublishResultBean) {


        // The first statistics event is skipped only when the cached auth key equals "3".
        if(!"3".equals(UserCacheUtils.getInstance(mContext).getAuthKey())){
            StatisticsUtils.simpleStatisticsAction("C0030044");
        }

        if(isOffline == 0)
        {
            StatisticsUtils.simpleStatisticsAction("P0030004");
        }else
        {
            StatisticsUtils.simpleStatisticsAction("P0030002");
        }
        // The normal tips page opens only when the first-post route was not taken;
        // isGotoFirstPostJobSuccessPage has already navigated in that case.
        if (!isGotoFirstPostJobSuccessPage()) {
            PublishSuccessTipsActivity.launchActivity(PublishJobSubmitActivity.this, PublishResultBean.getPartJobId(), PublishResultBean.firstPublish);
        }
        //发送发布兼职成功刷新 事件
        PublishJobFinishRefreshEvent publishjobEvent = new PublishJobFinishRefreshEvent();
        // The refresh event is posted with status true, and the finish event follows. These let
        // other open screens refresh and close before this activity finishes.
        publishjobEvent.setStatus(true);
        RxBus.getInstance().post(publishjobEvent);
        RxBus.getInstance().post(new FinishPublishActivityEvent());
        finish();
    }

}
