/*
 * Lets the user revise an existing part-time job evaluation. It loads the saved star count, tag
 * list and text for the application id passed in the intent, shows them, and sends the edited
 * values back to the server. setupUI inflates the layout and wires the submit action. initView
 * then binds the widgets and, when an id is present, calls populateData, which fetches the details
 * on a worker thread and fills the screen on the UI thread. The selected tag list, the loaded
 * rating and the evaluation id are shared state: loading fills them, tag clicks and the rating bar
 * change them, and submit reads them.
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.bean.EvaluationBean;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.FlexibleRatingBar;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BroadcastUtils;
import com.quavalio.companynew.utils.HttpFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the click listener for all nine tag views, so onClick tells them apart by
 * view id.
 */
public class PartJobChangeEvaluationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tags currently selected, in the order they were added. Good and bad tags share this one
     * list. It is seeded from the saved comma-separated string and joined back with commas on
     * submit.
     */
    private List<String> selectStr = new ArrayList<>();

    private TextView star_explain;

    /**
     * Positive tag views. renderEvalTags matches each view's displayed text against selectStr,
     * while onClick uses the wellTag fields, so the two must agree.
     */
    private TextView well1;
    private TextView well2;
    private TextView well3;
    private TextView well4;
    private TextView well5;
    private TextView well6;

    /**
     * Negative tag views. They use the grey drawables instead of the yellow ones, but otherwise
     * behave like the positive tags.
     */
    private TextView bad1;
    private TextView bad2;
    private TextView bad3;

    private EditText well_edit;

    private FlexibleRatingBar rating_bar;

    /**
     * partJobApplyId comes from the intent, and 0 means the extra was missing. partJobEvaluationId
     * is the id the update request sends.
     */
    private long partJobApplyId, partJobEvaluationId;
    /**
     * These strings are what a click adds to or removes from selectStr and what reaches the
     * server. Each must equal the layout text of its view for renderEvalTags to highlight it after
     * loading.
     */
    private String wellTag1 = "态度端正";
    private String wellTag2 = "工作认真";
    private String wellTag3 = "形象良好";
    private String wellTag4 = "有经验";
    private String wellTag5 = "积极活跃";
    private String wellTag6 = "不迟到";

    private String badTag1 = "态度不端正";
    private String badTag2 = "真人与照片不符";
    private String badTag3 = "放鸽子";
    /**
     * preRating is the star count loaded from the server and acts as a floor for the rating bar.
     * nowRating holds the last rating the listener accepted and stays 0 until one is accepted.
     */
    private float nowRating, preRating;
    /**
     * Comma-joined form of selectStr. It is rebuilt on each submit before the worker thread reads
     * it.
     */
    private String tempSelectStr = "";
    /**
     * Inflated root, kept so initView can look up child views through it.
     */
    private View view;


    @Override
    public void setupUI(Bundle savedInstanceState) {
        // The default of 0 marks a missing extra; initView checks for it and closes the screen.
        partJobApplyId = getIntent().getLongExtra("partJobApplyId", 0);
        // The layout is inflated by hand so the root view is available for the findViewById calls
        // in initView.
        view = LayoutInflater.from(this).inflate(R.layout.activity_part_job_change_evaluation, null);
        setContentView(view);

        // This dialog is closed either by the populateData callback or by the missing-id branch in
        // initView.
        showLoading("加载数据");
        setTitle("修改评价");
        setRightViewGone();
        setRightText("修改");
        // The listener is registered before initView assigns well_edit. That works because
        // well_edit is only read when the button is clicked.
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the text is trimmed, input made only of whitespace counts as empty and
                // is rejected.
                final String evaluationDesc = well_edit.getText().toString().trim();
                if (TextUtils.isEmpty(evaluationDesc)) {
                    showToast("请输入评价内容");
                    well_edit.requestFocus();
                } else if (!BaseUtils.isNetWork(getApplicationContext())) {
                    showToast("请检查您的网络");
                } else {
                    // If the user never touched the bar, nowRating is still 0, so the loaded value
                    // is sent instead. For example, a loaded rating of 4.0 with no change submits
                    // 4.0 rather than 0.
                    if (nowRating == 0) {
                        nowRating = preRating;
                    }
                    showLoading2("正在提交评价");
                    // The field is reset because it keeps its old value after a failed attempt.
                    // For example, ["A","B","C"] joins to "A,B,C", one tag gives "A" with no
                    // comma, and an empty list sends an empty string.
                    tempSelectStr = "";
                    for (int i = 0; i < selectStr.size(); i++) {
                        tempSelectStr += selectStr.get(i);
                        if (i + 1 != selectStr.size()) {
                            tempSelectStr += ",";
                        }
                    }
                    // The network request runs off the UI thread, and its result is handed back to
                    // the UI thread before any view or dialog is touched.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final BaseResult baseResult = HttpFactory.getInstance().updatePartJobEvaluation(PartJobChangeEvaluationActivity.this, partJobEvaluationId, nowRating, tempSelectStr, evaluationDesc);
                            PartJobChangeEvaluationActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On failure only the dialog is dismissed. The screen stays
                                    // open with the edits intact, so the user can submit again.
                                    if (!HttpFactory.getInstance().checkResult(PartJobChangeEvaluationActivity.this, baseResult)) {
                                        dismissProgressDialog();
                                    } else {
                                        showToast("修改评论成功");
                                        // The caller receives result code 100. The broadcast
                                        // carries the application id, and then the screen closes.
                                        setResult(100);
                                        BroadcastUtils.refrashEvalution(PartJobChangeEvaluationActivity.this, partJobApplyId, 1, "");
                                        finish();
                                    }
                                }
                            });

                        }
                    }).start();
                }
            }
        });
        initView();
    }

    /**
     * Looks up every widget, attaches the listeners, then either starts the detail load or closes
     * the screen when no application id was given. It must run after the layout is set in setupUI.
     */
    private void initView() {
        rating_bar = (FlexibleRatingBar) view.findViewById(R.id.rating_bar);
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


        // All nine tags share this activity's onClick, which tells them apart by view id.
        well1.setOnClickListener(this);
        well2.setOnClickListener(this);
        well3.setOnClickListener(this);
        well4.setOnClickListener(this);
        well5.setOnClickListener(this);
        well6.setOnClickListener(this);
        bad1.setOnClickListener(this);
        bad2.setOnClickListener(this);
        bad3.setOnClickListener(this);


        // Enforces that the rating can only stay the same or go up from the loaded value, and
        // updates the label under the stars.
        rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // For example, with preRating 3.0, picking 2.5 shows a toast and puts the bar back
                // to 3.0, and nowRating is left unchanged. Before the load finishes, preRating is
                // 0, so no rating is rejected.
                if (preRating > rating) {
                    showToast("不能低于之前的评分：" + preRating + "分");
                    rating_bar.setRating(preRating);
                } else {
                    nowRating = rating;
                    // Five bands split at 2, 3, 4 and 5. For example, 2.5 fails the first test and
                    // passes rating < 3.0, so the second label is shown. Any rating of 5.0 or more
                    // falls to the last branch.
                    if (rating < 2.0) {
                        star_explain.setText(rating + "分  很不满意");
                    } else if (rating < 3.0) {
                        star_explain.setText(rating + "分  不太满意");
                    } else if (rating < 4.0) {
                        star_explain.setText(rating + "分  基本满意");
                    } else if (rating < 5.0) {
                        star_explain.setText(rating + "分  比较满意");
                    } else {
                        star_explain.setText(rating + "分  十分满意");
                    }
                }
            }
        });

        // With no id there is nothing to load, so the dialog opened in setupUI is closed here
        // before the screen finishes.
        if (partJobApplyId == 0) {
            dismissProgressDialog();
            showToast("数据丢失");
            finish();
        } else {
            populateData();
        }


    }

    /**
     * Fetches the saved evaluation on a worker thread, then on the UI thread fills in the rating,
     * text and tags and records the evaluation id that submit needs.
     */
    private void populateData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseResult result = HttpFactory.getInstance().getPartJobEvalDetail(PartJobChangeEvaluationActivity.this, partJobApplyId);
                PartJobChangeEvaluationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // A null result means no response came back. Otherwise the server's own
                        // error message is shown. The loading dialog is closed in every case, and
                        // on failure the screen closes.
                        if (result == null) {
                            showToast("与服务器失去连接，请检查网络后重试");
                            finish();
                        } else if (!result.isSuccess()) {
                            showToast(result.getErrMsg());
                            finish();
                        } else {
                            // preRating is assigned before setRating, so if the bar reports the
                            // change to its listener, the new value equals the floor and is
                            // accepted rather than reset.
                            EvaluationBean bean = result.toObject(EvaluationBean.class);
                            preRating = (float) bean.getStarCount();
                            rating_bar.setRating(preRating);
                            well_edit.setText(bean.getEvaluationDesc());
                            // TextUtils.isEmpty also covers null, so an evaluation with no tags
                            // adds nothing. For example, "A,B" adds two entries to selectStr.
                            if (!TextUtils.isEmpty(bean.getEvaluation())) {
                                String[] array = bean.getEvaluation().split(",");
                                for (String tag : array) {
                                    selectStr.add(tag);
                                }
                            }
                            // This is the only place partJobEvaluationId is set. Until the detail
                            // load succeeds it stays 0, and a failed load closes the screen.
                            partJobEvaluationId = bean.getPartJobEvaluationId();
                            // Highlighting has to wait until selectStr is filled, or no tag would
                            // show as selected.
                            renderEvalTags();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Applies the selected style to every tag view whose text is in selectStr. Views that are not
     * selected are left alone and keep the look set by the layout, so this is only suited to the
     * first render after loading.
     */
    private void renderEvalTags() {
        TextView[] wellArray = new TextView[]{well1, well2, well3, well4, well5, well6};
        TextView[] badArray = new TextView[]{bad1, bad2, bad3};

        for (TextView tv : wellArray) {
            if (isExist(tv.getText().toString())) {
                tv.setBackgroundResource(R.drawable.evayallow_shape);
                tv.setTextColor(getResources().getColor(R.color.backgroundColor));
            }
        }

        for (TextView tv : badArray) {
            if (isExist(tv.getText().toString())) {
                tv.setBackgroundResource(R.drawable.grey_evaled_shape);
                tv.setTextColor(getResources().getColor(R.color.backgroundColor));
            }
        }

    }

    /**
     * Each case toggles one tag. If the tag is in selectStr it is removed and the view gets the
     * unselected style; otherwise it is added and gets the selected style. The list and the view's
     * look change together, so submit sends what the user sees.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.well1: {
                boolean f = isExist(wellTag1);
                // Removing a tag: every entry equal to the tag is taken out of selectStr, and the
                // view goes back to the yellow outline with the highlight text color.
                if (f) {
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(wellTag1)) {
                            selectStr.remove(i);
                        }
                    }
                    well1.setBackgroundResource(R.drawable.yellow_stroke_shape);
                    well1.setTextColor(getResources().getColor(R.color.evaluation_yellow_selected));
                } else {
                    // Adding a tag: it is appended to the end of selectStr, so the submitted order
                    // follows the order of clicks, and the view gets the filled yellow style.
                    selectStr.add(wellTag1);
                    well1.setBackgroundResource(R.drawable.evayallow_shape);
                    well1.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }
                break;
            }
            case R.id.well2: {
                boolean f = isExist(wellTag2);
                if (f) {
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(wellTag2)) {
                            selectStr.remove(i);
                        }
                    }
                    well2.setBackgroundResource(R.drawable.yellow_stroke_shape);
                    well2.setTextColor(getResources().getColor(R.color.evaluation_yellow_selected));
                } else {
                    selectStr.add(wellTag2);
                    well2.setBackgroundResource(R.drawable.evayallow_shape);
                    well2.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }
                break;
            }
            case R.id.well3: {
                boolean f = isExist(wellTag3);
                if (f) {
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(wellTag3)) {
                            selectStr.remove(i);
                        }
                    }
                    well3.setBackgroundResource(R.drawable.yellow_stroke_shape);
                    well3.setTextColor(getResources().getColor(R.color.evaluation_yellow_selected));
                } else {
                    selectStr.add(wellTag3);
                    well3.setBackgroundResource(R.drawable.evayallow_shape);
                    well3.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }
                break;
            }
            case R.id.well4: {
                boolean f = isExist(wellTag4);
                if (f) {
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(wellTag4)) {
                            selectStr.remove(i);
                        }
                    }
                    well4.setBackgroundResource(R.drawable.yellow_stroke_shape);
                    well4.setTextColor(getResources().getColor(R.color.evaluation_yellow_selected));
                } else {
                    selectStr.add(wellTag4);
                    well4.setBackgroundResource(R.drawable.evayallow_shape);
                    well4.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }
                break;
            }
            case R.id.well5: {
                boolean f = isExist(wellTag5);
                if (f) {
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(wellTag5)) {
                            selectStr.remove(i);
                        }
                    }
                    well5.setBackgroundResource(R.drawable.yellow_stroke_shape);
                    well5.setTextColor(getResources().getColor(R.color.evaluation_yellow_selected));
                } else {
                    selectStr.add(wellTag5);
                    well5.setBackgroundResource(R.drawable.evayallow_shape);
                    well5.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }
                break;
            }
            case R.id.well6: {
                boolean f = isExist(wellTag6);
                if (f) {
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(wellTag6)) {
                            selectStr.remove(i);
                        }
                    }
                    well6.setBackgroundResource(R.drawable.yellow_stroke_shape);
                    well6.setTextColor(getResources().getColor(R.color.evaluation_yellow_selected));
                } else {
                    selectStr.add(wellTag6);
                    well6.setBackgroundResource(R.drawable.evayallow_shape);
                    well6.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }
                break;
            }
            // The negative tags follow the same toggle, but use the grey filled style when
            // selected and the grey outline when not.
            case R.id.bad1: {
                boolean f = isExist(badTag1);
                if (f) {
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(badTag1)) {
                            selectStr.remove(i);
                        }
                    }
                    bad1.setBackgroundResource(R.drawable.grey_eval_shape);
                    bad1.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
                } else {
                    selectStr.add(badTag1);
                    bad1.setBackgroundResource(R.drawable.grey_evaled_shape);
                    bad1.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }
                break;
            }
            case R.id.bad2: {
                boolean f = isExist(badTag2);
                if (f) {
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(badTag2)) {
                            selectStr.remove(i);
                        }
                    }
                    bad2.setBackgroundResource(R.drawable.grey_eval_shape);
                    bad2.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
                } else {
                    selectStr.add(badTag2);
                    bad2.setBackgroundResource(R.drawable.grey_evaled_shape);
                    bad2.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }
                break;
            }
            case R.id.bad3: {
                boolean f = isExist(badTag3);
                if (f) {
                    for (int i = 0; i < selectStr.size(); i++) {
                        String temp = selectStr.get(i);
                        if (temp.equals(badTag3)) {
                            selectStr.remove(i);
                        }
                    }
                    bad3.setBackgroundResource(R.drawable.grey_eval_shape);
                    bad3.setTextColor(getResources().getColor(R.color.home_buttom_nocheck));
                } else {
                    selectStr.add(badTag3);
                    bad3.setBackgroundResource(R.drawable.grey_evaled_shape);
                    bad3.setTextColor(getResources().getColor(
                            R.color.backgroundColor));
                }
                break;
            }
        }
    }

    /**
     * 判断要添加的元素是否已经存在
     */
    private boolean isExist(String message) {
        // Linear scan using equals that stops at the first match. An empty list returns false, so
        // the first click on any tag always adds it.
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
