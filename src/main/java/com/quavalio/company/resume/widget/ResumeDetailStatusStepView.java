/*
 * Draws a three-step progress header with dots, connecting lines and labels, plus an optional
 * remaining-time line. The children exist only after onFinishInflate runs initView, so this view
 * must come from XML inflation before onLayout or any setter is used. onLayout recentres each
 * label under its dot on every layout pass, and setProgress lights the first one to three steps.
 * setTime and hideTime show and hide the time text.
 */
package com.quavalio.company.resume.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.resume.R;

public class ResumeDetailStatusStepView extends LinearLayout {
    public RelativeLayout resumeTaskProgressDot0;
    public RelativeLayout resumeTaskProgressDot1;
    public RelativeLayout resumeTaskProgressDot2;
    public ProgressBar resumeTaskProgressLine0;
    public ProgressBar resumeTaskProgressLine1;
    public TextView resumeTaskProgressText0;
    public TextView resumeTaskProgressText1;
    public TextView resumeTaskProgressText2;
    public TextView tv_auto_time_left;
    /**
     * Kept for inflation, colour lookup and dp conversion, since the constructors do no other
     * work.
     */
    public Context context;
    /**
     * Short connector views beside the dots; setProgress shows the ones between lit dots and hides
     * the rest.
     */
    public View resumeTaskProgressDot0Right, resumeTaskProgressDot1Left, resumeTaskProgressDot1Right, resumeTaskProgressDot2Left;

    public ResumeDetailStatusStepView(Context context) {
        super(context);
        this.context = context;
    }

    public ResumeDetailStatusStepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ResumeDetailStatusStepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Inflates with this view as the parent so the layout attaches directly, then caches every
     * child the other methods touch.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.resume_detail_top_status_bar, this);
        resumeTaskProgressDot0 = view.findViewById(R.id.resume_task_progress_dot_0);
        resumeTaskProgressDot1 = view.findViewById(R.id.resume_task_progress_dot_1);
        resumeTaskProgressDot2 = view.findViewById(R.id.resume_task_progress_dot_2);

        resumeTaskProgressDot0Right = view.findViewById(R.id.resume_task_progress_dot_0_right);
        resumeTaskProgressDot1Right = view.findViewById(R.id.resume_task_progress_dot_1_right);
        resumeTaskProgressDot1Left = view.findViewById(R.id.resume_task_progress_dot_1_left);
        resumeTaskProgressDot2Left = view.findViewById(R.id.resume_task_progress_dot_2_left);

        resumeTaskProgressLine0 = view.findViewById(R.id.resume_task_progress_line_0);
        resumeTaskProgressLine1 = view.findViewById(R.id.resume_task_progress_line_1);
        resumeTaskProgressText0 = view.findViewById(R.id.resume_task_progress_text_0);
        resumeTaskProgressText1 = view.findViewById(R.id.resume_task_progress_text_1);
        resumeTaskProgressText2 = view.findViewById(R.id.resume_task_progress_text_2);
        tv_auto_time_left = view.findViewById(R.id.tv_auto_time_left);


    }

    /**
     * Uses GONE, so the time line takes no space until setTime shows it again.
     */
    public void hideTime() {
        tv_auto_time_left.setVisibility(GONE);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Inflation happens here, not in the constructors, so these children are added after any
        // children declared in XML have been inflated.
        initView(context);

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Dot positions come from getLeft, so they are valid only after super.onLayout has placed
        // the children.
        final int left_step0 = resumeTaskProgressDot0.getLeft();
        final int left_step1 = resumeTaskProgressDot1.getLeft();
        final int left_step2 = resumeTaskProgressDot2.getLeft();
        // Each dot is taken as 36dp wide, so its centre is its left edge plus half of that.
        int dp36 = ScreenUtils.dp2px(context, 36);

        float stepTextWidth0 = StringUtils.getTextStringWidth(resumeTaskProgressText0);
        float stepTextWidth1 = StringUtils.getTextStringWidth(resumeTaskProgressText1);
        float stepTextWidth2 = StringUtils.getTextStringWidth(resumeTaskProgressText2);

        // Moving back by half the measured text width centres the label; e.g. dot left 100px, 36dp
        // = 108px at density 3, text 60px wide: 100 + 54 - 30 = 124.
        resumeTaskProgressText0.setX(left_step0 + dp36 / 2 - (stepTextWidth0 / 2));
        resumeTaskProgressText1.setX(left_step1 + dp36 / 2 - (stepTextWidth1 / 2));
        resumeTaskProgressText2.setX(left_step2 + dp36 / 2 - (stepTextWidth2 / 2));

    }

    /**
     * 1~3：点亮的步骤节点数，其他值不做处理
     *
     * @param step
     */
    public void setProgress(int step) {

        // Each case sets every dot, line, connector and label colour, so any earlier step is fully
        // overwritten. Step 1 lights only the first dot, step 2 the first two with the first line
        // full, and step 3 all three.
        switch (step) {
            case 1:
                resumeTaskProgressDot0.setBackgroundResource(R.drawable.resume_step_selected_bg);
                resumeTaskProgressDot1.setBackgroundResource(R.drawable.resume_step_normal_bg);
                resumeTaskProgressDot2.setBackgroundResource(R.drawable.resume_step_normal_bg);

                // Both lines are empty because no step after the first is reached.
                resumeTaskProgressLine0.setProgress(0);
                resumeTaskProgressLine1.setProgress(0);

                resumeTaskProgressDot0Right.setVisibility(View.GONE);
                resumeTaskProgressDot1Left.setVisibility(View.GONE);
                resumeTaskProgressDot1Right.setVisibility(View.GONE);
                resumeTaskProgressDot2Left.setVisibility(View.GONE);

                resumeTaskProgressText0.setTextColor(ContextCompat.getColor(context, R.color.white));
                resumeTaskProgressText1.setTextColor(ContextCompat.getColor(context, R.color.resume_detail_step_light));
                resumeTaskProgressText2.setTextColor(ContextCompat.getColor(context, R.color.resume_detail_step_light));
                break;
            case 2:

                resumeTaskProgressDot0.setBackgroundResource(R.drawable.resume_step_selected_bg);
                resumeTaskProgressDot1.setBackgroundResource(R.drawable.resume_step_selected_bg);
                resumeTaskProgressDot2.setBackgroundResource(R.drawable.resume_step_normal_bg);

                // Only the first line is filled, joining the two lit dots.
                resumeTaskProgressLine0.setProgress(100);
                resumeTaskProgressLine1.setProgress(0);

                resumeTaskProgressDot0Right.setVisibility(View.VISIBLE);
                resumeTaskProgressDot1Left.setVisibility(View.VISIBLE);
                resumeTaskProgressDot1Right.setVisibility(View.GONE);
                resumeTaskProgressDot2Left.setVisibility(View.GONE);

                resumeTaskProgressText0.setTextColor(ContextCompat.getColor(context, R.color.white));
                resumeTaskProgressText1.setTextColor(ContextCompat.getColor(context, R.color.white));
                resumeTaskProgressText2.setTextColor(ContextCompat.getColor(context, R.color.resume_detail_step_light));

                break;
            case 3:
                resumeTaskProgressDot0.setBackgroundResource(R.drawable.resume_step_selected_bg);
                resumeTaskProgressDot1.setBackgroundResource(R.drawable.resume_step_selected_bg);
                resumeTaskProgressDot2.setBackgroundResource(R.drawable.resume_step_selected_bg);

                // Both lines are filled for the final step.
                resumeTaskProgressLine0.setProgress(100);
                resumeTaskProgressLine1.setProgress(100);

                resumeTaskProgressDot0Right.setVisibility(View.VISIBLE);
                resumeTaskProgressDot1Left.setVisibility(View.VISIBLE);
                resumeTaskProgressDot1Right.setVisibility(View.VISIBLE);
                resumeTaskProgressDot2Left.setVisibility(View.VISIBLE);

                resumeTaskProgressText0.setTextColor(ContextCompat.getColor(context, R.color.white));
                resumeTaskProgressText1.setTextColor(ContextCompat.getColor(context, R.color.white));
                resumeTaskProgressText2.setTextColor(ContextCompat.getColor(context, R.color.white));

                break;
        }
    }

    /**
     * Sets the text and shows the line again after any hideTime call.
     */
    public void setTime(String timeStr) {

        tv_auto_time_left.setText(timeStr);
        tv_auto_time_left.setVisibility(VISIBLE);

    }
}
