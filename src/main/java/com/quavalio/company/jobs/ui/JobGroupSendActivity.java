/*
 * Composes a bulk message to the applicants of one job, identified by the partJobId launch extra.
 * Three status chips and two send-history chips act as filters. Every chip click rebuilds a status
 * string and a type code and asks the presenter for the expected recipient count, which comes back
 * through showSendCount. Pressing send checks that count and the message length, then requests the
 * remaining send quota. showCofirmDialog then shows a confirm dialog whose submit sends the
 * message and, on success, closes this screen and opens the job detail route.
 */
package com.quavalio.company.jobs.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.contract.JobGroupSendContract;
import com.quavalio.company.jobs.dialog.SendGroupDialog;
import com.quavalio.company.jobs.entity.CanSendNumEntity;
import com.quavalio.company.jobs.entity.NoticeCountEntity;
import com.quavalio.company.jobs.presenter.JobGroupSendPresenter;
import com.quavalio.company.jobs.widget.SelectableTextView;
import com.quavalio.company.lib.activity.AbsBackActivity;
import com.quavalio.company.lib.listener.RequestByDialogListener;
import com.quavalio.company.lib.utils.MaxTextLengthFilter;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UiControlUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发消息页面
 */

@Route(path = "/jobs/quickMsg")
public class JobGroupSendActivity extends AbsBackActivity<JobGroupSendContract.Presenter> implements View.OnClickListener, JobGroupSendContract.View {


    /**
     * Latest recipient count from the presenter. It is null until the first response arrives, and
     * both the send button and the confirm dialog refuse to proceed while it is null.
     */
    public NoticeCountEntity mCountEntity;
    public SelectableTextView mTvEnroll;
    public SelectableTextView mTvSettle;
    public SelectableTextView mTvCompeleted;
    public SelectableTextView mTvHasSend;
    public SelectableTextView mTvNotHasSend;
    /**
     * Send-history chips whose type codes getType concatenates in this list order.
     */
    public List<SelectableTextView> mTypeList = new ArrayList<>();


    /**
     * Status chips whose status codes getStatus joins; checkStatus keeps at least one of them
     * selected.
     */
    public List<SelectableTextView> mStatusList = new ArrayList<>();

    public TextView mTvMaySendNum;
    public FrameLayout mFlMessage;
    public EditText mEtMessage;
    public TextView mTvMessageNum;
    public Button mBtnSend;


    /**
     * Quota entity from the last confirm request, assigned in showCofirmDialog.
     */
    public CanSendNumEntity mNumEntity;
    /**
     * Parsed from the string extra; stays 0 when the intent carries no extras.
     */
    public long partJobId;

    /**
     * Receives a status chip and its new state. If the chip was just deselected and no status chip
     * remains selected, the clicked chip is reselected so the status filter is never empty. For
     * example, with only Enroll selected, deselecting it turns it back on.
     */
    private void checkStatus(SelectableTextView SelectableTextView,boolean isCheck){
        if (!isCheck) {
            boolean isCompelte = false;
            for (int i = 0; i < mStatusList.size(); i++) {
                if (mStatusList.get(i).hasSelected()) {
                    isCompelte = true;
                }
            }
            if (!isCompelte) {
                SelectableTextView.setSelect(true);
            }
        }
    }

    private void getAllStatus(){
        // The result arrives asynchronously in showSendCount.
        presenter.getNoticeCount(partJobId, getType(), getStatus());
    }

    /**
     * Joins the selected status codes with commas in list order. For example, Enroll and Settle
     * selected gives "30,50"; with nothing selected the result is an empty string.
     */
    private String getStatus() {
        String status = "";
        for (int i = 0; i < mStatusList.size(); i++) {
            SelectableTextView model = mStatusList.get(i);
            if (null != model && model.hasSelected()) {
                if (TextUtils.isEmpty(status)) {
                    status = model.getStatus();
                } else {
                    status = status + "," + model.getStatus();
                }
            }
        }
        return status;
    }

    /**
     * Concatenates the selected type codes in list order, so HasSend ("3") comes before NotHasSend
     * ("2").
     */
    private String getType() {
        String type = "";
        for (int i = 0; i < mTypeList.size(); i++) {
            SelectableTextView model = mTypeList.get(i);
            if (null != model && model.hasSelected()) {
                type += model.getType();
            }
        }
        // Both history chips selected produces "32" ("23" is handled too), and that maps to "1".
        // An empty selection also maps to "1", while a single chip yields "3" or "2".
        if (type.equals("23") || type.equals("32")) {
            return "1";
        }
        if (type.isEmpty()) {
            return "1";
        }
        return type;
    }





    private void initEvent() {
        // Caps the input at 300 characters, matching the counter shown below the field.
        mEtMessage.setFilters(new InputFilter[]{new MaxTextLengthFilter(300)});
        mEtMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field length rather than the callback counts, so the counter
                // stays correct after a paste or a deletion.
                mTvMessageNum.setText(mEtMessage.getText().length() + "/300");
            }

        });

        mTvEnroll.setListener(new SelectableTextView.itemClick() {
            @Override
            public void onClick(boolean check) {
                checkStatus(mTvEnroll,check);
                getAllStatus();
            }
        });
        mTvSettle.setListener(new SelectableTextView.itemClick() {
            @Override
            public void onClick(boolean check) {
                checkStatus(mTvSettle,check);
                getAllStatus();
            }
        });
        mTvCompeleted.setListener(new SelectableTextView.itemClick() {
            @Override
            public void onClick(boolean check) {
                checkStatus(mTvCompeleted,check);
                getAllStatus();
            }


        });

        // The two history chips keep at least one selected: deselecting one while the other is off
        // turns it back on before the count is requested.
        mTvHasSend.setListener(new SelectableTextView.itemClick() {
            @Override
            public void onClick(boolean check) {
                if (!check){
                    if (!mTvNotHasSend.hasSelected()){
                        mTvHasSend.setSelect(true);
                    }
                }
                getAllStatus();
            }
        });

        mTvNotHasSend.setListener(new SelectableTextView.itemClick() {
            @Override
            public void onClick(boolean check) {
                if (!check){
                    if (!mTvHasSend.hasSelected()){
                        mTvNotHasSend.setSelect(true);
                    }
                }
                getAllStatus();
            }
        });
    }

    private void initNetwork() {

        getAllStatus();
    }

    @Override
    public void showSendCount(NoticeCountEntity model) {
        // Null responses are ignored, leaving the previous count on screen.
        if (null != model) {
            mCountEntity = model;
            // Shows expected recipients over the total, noticeCount then count.
            mTvMaySendNum.setText("预计发送人数" + mCountEntity.getNoticeCount() + "/" + mCountEntity.getCount());
        }
    }

    /**
     * Must run after setContentView because every view is looked up here. Its last steps wire
     * listeners and fire the first count request.
     */
    private void initView() {
        mTvEnroll = (SelectableTextView) findViewById(R.id.tv_wait_enroll);
        mTvSettle = (SelectableTextView) findViewById(R.id.tv_wait_settle);
        mTvCompeleted = (SelectableTextView) findViewById(R.id.tv_is_completed);
        mTvHasSend = (SelectableTextView) findViewById(R.id.tv_has_send_histroy);
        mTvNotHasSend = (SelectableTextView) findViewById(R.id.tv_not_has_send_histroy);
        mTvMaySendNum = (TextView) findViewById(R.id.tv_maybe_send_num);
        mFlMessage = (FrameLayout) findViewById(R.id.fl_message);
        mEtMessage = (EditText) findViewById(R.id.et_message);
        mTvMessageNum = (TextView) findViewById(R.id.tv_message_num);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
        mFlMessage.setOnClickListener(this);

        mStatusList.add(mTvEnroll);
        mStatusList.add(mTvSettle);
        mStatusList.add(mTvCompeleted);
        // Status codes sent to the server: Enroll "30", Settle "50", Completed "100".
        mTvEnroll.setStatus("30");
        mTvSettle.setStatus("50");
        mTvCompeleted.setStatus("100");
        mTvEnroll.setSelect(true);
        mTvSettle.setSelect(true);

        mTypeList.add(mTvHasSend);
        mTypeList.add(mTvNotHasSend);
        mTvHasSend.setType("3");
        mTvNotHasSend.setType("2");
        mTvNotHasSend.setSelect(true);

        // With the defaults above, the first request sends status "30,50" and type "2".
        initEvent();
        initNetwork();
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // Sending requires a known count above zero and at least 10 characters of text. Only then
        // is the quota fetched, and its response leads to showCofirmDialog.
        if (v.getId() == R.id.btn_send) {
            if (mCountEntity != null && mCountEntity.getNoticeCount()>0) {
                if (mEtMessage.getText().toString().length() < 10) {
                    ToastUtils.showLongToast("群发字数不可以小于10");
                } else {
                presenter.getCanSendNum(partJobId);
                }
            } else {
                ToastUtils.showLongToast("预计发送人员为0，不可提交");
            }
        }
        // Tapping the frame around the input focuses the field and opens the soft keyboard.
        if (v.getId() == R.id.fl_message) {
            mEtMessage.setFocusable(true);
            mEtMessage.setFocusableInTouchMode(true);
            mEtMessage.requestFocus();
            InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mEtMessage, 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobs_group_send_activity);
        setTitle("群发消息");
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            // The value is a string and must parse as a long; a non-numeric value makes parseLong
            // throw.
            partJobId = Long.parseLong(extra.getString("partJobId"));
        }
        // Created before initView, because initView ends by calling the presenter.
        new JobGroupSendPresenter(this);
        initView();
    }


    @Override
    public void showCofirmDialog(CanSendNumEntity Model) {
        // The dialog needs both the recipient count and the quota; if either is missing, nothing
        // is shown.
        if (mCountEntity != null && Model != null) {
            mNumEntity = Model;
            final SendGroupDialog dialog = new SendGroupDialog(this);
            dialog.setTitle("确认群发");
            dialog.setMessage(mEtMessage.getText().toString());
            dialog.setTips(initString(Model));
            // A zero quota greys the submit button; the submit handler below also refuses with a
            // toast.
            if (Model.getAvailableNotice() == 0) {
                dialog.setPositivtBtnColor(Color.parseColor("#99555555"));
            }
            dialog.setNegative("再改改", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    dialog.dismiss();
                }
            });
            dialog.setPositive("提交", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    if (Model.getAvailableNotice() == 0) {
                        ToastUtils.showLongToast("您的群发消息次数已用完");
                        return;
                    }
                    // Type and status are recomputed from the chips at submit time rather than
                    // taken from the last count request.
                    presenter.sendMessage(partJobId,getType(), getStatus(), mEtMessage.getText().toString(),
                            new RequestByDialogListener() {
                                @Override
                                public void networkCallBack() {
                                    ToastUtils.showLongToast("群发消息成功");
                                    dialog.dismiss();
                                    JobGroupSendActivity.this.finish();
                                    ARouter.getInstance().build("/jobs/detail").withLong("partJobId", partJobId).navigation();
                                }
                            });
                }

            });
            dialog.show();
        }
    }

    /**
     * Builds the tip line and colors two number runs orange, reading counts from the argument and
     * from mCountEntity. The first span starts at 5, the length of the prefix before the recipient
     * count, and covers that count's digits. The second span ends 5 characters before the end, the
     * length of the trailing phrase, and starts a further 1 + digits(available) + digits(count)
     * back, so it covers "available/count".
     */
    private SpannableString initString(CanSendNumEntity mNumEntity) {
        String str = "注：发送给" + mCountEntity.getNoticeCount() + "人，该职位今日还剩" + mNumEntity.getAvailableNotice() + "/"
                + mNumEntity.getCount() + "次群发机会";
        // Example: notice 12, available 2, count 3 gives a first span from 5 to 7 over "12".
        SpannableString spantext = UiControlUtils.getColorSpan(str, Color.parseColor("#FF960A"), 5,
                5 + String.valueOf(mCountEntity.getNoticeCount()).length());
        // In the same example, a string of length L gives a span from L-8 to L-5, covering "2/3".
        SpannableString spantext2 = UiControlUtils.getColorSpan(spantext, Color.parseColor("#FF960A"),
                str.length() - 6 - String.valueOf(mNumEntity.getCount()).length()
                        - String.valueOf(mNumEntity.getAvailableNotice()).length(),
                str.length() - 5);
        return spantext2;
    }

}
