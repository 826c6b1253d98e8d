/*
 * Compound title bar view that inflates a fixed layout and exposes back, close and title text
 * views, plus left and right containers for caller views, coloring them by one of three styles.
 * Each constructor runs initView, which reads title, button texts, style and colors from XML
 * attributes, falls back to icon-font glyphs for empty button texts, and then lets initByStyle
 * fill palette defaults before refreshUiStyle paints them. The show*Style methods later overwrite
 * the shared uiStyle, textColor and bgColor fields and repaint through the same refreshUiStyle
 * path.
 */
package com.obdatix.common.commonwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdatix.component.R;

/**
 * TitleBar样式
 */
public class QTitleBar extends ConstraintLayout {

    /**
     * Public handles filled from the inflated layout in initView, so callers can adjust these
     * views directly once construction finishes.
     */
    public AppCompatTextView tvBack, tvClose;
    public TextView tvTitle;
    public LinearLayout leftContainer, rightContainer;

    /**
     * ui style type: TitleBar 样式
     */
    public static final int STYLE_LIGHT = 0;
    public static final int STYLE_DARK = 1;
    public static final int STYLE_CUSTOM = 2;

    /**
     * Shared by initByStyle, refreshUiStyle and the show*Style methods; a color of 0 means unset,
     * so a color that resolves to 0 is never applied.
     */
    public int uiStyle;
    public int textColor;
    public int bgColor;

    public QTitleBar(Context context) {
        super(context);
        initView(null);
    }

    public QTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public QTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // Passing this as the root attaches the layout's children to the bar itself, which is why
        // the findViewById calls below resolve here.
        inflate(getContext(), R.layout.component_q_title_bar, this);

        tvBack = findViewById(R.id.q_tv_back);
        tvClose = findViewById(R.id.q_tv_x);
        tvTitle = findViewById(R.id.q_tv_title);
        leftContainer = findViewById(R.id.q_fl_left);
        rightContainer = findViewById(R.id.q_fl_right);

        String textTitle = null;
        String backText = null;
        String closeText = null;
        // With no attrs, uiStyle and both colors stay 0, so the bar is STYLE_LIGHT and later
        // receives the light palette.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.QTitleBar);
            textTitle = typedArray.getString(R.styleable.QTitleBar_title);
            backText = typedArray.getString(R.styleable.QTitleBar_back_text);
            closeText = typedArray.getString(R.styleable.QTitleBar_close_text);
            uiStyle = typedArray.getInt(R.styleable.QTitleBar_ui_style, STYLE_LIGHT);
            textColor = typedArray.getColor(R.styleable.QTitleBar_text_color, 0);
            bgColor = typedArray.getColor(R.styleable.QTitleBar_bg_color, 0);
            typedArray.recycle();
        }

        // setTitle ignores null, so without a title attribute the layout's own title text stays.
        setTitle(textTitle);

        // 未配置文字时使用默认的 IconFont 图标
        if (TextUtils.isEmpty(backText))
            backText = getResources().getString(R.string.component_if_back);
        tvBack.setText(backText);
        if (TextUtils.isEmpty(closeText))
            closeText = getResources().getString(R.string.component_if_x);
        tvClose.setText(closeText);

        initByStyle();
    }

    /**
     * Fills only colors still at 0, so XML colors win; e.g. ui_style dark with text_color set and
     * no bg_color keeps the XML text color and takes the dark background. STYLE_CUSTOM gets no
     * defaults and paints only what XML supplied.
     */
    private void initByStyle() {
        if (isLightStyle()) {
            if (textColor == 0)
                textColor = Color.parseColor("#172238");
            if (bgColor == 0)
                bgColor = Color.parseColor("#FFFFFF");
        } else if (isDarkStyle()) {
            if (textColor == 0)
                textColor = Color.parseColor("#FFFFFF");
            if (bgColor == 0)
                bgColor = Color.parseColor("#172238");
        }
        refreshUiStyle();
    }

    /**
     * A zero color is skipped, not cleared, so the previously painted text or background color
     * remains.
     */
    private void refreshUiStyle() {
        if (textColor != 0) {
            tvTitle.setTextColor(textColor);
            tvBack.setTextColor(textColor);
            tvClose.setTextColor(textColor);
        }
        if (bgColor != 0) {
            setBackgroundColor(bgColor);
        }
    }

    public int getUiStyle() {
        return uiStyle;
    }

    public boolean isCustomStyle() {
        return uiStyle == STYLE_CUSTOM;
    }

    public boolean isDarkStyle() {
        return uiStyle == STYLE_DARK;
    }

    public boolean isLightStyle() {
        return uiStyle == STYLE_LIGHT;
    }

    public void setBackVisible(boolean visible) {
        tvBack.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCloseVisible(boolean visible) {
        tvClose.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 添加自定义View到左侧布局
     *
     * @param view 自定义View
     */
    public void setCustomLeftView(View view) {
        // Clearing first leaves only the given view in the container; the view must not already
        // have a parent, or addView throws. Back and close are hidden because the custom view
        // takes their place.
        leftContainer.removeAllViews();
        leftContainer.addView(view);

        setCustomLeftViewVisible(true);
        setBackVisible(false);
        setCloseVisible(false);
    }

    public void setCustomLeftViewVisible(boolean visible) {
        leftContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 添加自定义View到右侧布局
     *
     * @param view 自定义View
     */
    public void setCustomRightView(View view) {
        rightContainer.removeAllViews();
        rightContainer.addView(view);

        setCustomRightViewVisible(true);
    }

    public void setCustomRightViewVisible(boolean visible) {
        rightContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 返回监听
     *
     * @param listener 点击返回按钮的回调
     */
    public void setOnBackClickListener(OnClickListener listener) {
        tvBack.setOnClickListener(listener);
    }

    /**
     * 关闭监听
     *
     * @param listener 点击关闭按钮的回调
     */
    public void setOnCloseClickListener(OnClickListener listener) {
        tvClose.setOnClickListener(listener);
    }

    /**
     * 标题监听
     *
     * @param listener 点击标题的回调
     */
    public void setOnTitleClickListener(OnClickListener listener) {
        tvTitle.setOnClickListener(listener);
    }

    /**
     * 动态设置 title
     */
    public void setTitle(String text) {
        if (null != text)
            tvTitle.setText(text);
    }

    public void setTitleVisible(boolean visible) {
        tvTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 动态设置 custom style
     */
    public void showCustomStyle(int textColor, int bgColor) {
        // Passing 0 for either color leaves that part as last painted, since refreshUiStyle skips
        // zeros.
        uiStyle = STYLE_CUSTOM;
        this.textColor = textColor;
        this.bgColor = bgColor;
        refreshUiStyle();
    }

    public void showDarkStyle() {
        // Same colors as the dark defaults in initByStyle, but this overwrites XML colors instead
        // of filling only zeros.
        uiStyle = STYLE_DARK;
        textColor = Color.parseColor("#FFFFFF");
        bgColor = Color.parseColor("#172238");
        refreshUiStyle();
    }

    public void showLightStyle() {
        uiStyle = STYLE_LIGHT;
        textColor = Color.parseColor("#172238");
        bgColor = Color.parseColor("#FFFFFF");
        refreshUiStyle();
    }
}
