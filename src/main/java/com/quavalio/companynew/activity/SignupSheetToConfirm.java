/*
 * Shows one job application passed in as the "PartJobApplyDetail" extra and lets the company agree
 * or disagree that the work was completed, save a remark, or contact the student. setupUI checks
 * the extra, inflates the layout, then calls initView to bind views and click listeners, and
 * getdata to copy values from the detail object into fields and fill the screen. getdata reads
 * only the in-memory detail and local DBUtil lookups and makes no network request. Each submit
 * action calls HttpFactory on a new worker thread, then returns to the UI thread with
 * runOnUiThread to dismiss the loading dialog and check the result. On success an action sends
 * refresh broadcasts and usually finishes the screen. Fields such as partJobApplyId, mobile,
 * companyRemark and popupWindow are shared between getdata, the dialogs and the popups.
 */
package com.quavalio.companynew.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
 * Screen state lives in fields: getdata fills most of them from the detail extra, and click
 * handlers and JobPhotoAdapter read them later.
 */
public class SignupSheetToConfirm extends BaseActivity {
    String TAG = "SignupSheetToConfirm";
    /**
     * Set in setupUI; once setupUI gets past its check, it is non-null with a non-zero application
     * id, and handlers such as the show-reason button read from it directly.
     */
    ApplyDetailMode detail;
    LinearLayout disagree_layout, note_layout, agree_layout;
    TextView auth_tv, credit_score, credit_tv;
    ImageView auth_iv;
    Button showreason;
    /**
     * One field is shared by the fail-reason popup and both remark editors; each open replaces it,
     * and setcomment dismisses whichever popup is current when a save succeeds.
     */
    PopupWindow popupWindow;
    /**
     * Root of the inflated layout, used as the anchor for every showAtLocation call.
     */
    View view;
    TextView state_time_tv;// 剩余时间
    // 第一行
    ImageView companyRemark_iv;
    TextView companyRemark_tv;
    RelativeLayout workexperience;
    RelativeLayout companyRemark_layout;
    /**
     * Starts as "" and is overwritten in getdata; the remark editor is prefilled from it, and
     * setcomment updates it after a successful save.
     */
    String companyRemark = "";
    String secondStatusValue;
    // 第二行
    TextView partJobTitle_tv, jobTime_tv, addressDetail_tv;
    // 第三行 留言
    TextView userRemark_tv;
    // 第四行
    ImageView headImg_iv;
    TextView userName_tv, userSex_tv;
    // 第八行
    GridView time_grid;
    NoScrollGridView userImage_grid;
    LinearLayout userImage_layout;

    long userId;
    /**
     * mobile starts as "" rather than null, so the right-text click check works even before
     * getdata assigns it; connectstu and both contact dialog buttons read it at click time.
     */
    String headImg, userName, userSex, mobile = "", email, introduction;
    TextView mobile_tv, email_tv, introduction_tv;

    LinearLayout useredu_layout;

    // 学员的接单率
    int completeCount;
    int defaultedCount;
    TextView completeCount_tv;
    TextView defaultedCount_tv;

    // 学员评星
    double evaluationStar;
    FlexibleRatingBar evaluationStar_ratingbar;

    /**
     * Stays 0 until getdata runs; disagreeconfirmwork, agreeconfirmwork and setcomment all do
     * nothing while it is 0.
     */
    long partJobApplyId;
    String addressDetail;
    int areaId;
    int townId;
    String jobTime;
    String partJobTitle;

    String userRemark;

    List<ImageBean> allUserImage;
    /**
     * Holds the ids from the server at first; getdata replaces it with the
     * TimeUtil.TransTimeGridData result before handing it to GridTimeAdapter.
     */
    List<Integer> userFreeTime;
    List<EducationBean> allUserEducation;
    /**
     * Expanded state of the company remark text; it starts false, so the first tap on the arrow
     * expands it.
     */
    boolean is_open;
    /**
     * Screen width in pixels, read by JobPhotoAdapter to size each photo cell.
     */
    int screenWidth;

    @Override
    public void setupUI(Bundle arg0) {
        detail = (ApplyDetailMode) getIntent()
                .getSerializableExtra("PartJobApplyDetail");
        if (detail == null || detail.getPartJobApplyId() == 0) {
            showToast("数据丢失");
            finish();
            return;
        }
        // The layout is inflated into the view field before setContentView, so the same root can
        // later anchor the popups.
        view = LayoutInflater.from(this).inflate(
                R.layout.signupsheettoconfrim, null);
        screenWidth = BaseUtils.getScreenWidth(this);
        setContentView(view);
        setTitle("报名处理");
        setRightViewGone();
        setRightText("联系学生");
        setRightTextClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mobile is "" until getdata fills it from the user data; connectstu checks it
                // again with BaseUtils.isEmpty before dialing.
                if (TextUtils.isEmpty(mobile)) {
                    showToast("暂未获取到学生联系方式");
                } else {
                    connectstu();
                }
            }
        });
        // Order matters: initView finds the views that getdata then writes into, so calling
        // getdata first would call setters on null fields.
        initView();
        getdata();
    }

    /**
     * Binds every view field and wires the show-reason, disagree, note and agree buttons;
     * partJobApplyId is still 0 here, but it is only read once a listener fires, after getdata has
     * run.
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
                String failReason = detail.getFailReason();
                // TextUtils.isEmpty also returns true for null, so any missing or empty reason
                // gets the fallback text.
                if (failReason == null || TextUtils.isEmpty(failReason)) {
                    failReason = "没有填写原因";
                }
                signupshowreason_tv.setText(failReason);
                ImageView signupshowreason_close = (ImageView) popupWindow_view
                        .findViewById(R.id.signupshowreason_close);
                // A focusable popup that fills the window; the third constructor argument makes it
                // focusable so it receives touches and the back key.
                popupWindow = new PopupWindow(popupWindow_view,
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT, true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setBackgroundDrawable(new ColorDrawable(
                        0x90000000));
                popupWindow.showAtLocation(view, Gravity.BOTTOM
                        | Gravity.FILL, 0, 0);
                // A tap anywhere on the popup content dismisses it, the same as the close icon.
                popupWindow_view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        credit_score = (TextView) findViewById(R.id.credit_score);
        credit_tv = (TextView) findViewById(R.id.credit_tv);
        auth_iv = (ImageView) findViewById(R.id.auth_iv);
        auth_tv = (TextView) findViewById(R.id.auth_tv);

        workexperience = (RelativeLayout) findViewById(R.id.workexperience);
        state_time_tv = (TextView) findViewById(R.id.state_time_tv);
        companyRemark_tv = (TextView) findViewById(R.id.companyRemark_tv);
        companyRemark_iv = (ImageView) findViewById(R.id.companyRemark_iv);

        partJobTitle_tv = (TextView) findViewById(R.id.partJobTitle_tv);
        jobTime_tv = (TextView) findViewById(R.id.jobTime_tv);
        addressDetail_tv = (TextView) findViewById(R.id.addressDetail_tv);

        userRemark_tv = (TextView) findViewById(R.id.userRemark_tv);

        headImg_iv = (ImageView) findViewById(R.id.headImg_iv);
        userName_tv = (TextView) findViewById(R.id.userName_tv);
        userSex_tv = (TextView) findViewById(R.id.userSex_tv);
        mobile_tv = (TextView) findViewById(R.id.mobile_tv);
        email_tv = (TextView) findViewById(R.id.email_tv);
        introduction_tv = (TextView) findViewById(R.id.introduction_tv);
        useredu_layout = (LinearLayout) findViewById(R.id.useredu_layout);
        completeCount_tv = (TextView) findViewById(R.id.completeCount_tv);
        defaultedCount_tv = (TextView) findViewById(R.id.defaultedCount_tv);
        evaluationStar_ratingbar = (FlexibleRatingBar) findViewById(R.id.evaluationStar_ratingbar);
        time_grid = (GridView) findViewById(R.id.time_grid);
        userImage_grid = (NoScrollGridView) findViewById(R.id.userImage_grid);
        userImage_layout = (LinearLayout) findViewById(R.id.userImage_layout);
        companyRemark_layout = (RelativeLayout) findViewById(R.id.companyRemark_layout);

        disagree_layout = (LinearLayout) findViewById(R.id.disagree_layout);// 不同意
        // 完工 操作 包括同意并完成工作，
        // 拒绝并操作备注
        note_layout = (LinearLayout) findViewById(R.id.note_layout);
        agree_layout = (LinearLayout) findViewById(R.id.agree_layout);

        // Only the positive button logs the analytics event and submits; the negative listener is
        // empty and simply lets the dialog close.
        disagree_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(
                        SignupSheetToConfirm.this);
                build.setTitle("您确定不同意完成工作吗？");
                build.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MobclickAgent.onEvent(SignupSheetToConfirm.this,
                                "applicationFormTool:2008");
                        disagreeconfirmwork();
                    }
                });
                build.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                build.show();
            }
        });
        // Opens the remark editor prefilled with the current companyRemark; the popup stays open
        // until setcomment succeeds or the user taps the background.
        note_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                View popupWindow_view = getLayoutInflater().inflate(
                        R.layout.signupcommentpopview, null, false);
                MobclickAgent.onEvent(SignupSheetToConfirm.this,
                        "applicationFormTool:2001");
                final EditText signupcommentpopview_et = (EditText) popupWindow_view
                        .findViewById(R.id.signupcommentpopview_et);
                signupcommentpopview_et.setText(companyRemark);

                final ImageView signupcommentpopview_ok = (ImageView) popupWindow_view
                        .findViewById(R.id.signupcommentpopview_ok);

                popupWindow = new PopupWindow(popupWindow_view,
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT, true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setBackgroundDrawable(new ColorDrawable(
                        0x90000000));
                popupWindow.showAtLocation(view, Gravity.BOTTOM
                        | Gravity.FILL, 0, 0);
                popupWindow_view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                signupcommentpopview_ok.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //备注
                        String comment = signupcommentpopview_et.getText()
                                .toString().trim();
                        // The text is trimmed first, so input made only of spaces counts as empty:
                        // it shows a toast, refocuses the field and sends nothing.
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
        // Same confirm-dialog pattern as disagree_layout, but it logs a different event and calls
        // agreeconfirmwork.
        agree_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder build = new AlertDialog.Builder(
                        SignupSheetToConfirm.this);
                build.setTitle("您确定同意完成工作吗？");
                build.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MobclickAgent.onEvent(SignupSheetToConfirm.this,
                                "applicationFormTool:2009");
                        agreeconfirmwork();
                    }
                });
                build.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                build.show();
            }
        });
    }

    /**
     * 不同意完成工作
     */
    private void disagreeconfirmwork() {
        // The network check comes before the id check here; in agreeconfirmwork the order is
        // reversed, so an id of 0 there gives no toast at all.
        if (!BaseUtils.isNetWork(getApplicationContext())) {
            showToast("请检查您的网络");
        } else {
            if (partJobApplyId != 0) {
                showLoading2("正在提交不同意完成工作");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the UI thread; the id is sent as a decimal string, for example
                        // 1234 becomes "1234".
                        final BaseResult mBaseResult = HttpFactory
                                .getInstance()
                                .unSureJob(
                                        SignupSheetToConfirm.this,
                                        partJobApplyId + "");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                // When checkResult returns false, only the loading dialog is
                                // dismissed and the screen stays open, so the user can try again.
                                if (HttpFactory.getInstance().checkResult(
                                        SignupSheetToConfirm.this,
                                        mBaseResult)) {
                                    showToast("操作成功");

                                    Intent intent = new Intent();
                                    intent.setAction(Constant.refreshStuApply);
                                    sendBroadcast(intent);

                                    // Fire-and-forget refresh of a count, using this activity as
                                    // context; it is started just before finish and nothing waits
                                    // for it.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            HttpFactory
                                                    .getInstance()
                                                    .getCountTreatJob(
                                                            SignupSheetToConfirm.this);
                                        }
                                    }).start();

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
     * 同意完成工作
     */
    private void agreeconfirmwork() {
        // Completing the work: a success sends five broadcasts in a fixed order, starts the same
        // background count refresh and then finishes.
        if (partJobApplyId != 0) {
            if (!BaseUtils.isNetWork(getApplicationContext())) {
                showToast("请检查您的网络");
            } else {
                showLoading2("正在提交同意完成工作");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final BaseResult mBaseResult = HttpFactory
                                .getInstance().sureJob(
                                        SignupSheetToConfirm.this,
                                        partJobApplyId + "");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();

                                if (HttpFactory.getInstance().checkResult(
                                        SignupSheetToConfirm.this,
                                        mBaseResult)) {
                                    showToast("操作成功");

                                    // 发个广播给待批准刷新
                                    Intent intent = new Intent();
                                    intent.setAction(Constant.ReloadManagerDPJ);
                                    sendBroadcast(intent);

                                    // 发个广播给待工作刷新
                                    intent = new Intent();
                                    intent.setAction(Constant.ReloadManagerDGZ);
                                    sendBroadcast(intent);

                                    // 报名广播
                                    Intent intent1 = new Intent();
                                    intent1.setAction(Constant.refreshStuApply);
                                    sendBroadcast(intent1);

                                    Intent intent0 = new Intent();
                                    intent0.setAction(Constant.RefrashHomeMangerData);
                                    sendBroadcast(intent0);

                                    Intent intent2 = new Intent();
                                    // Unlike the other broadcasts, this one carries an extra:
                                    // "position" with the value 2.
                                    intent2.setAction(Constant.HomeTakeSelect);
                                    intent2.putExtra("position", 2);
                                    sendBroadcast(intent2);

                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            HttpFactory
                                                    .getInstance()
                                                    .getCountTreatJob(
                                                            SignupSheetToConfirm.this);
                                        }
                                    }).start();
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
     * remark is final so the worker and UI runnables can capture it; on success it becomes the
     * displayed companyRemark without reloading detail.
     */
    private void setcomment(final String remark) {
        if (partJobApplyId != 0) {
            if (!BaseUtils.isNetWork(getApplicationContext())) {
                showToast("请检查您的网络");
            } else {
                showLoading2("正在提交备注");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final BaseResult mBaseResult = HttpFactory
                                .getInstance().setRemark(
                                        SignupSheetToConfirm.this,
                                        partJobApplyId + "", remark);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();

                                if (HttpFactory.getInstance().checkResult(
                                        SignupSheetToConfirm.this,
                                        mBaseResult)) {
                                    // The current popupWindow is the editor that called
                                    // setcomment, so it closes only after the save is confirmed;
                                    // on failure it stays open with the text intact.
                                    popupWindow.dismiss();
                                    companyRemark = remark;
                                    // Set as plain text here, while getdata renders the initial
                                    // remark through Html.fromHtml.
                                    companyRemark_tv.setText(companyRemark);
                                    // getdata hides this layout when the first remark is empty, so
                                    // it has to be shown again once a remark exists.
                                    companyRemark_layout
                                            .setVisibility(View.VISIBLE);

                                    Intent intent = new Intent();
                                    intent.setAction(Constant.ReloadManagerDLQ);
                                    sendBroadcast(intent);

                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * Created on the first connectstu call and reused after that; its button listeners read mobile
     * and email when clicked, so they always use the current field values.
     */
    AlertDialog.Builder build;

    /**
     * On each valid request this reports the click with clickChactStudent on a worker thread,
     * without reading the result, and then shows the contact dialog straight away.
     */
    private void connectstu() {
        if (!BaseUtils.isNetWork(getApplicationContext())) {
            showToast("请检查您的网络");
        } else {
            if (BaseUtils.isEmpty(mobile)) {
                showToast("未获取到学生电话号码");
            } else {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        HttpFactory
                                .getInstance()
                                .clickChactStudent(SignupSheetToConfirm.this,
                                        partJobApplyId + "");

                    }
                }).start();

                if (build == null) {
                    build = new AlertDialog.Builder(this);
                    build.setTitle("联系学生");
                    build.setPositiveButton("拨打电话",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Contact details show "******" on the profile until the user
                                    // picks call or SMS here, which reveals them.
                                    mobile_tv.setText(mobile);
                                    email_tv.setText(email);
                                    MobclickAgent.onEvent(
                                            SignupSheetToConfirm.this,
                                            "telephone");
                                    // ACTION_CALL dials immediately instead of opening the dialer,
                                    // and Android requires the CALL_PHONE permission for it.
                                    Intent intent = new Intent(
                                            Intent.ACTION_CALL,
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
                                    // SENDTO with an smsto: URI opens an SMS composer addressed to
                                    // mobile.
                                    intent.setAction("android.intent.action.SENDTO");
                                    MobclickAgent.onEvent(
                                            SignupSheetToConfirm.this,
                                            "displaySMSComposer");

                                    intent.setData(Uri.parse("smsto:" + mobile));
                                    startActivity(intent);
                                }
                            });
                }
                build.show();
            }
        }
    }

    /**
     * 获取数据
     */
    private void getdata() {

        partJobApplyId = detail.getPartJobApplyId();
        companyRemark = detail.getCompanyRemark();
        secondStatusValue = detail.getSecondStatusValue();

        // The fallback is written into detail itself, so userRemark below receives it too.
        if (BaseUtils.isEmpty(detail.getUserRemark())) {
            detail.setUserRemark("没有留言");
        }

        userRemark = detail.getUserRemark();
        // getPartJobVO and getUserVO results are dereferenced with no null checks, so the detail
        // must carry both.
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

        // Authenticated users show the badge, the ring and the score. A score of "0" hides the
        // ring, the background and the score view, and replaces the score in detail with fallback
        // text for credit_tv; "650" would show in both views.
        if (detail.getUserVO().isAuthenticated()) {
            auth_iv.setVisibility(View.VISIBLE);
            credit_score.setVisibility(View.VISIBLE);
            auth_tv.setVisibility(View.VISIBLE);
            findViewById(R.id.student_head_circle).setVisibility(View.VISIBLE);
            if (detail.getUserVO().getZhimaScore().equals("0")) {
                findViewById(R.id.student_head_circle).setVisibility(
                        View.INVISIBLE);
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

        // 备注
        companyRemark_tv.setText(Html.fromHtml(companyRemark));
        if (TextUtils.isEmpty(companyRemark)) {
            companyRemark_layout.setVisibility(View.GONE);
        }
        // Opens the same editor as note_layout, with the same empty-input check, but logs no
        // analytics event.
        companyRemark_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 备注
                View popupWindow_view = getLayoutInflater().inflate(
                        R.layout.signupcommentpopview, null, false);

                final EditText signupcommentpopview_et = (EditText) popupWindow_view
                        .findViewById(R.id.signupcommentpopview_et);
                signupcommentpopview_et.setText(companyRemark);

                final ImageView signupcommentpopview_ok = (ImageView) popupWindow_view
                        .findViewById(R.id.signupcommentpopview_ok);

                popupWindow = new PopupWindow(popupWindow_view,
                        LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT, true);
                popupWindow.setOutsideTouchable(true);

                popupWindow.setBackgroundDrawable(new ColorDrawable(
                        0x90000000));
                popupWindow.showAtLocation(view, Gravity.BOTTOM
                        | Gravity.FILL, 0, 0);
                popupWindow_view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                signupcommentpopview_ok.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 备注
                        String comment = signupcommentpopview_et.getText()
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
                // 打开关闭
                is_open = !is_open;
                if (is_open) {
                    companyRemark_tv.setSingleLine(false);
                    companyRemark_tv.setText(companyRemark_tv.getText());// 刷新
                    companyRemark_iv.setImageResource(R.drawable.userremark_iv_up);

                } else {
                    // Collapsing only switches back to a single line; the text is reset only when
                    // expanding.
                    companyRemark_tv.setSingleLine(true);
                    companyRemark_iv.setImageResource(R.drawable.userremark_iv);
                }
            }
        });

        partJobTitle_tv.setText(partJobTitle);
        jobTime_tv.setText(jobTime);
        // The address joins the town name, area name and detail with no separator, and a missing
        // DB row adds ""; for example "A" + "B" + "C" gives "ABC".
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
        addressDetail_tv.setText(cityname + area + addressDetail);

        userRemark_tv.setText(userRemark);
        headImg_iv = (ImageView) findViewById(R.id.headImg_iv);

        userName_tv.setText(userName);

        // An empty value shows the privacy label, "MALE" in any letter case shows one label, and
        // any other non-empty value shows the other.
        if (TextUtils.isEmpty(userSex)) {// 没填写直接设置为保密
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
        // 手机号
        mobile_tv.setText("******");// 没有点击之前保密

        // 邮箱
        email_tv.setText("******");
        // 自我介绍不能为空
        if (TextUtils.isEmpty(introduction)) {
            introduction_tv.setText("暂无介绍");
        } else {
            introduction_tv.setText(introduction);
        }

        useredu_layout = (LinearLayout) findViewById(R.id.useredu_layout);

        // The completed count is wrapped in parentheses, so 5 shows "(5)", while the defaulted
        // count shows bare, so 2 shows "2".
        completeCount_tv.setText("(" + completeCount + ")");
        defaultedCount_tv.setText(defaultedCount + "");
        // The double is cast to float for the bar, and the bar is disabled so it only displays the
        // rating.
        evaluationStar_ratingbar.setRating((float) evaluationStar);
        evaluationStar_ratingbar.setEnabled(false);// 不可触控

        // 先根据后台返回的Id转换为时间的数据 再交给适配器
        userFreeTime = TimeUtil.TransTimeGridData(userFreeTime);
        time_grid.setAdapter(new GridTimeAdapter(this, userFreeTime));
        Log.v(TAG, "userFreeTime   " + userFreeTime.toString());
        // allUserImage must be non-null; an empty list hides the whole photo section, and the
        // adapter is only attached when there is at least one image.
        if (allUserImage.size() > 0) {
            userImage_layout.setVisibility(View.VISIBLE);
            userImage_grid.setAdapter(new JobPhotoAdapter());
        } else {
            userImage_layout.setVisibility(View.GONE);
        }

        // 加载头像
        if (TextUtils.isEmpty(headImg)) {
            headImg_iv.setImageResource(R.drawable.default_roundimg);
        } else {
            ImageLoader.getInstance().displayImage(headImg, headImg_iv);
        }

        // Each education entry inflates one row and appends it to useredu_layout in list order.
        for (int i = 0; i < allUserEducation.size(); i++) {
            EducationBean edu = allUserEducation.get(i);
            int startYear = edu.getStartYear();
            int endYear = edu.getEndYear();
            String major = edu.getMajor();
            String schoolName = edu.getSchoolName();
            // This local view hides the view field inside the loop; popups still anchor to the
            // field.
            View view = LayoutInflater.from(this).inflate(
                    R.layout.signupuseredu, null);
            TextView schoolname_tv = (TextView) view
                    .findViewById(R.id.schoolname_tv);
            TextView edutime_tv = (TextView) view.findViewById(R.id.edutime_tv);
            TextView major_tv = (TextView) view.findViewById(R.id.major_tv);

            schoolname_tv.setText(schoolName);
            // A start year of 2015 with an end year of 2019 shows "2015 - 2019"; with end ≤ 0 it
            // shows "2015"; a start ≤ 0 shows the fallback whatever the end year is.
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
        // Passes the user id as a long "userId" extra to WorkExperience.
        workexperience.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("userId", detail.getUserVO().getUserId());
                intent.setClass(SignupSheetToConfirm.this, WorkExperience.class);
                startActivity(intent);// 学员的工作经历
            }
        });
    }

    /**
     * Reads allUserImage directly, so its count and items follow that list; it is only attached
     * when the list is non-empty.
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(SignupSheetToConfirm.this)
                        .inflate(R.layout.workdetailgridimg_item, null);
                viewholder.gridimg_item_imageview = (ImageView) convertView
                        .findViewById(R.id.gridimg_item_imageview);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        (screenWidth - BaseUtils.dp2px(
                                getApplicationContext(), 50)) / 4,
                        (screenWidth - BaseUtils.dp2px(
                                getApplicationContext(), 50)) / 4);
                viewholder.gridimg_item_imageview.setLayoutParams(params);

                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            ImageBean image = allUserImage.get(position);
            // The grid loads the small image URL for the thumbnail; the click handler below
            // collects the large URLs.
            ImageLoader.getInstance().displayImage(image.getImageMin(),
                    viewholder.gridimg_item_imageview);
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Builds the array of every image's large URL on each tap and passes the
                    // tapped position as "index" together with the full "pic" array.
                    String pic[] = new String[allUserImage.size()];
                    for (int i = 0; i < allUserImage.size(); i++) {
                        pic[i] = allUserImage.get(i).getImageMax();
                    }
                    Intent intent = new Intent();
                    intent.setClass(SignupSheetToConfirm.this,
                            ImageActivity.class);
                    intent.putExtra("pic", pic);
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Caches the cell's image view in the convertView tag so recycled views skip findViewById.
         */
        class ViewHolder {
            ImageView gridimg_item_imageview;
        }
    }
}
