/*
 * Shows the height and interview requirements of a part-time job passed in the serializable extra
 * "workdetail". If there are no extras or no object, it shows a toast and finishes. Each section
 * is shown only when the job needs it.
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.mode2.WorkDetailMode;

public class WorkAskDetailActivity extends BaseActivity {
    private WorkDetailMode workdetail;
    private LinearLayout ll_needinterview;
    private LinearLayout ll_needheight;
    private TextView tv_height;
    private TextView tv_adr;
    private TextView tv_time;

    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_workaskdetail);
        setTitleVisibility(View.GONE);
        Bundle mBundle = getIntent().getExtras();
        if (mBundle == null) {
            showToast("没有当前兼职信息");
            finish();
            return;
        }
        workdetail = (WorkDetailMode) mBundle.getSerializable("workdetail");
        if (workdetail == null) {
            showToast("没有当前兼职信息");
            finish();
            return;
        }
        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();

    }

    private void initView() {
        ll_needinterview = (LinearLayout) findViewById(R.id.ll_needinterview);
        ll_needheight = (LinearLayout) findViewById(R.id.ll_needheight);
        tv_height = (TextView) findViewById(R.id.tv_height);
        tv_adr = (TextView) findViewById(R.id.tv_adr);
        tv_time = (TextView) findViewById(R.id.tv_time);
    }

    private void initData() {
        if (workdetail.isNeedHeight()) {
            ll_needheight.setVisibility(View.VISIBLE);
            tv_height.setText(workdetail.getHeightRequire());
        } else ll_needheight.setVisibility(View.GONE);
        if (workdetail.isNeedInterview()) {
            ll_needinterview.setVisibility(View.VISIBLE);
            tv_adr.setText(workdetail.getInterviewAddress());
            tv_time.setText(workdetail.getInterviewTime());
        } else ll_needinterview.setVisibility(View.GONE);
    }

    /**
     * Takes a View so it can be bound as a click handler; it closes the screen.
     */
    public void to_close(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so every close, including the early exits in setupUI, fades
        // out.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
