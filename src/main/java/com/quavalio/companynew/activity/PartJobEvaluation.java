/*
 * Collects an evaluation of one or several applications (a star rating, optional tags and required
 * text) and submits it to the server. setupUI reads the application id or ids from the launching
 * intent, inflates the layout and wires the submit action, then calls initView. initView binds the
 * widgets: the rating listener updates the `rating` field, and onClick toggles tag strings in
 * `selectStr`. On submit, `selectStr` is joined into `tempselectStr` and posted on a background
 * thread, and the result is handled back on the UI thread, which broadcasts refreshes, starts a
 * recount and finishes with RESULT_OK.
 */
package com.quavalio.companynew.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.FlexibleRatingBar;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BroadcastUtils;
import com.quavalio.companynew.utils.HttpFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价
 */
public class PartJobEvaluation extends BaseActivity implements OnClickListener {

    @Override
    public void setupUI(Bundle savedInstanceState) {
        Intent data = getIntent();
        // Defaults to 0 when no single id was passed, which sends the submit handler down the
        // batch path with partJobApplyIds instead.
        partJobApplyId = data.getLongExtra("partJobApplyId", 0);
        // May be null when only a single id is supplied; it is read only on the batch path.
        partJobApplyIds = data.getStringExtra("partJobApplyIds");
        // Kept in the `view` field because initView looks up every child through it rather than
        // through the activity.
        view = LayoutInflater.from(this).inflate(R.layout.partjobevaluation,
                null);
        setContentView(view);
        setTitle("评价");
        setRightViewGone();
        setRightText("提交");
        // Submit handler: validates the text and the network, then chooses single or batch
        // submission based on partJobApplyId.
        setRightTextClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed, so a comment made only of spaces counts as empty and is rejected below.
                final String evaluationDesc = well_edit.getText().toString().trim();
                // Only the text is mandatory; rating and tags are not, and rating keeps its
                // default of 5 if the bar is never touched.
                if (TextUtils.isEmpty(evaluationDesc)) {
                    showToast("请输入评价内容");
                    well_edit.requestFocus();
                } else if (!BaseUtils
                        .isNetWork(getApplicationContext())) {
                    showToast("请检查您的网络");
                } else {
                    // The loading dialog is dismissed explicitly only on failure; on success the
                    // activity finishes instead.
                    showLoading2("正在提交评价");
                    // Reset before joining, so a second submit after a failed one does not append
                    // to the earlier string.
                    tempselectStr = "";
                    // Joins the tags with commas and no trailing comma: ["有经验","放鸽子"] gives
                    // "有经验,放鸽子", and an empty selection gives "".
                    for (int i = 0; i < selectStr.size(); i++) {
                        tempselectStr += selectStr.get(i);
                        if (i + 1 != selectStr.size()) {
                            tempselectStr = tempselectStr + ",";
                        }
                    }
                    // A positive single id takes precedence; only a zero or negative id falls
                    // through to the batch call with partJobApplyIds.
                    if (partJobApplyId > 0) {
                        // The request blocks on the network, so it runs off the main thread, and
                        // its result is handed back through runOnUiThread before any view is
                        // touched.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // rating and tempselectStr are read from the fields at this
                                // moment, on the worker thread.
                                final BaseResult mResultString = HttpFactory
                                        .getInstance().evalutionJob(PartJobEvaluation.this,
                                                partJobApplyId + "",
                                                rating, tempselectStr, evaluationDesc);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // checkResult decides success; on failure only the dialog
                                        // is dismissed, so the user can edit and resubmit.
                                        if (!(HttpFactory.getInstance()
                                                .checkResult(
                                                        PartJobEvaluation.this,
                                                        mResultString))) {
                                            dismissProgressDialog();
                                        } else {
                                            showToast("评论成功");
                                            PartJobEvaluation.this
                                                    .setResult(Activity.RESULT_OK);
                                            // Broadcasts so other screens refresh; only this
                                            // single-application path also sends the to-pay
                                            // refresh with partJobApplyId and 2.
                                            BroadcastUtils.refrashEvalution(
                                                    PartJobEvaluation.this, 0,
                                                    0, "");
                                            BroadcastUtils
                                                    .refashHomeManager(PartJobEvaluation.this);
                                            BroadcastUtils.refrashToPay(
                                                    PartJobEvaluation.this,
                                                    partJobApplyId, 2, "");

                                            // Single-application path only: notifies receivers of
                                            // this action string that evaluation is complete, with
                                            // Constant.COMPLETE_EVALUATION as the status.
                                            Intent intent = new Intent();
                                            intent.putExtra("status", Constant.COMPLETE_EVALUATION);
                                            intent.setAction("AFTER_PAY_REFRESH_SIGN_UI");
                                            sendBroadcast(intent);
                                            // 刷新待处理数量
                                            new Thread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    HttpFactory.getInstance()
                                                            .getCountTreatJob(PartJobEvaluation.this);
                                                }
                                            }).start();
                                            // finish() does not wait for the count request started
                                            // just above.
                                            finish();
                                        }
                                    }
                                });
                            }
                        }).start();
                    } else {
                        // Batch path: same flow, but it passes the partJobApplyIds string and
                        // skips the to-pay and sign-UI broadcasts.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                final BaseResult mResult = HttpFactory.getInstance().evaluateBatch(PartJobEvaluation.this, partJobApplyIds,
                                        rating, tempselectStr, evaluationDesc);
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (!(HttpFactory.getInstance().checkResult(PartJobEvaluation.this, mResult))) {
                                            dismissProgressDialog();
                                        } else {
                                            showToast("评论成功");
                                            PartJobEvaluation.this.setResult(
                                                    Activity.RESULT_OK);
                                            BroadcastUtils.refrashEvalution(PartJobEvaluation.this,
                                                    0, 0, "");
                                            BroadcastUtils
                                                    .refashHomeManager(PartJobEvaluation.this);
                                            new Thread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    HttpFactory.getInstance().getCountTreatJob(PartJobEvaluation.this);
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
        });

        // Runs after setContentView because initView looks up children in the inflated view.
        initView();
    }


    /**
     * Binds the widgets, registers this activity as the click listener for the nine tag views, and
     * maps the rating to a label.
     */
    private void initView() {

        flexibleRatingBar = (FlexibleRatingBar) view.findViewById(R.id.eval_RatingBar);
        star_explain = (TextView) view.findViewById(R.id.star_explain);
        well1 = (TextView) view.findViewById(R.id.well1);
        well2 = (TextView) view.findViewById(R.id.well2);
        well3 = (TextView) view.findViewById(R.id.well3);
        well4 = (TextView) view.findViewById(R.id.well4);
        well5 = (TextView) view.findViewById(R.id.well5);
        well6 = (TextView) view.findViewById(R.id.well6);
        bad1 = (TextView) view.findViewById(R.id.bad1);
        bad2 = (TextView) view.findViewById(R.id.bad2);
        bad3 = (TextView) view.findViewById(R.id.bad3);
        well_edit = (EditText) view.findViewById(R.id.well_edit);

        well1.setOnClickListener(this);
        well2.setOnClickListener(this);
        well3.setOnClickListener(this);
        well4.setOnClickListener(this);
        well5.setOnClickListener(this);
        well6.setOnClickListener(this);
        bad1.setOnClickListener(this);
        bad2.setOnClickListener(this);
        bad3.setOnClickListener(this);

        // 综合评分
        flexibleRatingBar
                .setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float newRating,
                                                boolean fromUser) {
                        // Stored as given and sent unchanged with the submit request.
                        rating = newRating;
                        // Bands are below 2, [2,3), [3,4), [4,5), and 5 or more; for example 3.5
                        // shows "3.5分  基本满意".
                        if (newRating < 2) {
                            star_explain.setText(newRating + "分" + "  " + "很不满意");
                        } else if (newRating < 3) {
                            star_explain.setText(newRating + "分" + "  " + "不太满意");
                        } else if (newRating < 4) {
                            star_explain.setText(newRating + "分" + "  " + "基本满意");
                        } else if (newRating < 5) {
                            star_explain.setText(newRating + "分" + "  " + "比较满意");
                        } else {
                            star_explain.setText(newRating + "分" + "  " + "十分满意");
                        }
                    }
                });
    }


    FlexibleRatingBar flexibleRatingBar;
    TextView star_explain, well1, well2, well3, well4, well5, well6, bad1, bad2, bad3;
    EditText well_edit;
    /**
     * Sent as is when the user never moves the bar; star_explain is not set until the listener
     * fires.
     */
    float rating = 5;
    /**
     * Selected tag strings in click order; each tag appears at most once because onClick checks
     * isexist before adding.
     */
    List<String> selectStr = new ArrayList<String>();

    /**
     * Tag texts sent to the server: tag1 to tag6 belong to well1 to well6, and tag7 to tag9 to
     * bad1 to bad3.
     */
    String tag1 = "态度端正";
    String tag2 = "工作认真";
    String tag3 = "形象良好";
    String tag4 = "有经验";
    String tag5 = "积极活跃";
    String tag6 = "不迟到";
    String tag7 = "态度不端正";
    String tag8 = "真人与照片不符";
    String tag9 = "放鸽子";
    /**
     * Comma-joined tags, built on submit and read by the request thread.
     */
    String tempselectStr = "";
    private long partJobApplyId;
    private String partJobApplyIds;

    View view;

    /**
     * Each case toggles one tag: if it is present, remove it and restore the unselected style;
     * otherwise add it and apply the selected style.
     */
    @Override
    public void onClick(View v) {
        boolean selected = false;
        switch (v.getId()) {
            case R.id.well1:
                selected = isexist(tag1);
                if (selected) {
                    // Removing while scanning forward would skip the element after the removed
                    // one, but since a tag is stored at most once, only one removal happens.
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(tag1)) {
                            selectStr.remove(i);
                        }
                    }
                    // Positive tags show a yellow outline when unselected and a filled yellow
                    // shape with background-colored text when selected.
                    well1.setBackgroundResource(R.drawable.yellow_stroke_shape);
                    well1.setTextColor(getResources().getColor(
                            R.color.evaluation_yellow_selected));
                } else {
                    selectStr.add(tag1);
                    well1.setBackgroundResource(R.drawable.evayallow_shape);
                    well1.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }
                break;
            case R.id.well2:
                selected = isexist(tag2);
                if (selected) {
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(tag2)) {
                            selectStr.remove(i);
                        }
                    }
                    well2.setBackgroundResource(R.drawable.yellow_stroke_shape);
                    well2.setTextColor(getResources().getColor(
                            R.color.evaluation_yellow_selected));
                } else {
                    selectStr.add(tag2);
                    well2.setBackgroundResource(R.drawable.evayallow_shape);
                    well2.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }
                break;
            case R.id.well3:
                selected = isexist(tag3);
                if (selected) {
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(tag3)) {
                            selectStr.remove(i);
                        }
                    }
                    well3.setBackgroundResource(R.drawable.yellow_stroke_shape);
                    well3.setTextColor(getResources().getColor(R.color.evaluation_yellow_selected));
                } else {
                    selectStr.add(tag3);
                    well3.setBackgroundResource(R.drawable.evayallow_shape);
                    well3.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }
                break;
            case R.id.well4:
                selected = isexist(tag4);
                if (selected) {
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(tag4)) {
                            selectStr.remove(i);
                        }
                    }
                    well4.setBackgroundResource(R.drawable.yellow_stroke_shape);
                    well4.setTextColor(getResources().getColor(R.color.evaluation_yellow_selected));
                } else {
                    selectStr.add(tag4);
                    well4.setBackgroundResource(R.drawable.evayallow_shape);
                    well4.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }
                break;
            case R.id.well5:
                selected = isexist(tag5);
                if (selected) {
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(tag5)) {
                            selectStr.remove(i);
                        }
                    }
                    well5.setBackgroundResource(R.drawable.yellow_stroke_shape);
                    well5.setTextColor(getResources().getColor(R.color.evaluation_yellow_selected));
                } else {
                    selectStr.add(tag5);
                    well5.setBackgroundResource(R.drawable.evayallow_shape);
                    well5.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }
                break;
            case R.id.well6:
                selected = isexist(tag6);
                if (selected) {
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(tag6)) {
                            selectStr.remove(i);
                        }
                    }
                    well6.setBackgroundResource(R.drawable.yellow_stroke_shape);
                    well6.setTextColor(getResources().getColor(
                            R.color.evaluation_yellow_selected));
                } else {
                    selectStr.add(tag6);
                    well6.setBackgroundResource(R.drawable.evayallow_shape);
                    well6.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }
                break;
            case R.id.bad1:
                selected = isexist(tag7);
                if (selected) {
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(tag7)) {
                            selectStr.remove(i);
                        }
                    }
                    // Negative tags use grey shapes in place of the yellow ones, with the same add
                    // and remove logic.
                    bad1.setBackgroundResource(R.drawable.grey_eval_shape);
                    bad1.setTextColor(getResources().getColor(
                            R.color.home_buttom_nocheck));
                } else {
                    selectStr.add(tag7);
                    bad1.setBackgroundResource(R.drawable.grey_evaled_shape);
                    bad1.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }
                break;
            case R.id.bad2:
                selected = isexist(tag8);
                if (selected) {
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(tag8)) {
                            selectStr.remove(i);
                        }
                    }
                    bad2.setBackgroundResource(R.drawable.grey_eval_shape);
                    bad2.setTextColor(getResources().getColor(
                            R.color.home_buttom_nocheck));
                } else {
                    selectStr.add(tag8);
                    bad2.setBackgroundResource(R.drawable.grey_evaled_shape);
                    bad2.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }
                break;
            case R.id.bad3:
                selected = isexist(tag9);
                if (selected) {
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(tag9)) {
                            selectStr.remove(i);
                        }
                    }
                    bad3.setBackgroundResource(R.drawable.grey_eval_shape);
                    bad3.setTextColor(getResources().getColor(
                            R.color.home_buttom_nocheck));
                } else {
                    selectStr.add(tag9);
                    bad3.setBackgroundResource(R.drawable.grey_evaled_shape);
                    bad3.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }

                break;

            default:
                break;
        }

    }

    /**
     * Linear search that stops at the first equal entry; it returns false for an empty list.
     */
    private boolean isexist(String message) {
        boolean isexist = false;
        for (int i = 0; i < selectStr.size(); i++) {
            String temp = selectStr.get(i);
            if (temp.equals(message)) {
                isexist = true;
                break;
            }
        }
        return isexist;
    }

}
