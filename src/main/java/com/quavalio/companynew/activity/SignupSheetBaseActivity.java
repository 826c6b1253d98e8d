/*
 * Shows one part-time job application on the employer side and lets the employer act on it at its
 * current stage. setupUI reads the application id and binds the views in initView, then getData
 * fetches the detail on a worker thread. Back on the UI thread, changeStatus draws the progress
 * steps and the two action buttons for the status, and updateUi fills the applicant profile. Each
 * action either opens another screen for a result, or posts a request on a new thread and, on
 * success, refreshes counts, sends broadcasts and finishes. The fields detail, status and
 * companyRemark are shared by these steps, and a registered receiver can later change the status
 * and redraw the buttons.
 */
package com.quavalio.companynew.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.GridTimeAdapter;
import com.quavalio.companynew.adapter.JobPhotoAdapter;
import com.quavalio.companynew.adapter.RecodeAdaper;
import com.quavalio.companynew.bean.EducationBean;
import com.quavalio.companynew.bean.RecodeBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.ApplyDetailMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.FlexibleRatingBar;
import com.quavalio.component.user.adapter.MyGridView;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BroadcastUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on inherited helpers for setupUI, the toast and loading dialogs and the title bar. Every
 * network request here runs on a fresh Thread and posts its result back with runOnUiThread, so
 * views are only touched on the UI thread.
 */
public class SignupSheetBaseActivity extends BaseActivity {

    /**
     * Id of the application shown. 0 means the extra was absent: setupUI then closes the screen,
     * and most submit methods skip their request.
     */
    private long partJobApplyId;
    /**
     * Remark editor popup. showCompanyRemarks builds it on first use, and setcomment dismisses it
     * only after a successful save.
     */
    private PopupWindow popupWindow;
    // 用户基本信息
    private ImageView headImg_iv, companyRemark_iv;
    private TextView state_time_tv, state_title_tv, state_reason, rules_tv;

    private TextView userName_tv, userSex_tv, credit_tv, mobile_tv, email_tv, introduction_tv;
    private TextView completeCount_tv, defaultedCount_tv, companyRemark_tv;
    private FlexibleRatingBar evaluationStar_ratingbar;
    private GridView time_grid;
    // 兼职信息
    private TextView partJobTitle_tv, jobTime_tv, addressDetail_tv, userRemark_tv;

    /**
     * Root view inflated in setupUI. It anchors the remark popup and is the parent searched for
     * rules_tv.
     */
    protected View view;
    private EditText signupcommentpopview_et;
    private LinearLayout useredu_layout;

    // 底部导航图片
    private ImageView step0_iv, step0_line_iv, step1_iv, step1_line_iv,
            step2_iv, step2_line_iv, step3_line_iv, step3_iv, step4_iv;
    // 流程结束后三个状态的图片
    private ImageView fail_apply_iv, first_iv, thrid_iv;
    // 底部导航文字
    private TextView step0_tv, step1_tv, step2_tv, step3_tv, step4_tv, fail_apply_tv;
    // 流程结束三个文字说明
    private TextView first_tv, thrid_tv;
    private RelativeLayout workexperience;
    /**
     * Cells for the applicant's free-time grid, produced by TimeUtil from the match ids in the
     * user record.
     */
    private List<Integer> userFreeTime;
    /**
     * Application detail from the server. It is null until getData succeeds, and RefreshUIAfterPay
     * changes its status in place.
     */
    private ApplyDetailMode detail;
    // 不合适当前学生，点击操作
    private LinearLayout inappropriate_layout, notice_layout,
            note_layout;
    /**
     * Highlight color, resolved once in setupUI before any data arrives, and applied to step
     * labels that are reached or current.
     */
    private int home_take_selectcolor;
    private MyGridView userImage_grid;
    private LinearLayout userImage_layout;

    /**
     * Contact chooser popup built once by toChat; while it is showing, finish dismisses it instead
     * of closing the screen.
     */
    private PopupWindow chatPop;
    private AlertDialog.Builder build;
    private TextView auth_tv, credit_score;
    private RelativeLayout companyRemark_layout;
    // 注册广播，重置UI的问题
    private RefreshUIAfterPay refreshUIAfterPay = new RefreshUIAfterPay();
    /**
     * One dialog instance is reused by toPoster, pigeons, unAgreeConfirm and agreeConfirm. Each
     * call rewrites the message and both buttons before showing, so listeners from an earlier flow
     * are replaced.
     */
    private com.quavalio.companynew.ui.view.AlertDialog mAlertDialog;
    private ImageView auth_iv;
    /**
     * Latest remark text. updateUi sets it from the server and setcomment sets it after a
     * successful save; the editor is refilled from it on each open.
     */
    private String companyRemark = "";
    /**
     * Expanded state of the remark text, flipped on every tap of companyRemark_iv.
     */
    private boolean is_open;
    /**
     * Copy of the current status string; toPay and continuePay put it in their bundles, and
     * RefreshUIAfterPay overwrites it.
     */
    private String status = "";
    /**
     * Cache of operation records. showRecode fetches only while this is empty, so once filled it
     * is reused for the rest of the screen's life.
     */
    private List<RecodeBean> recodeBeans = new ArrayList<RecodeBean>();
    /**
     * Record popup built once by showRecode; while it is showing, finish dismisses it instead of
     * closing the screen.
     */
    private PopupWindow recodePop;
    private ListView recoView;
    private TextView suface_tv;

    /**
     * partJobApplyId defaults to 0 when the bundle or the key is missing. That case shows a toast
     * and finishes before anything is bound. Otherwise views are bound before getData so its
     * callback finds them. The receiver is registered only in this branch, and onDestroy tests the
     * same id before unregistering.
     */
    @Override
    public void setupUI(Bundle arg0) {
        view = getLayoutInflater().inflate(R.layout.sign_up_sheet_base, null);
        setContentView(view);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            partJobApplyId = mBundle.getLong("partJobApplyId", 0);
        }
        if (partJobApplyId == 0) {
            showToast("参数丢失，请刷新后重试");
            finish();
        } else {
            // Resolved before getData because changeStatus uses it for every highlighted label.
            home_take_selectcolor = getResources().getColor(
                    R.color.home_take_selectcolor);
            initView();
            // 获取数据
            getData();
            setTitle("报名处理");
            setRightText("操作记录");
            // The title bar's right text opens the operation record popup for this application.
            setRightTextClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRecode();
                }
            });

            // Lets another screen push a new status back through the AFTER_PAY_REFRESH_SIGN_UI
            // action; RefreshUIAfterPay handles it.
            registerReceiver(refreshUIAfterPay, new IntentFilter("AFTER_PAY_REFRESH_SIGN_UI"));
        }
    }

    /**
     * Binds every view field once. The anonymous Runnable is invoked directly with run(), so its
     * lookups happen synchronously on the calling thread before the ones below. Only the two
     * listeners that need no loaded data are attached here; the status buttons get theirs in
     * changeStatus.
     */
    private void initView() {
        new Runnable() {
            @Override
            public void run() {
                inappropriate_layout = (LinearLayout) findViewById(R.id.inappropriate_layout);
                notice_layout = (LinearLayout) findViewById(R.id.notice_layout);
                first_tv = (TextView) findViewById(R.id.first_tv);
                thrid_tv = (TextView) findViewById(R.id.thrid_tv);
                first_iv = (ImageView) findViewById(R.id.first_iv);
                thrid_iv = (ImageView) findViewById(R.id.thrid_iv);
                step0_iv = (ImageView) findViewById(R.id.step0_iv);
                step1_iv = (ImageView) findViewById(R.id.step1_iv);
                step2_iv = (ImageView) findViewById(R.id.step2_iv);
                step3_iv = (ImageView) findViewById(R.id.step3_iv);
                step4_iv = (ImageView) findViewById(R.id.step4_iv);

                step0_line_iv = (ImageView) findViewById(R.id.step0_line_iv);
                step1_line_iv = (ImageView) findViewById(R.id.step1_line_iv);
                step2_line_iv = (ImageView) findViewById(R.id.step2_line_iv);
                step3_line_iv = (ImageView) findViewById(R.id.step3_line_iv);

                step0_tv = (TextView) findViewById(R.id.step0_tv);
                step1_tv = (TextView) findViewById(R.id.step1_tv);
                step2_tv = (TextView) findViewById(R.id.step2_tv);
                step3_tv = (TextView) findViewById(R.id.step3_tv);
                step4_tv = (TextView) findViewById(R.id.step4_tv);

                fail_apply_iv = (ImageView) findViewById(R.id.fail_apply_iv);
                fail_apply_tv = (TextView) findViewById(R.id.fail_apply_tv);
            }
        }.run();

        // Status header views, written only through changeTitle.
        state_title_tv = (TextView) findViewById(R.id.state_title_tv);
        state_time_tv = (TextView) findViewById(R.id.state_time_tv);
        state_reason = (TextView) findViewById(R.id.state_reason);
        rules_tv = (TextView) view.findViewById(R.id.rules_tv);

        //申请表
        userImage_layout = (LinearLayout) findViewById(R.id.userImage_layout);
        companyRemark_tv = (TextView) findViewById(R.id.companyRemark_tv);
        companyRemark_iv = (ImageView) findViewById(R.id.companyRemark_iv);
        partJobTitle_tv = (TextView) findViewById(R.id.partJobTitle_tv);
        jobTime_tv = (TextView) findViewById(R.id.jobTime_tv);
        addressDetail_tv = (TextView) findViewById(R.id.addressDetail_tv);
        userRemark_tv = (TextView) findViewById(R.id.userRemark_tv);
        headImg_iv = (ImageView) findViewById(R.id.headImg_iv);
        userName_tv = (TextView) findViewById(R.id.userName_tv);
        userSex_tv = (TextView) findViewById(R.id.userSex_tv);
        credit_tv = (TextView) findViewById(R.id.credit_tv);
        mobile_tv = (TextView) findViewById(R.id.mobile_tv);
        email_tv = (TextView) findViewById(R.id.email_tv);
        introduction_tv = (TextView) findViewById(R.id.introduction_tv);
        useredu_layout = (LinearLayout) findViewById(R.id.useredu_layout);
        workexperience = (RelativeLayout) findViewById(R.id.workexperience);
        completeCount_tv = (TextView) findViewById(R.id.completeCount_tv);
        defaultedCount_tv = (TextView) findViewById(R.id.defaultedCount_tv);
        evaluationStar_ratingbar = (FlexibleRatingBar) findViewById(R.id.evaluationStar_ratingbar);
        time_grid = (GridView) findViewById(R.id.time_grid);
        userImage_grid = (MyGridView) findViewById(R.id.userImage_grid);
        companyRemark_layout = (RelativeLayout) findViewById(R.id.companyRemark_layout);
        auth_tv = (TextView) findViewById(R.id.auth_tv);
        credit_score = (TextView) findViewById(R.id.credit_score);
        credit_tv = (TextView) findViewById(R.id.credit_tv);
        auth_iv = (ImageView) findViewById(R.id.auth_iv);
        note_layout = (LinearLayout) findViewById(R.id.note_layout);
        suface_tv = (TextView) findViewById(R.id.suface_tv);

        // The remark editor can open before data arrives, because saving needs only
        // partJobApplyId.
        companyRemark_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                showCompanyRemarks();
            }
        });

        // toChat does nothing until detail is loaded, so taps made before that have no effect.
        note_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toChat();
            }
        });

    }

    /**
     * 设置备注
     */
    private void setcomment(final String comment) {
        // Saves the remark through HttpFactory.setRemark off the UI thread. Without a network only
        // a toast is shown, and with an id of 0 nothing happens at all.
        if (!BaseUtils.isNetWork(getApplicationContext())) {
            showToast("请检查您的网络");
        } else {
            if (partJobApplyId != 0) {
                showLoading2("正在提交备注");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The id is sent as a decimal string, e.g. 42 becomes "42"; every
                        // HttpFactory call in this class does the same.
                        final BaseResult mBaseResult = HttpFactory.getInstance().setRemark(SignupSheetBaseActivity.this, partJobApplyId + "", comment);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                if (!mBaseResult.isSuccess()) {
                                    showToast(mBaseResult.getErrMsg());
                                } else {
                                    // The editor closes only on success; on failure it stays open
                                    // with the typed text and shows the server message.
                                    popupWindow.dismiss();
                                    companyRemark = comment;
                                    companyRemark_tv.setText(companyRemark);
                                    // The refresh broadcast depends on the status. TO_ACCEPT sends
                                    // refashToAccept. ALREADY_ACCEPT or TO_WORK send refrashTOWork
                                    // with false. The work and settlement states send refrashToPay
                                    // with 2. The two complete states send refrashEvalution with
                                    // 0. Any other status, or a null detail, sends nothing.
                                    if (detail != null) {
                                        if (detail.getStatus().equalsIgnoreCase(Constant.TO_ACCEPT)) {
                                            BroadcastUtils.refashToAccept(SignupSheetBaseActivity.this, partJobApplyId, companyRemark);
                                        } else if (detail.getStatus().equalsIgnoreCase(Constant.ALREADY_ACCEPT) || detail.getStatus().equalsIgnoreCase(Constant.TO_WORK)) {
                                            BroadcastUtils.refrashTOWork(SignupSheetBaseActivity.this, partJobApplyId, false, companyRemark);
                                        } else if (detail.getStatus().equalsIgnoreCase(Constant.ALREADY_WORK) || detail.getStatus().equalsIgnoreCase(Constant.ALREADY_SETTLEMENT) || detail.getStatus().equalsIgnoreCase(Constant.TO_SETTLEMENT)) {
                                            BroadcastUtils.refrashToPay(SignupSheetBaseActivity.this, partJobApplyId, 2, companyRemark);
                                        } else if (detail.getStatus().equalsIgnoreCase(Constant.COMPLETE) || detail.getStatus().equalsIgnoreCase(Constant.COMPLETE_EVALUATION)) {
                                            BroadcastUtils.refrashEvalution(SignupSheetBaseActivity.this, partJobApplyId, 0, companyRemark);
                                        }
                                    }
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    // 更新基本Ui的方法
    private void updateUi() {
        // Fills the applicant and job sections from detail; getData calls it once, after
        // changeStatus. The server's remark is copied here, and that is what the editor shows
        // later.
        companyRemark = detail.getCompanyRemark();
        // A blank user note is replaced in the model itself, so userRemark_tv below shows the
        // placeholder.
        if (BaseUtils.isEmpty(detail.getUserRemark())) {
            detail.setUserRemark("没有留言");
        }

        // For an authenticated user the badge, score and head ring are shown. If the score is
        // exactly "0", the ring and head background are hidden, the model's score is rewritten to
        // the unauthenticated label, and the score view is hidden, while credit_tv still shows
        // that label. Unauthenticated users get the label, and all badge views are hidden.
        if (detail.getUserVO().isAuthenticated()) {
            auth_iv.setVisibility(View.VISIBLE);
            credit_score.setVisibility(View.VISIBLE);
            auth_tv.setVisibility(View.VISIBLE);
            findViewById(R.id.student_head_circle).setVisibility(View.VISIBLE);
            if (detail.getUserVO().getZhimaScore().equals("0")) {
                findViewById(R.id.student_head_circle).setVisibility(View.INVISIBLE);
                findViewById(R.id.headImg_bg).setVisibility(View.GONE);
                detail.getUserVO().setZhimaScore("未认证");
                credit_score.setVisibility(View.GONE);
            }
            credit_score.setText(detail.getUserVO().getZhimaScore());
            credit_tv.setText(detail.getUserVO().getZhimaScore());

        } else {
            findViewById(R.id.student_head_circle).setVisibility(View.GONE);
            findViewById(R.id.headImg_bg).setVisibility(View.GONE);
            credit_tv.setText("未认证");
            auth_tv.setVisibility(View.GONE);
            credit_score.setVisibility(View.GONE);
            auth_iv.setVisibility(View.GONE);
        }
        userName_tv.setText(detail.getUserVO().getUserName());

        // An empty server remark leaves companyRemark_tv with whatever text it already has.
        if (!TextUtils.isEmpty(companyRemark)) {
            companyRemark_tv.setText(companyRemark);
        }
        // Each tap toggles between a single clipped line and the full remark, and swaps the arrow
        // icon to match.
        companyRemark_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                is_open = !is_open;
                if (is_open) {
                    companyRemark_tv.setSingleLine(false);
                    companyRemark_tv.setText(companyRemark_tv.getText());
                    companyRemark_iv.setImageResource(R.drawable.userremark_iv_up);
                } else {
                    companyRemark_tv.setSingleLine(true);
                    companyRemark_iv.setImageResource(R.drawable.userremark_iv);
                }
            }
        });

        partJobTitle_tv.setText(detail.getPartJobVO().getPartJobTitle());
        jobTime_tv.setText(detail.getPartJobVO().getJobTime());
        addressDetail_tv.setText(detail.getPartJobVO().getAddressDetail());
        userRemark_tv.setText(detail.getUserRemark());
        headImg_iv = (ImageView) findViewById(R.id.headImg_iv);
        // An empty sex value shows the keep-private label, and "MALE" in any case shows the male
        // label. Any other non-empty value shows the female label.
        if (BaseUtils.isEmpty(detail.getUserVO().getUserSex())) {
            userSex_tv.setText("保密");
        } else {
            if (detail.getUserVO().getUserSex().equalsIgnoreCase("MALE")) {
                userSex_tv.setText("男");
            } else {
                userSex_tv.setText("女");
            }
        }

        // Only the first three characters of the mobile are kept, followed by six asterisks, e.g.
        // 12345678901 becomes 123******. A missing number shows a fixed placeholder, and the
        // e-mail is masked every time.
        if (detail.getUserVO() != null && !TextUtils.isEmpty(detail.getUserVO().getMobile())) {
            mobile_tv.setText(detail.getUserVO().getMobile().substring(0, 3) + "******");
        } else {
            mobile_tv.setText("138******");
        }
        email_tv.setText("********");

        if (BaseUtils.isEmpty(detail.getUserVO().getIntroduction())) {
            introduction_tv.setText("暂无介绍");
        } else {
            introduction_tv.setText(detail.getUserVO().getIntroduction());
        }

        useredu_layout = (LinearLayout) findViewById(R.id.useredu_layout);
        // The complete count is wrapped in parentheses, e.g. 5 shows as "(5)"; the defaulted count
        // is shown bare.
        completeCount_tv.setText("(" + detail.getUserVO().getCompleteCount()
                + ")");
        defaultedCount_tv.setText(detail.getUserVO().getDefaultedCount() + "");

        // Opens WorkExperience with the applicant's user id, read from detail at click time.
        workexperience.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.putExtra("userId", detail.getUserVO().getUserId());
                intent.setClass(SignupSheetBaseActivity.this,
                        WorkExperience.class);
                startActivity(intent);
            }
        });

        // The bar is disabled so it only displays the stored evaluation star value.
        evaluationStar_ratingbar.setRating((float) detail.getUserVO().getEvaluationStar());
        evaluationStar_ratingbar.setEnabled(false);
        // The free-time ids become grid cells that GridTimeAdapter renders.
        userFreeTime = TimeUtil.TransTimeGridData(detail.getUserVO().getUserFreeTimeMatchIds());
        time_grid.setAdapter(new GridTimeAdapter(SignupSheetBaseActivity.this, userFreeTime));

        // The photo section is hidden when the user has no images; otherwise JobPhotoAdapter fills
        // the grid with them.
        if (detail.getUserVO().getUserImageVOs().size() > 0) {
            userImage_layout.setVisibility(View.VISIBLE);
            userImage_grid.setAdapter(new JobPhotoAdapter(SignupSheetBaseActivity.this, detail.getUserVO().getUserImageVOs()));
        } else {
            userImage_layout.setVisibility(View.GONE);
        }
        // With no head image, suface_tv shows the first character of the user name over the
        // default face, e.g. a name starting with "W" shows "W". Otherwise ImageLoader loads the
        // image URL into headImg_iv.
        if (BaseUtils.isEmpty(detail.getUserVO().getHeadImg())) {//没有头像
            suface_tv.setText(detail.getUserVO().getUserName().substring(0, 1));
            headImg_iv.setImageResource(R.drawable.defult_face);// 显示默认
        } else {
            ImageLoader.getInstance().displayImage(detail.getUserVO().getHeadImg(), headImg_iv);
        }

        // One signupuseredu row is inflated and appended per education entry. Nothing in this
        // class clears useredu_layout, so it holds a single pass because updateUi runs once per
        // screen.
        for (int i = 0; i < detail.getUserVO().getUserEducationVOs().size(); i++) {
            EducationBean edu = (EducationBean) detail.getUserVO().getUserEducationVOs().get(i);
            int startYear = edu.getStartYear();
            int endYear = edu.getEndYear();
            String major = edu.getMajor();
            String schoolName = edu.getSchoolName();
            View view = getLayoutInflater().inflate(R.layout.signupuseredu, null);
            TextView schoolname_tv = (TextView) view.findViewById(R.id.schoolname_tv);
            TextView edutime_tv = (TextView) view.findViewById(R.id.edutime_tv);
            TextView major_tv = (TextView) view.findViewById(R.id.major_tv);
            schoolname_tv.setText(schoolName);
            // Year text: if both years are positive it reads "2015 - 2019"; if only the start is
            // positive it reads "2015". If the start is 0 or less it shows the not-filled label,
            // whatever the end year is. A blank major gets the same label.
            if (startYear > 0) {
                if (endYear > 0) {
                    edutime_tv.setText(startYear + " - " + endYear);
                } else {
                    edutime_tv.setText(startYear + "");
                }

            } else {
                edutime_tv.setText("未填写");
            }

            if (BaseUtils.isEmpty(major)) {
                major = "未填写";
            }
            major_tv.setText(major);
            useredu_layout.addView(view);
        }
    }

    /**
     * Redraws the progress steps, the hint text and the two action buttons for detail's status,
     * keyed first on status and then on secondStatus. Each call first shows the full flow, hides
     * the short failure flow and shows both buttons, so a branch only hides what it does not use.
     * Step images and texts are not reset, so a later call only overwrites what its own branch
     * sets. A status that matches no branch gets just that reset.
     */
    private void changeStatus() {
        // Cached so the pay screens and the receiver use the same value as the drawn state.
        status = detail.getStatus();
        findViewById(R.id.statusFlowConcrete0).setVisibility(View.GONE);
        findViewById(R.id.statusFlowConcrete1).setVisibility(View.VISIBLE);
        inappropriate_layout.setVisibility(View.VISIBLE);
        notice_layout.setVisibility(View.VISIBLE);
        // Awaiting acceptance: the left button rejects through PartJobApplyunPass and the right
        // accepts through PartJobApplyPass. The hint begins with the countdown string, and its
        // length is passed so changeTitle colors exactly that prefix. A REMIND_COMPANY second
        // status adds a heading.
        if (status.equalsIgnoreCase(Constant.TO_ACCEPT)) {
            inappropriate_layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    toUnAccept();
                }
            });
            notice_layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    toAccept();
                }
            });
            if (detail.getSecondStatus().equalsIgnoreCase(
                    Constant.REMIND_COMPANY)) {
                changeTitle(
                        "学生提醒商家录取",
                        detail.getCountDownStr()
                                + "后商家端未进行录取操作，报名单将自动作废。录取后将获取兼职保险",
                        "", detail.getCountDownStr().length());
            } else {
                changeTitle(
                        "",
                        detail.getCountDownStr()
                                + "后商家端未进行录取操作，报名单将自动作废。录取后将获取兼职保险",
                        "", detail.getCountDownStr().length());
            }
        } else if (status.equals(Constant.ALREADY_ACCEPT)) {
            // Accepted: step 0 is marked done and step 1 is highlighted. A TO_CANCEL second status
            // means the student asked to cancel, so the buttons become disagree and agree and the
            // reason is shown. Otherwise the buttons cancel the acceptance or confirm arrival.
            step0_iv.setImageResource(R.drawable.state_accept);
            step0_line_iv.setImageResource(R.drawable.step_current);
            step0_tv.setText("已录取");
            step1_tv.setTextColor(home_take_selectcolor);
            step1_iv.setImageResource(R.drawable.state_user_poster);
            thrid_iv.setImageResource(R.drawable.tab_agree);
            if (detail.getSecondStatus().equalsIgnoreCase(Constant.TO_CANCEL)) {
                first_tv.setText("不同意");
                thrid_tv.setText("同意");
                inappropriate_layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        unAgreeCancle();
                    }
                });
                notice_layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        agreeCancle();
                    }
                });
                changeTitle(
                        "学生申请取消工作",
                        detail.getCountDownStr() + "后未进行处理，系统将默认选择同意按钮，请尽快选择",
                        "原因：" + detail.getFailReason(), detail.getCountDownStr()
                                .length());
            } else {
                first_tv.setText("取消录取");
                thrid_tv.setText("确认到岗");
                inappropriate_layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        unAccept();
                    }
                });
                notice_layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        toPoster();
                    }
                });
                // Index 0 keeps the hint uncolored, since it has no countdown prefix.
                changeTitle("", "请等待学生点击确认去工作，赶紧联系下学生。如学生已来工作，请点击确认到岗",
                        "", 0);
            }

        } else if (status.equals(Constant.TO_WORK)) {
            // Waiting to start work, with three cases on secondStatus. TO_CANCEL handles a cancel
            // request with a reason, and TO_CONFIRM a completion request with a reason. In the
            // default case the left button marks a no-show through pigeons and the right confirms
            // arrival.
            step0_iv.setImageResource(R.drawable.state_accept);
            step0_line_iv.setImageResource(R.drawable.step_green);

            step1_line_iv.setImageResource(R.drawable.step_current);
            step1_iv.setImageResource(R.drawable.state_user_poster);
            step0_tv.setText("已录取");
            step1_tv.setText("待上岗");
            step1_tv.setTextColor(home_take_selectcolor);
            if (detail.getSecondStatus().equalsIgnoreCase(Constant.TO_CANCEL)) {
                first_tv.setText("不同意");
                thrid_tv.setText("同意");
                inappropriate_layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        unAgreeCancle();
                    }
                });
                notice_layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        agreeCancle();
                    }
                });
                changeTitle(
                        "学生申请取消工作",
                        detail.getCountDownStr()
                                + "后您未进行处理，系统将默认选着同意按钮，请尽快选择",
                        "原因:" + detail.getFailReason(), detail.getCountDownStr()
                                .length());
            } else if (detail.getSecondStatus().equalsIgnoreCase(Constant.TO_CONFIRM)) {
                first_tv.setText("不同意");
                thrid_tv.setText("同意");
                inappropriate_layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        unAgreeConfirm();

                    }
                });
                notice_layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        agreeConfirm();
                    }
                });
                changeTitle(
                        "学生申请完成工作",
                        detail.getCountDownStr()
                                + "后您未进行处理，系统将默认选着同意按钮，请尽快选择",
                        "原因:" + detail.getFailReason(), detail.getCountDownStr()
                                .length());
            } else {
                // Only this default case sets thrid_iv; the two request cases keep whatever icon
                // an earlier call left there.
                first_tv.setText("放鸽子");
                thrid_iv.setImageResource(R.drawable.tab_agree);
                thrid_tv.setText("确认到岗");
                inappropriate_layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        pigeons();
                    }
                });
                notice_layout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        toPoster();
                    }
                });

                // The countdown prefix is colored, and the text says arrival is assumed when it
                // runs out.
                changeTitle("", detail.getCountDownStr() + "后您未进行处理，系统将默认确认求职者已到岗",
                        "", detail.getCountDownStr().length());
            }
        } else if (status.equalsIgnoreCase(Constant.TO_SETTLEMENT)
                || status.equalsIgnoreCase(Constant.ALREADY_WORK)) {
            // Working or awaiting settlement: steps 0 and 1 are done and step 2 is current. Only
            // the right button stays visible and opens the pay screen through toPay. A
            // REMIND_COMPANY_PAY second status adds a heading.
            step0_iv.setImageResource(R.drawable.state_accept);
            step0_line_iv.setImageResource(R.drawable.step_green);
            step1_iv.setImageResource(R.drawable.state_poster);
            step1_line_iv.setImageResource(R.drawable.step_green);
            step2_iv.setImageResource(R.drawable.state_user_pay);
            step0_tv.setText("已录取");
            step1_tv.setText("已上岗");
            step2_tv.setText("待结算");
            step2_tv.setTextColor(home_take_selectcolor);
            step1_tv.setTextColor(home_take_selectcolor);
            thrid_tv.setText("支付工资");
            thrid_iv.setImageResource(R.drawable.pay);
            inappropriate_layout.setVisibility(View.GONE);
            notice_layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    toPay();
                }
            });
            if (detail.getSecondStatus().equalsIgnoreCase(
                    Constant.REMIND_COMPANY_PAY)) {
                changeTitle("学生提醒您支付工资", "您已确认学生到岗，请尽快支付工资，如您已线下支付，请点击支付", "",
                        0);

            } else {
                changeTitle("", "您已确认学生到岗，请尽快支付工资，如您已线下支付，请点击支付", "", 0);
            }

        } else if (status.equalsIgnoreCase(Constant.ALREADY_SETTLEMENT)
                || status.equalsIgnoreCase(Constant.TO_EVALUATION)) {

            // Settled or awaiting evaluation: steps 0 to 2 are done and step 3 is current. The
            // left button continues payment, and the right one opens a new evaluation with
            // toEvaLution(false).
            step0_iv.setImageResource(R.drawable.state_accept);
            step0_line_iv.setImageResource(R.drawable.step_green);
            step1_iv.setImageResource(R.drawable.state_poster);
            step1_line_iv.setImageResource(R.drawable.step_green);
            step2_iv.setImageResource(R.drawable.state_pay);
            step2_line_iv.setImageResource(R.drawable.step_green);

            step3_iv.setImageResource(R.drawable.state_user_evalution);

            step0_tv.setText("已录取");
            step1_tv.setText("已上岗");
            step2_tv.setText("已结算");
            step3_tv.setText("去评价");

            step0_tv.setTextColor(home_take_selectcolor);
            step2_tv.setTextColor(home_take_selectcolor);
            step1_tv.setTextColor(home_take_selectcolor);

            step3_tv.setTextColor(home_take_selectcolor);

            first_tv.setText("继续支付");
            first_iv.setImageResource(R.drawable.pay);
            thrid_tv.setText("已结清去评价");
            thrid_iv.setImageResource(R.drawable.evalution);

            inappropriate_layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 跳到另一个支付界面

                    continuePay();
                }
            });
            notice_layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    toEvaLution(false);
                }
            });
            changeTitle("",
                    "如您已结清工资，请点击已结清去评价，如您没有结清工资请继续支付工资", "", 0);
        } else if (status.equalsIgnoreCase(Constant.COMPLETE_EVALUATION)) {
            // Evaluated: every step and line is green. The left button still continues payment,
            // and the right one opens the edit screen through toEvaLution(true).
            step0_iv.setImageResource(R.drawable.state_accept);
            step1_iv.setImageResource(R.drawable.state_poster);
            step2_iv.setImageResource(R.drawable.state_pay);
            step3_iv.setImageResource(R.drawable.state_evalution);
            step4_iv.setImageResource(R.drawable.state_user_complete);

            step0_line_iv.setImageResource(R.drawable.step_green);
            step1_line_iv.setImageResource(R.drawable.step_green);
            step2_line_iv.setImageResource(R.drawable.step_green);
            step3_line_iv.setImageResource(R.drawable.step_green);

            step0_tv.setText("已录取");
            step1_tv.setText("已上岗");
            step2_tv.setText("已结算");
            step3_tv.setText("已评价");

            step0_tv.setTextColor(home_take_selectcolor);
            step1_tv.setTextColor(home_take_selectcolor);
            step2_tv.setTextColor(home_take_selectcolor);
            step3_tv.setTextColor(home_take_selectcolor);

            step4_tv.setTextColor(home_take_selectcolor);
            first_iv.setImageResource(R.drawable.pay);
            first_tv.setText("继续支付");
            thrid_iv.setImageResource(R.drawable.evalution);
            thrid_tv.setText("修改评价");

            inappropriate_layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    continuePay();
                }
            });
            notice_layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    toEvaLution(true);
                }
            });

            changeTitle("", "您的每一次评价都将成为学生成长路上的鼓励", "", 0);
        } else if (status.equalsIgnoreCase(Constant.COMPLETE)) {
            // Complete: same look as the evaluated state, but the right button gets no action.
            step0_iv.setImageResource(R.drawable.state_accept);
            step1_iv.setImageResource(R.drawable.state_poster);
            step2_iv.setImageResource(R.drawable.state_pay);
            step3_iv.setImageResource(R.drawable.state_evalution);
            step4_iv.setImageResource(R.drawable.state_complete);

            step0_line_iv.setImageResource(R.drawable.step_green);
            step1_line_iv.setImageResource(R.drawable.step_green);
            step2_line_iv.setImageResource(R.drawable.step_green);
            step3_line_iv.setImageResource(R.drawable.step_green);

            step0_tv.setText("已录取");
            step1_tv.setText("已上岗");
            step2_tv.setText("已结算");
            step3_tv.setText("已评价");

            step0_tv.setTextColor(home_take_selectcolor);
            step1_tv.setTextColor(home_take_selectcolor);
            step2_tv.setTextColor(home_take_selectcolor);
            step3_tv.setTextColor(home_take_selectcolor);

            step4_tv.setTextColor(home_take_selectcolor);
            first_iv.setImageResource(R.drawable.pay);
            first_tv.setText("继续支付");
            thrid_iv.setImageResource(R.drawable.evalution);
            thrid_tv.setText("已评价");

            inappropriate_layout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    continuePay();
                }
            });
            // Passing null removes any listener an earlier call attached, so the right button does
            // nothing here.
            notice_layout.setOnClickListener(null);

            changeTitle("", "您的每一次评价都将成为学生成长路上的鼓励", "", 0);
        } else if (status.equalsIgnoreCase(Constant.APPLY_PASS_FAIL)) {
            // Not accepted: the short flow replaces the full one and both buttons are hidden. A
            // CANCEL second status shows that the student gave up; any other value shows that the
            // employer declined.
            findViewById(R.id.statusFlowConcrete0).setVisibility(View.VISIBLE);
            findViewById(R.id.statusFlowConcrete1).setVisibility(View.GONE);
            fail_apply_iv.setImageResource(R.drawable.state_to_accept);
            fail_apply_tv.setText("未录取");
            inappropriate_layout.setVisibility(View.GONE);
            notice_layout.setVisibility(View.GONE);
            if (detail.getSecondStatus().equalsIgnoreCase(Constant.CANCEL)) {
                changeTitle("录取失败", "学生主动放弃工作", "", 0);
            } else {
                changeTitle("录取失败", "商家主动放弃录取该学生", "", 0);
            }

        } else if (status.equalsIgnoreCase(Constant.APPLY_FAIL)) {
            // Failed after acceptance: same short flow but marked as accepted. The message depends
            // on DEFAULTED, CANCEL_ACCEPT or any other second status.
            findViewById(R.id.statusFlowConcrete0).setVisibility(View.VISIBLE);
            findViewById(R.id.statusFlowConcrete1).setVisibility(View.GONE);
            fail_apply_iv.setImageResource(R.drawable.state_accept);
            fail_apply_tv.setText("已录取");
            inappropriate_layout.setVisibility(View.GONE);
            notice_layout.setVisibility(View.GONE);
            if (detail.getSecondStatus().equalsIgnoreCase(Constant.DEFAULTED)) {
                changeTitle("录取失败", "商家标记学生放鸽子", "", 0);
            } else if (detail.getSecondStatus().equalsIgnoreCase(
                    Constant.CANCEL_ACCEPT)) {
                changeTitle("录取失败", "商家主动放弃学生", "", 0);
            } else {
                changeTitle("录取失败", "商家同意学生申请取消工作", "", 0);

            }
        }
        ((ScrollView) findViewById(R.id.sign_scroll)).smoothScrollTo(0, 0);
    }

    // 获取数据
    private void getData() {
        // Loads the detail once per screen. Without a network only a toast appears and the
        // sections stay empty. A failed request shows the server message and leaves detail null,
        // so toChat and later actions that check detail do nothing.
        if (!BaseUtils.isNetWork(this)) {
            Toast.makeText(this, "请检查您的网络后重试", Toast.LENGTH_SHORT).show();
        } else {
            showLoading("");
            new Thread(new Runnable() {

                @Override
                public void run() {
                    final BaseResult mBaseResult = HttpFactory.getInstance()
                            .getApplyDeatil(SignupSheetBaseActivity.this,
                                    partJobApplyId + "");
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (!mBaseResult.isSuccess()) {
                                showToast(mBaseResult.getErrMsg());
                            } else {
                                // The result is converted to ApplyDetailMode, then changeStatus
                                // runs before updateUi. That order sets status before the buttons
                                // can read it, and lets updateUi set companyRemark afterwards.
                                detail = mBaseResult.toObject(ApplyDetailMode.class);
                                changeStatus();
                                updateUi();
                            }
                        }
                    });
                }
            }).start();

        }

    }

    // 不合适
    private void toUnAccept() {
        // Logs an analytics event, then opens the rejection screen for a result with request code
        // 100. onActivityResult closes this screen when that screen returns result code 100.
        MobclickAgent.onEvent(this, "applicationFormTool:2000");
        Intent intent = new Intent();
        intent.putExtra("partJobApplyId", partJobApplyId);
        intent.setClass(SignupSheetBaseActivity.this, PartJobApplyunPass.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Same screen and event as toUnAccept, but with isCancle true; used after the student has
     * already been accepted.
     */
    private void unAccept() {
        MobclickAgent.onEvent(this, "applicationFormTool:2000");
        Intent intent = new Intent();
        intent.putExtra("partJobApplyId", partJobApplyId);
        intent.putExtra("isCancle", true);
        intent.setClass(SignupSheetBaseActivity.this, PartJobApplyunPass.class);
        startActivityForResult(intent, 100);
    }

    // 合适
    private void toAccept() {
        // Without loaded data the screen closes, because the notice text and the mobile number
        // come from detail.
        if (detail == null) {
            showToast("数据丢失");
            finish();
        } else {
            // Builds the pre-filled acceptance notice from the student name, job title, address
            // and time. It is passed with the student's mobile number to PartJobApplyPass.
            String noticeMsg = detail.getUserVO().getUserName() + "您好，您报名的"
                    + detail.getPartJobVO().getPartJobTitle()
                    + "兼职已经通过录取，工作地点是"
                    + detail.getPartJobVO().getAddressDetail()
                    + ",工作时间是"
                    + detail.getPartJobVO().getJobTime()
                    + ",请准时到哦！";
            MobclickAgent.onEvent(this, "applicationFormTool:2002");
            Intent intent = new Intent();
            intent.putExtra("partJobApplyId", partJobApplyId);
            intent.putExtra("mobile", detail.getUserVO().getMobile());
            intent.putExtra("noticeMsg", noticeMsg);
            intent.setClass(this, PartJobApplyPass.class);
            startActivityForResult(intent, 100);
        }
    }

    // 聊天

    private void toChat() {
        // Does nothing until detail is loaded. The chooser is built once, full screen over a
        // half-transparent backdrop. Its listeners read detail when clicked, so they use the
        // current model.
        if (detail != null) {
            if (chatPop == null) {
                View popView = getLayoutInflater().inflate(R.layout.set_balance_pw2, null);
                chatPop = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                TextView firString = (TextView) popView
                        .findViewById(R.id.update_pw);
                TextView secString = (TextView) popView
                        .findViewById(R.id.sec_pop_tv);
                secString.setVisibility(View.VISIBLE);
                TextView thrString = (TextView) popView
                        .findViewById(R.id.reset_pw);
                TextView cancelString = (TextView) popView
                        .findViewById(R.id.cancle_tv);
                chatPop.setBackgroundDrawable(new ColorDrawable(0x80000000));
                firString.setText("短信咨询");
                secString.setText("拨打电话");
                thrString.setText("在线联系学生");
                cancelString.setText("取消");

                // SMS option: opens an smsto: compose intent for the student's mobile. A missing
                // number shows a toast that points to online chat instead.
                firString.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        chatPop.dismiss();
                        if (BaseUtils.isEmpty(detail.getUserVO().getMobile())) {
                            showToast("没有获取到该学生的电话号码，您还可以在线联系学生哦");
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.SENDTO");
                            MobclickAgent.onEvent(SignupSheetBaseActivity.this, "displaySMSComposer");
                            intent.setData(Uri.parse("smsto:" + detail.getUserVO().getMobile()));
                            startActivity(intent);
                        }
                    }
                });
                // Call option: uses ACTION_CALL, which places the call directly and needs the
                // phone-call permission. A missing number shows the same toast as the SMS option.
                secString.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chatPop.dismiss();
                        if (BaseUtils.isEmpty(detail.getUserVO().getMobile())) {
                            showToast("没有获取到该学生的电话号码，您还可以在线联系学生哦");
                        } else {
                            MobclickAgent.onEvent(SignupSheetBaseActivity.this, "telephone");
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + detail.getUserVO().getMobile()));
                            startActivity(intent);
                        }
                    }
                });

                // Online chat: a reminder request is started on a background thread and not
                // awaited. The bundle carries the peer uuid, name and avatar plus the selfDef
                // fields built from this application and its job. If the chat SDK is not logged
                // in, BaseUtils.loginToHuanxinAndChat gets the bundle; otherwise ChatActivity
                // starts directly.
                thrString.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 调到环信聊天界面
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                HttpFactory.getInstance().remindVersionMsgAlert(SignupSheetBaseActivity.this);
                            }
                        }).start();

                        chatPop.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", detail.getUserVO().getUserUuid());
                        bundle.putString("toNickname", detail.getUserVO().getUserName());
                        bundle.putString("toAvatar", detail.getUserVO().getHeadImg());
                        bundle.putString("selfDefType", "sign");
                        bundle.putString("selfDefId",
                                detail.getPartJobApplyId() + "");
                        bundle.putString("selfDefName",
                                detail.getPartJobVO().getPartJobTitle());
                        bundle.putString(
                                "selfDefDesc",
                                detail.getPartJobVO().getSalaryUnit()
                                        + detail.getPartJobVO().getSalaryTimeUnit().getChinese());
                        bundle.putString("selfDefThumbnail",
                                detail.getPartJobVO().getPartJobLogo());

                        if (!DemoHXSDKHelper.getInstance().isLogined()) {
                            Log.e("is_Login", "false");
                            BaseUtils.loginToHuanxinAndChat(SignupSheetBaseActivity.this, bundle);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            intent.setClass(SignupSheetBaseActivity.this, ChatActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                    }
                });

                cancelString.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        chatPop.dismiss();

                    }
                });

            }

            // Shown below the title bar each time, whether it was just built or reused.
            chatPop.showAsDropDown(getTitleView());
        }
    }

    // 确认上岗
    private void toPoster() {

        // Confirms arrival through the shared dialog. The positive button shows the loading dialog
        // first, because agreeconfirmwork never shows one and only dismisses it.
        if (mAlertDialog == null) {
            mAlertDialog = new com.quavalio.companynew.ui.view.AlertDialog(this);
        }

        mAlertDialog.setDisplayMsg("提示", "是否确认学生已经到岗", false);

        mAlertDialog.setPositive("确定", new OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading2("正在提交确认到岗");
                agreeconfirmwork();
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.setNegative("取消", new OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.show();

    }

    // 放鸽子
    private void pigeons() {

        // Confirms marking a no-show. The positive button calls stood, which shows its own loading
        // dialog.
        if (mAlertDialog == null) {
            mAlertDialog = new com.quavalio.companynew.ui.view.AlertDialog(this);
        }

        mAlertDialog.setDisplayMsg("提示", "您确定要放鸽子吗？", false);

        mAlertDialog.setPositive("确定", new OnClickListener() {

            @Override
            public void onClick(View v) {
                stood();
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.setNegative("取消", new OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.show();
    }

    // 支付
    private void toPay() {
        // Opens ContinuePayActivity with isFirstPay 0 plus the student and job fields. jobDesc
        // joins the salary unit with the Chinese name of the salary time unit. It is not started
        // for a result, so this screen only sees a later status change through RefreshUIAfterPay.
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putInt("isFirstPay", 0);
        bundle.putString("studentLogo", detail.getUserVO().getHeadImg());
        bundle.putString("studentName", detail.getUserVO().getUserName());
        bundle.putString("partJobApplyId", String.valueOf(detail.getPartJobApplyId()));
        bundle.putString("jobId", String.valueOf(detail.getPartJobVO().getPartJobId()));
        bundle.putString("jobTitle", detail.getPartJobVO().getPartJobTitle());
        bundle.putString("jobDesc", detail.getPartJobVO().getSalaryUnit() + detail.getPartJobVO().getSalaryTimeUnit().getChinese());
        BaseUtils.startActivity(this,ContinuePayActivity.class,bundle);
    }

    /**
     * Same bundle as toPay, except that isFirstPay is 1. The left button uses it in the settled,
     * evaluated and complete states.
     */
    private void continuePay() {
        System.out.println("continuePay:");
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putInt("isFirstPay", 1);
        bundle.putString("studentLogo", detail.getUserVO().getHeadImg());
        bundle.putString("studentName", detail.getUserVO().getUserName());
        bundle.putString("partJobApplyId", String.valueOf(detail.getPartJobApplyId()));
        bundle.putString("jobId", String.valueOf(detail.getPartJobVO().getPartJobId()));
        bundle.putString("jobTitle", detail.getPartJobVO().getPartJobTitle());
        bundle.putString("jobDesc", detail.getPartJobVO().getSalaryUnit() + detail.getPartJobVO().getSalaryTimeUnit().getChinese());
        BaseUtils.startActivity(this, ContinuePayActivity.class,bundle);
    }

    // 评价
    private void toEvaLution(boolean change) {
        // With false, opens PartJobEvaluation after an analytics event; with true, opens
        // PartJobChangeEvaluationActivity without one. Both use request code 100, so a result code
        // of 100 closes this screen.
        if (!change) {
            MobclickAgent.onEvent(this, "applicationFormTool:2005");
            Intent intent = new Intent();
            intent.putExtra("partJobApplyId", partJobApplyId);
            intent.setClass(SignupSheetBaseActivity.this, PartJobEvaluation.class);
            startActivityForResult(intent, 100);
        } else {
            Intent intent = new Intent();
            intent.putExtra("partJobApplyId", partJobApplyId);
            intent.setClass(SignupSheetBaseActivity.this, PartJobChangeEvaluationActivity.class);
            startActivityForResult(intent, 100);
        }

    }

    /**
     * 做备注
     */
    private void showCompanyRemarks() {
        // Builds the editor popup on first use. It is focusable (the fourth constructor argument
        // is true) so the EditText can take input, and a tap on its outer view dismisses it.
        if (popupWindow == null) {
            // 加载PopupWindow的布局文件
            View popupWindow_view = getLayoutInflater().inflate(R.layout.signupcommentpopview, null, false);
            signupcommentpopview_et = (EditText) popupWindow_view.findViewById(R.id.signupcommentpopview_et);
            ImageView signupcommentpopview_ok = (ImageView) popupWindow_view.findViewById(R.id.signupcommentpopview_ok);
            popupWindow = new PopupWindow(popupWindow_view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            // 点击窗口外部时窗口消失
            popupWindow.setOutsideTouchable(true);
            // 半透明背景
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
            // 外部布局的监听
            popupWindow_view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    popupWindow.dismiss();
                }
            });
            signupcommentpopview_ok.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The text is trimmed. Blank input keeps the popup open and returns focus to
                    // the field; otherwise setcomment submits it and closes the popup only on
                    // success.
                    String comment = signupcommentpopview_et.getText().toString().trim();
                    if (TextUtils.isEmpty(comment)) {
                        showToast("请输入备注");
                        signupcommentpopview_et.requestFocus();
                    } else {
                        setcomment(comment);
                    }
                }
            });
        }

        // Refilled from companyRemark on every open, so edits that were never saved are discarded.
        signupcommentpopview_et.setText(companyRemark);

        // Gravity.FILL with the root view as anchor lays the popup over the whole window.
        popupWindow.showAtLocation(view, Gravity.FILL, 0, 0);
    }

    // 不同意取消工作
    private void unAgreeCancle() {
        // Rejects the student's cancel request; unlike the other submits it also needs detail to
        // be loaded. On success it shows a toast, refreshes the pending count, sends the
        // student-apply broadcast and finishes.
        if (!BaseUtils.isNetWork(getApplicationContext())) {
            showToast("请检查您的网络");
        } else {
            if (detail != null && partJobApplyId != 0) {
                showLoading2("正在提交不同意取消工作");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final BaseResult mBaseResult = HttpFactory.getInstance().RefuseConfirmCancel(SignupSheetBaseActivity.this, partJobApplyId + "");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                if (!mBaseResult.isSuccess()) {
                                    showToast(mBaseResult.getErrMsg());
                                } else {
                                    showToast("提交成功");
                                    refrashCount();
                                    BroadcastUtils.refrashStuApply(SignupSheetBaseActivity.this, partJobApplyId);
                                    finish();
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    //同意取消工作
    private void agreeCancle() {
        // Accepts the student's cancel request. On success it refreshes the count, sends the
        // to-work broadcast (true, empty remark), the student-apply broadcast and the home-manager
        // broadcast, then finishes.
        if (!BaseUtils.isNetWork(getApplicationContext())) {
            showToast("请检查您的网络");
        } else {
            if (partJobApplyId != 0) {
                showLoading2("正在提交同意取消工作");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final BaseResult mBaseResult = HttpFactory.getInstance().sureConfirmCancel(SignupSheetBaseActivity.this, partJobApplyId + "");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                if (!mBaseResult.isSuccess()) {
                                    showToast(mBaseResult.getErrMsg());
                                } else {
                                    refrashCount();
                                    BroadcastUtils.refrashTOWork(SignupSheetBaseActivity.this, partJobApplyId, true, "");
                                    BroadcastUtils.refrashStuApply(SignupSheetBaseActivity.this, partJobApplyId);
                                    BroadcastUtils.refashHomeManager(SignupSheetBaseActivity.this);
                                    finish();
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * Asks before rejecting the student's completion request. The positive button calls
     * disagreeconfirmwork, which shows its own loading dialog.
     */
    private void unAgreeConfirm() {
        if (mAlertDialog == null) {
            mAlertDialog = new com.quavalio.companynew.ui.view.AlertDialog(this);
        }

        mAlertDialog.setDisplayMsg("提示", "您确定不同意完成工作吗？", false);

        mAlertDialog.setPositive("确定", new OnClickListener() {

            @Override
            public void onClick(View v) {
                disagreeconfirmwork();
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.setNegative("取消", new OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.show();

    }

    /**
     * Asks before accepting the completion request. This sends the same sureJob request as a
     * confirmed arrival, so the loading dialog is shown here first.
     */
    private void agreeConfirm() {
        if (mAlertDialog == null) {
            mAlertDialog = new com.quavalio.companynew.ui.view.AlertDialog(this);
        }

        mAlertDialog.setDisplayMsg("提示", "您确定同意完成工作吗？", false);

        mAlertDialog.setPositive("确定", new OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading2("正在提交同意完成工作");
                agreeconfirmwork();
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.setNegative("取消", new OnClickListener() {

            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        mAlertDialog.show();

    }

    /**
     * Sends unSureJob. On success it shows a toast, refreshes the count, sends the student-apply
     * broadcast and finishes; a failure shows the server message and keeps the screen.
     */
    private void disagreeconfirmwork() {
        if (!BaseUtils.isNetWork(getApplicationContext())) {
            showToast("请检查您的网络");
        } else {
            if (partJobApplyId != 0) {
                showLoading2("正在提交不同意完成工作");

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final BaseResult mBaseResult = HttpFactory.getInstance().unSureJob(SignupSheetBaseActivity.this, partJobApplyId + "");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                if (!mBaseResult.isSuccess()) {
                                    showToast(mBaseResult.getErrMsg());
                                } else {
                                    showToast("操作成功");
                                    refrashCount();
                                    BroadcastUtils.refrashStuApply(SignupSheetBaseActivity.this, partJobApplyId);
                                    finish();
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }


    // 同意完成工作
    private void agreeconfirmwork() {
        // Submits sureJob for both arrival confirmation and an accepted completion request.
        // Callers show the loading dialog, so each early exit here dismisses it. On success it
        // sends the to-work, student-apply, to-pay (0) and home-manager broadcasts, calls
        // changeHomeTakeActivity with 2, then finishes.
        if (partJobApplyId == 0) {
            dismissProgressDialog();
        } else {
            if (!BaseUtils.isNetWork(getApplicationContext())) {
                showToast("请检查您的网络");
                dismissProgressDialog();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final BaseResult mBaseResult = HttpFactory.getInstance().sureJob(SignupSheetBaseActivity.this, partJobApplyId + "");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                if (!mBaseResult.isSuccess()) {
                                    showToast(mBaseResult.getErrMsg());
                                } else {
                                    showToast("操作成功");
                                    refrashCount();
                                    BroadcastUtils.refrashTOWork(SignupSheetBaseActivity.this, partJobApplyId, true, "");
                                    BroadcastUtils.refrashStuApply(SignupSheetBaseActivity.this, partJobApplyId);
                                    BroadcastUtils.refrashToPay(SignupSheetBaseActivity.this, partJobApplyId, 0, "");
                                    BroadcastUtils.changeHomeTakeActivity(SignupSheetBaseActivity.this, 2);
                                    BroadcastUtils.refashHomeManager(SignupSheetBaseActivity.this);
                                    finish();
                                }
                            }
                        });
                    }
                }).start();

            }
        }
    }

    /**
     * Reloads the pending-job count on a background thread. The result is ignored, and the finish
     * that follows in the callers does not wait for it.
     */
    private void refrashCount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpFactory.getInstance().getCountTreatJob(SignupSheetBaseActivity.this);
            }
        }).start();
    }

    // 放鸽子
    private void stood() {
        // Marks the student as a no-show through defaultedJob, after an analytics event. On
        // success it refreshes the count, sends the to-work broadcast and finishes.
        if (partJobApplyId != 0) {
            if (!BaseUtils.isNetWork(getApplicationContext())) {
                showToast("请检查您的网络");
            } else {
                MobclickAgent.onEvent(this, "applicationFormTool:2004");
                showLoading2("正在提交放鸽子");

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final BaseResult mBaseResult = HttpFactory.getInstance().defaultedJob(SignupSheetBaseActivity.this, partJobApplyId + "");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                if (!mBaseResult.isSuccess()) {
                                    showToast(mBaseResult.getErrMsg());
                                } else {
                                    showToast("操作成功");
                                    refrashCount();
                                    BroadcastUtils.refrashTOWork(SignupSheetBaseActivity.this, partJobApplyId, true, "");
                                    finish();
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * Opens the operation record list below the title bar. The popup is built once, with the list
     * capped at two thirds of the screen height, e.g. 1920 px gives 1280 px. While the cache is
     * empty, a tap fetches records and shows them; after that, each tap toggles the popup.
     */
    private void showRecode() {
        if (partJobApplyId != 0) {
            if (recodePop == null) {
                View mView = getLayoutInflater().inflate(R.layout.pop_list_layout, null);
                recoView = (ListView) mView.findViewById(R.id.pop_list);
                recoView.setDividerHeight(0);
                recoView.setDivider(null);

                recoView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, BaseUtils.getScreenHeight(this) * 2 / 3));

                recodePop = new PopupWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                recodePop.setBackgroundDrawable(new ColorDrawable(0x80000000));
                recodePop.setOutsideTouchable(true);

                mView.findViewById(R.id.pop_layout).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        recodePop.dismiss();

                    }
                });
            }
            if (BaseUtils.isEmpty(recodeBeans)) {
                getRecodes();
            } else {
                if (recodePop.isShowing()) {
                    recodePop.dismiss();
                } else {
                    recodePop.showAsDropDown(getTitleView());
                }
            }
        }
    }

    /**
     * Fetches the records for this application, caches them and sets a RecodeAdaper, then shows
     * the popup. A failure shows the server message and leaves the cache unchanged.
     */
    private void getRecodes() {
        if (!BaseUtils.isNetWork(this)) {
            showToast("网络断开，请检查网络后重试");
        } else {
            showLoading("正在加载...");

            new Thread(new Runnable() {

                @Override
                public void run() {
                    final BaseResult mBaseResult = HttpFactory.getInstance().getRecodes(SignupSheetBaseActivity.this, partJobApplyId + "");
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if (!mBaseResult.isSuccess()) {
                                showToast(mBaseResult.getErrMsg());
                            } else {
                                recodeBeans = mBaseResult.toArray(RecodeBean.class);
                                recoView.setAdapter(new RecodeAdaper(SignupSheetBaseActivity.this, recodeBeans));
                                recodePop.showAsDropDown(getTitleView());
                            }

                        }
                    });
                }
            }).start();
        }
    }

    // 改变某个状态的tip
    private void changeTitle(String firstString, String secString, String thridString, int secColorIndex) {
        // Fills the status header: an empty heading or reason hides its view, and the body is
        // always shown. An index of 0 shows the body plain. Otherwise characters from 0 up to but
        // not including the index are colored, e.g. a body that starts with an 8-character
        // countdown and index 8 colors just the countdown. The index must not exceed the body
        // length; the callers keep this by passing the length of the prefix they put in front.
        if (BaseUtils.isEmpty(firstString)) {
            state_title_tv.setVisibility(View.GONE);
        } else {
            state_title_tv.setVisibility(View.VISIBLE);
            state_title_tv.setText(firstString);
        }

        if (BaseUtils.isEmpty(thridString)) {
            state_reason.setVisibility(View.GONE);
        } else {
            state_reason.setVisibility(View.VISIBLE);
            state_reason.setText(thridString);
        }
        state_time_tv.setVisibility(View.VISIBLE);
        if (secColorIndex == 0) {
            state_time_tv.setText(secString);
        } else {
            SpannableString mSpan = new SpannableString(secString);
            mSpan.setSpan(new ForegroundColorSpan(getResources().getColor(
                    R.color.origion)), 0, secColorIndex,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            state_time_tv.setText(mSpan);
        }
    }

    /**
     * A showing chat or record popup is dismissed instead of closing the screen, one popup per
     * call, and the screen closes only when neither is showing. The remark popup is not checked.
     * onActivityResult calls super.finish() directly to close no matter what is showing.
     */
    @Override
    public void finish() {
        if (chatPop != null && chatPop.isShowing()) {
            chatPop.dismiss();
        } else if (recodePop != null && recodePop.isShowing()) {
            recodePop.dismiss();
        } else {
            super.finish();
        }
    }

    /**
     * Tests the result code, not the request code. A child screen that returns 100 closes this one
     * directly, skipping the popup checks in finish.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            super.finish();
        }
    }

    /**
     * Opens CommonProblemActivity with isCommon false.
     */
    public void toQuestion(View view) {
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isCommon", false);
        BaseUtils.startActivity(SignupSheetBaseActivity.this, CommonProblemActivity.class, mBundle);
    }

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, so this
     * test must match the condition in setupUI.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 接收器只在参数有效时注册
        if (partJobApplyId != 0) {
            unregisterReceiver(refreshUIAfterPay);
        }
    }

    /**
     * Handles the AFTER_PAY_REFRESH_SIGN_UI broadcast by redrawing the progress section for the
     * new status. updateUi is not run again, so the profile section stays as it is. An empty or
     * missing status extra is ignored.
     */
    class RefreshUIAfterPay extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentStatus = intent.getExtras().getString("status", "");
            if (!TextUtils.isEmpty(intentStatus)) {
                status = intentStatus;
                // The status is written both to the field and into detail, because changeStatus
                // reads it from detail.
                detail.setStatus(status);
                changeStatus();
            }
        }
    }

}
