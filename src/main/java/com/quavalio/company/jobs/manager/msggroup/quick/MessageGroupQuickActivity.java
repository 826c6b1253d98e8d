/*
 * Shows a screen for sending one message to the people of a single part-time job, filtered by
 * whether they were already notified. initData reads the job id from the launching intent and asks
 * MessageGroupQuickPresenter for counts, which come back through showMsgCount to label the three
 * filter options. Tapping an option calls selectType, which stores the choice in mType and moves
 * the checked icon. The submit button sends the trimmed text with the job id and mType, and
 * sendResult closes the screen once the send succeeds.
 */
package com.quavalio.company.jobs.manager.msggroup.quick;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.manager.model.MsgQuickBean;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.utils.StringUtils;

import tracking.click.ClickTracker;

/**
 * 消息群发
 */
@Deprecated
public class MessageGroupQuickActivity extends BaseActivity<MessageGroupQuickPresenter> implements MsgGroupView {
    /**
     * Job id from the intent extra "partJobId"; it stays empty when no extras arrive and is sent
     * as is in both the count and send requests.
     */
    public String mPartJobId = "";

    public TextView tvTotal;
    public TextView tvNo;
    public TextView tvHave;
    public TextView tvSubmit;
    public EditText etInput;

    // 1：全部，2：未发送（默认），3：已发送
    public int mType = 2;
    /**
     * Checked and unchecked radio icons shared by the three filter labels; selectType swaps them
     * in as left compound drawables.
     */
    public Drawable mSelectedDrawable;
    public Drawable mUnSelectedDrawable;

    @Override
    public int getLayoutId() {
        return R.layout.jobs_activity_message_group_quick;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPartJobId = extras.getString("partJobId", "");
        }

        getmPresenter().getInitData(mPartJobId);
    }

    @Override
    public void initView(View view) {
        setTitle("消息群发");

        tvTotal = (TextView) findViewById(R.id.tv_msg_quick_total);
        tvNo = (TextView) findViewById(R.id.tv_msg_quick_no);
        tvHave = (TextView) findViewById(R.id.tv_msg_quick_have);
        tvSubmit = (TextView) findViewById(R.id.tv_msg_quick_submit);
        etInput = (EditText) findViewById(R.id.et_msg_quick_input);

        tvTotal.setOnClickListener(this);
        tvNo.setOnClickListener(this);
        tvHave.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        mSelectedDrawable = getResources().getDrawable(R.mipmap.selected_on);
        mUnSelectedDrawable = getResources().getDrawable(R.mipmap.selected_off);
        // Bounds are set by hand because setCompoundDrawables draws at the drawable's current
        // bounds, which start empty; the minimum size keeps each icon at its natural size.
        mSelectedDrawable.setBounds(0, 0, mSelectedDrawable.getMinimumWidth(), mSelectedDrawable.getMinimumHeight());
        mUnSelectedDrawable.setBounds(0, 0, mUnSelectedDrawable.getMinimumWidth(), mUnSelectedDrawable.getMinimumHeight());

        // Runs after the drawables are loaded because selectType needs them; it marks the not-sent
        // filter to match the default mType of 2.
        selectType(2);
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        super.onClick(v);
        if (v == tvTotal) {
            selectType(1);
        } else if (v == tvNo) {
            selectType(2);
        } else if (v == tvHave) {
            selectType(3);
        } else if (v == tvSubmit) {
            // Whitespace-only input trims to empty and is stopped here with a toast, so no request
            // is made.
            String msg = etInput.getText().toString().trim();
            if (StringUtils.isEmpty(msg)) {
                showShortToast("还未填写消息内容");
                return;
            }

            // The filter goes over the wire as text, e.g. mType 3 becomes "3".
            getmPresenter().sendMsgGroup(msg, mPartJobId, mType + "");
        }
    }

    /**
     * Values other than 1, 2 or 3 are still stored in mType but leave all three icons unchanged.
     */
    public void selectType(int type) {
        mType = type;
        switch (type) {
            case 1:
                tvTotal.setCompoundDrawables(mSelectedDrawable, null, null, null);
                tvNo.setCompoundDrawables(mUnSelectedDrawable, null, null, null);
                tvHave.setCompoundDrawables(mUnSelectedDrawable, null, null, null);
                break;

            case 2:
                tvTotal.setCompoundDrawables(mUnSelectedDrawable, null, null, null);
                tvNo.setCompoundDrawables(mSelectedDrawable, null, null, null);
                tvHave.setCompoundDrawables(mUnSelectedDrawable, null, null, null);
                break;

            case 3:
                tvTotal.setCompoundDrawables(mUnSelectedDrawable, null, null, null);
                tvNo.setCompoundDrawables(mUnSelectedDrawable, null, null, null);
                tvHave.setCompoundDrawables(mSelectedDrawable, null, null, null);
                break;


            default:
                break;
        }
    }

    @Override
    public MessageGroupQuickPresenter createPresenter() {
        return new MessageGroupQuickPresenter();
    }


    @Override
    public void clickErrorRefresh() {

    }


    @Override
    public void showMsgCount(MsgQuickBean bean) {
        // A null bean leaves the labels with their layout text; otherwise each shows a count, e.g.
        // getCount() of 12 gives "全部   12人".
        if (bean != null) {
            tvTotal.setText("全部   " + bean.getCount() + "人");
            tvNo.setText("未发送 " + bean.getNonNotice() + "人");
            tvHave.setText("已发送 " + bean.getHaveNotice() + "人");
        }
    }

    @Override
    public void sendResult(boolean isTrue) {
        // A false result keeps the screen open with the typed message.
        if (isTrue) {
            finish();
        }
    }
}
