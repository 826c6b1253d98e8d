/*
 * Second step of a part-time job publishing form. It takes the fields gathered on the previous
 * screen from Intent extras, then lets the user set interview, height and health requirements, a
 * deadline and a contact. On submit it validates the input and calls HttpFactory.partJobpublish2
 * on a background thread, mapping the wage unit and clearing form to codes first. On success it
 * broadcasts the release, shows a dialog that offers a share popup, and then opens the job detail
 * page. On any finish without a successful publish, the contact name and deadline are returned to
 * the caller; onDestroy deletes the cached image files.
 */
package com.quavalio.companynew.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.bean.ReleaseTipWordBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.ui.view.AlertDialog2;
import com.quavalio.companynew.ui.view.MyDatePickerDialog;
import com.quavalio.companynew.utils.ActivityUtil;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.PhoneUtil;
import com.quavalio.companynew.utils.ShareUtil;
import com.quavalio.companynew.utils.UserUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.sso.UMSsoHandler;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 发布兼职第二步
 *
 */
public class ReleasePartTimeTwoActivity extends BaseActivity implements OnClickListener,
        OnFocusChangeListener {

    protected static final String TAG = "ReleasePartTimeTwoActivity";
    View view;
    View views;
    private LinearLayout qq_share;
    private LinearLayout qzone_share;
    private LinearLayout weixin_share;
    private LinearLayout friends_share;
    private LinearLayout sina_share;
    /**
     * Created in showPopupWindow; its dismiss listener finishes the activity, so every share path
     * ends the screen.
     */
    private PopupWindow pw;
    /**
     * shareUrl, partJobLogo, contents and titles are filled only after a successful publish and
     * are read by the share click handlers.
     */
    private String shareUrl;
    private String partJobLogo;
    private String contents;
    private String titles;
    /**
     * Stays 0 until the server returns an id; finishActivity opens the detail page only when this
     * is nonzero.
     */
    private long partJobId;
    /**
     * workTownId and townRequire come from the extras and are passed unchanged to the publish
     * call.
     */
    private long workTownId;
    private boolean townRequire;
    /**
     * unitPart1 and unitPart2 are used only to build the share title after publishing.
     */
    private String unitPart1;
    private String unitPart2;
    /**
     * Read from the same "jobTimeStandard" extra as work_date; this one goes to the server, while
     * work_date goes into the share text.
     */
    String jobTimeStandard;
    double latitude;
    double longitude;
    String addressDetail;
    /**
     * Recomputed on every submit from the current radio selections and sexRequire, just before the
     * publish call reads them.
     */
    private boolean needSex;
    private boolean needHeight;
    private boolean needHealth;
    private LinearLayout wb_share;
    String type;
    /**
     * Deadline day as "yyyy-MM-dd" text. It starts from the previous screen's extra and is
     * overwritten from tv_job_deadlineday on each submit.
     */
    String time ="";
    String chargerName="";
    String phonenum = "";
    /**
     * Share controller used by postShare; onActivityResult also uses it to route login results
     * back to the share SDK.
     */
    UMSocialService umsService;
    /**
     * Replaced by ContextUtil.getImgpaths() in the publish thread; onDestroy deletes every
     * non-empty path in it.
     */
    List<String> imgpaths = new ArrayList<String>();

    @Override
    public void setupUI(Bundle arg0) {
        // The inflated root is kept because initview finds all its child views through it.
        view = LayoutInflater.from(this).inflate(R.layout.releaseparttime2, null);
        setContentView(view);
        setTitle("发布兼职");
        setRightGone();

        //初始化分享
        umsService = ShareUtil.getUMSocialService(this);

        // Missing numeric extras fall back to 0, missing boolean extras to false, and missing
        // string extras come back as null.
        Intent data = getIntent();
        // Unchecked cast of the tip-word list; it may be null, and initview and getsuitWord both
        // check for that.
        allwords = (List<ReleaseTipWordBean>) data.getSerializableExtra("allwords");
        logoUrl = data.getStringExtra("logoUrl");
        logobitmappath = data.getStringExtra("logobitmappath");
        townId = data.getIntExtra("townId", 0);
        areaId = data.getIntExtra("areaId", 0);
        title = data.getStringExtra("title");
        wage = data.getDoubleExtra("wage", 0);
        addressBuilding = data.getStringExtra("addressBuilding");
        work_time = data.getStringExtra("work_time");
        number = data.getIntExtra("number", 0);
        // work_date and jobTimeStandard are both read from the "jobTimeStandard" key, so they
        // always hold the same value.
        work_date = data.getStringExtra("jobTimeStandard");
        work_content = data.getStringExtra("work_content");
        clearingForm = data.getStringExtra("clearingForm");
        wage_unit = data.getStringExtra("wage_unit");
        sexRequire = data.getStringExtra("sexRequire");
        ticheng = data.getStringExtra("ticheng");
        fuli = data.getStringExtra("fuli");
        classificationId = data.getIntExtra("classificationId", 0);
        time = data.getStringExtra("time");
        unitPart1= data.getStringExtra("unitPart1");
        unitPart2 = data.getStringExtra("unitPart2");
        chargerName = data.getStringExtra("chargerName");
        jobTimeStandard = data.getStringExtra("jobTimeStandard");
        type = data.getStringExtra("type");
        latitude = data.getDoubleExtra("latitude",0);
        longitude = data.getDoubleExtra("longitude",0);
        addressDetail = data.getStringExtra("addressDetail");
        townRequire = data.getBooleanExtra("townRequire",false);
        workTownId = data.getLongExtra("workTownId", 0);
        // An empty name from the previous screen is replaced by the name stored for the current
        // user.
        if(BaseUtils.isEmpty(chargerName)){
            chargerName = UserUtil.getchargerName(this);
        }
        // The phone number is always taken from the stored user data, because no extra is read for
        // it.
        phonenum = UserUtil.getPhoneNum(this);
        // Must run after the extras are read, because it prefills the name, phone and deadline
        // from these fields.
        initview();
    }

    /**
     * Binds every view this screen uses, wires up the click and focus listeners, and prefills the
     * fields from the values passed in from the previous screen.
     */
    private void initview() {
        interview_timetips = (LinearLayout) view.findViewById(R.id.interview_timetips);
        interview_timetips_tv = (TextView) view.findViewById(R.id.interview_timetips_tv);
        interview_addresstips = (LinearLayout) view.findViewById(R.id.interview_addresstips);
        interview_addresstips_tv = (TextView) view.findViewById(R.id.interview_addresstips_tv);
        heighttips = (LinearLayout) view.findViewById(R.id.heighttips);
        heighttips_tv = (TextView) view.findViewById(R.id.heighttips_tv);

        rg_interview_request = (RadioGroup) view.findViewById(R.id.rg_interview_request);
        rb_no_interview_request = (RadioButton) view.findViewById(R.id.rb_no_interview_request);
        rb_interview_request = (RadioButton) view.findViewById(R.id.rb_interview_request);
        rg_height_request = (RadioGroup) view.findViewById(R.id.rg_height_request);
        rb_no_height_request = (RadioButton) view.findViewById(R.id.rb_no_height_request);
        rb_height_request = (RadioButton) view.findViewById(R.id.rb_height_request);
        rg_health_verify_request = (RadioGroup) view.findViewById(R.id.rg_health_verify_request);
        height_layout = (LinearLayout) view.findViewById(R.id.height_layout);
        height_et = (EditText) view.findViewById(R.id.height_et);

        lly_interview_request = (LinearLayout) view.findViewById(R.id.lly_interview_request);
        etv_interview_time = (EditText) view.findViewById(R.id.etv_interview_time);
        etv_interview_address = (EditText) view.findViewById(R.id.etv_interview_address);
        tv_job_deadlineday = (TextView) view.findViewById(R.id.tv_job_deadlineday);
        tv_job_deadlinetime = (TextView) view.findViewById(R.id.tv_job_deadlinetime);
        chargephone = (EditText) view.findViewById(R.id.chargephone);
        chargename = (EditText) view.findViewById(R.id.chargename);
        toggleBtn = (ToggleButton) view.findViewById(R.id.toggleBtn);
        releaseparttimesubmit = (Button) view.findViewById(R.id.releaseparttimesubmit);

        // The radio buttons need click listeners because onClick shows or hides the interview and
        // height sections when they are tapped.
        tv_job_deadlineday.setOnClickListener(this);
        tv_job_deadlinetime.setOnClickListener(this);
        rb_no_interview_request.setOnClickListener(this);
        rb_interview_request.setOnClickListener(this);
        rb_no_height_request.setOnClickListener(this);
        rb_height_request.setOnClickListener(this);
        releaseparttimesubmit.setOnClickListener(this);

        chargephone.setText(phonenum);
        chargename.setText(chargerName);

        // Only these three fields have tip panels; onFocusChange shows the matching tip when one
        // of them gains focus.
        etv_interview_address.setOnFocusChangeListener(this);
        etv_interview_time.setOnFocusChangeListener(this);
        height_et.setOnFocusChangeListener(this);

        // Restores a deadline day that was returned earlier to the previous screen and passed
        // forward again.
        if(!BaseUtils.isEmpty(time)){
            tv_job_deadlineday.setText(time);
        }
        chargename.setText(chargerName);

        // Prefill hints and texts only when the tip-word list arrived; without it the layout's own
        // hints stay.
        if(allwords!=null){
            setsmartwords();
        }
    }


    /**
     * Lazily created on the first date pick and then reused, so the picker reopens at the last
     * picked day, even a rejected one, because onDateSet changes it before validating.
     */
    Calendar c;
    Button releaseparttimesubmit;
    EditText etv_interview_address;
    EditText etv_interview_time;
    LinearLayout lly_interview_request;
    LinearLayout interview_timetips;
    LinearLayout interview_addresstips;
    TextView interview_timetips_tv;
    TextView interview_addresstips_tv;

    EditText height_et;
    LinearLayout height_layout;
    LinearLayout heighttips;
    TextView heighttips_tv;
    RadioGroup rg_interview_request;
    RadioGroup rg_height_request;
    RadioGroup rg_health_verify_request;
    RadioButton rb_no_interview_request;
    RadioButton rb_interview_request;
    RadioButton rb_no_height_request;
    RadioButton rb_height_request;
    TextView tv_job_deadlineday;
    TextView tv_job_deadlinetime;
    EditText chargephone;
    EditText chargename;

    /**
     * Defaults until the first submit, which overwrites all three from the radio groups.
     */
    boolean isneedinterview = false;
    String healthneed = "无要求";
    String heightneed = "";
    ToggleButton toggleBtn;

    /**
     * Single click handler for the radio buttons, the two deadline fields and the submit button,
     * dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hiding the interview section keeps its text; submit checks those fields only when an
            // interview is required.
            case R.id.rb_no_interview_request:
                lly_interview_request.setVisibility(View.GONE);
                break;
            case R.id.rb_interview_request:
                lly_interview_request.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_no_height_request:
                height_layout.setVisibility(View.GONE);
                break;
            case R.id.rb_height_request:
                height_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_job_deadlineday:
                // Created here rather than at field init so the first picker opens on today.
                if (c == null) {
                    c = Calendar.getInstance();
                }
                DatePickerDialog dialog = new MyDatePickerDialog(this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // set(year, month, day) leaves the hour and minute from
                                // getInstance in place, so the difference below is roughly whole
                                // days from now.
                                c.set(year, monthOfYear, dayOfMonth);
                                long TimeInMillis = c.getTimeInMillis();
                                // cha is the distance from now in ms; yuefen divides it by 30 days
                                // (2,592,000,000 ms). Example: picking 31 days ahead gives about
                                // 1.03, so it is rejected; 30 days ahead gives just under 1.0, so
                                // it is accepted.
                                long cha = TimeInMillis - new Date().getTime();
                                double yuefen = cha * 1.0 / 30 / 24 / 60
                                        / 60 / 1000;
                                // The limit is one day in the past, so today passes (cha is
                                // slightly negative), while yesterday at the same clock time falls
                                // just below -86,400,000 and is rejected.
                                if (cha < -86400000) {
                                    Toast.makeText(ReleasePartTimeTwoActivity.this, "不能选择过去的时间", Toast.LENGTH_SHORT).show();
                                } else if (yuefen > 1) {
                                    Toast.makeText(ReleasePartTimeTwoActivity.this, "只能选择未来一个月（30天）之内的时间", Toast.LENGTH_SHORT).show();
                                } else {
                                    // Only a date that passes both checks reaches the text view;
                                    // the submit handler parses this same pattern.
                                    tv_job_deadlineday.setText(DateFormat.format("yyyy-MM-dd", c));
                                }
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
                        .get(Calendar.DAY_OF_MONTH));
                dialog.show();
                break;
            case R.id.tv_job_deadlinetime:
                // A fresh calendar each time, so the time picker always opens at the current hour
                // and minute in 24-hour mode.
                final Calendar c2 = Calendar.getInstance();
                TimePickerDialog dialog2 = new TimePickerDialog(this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                // The date part is a fixed placeholder; only hour and minute
                                // matter for the displayed text.
                                c2.set(2000, 1, 1, hourOfDay, minute, 0);
                                tv_job_deadlinetime.setText(DateFormat.format("kk:mm:ss", c2));
                            }
                        }, c2.get(Calendar.HOUR_OF_DAY), c2.get(Calendar.MINUTE), true);
                dialog2.show();
                break;

            case R.id.releaseparttimesubmit:
                // Final locals so the background thread below can capture the trimmed values.
                final String etv_interview_timeStr = etv_interview_time.getText().toString().trim();
                final String etv_interview_addressStr = etv_interview_address.getText().toString().trim();
                time = tv_job_deadlineday.getText().toString().trim();
                chargerName = chargename.getText().toString().trim();
                final String chargephoneStr = chargephone.getText().toString().trim();

                // needSex is true only when sexRequire equals "男" or "女"; null, empty or any other
                // value gives false.
                if (BaseUtils.isEmpty(sexRequire)) {
                    needSex = false;
                } else if (sexRequire.equalsIgnoreCase("男")
                        || sexRequire.equalsIgnoreCase("女")) {
                    needSex = true;
                } else {
                    needSex = false;
                }

                // Any state other than the no-interview button, including no selection (-1),
                // counts as requiring an interview.
                if (rg_interview_request.getCheckedRadioButtonId() == R.id.rb_no_interview_request) {
                    isneedinterview = false;
                } else {
                    isneedinterview = true;
                }

                // Reset before branching so values from an earlier, rejected submit don't carry
                // over.
                heightneed = "无要求";
                needHeight = false;
                if (rg_height_request.getCheckedRadioButtonId() == R.id.rb_no_height_request) {
                    heightneed = "无要求";
                    needHeight = false;
                } else {
                    needHeight = true;
                    // With a height requirement, the typed text replaces "无要求" and must not be
                    // empty.
                    heightneed = height_et.getText().toString().trim();
                    if (BaseUtils.isEmpty(heightneed)) {
                        showToast("请输入身高要求");
                        height_et.requestFocus();
                        return;
                    }
                }


                // Only the no-health-request button gives "无要求"; any other state, including none
                // checked, gives "要求".
                if (rg_health_verify_request.getCheckedRadioButtonId() == R.id.rb_no_health_request) {
                    healthneed = "无要求";
                    needHealth = false;
                } else {
                    healthneed = "要求";
                    needHealth = true;
                }

                // Interview time is checked before address, so only the first missing field gets
                // the toast and focus.
                if (isneedinterview) {
                    if (BaseUtils.isEmpty(etv_interview_timeStr)) {
                        showToast("请输入面试时间");
                        etv_interview_time.requestFocus();
                        return;
                    } else if (BaseUtils.isEmpty(etv_interview_addressStr)) {
                        showToast("请输入面试地址");
                        etv_interview_address.requestFocus();
                        return;
                    }
                }
                // Checks run in order: deadline, then charger name, then phone; each failure
                // returns before anything is sent.
                if (TextUtils.isEmpty(time)) {
                    showToast("请选择截止日期");
                    return;
                } else {
                    // The parsed date is midnight at the start of that day, so today always fails
                    // the nowtime >= choicetime test and tomorrow passes. On a ParseException the
                    // trace is printed and submission continues.
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date d1 = sf.parse(time);
                        long nowtime = new Date().getTime();
                        long choicetime = d1.getTime();
                        if (nowtime >= choicetime) {
                            showToast("请把日期更换为未来的日期");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Validation order matters for focus: the first failing field gets the toast and
                // focus, and the method returns.
                if (TextUtils.isEmpty(chargerName)) {
                    showToast("请输入工作负责人");
                    chargename.requestFocus();
                    return;
                } else if (TextUtils.isEmpty(chargephoneStr)) {
                    showToast("请输入负责人联系电话");
                    chargephone.requestFocus();
                    return;
                } else if (!(PhoneUtil.isMobileNO(chargephoneStr) || PhoneUtil.isPhoneNO(chargephoneStr))) {
                    showToast("请输入正确的11位手机号");
                    chargephone.requestFocus();
                    return;
                }
                // Disabling the button stops a second submit while the request runs; it is
                // re-enabled only when the request fails.
                showLoading2("正在发布兼职");
                releaseparttimesubmit.setClickable(false);
                // The publish request is a blocking network call, so it runs off the main thread,
                // and results come back through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Assigned here so onDestroy can later delete the same image files that
                        // were sent.
                        imgpaths = ContextUtil.getImgpaths();
                        // Local copies are mapped to server codes so the fields keep their display
                        // text. The first matching character wins, so "元/天" becomes DAY and text
                        // with none of the characters becomes OTHER.
                        String wage_unit = ReleasePartTimeTwoActivity.this.wage_unit;
                        String clearingForm = ReleasePartTimeTwoActivity.this.clearingForm;
                        //HOUR 时； DAY 天； WEEK 周；MONTH 月；TIMES 次
                        if (wage_unit.contains("时")) {
                            wage_unit = "HOUR";
                        } else if (wage_unit.contains("天")) {
                            wage_unit = "DAY";
                        } else if (wage_unit.contains("周")) {
                            wage_unit = "WEEK";
                        } else if (wage_unit.contains("月")) {
                            wage_unit = "MONTH";
                        } else if (wage_unit.contains("次")) {
                            wage_unit = "TIMES";
                        } else {
                            wage_unit = "OTHER";
                        }

                        //日结 DAY；周结 WEEK；月结 MONTH；其余 OVER
                        if (clearingForm.contains("日结")) {
                            // Same first-match rule for the settlement form: "日结" gives DAY, "周结"
                            // WEEK, "月结" MONTH, and anything else OVER.
                            clearingForm = "DAY";
                        } else if (clearingForm.contains("周结")) {
                            clearingForm = "WEEK";
                        } else if (clearingForm.contains("月结")) {
                            clearingForm = "MONTH";
                        } else {
                            clearingForm = "OVER";
                        }

                        // No job photo URL is sent; the image files go through imgpaths and
                        // logobitmappath instead.
                        String jobPhotoUrl = "";

                        // One request carries every field from both steps plus the values
                        // validated above; its result decides between the success dialog and the
                        // error toast.
                        final BaseResult bResult = HttpFactory.getInstance().partJobpublish2(ReleasePartTimeTwoActivity.this,
                                logoUrl, jobPhotoUrl, classificationId, title, wage, wage_unit, clearingForm, townId, addressBuilding,
                                work_time, number, sexRequire, work_content, isneedinterview, etv_interview_timeStr, etv_interview_addressStr,
                                heightneed, healthneed, time, chargerName, chargephoneStr, toggleBtn.isChecked(), ticheng, fuli, type, jobTimeStandard,
                                String.valueOf(latitude),String.valueOf(longitude),addressDetail,String.valueOf(areaId),logobitmappath,needSex,needHeight,
                                needHealth,workTownId,townRequire,imgpaths);

                        // The dialog, toasts and button state are views, so they are changed on
                        // the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                // The loading dialog is dismissed first so it never stays over
                                // either the success dialog or the error toast.
                                if (bResult.isSuccess()) {
                                    Intent intent = new Intent();
                                    intent.setAction(Constant.ReleaseParttimeSuccess);
                                    // Receivers registered for Constant.ReleaseParttimeSuccess
                                    // learn that a job was published.
                                    sendBroadcast(intent);
                                    showToast("发布成功");

                                    // These three values from the response feed finishActivity and
                                    // the share handlers.
                                    partJobId = bResult.getAsJsonObject().getLong("partJobId");
                                    shareUrl = bResult.getAsJsonObject().getString("shareUrl");
                                    partJobLogo = bResult.getAsJsonObject().getString("partJobLogo");
                                    // Example: title "传单", wage 100.0, unitPart1 "元", unitPart2
                                    // "/天" gives "传单  100.0元/天"; the wage is a double, so ".0"
                                    // appears.
                                    titles = title + "  " + wage + unitPart1 + unitPart2;
                                    // The location line uses addressBuilding and falls back to
                                    // addressDetail when the building is empty.
                                    contents = "日期：" + work_date + "\n" + "时间：" + work_time + "\n" + "地点：" + (BaseUtils.isEmpty(addressBuilding) ? addressDetail : addressBuilding);

                                    final AlertDialog2 dialog = new AlertDialog2(ReleasePartTimeTwoActivity.this)
                                            .setDisplayMsg("恭喜你,发布成功", "现在分享，即可提升您在兼职列表中的排序", true);
                                    dialog.setLineVisible(View.GONE);
                                    // Touching outside can't close the dialog, so the user must
                                    // pick one of the buttons, and both lead to finishActivity.
                                    dialog.setCanceledOnTouchOutside(false);
                                    // Cancel skips sharing and goes straight to the detail page
                                    // via finishActivity.
                                    dialog.setNegative("取消", new OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            dialog.dismiss();
                                            finishActivity();
                                        }
                                    });
                                    // Sharing opens the popup; closing it later calls
                                    // finishActivity through the dismiss listener.
                                    dialog.setPositive("立即分享一下", new OnClickListener() {
                                        @Override
                                        public void onClick(View arg0) {
                                            dialog.dismiss();
                                            showPopupWindow();
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    // Only a failure makes the button usable again, so the user
                                    // can correct the form and retry.
                                    releaseparttimesubmit.setClickable(true);
                                    showToast(bResult.getErrMsg());
                                }
                            }
                        });
                    }
                }).start();
                break;
        }
    }

    /**
     * Builds the share sheet. Every target sets the share content, posts through umsService,
     * reports the share to the server, and dismisses the popup. pw is assigned below, before
     * showAtLocation, so it is set before any of these handlers can run.
     */
    private void showPopupWindow() {
        views = LayoutInflater.from(this).inflate(R.layout.share_view, null);
        qq_share = (LinearLayout) views.findViewById(R.id.qq_share);
        qzone_share = (LinearLayout) views.findViewById(R.id.qzone_share);
        weixin_share = (LinearLayout) views.findViewById(R.id.weixin_share);
        friends_share = (LinearLayout) views.findViewById(R.id.friends_share);
        sina_share = (LinearLayout) views.findViewById(R.id.sina_share);
        wb_share = (LinearLayout) views.findViewById(R.id.wb_share);

        qq_share.setClickable(true);
        qq_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //qq分享完成后进行统计
                ShareUtil.setShareConfigs(ReleasePartTimeTwoActivity.this ,titles, shareUrl, contents, partJobLogo);
                // The share content must be set before postShare, because the post uses whatever
                // setShareConfigs last stored.
                umsService.postShare(ReleasePartTimeTwoActivity.this, SHARE_MEDIA.QQ, new SnsPostListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA arg0, int arg1,SocializeEntity arg2) {
                        // The share report is a network call, so it runs on its own thread and its
                        // result is ignored.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpFactory.getInstance().publishShareClick(ReleasePartTimeTwoActivity.this);
                            }
                        }).start();
                        // onComplete ignores the status code, so any completion is counted and
                        // closes the popup, which finishes the activity.
                        pw.dismiss();
                    }

                });
            }
        });
        // Same flow as the QQ target, posting to SHARE_MEDIA.WEIXIN.
        weixin_share.setClickable(true);
        weixin_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ShareUtil.setShareConfigs(ReleasePartTimeTwoActivity.this,titles, shareUrl, contents, partJobLogo);
                umsService.postShare(ReleasePartTimeTwoActivity.this, SHARE_MEDIA.WEIXIN, new SnsPostListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA arg0, int arg1,SocializeEntity arg2) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpFactory.getInstance().publishShareClick(ReleasePartTimeTwoActivity.this);
                            }
                        }).start();
                        pw.dismiss();
                    }

                });
            }
        });
        // Same flow, posting to SHARE_MEDIA.QZONE.
        qzone_share.setClickable(true);
        qzone_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ShareUtil.setShareConfigs(ReleasePartTimeTwoActivity.this,titles, shareUrl, contents, partJobLogo);
                umsService.postShare(ReleasePartTimeTwoActivity.this, SHARE_MEDIA.QZONE, new SnsPostListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA arg0, int arg1,SocializeEntity arg2) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpFactory.getInstance().publishShareClick(ReleasePartTimeTwoActivity.this);
                            }
                        }).start();
                        pw.dismiss();
                    }

                });
            }
        });
        // Same flow, posting to SHARE_MEDIA.WEIXIN_CIRCLE.
        friends_share.setClickable(true);
        friends_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ShareUtil.setShareConfigs(ReleasePartTimeTwoActivity.this, titles, shareUrl, contents, partJobLogo);
                umsService.postShare(ReleasePartTimeTwoActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE, new SnsPostListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA arg0, int arg1,SocializeEntity arg2) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpFactory.getInstance().publishShareClick(ReleasePartTimeTwoActivity.this);
                            }
                        }).start();
                        pw.dismiss();
                    }

                });
            }
        });
        // Same flow, posting to SHARE_MEDIA.TENCENT.
        wb_share.setClickable(true);
        wb_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.setShareConfigs(ReleasePartTimeTwoActivity.this, titles, shareUrl, contents, partJobLogo);
                umsService.postShare(ReleasePartTimeTwoActivity.this, SHARE_MEDIA.TENCENT, new SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpFactory.getInstance().publishShareClick(ReleasePartTimeTwoActivity.this);
                            }
                        }).start();
                        pw.dismiss();
                    }
                });
            }
        });
        // Same flow, posting to SHARE_MEDIA.SINA.
        sina_share.setClickable(true);
        sina_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtil.setShareConfigs(ReleasePartTimeTwoActivity.this, titles, shareUrl, contents, partJobLogo);
                umsService.postShare(ReleasePartTimeTwoActivity.this, SHARE_MEDIA.SINA, new SnsPostListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                HttpFactory.getInstance().publishShareClick(ReleasePartTimeTwoActivity.this);
                            }
                        }).start();
                        pw.dismiss();
                    }
                });
            }
        });

        //对视图的操作
        pw = new PopupWindow(views, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        // Outside touches dismiss the popup, which also finishes the activity through the listener
        // below.
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        // Translucent black background; on older Android versions a popup needs a background
        // drawable for outside touches to dismiss it.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        pw.setBackgroundDrawable(dw);
        // Anchored to the layout's root view with id cl and shown at the bottom of the window.
        pw.showAtLocation((View) findViewById(R.id.cl), Gravity.BOTTOM, 0, 0);
        // Any way of closing the popup, whether a share or an outside tap, leads to
        // finishActivity.
        pw.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                finishActivity();
            }
        });
    }

    /**
     * Removes the temporary logo and job images once the screen is gone, whether or not the
     * publish succeeded.
     */
    @Override
    protected void onDestroy() {
        //删除发布兼职的 所有头像缓存图片
        if(!TextUtils.isEmpty(logobitmappath)){
            File file = new File(logobitmappath);
            if(file.exists()){
                file.delete();
            }
        }
        // Empty entries are skipped, and files already gone are ignored.
        for(int i=0;i<imgpaths.size();i++){
            String path = imgpaths.get(i);
            if(!TextUtils.isEmpty(path)){
                File file = new File(path);
                if(file.exists()){
                    file.delete();
                }
            }
        }
        // super.onDestroy runs last, after the cleanup.
        super.onDestroy();
    }

    //用来接收上个页面传来的信息

    int townId = 0;
    /**
     * Path of the cropped logo file, sent with the request and deleted in onDestroy.
     */
    String logobitmappath;
    String logoUrl;
    int areaId = 0;
    String title;
    /**
     * Kept as a double; it is sent as-is and concatenated into the share title.
     */
    double wage;
    String addressBuilding;
    String work_time;
    int number;
    String work_date;
    String work_content;
    /**
     * clearingForm and wage_unit hold display text; the publish thread maps local copies of them
     * to codes.
     */
    String clearingForm;
    String wage_unit;
    /**
     * Sent unchanged and also used to decide needSex.
     */
    String sexRequire;
    String ticheng;
    String fuli;
    int classificationId;

    /**
     * Prefills the three tip-backed fields. The loop doesn't stop at a match, so a later entry for
     * the same field name overrides an earlier one, unlike getsuitWord, which takes the first
     * match.
     */
    private void setsmartwords(){
        for(int i=0;i<allwords.size();i++){
            ReleaseTipWordBean word = allwords.get(i);
            String fieldName = word.getFieldName();
            String defaultWord = word.getDefaultWord();
            String smartWord = word.getSmartWord();

            // Field names are matched case-insensitively; the default word becomes the hint and
            // the smart word becomes the initial text.
            if(fieldName.equalsIgnoreCase("interviewTime")){
                etv_interview_time.setHint(defaultWord);
                etv_interview_time.setText(smartWord);
            }
            if(fieldName.equalsIgnoreCase("interviewAddress")){
                etv_interview_address.setHint(defaultWord);
                etv_interview_address.setText(smartWord);
            }
            if(fieldName.equalsIgnoreCase("heightRequire")){
                height_et.setHint(defaultWord);
                height_et.setText(smartWord);
            }
        }
    }

    /**
     * Shows the tip for the field that just gained focus and hides the other two panels.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing, so a tip stays until another tip-backed field is focused.
        if(hasFocus){
            ReleaseTipWordBean word;
            switch (v.getId()){
                case R.id.etv_interview_time:
                    word = getsuitWord("interviewTime");
                    if(word!=null){
                        String defaultTip = word.getDefaultTip();
                        if (!TextUtils.isEmpty(defaultTip)) {
                            interview_timetips.setVisibility(View.VISIBLE);
                            interview_timetips_tv.setText(defaultTip);
                        }else{
                            interview_timetips.setVisibility(View.GONE);
                        }
                    }
                    // Runs even when no tip word exists, so only the focused field's own panel can
                    // remain visible.
                    interview_addresstips.setVisibility(View.GONE);
                    heighttips.setVisibility(View.GONE);
                    break;
                case R.id.etv_interview_address:
                    word = getsuitWord("interviewAddress");
                    if(word!=null){
                        String defaultTip = word.getDefaultTip();
                        if (!TextUtils.isEmpty(defaultTip)) {
                            interview_addresstips.setVisibility(View.VISIBLE);
                            interview_addresstips_tv.setText(defaultTip);
                        }else{
                            interview_addresstips.setVisibility(View.GONE);
                        }
                    }
                    interview_timetips.setVisibility(View.GONE);
                    heighttips.setVisibility(View.GONE);
                    break;
                case R.id.height_et:
                    word = getsuitWord("heightRequire");
                    if(word!=null){
                        String defaultTip = word.getDefaultTip();
                        if (!TextUtils.isEmpty(defaultTip)) {
                            heighttips.setVisibility(View.VISIBLE);
                            heighttips_tv.setText(defaultTip);
                        }else{
                            heighttips.setVisibility(View.GONE);
                        }
                    }
                    interview_timetips.setVisibility(View.GONE);
                    interview_addresstips.setVisibility(View.GONE);
                    break;
            }
        }

    }


    /**
     * Exit path after a successful publish. It opens the detail page only when a job id came back,
     * then marks success so finish() does not replace the result.
     */
    private void finishActivity() {
        // Result code 100 tells the caller the publish went through; finish() keeps it because
        // is_ok is set first.
        setResult(100);

        if (partJobId!=0){
            ActivityUtil.toWorkDetailActivity(this, partJobId);
        }

        // Must be set before finish(), otherwise the override would replace result 100 with
        // RESULT_OK and the form data.
        is_ok = true;
        finish();
    }

    /**
     * Tip-word list from the previous screen; may be null.
     */
    List<ReleaseTipWordBean> allwords;
    /**
     * Returns the first entry whose field name matches, ignoring case, or null when the list is
     * null or has no match.
     */
    private ReleaseTipWordBean getsuitWord(String fieldName){
        ReleaseTipWordBean returnword = null;
        if(allwords==null){
            return null;
        }
        for(int i=0;i<allwords.size();i++){
            ReleaseTipWordBean word = allwords.get(i);
            if(fieldName.equalsIgnoreCase(word.getFieldName())){
                returnword = word;
                break;
            }
        }
        return returnword;
    }

    /**
     * Set only by finishActivity; finish() uses it to tell a completed publish from a back-out.
     */
    boolean is_ok;
    /**
     * Back presses and other finishes also come through here. Without a successful publish, the
     * contact name and deadline are handed back with RESULT_OK so the previous screen can pass
     * them forward again.
     */
    @Override
    public void finish() {
        //未发布成功时，把已填信息返回给上一级页面
        if (!is_ok) {
            Intent mIntent = new Intent();
            Bundle mBundle = new Bundle();//创建Bundle对象
            // Values are read from the views rather than the fields, so edits made since the last
            // submit are kept.
            mBundle.putString("chargerName", chargename.getText().toString().trim());
            mBundle.putString("time", tv_job_deadlineday.getText().toString().trim());
            mIntent.putExtras(mBundle);
            setResult(RESULT_OK, mIntent); //执行Activity的setResult方法
        }
        // The result must be set before super.finish() for the caller to receive it.
        super.finish();
    }

    /**
     * Forwards activity results so login flows started by the share SDK can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null handler means the request code is not a share-login request, and nothing more is
        // done.
        UMSsoHandler ssoHandler = umsService.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
