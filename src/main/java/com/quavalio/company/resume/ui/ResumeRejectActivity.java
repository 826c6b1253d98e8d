/*
 * Screen for cancelling the admission of one job application, given the application's id and a
 * caller code in the launch extras. A radio group sets reason, and its last option clears it. The
 * submit menu action then calls cancelPassApply with the reason and an optional description, or
 * defaultedApply when reason is null. clickable blocks repeat submits until the presenter reopens
 * it via setClickable, and success posts a RejectEvent carrying the caller code before closing.
 */
package com.quavalio.company.resume.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.activity.AbsBackActivity;
import com.quavalio.company.lib.event.RejectEvent;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.contract.ResumeRejectContract;
import com.quavalio.company.resume.presenter.ResumeRejectPresenter;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import com.quavalio.company.lib.utils.RxBus;

/**
 * 取消录取
 */
@Route(name = "取消录取", path = "/resume/center/reject")
public class ResumeRejectActivity extends AbsBackActivity<ResumeRejectContract.Presenter> implements ResumeRejectContract.View {

    public RadioGroup rgRejectItem;
    public EditText etRejectDesc;
    public long partJobApplyId;
    public int from;
    /**
     * Guards against double submission; it is cleared after each submit and set again only through
     * setClickable.
     */
    public boolean clickable = true;
    /**
     * Defaults to the first option's text, so a submit without touching the radio group still
     * sends a reason.
     */
    public String reason = "双方友好协商决定取消录取";
    public String reasonDesc;

    public static void launch(int from, long partJobApplyId) {
        Bundle bundle = new Bundle();
        bundle.putLong("partJobApplyId", partJobApplyId);
        // Stored under rejectFrom, the key onCreate reads back into from.
        bundle.putInt("rejectFrom", from);
        QtsRouter.newInstance("/resume/center/reject")
                .withBundle(bundle)
                .navigation();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resume_activity_reject);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            partJobApplyId = bundle != null ? BundleUtil.parse(bundle, "partJobApplyId", 0L) : 0L;
            from = bundle != null ? BundleUtil.parse(bundle, "rejectFrom", 0) : 0;
        }
        // A zero id, including a missing extra, closes the screen; finish does not stop onCreate,
        // so the views below are still set up.
        if (partJobApplyId == 0) {
            ToastUtils.showShortToast("参数错误");
            finish();
        }
        new ResumeRejectPresenter(this);
        setTitle("取消录取");
        rgRejectItem = findViewById(R.id.rg_reject_item);
        etRejectDesc = findViewById(R.id.et_reject_desc);
        rgRejectItem.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_reject_1) {
                reason = "双方友好协商决定取消录取";
            } else if (checkedId == R.id.rb_reject_2) {
                reason = "联系不上对方";
            } else if (checkedId == R.id.rb_reject_3) {
                reason = "条件不符";
            } else if (checkedId == R.id.rb_reject_4) {
                // The fourth option clears reason, which routes the submit to defaultedApply
                // instead of cancelPassApply.
                reason = null;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.resume_submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SensorsDataAutoTrackHelper.trackViewOnClick(this, item);

        int id = item.getItemId();
        if (id == R.id.action) {
            if (clickable) {
                reasonDesc = etRejectDesc.getText().toString();
                // An empty description is sent as null rather than as an empty string; whitespace
                // is kept as typed.
                if (TextUtils.isEmpty(reasonDesc)) {
                    reasonDesc = null;
                }
                showProgress("正在提交");
                if (!TextUtils.isEmpty(reason))
                    presenter.cancelPassApply(partJobApplyId, reason, reasonDesc);
                else {
                    presenter.defaultedApply(partJobApplyId);
                }
                clickable = false;
            } else {
                ToastUtils.showShortToast("请稍后");
            }
        }
        return true;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public void success() {
        // from tells RejectEvent subscribers which caller opened this screen, matching the
        // rejectFrom extra passed to launch.
        RxBus.getInstance().post(new RejectEvent(from));
        finish();
    }
}
