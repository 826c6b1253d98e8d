/*
 * Second step of a job-posting form: it collects a job title and description and hands them to a
 * callback when the user taps next. The host pushes data in through the IReleaseJob setters.
 * setTemplateBean fills labels, the mode text and a randomly picked description template.
 * setJobDetailBean, through initData, overwrites both fields with an existing job's title and
 * description once a detail entity and a template are both held. Two text watchers track whether
 * each field has text, and the next button is enabled only when both do. Template cycling,
 * clearing and submission all run through onClick, and each tap is also reported to tracking.
 */
package com.quavalio.company.jobs.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.entity.ModifyTitleRightBean;
import com.quavalio.company.jobs.entity.ReleaseStep2Entity;
import com.quavalio.company.jobs.interfaces.IReleaseJob;
import com.quavalio.company.jobs.interfaces.IReleaseJobCallBack;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.bean.JobCategoryBean;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.bean.PublishAllClasses;
import com.quavalio.company.lib.bean.RecommendClasses;
import com.quavalio.company.lib.bean.ReleaseJobTemplateEntity;
import com.quavalio.company.lib.dataengine.util.QTraceDataUtil;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.obdatix.mobile.qtsui.dialog.QtsDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;
import java.util.Random;

public class ReleaseJobStep2Fragment extends BaseSimpleFragment implements View.OnClickListener, IReleaseJob {
    public TextView tvStepTitle;
    public EditText etJobTitle;
    public EditText etJobContent;
    public TextView tvJobTypeName;
    public TextView tvJobTitle;
    public TextView tvDescTitle;
    public TextView tvJobMode;
    public TextView tvTitleNum;
    public TextView tvJobContentLimit;
    public TextView tvNext;
    public TextView tvBack;
    public ImageView ivRefresh;
    public ImageView ivDelete;
    public View svRoot;
    public TextView tvTemplate;
    public TextView tvContentDelete;
    /**
     * layJobContent wraps the whole description section and is hidden when the template has no
     * description; rootRight wraps the edit-permission notice shown by checkModifyRight.
     */
    public LinearLayout layJobContent, llJobDesTempalte, rootRight;
    public TextView tvModifyTips;
    public JobsDetailEntity mJobsDetailEntity;
    public JobCategoryBean mCategoryBean;
    /**
     * Set by the text watchers and true when the matching field holds at least one character,
     * whitespace included, so it can be true while checkVaild still rejects a blank title.
     */
    public boolean titleComplete;
    public boolean contentComplete;
    public IReleaseJobCallBack mReleaseJobListener;
    /**
     * Payload handed to onNext; each successful checkVaild replaces it with a fresh entity holding
     * the trimmed title and content.
     */
    public ReleaseStep2Entity mBean;
    /**
     * Captured in onCreate and later cast to Activity by the back button.
     */
    public Context mContext;
    public ReleaseJobTemplateEntity mTemplateEntity;
    /**
     * Same list as the template's jobDescription.value, so its size matches the total shown in the
     * template label.
     */
    public List<String> mJobDesTemplate;
    /**
     * Position of the shown template; it only grows, and every read takes it modulo the list size,
     * so with 3 templates the values 2, 3 and 4 pick entries 2, 0 and 1.
     */
    public int currentIndex = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jobs_frag_publish_step2, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvStepTitle = view.findViewById(R.id.tvStepTitle);
        etJobTitle = view.findViewById(R.id.etJobTitle);
        etJobContent = view.findViewById(R.id.etJobContent);
        tvJobTypeName = view.findViewById(R.id.tvJobTypeName);
        tvJobTitle = view.findViewById(R.id.tvJobTitle);
        tvDescTitle = view.findViewById(R.id.tvDescTitle);
        tvJobMode = view.findViewById(R.id.tvJobMode);
        tvTitleNum = view.findViewById(R.id.tvTitleNum);
        tvJobContentLimit = view.findViewById(R.id.tvJobContentLimit);
        tvNext = view.findViewById(R.id.tvNext);
        tvBack = view.findViewById(R.id.tvBack);
        ivRefresh = view.findViewById(R.id.ivContentRefresh);
        ivDelete = view.findViewById(R.id.ivContentDelete);
        svRoot = view.findViewById(R.id.svRoot);
        tvTemplate = view.findViewById(R.id.tvTemplate);
        tvContentDelete = view.findViewById(R.id.tvContentDelete);
        layJobContent = view.findViewById(R.id.layJobContent);
        llJobDesTempalte = view.findViewById(R.id.ll_job_des_template);
        rootRight = view.findViewById(R.id.rootRight);
        tvModifyTips = view.findViewById(R.id.tvModifyTips);

        ivDelete.setOnClickListener(this);
        tvContentDelete.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        tvTemplate.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        // Setting text in code also fires these watchers, so a filled-in template or job detail
        // can enable the next button without any typing.
        etJobTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int size = s.toString().length();
                // Only displays the character count against 20; nothing in this watcher limits the
                // input.
                tvTitleNum.setText(size + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    titleComplete = false;
                } else {
                    titleComplete = true;
                }
                checkBtnEnable();
            }
        });

        etJobContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int size = s.toString().length();
                // Same counter for the description, shown against 2000.
                tvJobContentLimit.setText(size + "/2000");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    contentComplete = false;
                } else {
                    contentComplete = true;
                }
                checkBtnEnable();
            }
        });
        // Makes mBean non-null before any validation has run; checkVaild replaces it on success.
        mBean = new ReleaseStep2Entity();
        // Does nothing unless a job detail and a template are already held by this fragment.
        initData();
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
        super.onVisibilityChanged(isVisibleToUser);
        if (isVisibleToUser) {
            // An exposure event is reported each time the page becomes visible.
            QTraceDataUtil.INSTANCE.traceExposureEvent(2001L, 2001L, 1L);
        }
    }

    @Override
    public void show() {

    }

    /**
     * Called after every text change in either field; next is clickable only while both fields are
     * non-empty.
     */
    private void checkBtnEnable() {
        if (titleComplete && contentComplete) {
            tvNext.setEnabled(true);
        } else {
            tvNext.setEnabled(false);
        }
    }

    /**
     * Advances to the next description template and wraps around the list. The content is replaced
     * at once when the field is empty, when the current template is empty, or when the field still
     * equals the current template unchanged. Otherwise a confirmation dialog appears first, so
     * user edits are not overwritten silently. Example: with 3 templates and currentIndex 2, one
     * step sets it to 3, the label reads 1/3 and entry 0 is shown.
     */
    private void changeTemplateContent() {
        // mJobDesTemplate is assigned only when a template carries at least one description, so
        // until then a tap does nothing.
        if (mJobDesTemplate != null && mTemplateEntity != null) {
            String template = mJobDesTemplate.get(currentIndex % mJobDesTemplate.size());
            if (TextUtils.isEmpty(etJobContent.getText().toString()) || TextUtils.isEmpty(template) || template
                    .equals(etJobContent.getText().toString())) {
                currentIndex++;
                tvTemplate.setText("内容模版" + (currentIndex % mJobDesTemplate.size() + 1) + "/" + mTemplateEntity
                        .jobDescription.value.size());
                etJobContent.setText(mJobDesTemplate.get(currentIndex % mJobDesTemplate.size()));
            } else {
                new QtsDialog.Builder(getActivity()).withTitle("更换模板").withContent("将替换已编辑内容，请确认").withPositive("更换").withOnPositiveClickListener(new QtsDialog.OnQtsDialogClickListener() {
                    @Override
                    public void onClick(View view, AlertDialog dialog) {
                        // The confirmed path repeats the same increment, label and text update,
                        // but only after the positive button.
                        currentIndex++;
                        tvTemplate.setText("内容模版" + (currentIndex % mJobDesTemplate.size() + 1) + "/" +
                                mTemplateEntity.jobDescription.value.size());
                        etJobContent.setText(mJobDesTemplate.get(currentIndex % mJobDesTemplate.size()));
                    }
                }).show();
            }
        }
    }

    @Override
    public void setReleaseJobCallBack(IReleaseJobCallBack listener) {
        this.mReleaseJobListener = listener;
    }

    @Override
    public void setJobDetailBean(JobsDetailEntity bean) {
        // Holds the existing job being edited; initData applies it once a template is also held.
        this.mJobsDetailEntity = bean;
        initData();
    }

    @Override
    public void setPublishBean(PublishAllClasses publishAllClasses) {
        if (publishAllClasses == null) {
            return;
        }
        RecommendClasses recommendClasses = publishAllClasses.recommendClassifications;
        // The result is 4 when the recommendation has a title or the selected member type is 1,
        // otherwise 5; for example, a null recommendation with member type 0 gives 5.
        boolean enableJobTitle = recommendClasses == null || TextUtils.isEmpty(recommendClasses.title);
        boolean enableSchool = publishAllClasses.selectedMemberType == 1;
        boolean needAddress = !enableJobTitle || enableSchool;
        updateTitleStep( needAddress ? 4 : 5);
    }

    /**
     * Shows the permission message and locks or unlocks both fields according to editFlag. When
     * they are locked, the notice uses the alternate background and tip color. The field text
     * keeps the same dark color with 0x66 alpha, so it appears faded.
     */
    public void checkModifyRight(ModifyTitleRightBean bean) {
        if (bean.editFlag) {
            rootRight.setBackgroundResource(R.drawable.jobs_bg_f6f8f9);
            tvModifyTips.setTextColor(Color.parseColor("#838D99"));
        } else {
            rootRight.setBackgroundResource(R.drawable.fff8f0_bg_shape);
            tvModifyTips.setTextColor(Color.parseColor("#FF960A"));
        }
        rootRight.setVisibility(View.VISIBLE);
        tvModifyTips.setText(bean.msg);
        etJobTitle.setEnabled(bean.editFlag);
        etJobContent.setEnabled(bean.editFlag);
        etJobTitle.setTextColor(bean.editFlag ? Color.parseColor("#101d37") : Color.parseColor("#66101d37"));
        etJobContent.setTextColor(bean.editFlag ? Color.parseColor("#101d37") : Color.parseColor("#66101d37"));
    }

    @Override
    public void needAddress(boolean need) {

    }

    /**
     * The heading comes from the template's basicPageTitle, or a fixed default when there is no
     * template or that title is empty; it returns quietly when the view is not bound yet.
     */
    private void updateTitleStep(int step) {
        if(tvStepTitle == null){
            return;
        }
        if (mTemplateEntity == null || QTStringUtils.isEmpty(mTemplateEntity.basicPageTitle)) {
            tvStepTitle.setText("完善职位信息");
        } else {
            tvStepTitle.setText(mTemplateEntity.basicPageTitle);
        }
    }

    @Override
    public void setCategoryBean(List<JobCategoryBean> bean) {

    }

    @Override
    public void setTemplateBean(JobCategoryBean category, ReleaseJobTemplateEntity bean) {
        // etJobTitle is bound in onViewCreated, so a template sent before the view exists is
        // dropped rather than stored.
        if (bean == null || etJobTitle == null) {
            return;
        }
        this.mTemplateEntity = bean;
        this.mCategoryBean = category;
        if (bean.memberType == 1) {
            updateTitleStep(4);
        }
        // Cleared first so a title from an earlier template does not survive when the new one has
        // none.
        etJobTitle.setText("");
        if (mCategoryBean != null) {
            tvJobTypeName.setText(mCategoryBean.getName());
            // Mode 0 categories show the online or offline label chosen by the category's
            // chooseMode (1 gives online); other modes hide the label.
            if (mCategoryBean.getMode() == 0) {
                tvJobMode.setVisibility(View.VISIBLE);
                if (mCategoryBean.getChooseMode() == 1) {
                    tvJobMode.setText("线上职位");
                } else {
                    tvJobMode.setText("线下职位");
                }
            } else {
                tvJobMode.setVisibility(View.GONE);
            }
        }

        ReleaseJobTemplateEntity.ChildrenSimpleEntity jobTitle = mTemplateEntity.jobTitle;
        if (jobTitle != null) {
            if (!QTStringUtils.isEmpty(jobTitle.value)) {
                etJobTitle.setText(mTemplateEntity.jobTitle.value);
                etJobTitle.setSelection(etJobTitle.getText().length());
            }
            if (QTStringUtils.isNotNull(mTemplateEntity.jobTitle.key)) {
                tvJobTitle.setText(mTemplateEntity.jobTitle.key);
            }
        }

        if (mTemplateEntity.jobDescription != null) {
            layJobContent.setVisibility(View.VISIBLE);
            if (QTStringUtils.isNotNull(mTemplateEntity.jobDescription.key)) {
                tvDescTitle.setText(mTemplateEntity.jobDescription.key);
            }
            if (!QTStringUtils.isEmpty(mTemplateEntity.jobDescription.hint)) {
                etJobContent.setHint(mTemplateEntity.jobDescription.hint);
            }
            String jobContent = "";
            if (mTemplateEntity.jobDescription.value != null && mTemplateEntity.jobDescription.value.size() > 0) {
                Random rand = new Random();
                // A random template is shown first, and currentIndex starts from it so cycling
                // continues from the entry on screen.
                int index = rand.nextInt(mTemplateEntity.jobDescription.value.size());
                currentIndex = index;
                mJobDesTemplate = mTemplateEntity.jobDescription.value;
                jobContent = mJobDesTemplate.get(index);
                //如果大于一个模板
                if (mTemplateEntity.jobDescription.value.size() > 1) {
                    llJobDesTempalte.setVisibility(View.VISIBLE);
                    tvTemplate.setVisibility(View.VISIBLE);
                    ivRefresh.setVisibility(View.VISIBLE);
                    // The label is one-based, so index 0 of 2 templates reads 1/2.
                    tvTemplate.setText("内容模版" + (index + 1) + "/" + mTemplateEntity.jobDescription.value.size());
                } else {
                    tvTemplate.setVisibility(View.GONE);
                    ivRefresh.setVisibility(View.GONE);
                }
            } else {
                tvTemplate.setVisibility(View.GONE);
                ivRefresh.setVisibility(View.GONE);
            }
            // With no templates this empties the description field, which also sets
            // contentComplete to false.
            etJobContent.setText(jobContent);
        } else {
            layJobContent.setVisibility(View.GONE);
        }
        // Runs last so an existing job's title and description overwrite the template values just
        // filled in.
        initData();
    }

    /**
     * Title must be non-blank after trimming. A description shorter than 20 trimmed characters is
     * rejected only when the template's description has a non-empty hint; without that hint any
     * content passes. For example, "abc" fails with a hint and passes without one.
     */
    private boolean checkVaild() {
        String title = etJobTitle.getText().toString().trim();
        String content = etJobContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShortToast("请输入兼职标题");
            return false;
        }
        if (TextUtils.isEmpty(content) || content.length() < 20) {
            if(mTemplateEntity != null && mTemplateEntity.jobDescription != null && !QTStringUtils.isEmpty(mTemplateEntity.jobDescription.hint)){
                ToastUtils.showShortToast("工作内容不能少于20个字");
                return false;
            }
        }
        mBean = new ReleaseStep2Entity();
        mBean.jobContent = content;
        mBean.jobTitle = title;
        return true;
    }

    @Override
    public void onClick(View v) {
        // Analytics hooks run for every click before the branching.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v == ivRefresh || v == tvTemplate) {
            changeTemplateContent();
            QTraceDataUtil.INSTANCE.traceClickEvent(2001L, 2001L, 4L);
        } else if (v == ivDelete || v == tvContentDelete) {
            // Confirmation is asked only when there is text to clear, but the click event is
            // recorded either way.
            if (!TextUtils.isEmpty(etJobContent.getText().toString())) {
                new QtsDialog.Builder(getActivity()).withTitle("清空内容").withContent("将清空已编辑内容，请确认").withPositive("清空").withOnPositiveClickListener(new QtsDialog.OnQtsDialogClickListener() {
                    @Override
                    public void onClick(View view, AlertDialog dialog) {
                        etJobContent.setText("");
                    }
                }).show();
            }
            QTraceDataUtil.INSTANCE.traceClickEvent(2001L, 2001L, 3L);
        } else if (v == tvNext) {
            // Nothing is sent when validation fails or no callback is registered; the toast from
            // checkVaild is then the only feedback.
            if (checkVaild()) {
                if (mReleaseJobListener != null) {
                    mReleaseJobListener.onNext(mBean);
                }
            }
            QTraceDataUtil.INSTANCE.traceClickEvent(2001L, 2001L, 1L);
        } else if (v == tvBack) {
            ((Activity) mContext).onBackPressed();
            QTraceDataUtil.INSTANCE.traceClickEvent(2001L, 2001L, 2L);
        }
    }

    /**
     * Fills both fields from the job being edited, but only once the detail and a template are
     * both held. Calls from onViewCreated and from either setter before that point therefore do
     * nothing. The mode label here reads the detail's own mode, with 1 giving online, rather than
     * the category's chooseMode.
     */
    private void initData() {
        if (mJobsDetailEntity != null && mTemplateEntity != null) {
            if (etJobContent != null && etJobContent != null) {
                etJobTitle.setText(mJobsDetailEntity.getTitle());
                etJobContent.setText(mJobsDetailEntity.getJobDesc());
            }
            if (mCategoryBean != null) {
                if (mCategoryBean.getMode() == 0) {
                    tvJobMode.setVisibility(View.VISIBLE);
                    if (mJobsDetailEntity.getMode() == 1) {
                        tvJobMode.setText("线上职位");
                    } else {
                        tvJobMode.setText("线下职位");
                    }
                } else {
                    tvJobMode.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
