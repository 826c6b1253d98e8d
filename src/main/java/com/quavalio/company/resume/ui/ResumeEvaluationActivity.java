/*
 * Screen for rating one job application and writing an evaluation of it, with the application
 * identified by the partJobApplyId extra. A rating bar keeps the chosen score in rating and echoes
 * it in tvCount. Five preset phrase labels append their text to the free-text field through
 * splicingText. The submit menu action sends the id, the rating and the trimmed text to the
 * presenter, which answers through showEvaluationResult. On success the screen posts a
 * ResumeEvaluationEvent on RxBus and closes.
 */
package com.quavalio.company.resume.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.activity.AbsBackActivity;
import com.quavalio.company.lib.event.ResumeEvaluationEvent;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.FlexibleRatingBar;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.callback.ResumeEvaluationCallBack;
import com.quavalio.company.resume.contract.ResumeEvaluationContract;
import com.quavalio.company.resume.presenter.ResumeEvaluationPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

/**
 * 简历-评价
 */
@Route(path = "/resume/evaluate")
public class ResumeEvaluationActivity extends AbsBackActivity<ResumeEvaluationContract.Presenter> implements ResumeEvaluationCallBack, ResumeEvaluationContract.View, View.OnClickListener {
    /**
     * The five labels hold preset phrases that a tap adds to etContent; tvCount shows the current
     * score.
     */
    public TextView tvFirst, tvSecond, tvThird, tvFourth, tvFifth, tvCount;
    public EditText etContent;
    public String partJobApplyId;
    /**
     * Score sent on submit; it starts at 5, so a user who never touches the rating bar submits a
     * full score.
     */
    public float rating = 5;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resume_activity_resume_evaluation);
        // The presenter is created here, before any submit can reach presenter.evaluateSingle in
        // onOptionsItemSelected.
        new ResumeEvaluationPresenter(this);
        setTitle("评价");
        initView();
    }

    private void initView() {
        RatingBar rbEvaluation = (FlexibleRatingBar) findViewById(R.id.frb_evaluation);
        tvFirst = findViewById(R.id.tv_evaluation_first);
        tvSecond = findViewById(R.id.tv_evaluation_second);
        tvThird = findViewById(R.id.tv_evaluation_third);
        tvFourth = findViewById(R.id.tv_evaluation_fourth);
        tvFifth = findViewById(R.id.tv_evaluation_fifth);
        etContent = findViewById(R.id.et_evaluation_content);
        tvCount = findViewById(R.id.tv_evaluation_count);
        tvFirst.setOnClickListener(this);
        tvSecond.setOnClickListener(this);
        tvThird.setOnClickListener(this);
        tvFourth.setOnClickListener(this);
        tvFifth.setOnClickListener(this);
        // Every branch writes the value followed by 分, so a rating of 3.5 shows as 3.5分 whatever
        // range it falls in.
        rbEvaluation.setOnRatingBarChangeListener((RatingBar ratingBar, float value, boolean fromUser) -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
            rating = value;
            if (value < 2) {
                tvCount.setText(value + "分");
            } else if (value < 3) {
                tvCount.setText(value + "分");
            } else if (value < 4) {
                tvCount.setText(value + "分");
            } else if (value < 5) {
                tvCount.setText(value + "分");
            } else {
                tvCount.setText(value + "分");
            }
        });
        // With no extras partJobApplyId stays null; a bundle without the key yields an empty
        // string.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            partJobApplyId = bundle.getString("partJobApplyId", "");
        }
        // A null or empty id only raises a toast; the screen stays open and a later submit still
        // passes that id.
        if (QUtils.checkEmpty(partJobApplyId)) {
            ToastUtils.showShortToast("报名单ID为空");
        }
    }

    /**
     * Joins the trimmed field text and the trimmed label text with a full-width comma, and leaves
     * out the comma when the field is empty: field "好" plus label "准时" gives "好，准时", while an
     * empty field gives just "准时".
     */
    private String splicingText(TextView textView) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(etContent.getText().toString().trim());
        if (stringBuffer.length() > 0) {
            stringBuffer.append("，");
        }
        stringBuffer.append(textView.getText().toString().trim());
        return stringBuffer.toString();
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

        ClickTracker.onClick(view);
        if (view == tvFirst) {
            String content = splicingText(tvFirst);
            etContent.setText(content);
            // Moves the caret to the end of the new text, so further typing continues after the
            // appended phrase.
            etContent.setSelection(etContent.getText().toString().trim().length());
        } else if (view == tvSecond) {
            String content = splicingText(tvSecond);
            etContent.setText(content);
            etContent.setSelection(etContent.getText().toString().trim().length());
        } else if (view == tvThird) {
            String content = splicingText(tvThird);
            etContent.setText(content);
            etContent.setSelection(etContent.getText().toString().trim().length());
        } else if (view == tvFourth) {
            String content = splicingText(tvFourth);
            etContent.setText(content);
            etContent.setSelection(etContent.getText().toString().trim().length());
        } else if (view == tvFifth) {
            String content = splicingText(tvFifth);
            etContent.setText(content);
            etContent.setSelection(etContent.getText().toString().trim().length());
        }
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
            // Whitespace-only input counts as empty and blocks the submit with a toast.
            String content = etContent.getText().toString().trim();
            if (QUtils.checkEmpty(content)) {
                ToastUtils.showShortToast("还未填写评价内容");
                return true;
            } else {
                // The float is sent as text, so the default 5 goes out as "5.0" and a half-star
                // score as, for example, "4.5".
                presenter.evaluateSingle(partJobApplyId, "" + rating, content);
            }
        }
        // Every menu item is reported as handled, including items other than the submit action.
        return true;
    }

    @Override
    public void showEvaluationResult(boolean result) {
        if (result) {
            ToastUtils.showShortToast("评价成功");
            ResumeEvaluationEvent response = new ResumeEvaluationEvent();
            // Status 110 is the value RxBus subscribers receive with this event.
            response.setStatus(110);
            RxBus.getInstance().post(response);
            finish();
        }
    }
}
