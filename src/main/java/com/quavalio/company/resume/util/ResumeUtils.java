/*
 * Helper routines for the resume screens: event reporting keyed by list type, gender labels,
 * wrapping tag labels into rows that fit the screen width, and a record of opened application
 * details. getChangeableView relies on getAllTextViewWidth to size each label before deciding its
 * row. markVisitedDetail and isVisitedDetail share one static set, so marks last until the process
 * ends.
 */
package com.quavalio.company.resume.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.resume.R;

import java.util.List;

/**
 * resume module Utils
 */
public class ResumeUtils {

    /**
     * Needs exactly three event names, in accept, settle, finish order, otherwise nothing is
     * reported. With type 50 and ("a", "b", "c") only "b" is reported, and any type other than 30,
     * 50 or 100 reports nothing.
     */
    public static void bottomOptionStatistics(int resumeFragmentType, String... strings) {
        if (strings == null || strings.length != 3) return;

        if (resumeFragmentType == ResumeConstants.RESUME_TYPE_TO_ACCEPT) {
            StatisticsUtils.simpleStatisticsAction(strings[0]);
        } else if (resumeFragmentType == ResumeConstants.RESUME_TYPE_TO_SETTLE) {
            StatisticsUtils.simpleStatisticsAction(strings[1]);
        } else if (resumeFragmentType == ResumeConstants.RESUME_TYPE_TO_FINISH) {
            StatisticsUtils.simpleStatisticsAction(strings[2]);
        }

    }

    /**
     * Returns Chinese labels for male, female and unknown; values outside 0 to 2 give an empty
     * string rather than null.
     */
    public static String convertGender(int gender) {
        switch (gender) {
            case ResumeConstants.GENDER.MALE:
                return "男";
            case ResumeConstants.GENDER.FEMALE:
                return "女";
            case ResumeConstants.GENDER.UNKNOWN:
                return "未知";
            default:
                return "";
        }
    }

    public static View getChangeableView(final Activity context, final List<?> dataList) {
        LinearLayout mRootView = new android.widget.LinearLayout(context);
        mRootView.setOrientation(android.widget.LinearLayout.VERTICAL);
        LinearLayout mRowLinearLayout = new LinearLayout(context);
        float curRowWidth = 0.0f; //当前行已经占用的长度
        // The row budget is the screen width less 32dp, e.g. 1080px at density 3 gives 1080 − 96 =
        // 984px.
        int maxRowWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 32); //行最大可以占用的长度

        int i = 0;
        // keeps the last measured width for entries that are not strings
        float textViewWidth = 0;
        for (Object entity : dataList) {
            View view = LayoutInflater.from(context).inflate(R.layout.resume_item_user_tag, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_resume_user_tag);
            if (entity instanceof String) {
                String content = (String) entity;
                textView.setText(content);
                // Estimated label width is the text width plus left and right padding, a
                // scaleX-based gap for each character after the first, and the horizontal margins.
                textViewWidth = getAllTextViewWidth(textView) + textView.getPaddingLeft() + textView.getPaddingRight() + textView.getScaleX() * (content.length() - 1) + ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin + ((LinearLayout.LayoutParams) textView.getLayoutParams()).rightMargin;

            }
            curRowWidth += textViewWidth;
            // Greedy wrap: with a budget of 984 and three 400px labels, the running totals are
            // 400, 800, then 1200. The third label therefore starts a new row, whose width resets
            // to 400.
            if (maxRowWidth >= curRowWidth) {
                mRowLinearLayout.addView(view);
            } else {
                mRootView.addView(mRowLinearLayout);
                mRowLinearLayout = new LinearLayout(context);
                mRowLinearLayout.addView(view);
                curRowWidth = textViewWidth;
            }
            i++;
            // The open row is attached only after the last entry, so an empty list returns a root
            // with no rows.
            if (dataList.size() == (i)) {
                mRootView.addView(mRowLinearLayout);
            }

        }
        return mRootView;
    }


    /**
     * 计算出来的相对精确的字体宽度
     *
     * @param textView 计算控件
     * @return 宽度Pix
     */
    public static float getAllTextViewWidth(TextView textView) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Lays the view out with no size limits; the returned value comes from the paint's width
        // of the text, not from the measured view size.
        textView.measure(w, h);

        return textView.getPaint().measureText(textView.getText().toString());
    }

    /** The applications whose detail the company has opened in this run of the app. */
    private static final java.util.Set<String> visitedDetails = new java.util.HashSet<>();

    public static void markVisitedDetail(String partJobApplyId) {
        // Null ids are never stored, so isVisitedDetail returns false for null, and repeated marks
        // leave the set unchanged.
        if (partJobApplyId != null) {
            visitedDetails.add(partJobApplyId);
        }
    }

    public static boolean isVisitedDetail(String partJobApplyId) {
        return partJobApplyId != null && visitedDetails.contains(partJobApplyId);
    }
}
