/*
 * Shows one part-time job application that is waiting on a cancellation decision, and lets the
 * company agree to the cancellation, refuse it, save a remark, or phone or text the student.
 * setupUI takes an ApplyDetailMode from the launching intent and builds the screen. initView then
 * finds the views and wires the action buttons, and getdata copies the detail into fields and
 * fills the views. Each server call runs on a new worker thread and returns to the UI thread
 * through runOnUiThread. On success, the code sends refresh broadcasts and, for the two decisions,
 * closes the screen. The fields written by getdata, mainly partJobApplyId, mobile and
 * companyRemark, are read later by the click handlers.
 */
package com.quavalio.companynew.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.lib.widget.NoScrollGridView;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.GridTimeAdapter;
import com.quavalio.companynew.bean.AddressAreaBean;
import com.quavalio.companynew.bean.AddressTownBean;
import com.quavalio.companynew.bean.EducationBean;
import com.quavalio.companynew.bean.ImageBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.db.DBUtil;
import com.quavalio.companynew.mode2.ApplyDetailMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.FlexibleRatingBar;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Screen for answering a cancellation on one application; everything it shows comes from the
 * serialized detail passed in the intent, not from a fresh server fetch.
 */
public class SignupSheetToCancel extends BaseActivity {
    /**
     * Application detail read from the "PartJobApplyDetail" extra; setupUI finishes the activity
     * before any other step runs when it is null or has id 0.
     */
    ApplyDetailMode detail;
    int screenWidth;

    /**
     * Copied from detail in getdata. It stays 0 until then, and the three submit methods return
     * silently while it is 0.
     */
    long partJobApplyId;
    /**
     * Whether the company remark is expanded to several lines; the arrow icon flips it on each
     * tap.
     */
    boolean is_open;
    /**
     * Second-level status value copied from detail in getdata.
     */
    String secondStatusValue;
    TextView state_time_tv;//倒计时
    Button showreason;
    //备注
    ImageView companyRemark_iv;
    /**
     * Current company remark. The remark popups pre-fill from it, and setcomment replaces it once
     * the server accepts a new one.
     */
    String companyRemark = "";
    TextView companyRemark_tv;
    //兼职标题
    TextView partJobTitle_tv;
    //兼职时间
    TextView jobTime_tv;
    //兼职地址
    TextView addressDetail_tv;
    //学生留言
    TextView userRemark_tv;
    //姓名
    TextView userName_tv;
    //性别
    TextView userSex_tv;
    //手机号码
    TextView mobile_tv;
    /**
     * Starts empty so the title-bar "contact" check and connectstu treat the number as missing
     * until getdata copies the student's number in.
     */
    String mobile = "";
    String email;//邮箱
    //工作简介
    TextView introduction_tv;
    //芝麻信用分
    TextView credit_score;
    /**
     * Shows the credit score, or the "not verified" label when the student is unverified or the
     * score is "0".
     */
    TextView credit_tv;//认证了芝麻信用就显示正确数值,如果没有认证,则直接显示"未认证"
    ImageView auth_iv;//已认证标示
    TextView auth_tv;//芝麻认证标示

    TextView completeCount_tv; //成功工作次数
    TextView defaultedCount_tv;//失败工作次数
    //综合评星
    FlexibleRatingBar evaluationStar_ratingbar;
    //用户空闲时间的状态
    List<Integer> userFreeTime;
    GridView time_grid;
    //本人工作经历
    RelativeLayout workexperience;
    /**
     * Star rating from the user record, cast to float for the rating bar.
     */
    double evaluationStar;
    List<EducationBean> allUserEducation;
    List<ImageBean> allUserImage;
    String partJobTitle;
    String headImg;
    String userName;
    String userSex;
    String jobTime;
    String addressDetail;
    String userRemark;
    String introduction;
    int completeCount;
    int defaultedCount;
    long userId;
    int areaId;
    int townId;
    RelativeLayout companyRemark_layout;
    ImageView headImg_iv;
    View view;
    /**
     * Shared by the fail-reason popup and both remark popups; each opening overwrites it, so
     * dismiss() always acts on the popup opened last.
     */
    PopupWindow popupWindow;
    String TAG = "SignupSheetToCancel";
    LinearLayout useredu_layout;
    NoScrollGridView userImage_grid;
    LinearLayout userImage_layout;
    /**
     * Tap targets for refusing the cancellation, editing the remark, and agreeing to the
     * cancellation.
     */
    LinearLayout disagree_layout, note_layout, agree_layout;

    /**
     * Entry point. The order matters: validate the detail, inflate and set the layout, set up the
     * title bar, then initView before getdata, because getdata writes into views that initView
     * looks up.
     */
    @Override
    public void setupUI(Bundle arg0) {
        detail = (ApplyDetailMode) getIntent().getSerializableExtra(
                "PartJobApplyDetail");
        // Without a usable application id none of the server calls can work, so the screen shows a
        // toast and closes at once.
        if (detail == null || detail.getPartJobApplyId() == 0) {
            showToast("数据丢失");
            finish();
            return;
        }
        // The inflated root is kept in the view field because every popup is anchored to it with
        // showAtLocation.
        view = LayoutInflater.from(SignupSheetToCancel.this).inflate(
                R.layout.signupsheettocancel, null);
        // Screen width is stored for JobPhotoAdapter, which sizes each photo cell from it.
        screenWidth = BaseUtils.getScreenWidth(this);
        setContentView(view);
        setTitle("报名处理");
        setRightViewGone();
        setRightText("联系学生");
        // The title-bar action checks mobile first, so a tap before a number is known only shows a
        // toast and never opens the dialog.
        setRightTextClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mobile)) {
                    showToast("暂未获取到学生联系方式");
                } else {
                    connectstu();
                }

            }
        });
        // initView only finds views and attaches listeners; the data is bound afterwards by
        // getdata.
        initView();
        getdata();
    }

    /**
     * Looks up every view used later and attaches the fail-reason popup and the three action
     * handlers. The handlers read fields only when tapped, so it does not matter that getdata
     * fills those fields after this method runs.
     */
    private void initView() {

        showreason = (Button) findViewById(R.id.showreason);
        showreason.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                View popupWindow_view = getLayoutInflater().inflate(
                        R.layout.signupshowreason, null, false);
                TextView signupshowreason_tv = (TextView) popupWindow_view
                        .findViewById(R.id.signupshowreason_tv);
                // A null or empty fail reason is replaced with a fixed placeholder, so the popup
                // never shows a blank text.
                String failReason = detail.getFailReason();
                if (failReason == null
                        || TextUtils.isEmpty(failReason)) {
                    failReason = "没有填写原因";
                }
                signupshowreason_tv.setText(failReason);
                ImageView signupshowreason_close = (ImageView) popupWindow_view
                        .findViewById(R.id.signupshowreason_close);
                // Full-screen, focusable popup. Outside touches dismiss it, and a tap anywhere on
                // its own content view or on the close icon dismisses it too.
                popupWindow = new PopupWindow(popupWindow_view,
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT, true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // This ColorDrawable replaces the BitmapDrawable set on the line before, so it is
                // the background actually in effect.
                popupWindow.setBackgroundDrawable(new ColorDrawable(
                        0x90000000));
                // Gravity.FILL with zero offsets places the popup over the whole activity root.
                popupWindow.showAtLocation(view, Gravity.FILL, 0, 0);
                popupWindow_view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        popupWindow.dismiss();
                    }
                });

                signupshowreason_close.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });


            }
        });

        //工作经历
        workexperience = (RelativeLayout) findViewById(R.id.workexperience);
        //倒计时
        state_time_tv = (TextView) findViewById(R.id.state_time_tv);
        // 公司备注信息
        companyRemark_tv = (TextView) findViewById(R.id.companyRemark_tv);
        companyRemark_iv = (ImageView) findViewById(R.id.companyRemark_iv);
        //兼职标题
        partJobTitle_tv = (TextView) findViewById(R.id.partJobTitle_tv);
        //兼职时间
        jobTime_tv = (TextView) findViewById(R.id.jobTime_tv);
        //兼职地址
        addressDetail_tv = (TextView) findViewById(R.id.addressDetail_tv);
        //学生留言
        userRemark_tv = (TextView) findViewById(R.id.userRemark_tv);
        //头像和姓名
        headImg_iv = (ImageView) findViewById(R.id.headImg_iv);
        userName_tv = (TextView) findViewById(R.id.userName_tv);
        //性别
        userSex_tv = (TextView) findViewById(R.id.userSex_tv);
        auth_tv = (TextView) findViewById(R.id.auth_tv);
        //手机号码
        mobile_tv = (TextView) findViewById(R.id.mobile_tv);
        //邮箱
        email_tv = (TextView) findViewById(R.id.email_tv);
        //工作简介
        introduction_tv = (TextView) findViewById(R.id.introduction_tv);
        // Container that getdata fills with one inflated row per education record.
        useredu_layout = (LinearLayout) findViewById(R.id.useredu_layout);
        //成功工作次数
        completeCount_tv = (TextView) findViewById(R.id.completeCount_tv);
        //失败工作次数
        defaultedCount_tv = (TextView) findViewById(R.id.defaultedCount_tv);

        //芝麻信用分
        credit_score = (TextView) findViewById(R.id.credit_score);
        credit_tv = (TextView) findViewById(R.id.credit_tv);
        auth_iv = (ImageView) findViewById(R.id.auth_iv);
        //综合评星
        evaluationStar_ratingbar = (FlexibleRatingBar) findViewById(R.id.evaluationStar_ratingbar);
        //空闲时间
        time_grid = (GridView) findViewById(R.id.time_grid);
        userImage_grid = (NoScrollGridView) findViewById(R.id.userImage_grid);
        //个人照片
        userImage_layout = (LinearLayout) findViewById(R.id.userImage_layout);
        // Hidden by getdata when there is no remark, and shown again by setcomment after a remark
        // is saved.
        companyRemark_layout = (RelativeLayout) findViewById(R.id.companyRemark_layout);

        disagree_layout = (LinearLayout) findViewById(R.id.disagree_layout);
        note_layout = (LinearLayout) findViewById(R.id.note_layout);
        agree_layout = (LinearLayout) findViewById(R.id.agree_layout);

        // Refusing the cancellation asks for confirmation first; only the positive button logs the
        // analytics event and submits.
        disagree_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Builder build = new AlertDialog.Builder(
                        SignupSheetToCancel.this);
                build.setTitle("您确定不同意取消工作吗？");
                build.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                MobclickAgent
                                        .onEvent(SignupSheetToCancel.this,
                                                "applicationFormTool:2006");
                                disagreecancalwork();
                            }
                        });
                // A null listener means the negative button just closes the dialog.
                build.setNegativeButton("取消", null);
                build.show();

            }
        });
        // Opens the remark editor pre-filled with the current remark. The same popup code also
        // sits in the companyRemark_tv click handler in getdata, so changes here should be made
        // there too.
        note_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SignupSheetToCancel.this,
                        "applicationFormTool:2001");
                View popupWindow_view = getLayoutInflater().inflate(
                        R.layout.signupcommentpopview, null, false);
                final EditText signupcommentpopview_et = (EditText) popupWindow_view
                        .findViewById(R.id.signupcommentpopview_et);
                // companyRemark comes from detail and may be null. setText then shows an empty
                // field, and setcomment refreshes this value after a save.
                signupcommentpopview_et.setText(companyRemark);
                ImageView signupcommentpopview_ok = (ImageView) popupWindow_view
                        .findViewById(R.id.signupcommentpopview_ok);
                // The new popup replaces whatever popupWindow held before; setcomment dismisses
                // this one on success.
                popupWindow = new PopupWindow(popupWindow_view,
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT, true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setBackgroundDrawable(new ColorDrawable(
                        0x90000000));
                popupWindow.showAtLocation(view, Gravity.FILL, 0, 0);
                popupWindow_view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        popupWindow.dismiss();
                    }
                });

                // The OK icon trims the input. For example, "  " becomes "", which shows a toast
                // and refocuses the field instead of sending an empty remark.
                signupcommentpopview_ok.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final String comment = signupcommentpopview_et.getText()
                                .toString().trim();
                        if (TextUtils.isEmpty(comment)) {
                            showToast("请输入备注");
                            signupcommentpopview_et.requestFocus();
                        } else {
                            setcomment(comment);
                        }
                    }
                });


            }
        });

        // Agreeing mirrors refusing: a confirmation dialog, then one analytics event and the
        // submit, fired only from the positive button.
        agree_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Builder build = new AlertDialog.Builder(
                        SignupSheetToCancel.this);
                build.setTitle("您确定同意取消工作吗？");
                build.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                MobclickAgent
                                        .onEvent(SignupSheetToCancel.this,
                                                "applicationFormTool:2006");
                                agreecancalwork();
                            }
                        });
                // The empty listener means the negative button only closes the dialog.
                build.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                            }
                        });
                build.show();

            }
        });


    }

    /**
     * Sends the refusal for partJobApplyId. The network request runs on a worker thread, and the
     * result is handled back on the UI thread.
     */
    private void disagreecancalwork() {
        // Without a connection, the method shows a toast and returns before the loading dialog
        // appears.
        if (!BaseUtils.isNetWork(getApplicationContext())) {
            showToast("请检查您的网络");
            return;
        }
        if (detail == null || partJobApplyId == 0) {
            return;
        }
        // The loading dialog stays up until the UI-thread callback dismisses it, on success or
        // failure.
        showLoading2("正在提交不同意取消工作");
        new Thread(new Runnable() {

            @Override
            public void run() {
                final BaseResult mBaseResult = HttpFactory.getInstance()
                        .RefuseConfirmCancel(SignupSheetToCancel.this,
                                partJobApplyId + "");
                // Views and toasts may only be touched on the main thread, so the result is handed
                // back through runOnUiThread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The request result is passed to checkResult, and the success steps run
                        // only when it returns true. When it returns false, the screen stays open
                        // and the user can try again.
                        if (HttpFactory.getInstance().checkResult(SignupSheetToCancel.this,
                                mBaseResult)) {
                            showToast("提交成功");
                            // A broadcast with action refreshStuApply tells receivers elsewhere in
                            // the app to reload the application list.
                            Intent in = new Intent();
                            in.setAction(Constant.refreshStuApply);
                            sendBroadcast(in);
                            // The pending-count refresh runs on its own thread and its result is
                            // not used, so finish() does not wait for it.
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    HttpFactory.getInstance().getCountTreatJob(
                                            SignupSheetToCancel.this);
                                }
                            }).start();
                            // The screen closes only after a successful refusal.
                            finish();
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * 同意工作取消
     */
    private void agreecancalwork() {
        // Same network and id guards as disagreecancalwork, except that detail is not checked
        // here; setupUI has already closed the screen when detail is null.
        if (!BaseUtils.isNetWork(getApplicationContext())) {
            showToast("请检查您的网络");
            return;
        }
        if (partJobApplyId == 0) {
            return;
        }
        showLoading2("正在提交同意取消工作");
        new Thread(new Runnable() {

            @Override
            public void run() {
                final BaseResult mBaseResult = HttpFactory.getInstance()
                        .sureConfirmCancel(SignupSheetToCancel.this,
                                partJobApplyId + "");
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (HttpFactory.getInstance().checkResult(SignupSheetToCancel.this,
                                mBaseResult)) {
                            // Agreeing sends three broadcasts, ReloadManagerDGZ, refreshStuApply
                            // and RefrashHomeMangerData, one more than the refusal path.
                            Intent in = new Intent();
                            in.setAction(Constant.ReloadManagerDGZ);
                            sendBroadcast(in);
                            Intent in3 = new Intent();
                            in3.setAction(Constant.refreshStuApply);
                            sendBroadcast(in3);
                            Intent refrashHome = new Intent();
                            refrashHome.setAction(Constant.RefrashHomeMangerData);
                            sendBroadcast(refrashHome);
                            // The pending count is requested on a separate thread so that closing
                            // the screen is not delayed.
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    HttpFactory.getInstance().getCountTreatJob(
                                            SignupSheetToCancel.this);
                                }
                            }).start();
                            finish();
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Saves the company remark to the server. Unlike the two decisions, a successful save keeps
     * this screen open and updates the remark view in place.
     */
    private void setcomment(final String comment) {
        if (!BaseUtils.isNetWork(getApplicationContext())) {
            showToast("请检查您的网络");
            return;
        }
        if (partJobApplyId == 0) {
            return;
        }
        showLoading2("正在提交备注");
        new Thread(new Runnable() {

            @Override
            public void run() {


                // comment is already trimmed and non-empty, because both OK handlers check it
                // before calling here.
                final BaseResult mBaseResult = HttpFactory.getInstance()
                        .setRemark(SignupSheetToCancel.this,
                                partJobApplyId + "", comment);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (HttpFactory.getInstance().checkResult(SignupSheetToCancel.this,
                                mBaseResult)) {
                            // Dismisses the remark popup currently stored in popupWindow, which is
                            // the one that started this save.
                            popupWindow.dismiss();
                            // Storing the saved text means the next remark popup opens with it
                            // pre-filled.
                            companyRemark = comment;
                            companyRemark_tv.setText(companyRemark);
                            companyRemark_layout
                                    .setVisibility(View.VISIBLE);

                            // After a successful save, two reload broadcasts are sent,
                            // ReloadManagerDLQ and then ReloadManagerDGZ.
                            Intent mIntent = new Intent();
                            mIntent.setAction(Constant.ReloadManagerDLQ);
                            sendBroadcast(mIntent);

                            Intent mIntent2 = new Intent();
                            mIntent2.setAction(Constant.ReloadManagerDGZ);
                            sendBroadcast(mIntent2);
                        }
                    }
                });
            }
        }).start();

    }


    /**
     * Dialog builder for contacting the student, created on the first connectstu call and reused
     * afterwards.
     */
    AlertDialog.Builder build;
    TextView email_tv;

    /**
     * Checks the connection and that a number is known, then reports the contact click to the
     * server on a worker thread and shows the call/SMS dialog. The report is sent again on every
     * call, even when the cached dialog is reused.
     */
    private void connectstu() {
        if (!BaseUtils.isNetWork(getApplicationContext())) {
            showToast("请检查您的网络");
            return;
        }
        if (BaseUtils.isEmpty(mobile)) {
            showToast("未获取到学生电话号码");
            return;
        }
        // The contact report's result is ignored, and the dialog is shown without waiting for it.
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpFactory.getInstance().clickChactStudent(
                        SignupSheetToCancel.this, partJobApplyId + "");
            }
        }).start();
        // The builder is created once; its listeners read mobile and email when tapped, so they
        // use the current field values, not the values at creation time.
        if (build == null) {
            build = new AlertDialog.Builder(SignupSheetToCancel.this);
            build.setTitle("联系学生");
            build.setPositiveButton("拨打电话",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            // Choosing either option also reveals the real phone and email in
                            // place of the masks that getdata set.
                            mobile_tv.setText(mobile);
                            email_tv.setText(email);
                            MobclickAgent.onEvent(SignupSheetToCancel.this,
                                    "telephone");
                            // ACTION_CALL starts the call directly with the "tel:" URI rather than
                            // opening the dialer.
                            Intent intent = new Intent(Intent.ACTION_CALL,
                                    Uri.parse("tel:" + mobile));
                            startActivity(intent);
                        }
                    });
            build.setNegativeButton("发送短信",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            mobile_tv.setText(mobile);
                            email_tv.setText(email);
                            Intent intent = new Intent();
                            // The SENDTO action with an "smsto:" URI opens a message composer
                            // addressed to mobile.
                            intent.setAction("android.intent.action.SENDTO");
                            MobclickAgent.onEvent(SignupSheetToCancel.this,
                                    "displaySMSComposer");
                            intent.setData(Uri.parse("smsto:" + mobile));
                            startActivity(intent);
                        }
                    });
        }
        // show() builds a new dialog from the cached builder each time it is called.
        build.show();

    }


    /**
     * Copies the application, job and user parts of detail into fields, then fills every view. It
     * must run after initView, and it is what sets partJobApplyId for the action methods.
     */
    private void getdata() {
        partJobApplyId = detail.getPartJobApplyId();
        companyRemark = detail.getCompanyRemark();
        secondStatusValue = detail.getSecondStatusValue();
        // An empty student message is replaced with a fixed placeholder in detail itself before it
        // is copied into userRemark.
        if (BaseUtils.isEmpty(detail.getUserRemark())) {
            detail.setUserRemark("没有留言");
        }
        userRemark = detail.getUserRemark();
        // Job data comes from getPartJobVO and student data from getUserVO.
        addressDetail = detail.getPartJobVO().getAddressDetail();
        areaId = detail.getPartJobVO().getAreaId();
        townId = detail.getPartJobVO().getTownId();
        jobTime = detail.getPartJobVO().getJobTime();
        partJobTitle = detail.getPartJobVO().getPartJobTitle();

        completeCount = detail.getUserVO().getCompleteCount();
        defaultedCount = detail.getUserVO().getDefaultedCount();
        email = detail.getUserVO().getEmail();
        evaluationStar = detail.getUserVO().getEvaluationStar();
        headImg = detail.getUserVO().getHeadImg();
        introduction = detail.getUserVO().getIntroduction();
        mobile = detail.getUserVO().getMobile();
        userId = detail.getUserVO().getUserId();
        userName = detail.getUserVO().getUserName();
        userSex = detail.getUserVO().getUserSex();

        allUserEducation = detail.getUserVO().getUserEducationVOs();
        allUserImage = detail.getUserVO().getUserImageVOs();
        userFreeTime = detail.getUserVO().getUserFreeTimeMatchIds();

        // Verified users show the credit score, badge and head ring. A score of "0" counts as
        // unverified here: the ring becomes invisible, the score view is hidden, and the score in
        // detail is replaced with the "not verified" label, which credit_tv then shows.
        if (detail.getUserVO().isAuthenticated()) {
            auth_iv.setVisibility(View.VISIBLE);
            credit_score.setVisibility(View.VISIBLE);
            auth_tv.setVisibility(View.VISIBLE);
            findViewById(R.id.student_head_circle).setVisibility(View.VISIBLE);
            if (detail.getUserVO().getZhimaScore()
                    .equals("0")) {
                findViewById(R.id.student_head_circle).setVisibility(View.INVISIBLE);
                findViewById(R.id.headImg_bg).setVisibility(View.GONE);


                detail.getUserVO().setZhimaScore(
                        "未认证");
                credit_score.setVisibility(View.GONE);
            }
            credit_score.setText(detail.getUserVO()
                    .getZhimaScore());
            credit_tv.setText(detail.getUserVO().getZhimaScore());
        } else {
            // Unverified users get no ring, background, badge or score, and credit_tv shows the
            // "not verified" label.
            findViewById(R.id.student_head_circle).setVisibility(View.GONE);
            findViewById(R.id.headImg_bg).setVisibility(View.GONE);


            credit_tv.setText("未认证");
            auth_tv.setVisibility(View.GONE);
            credit_score.setVisibility(View.GONE);
            auth_iv.setVisibility(View.GONE);
        }


        // The remark row is hidden when the remark is empty; it only reappears after setcomment
        // saves one.
        companyRemark_tv.setText(companyRemark);
        if (TextUtils.isEmpty(companyRemark)) {
            companyRemark_layout.setVisibility(View.GONE);
        }
        // Tapping the remark text opens the same editor as note_layout, pre-filled from
        // companyRemark when tapped.
        companyRemark_tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                View popupWindow_view = getLayoutInflater().inflate(
                        R.layout.signupcommentpopview, null, false);
                final EditText signupcommentpopview_et = (EditText) popupWindow_view
                        .findViewById(R.id.signupcommentpopview_et);
                signupcommentpopview_et.setText(companyRemark);
                ImageView signupcommentpopview_ok = (ImageView) popupWindow_view
                        .findViewById(R.id.signupcommentpopview_ok);
                popupWindow = new PopupWindow(popupWindow_view,
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT, true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setBackgroundDrawable(new ColorDrawable(
                        0x90000000));
                popupWindow.showAtLocation(view, Gravity.FILL, 0, 0);
                popupWindow_view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        popupWindow.dismiss();
                    }
                });

                signupcommentpopview_ok.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        final String comment = signupcommentpopview_et.getText()
                                .toString().trim();
                        if (TextUtils.isEmpty(comment)) {
                            showToast("请输入备注");
                            signupcommentpopview_et.requestFocus();
                        } else {
                            setcomment(comment);
                        }
                    }
                });


            }
        });
        companyRemark_iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap flips between a one-line remark and the full text, and swaps the arrow
                // icon to match.
                is_open = !is_open;
                if (is_open) {
                    companyRemark_tv.setSingleLine(false);
                    // The text is set again to itself after setSingleLine(false) so the full
                    // remark is redrawn.
                    companyRemark_tv
                            .setText(companyRemark_tv.getText());
                    companyRemark_iv
                            .setImageResource(R.drawable.userremark_iv_up);
                } else {
                    companyRemark_tv.setSingleLine(true);
                    companyRemark_iv
                            .setImageResource(R.drawable.userremark_iv);
                }
            }
        });
        partJobTitle_tv.setText(partJobTitle);
        jobTime_tv.setText(jobTime);

        // The town and area names come from the local database by id. A missing row adds an empty
        // string instead of stopping the display.
        String cityname = "";
        AddressTownBean city = DBUtil.getCity2(this, townId);
        if (city != null) {
            cityname = city.getTownName();
        }

        String area = "";
        AddressAreaBean cityarea = DBUtil.getCityArea2(this, areaId);
        if (cityarea != null) {
            area = cityarea.getAreaName();
        }

        // The parts are joined with no separator, for example town "A" + area "B" + detail "C"
        // gives "ABC".
        addressDetail_tv.setText(cityname + area + addressDetail);
        userRemark_tv.setText(userRemark);
        headImg_iv = (ImageView) findViewById(R.id.headImg_iv);
        userName_tv.setText(userName);
        // An empty sex shows the "private" label. "MALE" in any letter case shows male, and every
        // other non-empty value shows female.
        if (TextUtils.isEmpty(userSex)) {
            userSex_tv.setText("保密");
        } else {
            if (userSex.equalsIgnoreCase("MALE")) {
                userSex_tv.setText("男");
            } else {
                userSex_tv.setText("女");
            }
        }

        String CountDownStr = detail.getCountDownStr();
        state_time_tv.setText(CountDownStr);
        // Phone and email start masked; they are shown only after the user picks call or SMS in
        // connectstu.
        mobile_tv.setText("******");
        email_tv.setText("******");
        if (TextUtils.isEmpty(introduction)) {
            introduction_tv.setText("暂无介绍");
        } else {
            introduction_tv.setText(introduction);
        }
        useredu_layout = (LinearLayout) findViewById(R.id.useredu_layout);
        // The complete count is wrapped in brackets, so 3 becomes "(3)", while the defaulted count
        // is shown bare, so 1 becomes "1".
        completeCount_tv.setText("(" + completeCount + ")");
        defaultedCount_tv.setText(defaultedCount + "");


        // The rating bar is disabled, so the stars are display only.
        evaluationStar_ratingbar.setRating((float) evaluationStar);
        evaluationStar_ratingbar.setEnabled(false);
        // The free-time ids are converted by TransTimeGridData before the grid adapter gets them,
        // and the converted list is logged.
        userFreeTime = TimeUtil.TransTimeGridData(userFreeTime);
        GridTimeAdapter mFreeTime = new GridTimeAdapter(SignupSheetToCancel.this,
                userFreeTime);
        time_grid.setAdapter(mFreeTime);
        Log.v(TAG, "userFreeTime   " + userFreeTime.toString());


        // The photo section is shown only when the student has at least one image.
        if (allUserImage.size() > 0) {
            userImage_layout.setVisibility(View.VISIBLE);
            userImage_grid.setAdapter(new JobPhotoAdapter());
        } else {
            userImage_layout.setVisibility(View.GONE);
        }


        // Without a head image URL the default round image is used; otherwise ImageLoader loads
        // the URL into the view.
        if (TextUtils.isEmpty(headImg)) {
            headImg_iv.setImageResource(R.drawable.default_roundimg);
        } else {
            ImageLoader.getInstance().displayImage(headImg, headImg_iv);
        }


        // One education row is inflated per record and added to useredu_layout. Inside the loop,
        // the local view hides the activity's view field.
        for (int i = 0; i < allUserEducation.size(); i++) {

            EducationBean edu = allUserEducation.get(i);
            int startYear = edu.getStartYear();
            int endYear = edu.getEndYear();
            String major = edu.getMajor();
            String schoolName = edu.getSchoolName();

            View view = LayoutInflater.from(SignupSheetToCancel.this).inflate(
                    R.layout.signupuseredu, null);

            TextView schoolname_tv = (TextView) view
                    .findViewById(R.id.schoolname_tv);
            TextView edutime_tv = (TextView) view.findViewById(R.id.edutime_tv);
            TextView major_tv = (TextView) view.findViewById(R.id.major_tv);
            schoolname_tv.setText(schoolName);
            // Year text: start 2015 and end 2019 gives "2015 - 2019". Start 2015 and end 0 gives
            // "2015". A start of 0 or less gives the "not filled" label whatever the end year is.
            if (startYear > 0) {
                if (endYear > 0) {
                    edutime_tv.setText(startYear + " - " + endYear);
                } else {
                    edutime_tv.setText(startYear + "");
                }
            } else {
                edutime_tv.setText("未填写");
            }

            // An empty major also shows the "not filled" label.
            if (BaseUtils.isEmpty(major)) {
                major = "未填写";
            }

            major_tv.setText(major);
            useredu_layout.addView(view);
        }


        workexperience.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent intent = new Intent();
                // The work-experience screen gets only the student's userId in the "userId" extra.
                intent.putExtra("userId", detail.getUserVO().getUserId());
                intent.setClass(SignupSheetToCancel.this, WorkExperience.class);
                startActivity(intent);


            }
        });


    }

    /**
     * Photo grid adapter over allUserImage. Cells load the small image, and a tap opens
     * ImageActivity with every large image.
     */
    class JobPhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return allUserImage.size();
        }

        @Override
        public Object getItem(int position) {
            return allUserImage.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled cell's holder; only newly inflated cells get their size set and a
         * holder attached.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewholder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(SignupSheetToCancel.this).inflate(R.layout.workdetailgridimg_item, null);
                viewholder.gridimg_item_imageview = (ImageView) convertView.findViewById(R.id.gridimg_item_imageview);
                // Square cells: four per row after a 50dp margin. For example, if screenWidth is
                // 1080 and dp2px returns 150, each side is (1080 - 150) / 4 = 232 pixels, since
                // integer division drops the .5.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((screenWidth - BaseUtils.dp2px(getApplicationContext(), 50)) / 4,
                        (screenWidth - BaseUtils.dp2px(getApplicationContext(), 50)) / 4);
                viewholder.gridimg_item_imageview.setLayoutParams(params);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }

            ImageBean image = allUserImage.get(position);
            // The grid shows the small image URL; the full-size URL is used only by the viewer.
            ImageLoader.getInstance().displayImage(image.getImageMin(), viewholder.gridimg_item_imageview);

            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The array of large image URLs is rebuilt on each tap, so it matches
                    // allUserImage at that moment.
                    String[] pic = new String[allUserImage.size()];
                    for (int i = 0; i < allUserImage.size(); i++) {
                        pic[i] = allUserImage.get(i).getImageMax();
                    }
                    Intent intent = new Intent();
                    intent.setClass(SignupSheetToCancel.this, ImageActivity.class);
                    intent.putExtra("pic", pic);
                    // position is passed as "index" so the viewer can open on the tapped photo.
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        class ViewHolder {
            ImageView gridimg_item_imageview;
        }
    }

}
