/*
 * Drives the fourth step of a job-publishing flow, collecting work location, recruit count,
 * contact method (with SMS verification for one method) and a person-requirement summary, then
 * handing a filled ReleaseStep4Entity to the IReleaseJobCallBack. The host calls setTemplateBean
 * and setJobDetailBean, and onViewCreated also calls setPageData. Template-driven UI is therefore
 * built by showTemplateData once both the template and the views exist, and initData then overlays
 * the existing job detail exactly once. Later edits arrive through popup callbacks, dialogs and
 * onActivityResult and accumulate in mStep4Params and mOptionalBean. Text watchers and selection
 * callbacks keep tvNext enabled only when required fields are filled. Pressing tvNext either
 * routes to trade selection, whose OK result calls release, or calls release directly, which
 * validates and dispatches.
 */
package com.quavalio.company.jobs.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.quavalio.company.jobs.JobsConstant;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.dialog.EditNewWelfareDialog;
import com.quavalio.company.jobs.entity.OptionalBean;
import com.quavalio.company.jobs.entity.ReleaseStep4Entity;
import com.quavalio.company.jobs.interfaces.IReleaseJob;
import com.quavalio.company.jobs.interfaces.IReleaseJobCallBack;
import com.quavalio.company.jobs.publish.popupwindow.SelectedLocationPopupWindow;
import com.quavalio.company.lib.api.CommonApiService;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.quavalio.company.lib.bean.JobCategoryBean;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.bean.PartJobClassifications;
import com.quavalio.company.lib.bean.PublishAllClasses;
import com.quavalio.company.lib.bean.ReleaseJobTemplateEntity;
import com.quavalio.company.lib.bean.SecondClassifications;
import com.quavalio.company.lib.bean.SelectedDateBean;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.location.RouteTrackUtil;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.TemplateUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UiControlUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.SingleTagAdapter;
import com.quavalio.company.lib.widget.SingleTagFlowLayout;
import com.quavalio.company.lib.widget.dialog.ApiWarnDialog;
import com.quavalio.company.lib.widget.dialog.DoubleWheelDialog;
import com.quavalio.company.lib.widget.popupwindow.OnPopupWindowDismissListenerNew;
import com.quavalio.company.lib.widget.popupwindow.SelectedWorkSpacePopupWindow;
import com.obdatix.common.dataengine.bean.BaseTrace;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.util.QTListUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.quanovan.gartefen.entity.EventEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zhy.view.flowlayout.FlowLayout;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, popup-dismiss listener and IReleaseJob step, so the host
 * activity and popups talk to it through these interface methods rather than through direct field
 * access.
 */
public class ReleaseJobStep4Fragment extends BaseSimpleFragment implements View.OnClickListener, OnPopupWindowDismissListenerNew, IReleaseJob {
    /**
     * Compared against the string form of a coordinate in isRightLocationLatAndLon; a latitude or
     * longitude that prints as exactly this text is treated as invalid.
     */
    public static final String errorLocation = "4.9E-324";
    public static final String TAG = ReleaseJobStep4Fragment.class.getSimpleName();
    /**
     * Request code for the person-requirement page; onActivityResult reads its extras whenever
     * data is non-null, without checking resultCode.
     */
    public final int PERSONNEL_REQUIRE = 999;
    /**
     * Request code for the trade-selection page; only a RESULT_OK reply to this code triggers
     * release.
     */
    public final int GO_SELECT_TRADE = 1000;
    public TextView tvTitle;
    public LinearLayout llPlace;
    public TextView tvPlace;//类目下方
    public EditText etPlace;//最下方工作地点
    public RelativeLayout flContract;
    public TextView tvPeopleRequire;
    public View peopleRequireView;
    public TextView tvNext;
    public TextView tvBack;
    public HorizontalScrollView slContact;
    public LinearLayout rootContract;
    public RadioGroup rgContactDetail;
    public EditText etContractNum;
    public RelativeLayout rlVerifyCode;
    public TextView tvSendCode;
    public JobCategoryBean mCategoryBean;
    public IReleaseJobCallBack iReleaseJobCallBack;
    /**
     * Starts as an empty instance so showWorkspace and release can read selectedParentClassId
     * before setPublishBean supplies the real one; setPublishBean never replaces it with null.
     */
    public PublishAllClasses mJobAllBean = new PublishAllClasses();
    /**
     * Accumulates every value sent to onNext; it is filled in pieces by showTemplateData,
     * initData, onActivityResult, popup callbacks and finally release.
     */
    public ReleaseStep4Entity mStep4Params = new ReleaseStep4Entity();
    public ApiWarnDialog mApiWarnDialog;
    public Context mContext;
    public SelectedWorkSpacePopupWindow mSelectedWorkspacePopupWindow;
    /**
     * Third id of the tvNext click trace event; showTemplateData sets it to 2 when the flow has
     * four pages and to 3 otherwise.
     */
    public long thridId = 2;//2是发布提交，3是下一步提交
    public SuggestionSearch mSuggestionSearch;
    public ReleaseJobTemplateEntity mTemplateEntity;
    public JobsDetailEntity mJobsDetailEntity;
    public EditNewWelfareDialog editPersonDialog;
    public SingleTagFlowLayout personCountLayout;
    /**
     * Recruit-count tag texts; the first tempRecruitsNumber entries come from the template and any
     * later ones were added by the user or by initData.
     */
    public List<String> personCountList = new ArrayList<>();
    /**
     * Currently selected recruit count text; an empty string means nothing is selected, which
     * disables tvNext and makes release stop with a toast.
     */
    public String selectPersonCount = "";
    /**
     * Horizontal space in pixels reserved beside the recruit-count tags; set in onCreate from 66dp
     * and subtracted from the screen width before dividing by four.
     */
    public int personTagWidth = 0;
    public TextView tvRecruitsNumber;
    public TextView tvAddPerson;
    public TextView tvPeopleRequireTitle;
    /**
     * Maps a generated RadioButton id to its index in mTemplateEntity.otherContact.value; rebuilt
     * by initContactChoose and used to find the chosen template entry.
     */
    public Map<Integer, Integer> idPositionMapping = new HashMap<>();
    /**
     * Maps a contact template value to its RadioButton id; translateOtherContact returns early
     * when a value has no entry here.
     */
    public Map<String, Integer> valueIdMapping = new HashMap<>();
    /**
     * Set in onViewCreated to 2 for a modify publish and 1 otherwise; also sent as the SMS type in
     * showImageCode and getSmsCode.
     */
    public int publishType = 1;    //1首次发布，2修改发布
    /**
     * True only when initData restores contact value "5" during a modify publish; while true, the
     * verify-code row stays hidden as long as the number is unchanged.
     */
    public boolean hasDefaultPhone = false; //是否有默认联系电话
    public DoubleWheelDialog jobTimeDialog;
    public LinearLayout rootRecruitsNumber;
    public int contactWaySize;
    public String townName;
    /**
     * Holds cycle type, job date and job time separately from mStep4Params; release copies these
     * three into mStep4Params just before dispatching.
     */
    public OptionalBean mOptionalBean = new OptionalBean();
    /**
     * Thirty-second resend countdown with one-second ticks, started only after a successful SMS
     * request and cancelled in onDestroy.
     */
    public CountDownTimer cuntDown = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks can arrive after the fragment is detached, so views and resources are only
            // touched while it is still added and attached.
            if (isAddAndAttachSafe()) {
                tvSendCode.setClickable(false);
                tvSendCode.setTextColor(getResources().getColor(R.color.grayC));
                // Whole seconds left, truncated, so 29999 ms shows as 29 and the first tick reads
                // 29 rather than 30.
                tvSendCode.setText((millisUntilFinished / 1000) + "s后重发");
            }
        }

        @Override
        public void onFinish() {
            if (isAddAndAttachSafe()) {
                tvSendCode.setTextColor(getResources().getColor(R.color.greenStandard));
                tvSendCode.setText("重新获取");
                tvSendCode.setClickable(true);
            }
        }
    };
    /**
     * One-shot guard for initData; once set, later calls to setJobDetailBean or setPageData do not
     * re-apply the job detail.
     */
    public boolean isDataSet = false;
    public int leftTimeSelection = 0;
    public int rightTimeSelection = 0;
    /**
     * Number of recruit counts supplied by the template; tags at this index or later get a delete
     * handler, so only extra counts can be removed.
     */
    public int tempRecruitsNumber;
    public EditText etVerifyCode;
    /**
     * Builds a text-only contact option: the radio circle is removed, the text colour follows a
     * selector for the checked state, and `width` pixels of end margin separate neighbouring
     * options.
     */
    private RadioButton generateItems(int id, String tag,int width) {
        RadioButton radioButton = new RadioButton(mContext);
        radioButton.setId(id);
        radioButton.setText(tag);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginEnd(width);
        radioButton.setLayoutParams(lp);
        radioButton.setTextColor(ContextCompat.getColorStateList(mContext, R.drawable.jobs_subtitle_selector_text));
        radioButton.setButtonDrawable(null);
        radioButton.setTextSize(14);
        radioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return radioButton;
    }

    @Override
    public void setJobDetailBean(JobsDetailEntity jobsDetail) {
        mJobsDetailEntity = jobsDetail;
        initData();
    }

    //检查确定按钮是否该置灰
    private void checkForNextBtn() {
        if (TextUtils.isEmpty(etPlace.getText()) || TextUtils.isEmpty(selectPersonCount)) {
            tvNext.setEnabled(false);
            return;
        }
        /**
         * 有联系方式，要判空
         */
        if (rootContract.getVisibility() == View.VISIBLE) {
            //有填写联系方式，验证码
            if (flContract.getVisibility() == View.VISIBLE) {
                if (rlVerifyCode.getVisibility() == View.VISIBLE) {
                    if (!QTStringUtils.isEmpty(etVerifyCode.getText().toString())
                            && !TextUtils.isEmpty(etContractNum.getText())) {
                        tvNext.setEnabled(true);
                    } else {
                        tvNext.setEnabled(false);
                    }
                } else {
                    tvNext.setEnabled(!TextUtils.isEmpty(etContractNum.getText()));
                }
            } else {
                // The contact section is shown but the number field is hidden, for example after
                // an unrecognized contact value, so no contact input is required.
                tvNext.setEnabled(true);
            }
        } else {
            tvNext.setEnabled(true);
        }
    }

    /**
     * Builds the multi-line summary shown in tvPeopleRequire from raw values. Each line always
     * appears except the live, health and picture lines, which depend on the template. The last
     * line carries both the date and the time separated by a comma.
     */
    private String generateOtherInfo(String jobTime, String minAge, String maxAge, String sex,
                                     int diploma, String height, boolean needHealth, boolean needPictrue, String jobDate, boolean needLiveExper) {
        StringBuilder builder = new StringBuilder();
        builder.append("年龄：");
        // Age line: "18岁" and "30岁" become "18" and "30" and are passed through transformAge2Show;
        // "0" with "100", or "不限" on both sides, collapse to a single "不限". With only a minimum
        // the line reads e.g. "18~不限".
        if (QTStringUtils.isNotNull(minAge) && QTStringUtils.isNotNull(maxAge)) {
            String sMin = minAge.replace("岁", "");
            String sMax = maxAge.replace("岁", "");
            if (sMin.equals("0") && sMax.equals("100") || sMin.equals("不限") && sMax.equals("不限")) {
                builder.append("不限");
            } else {
                builder.append(TemplateUtils.transformAge2Show(sMin, true));
                builder.append("~");
                builder.append(TemplateUtils.transformAge2Show(sMax, false));
            }
        } else if (QTStringUtils.isEmpty(minAge) && QTStringUtils.isEmpty(maxAge)) {
            builder.append("不限");
        } else if (QTStringUtils.isNotNull(minAge)) {
            builder.append(minAge);
            builder.append("~");
            builder.append("不限");
        } else {
            builder.append("不限");
            builder.append("~");
            builder.append(maxAge);
        }
        if (QTStringUtils.isNotNull(sex)) {
            builder.append("\n");
            builder.append("性别：");
            // Sex codes: "0" shows "不限", "1" shows "男", and any other non-empty value shows "女"; a
            // null or empty sex also shows "不限".
            if (sex.equals("0")) {
                builder.append("不限");
            } else if (sex.equals("1")) {
                builder.append("男");
            } else {
                builder.append("女");
            }
        } else {
            builder.append("\n");
            builder.append("性别：");
            builder.append("不限");
        }
        builder.append("\n");
        builder.append("学历：");
        // Only diploma codes 2, 3, 4, 6 and 7 have labels here; every other code, including 0 from
        // a failed parse, shows "不限".
        switch (diploma) {
            case 2:
                builder.append("高中");
                break;
            case 3:
                builder.append("大专");
                break;
            case 4:
                builder.append("本科");
                break;
            case 6:
                builder.append("硕士");
                break;
            case 7:
                builder.append("博士");
                break;
            default:
                builder.append("不限");
                break;
        }
        if (QTStringUtils.isNotNull(height)) {
            builder.append("\n");
            builder.append("身高：");
            builder.append(height);
        } else {
            builder.append("\n");
            builder.append("身高：");
            builder.append("不限");
        }
        // These three lines appear only when the template says the matching option is shown, so
        // the summary length varies by job template.
        if (TemplateUtils.checkLiveShow(mTemplateEntity)) {
            builder.append("\n");
            builder.append("直播经验：");
            builder.append(needLiveExper ? "需要" : "不需要");
        }
        if (TemplateUtils.checkHealthShow(mTemplateEntity)) {
            builder.append("\n");
            builder.append("健康证：");
            builder.append(needHealth ? "需要" : "不需要");
        }
        if (TemplateUtils.checkPictureShow(mTemplateEntity)) {
            builder.append("\n");
            builder.append("提供个人照片：");
            builder.append(needPictrue ? "需要" : "不需要");
        }
        if (QTStringUtils.isNotNull(jobDate)) {
            builder.append("\n");
            builder.append("工作时段：");
            builder.append(jobDate);
        } else {
            builder.append("\n");
            builder.append("工作时段：");
            builder.append("不限");
        }

        // Appended to the same line as the work period, e.g. "工作时段：<date>,<time>", or "不限,不限" when
        // both are empty.
        if (QTStringUtils.isNotNull(jobTime)) {
            builder.append(",");
            builder.append(jobTime);
        } else {
            builder.append(",");
            builder.append("不限");
        }
        return builder.toString();
    }

    // 按学历取值查找模板中对应的学历名称
    private String getDiplomaStr(int diploma) {
        String diplomaStr = "";
        if (mTemplateEntity != null && mTemplateEntity.diploma != null
                && mTemplateEntity.diploma.value != null && mTemplateEntity.diploma.value.size() > 0) {
            for (ReleaseJobTemplateEntity.TemplateValue templateValue : mTemplateEntity.diploma.value) {
                if (templateValue.value.equals("" + diploma)) {
                    return templateValue.key;
                }
            }
        }
        return diplomaStr;
    }

    /**
     * Needs a template, a job detail and inflated views (tvNext stands for them); otherwise it
     * returns without setting isDataSet, so a later call can still run it.
     */
    private void initData() {
        if (isDataSet || mTemplateEntity == null) {
            return;
        }
        if (mJobsDetailEntity == null || tvNext == null) {
            return;
        }
        // Later lines call getKey on the sex requirement, so a missing one is replaced with an
        // empty entity first.
        if (mJobsDetailEntity.getSexRequire() == null) {
            mJobsDetailEntity.setSexRequire(new JobsDetailEntity.KeyValueEntity());
        }
        if (QTStringUtils.isNotNull(mJobsDetailEntity.getHeightRequire())) {
            mStep4Params.heightRequire = mJobsDetailEntity.getHeightRequire();
            // The height flag is 0 only for the exact text "不限"; any other height text, such as a
            // range, sets it to 1.
            if (mStep4Params.heightRequire != null && mStep4Params.heightRequire.equals("不限")) {
                mStep4Params.height = 0;
            } else {
                mStep4Params.height = 1;
            }
        }
        if (QTStringUtils.isNotNull(mJobsDetailEntity.getMinAge())) {
            mStep4Params.minAge = mJobsDetailEntity.getMinAge();
        }
        if (QTStringUtils.isNotNull(mJobsDetailEntity.getMaxAge())) {
            mStep4Params.maxAge = mJobsDetailEntity.getMaxAge();
        }
        mStep4Params.gender = mJobsDetailEntity.getSexRequire().getKey();
        mStep4Params.diploma = String.valueOf(mJobsDetailEntity.getDiploma());
        // Boolean requirements are stored as "1"/"0" strings, the same form showTemplateData
        // produces and generateOtherInfo compares with equals("1").
        mStep4Params.needHealth = mJobsDetailEntity.getNeedHealth() ? "1" : "0";
        mStep4Params.needPicture = mJobsDetailEntity.getNeedPicture() ? "1" : "0";
        mStep4Params.needLiveExper = mJobsDetailEntity.getNeedLiveExper() ? "1" : "0";
        tvPeopleRequire.setText(generateOtherInfo(mJobsDetailEntity.getJobTime(), mJobsDetailEntity.getMinAge(), mJobsDetailEntity.getMaxAge(),
                mJobsDetailEntity.getSexRequire().getKey(), mJobsDetailEntity.getDiploma(), mJobsDetailEntity.getHeightRequire(), mJobsDetailEntity.getNeedHealth(),
                mJobsDetailEntity.getNeedPicture(), mJobsDetailEntity.getJobDate(), mJobsDetailEntity.getNeedLiveExper()));
        // The address is only restored when the template has an address section; "未填写" is treated
        // like empty and also cleared in the detail so release does not send it.
        if (mTemplateEntity.addressDetail != null) {
            if (!TextUtils.isEmpty(mJobsDetailEntity.getAddressDetail()) && !"未填写".equals(mJobsDetailEntity.getAddressDetail())) {
                etPlace.setText(mJobsDetailEntity.getAddressDetail());
            } else {
                etPlace.setText("");
                mJobsDetailEntity.setAddressDetail("");
            }
        }
        // Restores the saved contact method by finding the template entry whose value equals the
        // detail's contact way, then reconfiguring the input for it.
        if (!TextUtils.isEmpty(mJobsDetailEntity.getContactWay()) &&
                mTemplateEntity.otherContact != null && !QUtils.isEmpty(mTemplateEntity.otherContact.value)) {
            for (ReleaseJobTemplateEntity.TemplateValue templateValue : mTemplateEntity.otherContact.value) {
                if (mJobsDetailEntity.getContactWay().equals(templateValue.value)) {
                    translateOtherContact(templateValue.value);
                    // For value "5" the verify-code row is shown unless this is a modify publish,
                    // where the saved number counts as already verified.
                    if ("5".equals(templateValue.value)) {
                        hasDefaultPhone = publishType == 2;
                        if (!hasDefaultPhone) {
                            rlVerifyCode.setVisibility(View.VISIBLE);
                        } else {
                            rlVerifyCode.setVisibility(View.GONE);
                        }
                    }
                    // Value "0" shows fixed text in the number field; other values restore the
                    // saved contact number when one exists.
                    if ("0".equals(templateValue.value)) {
                        etContractNum.setText("不要主动联系我");
                    } else {
                        if (!TextUtils.isEmpty(mJobsDetailEntity.getContactNo())) {
                            etContractNum.setText(mJobsDetailEntity.getContactNo());
                        }
                    }
                    break;
                }
            }
        }
        // A modify or rejected publish that already has several contact numbers shows the
        // multi-contact section and hides the single-contact picker.
        if (QTListUtils.isNotEmpty(mJobsDetailEntity.getContactNoList()) && hasPremise()) {
            rootMulContacts.setVisibility(View.VISIBLE);
            rootContract.setVisibility(View.GONE);
        }
        // Restores the saved recruit count as the selection; if the template list lacks that count
        // it is appended, and the adapter is rebuilt so the tag appears selected.
        if (mJobsDetailEntity != null && mJobsDetailEntity.getJobCount() != 0) {
            selectPersonCount = String.valueOf(mJobsDetailEntity.getJobCount());
            if (QTListUtils.isNotEmpty(personCountList) && !personCountList.contains(selectPersonCount)) {
                personCountList.add(selectPersonCount);
            }
            setPersonCountAdapter();
        }

        if (mJobsDetailEntity != null) {
            if (mJobsDetailEntity.getJobLineType() == 1) {
                this.moreContactTips.setVisibility(View.GONE);
            } else {
                this.moreContactTips.setVisibility(View.GONE);
            }
        }
        // For cycle type "2" the job date is kept whole; otherwise a comma list is reduced to its
        // first and last entries, e.g. "a,b,c" becomes "a,c".
        if (mTemplateEntity.workingDate != null) {
            if (mJobsDetailEntity.getCycleType() != null && "2".equals(mJobsDetailEntity.getCycleType().getKey())) {
                mOptionalBean.jobDate = mJobsDetailEntity.getJobDate();
            } else {
                if (mJobsDetailEntity != null && !QTStringUtils.isEmpty(mJobsDetailEntity.getJobDate())) {
                    String[] jobDates = mJobsDetailEntity.getJobDate().split(",");
                    if (jobDates.length > 1) {
                        mOptionalBean.jobDate = jobDates[0] + "," + jobDates[jobDates.length - 1];
                    } else {
                        mOptionalBean.jobDate = mJobsDetailEntity.getJobDate();
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(mJobsDetailEntity.getJobTime())) {
            mOptionalBean.jobTime = mJobsDetailEntity.getJobTime();
        }

        if (mJobsDetailEntity.getCycleType() != null && QTStringUtils.isNotNull(mJobsDetailEntity.getCycleType().getKey())) {
            mOptionalBean.cycleType = Integer.parseInt(mJobsDetailEntity.getCycleType().getKey());
        }
        // Set before the button check so the data step is marked done even if later calls fail.
        isDataSet = true;
        if (mJobsDetailEntity != null) {
            checkForNextBtn();
        }
    }

    private void initLocation() {
        // Created lazily once; later calls keep the existing instance.
        if (mSuggestionSearch == null) {
            mSuggestionSearch = SuggestionSearch.newInstance();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Copies every value from the requirement page into mStep4Params, mOptionalBean and
        // mJobsDetailEntity, creating the detail if needed, so reopening that page (which receives
        // the detail) shows the current choices.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERSONNEL_REQUIRE && data != null) {
            mStep4Params.minAge = data.getStringExtra("minage");
            mStep4Params.maxAge = data.getStringExtra("maxage");
            mStep4Params.gender = data.getStringExtra("sexValue");
            String genderText = data.getStringExtra("sexKey");
            mStep4Params.diploma = data.getStringExtra("edu");
            mStep4Params.heightRequire = data.getStringExtra("height");
            if (mStep4Params.heightRequire != null && mStep4Params.heightRequire.equals("不限")) {
                mStep4Params.height = 0;
            } else {
                mStep4Params.height = 1;
            }

            // Missing health and picture extras default to required, while a missing
            // live-experience extra defaults to not required; the same defaults are used again for
            // the detail below.
            mStep4Params.needHealth = data.getBooleanExtra("healthId", true) ? "1" : "0";
            mStep4Params.needPicture = data.getBooleanExtra("needPicture", true) ? "1" : "0";
            mStep4Params.needLiveExper = data.getBooleanExtra("needLiveExper", false) ? "1" : "0";
            // The cycle type extra must be a numeric string, since it is parsed without a
            // fallback, unlike diploma below.
            mStep4Params.cycleType = Integer.parseInt(data.getStringExtra("cycleType"));
            mOptionalBean.cycleType = mStep4Params.cycleType;
            mStep4Params.jobDate = data.getStringExtra("jobDate");
            mStep4Params.jobTime = data.getStringExtra("jobTime");
            mOptionalBean.jobDate = mStep4Params.jobDate;
            mOptionalBean.jobTime = mStep4Params.jobTime;

            if (mJobsDetailEntity == null) {
                mJobsDetailEntity = new JobsDetailEntity();
            }
            mJobsDetailEntity.setMinAge(mStep4Params.minAge);
            mJobsDetailEntity.setMaxAge(mStep4Params.maxAge);
            // A non-numeric diploma leaves the detail's previous diploma untouched.
            try {
                mJobsDetailEntity.setDiploma(Integer.parseInt(mStep4Params.diploma));
            } catch (Exception e) {
            }
            mJobsDetailEntity.setNeedHeight(mStep4Params.height == 1);
            mJobsDetailEntity.setHeightRequire(mStep4Params.heightRequire);
            mJobsDetailEntity.setNeedHealth(data.getBooleanExtra("healthId", true));
            if (mJobsDetailEntity.getSexRequire() == null) {
                mJobsDetailEntity.setSexRequire(new JobsDetailEntity.KeyValueEntity());
            }
            mJobsDetailEntity.getSexRequire().setKey(mStep4Params.gender);
            mJobsDetailEntity.getSexRequire().setValue(genderText);
            mJobsDetailEntity.setNeedLiveExper(data.getBooleanExtra("needLiveExper", false) ? 1 : 0);
            mJobsDetailEntity.setNeedPicture(data.getBooleanExtra("needPicture", true) ? 1 : 0);
            mJobsDetailEntity.setJobDate(mStep4Params.jobDate);
            mJobsDetailEntity.setJobTime(mStep4Params.jobTime);
            JobsDetailEntity.KeyValueEntity keyValueEntity = new JobsDetailEntity.KeyValueEntity();
            keyValueEntity.setKey(mStep4Params.cycleType + "");
            mJobsDetailEntity.setCycleType(keyValueEntity);
            int diploma = 0;
            try {
                diploma = Integer.parseInt(mStep4Params.diploma);
            } catch (Exception e) {

            }
            // The summary is built from display-form ages before they are normalized below, so it
            // still shows text like "不限".
            tvPeopleRequire.setText(generateOtherInfo(mStep4Params.jobTime, TemplateUtils.transformAge2Show(mStep4Params.minAge, true),
                    TemplateUtils.transformAge2Show(mStep4Params.maxAge, false), mStep4Params.gender, diploma, mStep4Params.heightRequire, mStep4Params.needHealth.equals("1"),
                    mStep4Params.needPicture.equals("1"), mStep4Params.jobDate, mStep4Params.needLiveExper.equals("1")));

            // Converts ages to submission form after display: "不限" becomes "0" for the minimum and
            // "100" for the maximum, and "18岁" becomes "18".
            if (QTStringUtils.isNotNull(mStep4Params.minAge)) {
                if (mStep4Params.minAge.equals("不限")) {
                    mStep4Params.minAge = "0";
                } else {
                    mStep4Params.minAge = mStep4Params.minAge.replace("岁", "");
                }
            }

            if (QTStringUtils.isNotNull(mStep4Params.maxAge)) {
                if (mStep4Params.maxAge.equals("不限")) {
                    mStep4Params.maxAge = "100";
                } else {
                    mStep4Params.maxAge = mStep4Params.maxAge.replace("岁", "");
                }
            }
        } else if (requestCode == GO_SELECT_TRADE && resultCode == Activity.RESULT_OK) {
            //发布提交
            this.release();
        }
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.etPlace) {
            showWorkspace();
        } else if (id == R.id.tvAddPerson) {
            // The custom-count dialog is created once and reused; a new count is appended,
            // selected and the tags rebuilt, while a duplicate only shows a toast.
            if (editPersonDialog == null) {
                editPersonDialog = new EditNewWelfareDialog(getContext());
                editPersonDialog.setTitle("自定义招聘人数");
                editPersonDialog.setHintText("请输入自定义招聘人数");
                editPersonDialog.setEndUnit("人");
                editPersonDialog.setVerificationText("请输入自定义招聘人数");
                editPersonDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
                editPersonDialog.setListener(new EditNewWelfareDialog.EditNewWelfareListener() {
                    @Override
                    public void onClickFinish(String welfare) {
                        if (!personCountList.contains(welfare)) {
                            personCountList.add(welfare);
                            selectPersonCount = welfare;
                            setPersonCountAdapter();
                        } else {
                            ToastUtils.showShortToast("此人数，请勿重复添加");
                        }
                    }
                });
            }
            editPersonDialog.show();

            traceClick(EventEntityCompat.getEventEntity(2001L, 4001L, 200L));
        } else if (id == R.id.tvPeopleRequire) {
            // Passes the template, current job detail and category so the requirement page can
            // prefill; its reply is handled under PERSONNEL_REQUIRE in onActivityResult.
            QtsRouter.newInstance("/publish/personnel/require")
                    .withSerializable("template", mTemplateEntity)
                    .withSerializable("jobsDetail", mJobsDetailEntity)
                    .withSerializable("categoryBean", mCategoryBean)
                    .navigation(getActivity(), PERSONNEL_REQUIRE);

            traceClick(EventEntityCompat.getEventEntity(2001L, 4001L, 5L));
        } else if (id == R.id.tvNext) {
            // The button text set by showTemplateData decides the route: "下一步" opens trade
            // selection with the chosen city name, any other text submits at once.
            if ("下一步".equals(tvNext.getText().toString())) {
                QtsRouter.newInstance("/publish/release/selectTrade")
                        .withString("townName", townName)
                        .navigation(getActivity(), GO_SELECT_TRADE);
            } else {
                this.release();
            }

            traceClick(EventEntityCompat.getEventEntity(2001L, 4001L, thridId));
        } else if (v == tvBack) {
            ((Activity) mContext).onBackPressed();
            traceClick(EventEntityCompat.getEventEntity(2001L, 4001L, 4L));
        } else if (id == R.id.tvSendCode) {
            // An SMS code is only requested for a number passing the mobile check; the image-code
            // dialog comes first and its callback sends the SMS.
            if (StringUtils.checkMobileNumber(etContractNum.getText().toString())){
                etVerifyCode.requestFocus();
                showImageCode();
            } else {
                ToastUtils.showShortToast("请输入正确的手机号码");
            }
        }
    }

    public LinearLayout rootMulContacts;
    public TextView moreContactTips;
    /**
     * Rebuilds the contact option row from the template: old buttons and both id maps are cleared,
     * one button per option gets a generated id, and the last entry flagged selected becomes the
     * initial choice.
     */
    private void initContactChoose() {
        if (QTListUtils.isNotEmpty(mTemplateEntity.otherContact.value)) {
            int width = ScreenUtils.dp2px(mContext, 16);
            idPositionMapping.clear();
            valueIdMapping.clear();
            rgContactDetail.removeAllViews();
            int selectedId = 0;
            // 初始化选中的
            contactWaySize = mTemplateEntity.otherContact.value.size();
            for (int i = 0; i < mTemplateEntity.otherContact.value.size(); i++) {
                ReleaseJobTemplateEntity.TemplateValue templateValue = mTemplateEntity.otherContact.value.get(i);
                int id = View.generateViewId();
                rgContactDetail.addView(generateItems(id, templateValue.key,width));
                // The button was just added at index i, so child i is the same button and this id
                // equals `id`.
                int i1 = rgContactDetail.getChildAt(i).getId();
                idPositionMapping.put(i1, i);
                valueIdMapping.put(templateValue.value, i1);
                if (templateValue.selected) {
                    selectedId = i1;
                }
            }
            rgContactDetail.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    ClickTracker.onCheckedChanged(this, group, checkedId);
                    // Switching options resets the number field, reconfigures its input for the
                    // new value, then prefills it for values "0" and "5".
                    int indexInList = idPositionMapping.get(checkedId);
                    String templateValue = mTemplateEntity.otherContact.value.get(indexInList).value;
                    String templateCode = mTemplateEntity.otherContact.value.get(indexInList).key;
                    translateOtherContact(templateValue);
                    etContractNum.setText("");
                    // Choosing the first option scrolls the row fully left; choosing index 6 or
                    // later scrolls fully right, posted so the scroll runs after layout.
                    if (group.getChildAt(0).getId() == checkedId) {
                        slContact.fullScroll(View.FOCUS_LEFT);
                    } else {
                        if (idPositionMapping.get(checkedId) > 5) {
                            slContact.post(new Runnable() {
                                public void run() {
                                    slContact.fullScroll(View.FOCUS_RIGHT);
                                }
                            });
                        }
                    }
                    if(templateValue.equals("0")){
                        etContractNum.setText("不要主动联系我");
                    }
                    if(templateValue.equals("5")){
                        // Value "5" prefills the cached user mobile number, which the text watcher
                        // then checks to decide whether a code is needed.
                        etContractNum.setText(UserCacheUtils.getInstance(QUtils.getContext()).getUserMobile());
                    }

                    BaseTrace baseTrace = new BaseTrace();
                    baseTrace.remark = templateCode;
                    // Trace id is the option index plus 101, e.g. the third option reports 103,
                    // with the option label as remark.
                    traceClick(EventEntityCompat.getEventEntity(2001L, 4001L, indexInList + 101, baseTrace));
                }
            });
            // Checking an id fires the listener above, so the initial option configures the input
            // the same way a tap would.
            if (selectedId != 0) {
                rgContactDetail.check(selectedId);
            }
        }
    }

    /**
     * Shows the contact number area, hides the verify-code row, then sets the length limit and
     * keyboard for the value: "4", "2", "6" and "0" allow 30 text characters; "5", "1" and "3"
     * allow 11 digits; "7" allows 13 digits; any other value hides the number area.
     */
    private void translateOtherContact(String templateValue) {
        UiControlUtils.setViewVisible(true, flContract);
        rlVerifyCode.setVisibility(View.GONE);
        // Values that have no button in the current option row are ignored, leaving the number
        // area visible and the row unchanged.
        if (valueIdMapping.get(templateValue) == null || valueIdMapping.get(templateValue) == 0) {
            return;
        }
        setCanEdit(etContractNum);
        if ("4".equals(templateValue)) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(30);
            etContractNum.setFilters(filters);
            etContractNum.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if ("5".equals(templateValue)) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(11);
            etContractNum.setFilters(filters);
            //手机
            etContractNum.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Phone value "5" needs a code unless a saved default phone exists; the text watcher
            // later shows the row again if the number changes.
            if (!hasDefaultPhone) {
                rlVerifyCode.setVisibility(View.VISIBLE);
            }
        } else if ("2".equals(templateValue)) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(30);
            etContractNum.setFilters(filters);
            etContractNum.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if ("1".equals(templateValue)) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(11);
            etContractNum.setFilters(filters);
            etContractNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("3".equals(templateValue)) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(11);
            etContractNum.setFilters(filters);
            etContractNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("7".equals(templateValue)) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(13);
            etContractNum.setFilters(filters);
            etContractNum.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("6".equals(templateValue)) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(30);
            etContractNum.setFilters(filters);
            etContractNum.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if ("0".equals(templateValue)) {//不引导联系方式
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(30);
            etContractNum.setFilters(filters);
            etContractNum.setInputType(InputType.TYPE_CLASS_TEXT);
            // Value "0" makes the field read-only, since it only holds fixed text.
            setCanNotEditNoClick(etContractNum);
        } else {
            UiControlUtils.setViewVisible(false, flContract);
        }
        // Selecting the matching button keeps the option row in step with the input; when it is
        // already checked, RadioGroup does not notify again, so the listener does not loop back
        // here.
        rgContactDetail.check(valueIdMapping.get(templateValue));
    }

    /**
     * Returns the template value of the checked contact option, or an empty string when nothing is
     * checked or the index is outside the template list.
     */
    private String getContactWayCheck() {
        if (idPositionMapping.containsKey(rgContactDetail.getCheckedRadioButtonId())) {
            int position = idPositionMapping.get(rgContactDetail.getCheckedRadioButtonId());
            if( position <= contactWaySize -1 ) return mTemplateEntity.otherContact.value.get(position).value;
        }
        return "";
    }

    /**
     * Valid only when the location exists and neither coordinate prints as errorLocation or as
     * empty text.
     */
    public boolean isRightLocationLatAndLon(LatLng location) {
        if (location == null) {
            return false;
        }
        return !errorLocation.equals(String.valueOf(location.latitude)) && !errorLocation.equals(String.valueOf(location.longitude))
                && !QUtils.isEmpty(String.valueOf(location.latitude)) && !QUtils.isEmpty(String.valueOf(location.longitude));
    }

    public boolean mNeedAddress = false;

    @Override
    public void needAddress(boolean need) {
        // When no address is needed, the place field is locked with a fixed text, which also
        // satisfies the non-empty address check in checkForNextBtn and release.
        mNeedAddress = need;
        if (!mNeedAddress) {
            etPlace.setEnabled(false);
            etPlace.setText("不限工作地点");
        }
    }

    /**
     * Validates in order (address, SMS code, contact number, recruit count), stops at the first
     * failure with a toast, and only on full success copies the optional values and calls onNext.
     */
    private void release() {
        String addr;
        // With the place row visible the typed address is required; with it hidden, the detail's
        // saved address is reused when present.
        if(llPlace.getVisibility() == View.VISIBLE){
            addr = etPlace.getText().toString();
            if (TextUtils.isEmpty(addr)) {
                ToastUtils.showShortToast("请填写工作地点");
                return;
            }
            mStep4Params.addressDetail = addr;
        }else{
            if(mJobsDetailEntity != null && QTStringUtils.isNotNull(mJobsDetailEntity.getAddressDetail())) {
                mStep4Params.addressDetail = mJobsDetailEntity.getAddressDetail();
            }
        }
        try {
            // An address starting with "不限工作地点" is sent without coordinates, so leftover values
            // from an earlier pick are cleared.
            if (!TextUtils.isEmpty(mStep4Params.addressDetail) && mStep4Params.addressDetail.startsWith("不限工作地点")) {
                if (!TextUtils.isEmpty(mStep4Params.lon)) {
                    mStep4Params.lon = "";
                }
                if (!TextUtils.isEmpty(mStep4Params.lat)) {
                    mStep4Params.lat = "";
                }
            }
            int classId = 0;
            if (mJobAllBean != null) {
                classId = mJobAllBean.selectedParentClassId;
            }
            String test = "---->" + mStep4Params.publishTownId + "\n" + mStep4Params.addressDetail + "\n" + mStep4Params.lat + "\n" + mStep4Params.lon + "\n";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The chosen contact value is stored whenever the template has contact options, even if
        // empty when nothing is checked.
        String translateOtherContact = getContactWayCheck();
        if (mTemplateEntity != null) {
            if (mTemplateEntity.otherContact != null && mTemplateEntity.otherContact.value != null
                    && mTemplateEntity.otherContact.value.size() > 0) {
                mStep4Params.contactWay = translateOtherContact;
                if (translateOtherContact.contains("5")) {
                    //手机联系方式
                    if(rlVerifyCode.getVisibility() == View.VISIBLE){
                        if (!QTStringUtils.isEmpty(etVerifyCode.getText().toString())) {
                            mStep4Params.code = etVerifyCode.getText().toString();
                        } else {
                            // A missing code is allowed only for a modify or rejected publish
                            // whose detail already carries a contact number list.
                            if (!hasPremise() || !QTListUtils.isNotEmpty(mJobsDetailEntity.getContactNoList())) {
                                ToastUtils.showShortToast("请填写手机验证码");
                                return;
                            }
                        }
                    }
                }
            }
        }
        // The number is required only while both the single-contact area and its number field are
        // visible.
        if(flContract.getVisibility() == View.VISIBLE && rootContract.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(etContractNum.getText())) {
                ToastUtils.showShortToast("请填写联系方式");
                return;
            } else {
                mStep4Params.contactNo = etContractNum.getText().toString();
            }
        }
        // In multi-contact mode a typed number is still sent, but an empty field is not an error.
        if(rootMulContacts.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(etContractNum.getText())) {
            mStep4Params.contactNo = etContractNum.getText().toString();
        }
        if (TextUtils.isEmpty(selectPersonCount)) {
            ToastUtils.showShortToast("请选择招聘人数");
            return;
        } else {
            // Sent without the "人" suffix, so "10人" becomes "10".
            mStep4Params.peopleNum = selectPersonCount.replace("人", "");
        }

        // The requirement page and the template write these into mOptionalBean, so they are copied
        // here to override any earlier mStep4Params values.
        mStep4Params.cycleType = mOptionalBean.cycleType;
        mStep4Params.jobDate = mOptionalBean.jobDate;
        mStep4Params.jobTime = mOptionalBean.jobTime;

        if (iReleaseJobCallBack != null) {
            iReleaseJobCallBack.onNext(mStep4Params);
        }
    }

    /**
     * Casts the host to JobPublishActivity; true only for modify and rejected-publish flows.
     */
    private boolean hasPremise() {
        JobsConstant.PublishType type = ((JobPublishActivity) getActivity()).getPublishType();
        return type == JobsConstant.PublishType.modify || type == JobsConstant.PublishType.rejectPublish;
    }

    @Override
    public void setTemplateBean(JobCategoryBean jobCategoryBean, ReleaseJobTemplateEntity jobTemplate) {
        if (jobTemplate == null) {
            return;
        }
        mTemplateEntity = jobTemplate;
        mCategoryBean = jobCategoryBean;
        setPageData();
    }

    @Override
    public void setCategoryBean(List<JobCategoryBean> categoryBean) {
    }

    @Override
    public void setPublishBean(PublishAllClasses jobAllBean) {
        if (jobAllBean == null) {
            return;
        }
        mJobAllBean = jobAllBean;
    }

    @Override
    public void onLocationResult(int typeCode, String addr, String roadAddrName, String longitude, String latitude) {
    }

    /**
     * Callable from both setTemplateBean and onViewCreated; it proceeds only when views and
     * template both exist, so whichever happens second builds the page.
     */
    private void setPageData() {
        if (tvNext == null || mTemplateEntity == null) {
            return;
        }
        this.showTemplateData(mTemplateEntity);
        this.initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getContext();
        personTagWidth = ScreenUtils.dp2px(getContext(), 66);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jobs_frag_publish_step4, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvTitle = view.findViewById(R.id.tvTitle);
        llPlace = view.findViewById(R.id.llPlace);
        tvPlace = view.findViewById(R.id.tvPlace);
        etPlace = view.findViewById(R.id.etPlace);
        flContract = view.findViewById(R.id.flContract);
        slContact = view.findViewById(R.id.slContact);
        rootContract = view.findViewById(R.id.rootContract);
        rootMulContacts = view.findViewById(R.id.rootMulContacts);
        rgContactDetail = view.findViewById(R.id.rgContactDetail);
        etContractNum = view.findViewById(R.id.etContractNum);
        tvPeopleRequire = view.findViewById(R.id.tvPeopleRequire);
        peopleRequireView = view.findViewById(R.id.peopleRequire_region);

        tvNext = view.findViewById(R.id.tvNext);
        tvBack = view.findViewById(R.id.tvBack);

        rlVerifyCode = view.findViewById(R.id.rlVerifyCode);
        tvSendCode = view.findViewById(R.id.tvSendCode);
        moreContactTips = view.findViewById(R.id.moreContactTips);

        etVerifyCode = view.findViewById(R.id.etVerifyCode);

        rootRecruitsNumber = view.findViewById(R.id.rootRecruitsNumber);
        tvRecruitsNumber = view.findViewById(R.id.tvRecruitsNumber);

        personCountLayout = view.findViewById(R.id.personCountLayout);
        tvAddPerson = view.findViewById(R.id.tvAddPerson);

        tvPeopleRequireTitle = view.findViewById(R.id.tvPeopleRequireTitle);

        tvAddPerson.setOnClickListener(this);
        etPlace.setOnClickListener(this);
        tvPeopleRequire.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);

        publishType = ((JobPublishActivity) getActivity()).getPublishType() == JobsConstant.PublishType.modify ? 2 : 1;
        this.setPageData();

        initLocation();//地图sdk配置

        setTextWatch(etPlace);
        setTextWatch(etContractNum);
        setTextWatch(etVerifyCode);
    }

    /**
     * After any edit, re-evaluates the verify-code row for the phone option and then tvNext's
     * enabled state.
     */
    private void setTextWatch(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (et == etContractNum) {
                    // With the phone option a saved default number hides the code row while the
                    // text still equals it; any other text, or no default number, shows the row.
                    if (getContactWayCheck().contains("5")) {
                        if (hasDefaultPhone) {
                            if (etContractNum.getText().toString().equals(mJobsDetailEntity.getContactNo())) {
                                rlVerifyCode.setVisibility(View.GONE);
                            } else {
                                rlVerifyCode.setVisibility(View.VISIBLE);
                            }
                        } else {
                            rlVerifyCode.setVisibility(View.VISIBLE);
                        }
                    }
                }
                checkForNextBtn();
            }
        });
    }

    /**
     * A new image-code dialog is made on each send tap; once a code is entered it requests the SMS
     * for the current number, using publishType as the type.
     */
    public void showImageCode() {
        mApiWarnDialog = new ApiWarnDialog(getActivity());
        mApiWarnDialog.setCodeCallBack(new ApiWarnDialog.CodeCallBack() {
            @Override
            public void onCodeCallBack(String code) {
                getSmsCode(String.valueOf(publishType), code);
            }
        });
        mApiWarnDialog.show();
        mApiWarnDialog.setType(String.valueOf(publishType));
        mApiWarnDialog.refresh(etContractNum.getText().toString());
    }

    /**
     * The request is bound to the fragment lifecycle; only a successful response dismisses the
     * image-code dialog and starts the resend countdown.
     */
    private void getSmsCode(String type, String code) {
        DiscipleHttp.create(CommonApiService.class).sendSmsCode(etContractNum.getText().toString(), type, code)
                .compose(new DefaultTransformer<>(getViewActivity())).compose(bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse>(getViewActivity()) {
                    @Override
                    public void onNext(@NonNull BaseResponse data) {
                        if (mApiWarnDialog != null) {
                            mApiWarnDialog.dismiss();
                        }
                        cuntDown.start();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows the popup at the bottom of the host activity's root view and silently does nothing
     * when the activity, root view or popup is missing.
     */
    private void showPopupwindow(PopupWindow pw) {
        if (getActivity() != null) {
            View rootView = ((JobPublishActivity) getActivity()).getRootView();
            if (rootView != null && pw != null) {
                pw.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * The workspace popup is created once with this fragment as dismiss listener and adjust-pan
     * input; each show refreshes the address requirement and parent class id.
     */
    private void showWorkspace() {
        if (mSelectedWorkspacePopupWindow == null) {
            mSelectedWorkspacePopupWindow = new SelectedWorkSpacePopupWindow(getActivity(), mJobAllBean.selectedParentClassId);
            mSelectedWorkspacePopupWindow.setOnPopupDismissListener(this);
            mSelectedWorkspacePopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            mSelectedWorkspacePopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        if (mCategoryBean != null) {
            // A mode of 0 falls back to the choose mode; the popup needs an address only when the
            // chosen mode is 2.
            int mode = mCategoryBean.getMode();
            if (mode == 0) {
                mode = mCategoryBean.getChooseMode();
                mSelectedWorkspacePopupWindow.needAddress(mode == 2);
            } else {
                mSelectedWorkspacePopupWindow.needAddress(mode == 2);
            }

        }
        mSelectedWorkspacePopupWindow.setParentClassId(mJobAllBean.selectedParentClassId);
        showPopupwindow(mSelectedWorkspacePopupWindow);
    }

    @Override
    public void onOtherDismiss(boolean isNeedAge, boolean sex,
                               String minage, String maxage, int edu,
                               boolean isNeedHeight, String height,
                               String require, boolean isNeedHealth,
                               String cycleType, String jobDate) {
    }

    @Override
    public void onJobTypeDismiss(PartJobClassifications partJobClass, SecondClassifications tradeBean) {
    }

    @Override
    public void onSelectedTimeDismiss(String leftSelection, String rightSelection, String startTime, String endTime) {
    }

    @Override
    public void onSelectedEndDateDismiss(SelectedDateBean selectedDateBean) {
    }

    @Override
    public void onSelectedDateDismiss(String jobDate, String startShow, String endShow) {
        try {
            mStep4Params.cycleType = Integer.parseInt(jobDate);
        } catch (Exception e) {
            ToastUtils.showLongToast("工作周期选择错误");
        }
    }

    @Override
    public void onSelectedLocationDismiss(PoiInfo poiInfo) {
        if (poiInfo == null) {
            etPlace.setText("不限工作地点(全国)");
            mStep4Params.addressDetail = "不限工作地点";
            mStep4Params.lat = "";
            mStep4Params.lon = "";
        } else {
            boolean isRightCity = !QUtils.isEmpty(poiInfo.city);
            boolean isRightLatAndLon = isRightLocationLatAndLon(poiInfo.location);
            if (isRightCity || isRightLatAndLon) {
                String name = poiInfo.name;
                // The unlimited entry shows its city, e.g. "不限工作地点(City)", while the stored
                // addressDetail stays the plain name so release's prefix check matches.
                if ("不限工作地点".equals(name)) {
                    name = name + "(" + poiInfo.city + ")";
                } else if (!TextUtils.isEmpty(poiInfo.name) && isRightLatAndLon) {
                    mStep4Params.lon = String.valueOf(poiInfo.location.longitude);
                    mStep4Params.lat = String.valueOf(poiInfo.location.latitude);
                } else {
                    mStep4Params.lon = "";
                    mStep4Params.lat = "";
                }
                etPlace.setText(name);
                // The city name is kept for the trade-selection page and also resolved to a town
                // id for submission.
                townName = poiInfo.city;
                mStep4Params.publishTownId = SelectedLocationPopupWindow.searchCityCode(getContext(), poiInfo.city);
                mStep4Params.addressDetail = poiInfo.name;
                mStep4Params.addressBuilding = poiInfo.address;
            } else {
                ToastUtils.showShortToast("所选地点暂未被收录(未能获取到城市、地址详细信息)，请选择其他地址!");
            }
        }
    }

    @Override
    public void setReleaseJobCallBack(IReleaseJobCallBack iReleaseJobCallBack) {
        this.iReleaseJobCallBack = iReleaseJobCallBack;
    }

    @Override
    public void onClickSelectCity() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(cuntDown!=null){
            cuntDown.cancel();
        }
    }

    @Override
    public void show() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSelectedWorkspacePopupWindow != null) {
            RouteTrackUtil.getInstance().startLocation(mSelectedWorkspacePopupWindow.getLocationListener());
        }
    }

    @Override
    public void onLocationSelectedCompany(String classNav, String location, String addrText) {

    }

    /**
     * Builds a new tag adapter over personCountList on each call and restores the selection by
     * matching selectPersonCount against each entry, so a rebuild after adding or deleting keeps
     * the chosen count highlighted.
     */
    private void setPersonCountAdapter() {
        SingleTagAdapter singleTagAdapter = new SingleTagAdapter<String>(personCountList) {
            @Override
            public void onSelected(int position, View v) {
                super.onSelected(position, v);
                if (v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) != null) {
                    ((ViewGroup) v).getChildAt(0).setSelected(true);
                }
                // Selecting a tag records its text as both the selection and peopleNum, then
                // refreshes tvNext and traces position plus 201.
                String welfare = personCountList.get(position);
                if (!TextUtils.isEmpty(welfare)) {
                    selectPersonCount = welfare;
                    mStep4Params.peopleNum = selectPersonCount;
                }
                checkForNextBtn();
                BaseTrace baseTrace = new BaseTrace();
                baseTrace.remark = welfare;
                traceClick(EventEntityCompat.getEventEntity(2001L, 4001L, position + 201, baseTrace));
            }

            @Override
            public void unSelected(int position, View v) {
                super.unSelected(position, v);
                if (v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) != null) {
                    ((ViewGroup) v).getChildAt(0).setSelected(false);
                }
                // Deselecting clears the selection, which disables tvNext until another count is
                // chosen.
                if (!TextUtils.isEmpty(personCountList.get(position))) {
                    selectPersonCount = "";
                }
                checkForNextBtn();
            }

            @Override
            public View getView(FlowLayout parent, final int position, final String s) {
                RelativeLayout tv_welfare = (RelativeLayout) LayoutInflater.from(getContext()).
                        inflate(R.layout.publish_tv_selected_welfare_tag, personCountLayout, false);
                TextView tv_tag = tv_welfare.findViewById(R.id.tv_tag);
                tv_tag.setText(s);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv_tag.getLayoutParams();
                if (getActivity() != null && getContext() != null) {
                    // Four tags per row: with a 1080 px screen and 198 px reserved, each tag is
                    // (1080 - 198) / 4 = 220 px wide.
                    params.width = (ScreenUtils.getScreenWidth(getActivity()) - personTagWidth) / 4;
                }
                tv_tag.setLayoutParams(params);
                // Only counts beyond the template's own entries get a delete action, so template
                // counts cannot be removed.
                if(position >= tempRecruitsNumber){
                    ((ImageView) tv_welfare.findViewById(R.id.iv_delete)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            ClickTracker.onClick(v);
                            // Deleting the selected count clears the selection first; the list is
                            // then shortened and the tags rebuilt, which refreshes every position.
                            if (!TextUtils.isEmpty(personCountList.get(position)) && personCountList.get(position).equals(selectPersonCount)) {
                                selectPersonCount = "";
                            }
                            personCountList.remove(position);
                            setPersonCountAdapter();
                        }
                    });
                }
                return tv_welfare;
            }
        };
        personCountLayout.setAdapter(singleTagAdapter);
        HashSet<Integer> selected = new HashSet<>();
        for (int i = 0; i < personCountList.size(); i++) {
            if(selectPersonCount.equals(personCountList.get(i))){
                selected.add(i);
            }
        }
        personCountLayout.getAdapter().setSelectedList(selected);
    }

    /**
     * Shows the template's address label above the category area when present; a null entry or
     * empty key leaves the current text.
     */
    public void setAddressDetail(ReleaseJobTemplateEntity.ChildrenSimpleEntity addressDetail) {
        if (addressDetail == null) {
            return;
        }
        if (QTStringUtils.isNotNull(addressDetail.key)) {
            tvPlace.setText(addressDetail.key);
        }
    }

    /**
     * Always acts on etContractNum regardless of the argument; makes it focusable by key and by
     * touch again.
     */
    public void setCanEdit(View view) {
        etContractNum.setFocusable(true);// 设置输入框可聚集
        etContractNum.setFocusableInTouchMode(true);// 设置触摸聚焦
    }

    /**
     * Always acts on etContractNum regardless of the argument; removes focus ability and its click
     * listener so the fixed text cannot be edited.
     */
    public void setCanNotEditNoClick(View view) {
        etContractNum.setFocusable(false);
        etContractNum.setFocusableInTouchMode(false);
        etContractNum.setOnClickListener(null);
    }

    /**
     * Applies each template contact entry flagged selected and having a key, clearing the number
     * and prefilling it for "0" and "5"; with several flagged entries the last one wins.
     */
    public void setOtherContact(ReleaseJobTemplateEntity.ChildrenValueListEntity childrenValueList) {
        if (childrenValueList == null || childrenValueList.value == null || childrenValueList.value.size() < 1) {
            return;
        }
        for (ReleaseJobTemplateEntity.TemplateValue templateValue : childrenValueList.value) {
            if (templateValue == null || TextUtils.isEmpty(templateValue.key)) {
                continue;
            }

            if (templateValue.selected) {
                translateOtherContact(templateValue.value);
                etContractNum.setText("");
                if("0".equals(templateValue.value)){
                    etContractNum.setText("不要主动联系我");
                }
                if("5".equals(templateValue.value)){
                    etContractNum.setText(UserCacheUtils.getInstance(QUtils.getContext()).getUserMobile());
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        mVisible = visible;
        if (mVisible) {
            TraceDataUtil.traceExposureEvent(EventEntityCompat.getEventEntity(2001L, 4001L, 1L));
        }
    }

    public boolean mVisible;
    /**
     * Click events are sent only while the step is visible.
     */
    private void traceClick(EventEntity event) {
        if (mVisible) {
            TraceDataUtil.traceClickEvent(event);
        }
    }



    /**
     * Lays out the page from the template: button text and trace id from the page count, titles,
     * contact options, recruit counts, then default requirement values and their summary. initData
     * may afterwards overwrite these with the job detail.
     */
    public void showTemplateData(ReleaseJobTemplateEntity jobTemplate) {
        if (getActivity() instanceof JobPublishActivity) {
            int allPage = ((JobPublishActivity) getActivity()).getAllPageCount();
            // A four-page flow ends at this step, so the button submits; otherwise it leads onward
            // to trade selection.
            tvNext.setText(allPage == 4 ? "发布" : "下一步");
            thridId = allPage == 4 ? 2 : 3;
        }
        if (QTStringUtils.isNotNull(jobTemplate.otherPageTitle)) {
            tvTitle.setText(jobTemplate.otherPageTitle);
        }
        if (jobTemplate.personRequire != null && QTStringUtils.isNotNull(jobTemplate.personRequire.key)) {
            tvPeopleRequireTitle.setText(jobTemplate.personRequire.key);
        }

        if (jobTemplate.addressDetail != null) {
            this.setAddressDetail(jobTemplate.addressDetail);
        }

        if (jobTemplate.otherContact != null && jobTemplate.otherContact.show) {
            rootContract.setVisibility(View.VISIBLE);
            initContactChoose();
            setOtherContact(jobTemplate.otherContact);
        } else { // 其他联系方式
            rootContract.setVisibility(View.GONE);
        }
        if (jobTemplate.recruitsNumber != null) {
             if (jobTemplate.recruitsNumber.show) {
                rootRecruitsNumber.setVisibility(View.VISIBLE);
            } else {
                rootRecruitsNumber.setVisibility(View.GONE);
            }
            if (QTStringUtils.isNotNull(jobTemplate.recruitsNumber.key)) {
                tvRecruitsNumber.setText(jobTemplate.recruitsNumber.key);
            }
            // Counts are reloaded from the template, and the last entry flagged selected becomes
            // the selection; tempRecruitsNumber records how many are fixed.
            personCountList.clear();
            if (QTListUtils.isNotEmpty(jobTemplate.recruitsNumber.value)) {
                for (ReleaseJobTemplateEntity.TemplateValue templateValue : jobTemplate.recruitsNumber.value) {
                    personCountList.add(templateValue.value);
                    if (templateValue.selected) {
                        selectPersonCount = templateValue.value;
                    }
                }
                tempRecruitsNumber = jobTemplate.recruitsNumber.value.size();
                setPersonCountAdapter();
            }
        }

        // Template defaults fill mOptionalBean and mStep4Params so a new job submits sensible
        // values even if the requirement page is never opened.
        mOptionalBean.cycleType = TemplateUtils.getCycleType(mTemplateEntity);
        mOptionalBean.jobDate = TemplateUtils.getJobDate(mTemplateEntity);
        mOptionalBean.jobTime = TemplateUtils.getJobTime(mTemplateEntity);
        mStep4Params.heightRequire = TemplateUtils.getHeightRequire(mTemplateEntity);
        // As in initData, only the exact text "不限" means no height requirement.
        if (mStep4Params.heightRequire != null && mStep4Params.heightRequire.equals("不限")) {
            mStep4Params.height = 0;
        } else {
            mStep4Params.height = 1;
        }
        mStep4Params.minAge = TemplateUtils.getAge(mTemplateEntity, true);
        mStep4Params.maxAge = TemplateUtils.getAge(mTemplateEntity, false);
        mStep4Params.gender = TemplateUtils.getSex(mTemplateEntity);
        mStep4Params.diploma = TemplateUtils.getDiploma(mTemplateEntity);
        mStep4Params.needHealth = TemplateUtils.getOtherNeed(mTemplateEntity.needHealth);
        mStep4Params.needPicture = TemplateUtils.getOtherNeed(mTemplateEntity.needPicture);
        mStep4Params.needLiveExper = TemplateUtils.getOtherNeed(mTemplateEntity.needLiveExper);
        int diploma = 0;
        try {
            // A non-numeric default diploma leaves 0, which the summary shows as "不限".
            diploma = Integer.parseInt(mStep4Params.diploma);
        } catch (Exception e) {

        }
        tvPeopleRequire.setText(generateOtherInfo(mOptionalBean.jobTime, TemplateUtils.transformAge2Show(mStep4Params.minAge, true),
                TemplateUtils.transformAge2Show(mStep4Params.maxAge, false), mStep4Params.gender, diploma, mStep4Params.heightRequire, mStep4Params.needHealth.equals("1"),
                mStep4Params.needPicture.equals("1"), mOptionalBean.jobDate, mStep4Params.needLiveExper.equals("1")));


        // When the template's personal group is flagged 1 the requirement entry is hidden, though
        // its default values above are still sent.
        if (jobTemplate.personalGroup != null && jobTemplate.personalGroup.selected == 1) {
            peopleRequireView.setVisibility(View.GONE);
        } else {
            peopleRequireView.setVisibility(View.VISIBLE);
        }

        if (mJobAllBean != null) {
            if (mJobAllBean.selectedParentClassId != 10139) {
                this.moreContactTips.setVisibility(View.GONE);
            } else {
                this.moreContactTips.setVisibility(View.GONE);
            }
        }

    }

}
