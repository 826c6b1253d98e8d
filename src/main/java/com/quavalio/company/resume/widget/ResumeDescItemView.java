/*
 * A question-and-answer row: the constructor inflates the layout into this view and caches both
 * text views, which setQuestion and setAnswer then fill.
 */
package com.quavalio.company.resume.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavalio.company.resume.R;

public class ResumeDescItemView extends LinearLayout {


    public ResumeDescItemView(Context context) {
        this(context, null);
    }

    public ResumeDescItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Set in initView from the inflated layout; each setter does nothing when its view is null.
     */
    public TextView mTvQuestion, mTvAnswer;

    public ResumeDescItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.resume_answer_item, this, true);
        mTvQuestion = findViewById(R.id.tv_question);
        mTvAnswer = findViewById(R.id.tv_answer);
    }

    public void setAnswer(String answer) {
        if (this.mTvAnswer != null) mTvAnswer.setText(answer);
    }

    public void setQuestion(String question) {
        if (this.mTvQuestion != null) mTvQuestion.setText(question);
    }

}
