/*
 * Compound view that builds a text view and an icon-font view in code and lays them out from XML
 * attributes. The text's size, color, bold and content are read first. The icon's color and size
 * fall back to the text's values when they are not given. Which of iconFontLeft, Top, Right or
 * Bottom is present chooses the orientation, the child order and the margin side for
 * iconFontPadding. If none of them is present, no child is added, and the setters change views
 * that are never shown.
 */
package com.obdatix.common.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.obdatix.component.R;
import com.selbevan.qpermission.widget.IconFontTextView;

/**
 * @desc ：可以设置文字内容和Iconfont图标的组合View
 */
public class IconFontMixView extends LinearLayout {
    /**
     * Both views are created in initView on every constructor path, so they are non-null from
     * construction on.
     */
    public IconFontTextView mTvIconFont;
    public TextView mTvContent;

    public IconFontMixView(Context context) {
        this(context, null);
    }

    public IconFontMixView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontMixView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The attributes are read once here and recycled at the end of this method.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconFontMixView);
        mTvContent = new TextView(context);
        mTvContent.setId(View.generateViewId());
        // Keeps the text on one line and cuts off overflow at the end with an ellipsis.
        mTvContent.setSingleLine();
        mTvContent.setMaxLines(1);
        mTvContent.setEllipsize(TextUtils.TruncateAt.END);
        mTvContent.setGravity(Gravity.CENTER);

        mTvIconFont = new IconFontTextView(context);
        mTvIconFont.setId(View.generateViewId());
        mTvIconFont.setGravity(Gravity.CENTER);

        // Captures the TextView defaults before any attribute is read, so the icon can fall back
        // to them.
        float defaultTextSize = mTvContent.getTextSize();
        int defaultTextColor = mTvContent.getCurrentTextColor();

        LinearLayout.LayoutParams iconLayoutParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams contentLayoutParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTvContent.setLayoutParams(contentLayoutParam);

        //是否加粗
        boolean isBold;
        if (a.hasValue(R.styleable.IconFontMixView_textBold)) {
            isBold = a.getBoolean(R.styleable.IconFontMixView_textBold, false);
            // Both views exist by now, and setTextBold applies fake bold to the text and the icon
            // alike.
            setTextBold(isBold);
        }

        //中间的文字内容(左 右)
        String contentText;
        if (a.hasValue(R.styleable.IconFontMixView_android_text)) {
            contentText = a.getString(R.styleable.IconFontMixView_android_text);
            mTvContent.setText(contentText);
        }
        //中间的文字颜色(左 右)
        if (a.hasValue(R.styleable.IconFontMixView_android_textColor)) {
            defaultTextColor = a.getColor(R.styleable.IconFontMixView_android_textColor, 0);
            // Also updates defaultTextColor, so an icon with no color of its own follows the XML
            // text color.
            mTvContent.setTextColor(defaultTextColor);
        }
        //中间的文字字体大小（左 右）
        if (a.hasValue(R.styleable.IconFontMixView_android_textSize)) {
            // getDimensionPixelSize rounds to whole pixels, for example 14sp at a scaled density
            // of 2 gives 28, and the size is set in px to avoid a second scaling.
            defaultTextSize = a.getDimensionPixelSize(R.styleable.IconFontMixView_android_textSize, 12);
            mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        }

        //iconfont的颜色
        if (a.hasValue(R.styleable.IconFontMixView_iconFontColor)) {
            int iconFontColor = a.getColor(R.styleable.IconFontMixView_iconFontColor, 0);
            mTvIconFont.setTextColor(iconFontColor);
        } else {
            mTvIconFont.setTextColor(defaultTextColor);
        }

        //iconfont的字号
        if (a.hasValue(R.styleable.IconFontMixView_iconFontSize)) {
            // getDimension keeps the fraction here, unlike the rounded text size above.
            float iconFontSize = a.getDimension(R.styleable.IconFontMixView_iconFontSize, 12);
            mTvIconFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconFontSize);
        } else {
            mTvIconFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        }

        //iconfont和文字内容之间的间隔距离
        float iconFontPadding = 0;
        if (a.hasValue(R.styleable.IconFontMixView_iconFontPadding)) {
            iconFontPadding = a.getDimension(R.styleable.IconFontMixView_iconFontPadding, 0);
        }

        String iconFontText;
        // Set only one of the four position attributes. Each block adds both children, and adding
        // a view that already has a parent throws IllegalStateException.
        if (a.hasValue(R.styleable.IconFontMixView_iconFontLeft)) {
            iconFontText = a.getString(R.styleable.IconFontMixView_iconFontLeft);
            // The cast truncates, so a padding of 4.5px gives a 4px margin on the icon's side that
            // faces the text.
            iconLayoutParam.rightMargin = (int) iconFontPadding;
            mTvIconFont.setText(iconFontText);
            mTvIconFont.setLayoutParams(iconLayoutParam);
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            addView(mTvIconFont);
            addView(mTvContent);
        }
        // Vertical layout with the icon above the text and the gap as its bottom margin.
        if (a.hasValue(R.styleable.IconFontMixView_iconFontTop)) {
            iconFontText = a.getString(R.styleable.IconFontMixView_iconFontTop);
            iconLayoutParam.bottomMargin = (int) iconFontPadding;
            mTvIconFont.setText(iconFontText);
            mTvIconFont.setLayoutParams(iconLayoutParam);
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            addView(mTvIconFont);
            addView(mTvContent);
        }
        // Horizontal layout with the text first and the icon after it, separated by a left margin.
        if (a.hasValue(R.styleable.IconFontMixView_iconFontRight)) {
            iconFontText = a.getString(R.styleable.IconFontMixView_iconFontRight);
            iconLayoutParam.leftMargin = (int) iconFontPadding;
            mTvIconFont.setText(iconFontText);
            mTvIconFont.setLayoutParams(iconLayoutParam);
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            addView(mTvContent);
            addView(mTvIconFont);
        }
        // Vertical layout with the icon below the text and the gap as its top margin.
        if (a.hasValue(R.styleable.IconFontMixView_iconFontBottom)) {
            iconFontText = a.getString(R.styleable.IconFontMixView_iconFontBottom);
            iconLayoutParam.topMargin = (int) iconFontPadding;
            mTvIconFont.setText(iconFontText);
            mTvIconFont.setLayoutParams(iconLayoutParam);
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            addView(mTvContent);
            addView(mTvIconFont);
        }
        a.recycle();
    }

    public String getContentText() {
        // Returns "" only if the text view is null, otherwise the current text as a String.
        return mTvContent != null ? mTvContent.getText().toString() : "";
    }

    public void setContentText(CharSequence text) {
        if (mTvContent != null) {
            mTvContent.setText(text);
        }
    }

    public void setContentTextColor(@ColorInt int color) {
        if (mTvContent != null) {
            mTvContent.setTextColor(color);
        }
    }

    public void setIconColor(@ColorInt int color) {
        if (mTvIconFont != null) {
            mTvIconFont.setTextColor(color);
        }
    }

    public void setIconText(String text) {
        if (mTvIconFont != null) {
            mTvIconFont.setText(text);
        }
    }

    public void setOnIconFontClick(View.OnClickListener l) {
        if (mTvIconFont != null) {
            mTvIconFont.setOnClickListener(l);
        }
    }

    public void setIconVisibility(int visibility) {
        if (mTvIconFont != null) {
            mTvIconFont.setVisibility(visibility);
        }
    }

    /**
     * Sets the paint's fake bold flag on both the text and the icon.
     */
    public void setTextBold(boolean isBold) {
        if (mTvContent != null) {
            mTvContent.getPaint().setFakeBoldText(isBold);
        }
        if (mTvIconFont != null) {
            mTvIconFont.getPaint().setFakeBoldText(isBold);
        }
    }

}
