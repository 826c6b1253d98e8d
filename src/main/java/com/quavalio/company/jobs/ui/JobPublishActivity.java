/*
 * Runs a five-page job publishing wizard for both new posts and edits of an existing job. The
 * pages sit in a ViewPager2 that only code can move. onCreate reads an optional job from the
 * intent, builds the views and creates the presenter, which calls back into onPublishClassesData
 * to build the pages. Page 0 picks a job type and asks for categories. Page 1 picks a category;
 * its template request runs through checkJobMode and onRequestTemplate, which then advances the
 * wizard. Pages 2 to 4 fill the shared requestBean, and page 4 publishes. Presenter replies then
 * lead to publishSuccess, a rights dialog, a duplicate-job dialog or a success-tips screen, with
 * currentIndex as the single page cursor.
 */
package com.quavalio.company.jobs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.JobsConstant;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.adapter.JobPublishAdapter;
import com.quavalio.company.jobs.contract.JobPublishContract;
import com.quavalio.company.jobs.dialog.ChooseModeDialog;
import com.quavalio.company.jobs.dialog.PublishDialogUtils;
import com.quavalio.company.jobs.entity.ModifyTitleRightBean;
import com.quavalio.company.jobs.entity.ReleaseStep2Entity;
import com.quavalio.company.jobs.entity.ReleaseStep3Entity;
import com.quavalio.company.jobs.entity.ReleaseStep4Entity;
import com.quavalio.company.jobs.interfaces.IReleaseJob;
import com.quavalio.company.jobs.interfaces.IReleaseJobCallBack;
import com.quavalio.company.jobs.presenter.JobPublishPresenter;
import com.quavalio.company.jobs.publish.model.CheckMemberRightResult;
import com.quavalio.company.jobs.publish.model.PublishResultBean;
import com.quavalio.company.jobs.publish.model.PublishSuccessTipsEntityV2;
import com.quavalio.company.jobs.publish.ui.PublishSuccessTips2020Activity;
import com.quavalio.company.jobs.widget.ExpandTextView;
import com.quavalio.company.lib.base.AbsActivity;
import com.quavalio.company.lib.bean.JobCategoryBean;
import com.quavalio.company.lib.bean.JobTemplateEntity;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.bean.PublishAllClasses;
import com.quavalio.company.lib.bean.PublishJobRequestBean;
import com.quavalio.company.lib.bean.ReleaseJobTemplateEntity;
import com.quavalio.company.lib.dataengine.util.QTraceDataUtil;
import com.quavalio.company.lib.event.PublishJobFinishRefreshEvent;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.CheckBeanEmptyUtils;
import com.quavalio.company.lib.utils.GsonUtil;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UiControlUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.obdatix.common.util.ImmersedHelper;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;
import gartefen.container.FragmentContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * @ 描述 新发布职位页面
 */
@FragmentContainer
@Route(path = "/jobs/publish_job")
public class JobPublishActivity extends AbsActivity implements JobPublishContract.View {
    /**
     * Index of the wizard page being shown, from 0 to 4. Every forward and back move changes it
     * first and then passes it to switchToNext and switchIvStatus, so it must stay in step with
     * the pager.
     */
    public int currentIndex = 0;
    public TextView tvAdvisoryService;
    public View vContainer;
    public ProgressBar progressBar;
    public ImageView ivClose;
    /**
     * Pages in fixed order: 0 job type, 1 category, 2 title and description, 3 salary, 4 time,
     * place and requirements. Many methods reach pages 2 to 4 by index and cast them to
     * IReleaseJob, so the order and the size of five must be kept.
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * Request body that every step writes its fields into. In edit flows it is prefilled by
     * initRepublicJob, and page 4 hands it to the presenter.
     */
    public PublishJobRequestBean requestBean = new PublishJobRequestBean();
    public JobPublishAdapter jobPublishAdapter;
    public ViewPager2 viewPager;
    public JobPublishContract.Presenter mPresenter;
    /**
     * Stays publish unless the intent carries both a job entity and a publish type. Any value
     * other than publish makes onRequestTemplate jump straight to page 2, and publishSuccess then
     * finishes with an edit toast.
     */
    public JobsConstant.PublishType mPublishType = JobsConstant.PublishType.publish;
    public boolean publishNew;
    /**
     * Id of the job being edited, taken from the intent entity. A value of 0 means a new post,
     * which selects the location checks in page 4 and controls whether onResume fetches modify
     * rights.
     */
    public long mPartJobId;
    /**
     * Recomputed on each getAllPageCount call from the cached industry flag; the initial 4 is only
     * a default.
     */
    public int allPageCount = 4;
    public ReleaseJobStep1NewFragment releaseJobStep1NewFragment;
    /**
     * Job passed in for editing or republishing. Its data is pushed into pages 1 to 4, and
     * clearJobDetail sets it back to null when the user returns to page 0.
     */
    public JobsDetailEntity mJobsDetailEntity;
    /**
     * Template parsed from the keyword JSON in onRequestTemplate. Page 4 falls back to its first
     * selected value for diploma, sex, health and contact way when the step entity leaves them
     * empty.
     */
    public ReleaseJobTemplateEntity jobTemplate;
    /**
     * Category and mode state shared by reference with pages 2 to 4. It is null until
     * onPublishClassesData arrives, so every callback that reads it depends on the pages having
     * been built from that call.
     */
    public PublishAllClasses publishJobAllBean;

    /**
     * 设置展开状态
     *
     * @param bean
     * @param tvLinear
     * @param linkLinearLayout
     */
    public static void setExpandStatus(ReleaseJobTemplateEntity.BaseGroupEntity bean, final ExpandTextView tvLinear, final LinearLayout linkLinearLayout) {
        // Null text view means there is nothing to bind, so return before reading the bean.
        if (null == tvLinear) {
            return;
        }
        // selected drives the group: 1 hides both views, 0 and 2 attach the same visibility toggle
        // but pass true and false respectively as the first argument, and any other value or a
        // null bean leaves the views untouched.
        if (CheckBeanEmptyUtils.checkNotNull(bean)) {
            switch (bean.selected) {
                case 1:
                    tvLinear.setVisibility(View.GONE);
                    linkLinearLayout.setVisibility(View.GONE);
                    break;
                case 0:
                    // Each expand change makes the linked layout visible when expanded and hides
                    // it when collapsed.
                    tvLinear.setExpandListener(true, new ExpandTextView.ExpandOnClick() {
                        @Override
                        public void changeState(boolean isExpand) {
                            UiControlUtils.setViewVisible(isExpand, linkLinearLayout);
                        }
                    });
                    break;
                case 2:
                    tvLinear.setExpandListener(false, new ExpandTextView.ExpandOnClick() {
                        @Override
                        public void changeState(boolean isExpand) {
                            UiControlUtils.setViewVisible(isExpand, linkLinearLayout);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive mode lets content draw under the status bar; initView then pads the container
        // by the status bar height to compensate.
        ImmersedHelper.setImmersedMode(this, true);
        setContentView(R.layout.jobs_activity_job_publish);
        // The intent must be parsed before the presenter starts, because initData leads to
        // initPages, which reads mJobsDetailEntity to prefill the pages.
        parseIntent();
        initView();

        // the presenter registers itself through setPresenter
        new JobPublishPresenter(this);
        // mPresenter is only assigned in setPresenter, so this call relies on the presenter
        // constructor having called it. Otherwise this line would hit a null reference.
        mPresenter.initData();
    }

    private void initView() {
        vContainer = findViewById(R.id.ll_container);
        // Top padding equals the status bar height so the header is not covered in immersive mode.
        ImmersedHelper.setPadding(vContainer, 0, ImmersedHelper.getStatusBarHeight(this), 0, 0);

        progressBar = findViewById(R.id.progressBar);
        tvAdvisoryService = findViewById(R.id.tvAdvisoryService);
        // Opens the online customer service chat and records a click trace with fixed ids.
        tvAdvisoryService.setOnClickListener(view -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            QUtils.contactToQiYuOnline(this);
            QTraceDataUtil.INSTANCE.traceClickEvent(2001L, 1001L, 2L);
        });
        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // The close icon shares the back-button logic, so both follow the same per-page
                // rules.
                onClickByStatus();
            }
        });
        viewPager = findViewById(R.id.vpContainer);
        // Swiping is disabled so the pager can only move through switchToNext and backToLastStep;
        // otherwise the page shown could drift away from currentIndex.
        viewPager.setUserInputEnabled(false);
    }

    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        // The class loader must be set before reading the parcelable, or the bundle could not
        // rebuild JobsDetailEntity.
        bundle.setClassLoader(JobsDetailEntity.class.getClassLoader());
        if (!bundle.containsKey("JobsEntity") || null == bundle.getParcelable("JobsEntity")) {
            return;
        }
        mJobsDetailEntity = bundle.getParcelable("JobsEntity");
        if (null == mJobsDetailEntity) {
            return;
        }
        mPartJobId = mJobsDetailEntity.getPartJobId();
        // The publish type is read only when a job entity exists; without one the activity stays
        // in plain publish mode.
        mPublishType = (JobsConstant.PublishType) bundle.getSerializable("publishType");
        if (null == mPublishType) {
            mPublishType = JobsConstant.PublishType.publish;
        }
    }

    /**
     * Back and close behaviour depends on the page. Page 0 closes the screen, page 1 returns to
     * the type choice, page 2 asks before discarding the edit, and pages 3 and 4 step back one
     * page.
     */
    private void onClickByStatus() {
        // Hides the keyboard only when the container is attached to a window, because hiding it
        // needs a window token.
        if (null != getRootView() && null != getRootView().getWindowToken()) {
            QUtils.hideSystemKeyBoard(this, getRootView());
        }
        if (0 == currentIndex) {
            finish();
        } else if (1 == currentIndex) {//第二页,可选更换行业
            // backToLastStep runs first so currentIndex is already 0 when clearJobDetail checks
            // it. Only then are the edited job and page 1's selection dropped.
            backToLastStep();
            clearJobDetail();
            if (null != releaseJobStep1NewFragment) {
                releaseJobStep1NewFragment.clearThirdCategory();
            }
        } else if (2 == currentIndex) {//第二页之后，确认离开
            new QtsDialog.Builder(getActivity())
                    .withTitle("退出发布")
                    .withContent("已编辑的内容将不会被保存，请确认")
                    .withPositive("继续发布")
                    .withNegative("退出")
                    .withOnNegativeClickListener(new QtsDialog.OnQtsDialogClickListener() {
                        @Override
                        public void onClick(View v, AlertDialog dialog) {
                            // For an existing job (id above 0) leaving means closing the screen.
                            // For a new post the form pages are rebuilt empty and the wizard
                            // returns to page 1 to pick a category again.
                            if (mJobsDetailEntity != null && mJobsDetailEntity.getPartJobId() > 0) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                finish();
                            } else {
                                // After clearAllFragment currentIndex is still 2, so
                                // clearJobDetail does nothing here and backToLastStep moves the
                                // index to 1, matching the page clearAllFragment already selected.
                                clearAllFragment(publishJobAllBean);
                                clearJobDetail();
                                backToLastStep();
                            }
                        }
                    })
                    .withOnPositiveClickListener(new QtsDialog.OnQtsDialogClickListener() {
                        @Override
                        public void onClick(View v, AlertDialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }).show();
        } else {
            // Pages 3 and 4 step back without confirmation, because the data stays in requestBean
            // and in the kept fragments.
            backToLastStep();
        }
    }


    /**
     * Page 1 does not advance currentIndex itself. It requests the template for the chosen
     * category, and onRequestTemplate moves on once the answer arrives.
     */
    private void generateStep1() {
        releaseJobStep1NewFragment = new ReleaseJobStep1NewFragment();
        releaseJobStep1NewFragment.setReleaseJobCallBack(new IReleaseJobCallBack() {
            @Override
            public void onNext(Object data) {
                //职位标签
                if (data instanceof JobCategoryBean) {
                    JobCategoryBean categoryBean = (JobCategoryBean) data;
                    mPresenter.requestTemplate(categoryBean.getId(), mPublishType);
                    // The category id is narrowed from long to int. Together with parent id, pay
                    // type, mode and name it is stored in the shared bean that checkJobMode and
                    // page 4 read later.
                    publishJobAllBean.selectedClassId = (int) categoryBean.getId();
                    publishJobAllBean.selectedParentClassId = categoryBean.getParentId();
                    publishJobAllBean.selectedMemberType = categoryBean.getPayType();
                    publishJobAllBean.mode = categoryBean.getMode();
                    publishJobAllBean.categoryName = categoryBean.getName();
                    // The loading indicator covers the gap until the template answer arrives.
                    showLoading();

                }
            }
        });
    }

    @NotNull
    private ReleaseJobStep2Fragment generateStep2(PublishAllClasses publishJobAllBean) {
        ReleaseJobStep2Fragment step2Fragment = new ReleaseJobStep2Fragment();
        // Each step gets a bundle holding publishJobAllBean and is also given the same object
        // directly through setPublishBean.
        step2Fragment.setArguments(generalData());
        step2Fragment.setPublishBean(publishJobAllBean);
        step2Fragment.setReleaseJobCallBack(new IReleaseJobCallBack() {
            @Override
            public void onNext(Object data) {
                if (data instanceof ReleaseStep2Entity) {
                    ReleaseStep2Entity step2Entity = (ReleaseStep2Entity) data;
                    requestBean.setJobDesc(step2Entity.jobContent);
                    requestBean.setTitle(step2Entity.jobTitle);
                    requestBean.postionTags = step2Entity.postionTags;
                }
                // The wizard advances even when the payload is not a ReleaseStep2Entity; only the
                // copied fields depend on the type check.
                currentIndex++;
                switchToNext(currentIndex);
                switchIvStatus(currentIndex);
            }
        });
        return step2Fragment;
    }

    @NotNull
    private ReleaseJobStep3Fragment generateStep3(PublishAllClasses publishJobAllBean) {
        ReleaseJobStep3Fragment step3Fragment = new ReleaseJobStep3Fragment();
        step3Fragment.setArguments(generalData());
        step3Fragment.setPublishBean(publishJobAllBean);
        step3Fragment.setReleaseJobCallBack(new IReleaseJobCallBack() {
            @Override
            public void onNext(Object data) {
                if (data instanceof ReleaseStep3Entity) {
                    ReleaseStep3Entity step3Entity = (ReleaseStep3Entity) data;
                    // Copies salary, settlement form, welfare and bonus settings from page 3,
                    // replacing any values that initRepublicJob prefilled.
                    requestBean.setBonus(step3Entity.bonus);
                    requestBean.setSalaryUnit(step3Entity.salary);
                    requestBean.minSalaryUnit = step3Entity.minSalaryUnit;
                    requestBean.setSalaryTimeUnit(step3Entity.salaryTimeUnit);
                    requestBean.setClearingForm(step3Entity.clearingForm);
                    requestBean.setWelfare(step3Entity.welfare);
                    requestBean.setBonusType(step3Entity.bonusType);
                }
                currentIndex++;
                switchToNext(currentIndex);
                switchIvStatus(currentIndex);
            }
        });
        return step3Fragment;
    }

    @NotNull
    private ReleaseJobStep4Fragment generateStep4(PublishAllClasses publishJobAllBean) {
        ReleaseJobStep4Fragment step4Fragment = new ReleaseJobStep4Fragment();
        step4Fragment.setArguments(generalData());
        step4Fragment.setPublishBean(publishJobAllBean);
        step4Fragment.setReleaseJobCallBack(new IReleaseJobCallBack() {
            @Override
            public void onNext(Object data) {
                if (data instanceof ReleaseStep4Entity) {
                    ReleaseStep4Entity step4Entity = (ReleaseStep4Entity) data;
                    // cycleType, lat, lon and town id are only written when present, so values
                    // prefilled from an edited job survive an empty input from page 4.
                    if (step4Entity.cycleType > 0) {
                        requestBean.setCycleType(step4Entity.cycleType);
                    }
                    requestBean.setJobDate(step4Entity.jobDate);
                    requestBean.setJobTime(step4Entity.jobTime);
                    if (!TextUtils.isEmpty(step4Entity.lat)) {
                        requestBean.setLat(step4Entity.lat);
                    }
                    if (!TextUtils.isEmpty(step4Entity.lon)) {
                        requestBean.setLon(step4Entity.lon);
                    }
                    if (step4Entity.publishTownId > 0) {
                        requestBean.setPublishTownId(step4Entity.publishTownId);
                    }
                    requestBean.setJobCount(step4Entity.peopleNum);
                    //非修改重发
                    if (mPartJobId == 0) {
                        if (JobPublishActivity.this.publishJobAllBean.chooseMode == 0) {
                            if (JobPublishActivity.this.publishJobAllBean.mode == 2) {
                                if (requestBean.getPublishTownId() == 0) {
                                    if (TextUtils.isEmpty(step4Entity.lon) || TextUtils.isEmpty(step4Entity.lat)) {
                                        ToastUtils.showLongToast("未检查到城市或者地址信息，请确认工作地点");
                                        return;
                                    }
                                }
                            }
                        } else if (JobPublishActivity.this.publishJobAllBean.chooseMode == 2) {
                            if (requestBean.getPublishTownId() == 0) {
                                if (TextUtils.isEmpty(step4Entity.lon) || TextUtils.isEmpty(step4Entity.lat)) {
                                    ToastUtils.showLongToast("未检查到城市或者地址信息，请确认工作地点");
                                    return;
                                }
                            }
                        }
                    } else {
                        //修改模式
                        if (mJobsDetailEntity != null && mJobsDetailEntity.getMode() == 2) {
                            if (requestBean.getPublishTownId() == 0) {
                                ToastUtils.showLongToast("未检查到城市或者地址信息，请确认工作地点");
                                return;
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(step4Entity.addressDetail)) {
                        requestBean.setAddressDetail(step4Entity.addressDetail);
                        if ("不限工作地点(全国)".equals(step4Entity.addressDetail)) {
                            // The fixed nationwide "no set workplace" label forces the town id
                            // back to 0. This happens after validation, so the label itself passes
                            // the town check only when coordinates are present.
                            requestBean.setPublishTownId(0);
                        }
                    }
                    if (!TextUtils.isEmpty(step4Entity.addressBuilding)) {
                        requestBean.setAddressBuilding(step4Entity.addressBuilding);
                    }
                    // A parse failure anywhere in this block skips all later fields in it,
                    // including height. needHealth has its own inner try so a bad health value
                    // alone does not skip height.
                    try {
                        //单选
                        if (!TextUtils.isEmpty(step4Entity.diploma)) {
                            requestBean.setDiploma(Integer.parseInt(step4Entity.diploma));
                        } else {
                            // When the step leaves diploma empty, the first template value marked
                            // selected is used; with no template or no selected value the field
                            // stays as it was.
                            if (jobTemplate != null && jobTemplate.diploma != null
                                    && jobTemplate.diploma.value != null
                                    && jobTemplate.diploma.value.size() > 0) {
                                for (int i = 0; i < jobTemplate.diploma.value.size(); i++) {
                                    ReleaseJobTemplateEntity.TemplateValue value = jobTemplate.diploma.value.get(i);
                                    if (value.selected) {
                                        requestBean.setDiploma(Integer.parseInt(value.value));
                                        break;
                                    }
                                }
                            }

                        }
                        if (!TextUtils.isEmpty(step4Entity.gender)) {
                            requestBean.setSexRequire(Integer.parseInt(step4Entity.gender));
                        } else {
                            if (jobTemplate != null && jobTemplate.sexRequire != null
                                    && jobTemplate.sexRequire.value != null
                                    && jobTemplate.sexRequire.value.size() > 0) {
                                for (int i = 0; i < jobTemplate.sexRequire.value.size(); i++) {
                                    ReleaseJobTemplateEntity.TemplateValue value = jobTemplate.sexRequire.value.get(i);
                                    if (value.selected) {
                                        requestBean.setSexRequire(Integer.parseInt(value.value));
                                        break;
                                    }
                                }
                            }

                        }
                        if (!TextUtils.isEmpty(step4Entity.needHealth)) {
                            try {
                                requestBean.setNeedHealth(Integer.parseInt(step4Entity.needHealth));
                            } catch (Exception e) {
                            }
                        } else {
                            if (jobTemplate != null && jobTemplate.needHealth != null
                                    && jobTemplate.needHealth.value != null
                                    && jobTemplate.needHealth.value.size() > 0) {
                                for (int i = 0; i < jobTemplate.needHealth.value.size(); i++) {
                                    ReleaseJobTemplateEntity.TemplateValue value = jobTemplate.needHealth.value.get(i);
                                    if (value.selected) {
                                        requestBean.setNeedHealth(Integer.parseInt(value.value));
                                        break;
                                    }
                                }
                            }

                        }
                        requestBean.setNeedHeight(step4Entity.height);
                        if (QTStringUtils.isNotNull(step4Entity.heightRequire)) {
                            requestBean.setHeightRequire(step4Entity.heightRequire);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(step4Entity.contactWay)) {
                        // The contact number is only copied together with an explicit contact way.
                        // The template fallback sets only the way and leaves contactNo untouched.
                        requestBean.contactWay = step4Entity.contactWay;
                        requestBean.contactNo = step4Entity.contactNo;
                    } else {
                        if (jobTemplate != null && jobTemplate.otherContact != null
                                && jobTemplate.otherContact.value != null
                                && jobTemplate.otherContact.value.size() > 0) {
                            for (ReleaseJobTemplateEntity.TemplateValue value : jobTemplate.otherContact.value) {
                                if (value.selected) {
                                    requestBean.contactWay = value.value;
                                    break;
                                }
                            }
                        }
                    }

                    // Age, picture, live experience and code are only overwritten when the step
                    // supplies a non-empty value.
                    if (!TextUtils.isEmpty(step4Entity.minAge)) {
                        requestBean.minAge = step4Entity.minAge;
                    }                    if (!TextUtils.isEmpty(step4Entity.maxAge)) {
                        requestBean.maxAge = step4Entity.maxAge;
                    }
                    if (!TextUtils.isEmpty(step4Entity.needPicture)) {
                        requestBean.needPicture = step4Entity.needPicture;
                    }  if (!TextUtils.isEmpty(step4Entity.needLiveExper)) {
                        requestBean.needLiveExper = step4Entity.needLiveExper;
                    }  if (!TextUtils.isEmpty(step4Entity.code)) {
                        requestBean.code = step4Entity.code;
                    }

                    requestBean.leafNodeId = JobPublishActivity.this.publishJobAllBean.selectedClassId;
                    // chooseMode 0 means no choice was offered, so the category's own mode is
                    // sent; otherwise the mode chosen in the dialog is sent.
                    if (JobPublishActivity.this.publishJobAllBean.chooseMode == 0) {
                        requestBean.mode = JobPublishActivity.this.publishJobAllBean.mode;
                    } else {
                        requestBean.mode = JobPublishActivity.this.publishJobAllBean.chooseMode;
                    }
                    // partJobId is 0 for a new post and the edited job's id otherwise, so the
                    // server can tell a create from a modify.
                    requestBean.partJobId = mPartJobId;
                    doPublish();
                }
            }
        });
        return step4Fragment;
    }

    /**
     * Builds the five pages in the order the index-based code expects, attaches them to the pager
     * and then applies any job passed in for editing.
     */
    private void initPages(PublishAllClasses publishJobAllBean) {
        ReleaseJobStep0Fragment step0Fragment = new ReleaseJobStep0Fragment();
        step0Fragment.setReleaseJobCallBack(new IReleaseJobCallBack() {//选择任职方式
            @Override
            public void onNext(Object data) {
                if (null == requestBean) {
                    requestBean = new PublishJobRequestBean();
                }
                // The page 0 payload is unboxed to an int job type. Categories for that type are
                // requested and the wizard moves to page 1 right away, before the categories
                // arrive.
                requestBean.jobType = (int) data;
                mPresenter.requestCategory(requestBean.jobType);
                currentIndex++;
                switchToNext(currentIndex);
                switchIvStatus(currentIndex);
                // Page 1 also gets the job type so its category list matches what was requested.
                if (null != releaseJobStep1NewFragment)
                    releaseJobStep1NewFragment.setJobType(requestBean.jobType);
            }
        });
        fragments.add(step0Fragment);
        generateStep1();
        fragments.add(releaseJobStep1NewFragment);
        fragments.add(generateStep2(publishJobAllBean));
        fragments.add(generateStep3(publishJobAllBean));
        fragments.add(generateStep4(publishJobAllBean));
        // The adapter and the index-based code share this list, so the pager shows exactly these
        // instances.
        jobPublishAdapter = new JobPublishAdapter(this, fragments);
        viewPager.setAdapter(jobPublishAdapter);
        // A limit of 5 keeps all five pages created, so fragments reached by index hold state even
        // when they are off screen.
        viewPager.setOffscreenPageLimit(5);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Fragment fragment = fragments.get(position);
                if (fragment instanceof IReleaseJob) {
                    IReleaseJob iReleaseJob = (IReleaseJob) fragment;
                    // Each time a form page is selected it gets the current shared bean and is
                    // asked to refresh, because the bean may have changed while it was off screen.
                    iReleaseJob.setPublishBean(JobPublishActivity.this.publishJobAllBean);
                    iReleaseJob.show();
                }
                if (position > 1) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Progress covers only the form pages: position 2 gives (int)(1/3.0*100) = 33,
                    // position 3 gives 66 and position 4 gives 100; positions 0 and 1 hide the
                    // bar.
                    progressBar.setProgress((int) ((position - 1) / 3.0 * 100));
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });
        initJobDetail();
    }

    /**
     * Only for a job passed in: it prefills requestBean, hands the job to pages 1 to 4 and
     * requests the template directly. In non-publish modes onRequestTemplate then jumps to page 2,
     * skipping type and category choice.
     */
    private void initJobDetail() {
        if (mJobsDetailEntity != null) {
            initRepublicJob();
            releaseJobStep1NewFragment.setJobDetailBean(mJobsDetailEntity);
            if (fragments.get(2) instanceof IReleaseJob) {
                ((IReleaseJob) fragments.get(2)).setJobDetailBean(mJobsDetailEntity);
            }
            if (fragments.get(3) instanceof IReleaseJob) {
                ((IReleaseJob) fragments.get(3)).setJobDetailBean(mJobsDetailEntity);
            }
            if (fragments.get(4) instanceof IReleaseJob) {
                ((IReleaseJob) fragments.get(4)).setJobDetailBean(mJobsDetailEntity);
            }
            //请求模板
            if (mJobsDetailEntity.getClassification() != null) {
                // The template is requested only when the job has a classification; it uses the
                // leaf node id instead of a category picked on page 1.
                mPresenter.requestTemplate(mJobsDetailEntity.getLeafNodeId(), mPublishType);
            }
        }
    }


    /**
     * Waits one second on a Handler for the current thread before closing, so the success tips
     * screen started just before can open over this one.
     */
    private void delayFinish() {
        //延迟一秒后关闭
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    /**
     * 发布
     */
    private void doPublish() {
        // The guard covers requestBean having been set to null; initPages recreates it only in
        // page 0's callback.
        if (null != requestBean) {
            mPresenter.publish(requestBean, mPublishType);
        }
    }

    private Bundle generalData() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("publishJobBean", publishJobAllBean);
        return bundle;
    }

    /**
     * No lower bound is checked; the callers in onClickByStatus only reach it from page 1 or
     * higher.
     */
    private void backToLastStep() {
        currentIndex--;
        switchIvStatus(currentIndex);
        switchToNext(currentIndex);
    }

    /**
     * Replaces pages 3 and 4 with new empty instances while keeping page 2. Index 4 is removed
     * before 3 so index 3 still names the right page, and the list returns to five entries. A new
     * adapter is needed so the pager drops the old fragments, and the detail is then reapplied if
     * still present.
     */
    private void clearAllFragment(PublishAllClasses publishJobAllBean) {
        fragments.remove(4);
        fragments.remove(3);
        fragments.add(generateStep3(publishJobAllBean));
        fragments.add(generateStep4(publishJobAllBean));
        jobPublishAdapter = new JobPublishAdapter(this, fragments);
        viewPager.setAdapter(jobPublishAdapter);
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(1);
        initJobDetail();
    }

    private void clearJobDetail() {
        // Acts only on page 0. It drops the edited job from the activity and pages 1 to 4, then
        // resets page 1 to its first state, so a later choice starts a fresh post.
        if (currentIndex == 0) {
            if (mJobsDetailEntity != null) {
                mJobsDetailEntity = null;
                releaseJobStep1NewFragment.setJobDetailBean(null);
                ((IReleaseJob) fragments.get(4)).setJobDetailBean(null);
                ((IReleaseJob) fragments.get(2)).setJobDetailBean(null);
                ((IReleaseJob) fragments.get(3)).setJobDetailBean(null);
            }
            releaseJobStep1NewFragment.back2First();
        }
    }

    /**
     * Copies the edited job into requestBean so untouched steps still send its values. Missing
     * salary time unit and clearing form entries are replaced with empty objects on the job
     * itself, so later readers do not meet null.
     */
    private void initRepublicJob() {
        if (null == mJobsDetailEntity) {
            return;
        }
        if (null != mJobsDetailEntity.getClassification()) {
            String name = mJobsDetailEntity.getClassification().getName();
            requestBean.setClassificationName(name);
            requestBean.setClassificationId(mJobsDetailEntity.getClassification().getClassificationId());
        }
        publishJobAllBean.mode = mJobsDetailEntity.getMode();
        try {
            // The leaf node id is narrowed to int for the shared bean; any failure here is ignored
            // and the old id is kept.
            publishJobAllBean.selectedClassId = (int) mJobsDetailEntity.getLeafNodeId();
        } catch (Exception e) {

        }
        requestBean.setTitle(StringUtils.getNotNull(mJobsDetailEntity.getTitle()));
        requestBean.setJobDesc(mJobsDetailEntity.getJobDesc());
        if (mJobsDetailEntity.getJobCount() > 0) {
            requestBean.setJobCount(String.valueOf(mJobsDetailEntity.getJobCount()));
        }
        try {
            if (!TextUtils.isEmpty(mJobsDetailEntity.getSalaryUnit())) {
                requestBean.setSalaryUnit(mJobsDetailEntity.getSalaryUnit());
            }
            if (null != mJobsDetailEntity.getSalaryTimeUnit()) {
                //薪资类型
                requestBean.setSelectedSalaryTimeUnits(mJobsDetailEntity.getSalaryTimeUnit());
            }
            //结算时间
            if (null == mJobsDetailEntity.getSalaryTimeUnit()) {
                mJobsDetailEntity.setSalaryTimeUnit(new JobsDetailEntity.KeyValueEntity());
            } else {
                // The salary time unit key is parsed as an integer; a non-numeric key lands in the
                // catch below and leaves the previous value.
                requestBean.setSalaryTimeUnit(Integer.parseInt(mJobsDetailEntity.getSalaryTimeUnit().getKey()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestBean.setBonus(mJobsDetailEntity.getBonus());
        requestBean.setWelfare(mJobsDetailEntity.getWelfare());
        if (null != mJobsDetailEntity.getClearingForm()) {
            requestBean.setSelectedClearingForms(mJobsDetailEntity.getClearingForm());
        }
        if (null == mJobsDetailEntity.getClearingForm()) {
            mJobsDetailEntity.setClearingForm(new JobsDetailEntity.KeyValueEntity());
        } else {
            requestBean.setClearingForm(Integer.valueOf(mJobsDetailEntity.getClearingForm().getKey()));
        }

        if (null != mJobsDetailEntity.getCycleType()) {
            try {
                int cycleType = Integer.parseInt(mJobsDetailEntity.getCycleType().getKey());
                if (cycleType > 0) {
                    requestBean.setCycleType(cycleType);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A cycle type key that cannot be parsed falls back to 2. A parsed value of 0 or
                // below is ignored.
                requestBean.setCycleType(2);
            }
        }

        if (!TextUtils.isEmpty(mJobsDetailEntity.getJobDate())) {
            requestBean.setJobDate(mJobsDetailEntity.getJobDate());
        }
        if (!TextUtils.isEmpty(mJobsDetailEntity.getJobTime())) {
            // Hyphens become tildes, for example "09:00-18:00" becomes "09:00~18:00". The job
            // entity is updated as well, so the pages that read it see the same format.
            mJobsDetailEntity.setJobTime(mJobsDetailEntity.getJobTime().replace("-", "~"));
            requestBean.setJobTime(mJobsDetailEntity.getJobTime());
        }

        if (null != mJobsDetailEntity.getPublishTown()) {
            requestBean.setPublishTownId(mJobsDetailEntity.getPublishTown().getTownId());
        }
        if (null != mJobsDetailEntity.getArea()) {
            requestBean.setAreaId(mJobsDetailEntity.getArea().getAreaId());
        }

        if (!TextUtils.isEmpty(mJobsDetailEntity.getAddressBuilding())) {
            requestBean.setAddressBuilding(mJobsDetailEntity.getAddressBuilding());
        }
        if (!TextUtils.isEmpty(mJobsDetailEntity.getAddressDetail())) {
            requestBean.setAddressDetail(mJobsDetailEntity.getAddressDetail());
        }
        if (!TextUtils.isEmpty(mJobsDetailEntity.getLatitude())) {
            requestBean.setLat(mJobsDetailEntity.getLatitude());
        }
        if (!TextUtils.isEmpty(mJobsDetailEntity.getLongitude())) {
            requestBean.setLon(mJobsDetailEntity.getLongitude());
        }
        requestBean.setDiploma(mJobsDetailEntity.getDiploma());
        if (null != mJobsDetailEntity.getSexRequire()) {
            requestBean.setSexRequire(Integer.valueOf(mJobsDetailEntity.getSexRequire().getKey()));
        }
        // The boolean health and height flags become 1 or 0 for the request.
        requestBean.setNeedHealth(mJobsDetailEntity.getNeedHealth() ? 1 : 0);
        requestBean.setNeedHeight(mJobsDetailEntity.getNeedHeight() ? 1 : 0);
        requestBean.setHeightRequire(mJobsDetailEntity.getHeightRequire());
        requestBean.deadlineCycle = mJobsDetailEntity.getDeadlineCycle();
        requestBean.setDeadline(mJobsDetailEntity.getDeadline());
        requestBean.setOpenGroupChat(mJobsDetailEntity.getOpenGroupChat());
        requestBean.setSmsInform(mJobsDetailEntity.getSmsInform());

        if (!TextUtils.isEmpty(mJobsDetailEntity.getContacter())) {
            requestBean.setContacter(mJobsDetailEntity.getContacter());
        }
        if (!TextUtils.isEmpty(mJobsDetailEntity.getContactMobile())) {
            requestBean.setContactMobile(mJobsDetailEntity.getContactMobile());
        }
        requestBean.setNeedInterview(mJobsDetailEntity.getNeedInterview());
        requestBean.contactNo = mJobsDetailEntity.getContactNo();
        if (!TextUtils.isEmpty(mJobsDetailEntity.getContactWay())) {
            requestBean.contactWay = mJobsDetailEntity.getContactWay();
        }
        requestBean.jobType = mJobsDetailEntity.getJobType();
    }

    /**
     * Page 0 shows a close icon and every other page shows a back arrow, matching what
     * onClickByStatus does.
     */
    private void switchIvStatus(int currentIndex) {
        if (0 == currentIndex) {
            ivClose.setImageResource(R.drawable.jobs_job_publish_close);
        } else {
            ivClose.setImageResource(R.drawable.ic_arrow_back);
        }
    }

    /**
     * An index at or past the page count is ignored. Each move records a statistics event made of
     * a fixed prefix plus the one-based page number, so index 2 appends 3.
     */
    private void switchToNext(int currentIndex) {
        if (currentIndex < fragments.size()) {
            viewPager.setCurrentItem(currentIndex);
            StatisticsUtils.simpleStatisticsAction("P038000" + (currentIndex + 1));
        }
    }

    @Override
    public void showProgressing() {
        showLoading();
    }

    @Override
    public void dismissProgressing() {
        dismissLoading();
    }

    public int getAllPageCount() {
        // Returns 4 when the cached industry flag equals 1 and 5 otherwise, storing the result in
        // allPageCount.
        if (UserCacheUtils.getInstance(this).getFinishIndustry() == 1) {
            allPageCount = 4;
        } else {
            allPageCount = 5;
        }
        return allPageCount;
    }

    public JobsConstant.PublishType getPublishType() {
        return mPublishType;
    }

    /**
     * Whether the company already publishes real part-time jobs (the category page reads it from the
     * personal centre).
     */
    public void setPublishNew(boolean publishNew) {
        this.publishNew = publishNew;
    }

    /**
     * Null until initView runs; onClickByStatus checks it before hiding the keyboard.
     */
    public View getRootView() {
        return vContainer;
    }

    @Override
    public void modifyRight(ModifyTitleRightBean bean) {
        // Modify rights apply only to page 2, and only when it is a ReleaseJobStep2Fragment; the
        // size check covers a call made before the pages are built.
        if (null != bean && fragments.size() >= 3 && null != fragments.get(2)) {
            if (fragments.get(2) instanceof ReleaseJobStep2Fragment) {
                ReleaseJobStep2Fragment fragment = (ReleaseJobStep2Fragment) fragments.get(2);
                fragment.checkModifyRight(bean);
            }
        }
    }

    @Override
    public void needAddress(boolean needAddress) {
        // Page 4 decides whether address input is required; the cast assumes the pages are already
        // built and page 4 implements IReleaseJob.
        if (fragments.get(4) != null) {
            IReleaseJob iReleaseJob = (IReleaseJob) fragments.get(4);
            iReleaseJob.needAddress(needAddress);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to every fragment attached to the support manager, so a step that
        // started another screen receives the answer.
        if (getSupportFragmentManager().getFragments() != null && getSupportFragmentManager().getFragments().size() > 0) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // System back follows the same per-page rules as the close icon instead of always closing.
        onClickByStatus();
    }

    @Override
    public void onCategoryList(List<JobCategoryBean> data) {
        if (releaseJobStep1NewFragment != null) {
            // Categories answer the request made from page 0 and are dropped if page 1 does not
            // exist yet.
            releaseJobStep1NewFragment.setCategoryBean(data);
        }
    }

    @Override
    public void onPublishClassesData(PublishAllClasses publishJobAllBean) {
        // The shared bean must be stored before initPages, because the page builders and their
        // callbacks read the field.
        this.publishJobAllBean = publishJobAllBean;
        initPages(publishJobAllBean);
    }

    @Override
    public void onRequestTemplate(JobTemplateEntity data) {
        if (null != data && !QTStringUtils.isEmpty(data.getKeyWord())) {
            try {
                //初始化数据
                jobTemplate = GsonUtil.GsonToBean(data.getKeyWord(), ReleaseJobTemplateEntity.class);
            } catch (Exception e) {
                ToastUtils.showLongToast("数据解析错误");
                finish();
            }
            if (data.getCategoryInfo() != null) {
                // The category mode decides whether page 4 asks for an address. Mode 0 defers to
                // the edited job's mode or to the mode chosen in the dialog, and any source giving
                // mode 2 makes the address required.
                data.getCategoryInfo().setChooseMode(publishJobAllBean.chooseMode);
                if (data.getCategoryInfo().getMode() == 0) {
                    if (mJobsDetailEntity != null) {
                        needAddress(mJobsDetailEntity.getMode() == 2 ? true : false);
                    } else {
                        needAddress(publishJobAllBean.chooseMode == 2 ? true : false);
                    }
                } else {
                    needAddress(data.getCategoryInfo().getMode() == 2 ? true : false);
                }
            }
            ((IReleaseJob) fragments.get(2)).setTemplateBean(data.getCategoryInfo(), jobTemplate);
            ((IReleaseJob) fragments.get(3)).setTemplateBean(data.getCategoryInfo(), jobTemplate);
            ((IReleaseJob) fragments.get(4)).setTemplateBean(data.getCategoryInfo(), jobTemplate);
            // Non-publish flows start at page 0 and jump straight to page 2. A new post is on page
            // 1 here, so one increment moves it to page 2.
            if (mPublishType != JobsConstant.PublishType.publish) {
                currentIndex = 2;
            } else {
                currentIndex++;
            }
            switchToNext(currentIndex);
            switchIvStatus(currentIndex);
        } else {
            // A null answer or an empty keyword closes the screen, since pages 2 to 4 cannot work
            // without a template.
            ToastUtils.showShortToast("缺少必要数据，请稍后重试");
            finish();
        }
    }

    @Override
    public void checkJobMode(final Map<String, String> params) {
        // Category mode 0 lets the user choose a mode in a dialog titled with the category name.
        // The template is requested only after the choice, so chooseMode is set before
        // onRequestTemplate reads it.
        if (publishJobAllBean.mode == 0) {
            final ChooseModeDialog chooseModeDialog = new ChooseModeDialog(this);
            chooseModeDialog.setTitle(publishJobAllBean.categoryName);
            chooseModeDialog.setListener(new ChooseModeDialog.ChooseModeDialogListener() {
                @Override
                public void onClickFinish(int modeType) {
                    publishJobAllBean.chooseMode = modeType;
                    chooseModeDialog.dismiss();
                    mPresenter.realRequestTemplate(params);
                }
            });
            chooseModeDialog.show();
        } else {
            // A fixed category mode resets chooseMode to 0 so page 4 and onRequestTemplate use the
            // category's own mode instead of an earlier choice.
            publishJobAllBean.chooseMode = 0;
            mPresenter.realRequestTemplate(params);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //修改模式下请求修改权益
        if (mPublishType == JobsConstant.PublishType.modify && mPartJobId != 0) {
            mPresenter.getModifyRight(String.valueOf(mPartJobId));
        }
    }

    @Override
    public void publishSuccess(PublishResultBean data) {
        PublishJobFinishRefreshEvent publishJobFinishRefreshEvent = new PublishJobFinishRefreshEvent();
        publishJobFinishRefreshEvent.setStatus(true);
        // Any non-publish type counts as an edit: it toasts, marks the event as not a first
        // publish and closes, then still posts the refresh event below.
        if (mPublishType != JobsConstant.PublishType.publish) {
            ToastUtils.showShortToast("修改成功");
            publishJobFinishRefreshEvent.isFirstPublish = false;
            finish();
        } else {
            // A missing result returns before the refresh event is posted.
            if (data == null) {
                ToastUtils.showShortToast("数据异常");
                return;
            }
            //需要显示的弹窗
            if (data.type > 0) {
                CheckMemberRightResult dialogData = new CheckMemberRightResult();
                dialogData.type = data.type;
                dialogData.title = data.getTitle();
                dialogData.subTitle = data.subTitle;
                dialogData.pagePositionId = 1022L;
                showCheckRightResult(dialogData);
                return;
            }

            ToastUtils.showShortToast("发布成功");

            //统计
            if (!"3".equals(UserCacheUtils.getInstance(this).getAuthKey())) {
                StatisticsUtils.simpleStatisticsAction("C0030044");
            }
            //获取弹窗成功后的提示
            mPresenter.getSuccessTipsV2(data.getPartJobId());
            publishJobFinishRefreshEvent.isFirstPublish = data.firstPublish;
        }
        //发送发布完成刷新事件
        RxBus.getInstance().post(publishJobFinishRefreshEvent);
    }

    @Override
    public void showCheckRightResult(CheckMemberRightResult data) {
        PublishDialogUtils.showDialog(this, data);
    }

    @Override
    public void showPublishTips(PublishSuccessTipsEntityV2 entity) {
        // buttonType 4 opens the verification route and closes at once. Every other case,
        // including a null entity, opens the success tips screen and closes after the one-second
        // delay.
        if (entity != null && entity.buttonType > 0) {
            if (4 == entity.buttonType) {
                ARouter.getInstance().build("/user/main/VerifyContainer").navigation();
                finish();
                return;
            }
            PublishSuccessTips2020Activity.launchActivity(this, entity);
            delayFinish();
            return;
        } else {
            PublishSuccessTips2020Activity.launchActivity(this, entity);
            delayFinish();
        }
    }

    @Override
    public void showRepeatJob(String msg) {
        // An empty message falls back to a fixed duplicate warning. The positive button only
        // dismisses so the user can edit, and the negative one opens customer service before
        // dismissing.
        new QtsDialog.Builder(this).withContent(TextUtils.isEmpty(msg) ? "审核人员判断重复后将无法审核上线，请检查确认" : msg).withTitle("重复职位信息").withNegative("咨询客服").withPositive("修改职位信息").withOnPositiveClickListener(new QtsDialog.OnQtsDialogClickListener() {
            @Override
            public void onClick(View v, AlertDialog alertDialog) {
                alertDialog.dismiss();
            }
        }).withOnNegativeClickListener(new QtsDialog.OnQtsDialogClickListener() {
            @Override
            public void onClick(View v, AlertDialog alertDialog) {
                QUtils.contactToQiYuOnline(JobPublishActivity.this);
                alertDialog.dismiss();
            }
        }).show();
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void setPresenter(JobPublishContract.Presenter presenter) {
        // The only place mPresenter is assigned; onCreate relies on the presenter constructor
        // calling it.
        mPresenter = presenter;
    }
}
