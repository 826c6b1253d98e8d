/*
 * Builds its children in code, from left to right: a square left icon, a left title, a middle
 * column of title and subtitle that takes all spare width, a right title and a square right icon.
 * Titles are placed by POSITION, and the subtitle shows only when it is non-empty. The two icons
 * take images and click listeners.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A page's title bar: back icon, title with an optional subtitle, and a right icon.
 */
public class TitleBarLayout extends LinearLayout {

    public enum POSITION {
        LEFT, MIDDLE, RIGHT
    }

    private final ImageView mLeftIcon;
    private final ImageView mRightIcon;
    private final TextView mLeftTitle;
    private final TextView mMiddleTitle;
    private final TextView mSubTitle;
    private final TextView mRightTitle;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // This is 44 dp in pixels, for example 132 px at density 3. It is both the bar's minimum
        // height and each icon's width and height.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        setMinimumHeight(size);
        mLeftIcon = new ImageView(context);
        addView(mLeftIcon, new LayoutParams(size, size));
        mLeftTitle = new TextView(context);
        addView(mLeftTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(VERTICAL);
        middle.setGravity(Gravity.CENTER);
        mMiddleTitle = new TextView(context);
        mMiddleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mSubTitle = new TextView(context);
        mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Hidden until setSubTitle gets non-empty text, so a bar without a subtitle keeps the
        // title centred on its own.
        mSubTitle.setVisibility(GONE);
        middle.addView(mMiddleTitle);
        middle.addView(mSubTitle);
        // Width 0 with weight 1 gives the middle column all the width the other four children
        // leave, which keeps the side titles at their natural size.
        addView(middle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRightTitle = new TextView(context);
        addView(mRightTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mRightIcon = new ImageView(context);
        addView(mRightIcon, new LayoutParams(size, size));
    }

    /**
     * Any position other than LEFT or RIGHT, including null, sets the middle title.
     */
    public void setTitle(String title, POSITION position) {
        if (position == POSITION.LEFT) {
            mLeftTitle.setText(title);
        } else if (position == POSITION.RIGHT) {
            mRightTitle.setText(title);
        } else {
            mMiddleTitle.setText(title);
        }
    }

    public TextView getMiddleTitle() {
        return mMiddleTitle;
    }

    public void setSubTitle(String subTitle) {
        mSubTitle.setText(subTitle);
        // Null or empty text hides the subtitle again and gives its space back to the middle
        // title.
        mSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    public void setLeftIcon(int resId) {
        mLeftIcon.setImageResource(resId);
    }

    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
    }

    public ImageView getLeftIcon() {
        return mLeftIcon;
    }

    public ImageView getRightIcon() {
        return mRightIcon;
    }

    /**
     * Click listeners attach only to the icons, not to the left or right titles.
     */
    public void setOnLeftClickListener(View.OnClickListener listener) {
        mLeftIcon.setOnClickListener(listener);
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
    }
}
